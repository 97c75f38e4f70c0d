/*
 * Lets a signed-in user edit their registration profile. init reads the stored UserBean and fills
 * the form from it, and the register button sends the edited fields to the profile-completion
 * endpoint. On success, the user returned by the server replaces the locally stored user record
 * and its token is saved before the screen closes; on failure, the server's message is shown. As
 * on the registration screen, the yes/no radio group toggles the extra block, and that block's
 * visibility decides is_need_score.
 */
package com.ixmetra.ncf.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;

import org.litepal.LitePal;

/**
 * 注册信息修改
 */
public class RegisterEditerActivity extends BaseActivity {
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

    /**
     * Loaded in init and replaced by the server's copy after a successful save.
     */
    private UserBean mUserBean; //用户信息

    @Override
    protected void init() {
        // Must be set before showUserData runs, because that method fills every field from it.
        mUserBean = PreferencesWrapper.getUserbeanMine();
        // The listener is installed before the form is filled, so any later radio change by the
        // user keeps mLlYes in step.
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
        showUserData();
    }

    private void showUserData() {
        mEtName.setText(mUserBean.getName());
        mEtPhone.setText(mUserBean.getMobile());
        mEtUnit.setText(mUserBean.getHospital());

        //是否拿积分
        String is_need_score = mUserBean.getIs_need_score();
        // Only the exact string "1" selects yes; null, "0" or any other value selects no and hides
        // the extra block.
        if ("1".equals(is_need_score)) {
            mRbYes.setChecked(true);
            mRbNo.setChecked(false);
            mLlYes.setVisibility(View.VISIBLE);
        } else {
            mRbYes.setChecked(false);
            mRbNo.setChecked(true);
            mLlYes.setVisibility(View.GONE);
        }

        mEtProvince.setText(mUserBean.getProvince());
        mEtCity.setText(mUserBean.getCity());
        mEtDepartment.setText(mUserBean.getRoom_name());
        mEtProfession.setText(mUserBean.getProfessional());
        mEtEducation.setText(mUserBean.getEducation());
        mEtJob.setText(mUserBean.getJob());
    }

    @OnClick({R.id.tv_code, R.id.btn_register, R.id.tv_prompt_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                String phone = mEtPhone.getText().toString().trim();
                // The flag follows the block's current visibility, not the stored value, so
                // toggling the radio buttons changes what is sent.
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
                // Only the trimmed phone number and the profile fields are sent; no password or
                // verification code is sent.
                params.add("mobile", phone);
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
                request(HttpApi.getUrlWithHost("api/v1/right/user/complete"),
                        params,
                        UserEntity.class,
                        new RequestCallbackSimply() {
                            @Override
                            public void onSuccess(Object object) {
                                UserEntity entity = (UserEntity) object;
                                if (entity.isSuccess()) {
                                    mUserBean = entity.getData();
                                    // Deleting every stored UserBean before saving leaves a single
                                    // local user row that matches the server's response.
                                    LitePal.deleteAll(UserBean.class);
                                    mUserBean.save();
                                    // The token from the response replaces the stored one.
                                    PreferencesWrapper.setToken(mUserBean.getToken());
                                    finish();
                                } else {
                                    showToast(entity.getErrormsg());
                                }
                            }
                        },
                        true);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_editer;
    }

    @Override
    protected String getTopTitle() {
        return "个人资料";
    }
}
