package com.lanvenex.blockcanary;

import android.content.Context;

import com.lanvenex.blockcanary.model.BlockInfo;

/**
 * The settings of the block monitor and the receiver of its blocks; the app extends it
 * (PerfBlockCanaryConfig). Thresholds are in ms.
 */
public abstract class MsgDispatcher {
    private Context context;

    void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getMonitorName();

    /** A message running longer than this is a block. */
    public abstract int getBlockThreshold();

    /** A block longer than this gets its stack written to the block log. */
    public abstract int getBlockDumpThreshold();

    public abstract long getBlockDumpThresholdLong();

    public abstract long getSmallBlockTime();

    public abstract long getSmallBlockDumpThreshold();

    public abstract long getSmallBlockDumpThresholdLong();

    public abstract String getMonitorPolicy();

    public abstract boolean isHookEnabled();

    public abstract void onBlock(Context context, BlockInfo blockInfo);
}
