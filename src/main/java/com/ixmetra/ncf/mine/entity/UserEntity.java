/*
 * Holds a reply whose data payload is a single UserBean, on top of BaseEntity's shared fields.
 */
package com.ixmetra.ncf.mine.entity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 用户信息
 */
public class UserEntity extends BaseEntity {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
