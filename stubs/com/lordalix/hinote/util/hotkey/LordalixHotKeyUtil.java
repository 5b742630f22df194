package com.lordalix.hinote.util.hotkey;

import android.app.Activity;

/**
 * Stand-in for the maker's device hot-key hook: on their tablets it listens to the hardware keys
 * of the pen and keyboard cover. No such device is here, so there are no keys to listen to.
 */
public class LordalixHotKeyUtil {

    public static void initHotKeyListener(Activity activity) {
    }
}
