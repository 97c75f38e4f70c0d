/*
 * Shows the user's profile page: name, verification status, app version, and entries that open
 * settings, web pages and account screens. initMine drives the display; it runs on every resume
 * and on a REFRESH event, and reads the cached user from PreferencesWrapper. Pull-to-refresh
 * instead fetches fresh user info from the server, stores it with LitePal and shows it. Several
 * entries check the login state first and open LoginActivity instead when signed out. Logout goes
 * through a confirmation dialog, a server call and PreferencesWrapper.logoutSave, after which the
 * view is redrawn in its signed-out state.
 */
package com.ixmetra.ncf.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventMineFragment;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.mine.ModifyPwdActivity;
import com.ixmetra.ncf.mine.RegisterInfoActivity;
import com.ixmetra.ncf.mine.SettingActivity;
import com.ixmetra.ncf.mine.SuggestionCommitActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * @desc 我的
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.rl_mine) SmartRefreshLayout mRlMine;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_version) TextView mTvVersion;
    @BindView(R.id.civ_avatar) CircleImageView mCivAvatar;
    @BindView(R.id.tv_prompt_audit_state) TextView mTvPromptAuditState;
    /**
     * Shown only while logged in; initMine toggles it on each redraw.
     */
    @BindView(R.id.btn_logout) View mBtnLogout;
    /**
     * Set from the last UserBean passed to showUserBean and read when the avatar is tapped.
     */
    private String mAvatarUrl;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {
        // When signed out, a pull-down makes no request and only stops the indicator.
        mRlMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (PreferencesWrapper.isLogin()) {
                    getUserInfo();
                } else {
                    mRlMine.finishRefresh();
                }
            }
        });
        // The version label is "V" plus the package versionName; for example, "2.1" becomes
        // "V2.1". If the lookup fails, the label keeps its layout text.
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            mTvVersion.setText("V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {

        RequestParamsMap map = new RequestParamsMap();
        // The request sends an empty parameter map.
        request(HttpApi.getUrlWithHost("api/v1/right/user/get_user_info"), map, UserEntity.class, new RequestCallbackSimply() {

            @Override
            public boolean onFailure(int code, String responseStr) {
                mRlMine.finishRefresh();
                return super.onFailure(code, responseStr);
            }

            @Override
            public void onSuccess(Object response) {
                UserEntity entity = (UserEntity) response;
                if (entity.isSuccess()) {
                    // All stored UserBean rows are deleted before the new one is saved, so the
                    // table ends up holding only the latest user. Reversing the order would delete
                    // the fresh row too.
                    LitePal.deleteAll(UserBean.class);
                    UserBean userBean = entity.getData();
                    showUserBean(userBean);
                    userBean.save();
                } else {
                    showToast(entity.getErrormsg());
                }
                // Runs after both the success and error branches, so the indicator always stops
                // once a response arrives.
                mRlMine.finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up changes made on the login, logout or profile screens.
        initMine();
    }

    private void initMine() {
        // The audit prompt is cleared first so a previous user's status does not remain after
        // logout.
        mTvPromptAuditState.setText("");
        if (PreferencesWrapper.isLogin()) {
            // Logged-in display uses the cached user rather than a network call; a null result
            // leaves the name and prompt unchanged.
            UserBean userBean = PreferencesWrapper.getUserbeanMine();
            showUserBean(userBean);
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            // Signed-out state shows a fixed login/register prompt in place of the name.
            mTvName.setText("登录注册");
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null user. Otherwise it sets the avatar URL, the display name and the
     * audit prompt.
     */
    private void showUserBean(UserBean userBean) {
        if (userBean != null) {
            mAvatarUrl = userBean.getAvatar();
            String name = userBean.getName();
            if (TextUtils.isEmpty(name)) {
                String mobile = userBean.getMobile();
                // masked mobile number as display name
                if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                    // Example: an empty name with mobile "12345678901" displays "123****8901用户". A
                    // mobile of any other length leaves the name empty.
                    name = mobile.substring(0, 3) + "****" + mobile.substring(7, 11) + "用户";
                }
            }
            mTvName.setText(name);
            String auditState = userBean.getAudit_state();
            // Audit states "0" to "3" map to unverified, in progress, failed and passed; any other
            // value blanks the prompt.
            if ("0".equals(auditState)) {
                mTvPromptAuditState.setText("未认证");
            } else if ("1".equals(auditState)) {
                mTvPromptAuditState.setText("认证中");
            } else if ("2".equals(auditState)) {
                mTvPromptAuditState.setText("认证失败");
            } else if ("3".equals(auditState)) {
                mTvPromptAuditState.setText("认证通过");
            } else {
                mTvPromptAuditState.setText("");
            }
        }
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventMineFragment event) {
        // Only the "REFRESH" key triggers a redraw from cached data; other keys are ignored. The
        // MAIN thread mode lets initMine update views.
        if ("REFRESH".equals(event.getKeyEvent())) {
            initMine();
        }
    }

    @OnClick({R.id.btn_logout, R.id.civ_avatar, R.id.ll_info, R.id.ll_setting, R.id.ll_collected, R.id.ll_suggestion, R.id.ll_about, R.id.ll_modify_pwd, R.id.tv_version, R.id.ll_protocol, R.id.ll_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.civ_avatar:
                // Signed-out users are sent to LoginActivity; the info and collected entries
                // follow the same rule.
                if (PreferencesWrapper.isLogin()) {
                    if (TextUtils.isEmpty(mAvatarUrl)) {

                    } else {

                    }
                } else {
                    startActivityWrap(LoginActivity.class);
                }
                break;
            case R.id.ll_info:
                if (!PreferencesWrapper.isLogin()) {
                    startActivityWrap(LoginActivity.class);
                } else {
                    startActivity(new Intent(getContext(), RegisterInfoActivity.class));
                }
                break;
            case R.id.ll_setting:
                startActivityWrap(SettingActivity.class);
                break;
            case R.id.ll_collected:
                if (PreferencesWrapper.isLogin()) {
                    // The login parameters from HttpApi are appended to the collected page address
                    // so the web page receives the session.
                    String url = HttpApi.getUrlWithHost("ncf/#/collect") + HttpApi.getLoginParam();
                    SimpleWebView.Builder(getContext()).setUrl(url).startActivity(CMCHASimpleWebViewActivity.class);
                } else {
                    startActivityWrap(LoginActivity.class);
                }
                break;
            case R.id.ll_about:
                // The about page opens with its share control visible, unlike the protocol and
                // privacy pages below.
                SimpleWebView.Builder(mActivity).setUrl(HttpApi.getUrlWithHost("api/v1/normal/common/about")).setShareVisible(true)
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_modify_pwd:
                startActivityWrap(ModifyPwdActivity.class);
                break;
            case R.id.tv_version:
                getVersion(false);
                break;
            case R.id.ll_protocol:
                SimpleWebView.Builder(mActivity).setUrl("https://app.example/api/v1/normal/html5/detail?id=34").setShareVisible(false)
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_private:
                SimpleWebView.Builder(mActivity).setUrl("https://app.example/api/v1/normal/html5/detail?id=35").setShareVisible(false)
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_suggestion:
                startActivityWrap(SuggestionCommitActivity.class);
                break;
        }
    }

    private void getVersion(boolean isManual) {
        RequestParamsMap map = new RequestParamsMap();
        map.add("appid", "YOUR_APP_ID");
        request("http://203.0.113.10:1001/api/index.php?s=/index/index/version_update_latest",
                map, Object.class, new RequestCallbackSimply() {

                    @Override
                    public void onSuccess(Object response) {

                    }
                });
    }

    private void showLogoutDialog() {
        // Logout runs only after the user confirms; cancelling just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出登录?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .show();
    }

    private void logout() {
        RequestParamsMap map = new RequestParamsMap();
        // The request carries the stored user id and token.
        map.add("user_id", PreferencesWrapper.getUserId());
        map.add("token", PreferencesWrapper.getToken());
        request(HttpApi.getUrlWithHost("api/v1/right/user/logout"), map, BaseEntity.class, new RequestCallbackSimply() {

            @Override
            public void onSuccess(Object response) {
                BaseEntity entity = (BaseEntity) response;
                if (entity.isSuccess()) {
                    // Local login data is cleared before initMine runs, so the redraw takes the
                    // signed-out branch and hides the logout button.
                    PreferencesWrapper.logoutSave();
                    initMine();
                } else {
                    showToast(entity.getErrormsg());
                }
            }
        }, true, "正在退出");
    }
}
