// Stand-in for the NetEase RTC SDK's call manager, not the real service: no media, no network.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joining reports success with a new chat id, then onJoinedChannel(200) to the state observers (both posted to
 * the main thread). Render set-ups are recorded in {@link #RENDERS}; the other calls do nothing. Control events
 * of the other party arrive through {@link NIMClient#deliverIncoming(Object)}.
 */
public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();
    /** Stand-in internal: the renderer each account's video is set up on (null once removed), the local one under "". */
    public static final Map<String, AVChatSurfaceViewRenderer> RENDERS = new HashMap<>();
    private static long lastChatId = 1000;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The runtime permissions a call needs that are not granted yet; never null. */
    public static List<String> checkPermission(Context context) {
        List<String> lack = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                lack.add(p);
            }
        }
        return lack;
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void setParameter(String key, Object value) {
    }

    public void enableVideo() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        NIMClient.observe(AVChatStateObserver.class, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NIMClient.observe(AVChatControlEvent.class, observer, register);
    }

    public void joinRoom2(String roomId, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData(++lastChatId);
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
                for (Object o : NIMClient.observers(AVChatStateObserver.class)) {
                    ((AVChatStateObserver) o).onJoinedChannel(200, null, null, 0);
                }
            }
        });
    }

    public void leaveRoom2(String roomId, AVChatCallback<Void> callback) {
        succeed(callback);
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        succeed(callback);
    }

    public void setSpeaker(boolean on) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        RENDERS.put("", render);
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                       int scalingType) {
        RENDERS.put(account, render);
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    private static void succeed(final AVChatCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}
