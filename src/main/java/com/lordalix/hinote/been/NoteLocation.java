package com.lordalix.hinote.been;

import com.lordalix.hinote.widget.PageRect;

import java.io.Serializable;

/**
 * Serializable snapshot of a view position: scale, width and height scale factors, X and Y
 * offsets, and a PageRect. These are the same scalar properties GrConfig holds. The rect is given
 * only through the constructor, and newPageRect returns pageRect.newInstance() instead of the
 * stored object.
 */
public class NoteLocation implements Serializable {
    private static final long serialVersionUID = 10004L;
    float scale;
    float widthScale;
    float heightScale;
    float distancesX;
    float distancesY;
    PageRect pageRect;


    public NoteLocation(float scale, float widthScale, float heightScale, float distancesX, float distancesY, PageRect pageRect) {
        this.scale = scale;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.distancesX = distancesX;
        this.distancesY = distancesY;
        this.pageRect = pageRect;
    }

    public float getScale() {
        return scale;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public float getHeightScale() {
        return heightScale;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getDistancesX() {
        return distancesX;
    }

    public void setDistancesX(float distancesX) {
        this.distancesX = distancesX;
    }

    public float getDistancesY() {
        return distancesY;
    }

    public void setDistancesY(float distancesY) {
        this.distancesY = distancesY;
    }

    /**
     * Calls newInstance on the stored rect, so the caller gets a separate PageRect; a location
     * built with a null rect throws here.
     */
    public PageRect newPageRect() {
        return pageRect.newInstance();
    }

}
