/*
 * Event holding one mutable key string that names the requested action. Subclasses add their own
 * key constants and sometimes a payload, and all of them inherit REFRESH and CLOSE.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 基础Eventbus类
 */
public class BaseEventbus {

    public static final String KEY_REFRESH = "REFRESH";
    public static final String KEY_CLOSE = "CLOSE";

    private String mKeyEvent;

    public BaseEventbus(String keyEvent) {
        this.mKeyEvent = keyEvent;
    }

    public String getKeyEvent() {
        return mKeyEvent;
    }

    public void setKeyEvent(String keyEvent) {
        this.mKeyEvent = keyEvent;
    }
}
