/*
 * Binds ConsultationActivityOld's layout to its fields and click handler using ButterKnife. The
 * constructor looks up each required view by resource id under a root view and stores it in the
 * matching field on the target. For nine clickable views it installs a debouncing listener that
 * forwards every click to the single target.onViewClicked, which receives the clicked view. The
 * private View fields keep those nine views so that unbind can later detach their listeners.
 * unbind releases everything and may be called only once.
 */
package com.ixmetra.ncf.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetra.ncf.R;

public class ConsultationActivityOld_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private ConsultationActivityOld target;

  /**
   * Each of these View fields holds a view whose click listener was set in the constructor; they
   * are kept only so unbind can remove those listeners.
   */
  private View llSettingView;

  private View rlContentView;

  private View tvExitView;

  private View tvCameraOpenedClosedView;

  private View tvLoudspeakerOpenedClosedView;

  private View tvVolumeOpenedClosedView;

  private View tvCameraExchangeView;

  private View tvMembersView;

  private View tvResizeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the first required lookup fails.
   */
  @UiThread
  public ConsultationActivityOld_ViewBinding(ConsultationActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the quoted field or method, when the id is
   * absent under source; the AsType lookups also throw when the found view has another class. A
   * failure partway leaves the fields assigned before it in place.
   */
  @UiThread
  public ConsultationActivityOld_ViewBinding(final ConsultationActivityOld target, View source) {
    this.target = target;

    View view;
    // The views with these ids must be AVChatSurfaceViewRendererMine instances, not just the base
    // renderer class, or the typed lookup throws.
    target.mSurfaceMain = Utils.findRequiredViewAsType(source, R.id.surface_main, "field 'mSurfaceMain'", AVChatSurfaceViewRendererMine.class);
    target.mLlSurfacePlace = Utils.findRequiredViewAsType(source, R.id.ll_surface_place, "field 'mLlSurfacePlace'", LinearLayout.class);
    target.mLlSurface2 = Utils.findRequiredView(source, R.id.ll_surface2, "field 'mLlSurface2'");
    target.mLlSurface2_0 = Utils.findRequiredView(source, R.id.ll_surface2_0, "field 'mLlSurface2_0'");
    target.mLlSurface2_1 = Utils.findRequiredView(source, R.id.ll_surface2_1, "field 'mLlSurface2_1'");
    target.mTvWaitingPromptSurfacePlace21 = Utils.findRequiredViewAsType(source, R.id.tv_waiting_prompt_surface_place21, "field 'mTvWaitingPromptSurfacePlace21'", TextView.class);
    // ll_setting is both stored as mLlSetting and made clickable, so the same view is kept in two
    // places and unbind clears both.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onViewClicked'");
    target.mLlSetting = view;
    llSettingView = view;
    // ButterKnife's debouncing disables clicks after handling one and re-enables them from a
    // runnable posted to the view. A second tap on any debounced view before that runnable runs is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views share this handler, so p0 is the only thing telling onViewClicked which
        // view was clicked.
        target.onViewClicked(p0);
      }
    });
    target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mTvRoomId'", TextView.class);
    target.mRvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'mRvMembers'", RecyclerView.class);
    target.mTvToastPrompt = Utils.findRequiredViewAsType(source, R.id.tv_toast_prompt, "field 'mTvToastPrompt'", TextView.class);
    target.mTvToastPromptForever = Utils.findRequiredViewAsType(source, R.id.tv_toast_prompt_forever, "field 'mTvToastPromptForever'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvNetworkQuality = Utils.findRequiredViewAsType(source, R.id.iv_network_quality, "field 'mIvNetworkQuality'", ImageView.class);
    // rl_content gets a listener but no field on the target, so the activity sees it only as the
    // clicked view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_opened_closed, "method 'onViewClicked'");
    tvCameraOpenedClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loudspeaker_opened_closed, "method 'onViewClicked'");
    tvLoudspeakerOpenedClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_opened_closed, "method 'onViewClicked'");
    tvVolumeOpenedClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_exchange, "method 'onViewClicked'");
    tvCameraExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_members, "method 'onViewClicked'");
    tvMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resize, "method 'onViewClicked'");
    tvResizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Utils.listOf keeps argument order, so indexes 0 to 3 hold the ids ending 20 to 23; in all
    // five lists below, the same index picks the ids with the same suffix.
    target.mRlSurfaces2 = Utils.listOf(
        Utils.findRequiredView(source, R.id.rl_surface20, "field 'mRlSurfaces2'"), 
        Utils.findRequiredView(source, R.id.rl_surface21, "field 'mRlSurfaces2'"), 
        Utils.findRequiredView(source, R.id.rl_surface22, "field 'mRlSurfaces2'"), 
        Utils.findRequiredView(source, R.id.rl_surface23, "field 'mRlSurfaces2'"));
    // Typing each element as AVChatSurfaceViewRendererMine makes getImid and setImid callable on
    // list items without a cast.
    target.mSurfacePlaces2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.surface_place20, "field 'mSurfacePlaces2'", AVChatSurfaceViewRendererMine.class), 
        Utils.findRequiredViewAsType(source, R.id.surface_place21, "field 'mSurfacePlaces2'", AVChatSurfaceViewRendererMine.class), 
        Utils.findRequiredViewAsType(source, R.id.surface_place22, "field 'mSurfacePlaces2'", AVChatSurfaceViewRendererMine.class), 
        Utils.findRequiredViewAsType(source, R.id.surface_place23, "field 'mSurfacePlaces2'", AVChatSurfaceViewRendererMine.class));
    target.mTvNameSurfacePlaces2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_name_surface_place20, "field 'mTvNameSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name_surface_place21, "field 'mTvNameSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name_surface_place22, "field 'mTvNameSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name_surface_place23, "field 'mTvNameSurfacePlaces2'", TextView.class));
    target.mIvMutePromptSurfacePlaces2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_mute_prompt_surface_place20, "field 'mIvMutePromptSurfacePlaces2'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mute_prompt_surface_place21, "field 'mIvMutePromptSurfacePlaces2'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mute_prompt_surface_place22, "field 'mIvMutePromptSurfacePlaces2'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mute_prompt_surface_place23, "field 'mIvMutePromptSurfacePlaces2'", ImageView.class));
    target.mTvCameraPromptSurfacePlaces2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_camera_prompt_surface_place20, "field 'mTvCameraPromptSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_camera_prompt_surface_place21, "field 'mTvCameraPromptSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_camera_prompt_surface_place22, "field 'mTvCameraPromptSurfacePlaces2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_camera_prompt_surface_place23, "field 'mTvCameraPromptSurfacePlaces2'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationActivityOld target = this.target;
    // A second call throws here because the first one nulled this.target on the next line; the
    // local copy lets the rest of the method still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later use of the activity's view fields fails with
    // NullPointerException rather than touching views from the unbound layout.
    target.mSurfaceMain = null;
    target.mLlSurfacePlace = null;
    target.mLlSurface2 = null;
    target.mLlSurface2_0 = null;
    target.mLlSurface2_1 = null;
    target.mTvWaitingPromptSurfacePlace21 = null;
    target.mLlSetting = null;
    target.mTvRoomId = null;
    target.mRvMembers = null;
    target.mTvToastPrompt = null;
    target.mTvToastPromptForever = null;
    target.mTvDuration = null;
    target.mIvNetworkQuality = null;
    target.mRlSurfaces2 = null;
    target.mSurfacePlaces2 = null;
    target.mTvNameSurfacePlaces2 = null;
    target.mIvMutePromptSurfacePlaces2 = null;
    target.mTvCameraPromptSurfacePlaces2 = null;

    // The anonymous listeners capture target, so a view still holding one keeps the activity
    // reachable. Each listener is removed before its field is nulled because the call goes through
    // that field.
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvCameraOpenedClosedView.setOnClickListener(null);
    tvCameraOpenedClosedView = null;
    tvLoudspeakerOpenedClosedView.setOnClickListener(null);
    tvLoudspeakerOpenedClosedView = null;
    tvVolumeOpenedClosedView.setOnClickListener(null);
    tvVolumeOpenedClosedView = null;
    tvCameraExchangeView.setOnClickListener(null);
    tvCameraExchangeView = null;
    tvMembersView.setOnClickListener(null);
    tvMembersView = null;
    tvResizeView.setOnClickListener(null);
    tvResizeView = null;
  }
}
