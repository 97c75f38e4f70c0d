/*
 * Wires Tab1Fragment to its layout. Three views are stored in the fragment's fields, and ten views
 * get debounced click listeners that hand the tapped view to onViewClicked. The ten clicked views
 * are kept here so unbind can remove their listeners; nine of them have no fragment field. Binding
 * happens once in the constructor and is undone by a single unbind call.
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
import com.ixmetra.ncf.widget.BannerView;

public class Tab1Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private Tab1Fragment target;

  private View tvMessageView;
  /**
   * Held only so unbind can detach the listener, since the fragment has no field for these rows.
   */
  private View llItem0View;
  private View llItem1View;
  private View llItem2View;
  private View llItem3View;
  private View llItem4View;
  private View llItem5View;
  private View llItem6View;
  private View llItem7View;
  private View llItem8View;

  @UiThread
  public Tab1Fragment_ViewBinding(final Tab1Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description if banner_view is absent or not a
    // BannerView.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    // The message text is both a field and a click source, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onViewClicked'");
    target.mTvMessage = Utils.castView(view, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message row is kept as a plain View, since the fragment only toggles its visibility.
    target.mLLMessage = Utils.findRequiredView(source, R.id.ll_message, "field 'mLLMessage'");
    view = Utils.findRequiredView(source, R.id.ll_item0, "method 'onViewClicked'");
    llItem0View = view;
    // The debounced listener swallows a tap made before its posted reset runs, so two quick taps
    // on a menu row open one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item1, "method 'onViewClicked'");
    llItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item2, "method 'onViewClicked'");
    llItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item3, "method 'onViewClicked'");
    llItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item4, "method 'onViewClicked'");
    llItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item5, "method 'onViewClicked'");
    llItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item6, "method 'onViewClicked'");
    llItem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item7, "method 'onViewClicked'");
    llItem7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item8, "method 'onViewClicked'");
    llItem8View = view;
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
    Tab1Fragment target = this.target;
    // Reading and then nulling target first turns a second unbind into an exception rather than
    // work on the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references lets the discarded layout be collected.
    target.mBannerView = null;
    target.mTvMessage = null;
    target.mLLMessage = null;

    // Removing the listeners drops their captured reference to the fragment before the view
    // references are cleared.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    llItem0View.setOnClickListener(null);
    llItem0View = null;
    llItem1View.setOnClickListener(null);
    llItem1View = null;
    llItem2View.setOnClickListener(null);
    llItem2View = null;
    llItem3View.setOnClickListener(null);
    llItem3View = null;
    llItem4View.setOnClickListener(null);
    llItem4View = null;
    llItem5View.setOnClickListener(null);
    llItem5View = null;
    llItem6View.setOnClickListener(null);
    llItem6View = null;
    llItem7View.setOnClickListener(null);
    llItem7View = null;
    llItem8View.setOnClickListener(null);
    llItem8View = null;
  }
}
