package com.lordalix.hinote.been;

/**
 * Pairs a NoteInfo with a selection flag, which starts false and is changed only through
 * setSelect.
 */
public class NoteSelectBeen {
    boolean isSelect;
    NoteInfo noteInfo;

    public NoteSelectBeen(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
