/*
 * Shows the login screen, pre-filling the phone and password fields from stored preferences and
 * sending their trimmed values to the inherited login call when the login button is tapped. On
 * success it posts refresh events of type EventSimpleWebView and EventMineFragment and then closes
 * itself. The register and forgot-password links open their own screens. A main-thread subscriber
 * also closes the screen when another part of the app posts the close key.
 */
package com.ixmetra.ncf.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.BaseEventbus;
import com.ixmetra.ncf.eventbus.EventLoginActivity;
import com.ixmetra.ncf.eventbus.EventMineFragment;
import com.ixmetra.ncf.eventbus.EventSimpleWebView;
import com.ixmetra.ncf.network.RequestCallbackSimply;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseLoginActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTopTitle() {
        return "登录";
    }

    @Override
    protected boolean isRegisterEventbus() {
        // Returning true opts this screen into the base class's EventBus handling, which the
        // onReceive subscriber below relies on.
        return true;
    }

    @Override
    protected void init() {
        mEtPhone.setText(PreferencesWrapper.getPhone());
        mEtPwd.setText(PreferencesWrapper.getUserPwd());
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so spaces around a pasted phone number or password are
                // dropped before login.
                login(mEtPhone.getText().toString().trim(), mEtPwd.getText().toString().trim(), new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object result) {
                        // 订阅者用 == 比较 key，须用常量 "REFRESH"
                        EventBus.getDefault().post(new EventSimpleWebView(BaseEventbus.KEY_REFRESH));
                        EventBus.getDefault().post(new EventMineFragment(BaseEventbus.KEY_REFRESH));
                        // The screen closes only on success; failures go to
                        // RequestCallbackSimply.onFailure, which reports them as not handled here.
                        finish();
                    }
                });
                break;
            case R.id.tv_register:
                startActivityWrap(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                startActivityWrap(ModifyPwdActivity.class);
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventLoginActivity event) {
        // Any key other than KEY_CLOSE is ignored.
        if (BaseEventbus.KEY_CLOSE.equals(event.getKeyEvent())) {
            finish();
        }
    }
}
