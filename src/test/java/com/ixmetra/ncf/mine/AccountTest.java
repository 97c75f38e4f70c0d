/*
 * Exercises the account screens against the test server: the Mine tab of MainActivity, the profile
 * view and editor, logout from Mine and from settings, and the settings cache. Most tests call
 * loginAs first and then reach screens by launching them or by clicking entries and checking the
 * started intent through assertOpens. Logout must clear the user id and token both locally and on
 * the server while keeping the phone. From settings, logout takes effect only when the server
 * answers. confirm presses the positive button of the latest alert dialog and idles so its work
 * runs.
 */
package com.ixmetra.ncf.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.MineFragment;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab, the registration profile, log out, settings. */
public class AccountTest extends AppTestCase {

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() {
        // The local user has an empty name, so the tab falls back to the masked phone, keeping its
        // first three and last four digits, followed by a suffix.
        UserBean local = loginAs("13900139000");
        local.setName("");
        PreferencesWrapper.setUserBeanMine(local);
        View mine = mineTab(launch(MainActivity.class));
        assertEquals("139****9000用户", text(mine, R.id.tv_name));
        assertEquals("未认证", text(mine, R.id.tv_prompt_audit_state));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_logout).getVisibility());

        ((SmartRefreshLayout) mine.findViewById(R.id.rl_mine)).autoRefresh();
        waitUntil("the server's user is shown", () -> "李华".equals(text(mine, R.id.tv_name)));
        assertEquals("李华", PreferencesWrapper.getUserbeanMine().getName());
        assertFalse(((SmartRefreshLayout) mine.findViewById(R.id.rl_mine)).isRefreshing());

        // Each entry starts its own screen; assertOpens returns the intent so the collection
        // entry's web URL can be checked.
        assertOpens(mine, R.id.ll_info, RegisterInfoActivity.class);
        assertOpens(mine, R.id.ll_setting, SettingActivity.class);
        assertOpens(mine, R.id.ll_suggestion, SuggestionCommitActivity.class);
        assertOpens(mine, R.id.ll_modify_pwd, ModifyPwdActivity.class);
        Intent web = assertOpens(mine, R.id.ll_collected, CMCHASimpleWebViewActivity.class);
        assertTrue(web.getStringExtra(SimpleWebViewActivity.KEY_URL).startsWith(server.baseUrl() + "ncf/#/collect"));
    }

    @Test
    public void profileIsFetchedAndEdited() {
        loginAs("13800138000");
        click(mineTab(launch(MainActivity.class)).findViewById(R.id.ll_info));
        RegisterInfoActivity info = follow(RegisterInfoActivity.class);
        // The form is filled asynchronously from the server, so the test waits for the name before
        // reading the other fields.
        waitUntil("the form is filled", () -> "张明".equals(text(info, R.id.et_name)));
        assertEquals("13800138000", text(info, R.id.et_phone));
        assertEquals("北京协和医院", text(info, R.id.et_unit));
        assertEquals("心内科", text(info, R.id.et_department));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_yes).getVisibility());

        click(info, R.id.tv_top_right);
        RegisterEditerActivity edit = follow(RegisterEditerActivity.class);
        assertEquals("张明", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_name)).setText("张明明");
        ((EditText) edit.findViewById(R.id.et_unit)).setText("北京医院");
        // Choosing no is sent as is_need_score 0; the register test shows that yes sends 1.
        click(edit, R.id.rb_no);
        click(edit, R.id.btn_register);
        waitUntil("the editor closes", edit::isFinishing);
        JsonObject user = server.user("13800138000");
        assertEquals("张明明", user.get("name").getAsString());
        assertEquals("北京医院", user.get("hospital").getAsString());
        assertEquals("0", user.get("is_need_score").getAsString());
        assertEquals("张明明", PreferencesWrapper.getUserbeanMine().getName());
        // Saving the profile replaces the stored token with the server's current one.
        assertEquals(user.get("token").getAsString(), PreferencesWrapper.getToken());
    }

    @Test
    public void logoutFromMine() {
        loginAs("13800138000");
        View mine = mineTab(launch(MainActivity.class));
        assertEquals("张明", text(mine, R.id.tv_name));
        click(mine.findViewById(R.id.btn_logout));
        confirm();
        waitUntil("logged out", () -> !PreferencesWrapper.isLogin());
        // The server drops the token too, while locally the id and token become empty strings and
        // the phone is kept for the login form.
        assertFalse(server.user("13800138000").has("token"));
        assertEquals("", PreferencesWrapper.getUserId());
        assertEquals("", PreferencesWrapper.getToken());
        assertEquals("13800138000", PreferencesWrapper.getPhone());
        assertEquals("登录注册", text(mine, R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());

        // While logged out the avatar opens login, and launching that intent shows the kept phone
        // with an empty password.
        LoginActivity login = launch(LoginActivity.class, assertOpens(mine, R.id.civ_avatar, LoginActivity.class));
        assertEquals("13800138000", text(login, R.id.et_phone));
        assertEquals("", text(login, R.id.et_pwd));
        // The profile and collection entries now lead to login as well.
        assertOpens(mine, R.id.ll_info, LoginActivity.class);
        assertOpens(mine, R.id.ll_collected, LoginActivity.class);
    }

    @Test
    public void logoutFromSettingsOnlyOnSuccess() throws Exception {
        loginAs("13800138000");
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("V1.0.0", text(settings, R.id.tv_version1));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());

        String base = server.baseUrl();
        // Points the app at a port that was free a moment ago and now has nothing listening, so
        // the logout request cannot connect.
        PreferencesWrapper.setHttpBaseUrl("http://127.0.0.1:" + deadPort() + "/");
        click(settings, R.id.btn_logout);
        confirm();
        waitUntil("the failure is shown", () -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed logout keeps the login, the user id and the screen.
        assertTrue(PreferencesWrapper.isLogin());
        assertEquals("1001", PreferencesWrapper.getUserId());
        assertFalse(settings.isFinishing());

        // Restoring the real base URL lets the second logout succeed and close settings.
        PreferencesWrapper.setHttpBaseUrl(base);
        click(settings, R.id.btn_logout);
        confirm();
        waitUntil("the settings close", settings::isFinishing);
        assertFalse(PreferencesWrapper.isLogin());
        assertEquals("", PreferencesWrapper.getUserId());
        assertFalse(server.user("13800138000").has("token"));
    }

    @Test
    public void settingsShowVersionAndClearTheCache() throws Exception {
        File cache = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        // The cache folder is emptied first so the size shown reflects only the 2048-byte file
        // written below, displayed as 2.0KB.
        for (File f : cache.listFiles()) {
            f.delete();
        }
        new File(cache, "pics").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pics/a.jpg"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("当前版本：V1.0.0", text(settings, R.id.tv_version2));
        // No login is stored in this test, so settings hide the logout button.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals("2.0KB", text(settings, R.id.tv_cache_size));
        click(settings, R.id.ll_cache);
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        // Clearing removes the folder and its file as well, leaving the cache directory empty and
        // the size 0B.
        assertEquals("0B", text(settings, R.id.tv_cache_size));
        assertEquals(0, cache.listFiles().length);
    }

    /**
     * Switches to the Mine tab and returns the view of its fragment, failing the test if no
     * MineFragment is attached.
     */
    private View mineTab(MainActivity main) {
        click(main, R.id.tv_mine);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * Clicks the view with the id, checks that the next started intent targets cls, and returns
     * that intent.
     */
    private Intent assertOpens(View root, int id, Class<? extends Activity> cls) {
        click(root.findViewById(id));
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so the work the button started runs before the caller checks.
        idle();
    }

    /**
     * Binds an ephemeral port and closes it again, returning a port number with nothing listening
     * on it.
     */
    private static int deadPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
