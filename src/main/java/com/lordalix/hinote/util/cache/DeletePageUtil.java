package com.lordalix.hinote.util.cache;

import android.content.Context;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.NoteInfo;

/**
 * Takes notes out of the recycle bin.
 */
public class DeletePageUtil {

    /**
     * Puts the note back into the folder it was deleted from, or into the root when that folder is
     * no longer alive.
     */
    public static void recoverPage(Context context, NoteInfo noteInfo) {
        DatabaseUtil databaseUtil = MyApplication.getInstance().getDatabaseUtil();
        DirInfo dirInfo = databaseUtil.getDirInfoById(noteInfo.getNoteData().getTargetDirId());
        noteInfo.setParentDirId(dirInfo != null && dirInfo.getStatus() == 1 ? dirInfo.getId() : 0);
        noteInfo.setStatus(1);
        databaseUtil.updateNote(noteInfo, false, true);
    }
}
