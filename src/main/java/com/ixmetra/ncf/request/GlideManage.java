/*
 * Wraps Glide so every image load skips a missing view, a null context or a dying activity, and
 * falls back to a flat light-grey placeholder. Callers can keep the default options, pass their
 * own, or use one of the preset option builders.
 */
package com.ixmetra.ncf.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixmetra.ncf.R;

/**
 * Glide 图片加载
 */
public class GlideManage {
    /**
     * Opaque light grey in ARGB, used for both the placeholder and the error drawable.
     */
    private static final int COLOR_HOLDER = 0xFFEEEEEE;

    /**
     * Builds a new RequestOptions each call, so a caller that chains more options, such as
     * centerCrop, does not change the default used elsewhere.
     */
    private static RequestOptions holderOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(COLOR_HOLDER))
                .error(new ColorDrawable(COLOR_HOLDER));
    }

    public static void showImage(Context context, ImageView imageView, String path) {
        showImage(context, imageView, path, holderOptions());
    }

    public static void showImage(Context context, ImageView imageView, String path, RequestOptions options) {
        // Either null argument makes the load a silent no-op.
        if (imageView == null || context == null) {
            return;
        }
        // Glide.with refuses a destroyed activity, so loads for an activity that is finishing or
        // destroyed are dropped before reaching it.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // 空地址时显示占位图
        Glide.with(context)
                .load(TextUtils.isEmpty(path) ? null : path)
                .apply(options == null ? holderOptions() : options)
                .into(imageView);
    }

    /**
     * Empty RequestOptions instead of null, because null would be swapped for the grey holder
     * options.
     */
    public static void showImageWithoutHolder(Context context, ImageView imageView, String path) {
        showImage(context, imageView, path, new RequestOptions());
    }

    /**
     * Same result as getLiveBigRequestOptions: grey holder plus centerCrop. The context parameter
     * does not affect it.
     */
    public static RequestOptions getLiveSmallRequestOptions(Context context) {
        return holderOptions().centerCrop();
    }

    public static RequestOptions getLiveBigRequestOptions(Context context) {
        return holderOptions().centerCrop();
    }

    /**
     * Uses the avatar drawable while loading and on failure. dontAnimate turns off Glide's default
     * transition, so the avatar appears without a fade.
     */
    public static RequestOptions getUserAvatarOptions() {
        return new RequestOptions().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).dontAnimate();
    }
}
