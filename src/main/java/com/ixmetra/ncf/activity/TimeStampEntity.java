/*
 * Response model that carries the server time as a string inside a nested data object, read
 * through getData().getTime().
 */
package com.ixmetra.ncf.activity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 服务器时间戳
 */
public class TimeStampEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
