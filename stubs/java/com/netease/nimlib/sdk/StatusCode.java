// Stand-in for the NetEase IM SDK's online status codes, not the real service.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only these two states exist here, while the SDK's enum has many more.
     */
    KICKOUT(5, true), PWD_ERROR(7, true);

    private final int value;
    private final boolean terminal;

    StatusCode(int value, boolean terminal) {
        this.value = value;
        this.terminal = terminal;
    }

    public int getValue() {
        return value;
    }

    /** True for the states the client does not recover from by itself. */
    public boolean wontAutoLogin() {
        return terminal;
    }
}
