/*
 * Exercises older screens end to end against the per-test server from AppTestCase: the meeting
 * list and keyword search, paging of search results and collections, the base-URL picker, share
 * counting by page type, SMS help dialling, and ImageViewRatio measuring. The tests drive the UI
 * through clicks and editor actions, then wait on the main looper until server replies render.
 * Started intents are checked through liveId, and collections are seeded by direct HTTP calls that
 * skip the proxy.
 */
package com.ixmetra.ncf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmetra.ncf.activity.ModifyHttpBaseUrlDialogActivity;
import com.ixmetra.ncf.activity.NewsAndLiveWebViewActivity;
import com.ixmetra.ncf.activity.SearchActivity;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.LiveFragment;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.mine.CollectedActivity;
import com.ixmetra.ncf.mine.MessageCodePromptActivity;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.widget.ImageViewRatio;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meetings and search, collections, server switch, share counting, SMS help. */
public class LegacyScreensTest extends AppTestCase {

    @Test
    public void meetingsAreListedSearchedByKeywordAndOpened() {
        MainActivity main = launch(MainActivity.class);
        LiveFragment f = LiveFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists before the ListView is
        // looked up.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, f).commitNow();
        ListView lives = f.getView().findViewById(R.id.lv_lives);
        // Waits instead of asserting at once because the meetings arrive from the server on
        // another thread.
        waitUntil("three meetings are listed", () -> lives.getChildCount() == 3);
        assertTrue(texts(lives).contains("神经内科青年医师论坛"));
        // Clicking the third row must start LiveActivity for meeting 10; liveId also checks the
        // target class.
        lives.performItemClick(lives.getChildAt(2), 2, 0);
        assertEquals("10", liveId(nextStarted()));

        click(f.getView().findViewById(R.id.iv_search));
        SearchActivity search = follow(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_content);
        keyword.setText("心血管");
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // Robolectric keeps its own focus record
        // Triggers the search as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.rv_live);
        waitUntil("two meetings are found", () -> rv.getChildCount() == 2);
        String shown = texts(rv);
        assertTrue(shown.contains("2020全国心血管病大会") && shown.contains("心血管影像学术年会"));
        assertFalse(shown.contains("神经内科"));
        click(rv.getChildAt(1));
        assertEquals("11", liveId(nextStarted()));
    }

