/*
 * Response model whose data field is the list of advertisements.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;

/**
 * 广告列表
 */
public class AdListEntity extends BaseEntity {
    private List<AdBean> data;

    public List<AdBean> getData() {
        return data;
    }
}
