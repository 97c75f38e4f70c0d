/*
 * Response entity that adds a SignBean payload, held in the package-visible data field, to
 * BaseEntity.
 */
package com.ixmetra.ncf.entity;

import com.ixmetra.ncf.base.BaseEntity;

public class SignEntity extends BaseEntity {
    SignBean data;

    public SignBean getData() {
        return data;
    }

    public void setData(SignBean data) {
        this.data = data;
    }

}
