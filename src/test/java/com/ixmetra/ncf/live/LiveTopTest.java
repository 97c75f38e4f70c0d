/*
 * Checks the live-channel list of the current meeting. The home screen must first store meeting
 * 12, and its fourth item then opens the list, which shows three named slots with status badges
 * above a one-cell grid. Tapping a slot or a grid cell starts the login screen while logged out.
 * Once a login is stored, the same taps start LiveActivity with the meeting and channel ids.
 */
package com.ixmetra.ncf.live;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.activity.LiveTopActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.widget.BannerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live channels of the current meeting, reached from the home tab's item 4. */
public class LiveTopTest extends AppTestCase {

    @Test
    public void channelsInSlotsAndGridThenTapNeedsLogin() {
        MainActivity main = launch(MainActivity.class);
        // The list is opened only after the home tab has stored meeting 12, so the list loads for
        // that meeting.
        waitUntil("the home tab knows the current meeting", () -> "12".equals(PreferencesWrapper.getCurrentMeetingId()));
        click(main, R.id.ll_item4);
        LiveTopActivity top = follow(LiveTopActivity.class);
        waitUntil("the banner is filled", () -> ((BannerView) top.findViewById(R.id.banner_view)).getDataSize() == 2);

        String screen = texts(top);
        assertTrue(screen, screen.contains("主会场\n分会场一：冠心病\n分会场二：心力衰竭"));
        assertEquals(R.drawable.ic_live_top_living, badge(top.findViewById(R.id.iv_status0)));
        assertEquals(R.drawable.ic_live_top_playback, badge(top.findViewById(R.id.iv_status1)));
        // The third slot has no status, so its badge is hidden; the grid cell below likewise shows
        // none.
        assertEquals(View.GONE, top.findViewById(R.id.iv_status2).getVisibility());
        GridView grid = top.findViewById(R.id.gv_lives);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertTrue(texts(cell).contains("卫星会"));
        assertEquals(View.GONE, cell.findViewById(R.id.iv_status).getVisibility());

        // logged out: a tap asks to log in
        click(top, R.id.iv_live0);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Storing a login directly in preferences, without the login screen, is enough for the
        // next tap to open the channel.
        PreferencesWrapper.loginSave(true, "1001", "ncf1001", "token1001", "张明", "13800138000", "secret123");
        click(top, R.id.iv_live0);
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("PARAM_LIVE_ID"));
        assertEquals("34", live.getStringExtra("PARAM_CHANNEL_ID"));
        // The single grid cell leads to channel 37.
        grid.performItemClick(cell, 0, 0);
        assertEquals("37", nextStarted().getStringExtra("PARAM_CHANNEL_ID"));
    }

    /**
     * Asserts the badge is visible and returns the drawable resource id it was created from, so
     * callers compare resource ids rather than bitmaps.
     */
    private static int badge(ImageView v) {
        assertEquals(View.VISIBLE, v.getVisibility());
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
