// Stand-in for the NetEase call kit's ring player, not the real service: nothing is ever played.
package com.netease.nim.avchatkit.controll;

public class AVChatSoundPlayer {
    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
