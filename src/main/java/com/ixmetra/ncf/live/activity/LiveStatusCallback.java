/*
 * Handles a live-status response. When the call succeeds with data whose status is neither 1 nor
 * 3, and playback has not succeeded, it puts the activity's player controller into its
 * living-pause state, reading the activity's package-visible fields directly.
 */
package com.ixmetra.ncf.live.activity;

import com.ixmetra.ncf.live.entity.LiveStatusEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;

class LiveStatusCallback extends RequestCallbackSimply {

    final LiveActivity liveActivity;

    LiveStatusCallback(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onSuccess(Object object) {
        LiveStatusEntity entity = (LiveStatusEntity) object;
        if (entity.isSuccess() && entity.getData() != null) {
            String status = String.valueOf(entity.getData().getStatus());
            if (!"1".equals(status) && !"3".equals(status) && !liveActivity.mIsLivePlaySuccess) {
                liveActivity.mNiceVideoPlayer.getController().onPlayStateLivingPause();
            }
        }
    }
}
