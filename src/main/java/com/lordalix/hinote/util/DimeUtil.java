/*
 * Converts dp to whole pixels using the screen density.
 */
package com.lordalix.hinote.util;

import android.content.Context;

import com.lordalix.hinote.MyApplication;

/**
 * dp to pixels, rounded.
 */
public class DimeUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds. For example, 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDpSize(float dp) {
        return dip2px(MyApplication.getInstance(), dp);
    }

    public static int getDpSize(Context context, float dp) {
        return dip2px(context, dp);
    }
}
