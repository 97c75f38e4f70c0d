/*
 * One meeting entry for list display. Every field, including state, is a string, so state checks
 * compare text such as "1" rather than numbers.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 会议; state 1 直播中 0 预告
 */
public class LiveBean {
    private String meeting_id;
    private String poster;
    private String title;
    private String release_date;
    private String state;

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getState() {
        return state;
    }
}
