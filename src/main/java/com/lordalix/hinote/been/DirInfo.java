/*
 * Holds a folder row: the NDInfo fields it shares with NoteInfo, plus its own DirData. Ordering
 * goes through MainNoteBeen, so folders and notes sort together in one list.
 */
package com.lordalix.hinote.been;

/**
 * A folder row. id 0 is the root, which has no row. status: 1 alive, 2 in the recycle bin.
 */
public class DirInfo implements NDInfo {
    /**
     * Stays 0 until set, so a fresh DirInfo stands for the root.
     */
    int id;
    String name;
    /**
     * 0 when the folder sits at the root.
     */
    int parentDirId;
    long createTime;
    long updateTime;
    long deleteTime;
    /**
     * New folders start alive.
     */
    int status = 1;
    /**
     * Never null on a fresh object; setDirData can replace it.
     */
    DirData dirData = new DirData();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public DirData getDirData() {
        return dirData;
    }

    public void setDirData(DirData dirData) {
        this.dirData = dirData;
    }

    @Override
    public int compareTo(NDInfo o) {
        // Both sides are wrapped, so a folder compared with a note follows the same rules as two
        // notes.
        return new MainNoteBeen(this).compareTo(new MainNoteBeen(o));
    }
}
