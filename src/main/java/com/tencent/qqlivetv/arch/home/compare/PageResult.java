/*
 * Holds one page response with its computed channel diff and a flag telling whether the data came
 * from cache; the public constructor is the only way to set the fields.
 */
package com.tencent.qqlivetv.arch.home.compare;

import com.lanvenex.video.data.jce.hp_waterfall.PageRespData;

public class PageResult {
    private PageRespData respData;
    private ChannelUpdateInfo diff;
    private boolean fromCache = false;

    /**
     * Kept private so a result cannot be built without a response, a diff and a source flag.
     */
    private PageResult() {
    }

    public PageResult(PageRespData respData, ChannelUpdateInfo diff, boolean fromCache) {
        this.respData = respData;
        this.diff = diff;
        this.fromCache = fromCache;
    }

    public PageRespData getRespData() {
        return respData;
    }

    public ChannelUpdateInfo getDiff() {
        return diff;
    }

    public boolean isFromCache() {
        return fromCache;
    }

}
