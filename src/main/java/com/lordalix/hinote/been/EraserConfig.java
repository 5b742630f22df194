package com.lordalix.hinote.been;

/**
 * Eraser options held in public fields, all false or 0 by default.
 */
public class EraserConfig {
    public boolean isAutoCancel;
    public boolean isOnlyMarker;
    public boolean isOnePen;
    public float eraserSize;
}
