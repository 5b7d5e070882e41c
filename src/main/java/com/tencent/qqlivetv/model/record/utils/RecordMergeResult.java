package com.tencent.qqlivetv.model.record.utils;

/**
 * What merging the cloud's follows into the local ones did: whether the local list changed, and
 * whether cover infos must be fetched again.
 */
public class RecordMergeResult {
    public boolean changed;
    public boolean needRefreshCover;
}
