/*
 * Shows or hides a screenshot blur through private helpers, and logs and swallows any Exception or
 * other Throwable they raise, so callers never see a failure.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TvLog2;

public class ScreenShootUtils {
    private static final String TAG = "ScreenShootUtils";
    public static void showScreenShootBlur() {
        try {
            showScreenShootBlurNative();
        } catch (Exception e) {
            // Exception is caught before Throwable so the two kinds are logged with different
            // prefixes.
            TvLog2.error(TAG, "showScreenShootBlur ex: " + e.toString());
        } catch (Throwable e){
            TvLog2.error(TAG, "showScreenShootBlur t: " + e.toString());
        }
    }

    public static void hideScreenShootBlur(){
        try {
            hideScreenShootBlurNative();
        }catch (Exception e){
            TvLog2.error(TAG, "hideScreenShootBlur ex: " + e.toString());
        } catch (Throwable e){
            TvLog2.error(TAG, "hideScreenShootBlur t: " + e.toString());
        }
    }

    private static void showScreenShootBlurNative() {}
    private static void hideScreenShootBlurNative() {}
}
