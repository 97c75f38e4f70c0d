/*
 * Opens CMCHASimpleWebViewActivity on a URL under the test server. It then checks the container's
 * cookies, its mixed content mode and how it reacts to page alerts. alert(...) plays a JavaScript
 * alert by calling the WebView's WebChromeClient directly, so each command arrives as a JSON
 * string and no page script runs. The second test logs in after the page is open and posts a
 * REFRESH EventSimpleWebView on the default EventBus, then checks which URL was loaded again.
 */
package com.ixmetra.ncf.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebViewAlertBean;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventSimpleWebView;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.mine.RegisterActivity;
import com.ixmetra.ncf.mine.RegisterInfoActivity;
import com.ixmetra.ncf.request.HttpApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page container (cookies, the page's alert commands, refresh after login). */
public class WebPageTest extends AppTestCase {

    /** Logged in: the page URL gets access_id and kiwi_agent cookies; alert commands open the screens they name. */
    @Test
    public void loggedInPageGetsCookiesAndAlertCommandsOpenScreens() {
        // The login is saved before the page opens, so the cookies are expected to carry this user
        // id and token.
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        // getLoginParam() is read here, while logged in, so the URL already carries the logged-in
        // params.
        String url = server.baseUrl() + "ncf/#/schedule" + HttpApi.getLoginParam();
        CMCHASimpleWebViewActivity page = open(url);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) page.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        String cookies = CookieManager.getInstance().getCookie(url);
        // access_id joins the user id and the token with '#'. kiwi_agent=1 is set whether logged
        // in or out, as the second test shows.
        assertTrue(cookies, cookies.contains("access_id=1001#token1001") && cookies.contains("kiwi_agent=1"));

        // A true return from onJsAlert means the container consumed the alert. toLogin toasts and
        // opens login even though a login is stored.
        assertTrue(alert(page, "{\"cmd\":\"toLogin\"}"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The fields are expected to reach LiveActivity: meeting_id as PARAM_LIVE_ID, channel_id
        // as PARAM_CHANNEL_ID, and the whole message as a parcelable bean carrying schedule_id.
        assertTrue(alert(page, "{\"cmd\":\"video_play\",\"meeting_id\":\"12\",\"channel_id\":\"34\",\"day\":\"08.01\",\"state\":\"1\",\"schedule_id\":\"3401\"}"));
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("PARAM_LIVE_ID"));
        assertEquals("34", live.getStringExtra("PARAM_CHANNEL_ID"));
        assertEquals("3401", ((SimpleWebViewAlertBean) live.getParcelableExtra("PARAM_SIMPLEWEBVIEWALERTBEAN")).getSchedule_id());

        // is_register chooses its screen by login state: RegisterInfoActivity while logged in, and
        // RegisterActivity after setLogin(false).
        assertTrue(alert(page, "{\"cmd\":\"is_register\"}"));
        assertEquals(RegisterInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        PreferencesWrapper.setLogin(false);
        assertTrue(alert(page, "{\"cmd\":\"is_register\"}"));
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A false return leaves the alert to the WebView's default handling, as onJsAlert's
        // contract defines.
        assertFalse("an unknown command is not handled", alert(page, "{\"cmd\":\"closeWindow\"}"));
    }

    /** Logged out there is no access_id cookie; after a login, REFRESH reloads the page with a fresh login param. */
    @Test
    public void refreshAfterLoginReloadsWithFreshLoginParam() {
        String url = server.baseUrl() + "ncf/#/expert/isapp" + HttpApi.getLoginParam();
        CMCHASimpleWebViewActivity page = open(url);
        WebView webView = page.findViewById(R.id.webView);
        // Confirms the URL is loaded exactly as passed in the intent extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Logged out, only kiwi_agent is set; any access_id cookie would break this equality.
        assertEquals("kiwi_agent=1", CookieManager.getInstance().getCookie(url));

        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        EventBus.getDefault().post(new EventSimpleWebView("REFRESH"));
        // idle() runs before reading the last loaded URL, so the reload caused by the event has
        // happened.
        idle();
        // The expected URL is the page address followed by the logged-in params for user 1001 and
        // its token.
        assertEquals(server.baseUrl() + "ncf/#/expert/isapp?islogin=1&user_id=1001&token=token1001", shadowOf(webView).getLastLoadedUrl());
    }

    private CMCHASimpleWebViewActivity open(String url) {
        return launch(CMCHASimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), CMCHASimpleWebViewActivity.class)
                .putExtra(SimpleWebViewActivity.KEY_URL, url));
    }

    /** Calls the page's WebChromeClient as the page's alert(message) would. */
    private boolean alert(CMCHASimpleWebViewActivity page, String message) {
        WebView webView = page.findViewById(R.id.webView);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The receiver does nothing because only onJsAlert's return value is used, not how the
        // result is confirmed or cancelled.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        // The WebView's current URL is passed as the alert's origin, as a real page alert would
        // pass it.
        boolean handled = client.onJsAlert(webView, webView.getUrl(), message, result);
        idle();
        return handled;
    }
}
