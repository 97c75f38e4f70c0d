/*
 * Connects LiveSchedulesFragment's mRvIndicator and mFlLive fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.ixmetra.ncf.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class LiveSchedulesFragment_ViewBinding implements Unbinder {
  private LiveSchedulesFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so a layout without
   * rv_indicator or fl_live fails here.
   */
  @UiThread
  public LiveSchedulesFragment_ViewBinding(LiveSchedulesFragment target, View source) {
    this.target = target;

    target.mRvIndicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'mRvIndicator'", RecyclerView.class);
    target.mFlLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'mFlLive'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSchedulesFragment target = this.target;
    // The reference is cleared before the fields, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIndicator = null;
    target.mFlLive = null;
  }
}
