/*
 * A meeting category, which carries only a display name.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 会议分类
 */
public class LiveCategoryBean {
    private String name;

    public String getName() {
        return name;
    }
}
