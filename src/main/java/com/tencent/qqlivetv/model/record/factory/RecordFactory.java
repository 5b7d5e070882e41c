package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.cache.RecordStore;
import com.tencent.qqlivetv.model.record.manager.FollowStore;
import com.tencent.qqlivetv.model.record.history.HistoryStore;

/**
 * 记录工厂，可自定义实现
 */
public interface RecordFactory {
    /**
     * 播放记录缓存的实现
     */
    RecordStore createPlayRecordStore();

    /**
     * 历史记录的实现
     */
    HistoryStore createHistoryStore();

    /**
     * 追剧的实现
     */
    FollowStore createFollowStore();
}
