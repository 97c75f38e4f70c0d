/*
 * Drives MainActivity under Robolectric against the AppTestCase test server and checks the home,
 * messages and mine tabs. Each test logs in or stores the current meeting through
 * PreferencesWrapper before launch. Because replies are awaited, each test then waits on views or
 * on the server's request log. Started activities are read back in order with nextStarted.
 * Failures are forced by dropping the shadow network or by pointing the base URL at a closed port.
 * The pullUp and count helpers serve the paging test: pullUp drags the refresh layout at the
 * list's end, and count counts matching request lines.
 */
package com.ixmetra.ncf.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.live.activity.LiveTopActivity;
import com.ixmetra.ncf.widget.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the messages tab, and the about and legal pages from the Mine tab. */
public class TabsTest extends AppTestCase {

    /** Notice shown, current meeting saved, banner filled; a grid item opens its page with the login param, item 4 the live list. */
    @Test
    public void homeTabShowsNoticeAndBannerAndOpensItems() {
        // The second and fourth arguments, user id 1001 and token token1001, are the values that
        // reappear as user_id and token in the schedule URL checked below.
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        MainActivity main = launch(MainActivity.class);
        BannerView banner = main.findViewById(R.id.banner_view);
        // Waits for the banner to hold the 2 items the seeded data yields before checking the rest
        // of the home tab.
        waitUntil("the banner is filled", () -> banner.getDataSize() == 2);
        waitUntil("the notice shows", () -> main.findViewById(R.id.ll_message).isShown());
        // The expected text is read from the desc field of the server's notice record, so the
        // check follows the seeded data.
        assertEquals(server.db().getAsJsonObject("notice").get("desc").getAsString(),
                ((TextView) main.findViewById(R.id.tv_message)).getText().toString());
        // Launching the home tab stores the current meeting id; 12 is the same id that item 4
        // later passes as PARAM_LIVE_ID.
        assertEquals("12", PreferencesWrapper.getCurrentMeetingId());

        click(main, R.id.ll_item1);
        Intent web = nextStarted();
        assertEquals(CMCHASimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The schedule page is built on the server base URL, with islogin=1 and the logged-in
        // user's id and token added as query parameters.
        assertEquals(server.baseUrl() + "ncf/#/schedule?islogin=1&user_id=1001&token=token1001", web.getStringExtra(SimpleWebViewActivity.KEY_URL));
        click(main, R.id.ll_item4);
        Intent live = nextStarted();
        assertEquals(LiveTopActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("PARAM_LIVE_ID"));
    }

    /** A meeting reply without data leaves the meeting unset and the tab working. */
    @Test
    public void homeTabBearsAMeetingReplyWithoutData() throws Exception {
        // Replaces the get_current_meeting reply with success 1 and no data field, the case under
        // test.
        reply("normal/common/get_current_meeting", "{\"success\":1}");
        MainActivity main = launch(MainActivity.class);
        waitUntil("the notice shows", () -> main.findViewById(R.id.ll_message).isShown());
        // Log lines take the form METHOD host path, so this proves the meeting request was sent
        // before the settling loop below.
        waitUntil("the meeting is asked for", () -> server.requests().contains("POST 127.0.0.1 /api/v1/normal/common/get_current_meeting"));
        // Ten rounds of idling with 30 ms sleeps, about 300 ms in all, give a late reply time to
        // be handled before the empty meeting id is checked.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
        assertEquals("", PreferencesWrapper.getCurrentMeetingId());
    }

    /** The messages of the current meeting show desc and date; a failed load more is tried again; load more stops at the last page; a tap opens the url. */
    @Test
    public void messagesTabPagesAndOpensMessage() throws Exception {
        // Appends 21 copies of the first seeded message with desc 通知0 to 通知20; with the 4 seeded
        // ones that makes 25, so page one holds 20 and page two holds 5.
        JsonArray messages = server.db().getAsJsonArray("messages");
        for (int i = 0; i < 21; i++) {
            JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("desc", "通知" + i);
            messages.add(m);
        }
        // The messages tab loads the messages of the meeting stored here, so it is set before
        // launch.
        PreferencesWrapper.setCurrentMeetingId("12");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_consultation);
        ListView lv = main.findViewById(R.id.lv);
        waitUntil("the first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
        String row = texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(row, row.startsWith("8月2日上午主会场直播：心力衰竭的规范化管理\n2020-08-01 18:00:00\n"));
        // Row 0 shows the more marker and row 2 hides it; row 2 is also the row whose tap opens
        // nothing below.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_more).getVisibility());

        // Keeps the real network info so it can be restored after the offline attempt.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first pull-up sends no request, which the request count of 2
        // below confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(main, lv);
        shadowOf(cm).setActiveNetworkInfo(network);
        pullUp(main, lv);
        // After the failed try, a second pull-up loads page two: 20 plus 5 rows makes 25.
        waitUntil("the second page after a failed load", () -> lv.getAdapter().getCount() == 25);
        // A third pull-up at the end must not ask again, since the 5-row page was the last one.
        pullUp(main, lv);
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
        // Exactly two list requests are expected, the first page and the second; neither the
        // offline try nor the final pull reached the server.
        assertEquals(2, count("POST 127.0.0.1 /api/v1/normal/common/get_message_list"));

        ListAdapter a = lv.getAdapter();
        // Item 2 has is_detail 0, so tapping it must start no activity.
        lv.performItemClick(a.getView(2, null, lv), 2, a.getItemId(2));
        assertNull("is_detail 0 opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        lv.performItemClick(a.getView(1, null, lv), 1, a.getItemId(1));
        // Item 1 opens its message page on the server base URL under ncf/#/message/4.
        assertEquals(server.baseUrl() + "ncf/#/message/4", nextStarted().getStringExtra(SimpleWebViewActivity.KEY_URL));
    }

    /** A refresh that fails over a filled message list shows the error page. */
    @Test
    public void aFailedRefreshOverMessagesShowsTheError() throws Exception {
        PreferencesWrapper.setCurrentMeetingId("12");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_consultation);
        ListView lv = main.findViewById(R.id.lv);
        waitUntil("the messages", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Port 0 binds a free port, and closing the socket on leaving the try leaves that port
        // refusing connections, so the refresh below fails.
        try (ServerSocket dead = new ServerSocket(0)) {
            PreferencesWrapper.setHttpBaseUrl("http://127.0.0.1:" + dead.getLocalPort() + "/");
        }
        ((SmartRefreshLayout) main.findViewById(R.id.rl_lives)).autoRefresh();
        // A failed refresh over a filled list hides the list; the error text is then searched
        // among the sibling views in its parent.
        waitUntil("the list is hidden", () -> lv.getVisibility() != View.VISIBLE);
        assertTrue(texts((View) lv.getParent()).contains("加载失败"));
    }

    /** About, user agreement and privacy policy open in the web container with their URLs. */
    @Test
    public void mineOpensAboutAndLegalPages() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_mine);
        click(main, R.id.ll_protocol);
        // The legal pages use a fixed host rather than server.baseUrl(), unlike the about page
        // below.
        assertEquals("https://app.example/api/v1/normal/html5/detail?id=34", nextStarted().getStringExtra(SimpleWebViewActivity.KEY_URL));
        click(main, R.id.ll_private);
        assertEquals("https://app.example/api/v1/normal/html5/detail?id=35", nextStarted().getStringExtra(SimpleWebViewActivity.KEY_URL));
        click(main, R.id.ll_about);
        // follow builds the activity that was started, so its WebView can be checked for the URL
        // it loaded.
        CMCHASimpleWebViewActivity about = follow(CMCHASimpleWebViewActivity.class);
        assertEquals(server.baseUrl() + "api/v1/normal/common/about", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Scrolls the list to its end and drags a finger upwards over it. */
    private void pullUp(MainActivity main, ListView lv) {
        // Selecting the last row scrolls to the end first, so the upward drag lands at the bottom
        // of the list.
        lv.setSelection(lv.getCount() - 1);
        idle();
        dragUp(main.findViewById(R.id.rl_lives));
    }

    /**
     * Counts only log lines equal to the whole given string, so method, host and path must all
     * match.
     */
    private int count(String request) {
        int n = 0;
        for (String r : server.requests()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }
}
