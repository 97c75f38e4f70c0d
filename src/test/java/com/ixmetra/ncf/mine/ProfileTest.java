/*
 * Robolectric tests that drive the profile, audit, identity-choice and text-editor screens through
 * the base class's helpers. Each test then checks up to three places: the views, the user record
 * the test server keeps under a phone number, and the user stored through PreferencesWrapper.
 * Flows are followed by reading the intent a screen started and launching or following that
 * activity. Text rows are filled by the private edit helper, which returns the editor's result to
 * the calling screen by hand. Saves run asynchronously, so tests wait with waitUntil before they
 * read the server or the stored user.
 */
package com.ixmetra.ncf.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.GetTextActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile-with-audit and audit-status screens, identity and complete info, the text editor, the old profile screen. */
public class ProfileTest extends AppTestCase {
    /**
     * Prefix of every saved avatar URL. The rest of the URL is the object key in the
     * "passionfruit" bucket, so a URL of BUCKET_URL + "a.jpg" maps to key "a.jpg".
     */
    private static final String BUCKET_URL = "http://passionfruit.oss-cn-shenzhen.aliyuncs.com/";

    /**
     * The user starts with a passed audit. Changing the avatar uploads the picked file and stores
     * its bucket URL, and the reloaded screen then shows the in-review status instead.
     */
    @Test
    public void personInfoShowsProfileAndChangesTheAvatar() throws Exception {
        loginAs("13800138000");
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        assertEquals("张明", text(info, R.id.tv_name));
        assertEquals("13800138000", text(info, R.id.tv_phone_register));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_doctor_input).getVisibility());
        assertEquals("北京协和医院", text(info, R.id.tv_hospital));
        assertEquals("认证通过", text(info, R.id.tv_audit_status));

        click(info, R.id.ll_avatar);
        Intent picker = nextStarted();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // MAX_COUNT 1 means the picker is asked for a single photo.
        assertEquals(1, picker.getIntExtra("MAX_COUNT", 0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(FeedbackTest.image(50).getPath());
        // Plays the picker's answer: RESULT_OK with the chosen path under KEY_SELECTED_PHOTOS,
        // sent to the intent the screen started.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // The upload and the save finish later, so the test waits for the stored avatar to take
        // the bucket prefix.
        waitUntil("the new avatar is saved", () -> PreferencesWrapper.getUserbeanMine().getAvatar().startsWith(BUCKET_URL));
        String avatar = server.user("13800138000").get("avatar").getAsString();
        assertEquals(avatar, PreferencesWrapper.getUserbeanMine().getAvatar());
        // The key after the prefix must name an uploaded object, so the stored URL points at the
        // file that was actually sent.
        assertNotNull(server.object("passionfruit", avatar.substring(BUCKET_URL.length())));
        // Saving the avatar must keep the other fields of the record.
        assertEquals("张明", server.user("13800138000").get("name").getAsString());
        assertEquals("the screen reloads the saved user", "认证中", text(info, R.id.tv_audit_status));
        // Matches the "METHOD host /key" form of the server's request log, which proves the screen
        // loads the new image from the bucket.
        String fetched = "GET passionfruit.oss-cn-shenzhen.aliyuncs.com /" + avatar.substring(BUCKET_URL.length());
        waitUntil("the new avatar is shown", () -> server.requests().contains(fetched));

        click(info, R.id.ll_audit_status);
        assertEquals(PersonAuditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Editing path: profile, then the audit screen (not certified), then the identity choice, then
     * the medical-practitioner form. The name is shown as plain text there, and committing sets
     * user_type "2" and audit_state "1".
     */
    @Test
    public void careerChoiceAndCompleteInfoSubmitted() {
        loginAs("13900139000");
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        click(info, R.id.ll_audit_status);
        PersonAuditActivity audit = follow(PersonAuditActivity.class);
        assertEquals("未认证", text(audit, R.id.tv_audit_state));
        click(audit, R.id.btn_audit);
        CareerChooseActivity career = follow(CareerChooseActivity.class);
        click(career, R.id.iv_medical_practitioner);
        CompleteInfoActivity form = follow(CompleteInfoActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_medical_pratitioner_input).getVisibility());
        assertEquals("李华", text(form, R.id.tv_name));

        edit(form, R.id.ll_company, "瑞金社区中心");
        edit(form, R.id.ll_dept, "护理部");
        edit(form, R.id.ll_phone, "021-12345678");
        assertEquals("瑞金社区中心", text(form, R.id.tv_company));
        click(form, R.id.btn_commit);
        // The save is asynchronous, and the form finishes only after it.
        waitUntil("the form closes", form::isFinishing);
        JsonObject user = server.user("13900139000");
        assertEquals("2", user.get("user_type").getAsString());
        assertEquals("瑞金社区中心", user.get("organization").getAsString());
        assertEquals("护理部", user.get("department").getAsString());
        assertEquals("021-12345678", user.get("department_phone").getAsString());
        assertEquals("1", user.get("audit_state").getAsString());
        assertEquals("瑞金社区中心", PreferencesWrapper.getUserbeanMine().getOrganization());
        // The stored password must survive the user being rewritten.
        assertEquals("123456", PreferencesWrapper.getUserPwd());
        assertTrue("CLOSE finishes the identity choice", career.isFinishing());
        assertEquals("the profile screen reloads", "认证中", text(info, R.id.tv_audit_status));
        assertEquals("瑞金社区中心", text(info, R.id.tv_company));
        // Opened from the profile, the form starts nothing after saving, unlike the registration
        // path, which opens the audit screen.
        assertNull("no audit screen when editing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Registration path with the doctor identity. Here the name is an editable row instead of
     * plain text, and committing opens the audit screen.
     */
    @Test
    public void completeInfoFromRegistrationLeadsToAudit() {
        loginAs("13900139000");
        CareerChooseActivity.startActivityFromRegister(launch(RegisterActivity.class), true);
        CareerChooseActivity career = follow(CareerChooseActivity.class);
        click(career, R.id.iv_doctor);
        CompleteInfoActivity form = follow(CompleteInfoActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_doctor_input).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_name).getVisibility());
        click(form, R.id.btn_commit);
        // With the name still empty, commit is refused with a toast and the form stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        edit(form, R.id.rl_name, "李华医生");
        edit(form, R.id.ll_hospital, "上海瑞金医院");
        edit(form, R.id.ll_profession_doctor, "主治医师");
        click(form, R.id.btn_commit);
        PersonAuditActivity audit = follow(PersonAuditActivity.class);
        assertEquals("认证中", text(audit, R.id.tv_audit_state));
        // While the audit is in review, the audit screen hides its button.
        assertEquals(View.GONE, audit.findViewById(R.id.btn_audit).getVisibility());
        JsonObject user = server.user("13900139000");
        assertEquals("1", user.get("user_type").getAsString());
        assertEquals("李华医生", user.get("name").getAsString());
        assertEquals("主治医师", user.get("professional").getAsString());
        // The new name is written to the stored preferences as well as to the server.
        assertEquals("李华医生", PreferencesWrapper.getUserName());
        assertTrue(form.isFinishing() && career.isFinishing());
    }

    /**
     * The editor shows the row's title and its current value. It trims the typed text before
     * returning it with RESULT_OK under "edittext_content".
     */
    @Test
    public void textEditorReturnsTheTypedText() {
        loginAs("13800138000");
        CompleteInfoActivity.startActivity(launch(CareerChooseActivity.class), true, PreferencesWrapper.getUserbeanMine());
        CompleteInfoActivity form = follow(CompleteInfoActivity.class);
        click(form, R.id.ll_hospital);
        // Launches the editor with the exact intent the row started, so it reads the extras the
        // row put in.
        GetTextActivity editor = launch(GetTextActivity.class, nextStarted());
        assertEquals("医院", text(editor, R.id.tv_title));
        assertEquals("北京协和医院", text(editor, R.id.et_string));
        assertEquals("44", text(editor, R.id.tv_num));
        ((EditText) editor.findViewById(R.id.et_string)).setText("  北京医院 ");
        click(editor, R.id.tv_top_right);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // "  北京医院 " comes back as "北京医院": the leading and trailing spaces are trimmed.
        assertEquals("北京医院", shadowOf(editor).getResultIntent().getStringExtra("edittext_content"));
    }

    /**
     * The stored ids are seeded without logging in. The registration flow then holds every choice
     * until finish, which saves them, logs in and closes the login screen.
     */
    @Test
    public void oldProfileFinishAfterRegistration() {
        PreferencesWrapper.setUserId("1002");
        PreferencesWrapper.setToken("token1002");
        PreferencesWrapper.setUserPwd("123456");
        LoginActivity login = launch(LoginActivity.class);
        OldPersonInfoActivity.startActivityFromRegister(login, "13900139000");
        OldPersonInfoActivity old = follow(OldPersonInfoActivity.class);
        assertEquals("13900139000", text(old, R.id.tv_phone));
        edit(old, R.id.ll_name, "李华");
        click(old, R.id.rb_student);
        assertEquals(View.VISIBLE, old.findViewById(R.id.ll_student).getVisibility());
        edit(old, R.id.ll_school, "复旦大学");
        edit(old, R.id.ll_major, "临床医学");
        // A new user starts with no sex selected.
        assertFalse("no sex is chosen for the user", ((RadioButton) old.findViewById(R.id.rb_male)).isChecked());
        click(old, R.id.ll_sex);
        click(old, R.id.rb_female);
        // No request is made before finish: every change so far is held on the screen.
        assertTrue("nothing is saved before finish", server.requests().isEmpty());

        click(old, R.id.btn_finish);
        waitUntil("logged in and closed", () -> PreferencesWrapper.isLogin() && old.isFinishing());
        JsonObject user = server.user("13900139000");
        assertEquals("复旦大学", user.get("college").getAsString());
        assertEquals("临床医学", user.get("major").getAsString());
        // Choosing female is saved as sex "2", and the student choice as user_type "2".
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("2", user.get("user_type").getAsString());
        assertTrue("CLOSE finishes the login screen", login.isFinishing());
    }

    @Test
    public void oldProfileSavesEachChangeWhenLoggedIn() {
        // This is the server's live record, so the asserts after each save read the updated values
        // from it.
        JsonObject user = server.user("13800138000");
        user.addProperty("college", "北京大学医学部");
        user.addProperty("major", "临床医学");
        loginAs("13800138000");
        // An empty phone number makes the screen take the phone from the stored user.
        OldPersonInfoActivity.startActivityFromRegister(launch(LoginActivity.class), "");
        OldPersonInfoActivity old = follow(OldPersonInfoActivity.class);
        assertEquals("13800138000", text(old, R.id.tv_phone));
        // When logged in, the finish button is hidden because each change is saved on its own.
        assertEquals(View.GONE, old.findViewById(R.id.btn_finish).getVisibility());
        assertTrue(((RadioButton) old.findViewById(R.id.rb_male)).isChecked());
        assertEquals("北京协和医院", text(old, R.id.tv_hospital));
        assertEquals("临床医学", text(old, R.id.tv_major));
        click(old, R.id.rb_female);
        // Checking the radio button alone triggers a save, with no finish step.
        waitUntil("the sex is saved", () -> "2".equals(PreferencesWrapper.getUserbeanMine().getSex()));
        assertEquals("the other fields are kept", "北京协和医院", user.get("hospital").getAsString());
        assertEquals("北京大学医学部", user.get("college").getAsString());
        assertEquals("临床医学", user.get("major").getAsString());
        edit(old, R.id.ll_hospital, "北京医院");
        waitUntil("the hospital is saved", () -> "北京医院".equals(PreferencesWrapper.getUserbeanMine().getHospital()));
        // The hospital save keeps the sex saved before it.
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("北京医院", user.get("hospital").getAsString());
    }

    /** The stored user outlives the screen that saved it: a new screen reads the last one saved. */
    @Test
    public void storedUserIsReadByANewScreen() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret123");
        // Logs in through the screen with a typed phone number and password instead of loginAs.
        click(login, R.id.btn_login);
        waitUntil("logged in", login::isFinishing);
        RegisterEditerActivity edit = launch(RegisterEditerActivity.class);
        assertEquals("张明", text(edit, R.id.et_name));
        assertEquals("心内科", text(edit, R.id.et_department));
        assertEquals("主任医师", text(edit, R.id.et_profession));
        assertEquals("博士", text(edit, R.id.et_education));
        assertEquals("北京", text(edit, R.id.et_city));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_yes).getVisibility());

        // loginAs replaces the stored user, and the next screen launched shows the second user.
        loginAs("13900139000");
        edit = launch(RegisterEditerActivity.class);
        assertEquals("李华", text(edit, R.id.et_name));
        assertEquals(View.GONE, edit.findViewById(R.id.ll_yes).getVisibility());
    }

    /** Opens a row's text editor, types into it and hands its result back as the system would. */
    private void edit(Activity caller, int row, String typed) {
        click(caller, row);
        // The request intent is kept so the result can be matched to it below.
        Intent request = nextStarted();
        GetTextActivity editor = launch(GetTextActivity.class, request);
        ((EditText) editor.findViewById(R.id.et_string)).setText(typed);
        click(editor, R.id.tv_top_right);
        // Robolectric does not return results between activities on its own. Feeding back the
        // editor's own code and intent for the same request lets the caller's result handling run
        // as on a device.
        shadowOf(caller).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Runs the work posted by the result handler, so the row shows the new text before the
        // caller asserts.
        idle();
    }
}
