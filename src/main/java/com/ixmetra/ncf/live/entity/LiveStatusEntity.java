/*
 * Response wrapper that adds a LiveStatusBean, in data, to BaseEntity.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

public class LiveStatusEntity extends BaseEntity {
    private LiveStatusBean data;

    public LiveStatusBean getData() {
        return data;
    }

    public void setData(LiveStatusBean data) {
        this.data = data;
    }

}
