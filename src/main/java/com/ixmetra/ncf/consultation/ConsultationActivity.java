/*
 * Runs the video consultation screen. It checks permissions, configures the NIM real-time
 * audio/video engine, joins the room named by the intent and draws members in one of two layouts.
 * In the main layout a large surface shows the host's KEY_PC account and a left column of slots
 * mirrors mData index by index. In the grid layout up to four members fill fixed tiles and the
 * left column is emptied. Membership comes from two streams that may arrive in either order,
 * channel join/leave callbacks and custom info notifications, and notifications that arrive early
 * wait in mDataToAdd.
 */
package com.ixmetra.ncf.consultation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgBaseEntity;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgBean;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgEntity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventConsultationActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.util.ScreenUtils;
import com.google.gson.Gson;
import com.netease.nim.avchatkit.TeamAVChatProfile;
import com.netease.nim.avchatkit.common.permission.MPermission;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.teamavchat.module.SimpleAVChatStateObserver;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Member state lives in mData, and the layout routines redraw from it according to
 * mMeetingRoomOut. The event handlers below update mData first and then call the refresh method
 * that matches the current layout.
 */
public class ConsultationActivity extends BaseActivity {
    /**
     * Intent extras read in init: the room id to join, the members present before this device
     * joined, and whether to start in the main layout (true when absent).
     */
    public static final String KEY_PARAM_ROOM_ID = "roomid";
    public static final String KEY_PARAM_DOCTORS = "DOCTORS";
    public static final String KEY_PARAM_MAIN_SURFACE_ON = "MAIN_SURFACE_ON";

    /**
     * Shared by the request in checkPermission and the MPermission annotations on the granted and
     * denied callbacks, which are dispatched by this value.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x1400;

    /**
     * mImidHost holds the host's KEY_PC account. It is set by a host CMD_USER_INFO message and
     * cleared to empty when that account leaves. The other three describe this device's user and
     * are filled by getMineMsg.
     */
    private String mImidMine, mNameMine, mAvatarMine, mImidHost;
    private String mRoomId;//会议室编号
    private AVChatStateObserver mStateObserver;
    private Observer<AVChatControlEvent> mNotificationObserver;
    private boolean mIsWidthBigThan16_9, mIsWidthBigThan8_3;//屏幕宽高比是否大于16:9、8:3
    private int heightOfItemLeft;
    private int mScreenWidth, mScreenHeight;
    /**
     * Filled by the joinRoom2 success callback; the camera and microphone toggles pass it to
     * sendControlCommand.
     */
    private long chatId;
    private AVChatCameraCapturer mAvChatCameraCapturer;
    /**
     * Set by the first hangup run, so later calls from onDestroy, the handler or the status
     * observer return without touching the engine again.
     */
    private boolean mDestroyRTC;
    /**
     * Index 0 is the host slot, an empty-id placeholder until the host is known. Index 1 is this
     * user, and later entries are other members in arrival order. In the main layout entry i is
     * drawn in left slot i.
     */
    private List<ConsultationDoctor> mData = new ArrayList<>();//所有医生
    private List<ConsultationDoctor> mDatasAreadyIn;//开会前就已经在的
    private Set<String> mImidsAreadIn = new HashSet<>();//开会前就已经在的
    /**
     * Members whose CMD_USER_INFO arrived before their channel join, keyed by id. onUserJoinedin
     * moves an entry into mData and removes it from this map.
     */
    private Map<String/*imId*/, ConsultationDoctor> mDataToAdd = new HashMap<>();//正在加入会议室的
    /**
     * Accounts that joined the channel and have not left. A late host info message binds the main
     * surface only if the host is already in this set.
     */
    private Set<String> mImidsInRoom = new HashSet<>();//在会议室中的
    /**
     * 一开始是否显示大窗口
     */
    private boolean mMainSurfaceOnFirst;
    private boolean mMeetingRoomOut;//会议室画面是否已移出(宫格布局)
    /**
     * Guards showToSurfaceMain so the main surface is bound once. It is reset when the host entry
     * leaves.
     */
    private boolean mAreadyShowSurfaceMain;
    private boolean mComeInRecent;//刚进入会议室
    private boolean mNetworkAvailabel = true;//网络是否可用

