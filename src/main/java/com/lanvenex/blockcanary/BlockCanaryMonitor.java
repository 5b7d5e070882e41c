/*
 * Installs itself as the main looper's message printer and, through a stack sampler on the main
 * thread, keeps stacks that can be read back for a time window. install publishes the dispatcher
 * to CanaryInternals and overwrites the static instance with a new monitor. start and stop switch
 * the printer and the sampler together. A block's stacks are written on the writer handler's
 * thread, and the dispatcher then gets the BlockInfo on the looper's own thread.
 */
package com.lanvenex.blockcanary;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.lanvenex.blockcanary.c.StackSampler;
import com.lanvenex.blockcanary.log.LogWriter;
import com.lanvenex.blockcanary.model.BlockInfo;
import com.tencent.qqlivetv.capability.threads.HandlerThreads;

import java.util.List;

/**
 * Watches the main looper: each message is timed through the looper's log printer, and one that
 * runs longer than the dispatcher's block threshold is handed to the dispatcher as a BlockInfo.
 * A block longer than the dump threshold also gets the main thread's sampled stacks written to
 * the block log.
 */
public class BlockCanaryMonitor implements Printer {
    private static BlockCanaryMonitor instance;

    private final Context context;
    private final MsgDispatcher dispatcher;
    private final StackSampler sampler;
    private boolean started;
    private long startMs;

    private BlockCanaryMonitor(Context context, MsgDispatcher dispatcher) {
        this.context = context.getApplicationContext();
        this.dispatcher = dispatcher;
        // Both sampler timing arguments take the block threshold, floored at 1 so that a zero or
        // negative threshold still gives a positive value.
        long period = Math.max(dispatcher.getBlockThreshold(), 1);
        this.sampler = new StackSampler(Looper.getMainLooper().getThread(), period, period, "main");
    }

    public static synchronized BlockCanaryMonitor install(Context context, MsgDispatcher dispatcher) {
        // The context is set before the dispatcher is published, so BlockCanaryFiles, which reads
        // it through CanaryInternals, finds the app's files folder and does not fall back to the
        // temp dir.
        dispatcher.setContext(context.getApplicationContext());
        CanaryInternals.setDispatcher(dispatcher);
        instance = new BlockCanaryMonitor(context, dispatcher);
        return instance;
    }

    public void start() {
        // The started flag makes repeated start calls, and stop calls before start, do nothing.
        if (!started) {
            started = true;
            Looper.getMainLooper().setMessageLogging(this);
            sampler.start();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            Looper.getMainLooper().setMessageLogging(null);
            sampler.stop();
        }
    }

    @Override
    public void println(String line) {
        if (line == null) {
            return;
        }
        // The looper prints a ">>>>> Dispatching" line before each message and a "<<<<< Finished"
        // line after it; any other line is ignored.
        if (line.startsWith(">>>>> Dispatching")) {
            startMs = SystemClock.uptimeMillis();
        } else if (line.startsWith("<<<<< Finished") && startMs > 0) {
            long endMs = SystemClock.uptimeMillis();
            long cost = endMs - startMs;
            // The wall-clock start is derived from the uptime cost so samples can be picked by
            // wall time: a 500 ms message ending at wall time 10,000 began at 9,500.
            long begin = System.currentTimeMillis() - cost;
            // Resetting to 0 means a Finished line with no Dispatching line before it fails the
            // startMs > 0 check and is not timed.
            startMs = 0;
            // The comparison is strict: with a 300 ms threshold, a 300 ms message is not a block
            // and a 301 ms one is.
            if (cost > dispatcher.getBlockThreshold()) {
                onBlock(cost, begin, System.currentTimeMillis());
            }
        }
    }

    private void onBlock(long cost, long beginTime, long endTime) {
        BlockInfo info = BlockInfo.obtain(cost, BlockInfo.THREAD_MAIN);
        // Only blocks past the dump threshold collect stacks, but the BlockInfo is reported either
        // way.
        if (cost > dispatcher.getBlockDumpThresholdLong()) {
            List<String> stacks = sampler.getSamplesBetween(beginTime, endTime);
            final String text = dispatcher.getMonitorName() + " block " + cost + "ms\r\n"
                    + TextUtils.join("\r\n", stacks);
            // The file write is posted to the writer handler, so the main thread does not do the
            // I/O.
            HandlerThreads.writerHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogWriter.logBlock(text);
                }
            });
        }
        dispatcher.onBlock(context, info);
    }
}
