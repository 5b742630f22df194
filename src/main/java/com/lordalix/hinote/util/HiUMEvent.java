/*
 * Sends one key and value event through MobclickAgent using the application context.
 */
package com.lordalix.hinote.util;

import com.lordalix.hinote.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events, handed on to the Umeng SDK.
 */
public class HiUMEvent {
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_COLOR = "page_color";

    public static void event(String key, String value) {
        MobclickAgent.onEvent(MyApplication.getInstance(), key, value);
    }
}
