package com.lanvenex.utils;

/**
 * Holder under which older callers name the thread pools: BackgroundExecutor.ThreadPoolManager is
 * com.lanvenex.utils.thread.ThreadPoolManager.
 */
public class BackgroundExecutor {
    public static class ThreadPoolManager extends com.lanvenex.utils.thread.ThreadPoolManager {
    }
}
