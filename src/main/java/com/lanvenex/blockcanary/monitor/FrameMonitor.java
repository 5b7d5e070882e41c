package com.lanvenex.blockcanary.monitor;

/**
 * Something that watches frames while started.
 */
public interface FrameMonitor {
    void start();

    void stop();
}
