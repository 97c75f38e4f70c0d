/*
 * Runs the app's main screen, which swaps three tab fragments in one container and drives
 * background work tied to the activity's life. onCreate picks the starting tab from the launch
 * intent, asks for missing runtime permissions, checks for an update, registers NIM observers for
 * custom notifications and online status, and may briefly join and then leave a stored
 * consultation room; onDestroy unregisters both observers and clears the handler queue. Joining a
 * group consultation is a chain: getRoomState queries the server, checkLvpStatus sends a status
 * request whose sequence number is kept in mCheckLvpStatusSeq, and the notification observer
 * matches the reply by that number, builds the doctor list and opens the video chat, while a
 * handler message ends the wait after five seconds. The same handler repeats a sign report every
 * minute.
 */
package com.ixmetra.ncf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixmetra.ncf.activity.VersionEntiry;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.consultation.AVChat;
import com.ixmetra.ncf.consultation.ConsultationDoctor;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgBaseEntity;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgBean;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgDoctorBean;
import com.ixmetra.ncf.consultation.LvpMsg.LvpMsgEntity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventMineFragment;
import com.ixmetra.ncf.fragment.MineFragment;
import com.ixmetra.ncf.fragment.Tab1Fragment;
import com.ixmetra.ncf.fragment.Tab2Fragment;
import com.ixmetra.ncf.live.entity.RoomStateEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.AppUtils;
import com.ixmetra.ncf.util.CProgressDialogUtils;
import com.ixmetra.ncf.util.OkGoUpdateHttpUtil;
import com.ixmetra.ncf.util.SystemUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Message codes for mHandler; only the what value is compared, so these numbers need only
     * differ from each other.
     */
    private static final int KEY_LEAVE_CONSULTATION_ROOM = 498;
    /**
     * Stored in mCheckLvpStatusSeq once a status request is answered or has timed out, so that a
     * later reply is dropped unless its seq equals this value.
     */
    private final int KEY_GET_MEMBERLIST_NOT_HANDLE = -404;

    /**
     * Posted five seconds after a status request is sent, and removed when the matching reply
     * arrives first.
     */
    private static final int KEY_GET_MEMBERLIST_TIMEOUT = 692;
    /**
     * Self-rescheduling message that drives meetingStatistics once a minute.
     */
    private static final int KEY_MEETING_STATISTICS = 780;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.tv_live)
    TextView mTvLive;
    @BindView(R.id.tv_consultation)
    TextView mTvConsultation;
    @BindView(R.id.tv_mine)
    TextView mTvMine;

    private Tab1Fragment mTab1Fragment;
    private Tab2Fragment mTab2Fragment;
    private MineFragment mMineFragment;

    /**
     * Shown both when the reply says the host is absent and when no reply arrives in time.
     */
    private static final String KEY_PROMPT_HOST_NOT_IN_ROOM = "主持人已离开，暂不可加入";

    /**
     * Created with no looper argument during activity construction, so messages run on the main
     * thread and may show toasts and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_LEAVE_CONSULTATION_ROOM:
                    // 离开房间
                    AVChatManager.getInstance().leaveRoom2(mRoomId, new AVChatCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            AVChatManager.getInstance().disableRtc();
                        }

                        @Override
                        public void onFailed(int i) {
                            AVChatManager.getInstance().disableRtc();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            AVChatManager.getInstance().disableRtc();
                        }
                    });
                    break;
                case KEY_MEETING_STATISTICS:
                    meetingStatistics();
                    // Reposts itself every 60 000 ms; the loop ends only when onDestroy removes
                    // all messages.
                    mHandler.sendEmptyMessageDelayed(KEY_MEETING_STATISTICS, 1000 * 60);
                    break;
                case KEY_GET_MEMBERLIST_TIMEOUT:
                    hideLoadingDialog();
                    // 获取成员列表超时
                    showToast(KEY_PROMPT_HOST_NOT_IN_ROOM);
                    // Closes the pending request, so a reply that arrives after the timeout fails
                    // the seq check in the observer.
                    mCheckLvpStatusSeq = KEY_GET_MEMBERLIST_NOT_HANDLE;
                    break;
            }
        }
    };
    /**
     * Set from preferences by joinAndLeaveRoom and overwritten by getRoomState; the leave message
     * and toConsultationActivity read whatever it holds at that moment.
     */
    private String mRoomId;
    // 启动时申请的权限
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 界面入口
     *
     * @param context
     * @param index   下标
     */
    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers start this from a non-activity context; CLEAR_TOP removes
        // activities stacked above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_PARAM_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * The extra must be 0, 1 or 2 (live, consultation, mine), because switchTvs indexes mTvs with
     * it directly.
     */
    private static final String KEY_PARAM_INDEX = "PARAM_INDEX";
    private int mCheckLvpStatusSeq;
    private boolean mVideoState;
    /**
     * Reused across replies: cleared instead of reallocated each time a member list arrives.
     */
    private ArrayList<ConsultationDoctor> doctors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extra falls back to 0, the live tab.
        int index = getIntent().getIntExtra(KEY_PARAM_INDEX, 0);
        switchFragments(index);
        switchTvs(index);
        getPermission(BASIC_PERMISSIONS);
        checkUpdate();
        registerCustomNotificationObserver(true);
        initOnlineStatus(true);
        joinAndLeaveRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerCustomNotificationObserver(false);
        initOnlineStatus(false);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 先加入会议室，稍后再离开，以挂断云端会议室
     */
    private void joinAndLeaveRoom() {
        // Proceeds only when a room id is stored and the preference says the room still needs
        // leaving.
        mRoomId = PreferencesWrapper.getConsultationRoomId();
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }

        if (!PreferencesWrapper.isNeedLeaveConsultationRoom()) {
            return;
        }
        // RTC must be enabled before joinRoom2; it is disabled again on join failure or after the
        // delayed leave.
        AVChatManager.getInstance().enableRtc();
        // 加入房间
        AVChatManager.getInstance().joinRoom2(mRoomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The room is left two seconds after a successful join, through the handler rather
                // than inline.
                mHandler.sendEmptyMessageDelayed(KEY_LEAVE_CONSULTATION_ROOM, 2 * 1000);
            }

            @Override
            public void onFailed(int code) {
                AVChatManager.getInstance().disableRtc();
            }

            @Override
            public void onException(Throwable exception) {
                AVChatManager.getInstance().disableRtc();
            }
        });
    }

    private void getPermission(String[] basicPermissions) {
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> requestPermissions = new ArrayList<>();
        for (String item : basicPermissions) {
            // A permission is queued when not granted; the rationale check also queues it when the
            // user has already declined it once.
            if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, item)) {
                requestPermissions.add(item);
            }
        }

        if (requestPermissions.size() > 0) {
            String[] requestStrs = new String[requestPermissions.size()];
            requestPermissions.toArray(requestStrs);
            // Only the queued permissions are asked for, in one request with code 234.
            ActivityCompat.requestPermissions(this, requestStrs, 234);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }

    @Override
    protected void init() {
        // First sign report three seconds after init; the handler then repeats it every minute.
        mHandler.sendEmptyMessageDelayed(KEY_MEETING_STATISTICS, 3000);
    }

    /**
     * The iv_tab_zhibo image and the consultation text both open tab 1; live is 0 and mine is 2.
     */
    @OnClick({R.id.iv_tab_zhibo, R.id.tv_live, R.id.tv_consultation, R.id.tv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tab_zhibo:
            case R.id.tv_consultation:
                switchFragments(1);
                switchTvs(1);
                break;
            case R.id.tv_live:
                switchFragments(0);
                switchTvs(0);
                break;
            case R.id.tv_mine:
                switchFragments(2);
                switchTvs(2);
                break;
        }
    }

    /**
     * 获取房间状态
     *
     * @param code mRoomId
     */
    public void getRoomState(String code) {
        // Stored before the request, so the room later passed to AVChat is this code.
        mRoomId = code;
        RequestParamsMap map = new RequestParamsMap();
        map.add("code", code);
        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_groupconsultation_state"), map, RoomStateEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object response) {
                RoomStateEntity entiry = (RoomStateEntity) response;
                if (entiry.isSuccess()) {
                    RoomStateEntity.DataBean data = entiry.getData();
                    if (data == null) {
                        return;
                    }
                    // State "0" or "2" shows the server message; any other value, e.g. "1", goes
                    // on to ask the room creator for status over IM.
                    if ("0".equals(data.getState())) {
                        showToast(entiry.getErrormsg());
                    } else if ("2".equals(data.getState())) {
                        showToast(entiry.getErrormsg());
                    } else {
                        checkLvpStatus(data.getCreate_im_id());
                    }

                } else {
                    showToast(entiry.getErrormsg());
                }
            }
        }, true);
    }

    private void checkLvpStatus(String create_im_id) {
        LvpMsgEntity lvpMsg = new LvpMsgEntity(LvpMsgBaseEntity.CMD_CHECK_STATUS, LvpMsgBaseEntity.TYPE_REQ, new LvpMsgBean());
        // The seq is remembered before sending so the observer can tell this request's reply from
        // others.
        mCheckLvpStatusSeq = lvpMsg.getSeq();
        NimUIKitImpl.sendLvpCustomNotification(this, create_im_id, new Gson().toJson(lvpMsg), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The timeout is armed only after the send succeeds; a failed send hides the
                // loading dialog at once and arms nothing.
                mHandler.sendEmptyMessageDelayed(KEY_GET_MEMBERLIST_TIMEOUT, 5000);
            }

            @Override
            public void onFailed(int code) {
                showToast("获取成员列表发送失败");
                hideLoadingDialog();
            }

            @Override
            public void onException(Throwable exception) {
                showToast("获取成员列表发送失败");
                hideLoadingDialog();
            }
        });
    }

    public void meetingStatistics() {
        String recordId = PreferencesWrapper.getCurrentMeetingId();
        // Nothing is reported while no meeting id is stored, and getVersion is then skipped as
        // well.
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        RequestParamsMap map = new RequestParamsMap();
        map.add("record_id", recordId);
        // The same id goes out as both record_id and meeting_id, with type "1".
        map.add("type", "1");
        map.add("meeting_id", recordId);
        request(HttpApi.getUrlWithHost("api/v1/normal/user/sign"), map, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public boolean onFailure(int status, String msg) {
                // Debug builds fall through to the default failure handling; other builds return
                // true at once and skip it.
                if (SystemUtils.isApkInDebug(MainActivity.this)) {
                    return super.onFailure(status, msg);
                }
                return true;
            }

            @Override
            public void onSuccess(Object response) {
            }
        }, false);

        // Reached only when a meeting id exists, so the version request runs on the same
        // one-minute cycle.
        getVersion(false);
    }

    private void getVersion(boolean isCheckVersion) {
        RequestParamsMap params = new RequestParamsMap();
        // Sends appid "31"; failures return true without further handling and the success callback
        // is empty.
        params.add("appid", "31");
        request("http://203.0.113.10:1001/api/index.php?s=/index/index/version_update_latest", params, Object.class, new RequestCallbackSimply() {
            @Override
            public boolean onFailure(int status,String msg) {
                return true;
            }

            @Override
            public void onSuccess(Object response) {
            }
        });
    }

    /**
     * Receives every custom notification, parses its content as an LvpMsgEntity and acts only on
     * status-check replies.
     */
    Observer<CustomNotification> mObserverCustomNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {

            String content = customNotification.getContent();
            Log.d(TAG, "CustomNotification content=" + content);
            LvpMsgEntity lvpMsg;
            try {
                lvpMsg = new Gson().fromJson(content, LvpMsgEntity.class);
                int cmd = lvpMsg.getCmd();
                // Runs for any parsed notification, before the cmd test, so any command closes the
                // loading dialog.
                hideLoadingDialog();
                if (cmd == LvpMsgBaseEntity.CMD_CHECK_STATUS) {
                    // Replies to an earlier or already closed request do not match and are dropped
                    // here.
                    if (mCheckLvpStatusSeq != lvpMsg.getSeq()) {
                        return;
                    }
                    mCheckLvpStatusSeq = KEY_GET_MEMBERLIST_NOT_HANDLE;
                    // Removing the timeout stops the "host not in room" toast from firing after a
                    // valid reply.
                    mHandler.removeMessages(KEY_GET_MEMBERLIST_TIMEOUT);
                    LvpMsgBean msgBean = lvpMsg.getData();
                    // When the host is absent the prompt is shown and no chat is opened.
                    if (msgBean.isHost_state()) {
                        List<LvpMsgDoctorBean> member_list = msgBean.getMember_list();
                        if (doctors == null) {
                            doctors = new ArrayList<>();
                        } else {
                            doctors.clear();
                        }
                        // The host is always the first entry, built from the reply's own camera id
                        // and name with an empty avatar.
                        ConsultationDoctor consultationDoctorHost = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_CREATE, msgBean.getCamera_id(), msgBean.getName(), "");
                        consultationDoctorHost.setMute(msgBean.isMuted());
                        consultationDoctorHost.setCamera_state(msgBean.isCamera_state());
                        doctors.add(consultationDoctorHost);
                        for (LvpMsgDoctorBean doctor : member_list) {
                            // A member is added only when the own IM id is non-empty and differs
                            // from its remote_id, so an empty own id adds no members at all.
                            if (!TextUtils.isEmpty(PreferencesWrapper.getImIdMine()) && !PreferencesWrapper.getImIdMine().equals(doctor.getRemote_id())) {
                                // Every "pc" in the remote id becomes "ca"; for example "pc12"
                                // turns into "ca12".
                                ConsultationDoctor consultationDoctor = new ConsultationDoctor(ConsultationDoctor.TYPE.TYPE_DOCTOR_RECEIVE, doctor.getRemote_id().replace("pc", "ca"), doctor.getNick_name(), doctor.getAvatar());
                                consultationDoctor.setMute(doctor.isMuted());
                                consultationDoctor.setCamera_state(doctor.isCamera_state());
                                doctors.add(consultationDoctor);
                            }
                        }
                        // The count includes the host: the host plus three other members gives 4
                        // and is refused, while the host plus two gives 3 and goes on.
                        if (doctors.size() >= 4) {
                            showToast("参与人数已达到上限");
                            return;
                        }
                        // The reply's video state decides whether the main surface starts on.
                        mVideoState = msgBean.isVideo_state();
                        toConsultationActivity(mVideoState, doctors);
                    } else {
                        // 主持人不在房间
                        showToast(KEY_PROMPT_HOST_NOT_IN_ROOM);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as malformed JSON or a null data or member list, is
                // printed and the notification is dropped.
                e.printStackTrace();
                return;
            }
        }
    };

    private void registerCustomNotificationObserver(boolean on) {
        // true registers and false unregisters the same observer instance, paired in onCreate and
        // onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mObserverCustomNotification, on);
    }

    private void toConsultationActivity(boolean mainSurfaceOn, ArrayList<ConsultationDoctor> doctors) {
        // Starts the video chat for the current mRoomId with the built doctor list.
        AVChat.builder(MainActivity.this)
                .setRoomId(mRoomId)
                .setMainSurfaceOn(mainSurfaceOn)
                .setDoctors(doctors)
                .startChating();
    }

    /**
     * Fragments are created lazily on first visit and tagged with their class name; later visits
     * only hide and show them, so each keeps its state. An index outside 0 to 2 leaves every
     * fragment hidden.
     */
    private void switchFragments(int index) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        hideFragments(trx);
        if (index == 0) {
            if (mTab1Fragment == null) {
                mTab1Fragment = Tab1Fragment.newInstance();
                trx.add(R.id.fl_content, mTab1Fragment, Tab1Fragment.class.getSimpleName());
            } else {
                trx.show(mTab1Fragment);
            }
        } else if (index == 1) {
            if (mTab2Fragment == null) {
                mTab2Fragment = Tab2Fragment.newInstance();
                trx.add(R.id.fl_content, mTab2Fragment, Tab2Fragment.class.getSimpleName());
            } else {
                trx.show(mTab2Fragment);
            }
        } else if (index == 2) {
            if (mMineFragment == null) {
                mMineFragment = MineFragment.newInstance();
                trx.add(R.id.fl_content, mMineFragment, MineFragment.class.getSimpleName());
            } else {
                trx.show(mMineFragment);
            }
        }
        trx.commit();
    }

    private void hideFragments(FragmentTransaction trx) {
        if (mTab1Fragment != null) {
            trx.hide(mTab1Fragment);
        }
        if (mTab2Fragment != null) {
            trx.hide(mTab2Fragment);
        }
        if (mMineFragment != null) {
            trx.hide(mMineFragment);
        }
    }

    /**
     * The id order fixes list positions 0, 1 and 2 to the same tabs switchFragments uses.
     */
    @BindViews({R.id.tv_live, R.id.tv_consultation, R.id.tv_mine})
    List<TextView> mTvs;

    private void switchTvs(int index) {
        for (TextView mTv : mTvs) {
            mTv.setSelected(false);
        }
        // Exactly one tab label is left selected; the index must be within 0 to 2.
        mTvs.get(index).setSelected(true);
    }

    // 注册监听登录状态
    private void initOnlineStatus(boolean open) {

        // true starts and false stops delivery of login-status changes to mUserStatusObserver.
        NIMClient.getService(AuthServiceObserver.class).
                observeOnlineStatus(mUserStatusObserver, open);
    }

    private Observer<StatusCode> mUserStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses after which the SDK will not log in again are handled; other changes
            // are ignored.
            if (code.wontAutoLogin()) {
                if (code == StatusCode.PWD_ERROR) {
                    showToast("账号或密码错误");
                } else if (code == StatusCode.KICKOUT) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage("您的账号被移动端踢出下线，请注意账号信息安全")
                            .setPositiveButton("确定", null).show();
                    // On kick-out the local login is cleared, the mine fragment is told to
                    // refresh, and a "CLOSE" broadcast goes out.
                    PreferencesWrapper.logoutSave();
                    EventBus.getDefault().post(new EventMineFragment("REFRESH"));
                    sendBroadcast(new Intent("CLOSE"));
                } else {
                    showToast("登录异常" + code.getValue());
                }
            }
        }
    };

    /**
     * 检查更新
     */
    public void checkUpdate() {
        RequestParamsMap map = new RequestParamsMap();
        // The installed version name is sent; the reply carries the latest version.
        map.add("app_version", AppUtils.getVersionName(this));
        request(HttpApi.getUrlWithHost("api/v1/normal/appversion/get_version_info"), map, VersionEntiry.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object response) {
                VersionEntiry entity = (VersionEntiry) response;
                if (entity.getSuccess() == 1) {
                    // Update starts only when buildValue exceeds the installed version code: build
                    // 12 against code 11 updates, 11 against 11 does nothing.
                    if (entity.getData().getLatest_version() != null && entity.getData().getLatest_version().getBuildValue() > AppUtils.getVersionCode(MainActivity.this)) {
                        startUpdate(entity.getData().getLatest_version());
                    }

                } else {
                    // Any success value other than 1 shows the server's error message.
                    showToast(entity.getErrormsg());
                }
            }

            @Override
            public boolean onFailure(int status,String msg) {
                return super.onFailure(status,msg);
            }
        }, true);

    }

    public void startUpdate(final VersionEntiry.DataBean.VersionBean versionBean) {
        // The APK is downloaded to the root of external storage.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String,String> m = new HashMap<>();
        m.put("key1","value2");
        m.put("key2","value3");
        UpdateAppManager mUpdateManager = new UpdateAppManager
                .Builder()
                //当前Activity必须传入
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址必须传入
                .setUpdateUrl("http://www.update-host.example/uploads/appfile/remoteAr.apk")
                //设置请求方式
                .setPost(false)
                //添加自定义参数
                .setParams(m)
                .setTopPic(R.drawable.top_8)
                //设置颜色
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                //设置apk下载路径
                .setTargetPath(targetPath)
                .build();

        //检测是否有新版本
        mUpdateManager.checkNewApp(new UpdateCallback() {
            /**
             * 根据接口返回的版本信息构造更新内容
             *
             * @param json 服务器返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                // The server JSON is ignored: the update details come from versionBean and "Yes"
                // is always set, so the manager goes on to hasNewApp.
                UpdateAppBean updateAppBean = new UpdateAppBean();
                updateAppBean
                        //是否更新Yes,No
                        .setUpdate("Yes")
                        //新版本号
                        .setNewVersion(versionBean.getVersion_num())
                        //下载地址
                        .setApkFileUrl(versionBean.getUrl())
                        //更新内容
                        .setUpdateLog(versionBean.getContent())
                        //是否强制更新
                        .setConstraint("1".equals(versionBean.getIs_force()))
                        ;
                return updateAppBean;
            }

            /**
             * 有新版本
             *
             * @param updateApp        版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Shows the update dialog built from updateApp.
                updateAppManager.showDialogFragment();
            }

            @Override
            public void onBefore() {
                // The progress dialog wraps the update check, shown here and cancelled in onAfter.
                CProgressDialogUtils.showProgressDialog(MainActivity.this);
            }

            /**
             * 网络请求之后
             */
            @Override
            public void onAfter() {
                CProgressDialogUtils.cancelProgressDialog(MainActivity.this);
            }

            /**
             * 没有新版本
             */
            @Override
            protected void noNewApp(String error) {
                Toast.makeText(MainActivity.this, "没有新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uptime stamps of the last two back presses, oldest first; both start at zero.
     */
    long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        // 两秒内连按两次返回键才退出
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
            super.onBackPressed();
            // finish is called after the default back handling.
            finish();
        } else {
            // A single press, or one more than two seconds after the last, only shows the hint.
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super is not called, so nothing is written to outState, fragment state included.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Empty body: this activity does nothing when the base class calls this hook.
     */
    @Override
    protected void handleBroadcastReceiverClose() {

    }
}
