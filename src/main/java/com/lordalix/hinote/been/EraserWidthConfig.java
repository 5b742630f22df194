package com.lordalix.hinote.been;

/**
 * Three preset eraser widths, with the current selection defaulting to 1.
 */
public class EraserWidthConfig {
    public float eWidth1 = 0.2f;
    public float eWidth2 = 0.5f;
    public float eWidth3 = 0.8f;
    public int currentSelect = 1;
}
