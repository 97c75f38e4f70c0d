// Stand-in for the NetEase RTC SDK's network statistics, not the real service.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
