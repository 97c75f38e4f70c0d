/*
 * Event type for the login page that adds a key for an updated phone number and password.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 登录页EventBus类
 */
public class EventLoginActivity extends BaseEventbus {
    public static final String KEY_UPDATE_PHONE_PWD = "UPDATE_PHONE_PWD";
    public EventLoginActivity(String keyEvent) {
        super(keyEvent);
    }
}
