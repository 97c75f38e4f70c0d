/*
 * Runs a multi-party video consultation screen. After a permission check it joins an RTC room and
 * keeps the participants in mData, which starts with an empty host slot at index 0 and the local
 * user at index 1. Participants are drawn either in a four-item left column beside a main surface,
 * or, when mMeetingRoomOut is true, in a centred grid of up to four tiles. A participant is only
 * added once two events have both arrived: the RTC user-joined event and a custom notification
 * carrying their name. Whichever comes first waits in mImidsInRoom or mDataToAdd until the other
 * arrives. Mute and camera changes come from control commands and notifications, and each triggers
 * a refresh of the active layout; onDestroy removes the observers and leaves the room.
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
import com.ixmetra.ncf.util.StringUtil;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All session state below is built in init and released in onDestroy. mDestroyRTC makes sure the
 * room is left at most once, even though hangup is reachable from several paths.
 */
public class ConsultationActivityOld extends BaseActivity {

    /**
     * Intent extra keys read in init: the room id string, a parcelable list of participants
     * already in the room, and whether to start in the main-surface layout (default true).
     */
    public static final String KEY_PARAM_ROOM_ID = "roomid";
    public static final String KEY_PARAM_DOCTORS = "DOCTORS";
    public static final String KEY_PARAM_MAIN_SURFACE_ON = "MAIN_SURFACE_ON";

