// Stand-in for the NetEase RTC SDK's camera capturer, not the real service: no camera is opened.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer {
    private boolean front = true;

    /** Returns whether the front camera is the one in use after the switch. */
    public boolean switchCamera() {
        return front = !front;
    }
}
