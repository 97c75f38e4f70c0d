/*
 * Response to posting a comment: BaseEntity status plus the newly created LiveDiscussBean in data.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

public class LiveDiscussSendEntity extends BaseEntity {
    private LiveDiscussBean data;

    public LiveDiscussBean getData() {
        return data;
    }

    public void setData(LiveDiscussBean data) {
        this.data = data;
    }

}
