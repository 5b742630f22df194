package com.lordalix.hinote.been;

import com.lordalix.hinote.util.cache.DatabaseUtil;

/**
 * Wraps an NDInfo item with list state: a selection flag, a size, a validity flag and a drive
 * state. The STATE_ constants give codes 0 to 4 for the drive state. compareTo sorts by a time
 * chosen through the static DatabaseUtil.NDOrder, so one shared setting decides the order of every
 * sort.
 */
public class MainNoteBeen implements Comparable<MainNoteBeen> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_DOWN = 2;
    public static final int STATE_SYN = 3;
    public static final int STATE_NETWORK_ERROR = 4;

    boolean isSelect = false;
    NDInfo ndInfo;
    long size;
    boolean valid = true;//是否能进行很多操作
    /**
     * Starts at -1, which matches none of the STATE_ constants.
     */
    int driveState = -1;

    public MainNoteBeen(NDInfo ndInfo) {
        this.ndInfo = ndInfo;
    }

    public MainNoteBeen(NoteInfo ndInfo) {
        this.ndInfo = ndInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public NDInfo getNdInfo() {
        return ndInfo;
    }

    public void setNdInfo(NDInfo ndInfo) {
        this.ndInfo = ndInfo;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getDriveState() {
        return driveState;
    }

    public void setDriveState(int driveState) {
        this.driveState = driveState;
    }

    /**
     * NDOrder is read on each comparison, so it must not change while a sort runs. In the default
     * case, items created at 100 and 200 compare as Long.compare(200, 100) = 1, so the item
     * created at 200 sorts first.
     */
    @Override
    public int compareTo(MainNoteBeen o) {
        // 3: by update time, 4: by delete time, otherwise by create time (newest first)
        switch (DatabaseUtil.NDOrder) {
            case 3:
                // Newest first. Equal times compare as equal, as sorting requires.
                return Long.compare(o.getNdInfo().getUpdateTime(), getNdInfo().getUpdateTime());
            case 4:
                return Long.compare(o.getNdInfo().getDeleteTime(), getNdInfo().getDeleteTime());
            default:
                return Long.compare(o.getNdInfo().getCreateTime(), getNdInfo().getCreateTime());
        }
    }
}
