/*
 * Loads the note whose id came in the intent and shows its name. It draws one page in two layers:
 * the page template image on the page colour, and, when the page has a content file, that bitmap
 * in a second view. Nothing is written back.
 */
package com.lordalix.hinote.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.presenter.BasePresenter;

/**
 * Opens a note on its current page: the page's template on its colour, its content over it.
 */
public class NoteEditActivity extends BaseActivity<BasePresenter> {

    NoteInfo mNoteInfo;

    public static void startNoteEditActivity(Context context, NoteInfo noteInfo) {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.putExtra("note_id", noteInfo.getId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);
        // The id defaults to 0 when it is missing. The lines below assume that selectNoteById
        // returned a note.
        mNoteInfo = MyApplication.getInstance().getDatabaseUtil().selectNoteById(getIntent().getIntExtra("note_id", 0));
        ((TextView) findViewById(R.id.name_text)).setText(mNoteInfo.getDesc());
        // A note with no pages shows only its name.
        if (!mNoteInfo.getNoteData().getPageInfos().isEmpty()) {
            // Clamps the stored page index to the last page. For example, cp 7 on a 3-page note
            // opens index 2.
            int cp = Math.min(mNoteInfo.getNoteData().getCp(), mNoteInfo.getNoteData().getPageInfos().size() - 1);
            PageInfo pageInfo = mNoteInfo.getNoteData().getPageInfos().get(cp);
            ImageView pageImg = findViewById(R.id.page_img);
            pageImg.setBackgroundColor(pageInfo.getPageBgColor());
            pageImg.setImageResource(pageInfo.takePageResources());
            // Pages without a content file leave content_img empty.
            if (pageInfo.getFilePath() != null) {
                ((ImageView) findViewById(R.id.content_img)).setImageBitmap(BitmapFactory.decodeFile(pageInfo.getFilePath()));
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}
