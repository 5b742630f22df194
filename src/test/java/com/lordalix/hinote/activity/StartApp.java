/*
 * Seeds the app's database with one folder and one note, then launches the main activity through
 * Robolectric with a launcher intent. It reads the note list fragment's entries and renders the
 * window's decor view into a bitmap. The rows are written before the activity is built, so they
 * already exist when setup() runs.
 */
package com.lordalix.hinote.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.MainNoteBeen;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.util.cache.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (mvn -B -ntp test -Dtest=StartApp), with a folder and a note
 * already made, prints the home list and saves the screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DatabaseUtil databaseUtil = MyApplication.getInstance().getDatabaseUtil();
        databaseUtil.createDir("Travel", 0);
        NoteInfo note = databaseUtil.createNote("Diary", "", 0);
        note.getNoteData().addPageInfoIgnoreOrientation(0);
        databaseUtil.updateNote(note, false, true);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(MyApplication.getInstance(), MainActivity.class);
        // setup() drives the activity through its create, start and resume steps and makes it
        // visible, so the fragment's list and the laid-out views exist before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (MainNoteBeen been : activity.mNoteListFragment.getListData()) {
            // Each entry holds either a DirInfo or a NoteInfo. Anything that is not a DirInfo is
            // cast to NoteInfo, so folders print by name and notes by description.
            System.out.println(been.getNdInfo() instanceof DirInfo ? "folder: " + ((DirInfo) been.getNdInfo()).getName() : "note:   " + ((NoteInfo) been.getNdInfo()).getDesc());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws. Quality 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/home.png");
    }
}
