/*
 * Rates the device from frame rate. A frame listener on the main looper turns frame timestamps
 * into an fps sample roughly every quarter second and appends it to a ring buffer. calculate, run
 * in the level chain, takes the samples added since its last call, derives the average, the
 * standard deviation and the share of low-fps samples, and scores the round 0, 1 or 2. Round
 * scores collect until there are too many consecutive bad rounds, a full window, or a controller
 * window; judgeLevel then turns them into the level committed through setLevel.
 */
package com.lanvenex.perf.level;

import android.animation.TimeAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lanvenex.blockcanary.monitor.FrameMonitor;
import com.lanvenex.perf.config.AdaptiveCheckController;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.capability.entity.CapabilityListener;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.model.CapabilityManager;
import com.tencent.qqlivetv.capability.model.PerfConfig;
import com.tencent.qqlivetv.capability.utils.FrameDispatcher;
import com.tencent.qqlivetv.capability.utils.Logger;
import com.tencent.qqlivetv.capability.utils.RingBuffer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 帧率计算器
 */
public class FpsLevelCalculator extends BaseLevelCalculator {

    /**
     * Scratch copy of one round's fps values: 121 slots, one more than the 120-sample cap applied
     * in calculate.
     */
    private final float[] fpsBuffer = new float[60 * 2 + 1];
    private final Object lock = new Object();
    private ArrayList<Integer> levels = new ArrayList<Integer>();
    /**
     * 240 preallocated samples written in place, so adding a sample allocates nothing.
     */
    private RingBuffer<FpsSample> samples;
    /**
     * Absolute index of the newest sample; it starts at -1 so the first sample lands at 0.
     */
    private int frameIndex = -1;
    /**
     * Index of the newest sample already consumed; the samples after it are the next round's
     * input.
     */
    private volatile int frameSnapshot;
    /**
     * These limits are controller.checkTimes times the configured percentages, rounded; checkTimes
     * 10 with 0.5 and 0.6 gives 5 and 6. judgeLevel recomputes them after every window.
     */
    private int continuousLimit;
    private int checkLimit;
    /**
     * Number of consecutive rounds scored 1 or 2; a round scored 0 resets it.
     */
    private int badTimes;
    private AtomicBoolean monitoring = new AtomicBoolean(false);
    private DecimalFormat format = new DecimalFormat("000.00");
    private FrameMonitor listener;

