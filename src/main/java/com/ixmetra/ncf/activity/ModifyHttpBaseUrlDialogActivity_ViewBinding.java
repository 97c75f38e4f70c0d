package com.ixmetra.ncf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

/**
 * Binds the base-URL dialog's views and its six click targets; unbind() undoes each assignment.
 */
public class ModifyHttpBaseUrlDialogActivity_ViewBinding implements Unbinder {
  private ModifyHttpBaseUrlDialogActivity target;

  private View view2131296395;

  private View view2131296399;

  private View view2131296704;

  private View view2131296705;

  private View view2131296706;

  private View view2131296707;

  @UiThread
  public ModifyHttpBaseUrlDialogActivity_ViewBinding(ModifyHttpBaseUrlDialogActivity target) {
    // Binding against the decor view lets the lookups reach ids anywhere in the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyHttpBaseUrlDialogActivity_ViewBinding(final ModifyHttpBaseUrlDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // Both buttons only get a click handler, so onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view2131296395 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onViewClicked'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row gets its own handler; onViewClicked maps ll0 to ll3 to indices 0 to 3.
    view = Utils.findRequiredView(source, R.id.ll0, "method 'onViewClicked'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows are looked up a second time for the list, in ll0 to ll3 order, matching the index
    // order.
    target.mLls = Utils.listOf(
        Utils.findRequiredView(source, R.id.ll0, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll1, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll2, "field 'mLls'"), 
        Utils.findRequiredView(source, R.id.ll3, "field 'mLls'"));
    // The check marks are kept in index order so selectItem(i) marks the row for index i.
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
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReleaseTime = null;
    target.mTvVersion = null;
    target.mLls = null;
    target.mIvSelects = null;

    // Every stored view has its listener removed so clicks stop reaching the unbound activity.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
