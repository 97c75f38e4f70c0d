/*
 * Event type with no keys of its own, built with whatever key string the caller passes.
 */
package com.ixmetra.ncf.eventbus;

/**
 * CMCHASimpleWebViewActivity类
 */
public class EventSimpleWebView extends BaseEventbus {
    public EventSimpleWebView(String keyEvent) {
        super(keyEvent);
    }
}
