/*
 * Binds LiveScheduleFragment's views: the constructor finds the refresh layout and the schedule
 * list in the inflated view and writes them into the fragment's fields, and unbind clears those
 * fields. Once unbind has run, the fragment's response callback sees a null refresh layout and
 * skips its view work.
 */
package com.ixmetra.ncf.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveScheduleFragment_ViewBinding implements Unbinder {
    private LiveScheduleFragment target;

    @UiThread
    public LiveScheduleFragment_ViewBinding(LiveScheduleFragment target, View source) {
        this.target = target;

        target.mRlLiveSchedule = Utils.findRequiredViewAsType(source, R.id.rl_live_schedule, "field 'mRlLiveSchedule'", SmartRefreshLayout.class);
        target.mRvLiveSchedule = Utils.findRequiredViewAsType(source, R.id.rv_live_schedule, "field 'mRvLiveSchedule'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveScheduleFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLiveSchedule = null;
        target.mRvLiveSchedule = null;
    }
}
