/*
 * Response model whose single message object sits at the top level, not under data.
 */
package com.ixmetra.ncf.entity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 首页通知, 顶层 message
 */
public class MessageTab1Entity extends BaseEntity {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }
}
