package com.tencent.qqlive.utils.log;

import android.content.Context;

/**
 * The kind of an upload task: 1 the app's daily logs, 2 the voice helper's logs.
 */
public class LogUploadOptions {
    public final Context context;
    public final int type;

    public LogUploadOptions(Context context, int type) {
        this.context = context;
        this.type = type;
    }
}
