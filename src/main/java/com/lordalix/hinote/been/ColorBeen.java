/*
 * Holds a single int color value; the no-arg constructor leaves it at 0.
 */
package com.lordalix.hinote.been;

public class ColorBeen {
    int color;

    public ColorBeen(int color) {
        this.color = color;
    }

    public ColorBeen() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
