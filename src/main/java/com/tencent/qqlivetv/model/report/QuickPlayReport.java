package com.tencent.qqlivetv.model.report;

/**
 * The timings of one "quick play" from a detail page, in elapsed-realtime milliseconds: when the
 * page was entered, when playing was asked for, and the span between; needReport says whether
 * they still have to be reported.
 */
public class QuickPlayReport {
    public long onEnterTime;
    public long startToPlayTime;
    public long totalDuration;
    public boolean needReport;
}
