/*
 * Connects SplashActivity's three view fields and its shared click handler to views in the layout,
 * and clears them in unbind. The ad image and the skip text are each looked up once, cast to their
 * field type, and given a debouncing click listener. That listener passes the tapped view to
 * onViewClicked, which tells the two apart by id. A missing id or a wrong view type fails with an
 * exception naming the field. unbind nulls the target before anything else, so calling it twice
 * throws IllegalStateException. It then clears the fields and both listeners, leaving the null
 * views that getAd's callbacks check for.
 */
package com.ixmetra.ncf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View ivAdView;

  private View tvSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onViewClicked'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    tvSkipView = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSplash = null;
    target.mIvAd = null;
    target.mTvSkip = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
