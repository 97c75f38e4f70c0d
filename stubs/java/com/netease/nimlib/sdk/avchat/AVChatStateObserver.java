// Stand-in for the NetEase RTC SDK's call state observer, not the real service.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

import java.util.Map;

public interface AVChatStateObserver {
    /** code 200: joined. */
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);
}
