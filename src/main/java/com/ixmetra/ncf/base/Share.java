/*
 * Collects share content into an Intent and opens a ShareDialog built from it. Builder returns a
 * ShareBuild tied to the given Context. setTitle, setText, setUrl, setImageUrl and setImageResId
 * each store one extra under ShareDialog's keys and return the builder. show creates the dialog,
 * displays it and returns it, so the caller can still replace its result listener.
 */
package com.ixmetra.ncf.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 分享工具类
 */
public class Share {
    public static ShareBuild Builder(Context context) {
        return new ShareBuild(context);
    }

    public static class ShareBuild {
        private Context mContext;
        private Bundle mOptions;
        private Intent mIntent;

        public ShareBuild(Context context) {
            mContext = context;
            mOptions = new Bundle();
            mIntent = new Intent();
        }

        /**
         * 显示dialog
         *
         * @return
         */
        public ShareDialog show() {
            // The dialog reads every extra in its constructor, so setters called after show have
            // no effect on it.
            ShareDialog dialog = new ShareDialog(mContext, getIntent());
            dialog.show();
            return dialog;
        }

        private Intent getIntent() {
            mIntent.putExtras(mOptions);
            return mIntent;
        }

        public ShareBuild setTitle(String title) {
            mIntent.putExtra(ShareDialog.KEY_TITLE, title);
            return this;
        }

        public ShareBuild setText(String text) {
            mIntent.putExtra(ShareDialog.KEY_TEXT, text);
            return this;
        }

        /**
         * Stored under the title-URL key, which the dialog passes on as the link for each
         * platform.
         */
        public ShareBuild setUrl(String titleUrl) {
            mIntent.putExtra(ShareDialog.KEY_TITLE_URL, titleUrl);
            return this;
        }

        /**
         * 图片网络地址
         *
         * @param imageUrl
         * @return
         */
        public ShareBuild setImageUrl(String imageUrl) {
            mIntent.putExtra(ShareDialog.KEY_IMAGE_URL, imageUrl);
            return this;
        }

        /**
         * 图片资源id
         *
         * @param imageResId
         * @return
         */
        public ShareBuild setImageResId(int imageResId) {
            mIntent.putExtra(ShareDialog.KEY_IMAGE_RES_ID, imageResId);
            return this;
        }
    }
}
