/*
 * Drives the live-channel screen under Robolectric against the test server. Each test opens a
 * channel through open(), which can store a login, sets the current meeting to 12 and waits until
 * the pager has an adapter. The tests then check the player URL, the tabs, the counts and what the
 * server recorded. The create listener set before each test keeps the shadow of the latest
 * MediaPlayer in media, so the stall test can fire buffering info events at it. Timed behaviour
 * (schedule polling, signing again, the 20 s stall) is driven by idling the main looper for set
 * durations, not by waiting in real time.
 */
package com.ixmetra.ncf.live;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.ViewPagerAdapter;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen of one live channel, and the live player's stall rule. */
public class LiveTest extends AppTestCase {
    /**
     * Shadow of the most recently created MediaPlayer, filled by the create listener; it is null
     * until the screen builds its player.
     */
    private ShadowMediaPlayer media;

    @Before
    public void mediaPlays() {
        // Registered before each test so the player the activity creates later is captured;
        // without it media stays null and the stall test cannot inject events.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media = shadow);
    }

    @Test
    public void liveChannelPlaysBuildsTabsAndShowsSignCount() {
        // A logged-in open, so channel info is requested on the right/user path; the logged-out
        // test expects the normal/common path instead.
        LiveActivity live = open("34", true);
        assertTrue(server.requests().contains("POST 127.0.0.1 /api/v1/right/user/get_channel_info"));
        NiceVideoPlayer player = live.findViewById(R.id.nice_video_player);
        assertEquals(server.baseUrl() + "video/live-34.m3u8", player.getUrl());
        assertTrue(player.isPlaying());
        ViewPager pager = live.findViewById(R.id.vp_live);
        // This channel has four pages, and the pager opens on page 1, the schedule, which is why
        // that tab is selected.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        for (int id : new int[]{R.id.tv_intro, R.id.tv_schedule, R.id.tv_discuss, R.id.tv_vote}) {
            assertEquals(View.VISIBLE, live.findViewById(id).getVisibility());
        }
        assertTrue(live.findViewById(R.id.tv_schedule).isSelected());
        assertEquals("128", text(live, R.id.tv_praise_num));

        waitUntil("the sign count is shown", () -> "签到人数：357".equals(text(live, R.id.tv_num)));
        // The schedule has not been requested yet; the next step idles the looper for 30 s and
        // then expects it, which ties the request to a timer rather than to the first load.
        assertFalse(server.requests().contains("POST 127.0.0.1 /api/v1/normal/common/get_live_schedule"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil("the live schedule is polled", () -> server.requests().contains("POST 127.0.0.1 /api/v1/normal/common/get_live_schedule"));
        // Ten more minutes of looper time bring a second sign request, so the count goes from 357
        // to 358 and the server has seen sign:2:34 twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitUntil("the sign count is signed again", () -> "签到人数：358".equals(text(live, R.id.tv_num)));
        assertEquals(2, server.count("sign:2:34"));
    }

    @Test
    public void loggedOutReplayChannelAsksLoginToCollectButSendsTheLike() {
        // Logged out, so nothing is stored and the request uses the normal/common path; this
        // channel plays a recorded mp4 rather than an m3u8 stream.
        LiveActivity live = open("36", false);
        assertTrue(server.requests().contains("POST 127.0.0.1 /api/v1/normal/common/get_channel_info"));
        NiceVideoPlayer player = live.findViewById(R.id.nice_video_player);
        assertEquals(server.baseUrl() + "video/3601.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        // Only two pages here, and the intro and vote tabs are hidden.
        assertEquals(2, ((ViewPager) live.findViewById(R.id.vp_live)).getAdapter().getCount());
        assertEquals(View.GONE, live.findViewById(R.id.tv_intro).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tv_vote).getVisibility());
        assertEquals("21", text(live, R.id.tv_praise_num));

        // Collect checks the login first: it starts the login screen and leaves this screen open.
        click(live, R.id.iv_collect);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(live.isFinishing());

        // the like does not check the login: it is counted on screen, sent, and refused by the server
        click(live, R.id.iv_praise);
        assertEquals("22", text(live, R.id.tv_praise_num));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.requests().contains("POST 127.0.0.1 /api/v1/right/user/set_praise"));
        // The refusal both starts the login screen and finishes this screen, unlike collect, and
        // the server keeps no like for the empty user id.
        assertTrue(live.isFinishing());
        assertFalse(server.praised("", "3", "36"));
    }

