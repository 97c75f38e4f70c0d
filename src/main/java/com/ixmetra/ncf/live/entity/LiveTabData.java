/*
 * Holds the three lists for a live tab: live items, ads and meeting categories. Each has a plain
 * getter and setter that store and return the same reference, with no copying and no empty-list
 * default.
 */
package com.ixmetra.ncf.live.entity;

import java.util.List;

public class LiveTabData {
    private List<LiveBean> list;
    private List<AdBean> ad_list;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<LiveCategoryBean> meetingclassify_list;

    public List<LiveBean> getList() {
        return list;
    }

    public void setList(List<LiveBean> list) {
        this.list = list;
    }

    public List<AdBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdBean> ad_list) {
        this.ad_list = ad_list;
    }

    public List<LiveCategoryBean> getMeetingclassify_list() {
        return meetingclassify_list;
    }

    public void setMeetingclassify_list(List<LiveCategoryBean> meetingclassify_list) {
        this.meetingclassify_list = meetingclassify_list;
    }

}
