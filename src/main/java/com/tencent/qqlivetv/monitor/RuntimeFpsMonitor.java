/*
 * Records the timestamp of every frame FrameDispatcher delivers while running, into a preallocated
 * ring of 900 reusable FrameRecord objects. start() registers the frame callback and marks the
 * current frameIndex as reportedIndex. stop() unregisters it and hands the listener the frames
 * recorded since that mark, capped at the latest 600. frameIndex keeps growing across runs, so the
 * two indices bound each run's slice of the ring. Both methods are meant for the main thread and
 * do nothing below API 16.
 */
package com.tencent.qqlivetv.monitor;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.MainThread;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.capability.utils.FrameDispatcher;
import com.tencent.qqlivetv.capability.utils.RingBuffer;

import java.util.Collections;
import java.util.List;

/**
 * 后台fps(frame per second)监视器。
 */
public class RuntimeFpsMonitor {
    // api16以后用的frame callback
    private FrameDispatcher.FrameListener frameCallback;

    /**
     * Nanosecond and wall-clock times taken together at start(), used to turn each frame's
     * nanoTime into a millisecond timestamp.
     */
    private long startNanos;
    private long startMillis;
    private boolean running = false;
    private boolean stopping = false;

    /**
     * 帧记录的环形缓冲区，最多保留最近900帧；每次上报最多取最近600帧。
     */
    private static final int DEFAULT_CAPACITY = 900;
    private static final int REMOVE_COUNT = 600;
    private final RingBuffer<FrameRecord> frameBuffer;
    private boolean pendingReset;

    /**
     * 帧数据收集完成时的回调。
     */
    private FrameListener listener;

    public boolean isRunning() {
        return running;
    }

    @MainThread
    public void start() {
        if (running) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            TvLog2.info("RuntimeFpsMonitor", "Api too low to get frames " + Build.VERSION.SDK_INT);
            return;
        }
        stop();
        TvLog2.info("RuntimeFpsMonitor", "start java frame");
        startNanos = System.nanoTime();
        startMillis = System.currentTimeMillis();
        running = true;
        stopping = false;
        if (frameCallback == null) {
            frameCallback = new FrameCallback();
        }
        FrameDispatcher.getInstance().addListener(frameCallback);
        if (listener != null) {
            listener.onStarted();
        }
        // Frames recorded before this start are excluded from the next stop() slice.
        reportedIndex = frameIndex;
    }

    @MainThread
    public void stop() {
        if (!running) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            TvLog2.info("RuntimeFpsMonitor", "Android version too low to get frame " + Build.VERSION.SDK_INT);
            return;
        }
        TvLog2.info("RuntimeFpsMonitor", "stop java frame");
        running = false;
        stopping = false;
        if (frameCallback != null) {
            FrameDispatcher.getInstance().removeListener(frameCallback);
        }
        if (listener != null) {
            List<FrameRecord> frames;
            // No frames since start() yields an empty list, which FpsReporter then skips.
            if (frameIndex == reportedIndex) {
                frames = Collections.emptyList();
            } else {
                // Example: reportedIndex 100 and frameIndex 800 gives 100 < 200, so the slice
                // becomes 201..800, 600 frames. With reportedIndex 300 the slice is 301..800, 500
                // frames.
                boolean over30s = reportedIndex < frameIndex - REMOVE_COUNT;
                if (over30s) {
                    // 只保留最近的600帧
                    reportedIndex = frameIndex - REMOVE_COUNT;
                }
                frames = frameBuffer.subList(reportedIndex + 1, frameIndex + 1);
                // Marks the first kept frame so the gap to the dropped frames is treated as a
                // break; FpsReporter passes this flag to FpsCounter as a reset.
                if (over30s) {
                    // 截断后的首帧标记为断点
                    frames.get(0).jank = true;
                }
            }
            listener.onFramesCollected(frames);
        }

    }

    /**
     * Index of the last recorded frame, -1 before any; reportedIndex is the last frame already
     * outside a run.
     */
    private int frameIndex = -1;
    private int reportedIndex = -1;

    @TargetApi(16)
    private class FrameCallback implements FrameDispatcher.FrameListener {
        @Override
        public void onFrame(long frameTimeNanos) {
            recordFrame();
        }
    }

    private void recordFrame() {
        long now = System.nanoTime();
        // Millisecond time is the start wall clock plus elapsed nanos, e.g. startMillis 1000 and
        // 20,000,000 ns later gives 1020.
        addFrame(now, (now - startNanos)/1000000 + startMillis);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * 记录一帧。
     *
     * @param now 当前帧的纳秒时间
     * @param title 当前帧换算后的毫秒时间
     */
    private void addFrame(long now, long title) {
        frameIndex += 1;
        // Overwrites a preallocated record instead of allocating one per frame; pendingReset
        // applies to this frame only and is then cleared.
        frameBuffer.get(frameIndex).update(now, title, pendingReset);
        pendingReset = false;
    }

    public interface FrameListener {
        void onStarted();

        void onFramesCollected(List<FrameRecord> frames);
    }

    public static class FrameRecord {
        long timeNanos;
        long timeMillis;
        boolean jank;

        FrameRecord(long timeNanos, long timeMillis, boolean jank) {
            this.timeNanos = timeNanos;
            this.timeMillis = timeMillis;
            this.jank = jank;
        }

        public void update(long timeNanos, long timeMillis, boolean jank) {
            this.timeNanos = timeNanos;
            this.timeMillis = timeMillis;
            this.jank = jank;
        }
    }

    /**
     * Fills all 900 slots up front, so recording frames never allocates and every get() returns a
     * usable record.
     */
    public RuntimeFpsMonitor() {
        FrameRecord[] buffer = new FrameRecord[DEFAULT_CAPACITY];
        for (int i = 0; i < DEFAULT_CAPACITY; i++) {
            buffer[i] = new FrameRecord(0, 0, false);
        }
        frameBuffer = new RingBuffer<>(buffer, 0, buffer.length);
    }
}
