package com.lordalix.hinote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lordalix.hinote.been.NoteInfo;

/**
 * A note's name in the list. It carries its note, so a rename can be saved when the keyboard
 * hides.
 */
public class NoteEditText extends EditText {
    NoteInfo noteInfo;

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }
}
