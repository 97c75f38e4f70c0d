/*
 * Paged response whose data is a single LiveTabData object rather than a list, plus the page
 * count.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 会议页 (分页)
 */
public class LiveTabEntity extends BaseEntity {
    private LiveTabData data;
    private int pages;

    public LiveTabData getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
