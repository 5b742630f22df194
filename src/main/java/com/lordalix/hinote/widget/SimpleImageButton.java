package com.lordalix.hinote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon button of the title bars.
 */
public class SimpleImageButton extends ImageView {

    public SimpleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
