package com.lordalix.hinote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lordalix.hinote.R;
import com.lordalix.hinote.widget.CreateNoteLayout;

/**
 * The new note menu: the cover rows, a name field and OK. The caller handles OK.
 */
public class CreateNoteMenu extends Dialog {
    CreateNoteLayout mCreateNoteLayout;
    EditText mNameEd;

    public CreateNoteMenu(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_note);
        mCreateNoteLayout = findViewById(R.id.create_note_layout);
        // The first cover is the plain page, which MainPresenter.createNote takes as no cover.
        mCreateNoteLayout.setDefaultNonePageBg(R.drawable.page_bg_white);
        mNameEd = findViewById(R.id.name_ed);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public int getSelectResources() {
        return mCreateNoteLayout.getSelectResources();
    }

    public String getNoteName() {
        return mNameEd.getText().toString();
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        findViewById(R.id.ok_btn).setOnClickListener(listener);
    }
}
