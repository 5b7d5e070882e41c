/*
 * Base for layers that keep a GuidInfoCommon. Loading parses the stored string with
 * TvGuidUtils.parseFetchState. saveWithMode chooses one of three paths: write only when no usable
 * guid is cached, always write, or use the compare-then-write path of CacheLayer.save. Saving an
 * identical guid does nothing here, so that last path writes only when the guid differs.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public abstract class BasicGuidLayer extends CacheLayer<GuidInfoCommon> {
    /**
     * Holds the mode of the most recent saveWithMode call.
     */
    int mode = 0;

    @Override
    protected GuidInfoCommon readFrom(String cacheString, CacheLayer<GuidInfoCommon> layer) {
        return readFromStore(cacheString, layer);
    }

    @Override
    // 相同不需要保存
    protected void saveSameGuid(GuidInfoCommon data) {

    }
    /**
     * 以指定模式保存GuidInfoCommon
     *
     * @param mode      保存模式
     * @param guidInfo  GuidInfoCommon
     */
    public void saveWithMode(int mode, GuidInfoCommon guidInfo) {
        this.mode = mode;
        // Mode 1 writes when the record is null, the guid is empty or the guid is 32 zeros.
        // Otherwise it keeps the cached value even if guidInfo differs.
        if (1 == this.mode) {
            // 如果缓存层guid有效，则不保存
            GuidInfoCommon data = super.load();
            if (data == null
                    || TextUtils.isEmpty(data.mGuid)
                    || "00000000000000000000000000000000".equalsIgnoreCase(data.mGuid)) {
                saveNewGuid(guidInfo);
            } else {
                TvLog2.debug(getName(), "### saveToCommonLayer exist guid return.");
            }
        } else if (2 == this.mode) {
            // 强制保存
            saveNewGuid(guidInfo);
        } else {
            // 相同的不保存
            this.save(guidInfo);
        }
    }

    @Override
    // 比较缓存的guid与数据是否相同
    protected boolean isSameGuid(GuidInfoCommon data) {
        // 和缓存的guid比较
        GuidInfoCommon data1 = this.load();
        // Both guid and secret must be non-empty, not 32 zeros, and equal ignoring case. data must
        // be non-null, which save ensures before calling this.
        if (data1 != null
                && !TextUtils.isEmpty(data1.mGuid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(data1.mGuid)
                && data1.mGuid.equalsIgnoreCase(data.mGuid)
                && !TextUtils.isEmpty(data1.mSecret)
                && !"00000000000000000000000000000000".equalsIgnoreCase(data1.mSecret)
                && data1.mSecret.equalsIgnoreCase(data.mSecret)) {
            TvLog2.debug(getName(), "### isCacheLayerStoreSameGuid:" + data1);
            return true;
        }
        return false;
    }

    protected GuidInfoCommon readFromStore(String cacheString, CacheLayer<GuidInfoCommon> layer) {
        return TvGuidUtils.parseFetchState(cacheString);
    }
}
