/*
 * Event type for the profile tab. Its refresh key is the same string as EventPersonInfoActivity's.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 我的页面EventBus类
 */
public class EventMineFragment extends BaseEventbus {
    public static final String KEY_REFRESH_MINE_INFO = "REFRESH_MINE_INFO";
    public EventMineFragment(String keyEvent) {
        super(keyEvent);
    }
}
