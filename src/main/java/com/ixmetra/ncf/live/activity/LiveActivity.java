/*
 * Runs a live or replay video screen. On creation it sizes the player, reads the live id, channel
 * id and optional alert bean from the intent, and fetches channel details. The detail state picks
 * the stream URL, whether playback is live, and whether it starts on its own. The first load also
 * builds the tab pager: an optional intro, then schedule and discussion, then an optional vote.
 * One Handler drives three repeating jobs: a stall check for live play, a schedule refresh while a
 * pull stream is live, and a sign-in count poll. Schedule fragments and event-bus events switch
 * streams through start() or refetch details through onReceive().
 */
package com.ixmetra.ncf.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.base.Share;
import com.ixmetra.ncf.base.SimpleWebViewAlertBean;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.entity.SignEntity;
import com.ixmetra.ncf.eventbus.EventLiveActivity;
import com.ixmetra.ncf.eventbus.EventLiveScheduleFragment;
import com.ixmetra.ncf.fragment.ViewPagerAdapter;
import com.ixmetra.ncf.live.LiveActivityListener;
import com.ixmetra.ncf.live.entity.LiveDetailBean;
import com.ixmetra.ncf.live.entity.LiveDetailEntity;
import com.ixmetra.ncf.live.entity.LiveScheduleBean;
import com.ixmetra.ncf.live.fragment.LiveDiscussFragment;
import com.ixmetra.ncf.live.fragment.LiveIntroFragment;
import com.ixmetra.ncf.live.fragment.LiveSchedulesFragment;
import com.ixmetra.ncf.live.fragment.LiveVoteFragment;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayer;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayerController;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayerManager;
import com.ixmetra.ncf.nicevideoplayer.TxVideoPlayerController;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.ScreenUtils;
import com.ixmetra.ncf.util.SystemUtils;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * start() overrides a LiveActivityListener method and is the single entry for switching playback
 * to another URL and schedule id.
 */
public class LiveActivity extends BaseActivity implements LiveActivityListener {

