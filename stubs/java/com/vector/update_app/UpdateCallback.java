// Stand-in for update_app's UpdateCallback, written for this app's callers.
package com.vector.update_app;

/**
 * checkNewApp 的回调，全部在主线程调用
 */
public abstract class UpdateCallback {

    /**
     * 把更新接口返回的 json 转成版本信息
     */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    public abstract void onBefore();

    public abstract void onAfter();

    protected abstract void noNewApp(String error);
}
