/*
 * A popup menu of three rows that drops down under an anchor view. setOnItemClickListener gives
 * each row its index in ROWS, so the listener gets 0, 1 or 2 and no data. A tap does not close the
 * popup unless the listener dismisses it.
 */
package com.lordalix.hinote.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lordalix.hinote.R;
import com.lordalix.hinote.widget.itf.OnItemClickListener;

/**
 * The add menu: row 0 new note, 1 import PDF, 2 new folder.
 */
public class CreateAndImpNoteDialog extends PopupWindow {
    /**
     * The order of this array sets the positions the listener sees.
     */
    private static final int[] ROWS = {R.id.new_note_text, R.id.import_pdf_text, R.id.new_folder_text};

    public CreateAndImpNoteDialog(Activity activity) {
        // Being focusable, together with outside touch, lets a tap elsewhere or the back key close
        // the popup.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_create_imp, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        for (int i = 0; i < ROWS.length; i++) {
            // A final copy of i is made for each row, so each click listener keeps its own index.
            final int position = i;
            getContentView().findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, null, null);
                }
            });
        }
    }
}
