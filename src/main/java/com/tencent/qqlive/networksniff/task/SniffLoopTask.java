package com.tencent.qqlive.networksniff.task;

import com.tencent.qqlive.networksniff.util.ProcedureFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads the Wi-Fi signal every two seconds until stopped, and reports each reading as
 * (signal strength in dBm, level 0 to 4). run only starts the timer and returns at once.
 */
public class SniffLoopTask extends DiagnoseTask {
    private static final long PERIOD_MS = 2000;

    private Timer timer;

    public SniffLoopTask(int taskType) {
        super(taskType);
    }

    @Override
    protected synchronized void execute() {
        if (timer != null || stopped) {
            return;
        }
        timer = new Timer("SniffLoopTask", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                int[] signal = ProcedureFactory.readWifiSignal();
                resultBuilder.setLength(0);
                resultBuilder.append("rssi=").append(signal[0]).append(", level=").append(signal[1]);
                notifyResult(taskType, signal[0], signal[1]);
            }
        }, 0, PERIOD_MS);
    }

    @Override
    public synchronized void stop() {
        super.stop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
