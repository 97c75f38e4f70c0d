// Stand-in for the NetEase RTC SDK's call type, not the real service.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    VIDEO
}