    /** The next page is of the keyword searched, even when the box was edited since. */
    @Test
    public void searchLoadMoreKeepsTheSearchedKeyword() {
        // Adds twenty copies of the first meeting, each with the keyword in its title; the waits
        // below expect 20 on the first page and 22 after loading more, so the keyword matches 22
        // meetings in all.
        JsonArray meetings = server.db().getAsJsonArray("meetings");
        for (int i = 0; i < 20; i++) {
            JsonObject m = meetings.get(0).getAsJsonObject().deepCopy();
            m.addProperty("title", "心血管病例讨论" + i);
            meetings.add(m);
        }
        SearchActivity search = launch(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_content);
        keyword.setText("心血管");
        shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.rv_live);
        waitUntil("the first page", () -> rv.getAdapter().getItemCount() == 20);
        // The box text is changed before paging, so the second page must still use the keyword
        // that was searched.
        keyword.setText("神经");
        // Scrolling to the last row is what asks for the next page.
        rv.scrollToPosition(19);
        idle();
        waitUntil("the second page of the searched keyword", () -> rv.getAdapter().getItemCount() == 22);
    }

    @Test
    public void collectedItemsOfTheUserAreListed() throws Exception {
        // Logs in as user 1001 directly through the preferences, with no login screen involved.
        UserBean bean = new Gson().fromJson(server.user("13800138000"), UserBean.class);
        PreferencesWrapper.setUserBeanMine(bean);
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", bean.getName(), bean.getMobile(), "secret123");
        // Adds two collections for user 1001, of types 3 and 2, and one for another user; only the
        // first two may be listed.
        collect("1001", "token1001", "3", "34");
        collect("1001", "token1001", "2", "3402");
        collect("1002", "token1002", "3", "35");
        CollectedActivity a = launch(CollectedActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_live);
        waitUntil("two collections are listed", () -> rv.getChildCount() == 2);
        assertEquals("冠心病介入治疗进展\n2020-08-01 10:00:00\n预告", texts(rv.getChildAt(0)).trim());
        assertTrue(texts(rv.getChildAt(1)).startsWith("主会场\n"));
        click(rv.getChildAt(1));
        // Tapping the schedule-type collection opens LiveActivity for meeting 12.
        assertEquals("12", liveId(nextStarted()));
    }

    @Test
    public void collectionsLoadTheSamePageAgainAfterAFailedLoadMore() throws Exception {
        UserBean bean = loginAs("13800138000");
        JsonArray schedules = server.db().getAsJsonArray("schedules");
        // Adds 21 schedules with ids 9000 to 9020 and collects each one, so the first page holds
        // 20 and one is left for the next page.
        for (int i = 0; i < 21; i++) {
            JsonObject s = schedules.get(0).getAsJsonObject().deepCopy();
            s.addProperty("id", String.valueOf(9000 + i));
            s.addProperty("title", "日程" + i);
            schedules.add(s);
            collect("1001", bean.getToken(), "2", String.valueOf(9000 + i));
        }
        CollectedActivity a = launch(CollectedActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_live);
        waitUntil("the first page is listed", () -> rv.getAdapter().getItemCount() == 20);
        String base = PreferencesWrapper.getHttpBaseUrl();
        // The port is bound and released when the socket closes, so the base URL points at a port
        // where nothing listens and the next request fails to connect.
        try (ServerSocket dead = new ServerSocket(0)) {
            PreferencesWrapper.setHttpBaseUrl("http://127.0.0.1:" + dead.getLocalPort() + "/");
        }
        pullUp(a, rv);
        // A failed load-more hides the list, and that is the signal waited for here.
        waitUntil("the load more fails", () -> rv.getVisibility() != View.VISIBLE);
        PreferencesWrapper.setHttpBaseUrl(base);
        // With the base URL restored, a second pull must ask for the same page again, giving 21
        // items in total.
        pullUp(a, rv);
        waitUntil("the list is shown again", () -> rv.getVisibility() == View.VISIBLE);
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    @Test
    public void serverSwitchStoresThePickedBaseUrlOnlyOnConfirm() {
        String own = PreferencesWrapper.getHttpBaseUrl();
        ModifyHttpBaseUrlDialogActivity d = launch(ModifyHttpBaseUrlDialogActivity.class);
        // Picking an entry moves the selection mark, but Cancel must close the screen without
        // changing the stored base URL.
        click(d, R.id.ll2);
        assertTrue(d.findViewById(R.id.iv_select2).isSelected() && !d.findViewById(R.id.iv_select0).isSelected());
        click(d, R.id.btn_cancel);
        assertTrue(d.isFinishing());
        assertEquals(own, PreferencesWrapper.getHttpBaseUrl());

        d = launch(ModifyHttpBaseUrlDialogActivity.class);
        assertTrue(texts(d).contains("当前版本号：V1.0.0"));
        // Confirm stores the picked URL; a reopen must show that entry selected, and no request
        // may have gone to that host.
        click(d, R.id.ll3);
        click(d, R.id.btn_ensure);
        assertTrue(d.isFinishing());
        assertEquals("http://203.0.113.92:6018/", PreferencesWrapper.getHttpBaseUrl());
        d = launch(ModifyHttpBaseUrlDialogActivity.class);
        assertTrue(d.findViewById(R.id.iv_select3).isSelected() && !d.findViewById(R.id.iv_select2).isSelected());
        assertFalse(server.requests().toString().contains("203.0.113.92"));
    }

    @Test
    public void aShareIsCountedByThePagesType() {
        NewsAndLiveWebViewActivity news = launch(NewsAndLiveWebViewActivity.class, page("NEWS", "7"));
        launch(NewsAndLiveWebViewActivity.class, page("AD", "21"));
        launch(NewsAndLiveWebViewActivity.class, page("MEETING", "12"));
        click(news, R.id.iv_top_right);
        click(latestDialog().findViewById(R.id.tv_weixin));
        // Shares are counted per page type: news id 7 counts as share_information and ad id 21 as
        // share_ad, while the meeting page and the crossed type-and-id pairs stay at zero.
        waitUntil("news and ad shares are counted", () -> server.count("share_information:7") == 1 && server.count("share_ad:21") == 1);
        assertEquals(0, server.count("share_meeting:12"));
        assertEquals(0, server.count("share_information:21") + server.count("share_ad:7"));
    }

    @Test
    public void smsHelpShowsAndDialsTheServicePhone() {
        MessageCodePromptActivity a = launch(MessageCodePromptActivity.class);
        assertTrue(texts(a).contains("收不到验证码\n") && texts(a).contains("400-000-0000"));
        // Tapping the phone text must start ACTION_DIAL with a tel: URI of the shown number.
        click(a, R.id.tv_phone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    /** A ratio picture with both sides fixed, or both wrapping its content, measures as a plain picture. */
    @Test
    public void aRatioPictureWithNoSideToDeriveStillMeasures() {
        ImageViewRatio iv = new ImageViewRatio(RuntimeEnvironment.getApplication(), null);
        // Both sides are EXACTLY, so the measured size is the given 120×80.
        iv.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        assertEquals(120, iv.getMeasuredWidth());
        assertEquals(80, iv.getMeasuredHeight());
        // Both sides are AT_MOST and the view has no drawable, so it measures to width 0.
        iv.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(80, MeasureSpec.AT_MOST));
        assertEquals(0, iv.getMeasuredWidth());
    }

    /**
     * Builds the web-page intent with the type and record id extras that decide how a share is
     * counted.
     */
    private Intent page(String type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsAndLiveWebViewActivity.class)
                .putExtra(SimpleWebViewActivity.KEY_URL, server.baseUrl() + "ncf/#/news/" + id)
                .putExtra(SimpleWebViewActivity.KEY_NEWS_OR_MEETING_TYPE, type)
                .putExtra(SimpleWebViewActivity.KEY_NEWS_OR_MEETING_ID, id);
    }

    /** A collection made earlier (e.g. on another device), straight at the server stand-in. */
    private void collect(String userId, String token, String type, String recordId) throws Exception {
        URL url = new URL(server.baseUrl() + "api/v1/right/user/set_collection?user_id=" + userId + "&token=" + token
                + "&type=" + type + "&record_id=" + recordId);
        // NO_PROXY sends the request straight to the server instead of through the JVM-wide proxy
        // set in AppTestCase.
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Scrolls the list to its end and pulls up, as a user loads more. */
    private void pullUp(CollectedActivity a, RecyclerView rv) {
        // Scrolls to the end first, so the pull-up gesture happens where the refresh layout loads
        // more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        dragUp(a.findViewById(R.id.rl_live));
    }

    private static String liveId(Intent intent) {
        // Fails unless the intent targets LiveActivity, then returns its PARAM_LIVE_ID extra.
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("PARAM_LIVE_ID");
    }
}
