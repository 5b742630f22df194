/*
 * A dialog with three share buttons and a page checkbox. The caller sets one listener for all
 * three buttons; it receives the clicked view, so it can tell the buttons apart, and it reads
 * getPageIsSelect to decide whether to include the page.
 */
package com.lordalix.hinote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.lordalix.hinote.R;

/**
 * Share as a note archive, JPG images or PDF, with or without the page background. Closes after
 * a choice.
 */
public class ShareDialog extends Dialog {
    CheckBox mPageCheck;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        mPageCheck = findViewById(R.id.page_check);
    }

    /**
     * Wraps the caller's listener, so every button closes the dialog with no extra code; setting a
     * new listener replaces it on all three buttons.
     */
    public void setOnItemClickListener(final View.OnClickListener listener) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs. The checkbox keeps its state, so the
                // listener can still call getPageIsSelect.
                dismiss();
                listener.onClick(view);
            }
        };
        findViewById(R.id.hn_btn).setOnClickListener(onClickListener);
        findViewById(R.id.jpg_btn).setOnClickListener(onClickListener);
        findViewById(R.id.pdf_btn).setOnClickListener(onClickListener);
    }

    public boolean getPageIsSelect() {
        return mPageCheck.isChecked();
    }
}
