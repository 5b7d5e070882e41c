/*
 * obtain takes a pooled instance when one is free, otherwise it allocates one, and it fills every
 * field except stack from the cost and the runtime. recycle clears stack and returns the instance
 * to a pool of at most five.
 */
package com.lanvenex.blockcanary.model;

/**
 * One block of a looper thread: how long a message ran, the frames that it cost, and the device's
 * state then. Instances come from a small pool (obtain/recycle).
 */
public class BlockInfo {
    public static final int THREAD_MAIN = 0;
    private static final long FRAME_MS = 16;
    private static final int POOL_SIZE = 5;
    private static final BlockInfo[] pool = new BlockInfo[POOL_SIZE];
    private static int poolCount;

    public long timeCost;
    public int droppedCount;
    public int threadType;
    public int cpuNum;
    public long freeMem;
    public long totalMem;
    public String stack;

    private BlockInfo() {
    }

    public static BlockInfo obtain(long timeCost, int threadType) {
        BlockInfo info = null;
        synchronized (pool) {
            if (poolCount > 0) {
                info = pool[--poolCount];
                pool[poolCount] = null;
            }
        }
        if (info == null) {
            info = new BlockInfo();
        }
        info.timeCost = timeCost;
        // This counts the whole 16 ms frames the message spanned: a 100 ms block gives 6.
        info.droppedCount = (int) (timeCost / FRAME_MS);
        info.threadType = threadType;
        info.cpuNum = Runtime.getRuntime().availableProcessors();
        info.totalMem = Runtime.getRuntime().maxMemory();
        // Free memory is the heap limit minus the used heap (allocated minus free within it), so
        // it includes the room the heap can still grow into.
        info.freeMem = info.totalMem - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        return info;
    }

    public void recycle() {
        stack = null;
        synchronized (pool) {
            if (poolCount < POOL_SIZE) {
                pool[poolCount++] = this;
            }
        }
    }
}
