// Stand-in for the NetEase IM SDK's observer interface, not the real service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
