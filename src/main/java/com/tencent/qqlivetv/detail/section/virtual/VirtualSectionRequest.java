/*
 * Network request for the content of a virtual section. The URL is built once from the control
 * info's uri and arguments plus common parameters, and the response bytes are decoded into
 * AsyncContentResp. Parsing yields the contained AsyncContent when the result block is missing or
 * reports zero; otherwise it records the return code and yields null.
 */
package com.tencent.qqlivetv.detail.section.virtual;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentResp;
import com.lanvenex.video.data.jce.TvVideoSuper.VirtualControlInfo;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.Map;

public class VirtualSectionRequest extends BaseJceRequest {

    @NonNull
    private final String requestUrl;

    @Override
    public Object parseJce(byte[] bytes) {
        return parseAsyncContent(bytes);
    }

    VirtualSectionRequest(@NonNull VirtualControlInfo info) {
        // Example: uri u with uriArgs {a=1} gives u?&a=1&hv=1&, then the common params, &, and
        // getQAS(). The '&' right after '?' appears even with no arguments, and values are
        // appended without URL encoding.
        StringBuilder sb = new StringBuilder(info.uri);
        sb.append('?');
        if (info.uriArgs != null) {
            for (Map.Entry<String, String> entry : info.uriArgs.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        sb.append("&hv=1").append('&').append(CommonParams.getCommonUrlParams())
                .append('&').append(getQAS());
        requestUrl = sb.toString();

        setRequestMode(3);
    }

    public AsyncContent parseAsyncContent(byte[] bytes) {
        AsyncContentResp resp = (AsyncContentResp) new JceCommonConvertor<>(AsyncContentResp.class).decode(bytes);
        if (resp != null) {
            // A missing result block counts as success. Any non-zero ret is kept in mReturnCode
            // and logged with its message, and null is returned.
            if (resp.result == null || resp.result.ret == 0) {
                return resp.data;
            } else {
                // 记录ErrorCode
                mReturnCode = resp.result.ret;
                TvLog2.error("VirtualSectionRequest", "parseJce: msg = ["
                        + resp.result.msg + "], ret = [" + resp.result.ret + ']');
            }
        } else {
            TvLog2.error("VirtualSectionRequest", "parseJce: unable to parse response");
        }

        return null;
    }

    @Override
    protected String makeRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getRequstName() {
        return "VirtualSectionRequest";
    }
}
