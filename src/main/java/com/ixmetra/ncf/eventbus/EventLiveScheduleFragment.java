/*
 * Event type for the live schedule carrying a key and an optional schedule id. It has its own
 * locate key and a share key whose string equals EventLiveActivity's.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 直播日程Eventbus
 */
public class EventLiveScheduleFragment extends BaseEventbus{
    /** 首页点开直播页，跳去日程fragment进行定位*/
    public static final String KEY_LIVING_LOCATE = "LIVING_LOCATE";
    public static final String KEY_SHARE_SUCCESS = "SHARE_SUCCESS";

    /**
     * Set by the two-argument constructor or the setter, and null otherwise.
     */
    private String playLiveScheduleId;

    public EventLiveScheduleFragment(String keyEvent) {
        super(keyEvent);
    }

    public EventLiveScheduleFragment(String keyEvent, String playLiveScheduleId) {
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
