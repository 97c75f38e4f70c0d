/*
 * Declares the abstract overlay that sits on top of a video player and renders its UI. The player
 * is handed in through setNiceVideoPlayer, and subclasses then read it from the protected field.
 * The player drives the overlay by calling onPlayStateChanged and reset, which subclasses
 * implement to show or hide their views.
 */
package com.ixmetra.ncf.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 播放器控制层, 覆盖在播放器上
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    /**
     * Null until setNiceVideoPlayer is called, so subclass code that runs before that must not
     * rely on it.
     */
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * 封面图
     */
    public abstract ImageView imageView();

    /**
     * 显示直播暂停状态
     */
    public abstract void onPlayStateLivingPause();

    /**
     * 签到人数
     */
    public abstract void setNum(String num);

    /**
     * 播放状态变化, 见NiceVideoPlayer.STATE_*
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * 回到未播放的初始界面
     */
    protected abstract void reset();
}
