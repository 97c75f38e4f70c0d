/*
 * Shows the signed-in user's profile and opens RegisterEditerActivity from the top-right action.
 * init sets the top-right label and sends a get_user_info request. A successful reply becomes
 * mUserBean: its token is stored in PreferencesWrapper, every stored UserBean row is replaced by
 * this one, and showUserData copies the bean into the bound views. Once that first load has set
 * mUserBean, each onResume takes the bean from PreferencesWrapper.getUserbeanMine instead of the
 * network and redraws the views.
 */
package com.ixmetra.ncf.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;

import org.litepal.LitePal;

public class RegisterInfoActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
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
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_department)
    EditText mEtDepartment;
    @BindView(R.id.et_profession)
    EditText mEtProfession;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.et_job)
    EditText mEtJob;
    /**
     * mLlYes, mYes and mNo are only ever shown or hidden, together, by showUserData.
     */
    @BindView(R.id.ll_yes)
    View mLlYes;
    @BindView(R.id.no)
    View mNo;
    @BindView(R.id.yes)
    View mYes;
    /**
     * Stays null until the first successful get_user_info reply. onResume relies on that null to
     * skip refreshing before any data has arrived.
     */
    private UserBean mUserBean;

    @Override
    protected void dealTopRightClickEvent() {
        super.dealTopRightClickEvent();
        // The base handling of the top-right tap runs first, then the editor screen opens.
        startActivityWrap(RegisterEditerActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first reply mUserBean is null, so this branch is skipped and nothing
        // overwrites the pending network load.
        if (mUserBean != null) {
            // After the first load, the bean is read from preferences rather than requested again.
            mUserBean = PreferencesWrapper.getUserbeanMine();
            showUserData();
        }
    }

    @Override
    protected void init() {
        setTopRightText("编辑");
        getUserInfo();
    }

    private void getUserInfo() {
        RequestParamsMap map = new RequestParamsMap();
        String url = HttpApi.getUrlWithHost("api/v1/right/user/get_user_info");
        request(url, map, UserEntity.class, new RequestCallbackSimply() {
            @Override
            public boolean onFailure(int errorCode, String errorMsg) {
                // Failures get only the default RequestCallbackSimply handling. No view or stored
                // data changes.
                return super.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                UserEntity userEntity = (UserEntity) result;
                if (userEntity.isSuccess()) {
                    mUserBean = userEntity.getData();
                    // The reply's token replaces the saved one before the bean is persisted.
                    PreferencesWrapper.setToken(mUserBean.getToken());
                    // Deleting all UserBean rows before save keeps just this freshly received bean
                    // in the LitePal table.
                    LitePal.deleteAll(UserBean.class);
                    mUserBean.save();
                    showUserData();
                } else {
                    showToast(userEntity.getErrormsg());
                }
            }
        });
    }

    private void showUserData() {
        // Guards calls made before any bean is loaded. onResume also checks this, but the check
        // here keeps the method safe on its own.
        if (mUserBean == null) {
            return;
        }
        mEtName.setText(mUserBean.getName());
        mEtPhone.setText(mUserBean.getMobile());
        mEtUnit.setText(mUserBean.getHospital());
        // Only the exact string "1" counts as yes. null, "0" or any other value takes the else
        // branch, which checks rb_no, hides ll_yes and yes, and shows no.
        if ("1".equals(mUserBean.getIs_need_score())){
            mRbYes.setChecked(true);
            mRbNo.setChecked(false);
            mLlYes.setVisibility(View.VISIBLE);
            mYes.setVisibility(View.VISIBLE);
            mNo.setVisibility(View.GONE);
        }else {
            mRbYes.setChecked(false);
            mRbNo.setChecked(true);
            mLlYes.setVisibility(View.GONE);
            mYes.setVisibility(View.GONE);
            mNo.setVisibility(View.VISIBLE);
        }
        mEtProvince.setText(mUserBean.getProvince());
        mEtCity.setText(mUserBean.getCity());
        mEtDepartment.setText(mUserBean.getRoom_name());
        mEtProfession.setText(mUserBean.getProfessional());
        mEtEducation.setText(mUserBean.getEducation());
        mEtJob.setText(mUserBean.getJob());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_info;
    }

    @Override
    protected String getTopTitle() {
        return "个人资料";
    }
}
