/*
 * Runs the launch screen: it fetches a start-up ad, counts down on a Handler, then syncs server
 * time, may log in silently, and opens the main screen. init schedules the ad request after 666
 * ms. The ad response starts per-second HANDLER_COUNT ticks, which decrement mCount and, at zero,
 * call getNetworkTime if the privacy terms were accepted. Users who have not accepted see a dialog
 * instead: cancel closes the screen, and accept stops the ticks and calls getNetworkTime directly.
 * getNetworkTime stores the returned time, then doLogin checks saved credentials and phone-state
 * permission before loginSilent or toMainActivity ends the splash.
 */
package com.ixmetra.ncf.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.dialog.PrivacyPromptDialog;
import com.ixmetra.ncf.live.entity.AdBean;
import com.ixmetra.ncf.live.entity.AdEntity;
import com.ixmetra.ncf.mine.BaseLoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.NetworkUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseLoginActivity {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * Message codes that handleMessage tells apart: one triggers the ad request, the other a
     * countdown tick.
     */
    private static final int HANDLER_GET_AD = 388;

    private static final int HANDLER_COUNT = 754;

    private int mCount; // 跳转前剩余的倒计时秒数

    /**
     * Link opened when the ad image is tapped. It is null until an ad response sets it, and taps
     * do nothing while it is empty.
     */
    private String mUrl;

    protected static final int REQUEST_PERMISSION = 0x135;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Five ticks by default. The skip label shows 5, 4, 3, 2, 1 one second apart, and the
        // sixth tick, at zero, moves on.
        mCount = 5;
        mHandler.sendEmptyMessageDelayed(HANDLER_GET_AD, 666); // 0.666s后请求启动广告
        // Without earlier consent the dialog decides what comes next. The countdown still runs,
        // but it does not proceed when it reaches zero.
        if (!PreferencesWrapper.isAgreePrivacy()) {
            new PrivacyPromptDialog(this, new PrivacyPromptDialog.OnPrivacyClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onEnsure() {
                    PreferencesWrapper.setAgreePrivacy(true);
                    PreferencesWrapper.setPhoneDataPromptOnLive(true);
                    // 停止倒计时，只由这里同步时间
                    mHandler.removeCallbacksAndMessages(null);
                    // With mCount at 0, the skip button ignores taps from now on.
                    mCount = 0;
                    getNetworkTime();
                }
            }).show();
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_GET_AD:
                    getAd();
                    break;
                case HANDLER_COUNT:
                    // At zero the label drops its number. Consent is checked again here because
                    // the dialog path moves on through onEnsure instead.
                    if (mCount == 0) {
                        mTvSkip.setText("跳过 ");
                        if (PreferencesWrapper.isAgreePrivacy()) {
                            PreferencesWrapper.setPhoneDataPromptOnLive(true);
                            getNetworkTime();
                        }
                    } else {
                        // The next tick is posted before the decrement, so the label shows the
                        // current count: it shows 3, then mCount becomes 2.
                        mHandler.sendEmptyMessageDelayed(HANDLER_COUNT, 1000);
                        mTvSkip.setText("跳过 " + mCount);
                        mCount--;
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                if (TextUtils.isEmpty(mUrl)) {
                    return;
                }
                SimpleWebView.Builder(this).setShareVisible(false).setUrl(mUrl).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.tv_skip:
                // A zero count means the countdown has finished or was stopped, so a further tap
                // does nothing.
                if (mCount == 0) {
                    return;
                }
                // Pending ticks are dropped, and one immediate tick at zero runs the same path as
                // a finished countdown.
                mHandler.removeCallbacksAndMessages(null);
                mCount = 0;
                mHandler.sendEmptyMessage(HANDLER_COUNT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ad and tick messages so that none of them run after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void getNetworkTime() {
        // With no network the screen shows an error and closes instead of opening the main screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_error);
            finish();
            return;
        }
        RequestParamsMap requestParamsMap = new RequestParamsMap();
        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_timestamp"), requestParamsMap, TimeStampEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                TimeStampEntity entity = (TimeStampEntity) result;
                if (entity.isSuccess()) {
                    PreferencesWrapper.setNetWorkTimeSubtractLocalTime(entity.getData().getTime());
                    doLogin();
                } else {
                    showToast(entity.getErrormsg());
                    finish();
                }
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg) {
                showToast(R.string.server_error);
                toMainActivity();
                // Returns true instead of the base callback's result.
                return true;
            }
        }, false);
    }

    private void getAd() {
        RequestParamsMap requestParamsMap = new RequestParamsMap();
        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_start_ad"), requestParamsMap, AdEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                // The callback can arrive after unbind has cleared the view fields. In that case
                // it does nothing, and the countdown never starts.
                if (mIvAd == null) {
                    return;
                }
                AdEntity entity = (AdEntity) result;
                if (entity.isSuccess()) {
                    AdBean adBean = entity.getData();
                    // An ad with no picture, or no ad data at all, cuts the countdown to 2 for
                    // users who already consented. The label then shows 2 and 1 before moving on.
                    if (adBean != null) {
                        mIvAd.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(adBean.getPic())) {
                            showImageWithoutHolder(mIvAd, adBean.getPic());
                        } else if (PreferencesWrapper.isAgreePrivacy()) {
                            mCount = 2;
                        }
                        mUrl = adBean.getUrl();
                    } else if (PreferencesWrapper.isAgreePrivacy()) {
                        mCount = 2;
                    }
                }
                // The countdown and skip button start whatever the ad response says.
                mHandler.sendEmptyMessage(HANDLER_COUNT);
                mTvSkip.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg) {
                // Failure also starts the countdown, with the same guard on the view field as the
                // success path.
                if (mTvSkip != null) {
                    mHandler.sendEmptyMessage(HANDLER_COUNT);
                    mTvSkip.setVisibility(View.VISIBLE);
                }
                return super.onFailure(errorCode, errorMsg);
            }
        }, false);
    }

    private void doLogin() {
        final String userId = PreferencesWrapper.getUserId();
        String token = PreferencesWrapper.getToken();
        // Silent login needs the login flag plus a non-empty saved user id and token. Otherwise
        // the main screen opens directly.
        if (PreferencesWrapper.isLogin() && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    // Denying phone-state permission closes the splash without opening the main
                    // screen.
                    if (granted) {
                        loginSilent();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            toMainActivity();
        }
    }

    private void loginSilent() {
        final String userId = PreferencesWrapper.getUserId();
        String token = PreferencesWrapper.getToken();
        // The main screen opens whether the silent login succeeds or fails.
        loginSlient(userId, token, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                toMainActivity();
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg) {
                toMainActivity();
                return super.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void toMainActivity() {
        // Finishing right after the start keeps the splash out of the back stack.
        MainActivity.startActivity(this, 0);
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }
}
