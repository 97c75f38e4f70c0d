/*
 * One message item with its text, release date, a detail flag kept as a string, and a url; the
 * fields are only read through getters.
 */
package com.ixmetra.ncf.entity;

/**
 * 消息
 */
public class MessageBean {
    private String desc;
    private String release_date;
    private String is_detail;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getIs_detail() {
        return is_detail;
    }

    public String getUrl() {
        return url;
    }
}
