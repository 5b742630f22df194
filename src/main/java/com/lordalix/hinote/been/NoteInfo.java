/*
 * Holds a note row: id, shown name, cover path, parent folder, timestamps, status, download status
 * and its page data in NoteData. copy gives a separate NoteInfo whose NoteData also goes through
 * copy. compareTo sorts notes and folders together through MainNoteBeen.
 */
package com.lordalix.hinote.been;

import java.io.File;

/**
 * A note row. status: 1 alive, 2 in the recycle bin, 3 being made.
 */
public class NoteInfo implements NDInfo {
    int id;
    /**
     * The name the note is shown under; ImpActivity keeps imported names distinct.
     */
    String desc;
    /**
     * Kept as stored; takeAbsoluteCoverPath resolves it.
     */
    String coverPath;
    int parentDirId;
    long createTime;
    long updateTime;
    long deleteTime;
    /**
     * New notes start alive.
     */
    int status = 1;
    int downloadStatus = 1;
    NoteData noteData = new NoteData();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Null when the note has no cover.
     */
    public String takeAbsoluteCoverPath() {
        // null and empty both mean no cover, so callers need only one null check.
        if (coverPath == null || coverPath.isEmpty()) {
            return null;
        }
        // An absolute path comes back unchanged; a relative one gets the process's working
        // directory put in front.
        return new File(coverPath).getAbsolutePath();
    }

    @Override
    public int getParentDirId() {
        return parentDirId;
    }

    @Override
    public void setParentDirId(int parentDirId) {
        this.parentDirId = parentDirId;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public long getDeleteTime() {
        return deleteTime;
    }

    @Override
    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public NoteData getNoteData() {
        return noteData;
    }

    public void setNoteData(NoteData noteData) {
        this.noteData = noteData;
    }

    public NoteInfo copy() {
        NoteInfo noteInfo = new NoteInfo();
        noteInfo.id = id;
        noteInfo.desc = desc;
        noteInfo.coverPath = coverPath;
        noteInfo.parentDirId = parentDirId;
        noteInfo.createTime = createTime;
        noteInfo.updateTime = updateTime;
        noteInfo.deleteTime = deleteTime;
        noteInfo.status = status;
        noteInfo.downloadStatus = downloadStatus;
        // Uses NoteData.copy instead of sharing the same NoteData reference.
        noteInfo.noteData = noteData.copy();
        return noteInfo;
    }

    /**
     * Same order as the home list: by DatabaseUtil.NDOrder, newest first.
     */
    @Override
    public int compareTo(NDInfo o) {
        return new MainNoteBeen(this).compareTo(new MainNoteBeen(o));
    }
}
