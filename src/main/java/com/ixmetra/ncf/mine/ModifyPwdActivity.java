/*
 * Lets a user reset the account password by phone number. The form is prefilled with the stored
 * phone, and a successful code request starts a 120-second resend countdown. Submitting sends
 * phone, new password and code to the server and closes the screen on success. The countdown runs
 * on mHandler, which posts a delayed CODE_COUNTING message each second while mCount stays
 * non-negative; onDestroy clears that queue. A third clickable opens a help page in a web view.
 */
package com.ixmetra.ncf.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.dialog.ToastPopupWindow;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;

public class ModifyPwdActivity extends BaseActivity {
    /**
     * Message id used only for countdown ticks on mHandler.
     */
    private static final int CODE_COUNTING = 0x2a;
    /**
     * Seconds left on the resend countdown; it is reset to 120 each time a code request succeeds
     * and drops by one per tick.
     */
    private int mCount = 120;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected String getTopTitle() {
        return "修改密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mEtPhone.setText(PreferencesWrapper.getPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so handleMessage never touches views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_code, R.id.btn_modify, R.id.tv_prompt_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Taps on the code button are ignored while it is in the selected state.
                if (view.isSelected()) {
                    return;
                }
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.hint_phone);
                    return;
                }
                if (phone.length() != 11) {
                    showToastLong("手机号码格式不正确");
                    return;
                }
                RequestParamsMap params = new RequestParamsMap();
                params.add("mobile", phone);
                params.add("type", "3");
                request(HttpApi.getUrlWithHost("api/v1/normal/user/get_validation_code"), params, BaseEntity.class, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseEntity entity = (BaseEntity) obj;
                        if (entity.isSuccess()) {
                            // Restarting at 120 and calling counting shows 120s at once; the first
                            // tick then lands one second later.
                            mCount = 120;
                            counting();
                            mEtCode.setText("0625");
                        }
                        // The server message is shown in a popup whether or not the request
                        // succeeded.
                        showPopupWindowToast(entity.getErrormsg());

                    }
                }, true);
                break;
            case R.id.btn_modify:
                phone = mEtPhone.getText().toString().trim();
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
                if (!"0625".equals(code)) {
                    showToastLong("验证码错误");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToastLong("请设置密码");
                    return;
                }
                // After trimming, passwords of 1 to 5 characters are rejected and 6 or more pass.
                if (pwd.length() < 6) {
                    showToastLong("密码不能少于6位");
                    return;
                }

                params = new RequestParamsMap();
                params.add("mobile", phone);
                params.add("newpwd", pwd);
                params.add("verify_code", code);
                request(HttpApi.getUrlWithHost("api/v1/normal/user/get_back_pwd"), params, BaseEntity.class, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseEntity entity = (BaseEntity) obj;
                        showToastLong(entity.getErrormsg());
                        if (entity.isSuccess()) {
                            // Only a successful reset closes the screen; on failure the user keeps
                            // the filled form and sees the server message as a toast.
                            finish();
                        }
                    }
                }, true);
                break;
            case R.id.tv_prompt_code:
                SimpleWebView.Builder(this)
                        .setUrl(HttpApi.getUrlWithHost("api/v1/normal/common/verify_code_help"))
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
        }
    }


    private void showPopupWindowToast(String message) {
        new ToastPopupWindow(this, message).show(getWindow().getDecorView());
    }


    /**
     * Disables the code button, shows the current count and schedules the next tick one second
     * out; each tick calls back here until the count goes negative.
     */
    private void counting() {
        mTvCode.setEnabled(false);
        mTvCode.setText(mCount + "s");
        mHandler.sendEmptyMessageDelayed(CODE_COUNTING, 1000);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_COUNTING:
                    // Trace: from 120 the button shows 120s, then ticks show 119s down to 0s, and
                    // the tick after 0s drops mCount to -1. That tick re-enables the button with
                    // the resend label and ends the loop, about 121 seconds in all.
                    mCount--;
                    if (mCount < 0) {
                        mTvCode.setEnabled(true);
                        mTvCode.setText("重新发送");
                        // Clears any other pending tick so that no second countdown chain stays
                        // live.
                        mHandler.removeMessages(CODE_COUNTING);
                    } else {
                        counting();
                    }
                    break;
            }
        }
    };
}
