/*
 * Sends a title, text, link and optional image to one named ShareSDK platform. Each public pair of
 * overloads differs only in the image, either a network url or a drawable resource id. Both
 * overloads funnel into share(), which fills one ShareParams and hands it to the platform together
 * with the caller's listener. The Weibo overloads take no title and pass null instead.
 */
package com.ixmetra.ncf.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享工具类(ShareSDK)。图片为网络地址或 drawable 资源 id(-1 表示没有图片)。
 */
public class ShareUtils {

    /**
     * 默认分享文本, %s 为页面标题
     */
    public static final String TEXT = "我正在看「%s」，快来一起看看吧！";

    // QQ好友
    public static void shareQQ(Context context, String title, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        // The resource-id variant passes a null url, so share() falls through to the resource
        // branch; a resId of 0 or below attaches no image.
        share(context, "QQ", title, text, titleUrl, null, imageResId, listener);
    }

    public static void shareQQ(Context context, String title, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        // The url variant passes -1 as the resource id, which share() treats as no resource, so an
        // empty or null url yields a share without an image.
        share(context, "QQ", title, text, titleUrl, imageUrl, -1, listener);
    }

    // QQ空间
    public static void shareQzone(Context context, String title, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        share(context, "QZone", title, text, titleUrl, null, imageResId, listener);
    }

    public static void shareQzone(Context context, String title, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        share(context, "QZone", title, text, titleUrl, imageUrl, -1, listener);
    }

    // 微信好友
    public static void shareWechat(Context context, String title, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        share(context, "Wechat", title, text, titleUrl, null, imageResId, listener);
    }

    public static void shareWechat(Context context, String title, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        share(context, "Wechat", title, text, titleUrl, imageUrl, -1, listener);
    }

    // 微信朋友圈
    public static void shareWechatMoments(Context context, String title, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        share(context, "WechatMoments", title, text, titleUrl, null, imageResId, listener);
    }

    public static void shareWechatMoments(Context context, String title, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        share(context, "WechatMoments", title, text, titleUrl, imageUrl, -1, listener);
    }

    // 微信收藏
    public static void shareWechatFavorite(Context context, String title, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        share(context, "WechatFavorite", title, text, titleUrl, null, imageResId, listener);
    }

    public static void shareWechatFavorite(Context context, String title, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        share(context, "WechatFavorite", title, text, titleUrl, imageUrl, -1, listener);
    }

    // 新浪微博(没有标题)
    public static void shareSinaWeibo(Context context, String text, String titleUrl, int imageResId, PlatformActionListener listener) {
        // The title is passed as null, so ShareParams gets no title for this platform.
        share(context, "SinaWeibo", null, text, titleUrl, null, imageResId, listener);
    }

    public static void shareSinaWeibo(Context context, String text, String titleUrl, String imageUrl, PlatformActionListener listener) {
        share(context, "SinaWeibo", null, text, titleUrl, imageUrl, -1, listener);
    }

    /**
     * Builds the parameters, picks the image source, then looks the platform up by name and starts
     * the share; the result arrives through the listener, not as a return value.
     */
    private static void share(Context context, String platformName, String title, String text, String titleUrl,
                              String imageUrl, int imageResId, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setTitleUrl(titleUrl); // QQ、QQ空间的链接
        sp.setUrl(titleUrl); // 微信的链接
        // A non-empty url wins over the resource id. The resource is decoded only when the url is
        // null or empty and the id is positive; for example, url "" with id -1 sends no image.
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        } else if (imageResId > 0) {
            // Decodes the drawable into a Bitmap on the calling thread and attaches it as raw
            // image data.
            sp.setImageData(BitmapFactory.decodeResource(context.getResources(), imageResId));
        }
        // The name must be one ShareSDK knows. The listener set here receives the outcome of this
        // share.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
