/*
 * Returns the display width in pixels from the context's display metrics.
 */
package com.rentavo.xinxike_flutter.util;

import android.content.Context;

/**
 * @description: 屏幕工具
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
