package com.lordalix.hinote.been;

import java.io.Serializable;

/**
 * Serializable holder of one target directory id. The fixed serialVersionUID keeps data written
 * earlier readable while the fields stay the same.
 */
public class DirData implements Serializable {
    private static final long serialVersionUID = 100011L;
    int targetDirId;

    public int getTargetDirId() {
        return targetDirId;
    }

    public void setTargetDirId(int targetDirId) {
        this.targetDirId = targetDirId;
    }
}
