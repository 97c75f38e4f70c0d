/*
 * Binds the feedback activity's views and its submit click, in the form the Butter Knife library
 * uses. The constructor looks up each view by id and stores it in the activity's fields, and
 * unbind clears them again; unbind may run only once per binding.
 */
package com.ixmetra.ncf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.widget.GridViewForScrollView;

public class SuggestionCommitActivity_ViewBinding implements Unbinder {
  private SuggestionCommitActivity target;

  private View tvCommitView;

  @UiThread
  public SuggestionCommitActivity_ViewBinding(SuggestionCommitActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionCommitActivity_ViewBinding(final SuggestionCommitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mGvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'mGvPics'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    // DebouncingOnClickListener drops a click that follows too soon after the first, so a double
    // tap on submit reaches onViewClicked once.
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
    SuggestionCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    target.mEtName = null;
    target.mEtContent = null;
    target.mTvNum = null;
    target.mEtPhone = null;
    target.mGvPics = null;

    // Removing the listener drops the click handler's reference to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
