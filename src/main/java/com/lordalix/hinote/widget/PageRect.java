/*
 * A serializable, mutable rectangle with four public float edges. newInstance returns a separate
 * copy, so changing one leaves the other unchanged.
 */
package com.lordalix.hinote.widget;

import java.io.Serializable;

/**
 * The page's rectangle in view coordinates.
 */
public class PageRect implements Serializable {
    private static final long serialVersionUID = 10008L;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PageRect newInstance() {
        PageRect pageRect = new PageRect();
        pageRect.left = left;
        pageRect.top = top;
        pageRect.right = right;
        pageRect.bottom = bottom;
        return pageRect;
    }
}
