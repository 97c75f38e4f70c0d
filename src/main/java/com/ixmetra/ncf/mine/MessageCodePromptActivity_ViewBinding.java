/*
 * Connects the tv_phone view of MessageCodePromptActivity to its onViewClicked handler through a
 * debouncing click listener. It keeps the view so that unbind can detach the listener later. The
 * one-argument constructor binds against the activity's window decor view.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class MessageCodePromptActivity_ViewBinding implements Unbinder {
  private MessageCodePromptActivity target;

  private View tvPhoneView;

  @UiThread
  public MessageCodePromptActivity_ViewBinding(MessageCodePromptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCodePromptActivity_ViewBinding(final MessageCodePromptActivity target,
      View source) {
    this.target = target;

    View view;

    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCodePromptActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
