package com.lordalix.hinote;

/**
 * Build switches. isDebug false gives release behaviour (analytics on, short toasts); isForeign
 * false reports the device brand as the analytics channel.
 */
public class HiConfig {
    public static boolean isDebug = false;
    public static boolean isForeign = false;
}
