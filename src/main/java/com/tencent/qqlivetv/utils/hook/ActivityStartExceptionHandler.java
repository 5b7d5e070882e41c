/*
 * Claims two kinds of start failure for ActivityManagerHooker, setting 0 as the call's result. An
 * ActivityNotFoundException whose message mentions TV_INPUT_BUTTON is logged first. A
 * SecurityException carrying either of two caller or permission messages is taken silently.
 * Anything else returns false, so other listeners or the caller see it.
 */
package com.tencent.qqlivetv.utils.hook;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

/**
 * 拦截启动Activity时特定的ActivityNotFoundException和SecurityException，以0作为调用结果。
 */
public class ActivityStartExceptionHandler implements ExceptionHandler {

    @Override
    public boolean handle(Throwable throwable, HookResult hookResult) {
        if (throwable instanceof ActivityNotFoundException) {
            String msg = throwable.getMessage();
            if (!TextUtils.isEmpty(msg) && msg.contains("TV_INPUT_BUTTON")) {
                TvLog2.error("SafelyActivityHooker", "startActivityForResult ActivityNotFoundException ", throwable);
                hookResult.setResult(0);
                return true;
            }
        }

        if (throwable instanceof SecurityException) {
            String msg = throwable.getMessage();
            if ((msg != null) && (msg.contains("Unable to find app for caller") || msg.contains("Not allowed to start activity"))) {
                hookResult.setResult(0);
                return true;
            }
        }

        return false;
    }
}
