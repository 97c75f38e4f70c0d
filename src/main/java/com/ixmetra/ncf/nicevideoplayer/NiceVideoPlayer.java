/*
 * Plays a URL with MediaPlayer onto a TextureView it creates itself, tracking its own play state
 * and reporting each change to an attached controller. setUp must come before start. start
 * registers this player with NiceVideoPlayerManager, builds a fresh MediaPlayer and prepares it
 * asynchronously, and onPrepared begins playback. MediaPlayer's info, error and completion
 * callbacks move the state through buffering, error and completed, while pause and restart switch
 * between the paused and playing forms. The Surface is created when the texture becomes available
 * and attached to whichever MediaPlayer exists, so start may run before or after the view is laid
 * out.
 */
package com.ixmetra.ncf.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 视频播放器: MediaPlayer + TextureView, 支持直播(无进度)和回放
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    /**
     * mCurrentState takes these values; every change goes through setState except releasePlayer,
     * which writes STATE_IDLE directly and resets the controller instead.
     */
    public static final int STATE_ERROR = -1; // 播放错误
    public static final int STATE_IDLE = 0; // 未开始
    public static final int STATE_PREPARING = 1; // 准备中
    public static final int STATE_PLAYING = 2; // 播放中
    public static final int STATE_PAUSED = 3; // 暂停
    /**
     * Buffering states come in playing and paused pairs, so the end of buffering returns to
     * whichever form was active.
     */
    public static final int STATE_BUFFERING_PLAYING = 4; // 播放中缓冲
    public static final int STATE_BUFFERING_PAUSED = 5; // 暂停中缓冲
    public static final int STATE_COMPLETED = 6; // 播放完成

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private NiceVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Only stored and exposed through isLive in this class.
     */
    private boolean mIsLive; // 是否直播
    private int mCurrentState = STATE_IDLE;
    /**
     * Set only by pauseByUser; cleared by start, restart and releasePlayer.
     */
    private boolean mPauseByUser; // 是否用户手动暂停

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The TextureView is added first, so a controller added later by setController draws above
        // it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            // Only one controller is attached at a time; the old one is removed before the new one
            // is reset and bound.
            removeView(mController);
        }
        mController = controller;
        mController.reset();
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NiceVideoPlayerController getController() {
        return mController;
    }

    /**
     * @param url     播放地址
     * @param headers 请求头, 可为null
     * @param isLive  true直播, false回放
     */
    public void setUp(String url, Map<String, String> headers, boolean isLive) {
        // Only stores the values; nothing loads until start, and calling this during playback does
        // not affect the current MediaPlayer.
        mUrl = url;
        mHeaders = headers;
        mIsLive = isLive;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 开始播放; 暂停中则继续播放
     */
    public void start() {
        // Example: from STATE_PAUSED, start hands over to restart and resumes the existing
        // MediaPlayer without preparing again.
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
            restart();
            return;
        }
        // Preparing, playing or buffering make start a no-op, so repeated taps do not build a
        // second player.
        if (mCurrentState != STATE_IDLE && mCurrentState != STATE_ERROR && mCurrentState != STATE_COMPLETED) {
            return;
        }
        NiceVideoPlayerManager.getInstance().setCurrentNiceVideoPlayer(this);
        // A previous MediaPlayer left over from an error or completion is released before the new
        // one is built.
        releaseMediaPlayer();
        mPauseByUser = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
        // later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            // Exceptions from parsing or setDataSource, including a null mUrl when setUp was never
            // called, land in the catch and leave the state at STATE_ERROR.
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            // onPrepared later moves this to STATE_PLAYING.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            // 地址无效或无法打开
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /**
     * 暂停后继续播放; 出错或完成后重新播放
     */
    public void restart() {
        mPauseByUser = false;
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_ERROR || mCurrentState == STATE_COMPLETED) {
            start();
        }
    }

    public void pause() {
        // In any other state, such as preparing, pause does nothing.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /**
     * 用户点击暂停
     */
    void pauseByUser() {
        pause();
        // The flag is set even when pause changed nothing, for example while still preparing.
        mPauseByUser = true;
    }

    /**
     * 释放播放器, 回到未开始状态
     */
    public void releasePlayer() {
        releaseMediaPlayer();
        mPauseByUser = false;
        // Because the state is written directly, the controller gets no onPlayStateChanged call;
        // reset is called instead.
        mCurrentState = STATE_IDLE;
        if (mController != null) {
            mController.reset();
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Nulling after release makes repeated calls no-ops.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        // Buffering while playing does not count here, although isPaused does include the
        // buffering-paused state.
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isPasueByUser() {
        return mPauseByUser;
    }

    boolean isLive() {
        return mIsLive;
    }

    int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        mCurrentState = state;
        // Without a controller the state is still tracked, just not reported.
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparation leads straight into playback.
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Example: BUFFERING_START while PAUSED gives BUFFERING_PAUSED, and the matching
        // BUFFERING_END returns to PAUSED; in other states buffering info is ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == STATE_PLAYING) {
                setState(STATE_BUFFERING_PLAYING);
            } else if (mCurrentState == STATE_PAUSED) {
                setState(STATE_BUFFERING_PAUSED);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
                setState(STATE_PAUSED);
            }
        }
        // Every info event is reported as handled.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The new Surface is kept for MediaPlayers created later in start as well as attached to
        // any current one.
        mSurface = new Surface(surface);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            // The player is detached before the surface is released, so it never draws into a
            // released surface.
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
