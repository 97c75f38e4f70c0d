/*
 * Runs the settings screen: it shows the app version, the size of the app's cache directory and,
 * for a signed-in user, a logout button. init uses PreferencesWrapper.isLogin to choose between
 * the two version views and to show or hide logout. It then reads versionName from the package
 * manager and fills in the cache size. Taps come into onClick. Clearing the cache refreshes the
 * size label. Logout goes through a confirmation dialog, then a logout request, and only a
 * successful reply clears the saved login and closes the screen.
 */
package com.ixmetra.ncf.mine;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.DataCacheManager;

import java.io.File;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version1)
    TextView mTvVersion1;
    @BindView(R.id.ll_version1)
    LinearLayout mLlVersion1;
    @BindView(R.id.tv_version2)
    TextView mTvVersion2;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // A signed-in user sees the ll_version1 row and the logout button. A guest sees only the
        // tv_version2 line.
        if (PreferencesWrapper.isLogin()) {
            mLlVersion1.setVisibility(View.VISIBLE);
            mTvVersion2.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mLlVersion1.setVisibility(View.GONE);
            mTvVersion2.setVisibility(View.VISIBLE);
            mBtnLogout.setVisibility(View.GONE);
        }
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 requests no extra package details, since only versionName is read.
            info = manager.getPackageInfo(getPackageName(), 0);
            mTvVersion1.setText("V" + info.versionName);
            mTvVersion2.setText("当前版本：V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initCache();
    }

    @OnClick({R.id.ll_modify_pwd, R.id.ll_cache, R.id.btn_logout})
    @Override
    public void onClick(View v) {
        // The three handled ids match the click listeners set up in SettingActivity_ViewBinding.
        // Any other id falls through the switch without effect.
        switch (v.getId()) {
            case R.id.ll_modify_pwd:
                startActivityWrap(ModifyPwdActivity.class);
                break;
            case R.id.ll_cache:
                // The size label is refreshed only when cleaning reports success. On failure the
                // old figure stays.
                if (DataCacheManager.cleanInternalCache(this)) {
                    showToast("已清除");
                    initCache();
                } else {
                    showToast("清除失败");
                }
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // The negative button has no listener, so cancelling only dismisses the dialog. Only the
        // positive button reaches logout.
        new AlertDialog.Builder(this).setMessage("确定退出登录?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        }).show();
    }

    private void logout() {
        RequestParamsMap paramsMap = new RequestParamsMap();
        // The user id and token are read from preferences when the request is built, not earlier.
        paramsMap.add("user_id", PreferencesWrapper.getUserId());
        paramsMap.add("token", PreferencesWrapper.getToken());
        request(HttpApi.getUrlWithHost("api/v1/right/user/logout"), paramsMap, BaseEntity.class,
                new RequestCallbackSimply() {

                    @Override
                    public void onSuccess(Object result) {
                        BaseEntity entity = (BaseEntity) result;
                        // Local login state is cleared only after the server confirms. On an error
                        // reply the user stays signed in and sees errormsg.
                        if (entity.isSuccess()) {
                            PreferencesWrapper.logoutSave();
                            finish();
                        } else {
                            showToast(entity.getErrormsg());
                        }
                    }
                },true,"正在退出");
    }

    private void initCache() {
        // Measures the app's internal cache directory. Any exception from the size calculation is
        // printed and leaves the label unchanged.
        File file = new File(getCacheDir().getPath());
        try {
            mTvCacheSize.setText(DataCacheManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTopTitle() {
        return "系统设置";
    }

}
