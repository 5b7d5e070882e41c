package com.tencent.qqlive.utils.log;

/**
 * Why logs are uploaded: the log type (e.g. 101 after a crash, 104 on an app error) and the error
 * codes that go with it.
 */
public class LogErrorInfo {
    public int logType;
    public int errorCode;
    public int errorSubCode;
}
