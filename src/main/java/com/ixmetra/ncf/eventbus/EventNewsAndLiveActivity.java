/*
 * Event type that adds a single share key to the inherited refresh and close keys.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 直播页
 */
public class EventNewsAndLiveActivity extends BaseEventbus{
    public static final String KEY_SHARE = "SHARE";

    public EventNewsAndLiveActivity(String keyEvent) {
        super(keyEvent);
    }
}
