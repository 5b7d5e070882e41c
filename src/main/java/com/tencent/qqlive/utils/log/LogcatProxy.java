package com.tencent.qqlive.utils.log;

/**
 * The newest logcat lines, up to a number of characters.
 */
public class LogcatProxy {
    public static final int DEFAULT_BUFFER_SIZE = LimitedLogBuffer.defaultCapacity;

    final LimitedLogBuffer buffer;

    public LogcatProxy(int bufferSize) {
        buffer = new LimitedLogBuffer(bufferSize);
    }

    public void addLine(String line) {
        buffer.addEntry(line);
    }
}
