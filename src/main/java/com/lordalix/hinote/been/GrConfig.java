package com.lordalix.hinote.been;

import android.graphics.Color;

/**
 * Holds the pan offsets and zoom factors of the drawn image inside its view. All instances share a
 * static pen color. An instance starts at zero offset and a scale of 1, and its fields are public
 * and also wrapped by getters and setters.
 */
public class GrConfig {
    /**
     * Static, so one value is shared by every GrConfig and by any caller, and it defaults to
     * green.
     */
    public static int PEN_COLOR = Color.GREEN;
    /**
     * Pan offset of the image inside the view, starting at 0.
     */
    public float mDistanceX = 0;
    public float mDistanceY = 0;
    //图像在view中的缩放大小
    public float mScale = 1f;
    //图像在view中的缩放大小占view得到宽/高得百分比
    public float mWidthScale = 1;
    public float mHeightScale = 1;

    public static int getPenColor() {
        return PEN_COLOR;
    }

    public static void setPenColor(int penColor) {
        PEN_COLOR = penColor;
    }

    public float getDistanceX() {
        return mDistanceX;
    }

    public void setDistanceX(float distanceX) {
        mDistanceX = distanceX;
    }

    public float getDistanceY() {
        return mDistanceY;
    }

    public void setDistanceY(float distanceY) {
        mDistanceY = distanceY;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getWidthScale() {
        return mWidthScale;
    }

    public void setWidthScale(float widthScale) {
        mWidthScale = widthScale;
    }

    public float getHeightScale() {
        return mHeightScale;
    }

    public void setHeightScale(float heightScale) {
        mHeightScale = heightScale;
    }

    /**
     * Prints only the instance fields; the static pen color is left out.
     */
    @Override
    public String toString() {
        return "GrConfig{" +
                "mDistanceX=" + mDistanceX +
                ", mDistanceY=" + mDistanceY +
                ", mScale=" + mScale +
                ", mWidthScale=" + mWidthScale +
                ", mHeightScale=" + mHeightScale +
                '}';
    }
}