    public FpsLevelCalculator(LevelSource source, AdaptiveCheckController controller) {
        super(source, controller);
        // Below API 16 no listener is created, so startMonitoring and stopMonitoring have nothing
        // to drive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            listener = new FrameRateListener();
        }
        continuousLimit = Math.round(controller.checkTimes * PerfConfig.getInstance().continuousBadPercentage);
        checkLimit = Math.round(controller.checkTimes * PerfConfig.getInstance().badPercentage);
        badTimes = 0;
        FpsSample[] array = new FpsSample[2 * 60 * 2];
        for (int i = 0; i < array.length; ++i) {
            array[i] = new FpsSample();
        }
        samples = new RingBuffer<FpsSample>(array, 0, array.length);
    }

    /**
     * 添加帧率样本。
     *
     * @param fps 帧率
     */
    public void addSample(float fps) {
        samples.get(++frameIndex).fps = fps;
    }

    public void startMonitoring() {
        if (monitoring.get()) {
            return;
        }

        monitoring.set(true);
        synchronized (lock) {
            // Taking a snapshot of the current index makes the first calculate ignore samples from
            // before monitoring began.
            frameSnapshot = frameIndex;
        }
        if (listener != null) {
            listener.start();
        }
    }

    public void stopMonitoring() {
        if (!monitoring.get()) {
            return;
        }
        monitoring.set(false);
        if (listener != null) {
            listener.stop();
        }
    }

    @Override
    public CapabilityStats calculate(CapabilityStats data) {

        // Half-open range [tail, head) of absolute indices covering the samples added since the
        // last snapshot.
        int headIndex = frameIndex + 1;
        int tailIndex = frameSnapshot + 1;
        synchronized (lock) {
            frameSnapshot = frameIndex;
            // Only the newest 120 samples are kept so they fit fpsBuffer; snapshot 10 and
            // frameIndex 200 give head 201 and tail 11, and the tail is trimmed to 81.
            if (headIndex - tailIndex > 60 * 2) {
                tailIndex = headIndex - 60 * 2;
            }
        }
        List<FpsSample> list = samples.subList(tailIndex, headIndex);
        int size = list.size();
        // With no new samples, the stats pass through unchanged and no round is scored.
        if (size <= 0) {
            return data;
        }

        float[] array = fpsBuffer;
        int lessFpsCount = 0;
        for (int i = 0; i < size; ++i) {
            array[i] = list.get(i).fps;
            if (array[i] < PerfConfig.getInstance().lessFpsThreshold) {
                lessFpsCount++;
            }
        }
        float fAve = average(array, size);
        float fDiv = standardDeviation(array, fAve, size);
        // Deviation and break rate are rounded to one decimal; 30 of 120 samples below
        // lessFpsThreshold give a break rate of 25.0.
        fDiv = Math.round(fDiv * 10) / 10.0f;
        float frameBreakRate = (float) Math.round(((float) lessFpsCount / size) * 1000) / 10;

        data.avgFps = fAve;
        data.frameDrop = fDiv;
        data.frameDropRate = frameBreakRate;

        StringBuilder msg = TvLog2.isDebugMode() ? new StringBuilder() : null;
        if (msg != null) {
            msg.append("CalculationFPS fAve: ")
                    .append(format.format(fAve))
                    .append(" fDiv: ")
                    .append(format.format(fDiv))
                    .append(" lessFpsCount: ")
                    .append(format.format(lessFpsCount))
                    .append(" size: ")
                    .append(format.format(size))
                    .append(" frameBreakRate: ")
                    .append(format.format(frameBreakRate));
        }

        int judgeLevel;
        int currentFPSPoint = 0;
        boolean isBadTime = false;
        boolean isBreakBad = false;

        // Each metric adds 3 points above its bad threshold, or 1 above its normal threshold. A
        // total of 3 or more scores the round 2, and 1 or 2 points score it 1. A deviation and
        // break rate both just above normal give 2 points, hence a score of 1.
        if (fDiv > PerfConfig.getInstance().stdDevBadThreshold) {
            isBadTime = true;
            currentFPSPoint += 3;
        } else if (fDiv > PerfConfig.getInstance().stdDevNormalThreshold) {
            isBadTime = true;
            currentFPSPoint += 1;
        }

        if (frameBreakRate > PerfConfig.getInstance().fpsBreakRateBadThreshold) {
            isBreakBad = true;
            currentFPSPoint += 3;
        } else if (frameBreakRate > PerfConfig.getInstance().fpsBreakRateNormalThreshold) {
            isBreakBad = true;
            currentFPSPoint += 1;
        }

        if (currentFPSPoint >= 3) {
            judgeLevel = 2;
            badTimes++;
        } else if (currentFPSPoint > 0) {
            judgeLevel = 1;
            badTimes++;
        } else {
            judgeLevel = 0;
            badTimes = 0;
        }

        levels.add(judgeLevel);
        if (msg != null) {
            msg.append(" bug level: ")
                    .append(judgeLevel)
                    .append(" mBadTimes: ")
                    .append(format.format(badTimes))
                    .append(" mCheckBadTimes: ")
                    .append(format.format(checkLimit))
                    .append(" mContinuousBadTimes: ")
                    .append(format.format(continuousLimit))
                    .append(" mCheckTimes: ")
                    .append(format.format(controller.checkTimes))
                    .append(" mFPSLevels: ")
                    .append(levels.size());
        }

        // A commit happens on a controller window, after continuousLimit bad rounds in a row, or
        // once checkTimes rounds have been collected.
        boolean isNeedChange = controller.canChange;

        if (badTimes >= continuousLimit) {
            // reset must run before judgeLevel, which recomputes the limits from the checkTimes
            // that reset has just adjusted.
            controller.reset();
            isNeedChange = true;
            judgeLevel = judgeLevel(levels);
        } else if (levels.size() >= controller.checkTimes) {
            controller.reset();
            isNeedChange = true;
            judgeLevel = judgeLevel(levels);
        }
        // lagFirstTime carries this round's score, or the window verdict when one was just made.
        data.lagFirstTime = judgeLevel;
        if (isNeedChange) {
            // Verdicts 0 and 1 both commit level 0; only 2 commits level 2.
            if (judgeLevel == 0 || judgeLevel == 1) {
                setLevel(data, 0);
            } else {
                setLevel(data, 2);
            }

            // Starts a fresh window of round scores.
            badTimes = 0;
            levels.clear();
        }

        if (msg != null) {
            msg.append(" isNeedChange: ")
                    .append(isNeedChange)
                    .append(" mLastFPSLevel: ")
                    .append(data.lagFirstLevel)
                    .append(" fpsLevel: ")
                    .append(data.lagFirstTime)
                    .append(" mLastDevLevel: ")
                    .append(data.lagLevel)
                    .append(" devLevel: ")
                    .append(data.lagCount);
        }

        if (msg != null) {
            Logger.logInfo("CapabilityManager", msg.toString());
        }

        // A round with any bad metric is reported even without a commit; the lagRecords tag is set
        // only when reporting.
        boolean isReport = isNeedChange || isBadTime || isBreakBad;
        CapabilityListener reportListener = CapabilityManager.getInstance().getListener();
        if (isReport && reportListener != null) {
            data.lagRecords = "jst_rpt_fps";
            reportListener.report(data.toString());
        }
        return data;
    }

    /**
     * 计算一个数组的算术平均值。
     *
     * @param array  数组。
     * @param length 使用长度
     * @return 算术平均值。
     */
    private float average(final float[] array, int length) {
        if (null == array || length <= 0) {
            return 0.0f;
        }
        final int len = length;

        float sum = 0.0f;
        for (int i = 0; i < len; ++i) {
            sum += array[i];
        }
        return sum / len;
    }

    /**
     * 计算一个数组的方差。
     *
     * @param array  数组。
     * @param avg    算术平均值，如果未知，则可以传入不大于 0 的值。
     * @param length 使用长度
     * @return 方差。
     */
    private float variance(final float[] array, float avg, int length) {
        if (null == array || length <= 0) {
            return 0.0f;
        }
        final int len = length;

        float average = avg;
        if (average <= 0) {
            average = average(array, len);
        }

        float sum2 = 0.0f;
        for (int i = 0; i < len; ++i) {
            float offset = array[i] - average;
            sum2 += (offset * offset);
        }

        // This is the sample variance: the squared deviations are divided by length minus one.
        return sum2 / (len - 1);
    }

    /**
     * 计算一个数组的标准差。
     *
     * @param array  数组。
     * @param avg    算术平均值，如果未知，则可以传入不大于 0 的值。
     * @param length 使用长度
     * @return 标准差。
     */
    private float standardDeviation(final float[] array, float avg, int length) {
        return (float) Math.sqrt(variance(array, avg, length));
    }

    /**
     * Turns the collected round scores into one verdict. If the rounds scored 1 or 2 reach
     * checkLimit, the verdict is 1 when score-1 rounds outnumber score-2 rounds, else 2; below the
     * limit, or for a null or empty list, it is 0. For [1,2,2,0,1,2] with checkLimit 4, the counts
     * are 2 and 3, which together reach the limit, so the verdict is 2. The method then clears
     * badTimes and recomputes both limits, so the comparison uses checkLimit as it stood before
     * the call.
     */
    private int judgeLevel(ArrayList<Integer> levels) {
        int lastBugLevel = 0;
        if (levels != null && levels.size() > 0) {
            int badDegreeCount = 0;
            int normalDegreeCount = 0;
            for (Integer level : levels) {
                if (level == 1) {
                    badDegreeCount++;
                } else if (level == 2) {
                    normalDegreeCount++;
                }
            }

            if (badDegreeCount + normalDegreeCount >= checkLimit) {
                if (badDegreeCount > normalDegreeCount) {
                    lastBugLevel = 1;
                } else {
                    lastBugLevel = 2;
                }
            } else {
                lastBugLevel = 0;
            }
        }

        badTimes = 0;
        continuousLimit = Math.round(controller.checkTimes * PerfConfig.getInstance().continuousBadPercentage);
        checkLimit = Math.round(controller.checkTimes * PerfConfig.getInstance().badPercentage);
        return lastBugLevel;
    }

    private static class FpsSample {
        float fps;
    }

    /**
     * Counts frames and emits an fps sample each time at least 250 ms have passed. start and stop
     * change listening, startNanos and frameCount only through posts to the main looper, so
     * registration with FrameDispatcher happens on that thread.
     */
    @TargetApi(16)
    private class FrameRateListener
            implements TimeAnimator.TimeListener, FrameMonitor, FrameDispatcher.FrameListener {

        private boolean listening;
        private Handler handler = new Handler(Looper.getMainLooper());
        private long startNanos;
        private int frameCount;
        private float fps;

        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            // Timer callbacks are fed through onFrame with the current nanosecond clock.
            onFrame(System.nanoTime());
        }

        @Override
        public void onFrame(long frameNanos) {
            // A zero start, as set by start, makes the first frame open the measuring span.
            if (startNanos == 0) {
                startNanos = frameNanos;
            }
            frameCount++;
            long timeSpan = frameNanos - startNanos;
            if (timeSpan >= 250_000_000L) {
                // fps is the frame count times one billion over the span in nanoseconds; 15 frames
                // in 250 ms give 60.
                fps = frameCount * 1_000_000_000L / timeSpan;
                addSample(fps);
                startNanos = frameNanos;
                frameCount = 0;
            }
        }

        @Override
        public void start() {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The listening flag makes repeated start posts register the listener
                            // only once.
                            if (!listening) {
                                listening = true;
                                startNanos = 0;
                                frameCount = 0;
                                FrameDispatcher.getInstance().addListener(FrameRateListener.this);
                            }
                        }
                    });
        }

        @Override
        public void stop() {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (listening) {
                                FrameDispatcher.getInstance().removeListener(FrameRateListener.this);
                                listening = false;
                            }
                        }
                    });
        }
    }
}
