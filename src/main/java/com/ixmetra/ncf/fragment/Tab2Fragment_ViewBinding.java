/*
 * Binds Tab2Fragment's refresh layout and list by id in the constructor, throwing
 * IllegalStateException if either is missing or of the wrong type. It attaches no listeners, so
 * unbind only clears the two fields and the target, and a second unbind throws.
 */
package com.ixmetra.ncf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Tab2Fragment_ViewBinding implements Unbinder {
  private Tab2Fragment target;

  @UiThread
  public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
    this.target = target;

    target.mRlLives = Utils.findRequiredViewAsType(source, R.id.rl_lives, "field 'mRlLives'", SmartRefreshLayout.class);
    target.mLvMessages = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLvMessages'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tab2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLives = null;
    target.mLvMessages = null;
  }
}
