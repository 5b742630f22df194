package com.lordalix.hinote.been;

/**
 * Common contract for list items in the note tree, implemented by NoteInfo among others. It covers
 * the parent directory id, status and the create, update and delete times, and it is Comparable.
 */
public interface NDInfo extends Comparable<NDInfo> {

    int getParentDirId();

    void setParentDirId(int parentDirId);

    /**
     * Times are longs; the search adapter passes the create time to new Date, which reads it as
     * epoch milliseconds.
     */
    long getUpdateTime();

    void setUpdateTime(long updateTime);

    long getCreateTime();

    void setCreateTime(long createTime);

    int getStatus();

    void setStatus(int status);

    void setDeleteTime(long deleteTime);

    long getDeleteTime();
}
