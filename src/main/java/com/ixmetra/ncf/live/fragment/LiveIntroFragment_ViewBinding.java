/*
 * Binds LiveIntroFragment's views: the constructor finds the content row and the six image views
 * in the inflated view and writes them into the fragment's fields, and unbind clears those fields
 * again. Butter Knife's required lookups throw if an id is absent or has another view type.
 */
package com.ixmetra.ncf.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class LiveIntroFragment_ViewBinding implements Unbinder {
    private LiveIntroFragment target;

    @UiThread
    public LiveIntroFragment_ViewBinding(LiveIntroFragment target, View source) {
        this.target = target;

        target.mLLContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLLContent'", LinearLayout.class);
        // The list order iv1 to iv6 is the index order that LiveIntroFragment.show uses to match
        // each URL to a view.
        target.mIvs = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIvs'", SubsamplingScaleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIvs'", SubsamplingScaleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIvs'", SubsamplingScaleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mIvs'", SubsamplingScaleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mIvs'", SubsamplingScaleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv6, "field 'mIvs'", SubsamplingScaleImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveIntroFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLContent = null;
        target.mIvs = null;
    }
}
