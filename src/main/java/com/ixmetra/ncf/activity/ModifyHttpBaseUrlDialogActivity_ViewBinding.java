/*
 * Connects ModifyHttpBaseUrlDialogActivity to its layout. The two-argument constructor finds every
 * required view under the source view and assigns the two labels and the two view lists. It gives
 * the two buttons and four rows debouncing click listeners that all call the activity's
 * onViewClicked, which switches on the view id. The one-argument constructor passes the window's
 * decor view as the source. unbind nulls the activity fields, removes the six listeners, and
 * throws if called a second time.
 */
package com.ixmetra.ncf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class ModifyHttpBaseUrlDialogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state guards against unbinding twice.
   */
  private ModifyHttpBaseUrlDialogActivity target;

  /**
   * Each of these six View fields exists so that unbind can detach the listener set on it.
   */
  private View btnCancelView;

  private View btnEnsureView;

  private View ll0View;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  @UiThread
  public ModifyHttpBaseUrlDialogActivity_ViewBinding(ModifyHttpBaseUrlDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyHttpBaseUrlDialogActivity_ViewBinding(final ModifyHttpBaseUrlDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // The buttons have no activity field, so the view is kept uncast and only receives a listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onViewClicked'");
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row is looked up here for its listener and again below for mLls; both lookups take the
    // same id under the same source.
    view = Utils.findRequiredView(source, R.id.ll0, "method 'onViewClicked'");
    ll0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // List order ll0 to ll3 gives each row the index that the activity's selectItem and save step
    // use.
    target.mLls = Utils.listOf(
        Utils.findRequiredView(source, R.id.ll0, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll1, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll2, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll3, "field 'mLls'"));
    // The marks are looked up as plain View, since the activity only toggles their selected state.
    target.mIvSelects = Utils.listOf(
        Utils.findRequiredView(source, R.id.iv_select0, "field 'mIvSelects'"), 
        Utils.findRequiredView(source, R.id.iv_select1, "field 'mIvSelects'"), 
        Utils.findRequiredView(source, R.id.iv_select2, "field 'mIvSelects'"), 
        Utils.findRequiredView(source, R.id.iv_select3, "field 'mIvSelects'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyHttpBaseUrlDialogActivity target = this.target;
    // Stops here instead of calling setOnClickListener on fields that the first unbind already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReleaseTime = null;
    target.mTvVersion = null;
    target.mLls = null;
    target.mIvSelects = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
    ll0View.setOnClickListener(null);
    ll0View = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
  }
}
