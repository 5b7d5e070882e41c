package com.lanvenex.lib.timealign;

/**
 * Receives the aligned time computed from the stored values (TimeAlign.query).
 */
public interface QueryCallback {
    void onAlignedTime(long alignedTime);
}
