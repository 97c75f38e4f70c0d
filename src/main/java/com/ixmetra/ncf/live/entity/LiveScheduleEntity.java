/*
 * Paged schedule response: data lists the schedule entries of this page and pages gives the page
 * count.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;

/**
 * 日程列表 (分页)
 */
public class LiveScheduleEntity extends BaseEntity {
    private List<LiveScheduleBean> data;
    private int pages;

    public List<LiveScheduleBean> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
