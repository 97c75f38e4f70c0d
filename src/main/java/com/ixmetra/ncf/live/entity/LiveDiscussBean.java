/*
 * One comment with its id, the author's avatar, name and mobile, the creation date and the text.
 * All of these are stored as strings and exposed read-only.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 评论
 */
public class LiveDiscussBean {
    private String id;
    private String avatar;
    private String name;
    private String mobile;
    private String create_date;
    private String content;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getContent() {
        return content;
    }
}
