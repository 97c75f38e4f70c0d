/*
 * Response holder for one live item's detail. It adds the detail bean, play info, first schedule
 * entry, schedule days and an ad list to BaseEntity. Each value has a plain getter and setter with
 * no defaults or checks.
 */
package com.ixmetra.ncf.live.entity;

import com.ixmetra.ncf.base.BaseEntity;

import java.util.List;

public class LiveDetailEntity extends BaseEntity {
    private LiveDetailBean data;
    private PlayInfoBean play_info;
    private LiveScheduleBean first_schedule_info;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String schedule_days;

    /**
     * Null unless set. The getter returns the stored list itself, so callers share and can change
     * it.
     */
    private List<AdBean> ad_list;

    public LiveDetailBean getData() {
        return data;
    }

    public void setData(LiveDetailBean data) {
        this.data = data;
    }

    public PlayInfoBean getPlay_info() {
        return play_info;
    }

    public void setPlay_info(PlayInfoBean play_info) {
        this.play_info = play_info;
    }

    public LiveScheduleBean getFirst_schedule_info() {
        return first_schedule_info;
    }

    public void setFirst_schedule_info(LiveScheduleBean first_schedule_info) {
        this.first_schedule_info = first_schedule_info;
    }

    public String getSchedule_days() {
        return schedule_days;
    }

    public void setSchedule_days(String schedule_days) {
        this.schedule_days = schedule_days;
    }

    public List<AdBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdBean> ad_list) {
        this.ad_list = ad_list;
    }

}
