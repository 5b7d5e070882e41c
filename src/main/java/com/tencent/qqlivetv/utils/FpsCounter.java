/*
 * Tracks frame timestamps in nanoseconds against a 60 fps slot length and reports two ratios. One
 * is frames recorded over slots elapsed; the other is frames over a cost in which each gap's
 * missed slots are multiplied by a weight that grows with the gap's length.
 */
package com.tencent.qqlivetv.utils;

public class FpsCounter {
    /* fps = frame count / weightSum */
    private float weightSum;
    private long frameCount;
    private long lastFrameTime;
    private float frameInterval = 0.016666668f; //60FPS

    /* 设置后，下一次recordFrame只记录时间，并按一帧计数（不计算间隔） */
    private boolean resetPending;

    private float costSum;  //按weightTable加权的帧数

    private static final float[] weightTable = new float[180];
    private static final int weightTableSize = weightTable.length;

    static {
        // 在两次渲染之间，插入的空帧的权重
        // 没有判断为drop的帧，不会因为间隔时间算入weight
        // 边界为0帧，1帧，2,3帧，4-6帧，7-12帧，13-30帧，31-60帧，1s-2s，2s-3s
        int[] frameRange = {0, 1, 3, 6, 12, 30, 60, 120, 179};
        weightTable[0] = 1;
        for (int i = 0, e = frameRange.length - 1; i < e; i++) {
            for (int j = frameRange[i]; j < frameRange[i + 1]; j++) {
                weightTable[j + 1] = i + 1;
            }
        }
    }

    public void recordFrame(long frameTimeNoNano) {
        float interval = 0f;
        // The first frame, or the first after setResetPending(true), counts as one frame with no
        // gap.
        if (!resetPending && lastFrameTime != 0)
            interval = (frameTimeNoNano - lastFrameTime) / 1_000_000_000f;
        else
            resetPending = false;
        lastFrameTime = frameTimeNoNano;

        frameCount++;
        // Missed slots in the gap: for example, 0.034 s / 0.0167 s = 2.04, truncated to 2, minus
        // the frame itself gives 1; gaps under two slots give 0.
        long deltaFrameCount = Math.max((long) (interval / frameInterval) - 1, 0);
        weightSum += deltaFrameCount + 1;
        // Gaps longer than the table use its last weight, 8. For example, 1 missed slot has weight
        // 1 and adds cost 2, while 4 missed slots have weight 3 and add cost 13.
        float additionalCost = (deltaFrameCount >= weightTableSize) ? (weightTable[weightTableSize - 1] * deltaFrameCount) : (weightTable[(int) deltaFrameCount] * deltaFrameCount);
        costSum += 1 + additionalCost;
    }

    public float getFps() {
        // Before any frame both values are 0, so the result is NaN.
        return frameCount / weightSum;
    }

    public float getAdjustedFps() {
        return frameCount / costSum;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }
}
