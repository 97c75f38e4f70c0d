/*
 * Connects LiveDiscussFragment to its inflated layout. It assigns the refresh layout, list and
 * input fields and sends taps on view_empty and tv_send to onViewClicked through debounced
 * listeners. unbind nulls those fields, removes both listeners and throws if called a second time.
 * It must be called once, after the fragment's views are gone.
 */
package com.ixmetra.ncf.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveDiscussFragment_ViewBinding implements Unbinder {
  private LiveDiscussFragment target;

  private View viewViewEmpty;

  private View viewTvSend;

  @UiThread
  public LiveDiscussFragment_ViewBinding(final LiveDiscussFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception quoting the field
    // description.
    target.mRlDiscuss = Utils.findRequiredViewAsType(source, R.id.rl_discuss, "field 'mRlDiscuss'", SmartRefreshLayout.class);
    target.mRvDiscuss = Utils.findRequiredViewAsType(source, R.id.rv_discuss, "field 'mRvDiscuss'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    viewViewEmpty = view;
    // Both views share onViewClicked, which switches on the tapped view's id; repeated rapid taps
    // are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewTvSend = view;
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
    LiveDiscussFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.mRlDiscuss = null;
    target.mRvDiscuss = null;
    target.mEtContent = null;

    // Detaching listeners stops the views from holding the fragment through the anonymous
    // listeners.
    viewViewEmpty.setOnClickListener(null);
    viewViewEmpty = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
