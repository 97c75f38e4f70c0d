/*
 * Each test first stores preferences (consent, a saved login, a time offset) and may swap one
 * server reply with reply(...). It then launches SplashActivity and checks what the splash
 * started, toasted or saved. Without stored consent the splash shows the privacy dialog first, and
 * the last two tests drive that dialog through latestDialog(). The preferences are written before
 * launch so they are in place from the splash's first step.
 */
package com.ixmetra.ncf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash (ad, time sync, silent re-login) and the privacy prompt. */
public class SplashTest extends AppTestCase {

    /** The ad and its countdown show, the server time offset is saved, a stored login is renewed, then Main opens. */
    @Test
    public void splashShowsAdSyncsTimeAndLogsInSilently() {
        // Consent stored up front keeps the privacy dialog away, as the later tests show it
        // appears when consent is missing.
        PreferencesWrapper.setAgreePrivacy(true);
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        // Stores an old offset about 5000 seconds ahead, so the check below can tell that the
        // splash replaced it with one that matches the clock.
        PreferencesWrapper.setNetWorkTimeSubtractLocalTime(String.valueOf(System.currentTimeMillis() / 1000 + 5000));
        SplashActivity splash = launch(SplashActivity.class);
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitUntil("the ad countdown shows", skip::isShown);
        assertTrue(skip.getText().toString().startsWith("跳过 "));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());

        // Clicking the ad is expected to open the web page activity with the server's meeting
        // page. The countdown still goes on to Main afterwards.
        click(splash, R.id.iv_ad);
        Intent ad = nextStarted();
        assertEquals(CMCHASimpleWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.baseUrl() + "ncf/#/meeting/isapp", ad.getStringExtra(SimpleWebViewActivity.KEY_URL));

        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        // The getter returns server-adjusted seconds as a string, and subtracting local seconds
        // leaves the drift. The stale +5000 value would give about 5000 and fail the 2-second
        // bound.
        long offset = Long.parseLong(PreferencesWrapper.getCurentTimeByLocalTimeAndNetworkTime()) - System.currentTimeMillis() / 1000;
        assertTrue("offset " + offset, Math.abs(offset) <= 2);
        assertTrue(server.requests().contains("POST 127.0.0.1 /api/v1/right/user/silent_login"));
        // Reads the server's own record for this phone, which shows the silent login was counted
        // and not only sent.
        assertEquals("13", server.user("13800138000").get("login_times").getAsString());
        assertEquals("张明", PreferencesWrapper.getUserbeanMine().getName());
        assertTrue(PreferencesWrapper.isLogin());
    }

    /** Failure branch: get_timestamp answering success 0 shows its message and closes the app, Main never opens. */
    @Test
    public void timestampFailureClosesApp() {
        PreferencesWrapper.setAgreePrivacy(true);
        // Swaps the timestamp reply for a failure body (success 0). The splash is expected to
        // toast its errormsg.
        reply("normal/common/get_timestamp", "{\"success\":0,\"errorcode\":\"1\",\"errormsg\":\"服务器维护中\"}");
        SplashActivity splash = launch(SplashActivity.class);
        // Skip is clicked to get past the countdown at once, so the failing time sync is reached
        // without waiting.
        click(splash, R.id.tv_skip);
        waitUntil("the splash closes", splash::isFinishing);
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        // A null result shows that no activity, Main included, was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** When the start ad fails, the countdown and skip button still run, then Main opens. */
    @Test
    public void failedAdStillCountsDownToMain() {
        PreferencesWrapper.setAgreePrivacy(true);
        // Only the ad request fails here; the time sync and every other request keep their normal
        // replies.
        reply("normal/common/get_start_ad", "{\"success\":0,\"errorcode\":\"1\",\"errormsg\":\"无广告\"}");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the skip button shows", splash.findViewById(R.id.tv_skip)::isShown);
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** The first run asks for consent and waits for it past the countdown; its links open the two documents, Agree stores the settings and goes on to Main once. */
    @Test
    public void privacyAgreeStoresConsentAndGoesOn() {
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(latestDialog().isShowing());
        click(latestDialog().findViewById(R.id.tv_protocol));
        // Both links open the same detail endpoint with ids 34 and 35. nextStarted() takes each
        // intent off, so the final null check finds none left over.
        assertEquals("https://ncf.example/api/v1/normal/html5/detail?id=34", nextStarted().getStringExtra(SimpleWebViewActivity.KEY_URL));
        click(latestDialog().findViewById(R.id.tv_privacy));
        assertEquals("https://ncf.example/api/v1/normal/html5/detail?id=35", nextStarted().getStringExtra(SimpleWebViewActivity.KEY_URL));
        // The skip label showing only its prefix, with no number, means the countdown ran out
        // while the dialog was still blocking the hand-over.
        waitUntil("the countdown ends", () -> "跳过 ".equals(text(splash, R.id.tv_skip)));
        assertTrue(latestDialog().isShowing());

        click(latestDialog().findViewById(R.id.tv_ensure));
        assertFalse(latestDialog().isShowing());
        assertTrue(PreferencesWrapper.isAgreePrivacy());
        assertTrue(PreferencesWrapper.isPhoneDataPromptOnLive());
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        // Exactly one get_timestamp request proves the hand-over ran once. Agree started it, and
        // the finished countdown did not start a second one.
        assertEquals(1, server.requests().stream().filter(r -> r.endsWith("get_timestamp")).count());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Cancel closes the app without storing consent. */
    @Test
    public void privacyCancelCloses() {
        SplashActivity splash = launch(SplashActivity.class);
        // Cancel is clicked with the dialog as first shown; neither link is opened first.
        click(latestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertFalse(PreferencesWrapper.isAgreePrivacy());
    }
}
