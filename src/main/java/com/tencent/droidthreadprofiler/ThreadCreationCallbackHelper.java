package com.tencent.droidthreadprofiler;

/**
 * Handed to the native thread hook, which tells it of each thread that the process creates.
 */
public interface ThreadCreationCallbackHelper {
    void onThreadCreated(String threadName, String createStack);
}
