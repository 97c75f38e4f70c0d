/*
 * Implements the overlay for live and replay video: a poster image, a centre play button, a
 * loading spinner, a live-paused notice and a check-in count label. The player pushes state
 * changes into onPlayStateChanged, which switches view visibility and reports playing, buffering
 * and end events to an optional listener. Taps on the overlay or its play button are turned into
 * pause, restart or start calls on the player. Taps on the share button go only to the listener.
 */
package com.ixmetra.ncf.nicevideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetra.ncf.R;

/**
 * 直播/回放控制层: 封面、播放按钮、签到人数、直播暂停提示、分享
 */
public class TxVideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {

    private ImageView mIvPoster;
    private ProgressBar mPbLoading;
    private ImageView mIvPlay;
    private TextView mTvLivingPause;
    private TextView mTvNum;
    /**
     * Optional; every callback is guarded by a null check, so events are dropped while it is
     * unset.
     */
    private VideoPlayerControllerListener mListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this FrameLayout the parent of the layout, so the
        // findViewById calls below search the inflated views.
        LayoutInflater.from(context).inflate(R.layout.tx_video_player_controller, this, true);
        mIvPoster = (ImageView) findViewById(R.id.iv_poster);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mTvLivingPause = (TextView) findViewById(R.id.tv_living_pause);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        // The play button, the share button and the whole overlay all share onClick, which tells
        // them apart by view id and identity.
        mIvPlay.setOnClickListener(this);
        findViewById(R.id.iv_player_share).setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setVideoPlayerControllerListener(VideoPlayerControllerListener listener) {
        mListener = listener;
    }

    /**
     * 显示/隐藏中间的播放按钮
     */
    public void setPlayVisible(boolean visible) {
        // Uses GONE instead of INVISIBLE, so the button takes no layout space while hidden.
        mIvPlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView imageView() {
        return mIvPoster;
    }

    @Override
    public void onPlayStateLivingPause() {
        mPbLoading.setVisibility(View.GONE);
        mTvLivingPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNum(String num) {
        // Replaces any earlier count and makes the label visible. Nothing in this class hides it
        // again, including reset.
        mTvNum.setText("签到人数：" + num);
        mTvNum.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // State values that match no case leave every view as it was.
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mIvPlay.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.VISIBLE);
                // 缓冲开始, 由页面计时检查直播是否中断
                if (mListener != null) {
                    // Fires for both preparing and buffering-while-playing, so a listener sees the
                    // same signal when the stream first loads and when it stalls later.
                    mListener.onBufferingPlaying(true);
                }
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mIvPoster.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.GONE);
                mTvLivingPause.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onPlaying(true);
                }
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mPbLoading.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.VISIBLE);
                break;
            // Error and completion bring back the poster and play button, so the overlay looks
            // like its idle screen with a way to start again.
            case NiceVideoPlayer.STATE_ERROR:
            case NiceVideoPlayer.STATE_COMPLETED:
                mPbLoading.setVisibility(View.GONE);
                mIvPoster.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onPlaying(false);
                    // 直播出错或结束, 由页面查询直播状态
                    if (mNiceVideoPlayer.isLive()) {
                        mListener.getStatus();
                    }
                }
                break;
        }
    }

    @Override
    protected void reset() {
        mIvPoster.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mTvLivingPause.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Share is handled first and returns, so tapping it never toggles playback.
        if (v.getId() == R.id.iv_player_share) {
            if (mListener != null) {
                mListener.share();
            }
            return;
        }
        // Taps before a player is attached are ignored.
        if (mNiceVideoPlayer == null) {
            return;
        }
        int state = mNiceVideoPlayer.getCurrentState();
        // Pausing through pauseByUser marks the pause as the user's own, so the manager's resume
        // will not undo it. If the player is paused instead, any tap restarts it.
        if (state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING) {
            mNiceVideoPlayer.pauseByUser();
            if (mListener != null) {
                mListener.onPauseOrRestart(true);
            }
        } else if (mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
            if (mListener != null) {
                mListener.onPauseOrRestart(false);
            }
        } else if (v == mIvPlay) {
            // A fresh start only comes from the play button itself. A tap elsewhere on the overlay
            // in an idle, error or completed state does nothing.
            mNiceVideoPlayer.start();
        }
    }

    public interface VideoPlayerControllerListener {
        void share();

        void getStatus();

        void onPlaying(boolean isPlaying);

        void onBufferingPlaying(boolean isPlaying);

        void onPauseOrRestart(boolean isPause);
    }
}
