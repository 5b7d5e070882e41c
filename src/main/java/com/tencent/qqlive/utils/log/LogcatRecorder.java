/*
 * Runs a single logcat dump and feeds each output line into the proxy's size-limited buffer, then,
 * in saveTo, drains that buffer into a UTF-8 text file. Call start before saveTo. saveTo empties
 * the buffer, so a second save without another start writes an empty file. Failures in either step
 * are logged and never thrown.
 */
package com.tencent.qqlive.utils.log;

import com.lanvenex.utils.log.TvLog2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads this process's logcat ("logcat -d": what is buffered now) into a LogcatProxy and writes it
 * to a file.
 */
public class LogcatRecorder {
    private static final String TAG = "LogcatRecorder";

    public static void start(LogcatProxy proxy) {
        Process process = null;
        try {
            // With -d, logcat dumps what it holds and exits, so readLine reaches end of stream and
            // the loop ends. threadtime prefixes each line with date, time, pid, tid, priority and
            // tag.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                proxy.addLine(line);
            }
            reader.close();
        } catch (IOException e) {
            TvLog2.error(TAG, "logcat failed: " + e);
        } finally {
            if (process != null) {
                // Destroying in finally ends the child process whether or not reading failed.
                process.destroy();
            }
        }
    }

    /** Writes the buffered lines, oldest first, and empties the buffer. */
    public static void saveTo(LogcatProxy proxy, String path) {
        List<String> lines = new ArrayList<>();
        String line;
        // The buffer is drained before the file is opened, so it is emptied even when the write
        // below fails.
        while ((line = proxy.buffer.removeOldest()) != null) {
            lines.add(line);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked; if the directory is missing, the failure shows up
            // as an IOException when the stream opens.
            parent.mkdirs();
        }
        // Opening the stream truncates an existing file. Try-with-resources flushes and closes the
        // writer.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            for (String entry : lines) {
                writer.write(entry);
                writer.newLine();
            }
        } catch (IOException e) {
            TvLog2.error(TAG, "save logcat to " + path + " failed: " + e);
        }
    }
}
