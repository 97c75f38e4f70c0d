// Stand-in for the NetEase IM SDK's client entry point, not the real service: one process, no network.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service locator of the stand-in. Its own delivery method, {@link #deliverIncoming(Object)}, plays the other
 * party: it hands an incoming {@link CustomNotification}, AVChatControlEvent or {@link StatusCode} to the
 * observers registered for that type. Every callback and observer call is posted to the main thread.
 */
public class NIMClient {

    private static final Services SERVICES = new Services();
    private static final Map<Class<?>, List<Object>> OBSERVERS = new HashMap<>();

    public static <T> T getService(Class<T> service) {
        return service.cast(SERVICES);
    }

    /** The stand-in's delivery method: posts {@code event} to the observers registered for its type. */
    public static void deliverIncoming(final Object event) {
        final Class<?> type = event instanceof Enum ? ((Enum<?>) event).getDeclaringClass() : event.getClass();
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                for (Object o : observers(type)) {
                    ((Observer<Object>) o).onEvent(event);
                }
            }
        });
    }

    /** Stand-in internal: adds or removes an observer of events of {@code type}. */
    public static synchronized void observe(Class<?> type, Object observer, boolean register) {
        List<Object> list = OBSERVERS.get(type);
        if (list == null) {
            OBSERVERS.put(type, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Stand-in internal: a copy of the observers of {@code type}. */
    public static synchronized List<Object> observers(Class<?> type) {
        List<Object> list = OBSERVERS.get(type);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Stand-in internal: runs {@code r} later on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class Services implements AuthService, AuthServiceObserver, MsgServiceObserve {
        @Override
        public LoginCall login(final LoginInfo info) {
            final boolean ok = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            return new LoginCall() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callback.onSuccess(info);
                            } else {
                                callback.onFailed(302);
                            }
                        }
                    });
                }
            };
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(StatusCode.class, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(CustomNotification.class, observer, register);
        }
    }
}