    /**
     * These five lists are filled by addItemToSurfaceLeft and stay index-aligned with each other
     * and with the children of mLlSurfacePlace. Every insert, move or removal touches all of them
     * in the same way.
     */
    List<AVChatSurfaceViewRendererMine> mSurfacePlaces;
    /**
     * The four grid tiles. The lists ending in 2 share the same tile index, and tiles 2 and 3 are
     * only shown together with mLlSurface2_1.
     */
    @BindViews({
            R.id.surface_place20,
            R.id.surface_place21,
            R.id.surface_place22,
            R.id.surface_place23})
    List<AVChatSurfaceViewRendererMine> mSurfacePlaces2;
    List<TextView> mTvNameSurfacePlaces;
    @BindViews({
            R.id.tv_name_surface_place20,
            R.id.tv_name_surface_place21,
            R.id.tv_name_surface_place22,
            R.id.tv_name_surface_place23})
    List<TextView> mTvNameSurfacePlaces2;
    List<TextView> mTvCameraPromptSurfacePlaces;
    @BindViews({
            R.id.tv_camera_prompt_surface_place20,
            R.id.tv_camera_prompt_surface_place21,
            R.id.tv_camera_prompt_surface_place22,
            R.id.tv_camera_prompt_surface_place23})
    List<TextView> mTvCameraPromptSurfacePlaces2;
    List<ImageView> mIvMutePromptSurfacePlaces;
    @BindViews({
            R.id.iv_mute_prompt_surface_place20,
            R.id.iv_mute_prompt_surface_place21,
            R.id.iv_mute_prompt_surface_place22,
            R.id.iv_mute_prompt_surface_place23})
    List<ImageView> mIvMutePromptSurfacePlaces2;
    /**
     * Placeholder image per left slot, shown when the slot has no member; the grid has no such
     * list.
     */
    List<ImageView> mIvLogoSurfacePlaces;
    /**
     * Tile containers; refreshDoctorsWithoutMeetingRoom toggles these to pick which tiles a given
     * member count uses.
     */
    @BindViews({
            R.id.rl_surface20,
            R.id.rl_surface21,
            R.id.rl_surface22,
            R.id.rl_surface23})
    List<View> mRlSurfaces2;
    @BindView(R.id.surface_main)
    AVChatSurfaceViewRendererMine mSurfaceMain;
    @BindView(R.id.ll_setting)
    View mLlSetting;
    @BindView(R.id.tv_toast_prompt)
    TextView mTvToastPrompt;
    @BindView(R.id.ll_surface_place)
    LinearLayout mLlSurfacePlace;
    @BindView(R.id.ll_surface2)
    View mLlSurface2;
    @BindView(R.id.ll_surface2_0)
    View mLlSurface2_0;
    @BindView(R.id.ll_surface2_1)
    View mLlSurface2_1;
    @BindView(R.id.rv_members)
    RecyclerView mRvMembers;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_toast_prompt_forever)
    TextView mTvToastPromptForever;
    @BindView(R.id.iv_network_quality)
    ImageView mIvNetworkQuality;
    @BindView(R.id.tv_room_id)
    TextView mTvRoomId;

    private static String KEY_PROMPT_NETWORK_ERROR = "当前网络异常，请检查网络";
    /**
     * Formatted with the member's name for the orange top prompt on join and on leave.
     */
    private static final String KEY_PROMPT_JOIN_ROOM = "%s已加入";
    private static final String KEY_PROMPT_LEAVE_ROOM = "%s已退出";
    private static final String KEY_PC = "pc";

    /**
     * Message codes for mHandler: hide the settings bar, hide the timed top prompt, or hang up and
     * close.
     */
    private static final int KEY_SETTING_GONE = 9224;
    private static final int KEY_TOAST_PROMPT_GONE = 1738;
    private static final int KEY_FINISH = 4331;
    private static final int DELAY_SETTING_GONE = 5000;

    private BroadcastReceiver mBroadcastReceiver;
    @BindView(R.id.tv_waiting_prompt_surface_place21)
    TextView mTvWaitingPromptSurfacePlace21;

    /**
     * Created during field initialization on the main thread, so delayed messages run there and
     * can touch views. KEY_FINISH hangs up before finishing; the later hangup in onDestroy then
     * returns early.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_SETTING_GONE:
                    mLlSetting.setVisibility(View.GONE);
                    break;
                case KEY_TOAST_PROMPT_GONE:
                    mTvToastPrompt.setVisibility(View.GONE);
                    break;
                case KEY_FINISH:
                    hangup();
                    toFinish();
                    break;
            }
        }
    };

    /**
     * Lets other screens end the consultation. Only KEY_FINISH is handled, through the same
     * clickHangup path the exit dialog uses; delivery depends on isRegisterEventbus returning
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventConsultationActivity event) {
        String receive = event.getKeyEvent();
        switch (receive) {
            case EventConsultationActivity.KEY_FINISH:
                clickHangup();
                break;
        }
    }

    /**
     * Lets the call show over the lock screen, turns the display on and keeps it on for the
     * session.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Marks the shared team chat profile as busy; init sets it true and onDestroy sets it false.
     */
    private void setChatting(boolean isOn) {
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(isOn);
    }

    /**
     * When a login status arrives that will not auto-login, any playing sound is stopped, the room
     * is left and the screen closes.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {//账号异常，挂断并退出
                AVChatSoundPlayer.instance().stop();
                hangup();
                toFinish();
            }
        }
    };

    /**
     * Order matters here. Screen size is measured before addItemToSurfaceLeft uses
     * heightOfItemLeft, and the two fixed mData entries exist before any join or notification
     * handler indexes them. RTC starts only once checkPermission resolves.
     */
    @Override
    protected void init() {
        PreferencesWrapper.setNeedLeaveConsultationRoom(true);
        mComeInRecent = true;
        // Starting without the main layout puts the activity in grid mode from the start; the grid
        // itself is drawn in onJoinRoomSuccess.
        mMainSurfaceOnFirst = getIntent().getBooleanExtra(KEY_PARAM_MAIN_SURFACE_ON, true);
        mMeetingRoomOut = !mMainSurfaceOnFirst;
        if (mMeetingRoomOut) {
            mLlSurfacePlace.setVisibility(View.GONE);
            mSurfaceMain.setVisibility(View.GONE);
        }
        // The extra must be present, because the loop iterates it without a null check. Its ids
        // are later consumed by the join prompt logic and by syncDoctorStateByDatasAreadyIn.
        mDatasAreadyIn = getIntent().getParcelableArrayListExtra(KEY_PARAM_DOCTORS);
        for (ConsultationDoctor data : mDatasAreadyIn) {
            mImidsAreadIn.add(data.getImId());
        }

        mScreenHeight = ScreenUtils.GetScreenHeightPx(this);
        mScreenWidth = ScreenUtils.GetScreenWidthPx(this);
        isWidthBigThan16_9And8_3();
        // Four slots fit the screen height after 12 px are taken off, and the column is 4/9 of
        // that height wide. For a 1080 px screen each slot is (1080 - 12) / 4 = 267 px and the
        // column is 1068 * 4 / 9 = 474 px.
        heightOfItemLeft = (mScreenHeight - 12) / 4;
        int widthOfLeft = (mScreenHeight - 12) * 4 / 9;
        mLlSurfacePlace.setLayoutParams(new RelativeLayout.LayoutParams(widthOfLeft, ViewGroup.LayoutParams.MATCH_PARENT));

        mSurfacePlaces = new ArrayList<>();
        mTvNameSurfacePlaces = new ArrayList<>();
        mIvLogoSurfacePlaces = new ArrayList<>();
        mTvCameraPromptSurfacePlaces = new ArrayList<>();
        mIvMutePromptSurfacePlaces = new ArrayList<>();

        // Five slots are built although refreshDoctorsToLeft draws only four; showDoctorToLeft
        // appends more when a member's index reaches the slot count.
        addItemToSurfaceLeft(5);
        getMineMsg();
        //第一位留给主持人(类型1),本人为普通成员(类型2)
        mData.add(new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE, "", "", ""));
        ConsultationDoctor mine = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE,
                mImidMine, mNameMine, mAvatarMine);
        // The camera and microphone toggles in onViewClicked flip these two flags on the entry at
        // index 1.
        mine.setCamera_state(true);
        mine.setMute(false);
        mData.add(mine);

        mRoomId = getIntent().getStringExtra(KEY_PARAM_ROOM_ID);

        mRvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecycleListDividerItemDecoration decoration = new RecycleListDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL,
                ScreenUtils.dpToPxInt(this, 3.0F), 0);
        mRvMembers.addItemDecoration(decoration);

        // Removed in onDestroy using the same observer objects, so these references must stay the
        // same for the activity's life.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        registerCustomNotificationObserver(true);
        registerNetWorkReceiver();///注册网络切换监听器
        // The settings bar hides after five seconds; tapping the content area toggles it again.
        mHandler.sendEmptyMessageDelayed(KEY_SETTING_GONE, DELAY_SETTING_GONE);
        // Both permission outcomes lead to startRtc, so the room is joined even when some
        // permissions are denied.
        checkPermission();
        setChatting(true);
        dismissKeyguard();
    }

    /**
     * 左侧添加方框,用于承载显示其他成员的布局
     *
     * @param i 增加数目
     */
    private void addItemToSurfaceLeft(int i) {
        // Each inflated slot adds one view to each of the five parallel lists and one child to
        // mLlSurfacePlace, which keeps their indexes aligned. Each slot is heightOfItemLeft tall
        // with a 4 px top margin.
        for (int j = 0; j < i; j++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_consultation_left, null, false);
            AVChatSurfaceViewRendererMine surface_place = (AVChatSurfaceViewRendererMine) inflate.findViewById(R.id.surface_place);
            TextView tv_name_surface_place = (TextView) inflate.findViewById(R.id.tv_name_surface_place);
            ImageView iv_logo_surface_place = (ImageView) inflate.findViewById(R.id.iv_logo_surface_place);
            TextView tv_camera_prompt_surface_place = (TextView) inflate.findViewById(R.id.tv_camera_prompt_surface_place);
            ImageView iv_mute_prompt_surface_place = (ImageView) inflate.findViewById(R.id.iv_mute_prompt_surface_place);
            mSurfacePlaces.add(surface_place);
            mTvNameSurfacePlaces.add(tv_name_surface_place);
            mIvLogoSurfacePlaces.add(iv_logo_surface_place);
            mTvCameraPromptSurfacePlaces.add(tv_camera_prompt_surface_place);
            mIvMutePromptSurfacePlaces.add(iv_mute_prompt_surface_place);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightOfItemLeft);
            layoutParams.setMargins(0, 4, 0, 0);
            mLlSurfacePlace.addView(inflate, layoutParams);
        }
    }

    /**
     * Re-applies keep-screen-on each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Undoes init: engine observers, pending handler messages (so a queued KEY_FINISH cannot run
     * afterwards), the room, the busy flag, the status and notification observers and the network
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ConsultationActivity onDestroy");
        // Clears the flag set at the start of init.
        PreferencesWrapper.setNeedLeaveConsultationRoom(false);
        if (mStateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(mStateObserver, false);
        }
        if (mNotificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(mNotificationObserver, false);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hangup();
        setChatting(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        registerCustomNotificationObserver(false);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        hideLoadingDialog();
    }

    /**
     * Empty, so the back key does not close the call. Leaving goes through the exit dialog, the
     * EventBus finish event, a join failure or a login loss.
     */
    @Override
    public void onBackPressed() {
    }

    protected void clickHangup() {
        toFinish();
    }

    private void onPermissionChecked() {
        startRtc();
    }

    /**
     * 音视频通话配置并加入房间
     */

    private void startRtc() {
        // config
        AVChatManager.getInstance().enableRtc();

        // Every parameter is applied after enableRtc and before joinRoom2, which runs at the end
        // of this method.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);

        // The stored video quality is a string that is parsed below, with "2" when unset; a
        // non-numeric stored value makes parseInt throw NumberFormatException.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ConsultationActivity.this);

        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

        // 视频通话：从设置中读取视频质量
        int videoBitrate = Integer.parseInt(
                pref.getString(getString(R.string.nrtc_setting_vie_quality_key),
                        "2"));
        // 视频通话：本地视频采集质量
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_QUALITY, videoBitrate);
        AVChatManager.getInstance().setParameter(
                AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AVChatManager.getInstance().enableVideo();
        LogUtil.i(TAG, "start rtc done");

        // camera
        mAvChatCameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        // Kept in a field so the camera-switch button can reach the capturer.
        AVChatManager.getInstance().setupVideoCapturer(mAvChatCameraCapturer);

        // An observer from an earlier call is unregistered before being replaced, so repeated
        // calls do not stack observers.
        if (mStateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(mStateObserver, false);
        }
        // state observer
        mStateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
                // 200 means the channel join succeeded. Any other code goes through the same
                // failure path as joinRoom2 and closes the screen.
                if (code == 200) {
                    onJoinRoomSuccess();
                } else {
                    onJoinRoomFailed(code, null);
                }
            }

            @Override
            public void onUserJoined(String imId) {
                onUserJoinedin(imId);
            }

            @Override
            public void onUserLeave(String imId, int event) {
                onUserLeaveOut(imId);
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            }

            @Override
            public void onNetworkQuality(String imid, int evaluate, AVChatNetworkStats stats) {
                super.onNetworkQuality(imid, evaluate, stats);
                // Only this user's own link quality drives the icon. The icon stays unchanged
                // while the receiver reports no network, so the offline icon remains.
                if (!imid.equals(mImidMine)) {
                    return;
                }
                if (!mNetworkAvailabel) {
                    return;
                }
                // Grades 0 to 3 pick the matching drawable; any other value leaves the icon as it
                // is.
                if (evaluate == 0) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_0);
                } else if (1 == evaluate) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_1);
                } else if (2 == evaluate) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_2);
                } else if (3 == evaluate) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_3);
                }
            }
        };

        AVChatManager.getInstance().observeAVChatState(mStateObserver, true/* enable*/);

        LogUtil.i(TAG, "observe rtc state done");

        if (mNotificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(mNotificationObserver, false);
        }

        // control observer
        mNotificationObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent avChatControlEvent) {
                String account = avChatControlEvent.getAccount();
                // Commands 3 and 4 turn a member's camera flag on and off. Command 1 clears and 2
                // sets the mute flag, matching what onViewClicked sends.
                if (3 == avChatControlEvent.getControlCommand()) {
                    onVideoLive(account, true);
                } else if (4 == avChatControlEvent.getControlCommand()) {
                    onVideoLive(account, false);
                } else if (1 == avChatControlEvent.getControlCommand()) {
                    onAudioLive(account, false);
                } else if (2 == avChatControlEvent.getControlCommand()) {
                    onAudioLive(account, true);
                }
            }
        };

        AVChatManager.getInstance().observeControlNotification(mNotificationObserver, true/* enable*/);

        // join
        AVChatManager.getInstance().joinRoom2(mRoomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // chatId keeps its default value until this callback runs.
                chatId = avChatData.getChatId();
                LogUtil.i(TAG, "join room success, mRoomId=" + mRoomId + ", chatId=" + chatId);
            }

            @Override
            public void onFailed(int code) {
                onJoinRoomFailed(code, null);
                LogUtil.i(TAG, "join room failed, code=" + code + ", mRoomId=" + mRoomId);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are reported with code -1, so they take the generic failure branch.
                onJoinRoomFailed(-1, exception);
                LogUtil.i(TAG, "join room failed, e=" + exception.getMessage() + ", mRoomId=" + mRoomId);
            }
        });

        LogUtil.i(TAG, "start join room mRoomId=" + mRoomId);
    }

    /**
     * Unmutes local video. In the main layout the local preview goes to left slot 1, this user's
     * mData index; in grid mode the whole grid is redrawn with rebinding.
     */
    private void onJoinRoomSuccess() {
        AVChatManager.getInstance().muteLocalVideo(false);
        if (!mMeetingRoomOut) {
            mSurfacePlaces.get(1).setVisibility(View.VISIBLE);
            showImidToSurface(mImidMine, mSurfacePlaces.get(1));
            mTvNameSurfacePlaces.get(1).setText(mNameMine);
            mIvLogoSurfacePlaces.get(1).setVisibility(View.GONE);
        } else {
            // The grid layout was chosen in init or by the resize button. Here the grid is drawn
            // with the local preview and the room-name label is hidden.
            mTvRoomId.setVisibility(View.GONE);
            refreshDoctorsWithoutMeetingRoom(true);
        }
        LogUtil.i(TAG, "team avchat running..., mRoomId=" + mRoomId);
    }

    private void onJoinRoomFailed(int code, Throwable exception) {
        // 404 is shown as the consultation having ended and every other code as a retry prompt.
        // Both branches close the screen.
        if ((code == 404)) {
            showToast("当前会诊已结束");
            toFinish();
        } else {
            LogUtil.i(TAG, "onJoinRoomFailed, code=" + code + ", e=" + (exception == null ? "" : exception.getMessage()));
            showToast("加入会诊失败，请重新加入");
            toFinish();
        }
    }

    /**
     * Each arrival is recorded and sent this user's info. KEY_PC accounts never enter mData; only
     * the host's account is bound to the main surface. Other members either complete a pending
     * mDataToAdd entry or get a nameless entry, which a later CMD_USER_INFO fills through
     * syncDoctorInfoFromMsgToData.
     */
    public void onUserJoinedin(String account) {
        LogUtil.i(TAG, "onUserJoinedin, account=" + account);
        mImidsInRoom.add(account);
        sendMyInfoTo(account);
        if (account.contains(KEY_PC)) {//互动屏
            if (account.equals(mImidHost)) {
                showImidToSurface(account, mSurfaceMain);
            }
            return;
        }
        // The member's info arrived first, so the pending entry, with its name and type, is the
        // one inserted.
        if (mDataToAdd.containsKey(account)) {
            ConsultationDoctor doctor = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE,
                    account, "", "");
            syncDoctorStateByDatasAreadyIn(doctor);
            // Drops an older entry with the same id. A positive index also removes that left slot,
            // while index 0, the host slot, keeps its view; -1 means no match.
            int indexOnLeft = removeRepetitiveInData(doctor);//清除重复的
            if (indexOnLeft > 0) {
                removeDoctorFromLeft(indexOnLeft);
            }
            ConsultationDoctor data = mDataToAdd.get(account);
            // A pending host replaces whatever is at index 0. On the first host arrival after
            // entering, only mComeInRecent is cleared; on later ones a grid layout first switches
            // back to the main layout.
            if (data.getType() == ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE) {
                if (!mComeInRecent && mMeetingRoomOut) {
                    switchWithoutMeetingRoom(false);
                } else {
                    mComeInRecent = false;
                }
                mData.remove(0);
                // Makes the next stopAllImidToSurface skip this entry once, instead of stopping
                // the render it is about to get.
                data.setAddRecent(true);
                mData.add(0, data);
            } else {
                mData.add(data);
            }
            // In grid mode every render is stopped and the grid redrawn with rebinding. In the
            // main layout only the new entry's slot is drawn: slot 0 for a host, otherwise the
            // last index.
            if (mMeetingRoomOut) {
                stopAllImidToSurface(mData.subList(0, mData.size()));
                refreshDoctorsWithoutMeetingRoom(true);
            } else if (ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE == data.getType()) {
                showDoctorToLeft(data, 0);
            } else {
                showDoctorToLeft(data, mData.size() - 1);
            }
            mDataToAdd.remove(account);
        } else {
            // With no pending info the entry starts without a name. Mute and camera flags are
            // copied if the member was listed as already present.
            ConsultationDoctor doctor = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE,
                    account, "", "");
            syncDoctorStateByDatasAreadyIn(doctor);
            int indexOnLeft = removeRepetitiveInData(doctor);//清除重复的
            if (indexOnLeft > 0) {
                removeDoctorFromLeft(indexOnLeft);
            }
            mData.add(doctor);
            if (mMeetingRoomOut) {
                stopAllImidToSurface(mData.subList(0, mData.size()));
                refreshDoctorsWithoutMeetingRoom(true);
            } else if (ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE == doctor.getType()) {
                showDoctorToLeft(doctor, 0);
            } else {
                showDoctorToLeft(doctor, mData.size() - 1);
            }
        }
    }

    /**
     * On a match the flags are copied and the listed entry removed, so each listed member seeds
     * state at most once. The break right after the removal stops the for-each before it advances
     * over the changed list.
     */
    private void syncDoctorStateByDatasAreadyIn(ConsultationDoctor doctor) {
        if (mDatasAreadyIn == null || mDatasAreadyIn.size() == 0 || doctor == null) {
            return;
        }

        for (ConsultationDoctor data : mDatasAreadyIn) {
            if (doctor.getImId().equals(data.getImId())) {
                doctor.setMute(data.isMute());
                doctor.setCamera_state(data.isCamera_state());
                mDatasAreadyIn.remove(data);
                break;
            }
        }
    }

    /**
     * Only the first matching entry is handled. The host slot stays as an empty placeholder and
     * the view drops to the grid; any other member is removed from mData and from the grid or left
     * column. The leave prompt is skipped while the network is marked unavailable.
     */
    public void onUserLeaveOut(String account) {
        LogUtil.i(TAG, "onUserLeaveOut, account=" + account);
        for (int i = 0; i < mData.size(); i++) {
            ConsultationDoctor doctor = mData.get(i);
            if (account.equals(doctor.getImId())) {
                if (mNetworkAvailabel) {
                    showToastTopOrange(String.format(KEY_PROMPT_LEAVE_ROOM, doctor.getName()));
                }
                if (i == 0) {
                    doctor.setImId("");
                    switchWithoutMeetingRoom(true);
                    mAreadyShowSurfaceMain = false;
                } else {//在线成员
                    if (i < mData.size()) {
                        mData.remove(i);
                    }
                    if (mMeetingRoomOut) {
                        stopAllImidToSurface(mData.subList(0, mData.size()));
                        refreshDoctorsWithoutMeetingRoom(true);
                    } else {
                        removeDoctorFromLeft(i);
                    }
                }
                break;
            }
        }
        // The set and the host id are updated even when no entry matched; this covers KEY_PC
        // accounts, which onUserJoinedin keeps out of mData.
        mImidsInRoom.remove(account);
        if (account.equals(mImidHost)) {
            mImidHost = "";
        }
    }

    /**
     * The stored user name is the fallback. A stored user bean overrides it and supplies the
     * avatar, which otherwise stays null.
     */
    private UserBean getMineMsg() {
        mImidMine = PreferencesWrapper.getImIdMine();
        UserBean userbeanMine = PreferencesWrapper.getUserbeanMine();
        mNameMine = PreferencesWrapper.getUserName();
        if (userbeanMine != null) {
            mNameMine = userbeanMine.getName();
            mAvatarMine = userbeanMine.getAvatar();
        }
        return userbeanMine;
    }

    /**
     * Updates the first matching entry and redraws only the overlays (refreshSurface false), so
     * video bindings are untouched. The redraw runs even when nothing matched.
     */
    private void onAudioLive(String account, boolean isMute) {
        // Screen accounts are mapped to camera ids, as in onVideoLive.
        account = account.replace(KEY_PC, "ca");
        for (ConsultationDoctor data : mData) {
            if (data.getImId().equals(account)) {
                data.setMute(isMute);
                break;
            }
        }
        if (mMeetingRoomOut) {
            refreshDoctorsWithoutMeetingRoom(false);
        } else {
            refreshDoctorsToLeft(mData, false);
        }
    }

    /**
     * Same shape as onAudioLive, but for the camera flag, which decides whether a member shows its
     * surface or the camera-off prompt.
     */
    private void onVideoLive(String account, boolean isOpen) {
        account = account.replace(KEY_PC, "ca");
        for (ConsultationDoctor data : mData) {
            if (data.getImId().equals(account)) {
                data.setCamera_state(isOpen);
                break;
            }
        }
        if (mMeetingRoomOut) {
            refreshDoctorsWithoutMeetingRoom(false);//重绘会议室之外的视频流
        } else {
            refreshDoctorsToLeft(mData, false);
        }
    }

    /**
     * Members whose id is a key of the map get its volume; the others keep their last value.
     */
    private void onAudioVolume(Map<String, Integer> speakers) {
        for (ConsultationDoctor data : mData) {
            if (speakers.containsKey(data.getImId())) {
                data.setVolume(speakers.get(data.getImId()));
            }
        }
    }

    /**
     * Stops the preview, leaves the room and disables RTC, in that order. An exception is printed
     * and the flag is still set, so teardown is never attempted twice.
     */
    private void hangup() {
        if (mDestroyRTC) {
            return;
        }
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().leaveRoom2(mRoomId, null);
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDestroyRTC = true;
        LogUtil.i(TAG, "destroy rtc and leave room, mRoomId=" + mRoomId);
    }

    /**
     * The toggles keep their state in the button's selected flag. For camera and microphone,
     * selected means off; for the loudspeaker, selected means speaker off.
     */
    @OnClick({R.id.rl_content, R.id.ll_setting, R.id.tv_exit, R.id.tv_camera_opened_closed,
            R.id.tv_loudspeaker_opened_closed, R.id.tv_volume_opened_closed, R.id.tv_camera_exchange,
            R.id.tv_members, R.id.tv_resize})
    public void onViewClicked(View view) {
        boolean selected;
        switch (view.getId()) {
            case R.id.rl_content://切换设置栏显示
                if (mLlSetting.getVisibility() == View.VISIBLE) {
                    mLlSetting.setVisibility(View.GONE);
                } else {
                    mLlSetting.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_camera_opened_closed:
                // This user's entry is at index 1, so the toggle does nothing until both fixed
                // entries exist.
                if (mData.size() < 2) {
                    return;
                }

                view.setSelected(!view.isSelected());
                selected = view.isSelected();
                ConsultationDoctor mine = mData.get(1);
                // Example: the first tap selects the button, so camera_state becomes false, local
                // video is muted and command 4 is sent to the room.
                mine.setCamera_state(!selected);
                if (mMeetingRoomOut) {
                    refreshDoctorsWithoutMeetingRoom(true);//重绘会议室之外的视频流
                } else {
                    mIvMutePromptSurfacePlaces.get(1).setVisibility(mine.isMute() ? View.VISIBLE : View.GONE);
                    mSurfacePlaces.get(1).setVisibility(mine.isCamera_state() ? View.VISIBLE : View.GONE);
                    mTvCameraPromptSurfacePlaces.get(1).setVisibility(mine.isCamera_state() ? View.GONE : View.VISIBLE);
                    if (selected) {
                        stopVideoInSurface(mImidMine);
                    } else {
                        showImidToSurface(mImidMine, mSurfacePlaces.get(1));
                    }
                }

                // The local mute and the control command run in both layouts; the command lets
                // other devices update their copy of this user's camera flag.
                AVChatManager.getInstance().muteLocalVideo(selected);
                byte cmd_video = 3;//3:视频打开,4:视频关闭
                if (selected) {
                    cmd_video = 4;
                }
                AVChatManager.getInstance().sendControlCommand(chatId, cmd_video, null);
                break;
            case R.id.tv_volume_opened_closed:
                if (mData.size() < 2) {
                    return;
                }
                // Selected means muted. The engine mute and command 2 or 1 go out before the local
                // flag and overlays are updated.
                view.setSelected(!view.isSelected());
                selected = view.isSelected();
                AVChatManager.getInstance().muteLocalAudio(selected);
                // 1 is audio on, 2 is audio off, as in the control observer.
                AVChatManager.getInstance().sendControlCommand(chatId, (byte) (selected ? 2 : 1), null);
                ConsultationDoctor doctor = mData.get(1);
                doctor.setMute(selected);
                if (mMeetingRoomOut) {
                    refreshDoctorsWithoutMeetingRoom(false);//重绘会议室之外的视频流
                } else {
                    mIvMutePromptSurfacePlaces.get(1).setVisibility(doctor.isMute() ? View.VISIBLE : View.GONE);
                    mSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ? View.VISIBLE : View.GONE);
                    mTvCameraPromptSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.tv_resize:
                switchWithoutMeetingRoom(!mMeetingRoomOut);
                break;
            case R.id.tv_exit:
                new AlertDialog.Builder(this).setMessage("确定退出？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog stays until onDestroy hides it.
                        showLoadingDialog();
                        clickHangup();
                    }
                }).show();
                break;
            case R.id.tv_camera_exchange:
                // The capturer exists only after startRtc, so the button does nothing before
                // permissions resolve.
                if (mAvChatCameraCapturer != null) {
                    mAvChatCameraCapturer.switchCamera();
                }
                break;
            case R.id.tv_loudspeaker_opened_closed:
                // The speaker is on while the button is not selected.
                view.setSelected(!view.isSelected());
                boolean loudspeakerOn = !view.isSelected();
                AVChatManager.getInstance().setSpeaker(loudspeakerOn);
                break;
        }
    }

    /**
     * 切换视频显示区域
     *
     * @param meetingRoomOut true为会议室移出后的宫格布局,false为大窗口加左侧小框布局
     */
    private void switchWithoutMeetingRoom(boolean meetingRoomOut) {
        // Going to the grid stops all renders except freshly added entries, redraws the grid with
        // rebinding and hides the room label. Going back shows the main surface and column, hides
        // the grid, stops renders and rebinds the first four left slots.
        mMeetingRoomOut = meetingRoomOut;
        if (mMeetingRoomOut) {
            stopAllImidToSurface(mData.subList(0, mData.size()));
            refreshDoctorsWithoutMeetingRoom(true);//重绘会议室之外的视频流
            mTvRoomId.setVisibility(View.GONE);
        } else {
            // The grid refresh removes every left-column view, so slots are rebuilt here before
            // refreshDoctorsToLeft, which indexes the first four of them. Slots still shown are kept.
            if (mSurfacePlaces.isEmpty()) {
                addItemToSurfaceLeft(5);//用于承载正常显示的项
            }
            mLlSurfacePlace.setVisibility(View.VISIBLE);
            mSurfaceMain.setVisibility(View.VISIBLE);
            mLlSurface2.setVisibility(View.GONE);
            stopAllImidToSurface(mData);
            setSurfacesWithoutMeetingRoomGone();
            refreshDoctorsToLeft(mData, true);
            mTvRoomId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止列表中成员的视频渲染,刚加入的成员跳过并清除其标记
     *
     * @param datas 成员列表
     */
    private void stopAllImidToSurface(List<ConsultationDoctor> datas) {
        // A freshly added entry is skipped once and its flag cleared, so a second call does stop
        // it. Empty ids are ignored by stopVideoInSurface.
        for (ConsultationDoctor data : datas) {
            String imidToRender = data.getImId();
            if (!data.isAddRecent()) {
                stopVideoInSurface(imidToRender);
            } else {
                data.setAddRecent(false);
            }
        }
    }

    /**
     * Hides only the four grid surfaces; tile containers and overlays are left to the caller.
     */
    private void setSurfacesWithoutMeetingRoomGone() {
        for (AVChatSurfaceViewRendererMine surface : mSurfacePlaces2) {
            surface.setVisibility(View.GONE);
        }
    }

    private void refreshDoctorsWithoutMeetingRoom(boolean refreshSurface) {
        // An empty host slot at index 0 is skipped, so only real members take grid tiles. More
        // than four cannot be laid out, so only the first four are shown in that case.
        List<ConsultationDoctor> datas = mData.subList(TextUtils.isEmpty(mData.get(0).getImId()) ? 1 : 0, mData.size());
        if (datas.size() > 4) {
            showToast("加入人数大于4个");
            datas = datas.subList(0, 4);
        }

        // With refreshSurface true every grid surface is hidden and then rebound per tile. With
        // false the bindings stay and only overlays change.
        if (refreshSurface) {
            setSurfacesWithoutMeetingRoomGone();
        }

        //清空左侧布局
        mLlSurfacePlace.removeAllViews();
        // The parallel lists are cleared along with the views, so they stay aligned with the now
        // empty column.
        mSurfacePlaces.clear();
        mTvNameSurfacePlaces.clear();
        mTvCameraPromptSurfacePlaces.clear();
        mIvLogoSurfacePlaces.clear();
        mIvMutePromptSurfacePlaces.clear();
        // The column and main surface are hidden so the grid box alone fills the screen center.
        mLlSurfacePlace.setVisibility(View.GONE);
        mSurfaceMain.setVisibility(View.GONE);
        int width, height;
        // One or two members get an 8:3 box and three or four a 16:9 box, each fitted to the
        // screen. On 2340 x 1080, which is wider than 16:9 but not 8:3, two members get 2340 x 877
        // and three get 1920 x 1080.
        if (datas.size() == 1 || datas.size() == 2) {
            if (mIsWidthBigThan8_3) {
                height = mScreenHeight;
                width = height * 8 / 3;
            } else {
                width = mScreenWidth;
                height = width * 3 / 8;
            }
        } else {
            if (mIsWidthBigThan16_9) {
                height = mScreenHeight;
                width = height * 16 / 9;
            } else {
                width = mScreenWidth;
                height = width * 9 / 16;
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLlSurface2.setLayoutParams(layoutParams);
        mLlSurface2.setVisibility(View.VISIBLE);
        // One member fills tile 0 and tile 1 shows only the waiting prompt. Three members use
        // tiles 0, 2 and 3, with tile 1 hidden. With no members no case matches, and the tiles
        // keep their previous state.
        switch (datas.size()) {
            case 1:
                mLlSurface2_1.setVisibility(View.GONE);
                mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(2).setVisibility(View.GONE);
                mRlSurfaces2.get(3).setVisibility(View.GONE);
                mTvWaitingPromptSurfacePlace21.setVisibility(View.VISIBLE);

                refreshDoctorWithoutMeeintingRoom(datas.get(0), 0, refreshSurface);
                break;
            case 2:
                mLlSurface2_1.setVisibility(View.GONE);
                mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(2).setVisibility(View.GONE);
                mRlSurfaces2.get(3).setVisibility(View.GONE);
                mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

                refreshDoctorWithoutMeeintingRoom(datas.get(0), 0, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(1), 1, refreshSurface);
                break;
            case 3:
                mLlSurface2_1.setVisibility(View.VISIBLE);
                mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(1).setVisibility(View.GONE);
                mRlSurfaces2.get(2).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(3).setVisibility(View.VISIBLE);
                mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

                refreshDoctorWithoutMeeintingRoom(datas.get(0), 0, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(1), 2, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(2), 3, refreshSurface);
                break;
            case 4:
                mLlSurface2_1.setVisibility(View.VISIBLE);
                mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(2).setVisibility(View.VISIBLE);
                mRlSurfaces2.get(3).setVisibility(View.VISIBLE);
                mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

                refreshDoctorWithoutMeeintingRoom(datas.get(0), 0, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(1), 1, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(2), 2, refreshSurface);
                refreshDoctorWithoutMeeintingRoom(datas.get(3), 3, refreshSurface);
                break;
        }
    }

    /**
     * An empty id, such as a host placeholder, hides every overlay and the surface but leaves the
     * tile container visible.
     */
    private void refreshDoctorWithoutMeeintingRoom(ConsultationDoctor doctor, int index, boolean refreshSurface) {
        AVChatSurfaceViewRendererMine surface = mSurfacePlaces2.get(index);
        TextView tvName = mTvNameSurfacePlaces2.get(index);
        ImageView ivMute = mIvMutePromptSurfacePlaces2.get(index);
        TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces2.get(index);

        View view = mRlSurfaces2.get(index);
        view.setVisibility(View.VISIBLE);

        String imid = doctor.getImId();
        if (TextUtils.isEmpty(imid)) {
            tvName.setVisibility(View.GONE);
            ivMute.setVisibility(View.GONE);
            tvCameraPrompt.setVisibility(View.GONE);
            surface.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(doctor.getName());
            ivMute.setVisibility(doctor.isMute() ? View.VISIBLE : View.GONE);
            tvCameraPrompt.setVisibility(doctor.isCamera_state() ? View.GONE : View.VISIBLE);
            surface.setVisibility(doctor.isCamera_state() ? View.VISIBLE : View.GONE);
            // With refreshSurface false only the overlays change and the existing video binding
            // is kept.
            if (refreshSurface) {//显示视频
                showImidToSurface(imid, surface);
            }
        }
    }

    /**
     * Unbinds by passing a null render target. The local and remote calls differ, so this user's
     * id is checked first; remote errors are logged and ignored.
     */
    private void stopVideoInSurface(String imid) {
        if (TextUtils.isEmpty(imid)) {
            return;
        }
        if (imid.equals(mImidMine)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            try {
                AVChatManager.getInstance().setupRemoteVideoRender(imid, null, false, 0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * A parse error or a null result ends with a toast and no state change. Otherwise the sender's
     * account drives each command, and mute and onVideoLive rewrite KEY_PC in it before looking it
     * up in mData.
     */
    Observer<CustomNotification> mObserverCustomNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            String account = customNotification.getFromAccount();
            String content = customNotification.getContent();

            Log.d(TAG, "CustomNotification content=" + content);

            LvpMsgEntity lvpMsgEntity = null;
            try {
                lvpMsgEntity = new Gson().fromJson(content, LvpMsgEntity.class);
            } catch (Exception e) {
                showToast("exception=" + e.getMessage());
                e.printStackTrace();
            }

            if (lvpMsgEntity == null) {
                showToast("消息格式错误");
                return;
            }

            int cmd = lvpMsgEntity.getCmd();
            switch (cmd) {
                // CMD_MUTE and CMD_UNMUTE are ignored here; CMD_IS_MUTE and CMD_IS_UNMUTE set or
                // clear the sender's mute flag.
                case LvpMsgBaseEntity.CMD_MUTE:
                case LvpMsgBaseEntity.CMD_UNMUTE:
                    break;
                case LvpMsgBaseEntity.CMD_IS_MUTE://禁麦
                    mute(account, true);
                    break;
                case LvpMsgBaseEntity.CMD_IS_UNMUTE://解除禁麦
                    mute(account, false);
                    break;
                case LvpMsgBaseEntity.CMD_VIDEO_ON:
                    LvpMsgBean data = lvpMsgEntity.getData();
                    int target = data.getTarget();
                    // TARGET_LVP_CAMERA only flips the sender's camera flag. TARGET_LVP forces the
                    // main layout and binds the sender's account to the main surface.
                    if (target == LvpMsgBaseEntity.TARGET_LVP_CAMERA) {
                        onVideoLive(account, true);
                    } else if (target == LvpMsgBaseEntity.TARGET_LVP) {
                        if (mMeetingRoomOut) {
                            switchWithoutMeetingRoom(false);
                        }
                        mAreadyShowSurfaceMain = true;
                        showImidToSurface(account, mSurfaceMain);
                    }
                    break;
                case LvpMsgBaseEntity.CMD_VIDEO_OFF:
                    data = lvpMsgEntity.getData();
                    target = data.getTarget();
                    if (target == LvpMsgBaseEntity.TARGET_LVP_CAMERA) {
                        onVideoLive(account, false);
                    } else if (target == LvpMsgBaseEntity.TARGET_LVP) {
                        // TARGET_LVP off drops to the grid layout; the camera target only clears
                        // the flag.
                        switchWithoutMeetingRoom(true);
                    }
                    break;
                case LvpMsgBaseEntity.CMD_USER_INFO://成员信息
                    data = lvpMsgEntity.getData();
                    ConsultationDoctor doctor;
                    // A KEY_PC sender is stored under its camera id, with host or receive type
                    // from the message. Any other sender is stored under its own account as a
                    // receive type.
                    if (account != null && account.contains(KEY_PC)) {//互动屏
                        doctor = new ConsultationDoctor(data.isHost() ? ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE
                                : ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE,
                                data.getCamera_id(), data.getName(), "");
                        if (data.isHost()) {
                            // If the host's account has already joined it is bound now; otherwise
                            // onUserJoinedin binds it when it arrives. The room label shows the
                            // host's name.
                            mImidHost = account;
                            if (mImidsInRoom.contains(account)) {
                                showImidToSurface(account, mSurfaceMain);
                            }
                            mTvRoomId.setText(doctor.getName());
                            // A grid layout returns to the main layout when the host reports video
                            // on.
                            if (mMeetingRoomOut && data.isVideo_state()) {//应该回归会议室
                                switchWithoutMeetingRoom(false);
                            }
                        }
                    } else {
                        doctor = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE,
                                account, data.getName(), "");
                    }
                    doctor.setCamera_state(data.isCamera_state());
                    doctor.setMute(data.isMuted());

                    // An id from the already-present set is removed and not announced. Any other
                    // id is announced, so a repeated message from the same member announces it
                    // again.
                    if (mImidsAreadIn.contains(doctor.getImId())) {
                        mImidsAreadIn.remove(doctor.getImId());
                    } else {
                        showToastTopOrange(String.format(KEY_PROMPT_JOIN_ROOM, doctor.getName()));
                    }

                    // A known id means the member has joined, so the entry is updated in place and
                    // redrawn without rebinding. An unknown id waits in mDataToAdd until
                    // onUserJoinedin.
                    int indexInData = syncDoctorInfoFromMsgToData(doctor);
                    if (indexInData >= 0) {//改变当前成员选择的状态,直接刷新即可
                        // Example with [placeholder, me, A] and host A at 2. The grid branch
                        // removes A, then the placeholder, then inserts A at 0, giving [A, me].
                        // The main branch moves A and its slot to the front, then removeOfLeft(1)
                        // drops the shifted placeholder, giving the same list.
                        if (data.isHost() && TextUtils.isEmpty(mData.get(0).getImId())) {//主持人优先于本人
                            if (mMeetingRoomOut) {
                                ConsultationDoctor d = mData.get(indexInData);
                                mData.remove(indexInData);
                                mData.remove(0);
                                mData.add(0, d);
                            } else {
                                removeToFirstOfLeft(indexInData);//移到左侧第一位
                                removeOfLeft(1);//移除空的主持人位
                            }
                        }

                        if (mMeetingRoomOut) {
                            refreshDoctorsWithoutMeetingRoom(false);
                        } else {
                            refreshDoctorsToLeft(mData, false);
                        }

                    } else {//存放在集合中,当此成员加入时添加进来
                        mDataToAdd.put(doctor.getImId(), doctor);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called with true in init and false in onDestroy, both times with the same observer object.
     */
    private void registerCustomNotificationObserver(boolean onoff) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mObserverCustomNotification, onoff);
    }

    /**
     * Moves mData entry index and its left slot to the front, shifting the view and each parallel
     * list the same way. Index 0, out-of-range indexes and indexes with no child view are ignored.
     */
    private void removeToFirstOfLeft(int index) {
        if (index <= 0 || index >= mData.size() || index >= mLlSurfacePlace.getChildCount()) {
            return;
        }
        ConsultationDoctor doctor = mData.get(index);
        mData.remove(index);
        mData.add(0, doctor);
        View childView = mLlSurfacePlace.getChildAt(index);
        mLlSurfacePlace.removeViewAt(index);
        mLlSurfacePlace.addView(childView, 0);
        AVChatSurfaceViewRendererMine surfaceView = mSurfacePlaces.get(index);
        mSurfacePlaces.remove(index);
        mSurfacePlaces.add(0, surfaceView);
        TextView name = mTvNameSurfacePlaces.get(index);
        mTvNameSurfacePlaces.remove(index);
        mTvNameSurfacePlaces.add(0, name);
        ImageView logo = mIvLogoSurfacePlaces.get(index);
        mIvLogoSurfacePlaces.remove(index);
        mIvLogoSurfacePlaces.add(0, logo);
        ImageView mute = mIvMutePromptSurfacePlaces.get(index);
        mIvMutePromptSurfacePlaces.remove(index);
        mIvMutePromptSurfacePlaces.add(0, mute);
        TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces.get(index);
        mTvCameraPromptSurfacePlaces.remove(index);
        mTvCameraPromptSurfacePlaces.add(0, tvCameraPrompt);
    }

    /**
     * There is no bounds check, so index must exist in mData, in the column and in every slot
     * list. Unlike removeDoctorFromLeft, no replacement slot is appended.
     */
    private void removeOfLeft(int index) {
        mData.remove(index);
        mLlSurfacePlace.removeViewAt(index);
        mSurfacePlaces.remove(index);
        mTvNameSurfacePlaces.remove(index);
        mIvLogoSurfacePlaces.remove(index);
        mIvMutePromptSurfacePlaces.remove(index);
        mTvCameraPromptSurfacePlaces.remove(index);
    }

    /**
     * 把消息中的成员信息同步到已有数据
     *
     * @return 在mData中的下标,没有找到返回-1
     */
    private int syncDoctorInfoFromMsgToData(ConsultationDoctor doctor) {
        // Only the first entry with the same id is updated. The message's name, avatar, flags and
        // type overwrite the stored values.
        int indexInData = -1;
        for (int i = 0; i < mData.size(); i++) {
            ConsultationDoctor data = mData.get(i);
            if (doctor.getImId().equals(data.getImId())) {
                indexInData = i;
                data.setName(doctor.getName());
                data.setAvatar(doctor.getAvatar());
                data.setMute(doctor.isMute());
                data.setCamera_state(doctor.isCamera_state());
                data.setType(doctor.getType());
                break;
            }
        }
        return indexInData;
    }

    /**
     * Binds the main surface once, and only in the main layout.
     */
    private void showToSurfaceMain(String account) {
        if (mMeetingRoomOut || mAreadyShowSurfaceMain) {
            return;
        }
        mAreadyShowSurfaceMain = true;
        showImidToSurface(account, mSurfaceMain);
    }

    /**
     * 禁麦/解除禁麦
     */
    private void mute(String account, boolean mute) {
        // Unlike onAudioLive, every matching entry is updated and the layout is redrawn once per
        // match. With no match nothing is redrawn.
        account = account.replace(KEY_PC, "ca");
        for (ConsultationDoctor data : mData) {
            if (account.equals(data.getImId())) {
                data.setMute(mute);
                if (mMeetingRoomOut) {
                    refreshDoctorsWithoutMeetingRoom(false);
                } else {
                    refreshDoctorsToLeft(mData, false);
                }
            }
        }
    }

    /**
     * 从数据中清除重复项,创建者保留
     *
     * @return 重复项的下标,没有返回-1
     */
    private int removeRepetitiveInData(ConsultationDoctor doctor) {
        // Only the first match is considered. A creator entry stays in place but its index is
        // still returned; any other match is removed. Callers treat a positive result as a left
        // slot to drop.
        int indexDataToReturn = -1;
        for (int i = 0; i < mData.size(); i++) {
            ConsultationDoctor data = mData.get(i);
            if (doctor.getImId().equals(data.getImId())) {
                indexDataToReturn = i;
                if (data.isCreator()) {

                } else {
                    mData.remove(i);
                }
                break;
            }
        }
        return indexDataToReturn;
    }

    /**
     * Passes the current size, so the entry is appended unless a duplicate is replaced in place.
     */
    private int addDoctorToData(ConsultationDoctor doctor) {
        return addDoctorToData(doctor, mData.size());
    }

    /**
     * Marks the entry as freshly added and puts it where the first duplicate id was. Without a
     * duplicate it is inserted at index, or appended when index is past the end; the final
     * position is returned. Example: with size 3 and a duplicate at 1, the duplicate is removed
     * and the entry inserted at 1, returning 1.
     */
    private int addDoctorToData(ConsultationDoctor doctor, int index) {
        doctor.setAddRecent(true);
        int size = mData.size();

        int duplicateIndex = 0;
        while (duplicateIndex < size) {
            ConsultationDoctor item = mData.get(duplicateIndex);
            if (doctor.getImId().equals(item.getImId())) {
                mData.remove(duplicateIndex);
                break;
            }
            duplicateIndex++;
        }
        // A duplicate in last place leaves duplicateIndex equal to the shrunk size, so the entry
        // falls through to the insert branches; with the default index it is appended at that same
        // position.
        if (duplicateIndex < mData.size()) {//刷新某项
            mData.add(duplicateIndex, doctor);
            return duplicateIndex;
        } else if (index > mData.size()) {
            mData.add(doctor);
            return mData.size() - 1;
        } else {
            mData.add(index, doctor);
            return index;
        }
    }

    /**
     * 上线/下线,或者打开摄像头
     *
     * @param data           成员列表
     * @param refreshSurface 是否重新绑定视频画面
     */
    private void refreshDoctorsToLeft(List<ConsultationDoctor> data, boolean refreshSurface) {
        // Draws exactly four left slots and needs at least four in every list, or get throws. Slot
        // i shows entry i, and missing entries or empty ids show the logo. With refreshSurface, a
        // surface is rebound only when its recorded id differs, so unchanged streams are not
        // restarted.
        for (int i = 0; i < 4; i++) {
            AVChatSurfaceViewRendererMine surface = mSurfacePlaces.get(i);
            TextView tvName = mTvNameSurfacePlaces.get(i);
            ImageView ivMute = mIvMutePromptSurfacePlaces.get(i);
            TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces.get(i);
            ImageView ivLogo = mIvLogoSurfacePlaces.get(i);
            if (i < data.size()) {
                ConsultationDoctor doctor = data.get(i);
                String imid = doctor.getImId();
                if (TextUtils.isEmpty(imid)) {
                    tvName.setVisibility(View.GONE);
                    ivMute.setVisibility(View.GONE);
                    tvCameraPrompt.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    surface.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(doctor.getName());
                    ivMute.setVisibility(doctor.isMute() ? View.VISIBLE : View.GONE);
                    tvCameraPrompt.setVisibility(doctor.isCamera_state() ? View.GONE : View.VISIBLE);
                    ivLogo.setVisibility(View.GONE);
                    surface.setVisibility(doctor.isCamera_state() ? View.VISIBLE : View.GONE);
                    if (refreshSurface) {
                        if (!imid.equals(surface.getImid())) {
                            showImidToSurface(imid, surface);
                        }
                    }
                }
            } else {
                surface.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
                tvCameraPrompt.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDoctorToLeft(ConsultationDoctor doctor, int index) {
        // When index equals the slot count a slot is appended first; larger indexes are ignored.
        if (index == mSurfacePlaces.size()) {
            addItemToSurfaceLeft(1);
        } else if (index > mSurfacePlaces.size()) {
            return;
        }
        AVChatSurfaceViewRendererMine surface = mSurfacePlaces.get(index);
        TextView tvName = mTvNameSurfacePlaces.get(index);
        ImageView ivMute = mIvMutePromptSurfacePlaces.get(index);
        TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces.get(index);
        ImageView ivLogo = mIvLogoSurfacePlaces.get(index);
        tvName.setVisibility(View.VISIBLE);
        tvName.setText(doctor.getName());
        ivMute.setVisibility(doctor.isMute() ? View.VISIBLE : View.GONE);
        tvCameraPrompt.setVisibility(doctor.isCamera_state() ? View.GONE : View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        surface.setVisibility(View.VISIBLE);

        showImidToSurface(doctor.getImId(), mSurfacePlaces.get(index));
    }

    /**
     * A fresh slot is appended before slot index is removed, so the slot count stays the same and
     * refreshDoctorsToLeft still finds four. Indexes past the last slot are ignored.
     */
    private void removeDoctorFromLeft(int index) {
        if (index >= mSurfacePlaces.size()) {
            return;
        }
        addItemToSurfaceLeft(1);
        mSurfacePlaces.remove(index);
        mTvNameSurfacePlaces.remove(index);
        mIvLogoSurfacePlaces.remove(index);
        mIvMutePromptSurfacePlaces.remove(index);
        mTvCameraPromptSurfacePlaces.remove(index);
        mLlSurfacePlace.removeViewAt(index);
    }

    /**
     * The id is recorded on the surface for refreshDoctorsToLeft's comparison. This user's id uses
     * the local render and starts the preview; other ids use the remote render, with errors
     * printed and ignored. mImidMine must be non-null.
     */
    private void showImidToSurface(String imid, AVChatSurfaceViewRendererMine surface) {
        surface.setImid(imid);
        if (mImidMine.equals(imid)) {
            AVChatManager.getInstance().setupLocalVideoRender(surface, false, 0);
            AVChatManager.getInstance().startVideoPreview();
        } else {
            try {
                AVChatManager.getInstance().setupRemoteVideoRender(imid, surface, false, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends this user's name, the non-host flag, and the camera and mute state from mData index 1
     * when present, as a CMD_USER_INFO request to one account. A failure only shows a toast;
     * nothing retries.
     */
    private void sendMyInfoTo(String imIdsTo) {
        LvpMsgBean lvpMsgBean = new LvpMsgBean(mNameMine, "", LvpMsgBean.HOST_IS_NOT);
        if (mData.size() > 1) {
            ConsultationDoctor consultationDoctor = mData.get(1);
            lvpMsgBean.setCamera_state(consultationDoctor.isCamera_state());
            lvpMsgBean.setMuted(consultationDoctor.isMute());
        }
        LvpMsgEntity lvpMsgEntity = new LvpMsgEntity(LvpMsgBaseEntity.CMD_USER_INFO, LvpMsgBaseEntity.TYPE_REQ, lvpMsgBean);
        NimUIKitImpl.sendLvpCustomNotification(this, imIdsTo, new Gson().toJson(lvpMsgEntity, LvpMsgEntity.class), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                showToast("个人信息发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                showToast("个人信息发送失败");
            }
        });
    }

    /**
     * 计算屏幕宽高比是否大于16:9和8:3
     */
    private void isWidthBigThan16_9And8_3() {
        // Cross-multiplies to avoid division. Example: 2340 x 1080 gives 21060 > 17280, so it is
        // wider than 16:9, and 7020 < 8640, so it is not wider than 8:3.
        mIsWidthBigThan16_9 = mScreenWidth * 9 - mScreenHeight * 16 > 0;
        mIsWidthBigThan8_3 = mScreenWidth * 3 - mScreenHeight * 8 > 0;
    }

    private void showToastTopBlack(String msg) {
        showToastTop(msg, R.drawable.shape_black_r6);
    }

    private void showToastTopOrange(String msg) {
        showToastTop(msg, R.drawable.shape_orange_r6);
    }

    private void showToastTop(String msg, int rid) {
        // The pending hide is cancelled first, so the newest message stays for the full 4000 ms
        // rather than vanishing on an earlier timer.
        mHandler.removeMessages(KEY_TOAST_PROMPT_GONE);
        mTvToastPrompt.setBackgroundResource(rid);
        mTvToastPrompt.setVisibility(View.VISIBLE);
        mTvToastPrompt.setText(msg);
        mHandler.sendEmptyMessageDelayed(KEY_TOAST_PROMPT_GONE, 4000);
    }

    private void showToastTopAllTheTimeOrange(String msg) {
        showToastTopAllTheTime(msg, R.drawable.shape_orange_r6);
    }

    /**
     * Has no timer; it stays until the network receiver reports the connection back.
     */
    private void showToastTopAllTheTime(String msg, int rid) {
        mTvToastPromptForever.setBackgroundResource(rid);
        mTvToastPromptForever.setVisibility(View.VISIBLE);
        mTvToastPromptForever.setText(msg);
    }

    private void hideToastTopWhichWhichAllTheTime() {
        mTvToastPromptForever.setVisibility(View.GONE);
    }

    /**
     * Teardown happens in onDestroy, which finish leads to.
     */
    private void toFinish() {
        finish();
    }

    /**
     * Unregistered in onDestroy. Losing the network sets mNetworkAvailabel false, which stops
     * quality updates and leave prompts, and shows the offline icon and a lasting prompt.
     * Regaining it restores grade 1 and hides the prompt.
     */
    private void registerNetWorkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {//当前网络正常
                        mNetworkAvailabel = true;
                        mIvNetworkQuality.setImageResource(R.drawable.network_grade_1);
                        hideToastTopWhichWhichAllTheTime();
                    } else {
                        mNetworkAvailabel = false;
                        mIvNetworkQuality.setImageResource(R.drawable.network_grade_4);
                        mIvNetworkQuality.setFitsSystemWindows(true);
                        showToastTopAllTheTimeOrange(KEY_PROMPT_NETWORK_ERROR);
                    }
                }
            }
        };
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void checkPermission() {
        List<String> lackPermissions = AVChatManager.getInstance().checkPermission(this);
        // With nothing missing RTC starts at once. Otherwise MPermission requests the list and
        // calls back through the annotated methods below.
        if (lackPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {// 没有权限，申请权限。
            String[] permissions = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permissions[i] = lackPermissions.get(i);
            }
            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermission calls the method annotated for the matching request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        // Denied and never-ask-again both warn and still start RTC, so the call goes on with
        // whatever was granted.
        onPermissionChecked();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isRegisterEventbus() {
        // Opts this activity into EventBus delivery, which onReceive depends on.
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_consultation;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }
}