    @BindView(R.id.rv_members)
    RecyclerView mRvMembers;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_room_id)
    TextView mTvRoomId;
    @BindView(R.id.iv_network_quality)
    ImageView mIvNetworkQuality;
    @BindView(R.id.tv_toast_prompt)
    TextView mTvToastPrompt;
    @BindView(R.id.tv_toast_prompt_forever)
    TextView mTvToastPromptForever;
    @BindView(R.id.surface_main)
    AVChatSurfaceViewRendererMine mSurfaceMain;
    @BindView(R.id.ll_surface_place)
    LinearLayout mLlSurfacePlace;
    @BindView(R.id.ll_surface2)
    View mLlSurface2;
    @BindView(R.id.ll_setting)
    View mLlSetting;

    /**
     * Grid tiles 0 to 3. The four parallel grid lists are indexed by the same tile position, and
     * refreshDoctorsWithoutMeetingRoom decides which tiles are visible for one to four
     * participants.
     */
    @BindViews({R.id.rl_surface20, R.id.rl_surface21, R.id.rl_surface22, R.id.rl_surface23})
    List<View> mRlSurfaces2;
    @BindView(R.id.ll_surface2_0)
    View mLlSurface2_0;
    /**
     * Second grid row, made visible only when three or four participants are shown.
     */
    @BindView(R.id.ll_surface2_1)
    View mLlSurface2_1;
    /**
     * Waiting prompt inside tile 1, shown only when the grid holds exactly one participant.
     */
    @BindView(R.id.tv_waiting_prompt_surface_place21)
    TextView mTvWaitingPromptSurfacePlace21;
    @BindViews({R.id.surface_place20, R.id.surface_place21, R.id.surface_place22, R.id.surface_place23})
    List<AVChatSurfaceViewRendererMine> mSurfacePlaces2;
    @BindViews({R.id.tv_name_surface_place20, R.id.tv_name_surface_place21, R.id.tv_name_surface_place22, R.id.tv_name_surface_place23})
    List<TextView> mTvNameSurfacePlaces2;
    @BindViews({R.id.iv_mute_prompt_surface_place20, R.id.iv_mute_prompt_surface_place21, R.id.iv_mute_prompt_surface_place22, R.id.iv_mute_prompt_surface_place23})
    List<ImageView> mIvMutePromptSurfacePlaces2;
    @BindViews({R.id.tv_camera_prompt_surface_place20, R.id.tv_camera_prompt_surface_place21, R.id.tv_camera_prompt_surface_place22, R.id.tv_camera_prompt_surface_place23})
    List<TextView> mTvCameraPromptSurfacePlaces2;


    /**
     * Message ids for mHandler. KEY_FINISH hangs up and finishes; the other two hide the settings
     * panel and the short toast after a delay.
     */
    private static final int KEY_FINISH = 4331;
    private static final int KEY_SETTING_GONE = 0X2408;
    private static final int KEY_TOAST_PROMPT_GONE = 0X06CA;

    /**
     * Persistent prompt shown by the connectivity receiver while no active network is available,
     * and hidden again when one returns.
     */
    private static String KEY_PROMPT_NETWORK_ERROR = "当前网络异常，请检查网络";
    /**
     * Each template takes one %s, filled with a participant's name on join or on leave.
     */
    private static final String KEY_PROMPT_JOIN_ROOM = "%s已加入";
    private static final String KEY_PROMPT_LEAVE_ROOM = "%s已退出";

    /**
     * Marker substring checked in sender accounts. In a user-info notification from an account
     * containing it, the participant account is taken from the camera id. mute() swaps the marker
     * for "ca" to find the matching mData entry.
     */
    private static final String KEY_PC = "pc";

    /**
     * Milliseconds after init before the settings panel is hidden.
     */
    private static final int DELAY_SETTING_GONE = 5000;

    /**
     * Parallel lists for the left column, one entry per inflated item. Index i of every list
     * refers to the same item, and that item shows mData index i. refreshDoctorsWithoutMeetingRoom
     * clears all five lists, and switchWithoutMeetingRoom inflates four fresh items when they are
     * empty.
     */
    List<AVChatSurfaceViewRendererMine> mSurfacePlaces;
    List<TextView> mTvNameSurfacePlaces;
    List<ImageView> mIvLogoSurfacePlaces;
    List<TextView> mTvCameraPromptSurfacePlaces;
    List<ImageView> mIvMutePromptSurfacePlaces;

    /**
     * Screen size in pixels, read once in init and used for the left-column sizing and the grid
     * box size.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Height of one left item, (screenHeight - 12) / 4. For example, a 1080 px tall screen gives
     * 267.
     */
    private int heightOfItemLeft;
    /**
     * Aspect flags set by isWidthBigThan16_9And8_3. They pick whether the grid box is fitted to
     * the screen height or to the screen width.
     */
    private boolean mIsWidthBigThan16_9;
    private boolean mIsWidthBigThan8_3;

    /**
     * Camera capturer created in startRtc; the camera-switch button uses it and does nothing while
     * it is null.
     */
    private AVChatCameraCapturer mAvChatCameraCapturer;

    /**
     * True while the grid layout is shown, false while the left column and main surface are shown.
     * Almost every refresh branches on this flag.
     */
    private boolean mMeetingRoomOut;
    private String mNameMine;
    private String mAvatarMine;
    /**
     * Local account. showImidToSurface and stopVideoInSurface compare against it to choose the
     * local rather than the remote render calls.
     */
    private String mImidMine;

    /**
     * Set to the sender account when a host's user info arrives before that participant's RTC
     * join.
     */
    private String mHostPcImid;
    /**
     * Participants whose user info arrived before their RTC join, keyed by participant account.
     * onUserJoinedin consumes and removes the entries.
     */
    private Map<String, ConsultationDoctor> mDataToAdd = new HashMap<>();
    /**
     * Accounts that joined RTC before their user info arrived. addDoctorToData and onUserLeaveOut
     * remove them.
     */
    private Set<String> mImidsInRoom = new HashSet<>();

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Updated by the connectivity receiver. While false, network-quality callbacks leave the icon
     * alone and leave toasts are suppressed.
     */
    private boolean mNetworkAvailabel = true;
    /**
     * Set by the first hangup so that later calls return at once.
     */
    private boolean mDestroyRTC;
    private Timer mTimer;
    /**
     * Elapsed seconds, incremented on the Timer thread by timerTask.
     */
    private int mSecondsChatting;

    private String mRoomId;
    /**
     * Participant list. Index 0 is the host slot (an empty account means no host), index 1 starts
     * as the local user, and other participants are appended or replaced in place by
     * addDoctorToData.
     */
    private List<ConsultationDoctor> mData = new ArrayList<>();
    private ConsultationDoctorAdapter mAdapterChatting;
    /**
     * Participants already in the room, from the intent. syncDoctorState removes each match, so a
     * preset mute or camera state is applied at most once per account.
     */
    private List<ConsultationDoctor> mDatasAreadyIn;

    private boolean mMainSurfaceOnFirst;

    private static final int BASIC_PERMISSION_REQUEST_CODE = 5120;

    /**
     * True until the first host arrives. The first host arrival only clears it and keeps the
     * current layout. A later host arrival while the grid is shown switches back to the
     * main-surface layout.
     */
    private boolean mComeInRecent;
    /**
     * Keeps showToSurfaceMain from binding the main surface more than once. It is cleared when the
     * host in slot 0 leaves.
     */
    private boolean mAreadyShowSurfaceMain;

    /**
     * Chat id from a successful joinRoom2, passed to sendControlCommand. It stays 0 if the buttons
     * are used before the join succeeds.
     */
    private long chatId = 0;

    /**
     * Both observers are kept so that a repeated startRtc and onDestroy can unregister the exact
     * same instances.
     */
    private AVChatStateObserver mStateObserver;
    private Observer<AVChatControlEvent> mNotificationObserver;


    /**
     * Runs on the Timer thread once per second. It increments the counter there, formats it, and
     * posts the text to the UI thread. If mTvDuration is null at that point, it cancels the timer
     * instead of updating the text.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mSecondsChatting++;
            final String time = StringUtil.getTimeBySecond(mSecondsChatting);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvDuration != null) {
                        mTvDuration.setText(time);
                    } else {
                        mTimer.cancel();
                    }
                }
            });
        }
    };

    /**
     * Handles the delayed messages. onDestroy removes every pending message, so a delayed hide or
     * finish does not run after the activity is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_FINISH:
                    hangup();
                    toFinish();
                    break;

                case KEY_SETTING_GONE:
                    mLlSetting.setVisibility(View.GONE);
                    break;

                case KEY_TOAST_PROMPT_GONE:
                    mTvToastPrompt.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Parses each custom notification's JSON content into an LvpMsgEntity. A parse exception or a
     * null result shows a toast and drops the message. Otherwise the command is dispatched using
     * the sender account imid.
     */
    Observer<CustomNotification> mObserverCustomNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            String imid = customNotification.getFromAccount();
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

            // Mute and unmute update every mData entry whose account matches the sender after the
            // marker swap done in mute().
            if (cmd == LvpMsgBaseEntity.CMD_IS_MUTE) {
                mute(imid, true);
            } else if (cmd == LvpMsgBaseEntity.CMD_IS_UNMUTE) {
                mute(imid, false);
            } else if (cmd == LvpMsgBaseEntity.CMD_VIDEO_ON) {
                // TARGET_LVP_CAMERA changes the camera state of slot 0. TARGET_LVP switches from
                // the grid to the main-surface layout and binds the sender's video to the main
                // surface.
                int target = lvpMsgEntity.getData().getTarget();
                if (target == LvpMsgBaseEntity.TARGET_LVP_CAMERA) {
                    mData.get(0).setCamera_state(true);

                    // changed=false only updates names and icons, without rebinding any video
                    // render.
                    if (mMeetingRoomOut)
                        refreshDoctorsWithoutMeetingRoom(false);
                    else
                        refreshDoctorsToLeft(mData, false);
                } else if (target == LvpMsgBaseEntity.TARGET_LVP) {
                    if (mMeetingRoomOut)
                        switchWithoutMeetingRoom(false);

                    try {
                        // The flag is set before binding, so a later showToSurfaceMain call for
                        // the host does not bind the main surface again.
                        mAreadyShowSurfaceMain = true;
                        showImidToSurface(imid, mSurfaceMain);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd == LvpMsgBaseEntity.CMD_VIDEO_OFF) {
                int target = lvpMsgEntity.getData().getTarget();
                if (target == LvpMsgBaseEntity.TARGET_LVP_CAMERA) {
                    mData.get(0).setCamera_state(false);

                    if (mMeetingRoomOut)
                        refreshDoctorsWithoutMeetingRoom(false);
                    else
                        refreshDoctorsToLeft(mData, false);
                } else if (target == LvpMsgBaseEntity.TARGET_LVP) {
                    // Video off for TARGET_LVP switches to the grid, whichever layout is currently
                    // shown.
                    switchWithoutMeetingRoom(true);
                }
            } else if (cmd == LvpMsgBaseEntity.CMD_USER_INFO) {
                LvpMsgBean data = lvpMsgEntity.getData();

                ConsultationDoctor c = null;

                // For a sender containing the marker, the participant account becomes the camera
                // id from the payload, and the host flag selects the creator type. Any other
                // sender is a receiving participant under its own account. Both start with the
                // camera on.
                if (imid != null && imid.contains(KEY_PC)) {
                    int doctorType = data.isHost() ? ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE
                            : ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE;
                    c = new ConsultationDoctor(doctorType, data.getCamera_id(), data.getName(), "");
                    c.setCamera_state(true);
                } else {
                    c = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE, imid, data.getName(),
                            "");
                    c.setCamera_state(true);
                }

                // Applies the preset mute and camera state if this account was passed in the
                // intent, and shows the join toast only for newcomers.
                c = syncDoctorState(c);

                String cImid = c.getImId();
                // The entry is inserted only if RTC already reported this account as joined.
                // Otherwise it waits in mDataToAdd until onUserJoinedin.
                if (mImidsInRoom.contains(cImid)) {
                    int position = mData.size();

                    // A host goes to slot 0. With mData = [placeholder, me], removing index 0
                    // leaves [me], and addDoctorToData(c, 0) finds no match and inserts at 0,
                    // giving [host, me] and returning 0.
                    if (data.isHost()) {
                        if (!mComeInRecent && mMeetingRoomOut)
                            switchWithoutMeetingRoom(false);
                        else
                            mComeInRecent = false;

                        mTvRoomId.setText(c.getName());

                        showToSurfaceMain(imid);

                        if (mData.size() >= 2) mData.remove(0);

                        position = 0;
                    }

                    // A non-host is appended, or replaces an existing entry with the same account
                    // at that entry's index.
                    int positionInData = position == 0 ? addDoctorToData(c, position) :
                            addDoctorToData(c);

                    // The grid tears down every render except the newly added one and rebuilds all
                    // tiles. The left column binds only the new item.
                    if (mMeetingRoomOut) {
                        stopAllImidToSurface(mData.subList(0, mData.size()));
                        refreshDoctorsWithoutMeetingRoom(true);
                    } else {
                        addDoctorToLeft(c, positionInData);
                    }
                } else {
                    mDataToAdd.put(c.getImId(), c);

                    if (data.isHost()) {
                        mHostPcImid = imid;
                    }
                }

            }
        }
    };

    /**
     * When the online status reports that the SDK will not log in again automatically, the sound
     * is stopped and the activity hangs up and finishes.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();

                hangup();
                toFinish();
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_consultation;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }

    /**
     * Order matters here. The screen size must be known before heightOfItemLeft and
     * addItemToSurfaceLeft. getMineMsg must run before the local user is put at index 1. mRoomId
     * must be set before checkPermission, because startRtc runs at once when no permission is
     * missing.
     */
    @Override
    protected void init() {
        PreferencesWrapper.setNeedLeaveConsultationRoom(true);

        mComeInRecent = true;

        mMainSurfaceOnFirst = getIntent().getBooleanExtra(KEY_PARAM_MAIN_SURFACE_ON, true);
        // Starting without the main surface means starting in the grid layout, so the left column
        // and main surface are hidden here.
        mMeetingRoomOut = !mMainSurfaceOnFirst;
        if (mMeetingRoomOut) {
            mLlSurfacePlace.setVisibility(View.GONE);
            mSurfaceMain.setVisibility(View.GONE);
        }

        mDatasAreadyIn = getIntent().getParcelableArrayListExtra(KEY_PARAM_DOCTORS);

        mScreenHeight = ScreenUtils.GetScreenHeightPx(this);
        mScreenWidth = ScreenUtils.GetScreenWidthPx(this);
        isWidthBigThan16_9And8_3();

        heightOfItemLeft = (mScreenHeight - 12) / 4;

        // Left column width, (H - 12) * 4 / 9 in integer pixels. For H = 1080 this is 474, against
        // an item height of 267, so each item is close to 16:9.
        int surfaceParentWidth = (mScreenHeight - 12) * 4 / 9;
        mLlSurfacePlace.setLayoutParams(new RelativeLayout.LayoutParams(surfaceParentWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mSurfacePlaces = new ArrayList<>();
        mTvNameSurfacePlaces = new ArrayList<>();
        mIvLogoSurfacePlaces = new ArrayList<>();
        mTvCameraPromptSurfacePlaces = new ArrayList<>();
        mIvMutePromptSurfacePlaces = new ArrayList<>();

        // Four left items are inflated first, because refreshDoctorsToLeft always reads indices 0
        // to 3.
        addItemToSurfaceLeft(4);

        getMineMsg();

        // Slot 0 holds a host placeholder with an empty account. Empty accounts show the logo in
        // the left column and are skipped by the grid.
        mData.add(0, new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE, "", "", ""));
        mData.add(1, new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE, mImidMine, mNameMine,
                mAvatarMine));

        mRoomId = getIntent().getStringExtra(KEY_PARAM_ROOM_ID);

        mAdapterChatting = new ConsultationDoctorAdapter(this, mData);

        mRvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        RecycleListDividerItemDecoration itemDecoration = new RecycleListDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, ScreenUtils.dpToPxInt(this, 3.0F), 0);
        mRvMembers.addItemDecoration(itemDecoration);

        // The observers and receiver registered here are unregistered with the same instances in
        // onDestroy.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);

        registerCustomNotificationObserver(true);

        registerNetWorkReceiver();

        mHandler.sendEmptyMessageDelayed(KEY_SETTING_GONE, DELAY_SETTING_GONE);
        // RTC starts from checkPermission, either directly or later from one of the permission
        // callbacks.
        checkPermission();
        setChatting(true);
        dismissKeyguard();
    }

    /**
     * Inflates count left items and appends each part to the five parallel lists. Each view is
     * added to mLlSurfacePlace with height heightOfItemLeft and a 4 px top margin, so list index i
     * and child index i always refer to the same item.
     */
    private void addItemToSurfaceLeft(int count) {
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(ConsultationActivityOld.this).inflate(R.layout
                    .item_consultation_left, null, false);

            AVChatSurfaceViewRendererMine avChatSurfaceViewRendererMine = (AVChatSurfaceViewRendererMine)
                    view.findViewById(R.id.surface_place);
            TextView tvNameSurfacePlace = (TextView) view.findViewById(R.id.tv_name_surface_place);
            ImageView ivLogoSurfacePlace = (ImageView) view.findViewById(R.id
                    .iv_logo_surface_place);
            TextView tvCameraPrompt = (TextView) view.findViewById(R.id
                    .tv_camera_prompt_surface_place);
            ImageView ivMutePrompt = (ImageView) view.findViewById(R.id
                    .iv_mute_prompt_surface_place);

            mSurfacePlaces.add(avChatSurfaceViewRendererMine);
            mTvNameSurfacePlaces.add(tvNameSurfacePlace);
            mIvLogoSurfacePlaces.add(ivLogoSurfacePlace);
            mTvCameraPromptSurfacePlaces.add(tvCameraPrompt);
            mIvMutePromptSurfacePlaces.add(ivMutePrompt);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, heightOfItemLeft);
            layoutParams.setMargins(0, 4, 0, 0);
            mLlSurfacePlace.addView(view, layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the screen on while the activity is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
     * Removes the RTC observers and pending handler messages first, then leaves the room. hangup
     * returns at once if it already ran. The team-chat flag, online-status observer, notification
     * observer and connectivity receiver are released afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.i(TAG, "ConsultationActivity onDestroy");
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

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver,
                false);

        registerCustomNotificationObserver(false);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        hideLoadingDialog();
    }

    /**
     * Only finishes. Leaving the room happens in onDestroy through hangup.
     */
    protected void clickHangup() {
        toFinish();
    }

    /**
     * Event-bus subscriber on the main thread. A KEY_FINISH event ends the consultation the same
     * way as the exit button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventConsultationActivity eventConsultationActivity) {
        String keyEvent = eventConsultationActivity.getKeyEvent();
        switch (keyEvent) {
            case EventConsultationActivity.KEY_FINISH:
                clickHangup();
                break;
        }
    }

    /**
     * Lets the activity show over the lock screen, turn the screen on and keep it on.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
                .FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sets the shared team-chat flag; it is set in init and cleared in onDestroy.
     */
    private void setChatting(boolean chatting) {
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(chatting);
    }

    private void onPermissionChecked() {
        startRtc();
    }

    /**
     * Enables RTC, applies the session parameters, enables video and installs the camera capturer.
     * The state and control observers are registered before joinRoom2 is called. The video quality
     * comes from default preferences with "2" as the fallback.
     */
    private void startRtc() {
        // 打开RTC
        AVChatManager.getInstance().enableRtc();

        // 设置多人会话中的用户角色
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);

        // 使能音量回调
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);

        // 设置视频裁剪比例
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // 渲染时不旋转视频
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

        // 调节视频质量
        String resolution = preferences.getString(getString(R.string
                .nrtc_setting_vie_quality_key), "2");
        // Integer.parseInt throws NumberFormatException if the stored preference is not numeric.
        int quality = Integer.parseInt(resolution);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_QUALITY, quality);

        // 设置视频采集方向
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 开启视频模块
        AVChatManager.getInstance().enableVideo();
        LogUtil.i(TAG, "start rtc done");

        // 创建视频采集模块
        mAvChatCameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(mAvChatCameraCapturer);

        // 注册监听
        if (mStateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(mStateObserver, false);
        }

        mStateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
                // Only code 200 counts as a successful channel join; any other code goes through
                // onJoinRoomFailed and finishes the activity.
                if (code == 200) {
                    onJoinRoomSuccess();
                } else {
                    onJoinRoomFailed(code, null);
                }
            }

            @Override
            public void onUserJoined(String account) {
                onUserJoinedin(account);
            }

            @Override
            public void onUserLeave(String account, int event) {
                onUserLeaveOut(account);
            }

            @Override
            public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
                super.onNetworkQuality(user, quality, stats);

                // Only the local user's quality updates the icon, and not while the network is
                // unavailable, so the receiver's grade-4 icon stays. Qualities 0 to 3 map to their
                // own drawables; other values leave the icon unchanged.
                if (!user.equals(mImidMine)) {
                    return;
                }

                if (!mNetworkAvailabel) {
                    return;
                }

                if (quality == 0) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_0);
                } else if (1 == quality) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_1);
                } else if (2 == quality) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_2);
                } else if (3 == quality) {
                    mIvNetworkQuality.setImageResource(R.drawable.network_grade_3);
                }
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            }
        };

        AVChatManager.getInstance().observeAVChatState(mStateObserver, true);

        LogUtil.i(TAG, "observe rtc state done");

        if (mNotificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(mNotificationObserver, false);
        }

        mNotificationObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent avChatControlEvent) {
                String imid = avChatControlEvent.getAccount();

                // Control command 3 or 4 turns a participant's video on or off, and 1 or 2 unmutes
                // or mutes them. This is the same mapping onViewClicked uses when sending.
                if (3 == avChatControlEvent
                        .getControlCommand()) {
                    onVideoLive(imid, true);
                } else if (4 == avChatControlEvent
                        .getControlCommand()) {
                    onVideoLive(imid, false);
                } else if (1 == avChatControlEvent
                        .getControlCommand()) {
                    onAudioLive(imid, false);
                } else if (2 == avChatControlEvent
                        .getControlCommand()) {
                    onAudioLive(imid, true);
                }


            }
        };

        AVChatManager.getInstance().observeControlNotification(mNotificationObserver, true);

        // join
        AVChatManager.getInstance().joinRoom2(mRoomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // The chat id is stored for the control commands sent from the camera and
                // microphone buttons.
                chatId = avChatData.getChatId();

                LogUtil.i(TAG, "join room success, mRoomId=" + mRoomId + ", chatId=" + chatId);
            }

            @Override
            public void onFailed(int code) {
                // A failed join finishes the activity through onJoinRoomFailed, just like a
                // non-200 onJoinedChannel.
                onJoinRoomFailed(code, null);

                LogUtil.i(TAG, "join room failed, code=" + code + ", mRoomId=" + mRoomId);
            }

            @Override
            public void onException(Throwable throwable) {
                onJoinRoomFailed(-1, throwable);

                LogUtil.i(TAG, "join room failed, e=" + throwable.getMessage() + ", mRoomId=" +
                        mRoomId);
            }
        });
        LogUtil.i(TAG, "start join room mRoomId=" + mRoomId);
    }


    /**
     * With the main-surface layout, our preview goes into left item 1, which matches mData index
     * 1. Otherwise the grid layout is kept and drawn with our preview.
     */
    private void onJoinRoomSuccess() {
        // Local video is unmuted as soon as the channel is joined.
        AVChatManager.getInstance().muteLocalVideo(false);

        if (!mMeetingRoomOut) {
            mSurfacePlaces.get(1).setVisibility(View.VISIBLE);
            showImidToSurface(mImidMine, mSurfacePlaces.get(1));
            mTvNameSurfacePlaces.get(1).setText(mNameMine);
            mIvLogoSurfacePlaces.get(1).setVisibility(View.GONE);
        } else {
            mTvRoomId.setVisibility(View.GONE);
            refreshDoctorsWithoutMeetingRoom(true);
        }

        LogUtil.i(TAG, "team avchat running..., mRoomId=" + mRoomId);
    }

    /**
     * Code 404 shows the consultation-ended toast. Any other code, including -1 for an exception,
     * shows the join-failed toast. Both paths finish the activity.
     */
    private void onJoinRoomFailed(int code, Throwable e) {
        if (code == 404) {
            showToast("当前会诊已结束");
            toFinish();
        } else {
            LogUtil.i(TAG, "onJoinRoomFailed, code=" + code + ", e=" + (e == null ? "" : e.getMessage
                    ()));
            showToast("加入会诊失败，请重新加入");
            toFinish();
        }
    }

    /**
     * Sends the local name to the newcomer first, so the other side can pair it. If this account's
     * user info already arrived, the participant is inserted now; otherwise the account is
     * remembered in mImidsInRoom.
     */
    public void onUserJoinedin(String imid) {
        LogUtil.i(TAG, "onUserJoinedin, account=" + imid);

        sendMyInfoTo(imid);

        if (mDataToAdd.containsKey(imid)) {
            ConsultationDoctor c = mDataToAdd.get(imid);

            c = syncDoctorState(c);
            int positionInData = 0;
            // A creator replaces slot 0 and is marked addRecent, so the grid teardown below skips
            // stopping its render. Its main-surface binding uses the account with "ca" replaced by
            // "pc", the reverse of the swap in mute().
            if (c.getType() == ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE) {
                if (!mComeInRecent && mMeetingRoomOut)
                    switchWithoutMeetingRoom(false);
                else
                    mComeInRecent = false;

                mData.remove(0);

                c.setAddRecent(true);
                mData.add(0, c);

                if (c.isCamera_state()) {
                    showToSurfaceMain(imid.replace("ca", "pc"));
                }
            } else {
                positionInData = addDoctorToData(c);
            }

            if (mMeetingRoomOut) {
                stopAllImidToSurface(mData.subList(0, mData.size()));
                refreshDoctorsWithoutMeetingRoom(true);
            } else {
                if (ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE == c.getType()) {
                    // The creator always sits at slot 0, so the left-column item to bind is 0.
                    positionInData = 0;
                }

                addDoctorToLeft(c, positionInData);
            }

            mDataToAdd.remove(imid);
        } else {
            mImidsInRoom.add(imid);
        }
    }

    /**
     * Looks the account up in the preset list. A match copies its mute and camera state, removes
     * it from the list and stops the scan. The join toast is shown when there is no match, or when
     * the preset list is null or empty.
     */
    private ConsultationDoctor syncDoctorState(ConsultationDoctor c) {
        if (mDatasAreadyIn == null || mDatasAreadyIn.size() == 0 || c == null) {
            showToastTopOrange(String.format(KEY_PROMPT_JOIN_ROOM, c.getName()));

            return c;
        } else {
            boolean newComer = true;

            for (ConsultationDoctor consultationDoctor : mDatasAreadyIn) {
                if (c.getImId().equals(consultationDoctor.getImId())) {
                    c.setMute(consultationDoctor.isMute());
                    c.setCamera_state(consultationDoctor.isCamera_state());
                    mDatasAreadyIn.remove(consultationDoctor);
                    newComer = false;

                    break;
                }
            }

            if (newComer)
                showToastTopOrange(String.format(KEY_PROMPT_JOIN_ROOM, c.getName()));

            return c;
        }
    }

    /**
     * Acts on the first mData entry with this account. A leaving host keeps slot 0 as an
     * empty-account placeholder, switches to the grid and allows the main surface to be bound
     * again. Any other entry is removed, and the grid is rebuilt or that left item is dropped. The
     * account is removed from mImidsInRoom in every case.
     */
    public void onUserLeaveOut(String imid) {
        LogUtil.i(TAG, "onUserLeaveOut, account=" + imid);

        for (int i = 0; i < mData.size(); i++) {
            ConsultationDoctor c = mData.get(i);
            if (imid.equals(c.getImId())) {
                if (mNetworkAvailabel) {
                    showToastTopOrange(String.format(KEY_PROMPT_LEAVE_ROOM, c.getName()));
                }

                if (i == 0) {
                    c.setImId("");

                    switchWithoutMeetingRoom(true);
                    mAreadyShowSurfaceMain = false;
                } else {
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

        mImidsInRoom.remove(imid);
    }

    /**
     * Reads the local account and a fallback name from preferences. A stored user bean, when
     * present, overrides the name and supplies the avatar.
     */
    private UserBean getMineMsg() {
        mImidMine = PreferencesWrapper.getImIdMine();

        UserBean userBean = PreferencesWrapper.getUserbeanMine();
        mNameMine = PreferencesWrapper.getUserName();

        if (userBean != null) {
            mNameMine = userBean.getName();
            mAvatarMine = userBean.getAvatar();
        }

        return userBean;
    }

    /**
     * Updates the first entry with this account, then refreshes the active layout without
     * rebinding video.
     */
    private void onAudioLive(String account, boolean isMute) {
        for (ConsultationDoctor c : mData) {
            if (c.getImId().equals(account)) {
                c.setMute(isMute);
                break;
            }
        }
        if (mMeetingRoomOut)
            refreshDoctorsWithoutMeetingRoom(false);
        else
            refreshDoctorsToLeft(mData, false);

    }

    /**
     * Same flow as onAudioLive, but for the camera state.
     */
    private void onVideoLive(String account, boolean isOpen) {
        for (ConsultationDoctor c : mData) {
            if (c.getImId().equals(account)) {
                c.setCamera_state(isOpen);
                break;
            }
        }

        if (mMeetingRoomOut)
            refreshDoctorsWithoutMeetingRoom(false);
        else
            refreshDoctorsToLeft(mData, false);
    }

    /**
     * Copies the volume for each entry whose account appears in the speaker map.
     */
    private void onAudioVolume(Map<String, Integer> speakers) {
        for (ConsultationDoctor consultationDoctor : mData) {
            if (speakers.containsKey(consultationDoctor.getImId()))
                consultationDoctor.setVolume(speakers.get(consultationDoctor.getImId()));
        }
    }

    /**
     * Stops the preview, leaves the room and disables RTC. Any exception is printed, and
     * mDestroyRTC is still set, so teardown is attempted only once.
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
     * Schedules the shared timerTask to run immediately and then every 1000 ms. A TimerTask can be
     * scheduled only once, so this may run at most once per activity.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(timerTask, 0, 1000);
        mTvDuration.setText("00:00");
    }

    /**
     * Selected state drives the toggles. For the camera, selected means off: mData index 1 and its
     * left item are updated, local video is muted, and command 4 (off) or 3 (on) is sent. For the
     * microphone, selected means muted: command 2 or 1 is sent and the mute icon updated. Resize
     * flips between the two layouts.
     */
    @OnClick({R.id.rl_content, R.id.ll_setting, R.id.tv_exit, R.id.tv_camera_opened_closed,
            R.id.tv_loudspeaker_opened_closed, R.id.tv_volume_opened_closed, R.id.tv_camera_exchange,
            R.id.tv_members, R.id.tv_resize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                mLlSetting.setVisibility(mLlSetting.getVisibility() == View.VISIBLE ? View.GONE :
                        View.VISIBLE);
                break;
            case R.id.tv_exit:
                new AlertDialog.Builder(this).setMessage("确定退出？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog();
                                clickHangup();
                            }
                        }).show();
                break;
            case R.id.tv_resize:
                switchWithoutMeetingRoom(!mMeetingRoomOut);
                break;
            case R.id.tv_camera_opened_closed:
                view.setSelected(!view.isSelected());
                boolean cameraOff = view.isSelected();

                // Index 1 is the local user, so the camera and volume toggles update that entry.
                ConsultationDoctor doctor = mData.get(1);
                doctor.setCamera_state(!cameraOff);

                if (mMeetingRoomOut) {
                    refreshDoctorsWithoutMeetingRoom(true);
                } else {
                    mIvMutePromptSurfacePlaces.get(1).setVisibility(doctor.isMute() ?
                            View.VISIBLE : View.GONE);
                    mSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ?
                            View.VISIBLE : View.GONE);
                    mTvCameraPromptSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ?
                            View.GONE : View.VISIBLE);

                    if (cameraOff)
                        stopVideoInSurface(mImidMine);
                    else
                        showImidToSurface(mImidMine, mSurfacePlaces.get(1));
                }
                AVChatManager.getInstance().muteLocalVideo(cameraOff);

                // 发送视频关闭命令 (或视频开启命令)
                byte controlCommand = (byte) (cameraOff ? 4 : 3);
                AVChatManager.getInstance().sendControlCommand(this.chatId, controlCommand, null);

                break;
            case R.id.tv_camera_exchange:
                if (mAvChatCameraCapturer != null) {
                    mAvChatCameraCapturer.switchCamera();
                }
                break;
            case R.id.tv_volume_opened_closed:
                view.setSelected(!view.isSelected());
                boolean volumeOff = view.isSelected();

                // 修改音频采集状态
                AVChatManager.getInstance().muteLocalAudio(volumeOff);
                // 发送音频关闭命令 (或音频开启命令)
                AVChatManager.getInstance().sendControlCommand(this.chatId, (byte) (volumeOff ? 2 : 1), null);

                doctor = mData.get(1);
                doctor.setMute(volumeOff);

                if (mMeetingRoomOut) {
                    refreshDoctorsWithoutMeetingRoom(false);
                } else {
                    mIvMutePromptSurfacePlaces.get(1).setVisibility(doctor.isMute() ?
                            View.VISIBLE : View.GONE);
                    mSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ?
                            View.VISIBLE : View.GONE);
                    mTvCameraPromptSurfacePlaces.get(1).setVisibility(doctor.isCamera_state() ?
                            View.GONE : View.VISIBLE);
                }

                break;

            case R.id.tv_loudspeaker_opened_closed:
                view.setSelected(!view.isSelected());
                // Selected means the loudspeaker is off. The value is inverted before it is passed
                // to setSpeaker.
                boolean loudspeakerOn = !view.isSelected();

                AVChatManager.getInstance().setSpeaker(loudspeakerOn);

                break;
        }
    }

    /**
     * The grid branch tears down every render except the ones marked addRecent, and then rebuilds
     * the grid. The other branch first rebuilds the four left items when the grid refresh has
     * cleared them and removed their views. Only then is data rebound to the left column.
     */
    private void switchWithoutMeetingRoom(boolean meetingRoomOut) {
        mMeetingRoomOut = meetingRoomOut;

        if (mMeetingRoomOut) {
            stopAllImidToSurface(mData.subList(0, mData.size()));
            refreshDoctorsWithoutMeetingRoom(true);
            mTvRoomId.setVisibility(View.GONE);
        } else {
            // The grid refresh clears the left lists and removes their views, so four fresh items
            // are inflated before rebinding.
            if (mSurfacePlaces.isEmpty())
                addItemToSurfaceLeft(4);

            mLlSurfacePlace.setVisibility(View.VISIBLE);
            mSurfaceMain.setVisibility(View.VISIBLE);
            mLlSurface2.setVisibility(View.GONE);

            // Stops every render, including entries still marked addRecent, then hides the grid
            // surfaces and rebinds mData to the left column with changed=true.
            stopAllImidToSurface(mData);
            setSurfacesWithoutMeetingRoomGone();
            refreshDoctorsToLeft(mData, true);
            mTvRoomId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops each entry's render except entries marked addRecent. Those only have the flag cleared,
     * so a participant just added keeps its render once and is stopped by the next teardown.
     */
    private void stopAllImidToSurface(List<ConsultationDoctor> dataSur) {
        for (ConsultationDoctor consultationDoctor : dataSur) {
            String imid = consultationDoctor.getImId();
            if (!consultationDoctor.isAddRecent()) {
                stopVideoInSurface(imid);
            } else {
                consultationDoctor.setAddRecent(false);
            }
        }
    }

    private void setSurfacesWithoutMeetingRoomGone() {
        for (AVChatSurfaceViewRendererMine avChatSurfaceViewRendererMine : mSurfacePlaces2) {
            avChatSurfaceViewRendererMine.setVisibility(View.GONE);
        }
    }

    private void refreshDoctorsWithoutMeetingRoom(boolean changed) {
        // When slot 0 has an empty imid (no host present), the grid starts from index 1 so the
        // empty placeholder takes no tile; otherwise the host is included. More than four entries
        // get a toast, and only the first four are shown.
        List<ConsultationDoctor> dataSur = mData.subList(TextUtils.isEmpty(mData.get(0).getImId())
                ? 1 : 0, mData.size());
        int doctorsCount = dataSur.size();
        if (doctorsCount > 4) {
            showToast("加入人数大于4个");
            dataSur = dataSur.subList(0, 4);
            doctorsCount = 4;
        }

        // Grid surfaces are hidden only when the video is about to be rebound.
        if (changed) {
            setSurfacesWithoutMeetingRoomGone();
        }

        // Switching to the grid removes the left items and empties all five lists. The left column
        // must be rebuilt before refreshDoctorsToLeft can run again.
        mLlSurfacePlace.removeAllViews();

        mSurfacePlaces.clear();
        mTvNameSurfacePlaces.clear();
        mTvCameraPromptSurfacePlaces.clear();
        mIvLogoSurfacePlaces.clear();
        mIvMutePromptSurfacePlaces.clear();

        mLlSurfacePlace.setVisibility(View.GONE);
        mSurfaceMain.setVisibility(View.GONE);

        int width = mScreenWidth;
        int height = mScreenHeight;
        // One or two participants get an 8:3 box, three or four a 16:9 box. For a 2400x1080
        // screen, 8:3 is fitted to the width: 2400 x 900. 16:9 is fitted to the height: 1920 x
        // 1080.
        if (doctorsCount == 1 || doctorsCount == 2) {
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

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLlSurface2.setLayoutParams(layoutParams2);
        mLlSurface2.setVisibility(View.VISIBLE);

        // One participant uses tile 0, with the waiting prompt in tile 1. Two use tiles 0 and 1.
        // Three use tiles 0, 2 and 3, leaving tile 1 hidden. Four use all tiles. With zero entries
        // no tile is bound.
        if (doctorsCount == 1) {
            mLlSurface2_1.setVisibility(View.GONE);

            mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(2).setVisibility(View.GONE);
            mRlSurfaces2.get(3).setVisibility(View.GONE);

            mTvWaitingPromptSurfacePlace21.setVisibility(View.VISIBLE);

            refreshDoctorWithoutMeeintingRoom(dataSur.get(0), 0, changed);

        } else if (doctorsCount == 2) {
            mLlSurface2_1.setVisibility(View.GONE);

            mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(2).setVisibility(View.GONE);
            mRlSurfaces2.get(3).setVisibility(View.GONE);

            mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

            refreshDoctorWithoutMeeintingRoom(dataSur.get(0), 0, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(1), 1, changed);

        } else if (doctorsCount == 3) {
            mLlSurface2_1.setVisibility(View.VISIBLE);

            mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(1).setVisibility(View.GONE);
            mRlSurfaces2.get(2).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(3).setVisibility(View.VISIBLE);

            mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

            refreshDoctorWithoutMeeintingRoom(dataSur.get(0), 0, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(1), 2, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(2), 3, changed);
        } else if (doctorsCount == 4) {
            mLlSurface2_1.setVisibility(View.VISIBLE);

            mRlSurfaces2.get(0).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(1).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(2).setVisibility(View.VISIBLE);
            mRlSurfaces2.get(3).setVisibility(View.VISIBLE);

            mTvWaitingPromptSurfacePlace21.setVisibility(View.GONE);

            refreshDoctorWithoutMeeintingRoom(dataSur.get(0), 0, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(1), 1, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(2), 2, changed);
            refreshDoctorWithoutMeeintingRoom(dataSur.get(3), 3, changed);
        }
    }

    /**
     * Compares the aspect ratios by cross-multiplying instead of dividing: width/height > 16/9
     * exactly when width*9 > height*16. For 2400x1080, 21600 > 17280 is true, and for 8:3, 7200 >
     * 8640 is false.
     */
    private void isWidthBigThan16_9And8_3() {
        mIsWidthBigThan16_9 = mScreenWidth * 9 - mScreenHeight * 16 > 0;
        mIsWidthBigThan8_3 = mScreenWidth * 3 - mScreenHeight * 8 > 0;
    }

    /**
     * Binds one grid tile. An empty account hides the name, the icons and the surface. Otherwise
     * the name and the mute and camera prompts follow the entry, and the video is rebound only
     * when changed is true.
     */
    private void refreshDoctorWithoutMeeintingRoom(ConsultationDoctor consultationDoctor, int
            position, boolean changed) {
        AVChatSurfaceViewRendererMine avChatSurfaceViewRendererMine = mSurfacePlaces2.get(position);
        TextView tvNameSurfacePlaces2 = mTvNameSurfacePlaces2.get(position);
        ImageView ivMutePromptSurfacePlaces2 = mIvMutePromptSurfacePlaces2.get(position);
        TextView tvCameraPromptSurfacePlaces2 = mTvCameraPromptSurfacePlaces2.get(position);

        View rlSurface = mRlSurfaces2.get(position);
        rlSurface.setVisibility(View.VISIBLE);

        String imid = consultationDoctor.getImId();

        if (TextUtils.isEmpty(imid)) {
            tvNameSurfacePlaces2.setVisibility(View.GONE);
            ivMutePromptSurfacePlaces2.setVisibility(View.GONE);
            tvCameraPromptSurfacePlaces2.setVisibility(View.GONE);

            avChatSurfaceViewRendererMine.setVisibility(View.GONE);
        } else {
            tvNameSurfacePlaces2.setVisibility(View.VISIBLE);
            tvNameSurfacePlaces2.setText(consultationDoctor.getName());
            ivMutePromptSurfacePlaces2.setVisibility(consultationDoctor.isMute() ?
                    View.VISIBLE : View.GONE);
            tvCameraPromptSurfacePlaces2.setVisibility(consultationDoctor.isCamera_state() ?
                    View.GONE : View.VISIBLE);
            avChatSurfaceViewRendererMine.setVisibility(consultationDoctor.isCamera_state() ?
                    View.VISIBLE : View.GONE);

            if (changed)
                showImidToSurface(imid, avChatSurfaceViewRendererMine);
        }
    }

    /**
     * An empty account is ignored. The local account clears the local render; any other account
     * clears its remote render, with exceptions printed and logged.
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

    private void showToastTopBlack(String s) {
        showToastTop(s, R.drawable.shape_black_r6);
    }

    private void showToastTopOrange(String s) {
        showToastTop(s, R.drawable.shape_orange_r6);
    }

    /**
     * Removes any pending hide first, so the newest text always stays visible for the full 4000
     * ms.
     */
    private void showToastTop(String s, int id) {
        mHandler.removeMessages(KEY_TOAST_PROMPT_GONE);

        mTvToastPrompt.setBackgroundResource(id);
        mTvToastPrompt.setVisibility(View.VISIBLE);
        mTvToastPrompt.setText(s);
        mHandler.sendEmptyMessageDelayed(KEY_TOAST_PROMPT_GONE, 4000);
    }

    private void showToastTopAllTheTimeOrange(String s) {
        showToastTopAllTheTime(s, R.drawable.shape_orange_r6);
    }

    /**
     * Stays visible until hideToastTopWhichWhichAllTheTime is called, which happens when
     * connectivity returns.
     */
    private void showToastTopAllTheTime(String s, int id) {
        mTvToastPromptForever.setBackgroundResource(id);
        mTvToastPromptForever.setVisibility(View.VISIBLE);
        mTvToastPromptForever.setText(s);
    }

    private void hideToastTopWhichWhichAllTheTime() {
        mTvToastPromptForever.setVisibility(View.GONE);
    }

    private void toFinish() {
        finish();
    }

    private void registerNetWorkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // On each connectivity change, an available active network sets the grade-1 icon and hides
        // the persistent prompt. Otherwise the flag is cleared, the grade-4 icon is set and the
        // network prompt stays on screen.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isAvailable()) {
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

    private void registerCustomNotificationObserver(boolean register) {
        // The same observer instance is used for registration in init and removal in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification
                (mObserverCustomNotification, register);
    }

    /**
     * Binds the main surface only in the main-surface layout, and only once until
     * mAreadyShowSurfaceMain is cleared.
     */
    private void showToSurfaceMain(String imid) {
        if (!mMeetingRoomOut && !mAreadyShowSurfaceMain) {
            mAreadyShowSurfaceMain = true;
            showImidToSurface(imid, mSurfaceMain);
        }
    }

    private void mute(String imid, boolean mute) {
        // The sender account with the marker swapped is matched against every entry. The loop does
        // not break, so each matching entry is updated and triggers its own refresh.
        imid = imid.replace(KEY_PC, "ca");

        for (ConsultationDoctor consultationDoctor : mData) {
            if (imid.equals(consultationDoctor.getImId())) {
                consultationDoctor.setMute(mute);
                if (mMeetingRoomOut)
                    refreshDoctorsWithoutMeetingRoom(false);
                else
                    refreshDoctorsToLeft(mData, false);
            }
        }
    }

    /**
     * Uses the current list size as the default position, so a new account is appended.
     */
    private int addDoctorToData(ConsultationDoctor c) {
        return addDoctorToData(c, mData.size());
    }

    /**
     * Marks the entry addRecent and removes any entry with the same account, then puts the new one
     * back at that index. For example, [host, me, A, B] replacing A removes index 2 and inserts at
     * 2. With no match, the entry goes to defaultPos, or to the end if defaultPos is past it. The
     * returned index is where the entry landed.
     */
    private int addDoctorToData(ConsultationDoctor c, int defaultPos) {
        c.setAddRecent(true);

        int positionInData = 0;
        for (positionInData = 0; positionInData < mData.size(); positionInData++) {
            ConsultationDoctor consultationDoctor = mData.get(positionInData);
            if (c.getImId().equals(consultationDoctor.getImId())) {
                mData.remove(positionInData);
                break;
            }
        }

        // Once an entry is in mData, the account no longer waits for its user info.
        mImidsInRoom.remove(c.getImId());

        if (positionInData < mData.size()) {
            mData.add(positionInData, c);
        } else {
            if (defaultPos > mData.size()) {
                mData.add(c);
                positionInData = mData.size() - 1;
            } else {
                mData.add(defaultPos, c);
                positionInData = defaultPos;
            }
        }

        return positionInData;
    }

    /**
     * Needs at least four left items, which init and switchWithoutMeetingRoom supply. Item i shows
     * mData index i. An empty account or a missing entry shows the logo only. Video is rebound
     * only when changed is true and the surface is not already showing that account.
     */
    private void refreshDoctorsToLeft(List<ConsultationDoctor> dataSur, boolean changed) {
        for (int i = 0; i < 4; i++) {
            AVChatSurfaceViewRendererMine surface = mSurfacePlaces.get(i);
            TextView tvName = mTvNameSurfacePlaces.get(i);
            ImageView ivMutePrompt = mIvMutePromptSurfacePlaces.get(i);
            TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces.get(i);
            ImageView ivLogoSurfacePlace = mIvLogoSurfacePlaces.get(i);
            if (i < dataSur.size()) {
                ConsultationDoctor consultationDoctor = dataSur.get(i);

                String imid = consultationDoctor.getImId();

                if (TextUtils.isEmpty(imid)) {
                    tvName.setVisibility(View.GONE);
                    ivMutePrompt.setVisibility(View.GONE);
                    tvCameraPrompt.setVisibility(View.GONE);
                    ivLogoSurfacePlace.setVisibility(View.VISIBLE);
                    surface.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(consultationDoctor.getName());
                    ivMutePrompt.setVisibility(consultationDoctor.isMute() ? View.VISIBLE : View.GONE);
                    tvCameraPrompt.setVisibility(consultationDoctor.isCamera_state() ?
                            View.GONE : View.VISIBLE);
                    ivLogoSurfacePlace.setVisibility(View.GONE);
                    surface.setVisibility(consultationDoctor.isCamera_state() ?
                            View.VISIBLE : View.GONE);

                    if (changed && !imid.equals(surface.getImid())) {
                        showImidToSurface(imid, surface);
                    }
                }

            } else {
                surface.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
                ivMutePrompt.setVisibility(View.GONE);
                tvCameraPrompt.setVisibility(View.GONE);
                ivLogoSurfacePlace.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Positions beyond the inflated items are ignored, so a participant past the fourth gets no
     * left item. Otherwise the item is filled in and its surface made visible and bound.
     */
    private void addDoctorToLeft(ConsultationDoctor consultationDoctor, int position) {
        if (position >= mSurfacePlaces.size()) {
            return;
        }

        AVChatSurfaceViewRendererMine surface = mSurfacePlaces.get(position);
        TextView tvName = mTvNameSurfacePlaces.get(position);
        ImageView ivMutePrompt = mIvMutePromptSurfacePlaces.get(position);
        TextView tvCameraPrompt = mTvCameraPromptSurfacePlaces.get(position);
        ImageView ivLogoSurfacePlace = mIvLogoSurfacePlaces.get(position);

        tvName.setVisibility(View.VISIBLE);
        tvName.setText(consultationDoctor.getName());
        ivMutePrompt.setVisibility(consultationDoctor.isMute() ? View.VISIBLE : View.GONE);
        tvCameraPrompt.setVisibility(consultationDoctor.isCamera_state() ?
                View.GONE : View.VISIBLE);
        ivLogoSurfacePlace.setVisibility(View.GONE);
        surface.setVisibility(View.VISIBLE);

        showImidToSurface(consultationDoctor.getImId(), mSurfacePlaces.get(position));
    }

    /**
     * Appends a fresh item first, then removes the item at position from the lists and the
     * container, so four items remain and later ones shift up. For example, items [0,1,2,3] become
     * [0,1,2,3,new], and removing index 2 leaves [0,1,3,new].
     */
    private void removeDoctorFromLeft(int position) {
        if (position >= mSurfacePlaces.size()) {
            return;
        }

        addItemToSurfaceLeft(1);

        mSurfacePlaces.remove(position);
        mTvNameSurfacePlaces.remove(position);
        mIvLogoSurfacePlaces.remove(position);
        mIvMutePromptSurfacePlaces.remove(position);
        mTvCameraPromptSurfacePlaces.remove(position);
        mLlSurfacePlace.removeViewAt(position);
    }

    /**
     * Records the account on the surface, which refreshDoctorsToLeft checks before rebinding. The
     * local account gets the local render and a started preview; any other account gets a remote
     * render, with exceptions printed.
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
     * Sends a CMD_USER_INFO request with the local name and the not-host flag, serialized with
     * Gson, to one account. A failure or an exception only shows a toast.
     */
    private void sendMyInfoTo(String account) {
        LvpMsgBean lvpMsgBean = new LvpMsgBean(mNameMine, "", LvpMsgBean.HOST_IS_NOT);
        LvpMsgEntity lvpMsgEntity = new LvpMsgEntity(LvpMsgBaseEntity.CMD_USER_INFO, LvpMsgBaseEntity.TYPE_REQ,
                lvpMsgBean);
        NimUIKitImpl.sendLvpCustomNotification(this, account, new Gson().toJson(lvpMsgEntity,
                LvpMsgEntity.class), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code) {
                showToast("个人信息发送失败");
            }

            @Override
            public void onException(Throwable throwable) {
                showToast("个人信息发送失败");
            }
        });
    }

    /**
     * With no missing permissions, RTC starts at once. Otherwise the missing ones are requested
     * and the result arrives through onRequestPermissionsResult. Both the granted and the denied
     * callbacks call onPermissionChecked, so RTC starts either way.
     */
    private void checkPermission() {
        List<String> lackPermissions = AVChatManager.checkPermission(this);
        if (lackPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] permissions = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permissions[i] = lackPermissions.get(i);
            }

            MPermission.with(this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to MPermission, which calls the method annotated with the matching
        // request code.
        MPermission.onRequestPermissionsResult(ConsultationActivityOld.this, requestCode, permissions,
                grantResults);
    }


    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(ConsultationActivityOld.this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        onPermissionChecked();
    }

    /**
     * Back is ignored, so only the exit dialog, a finish event, a failed join or a lost login ends
     * the consultation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returning true is what lets onReceive get EventConsultationActivity events.
     */
    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }



}
