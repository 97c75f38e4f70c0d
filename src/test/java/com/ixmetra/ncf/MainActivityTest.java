/*
 * Tests MainActivity's tab switching and double-Back exit, that a recreated activity holds one
 * home tab, the update dialog for a newer server version, and the periodic meeting sign and
 * version ping. Timed behaviour is checked by moving the main looper's clock forward with idleFor,
 * and server replies are awaited with waitUntil.
 */
package com.ixmetra.ncf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.Tab1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell, the update check and the heartbeat. */
public class MainActivityTest extends AppTestCase {

    /** The tab index of the intent and each tab button show their own fragment; Back twice within 2 s exits. */
    @Test
    public void tabsShowTheirFragmentAndBackTwiceExits() {
        // Starts MainActivity through its own helper with tab index 2, then launches the recorded
        // intent; the mine tab must show and the first tab's fragment must not exist yet.
        MainActivity.startActivity(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = follow(MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("MineFragment").isVisible());
        assertNull(fm.findFragmentByTag("Tab1Fragment"));
        assertTrue(main.findViewById(R.id.tv_mine).isSelected());

        // Each tab button shows its fragment, hides the previous one without removing it, and
        // moves the selected state to itself.
        click(main, R.id.tv_consultation);
        assertTrue(fm.findFragmentByTag("Tab2Fragment").isVisible());
        assertTrue(fm.findFragmentByTag("MineFragment").isHidden());
        assertTrue(main.findViewById(R.id.tv_consultation).isSelected());
        assertFalse(main.findViewById(R.id.tv_mine).isSelected());
        click(main, R.id.tv_live);
        assertTrue(fm.findFragmentByTag("Tab1Fragment").isVisible());
        assertTrue(fm.findFragmentByTag("Tab2Fragment").isHidden());
        // iv_tab_zhibo leads to the same fragment as tv_consultation.
        click(main, R.id.iv_tab_zhibo);
        assertTrue(fm.findFragmentByTag("Tab2Fragment").isVisible());
        assertTrue(fm.findFragmentByTag("Tab1Fragment").isHidden());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Timeline: the first press shows the toast; the second, 2.5 s later, falls outside 2 s
        // and does not exit; the third, 1.5 s after the second, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertFalse("a press 2.5 s after the first does not exit", main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A main screen that the system recreates shows one home tab, not a restored one under a new one. */
    @Test
    public void recreatedMainHoldsOneHomeTab() {
        // Built by hand instead of through launch() so it can be recreated, and torn down at the
        // end because it is not in the tracked controller list.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        idle();
        int tabs = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            // Two Tab1Fragment instances would mean a restored tab plus a newly added one.
            tabs += f instanceof Tab1Fragment ? 1 : 0;
        }
        assertEquals(1, tabs);
        c.pause().stop().destroy();
    }

    /** A server version above versionCode shows the update dialog with the version and log, which can be put off. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        launch(MainActivity.class);
        AlertDialog dialog = updateDialog();
        String text = texts(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("1.1.0") && text.contains("1. 新增直播回放"));
        // Being cancelable and showing a negative button means the update can be put off.
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // By the time the dialog shows, the apk file must already have been requested from the
        // update host.
        assertTrue(server.requests().contains("GET www.update-host.example /uploads/appfile/remoteAr.apk"));
    }

    /** 3 s after start, then every 60 s, sign type 1 for the current meeting and the version ping reach their hosts. */
    @Test
    public void heartbeatSignsMeetingAndPingsVersionHost() {
        PreferencesWrapper.setCurrentMeetingId("12");
        launch(MainActivity.class);
        waitUntil("the first sign", () -> server.count("sign:1:12") == 1);
        waitUntil("the version ping", () -> server.requests().contains("POST 203.0.113.10 /api/index.php"));
        // One sign has arrived; after 45 s more there must still be one, and the second must
        // arrive later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(1, server.count("sign:1:12"));
        waitUntil("the second sign a minute later", () -> server.count("sign:1:12") == 2);
    }

    private AlertDialog updateDialog() {
        // Waits for a showing AlertDialog that contains the update button text, since the latest
        // dialog may be some other dialog.
        waitUntil("the update dialog shows", () -> {
            Dialog d = latestDialog();
            return d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains("立即更新");
        });
        assertNotNull(latestDialog());
        return (AlertDialog) latestDialog();
    }
}
