/*
 * Opens LiveActivity for live 12 on a given channel with a logged-in user and checks its schedule:
 * the day strip, each day's rows, playback and collecting. It also checks what a timed poll does
 * when session or channel states change, and where list paging stops. States are changed by
 * editing the server's db rows, found with find, under the server's monitor. The main looper clock
 * is then advanced two minutes so that the poll runs. rows finds the visible LiveScheduleFragment
 * among nested child fragments and waits for its row count, and blue gives the color of the row
 * being played.
 */
package com.ixmetra.ncf.live;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.fragment.LiveScheduleFragment;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's schedule by day; and the rules of its list (state change, new live, paging). */
public class LiveScheduleTest extends AppTestCase {

    @Test
    public void daysRowsPlayAndCollect() {
        LiveActivity live = open("34");
        // the live session's day (08.02) is shown first, its row marked as playing
        RecyclerView days = live.findViewById(R.id.rv_indicator);
        // Two days are shown, and the second is selected because the live session falls on it.
        assertEquals("08.01\n08.02\n", texts(days));
        assertTrue(days.getChildAt(1).findViewById(R.id.tv_date).isSelected());
        // Day 08.02 has 2 rows; row 0 is session 3403, which is live and marked in blue.
        ListView list = rows(live, 2);
        String live3403 = texts(row(list, 0));
        assertTrue(live3403, live3403.startsWith("09:00-10:30\n心力衰竭的规范化管理\n主持人：孙教授\n"));
        assertTrue(live3403, live3403.contains("直播中"));
        assertEquals(blue(live), ((TextView) row(list, 0).findViewById(R.id.tv_topic)).getCurrentTextColor());

        // Tapping the first day shows its rows; row 0 carries the replay text.
        click(days.getChildAt(0));
        ListView day1 = rows(live, 2);
        assertEquals("09:00-10:00\n开幕式\n主持人：赵主任\n回放\n", texts(row(day1, 0)));
        // Tapping row 1 plays session 3402's file from the server and marks that row in blue.
        day1.performItemClick(row(day1, 1), 1, 0);
        idle();
        NiceVideoPlayer player = live.findViewById(R.id.nice_video_player);
        assertEquals(server.baseUrl() + "video/3402.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        assertEquals(blue(live), ((TextView) row(day1, 1).findViewById(R.id.tv_topic)).getCurrentTextColor());

        View row = row(day1, 0);
        // The icon is selected only once the server has stored the collection for user 1001, which
        // is checked right after.
        click(row.findViewById(R.id.ll_collect));
        waitUntil("the session is collected", () -> row.findViewById(R.id.iv_collect).isSelected());
        assertTrue(server.collected("1001", "2", "3401"));

        // Once logged out, collecting starts LoginActivity instead.
        PreferencesWrapper.setLogin(false);
        click(row(day1, 1).findViewById(R.id.ll_collect));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void whenThePlayedLiveEndsItJumpsToTheNewLive() {
        // With push_way 2 the player loads the channel's push stream push-34.m3u8 rather than a
        // session file.
        channel("34").addProperty("push_way", "2");
        LiveActivity live = open("34");
        NiceVideoPlayer player = live.findViewById(R.id.nice_video_player);
        assertEquals(server.baseUrl() + "video/push-34.m3u8", player.getUrl());
        rows(live, 2);

        synchronized (server) {
            // Changes the states of sessions 3403 and 3404 for the next poll to pick up.
            schedule("3403").addProperty("state", "1");
            schedule("3404").addProperty("state", "3");
        }
        // Advancing the main clock two minutes lets the poll run; the end of the played live and
        // the start of the new one each show a toast, and row 1 turns blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitUntil("the screen jumps to the other live", () -> ShadowToast.showedToast("该专家的直播已结束 正跳转至其他专家的直播..."));
        assertTrue(ShadowToast.showedToast("新的直播已开始，请在下方列表切换观看"));
        assertTrue(player.isPlaying());
        ListView list = rows(live, 2);
        assertEquals(blue(live), ((TextView) row(list, 1).findViewById(R.id.tv_topic)).getCurrentTextColor());
    }

    @Test
    public void loadMoreStopsAtTheLastPage() {
        JsonArray schedules = server.db().getAsJsonArray("schedules");
        // Adds 100 copies of session 3701 to channel 37, 101 rows in all, so page one holds 100
        // and page two holds 1.
        for (int i = 0; i < 100; i++) {
            JsonObject o = schedule("3701").deepCopy();
            o.addProperty("id", String.valueOf(9000 + i));
            schedules.add(o);
        }
        ListView list = rows(open("37"), 100);
        assertEquals(1, listRequests());
        // Selecting row 99 reaches the end of page one and loads page two.
        list.setSelection(99);
        idle();
        waitUntil("page 2 is loaded", () -> list.getAdapter().getCount() == 101);
        assertEquals(2, listRequests());
        // Scrolling back and then to the end again after the 1-row last page must send no third
        // request, even after 5 seconds.
        list.setSelection(0);
        idle();
        list.setSelection(100);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, listRequests());
        // the two-minute poll reloads from the first page and adds no row twice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The count drops from 101 to 100, so the poll replaced the list with page one instead of
        // appending to it.
        waitUntil("the poll is answered", () -> list.getAdapter().getCount() != 101);
        assertEquals(100, list.getAdapter().getCount());
    }

    @Test
    public void whenTheChannelEndsItPlaysTheReplayAsAReplay() {
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Keeps the shadow of the media player created last, so buffering can be faked on it
        // below.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media[0] = shadow);
        channel("34").addProperty("push_way", "2");
        LiveActivity live = open("34");
        rows(live, 2);
        synchronized (server) {
            schedule("3403").addProperty("state", "1");
            // Session 3403's and channel 34's states change together; after the poll the player
            // switches to session 3401's mp4.
            channel("34").addProperty("state", "2");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        NiceVideoPlayer player = live.findViewById(R.id.nice_video_player);
        waitUntil("the replay plays", () -> (server.baseUrl() + "video/3401.mp4").equals(player.getUrl()) && player.isPlaying());
        // a stall of the replay is no paused live
        media[0].invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // 21 seconds after the buffering start, the paused-live notice must still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, live.findViewById(R.id.tv_living_pause).getVisibility());
    }

    private LiveActivity open(String channel) {
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("PARAM_LIVE_ID", "12").putExtra("PARAM_CHANNEL_ID", channel);
        return launch(LiveActivity.class, intent);
    }

    /** The list of the day shown, once it holds n rows. */
    private ListView rows(LiveActivity live, int n) {
        // A one-element array lets the lambda hand the found list out.
        ListView[] list = new ListView[1];
        waitUntil("the day's rows are shown", () -> {
            for (Fragment days : live.getSupportFragmentManager().getFragments()) {
                for (Fragment f : days.getChildFragmentManager().getFragments()) {
                    // Takes the visible schedule fragment among the children of each top-level
                    // fragment; hidden day fragments are skipped.
                    if (f instanceof LiveScheduleFragment && !f.isHidden()) {
                        list[0] = f.getView().findViewById(R.id.rv_live_schedule);
                    }
                }
            }
            // Returns false until the list exists and holds exactly n rows, so the wait keeps
            // going.
            return list[0] != null && list[0].getAdapter().getCount() == n;
        });
        return list[0];
    }

    /**
     * Builds a new row view from the adapter rather than reading the view on screen.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static int blue(LiveActivity live) {
        return live.getResources().getColor(R.color.blue);
    }

    /**
     * Matches a request of any method or host whose path ends in the schedule list call.
     */
    private int listRequests() {
        int n = 0;
        for (String r : server.requests()) {
            n += r.endsWith("/get_schedule_list_by_channel") ? 1 : 0;
        }
        return n;
    }

    private JsonObject channel(String id) {
        return find("channels", "channel_id", id);
    }

    private JsonObject schedule(String id) {
        return find("schedules", "id", id);
    }

    /**
     * Looks up a db row by the string value of key; a missing id fails the test with an
     * AssertionError naming that id.
     */
    private JsonObject find(String table, String key, String id) {
        for (JsonElement e : server.db().getAsJsonArray(table)) {
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