    private static final String KEY_PARAM_LIVE_ID = "PARAM_LIVE_ID";
    private static final String KEY_PARAM_CHANNEL_ID = "PARAM_CHANNEL_ID";
    private static final String KEY_PARAM_SIMPLEWEBVIEWALERTBEAN = "PARAM_SIMPLEWEBVIEWALERTBEAN";
    /**
     * Delay in ms, after the buffering callback reports playing, before the stall check runs;
     * onPlaying(true) removes it if it fires first.
     */
    private static final int DELAY_GET_LIVE_STATUS = 20000;
    private static final int KEY_GET_LIVE_STATUS = 901;
    /**
     * Handler message codes; they only need to differ from each other.
     */
    private static final int KEY_REFRESH_SCHEDULE_LIVING = 320;
    private static final int KEY_MEETING_STATISTICS = 7280;
    /**
     * Interval in ms between schedule refreshes while a pull-stream live plays; getLiveDetail
     * posts the first one.
     */
    private static final int DELAY_REFRESH_SCHEDULE_LIVING = 30000;

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_schedule)
    TextView mTvSchedule;
    @BindView(R.id.tv_discuss)
    TextView mTvDiscuss;
    @BindView(R.id.tv_vote)
    TextView mTvVote;
    @BindView(R.id.tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.vp_live)
    ViewPager mVpLive;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.tv_prompt_living_without_url)
    TextView mTvPromptLivingWithoutUrl;
    /**
     * Set true once the controller reports playing, and reset to false before each start or
     * restart; package-visible so LiveStatusCallback can read it.
     */
    boolean mIsLivePlaySuccess;
    /**
     * Chosen by getLiveDetail from the channel state or the alert bean, and overwritten by every
     * start() call.
     */
    private boolean mLivePlay;//是否是直播,false:回放

    /**
     * Pages and their tab labels are appended in the same order, so index n in one list matches
     * index n in the other; both are filled only on the first detail load.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<TextView> mTvs = new ArrayList<>();
    private ViewPagerAdapter mVpadapter;
    private LiveDetailBean mLiveDetail;
    private int mPraiseNum;
    private String mLiveId;
    private String mChannelId;
    /**
     * Kept apart from the list so play and live markers can be pushed to it; null until the first
     * detail load succeeds.
     */
    private Fragment mLiveSchedule;
    private SimpleWebViewAlertBean mSimpleWebViewAlertBean;
    /**
     * Schedule id currently marked as playing; while it is empty, pause and restart are not
     * forwarded to the schedule list.
     */
    private String mLiveScheduleIdPlaying;
    /**
     * The intro and vote flags shift the page index of later tabs, e.g. the discussion page is
     * index 2 with the intro shown and 1 without it.
     */
    private boolean mShowIntro;
    private boolean mShowVote;

    /**
     * The refresh and statistics cases repost themselves, so they repeat until onDestroy clears
     * every message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_GET_LIVE_STATUS://拉取直播状态
                    // The stall check applies only in live mode; the flag is cleared first, so
                    // getLiveStatus always reaches the controller's living-pause state.
                    if (mLivePlay) {
                        mIsLivePlaySuccess = false;
                        getLiveStatus();
                    }
                    break;
                case KEY_REFRESH_SCHEDULE_LIVING://刷新正在直播的日程
                    getSchecdulePlaying();
                    // Reposts itself every 30 s after the first post from getLiveDetail.
                    mHandler.sendEmptyMessageDelayed(KEY_REFRESH_SCHEDULE_LIVING, DELAY_REFRESH_SCHEDULE_LIVING);
                    break;
                case KEY_MEETING_STATISTICS://拉取签到人数
                    meetingStatistics();
                    // After the first run, 1 s after init, the sign-in count repeats every 600000
                    // ms (10 minutes).
                    mHandler.sendEmptyMessageDelayed(KEY_MEETING_STATISTICS, 10 * 60 * 1000);
                    break;
            }
        }
    };

    /**
     * Each overload only packs extras; an extra left out reads back as null in init.
     */
    public static void startActivity(Context context, String liveId) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(KEY_PARAM_LIVE_ID, liveId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String liveId, String channelId) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(KEY_PARAM_LIVE_ID, liveId);
        intent.putExtra(KEY_PARAM_CHANNEL_ID, channelId);
        context.startActivity(intent);
    }

    /**
     * init reads the bean with getParcelableExtra; when the bean carries a day, it overrides the
     * state-based URL choice in getLiveDetail.
     */
    public static void startActivity(Context context, String liveId, String channelId, SimpleWebViewAlertBean simpleWebViewAlertBean) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(KEY_PARAM_LIVE_ID, liveId);
        intent.putExtra(KEY_PARAM_CHANNEL_ID, channelId);
        intent.putExtra(KEY_PARAM_SIMPLEWEBVIEWALERTBEAN, simpleWebViewAlertBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_live;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }

    @Override
    protected void init() {
        dismissKeyguard();
        int width = ScreenUtils.GetScreenWidthPx(this);
        // Height keeps a 178:100 ratio, e.g. a width of 1080 px gives 108000 / 178 = 606 px after
        // integer division.
        int height = width * 100 / 178;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        mNiceVideoPlayer.setLayoutParams(layoutParams);

        mLiveId = getIntent().getStringExtra(KEY_PARAM_LIVE_ID);
        mChannelId = getIntent().getStringExtra(KEY_PARAM_CHANNEL_ID);
        mSimpleWebViewAlertBean = getIntent().getParcelableExtra(KEY_PARAM_SIMPLEWEBVIEWALERTBEAN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常亮
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setVideoPlayerControllerListener(new TxVideoPlayerController.VideoPlayerControllerListener() {
            @Override
            public void share() {
                toShare();
            }

            @Override
            public void getStatus() {
                getLiveStatus();
            }

            // Once playing, the pending stall check is removed so it cannot put a working stream
            // into the living-pause state.
            @Override
            public void onPlaying(boolean isPlaying) {
                if (isPlaying) {
                    mIsLivePlaySuccess = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(KEY_GET_LIVE_STATUS);
                    }
                }
            }

            @Override
            public void onBufferingPlaying(boolean isPlaying) {
                // Each true report queues a stall check 20 s later, unless onPlaying(true) removes
                // it first.
                if (isPlaying) {
                    mHandler.sendEmptyMessageDelayed(KEY_GET_LIVE_STATUS, DELAY_GET_LIVE_STATUS);
                }
            }

            @Override
            public void onPauseOrRestart(boolean isPause) {
                // Mirrors the player's pause state into the schedule list, but only once a
                // schedule id is known.
                if (TextUtils.isEmpty(mLiveScheduleIdPlaying)) {
                    return;
                }
                refreshLiveScheduleFragmentsPlaying(mLiveScheduleIdPlaying, isPause);
            }
        });
        //播放控制
        mNiceVideoPlayer.setController(controller);
        // The play button stays hidden until getLiveDetail finds a URL that should not start on
        // its own.
        controller.setPlayVisible(false);

        // false marks the first load, which sets up the player and builds the tabs.
        getLiveDetail(false);
        mVpLive.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTvsSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first sign-in count is fetched 1 s after setup, and the handler repeats it from then
        // on.
        mHandler.sendEmptyMessageDelayed(KEY_MEETING_STATISTICS, 1000);
    }

    private void dismissKeyguard() {
        // Lets this screen show over the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void toShare() {
        String title = null;
        String content = null;
        String img = null;
        String url = null;
        // With no detail loaded yet, the share dialog is built with every field null.
        if (mLiveDetail != null) {
            title = mLiveDetail.getShare_title();
            content = mLiveDetail.getShare_content();
            img = mLiveDetail.getPoster();
            url = mLiveDetail.getShare_url();
        }
        Share.Builder(this).setTitle(title)
                .setText(content)
                .setImageUrl(img)
                .setUrl(url)
                .show();
    }

    /**
     * Clears all four labels, then selects the entry at position in mTvs; a position past the list
     * end is ignored, so positions count visible tabs, not fixed labels.
     */
    private void setTvsSelected(int position) {
        mTvIntro.setSelected(false);
        mTvSchedule.setSelected(false);
        mTvDiscuss.setSelected(false);
        mTvVote.setSelected(false);
        if (mTvs != null && mTvs.size() > position) {
            mTvs.get(position).setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NiceVideoPlayerManager.getInstance().resumeNiceVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.getInstance().pauseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player before the base teardown, then drops every queued handler
        // message so no repeating job fires after destruction.
        NiceVideoPlayerManager.getInstance().releaseNiceVideoPlayer();
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled back, the activity is not finished.
        if (NiceVideoPlayerManager.getInstance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 签到人数
     */
    public void meetingStatistics() {
        String meetingId = PreferencesWrapper.getCurrentMeetingId();
        // Both a stored meeting id and the channel id are needed; otherwise nothing is sent,
        // though the handler still reschedules the poll.
        if (TextUtils.isEmpty(meetingId) || TextUtils.isEmpty(mChannelId)) return;
        RequestParamsMap map = new RequestParamsMap();
        // The channel id is sent both as record_id and as channel_id.
        map.add("record_id", mChannelId);
        map.add("type", "2");
        map.add("meeting_id", meetingId);
        map.add("channel_id", mChannelId);
        request(HttpApi.getUrlWithHost("api/v1/normal/user/sign"), map, SignEntity.class, new RequestCallbackSimply() {

            @Override
            public void onSuccess(Object object) {
                SignEntity entity = (SignEntity) object;
                if (entity.isSuccess()) {
                    int sum = entity.getData().getCount();
                    // Shows the returned count on the player controller.
                    mNiceVideoPlayer.getController().setNum(String.valueOf(sum));
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // Debug builds fall back to the default failure handling; other builds return true
                // without it.
                if (SystemUtils.isApkInDebug(LiveActivity.this)) return super.onFailure(code, msg);
                return true;
            }
        }, false);
    }

    /**
     * getLiveDetail 接口返回0：未开始 1：直播中 2：往期直播 0为待定内容 3为第一场未开始最近一场专家直播
     */
    private void getLiveDetail(final boolean jump) {
        // jump=false is the first load; jump=true is a refetch after a live state change, and it
        // only switches the stream through start().
        RequestParamsMap map = new RequestParamsMap();
        map.add("meeting_id", mLiveId);
        map.add("channel_id", mChannelId);
        String url;
        // Logged-in users hit the user endpoint, whose data carries the collection and praise
        // flags read below.
        if (PreferencesWrapper.isLogin()) {
            url = "api/v1/right/user/get_channel_info";
        } else {
            url = "api/v1/normal/common/get_channel_info";
        }
        request(HttpApi.getUrlWithHost(url), map, LiveDetailEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                LiveDetailEntity entity = (LiveDetailEntity) object;
                if (entity.isSuccess()) {
                    mLiveDetail = entity.getData();
                    // The push way is saved to preferences and also picks the pull or push URL
                    // below.
                    PreferencesWrapper.setPushWay(mLiveDetail.getPush_way());
                    showImage(mNiceVideoPlayer.getController().imageView(), mLiveDetail.getPoster());
                    String url = null;
                    String id = null;
                    String day = null;
                    // Playback defaults to replay; only the branches below set live mode.
                    mLivePlay = false;
                    //直播状态 0未开始 1正在直播 2往期直播 3第一场未开始最近一场专家直播
                    String state = mLiveDetail.getState();
                    //1：有播放地址时直接开始播放
                    int autoPlay = 0;
                    // An alert bean with a day overrides the channel state. Bean state 3 plays its
                    // broadcast URL live, state 1 plays its url as replay, and any other state
                    // keeps the broadcast URL as replay. An empty result falls back to the
                    // channel's live URL, which plays live only when the channel state is 1.
                    if (mSimpleWebViewAlertBean != null && !TextUtils.isEmpty(mSimpleWebViewAlertBean.getDay())) {//首页直播埋点
                        url = mSimpleWebViewAlertBean.getBroadcast_url();
                        if ("3".equals(mSimpleWebViewAlertBean.getState())) {
                            url = mSimpleWebViewAlertBean.getBroadcast_url();
                            mLivePlay = true;
                        } else if ("1".equals(mSimpleWebViewAlertBean.getState())) {
                            url = mSimpleWebViewAlertBean.getUrl();
                            mLivePlay = false;
                        }
                        if (TextUtils.isEmpty(url)) {
                            url = mLiveDetail.getLive_broadcast_url();
                            if ("1".equals(state)) {
                                mLivePlay = true;
                            }
                        }
                        // Schedule id and day also prefer the bean, then fall back to the
                        // channel's play info, or to empty.
                        id = mSimpleWebViewAlertBean.getSchedule_id();
                        if (TextUtils.isEmpty(id)) {
                            id = mLiveDetail.getPlay_info() != null ? mLiveDetail.getPlay_info().getId() : "";//播放中日程id
                        }
                        day = mSimpleWebViewAlertBean.getDay();
                        if (TextUtils.isEmpty(day)) {
                            day = mLiveDetail.getPlay_info() != null ? mLiveDetail.getPlay_info().getBegin_time() : "";
                        }
                        // autoPlay 1 forces autostart even in replay mode.
                        autoPlay = 1;

                    } else if ("1".equals(state)) {//正在直播
                        // Live channel: way 1 uses the pull URL and starts the 30 s schedule
                        // refresh, way 2 uses the push URL, and any other way leaves the URL null.
                        mLivePlay = true;
                        String way = mLiveDetail.getPush_way();//推流方式
                        if ("1".equals(way)) {
                            url = mLiveDetail.getLive_broadcast_url();//拉流地址
                            mHandler.sendEmptyMessageDelayed(KEY_REFRESH_SCHEDULE_LIVING, DELAY_REFRESH_SCHEDULE_LIVING);
                        } else if ("2".equals(way)) {
                            url = mLiveDetail.getLive_broadcast_push_url();//推流地址
                        }
                        id = mLiveDetail.getPlay_info() != null ? mLiveDetail.getPlay_info().getId() : "";//播放中日程id
                        day = mLiveDetail.getPlay_info() != null ? mLiveDetail.getPlay_info().getBegin_time() : "";
                        // A live channel with no URL shows a prompt, which start() hides once a
                        // URL is played.
                        if (TextUtils.isEmpty(url)) {
                            mTvPromptLivingWithoutUrl.setVisibility(View.VISIBLE);
                        }
                    } else if ("2".equals(state) || "3".equals(state)) {//往期直播
                        // States 2 and 3 replay the first schedule's recording and start it;
                        // without a first schedule, url, id and day stay null.
                        mLivePlay = false;
                        LiveScheduleBean bean = mLiveDetail.getFirst_schedule_info();
                        if (bean != null) {
                            url = bean.getUrl();
                            id = bean.getId();
                            day = bean.getBegin_day();
                        }
                        autoPlay = 1;
                    } else if ("0".equals(state)) {//未开始
                        // State 0 leaves the URL null, so nothing starts.
                        mLivePlay = false;
                    }
                    // Tabs are built only on the first load. A refetch with jump=true would
                    // otherwise add duplicate fragments to the lists.
                    if (!jump) {
                        // setUp runs even with a null URL so the player knows its live or replay
                        // mode. With a URL, playback starts when autoPlay is set or the stream is
                        // live; otherwise only the play button is shown.
                        mNiceVideoPlayer.setUp(url, null, mLivePlay);
                        if (!TextUtils.isEmpty(url)) {
                            if (autoPlay != 0 || mLivePlay) {
                                mNiceVideoPlayer.start();
                            } else {
                                NiceVideoPlayerController controller = mNiceVideoPlayer.getController();
                                if (controller instanceof TxVideoPlayerController) {
                                    ((TxVideoPlayerController) controller).setPlayVisible(true);
                                }
                            }
                        }
                        // Collect and praise flags are applied only when logged in; otherwise both
                        // icons keep their default state.
                        if (PreferencesWrapper.isLogin()) {
                            mIvCollect.setSelected("1".equals(mLiveDetail.getIs_collection()));//是否已收藏 1|0
                            mIvPraise.setSelected("1".equals(mLiveDetail.getIs_priase()));//是否已点赞 1|0
                        }
                        mPraiseNum = mLiveDetail.getPraise_num();
                        mTvPraiseNum.setText(String.valueOf(mPraiseNum));
                        //日程
                        mLiveSchedule = LiveSchedulesFragment.newInstance(mLiveId, mChannelId, mLiveDetail.getSchedule_days(), id, day);
                        //介绍
                        mShowIntro = !TextUtils.isEmpty(mLiveDetail.getAbout_pic());
                        if (mShowIntro) {
                            mFragments.add(LiveIntroFragment.newInstance(mLiveDetail.getAbout_pic()));
                            mTvs.add(mTvIntro);
                            mTvIntro.setVisibility(View.VISIBLE);
                        } else {
                            mTvIntro.setVisibility(View.GONE);
                        }
                        //日程
                        mFragments.add(mLiveSchedule);
                        //讨论
                        mFragments.add(LiveDiscussFragment.newInstance(mChannelId));
                        // Schedule and discussion are always present, so their labels follow the
                        // optional intro in mTvs, matching the order in mFragments.
                        mTvs.add(mTvSchedule);
                        mTvs.add(mTvDiscuss);
                        //投票
                        mShowVote = !TextUtils.isEmpty(mLiveDetail.getVote_pic());
                        if (mShowVote) {
                            mFragments.add(LiveVoteFragment.newInstance(mLiveDetail.getVote_pic(), mLiveDetail.getVote_url()));
                            mTvs.add(mTvVote);
                            mTvVote.setVisibility(View.VISIBLE);
                        } else {
                            mTvVote.setVisibility(View.GONE);
                        }
                        mVpadapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
                        // Keeps every page alive, e.g. 4 pages when both the intro and the vote
                        // are shown.
                        mVpLive.setOffscreenPageLimit(mFragments.size());
                        mVpLive.setAdapter(mVpadapter);

                        // Opens on the schedule tab: index 1 behind the intro, else 0.
                        int index = mShowIntro ? 1 : 0;

                        setTvsSelected(index);
                        mVpLive.setCurrentItem(index);

                        // In live mode the schedule list marks the live session.
                        if (mLivePlay) {// 直播模式
                            refreshLiveScheduleFragmentsLiving(id);
                        }
                    } else {
                        // Refetch path: the tabs are kept; it shows a notice, switches the stream
                        // through start(), and tells the schedule fragment to locate the new id.
                        showToastLong("该专家的直播已结束 正跳转至其他专家的直播...");
                        start(mLivePlay, url, id);
                        EventBus.getDefault().post(new EventLiveScheduleFragment("LIVING_LOCATE", id));
                    }
                    // Recorded on both paths, so pause, restart and later refreshes refer to this
                    // schedule.
                    mLiveScheduleIdPlaying = id;
                }
            }
        }, !jump);
    }


    /**
     * 获得直播状态
     */
    private void getLiveStatus() {
        // Called by the handler and by the controller's getStatus callback; it does nothing once
        // playback has succeeded.
        if (mIsLivePlaySuccess) {
            return;
        }
        mNiceVideoPlayer.getController().onPlayStateLivingPause();
    }

    //获取正在直播的日程
    private void getSchecdulePlaying() {
        // Only a response with state 1 updates the list; a missing play info sends an empty id.
        RequestParamsMap params = new RequestParamsMap();
        params.add("meeting_id", mLiveId);
        params.add("channel_id", mChannelId);
        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_live_schedule"), params, LiveDetailEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                LiveDetailEntity detailEntity = (LiveDetailEntity) object;
                LiveDetailBean detailBean = detailEntity.getData();
                if (detailEntity.isSuccess() && detailBean != null) {
                    String state = detailBean.getState();
                    if ("1".equals(state)) {
                        String scheduleId = detailBean.getPlay_info() != null ? detailBean.getPlay_info().getId() : "";
                        refreshLiveScheduleFragmentsLiving(scheduleId);
                        // The playing marker follows the live session only in live mode, and it
                        // carries the player's current pause state.
                        if (mLivePlay) {//直播模式
                            refreshLiveScheduleFragmentsPlaying(scheduleId, mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isPasueByUser());
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_intro, R.id.tv_schedule,
            R.id.tv_discuss, R.id.tv_vote, R.id.iv_praise, R.id.iv_collect})
    public void onViewClicked(View view) {
        // Tab clicks use the same intro-shifted indices as the pager, e.g. with no intro the vote
        // tab is index 2.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                toShare();
                break;
            case R.id.tv_intro:
                // Index 0 is the intro page; the intro label is GONE when there is no intro, so it
                // cannot be clicked then.
                mVpLive.setCurrentItem(0);
                setTvsSelected(0);
                break;
            case R.id.tv_schedule:
                int index = mShowIntro ? 1 : 0;
                mVpLive.setCurrentItem(index);
                setTvsSelected(index);
                break;
            case R.id.iv_collect:
                // Asks for the opposite of the icon's state; the icon flips only when the server
                // reports success.
                setCollected(!mIvCollect.isSelected(), mChannelId);
                break;
            case R.id.iv_praise:
                // Praise flips the icon and the count at once, before the server replies.
                setPraise(!mIvPraise.isSelected(), mChannelId);
                break;
            case R.id.tv_discuss:
                int i = mShowIntro ? 2 : 1;
                mVpLive.setCurrentItem(i);
                setTvsSelected(i);
                break;
            case R.id.tv_vote:
                int vote = mShowIntro ? 3 : 2;
                mVpLive.setCurrentItem(vote);
                setTvsSelected(vote);
                break;
        }
    }

    @Override
    public void start(boolean livePlay, String url, String playId) {
        // Same URL: a player paused by itself or by the user restarts, an idle player starts, and
        // one already playing is left alone. A new URL releases the player, sets it up and starts
        // it. An empty URL plays nothing and warns only in live mode when the push way is not 1.
        mTvPromptLivingWithoutUrl.setVisibility(View.GONE);
        mLivePlay = livePlay;
        String nowUrl = mNiceVideoPlayer.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (livePlay && mLiveDetail != null && !"1".equals(mLiveDetail.getPush_way())) {
                showToast("暂无直播");
            }
            return;
        }

        //判断是播放还是重新赋值
        if (url.equals(nowUrl)) {// 暂停中的状态判断
            if (!mNiceVideoPlayer.isPlaying()) {
                if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isPasueByUser()) {//暂停中的播放状态
                    mIsLivePlaySuccess = false;
                    mNiceVideoPlayer.restart();
                } else {
                    mIsLivePlaySuccess = false;
                    mNiceVideoPlayer.start();
                }
            }
        } else {
            mIsLivePlaySuccess = false;
            mNiceVideoPlayer.releasePlayer();
            mNiceVideoPlayer.setUp(url, null, livePlay);
            mNiceVideoPlayer.start();
        }
        // Runs for both URL branches; the pause state is read after the start or restart call.
        refreshLiveScheduleFragmentsPlaying(playId, mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isPasueByUser());
    }

    //刷新直播模式下结束播放场次的ID
    private void refreshLiveScheduleFragmentsPlaying(String playId, boolean pause) {
        // Stored even before the schedule fragment exists, so later pause and restart events still
        // forward it.
        mLiveScheduleIdPlaying = playId;
        if (mLiveSchedule == null || !(mLiveSchedule instanceof LiveSchedulesFragment)) {
            return;
        }
        ((LiveSchedulesFragment) mLiveSchedule).setPlaying(playId, pause);
    }

    //刷新正在直播的场次ID
    private void refreshLiveScheduleFragmentsLiving(String livingId) {
        // Does nothing until the tabs are built.
        if (mLiveSchedule != null && mLiveSchedule instanceof LiveSchedulesFragment) {
            ((LiveSchedulesFragment) mLiveSchedule).setLiving(livingId);
        }
    }

    //收藏|取消收藏
    private void setCollected(boolean collected, String recordId) {
        // A user who is not logged in is sent to login, and no request is made.
        if (!PreferencesWrapper.isLogin()) {
            this.startActivityWrap(LoginActivity.class);
            return;
        }
        RequestParamsMap params = new RequestParamsMap();
        params.add("record_id", recordId);
        // Same record id and type 3 as the praise requests; only the endpoint differs between set
        // and cancel.
        params.add("type", "3");
        String url;
        if (collected) {
            url = "api/v1/right/user/set_collection";
        } else {
            url = "api/v1/right/user/cancle_collection";
        }
        request(HttpApi.getUrlWithHost(url), params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                BaseEntity entity = (BaseEntity) object;
                if (entity.isSuccess()) {
                    // collected is effectively final, so the anonymous callback can capture it.
                    mIvCollect.setSelected(collected);
                }
                // The server message is shown on success and on failure alike.
                showToast(entity.getErrormsg());
            }
        });
    }

    //点赞|取消点赞
    private void setPraise(boolean praised, String recordId) {
        // Icon and count change before the request, e.g. a count of 12 becomes 13 on praise; the
        // reply only shows its message.
        mIvPraise.setSelected(praised);
        mPraiseNum = praised ? ++mPraiseNum : --mPraiseNum;
        mTvPraiseNum.setText(String.valueOf(mPraiseNum));
        RequestParamsMap params = new RequestParamsMap();
        params.add("record_id", recordId);
        params.add("type", "3");
        String url;
        if (praised) {
            url = "api/v1/right/user/set_praise";
        } else {
            url = "api/v1/right/user/cancle_praise";
        }
        request(HttpApi.getUrlWithHost(url), params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                BaseEntity entity = (BaseEntity) object;
                entity.isSuccess();
                showToast(entity.getErrormsg());
            }
        });
    }

    private void setViewStatistics(String recordId) {
        RequestParamsMap params = new RequestParamsMap();
        // Sends the value from SystemUtils.getIMEI together with the record id and type 2.
        params.add("device_number", SystemUtils.getIMEI(this));
        params.add("recordid", recordId);
        params.add("type", "2");
        request(HttpApi.getUrlWithHost("api/v1/normal/user/do_view_statistics"), params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                BaseEntity entity = (BaseEntity) object;
                entity.isSuccess();
            }
        });
    }


    /**
     * Maps an integer state to playback: 0 starts, 1 pauses, and any other value is only logged.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            if (state == 0) {
                mNiceVideoPlayer.start();
            } else if (state == 1) {
                mNiceVideoPlayer.pause();
            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + state);
            }
        }
    };

    /**
     * Runs on the main thread. SHARE_SUCCESS reports the share; LIVING_STATE_CHANGE refetches
     * details only while a live stream with a known schedule id plays and the push way is 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventLiveActivity event) {
        if (event.getKeyEvent() == "SHARE_SUCCESS") {
            shareLiveSuccess(mLiveId);
        } else if (event.getKeyEvent() == "LIVING_STATE_CHANGE") {//日程直播状态发生变化
            event.getPlayLiveScheduleId();
            if (!TextUtils.isEmpty(mLiveScheduleIdPlaying) && mLivePlay) {//如果正在播放直播
                if (mLiveDetail != null) {
                    if ("2".equals(mLiveDetail.getPush_way())) {//重新获取直播频道详情
                        getLiveDetail(true);
                    }
                }
            }
        }
    }

    //分享会议成功调此接口
    private void shareLiveSuccess(String meetingId) {
        // The response is ignored.
        RequestParamsMap params = new RequestParamsMap();
        params.add("meeting_id", meetingId);
        request(HttpApi.getUrlWithHost("api/v1/normal/meeting/share_meeting"), params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
            }
        });
    }

}
