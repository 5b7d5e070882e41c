package com.tencent.qqlive.networksniff.callback;

/**
 * Where a diagnosis run writes its log.
 */
public interface DiagnosisLogger {
    void debug(String message);

    void info(String message);
}
