/*
 * Keeps screen measurements in static fields, shared across the app; init fills the window width
 * and height.
 */
package com.lordalix.hinote.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowUtil {

    public static float WINDOW_WIDTH;
    public static float WINDOW_HEIGHT;
    public static float CONTENT_WIDTH;
    public static float CONTENT_HEIGHT;
    public static float WINDOW_STATUS_HEIGHT;

    /**
     * Takes pixel sizes from the activity's display metrics.
     */
    public static void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WINDOW_WIDTH = screenWidth;
        WINDOW_HEIGHT = screenHeight;
    }

}
