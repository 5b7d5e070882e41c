/*
 * Turns an uncaught exception into a report file that holds the time, package, pid, thread, device
 * and stack trace, then logs and flushes it through TvLog2. It then passes the exception on to the
 * default handler that was in place when this instance was built. The class only handles the
 * exception: nothing in it installs itself as the default handler.
 */
package com.lanvenex.utils.crash;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to "crash_&lt;time&gt;.log" in the crash folder, flushes the log, and
 * then hands the exception to the handler that was installed before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final String saveDir;
    private final String tag;
    /**
     * Captured in the constructor, so the handler passed on to is whichever was default at that
     * moment, not one set later. It is null when none was set, and then nothing further happens
     * here.
     */
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, String saveDir, String tag) {
        this.context = context;
        this.saveDir = saveDir;
        this.tag = tag;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while saving or logging, even an Error, is only written to logcat, so the
        // handoff below still runs.
        try {
            save(thread, throwable);
            TvLog2.error(tag, "uncaught exception in " + thread.getName(), throwable);
            TvLog2.flush(true);
        } catch (Throwable t) {
            Log.e(tag, "crash not saved", t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /**
     * When the folder neither exists nor can be created, this returns without writing anything.
     * One Date feeds both the file name and the time line, so the two always match, and the
     * milliseconds in the name keep two crashes in the same second from sharing a file.
     */
    private void save(Thread thread, Throwable throwable) throws Exception {
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".log";
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8"))) {
            out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now));
            out.println("package: " + context.getPackageName() + ", pid: " + Process.myPid() + ", thread: " + thread.getName());
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            throwable.printStackTrace(out);
        }
    }
}
