/*
 * Event type that pairs a key with a text content. The content is fixed at construction, since
 * there is no setter for it.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 刷新直播页数据
 */
public class EventLiveDiscussFragment extends BaseEventbus{
    private String mContent;

    public EventLiveDiscussFragment(String keyEvent, String content) {
        super(keyEvent);
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
