/*
 * Callback base that requires only onSuccess; onFailure returns false, which under RequestCallback
 * means the caller left the failure unhandled.
 */
package com.ixmetra.ncf.network;

/**
 * 网络请求回调，失败默认不处理
 */
public abstract class RequestCallbackSimply<T> implements RequestCallback<T> {
    public RequestCallbackSimply() {
    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public boolean onFailure(int statusCode, String msg) {
        return false;
    }
}
