package com.tencent.qqlivetv.model.report;

/**
 * The timings of one "quick play" from a detail page, in elapsed-realtime milliseconds: when the
 * page was entered, when playing was asked for, and the span between; needReport says whether
 * they still have to be reported. The durations of the steps after it (page data, video info, ad,
 * player) are spans from startToPlayTime; isQuickPlay says whether quick play was on.
 */
public class QuickPlayReport {
    public long onEnterTime;
    public long startToPlayTime;
    public long totalDuration;
    public boolean needReport;
    public boolean isQuickPlay;
    public long loadDataDuration;
    public long onLoadFinishDuration;
    public long getVinfoDuration;
    public long setPlayDataDuration;
    public long playerMediaDuration;
    public long loadVideoDuration;
    public long adDuration;
}
