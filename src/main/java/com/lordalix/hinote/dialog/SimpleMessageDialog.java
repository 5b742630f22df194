/*
 * A title, a message and two text buttons laid out from one layout. Callers reach each view
 * through its getter to set text, visibility and listeners. ErrorDialog, for one, hides the left
 * button and gives the right one its own action.
 */
package com.lordalix.hinote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordalix.hinote.R;

/**
 * A title, a message and two buttons. The left one dismisses unless the caller replaces its
 * listener.
 */
public class SimpleMessageDialog extends Dialog {
    TextView mTitleText;
    TextView mMsgText;
    TextView mLeftText;
    TextView mRightText;

    public SimpleMessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_message);
        mTitleText = findViewById(R.id.title_text);
        mMsgText = findViewById(R.id.msg_text);
        mLeftText = findViewById(R.id.left_text);
        mRightText = findViewById(R.id.right_text);
        // Installed by default so the left button works as cancel. A listener the caller sets
        // through getLeftText replaces this one.
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public TextView getMsgText() {
        return mMsgText;
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    /**
     * The right button gets no listener here, so tapping it does nothing until the caller sets
     * one.
     */
    public TextView getRightText() {
        return mRightText;
    }
}
