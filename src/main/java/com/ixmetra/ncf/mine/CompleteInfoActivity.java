/*
 * Collects a user's profile for one of two roles: a doctor, or a non-doctor who gives
 * organization, department and job. The screen shows only the input group for that role. When the
 * caller passes a UserBean, the fields start from it. Tapping a row opens a GetText editor (or a
 * photo picker for the avatar) under its own request code. onActivityResult writes the returned
 * text into the matching field and row views. commitInfo sends all fields to the server; on
 * success it stores the returned user, posts refresh and close events, and either opens the audit
 * screen (registration flow) or just closes.
 */
package com.ixmetra.ncf.mine;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.GetText;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventCareerChooseActivity;
import com.ixmetra.ncf.eventbus.EventPersonInfoActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息
 */
public class CompleteInfoActivity extends BaseLoginActivity {

    /**
     * Intent extra keys written by startActivity and read back in init.
     */
    private static final String KEY_PARAM_IS_DOCTOR = "PARAM_IS_DOCTOR";
    private static final String KEY_PARAM_USERBEAN = "PARAM_USERBEAN";

    /**
     * Request codes let onActivityResult tell which editor returned. They must differ from each
     * other and from PhotoPicker.REQUEST_CODE, since all of them share one switch. Doctor and
     * non-doctor phone rows have separate codes because each writes its own field, even though
     * both end up under the same server key.
     */
    private static final int REQUEST_NAME = 368;
    private static final int REQUEST_HOSPITAL = 169;
    private static final int REQUEST_PROFESSION_DOCTOR = 728;
    private static final int REQUEST_DEPT_DOCTOR = 115;
    private static final int REQUEST_PHONE_DOCTOR = 550;
    private static final int REQUEST_COMPANY = 1634;
    private static final int REQUEST_DEPT = 4123;
    private static final int REQUEST_PROFESSION = 5451;
    private static final int REQUEST_PHONE = 7563;

