/*
 * A plain holder of pen settings with the defaults mode 3, pressProgress 50 and nibProgress 75.
 */
package com.lordalix.hinote.been;

import android.graphics.Color;

public class PenConfig {

    public int mode = 3;
    public int pc;
    public int mc;
    public int pressProgress = 50;
    public int nibProgress = 75;

    public PenConfig(){}

    /**
     * The argument is never read; any call sets pc to opaque black and mc to opaque yellow,
     * whereas the no-arg constructor leaves both at 0.
     */
    public PenConfig(boolean defaultConfig) {
        this.pc = Color.parseColor("#000000");
        this.mc = Color.parseColor("#FFFF00");
    }

}
