/*
 * Reformats a time string between two SimpleDateFormat patterns in the default locale; for
 * example, HH:mm:ss to HH:mm turns 09:05:33 into 09:05.
 */
package com.rentavo.xinxike_flutter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @description: 时间工具
 */
public class TimeUtils {

    /**
     * 时间格式转换，无法解析时原样返回
     */
    public static String convertTime(String time, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            // Unparsable input comes back unchanged, still in its original pattern.
            return time;
        }
    }
}
