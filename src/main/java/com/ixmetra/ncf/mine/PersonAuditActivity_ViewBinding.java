/*
 * Binds the audit layout to PersonAuditActivity: it sets the state and reason text fields and the
 * button, and forwards debounced taps on that button to the no-argument onViewClicked. unbind
 * clears the fields and the listener once; a second call throws.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class PersonAuditActivity_ViewBinding implements Unbinder {
  private PersonAuditActivity target;

  private View btnAuditView;

  @UiThread
  public PersonAuditActivity_ViewBinding(PersonAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAuditActivity_ViewBinding(final PersonAuditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAuditState = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'mTvAuditState'", TextView.class);
    target.mTvAuditReason = Utils.findRequiredViewAsType(source, R.id.tv_audit_reason, "field 'mTvAuditReason'", TextView.class);
    // Bound as a plain View because mBtnAudit is declared as View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_audit, "field 'mBtnAudit' and method 'onViewClicked'");
    target.mBtnAudit = view;
    // Kept here because unbind nulls target.mBtnAudit before detaching the listener.
    btnAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped since onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAuditActivity target = this.target;
    // Nulling target first is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAuditState = null;
    target.mTvAuditReason = null;
    target.mBtnAudit = null;

    btnAuditView.setOnClickListener(null);
    btnAuditView = null;
  }
}
