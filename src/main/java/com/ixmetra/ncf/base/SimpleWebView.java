/*
 * Builds an Intent that carries a url and a share-visibility flag, then starts a caller-chosen
 * activity class with it. The builder keeps the Context given to Builder(context), and that same
 * Context is checked for being an Activity and then starts the activity. The target class must
 * read SimpleWebViewActivity's extra keys to see these values.
 */
package com.ixmetra.ncf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 网页启动工具类
 */
public class SimpleWebView {

    public static SimpleWebViewBuild Builder(Context context) {
        return new SimpleWebViewBuild(context);
    }

    public static class SimpleWebViewBuild {
        private Context mContext;
        private Intent mIntent;

        public SimpleWebViewBuild(Context context) {
            mContext = context;
            mIntent = new Intent();
        }

        /**
         * 网页地址
         */
        public SimpleWebViewBuild setUrl(String url) {
            // A null url is stored as-is, so the reader gets null back.
            mIntent.putExtra(SimpleWebViewActivity.KEY_URL, url);
            return this;
        }

        /**
         * 是否显示分享
         */
        public SimpleWebViewBuild setShareVisible(boolean shareVisible) {
            mIntent.putExtra(SimpleWebViewActivity.KEY_SHARE_VISIBLE, shareVisible);
            return this;
        }

        /**
         * 启动activity
         */
        public void startActivity(Class<?> activityClass) {
            // Any activity class can be passed, but only one that reads these keys will see the
            // url and flag.
            mIntent.setClass(mContext, activityClass);
            // 非Activity的Context需要新任务栈
            if (!(mContext instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(mIntent);
        }
    }
}
