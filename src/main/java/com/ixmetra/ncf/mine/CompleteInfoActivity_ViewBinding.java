/*
 * Binds CompleteInfoActivity's fields to views in its layout and routes clicks on eleven views to
 * the activity's onViewClicked, using ButterKnife's helpers. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor does the lookups and the listener
 * setup. unbind() reverses all of this once: it clears the target's fields, removes each click
 * listener and drops the views it held. A second call to unbind() throws.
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

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CompleteInfoActivity target;

  /**
   * The clickable views are kept here, not in the activity, so that unbind() can later remove
   * their listeners.
   */
  private View llAvatarView;

  private View rlNameView;

  private View llCompanyView;

  private View llDeptView;

  private View llProfessionView;

  private View llPhoneView;

  private View btnCommitView;

  private View llHospitalView;

  private View llDeptDoctorView;

  private View llProfessionDoctorView;

  private View llPhoneDoctorView;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // The decor view is the window root, so every id in the content layout is found under it. The
    // activity's content must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNamePrompt = Utils.findRequiredViewAsType(source, R.id.tv_name_prompt, "field 'mTvNamePrompt'", TextView.class);
    target.mTvNamePrompt2 = Utils.findRequiredViewAsType(source, R.id.tv_name_prompt2, "field 'mTvNamePrompt2'", TextView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvHospitalPrompt = Utils.findRequiredViewAsType(source, R.id.tv_hospital_prompt, "field 'mTvHospitalPrompt'", TextView.class);
    target.mTvDeptDoctor = Utils.findRequiredViewAsType(source, R.id.tv_dept_doctor, "field 'mTvDeptDoctor'", TextView.class);
    target.mTvDeptPromptDoctor = Utils.findRequiredViewAsType(source, R.id.tv_dept_prompt_doctor, "field 'mTvDeptPromptDoctor'", TextView.class);
    target.mTvProfessionDoctor = Utils.findRequiredViewAsType(source, R.id.tv_profession_doctor, "field 'mTvProfessionDoctor'", TextView.class);
    target.mTvProfessionPromptDoctor = Utils.findRequiredViewAsType(source, R.id.tv_profession_prompt_doctor, "field 'mTvProfessionPromptDoctor'", TextView.class);
    target.mTvPhoneDoctor = Utils.findRequiredViewAsType(source, R.id.tv_phone_doctor, "field 'mTvPhoneDoctor'", TextView.class);
    target.mTvPhonePromptDoctor = Utils.findRequiredViewAsType(source, R.id.tv_phone_prompt_doctor, "field 'mTvPhonePromptDoctor'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvCompanyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_company_prompt, "field 'mTvCompanyPrompt'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvDeptPrompt = Utils.findRequiredViewAsType(source, R.id.tv_dept_prompt, "field 'mTvDeptPrompt'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    target.mTvProfessionPrompt = Utils.findRequiredViewAsType(source, R.id.tv_profession_prompt, "field 'mTvProfessionPrompt'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvPhonePrompt = Utils.findRequiredViewAsType(source, R.id.tv_phone_prompt, "field 'mTvPhonePrompt'", TextView.class);
    // These two containers are bound as plain View, with no type cast.
    target.mLlDoctorInput = Utils.findRequiredView(source, R.id.ll_doctor_input, "field 'mLlDoctorInput'");
    target.mLlMedicalPratitionerInput = Utils.findRequiredView(source, R.id.ll_medical_pratitioner_input, "field 'mLlMedicalPratitionerInput'");
    // For click targets, the error text names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so a single handler serves all eleven targets and has to
        // tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    // Each remaining click target follows the same steps: look it up, keep the view, and attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dept, "method 'onViewClicked'");
    llDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profession, "method 'onViewClicked'");
    llProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button goes to the same handler as the rows.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The doctor rows are wired as well; the required lookup means they must exist in the layout
    // even if they are not shown.
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onViewClicked'");
    llHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dept_doctor, "method 'onViewClicked'");
    llDeptDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profession_doctor, "method 'onViewClicked'");
    llProfessionDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_doctor, "method 'onViewClicked'");
    llPhoneDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind() must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the old target reachable for nulling its fields after the field itself
    // is cleared.
    CompleteInfoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's bound fields read as null, so code running after unbind
    // must not use them.
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvNamePrompt = null;
    target.mTvNamePrompt2 = null;
    target.mTvHospital = null;
    target.mTvHospitalPrompt = null;
    target.mTvDeptDoctor = null;
    target.mTvDeptPromptDoctor = null;
    target.mTvProfessionDoctor = null;
    target.mTvProfessionPromptDoctor = null;
    target.mTvPhoneDoctor = null;
    target.mTvPhonePromptDoctor = null;
    target.mTvCompany = null;
    target.mTvCompanyPrompt = null;
    target.mTvDept = null;
    target.mTvDeptPrompt = null;
    target.mTvProfession = null;
    target.mTvProfessionPrompt = null;
    target.mTvPhone = null;
    target.mTvPhonePrompt = null;
    target.mLlDoctorInput = null;
    target.mLlMedicalPratitionerInput = null;

    // Removing each listener breaks the link from the view back to the activity; the held
    // reference is dropped right after.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llDeptView.setOnClickListener(null);
    llDeptView = null;
    llProfessionView.setOnClickListener(null);
    llProfessionView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    llHospitalView.setOnClickListener(null);
    llHospitalView = null;
    llDeptDoctorView.setOnClickListener(null);
    llDeptDoctorView = null;
    llProfessionDoctorView.setOnClickListener(null);
    llProfessionDoctorView = null;
    llPhoneDoctorView.setOnClickListener(null);
    llPhoneDoctorView = null;
  }
}
