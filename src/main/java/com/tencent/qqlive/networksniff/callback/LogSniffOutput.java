package com.tencent.qqlive.networksniff.callback;

import com.lanvenex.utils.log.TvLog2;

/**
 * The logger used when none is given: the app log under the "NetworkSniff" tag.
 */
public class LogSniffOutput implements DiagnosisLogger {
    private static final String TAG = "NetworkSniff";

    @Override
    public void debug(String message) {
        TvLog2.debug(TAG, message);
    }

    @Override
    public void info(String message) {
        TvLog2.info(TAG, message);
    }
}
