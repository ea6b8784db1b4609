/*
 * Writes debug messages to the Android log, falling back to the tag LogUtils when the caller gives
 * none.
 */
package com.rentavo.base.util;

import android.util.Log;

/**
 * @description: 日志工具
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
