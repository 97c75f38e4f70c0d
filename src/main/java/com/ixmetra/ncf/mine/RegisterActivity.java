/*
 * Registers a new account. The user requests an SMS code, fills in the form and submits it, and on
 * success the activity asks for phone-state permission and then logs in with the same credentials.
 * Requesting a code starts a per-second countdown, driven by mHandler and mCount, that keeps the
 * code button disabled until it expires. The yes/no radio group shows or hides the extra profile
 * block, and that visibility alone decides the is_need_score flag sent to the server. Other taps
 * open the code-help web page or return to LoginActivity.
 */
package com.ixmetra.ncf.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.dialog.ToastPopupWindow;
import com.ixmetra.ncf.eventbus.EventLoginActivity;
import com.ixmetra.ncf.mine.entity.RegisterEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseLoginActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_unit)
    EditText mEtUnit;
    @BindView(R.id.rb_yes)
    RadioButton mRbYes;
    @BindView(R.id.rb_no)
    RadioButton mRbNo;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.et_province)
    EditText mEtProvince;
    @BindView(R.id.et_department)
    EditText mEtDepartment;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_profession)
    EditText mEtProfession;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.ll_yes)
    View mLlYes;
    @BindView(R.id.ll_content)
    View mLlContent;

    /**
     * Message id for countdown ticks, and the only message mHandler acts on.
     */
    private static final int CODE_COUNTING = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Showing the block only for rb_yes matters beyond layout, because the submit step reads
        // its visibility to pick is_need_score.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) {
                    mLlYes.setVisibility(View.VISIBLE);
                } else {
                    mLlYes.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown does not update mTvCode after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_code, R.id.btn_register, R.id.tv_prompt_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (view.isSelected()) {
                    return;
                }
                String phone_ = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone_)) {
                    showToast(R.string.hint_phone);
                    return;
                }
                // Registration below also requires exactly 11.
                if (phone_.length() != 11) {
                    showToastLong("手机号码格式不正确");
                    return;
                }
                RequestParamsMap paramsMap = new RequestParamsMap();
                paramsMap.add("mobile", phone_);
                paramsMap.add("type", "1");
                request(HttpApi.getUrlWithHost("api/v1/normal/user/get_validation_code"),
                        paramsMap,
                        BaseEntity.class,
                        new RequestCallbackSimply() {
                            @Override
                            public void onSuccess(Object object) {
                                BaseEntity entity = (BaseEntity) object;
                                // The countdown starts only when the server accepts the request,
                                // while the popup below shows the server's message in both cases.
                                if (entity.isSuccess()) {
                                    // Resetting to 120 matters for a second request, after an
                                    // earlier countdown has run below zero.
                                    mCount = 120;
                                    counting();
                                }
                                showPopupWindowToast(entity.getErrormsg());
                            }
                        },
                        true);
                break;
            case R.id.btn_register:
                // Checks run in the order phone, code, password and stop at the first failure; for
                // example, an 11-digit phone with a code and the password "abc12" stops at the
                // length check with the short-password message.
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.hint_phone);
                    return;
                }
                if (phone.length() != 11) {
                    showToastLong("手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToastLong("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToastLong("请设置密码");
                    return;
                }
                if (pwd.length() < 6) {
                    showToastLong("密码不能少于6位");
                    return;
                }
                // is_need_score is "1" only while the extra block is visible, which means rb_yes
                // is checked; the block's fields are sent either way, untrimmed.
                String is_need_score = mLlYes.getVisibility() == View.VISIBLE ? "1" : "0";
                String province = mEtProvince.getText().toString();
                String city = mEtCity.getText().toString();
                String room_name = mEtDepartment.getText().toString();
                String professional = mEtProfession.getText().toString();
                String education = mEtEducation.getText().toString();
                String job = mEtJob.getText().toString();
                String hospital = mEtUnit.getText().toString();
                String name = mEtName.getText().toString();
                RequestParamsMap params = new RequestParamsMap();
                params.add("mobile", phone);
                params.add("pwd", pwd);
                params.add("verify_code", code);
                params.add("register_channel", "android");
                params.add("is_need_score", is_need_score);
                params.add("province", province);
                params.add("city", city);
                params.add("room_name", room_name);
                params.add("professional", professional);
                params.add("education", education);
                params.add("job", job);
                params.add("hospital", hospital);
                params.add("name", name);
                request(HttpApi.getUrlWithHost("api/v1/normal/user/register"),
                        params,
                        RegisterEntity.class,
                        new RequestCallbackSimply() {
                            @Override
                            public void onSuccess(Object object) {
                                RegisterEntity entity = (RegisterEntity) object;
                                // The server message is shown whether or not registration
                                // succeeded.
                                showToastLong(entity.getErrormsg());
                                if (entity.isSuccess()) {
                                    RegisterEntity.DataBean data = entity.getData();
                                    data.getUser_id();
                                    data.getToken();
                                    // Phone-state permission is requested before logging in, and
                                    // if it is denied the activity closes without logging in.
                                    RxPermissions rxPermissions = new RxPermissions(RegisterActivity.this);
                                    rxPermissions
                                            .request(Manifest.permission.READ_PHONE_STATE)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean granted) throws Exception {
                                                    if (granted) {
                                                        // 已经同意该权限
                                                        login(mEtPhone.getText().toString().trim(), mEtPwd.getText().toString().trim(),
                                                                new RequestCallbackSimply() {
                                                                    @Override
                                                                    public void onSuccess(Object object) {
                                                                        // After login succeeds, a CLOSE event is posted on
                                                                        // the default bus for its subscribers, then this
                                                                        // screen closes.
                                                                        EventBus.getDefault().post(new EventLoginActivity("CLOSE"));
                                                                        finish();
                                                                    }
                                                                });
                                                    } else {
                                                        finish();
                                                    }
                                                }
                                            });

                                }
                            }
                        },
                        true);
                break;
            case R.id.tv_prompt_code:
                SimpleWebView.Builder(RegisterActivity.this)
                        .setUrl(HttpApi.getUrlWithHost("api/v1/normal/common/verify_code_help"))
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.tv_login:
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // CLEAR_TOP reuses an existing LoginActivity in the task and removes the
                // activities above it, instead of stacking a second login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void showPopupWindowToast(String text) {
        // Anchored to the decor view, so the popup is placed against the whole window.
        ToastPopupWindow toastPopupWindow = new ToastPopupWindow(RegisterActivity.this, text);
        toastPopupWindow.show(getWindow().getDecorView());
    }

    /**
     * Shows a long toast every 2000 ms starting immediately, and after duration ms cancels the
     * toast and both timers; for example, a duration of 5000 shows it at 0, 2000 and 4000 ms. Both
     * timers run their tasks on background threads.
     */
    public void showMyToast(final String text, final int duration) {
        final Toast toast = Toast.makeText(RegisterActivity.this, text, Toast.LENGTH_LONG);
        final Timer showTime = new Timer();
        showTime.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 2000);
        final Timer cancelTime = new Timer();
        cancelTime.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                showTime.cancel();
                cancelTime.cancel();
            }
        }, duration);
    }

    //////////////////////验证码倒计时////////////////////////
    private int mCount = 120;

    /**
     * Each tick decrements mCount and either queues the next tick through counting() or ends the
     * countdown once the count drops below zero. Starting from 120, the button reads 120s down to
     * 0s, and about 121 seconds after the start it is re-enabled with the resend text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CODE_COUNTING) {
                mCount--;
                if (mCount < 0) {
                    mTvCode.setEnabled(true);
                    mTvCode.setText("重新发送");
                    mHandler.removeMessages(CODE_COUNTING);
                } else {
                    counting();
                }
            }
        }
    };

    /**
     * Disables the button, shows the remaining seconds and schedules the next tick one second
     * later; each call queues exactly one message.
     */
    private void counting() {
        mTvCode.setEnabled(false);
        mTvCode.setText(mCount + "s");
        mHandler.sendEmptyMessageDelayed(CODE_COUNTING, 1000);
    }

    @Override
    protected String getTopTitle() {
        return "注册";
    }
}
