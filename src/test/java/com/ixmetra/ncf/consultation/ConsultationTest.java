/*
 * Covers joining a consultation by room number from a ConsultationFragment added to MainActivity,
 * and the behaviour inside ConsultationActivity and ConsultationActivityOld. Outgoing custom
 * notifications collect in NimUIKitImpl.SENT as account and JSON pairs. Tests push incoming
 * notifications, status codes and control events with NIMClient.deliverIncoming, and play call
 * events on every AVChatStateObserver from NIMClient.observers. AVChatManager.RENDERS maps an
 * account to the view it renders into. A join is a question and answer: the fragment sends cmd 6
 * type 0 with a seq to the room's lvp account, and only a cmd 6 type 1 reply carrying that same
 * seq counts.
 */
package com.ixmetra.ncf.consultation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.fragment.ConsultationFragment;
import com.ixmetra.ncf.mine.CareerChooseActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.mine.PersonAuditActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a consultation by room number (hosted by MainActivity), and the consultation room. */
public class ConsultationTest extends AppTestCase {

    @Test
    public void joinByRoomNumberStartsTheRoomWithTheHostsMembers() {
        loginAs("13800138000");
        Intent room = join();
        assertEquals(ConsultationActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("8801", room.getStringExtra("roomid"));
        // true opens the room in its main-surface layout; the grid test passes false to open
        // straight into the grid.
        assertTrue(room.getBooleanExtra("MAIN_SURFACE_ON", false));
        List<ConsultationDoctor> doctors = room.getParcelableArrayListExtra("DOCTORS");
        // The host comes first (camera_id, name, type 1), then ncf1002 from member_list. The
        // user's own entry, ncf1001, is left out, so three listed members give two doctors.
        assertEquals(2, doctors.size());
        assertEquals("ca8801 会诊主持 1", doctors.get(0).getImId() + " " + doctors.get(0).getName() + " " + doctors.get(0).getType());
        // mute is true because the reply's muted flag for ncf1002 is true.
        assertEquals("ncf1002 李华 true", doctors.get(1).getImId() + " " + doctors.get(1).getName() + " " + doctors.get(1).isMute());
        assertEquals("8801", PreferencesWrapper.getConsultationRoomId());
    }

    @Test
    public void roomsNotRunningOrWithoutHostReplyAreRefused() {
        loginAs("13800138000");
        ConsultationFragment f = hostFragment();
        enter(f, "8802");
        waitUntil("the not-started toast", () -> "会诊尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        enter(f, "8803");
        waitUntil("the ended toast", () -> "会诊已结束".equals(ShadowToast.getTextOfLatestToast()));
        // Rooms 8802 and 8803 were refused before any question went to a host.
        assertTrue(NimUIKitImpl.SENT.isEmpty());
        enter(f, "8801");
        JsonObject ask = sentTo("lvp8801");
        // a reply to another question is not the host's answer
        NIMClient.deliverIncoming(new CustomNotification("lvp8801", hostReply(ask.get("seq").getAsInt() + 1)));
        // Advancing the main looper by 6 seconds passes the fragment's wait for a matching answer,
        // so it gives up with the host-left toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("主持人已离开，暂不可加入", ShadowToast.getTextOfLatestToast());
        // the host and three others: the room is full
        NimUIKitImpl.SENT.clear();
        enter(f, "8801");
        // The seq matches, but with this user and three others in member_list plus the host the
        // room counts as full.
        NIMClient.deliverIncoming(new CustomNotification("lvp8801", hostReply(sentTo("lvp8801").get("seq").getAsInt(),
                "{\"remote_id\":\"ncf1002\"},{\"remote_id\":\"ncf1003\"},{\"remote_id\":\"ncf1004\"}")));
        idle();
        assertEquals("参与人数已达到上限", ShadowToast.getTextOfLatestToast());
        // A full room starts nothing.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }

    @Test
    public void usersNotAuditedAreSentToLoginCareerChoiceOrAudit() {
        // No loginAs here, so the first join is made logged out and goes to login.
        ConsultationFragment f = hostFragment();
        enter(f, "8801");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs("13900139000");
        enter(f, "8801");
        // Each unaudited user gets a dialog whose positive button opens the next step: career
        // choice, then the audit screen.
        answer("该功能仅对认证过的用户开放");
        assertEquals(CareerChooseActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs("13700137000");
        enter(f, "8801");
        answer("你的认证审核中或审核未通过，该功能仅对认证通过的用户开放。");
        assertEquals(PersonAuditActivity.class.getName(), nextStarted().getComponent().getClassName());
        // None of the three users got as far as sending a question to the host.
        assertTrue(NimUIKitImpl.SENT.isEmpty());
    }

    @Test
    public void theRoomTogglesDevicesFollowsMembersAndExitsByDialog() {
        loginAs("13800138000");
        // join() supplies the intent with the real extras, and setup() runs the room's full
        // start-up.
        ActivityController<ConsultationActivity> c = Robolectric.buildActivity(ConsultationActivity.class, join()).setup();
        ConsultationActivity room = c.get();
        // Slot 1 of ll_surface_place holds this user's tile; the next member takes slot 2.
        waitUntil("joined and showing me", () -> "张明".equals(slotText(room, 1, R.id.tv_name_surface_place)));
        assertTrue(PreferencesWrapper.isNeedLeaveConsultationRoom());

        View camera = room.findViewById(R.id.tv_camera_opened_closed);
        // Each click flips the button's selected state and this user's camera prompt together.
        click(camera);
        assertTrue(camera.isSelected());
        assertEquals(View.VISIBLE, slot(room, 1, R.id.tv_camera_prompt_surface_place).getVisibility());
        click(camera);
        assertFalse(camera.isSelected());
        assertEquals(View.GONE, slot(room, 1, R.id.tv_camera_prompt_surface_place).getVisibility());
        View mic = room.findViewById(R.id.tv_volume_opened_closed);
        // The mic is left selected, so the info sent to the newcomer below reports muted true.
        click(mic);
        assertTrue(mic.isSelected());
        assertEquals(View.VISIBLE, slot(room, 1, R.id.iv_mute_prompt_surface_place).getVisibility());
        View speaker = room.findViewById(R.id.tv_loudspeaker_opened_closed);
        click(speaker);
        assertTrue(speaker.isSelected());
        click(speaker);
        assertFalse(speaker.isSelected());

        // a newcomer: its info first (cmd 17), then its RTC join; it gets my info back
        NIMClient.deliverIncoming(new CustomNotification("ncf1003", "{\"cmd\":17,\"type\":0,\"seq\":1,\"data\":{\"name\":\"王芳\",\"camera_state\":true,\"muted\":false}}"));
        idle();
        assertEquals("王芳已加入", texts(room.findViewById(R.id.tv_toast_prompt)).trim());
        // Every registered observer gets the join, since more than one may be registered.
        for (Object o : NIMClient.observers(AVChatStateObserver.class)) {
            ((AVChatStateObserver) o).onUserJoined("ncf1003");
        }
        idle();
        assertEquals("王芳", slotText(room, 2, R.id.tv_name_surface_place));
        // The room answers the newcomer's cmd 17 with its own cmd 17 info.
        JsonObject mine = sentTo("ncf1003");
        assertEquals(17, mine.get("cmd").getAsInt());
        assertEquals("张明", mine.getAsJsonObject("data").get("name").getAsString());
        assertTrue(mine.getAsJsonObject("data").get("muted").getAsBoolean());

        // cmd 20 shows the member's mute icon and cmd 21 hides it.
        NIMClient.deliverIncoming(new CustomNotification("ncf1003", "{\"cmd\":20,\"type\":0,\"seq\":2}"));
        idle();
        assertEquals(View.VISIBLE, slot(room, 2, R.id.iv_mute_prompt_surface_place).getVisibility());
        NIMClient.deliverIncoming(new CustomNotification("ncf1003", "{\"cmd\":21,\"type\":0,\"seq\":3}"));
        idle();
        assertEquals(View.GONE, slot(room, 2, R.id.iv_mute_prompt_surface_place).getVisibility());
        // Each of the two control codes from the member either shows or hides its camera prompt.
        NIMClient.deliverIncoming(new AVChatControlEvent("ncf1003", (byte) 4));
        idle();
        assertEquals(View.VISIBLE, slot(room, 2, R.id.tv_camera_prompt_surface_place).getVisibility());
        NIMClient.deliverIncoming(new AVChatControlEvent("ncf1003", (byte) 3));
        idle();
        assertEquals(View.GONE, slot(room, 2, R.id.tv_camera_prompt_surface_place).getVisibility());

        click(room, R.id.tv_resize); // grid layout: the members fill the tiles
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_surface2).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.ll_surface_place).getVisibility());
        assertEquals("张明 王芳", text(room, R.id.tv_name_surface_place20) + " " + text(room, R.id.tv_name_surface_place21));
        View bar = room.findViewById(R.id.ll_setting);
        // Only a change is checked, so this works whichever state the bar starts in.
        int barShown = bar.getVisibility();
        click(room, R.id.rl_content);
        assertTrue(bar.getVisibility() != barShown);

        // Back press does not leave the room; leaving takes tv_exit plus the confirm dialog.
        room.onBackPressed();
        assertFalse(room.isFinishing());
        click(room, R.id.tv_exit);
        answer("确定退出？");
        assertTrue(room.isFinishing());
        c.pause().stop().destroy();
        // The leave flag set on joining is cleared once the room is destroyed.
        assertFalse(PreferencesWrapper.isNeedLeaveConsultationRoom());
    }

    @Test
    public void theRoomClosesWhenTheConsultationEndedOrTheImLoginIsLost() {
        loginAs("13800138000");
        ConsultationActivity ended = launch(ConsultationActivity.class, roomIntent());
        // A join answered with code 404 makes the room toast that the consultation ended and
        // finish.
        for (Object o : NIMClient.observers(AVChatStateObserver.class)) {
            ((AVChatStateObserver) o).onJoinedChannel(404, null, null, 0);
        }
        assertEquals("当前会诊已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(ended.isFinishing());
        ConsultationActivity kicked = launch(ConsultationActivity.class, roomIntent());
        assertFalse(kicked.isFinishing());
        // Losing the IM login closes a room that had stayed open.
        NIMClient.deliverIncoming(StatusCode.KICKOUT);
        idle();
        assertTrue(kicked.isFinishing());
    }

    @Test
    public void aRoomOpenedInTheGridShowsMyPreviewAndKeepsFourTilesWhenAFifthJoins() {
        loginAs("13800138000");
        ConsultationActivity room = launch(ConsultationActivity.class, roomIntent().putExtra("MAIN_SURFACE_ON", false));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_surface2).getVisibility());
        assertEquals("张明", text(room, R.id.tv_name_surface_place20));
        assertEquals(room.findViewById(R.id.surface_place20), AVChatManager.RENDERS.get(""));
        // With this user on tile 20, ncf1002, ncf1003 and ncf1004 take tiles 21, 22 and 23.
        // ncf1005 would be the fifth, so it is refused with a toast and the tiles keep their
        // owners.
        for (String imId : new String[]{"ncf1002", "ncf1003", "ncf1004", "ncf1005"}) {
            joined(imId);
        }
        assertEquals("加入人数大于4个", ShadowToast.getTextOfLatestToast());
        assertEquals(room.findViewById(R.id.surface_place20), AVChatManager.RENDERS.get(""));
        assertEquals(room.findViewById(R.id.surface_place23), AVChatManager.RENDERS.get("ncf1004"));
    }

