/*
 * Sends form POSTs through one shared OkHttp client and parses JSON replies with Gson into a class
 * chosen by the caller. Each request is tagged with the Context passed in, so cancelRequest can
 * drop every call started for a page. Results reach RequestCallback on OkHttp's worker thread, and
 * calls that were cancelled get no callback.
 */
package com.ixmetra.ncf.request;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.network.RequestCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求（OkHttp），以Context为tag，可按tag取消
 */
public class Request {
    private static Request sInstance;
    /**
     * A single client shared by every request, which lets cancelRequest find all calls through one
     * dispatcher.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();

    public static synchronized Request getInstance() {
        if (sInstance == null) {
            sInstance = new Request();
        }
        return sInstance;
    }

    /**
     * 表单POST，回调在子线程
     */
    public void post(Context context, String url, RequestParamsMap params, final Class cls, final RequestCallback callback) {
        // Fields are added in the map's iteration order. A null params sends an empty form body.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // The Context is used as the tag, and the stored web view cookie value is sent as the
        // Cookie header on every post.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .tag(context)
                .header("Cookie", PreferencesWrapper.getWebViewCookieValue())
                .post(body.build())
                .build();
        // enqueue runs the call asynchronously, so post returns at once and the callbacks run on
        // an OkHttp thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also arrives here; it is skipped so a closed page is not called
                // back. Other failures report code -1 with the exception message.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read in full and the response is closed in finally, so it is
                    // released whether reading succeeds or throws. A read error goes through the
                    // same onFailure path as a network error.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // The cancel check is made after reading, so a call cancelled while its body was
                // loading still gets no callback.
                if (call.isCanceled()) {
                    return;
                }
                // For a non-2xx status the HTTP code and the raw body text are passed to
                // onFailure.
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code(), text);
                    return;
                }
                // A body that Gson cannot parse only logs a stack trace, and onSuccess then
                // receives null. Callers must handle a null result.
                Object result = null;
                try {
                    result = mGson.fromJson(text, cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 取消tag的所有请求
     */
    public void cancelRequest(Object tag) {
        // Queued and running calls are checked separately because the dispatcher keeps them in two
        // lists.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            // Tags are compared by identity, so only calls started with this exact Context
            // instance match.
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }
}
