/*
 * Collects a start index and a list of images into an Intent and opens ShowBigImageActivity with
 * them. Builder() returns a fresh builder each time. setShowIndex and addImageEntityList may be
 * called in any order. startActivity must come last, because it is where the collected list is
 * attached to the Intent.
 */
package com.ixmetra.ncf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图工具类
 */
public class ShowBigImage {

    public static ShowBigImageBuild Builder() {
        return new ShowBigImageBuild();
    }

    public static class ShowBigImageBuild {
        private Intent mIntent;
        private ArrayList<ShowImageEntity> mImageList;

        public ShowBigImageBuild() {
            mIntent = new Intent();
            mImageList = new ArrayList<>();
        }

        /**
         * 首先显示的图片位置
         */
        public ShowBigImageBuild setShowIndex(int index) {
            mIntent.putExtra(ShowBigImageActivity.KEY_INDEX, index);
            return this;
        }

        /**
         * 图片列表(复制一份, subList不能放入Intent)
         */
        public ShowBigImageBuild addImageEntityList(List<ShowImageEntity> list) {
            // Appends, so repeated calls concatenate their lists. Copying into this ArrayList is
            // what lets the images be stored as a Serializable extra.
            mImageList.addAll(list);
            return this;
        }

        /**
         * 启动activity
         */
        public void startActivity(Context context) {
            mIntent.setClass(context, ShowBigImageActivity.class);
            mIntent.putExtra(ShowBigImageActivity.KEY_IMAGE_LIST, mImageList);
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(mIntent);
        }
    }
}
