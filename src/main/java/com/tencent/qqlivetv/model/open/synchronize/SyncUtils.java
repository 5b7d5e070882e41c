/*
 * Small string helpers used by the sync broadcasts: lenient integer parsing, digit tests and
 * extraction, and rendering a count of seconds as text with localized unit words.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncUtils {

    /**
     * Blank or non-numeric text, including values beyond int range, is logged and returns 0, while
     * "-2" parses to -2. A null argument throws from length(), since only NumberFormatException is
     * caught.
     */
    public static int parseInt(String stringInt) {
        int value = 0;
        try {
            if (stringInt.length() > 0) {
                value = Integer.parseInt(stringInt);
            }
        } catch (NumberFormatException e) {
            TvLog2.info("UtilsSynchronize", e.getMessage());
        }
        return value;
    }

    /**
     * 判断字符串是否是数字
     *
     * @param cs 待检测字符串
     * @return 是否为数字
     */
    public static boolean isDigitsOnly(String cs) {
        // Scans from the end; an empty string returns true, and the sign makes "-1" return false.
        for (int i = cs.length(); --i >= 0; ) {
            char chr = cs.charAt(i);
            if (!Character.isDigit(chr)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提取所有数字
     */
    public static String stripNonDigits(String input) {
        // Only ASCII 0-9 survive, and separate numbers run together: "S2E12" becomes "212".
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    /**
     * 格式化时间
     *
     * @param duration 时间，单位：秒
     * @return 格式化的时间，如1小时2分3秒
     */

    public static String formatDuration(long duration) {
        // Each nonzero part is added with its unit and zero parts are skipped. So 3723 gives 1, 2
        // and 3 with the hour, minute and second strings, 3600 gives only the hour part, and 0 or
        // a negative count gives "".
        StringBuilder durationInfo = new StringBuilder("");
        if (duration > 0) {
            long hour = 0;
            if (duration >= 60 * 60) {
                //不少于1小时
                hour = duration / (60 * 60);
            }
            long minute = 0;
            if (duration % (60 * 60) >= 60) {
                //不少于1分钟
                minute = (duration % (60 * 60)) / (60);
            }
            long second = duration % 60;
            if (hour > 0) {
                durationInfo.append(hour);
                durationInfo.append(QQLiveApplication.getAppContext().getString(
                        R.string.common_text_hour));
            }
            if (minute > 0) {
                durationInfo.append(minute);
                durationInfo.append(QQLiveApplication.getAppContext().getString(
                        R.string.common_text_minute_short));
            }
            if (second > 0) {
                durationInfo.append(second);
                durationInfo.append(QQLiveApplication.getAppContext().getString(
                        R.string.common_text_second));
            }
        }
        return durationInfo.toString();
    }

}
