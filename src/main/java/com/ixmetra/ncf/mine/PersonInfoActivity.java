/*
 * Shows the signed-in user's profile from the UserBean stored in preferences, switching between a
 * doctor block and a non-doctor block by isDoctor. Tapping the avatar row opens a one-photo
 * picker. The picked file is uploaded, and saveAvatar then resubmits the whole profile with the
 * new avatar URL to the complete_info endpoint. On a successful reply the returned user is written
 * back to preferences and a refresh event is posted, which this screen's own subscriber receives
 * to redraw from preferences. Tapping the audit row opens the verification status screen with the
 * current bean.
 */
package com.ixmetra.ncf.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventPersonInfoActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.CircleImageView;

import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_register)
    TextView mTvPhoneRegister;
    @BindView(R.id.ll_doctor_input)
    View mLlDoctorInput;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_dept_doctor)
    TextView mTvDeptDoctor;
    @BindView(R.id.tv_profession_doctor)
    TextView mTvProfessionDoctor;
    @BindView(R.id.tv_phone_doctor)
    TextView mTvPhoneDoctor;
    @BindView(R.id.ll_medical_pratitioner_input)
    View mLlMedicalPratitionerInput;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_audit_status)
    TextView mTvAuditStatus;

    /**
     * Bean last read by showUserData; the audit row and saveAvatar both use it, so it reflects the
     * state at the last refresh.
     */
    private UserBean mUserBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_person_info;
    }

    @Override
    protected String getTopTitle() {
        return "个人资料";
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }

    @Override
    protected void init() {
        showUserData();
    }

    private void showUserData() {
        // Rereads preferences on each call instead of reusing mUserBean, so a refresh after saving
        // picks up the bean stored by saveAvatar.
        mUserBean = PreferencesWrapper.getUserbeanMine();
        showImage(mCivAvatar, mUserBean.getAvatar(), GlideManage.getUserAvatarOptions());
        mTvName.setText(mUserBean.getName());
        mTvPhoneRegister.setText(mUserBean.getMobile());
        boolean isDoctor = mUserBean.isDoctor();
        // The two blocks are exclusive: a doctor sees only the doctor block, anyone else only the
        // other one.
        mLlDoctorInput.setVisibility(isDoctor ? View.VISIBLE : View.GONE);
        mLlMedicalPratitionerInput.setVisibility(isDoctor ? View.GONE : View.VISIBLE);
        //医生：医院、科室、职称、电话
        mTvHospital.setText(mUserBean.getHospital());
        mTvDeptDoctor.setText(mUserBean.getRoom_name());
        mTvProfessionDoctor.setText(mUserBean.getProfessional());
        mTvPhoneDoctor.setText(mUserBean.getDepartment_phone());
        //其他：机构、部门、职位、电话
        mTvCompany.setText(mUserBean.getOrganization());
        mTvDept.setText(mUserBean.getDepartment());
        mTvProfession.setText(mUserBean.getJob());
        // Both blocks show the same department_phone value.
        mTvPhone.setText(mUserBean.getDepartment_phone());
        mTvAuditStatus.setText(PersonAuditActivity.getAuditStateText(mUserBean.getAudit_state()));
    }

    @OnClick({R.id.ll_avatar, R.id.ll_audit_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // Limited to one photo, so the upload result below is read as a single URL.
                PhotoPicker.builder()
                        .setPreviewEnabled(false)
                        .setPhotoCount(1)
                        .start(this);
                break;
            case R.id.ll_audit_status:
                PersonAuditActivity.startActivity(this, mUserBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a missing intent or results for other request codes are ignored.
        if (resultCode != RESULT_OK || data == null || requestCode != PhotoPicker.REQUEST_CODE) return;
        // The inherited upload reports a list of strings on success; its first element becomes the
        // avatar URL, matching the one-photo limit.
        uploadPicsToAliyun(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS), new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object o) {
                saveAvatar(((List<String>) o).get(0));
            }
        });
    }

    /**
     * 保存头像：同完善资料的 complete_info，其余资料照原样提交
     */
    private void saveAvatar(String avatarUrl) {
        // Every profile field, for both the doctor and the non-doctor set, is resent from
        // mUserBean, so only the avatar changes.
        RequestParamsMap map = new RequestParamsMap();
        map.add("name", mUserBean.getName());
        map.add("avatar", avatarUrl);
        map.add("hospital", mUserBean.getHospital());
        map.add("room_name", mUserBean.getRoom_name());
        map.add("professional", mUserBean.getProfessional());
        map.add("department_phone", mUserBean.getDepartment_phone());
        map.add("organization", mUserBean.getOrganization());
        map.add("department", mUserBean.getDepartment());
        map.add("job", mUserBean.getJob());
        map.add("user_id", PreferencesWrapper.getUserId());
        map.add("token", PreferencesWrapper.getToken());
        // Derived from isDoctor: a doctor sends "1", anyone else "2".
        map.add("user_type", mUserBean.isDoctor() ? "1" : "2");
        request(HttpApi.getUrlWithHost("api/v1/right/user/complete_info"),
                map, UserEntity.class, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object o) {
                        UserEntity result = (UserEntity) o;
                        // A reply whose isSuccess is false changes nothing locally and posts no
                        // event.
                        if (result.isSuccess()) {
                            UserBean userBean = result.getData();
                            PreferencesWrapper.setUserBeanMine(userBean);
                            // Refreshes the stored session from the returned bean while passing
                            // the currently stored password through unchanged.
                            PreferencesWrapper.loginSave(true, userBean.getUser_id(), userBean.getIm_account(), userBean.getToken(), userBean.getName(), userBean.getMobile(), PreferencesWrapper.getUserPwd());
                            // This screen receives its own event in onReceive, which redraws from
                            // preferences, including the new avatar.
                            EventBus.getDefault().post(new EventPersonInfoActivity(EventPersonInfoActivity.KEY_REFRESH_MINE_INFO));
                        }
                    }
                }, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventPersonInfoActivity event) {
        // Other keys are ignored.
        if (EventPersonInfoActivity.KEY_REFRESH_MINE_INFO.equals(event.getKeyEvent())) {
            showUserData();
        }
    }
}
