/*
 * Attaches LiveVoteFragment's views and click handling. It looks up ll_content and tv_prompt,
 * stores them in the fragment and routes their clicks to onViewClicked, then collects iv1 to iv3
 * into mIvs in that order. unbind reverses this by clearing the fragment's fields and removing
 * both click listeners.
 */
package com.ixmetra.ncf.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class LiveVoteFragment_ViewBinding implements Unbinder {
  private LiveVoteFragment target;

  /**
   * Kept so unbind can detach the listeners after the fragment's own fields are nulled.
   */
  private View llContentView;

  private View tvPromptView;

  @UiThread
  public LiveVoteFragment_ViewBinding(final LiveVoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // LinearLayout; the view is also kept in the local view so the listener can be attached to it.
    target.mLLContent = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLLContent' and method 'onViewClicked'"), R.id.ll_content, "field 'mLLContent'", LinearLayout.class);
    llContentView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so rapid repeated taps
    // call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrompt = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_prompt, "field 'mTvPrompt' and method 'onViewClicked'"), R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    tvPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list follows the order iv1, iv2, iv3, so index 0 is iv1.
    target.mIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIvs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVoteFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLContent = null;
    target.mTvPrompt = null;
    target.mIvs = null;

    llContentView.setOnClickListener(null);
    llContentView = null;
    tvPromptView.setOnClickListener(null);
    tvPromptView = null;
  }
}
