/*
 * Exercises three ways of turning outside content into notes under Robolectric: a PDF picked
 * through the main screen's add dialog and converted by ImpActivity, a zip of page images unpacked
 * by TutorCreator, and images spliced into an existing note. Every test reads the result back
 * through the application's DatabaseUtil. It checks which folder the note is in, how many pages it
 * has, their order and that their files exist. The png helper saves blank bitmaps to disk to serve
 * as input pages.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.util.TutorCreator;
import com.lordalix.hinote.util.cache.CacheUtil;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.ZipUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    MyApplication app = MyApplication.getInstance();
    DatabaseUtil db = app.getDatabaseUtil();

    /**
     * Saves a blank ARGB_8888 bitmap of the given size at path through CacheUtil and wraps the
     * path it returns in a File.
     */
    File png(String path, int width, int height) {
        return new File(CacheUtil.saveImgByBitmap(app, path, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void importedPdfBecomesANoteInTheOpenFolder() throws Exception {
        // With this folder the only home entry, tapping position 0 enters it, and the later
        // parentDirId check depends on the import landing there.
        int folder = db.createDir("Docs", 0).getId();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(activity, 0);
        activity.findViewById(R.id.add_btn).performClick();
        activity.mCreateAndImpNoteDialog.getContentView().findViewById(R.id.import_pdf_text).performClick();
        // Clicking the PDF option must start a document picker for a result, with request code 104
        // and the PDF MIME type.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(104, pick.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("application/pdf", pick.intent.getType());

        // PDFBox on Android needs its resources loaded from a context before documents are built
        // and saved.
        PDFBoxResourceLoader.init(app);
        File pdf = new File(app.getCacheDir(), "Trip.pdf");
        try (PDDocument document = new PDDocument()) {
            // One portrait page and one landscape page; the stored page values checked below are 1
            // for the first and -2 for the second.
            document.addPage(new PDPage(new PDRectangle(200, 280)));
            document.addPage(new PDPage(new PDRectangle(280, 140)));
            document.save(pdf);
        }
        // Returning the file URI as the picker's result makes MainActivity start another activity,
        // whose intent is used to build ImpActivity.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ActivityController<ImpActivity> imp = Robolectric.buildActivity(ImpActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Rotates ImpActivity while it imports; the single-note count below shows the change
        // neither aborts nor repeats the import.
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        imp.configurationChange(landscape);
        Ui.until(() -> imp.get().isFinishing());
        // The note takes the PDF file's name without its extension.
        Ui.until(() -> HomeListTest.names(activity).equals("Trip"));
        assertEquals(1, db.getAliveNoteCount());

        NoteInfo note = db.getAllNote(1, 1).get(0);
        assertEquals(folder, note.getParentDirId());
        assertEquals(2, note.getNoteData().getPageInfos().size());
        assertEquals(1, note.getNoteData().getPageInfos().get(0).getPage());
        assertEquals(-2, note.getNoteData().getPageInfos().get(1).getPage());
        for (PageInfo page : note.getNoteData().getPageInfos()) {
            assertTrue(new File(page.getFilePath()).exists());
            // Each page also needs a JSON file named page_<id>.json in the note's preview cache
            // directory.
            assertTrue(new File(CacheUtil.getCachePreview(app, note.getId()) + "page_" + page.getId() + ".json").exists());
        }
    }

    @Test
    public void tutorialZipBecomesANote() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two PNGs are zipped into lesson.zip; the callback receives true and a note called Lesson
        // with two pages appears, while a path with no file yields false and adds nothing.
        String dir = app.getCacheDir() + "/zip_src/";
        png(dir + "1.png", 60, 84);
        png(dir + "2.png", 60, 84);
        String zip = ZipUtil.compress(dir, app.getCacheDir() + "/lesson", ".zip");
        AtomicReference<Object> result = new AtomicReference<>();
        new TutorCreator().downLoadZipFile(activity, zip, "Lesson", result::set);
        Ui.until(() -> result.get() != null);
        assertEquals(true, result.get());
        NoteInfo note = db.getAllNote(1, 1).get(0);
        assertEquals("Lesson", note.getDesc());
        assertEquals(2, note.getNoteData().getPageInfos().size());

        AtomicReference<Object> missing = new AtomicReference<>();
        new TutorCreator().downLoadZipFile(activity, app.getCacheDir() + "/none.zip", "None", missing::set);
        Ui.until(() -> missing.get() != null);
        assertEquals(false, missing.get());
        assertEquals(1, db.getAliveNoteCount());
    }

    @Test
    public void imagesAreInsertedAfterThePositionClampedToTheEnd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoteInfo note = db.createNote("Book", "", 0);
        // The note starts with pages of ids 0 and 1. Position 5 is past the end, so the single
        // image is appended as id 2; position 0 puts the next two images, ids 3 and 4, right after
        // the page at index 0, giving [0, 3, 4, 1, 2].
        note.getNoteData().addPageInfoIgnoreOrientation(-1);
        note.getNoteData().addPageInfoIgnoreOrientation(-1);
        AtomicInteger done = new AtomicInteger();
        // The listener counts one call per inserted image, so the waits target totals of 1 and
        // then 3.
        TutorCreator.OnCreateProgressListener listener = (noteInfo, max, progress) -> done.incrementAndGet();
        File img = png(app.getCacheDir() + "/img.png", 60, 84);

        new TutorCreator().addBitmapNoteToANote(activity, note, 5, Collections.singletonList(img), listener);
        Ui.until(() -> done.get() == 1);
        new TutorCreator().addBitmapNoteToANote(activity, note, 0, Arrays.asList(img, img), listener);
        Ui.until(() -> done.get() == 3);

        int[] ids = db.selectNoteById(note.getId()).getNoteData().getPageInfos().stream().mapToInt(PageInfo::getId).toArray();
        assertEquals("[0, 3, 4, 1, 2]", Arrays.toString(ids));
    }
}
