package com.ixmetra.ncf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=Start`. Runs the app in its host (Robolectric) against the server stand-in:
 * opens the launcher activity, accepts the privacy prompt, lets the splash hand over to the main screen, then
 * prints that screen's texts and writes target/start-screen.png. Left out of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start extends AppTestCase {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved from the manifest, not named, so this follows whichever
        // activity holds the launcher intent.
        @SuppressWarnings("unchecked")
        Activity splash = launch((Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        // On a first run the privacy prompt is the latest dialog; its texts are printed before it
        // is accepted.
        System.out.println("== " + splash.getClass().getSimpleName() + " ==\n" + texts(latestDialog().getWindow().getDecorView()));
        click(latestDialog().findViewById(R.id.tv_ensure));
        MainActivity main = follow(MainActivity.class);
        // The banner view alone is not enough: it must also hold data before the notice and
        // picture checks.
        waitUntil("the home tab shows the banner", () -> main.findViewById(R.id.banner_view) != null
                && ((com.ixmetra.ncf.widget.BannerView) main.findViewById(R.id.banner_view)).getDataSize() > 0);
        waitUntil("the notice is shown", () -> main.findViewById(R.id.ll_message).isShown());
        waitUntil("the banner's picture is loaded", () -> {
            // The pager is read as the banner view's first child, and its first page as an
            // ImageView.
            android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
            return pager.getChildCount() > 0 && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null;
        });
        System.out.println("== MainActivity ==\n" + texts(main));
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the qualifiers on this class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist, as it
        // does under a Maven run.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }
}
