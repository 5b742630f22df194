/*
 * Covers the note life cycle on the main screen: creating a note through the add dialog, refusing
 * a name already in use, generating a name when it is left blank, opening a note by tapping it and
 * renaming one in place. Other test classes reuse the static helpers. newNote fills in the create
 * dialog without confirming it. openedNote consumes the next started intent and loads its note
 * from the database. keyboard and rename fake the soft keyboard showing and hiding around an edit.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.dialog.CreateNoteMenu;
import com.lordalix.hinote.dialog.SimpleMessageDialog;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;
import com.lordalix.hinote.widget.NoteEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();

    /**
     * Leaves the dialog open so the caller can pick a cover or press OK; the menu is found as the
     * most recently shown dialog.
     */
    static CreateNoteMenu newNote(MainActivity activity, String name) {
        activity.findViewById(R.id.add_btn).performClick();
        activity.mCreateAndImpNoteDialog.getContentView().findViewById(R.id.new_note_text).performClick();
        CreateNoteMenu menu = (CreateNoteMenu) ShadowDialog.getLatestDialog();
        ((EditText) menu.findViewById(R.id.name_ed)).setText(name);
        return menu;
    }

    /**
     * Consumes the next started activity intent, so each call matches exactly one opening, and
     * reads the note through its note_id extra.
     */
    static NoteInfo openedNote(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), intent.getComponent().getClassName());
        return MyApplication.getInstance().getDatabaseUtil().selectNoteById(intent.getIntExtra("note_id", -1));
    }

    @Test
    public void newNoteGetsTheChosenCoverAndOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateNoteMenu menu = newNote(activity, "Math");
        // The pixel comparison below ties cover index 2 to the icon_business_3 drawable.
        Ui.item((RecyclerView) menu.findViewById(R.id.subject_recycler), 2).performClick();
        menu.findViewById(R.id.ok_btn).performClick();

        assertFalse(menu.isShowing());
        NoteInfo note = openedNote(activity);
        assertEquals("Math", note.getDesc());
        assertEquals(0, note.getParentDirId());
        assertEquals(1, note.getNoteData().getPageInfos().size());
        // Compares decoded pixels rather than paths, since the cover is stored as its own file.
        assertTrue(BitmapFactory.decodeFile(note.getCoverPath()).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_business_3)));
        assertEquals("Math", HomeListTest.names(activity));

        // A fresh editor built from the same note_id must show the name in its header text.
        NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, new Intent(activity, NoteEditActivity.class).putExtra("note_id", note.getId())).setup().get();
        assertEquals("Math", ((TextView) edit.findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void usedNameMakesNothingAndBlankNameIsGenerated() {
        db.createNote("Math", "", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateNoteMenu menu = newNote(activity, "Math");
        menu.findViewById(R.id.ok_btn).performClick();
        // A name already in use shows a toast, keeps the dialog open, stores nothing and starts no
        // activity.
        assertEquals(activity.getString(R.string.name_been_used_tip), Ui.toast());
        assertEquals(1, db.getAliveNoteCount());
        assertTrue(menu.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) menu.findViewById(R.id.name_ed)).setText("");
        menu.findViewById(R.id.ok_btn).performClick();
        NoteInfo note = openedNote(activity);
        // With the name blank and no cover chosen, the note gets the generated name Note(1) and an
        // empty cover path.
        assertEquals("Note(1)", note.getDesc());
        assertEquals("", note.getCoverPath());
    }

    @Test
    public void tappingANoteStoresItsOrientationAndOpensIt() throws Exception {
        NoteInfo portrait = db.createNote("Portrait", "", 0);
        portrait.getNoteData().addPageInfoIgnoreOrientation(0);
        db.updateNote(portrait, false, true);
        // Keeps the two notes' write times apart so the later one, Landscape, is reliably at
        // position 0.
        Thread.sleep(5);
        NoteInfo landscape = db.createNote("Landscape", "", 0);
        // A page value of -3 makes the note count as landscape, and tapping it stores that in
        // CURRENT_PAGE_LANDSCAPE before opening it.
        landscape.getNoteData().addPageInfoIgnoreOrientation(0).setPage(-3);
        db.updateNote(landscape, false, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Ui.tap(activity, 0);
        assertTrue(SPUtil.getBoolean(SPKey.CURRENT_PAGE_LANDSCAPE, false));
        assertEquals("Landscape", openedNote(activity).getDesc());
        Ui.tap(activity, 1);
        assertFalse(SPUtil.getBoolean(SPKey.CURRENT_PAGE_LANDSCAPE, true));
        assertEquals("Portrait", openedNote(activity).getDesc());

        // The flag is static and outlives this test, so the finally block resets it. While it is
        // set, a tap first asks with a SimpleMessageDialog, and either button still opens the
        // note.
        BaseActivity.isX10Connected = true;
        try {
            Ui.tap(activity, 1);
            assertNull(shadowOf(activity).getNextStartedActivity());
            ((SimpleMessageDialog) ShadowDialog.getLatestDialog()).getRightText().performClick();
            assertEquals("Portrait", openedNote(activity).getDesc());
            Ui.tap(activity, 1);
            ((SimpleMessageDialog) ShadowDialog.getLatestDialog()).getLeftText().performClick();
            assertEquals("Portrait", openedNote(activity).getDesc());
        } finally {
            BaseActivity.isX10Connected = false;
        }
    }

    static void keyboard(MainActivity activity, boolean shown) {
        // Sends window insets with a 300 px IME bottom inset when shown and none when hidden,
        // standing in for the soft keyboard.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, shown ? 300 : 0)).setVisible(WindowInsets.Type.ime(), shown).build());
    }

    /**
     * Typing happens between the keyboard showing and hiding; the rename test shows that the save
     * and the loss of focus follow the hide.
     */
    static void rename(MainActivity activity, NoteEditText nameEd, String name) {
        nameEd.requestFocus();
        keyboard(activity, true);
        nameEd.setText(name);
        keyboard(activity, false);
    }

    @Test
    public void renameInTheListIsSavedWhenTheKeyboardHides() throws Exception {
        // Old is created first so that it sits at position 1 below Taken. A taken name and an
        // empty name each give their toast, put the field back to the last saved name and leave
        // the database unchanged.
        NoteInfo note = db.createNote("Old", "", 0);
        Thread.sleep(5);
        db.createNote("Taken", "", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoteEditText nameEd = Ui.homeItem(activity, 1).findViewById(R.id.name_ed);
        assertEquals("Old", nameEd.getText().toString());

        rename(activity, nameEd, "Fresh");
        assertEquals("Fresh", db.selectNoteById(note.getId()).getDesc());
        assertFalse(nameEd.hasFocus());

        rename(activity, nameEd, "Taken");
        assertEquals(activity.getString(R.string.name_been_used_tip), Ui.toast());
        assertEquals("Fresh", nameEd.getText().toString());

        rename(activity, nameEd, "");
        assertEquals(activity.getString(R.string.note_name_can_not_empty), Ui.toast());
        assertEquals("Fresh", nameEd.getText().toString());
        assertEquals("Fresh", db.selectNoteById(note.getId()).getDesc());
    }
}
