/*
 * Wraps Context calls so null input and platform differences do not throw at the call site.
 * toCompatPrefsMode removes mode flags that newer Android versions reject. getSharedPreferences
 * applies that mode and turns null input or any exception into a null result. startActivitySafely
 * adds the new-task flag when the context is not an Activity.
 */
package com.lanvenex.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class ContextCompats {

    public static int toCompatPrefsMode(int mode) {
        // From API 24, getSharedPreferences throws SecurityException for the world-readable and
        // world-writeable modes, so those flags are removed here. Example: mode 7 (readable 1,
        // writeable 2, multi-process 4) becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //API 24及以上去掉world readable/writeable和multi process模式
            if ((mode & Context.MODE_WORLD_READABLE) == Context.MODE_WORLD_READABLE) {
                // Subtraction runs only after the bit test proves the bit is set, so it clears
                // exactly that bit and never goes negative.
                mode = mode - Context.MODE_WORLD_READABLE;
            }
            if ((mode & Context.MODE_WORLD_WRITEABLE) == Context.MODE_WORLD_WRITEABLE) {
                mode = mode - Context.MODE_WORLD_WRITEABLE;
            }

            if ((mode & Context.MODE_MULTI_PROCESS) == Context.MODE_MULTI_PROCESS) {
                mode = mode - Context.MODE_MULTI_PROCESS;
            }
        }
        return mode;
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        if (context == null || TextUtils.isEmpty(name)) {
            // Callers must handle null here, both for bad arguments and for the caught failure
            // below.
            return null;
        }
        try {
            return context.getSharedPreferences(name, toCompatPrefsMode(mode));

        } catch (Exception e) {
            TvLog2.error("ContextCompats", "getSharedPreferences failed with exception: " + e);
            return null;
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as an Application or Service
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Not wrapped in try, so an ActivityNotFoundException from the system reaches the caller.
        context.startActivity(intent);
    }
}
