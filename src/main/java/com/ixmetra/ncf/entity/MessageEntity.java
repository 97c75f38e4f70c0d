/*
 * Paged message list response: data holds the items of this page and pages holds the page count.
 */
package com.ixmetra.ncf.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;

/**
 * 消息列表 (分页)
 */
public class MessageEntity extends BaseEntity {
    private List<MessageBean> data;
    private int pages;

    public List<MessageBean> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
