/*
 * Tests the feedback form and its picture upload under native graphics, so the PNGs made by
 * image() decode as real bitmaps. pick clicks the grid's add tile, checks the picker intent and
 * its MAX_COUNT, and returns the chosen paths as the picker's result; fill sets the three text
 * fields. The upload test records every text of the progress dialog to check that it climbs from
 * 0/3 to 3/3. It then reads each stored object back from the server and compares widths to prove
 * the URLs keep the pick order. Other tests cover the form's checks, a storage failure and two
 * grid adapter cases.
 */
package com.ixmetra.ncf.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetra.ncf.AppTestCase;
import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.fragment.MineFragment;
import com.ixmetra.ncf.widget.GridViewImageAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback, and the picture upload of BaseActivity.uploadPicsToAliyun (progress, URL order, failure).
 * Drawn in the start's graphics mode, where pictures are decoded for real before they upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends AppTestCase {
    /**
     * Prefix of every uploaded picture URL; the rest of the URL is the object key looked up on the
     * server.
     */
    private static final String BUCKET_URL = "http://passionfruit.oss-cn-shenzhen.aliyuncs.com/";

    @Test
    public void feedbackWithPicturesUploadsThemInOrder() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_mine);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last MineFragment found, or null if there is none.
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        click(mine.findViewById(R.id.ll_suggestion));
        SuggestionCommitActivity form = follow(SuggestionCommitActivity.class);
        fill(form, "王五", "13511112222", "直播卡顿");
        File[] files = {image(40), image(60), image(80)};
        pick(form, 3, files);
        // The third picked path sits at index 2 of the adapter's list, so picks keep their order
        // in the grid.
        assertEquals(files[2].getPath(), ((GridViewImageAdapter) ((GridView) form.findViewById(R.id.gv_pics)).getAdapter()).getPicFileList().get(2));

        form.findViewById(R.id.tv_commit).performClick();
        ProgressDialog dialog = (ProgressDialog) latestDialog();
        List<String> progress = new ArrayList<>();
        progress.add(message(dialog));
        // Recording starts after the first message is read, so later progress texts are caught as
        // the dialog's text views change.
        watch(dialog.getWindow().getDecorView(), progress);
        waitUntil("the feedback is stored", () -> !server.feedback().isEmpty());
        // Drops every recorded text that is not a progress of the form digit/3.
        progress.removeIf(m -> !m.matches("\\d/3"));
        assertEquals(progress.toString(), "0/3", progress.get(0));
        assertEquals(progress.toString(), "3/3", progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            // Strings of one digit and equal length compare like numbers, so each step must exceed
            // the one before: 0/3, 1/3, 3/3 passes, but 2/3 after 3/3 would fail.
            assertTrue(progress.toString(), progress.get(i).compareTo(progress.get(i - 1)) > 0);
        }
        assertFalse(dialog.isShowing());

        JsonObject feedback = server.feedback().get(0);
        assertEquals("王五", feedback.get("name").getAsString());
        assertEquals("13511112222", feedback.get("mobile").getAsString());
        assertEquals("直播卡顿", feedback.get("content").getAsString());
        String[] pics = feedback.get("pics").getAsString().split(",");
        assertEquals(3, pics.length);
        int[] widths = {40, 60, 80};
        // Widths 40, 60 and 80 identify the files, so each URL index must hold the image picked at
        // that index.
        for (int i = 0; i < 3; i++) {
            assertTrue(pics[i], pics[i].startsWith(BUCKET_URL));
            byte[] stored = server.object("passionfruit", pics[i].substring(BUCKET_URL.length()));
            assertNotNull(pics[i], stored);
            assertEquals("picture " + i + " keeps its place", widths[i], ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
        }
        waitUntil("the form closes", form::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithoutPicturesAndItsChecks() {
        SuggestionCommitActivity form = launch(SuggestionCommitActivity.class);
        // The counter starts at 1000; after the six characters of content below it shows 994.
        assertEquals("1000", ((TextView) form.findViewById(R.id.tv_num)).getText().toString());
        commitExpecting(form, "", "13511112222", "内容", "请填写姓名");
        commitExpecting(form, "王五", "", "内容", "请填写手机号码");
        commitExpecting(form, "王五", "1351111222", "内容", "请填写正确的手机号码");
        commitExpecting(form, "王五", "13511112222", "  ", "请填写您的意见或建议");
        // Every failed check stops before any request is sent.
        assertTrue(server.requests().isEmpty());

        fill(form, "王五", "13511112222", "建议增加回放");
        assertEquals("994", ((TextView) form.findViewById(R.id.tv_num)).getText().toString());
        click(form, R.id.tv_commit);
        waitUntil("the form closes", form::isFinishing);
        JsonObject feedback = server.feedback().get(0);
        assertEquals("建议增加回放", feedback.get("content").getAsString());
        // With no pictures the pics field is an empty string.
        assertEquals("", feedback.get("pics").getAsString());
    }

    @Test
    public void uploadFailsWhenStorageIsUnreachable() throws Exception {
        SuggestionCommitActivity form = launch(SuggestionCommitActivity.class);
        fill(form, "王五", "13511112222", "图片上传");
        pick(form, 3, image(40), image(60));
        // Opens and closes a socket to get a port with nothing listening, then sets it as the
        // http.proxyPort system property before the upload starts.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("0/2", message((ProgressDialog) latestDialog()));
        // Waits three seconds of real time for the upload to fail, then checks that the dialog is
        // still at 0/2 and the form is still open.
        long failed = System.currentTimeMillis() + 3000;
        waitUntil("the upload has had time to fail", () -> System.currentTimeMillis() > failed);
        assertTrue("nothing reaches storage or the server", server.requests().isEmpty());
        assertFalse(form.isFinishing());
        assertEquals("0/2", message((ProgressDialog) latestDialog()));
    }

    /** A row the grid binds again (as on a scroll) while other rows are attached still starts its picture. */
    @Test
    public void aPictureBoundAgainIsLoaded() throws Exception {
        SuggestionCommitActivity form = launch(SuggestionCommitActivity.class);
        GridView grid = form.findViewById(R.id.gv_pics);
        pick(form, 3, image(40), image(60));
        // Binds row 1 again with no view to reuse, as a scroll would, and expects its picture to
        // be set.
        View row = grid.getAdapter().getView(1, null, grid);
        assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
    }

    /** A grid given its own add picture treats that tile as add, not as a picture to view. */
    @Test
    public void anAddTileWithItsOwnPictureCallsTheAddListener() {
        SuggestionCommitActivity form = launch(SuggestionCommitActivity.class);
        GridView grid = form.findViewById(R.id.gv_pics);
        // A fresh adapter in ADD mode with its own add picture; its tile 0 is the add tile, so
        // clicking that tile's image must call the add listener.
        GridViewImageAdapter adapter = new GridViewImageAdapter(form, GridViewImageAdapter.Model.ADD, -1, -1, R.drawable.upload_pic1);
        boolean[] added = {false};
        adapter.setOnAddListener(() -> added[0] = true);
        click(adapter.getView(0, null, grid).findViewById(R.id.imageView));
        assertTrue(added[0]);
    }

    /** Records every text the dialog's text views show. */
    private static void watch(View v, List<String> shown) {
        // Each TextView gets a watcher that appends its text after every change, and the loop then
        // descends into ViewGroup children, so every text view under v is covered.
        if (v instanceof TextView) {
            ((TextView) v).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                public void afterTextChanged(Editable s) {
                    shown.add(s.toString());
                }
            });
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            watch(((ViewGroup) v).getChildAt(i), shown);
        }
    }

    private void pick(Activity form, int max, File... files) {
        // Child 0 of the laid-out grid is the add tile, whose image view opens the picker.
        View add = ((GridView) form.findViewById(R.id.gv_pics)).getChildAt(0).findViewById(R.id.imageView);
        click(add);
        Intent picker = nextStarted();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(max, picker.getIntExtra("MAX_COUNT", 0));
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        // Delivers the chosen paths as if the picker had returned them, then idles so the form
        // updates its grid.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        idle();
    }

    private void commitExpecting(Activity form, String name, String phone, String content, String toast) {
        fill(form, name, phone, content);
        click(form, R.id.tv_commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void fill(Activity form, String name, String phone, String content) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
    }

    private static String message(ProgressDialog dialog) {
        // Reads the message through the shadow because ProgressDialog has no public getter for it;
        // String.valueOf turns a missing message into the text null.
        return String.valueOf(((ShadowProgressDialog) Shadow.extract(dialog)).getMessage());
    }

    /** A real PNG file of the given width, in a temporary folder. */
    static File image(int width) throws Exception {
        // 30 pixels high, with one pixel per column on a diagonal that wraps every 30 rows, so the
        // image is not blank.
        BufferedImage img = new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            img.setRGB(x, x % 30, 0xff3366);
        }
        File f = Files.createTempFile("pic" + width, ".png").toFile();
        // Deleted when the JVM exits.
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }
}
