package com.lanvenex.utils.thread;

/**
 * ThreadPoolManager under the name its older callers use.
 */
public class BackgroundExecutor extends ThreadPoolManager {
}
