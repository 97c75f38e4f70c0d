// Stand-in for the NetEase IM SDK's custom notification, not the real service.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String fromAccount;
    private final String content;

    public CustomNotification(String fromAccount, String content) {
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }
}
