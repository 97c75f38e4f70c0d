/*
 * Butter Knife binding for LiveFragment. The constructor finds each annotated view in the inflated
 * layout by id, casts it and writes it into the fragment's field, then wires the search icon to
 * onViewClicked through a debouncing click listener. unbind reverses this by nulling the fields
 * and detaching the listener, and it may run only once.
 */
package com.ixmetra.ncf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.widget.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View ivSearchView;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in its message.
    target.mRlLives = Utils.findRequiredViewAsType(source, R.id.rl_lives, "field 'mRlLives'", SmartRefreshLayout.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    target.mlvLives = Utils.findRequiredViewAsType(source, R.id.lv_lives, "field 'mlvLives'", ListView.class);
    target.mGvLives = Utils.findRequiredViewAsType(source, R.id.gv_lives, "field 'mGvLives'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener from this view.
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the exception above.
    this.target = null;

    target.mRlLives = null;
    target.mSv = null;
    target.mLlContent = null;
    target.mBannerView = null;
    target.mlvLives = null;
    target.mGvLives = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
