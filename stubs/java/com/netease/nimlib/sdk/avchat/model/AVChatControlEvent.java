// Stand-in for the NetEase RTC SDK's control event, not the real service.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent {
    private final String account;
    private final byte controlCommand;

    /** command: 1 audio on, 2 audio off, 3 video on, 4 video off. */
    public AVChatControlEvent(String account, byte controlCommand) {
        this.account = account;
        this.controlCommand = controlCommand;
    }

    public String getAccount() {
        return account;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
