/*
 * Wraps one TVKNetVideoInfo so it can travel as an event item. It holds the reference given at
 * construction and has no setter.
 */
package com.tencent.qqlivetv.tvplayer.event;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

/**
 * 传递TvkNetVideoInfo实体类信息
 */
public class NetVideoInfoHolder {
    private TVKNetVideoInfo netVideoInfo;

    public NetVideoInfoHolder(TVKNetVideoInfo goodNetVideoInfo) {
        netVideoInfo = goodNetVideoInfo;
    }

    public TVKNetVideoInfo getNetVideoInfo() {
        return netVideoInfo;
    }
}
