/*
 * Opens LiveActivity for live 12, channel 34, with a logged-in user, and exercises its discussion
 * tab against the test server. The open helpers wait for the ViewPager adapter, click the discuss
 * tab and return the view of page 2, so each test starts from that fragment. Rows are read by
 * binding fresh holders through item, and stored comments are checked through server.comments.
 * Tests cover newest-first paging and sending, the reply prefix, the input screen's draft and
 * result, and replies that arrive after the screen is destroyed.
 */
package com.ixmetra.ncf.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.ViewPagerAdapter;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.activity.LiveDiscussInputActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discussion of a live channel. */
public class LiveDiscussTest extends AppTestCase {

    @Test
    public void commentsNewestFirstSendAndLoadMore() {
        // Holds the server's monitor while adding rows, so the edit does not interleave with other
        // code synchronized on the server.
        synchronized (server) {
            JsonArray comments = server.db().getAsJsonArray("comments");
            // Adds ids 4 to 25, 22 comments, to the 3 seeded ones, 25 in all; one page shows 20.
            for (int id = 4; id <= 25; id++) {
                JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
                c.addProperty("id", String.valueOf(id));
                c.addProperty("content", "评论" + id);
                comments.add(c);
            }
        }
        View discuss = open();
        RecyclerView list = discuss.findViewById(R.id.rv_discuss);
        waitUntil("a page of comments is shown", () -> list.getAdapter().getItemCount() == 20);
        // Newest first: position i holds comment 25 - i, so position 0 is 评论25 and position 19 is
        // 评论6.
        for (int i = 0; i < 20; i++) {
            assertTrue(item(list, i).endsWith("\n评论" + (25 - i) + "\n"));
        }

        ((EditText) discuss.findViewById(R.id.et_content)).setText("讲得很好");
        click(discuss.findViewById(R.id.tv_send));
        // After the send the store holds 26 comments, the newest at index 0, carrying the
        // logged-in user id 1001.
        waitUntil("the comment is stored", () -> server.comments("34").size() == 26);
        assertEquals("讲得很好", server.comments("34").get(0).get("content").getAsString());
        assertEquals("1001", server.comments("34").get(0).get("user_id").getAsString());
        // The new comment appears at the top, with the sender's name on its first line.
        waitUntil("it is shown on top", () -> item(list, 0).startsWith("张明\n") && item(list, 0).endsWith("\n讲得很好\n"));

        // load more after the last id, down to the first comments
        waitUntil("the list is refreshed", () -> list.getAdapter().getItemCount() == 20 && item(list, 19).endsWith("\n评论7\n"));
        // The refreshed first page is the new comment followed by 25 down to 7; scrolling to
        // position 19 loads 6, 5, 4 and the 3 seeded comments, 26 rows in all.
        list.scrollToPosition(19);
        waitUntil("the older comments are loaded", () -> list.getAdapter().getItemCount() == 26);
        // Positions 24 and 25 hold the two oldest seeded comments.
        assertEquals("13700137000\n2020-08-01 09:05:40\n直播很清晰\n", item(list, 24));
        assertTrue(item(list, 25).endsWith("\n期待今天的报告\n"));

        // Once logged out, both the send button and the empty input area start LoginActivity.
        PreferencesWrapper.setLogin(false);
        click(discuss.findViewById(R.id.tv_send));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(discuss.findViewById(R.id.view_empty));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void replyAndTheInputScreenGivesBackItsDraftOrItsComment() {
        View discuss = open();
        EditText input = discuss.findViewById(R.id.et_content);
        RecyclerView list = discuss.findViewById(R.id.rv_discuss);
        waitUntil("the comments are shown", () -> list.getChildCount() > 0);
        // Tapping a comment fills the input with the reply prefix that names that comment's
        // author.
        click(list.getChildAt(0));
        assertEquals("回复张明：", input.getText().toString());
        input.setText("草稿");
        // Tapping the empty area starts the input screen, whose intent carries the current draft.
        click(discuss.findViewById(R.id.view_empty));
        Intent first = nextStarted();
        ActivityController<LiveDiscussInputActivity> screen = Robolectric.buildActivity(LiveDiscussInputActivity.class, first).setup();
        EditText field = screen.get().findViewById(R.id.et_content);
        assertEquals("草稿", field.getText().toString());
        field.setText("草稿改过");
        // Leaving the input screen without sending hands the edited draft back to the discussion
        // input.
        screen.pause().stop().destroy();
        idle();
        assertEquals("草稿改过", input.getText().toString());

        click(discuss.findViewById(R.id.view_empty));
        Intent second = nextStarted();
        screen = Robolectric.buildActivity(LiveDiscussInputActivity.class, second).setup();
        ((EditText) screen.get().findViewById(R.id.et_content)).setText(" 发自输入页 ");
        // Send finishes the input screen; its result intent is read before destroy and then
        // delivered to the discussion activity by hand with receiveResult.
        click(screen.get(), R.id.tv_send);
        assertTrue(screen.get().isFinishing());
        Intent result = shadowOf(screen.get()).getResultIntent();
        screen.pause().stop().destroy();
        shadowOf((Activity) discuss.getContext()).receiveResult(second, Activity.RESULT_OK, result);
        // The 3 seeded comments plus this one make 4; the stored content has its spaces trimmed,
        // and the discussion input is cleared.
        waitUntil("the comment is stored", () -> server.comments("34").size() == 4);
        assertEquals("发自输入页", server.comments("34").get(0).get("content").getAsString());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void repliesThatComeAsTheScreenIsLeftAreBorne() throws Exception {
        // Built with a controller instead of launch, so the test can destroy the screen itself.
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class, channel34()).setup();
        View discuss = open(screen.get());
        waitUntil("the comments are shown", () -> ((RecyclerView) discuss.findViewById(R.id.rv_discuss)).getChildCount() > 0);
        // Closing the socket leaves its free port refusing connections, so the reload below fails.
        try (ServerSocket s = new ServerSocket(0)) {
            PreferencesWrapper.setHttpBaseUrl("http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        // a reload that fails and a comment that is stored: both replies wait on the main thread,
        // and the screen goes before they run
        ((SmartRefreshLayout) discuss.findViewById(R.id.rl_discuss)).autoRefresh();
        // A one-element array lets the lambda set a flag that the loop reads.
        boolean[] sent = new boolean[1];
        new Handler(Looper.getMainLooper()).post(() -> sent[0] = true);
        // Runs main-looper tasks one at a time until the marker posted after autoRefresh has run,
        // so the refresh has started while later tasks stay queued.
        while (!sent[0]) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Restores the base URL so that the send below reaches the server.
        PreferencesWrapper.setHttpBaseUrl(server.baseUrl());
        ((EditText) discuss.findViewById(R.id.et_content)).setText("讲得很好");
        discuss.findViewById(R.id.tv_send).performClick();
        // Gives the send's reply time to come back before the screen is destroyed.
        Thread.sleep(500);
        screen.pause().stop().destroy();
        // Running the queued tasks after destroy must not throw; 4 stored comments, 3 seeded plus
        // 1, show that the send still reached the server.
        idle();
        assertEquals(4, server.comments("34").size());
    }

    /** The discussion tab of channel 34, logged in. */
    private View open() {
        return open(launch(LiveActivity.class, channel34()));
    }

    /**
     * Logs in first, so each test using this intent acts as user 1001.
     */
    private Intent channel34() {
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("PARAM_LIVE_ID", "12").putExtra("PARAM_CHANNEL_ID", "34");
    }

    private View open(LiveActivity live) {
        ViewPager pager = live.findViewById(R.id.vp_live);
        // Waits for the pager adapter, then selects the discuss tab, which is expected at index 2.
        waitUntil("the tabs are built", () -> pager.getAdapter() != null);
        click(live, R.id.tv_discuss);
        assertEquals(2, pager.getCurrentItem());
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /**
     * getAdapter returns a wildcard type; the cast lets createViewHolder and bindViewHolder be
     * called.
     */
    @SuppressWarnings("unchecked")
    private static String item(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Binds a fresh holder for position i, so rows that are not laid out on screen can still
        // be read as text.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return texts(holder.itemView);
    }
}
