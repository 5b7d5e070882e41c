/*
 * Builds the page request for a video list from batch data and a page index, and decodes the reply
 * bytes into the list view info.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListResp;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo;
import com.tencent.qqlivetv.detail.data.BasePageRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

class VideoDataListRequest extends BasePageRequest {
    VideoDataListRequest(@NonNull BatchData batchData, int pageIndex) {
        super(batchData, pageIndex);
        setRequestMode(3);
    }

    @Override
    public String getRequstName() {
        return "VideoDataListRequest";
    }

    @AnyThread
    @Override
    public Object parseJce(byte[] bytes) {
        return parseResponse(bytes);
    }

    /**
     * Returns null when the bytes cannot be decoded, or when the reply carries a non-zero ret,
     * which is kept in mReturnCode. A missing result block counts as success, and the data is
     * returned as is, possibly null. The loader's callback turns a null into a page error.
     */
    @AnyThread
    @Nullable
    public VideoDataListViewInfo parseResponse(byte[] bytes) {
        VideoDataListResp dataListResp = new JceCommonConvertor<VideoDataListResp>(VideoDataListResp.class).decode(bytes);

        if (dataListResp == null) {
            TvLog2.error(getRequstName(), "parseJce: unable to parse jce");
            return null;
        } else if (dataListResp.result != null && dataListResp.result.ret != 0) {
            mReturnCode = dataListResp.result.ret;
            TvLog2.error(getRequstName(), "parseJce: "
                    + "ret = [" + dataListResp.result.ret + "], "
                    + "msg = [" + dataListResp.result.msg + "]");
            return null;
        } else {
            return dataListResp.data;
        }
    }
}
