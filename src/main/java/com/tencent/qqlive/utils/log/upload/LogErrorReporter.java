package com.tencent.qqlive.utils.log.upload;

/**
 * Receives the failures of a log upload (1 file, 8 nothing to upload, 9 zip).
 */
public interface LogErrorReporter {
    void report(int errorCode, String errorMsg);
}
