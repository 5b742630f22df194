/*
 * Checks the share dialog's three exports (a note archive, JPG images and a zip of PDFs) for two
 * selected notes. selectTwoNotes builds and selects the notes. share taps a format, waits for the
 * export to finish and returns the intent inside the chooser. file then maps the shared URI back
 * to a cache file for inspection. The activity field carries the main screen between these
 * helpers, so it must be set before share runs.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.dialog.ShareDialog;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.ZipUtil;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The light green page colour, also used as the expected background in the JPG check.
     */
    static final int GREEN = Color.parseColor("#CEE5C9");
    MainActivity activity;

    /**
     * FileProvider keeps the roots it first read, and every test has a new data dir.
     */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * "Drawn" has a ruled light green page whose content is a red square on a clear image, and a
     * blank page; "Empty/1" has one blank page. Both are selected.
     */
    void selectTwoNotes() throws Exception {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        NoteInfo drawn = db.createNote("Drawn", "", 0);
        PageInfo page = drawn.getNoteData().addPageInfoIgnoreOrientation(-1);
        page.setPage(2);
        page.setPageBgColor(GREEN);
        // A clear 120 x 168 image with a 20 x 20 red square at the top left; the JPG test samples
        // (10, 10) inside the square and (60, 103) outside it.
        Bitmap content = Bitmap.createBitmap(120, 168, Bitmap.Config.ARGB_8888);
        content.eraseColor(Color.TRANSPARENT);
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                content.setPixel(i, j, Color.RED);
            }
        }
        MyApplication app = MyApplication.getInstance();
        page.setFilePath(CacheUtil.saveImgByBitmap(app, CacheUtil.getCachePreview(app, drawn.getId()) + "page.png", content));
        drawn.getNoteData().addPageInfoIgnoreOrientation(-1);
        db.updateNote(drawn, false, true);
        NoteInfo empty = db.createNote("Empty/1", "", 0);
        empty.getNoteData().addPageInfoIgnoreOrientation(-1);
        db.updateNote(empty, false, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A long press on the first item and a tap on the second leave both notes selected.
        Ui.longPress(activity, 0);
        Ui.tap(activity, 1);
    }

    /**
     * Taps a share button and waits for the chooser; returns the intent it offers.
     */
    Intent share(int button, boolean withPage) {
        // The page checkbox is set before the format button is tapped, and the dialog must have
        // closed after that tap.
        activity.findViewById(R.id.share_btn).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.page_check)).setChecked(withPage);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // The export is done once the chooser has been started and the progress dialog is gone.
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null && !activity.mProgressDialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static File file(Uri uri) {
        // Strips the /cache/ prefix of the shared URI's path and resolves the rest under the cache
        // directory, so /cache/pdf.zip maps to <cacheDir>/pdf.zip.
        return new File(MyApplication.getInstance().getCacheDir(), uri.getPath().substring("/cache/".length()));
    }

    static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Reads entry names in archive order without extracting anything.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    @Test
    public void noteArchiveHoldsOnePackPerNote() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.share_btn).performClick();
        // With nothing selected, sharing only shows a toast.
        assertEquals(activity.getString(R.string.please_select), Ui.toast());

        selectTwoNotes();
        Uri stream = share(R.id.hn_btn, true).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("2个文档.ahns", stream.getLastPathSegment());
        List<String> packs = entries(file(stream));
        // The archive holds one .hn pack for each selected note.
        assertEquals(2, packs.size());
        assertTrue(packs.get(0).endsWith(".hn") && packs.get(1).endsWith(".hn"));
    }

    /**
     * Compares each colour channel within 8 and ignores alpha, because JPEG compression shifts
     * colours slightly; the message shows the actual colour in hex.
     */
    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void jpgImagesShowThePageOnlyWhenAsked() throws Exception {
        selectTwoNotes();
        for (boolean withPage : new boolean[]{true, false}) {
            Intent send = share(R.id.jpg_btn, withPage);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Three images: the two pages of Drawn and the one page of Empty/1.
            assertEquals(3, images.size());
            Bitmap drawn = null;
            for (Uri uri : images) {
                if (uri.getLastPathSegment().endsWith(".jpg")) {
                    drawn = BitmapFactory.decodeFile(file(uri).getPath());
                }
            }
            assertColor(Color.RED, drawn.getPixel(10, 10));
            // Outside the square the page shows its green background when included and white
            // otherwise.
            assertColor(withPage ? GREEN : Color.WHITE, drawn.getPixel(60, 103));
        }
    }

    @Test
    public void pdfZipHoldsOnePdfPerNoteWithItsPages() throws Exception {
        selectTwoNotes();
        Uri stream = share(R.id.pdf_btn, true).getParcelableExtra(Intent.EXTRA_STREAM);
        File zip = file(stream);
        assertEquals("pdf.zip", zip.getName());
        File dir = new File(activity.getCacheDir(), "unzipped");
        ZipUtil.decompress(new FileInputStream(zip), dir.getPath());
        // Empty/1 is written as Empty_1.pdf, and each PDF has one page per note page.
        try (PDDocument drawn = PDDocument.load(new File(dir, "Drawn.pdf")); PDDocument empty = PDDocument.load(new File(dir, "Empty_1.pdf"))) {
            assertEquals(2, drawn.getNumberOfPages());
            assertEquals(1, empty.getNumberOfPages());
        }
        // The keep-screen-on window flag is cleared once the export is over.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
