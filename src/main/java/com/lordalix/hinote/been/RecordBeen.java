/*
 * Serializable holder for one recording's file path and length; copy returns a new object with the
 * same two values.
 */
package com.lordalix.hinote.been;

import java.io.Serializable;

/**
 * One sound recording of a note: its file and its length in milliseconds.
 */
public class RecordBeen implements Serializable {
    /**
     * A fixed value keeps stored records readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 10007L;
    String fp;
    long duration;

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public RecordBeen copy() {
        RecordBeen recordBeen = new RecordBeen();
        recordBeen.fp = fp;
        recordBeen.duration = duration;
        return recordBeen;
    }
}
