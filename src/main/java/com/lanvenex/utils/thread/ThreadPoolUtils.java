package com.lanvenex.utils.thread;

/**
 * ThreadPoolManager under the name some presenters use.
 */
public class ThreadPoolUtils extends ThreadPoolManager {
}
