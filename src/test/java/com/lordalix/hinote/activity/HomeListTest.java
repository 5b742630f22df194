package com.lordalix.hinote.activity;

import static org.junit.Assert.assertEquals;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @Test
    public void startListsTheRootNewestFirst() throws Exception {
        DatabaseUtil db = MyApplication.getInstance().getDatabaseUtil();
        db.createDir("Travel", 0);
        Thread.sleep(5);
        NoteInfo note = db.createNote("Diary", "", 0);
        note.getNoteData().addPageInfoIgnoreOrientation(0);
        db.updateNote(note, false, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<MainNoteBeen> list = activity.mNoteListFragment.getListData();
        assertEquals(2, list.size());
        assertEquals("Diary", ((NoteInfo) list.get(0).getNdInfo()).getDesc());
        assertEquals("Travel", ((DirInfo) list.get(1).getNdInfo()).getName());
        assertEquals(View.VISIBLE, activity.mTitleLogoImg.getVisibility());
        assertEquals(View.VISIBLE, activity.mOrderLayout.getVisibility());
        assertEquals(View.GONE, activity.mDirBackBtn.getVisibility());
    }
}
