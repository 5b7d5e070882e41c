/*
 * Requests one further page of a line and decodes the reply into a LineInfo. The reply is decoded
 * as AsyncContentResp. A decode failure, a nonzero result code or missing data each give null;
 * otherwise the async content is converted through LineInfoUtils. parseJce delegates here, and
 * BatchDataLoader pairs this request with LoadMoreCallback, which casts the parsed data to
 * LineInfo.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentResp;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.detail.data.BasePageRequest;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

class LoadMoreRequest extends BasePageRequest {

    LoadMoreRequest(@NonNull BatchData batchData, int pageIndex) {
        super(batchData, pageIndex);
        setRequestMode(3);
    }

    public LineInfo parseResponse(byte[] data) {
        AsyncContentResp resp = new JceCommonConvertor<AsyncContentResp>(AsyncContentResp.class).decode(data);
        if (resp == null) {
            TvLog2.error("LineLoadMoreRequest", "parseJce: unable to parse response");
            return null;
        }

        // A missing result block counts as success; only a present, nonzero ret fails, and that
        // code is kept in mReturnCode.
        if (resp.result != null && resp.result.ret != 0) {
            TvLog2.error("LineLoadMoreRequest", "parseJce: msg = [" + resp.result.msg + "], ret = [" + resp.result.ret + "]");

            mReturnCode = resp.result.ret;
            return null;
        }

        // 处理异步行
        AsyncContent asyncContent = resp.data;
        if (asyncContent == null) {
            TvLog2.error("LineLoadMoreRequest", "parseJce: empty data!");
            return null;
        }

        return LineInfoUtils.getLineInfo(asyncContent, 0, 0);
    }

    @Override
    public String getRequstName() {
        return "LineLoadMoreRequest";
    }

    @Override
    public Object parseJce(byte[] data) {
        return parseResponse(data);
    }

}
