/*
 * Holds a registration reply: the shared BaseEntity fields plus a nested data object exposing a
 * user id and a token through getters.
 */
package com.ixmetra.ncf.mine.entity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 注册结果
 */
public class RegisterEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }
}
