/*
 * Logs a message at error level with Android's Log.
 */
package com.lordalix.hinote.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
