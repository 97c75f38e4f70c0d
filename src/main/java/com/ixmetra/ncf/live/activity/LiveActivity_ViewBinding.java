/*
 * Binds a LiveActivity's views into its fields and routes eight clickable views to its single
 * onViewClicked handler, following ButterKnife's Unbinder contract. The constructor looks up each
 * required id in the given source view and casts it to the field's type. It keeps the clickable
 * views in private fields and attaches a debouncing click listener to each. unbind reverses all of
 * this once: it nulls the target's fields, detaches every listener and drops the stored views, and
 * it throws if called again.
 */
package com.ixmetra.ncf.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayer;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  private LiveActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; back and share are only held
   * here, because the target has no field for them.
   */
  private View tvIntroView;
  private View tvScheduleView;
  private View tvDiscussView;
  private View tvVoteView;
  private View ivCollectView;
  private View ivPraiseView;
  private View ivBackView;
  private View ivShareView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's hierarchy are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws with this description when the id is absent or has the wrong
    // type, so a layout lacking any of these ids cannot be bound.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro' and method 'onViewClicked'");
    target.mTvIntro = Utils.castView(view, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    tvIntroView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards the clicked view itself, so onViewClicked tells the sources apart
        // by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'mTvSchedule' and method 'onViewClicked'");
    target.mTvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'mTvSchedule'", TextView.class);
    tvScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discuss, "field 'mTvDiscuss' and method 'onViewClicked'");
    target.mTvDiscuss = Utils.castView(view, R.id.tv_discuss, "field 'mTvDiscuss'", TextView.class);
    tvDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vote, "field 'mTvVote' and method 'onViewClicked'");
    target.mTvVote = Utils.castView(view, R.id.tv_vote, "field 'mTvVote'", TextView.class);
    tvVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is bound as a field only and gets no click listener.
    target.mVpLive = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'mVpLive'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onViewClicked'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    ivPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The praise count and the no-URL prompt are plain fields with no click handling.
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mTvPromptLivingWithoutUrl = Utils.findRequiredViewAsType(source, R.id.tv_prompt_living_without_url, "field 'mTvPromptLivingWithoutUrl'", TextView.class);
    // Back and share are bound only for their clicks and have no target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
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
    LiveActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiceVideoPlayer = null;
    target.mTvIntro = null;
    target.mTvSchedule = null;
    target.mTvDiscuss = null;
    target.mTvVote = null;
    target.mVpLive = null;
    target.mIvCollect = null;
    target.mIvPraise = null;
    target.mTvPraiseNum = null;
    target.mTvPromptLivingWithoutUrl = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which would
    // otherwise outlive unbind through the views.
    tvIntroView.setOnClickListener(null);
    tvIntroView = null;
    tvScheduleView.setOnClickListener(null);
    tvScheduleView = null;
    tvDiscussView.setOnClickListener(null);
    tvDiscussView = null;
    tvVoteView.setOnClickListener(null);
    tvVoteView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivPraiseView.setOnClickListener(null);
    ivPraiseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
