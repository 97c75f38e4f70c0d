/*
 * Shows and edits a user's profile: avatar, phone, name, career type with either hospital,
 * department and title or school and major, and sex. It runs in one of two modes fixed in init by
 * whether the user is stored as logged in. When logged in, it loads the stored UserBean, and every
 * single edit is sent to the server at once through modify and commitInfo. When not logged in,
 * edits stay in the fields until the finish button or the top-right action sends them; the screen
 * then asks for a permission, logs in with the returned mobile and finishes. Text edits go through
 * GetText screens and come back in onActivityResult, while the avatar goes through PhotoPicker and
 * an upload.
 */
package com.ixmetra.ncf.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.GetText;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventLoginActivity;
import com.ixmetra.ncf.eventbus.EventNewsAndLiveActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.mine.entity.UserEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

public class OldPersonInfoActivity extends BaseLoginActivity {

    /**
     * Intent extra key that startActivityFromRegister writes and init reads back as the phone
     * number.
     */
    private static final String KEY_PARAM_PHONE = "PARAM_PHONE";

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_name_prompt)
    TextView mTvNamePrompt;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_hospital_prompt)
    TextView mTvHospitalPrompt;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_dept_prompt)
    TextView mTvDeptPrompt;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_profession_prompt)
    TextView mTvProfessionPrompt;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.tv_school_prompt)
    TextView mTvSchoolPrompt;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_major_prompt)
    TextView mTvMajorPrompt;
    @BindView(R.id.tv_major)
    TextView mTvMajor;
    @BindView(R.id.btn_finish)
    TextView mBtnFinish;
    @BindView(R.id.rb_working)
    RadioButton mRbWorking;
    @BindView(R.id.rb_student)
    RadioButton mRbStudent;
    @BindView(R.id.ll_working)
    LinearLayout mLlWorking;
    @BindView(R.id.ll_student)
    LinearLayout mLlStudent;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rg_career)
    RadioGroup mRgCareer;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;

    /**
     * Request codes that route GetText results in onActivityResult. They share one switch with
     * PhotoPicker.REQUEST_CODE, so each must be distinct from the others and from that constant,
     * or the duplicate case label will not compile.
     */
    private static final int REQUEST_NAME = 368;
    private static final int REQUEST_HOSPITAL = 169;
    private static final int REQUEST_DEPT = 115;
    private static final int REQUEST_PROFESSION = 728;
    private static final int REQUEST_SCHOOL = 550;
    private static final int REQUEST_MAJOR = 64;

    /**
     * Current values of the profile fields, kept in step with the text views and sent as they are
     * by commitInfo. A field stays null until init loads a stored user or an edit result arrives.
     */
    private String mPhone;
    private String mDept;
    private String mHospital;
    private String mName;
    private String mProfession;
    private String mSchool;
    private String mMajor;
    private String mAvatarUrl;
    /**
     * Set once in init and never changed, so it decides the mode for the whole life of this
     * screen: whether edits save at once, and whether a successful commit goes on to log in.
     */
    private boolean mIsLogin;

    /**
     * Entry used after registration, passing the phone so the not-logged-in branch of init can
     * show it.
     */
    public static void startActivityFromRegister(Context context, String phone) {
        Intent intent = new Intent(context, OldPersonInfoActivity.class);
        intent.putExtra(KEY_PARAM_PHONE, phone);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_old_person_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Read the intent phone first; the logged-in branch overwrites it with the stored mobile.
        mPhone = getIntent().getStringExtra(KEY_PARAM_PHONE);
        mIsLogin = PreferencesWrapper.isLogin();
        if (mIsLogin) {
            setTopTitle("个人资料");
            mBtnFinish.setVisibility(View.GONE);
            // If no stored user bean is found, every field stays null, so the later visibility
            // checks show all the prompts.
            UserBean userBean = PreferencesWrapper.getUserbeanMine();
            if (userBean != null) {
                mAvatarUrl = userBean.getAvatar();
                mPhone = userBean.getMobile();
                mName = userBean.getName();
                mHospital = userBean.getHospital();
                mDept = userBean.getRoom_name();
                mProfession = userBean.getProfessional();
                mSchool = userBean.getCollege();
                mMajor = userBean.getMajor();

                showImage(mCivAvatar, mAvatarUrl, GlideManage.getUserAvatarOptions());
                mTvPhone.setText(mPhone);
                mTvName.setText(mName);
                mTvHospital.setText(mHospital);
                mTvProfession.setText(mProfession);
                mTvDept.setText(mDept);
                mTvSchool.setText(mSchool);
                mTvMajor.setText(mMajor);

                // Only "1" (working) and "2" (student) are handled. Any other user_type leaves
                // both radio buttons and both panels as the layout defines them.
                if ("1".equals(userBean.getUser_type())) {
                    mRbWorking.setChecked(true);
                    mRbStudent.setChecked(false);
                    mLlWorking.setVisibility(View.VISIBLE);
                    mLlStudent.setVisibility(View.GONE);
                } else if ("2".equals(userBean.getUser_type())) {
                    mRbWorking.setChecked(false);
                    mRbStudent.setChecked(true);
                    mLlWorking.setVisibility(View.GONE);
                    mLlStudent.setVisibility(View.VISIBLE);
                }

                // Sex uses the same codes: "1" checks male and "2" checks female. Any other value
                // leaves both unchecked, and commitInfo then sends an empty sex.
                if ("1".equals(userBean.getSex())) {
                    mRbMale.setChecked(true);
                    mRbFemale.setChecked(false);
                } else if ("2".equals(userBean.getSex())) {
                    mRbMale.setChecked(false);
                    mRbFemale.setChecked(true);
                }
            }
        } else {
            // Completion mode shows a skip action, which leads to dealTopRightClickEvent, and
            // hides both career panels until a career is chosen.
            setTopTitle("完善资料");
            setTopRightText("跳过");
            mTvPhone.setText(mPhone);
            mLlWorking.setVisibility(View.GONE);
            mLlStudent.setVisibility(View.GONE);
        }

        // Both listeners are attached only after init has set the stored radio states. Attaching
        // them earlier would let those setChecked calls fire commitInfo and send a save while the
        // screen is still loading.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mIsLogin) {
                    commitInfo(false);
                }
            }
        });
        // The panels are swapped in both modes, but a save happens only when logged in. For
        // example, checking rb_student hides ll_working, shows ll_student and, if mIsLogin, sends
        // user_type "2".
        mRgCareer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbWorking.getId()) {
                    mLlWorking.setVisibility(View.VISIBLE);
                    mLlStudent.setVisibility(View.GONE);
                } else {
                    mLlWorking.setVisibility(View.GONE);
                    mLlStudent.setVisibility(View.VISIBLE);
                }
                if (mIsLogin) {
                    commitInfo(false);
                }
            }
        });

        // Each field has a prompt view and a value view, and exactly one of them is shown.
        // TextUtils.isEmpty treats null and "" alike, so a fresh registration shows every prompt.
        mTvNamePrompt.setVisibility(TextUtils.isEmpty(mName) ? View.VISIBLE : View.GONE);
        mTvName.setVisibility(TextUtils.isEmpty(mName) ? View.GONE : View.VISIBLE);

        mTvHospitalPrompt.setVisibility(TextUtils.isEmpty(mHospital) ? View.VISIBLE : View.GONE);
        mTvHospital.setVisibility(TextUtils.isEmpty(mHospital) ? View.GONE : View.VISIBLE);

        mTvDeptPrompt.setVisibility(TextUtils.isEmpty(mDept) ? View.VISIBLE : View.GONE);
        mTvDept.setVisibility(TextUtils.isEmpty(mDept) ? View.GONE : View.VISIBLE);

        mTvProfessionPrompt.setVisibility(TextUtils.isEmpty(mProfession) ? View.VISIBLE : View.GONE);
        mTvProfession.setVisibility(TextUtils.isEmpty(mProfession) ? View.GONE : View.VISIBLE);

        mTvSchoolPrompt.setVisibility(TextUtils.isEmpty(mSchool) ? View.VISIBLE : View.GONE);
        mTvSchool.setVisibility(TextUtils.isEmpty(mSchool) ? View.GONE : View.VISIBLE);

        mTvMajorPrompt.setVisibility(TextUtils.isEmpty(mMajor) ? View.VISIBLE : View.GONE);
        mTvMajor.setVisibility(TextUtils.isEmpty(mMajor) ? View.GONE : View.VISIBLE);

    }

    /**
     * The top-right text is set only in completion mode, where it acts as skip: it sends whatever
     * has been filled so far, the same way the finish button does.
     */
    @Override
    protected void dealTopRightClickEvent() {
        super.dealTopRightClickEvent();
        commitInfo(true);
    }

    /**
     * Returns an empty default; init sets the real title for each mode through setTopTitle.
     */
    @Override
    protected String getTopTitle() {
        return "";
    }

    @OnClick({R.id.ll_name, R.id.ll_hospital, R.id.ll_dept,
            R.id.ll_profession, R.id.ll_school, R.id.ll_major,
            R.id.ll_sex, R.id.btn_finish, R.id.ll_avatar})
    public void onViewClicked(View view) {
        // Each text row opens a GetText editor filled with the current text. Empty results are
        // allowed, so clearing a field is possible, and the result returns under that row's
        // request code.
        switch (view.getId()) {
            case R.id.ll_avatar:
                // Only one photo can be picked, with no preview. The result comes back under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPreviewEnabled(false)
                        .setPhotoCount(1)
                        .start(OldPersonInfoActivity.this);
                break;

            case R.id.ll_name:
                GetText.Builder()
                        .setTitle("姓名")
                        .setEditTextHint("请输入姓名")
                        .setEditTextContent(mTvName.getText().toString())
                        .setEditTextMaxWords(10)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_NAME);
                break;

            case R.id.ll_hospital:
                GetText.Builder()
                        .setTitle("就职医院")
                        .setEditTextHint("请输入医院名称")
                        .setEditTextContent(mTvHospital.getText().toString())
                        .setEditTextMaxWords(50)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_HOSPITAL);
                break;

            case R.id.ll_dept:
                GetText.Builder()
                        .setTitle("就职科室")
                        .setEditTextHint("请输入科室")
                        .setEditTextContent(mTvDept.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_DEPT);

                break;

            case R.id.ll_profession:
                GetText.Builder()
                        .setTitle("职称")
                        .setEditTextHint("请输入职称")
                        .setEditTextContent(mTvProfession.getText().toString())
                        .setEditTextMaxWords(20)
                        .setEditTextLines(2)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_PROFESSION);
                break;

            case R.id.ll_school:
                GetText.Builder()
                        .setTitle("就读院校")
                        .setEditTextHint("请输入院校名称")
                        .setEditTextContent(mTvSchool.getText().toString())
                        .setEditTextMaxWords(50)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_SCHOOL);
                break;

            case R.id.ll_major:
                GetText.Builder()
                        .setTitle("就读专业")
                        .setEditTextHint("请输入专业名称")
                        .setEditTextContent(mTvMajor.getText().toString())
                        .setEditTextMaxWords(50)
                        .setEditTextLines(3)
                        .setResultAllowEmpty(true)
                        .startActivity(OldPersonInfoActivity.this, REQUEST_MAJOR);
                break;

            // The finish button is hidden in logged-in mode, so this path runs only while
            // completing a profile.
            case R.id.btn_finish:
                commitInfo(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results with no data change nothing, so the field and the server
        // keep their old value.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Read once for all cases. The photo-picker case ignores it and reads its own extra
        // instead.
        String result = data.getStringExtra(GetText.EDITTEXT_CONTENT);

        switch (requestCode) {
            case REQUEST_NAME:
                mName = result;
                mTvName.setText(mName);
                // Recompute prompt and value visibility, because an allowed empty result must
                // bring the prompt back.
                mTvNamePrompt.setVisibility(TextUtils.isEmpty(mName) ? View.VISIBLE : View.GONE);
                mTvName.setVisibility(TextUtils.isEmpty(mName) ? View.GONE : View.VISIBLE);
                modify();
                break;
            case REQUEST_HOSPITAL:
                mHospital = result;
                mTvHospital.setText(mHospital);
                mTvHospitalPrompt.setVisibility(TextUtils.isEmpty(mHospital) ? View.VISIBLE : View.GONE);
                mTvHospital.setVisibility(TextUtils.isEmpty(mHospital) ? View.GONE : View.VISIBLE);
                modify();
                break;
            case REQUEST_DEPT:
                mDept = result;
                mTvDept.setText(mDept);
                mTvDeptPrompt.setVisibility(TextUtils.isEmpty(mDept) ? View.VISIBLE : View.GONE);
                mTvDept.setVisibility(TextUtils.isEmpty(mDept) ? View.GONE : View.VISIBLE);
                modify();
                break;
            case REQUEST_PROFESSION:
                mProfession = result;
                mTvProfession.setText(mProfession);
                mTvProfessionPrompt.setVisibility(TextUtils.isEmpty(mProfession) ? View.VISIBLE : View.GONE);
                mTvProfession.setVisibility(TextUtils.isEmpty(mProfession) ? View.GONE : View.VISIBLE);
                modify();
                break;
            case REQUEST_SCHOOL:
                mSchool = result;
                mTvSchool.setText(mSchool);
                mTvSchoolPrompt.setVisibility(TextUtils.isEmpty(mSchool) ? View.VISIBLE : View.GONE);
                mTvSchool.setVisibility(TextUtils.isEmpty(mSchool) ? View.GONE : View.VISIBLE);
                modify();
                break;
            case REQUEST_MAJOR:
                mMajor = result;
                mTvMajor.setText(mMajor);
                mTvMajorPrompt.setVisibility(TextUtils.isEmpty(mMajor) ? View.VISIBLE : View.GONE);
                mTvMajor.setVisibility(TextUtils.isEmpty(mMajor) ? View.GONE : View.VISIBLE);
                modify();
                break;

            // result of the photo picker started for the avatar
            case PhotoPicker.REQUEST_CODE:
                ArrayList<String> selectedList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The picked paths are uploaded first, and the field changes only when the upload
                // succeeds, so a failed upload keeps the old avatar URL.
                uploadPicsToAliyun(selectedList, new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object object) {
                        // Only the first uploaded URL is used, matching the one-photo limit set on
                        // the picker.
                        List<String> uploadList = (List<String>) object;
                        mAvatarUrl = uploadList.get(0);
                        showImage(mCivAvatar, uploadList.get(0), GlideManage.getUserAvatarOptions());
                        modify();
                    }
                });
                break;
        }
    }

    /**
     * Called after each field edit. When logged in, it saves at once with isClickFinish false; in
     * completion mode, edits wait for finish or skip.
     */
    private void modify() {
        if (mIsLogin) {
            commitInfo(false);
        }
    }

    /**
     * Builds the full profile from the fields and radio states and posts it. isClickFinish goes to
     * request as its last argument: true from finish or skip, false from auto-saves.
     */
    private void commitInfo(boolean isClickFinish) {
        // Radio states map to codes: working gives "1", student gives "2", and neither checked
        // gives "". Sex follows the same rule below.
        String userType = "";
        if (mRbWorking.isChecked()) {
            userType = "1";
        } else if (mRbStudent.isChecked()) {
            userType = "2";
        }

        String sex = "";
        if (mRbMale.isChecked()) {
            sex = "1";
        } else if (mRbFemale.isChecked()) {
            sex = "2";
        }
        // user_id and token come from preferences rather than from this screen. Every field is
        // sent on every save, so a single edit also sends all the others.
        RequestParamsMap params = new RequestParamsMap();
        params.add("user_id", PreferencesWrapper.getUserId());
        params.add("token", PreferencesWrapper.getToken());
        params.add("name", mName);
        params.add("mobile", mPhone);
        params.add("user_type", userType);
        params.add("avatar", mAvatarUrl);
        params.add("hospital_name", mHospital);
        params.add("room_name", mDept);
        params.add("professional", mProfession);
        params.add("college", mSchool);
        params.add("major", mMajor);
        params.add("sex", sex);

        // Either mode can send this request, but what happens after a successful reply depends on
        // mIsLogin.
        request(HttpApi.getUrlWithHost("api/v1/right/user/complete_info"),
                params, UserEntity.class,
                new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object object) {
                        UserEntity entity = (UserEntity) object;
                        // The body runs only when the reply reports success. Otherwise nothing is
                        // stored and the screen stays open.
                        if (entity.isSuccess()) {
                            UserBean userBean = entity.getData();
                            PreferencesWrapper.setUserBeanMine(userBean);
                            // Saves the returned profile and the login data it carries, and keeps
                            // the password already stored, since the reply does not supply one.
                            PreferencesWrapper.loginSave(true, userBean.getUser_id(), userBean.getIm_account(),
                                    userBean.getToken(), userBean.getName(), userBean.getMobile(), PreferencesWrapper.getUserPwd());

                            // In logged-in mode nothing more happens and the screen stays open. In
                            // completion mode the screen goes on to log in and close.
                            if (!mIsLogin) {
                                final String phone = userBean.getMobile();
                                RxPermissions rxPermissions = new RxPermissions(OldPersonInfoActivity.this);
                                // The login is attempted only after READ_PHONE_STATE is granted.
                                // If it is refused, the screen just finishes without logging in.
                                rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    // Logs in with the mobile returned by the server and
                                                    // the stored password.
                                                    login(phone, PreferencesWrapper.getUserPwd(), new RequestCallbackSimply() {
                                                        @Override
                                                        public void onSuccess(Object object) {
                                                            // After login, the login screen is told to close and
                                                            // the news and live screen to refresh before this
                                                            // screen finishes.
                                                            EventBus.getDefault().post(new EventLoginActivity("CLOSE"));
                                                            EventBus.getDefault().post(new EventNewsAndLiveActivity("REFRESH"));
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    // Without the permission the profile is already
                                                    // saved, but no login call is made.
                                                    finish();
                                                }
                                            }
                                        });

                            }
                        }
                    }
                },
                isClickFinish);
    }
}
