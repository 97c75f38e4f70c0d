/*
 * Connects the views of a RegisterEditerActivity's layout to that activity's fields and sends taps
 * on three of those views to its onViewClicked method. The constructor looks up each view by id
 * under a root view, writes the views into the activity's fields and attaches debounced click
 * listeners. It also keeps the clicked views in its own fields. unbind later nulls the activity
 * fields and removes those listeners, and it may run only once after construction, on the UI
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

/**
 * The target is held only between construction and unbind. A null target marks the binding as
 * released.
 */
public class RegisterEditerActivity_ViewBinding implements Unbinder {
  private RegisterEditerActivity target;

  /**
   * Kept so unbind can remove the listener attached to tv_code. btnRegisterView and
   * tvPromptCodeView do the same for their views.
   */
  private View tvCodeView;

  private View btnRegisterView;

  private View tvPromptCodeView;

  @UiThread
  public RegisterEditerActivity_ViewBinding(RegisterEditerActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterEditerActivity_ViewBinding(final RegisterEditerActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception ButterKnife throws when the id is
    // missing from the layout or the view is not of the requested class.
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
    // ll_yes is bound as a plain View, so the layout may use any view type for it.
    target.mLlYes = Utils.findRequiredView(source, R.id.ll_yes, "field 'mLlYes'");
    View view;
    // All three clickable views call the same target.onViewClicked, so that method must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    tvCodeView = view;
    // DebouncingOnClickListener drops extra taps that arrive before the previous one has been
    // handled, so a quick double tap delivers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prompt_code, "method 'onViewClicked'");
    tvPromptCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterEditerActivity target = this.target;
    // The first unbind clears target, so a second call lands here and throws.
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

    // Each listener captures target, so removing the listeners keeps the views from holding the
    // activity after unbinding.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvPromptCodeView.setOnClickListener(null);
    tvPromptCodeView = null;
  }
}
