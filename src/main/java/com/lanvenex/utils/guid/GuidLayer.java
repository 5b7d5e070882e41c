/*
 * Base for layers that keep a GuidInfo. Loading parses the stored string with
 * TvGuidUtils.parseGuidCacheString, passing the layer itself. Saving an unchanged guid is a no-op
 * here, so CacheLayer.save writes only when isSameGuid reports a difference.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public abstract class GuidLayer extends CacheLayer<GuidInfo> {
    @Override
    protected GuidInfo readFrom(String cacheString, CacheLayer<GuidInfo> layer) {
        return readFromStore(cacheString, layer);
    }

    @Override
    protected void saveSameGuid(GuidInfo data) {

    }

    /**
     * 判断 guidInfoNew 是否与缓存层的guid相同
     *
     * @param guidInfoNew 待比较的guid
     * @return 比较结果OK|NG
     */
    @Override
    protected boolean isSameGuid(GuidInfo guidInfoNew) {
        // 和缓存的guid比较
        GuidInfo guidRecordCache = this.load();
        // A match needs the cached guid and secret to be non-empty, not 32 zeros, and equal to the
        // new ones ignoring case. A missing or partial cached record always counts as different.
        if (guidRecordCache != null
                && !TextUtils.isEmpty(guidRecordCache.guid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(guidRecordCache.guid)
                && guidRecordCache.guid.equalsIgnoreCase(guidInfoNew.guid)
                && !TextUtils.isEmpty(guidRecordCache.secret)
                && !"00000000000000000000000000000000".equalsIgnoreCase(guidRecordCache.secret)
                && guidRecordCache.secret.equalsIgnoreCase(guidInfoNew.secret)) {
            TvLog2.debug(getName(), "### isCacheLayerStoreSameGuid:" + guidRecordCache);
            return true;
        }
        return false;
    }

    /**
     * 从缓存字符串读取数据对象GuidRecord
     *
     * @param cacheString 缓存字符串
     * @param layer 指定的缓存层
     * @return GuidInfo
     */
    protected GuidInfo readFromStore(String cacheString, CacheLayer<GuidInfo> layer) {
        return TvGuidUtils.parseGuidCacheString(cacheString, layer);
    }
}
