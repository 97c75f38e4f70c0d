/*
 * Lets the user pick a role, doctor or medical practitioner, and opens CompleteInfoActivity with
 * that choice. The screen closes when an EventCareerChooseActivity event with key "CLOSE" arrives.
 */
package com.ixmetra.ncf.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventCareerChooseActivity;
import com.ixmetra.ncf.mine.entity.UserBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CareerChooseActivity extends BaseLoginActivity {

    /**
     * Intent extra key written by startActivityFromRegister and read back in init.
     */
    private static final String KEY_PARAM_FROM_REGISTER = "PARAM_FROM_REGISTER";
    private boolean mFromRegister;
    private UserBean mUserBean;

    /**
     * 进入该页面
     *
     * @param context
     * @param fromRegister 是否从注册页面进入
     */
    public static void startActivityFromRegister(Context context, boolean fromRegister) {
        Intent starter = new Intent(context, CareerChooseActivity.class);
        starter.putExtra(KEY_PARAM_FROM_REGISTER, fromRegister);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Defaults to false when the extra is missing, so a start that did not go through
        // startActivityFromRegister is treated as not coming from registration.
        mFromRegister = getIntent().getBooleanExtra(KEY_PARAM_FROM_REGISTER, false);
        // Read once at init; the click handlers do not see later changes to preferences.
        mUserBean=PreferencesWrapper.getUserbeanMine();
    }

    @OnClick({R.id.iv_doctor, R.id.iv_medical_practitioner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_doctor: {
                // The boolean picks the role: true for this doctor button, false for the
                // practitioner button. The bean is null when coming from registration and the
                // saved user otherwise.
                CompleteInfoActivity.startActivity(this, true,mFromRegister?null:mUserBean);
                break;
            }
            case R.id.iv_medical_practitioner: {
                CompleteInfoActivity.startActivity(this, false,mFromRegister?null:mUserBean);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventCareerChooseActivity eventMessage) {
        if ("CLOSE".equals(eventMessage.getKeyEvent())) {
            finish();
        }
    }

    @Override
    protected String getTopTitle() {
        return "选择身份";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_career_choose;
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }
}
