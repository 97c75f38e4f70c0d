/*
 * Tests the login, register and SMS reset screens against the test server. type sets an EditText
 * directly and waitForToast polls the latest toast, so each flow types values, clicks, and waits
 * for a toast, a closed screen or stored preferences. The Events subscriber is registered on the
 * default EventBus to record the refresh events a successful login posts. The validation test
 * drives all three forms with bad input and ends by checking that the server saw no request.
 */
package com.ixmetra.ncf.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventMineFragment;
import com.ixmetra.ncf.eventbus.EventSimpleWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, reset the password by SMS, and the validation messages of these forms. */
public class LoginTest extends AppTestCase {

    /** Records the refresh events the login screen posts. */
    public static class Events {
        /**
         * Entries such as mine:REFRESH, in the order received.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(EventMineFragment e) {
            seen.add("mine:" + e.getKeyEvent());
        }

        @Subscribe
        public void on(EventSimpleWebView e) {
            seen.add("web:" + e.getKeyEvent());
        }
    }

    @Test
    public void loginWithMobileAndPassword() throws Exception {
        Events events = new Events();
        // Registered before the login screen starts, so no event posted by the screen is missed.
        EventBus.getDefault().register(events);
        LoginActivity login = launch(LoginActivity.class);

        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "wrong999");
        click(login, R.id.btn_login);
        // A wrong password leaves nothing stored and the screen open.
        waitForToast("密码错误");
        assertFalse(PreferencesWrapper.isLogin());
        assertEquals("", PreferencesWrapper.getUserId());
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "secret123");
        click(login, R.id.btn_login);
        waitUntil("the login screen closes", login::isFinishing);
        JsonObject user = server.user("13800138000");
        assertTrue(PreferencesWrapper.isLogin());
        assertEquals("1001", PreferencesWrapper.getUserId());
        // A successful login stores the user id, the server's token, the IM id, the password and
        // the user bean.
        assertEquals(user.get("token").getAsString(), PreferencesWrapper.getToken());
        assertEquals("ncf1001", PreferencesWrapper.getImIdMine());
        assertEquals("secret123", PreferencesWrapper.getUserPwd());
        assertEquals("张明", PreferencesWrapper.getUserbeanMine().getName());
        // Both the Mine tab and the web view are told to refresh.
        assertTrue(events.seen.toString(), events.seen.contains("mine:REFRESH") && events.seen.contains("web:REFRESH"));
    }

    @Test
    public void registerThenLoggedInAndLoginClosed() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.et_phone, "13600136000");
        click(register, R.id.tv_code);
        waitUntil("a code is sent", () -> server.lastCode("13600136000") != null);
        // Sending a code starts a countdown that shows 120s.
        assertEquals("120s", ((android.widget.TextView) register.findViewById(R.id.tv_code)).getText().toString());
        type(register, R.id.et_pwd, "abc12345");
        type(register, R.id.et_name, "赵六");
        type(register, R.id.et_unit, "北京大学第一医院");
        click(register, R.id.rb_yes);
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_yes).getVisibility());
        type(register, R.id.et_province, "河北");

        // Picks a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(register, R.id.et_code, "000000".equals(server.lastCode("13600136000")) ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        // A wrong code creates no user on the server.
        assertNull(server.user("13600136000"));

        type(register, R.id.et_code, server.lastCode("13600136000"));
        click(register, R.id.btn_register);
        waitUntil("the new user is logged in", () -> PreferencesWrapper.isLogin() && register.isFinishing());
        JsonObject user = server.user("13600136000");
        assertEquals("赵六", user.get("name").getAsString());
        assertEquals("北京大学第一医院", user.get("hospital").getAsString());
        // Choosing yes is sent as is_need_score 1, along with the province typed into the field
        // that yes reveals.
        assertEquals("1", user.get("is_need_score").getAsString());
        assertEquals("河北", user.get("province").getAsString());
        assertEquals(user.get("user_id").getAsString(), PreferencesWrapper.getUserId());
        assertEquals(user.get("token").getAsString(), PreferencesWrapper.getToken());
        // Register closes both its own screen and the login screen beneath it.
        assertTrue("the login screen is closed by the register screen", login.isFinishing());
    }

    @Test
    public void resetPasswordBySms() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        type(modify, R.id.et_phone, "13900139000");
        click(modify, R.id.tv_code);
        // The reset screen fills the code in without typing, and the SMS the server sent carries
        // type 3.
        waitUntil("the code is filled in", () -> "0625".equals(text(modify, R.id.et_code)));
        assertEquals("3", server.outbox().get(0).get("type").getAsString());
        type(modify, R.id.et_pwd, "newpass1");
        click(modify, R.id.btn_modify);
        waitUntil("the screen closes", modify::isFinishing);
        assertEquals("newpass1", server.user("13900139000").get("password").getAsString());

        // The login screen is still open, and the new password logs in as user 1002.
        type(login, R.id.et_phone, "13900139000");
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.btn_login);
        waitUntil("logged in with the new password", PreferencesWrapper::isLogin);
        assertEquals("1002", PreferencesWrapper.getUserId());
    }

    /** The forms stop at their own checks with these messages, and nothing reaches the server. */
    @Test
    public void phoneAndPasswordValidation() {
        LoginActivity login = launch(LoginActivity.class);
        // An empty phone, a ten-digit phone and then no password each stop at their own toast.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380013800");
        click(login, R.id.btn_login);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_phone, "1360013600");
        click(register, R.id.tv_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "13600136000");
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd, "abc12");
        click(register, R.id.btn_register);
        // Five characters is below the six-character minimum.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());

        ModifyPwdActivity modify = launch(ModifyPwdActivity.class);
        type(modify, R.id.et_phone, "13900139000");
        type(modify, R.id.et_code, "1234");
        type(modify, R.id.et_pwd, "newpass1");
        click(modify, R.id.btn_modify);
        // The reset form rejects a code other than 0625 without sending anything, as the final
        // request check confirms.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_code, "0625");
        type(modify, R.id.et_pwd, "12345");
        click(modify, R.id.btn_modify);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().toString(), server.requests().isEmpty());
    }

    /**
     * Polls until the latest toast equals text, because toasts that follow server replies arrive
     * later.
     */
    private void waitForToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
