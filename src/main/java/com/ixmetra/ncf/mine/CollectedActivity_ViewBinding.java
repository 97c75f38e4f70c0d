/*
 * Finds the refresh layout and the list view in CollectedActivity's layout, assigns them to the
 * activity's fields, and clears those fields on unbind.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectedActivity_ViewBinding implements Unbinder {
  private CollectedActivity target;

  @UiThread
  public CollectedActivity_ViewBinding(CollectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectedActivity_ViewBinding(CollectedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so neither
    // field is left null here.
    target.mRlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'mRlLive'", SmartRefreshLayout.class);
    target.mRvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRvLive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled; a second call throws.
    CollectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLive = null;
    target.mRvLive = null;
  }
}
