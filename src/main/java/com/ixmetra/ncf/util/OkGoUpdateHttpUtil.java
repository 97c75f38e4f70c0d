/*
 * Provides the network layer for the app update library through its HttpManager interface, using
 * OkHttp for version-check GETs and for downloading the update file with progress. Every result,
 * error and progress callback is made from OkHttp's worker thread, except onBefore, which runs on
 * the calling thread.
 */
package com.ixmetra.ncf.util;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求（OkHttp）
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    /**
     * One client shared by version checks and downloads.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // parse returns null for a malformed URL, which is reported through onError without making
        // a network call.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters are appended as encoded query parameters, after any query already in
                // the URL.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        // Non-2xx statuses go to onError as "HTTP <code>", e.g. "HTTP 404". The body is read first
        // in both cases.
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure to connect or receive is passed on with just the exception message.
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read as text, and the finally below closes the response
                    // even if reading throws.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        callBack.onResponse(text);
                    } else {
                        callBack.onError("HTTP " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // Called synchronously before the request is queued, so the caller sees it before any
        // progress or result.
        callback.onBefore();
        final File file = new File(path, fileName);
        // The target file is path/fileName, and its contents are overwritten if it already exists.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server gives no length, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    // Creates missing parent directories. The result is not checked; if they still
                    // do not exist, opening the stream fails and reaches onError.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Progress is a fraction from 0 to 1. For 4096 of 8192 bytes it is
                            // 0.5, reported after every 8 KB chunk along with the total.
                            if (total > 0) {
                                callback.onProgress(done * 1f / total, total);
                            }
                        }
                    } finally {
                        // The output stream is closed before onResponse, so the file is complete
                        // when the callback reads it.
                        out.close();
                    }
                    // A failed status returns before this point, and I/O errors skip it and go to
                    // onError, so each download ends with either onResponse or onError.
                    callback.onResponse(file);
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
}
