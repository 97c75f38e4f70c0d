/*
 * Connects the personal-details layout to OldPersonInfoActivity. It fills twenty-three view fields
 * on the activity, covering the avatar, the prompt and value text pairs, the career and sex radio
 * buttons and groups, and the working and student panels. It then attaches debounced click
 * listeners to nine views, and every listener calls the activity's onViewClicked with the tapped
 * view. The clicked views are held in this binding's own fields so unbind can detach their
 * listeners after it has nulled the activity's fields. unbind works once, and a second call
 * throws.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.widget.CircleImageView;

public class OldPersonInfoActivity_ViewBinding implements Unbinder {
  private OldPersonInfoActivity target;

  /**
   * Row views like this one are held only for unbind; apart from btnFinishView, none has a
   * matching field on the activity, so this binding is the only place that keeps them.
   */
  private View llNameView;

  private View llHospitalView;

  private View llDeptView;

  private View llProfessionView;

  private View llSchoolView;

  private View llMajorView;

  private View llSexView;

  /**
   * Same view as target.mBtnFinish; it is stored again here because unbind nulls the activity's
   * fields before it detaches listeners.
   */
  private View btnFinishView;

  private View llAvatarView;

  @UiThread
  public OldPersonInfoActivity_ViewBinding(OldPersonInfoActivity target) {
    // Binds against the window's decor view, so every id below is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldPersonInfoActivity_ViewBinding(final OldPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type,
    // so a layout edit that drops or retypes a view shows up here rather than as a later null.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvNamePrompt = Utils.findRequiredViewAsType(source, R.id.tv_name_prompt, "field 'mTvNamePrompt'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvHospitalPrompt = Utils.findRequiredViewAsType(source, R.id.tv_hospital_prompt, "field 'mTvHospitalPrompt'", TextView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvDeptPrompt = Utils.findRequiredViewAsType(source, R.id.tv_dept_prompt, "field 'mTvDeptPrompt'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvProfessionPrompt = Utils.findRequiredViewAsType(source, R.id.tv_profession_prompt, "field 'mTvProfessionPrompt'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    target.mTvSchoolPrompt = Utils.findRequiredViewAsType(source, R.id.tv_school_prompt, "field 'mTvSchoolPrompt'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvMajorPrompt = Utils.findRequiredViewAsType(source, R.id.tv_major_prompt, "field 'mTvMajorPrompt'", TextView.class);
    target.mTvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'mTvMajor'", TextView.class);
    // btn_finish is both a field and a click target. It is looked up once as a View, castView
    // checks that it is a TextView for mBtnFinish, and the uncast view receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", TextView.class);
    btnFinishView = view;
    // Debouncing ignores a repeat tap that arrives before the previous click has been handled, so
    // a quick double tap on finish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons, groups and panels only get fields; no listener is wired for them here, so
    // any reaction to their changes has to come from the activity.
    target.mRbWorking = Utils.findRequiredViewAsType(source, R.id.rb_working, "field 'mRbWorking'", RadioButton.class);
    target.mRbStudent = Utils.findRequiredViewAsType(source, R.id.rb_student, "field 'mRbStudent'", RadioButton.class);
    target.mLlWorking = Utils.findRequiredViewAsType(source, R.id.ll_working, "field 'mLlWorking'", LinearLayout.class);
    target.mLlStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'mLlStudent'", LinearLayout.class);
    target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mRgCareer = Utils.findRequiredViewAsType(source, R.id.rg_career, "field 'mRgCareer'", RadioGroup.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    // Each row forwards the tapped view itself, so the activity's single onViewClicked can tell
    // the rows apart by id.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onViewClicked'");
    llHospitalView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onViewClicked'");
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_major, "method 'onViewClicked'");
    llMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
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
    OldPersonInfoActivity target = this.target;
    // Reading target into a local and nulling the field first is what makes a repeated unbind fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the activity that touches these fields gets null.
    target.mCivAvatar = null;
    target.mTvPhone = null;
    target.mTvNamePrompt = null;
    target.mTvName = null;
    target.mTvHospitalPrompt = null;
    target.mTvHospital = null;
    target.mTvDeptPrompt = null;
    target.mTvDept = null;
    target.mTvProfessionPrompt = null;
    target.mTvProfession = null;
    target.mTvSchoolPrompt = null;
    target.mTvSchool = null;
    target.mTvMajorPrompt = null;
    target.mTvMajor = null;
    target.mBtnFinish = null;
    target.mRbWorking = null;
    target.mRbStudent = null;
    target.mLlWorking = null;
    target.mLlStudent = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRgCareer = null;
    target.mRgSex = null;

    // Each anonymous listener captured the activity through the final target parameter, so
    // clearing it stops the view from keeping the activity reachable.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llHospitalView.setOnClickListener(null);
    llHospitalView = null;
    llDeptView.setOnClickListener(null);
    llDeptView = null;
    llProfessionView.setOnClickListener(null);
    llProfessionView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llMajorView.setOnClickListener(null);
    llMajorView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
  }
}