    /**
     * Each editable row pairs a value view with one or more prompt views; the prompt shows only
     * while the value is empty.
     */
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_name_prompt)
    TextView mTvNamePrompt;
    @BindView(R.id.tv_name_prompt2)
    TextView mTvNamePrompt2;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_hospital_prompt)
    TextView mTvHospitalPrompt;
    @BindView(R.id.tv_dept_doctor)
    TextView mTvDeptDoctor;
    @BindView(R.id.tv_dept_prompt_doctor)
    TextView mTvDeptPromptDoctor;
    @BindView(R.id.tv_profession_doctor)
    TextView mTvProfessionDoctor;
    @BindView(R.id.tv_profession_prompt_doctor)
    TextView mTvProfessionPromptDoctor;
    @BindView(R.id.tv_phone_doctor)
    TextView mTvPhoneDoctor;
    @BindView(R.id.tv_phone_prompt_doctor)
    TextView mTvPhonePromptDoctor;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_company_prompt)
    TextView mTvCompanyPrompt;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_dept_prompt)
    TextView mTvDeptPrompt;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.tv_profession_prompt)
    TextView mTvProfessionPrompt;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_phone_prompt)
    TextView mTvPhonePrompt;
    /**
     * Only one of these two containers is visible at a time, chosen by mIsDoctor.
     */
    @BindView(R.id.ll_doctor_input)
    View mLlDoctorInput;
    @BindView(R.id.ll_medical_pratitioner_input)
    View mLlMedicalPratitionerInput;

    /**
     * Defaults to true when the launching intent carries no role extra.
     */
    private boolean mIsDoctor;
    /**
     * True when no UserBean was passed. In that case a successful commit goes on to
     * PersonAuditActivity instead of only closing.
     */
    private boolean mFromRegister;//是否来自于注册页面
    private UserBean mUserBean;

    //所有内容
    private String mAvatarUrl;
    /**
     * Current values that commitInfo sends. showUserData fills only the fields of the active role,
     * so the other role's fields stay null unless an editor result sets them.
     */
    private String mName;
    private String mHospital;
    private String mDeptDoctor;
    private String mProfessionDoctor;
    private String mPhoneDoctor;
    private String mCompany;
    private String mDept;
    private String mProfession;
    private String mPhone;

    /**
     * Pass a null userBean for the registration flow, where the screen opens blank. A non-null
     * bean prefills the fields and marks the screen as an edit of an existing profile.
     */
    public static void startActivity(Context activity,boolean isDoctor,UserBean userBean){
        Intent intent = new Intent(activity,CompleteInfoActivity.class);
        intent.putExtra(KEY_PARAM_IS_DOCTOR,isDoctor);
        intent.putExtra(KEY_PARAM_USERBEAN,userBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected String getTopTitle() {
        return "完善资料";
    }

    @Override
    protected void init() {
        // Without the extra the screen behaves as the doctor form.
        mIsDoctor = getIntent().getBooleanExtra(KEY_PARAM_IS_DOCTOR,true);
        mLlDoctorInput.setVisibility(mIsDoctor?View.VISIBLE:View.GONE);
        mLlMedicalPratitionerInput.setVisibility(mIsDoctor?View.GONE:View.VISIBLE);
        // The bean's presence alone decides mFromRegister; init never reads its contents here.
        mUserBean = getIntent().getParcelableExtra(KEY_PARAM_USERBEAN);
        if (mUserBean==null){
            mFromRegister = true;
        }else {
            mFromRegister = false;
        }
        // Runs after mIsDoctor is set, because showUserData picks which field group to load from
        // it.
        showUserData();
    }

    /**
     * Copies the bean into the fields and refreshes each row's views; a null bean leaves the
     * screen blank.
     */
    private void showUserData() {
        if (mUserBean==null){
            return;
        }
        //头像
        mAvatarUrl = mUserBean.getAvatar();
        showImage(mCivAvatar,mAvatarUrl,GlideManage.getUserAvatarOptions());
        //姓名
        mName = mUserBean.getName();
        mTvName.setText(mName);
        // The name prompts use INVISIBLE rather than GONE, so they keep their space while hidden;
        // the other rows collapse their prompts with GONE.
        mTvNamePrompt.setVisibility(TextUtils.isEmpty(mName)?View.VISIBLE:View.INVISIBLE);
        mTvNamePrompt2.setVisibility(TextUtils.isEmpty(mName)?View.VISIBLE:View.INVISIBLE);
        mTvName.setVisibility(TextUtils.isEmpty(mName)?View.GONE: View.VISIBLE);
        // Repeats the container visibility already set in init; it has no effect there, since
        // mIsDoctor has not changed.
        mLlDoctorInput.setVisibility(mIsDoctor?View.VISIBLE:View.GONE);
        mLlMedicalPratitionerInput.setVisibility(mIsDoctor?View.GONE:View.VISIBLE);
        if (mIsDoctor){
            //医院
            mHospital = mUserBean.getHospital();
            mTvHospital.setText(mHospital);
            mTvHospitalPrompt.setVisibility(TextUtils.isEmpty(mHospital)?View.VISIBLE:View.GONE);
            mTvHospital.setVisibility(TextUtils.isEmpty(mHospital)? View.GONE:View.VISIBLE);
            //科室
            mDeptDoctor = mUserBean.getRoom_name();
            mTvDeptDoctor.setText(mDeptDoctor);
            mTvDeptPromptDoctor.setVisibility(TextUtils.isEmpty(mDeptDoctor)?View.VISIBLE:View.GONE);
            mTvDeptDoctor.setVisibility(TextUtils.isEmpty(mDeptDoctor)?View.GONE:View.VISIBLE);
            //职称
            mProfessionDoctor = mUserBean.getProfessional();
            mTvProfessionDoctor.setText(mProfessionDoctor);
            mTvProfessionPromptDoctor.setVisibility(TextUtils.isEmpty(mProfessionDoctor)?View.VISIBLE:View.GONE);
            mTvProfessionDoctor.setVisibility(TextUtils.isEmpty(mProfessionDoctor)?View.GONE:View.VISIBLE);
            //电话
            mPhoneDoctor = mUserBean.getDepartment_phone();
            mTvPhoneDoctor.setText(mPhoneDoctor);
            mTvPhonePromptDoctor.setVisibility(TextUtils.isEmpty(mPhoneDoctor)?View.VISIBLE:View.GONE);
            mTvPhoneDoctor.setVisibility(TextUtils.isEmpty(mPhoneDoctor)?View.GONE:View.VISIBLE);
        }else {
            //机构
            mCompany = mUserBean.getOrganization();
            mTvCompany.setText(mCompany);
            mTvCompanyPrompt.setVisibility(TextUtils.isEmpty(mCompany)?View.VISIBLE:View.GONE);
            mTvCompany.setVisibility(TextUtils.isEmpty(mCompany)?View.GONE:View.VISIBLE);
            //部门
            mDept = mUserBean.getDepartment();
            mTvDept.setText(mDept);
            mTvDeptPrompt.setVisibility(TextUtils.isEmpty(mDept)?View.VISIBLE:View.GONE);
            mTvDept.setVisibility(TextUtils.isEmpty(mDept)?View.GONE:View.VISIBLE);
            //职位
            mProfession = mUserBean.getJob();
            mTvProfession.setText(mProfession);
            mTvProfessionPrompt.setVisibility(TextUtils.isEmpty(mProfession)?View.VISIBLE:View.GONE);
            mTvProfession.setVisibility(TextUtils.isEmpty(mProfession)?View.GONE:View.VISIBLE);
            //电话
            mPhone = mUserBean.getDepartment_phone();
            mTvPhone.setText(mPhone);
            mTvPhonePrompt.setVisibility(TextUtils.isEmpty(mPhone)?View.VISIBLE:View.GONE);
            mTvPhone.setVisibility(TextUtils.isEmpty(mPhone)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * A single handler for every tappable row and the commit button. Each text row opens GetText
     * seeded with the row's current text. setResultAllowEmpty(true) lets the user clear a value,
     * which comes back as empty text.
     */
    @OnClick({R.id.ll_avatar, R.id.rl_name, R.id.ll_company, R.id.ll_dept,R.id.ll_profession, R.id.ll_phone, R.id.btn_commit,R.id.ll_hospital,R.id.ll_dept_doctor,R.id.ll_profession_doctor,R.id.ll_phone_doctor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //头像
            case R.id.ll_avatar:
                // Single-photo pick with preview off; the selection returns through
                // onActivityResult under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPreviewEnabled(false)
                        .setPhotoCount(1)
                        .start(this);
                break;
            //提交
            case R.id.btn_commit:
                commitInfo();
                break;
            //姓名
            case R.id.rl_name:
                // The name is capped at 10 words, the shortest limit here. Hospital and
                // organization allow 50, and the other text rows 20.
                GetText.Builder()
                        .setTitle("姓名")
                        .setEditTextHint("请输入姓名")
                        .setEditTextContent(mTvName.getText().toString())
                        .setEditTextMaxWords(10)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_NAME);
                break;
            //医院
            case R.id.ll_hospital:
                GetText.Builder()
                        .setTitle("医院")
                        .setEditTextHint("请输入医院名称")
                        .setEditTextContent(mTvHospital.getText().toString())
                        .setEditTextMaxWords(50)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_HOSPITAL);
                break;
            //科室
            case R.id.ll_dept_doctor:
                GetText.Builder()
                        .setTitle("科室")
                        .setEditTextHint("请输入科室")
                        .setEditTextContent(mTvDeptDoctor.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_DEPT_DOCTOR);
                break;
            //职称
            case R.id.ll_profession_doctor:
                GetText.Builder()
                        .setTitle("职称")
                        .setEditTextHint("请输入职称")
                        .setEditTextContent(mTvProfessionDoctor.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_PROFESSION_DOCTOR);
                break;
            //电话
            case R.id.ll_phone_doctor:
                // Phone rows request a phone keypad via TYPE_CLASS_PHONE; this setting controls
                // only the keyboard shown.
                GetText.Builder()
                        .setTitle("科室电话")
                        .setEditTextHint("请输入科室电话")
                        .setEditTextContent(mTvPhoneDoctor.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .setEditInputType(InputType.TYPE_CLASS_PHONE)
                        .startActivity(this,REQUEST_PHONE_DOCTOR);
                break;
            //机构
            case R.id.ll_company:
                GetText.Builder()
                        .setTitle("机构")
                        .setEditTextHint("请输入机构名称")
                        .setEditTextContent(mTvCompany.getText().toString())
                        .setEditTextMaxWords(50)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_COMPANY);
                break;
            //部门
            case R.id.ll_dept:
                GetText.Builder()
                        .setTitle("部门")
                        .setEditTextHint("请输入部门")
                        .setEditTextContent(mTvDept.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_DEPT);
                break;
            //职位
            case R.id.ll_profession:
                GetText.Builder()
                        .setTitle("职位")
                        .setEditTextHint("请输入职位")
                        .setEditTextContent(mTvProfession.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(this,REQUEST_PROFESSION);
                break;
            //电话
            case R.id.ll_phone:
                GetText.Builder()
                        .setTitle("部门电话")
                        .setEditTextHint("请输入部门电话")
                        .setEditTextContent(mTvPhone.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .setEditInputType(InputType.TYPE_CLASS_PHONE)
                        .startActivity(this,REQUEST_PHONE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or data-less results return early, so backing out of an editor keeps the
        // previous value.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        // Read once for all cases; the photo case uses the selected-photos list instead.
        String content = data.getStringExtra(GetText.EDITTEXT_CONTENT);
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The upload is asynchronous. mAvatarUrl changes only in onSuccess, so a commit
                // made before it finishes still sends the previous avatar URL.
                uploadPicsToAliyun(photos, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object o) {
                        List<String> photoUrls = (List<String>) o;
                        // With a photo count of 1, only the first uploaded URL is used, both as
                        // the stored avatar and for the preview.
                        mAvatarUrl = photoUrls.get(0);
                        showImage(mCivAvatar,photoUrls.get(0),GlideManage.getUserAvatarOptions());
                    }
                });
                break;
            case REQUEST_NAME:
                // Same view logic as showUserData. For example, clearing the name returns an empty
                // string. Both prompts then show, the name view goes GONE, and commitInfo refuses
                // to submit until a name is entered again.
                mName = content;
                mTvName.setText(content);
                mTvNamePrompt.setVisibility(TextUtils.isEmpty(mName)?View.VISIBLE:View.INVISIBLE);
                mTvNamePrompt2.setVisibility(TextUtils.isEmpty(mName)?View.VISIBLE:View.INVISIBLE);
                mTvName.setVisibility(TextUtils.isEmpty(mName)?View.GONE: View.VISIBLE);
                break;
            //医院
            case REQUEST_HOSPITAL:
                mHospital = content;
                mTvHospital.setText(content);
                mTvHospitalPrompt.setVisibility(TextUtils.isEmpty(mHospital)?View.VISIBLE:View.GONE);
                mTvHospital.setVisibility(TextUtils.isEmpty(mHospital)?View.GONE:View.VISIBLE);
                break;
            //科室
            case REQUEST_DEPT_DOCTOR:
                mDeptDoctor = content;
                mTvDeptDoctor.setText(content);
                mTvDeptPromptDoctor.setVisibility(TextUtils.isEmpty(mDeptDoctor)?View.VISIBLE:View.GONE);
                mTvDeptDoctor.setVisibility(TextUtils.isEmpty(mDeptDoctor)?View.GONE:View.VISIBLE);
                break;
            //职称
            case REQUEST_PROFESSION_DOCTOR:
                mProfessionDoctor = content;
                mTvProfessionDoctor.setText(content);
                mTvProfessionPromptDoctor.setVisibility(TextUtils.isEmpty(mProfessionDoctor)?View.VISIBLE:View.GONE);
                mTvProfessionDoctor.setVisibility(TextUtils.isEmpty(mProfessionDoctor)?View.GONE:View.VISIBLE);
                break;
            //科室电话
            case REQUEST_PHONE_DOCTOR:
                // Updates only the doctor phone field; mPhone is left as it was.
                mPhoneDoctor = content;
                mTvPhoneDoctor.setText(content);
                mTvPhonePromptDoctor.setVisibility(TextUtils.isEmpty(mPhoneDoctor)?View.VISIBLE:View.GONE);
                mTvPhoneDoctor.setVisibility(TextUtils.isEmpty(mPhoneDoctor)?View.GONE:View.VISIBLE);
                break;
            //机构
            case REQUEST_COMPANY:
                mCompany = content;
                mTvCompany.setText(content);
                mTvCompanyPrompt.setVisibility(TextUtils.isEmpty(mCompany)?View.VISIBLE:View.GONE);
                mTvCompany.setVisibility(TextUtils.isEmpty(mCompany)?View.GONE:View.VISIBLE);
                break;
            //部门
            case REQUEST_DEPT:
                mDept = content;
                mTvDept.setText(content);
                mTvDeptPrompt.setVisibility(TextUtils.isEmpty(mDept)?View.VISIBLE:View.GONE);
                mTvDept.setVisibility(TextUtils.isEmpty(mDept)?View.GONE:View.VISIBLE);
                break;
            //职位
            case REQUEST_PROFESSION:
                mProfession = content;
                mTvProfession.setText(content);
                mTvProfessionPrompt.setVisibility(TextUtils.isEmpty(mProfession)?View.VISIBLE:View.GONE);
                mTvProfession.setVisibility(TextUtils.isEmpty(mProfession)?View.GONE:View.VISIBLE);
                break;
            //部门电话
            case REQUEST_PHONE:
                mPhone = content;
                mTvPhone.setText(content);
                mTvPhonePrompt.setVisibility(TextUtils.isEmpty(mPhone)?View.VISIBLE:View.GONE);
                mTvPhone.setVisibility(TextUtils.isEmpty(mPhone)?View.GONE:View.VISIBLE);
                break;
        }
    }

    /**
     * Name is the only required field; the others may be empty or null. All nine profile fields
     * are sent whatever the role, so an inactive role's fields go out as whatever they hold.
     */
    private void commitInfo(){
        if (TextUtils.isEmpty(mName)){
            // Validation stops here, so no request is made without a name.
            showToast("请输入姓名");
            return;
        }
        RequestParamsMap map = new RequestParamsMap();
        //姓名
        map.add("name", mName);
        //头像
        map.add("avatar", mAvatarUrl);
        //医院
        map.add("hospital", mHospital);
        //科室
        map.add("room_name", mDeptDoctor);
        //职称
        map.add("professional", mProfessionDoctor);
        //电话
        map.add("department_phone", mIsDoctor?mPhoneDoctor:mPhone);
        //机构
        map.add("organization", mCompany);
        //部门
        map.add("department", mDept);
        //职位
        map.add("job", mProfession);

        // Stored session credentials identify the user to the endpoint.
        map.add("user_id", PreferencesWrapper.getUserId());
        map.add("token", PreferencesWrapper.getToken());
        // Role code sent to the server: "1" for the doctor form, "2" otherwise.
        map.add("user_type", mIsDoctor?"1":"2");
        // The response is parsed as UserEntity and handed to onSuccess as a plain Object, so it is
        // cast back below.
        request(HttpApi.getUrlWithHost("api/v1/right/user/complete_info"),
                map, UserEntity.class, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object o) {
                        UserEntity result = (UserEntity) o;
                        // When isSuccess() is false, nothing in this callback runs, so the screen
                        // stays open with no message.
                        if (result.isSuccess()){
                            UserBean userBean = result.getData();
                            // The returned bean replaces the cached user, and the login record is
                            // rewritten from it. The stored password is read back and passed in
                            // unchanged.
                            PreferencesWrapper.setUserBeanMine(userBean);
                            PreferencesWrapper.loginSave(true,userBean.getUser_id(),userBean.getIm_account(),userBean.getToken(),userBean.getName(),userBean.getMobile(),PreferencesWrapper.getUserPwd());
                            // Asks subscribers to reload the profile, then posts CLOSE so the
                            // identity selection screen closes.
                            EventBus.getDefault().post(new EventPersonInfoActivity("REFRESH_MINE_INFO"));
                            //关闭身份选择页面
                            EventBus.getDefault().post(new EventCareerChooseActivity("CLOSE"));
                            // Registration flow: move on to the audit screen with the server's
                            // bean. The edit flow only closes this screen. Both branches finish
                            // this activity.
                            if (mFromRegister){
                                mUserBean = userBean;
                                PersonAuditActivity.startActivity(CompleteInfoActivity.this,userBean);
                                finish();
                            }else {
                                finish();
                            }
                        }
                    }
                },true);
    }
}
