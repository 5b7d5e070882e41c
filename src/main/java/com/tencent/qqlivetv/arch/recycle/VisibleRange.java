/*
 * Supplies the first and last visible positions that RangePrefetcher reads.
 */
package com.tencent.qqlivetv.arch.recycle;

public interface VisibleRange {
    int getLastVisible();

    int getFirstVisible();
}
