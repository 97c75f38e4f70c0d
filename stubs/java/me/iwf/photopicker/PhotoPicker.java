// Stand-in for PhotoPicker's PhotoPicker builder entry point, written for this app's callers.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * 选图入口：启动 PhotoPickerActivity，结果以 KEY_SELECTED_PHOTOS（文件路径列表）返回
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent mIntent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mIntent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * 本选图页没有预览，点击条目即选中
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            // The flag is dropped here, unlike PhotoPicker, which passes it to its picker to turn
            // photo preview on or off.
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}
