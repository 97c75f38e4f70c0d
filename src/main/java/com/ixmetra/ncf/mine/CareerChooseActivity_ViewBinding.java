/*
 * Connects the two role images in CareerChooseActivity to its onViewClicked handler, and unbind
 * detaches them again.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class CareerChooseActivity_ViewBinding implements Unbinder {
  private CareerChooseActivity target;

  private View ivDoctorView;

  private View ivMedicalPractitionerView;

  @UiThread
  public CareerChooseActivity_ViewBinding(CareerChooseActivity target) {
    // Uses the window's decor view as the root for finding views, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareerChooseActivity_ViewBinding(final CareerChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. DebouncingOnClickListener drops clicks that
    // arrive in quick succession, so a double tap does not open CompleteInfoActivity twice.
    view = Utils.findRequiredView(source, R.id.iv_doctor, "method 'onViewClicked'");
    ivDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_medical_practitioner, "method 'onViewClicked'");
    ivMedicalPractitionerView = view;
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
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their captured references to the activity after unbinding.
    ivDoctorView.setOnClickListener(null);
    ivDoctorView = null;
    ivMedicalPractitionerView.setOnClickListener(null);
    ivMedicalPractitionerView = null;
  }
}
