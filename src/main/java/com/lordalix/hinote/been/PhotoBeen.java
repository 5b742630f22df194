/*
 * Describes an image placed on a page: its center, rotation, raw size w/h, scale factors, source
 * file path, index and pdf/lasso flags, plus a loaded Bitmap kept only in memory. The two copy
 * methods duplicate the placement; one shares the Bitmap and the other drops it. equals compares
 * only the placement fields.
 */
package com.lordalix.hinote.been;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class PhotoBeen implements Serializable {

    private static final long serialVersionUID = 10006;
    public float rotate;  // 旋转的角度
    public String filePath;
    public float w;
    public float h;
    public float scaleW;
    public float scaleH;
    public float centerX; // 中点X坐标
    public float centerY; // 中点Y坐标
    @JsonIgnore
    Bitmap bitmap;
    public int index;
    public boolean isLasso;
    public boolean isPdf;
    /**
     * Defaults to true and is ignored by Jackson, so every deserialized photo comes back visible.
     */
    @JsonIgnore public boolean isShow = true;
    /**
     * Final and ignored by Jackson, so it holds 2 on every instance and is never written to JSON.
     */
    @JsonIgnore public final int flag = 2;


    public PhotoBeen() {
    }

    /**
     * Sets placement and path only; w, h, index, the flags and bitmap keep their defaults (0,
     * false, isShow true, null).
     */
    public PhotoBeen(float centerX, float centerY, float rotate, float scaleW, float scaleH, String filePath) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.rotate = rotate;
        this.filePath = filePath;
        this.scaleW = scaleW;
        this.scaleH = scaleH;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public float getScaleW() {
        return scaleW;
    }

    public void setScaleW(float scaleW) {
        this.scaleW = scaleW;
    }

    public float getScaleH() {
        return scaleH;
    }

    public void setScaleH(float scaleH) {
        this.scaleH = scaleH;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLasso() {
        return isLasso;
    }

    public void setLasso(boolean lasso) {
        isLasso = lasso;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public boolean isPdf() {
        return isPdf;
    }

    public void setPdf(boolean pdf) {
        isPdf = pdf;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Shallow copy: the result refers to the same Bitmap, so recycling it through either object
     * affects both; isLasso is not copied and starts false.
     */
    public PhotoBeen copy() {
        PhotoBeen photoBeen = new PhotoBeen(this.centerX, this.centerY, this.rotate, this.scaleW, this.scaleH, this.filePath);
        photoBeen.setIndex(this.index);
        photoBeen.setW(this.w);
        photoBeen.setH(this.h);
        photoBeen.setShow(this.isShow);
        photoBeen.setBitmap(this.bitmap);
        photoBeen.setPdf(isPdf);
        return photoBeen;
    }

    /**
     * Same fields as copy but with a null bitmap, so the copy holds no reference to the loaded
     * image.
     */
    public PhotoBeen copyWithoutBitmap() {
        PhotoBeen photoBeen = new PhotoBeen(this.centerX, this.centerY, this.rotate, this.scaleW, this.scaleH, this.filePath);
        photoBeen.setIndex(this.index);
        photoBeen.setW(this.w);
        photoBeen.setH(this.h);
        photoBeen.setShow(this.isShow);
        photoBeen.setPdf(isPdf);
        photoBeen.setBitmap(null);
        return photoBeen;
    }

    /**
     * Returns true only when center, rotation, both scales, the pdf flag, the file path and the
     * index match exactly, with floats compared by ==; w, h, isShow, isLasso and bitmap are
     * ignored. A null argument, or a null filePath on the argument, throws NullPointerException.
     */
    public boolean equals(PhotoBeen photoBeen) {
        if(photoBeen.centerX == centerX
                && photoBeen.centerY == centerY
                && photoBeen.rotate == rotate
                && photoBeen.scaleH == scaleH
                && photoBeen.scaleW == scaleW
                && photoBeen.isPdf == isPdf()
                && photoBeen.filePath.equals(filePath)
                && photoBeen.index == index) {
            return true;
        }
        return false;
    }
}
