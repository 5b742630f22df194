/*
 * Robolectric tests of the main screen's home list: its newest-first order and sort labels, making
 * folders, opening and leaving folders, select mode, exiting with two back presses and keeping
 * state across a rotation. Each test seeds notes and folders through DatabaseUtil, starts
 * MainActivity and reads the rows back from mNoteListFragment. Most tests compare the list as a
 * single string built by names.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.dialog.CreateDirDialog;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.MainNoteBeen;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.util.cache.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @Test
    public void startListsTheRootNewestFirst() throws Exception {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        db.createDir("Travel", 0);
        // The sleep keeps Diary's times later than Travel's, so Diary sorts first.
        Thread.sleep(5);
        NoteInfo note = db.createNote("Diary", "", 0);
        note.getNoteData().addPageInfoIgnoreOrientation(0);
        db.updateNote(note, false, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getListData holds the rows in display order, with notes and folders mixed.
        List<MainNoteBeen> list = activity.mNoteListFragment.getListData();
        assertEquals(2, list.size());
        assertEquals("Diary", ((NoteInfo) list.get(0).getNdInfo()).getDesc());
        assertEquals("Travel", ((DirInfo) list.get(1).getNdInfo()).getName());
        // At the root the logo and sort bar show and the folder back button is hidden;
        // folderOpensAndGoesBackUp checks the reverse inside a folder.
        assertEquals(View.VISIBLE, activity.mTitleLogoImg.getVisibility());
        assertEquals(View.VISIBLE, activity.mOrderLayout.getVisibility());
        assertEquals(View.GONE, activity.mDirBackBtn.getVisibility());
    }

    /**
     * A row's label is a note's desc or a folder's name.
     */
    static String name(MainNoteBeen been) {
        return been.getNdInfo() instanceof NoteInfo ? ((NoteInfo) been.getNdInfo()).getDesc() : ((DirInfo) been.getNdInfo()).getName();
    }

    /**
     * Joins the labels in list order with single spaces, so an empty list gives the empty string,
     * as DeleteMoveTest checks after a delete.
     */
    static String names(MainActivity activity) {
        StringBuilder sb = new StringBuilder();
        for (MainNoteBeen been : activity.mNoteListFragment.getListData()) {
            sb.append(name(been)).append(' ');
        }
        // trim drops the space the loop leaves after the last label.
        return sb.toString().trim();
    }

    @Test
    public void createAndUpdateLabelsSort() throws Exception {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        NoteInfo older = db.createNote("Older", "", 0);
        Thread.sleep(5);
        db.createNote("Newer", "", 0);
        Thread.sleep(5);
        // Older is created first but updated last, so create order and update order list the two
        // notes in opposite ways.
        db.updateNote(older, false, true);
        // As a MainActivity closed in create order leaves it.
        DatabaseUtil.NDOrder = 2;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Although NDOrder is 2, the list opens sorted by update time, so the last-updated Older
        // comes first.
        assertEquals("Older Newer", names(activity));

        // Tapping the create label re-sorts by creation time, putting Newer first, and sets
        // NDOrder to 2.
        activity.findViewById(R.id.create_text).performClick();
        assertEquals("Newer Older", names(activity));
        assertEquals(2, DatabaseUtil.NDOrder);
        // A second tap on the same label keeps the order instead of reversing it.
        activity.findViewById(R.id.create_text).performClick();
        assertEquals("Newer Older", names(activity));

        // The update label switches back to update order and sets NDOrder to 3.
        activity.findViewById(R.id.update_text).performClick();
        assertEquals("Older Newer", names(activity));
        assertEquals(3, DatabaseUtil.NDOrder);
    }

    @Test
    public void equalTimesSortNewestFirst() {
        DatabaseUtil.NDOrder = 3;
        List<MainNoteBeen> list = new ArrayList<>();
        // Update times cycle 0, 1, 2 over 32 notes, which gives many ties. 32 is the smallest size
        // at which Java's TimSort merges runs, and a comparator that breaks its contract on ties
        // can make the merge throw.
        for (int i = 0; i < 32; i++) {
            NoteInfo note = new NoteInfo();
            note.setUpdateTime(i % 3);
            list.add(new MainNoteBeen(note));
        }
        Collections.sort(list);
        // Time 2 is newest, so it comes first, and time 0 comes last.
        assertEquals(2, list.get(0).getNdInfo().getUpdateTime());
        assertEquals(0, list.get(31).getNdInfo().getUpdateTime());
    }

    /**
     * Opens the add menu and picks its new-folder entry; the dialog shown last is then the
     * folder-name dialog.
     */
    static CreateDirDialog openCreateDir(MainActivity activity) {
        activity.findViewById(R.id.add_btn).performClick();
        activity.mCreateAndImpNoteDialog.getContentView().findViewById(R.id.new_folder_text).performClick();
        return (CreateDirDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newFolderIsMadeInTheOpenFolder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateDirDialog dialog = openCreateDir(activity);
        dialog.getNameEd().setText("Work");
        // A new name closes the dialog and adds the folder to the open root.
        dialog.getOkBtn().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Work", names(activity));

        dialog = openCreateDir(activity);
        dialog.getNameEd().setText("Work");
        // A name that is already used shows a toast, leaves the dialog open and adds nothing.
        dialog.getOkBtn().performClick();
        assertEquals(activity.getString(R.string.name_been_used_tip), Ui.toast());
        assertTrue(dialog.isShowing());
        assertEquals("Work", names(activity));

        // A name of only spaces is accepted, and the folder gets a generated name, listed as
        // Folder(1) ahead of the older Work.
        dialog.getNameEd().setText("  ");
        dialog.getOkBtn().performClick();
        assertEquals("Folder(1) Work", names(activity));
    }

    @Test
    public void folderOpensAndGoesBackUp() {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        DirInfo travel = db.createDir("Travel", 0);
        DirInfo rome = db.createDir("Rome", travel.getId());
        db.createNote("Tickets", "", rome.getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tapping a folder row opens it: the fragment's dirInfo becomes Travel, the list shows
        // Travel's contents, and the root-only bars give way to the back button.
        Ui.tap(activity, 0);
        assertEquals(travel.getId(), activity.mNoteListFragment.getDirInfo().getId());
        assertEquals("Rome", names(activity));
        assertEquals(View.GONE, activity.mTitleLogoImg.getVisibility());
        assertEquals(View.GONE, activity.mOrderLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mDirBackBtn.getVisibility());
        // Opening Rome, one level deeper, lists its note.
        Ui.tap(activity, 0);
        assertEquals("Tickets", names(activity));

        // The title bar back button goes up one level, to Travel.
        activity.findViewById(R.id.dir_back_btn).performClick();
        assertEquals("Rome", names(activity));
        // System back inside a folder also goes up one level, here to the root, instead of leaving
        // the app.
        activity.onBackPressed();
        assertEquals("Travel", names(activity));
        assertEquals(View.VISIBLE, activity.mTitleLogoImg.getVisibility());
        assertEquals(View.GONE, activity.mDirBackBtn.getVisibility());
    }

    @Test
    public void longPressTurnsSelectModeOnAndTapsSelect() {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        db.createNote("A", "", 0);
        db.createNote("B", "", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Ui.longPress(activity, 0);
        // The clock is moved one second ahead so that UI work delayed by the long press runs
        // before the bars are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.mNoteListFragment.isSelectEnable());
        assertEquals(View.VISIBLE, activity.mDelLayout.getVisibility());
        assertEquals(View.GONE, activity.mMainActionLayout.getVisibility());
        assertEquals(1, activity.mNoteListFragment.getSelectMainNoteBeen().size());
        // In select mode a tap toggles the row's selection instead of opening it: the tap on row 1
        // adds it, and the next tap on row 0 removes row 0.
        Ui.tap(activity, 1);
        assertEquals(2, activity.mNoteListFragment.getSelectMainNoteBeen().size());
        Ui.tap(activity, 0);
        assertEquals(1, activity.mNoteListFragment.getSelectMainNoteBeen().size());
        // The selection image shows on row 1, which is still selected.
        assertEquals(View.VISIBLE, Ui.homeItem(activity, 1).findViewById(R.id.select_img).getVisibility());

        // back_btn leaves select mode, clears the selection and brings the action bar back.
        activity.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mNoteListFragment.isSelectEnable());
        assertEquals(0, activity.mNoteListFragment.getSelectMainNoteBeen().size());
        assertEquals(View.VISIBLE, activity.mMainActionLayout.getVisibility());
        assertEquals(View.GONE, activity.mDelLayout.getVisibility());

        Ui.longPress(activity, 0);
        // With select mode on, system back only leaves select mode, and the activity keeps
        // running.
        activity.onBackPressed();
        assertFalse(activity.mNoteListFragment.isSelectEnable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceAtTheRootExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At the root, the first back press only shows the exit hint, and the second one finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_tip), Ui.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheOpenFolderAndSelectMode() {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        DirInfo travel = db.createDir("Travel", 0);
        db.createNote("Tickets", "", travel.getId());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Opens Travel, then long-presses Tickets to turn select mode on.
        Ui.tap(activity, 0);
        Ui.longPress(activity, 0);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();

        // configurationChange recreates the activity unless it handles the change itself. Getting
        // the same instance back means MainActivity handles the rotation in place, so the open
        // folder and select mode stay.
        assertTrue(controller.get() == activity);
        assertEquals(travel.getId(), activity.mNoteListFragment.getDirInfo().getId());
        assertEquals("Tickets", names(activity));
        assertTrue(activity.mNoteListFragment.isSelectEnable());
        assertEquals(View.VISIBLE, activity.mDirBackBtn.getVisibility());
    }
}
