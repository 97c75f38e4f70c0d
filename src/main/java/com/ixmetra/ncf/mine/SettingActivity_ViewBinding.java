/*
 * Binds the settings layout's views to a SettingActivity and sends taps on the logout button, the
 * change-password row and the cache row to its onClick. The constructor fills the activity's
 * fields, attaches debounced listeners and keeps each clicked view. unbind uses those views to
 * remove the listeners, then nulls everything. It may run only once.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View btnLogoutView;

  private View modifyPwdView;

  private View cacheView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.mTvVersion1 = Utils.findRequiredViewAsType(source, R.id.tv_version1, "field 'mTvVersion1'", TextView.class);
    target.mLlVersion1 = Utils.findRequiredViewAsType(source, R.id.ll_version1, "field 'mLlVersion1'", LinearLayout.class);
    target.mTvVersion2 = Utils.findRequiredViewAsType(source, R.id.tv_version2, "field 'mTvVersion2'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    View view;
    // btn_logout is both a field and a click target, so it is found once as a View, cast to Button
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    // castView throws, naming mBtnLogout, if btn_logout is not a Button.
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The password and cache rows get listeners only. The activity holds no fields for them.
    view = Utils.findRequiredView(source, R.id.ll_modify_pwd, "method 'onClick'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onClick'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion1 = null;
    target.mLlVersion1 = null;
    target.mTvVersion2 = null;
    target.mTvCacheSize = null;
    target.mBtnLogout = null;

    // Listeners are removed before the view references are dropped, because those references are
    // the only way this binding reaches the views.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
  }
}
