/*
 * Response wrapper that adds a single AdBean, in data, to BaseEntity.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

public class AdEntity extends BaseEntity {
    AdBean data;

    public AdBean getData() {
        return data;
    }

    public void setData(AdBean data) {
        this.data = data;
    }

}
