/*
 * Event type that adds one finish key alongside the inherited refresh and close keys.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 会诊页
 */
public class EventConsultationActivity extends BaseEventbus{
    public static final String KEY_FINISH = "FINISH_TEAMAVCHATACTIVITY";

    public EventConsultationActivity(String keyEvent) {
        super(keyEvent);
    }
}
