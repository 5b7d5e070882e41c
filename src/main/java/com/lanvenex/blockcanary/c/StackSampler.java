/*
 * Takes snapshots of one thread's stack trace each period and stores them keyed by the wall-clock
 * millisecond they were taken. Once maxSamples is reached, each new sample drops the oldest one.
 * getSamplesBetween reads them back as time-stamped text. Both the sampler and readers lock the
 * samples map.
 */
package com.lanvenex.blockcanary.c;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 取样线程信息
 */
public class StackSampler extends PeriodicTask {
    // 记录
    protected final LinkedHashMap<Long, String> samples = new LinkedHashMap<>();

    // 线程
    private Thread thread;

    // 最大次数
    protected int maxSamples = 100;

    // 线程名
    public String name;

    public StackSampler(Thread thread, int maxSamples, long period, long initialDelay, String name) {
        super(period, initialDelay);
        this.thread = thread;
        this.maxSamples = maxSamples;
        this.name = name;
    }

    public StackSampler(Thread thread, long period, long initialDelay, String name) {
        this(thread, 100, period, initialDelay, name);
    }

    public ArrayList<String> getSamplesBetween(long startTime, long endTime) {
        ArrayList<String> result = new ArrayList<>();
        synchronized (this.samples) {
            for (Long curTime : samples.keySet()) {
                // Both bounds are exclusive, so a sample taken exactly at startTime or endTime is
                // left out.
                if ((curTime > startTime) && (curTime < endTime)) {
                    result.add(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(curTime) + "\r\n\r\n" + this.samples.get(curTime));
                }
            }
            return result;
        }
    }

    @Override
    protected void sample() {
        if (this.thread == null)
            return;
        Long time = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement traceElement : this.thread.getStackTrace()) {
            builder.append(traceElement.toString()).append("\r\n");
        }
        synchronized (this.samples) {
            // With maxSamples 100 and 100 entries stored, the first key is removed before the put,
            // so the map never grows past 100; a maxSamples of zero or less turns eviction off.
            if ((this.samples.size() == this.maxSamples) && (this.maxSamples > 0) && (this.samples.keySet().iterator().hasNext()))
                this.samples.remove(this.samples.keySet().iterator().next());
            // A sample taken in the same millisecond as an existing key replaces that entry.
            this.samples.put(time, builder.toString());
        }
    }

}
