/*
 * Event type with no keys of its own. Callers pass any key, such as the inherited constants.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 职业选择EventBus类
 */
public class EventCareerChooseActivity extends BaseEventbus {
    public EventCareerChooseActivity(String keyEvent) {
        super(keyEvent);
    }
}
