/*
 * Response model whose data field holds the comment list, with no page count.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;

/**
 * 评论列表
 */
public class LiveDiscussEntity extends BaseEntity {
    private List<LiveDiscussBean> data;

    public List<LiveDiscussBean> getData() {
        return data;
    }
}
