/*
 * Wires RegisterActivity's fields and click handling to its layout. Each required view is looked
 * up by id and stored on the activity, and four views get debounced listeners that all call
 * onViewClicked: the code button, the register button, the code-help prompt and the login link.
 * unbind clears every field and listener once, and a second call throws. Every id must exist in
 * the inflated layout, or construction fails.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private RegisterActivity target;

  /**
   * The views that carry listeners are kept in these fields so that unbind can detach them;
   * tvCodeView is the same view as the activity's mTvCode.
   */
  private View tvCodeView;

  private View btnRegisterView;

  private View tvPromptCodeView;

  private View tvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_code is both a field and a click target, so it is found once as a plain View and then
    // cast, and the description covers both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // Debounced: further taps are dropped until the main thread has handled the previous one, so a
    // double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'mEtUnit'", EditText.class);
    target.mRbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mRbYes'", RadioButton.class);
    target.mRbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mRbNo'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mEtProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'mEtProvince'", EditText.class);
    target.mEtDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'mEtDepartment'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'mEtProfession'", EditText.class);
    target.mEtEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'mEtEducation'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    target.mLlYes = Utils.findRequiredView(source, R.id.ll_yes, "field 'mLlYes'");
    target.mLlContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prompt_code, "method 'onViewClicked'");
    tvPromptCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mEtName = null;
    target.mEtUnit = null;
    target.mRbYes = null;
    target.mRbNo = null;
    target.mRg = null;
    target.mEtProvince = null;
    target.mEtDepartment = null;
    target.mEtCity = null;
    target.mEtProfession = null;
    target.mEtEducation = null;
    target.mEtJob = null;
    target.mLlYes = null;
    target.mLlContent = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvPromptCodeView.setOnClickListener(null);
    tvPromptCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
