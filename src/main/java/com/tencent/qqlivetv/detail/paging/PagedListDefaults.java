/*
 * Shared defaults: an executor that posts to the main looper, and the 30-second wait before an
 * unanswered page request may be sent again.
 */
package com.tencent.qqlivetv.detail.paging;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PagedListDefaults {

    @NonNull
    public static Executor createMainExecutor() {
        return MainThreadExecutor.create(new Handler(Looper.getMainLooper()));
    }

    static long getDefaultTimeoutMs() {
        return TimeUnit.SECONDS.toMillis(30);
    }
}
