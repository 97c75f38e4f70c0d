// Stand-in for the NetEase IM UI kit's sending helper, not the real service: nothing leaves the process.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class NimUIKitImpl {
    /** Stand-in internal: what was sent, as {toAccount, content}, oldest first (the other party reads it). */
    public static final List<String[]> SENT = new ArrayList<>();

    /** Sends {@code content} to {@code toAccount} as a custom notification; reports a posted onSuccess. */
    public static void sendLvpCustomNotification(Context context, String toAccount, String content,
                                                 final RequestCallback<Void> callback) {
        SENT.add(new String[]{toAccount, content});
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}
