/*
 * Holds at most one current player in a lazily created singleton, so page lifecycle code can
 * pause, resume or release it without keeping its own reference. Registering a different player
 * first releases the previous one, so two players never stay registered together.
 */
package com.ixmetra.ncf.nicevideoplayer;

/**
 * 管理当前播放器, 同时只有一个在播放
 */
public class NiceVideoPlayerManager {

    /**
     * Created on first getInstance call; the synchronized accessor stops two threads from each
     * creating an instance.
     */
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    public static synchronized NiceVideoPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * Passing the player that is already current does nothing, so it is not released and
     * re-registered. Passing a different one, or null, releases the old player first.
     */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    /**
     * 恢复因页面不可见而暂停的播放(用户手动暂停的不恢复)
     */
    public void resumeNiceVideoPlayer() {
        // A pause the user chose is left alone, so resuming a page only restarts playback that the
        // page itself paused.
        if (mVideoPlayer != null && mVideoPlayer.isPaused() && !mVideoPlayer.isPasueByUser()) {
            mVideoPlayer.restart();
        }
    }

    public void pauseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /**
     * Clears the reference after releasing it, so a later pause or resume call is a no-op until a
     * new player is registered.
     */
    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.releasePlayer();
            mVideoPlayer = null;
        }
    }

    /**
     * 返回键: 没有全屏状态, 不处理
     */
    public boolean onBackPressd() {
        return false;
    }
}
