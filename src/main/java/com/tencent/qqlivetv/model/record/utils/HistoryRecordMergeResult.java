package com.tencent.qqlivetv.model.record.utils;

/**
 * What merging the cloud's history into the local one did: records added, records updated.
 */
public class HistoryRecordMergeResult {
    public boolean hasAdded;
    public boolean hasUpdated;
}
