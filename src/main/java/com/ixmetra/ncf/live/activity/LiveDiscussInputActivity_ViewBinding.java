/*
 * Binds the EditText field of a LiveDiscussInputActivity and sends debounced clicks on the send
 * view to sendContent. The send view is held only so unbind can remove its listener. unbind clears
 * the field and that listener, and it throws if called a second time.
 */
package com.ixmetra.ncf.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class LiveDiscussInputActivity_ViewBinding implements Unbinder {
  private LiveDiscussInputActivity target;

  private View tvSendView;

  @UiThread
  public LiveDiscussInputActivity_ViewBinding(LiveDiscussInputActivity target) {
    // Looks up ids in the window's decor view, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDiscussInputActivity_ViewBinding(final LiveDiscussInputActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // The send view has no field on the target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendContent'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDiscussInputActivity target = this.target;
    // target is nulled by the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
