/*
 * Wires MainActivity's views and click handling. The two-argument constructor looks up each
 * required view in the source hierarchy and stores typed references in the activity's fields. It
 * also attaches debouncing click listeners that all forward to the activity's onViewClicked. The
 * one-argument constructor uses the activity window's decor view as the source. unbind reverses
 * this by nulling the activity fields and detaching every listener it set, and it can run only
 * once per binding.
 */
package com.ixmetra.ncf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the other three View fields serve
   * the same purpose.
   */
  private View tvLiveView;

  private View tvConsultationView;

  private View tvMineView;

  private View ivTabZhiboView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // This view both fills a field and gets a listener, so it is found once and then cast, instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onViewClicked'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultation, "field 'mTvConsultation' and method 'onViewClicked'");
    target.mTvConsultation = Utils.castView(view, R.id.tv_consultation, "field 'mTvConsultation'", TextView.class);
    tvConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'mTvMine' and method 'onViewClicked'");
    target.mTvMine = Utils.castView(view, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but has no activity field, so it is never cast to a widget type.
    view = Utils.findRequiredView(source, R.id.iv_tab_zhibo, "method 'onViewClicked'");
    ivTabZhiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Builds the list in the order live, consultation, mine from new lookups of the three views
    // bound above, so the list holds the same view objects as the single fields.
    target.mTvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'mTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call stops here instead of calling setOnClickListener on view fields that the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mTvLive = null;
    target.mTvConsultation = null;
    target.mTvMine = null;
    target.mTvs = null;

    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvConsultationView.setOnClickListener(null);
    tvConsultationView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    ivTabZhiboView.setOnClickListener(null);
    ivTabZhiboView = null;
  }
}
