/*
 * Paged meeting list: data is the current page of meetings and pages is the total number of pages.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;

/**
 * 会议列表 (分页)
 */
public class LiveListEntity extends BaseEntity {
    private List<LiveBean> data;
    private int pages;

    public List<LiveBean> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
