package com.ixmetra.ncf.network;

/**
 * 网络请求回调
 */
public interface RequestCallback<T> {
    /**
     * Callers in this code use the raw type and cast the result themselves.
     */
    void onSuccess(T result);

    /**
     * @return true 表示调用者已处理
     */
    boolean onFailure(int statusCode, String msg);
}
