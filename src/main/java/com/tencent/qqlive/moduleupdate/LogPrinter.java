package com.tencent.qqlive.moduleupdate;

/**
 * Where ModuleLogger writes once a printer is set.
 */
public interface LogPrinter {
    void printLog(String fileName, int lineNumber, int logLevel, String tag, String message);
}
