/*
 * Robolectric tests of deleting and moving notes and folders from the main screen, and of the
 * presenter's recycle bin calls. Each test seeds the database through DatabaseUtil, starts
 * MainActivity and drives it through taps, a confirm dialog or a result from MoveNDActivity. It
 * then checks both the list on screen and the stored rows.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.MainNoteBeen;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.dialog.SimpleMessageDialog;
import com.lordalix.hinote.presenter.MainPresenter;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeleteMoveTest {
    DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();

    @Test
    public void deleteMovesTheSelectionAndFolderContentToTheRecycleBin() throws Exception {
        NoteInfo n1 = db.createNote("N1", "", 0);
        // The sleep makes F newer than N1, so the newest-first root list shows F at row 0 and N1
        // at row 1.
        Thread.sleep(5);
        DirInfo folder = db.createDir("F", 0);
        NoteInfo n2 = db.createNote("N2", "", folder.getId());
        // N2 becomes the default sync note; binning its folder must reset this key, which the last
        // assertion reads as -1.
        SPUtil.putInt(SPKey.DEFAULT_SYN_NOTE_ID, n2.getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.del_btn).performClick();
        // With nothing selected, delete only shows the please-select toast.
        assertEquals(activity.getString(R.string.please_select), Ui.toast());

        // The long press turns select mode on and selects F, and the tap adds N1.
        Ui.longPress(activity, 0);
        Ui.tap(activity, 1);
        // Delete opens a SimpleMessageDialog; its right button, pressed next, confirms.
        activity.findViewById(R.id.del_btn).performClick();
        ((SimpleMessageDialog) ShadowDialog.getLatestDialog()).getRightText().performClick();

        assertEquals("", HomeListTest.names(activity));
        // Status 2 marks a binned item, and getTargetDirId records where it was deleted from, with
        // 0 for the root. DeletePageUtil.recoverPage reads that value to put a note back.
        assertEquals(2, db.getDirInfoById(folder.getId()).getStatus());
        assertEquals(0, db.getDirInfoById(folder.getId()).getDirData().getTargetDirId());
        assertEquals(0, db.selectNoteById(n1.getId()).getNoteData().getTargetDirId());
        // N2 was not selected but goes to the bin with its folder, and it keeps F as its target.
        assertEquals(folder.getId(), db.selectNoteById(n2.getId()).getNoteData().getTargetDirId());
        // selectAllNote still returns both binned notes, so they remain in the database.
        assertEquals(2, activity.getPresenter().selectAllNote().size());
        assertEquals(-1, SPUtil.getInt(SPKey.DEFAULT_SYN_NOTE_ID, 0));
    }

    /**
     * Taps the row that shows name in the folder picker by handing the list a freshly built row
     * view. The adapter's position for the name serves as both position and id.
     */
    static void openRow(MoveNDActivity move, String name) {
        ListView list = move.findViewById(R.id.dir_list);
        int position = move.mAdapter.getPosition(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void moveGoesIntoTheFolderChosenInMoveNDActivity() throws Exception {
        NoteInfo note = db.createNote("N", "", 0);
        Thread.sleep(5);
        DirInfo target = db.createDir("G", 0);
        // G already holds a folder named F, so the root F moved into G must be renamed, which the
        // last assertion reads as F(1).
        db.createDir("F", target.getId());
        Thread.sleep(5);
        // The sleeps order the root list newest first as F, G, N.
        DirInfo folder = db.createDir("F", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.move_btn).performClick();
        assertEquals(activity.getString(R.string.please_select), Ui.toast());

        Ui.longPress(activity, 0);
        // Selects the root F (row 0) and N (row 2), and leaves the target G unselected.
        Ui.tap(activity, 2);
        activity.findViewById(R.id.move_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20221111, request.requestCode);
        // The picker is started from the intent MainActivity recorded, so it sees what
        // MainActivity asked for.
        MoveNDActivity move = Robolectric.buildActivity(MoveNDActivity.class, request.intent).setup().get();
        openRow(move, "G");
        // Inside G the picker has one row, the F created there.
        assertEquals(1, move.mAdapter.getCount());
        move.findViewById(R.id.dir_back_btn).performClick();
        // Back at the root the only row is G, so neither the moving F nor the note N is listed.
        assertEquals(1, move.mAdapter.getCount());
        assertEquals("G", move.mAdapter.getItem(0));
        // G is reopened so that the move goes into it.
        openRow(move, "G");
        move.findViewById(R.id.move_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
        // The picker's result intent is handed back to MainActivity as its activity result, and
        // that performs the move.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(move).getResultIntent());

        assertEquals("G", HomeListTest.names(activity));
        assertEquals(target.getId(), db.selectNoteById(note.getId()).getParentDirId());
        assertEquals(target.getId(), db.getDirInfoById(folder.getId()).getParentDirId());
        assertEquals("F(1)", db.getDirInfoById(folder.getId()).getName());
    }

    @Test
    public void recycleBinCallsAnswerFromTheDatabase() {
        DirInfo folder = db.createDir("F", 0);
        NoteInfo note = db.createNote("N", "", folder.getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPresenter presenter = activity.getPresenter();

        presenter.delNote(Arrays.<NDInfo>asList(note), Arrays.asList(new MainNoteBeen(note)));
        assertEquals(0, activity.getNoteCount());
        // The note's folder F is still alive, so recovery puts the note back in F.
        presenter.recoverInfo(presenter.getNoteInfoById(note.getId()));
        assertEquals(folder.getId(), presenter.getNoteInfoById(note.getId()).getParentDirId());
        assertEquals(1, presenter.selectNoteInfoFromDb(1, 1).size());

        // Both F and its note go to the bin, but only F's row is passed, since that is the row the
        // root list shows.
        presenter.delNote(Arrays.<NDInfo>asList(folder, note), Arrays.asList(new MainNoteBeen(folder)));
        presenter.recoverInfo(presenter.getNoteInfoById(note.getId()));
        // F is in the bin now, so the recovered note goes to the root, id 0.
        assertEquals(0, presenter.getNoteInfoById(note.getId()).getParentDirId());
        assertEquals(1, activity.getNoteCount());

        // The single-argument delNote removes the note from the database, not just into the bin.
        presenter.delNote(note);
        assertNull(presenter.getNoteInfoById(note.getId()));
        assertEquals(Collections.emptyList(), presenter.selectNoteInfoFromDb(1, 1));
    }
}
