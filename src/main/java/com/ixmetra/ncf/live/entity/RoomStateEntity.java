/*
 * Response model for a room's state: data holds the state string and create_im_id, both read-only
 * through getters.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 会诊房间状态
 */
public class RoomStateEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String state;
        private String create_im_id;

        public String getState() {
            return state;
        }

        public String getCreate_im_id() {
            return create_im_id;
        }
    }
}
