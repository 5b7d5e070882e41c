/*
 * Routes log records to a LogSink when one is set, and otherwise writes them to android.util.Log
 * with the caller's file, method and line put before the text. LogMessageHandler is the entry
 * point for records that arrive as Handler messages: it unpacks the Bundle and calls dispatchLog,
 * which picks the sink or the console and the call to make from the level code.
 */
package com.tencent.qqlivetv.capability.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * General logging utility: forwards to a LogSink when one is set,
 * otherwise logs to the console with the caller's file, method and line.
 *
 */

public final class Logger {
    public static class LogMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The keys read are tag, level, msg and throwable; a missing level reads as 0 and so
            // logs as debug.
            Bundle data = msg.getData();

            dispatchLog(data.getString("tag"),
                    data.getInt("level"),
                    data.getString("msg"),
                    (Throwable) data.getSerializable("throwable"));

            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called.
            return true;

        }
    }

    private static LogSink sink;

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    // levels: 0 debug, 1 error, 2 info, 3 verbose, 4 warn
    private static void dispatchLog(String tag, int level, String msg, Throwable throwable) {
        // The sink gets only the tag and text, and a level outside 0 to 4 matches no case and is
        // dropped; the same holds for the console switch below.
        if (sink != null) {
            switch (level) {
                case 2:
                    sink.info(tag, msg);
                    break;
                case 0:
                    sink.debug(tag, msg);
                    break;
                case 3:
                    sink.verbose(tag, msg);
                    break;
                case 1:
                    sink.error(tag, msg);
                    break;
                case 4:
                    sink.warn(tag, msg);
                    break;
            }
        } else {
            logWithCaller(tag, level, msg, throwable);
        }
    }

    private static void logWithCaller(String tag, int level, String msg, Throwable throwable) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // Index 0 is logWithCaller and 1 is dispatchLog, so index 4 is four calls further out; the
        // stack must hold at least five frames or this throws ArrayIndexOutOfBoundsException.
        StackTraceElement caller = elements[4]; // caller frame four levels up the stack
        String fileName = caller.getFileName();
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();

        if (fileName != null && fileName.contains(".java")) {
            fileName = fileName.replace(".java", "");
        }
        msg = String.format("[%s: %s: %d]%s", fileName, methodName, lineNumber, msg);

        switch (level) {
            case 2:
                if (throwable == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, throwable);
                }
                break;
            case 0:
                if (throwable == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, throwable);
                }
                break;
            case 3:
                if (throwable == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, throwable);
                }
                break;
            case 1:
                if (throwable == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, throwable);
                }
                break;
            case 4:
                if (throwable == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, throwable);
                }
                break;
        }
    }
}
