/*
 * Covers the search screen, the settings that shape new pages, the crash report shown at the next
 * start and several MainActivity callbacks called directly. The next helper consumes the next
 * started intent, checks its target class and builds that activity, so a test can follow the app
 * from screen to screen. choose and chooseInSettings click radio buttons by their visible text.
 * Notes are written straight through DatabaseUtil before the main screen is built, so they are
 * listed when it starts.
 */
package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.Ui;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.been.SimpleEvent;
import com.lordalix.hinote.dialog.ErrorDialog;
import com.lordalix.hinote.dialog.SimpleMessageDialog;
import com.lordalix.hinote.util.DimeUtil;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchSettingTest {
    DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();

    /**
     * Fails the assertion when the next intent targets another class; the new activity is fully
     * set up before it is returned.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void searchListsNamesHoldingTheKeyAndOpensNotes() throws Exception {
        // Three entries contain ath: two notes and the Math folder, so folders are searched too.
        // History matches nothing here and is used later as a note without pages.
        NoteInfo homework = db.createNote("Math homework", "", 0);
        homework.getNoteData().addPageInfoIgnoreOrientation(-1);
        db.updateNote(homework, false, true);
        Thread.sleep(5);
        NoteInfo atlas = db.createNote("Old math atlas", "", 0);
        // A page value of -1 makes this note's page landscape, so its result row frame is widened
        // to 126 dp.
        atlas.getNoteData().addPageInfoIgnoreOrientation(-1).setPage(-1);
        db.updateNote(atlas, false, true);
        Thread.sleep(5);
        db.createDir("Math", 0);
        db.createNote("History", "", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.search_btn).performClick();
        SearchActivity search = next(activity, SearchActivity.class);
        EditText key = search.findViewById(R.id.key_ed);
        RecyclerView list = search.findViewById(R.id.search_recycler);

        key.setText("ath");
        assertEquals(3, list.getAdapter().getItemCount());
        TextView name = Ui.item(list, 1).findViewById(R.id.desc_text);
        assertEquals("Old math atlas", name.getText().toString());
        Spanned spanned = (Spanned) name.getText();
        // In Old math atlas, ath starts at index 5 (O0 l1 d2 space3 m4 a5), so the highlight span
        // covers 5 to 8.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, spanned.getSpanStart(span));
        assertEquals(8, spanned.getSpanEnd(span));
        View landscapeFrame = (View) Ui.item(list, 1).findViewById(R.id.bg_card).getParent();
        assertEquals(DimeUtil.dip2px(search, 126), landscapeFrame.getLayoutParams().width);

        // Once a key matches nothing the list is empty; a single homework match then opens its
        // note by id when its cover is tapped.
        key.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        key.setText("homework");
        Ui.item(list, 0).findViewById(R.id.cover_img).performClick();
        assertEquals(homework.getId(), shadowOf(search).getNextStartedActivity().getIntExtra("note_id", -1));
        key.setText("History");
        // History was created with no pages, so its page image has no drawable and a transparent
        // background.
        ImageView emptyPage = Ui.item(list, 0).findViewById(R.id.page_img);
        assertNull(emptyPage.getDrawable());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) emptyPage.getBackground()).getColor());
    }

    /**
     * Clicks every child whose text equals the label; each child must be a TextView or the cast
     * throws.
     */
    static void choose(Activity activity, int group, String text) {
        ViewGroup radios = activity.findViewById(group);
        for (int i = 0; i < radios.getChildCount(); i++) {
            if (((TextView) radios.getChildAt(i)).getText().toString().equals(text)) {
                radios.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Leaves the settings screen open; the two settings tests show the choices already apply to
     * the next note created.
     */
    static void chooseInSettings(MainActivity activity, String page, String color) {
        activity.findViewById(R.id.setting_btn).performClick();
        SettingActivity setting = next(activity, SettingActivity.class);
        choose(setting, R.id.page_group, page);
        choose(setting, R.id.color_group, color);
    }

    @Test
    public void settingsChooseTheNewPagesTemplateAndColour() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseInSettings(activity, "Ruled", "Light green");

        NoteTest.newNote(activity, "Lined").findViewById(R.id.ok_btn).performClick();
        PageInfo page = NoteTest.openedNote(activity).getNoteData().getPageInfos().get(0);
        // Ruled is stored as page type 2 with the light green background #CEE5C9.
        assertEquals(2, page.getPage());
        assertEquals(Color.parseColor("#CEE5C9"), page.getPageBgColor());
    }

    @Test
    public void blankPageShowsItsColourInTheNote() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseInSettings(activity, "Blank", "Light blue");

        NoteTest.newNote(activity, "Sky").findViewById(R.id.ok_btn).performClick();
        View page = next(activity, NoteEditActivity.class).findViewById(R.id.page_layout);
        // Renders the page layout into a bitmap and samples its centre; comparing hex strings
        // makes a failure show both colours readably.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        assertEquals(Integer.toHexString(Color.parseColor("#DAF0FB")), Integer.toHexString(bitmap.getPixel(page.getWidth() / 2, page.getHeight() / 2)));
    }

    @Test
    public void crashIsReportedOnceAtNextStart() throws Exception {
        // The exception escapes on a background thread; join waits for that thread, and with it
        // the uncaught handling, to finish before the activity starts.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("Disk full");
        });
        thread.start();
        thread.join();
        Robolectric.buildActivity(MainActivity.class).setup();
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getMsgText().getText().toString().startsWith("java.lang.IllegalStateException: Disk full"));
        dialog.getRightText().performClick();
        // After the right button a second start shows no new dialog, so the latest one is still
        // the same object.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherHandlers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirming the location prompt closes it and opens the system location settings for a
        // result.
        activity.requestLocationService();
        SimpleMessageDialog dialog = (SimpleMessageDialog) ShadowDialog.getLatestDialog();
        dialog.getRightText().performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // A result with request code 20221115 stores its note_id extra as DEFAULT_SYN_NOTE_ID.
        activity.onActivityResult(20221115, Activity.RESULT_OK, new Intent().putExtra("note_id", 7));
        assertEquals(7, SPUtil.getInt(SPKey.DEFAULT_SYN_NOTE_ID, 0));

        // The note is written without the list's knowledge; the test waits on the SimpleEvent
        // posted next to show it.
        db.createNote("Later", "", 0);
        EventBus.getDefault().post(new SimpleEvent(6));
        Ui.until(() -> HomeListTest.names(activity).equals("Later"));

        // Denying request 101 gives the permission-denied toast; granting request 102 creates and
        // opens a note named from the create-note menu's field.
        activity.onRequestPermissionsResult(101, new String[]{"a"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied), Ui.toast());
        ((EditText) activity.mCreateNoteMenu.findViewById(R.id.name_ed)).setText("Granted");
        activity.onRequestPermissionsResult(102, new String[]{"a"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Granted", NoteTest.openedNote(activity).getDesc());
    }
}
