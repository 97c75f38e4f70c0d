/*
 * Calls request() on a BaseActivity (the web page container) and on a BaseFragment (MainActivity's
 * Tab1Fragment) with a Recorder callback. Recorder keeps the failure code and the success result,
 * and returns its fixed handled flag from onFailure. Lost network is faked by clearing the
 * ConnectivityManager's active network and restoring it afterwards. An unreachable server is a
 * port that was just bound and released, and bad bodies and HTTP errors come from the test server.
 * Toasts are reset between cases so each check reads only its own toast.
 */
package com.ixmetra.ncf.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.activity.SplashActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.MineFragment;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session expiry and the error paths and signature of BaseActivity.request / BaseFragment.request. */
public class RequestTest extends AppTestCase {

    /** Errorcode 1001 on a right/* reply clears IS_LOGIN, opens login and finishes the screen (activity and fragment host). */
    @Test
    public void expiredSessionOpensLoginAndFinishesScreen() {
        PreferencesWrapper.setAgreePrivacy(true);
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "expired", "张明", "13800138000", "secret123");
        SplashActivity splash = launch(SplashActivity.class);
        click(splash, R.id.tv_skip);
        // the splash's own callback still runs after the expiry handling and goes on to Main too (started last)
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PreferencesWrapper.isLogin());
        assertTrue(splash.isFinishing());

        // Login is switched back on so the Mine tab's refresh sends its request with the same
        // rejected token.
        PreferencesWrapper.setLogin(true);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_mine);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.rl_mine)).autoRefresh();
        waitUntil("the host screen finishes", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PreferencesWrapper.isLogin());
    }

    /** BaseActivity.request: no network → -1 at once; unreachable server → -1; unparseable body → -2; HTTP error → its code; toasts unless handled. */
    @Test
    public void activityRequestErrorPaths() throws Exception {
        CMCHASimpleWebViewActivity page = launch(CMCHASimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CMCHASimpleWebViewActivity.class).putExtra(SimpleWebViewActivity.KEY_URL, server.baseUrl() + "ncf/"));
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Leaving it null would make every
        // later request fail at once.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder r = new Recorder(false);
        page.request(server.baseUrl() + "api/v1/normal/common/get_timestamp", new RequestParamsMap(), BaseEntity.class, r);
        // There is no wait here: with no network, the callback is expected to run inside request()
        // itself.
        assertEquals(Integer.valueOf(-1), r.code);
        assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        int closedPort;
        // Binding port 0 takes a free port. Closing the socket at once leaves nothing listening
        // there, so the connection is refused and reported as -1.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertFailure(page, "http://127.0.0.1:" + closedPort + "/api/v1/normal/common/get_timestamp", -1, R.string.server_error);
        // This page's body cannot be parsed as BaseEntity, which gives -2. An unknown API path
        // then returns the server's 404 as the code.
        assertFailure(page, server.baseUrl() + "ncf/page", -2, R.string.server_data_error);
        assertFailure(page, server.baseUrl() + "api/v1/normal/common/nothing", 404, R.string.server_error);

        ShadowToast.reset();
        // Recorder(true) returns true from onFailure, which is expected to stop request() from
        // showing its own toast.
        Recorder handled = new Recorder(true);
        page.request(server.baseUrl() + "api/v1/normal/common/nothing", new RequestParamsMap(), BaseEntity.class, handled);
        // The wait is on the callback, not the toast, because a toast that never appears cannot be
        // waited for.
        waitUntil("the failure is reported", () -> handled.code != null);
        assertNull("a handled failure shows no toast", ShadowToast.getTextOfLatestToast());
    }

    /** BaseFragment.request: error paths as the activity's, and the signature it adds. */
    @Test
    public void fragmentRequestErrorPathsAndSignature() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // The tab is found by the tag MainActivity gives it and cast to BaseFragment to reach
        // request().
        BaseFragment tab1 = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder r = new Recorder(false);
        tab1.request(server.baseUrl() + "api/v1/normal/common/get_timestamp", new RequestParamsMap(), BaseEntity.class, r);
        assertEquals(Integer.valueOf(-1), r.code);
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        Recorder http = new Recorder(false);
        tab1.request(server.baseUrl() + "api/v1/normal/common/nothing", new RequestParamsMap(), BaseEntity.class, http);
        waitUntil("the HTTP error is reported", () -> http.code != null);
        assertEquals(Integer.valueOf(404), http.code);
        assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Recorder bad = new Recorder(false);
        tab1.request(server.baseUrl() + "ncf/page", new RequestParamsMap(), BaseEntity.class, bad);
        // The toast and the callback are each waited for before either is checked.
        waitUntil("the data error toast", () -> main.getString(R.string.server_data_error).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the data error is reported", () -> bad.code != null);
        assertEquals(Integer.valueOf(-2), bad.code);
        assertNull(bad.success);

        // Puts the offset 1000 seconds ahead so t_ememed, taken from the adjusted clock, can be
        // told apart from local time. A local time T should yield a value within 2 of T+1000.
        long serverTime = System.currentTimeMillis() / 1000 + 1000;
        PreferencesWrapper.setNetWorkTimeSubtractLocalTime(String.valueOf(serverTime));
        RequestParamsMap params = new RequestParamsMap();
        Recorder ok = new Recorder(false);
        tab1.request(server.baseUrl() + "api/v1/normal/common/get_timestamp", params, BaseEntity.class, ok);
        // The map is read right after request() returns, before the reply arrives, so the
        // signature fields must already be in the caller's own params object.
        Map<String, String> sent = params.getParams();
        long t = Long.parseLong(sent.get("t_ememed"));
        assertTrue("t_ememed " + t, Math.abs(t - serverTime) <= 2);
        // s_ememed is the lowercase hex SHA-1 of the salt string followed by the decimal t_ememed.
        assertEquals(sha1("YOUR_SIGN_SALT" + t), sent.get("s_ememed"));
        assertEquals("android", sent.get("channel"));
        // Waits so this request finishes within the test and does not carry over into the next
        // one.
        waitUntil("the reply", () -> ok.success != null);
    }

    /**
     * Sends one request, waits for its failure code, then checks the code, that no success
     * arrived, and the toast text from the given string resource.
     */
    private void assertFailure(BaseActivity page, String url, int code, int toast) {
        ShadowToast.reset();
        Recorder r = new Recorder(false);
        page.request(url, new RequestParamsMap(), BaseEntity.class, r);
        waitUntil("the failure " + code, () -> r.code != null);
        assertEquals(Integer.valueOf(code), r.code);
        assertNull(r.success);
        assertEquals(page.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            // Two lowercase hex digits per byte, so a SHA-1 digest always gives 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Both fields stay null until a callback runs, so a non-null code marks a finished failure and
     * a non-null success marks a finished success.
     */
    private static class Recorder extends RequestCallbackSimply {
        final boolean handled;
        Integer code;
        Object success;

        Recorder(boolean handled) {
            this.handled = handled;
        }

        @Override
        public void onSuccess(Object result) {
            success = result;
        }

        @Override
        public boolean onFailure(int statusCode, String msg) {
            code = statusCode;
            // The return tells request() whether the caller handled the failure. A false return
            // leaves the toast to request().
            return handled;
        }
    }
}