    @Test
    public void switchingToTheGridBeforeTheJoinIsAnsweredShowsTheGrid() {
        loginAs("13800138000");
        // Only create() runs here, so the resize click comes before the join is answered.
        ActivityController<ConsultationActivity> c = Robolectric.buildActivity(ConsultationActivity.class, roomIntent()).create();
        ConsultationActivity room = c.get();
        click(room, R.id.tv_resize); // the join is answered on the main thread, after this
        c.start().resume().visible();
        // idle() lets the join answer run after the switch, and the grid must still be shown
        // afterwards.
        idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_surface2).getVisibility());
        assertEquals("张明", text(room, R.id.tv_name_surface_place20));
        c.pause().stop().destroy();
    }

    @Test
    public void theOldRoomPlacesAScreenMemberJoinedFirstAndKeepsItsFourSlots() {
        loginAs("13800138000");
        ConsultationActivityOld room = launch(ConsultationActivityOld.class, roomIntent());
        // The screen's camera joins the call before its info arrives. The cmd 17 from pc9001 names
        // ca9001 as its camera_id and places it in slot 2.
        joined("ca9001");
        NIMClient.deliverIncoming(new CustomNotification("pc9001", "{\"cmd\":17,\"type\":0,\"seq\":1,\"data\":{\"name\":\"王芳\",\"camera_id\":\"ca9001\",\"host\":\"0\"}}"));
        idle();
        assertEquals("王芳", slotText(room, 2, R.id.tv_name_surface_place));
        // the host turns its screen's video on while the column is shown
        NIMClient.deliverIncoming(new CustomNotification("pc8801", "{\"cmd\":9,\"type\":0,\"seq\":2,\"data\":{\"target\":1}}"));
        idle();
        // Moving the host's screen to the main surface keeps the column at four slots.
        assertEquals(4, ((ViewGroup) room.findViewById(R.id.ll_surface_place)).getChildCount());
        assertEquals(room.findViewById(R.id.surface_main), AVChatManager.RENDERS.get("pc8801"));
    }

    private void joined(String imId) {
        // Sends the join to every registered observer, then idles so the room's reaction runs
        // before the caller checks it.
        for (Object o : NIMClient.observers(AVChatStateObserver.class)) {
            ((AVChatStateObserver) o).onUserJoined(imId);
        }
        idle();
    }

    private static Intent roomIntent() {
        // Builds the room's intent directly with an empty doctor list, without the join question.
        return new Intent(getApplication(), ConsultationActivity.class).putExtra("roomid", "8801")
                .putParcelableArrayListExtra("DOCTORS", new ArrayList<ConsultationDoctor>());
    }

    /** As user 1001: room 8801, the host answers the status question (cmd 6); returns the started room. */
    private Intent join() {
        enter(hostFragment(), "8801");
        JsonObject ask = sentTo("lvp8801");
        // The question is cmd 6, type 0; the reply below echoes its seq.
        assertEquals(6, ask.get("cmd").getAsInt());
        assertEquals(0, ask.get("type").getAsInt());
        NIMClient.deliverIncoming(new CustomNotification("lvp8801", hostReply(ask.get("seq").getAsInt())));
        return nextStarted();
    }

    private static String hostReply(int seq) {
        return hostReply(seq, "{\"remote_id\":\"ncf1002\",\"nick_name\":\"李华\",\"camera_state\":true,\"muted\":true}");
    }

    /** The host's answer to a cmd-6 question: host present, its camera, the members (me, ncf1001, first). */
    private static String hostReply(int seq, String others) {
        // Built by concatenation, so others must be JSON objects joined by commas. They come after
        // this user's entry, which is always first in member_list.
        return "{\"cmd\":6,\"type\":1,\"seq\":" + seq + ",\"data\":{\"name\":\"会诊主持\",\"camera_id\":\"ca8801\",\"host_state\":true,"
                + "\"video_state\":true,\"camera_state\":true,\"muted\":false,\"member_list\":["
                + "{\"remote_id\":\"ncf1001\",\"nick_name\":\"张明\",\"camera_state\":true}," + others + "]}}";
    }

    /** The consultation tab as a host would add it to MainActivity (nothing in the app does). */
    private ConsultationFragment hostFragment() {
        // Each call launches a new MainActivity. commitNow() attaches the fragment at once, so
        // getView() is not null on return.
        MainActivity main = launch(MainActivity.class);
        ConsultationFragment f = ConsultationFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, f).commitNow();
        idle();
        return f;
    }

    private void enter(ConsultationFragment f, String no) {
        ((EditText) f.getView().findViewById(R.id.et_no)).setText(no);
        click(f.getView().findViewById(R.id.btn_join));
    }

    private JsonObject sentTo(String account) {
        waitUntil("a notification to " + account, () -> {
            for (String[] s : NimUIKitImpl.SENT) {
                if (s[0].equals(account)) return true;
            }
            return false;
        });
        // Returns the first match in SENT, which is why callers clear SENT before asking again.
        for (String[] s : NimUIKitImpl.SENT) {
            if (s[0].equals(account)) return new JsonParser().parse(s[1]).getAsJsonObject();
        }
        throw new AssertionError();
    }

    /** Clicks the positive button of the shown dialog with this message. */
    private void answer(String message) {
        // Matches a shown AlertDialog by text anywhere in its window and clicks its positive
        // button. It fails when no such dialog is open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && texts(d.getWindow().getDecorView()).contains(message)) {
                click(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no dialog " + message);
    }

    private static View slot(android.app.Activity room, int index, int id) {
        // index is a child position in ll_surface_place, and id is looked up inside that tile.
        return ((ViewGroup) room.findViewById(R.id.ll_surface_place)).getChildAt(index).findViewById(id);
    }

    private static String slotText(android.app.Activity room, int index, int id) {
        return ((android.widget.TextView) slot(room, index, id)).getText().toString();
    }

    private static android.app.Application getApplication() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