    @Test
    public void collectAndLikeTheChannel() {
        LiveActivity live = open("34", true);
        View collect = live.findViewById(R.id.iv_collect), praise = live.findViewById(R.id.iv_praise);
        click(collect);
        // Collect is polled because its selected state follows the server reply, while the like
        // below is selected and counted at once, before its request completes.
        waitUntil("the channel is collected", () -> collect.isSelected());
        assertTrue(server.collected("1001", "3", "34"));
        click(collect);
        waitUntil("the collection is cancelled", () -> !collect.isSelected());
        assertFalse(server.collected("1001", "3", "34"));

        click(praise);
        assertTrue(praise.isSelected());
        assertEquals("129", text(live, R.id.tv_praise_num));
        waitUntil("the like is stored", () -> server.praised("1001", "3", "34"));
        click(praise);
        // The second tap takes the like back on screen immediately, 129 back to 128, and the
        // server removal is then awaited.
        assertEquals("128", text(live, R.id.tv_praise_num));
        waitUntil("the like is taken back", () -> !server.praised("1001", "3", "34"));

        // a second visit shows the stored state
        click(collect);
        waitUntil("collected again", () -> server.collected("1001", "3", "34"));
        // A fresh screen for the same channel shows the stored state: collected, and not liked
        // because the like was taken back.
        LiveActivity again = open("34", true);
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        assertFalse(again.findViewById(R.id.iv_praise).isSelected());
    }

    @Test
    public void shareCountsTheMeetingShare() {
        LiveActivity live = open("34", true);
        click(live, R.id.iv_share);
        latestDialog().findViewById(R.id.tv_weixin).performClick();
        // The share is counted against meeting 12, not against the channel.
        waitUntil("the share is counted", () -> server.count("share_meeting:12") == 1);
        // Choosing a share target closes the dialog.
        assertFalse(latestDialog().isShowing());
        // the player's own share button opens the same dialog
        click(live, R.id.iv_player_share);
        latestDialog().findViewById(R.id.tv_qq_friend).performClick();
        waitUntil("the second share is counted", () -> server.count("share_meeting:12") == 2);
    }

    @Test
    public void aBufferingStallOfMoreThan20sShowsTheLivePause() {
        // Checks the 20 s rule: a 19 s stall that ends shows no pause label, an open stall shows
        // it somewhere between 19 s and 21 s, and a buffering end hides it at once.
        LiveActivity live = open("34", true);
        View paused = live.findViewById(R.id.tv_living_pause);
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // Five more seconds after the end, 24 s since the first start, still shows nothing, so the
        // end cancels the timer rather than delaying it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, paused.getVisibility());

        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.GONE, paused.getVisibility());
        // At 21 s the open stall has passed 20 s and the label appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, paused.getVisibility());
        // playing again clears it
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, paused.getVisibility());
    }

    @Test
    public void introImagesAndTheVoteLink() {
        LiveActivity live = open("34", false);
        ViewPager pager = live.findViewById(R.id.vp_live);
        // Pages are fragments held by the adapter; page 0 is the intro, whose view holds six image
        // slots.
        View intro = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        SubsamplingScaleImageView[] ivs = new SubsamplingScaleImageView[6];
        int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};
        for (int i = 0; i < 6; i++) {
            ivs[i] = intro.findViewById(ids[i]);
        }
        waitUntil("both intro images are shown", () -> ivs[0].hasImage() && ivs[1].hasImage());
        // This channel has two intro images, so the third slot stays empty.
        assertFalse(ivs[2].hasImage());

        click(live, R.id.tv_vote);
        // The vote tab moves the pager to page 3.
        assertEquals(3, pager.getCurrentItem());
        View vote = ((ViewPagerAdapter) pager.getAdapter()).getItem(3).getView();
        ViewGroup pics = vote.findViewById(R.id.ll_content);
        // The vote page holds four children, and the fourth is the image that loads
        // asynchronously.
        assertEquals(4, pics.getChildCount());
        waitUntil("the vote image is shown", () -> ((ImageView) pics.getChildAt(3)).getDrawable() != null);
        click(vote.findViewById(R.id.tv_prompt));
        Intent web = nextStarted();
        assertEquals(CMCHASimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The vote prompt opens the web screen on the vote route for channel 34 under the server's
        // base URL.
        assertEquals(server.baseUrl() + "ncf/#/vote/34", web.getStringExtra(SimpleWebViewActivity.KEY_URL));
    }

    /**
     * Opens LiveActivity for meeting 12 and the given channel; with login true it first stores
     * user 1001 and its token, with false it stores nothing here. The meeting id goes both into
     * preferences and into the PARAM_LIVE_ID extra.
     */
    private LiveActivity open(String channel, boolean login) {
        if (login) {
            PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        }
        PreferencesWrapper.setCurrentMeetingId("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("PARAM_LIVE_ID", "12").putExtra("PARAM_CHANNEL_ID", channel);
        LiveActivity live = launch(LiveActivity.class, intent);
        // An adapter on the pager is taken as the sign that the channel detail has arrived, and
        // every test reads views only after it.
        waitUntil("the channel detail is shown", () -> ((ViewPager) live.findViewById(R.id.vp_live)).getAdapter() != null);
        return live;
    }
}
