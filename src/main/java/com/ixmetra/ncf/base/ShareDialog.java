/*
 * Shows a bottom sheet of share targets and sends the stored content through ShareSDK to the one
 * the user taps. The Intent constructor copies title, text, link, image URL and image resource id
 * into fields, cutting title and text to 50 characters. onClick dismisses the dialog and calls the
 * matching ShareUtils method, preferring the image URL over the resource id. ShareSDK reports back
 * through mPlatformActionListener, which forwards each outcome as a message to mHandler. There,
 * success posts EventBus events, while error or cancel show a toast.
 */
package com.ixmetra.ncf.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.eventbus.EventLiveActivity;
import com.ixmetra.ncf.eventbus.EventNewsAndLiveActivity;
import com.ixmetra.ncf.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends Dialog implements View.OnClickListener {


    /**
     * Message codes passed from the platform listener to mHandler; only their being distinct
     * matters.
     */
    public final int SHARE_SUCCESS = 1000;
    public final int SHARE_ERROR = 1001;
    public final int SHARE_CANCEL = 1002;

    public static final String KEY_TITLE = "TITLE";  // 标题
    public static final String KEY_TEXT = "TEXT";  // 分享文本
    public static final String KEY_TITLE_URL = "TITLE_URL";  // 分享链接
    public static final String KEY_IMAGE_URL = "IMAGE_URL";  //图片的网络路径
    public static final String KEY_IMAGE_RES_ID = "IMAGE_RES_ID";  //图片id

    private String mTitle, mImageUrl;
    private int mImageResId;
    private String mText;
    private String mTitleUrl;

    private Context mContext;

    /**
     * Limit in characters for title and text: a 60-character title keeps its first 50.
     */
    private final int MAX_TEXT_LENGTH = 50;

    /**
     * Success posts the share events; only error and cancel display a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the looper of the thread that created the dialog, since the Handler was
            // built without one, so the toasts and events happen there whatever thread ShareSDK
            // calls back on.
            switch (msg.what) {
                case SHARE_SUCCESS:
                    // 分享成功后发送分享事件
                    EventBus.getDefault().post(new EventNewsAndLiveActivity("SHARE"));
                    EventBus.getDefault().post(new EventLiveActivity("SHARE_SUCCESS"));
                    break;

                case SHARE_ERROR:
                    ToastUtils.show(mContext, "分享失败");
                    break;

                case SHARE_CANCEL:
                    ToastUtils.show(mContext, "取消分享");
                    break;
            }
        }
    };

    /**
     * Default listener; setPlatformActionListener replaces it, after which mHandler receives
     * nothing, and neither the events nor the toasts happen unless the new listener does them
     * itself.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            mHandler.sendEmptyMessage(SHARE_SUCCESS);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            mHandler.sendEmptyMessage(SHARE_ERROR);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            mHandler.sendEmptyMessage(SHARE_CANCEL);
        }
    };

    public ShareDialog(Context context) {
        super(context, R.style.share_dialog);
        // The SDK is initialised each time a dialog is constructed, before any share can start
        // from it.
        ShareSDK.initSDK(context);
        mContext = context;
    }

    public ShareDialog(Context context, Intent intent) {
        // The one-argument constructor runs first, so the style, the SDK setup and mContext are in
        // place before the extras are read.
        this(context);
        mTitle = intent.getStringExtra(KEY_TITLE);
        mText = intent.getStringExtra(KEY_TEXT);
        // A null title or text skips truncation and is passed on as null.
        if (mTitle != null && mTitle.length() > MAX_TEXT_LENGTH) {
            mTitle = mTitle.substring(0, MAX_TEXT_LENGTH);
        }
        if (mText != null && mText.length() > MAX_TEXT_LENGTH) {
            mText = mText.substring(0, MAX_TEXT_LENGTH);
        }

        mTitleUrl = intent.getStringExtra(KEY_TITLE_URL);
        mImageUrl = intent.getStringExtra(KEY_IMAGE_URL);
        // -1 marks an unset resource id; it is what gets passed on when no image URL was given.
        mImageResId = intent.getIntExtra(KEY_IMAGE_RES_ID, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        findViewById(R.id.tv_sina_blog).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_weixin_circle).setOnClickListener(this);
        findViewById(R.id.tv_qq_zone).setOnClickListener(this);
        findViewById(R.id.tv_qq_friend).setOnClickListener(this);
        findViewById(R.id.tv_weixin_collected).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);


        //底部显示,宽度铺满
        Window window = getWindow();
        // Anchors the dialog at the bottom of the screen and stretches it to the full screen
        // width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {

        // Dismissed before dispatch, so the sheet closes whichever button was tapped, including
        // cancel.
        dismiss();

        if (v.getId() == R.id.tv_qq_friend) {

            // QQ分享
            if (TextUtils.isEmpty(mImageUrl)) {
                // With a null or empty image URL the resource-id overload is used, otherwise the
                // URL overload; every target below makes the same choice.
                ShareUtils.shareQQ(mContext, mTitle, mText, mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareQQ(mContext, mTitle, mText, mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.tv_qq_zone) {

            // QQ空间
            if (TextUtils.isEmpty(mImageUrl)) {
                ShareUtils.shareQzone(mContext, mTitle, mText, mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareQzone(mContext, mTitle, mText, mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.tv_weixin) {

            // 微信好友
            if (TextUtils.isEmpty(mImageUrl)) {
                ShareUtils.shareWechat(mContext, mTitle, mText, mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareWechat(mContext, mTitle, mText, mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.tv_weixin_circle) {

            // 微信朋友圈
            if (TextUtils.isEmpty(mImageUrl)) {
                // Moments receives an empty text rather than mText.
                ShareUtils.shareWechatMoments(mContext, mTitle, "", mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareWechatMoments(mContext, mTitle, "", mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.tv_sina_blog) {

            // 新浪微博
            if (TextUtils.isEmpty(mImageUrl)) {
                // Weibo gets no title; only the text, link and image are passed.
                ShareUtils.shareSinaWeibo(mContext, mText, mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareSinaWeibo(mContext, mText, mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.tv_weixin_collected) {

            // 微信收藏
            if (TextUtils.isEmpty(mImageUrl)) {
                ShareUtils.shareWechatFavorite(mContext, mTitle, mText, mTitleUrl, mImageResId, mPlatformActionListener);
            } else {
                ShareUtils.shareWechatFavorite(mContext, mTitle, mText, mTitleUrl, mImageUrl, mPlatformActionListener);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }


    }

    /**
     * 实现这里的自定义方法,查看分享结果
     *
     * @param listener
     */
    public void setPlatformActionListener(PlatformActionListener listener) {
        // Must be called before the user taps a target, because each ShareUtils call takes the
        // listener held at that moment.
        mPlatformActionListener = listener;
    }


}
