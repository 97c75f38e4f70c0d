/*
 * Looks up the profile layout's views by id under a root view, stores them in a
 * RegisterInfoActivity's fields, and nulls those same fields again in unbind. No click listeners
 * are attached, so unbind only clears fields. It may run once, after construction, on the UI
 * thread.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  /**
   * A null target means unbind has already run.
   */
  private RegisterInfoActivity target;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    // The search starts at the window's decor view, so the activity's content view must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
    this.target = target;

    // Every id listed must exist in the layout with the stated class. Otherwise ButterKnife throws
    // an exception carrying the quoted field name.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'mEtUnit'", EditText.class);
    target.mRbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mRbYes'", RadioButton.class);
    target.mRbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mRbNo'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mEtProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'mEtProvince'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'mEtDepartment'", EditText.class);
    target.mEtProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'mEtProfession'", EditText.class);
    target.mEtEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'mEtEducation'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    // ll_yes, yes and no are bound as plain View, which is enough for the visibility changes made
    // in showUserData.
    target.mLlYes = Utils.findRequiredView(source, R.id.ll_yes, "field 'mLlYes'");
    target.mYes = Utils.findRequiredView(source, R.id.yes, "field 'mYes'");
    target.mNo = Utils.findRequiredView(source, R.id.no, "field 'mNo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInfoActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtName = null;
    target.mEtUnit = null;
    target.mRbYes = null;
    target.mRbNo = null;
    target.mRg = null;
    target.mEtProvince = null;
    target.mEtCity = null;
    target.mEtDepartment = null;
    target.mEtProfession = null;
    target.mEtEducation = null;
    target.mEtJob = null;
    target.mLlYes = null;
    target.mYes = null;
    target.mNo = null;
  }
}
