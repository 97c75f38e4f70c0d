/*
 * Holds the id and begin time, both as strings, of the schedule item that is now playing.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 正在播放的日程
 */
public class PlayInfoBean {
    private String id;
    private String begin_time;

    public String getId() {
        return id;
    }

    public String getBegin_time() {
        return begin_time;
    }
}
