/*
 * Decides whether this app is in the foreground by scanning ActivityManager's running processes
 * for its own.
 */
package com.rentavo.xinxike_flutter.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * @description: 应用工具
 */
public class AppUtils {

    /**
     * 应用是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a foreground process named exactly as the package counts; a process with a
            // suffixed name does not match.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
