/*
 * Fetches a home-page asynchronous list. makeRequestUrl composes the request address from an
 * optional navigation item and the optional line's fetch arguments, and parseJce turns the JCE
 * reply into HpAsyncListInfo. With no navigation item the request asks for the multi list; with
 * one it asks for a specified list, keyed by either week_id or navigation_id. Each parsing failure
 * yields null, and a nonzero server code is also kept in the inherited mReturnCode.
 */
package com.tencent.qqlivetv.arch.viewmodels.requests;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.hp_async_list.HpAsyncListInfo;
import com.lanvenex.video.data.jce.hp_async_list.HpAsyncListResp;
import com.lanvenex.video.data.jce.hp_async_list.NavigationItem;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.Map;

public class HpAsyncListRequest extends BaseJceRequest<HpAsyncListInfo> {
    @Nullable
    private final NavigationItem navigationItem;
    @Nullable
    private LineInfo lineInfo;

    public HpAsyncListRequest() {
        this(null, null);
    }

    public HpAsyncListRequest(@Nullable NavigationItem navigationItem, @Nullable LineInfo lineInfo) {
        super();
        this.navigationItem = navigationItem;
        this.lineInfo = lineInfo;
        setRequestMode(1);
    }

    @Override
    public HpAsyncListInfo parseJce(byte[] bytes) {
        if(bytes == null){
            TvLog2.error("HpAsyncListJceRequest", "parseJce: bytes is NULL");
            return null;
        }
        JceCommonConvertor<HpAsyncListResp> convertor = new JceCommonConvertor<>(HpAsyncListResp.class);
        HpAsyncListResp resp = (HpAsyncListResp) convertor.decode(bytes);
        if(resp == null){
            TvLog2.error("HpAsyncListJceRequest", "parseJce: resp is NULL");
            return null;
        }
        // A missing result block counts as success, so only a present result with a nonzero ret is
        // an error; its code is kept in mReturnCode for the caller and the data is dropped.
        if(resp.result != null && resp.result.ret != 0){
            TvLog2.error("HpAsyncListJceRequest", "parseJce: ret = ["+resp.result.ret+"], msg = ["+resp.result.msg+"]");
            mReturnCode = resp.result.ret;
            return null;
        }
        return resp.data;
    }


    @Override
    protected String makeRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        String listType = "";
        if (lineInfo != null) {
            // Each fetch argument becomes an &key=value pair, appended verbatim in the map's
            // iteration order; for args {page=2} listArgs is "&page=2".
            for (Map.Entry<String, String> entry : lineInfo.client_fetch_list_args.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
            }
            // listType stays empty when there is no line and is null when the line has no
            // list_type key; in both cases the follow_variety test below is false.
            listType = lineInfo.client_fetch_list_args.get("list_type");
        }
        String listArgs = stringBuilder.toString();
        String url;
        // Without a navigation item no action parameters are added; only the list arguments, the
        // shared parameters and QAS follow the multi path.
        if (navigationItem == null) {
            url = ApiUrls.CgiUrls.homeAsyncListUrl + "multi&" + listArgs + "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        } else if (TextUtils.equals("follow_variety", listType)) {
            url = TvVideoUtils.buildUrlWithActionParams(ApiUrls.CgiUrls.homeAsyncListUrl + "specify",
                    TvVideoUtils.convertAction(navigationItem.navigation.action)) +
                    "&" + listArgs +
                    "&week_id=" + navigationItem.navigation_id + "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();

        } else {
            url = TvVideoUtils.buildUrlWithActionParams(ApiUrls.CgiUrls.homeAsyncListUrl + "specify",
                    TvVideoUtils.convertAction(navigationItem.navigation.action)) +
                    "&" + listArgs +
                    "&navigation_id=" + navigationItem.navigation_id + "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        TvLog2.debug("HpAsyncListJceRequest", "makeRequestUrl: url = [" + url + "]");
        return url;

    }

    @Override
    public String getRequstName() {
        return "GET_HP_ASYNC_LIST";
    }
}
