/*
 * Connects LiveTopActivity to its layout by finding each view by id, storing it in the activity's
 * fields and routing taps to its onViewClicked. The constructor runs once against a root view,
 * after which the activity's fields and lists are filled. unbind reverses this: it nulls those
 * fields and detaches the click listeners. Call unbind only once, after binding.
 */
package com.ixmetra.ncf.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.widget.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveTopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private LiveTopActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewIvLive0;

  private View viewIvLive1;

  private View viewIvLive2;

  @UiThread
  public LiveTopActivity_ViewBinding(LiveTopActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTopActivity_ViewBinding(final LiveTopActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that quotes the given field or method
    // description if the id is missing or the view has another type.
    target.mRlLives = Utils.findRequiredViewAsType(source, R.id.rl_lives, "field 'mRlLives'", SmartRefreshLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    target.mGvLives = Utils.findRequiredViewAsType(source, R.id.gv_lives, "field 'mGvLives'", GridView.class);
    // All three iv_live views share the same handler; onViewClicked receives the tapped view and
    // must tell them apart itself. DebouncingOnClickListener ignores further taps that come in
    // quick succession.
    view = Utils.findRequiredView(source, R.id.iv_live0, "method 'onViewClicked'");
    viewIvLive0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live1, "method 'onViewClicked'");
    viewIvLive1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live2, "method 'onViewClicked'");
    viewIvLive2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same iv_live views are bound again as a list. Every list below is built in index order
    // 0, 1, 2, so index i in mIvLives, mIvStatuss, mTvContents, mIvPlays and mLls refers to the
    // same slot.
    target.mIvLives = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_live0, "field 'mIvLives'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_live1, "field 'mIvLives'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_live2, "field 'mIvLives'", ImageView.class));
    target.mIvStatuss = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_status0, "field 'mIvStatuss'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_status1, "field 'mIvStatuss'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_status2, "field 'mIvStatuss'", ImageView.class));
    target.mTvContents = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_content0, "field 'mTvContents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContents'", TextView.class));
    target.mIvPlays = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_play0, "field 'mIvPlays'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play1, "field 'mIvPlays'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play2, "field 'mIvPlays'", ImageView.class));
    // The ll views are kept as plain View, with no type check.
    target.mLls = Utils.listOf(
        Utils.findRequiredView(source, R.id.ll0, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll1, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll2, "field 'mLls'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTopActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLives = null;
    target.mBannerView = null;
    target.mGvLives = null;
    target.mIvLives = null;
    target.mIvStatuss = null;
    target.mTvContents = null;
    target.mIvPlays = null;
    target.mLls = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and with them
    // the activity, reachable.
    viewIvLive0.setOnClickListener(null);
    viewIvLive0 = null;
    viewIvLive1.setOnClickListener(null);
    viewIvLive1 = null;
    viewIvLive2.setOnClickListener(null);
    viewIvLive2 = null;
  }
}
