/*
 * Builds and parses the request for a live detail page: either the first page, or a further page
 * when the URL carries a page context. buildRequestUrl composes the waterfall URL from child mode,
 * the last-watched video of the given cid and picture-in-picture support. makeRequestUrl adds the
 * common parameters at send time, and parseJce turns the reply into page content or null.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailResp;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.nio.BufferUnderflowException;

public class LiveDetailPageRequest extends BaseJceRequest {

    private String baseUrl;

    public LiveDetailPageRequest(String baseUrl) {
        this.baseUrl = baseUrl;
        // The mode is fixed at 3; callers have no choice here.
        setRequestMode(3);
    }

    @Override
    public Object parseJce(byte[] jceData) {
        return parseContent(jceData);
    }

    /**
     * Each failed check logs and returns null: bytes that do not decode, a nonzero ret (also
     * stored in mReturnCode), no data, no live control info, or an empty pid. Only content with a
     * pid gets through.
     */
    public LiveDetailPageContent parseContent(byte[] jceData) {
        LiveDetailResp resp = null;
        try {
            final JceCommonConvertor<LiveDetailResp> converter = new JceCommonConvertor<>(LiveDetailResp.class);
            resp = converter.decode(jceData);
        } catch (BufferUnderflowException ignored) {
            TvLog2.warn(TAG, "parseJce: BufferUnderflowException");
        }
        if (resp == null) {
            TvLog2.warn(TAG, "parseJce: fail to parse jce");
            return null;
        }

        if (resp.result != null && resp.result.ret != 0) {
            this.mReturnCode = resp.result.ret;
            TvLog2.warn(TAG, "parseJce: ret = [" + resp.result.ret + "], msg = [" + resp.result.msg + "]");
            return null;
        }

        final LiveDetailPageContent content = resp.data;
        if (content == null) {
            TvLog2.info(TAG, "parseJce: got null data");
            return null;
        }
        if (content.liveControlInfo == null) {
            TvLog2.info(TAG, "parseJce: invalid response");
            return null;
        }
        if (TextUtils.isEmpty(content.liveControlInfo.pid)) {
            TvLog2.warn(TAG, "parseJce: no pid");
            return null;
        }

        return content;
    }

    @Override
    protected String makeRequestUrl() {
        // baseUrl comes from buildRequestUrl, or from LivePageModel.loadMore with &page_context
        // appended, so these parameters follow an existing query.
        return baseUrl + "&hv=1&" + CommonParams.getCommonUrlParams();
    }

    /**
     * When the cid has no history record or has an empty vid, position_vid= is sent with no value.
     * pure_child_mode is the boolean printed as true or false.
     */
    public static String buildRequestUrl(@NonNull String cid, @Nullable ActionValueMap actionMap, boolean pipEnabled) {
        StringBuilder url = new StringBuilder(CgiUrls.liveDetailWaterfallUrl);
        boolean isChild = ChildManager.getInstance().isInChildOnlyMode();
        url.append("&pure_child_mode=").append(isChild);
        url.append("&position_vid=");
        VideoInfo info = HistoryManager.getRecordByCid(cid);
        if (info != null) {
            String vid = info.v_vid;
            if (!TextUtils.isEmpty(vid)) {
                url.append(vid);
            }
        }
        url.append("&pip_support=").append(pipEnabled ? "yes" : "no");
        return TvVideoUtils.buildUrlWithActionParams(url.toString(), actionMap);
    }

    @Override
    public String getRequstName() {
        return TAG;
    }

    private static final String TAG = "DetailLivePageRequest";
}
