/*
 * Builds and parses the request for a cover detail page. The static buildRequestUrl assembles a
 * URL from child mode, the cover's last-watched video in history and picture-in-picture support. A
 * request is then created with that URL, and makeRequestUrl appends the common parameters when it
 * is sent. parseJce decodes the reply and returns the page content only if it passes every check,
 * otherwise null.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailResp;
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

public class CoverDetailPageRequest extends BaseJceRequest {

    private String baseUrl;

    /**
     * When onlyServer is true the request mode is 3, otherwise 1; either value goes to the base
     * class as is.
     */
    public CoverDetailPageRequest(String baseUrl, boolean onlyServer) {
        TvLog2.debug(TAG, "onlyServer = [" + onlyServer + "]");

        this.baseUrl = baseUrl;

        if (onlyServer) {
            setRequestMode(3);
        } else {
            setRequestMode(1);
        }
    }

    @Override
    public Object parseJce(byte[] jceData) {
        return parseContent(jceData);
    }

    /**
     * Returns null in each of these cases: a decode that yields null or underflows, a nonzero
     * server ret, absent data or control info, or an empty cover id. A missing result block counts
     * as success.
     */
    public CoverDetailPageContent parseContent(byte[] jceData) {
        CoverDetailResp resp = null;
        try {
            final JceCommonConvertor<CoverDetailResp> converter = new JceCommonConvertor<>(CoverDetailResp.class);
            resp = converter.decode(jceData);
        } catch (BufferUnderflowException ignored) {
            TvLog2.warn(TAG, "parseJce: BufferUnderflowException");
        }
        if (resp == null) {
            TvLog2.warn(TAG, "parseJce: fail to parse jce");
            return null;
        }

        // The nonzero ret is kept in mReturnCode before the null return.
        if (resp.result != null && resp.result.ret != 0) {
            this.mReturnCode = resp.result.ret;
            TvLog2.warn(TAG, "parseJce: ret = [" + resp.result.ret + "], msg = [" + resp.result.msg + "]");
            return null;
        }

        final CoverDetailPageContent content = resp.data;
        if (content == null) {
            TvLog2.info(TAG, "parseJce: got null data");
            return null;
        }
        if (content.coverControlInfo == null) {
            TvLog2.info(TAG, "parseJce: invalid response");
            return null;
        }
        if (TextUtils.isEmpty(content.coverControlInfo.coverId)) {
            TvLog2.warn(TAG, "parseJce: no cover id");
            return null;
        }

        return content;
    }

    @Override
    protected String makeRequestUrl() {
        // baseUrl must already carry a query string, since the parameters are joined with a
        // leading ampersand.
        return baseUrl + "&hv=1&" + CommonParams.getCommonUrlParams();
    }

    /**
     * position_vid stays empty when the cover has no history record or its vid is empty. For
     * example, with a history vid of abc, child mode off and pipEnabled true, the URL ends
     * &pure_child_mode=false&position_vid=abc&pip_support=yes before the action parameters are
     * added.
     */
    public static String buildRequestUrl(@NonNull String cid, @Nullable ActionValueMap actionMap, boolean pipEnabled) {
        StringBuilder url = new StringBuilder(CgiUrls.coverDetailOverseaUrl);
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

    private static final String TAG = "DetailCoverPageRequest";
}
