/*
 * Connects PersonInfoActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's matching field, and attaches click handlers to the avatar row and the
 * audit-status row, both of which forward to onViewClicked. unbind reverses that work by clearing
 * the fields and detaching the listeners, and it may run only once per binding. The constructor
 * must run after the activity's content view is set, because every lookup is required and fails
 * when an id is absent.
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
import com.ixmetra.ncf.widget.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PersonInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the avatar row.
   */
  private View llAvatarView;

  private View llAuditStatusView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhoneRegister = Utils.findRequiredViewAsType(source, R.id.tv_phone_register, "field 'mTvPhoneRegister'", TextView.class);
    target.mLlDoctorInput = Utils.findRequiredView(source, R.id.ll_doctor_input, "field 'mLlDoctorInput'");
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvDeptDoctor = Utils.findRequiredViewAsType(source, R.id.tv_dept_doctor, "field 'mTvDeptDoctor'", TextView.class);
    target.mTvProfessionDoctor = Utils.findRequiredViewAsType(source, R.id.tv_profession_doctor, "field 'mTvProfessionDoctor'", TextView.class);
    target.mTvPhoneDoctor = Utils.findRequiredViewAsType(source, R.id.tv_phone_doctor, "field 'mTvPhoneDoctor'", TextView.class);
    target.mLlMedicalPratitionerInput = Utils.findRequiredView(source, R.id.ll_medical_pratitioner_input, "field 'mLlMedicalPratitionerInput'");
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'mTvAuditStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    // The debouncing listener drops further taps until the main thread has handled the previous
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audit_status, "method 'onViewClicked'");
    llAuditStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvPhoneRegister = null;
    target.mLlDoctorInput = null;
    target.mTvHospital = null;
    target.mTvDeptDoctor = null;
    target.mTvProfessionDoctor = null;
    target.mTvPhoneDoctor = null;
    target.mLlMedicalPratitionerInput = null;
    target.mTvCompany = null;
    target.mTvDept = null;
    target.mTvProfession = null;
    target.mTvPhone = null;
    target.mTvAuditStatus = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llAuditStatusView.setOnClickListener(null);
    llAuditStatusView = null;
  }
}
