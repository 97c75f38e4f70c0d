/*
 * Logs a user in in two stages. First a server login, either by phone and password or silently by
 * user id and token, returns a UserEntity. If that succeeds, loginNim signs into the NetEase IM
 * SDK with the IM account and token from that entity. The user and login details are saved to
 * PreferencesWrapper only after the IM login succeeds. The optional RequestCallback passed in is
 * kept in mCallback and told of success and of server or IM failures; with no callback, a full
 * success closes the activity.
 */
package com.ixmetra.ncf.mine;

import android.text.TextUtils;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallback;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.AppUtils;
import com.ixmetra.ncf.util.SystemUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Holds the latest caller's callback. Each login, loginSlient or loginSuccess(entity,
     * callback) call overwrites it, and the async handlers read it only when they fire, so a
     * second overlapping call also receives the first call's outcome.
     */
    private RequestCallback mCallback;
    /**
     * Holds the password from the last login(phone, pwd) that passed the checks, and it is saved
     * with the login details once the IM login succeeds. loginSlient does not set it, so a silent
     * login saves whatever value is left, which is null if there was none.
     */
    private String mPwd;

    protected void login(String phoneNumber, String strPwd) {
        login(phoneNumber, strPwd, null);
    }

    /**
     * Checks the input before any request. An empty number, a number whose length is not exactly
     * 11 characters, or an empty password shows a toast and returns without calling the callback.
     */
    protected void login(String phoneNumber, String strPwd, RequestCallback callback) {
        // Set before the checks run, so even a rejected attempt replaces any earlier callback.
        mCallback = callback;
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.hint_phone);
            return;
        }
        if (phoneNumber.length() != 11) {
            showToastLong("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(strPwd)) {
            showToastLong("请输入密码");
            return;
        }
        mPwd = strPwd;
        RequestParamsMap params = new RequestParamsMap();
        params.add("mobile", phoneNumber);
        params.add("strpwd", strPwd);
        params.add("device_number", SystemUtils.getIMEI(this));
        params.add("appversion", AppUtils.getVersionName(this));
        params.add("system_version", SystemUtils.getSystemVersion());
        params.add("mobile_type", SystemUtils.getSystemModel());
        params.add("channel", "android");
        String url = HttpApi.getUrlWithHost("api/v1/normal/user/login");
        // Parsed responses go to loginSuccess, which checks isSuccess itself. onFailure forwards
        // the status and description to the callback, then returns the superclass's default
        // handling.
        request(url, params, UserEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                loginSuccess((UserEntity) result);
            }

            @Override
            public boolean onFailure(int statusCode, String desc) {
                if (mCallback != null) {
                    mCallback.onFailure(statusCode, desc);
                }
                return super.onFailure(statusCode, desc);
            }
        }, true);
    }

    /**
     * 免密登录
     *
     * @param userId
     * @param token
     * @param requestCallback
     */
    protected void loginSlient(String userId, String token, RequestCallback requestCallback) {
        // Sends the user id and token in place of phone and password, with the same device fields,
        // and does no local checks on either value.
        mCallback = requestCallback;
        RequestParamsMap params = new RequestParamsMap();
        params.add("user_id", userId);
        params.add("token", token);
        params.add("device_number", SystemUtils.getIMEI(this));
        params.add("appversion", AppUtils.getVersionName(this));
        params.add("system_version", SystemUtils.getSystemVersion());
        params.add("mobile_type", SystemUtils.getSystemModel());
        params.add("channel", "android");
        String url = HttpApi.getUrlWithHost("api/v1/right/user/silent_login");
        request(url, params, UserEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                loginSuccess((UserEntity) result);
            }

            @Override
            public boolean onFailure(int statusCode, String desc) {
                if (mCallback != null) {
                    mCallback.onFailure(statusCode, desc);
                }
                return super.onFailure(statusCode, desc);
            }
        }, true);
    }

    /**
     * Lets code that obtained a UserEntity elsewhere finish the login through the shared path with
     * its own callback.
     */
    public void loginSuccess(UserEntity userEntity, RequestCallback callback) {
        mCallback = callback;
        loginSuccess(userEntity);
    }

    /**
     * 登录成功后，保存数据
     *
     * @param userEntity
     */
    public void loginSuccess(UserEntity userEntity) {
        // When isSuccess is false, the response's error message is shown, status -1 goes to the
        // callback, and no IM login is attempted.
        if (!userEntity.isSuccess()) {
            showToastLong(userEntity.getErrormsg());
            if (mCallback != null) {
                mCallback.onFailure(-1, "error");
            }
            return;
        }
        loginNim(userEntity.getData());
    }

    /**
     * Signs in to the IM service with im_account and im_token from the server data; the SDK
     * answers asynchronously through the callback below.
     */
    private void loginNim(final UserBean bean) {
        String account = bean.getIm_account();
        String token = bean.getIm_token();
        LoginInfo info = new LoginInfo(account, token);

        com.netease.nimlib.sdk.RequestCallback<LoginInfo> callback =
                new com.netease.nimlib.sdk.RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Nothing is written to preferences before this point, so a failed IM
                        // login saves none of the new login data.
                        PreferencesWrapper.setUserBeanMine(bean);
                        PreferencesWrapper.loginSave(true, bean.getUser_id(), bean.getIm_account(), bean.getToken(),
                                bean.getName(), bean.getMobile(), mPwd);
                        if (mCallback != null) {
                            mCallback.onSuccess(param);
                        } else {
                            // With no callback the activity closes itself; with one, the caller
                            // decides what comes next.
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 are shown as a wrong account or password, and any
                        // other code as a general login failure; the raw code goes to the callback
                        // either way.
                        if (code == 302 || code == 404) {
                            showToastLong("帐号或密码错误");
                        } else {
                            showToastLong("登录失败");
                        }
                        if (mCallback != null) {
                            mCallback.onFailure(code, "error");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToastLong("无效输入");
                        if (mCallback != null) {
                            // The exception's hashCode is passed as the status code.
                            mCallback.onFailure(exception.hashCode(), "error");
                        }
                    }
                };

        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
}
