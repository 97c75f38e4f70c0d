/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id under a
 * root view, stores six of them in the fragment's fields, and gives eleven of them click listeners
 * that all forward to the fragment's onViewClicked. The eleven clicked views are also kept here,
 * because seven of them have no fragment field and unbind needs them to detach their listeners.
 * unbind then clears the fragment fields and these references. It may run only once per binding; a
 * second call throws.
 */
package com.ixmetra.ncf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in. unbind sets it to null, and a null value is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  private View civAvatarView;
  private View tvVersionView;
  private View btnLogoutView;
  /**
   * These seven ll views exist only for their clicks, so this binding keeps the reference used
   * later to remove their listeners.
   */
  private View llInfoView;
  private View llCollectedView;
  private View llSuggestionView;
  private View llSettingView;
  private View llAboutView;
  private View llProtocolView;
  private View llPrivateView;
  private View llModifyPwdView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a SmartRefreshLayout, makes ButterKnife throw an
    // IllegalStateException naming the quoted field, so layout and fragment must stay in step.
    target.mRlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'mRlMine'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click handler; castView then checks the type
    // separately.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onViewClicked'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    civAvatarView = view;
    // The debouncing listener ignores a tap that lands before its posted re-enable runs, so a fast
    // double tap reaches onViewClicked once, with the tapped view passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPromptAuditState = Utils.findRequiredViewAsType(source, R.id.tv_prompt_audit_state, "field 'mTvPromptAuditState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    // The logout button is stored as a plain View, so no type cast is made.
    target.mBtnLogout = view;
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collected, "method 'onViewClicked'");
    llCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "method 'onViewClicked'");
    llSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onViewClicked'");
    llPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_pwd, "method 'onViewClicked'");
    llModifyPwdView = view;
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
    // The target is read and cleared before any other work, so a second unbind fails fast instead
    // of touching released views.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be released while the
    // fragment object lives on.
    target.mRlMine = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvPromptAuditState = null;
    target.mTvVersion = null;
    target.mBtnLogout = null;

    // Each listener captures target, so detaching them keeps the views from holding the fragment
    // after unbind.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    llCollectedView.setOnClickListener(null);
    llCollectedView = null;
    llSuggestionView.setOnClickListener(null);
    llSuggestionView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
    llPrivateView.setOnClickListener(null);
    llPrivateView = null;
    llModifyPwdView.setOnClickListener(null);
    llModifyPwdView = null;
  }
}
