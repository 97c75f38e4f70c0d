/*
 * Lets the user pick one of four fixed server base addresses, stored through PreferencesWrapper.
 * init marks the row that matches the saved address, then shows a fixed release time and the
 * installed version name. Tapping a row only moves the selection mark through selectItem. The
 * ensure button writes the address for mSelectIndex and closes the screen, while cancel closes
 * without saving.
 */
package com.ixmetra.ncf.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModifyHttpBaseUrlDialogActivity extends BaseActivity {

    @BindView(R.id.tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Rows in index order 0 to 3; the marks in mIvSelects share the same index, which selectItem
     * and the save step both rely on.
     */
    @BindViews({R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3})
    List<View> mLls;
    @BindViews({R.id.iv_select0, R.id.iv_select1, R.id.iv_select2, R.id.iv_select3})
    List<View> mIvSelects;

    @Override
    protected String getTopTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_http_base_url_dialog;
    }

    /**
     * Index of the marked row, from 0 to 3. It starts at 0 and keeps that value if the saved
     * address matches none of the four, so ensure then saves the first address.
     */
    private int mSelectIndex;

    @Override
    protected void init() {
        String httpbaseUrl = PreferencesWrapper.getHttpBaseUrl();
        // If the saved address matches none of these, every mark stays in its layout state.
        if ("https://ncf.example/".equals(httpbaseUrl)) {
            selectItem(0);
        } else if ("http://ncftest.example/".equals(httpbaseUrl)) {
            selectItem(1);
        } else if ("https://203.0.113.92:6015/".equals(httpbaseUrl)) {
            selectItem(2);
        } else if ("http://203.0.113.92:6018/".equals(httpbaseUrl)) {
            selectItem(3);
        }


        // The release time is a fixed epoch-millisecond value, formatted in the device's default
        // time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1596179988073L));
        mTvReleaseTime.setText("发布时间：" + time);

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";

        // If the package lookup fails, the error is only logged and the version label keeps its
        // layout text.
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            mTvVersion.setText("当前版本号：V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ensure, R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll0:
                selectItem(0);
                break;
            case R.id.ll1:
                selectItem(1);
                break;
            case R.id.ll2:
                selectItem(2);
                break;
            case R.id.ll3:
                selectItem(3);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ensure:
                // The mapping from index to address here must stay in step with the one in init.
                if (mSelectIndex == 0) {
                    PreferencesWrapper.setHttpBaseUrl("https://ncf.example/");
                } else if (mSelectIndex == 1) {
                    PreferencesWrapper.setHttpBaseUrl("http://ncftest.example/");
                } else if (mSelectIndex == 2) {
                    PreferencesWrapper.setHttpBaseUrl("https://203.0.113.92:6015/");
                } else if (mSelectIndex == 3) {
                    PreferencesWrapper.setHttpBaseUrl("http://203.0.113.92:6018/");
                }
                finish();
                break;
        }
    }

    /**
     * Clears every mark first so that only the chosen one stays selected; index must be 0 to 3, or
     * get throws.
     */
    private void selectItem(int index) {
        for (View view : mIvSelects) {
            view.setSelected(false);
        }
        mIvSelects.get(index).setSelected(true);
        mSelectIndex = index;
    }
}
