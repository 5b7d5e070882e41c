/*
 * Polls the live state of one program and stream. makeRequestUrl builds the URL from the pid and
 * stream id at send time. parseJce accepts a reply only if it decodes, has a zero or absent ret
 * and carries polling info with a pid; otherwise it returns null.
 */
package com.tencent.qqlivetv.detail.page;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.LiveDetails.LivePollingResp;
import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class LivePollingRequest extends BaseJceRequest {
    private final String pid;
    private final String streamId;

    public LivePollingRequest(String pid, String streamId) {
        this.pid = pid;
        this.streamId = streamId;
        setRequestMode(3);
    }

    @Override
    public Object parseJce(byte[] jceData) {
        return parseContent(jceData);
    }

    public PollingInfo parseContent(byte[] jceData) {
        final JceCommonConvertor<LivePollingResp> converter = new JceCommonConvertor<>(LivePollingResp.class);
        LivePollingResp resp = converter.decode(jceData);
        if (resp == null) {
            TvLog2.warn(TAG, "parseJce: fail to parse jce");
            return null;
        }

        // A nonzero ret is saved to mReturnCode; a missing result block is treated as success.
        if (resp.result != null && resp.result.ret != 0) {
            this.mReturnCode = resp.result.ret;
            TvLog2.warn(TAG, "parseJce: ret = [" + resp.result.ret + "], msg = [" + resp.result.msg + "]");
            return null;
        }

        final PollingInfo pollingInfo = resp.data;
        if (pollingInfo == null) {
            TvLog2.info(TAG, "parseJce: got null data");
            return null;
        }
        if (TextUtils.isEmpty(pollingInfo.pid)) {
            TvLog2.warn(TAG, "parseJce: no pid");
            return null;
        }

        return pollingInfo;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder url = new StringBuilder(CgiUrls.livePollingOverseaUrl);
        // The pid is appended directly, so the base URL must end with the parameter that takes it.
        url.append(pid);
        url.append("&stream_id=").append(streamId);
        // seq is the wall-clock time in milliseconds, so requests built in different milliseconds
        // get different URLs.
        url.append("&seq=").append(System.currentTimeMillis());
        url.append("&").append(CommonParams.getCommonUrlParams());
        return url.toString();
    }

    @Override
    public String getRequstName() {
        return TAG;
    }

    private static final String TAG = "LivePollingRequest";
}
