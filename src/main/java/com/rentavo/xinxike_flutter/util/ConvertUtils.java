/*
 * Converts dp to pixels rounded to the nearest value: 10dp at density 2.75 is (int)(27.5 + 0.5),
 * which is 28.
 */
package com.rentavo.xinxike_flutter.util;

import android.content.Context;

/**
 * @description: 单位转换
 */
public class ConvertUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
