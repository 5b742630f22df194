/*
 * Keeps three pen widths, three marker widths and the current selection indexes, and resolves the
 * selected pen width.
 */
package com.lordalix.hinote.been;

public class PenWidthConfig {

    public int currentSelect = 0;
    public int currentMarkerSelect = 1;
    /**
     * 画笔模式 从细到粗  原始值
     */
    public float penWidth1=0.4f;
    public float penWidth2=0.9f;
    public float penWidth3=1.5f;

    /**
     * 白板笔模式 从细到粗 原始值
     */
    public float mPenWidth1=0.5f;
    public float mPenWidth2=1f;
    public float mPenWidth3=1.5f;

    /**
     * Selections 0, 1 and 2 pick penWidth1..3; any other currentSelect falls back to penWidth2, so
     * 5 yields 0.9f. The marker widths and currentMarkerSelect are not consulted here.
     */
    public float getCurrentPenWidth() {
        switch (currentSelect) {
            case 0:
                return penWidth1;
            case 1:
                return penWidth2;
            case 2:
                return penWidth3;
        }
        return penWidth2;
    }


}
