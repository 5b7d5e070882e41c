/*
 * JCE struct caching one section of a channel: ids, index, raw data, update time, dirty flag and
 * version. channelId, sectionId and s_index are always written and are required on read. The
 * remaining fields are written only when they differ from their initial values, and are read as
 * optional. The int and boolean fields fall back to their current values, so a new instance gets
 * the initial values back.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SectionDB extends JceStruct {
    public String channelId = "";
    public String sectionId = "";
    public int s_index = 0;
    public byte[] sectionData = null;
    public int updateTime = 0;
    public boolean isIndividual = true;   // 是否为频道的某栏目的缓存
    public int cacheIsDirty = 0 ;         // 栏目缓存是否为过期缓存
    public String version = "";

    public SectionDB() {
    }

    public void writeTo(JceOutputStream _os) {
    	_os.write(channelId, 0);
        _os.write(sectionId, 1);
        _os.write(s_index, 2);
        if (null != sectionData) {
            _os.write(sectionData, 3);
        }
        // Zero time, true isIndividual and zero cacheIsDirty are omitted, since a fresh instance
        // keeps those same values when the tags are absent.
        if (updateTime != 0)        _os.write(updateTime, 4);
        if (!isIndividual)          _os.write(isIndividual, 5);
        if (cacheIsDirty != 0)      _os.write(cacheIsDirty,6);
        if (null != version)        _os.write(version,7);
    }

    /**
     * Shared one-byte sample array, created on first read and passed to read for tag 3, in the
     * same way as in ChannelBgDB.
     */
    static byte[] cache_sectionData;

    public void readFrom(JceInputStream _is) {
    	channelId = _is.readString(0, true);
        sectionId = _is.readString(1, true);
        s_index = _is.read(s_index, 2, true);
        if (cache_sectionData == null) {
            cache_sectionData = new byte[1];
            cache_sectionData[0] = 0;
        }
        this.sectionData = _is.read(cache_sectionData, 3, false);
        updateTime = _is.read(updateTime,4,false);
        isIndividual = _is.read(isIndividual,5,false);
        cacheIsDirty = _is.read(cacheIsDirty,6,false);
        version = _is.readString(7,false);
    }
}
