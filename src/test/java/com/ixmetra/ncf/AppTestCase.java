package com.ixmetra.ncf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.db.SharePrefUtil;
import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.server.StubServer;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in: the base-URL setting points at it, and it is the JVM's
 * HTTP(S) proxy, so the fixed hosts the code names end there too. Static state that outlives Robolectric's
 * per-test application (preferences, EventBus, the IM stand-in, ButterKnife's click debounce) is reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Lets anything that uses AWT run without a display.
        System.setProperty("java.awt.headless", "true");
        server = StubServer.start();
        // Both schemes are proxied, so requests to fixed hosts, not only to the base URL, reach
        // the server.
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", String.valueOf(server.port()));
        }
        // SharePrefUtil caches preferences statically. Both must come from this test's
        // application, or writes go to the previous one.
        setStatic(SharePrefUtil.class, "pref", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        setStatic(SharePrefUtil.class, "edit", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit());
        // Clearing the default instance makes EventBus.getDefault() build a new bus with no
        // subscribers left from earlier tests.
        setStatic(EventBus.class, "defaultInstance", null);
        // A click turns this off until a posted task turns it on again. If the last test ended
        // first, the next test's first click would be dropped.
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        ((Map<?, ?>) getStatic(NIMClient.class, "OBSERVERS")).clear();
        // Entries kept from earlier tests would otherwise show up in this test's assertions.
        NimUIKitImpl.SENT.clear();
        // every stream the player opens plays for a day
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        // Set after the server starts, because the base URL needs its port.
        PreferencesWrapper.setHttpBaseUrl(server.baseUrl());
        // Robolectric's native graphics set up their file support on first use, and several threads doing that at
        // once abort the JVM ("JniConstants: Class not found"); uploads decode files on parallel threads, so the
        // main thread decodes one file first.
        File png = File.createTempFile("first", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(png.getPath());
        png.delete();
        // Granted up front so permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // Every activity from launch is torn down so it stops posting work and sending requests.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        server.stop();
    }

    /** Starts an activity as the system would and keeps it resumed. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen that the app asked to start last, checking its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent next = nextStarted();
        // The started intent names the class; it is compared by name before the activity is built
        // from it.
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + cls.getName());
        }
        return launch(cls, next);
    }

    /** The next activity the app started, waiting for it while the main looper runs. */
    protected Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array the moment it is
        // seen.
        waitUntil("an activity is started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper (advancing its clock) until the condition holds; the server answers on real threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // The 15 s limit is wall-clock time. Looper time moves 50 ms per round and may run far
        // ahead of it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short sleep gives the server's threads time to answer.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs work posted by whatever made the condition true.
        idle();
    }

    /** Stores the server's user and login as the login screen does. */
    protected UserBean loginAs(String mobile) {
        JsonObject u = server.user(mobile);
        UserBean bean = new Gson().fromJson(u, UserBean.class);
        PreferencesWrapper.setUserBeanMine(bean);
        // The password is read from the server's JSON record.
        PreferencesWrapper.loginSave(true, bean.getUser_id(), bean.getIm_account(), bean.getToken(), bean.getName(),
                bean.getMobile(), u.get("password").getAsString());
        return bean;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger upwards over the view, as a user pulls up to load more. */
    protected void dragUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // All events share one down time. The finger moves 200 px up, from y 300 to y 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    /** From now on the server answers the api/v1 path (e.g. "normal/common/get_timestamp") with this JSON. */
    protected void reply(String path, String json) {
        // The replies object is created on first use. A later reply for the same path replaces the
        // earlier one.
        if (!server.db().has("replies")) {
            server.db().add("replies", new JsonObject());
        }
        server.db().getAsJsonObject("replies").add(path, new JsonParser().parse(json));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The texts a user sees in the view tree, joined by newlines. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the result has no blank lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        // getDeclaredField finds only fields declared on this class, not inherited ones.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
