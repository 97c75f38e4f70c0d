// Stand-in for update_app's HttpManager interface, written for this app's callers (util.OkGoUpdateHttpUtil implements it).
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * 版本检查与下载所用的网络接口；回调可在任意线程，UpdateAppManager 会切回主线程
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /**
     * 下载 url 到 path 目录下的 fileName
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /**
         * @param progress 0..1 的进度
         * @param total    总字节数
         */
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}
