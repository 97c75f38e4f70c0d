/*
 * Event type for the live page carrying a key and an optional schedule id. The one-argument
 * constructor leaves the id null until the setter is called.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 直播页
 */
public class EventLiveActivity extends BaseEventbus{
    public static final String KEY_LIVING_STATE_CHANGE = "LIVING_STATE_CHANGE";
    public static final String KEY_SHARE_SUCCESS = "SHARE_SUCCESS";
    /**
     * KEY_SHARE_SUCCESS has the same string value as the constant in EventLiveScheduleFragment, so
     * comparing keys alone cannot tell the two events apart.
     */
    private String playLiveScheduleId;

    public EventLiveActivity(String keyEvent) {
        super(keyEvent);
    }

    public EventLiveActivity(String keyEvent, String playLiveScheduleId) {
        super(keyEvent);
        this.playLiveScheduleId = playLiveScheduleId;
    }

    public String getPlayLiveScheduleId() {
        return playLiveScheduleId;
    }

    public void setPlayLiveScheduleId(String playLiveScheduleId) {
        this.playLiveScheduleId = playLiveScheduleId;
    }
}
