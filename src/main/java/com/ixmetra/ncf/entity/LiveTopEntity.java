/*
 * Response model for the meeting-live screen: channel_list holds the channel details and ad the
 * advertising banners, both as lists at the top level rather than under a data field.
 */
package com.ixmetra.ncf.entity;

import com.ixmetra.ncf.base.BaseEntity;
import java.util.List;
import com.ixmetra.ncf.live.entity.AdBean;
import com.ixmetra.ncf.live.entity.LiveDetailBean;

/**
 * 会议直播频道与广告, 顶层 channel_list / ad
 */
public class LiveTopEntity extends BaseEntity {
    private List<LiveDetailBean> channel_list;
    private List<AdBean> ad;

    public List<LiveDetailBean> getChannel_list() {
        return channel_list;
    }

    public List<AdBean> getAd() {
        return ad;
    }
}
