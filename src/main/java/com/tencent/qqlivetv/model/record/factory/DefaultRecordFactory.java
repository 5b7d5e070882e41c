/*
 * Supplies the default store implementations behind RecordFactory. Each method builds and returns
 * a new instance on every call, so a caller that needs one shared store has to keep the instance
 * it gets.
 */
package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.cache.ChildHistoryCache;
import com.tencent.qqlivetv.model.record.cache.RecordStore;
import com.tencent.qqlivetv.model.record.manager.ChildHistoryCloudManager;
import com.tencent.qqlivetv.model.record.manager.FollowStore;
import com.tencent.qqlivetv.model.record.history.HistoryStore;
import com.tencent.qqlivetv.model.record.history.HistoryStoreImpl;

/**
 * 默认的记录工厂
 */
public final class DefaultRecordFactory implements RecordFactory {

    @Override
    public RecordStore createPlayRecordStore() {
        // Play records are backed by ChildHistoryCache, and the follow store below by
        // ChildHistoryCloudManager.
        return new ChildHistoryCache();
    }

    @Override
    public HistoryStore createHistoryStore() {
        return new HistoryStoreImpl();
    }

    @Override
    public FollowStore createFollowStore() {
        return new ChildHistoryCloudManager();
    }
}
