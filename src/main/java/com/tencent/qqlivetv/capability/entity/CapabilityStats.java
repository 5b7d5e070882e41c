/*
 * Mutable holder for playback quality figures (connect time, buffering, frame rate, frame drops,
 * lag) that serialises itself to a JSON object string with short keys. Instances are reused
 * through a singly linked free list guarded by a static lock. obtain pops an instance or allocates
 * a new one, and recycle resets every field to its declared default and pushes the instance back.
 * After recycle the caller must stop using the instance, because obtain can hand it to someone
 * else.
 */
package com.tencent.qqlivetv.capability.entity;

public class CapabilityStats {
    public long connectTime = 0;
    public int bufferTimes = 0;
    public float bufferRate = 0.0F;
    public long bufferTotalTime = 0;
    public long bufferAvgTime = 0;
    public float avgFps = 0.0F;
    public float frameDrop = 0.0F;
    public float frameDropRate = 0.0F;
    public int lagFirstLevel = 0;
    public int lagFirstTime = 0;
    public int lagLevel = 0;
    /**
     * Unlike the other counters, lagCount starts at -1, and recycle restores that same -1.
     */
    public int lagCount = -1;
    public String lagRecords = "";
    public boolean reported = false;
    private static final Object sPoolLock = new Object();
    private static int sPoolSize = 0;
    private static CapabilityStats sPool = null;
    /**
     * Links pooled instances together. obtain clears it, so an instance that has been handed out
     * holds no pool reference.
     */
    CapabilityStats next;

    // Takes an instance from the recycled pool, or creates one when the pool is empty
    public static CapabilityStats obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                CapabilityStats cs = sPool;
                sPool = sPool.next;
                cs.next = null;
                // The size counts only the instances sitting in the pool, which is what the cap in
                // recycle checks.
                sPoolSize--;
                return cs;
            }
            return new CapabilityStats();
        }
    }

    @Override
    public String toString() {
        // Every value, numbers included, is written as a quoted string; for example, connectTime
        // 120 becomes "cctt":"120". The reported flag is not serialised.
        return "{\"cctt\":\"" + this.connectTime + "\",\"cbt\":\"" + this.bufferTimes + "\",\"cbr\":\"" + this.bufferRate + "\",\"cbtt\":\"" + this.bufferTotalTime + "\",\"cbat\":\"" + this.bufferAvgTime + "\",\"caf\":\"" + this.avgFps + "\",\"cfd\":\"" + this.frameDrop + "\",\"cfbr\":\"" + this.frameDropRate + "\",\"clfl\":\"" + this.lagFirstLevel + "\",\"ccfl\":\"" + this.lagFirstTime + "\",\"cll\":\"" + this.lagLevel + "\",\"ccl\":\"" + this.lagCount + "\",\"cclrs\":\"" + this.lagRecords + "\"}";
    }

    // Resets all values and returns the instance to the pool (at most 50 kept)
    public void recycle() {
        this.connectTime = 0;
        this.bufferTimes = 0;
        this.bufferRate = 0.0F;
        this.bufferTotalTime = 0;
        this.bufferAvgTime = 0;
        this.avgFps = 0.0F;
        this.frameDrop = 0.0F;
        this.frameDropRate = 0.0F;
        this.lagFirstLevel = 0;
        this.lagFirstTime = 0;
        this.lagLevel = 0;
        this.lagCount = -1;
        this.lagRecords = "";
        this.reported = false;
        synchronized (sPoolLock) {
            // When 50 instances are already pooled, the reset instance is not linked in and is
            // left to the garbage collector.
            if (sPoolSize < 50) {
                this.next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
