package com.lanvenex.blockcanary;

import android.content.Context;

import java.io.File;

/**
 * The folder of the block and fps logs: "blockcanary" in the app's files.
 */
public final class BlockCanaryFiles {
    private BlockCanaryFiles() {
    }

    public static File getLogDir() {
        MsgDispatcher dispatcher = CanaryInternals.getDispatcher();
        Context context = dispatcher == null ? null : dispatcher.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "blockcanary");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
