package com.lordalix.hinote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cloud drive's sync progress in the title bar. This build has no drive sync, so it stays
 * hidden.
 */
public class DriveProgressView extends View {

    public DriveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
