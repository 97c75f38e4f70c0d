/*
 * One schedule entry with its id, link, begin day, begin and end time, title, speaker, state,
 * collection flag and broadcast address, all stored as strings.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 日程; state 见 Constant.STATUS_LIVE_SCHEDULE_*
 */
public class LiveScheduleBean {
    private String id;
    private String url;
    /**
     * The day and the times are separate strings, so a full start moment needs begin_day combined
     * with begin_time.
     */
    private String begin_day;
    private String begin_time;
    private String end_time;
    private String title;
    private String speaker_name;
    private String state;
    /**
     * is_collection is a string flag, compared as text.
     */
    private String is_collection;
    private String broadcast_url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getBegin_day() {
        return begin_day;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTitle() {
        return title;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public String getState() {
        return state;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getBroadcast_url() {
        return broadcast_url;
    }
}
