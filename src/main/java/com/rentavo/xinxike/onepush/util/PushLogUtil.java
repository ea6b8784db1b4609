/*
 * Wraps android.util.Log under the single tag PushLogUtil; each method first checks isDebug, which
 * returns false, so as written nothing is logged.
 */
package com.rentavo.xinxike.onepush.util;

import android.util.Log;

/**
 * 工具类，打印日志
 */
public class PushLogUtil {

    public static final String TAG = "PushLogUtil";

    /**
     * This return value is the one switch for all four logging methods.
     */
    public static boolean isDebug() {
        return false;
    }

    public static void i(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug()) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (isDebug()) {
            Log.e(TAG, msg, throwable);
        }
    }
}
