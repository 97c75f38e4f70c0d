/*
 * Wires ConsultationFragment's views. It fills the number field and sends join and content-area
 * clicks to onViewClicked through debouncing listeners. unbind may run only once; it clears the
 * field and detaches both listeners.
 */
package com.ixmetra.ncf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class ConsultationFragment_ViewBinding implements Unbinder {
  private ConsultationFragment target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View btnJoinView;
  private View llContentView;

  @UiThread
  public ConsultationFragment_ViewBinding(final ConsultationFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw when a view is missing, and the message names the field or method that
    // needed it.
    target.mEtNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'mEtNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onViewClicked'");
    btnJoinView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap cannot start two joins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNo = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
