/*
 * Event type for the profile edit page. Its refresh key has the same string as
 * EventMineFragment's.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 资料编辑页
 */
public class EventPersonInfoActivity extends BaseEventbus {
    /** 刷新资料编辑页 */
    public static final String KEY_REFRESH_MINE_INFO = "REFRESH_MINE_INFO";

    public EventPersonInfoActivity(String keyEvent) {
        super(keyEvent);
    }
}
