/*
 * Reads every activity the manifest declares through the package manager, builds an intent for
 * each class and adds the extras that the web page screens and the consultation room need. It then
 * runs each activity through setup, an idle pass and pause, stop and destroy. Failures are caught
 * one activity at a time and gathered, so one crash does not hide the others. The final comparison
 * against "" prints every gathered trace in a single failure message.
 */
package com.ixmetra.ncf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.consultation.ConsultationActivity;
import com.ixmetra.ncf.consultation.ConsultationDoctor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every activity the manifest declares opens (create, start, resume) and closes without a crash. */
public class ManifestActivitiesTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityOpens() throws Exception {
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against the package info coming back nearly empty, which would let the loop below
        // pass without testing anything.
        assertTrue(declared.length > 20);
        StringBuilder crashes = new StringBuilder();
        for (ActivityInfo info : declared) {
            // A name that does not resolve to a class throws here, outside the try block, so it
            // fails the whole test instead of being gathered with the crashes.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            // the app starts these only with their extras (the page's address; the room and its members)
            if (SimpleWebViewActivity.class.isAssignableFrom(cls)) {
                intent.putExtra(SimpleWebViewActivity.KEY_URL, server.baseUrl() + "ncf/#/meeting/isapp");
            } else if (cls == ConsultationActivity.class) {
                intent.putExtra(ConsultationActivity.KEY_PARAM_ROOM_ID, "8801")
                        .putParcelableArrayListExtra(ConsultationActivity.KEY_PARAM_DOCTORS, new ArrayList<ConsultationDoctor>());
            }
            try {
                // setup() runs create, start, resume and visible in one call, so a crash in any of
                // those steps lands in the catch below.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                idle();
                c.pause().stop().destroy();
            } catch (Throwable t) {
                StringWriter w = new StringWriter();
                t.printStackTrace(new PrintWriter(w));
                // Each trace is cut to at most 1500 characters so the message stays readable when
                // many activities fail.
                crashes.append(info.name).append(": ").append(w.toString(), 0, Math.min(1500, w.toString().length())).append('\n');
            }
        }
        assertEquals("", crashes.toString());
    }
}
