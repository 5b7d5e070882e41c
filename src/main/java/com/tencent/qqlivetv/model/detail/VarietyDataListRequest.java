/*
 * Builds the URL for one page of a column's variety list and decodes the JCE reply into a
 * VarietyDataList. With no batchData, it calls a fixed column_info endpoint with page_size=20.
 * With batchData, it starts from batchData.url and forces need_video_list=1 and
 * need_no_right_cover to a value read from configuration. It then appends the page index, the page
 * size and, optionally, the column id, each under a key name taken from batchData. Both branches
 * end the URL with hv=1 and the device QUA string. parseJce hands off to parseResponse, which
 * stores a nonzero server return code in mReturnCode and returns null.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.BatchData;
import com.lanvenex.video.data.jce.BaseCommObj.ColumnPeriodListRsp;
import com.lanvenex.video.data.jce.BaseCommObj.VarietyDataList;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class VarietyDataListRequest extends BaseJceRequest<VarietyDataList> {

    @NonNull
    private final String columnId;
    private final int pageIndex;
    @Nullable
    private final BatchData batchData;

    @Nullable
    @Override
    public VarietyDataList parseJce(byte[] data) {
        return parseResponse(data);
    }

    VarietyDataListRequest(@NonNull String columnId, int pageIndex, @Nullable BatchData batchData) {
        this.columnId = columnId;
        // A negative page index is stored as 0, so page_num or the batch index key is never
        // negative.
        this.pageIndex = pageIndex < 0 ? 0 : pageIndex;
        this.batchData = batchData;
    }

    @Nullable
    public VarietyDataList parseResponse(byte[] data) {
        ColumnPeriodListRsp columnPeriodList = new JceCommonConvertor<>(ColumnPeriodListRsp.class).decode(data);
        // A decode failure returns null without setting mReturnCode, unlike a server error.
        if (columnPeriodList == null) {
            TvLog2.warn("VarietyDataListJceRequest", "parseJce: fail to parse jce");
            return null;
        }
        // A response with no result block is taken as success and its data is returned; only a
        // present result with ret != 0 is an error.
        if (columnPeriodList.result != null && columnPeriodList.result.ret != 0) {
            mReturnCode = columnPeriodList.result.ret;
            TvLog2.warn("VarietyDataListJceRequest", "parseJce: ret = [" + columnPeriodList.result.ret + "], msg = [" + columnPeriodList.result.msg + "]");
            return null;
        }
        return columnPeriodList.data;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder urlBuf = new StringBuilder();
        if (batchData == null) {
            urlBuf.append(HttpProtocolHelper.getHttpScheme());
            urlBuf.append(GlobalCompileConfig.getVideoDomain());
            // The fixed path already carries a query string, so every later parameter is joined
            // with '&'.
            urlBuf.append("/i-tvbin/qtv_video/column_info/get_column_info?format=jce&type=10&page_size=20&need_video_list=1");
            urlBuf.append("&column_id=");
            urlBuf.append(columnId);
            urlBuf.append("&page_num=");
            urlBuf.append(pageIndex);
        } else {
            urlBuf.append(HttpProtocolHelper.getHttpScheme());
            urlBuf.append(applyVideoListOption(applyNoCopyRightOption(batchData.url)));
            String pageIndexKey = TvVideoUtils.getBatchPageIndexKey(batchData);
            String pageSizeKey = TvVideoUtils.getBatchPageSizeKey(batchData);
            int pageSize = TvVideoUtils.getBatchPageSize(batchData);
            // A key name that is null or empty skips its parameter entirely rather than writing
            // "&=value".
            if (!TextUtils.isEmpty(pageIndexKey)) {
                urlBuf.append('&');
                urlBuf.append(pageIndexKey);
                urlBuf.append('=');
                urlBuf.append(pageIndex);
            }
            if (!TextUtils.isEmpty(pageSizeKey)) {
                urlBuf.append('&');
                urlBuf.append(pageSizeKey);
                urlBuf.append('=');
                urlBuf.append(pageSize);
            }
            // The column id is added only when need_extra_args is set and both the configured key
            // name and the column id are non-empty.
            if (batchData.need_extra_args && !TextUtils.isEmpty(batchData.extra_args.column_id_key)
                    && !TextUtils.isEmpty(columnId)) {
                urlBuf.append('&');
                urlBuf.append(batchData.extra_args.column_id_key);
                urlBuf.append('=');
                urlBuf.append(columnId);
            }
        }
        String requestUrl =
                urlBuf.append("&hv=1").append("&").append(DeviceHelper.getQua()).toString(); //add qua
        TvLog2.debug("VarietyDataListJceRequest", "makeRequestUrl() returned: " + requestUrl);
        return requestUrl;
    }

    private String applyNoCopyRightOption(@NonNull String url) {
        int pageCount = getPageCount();
        return replaceOrAppendParam(url, "need_no_right_cover=[^&]+", "need_no_right_cover=" + pageCount);
    }

    private String applyVideoListOption(@NonNull String url) {
        return replaceOrAppendParam(url, "need_video_list=[^&]+", "need_video_list=1");
    }

    // Replaces the matching parameter if present, otherwise appends it
    private static String replaceOrAppendParam(@NonNull String url, @NonNull String pattern,
            @NonNull String replacement) {
        // The pattern matches the parameter name plus its value up to the next '&'. For example,
        // "x=1&need_video_list=0&y=2" becomes "x=1&need_video_list=1&y=2", and every occurrence is
        // rewritten. A parameter with an empty value does not match [^&]+, so a second copy is
        // appended instead.
        Pattern urlPattern = Pattern.compile(pattern);
        Matcher urlMatcher = urlPattern.matcher(url);
        if (urlMatcher.find()) {
            urlMatcher.reset();
            return urlMatcher.replaceAll(replacement);
        } else {
            return url + "&" + replacement;
        }
    }

    /**
     * Reads the "no_copy_right_opt" config string as JSON and returns its
     * detail_variety_image_video integer. The result is 1 when the config is empty, the key is
     * absent or the JSON fails to parse. For example, {"detail_variety_image_video":0} yields
     * need_no_right_cover=0.
     */
    private static int getPageCount() {
        final String noCopyRightConfig = ConfigManager.getInstance().getString("no_copy_right_opt");
        int noCopyRight = 1;
        if (!TextUtils.isEmpty(noCopyRightConfig)) {
            try {
                final JSONObject configObj = new JSONObject(noCopyRightConfig);
                noCopyRight = configObj.optInt("detail_variety_image_video", 1);
            } catch (JSONException e) {
                TvLog2.warn("VarietyDataListJceRequest", "getNoCopyRightConfig: fail to parse json: " + noCopyRightConfig);
            }
        }
        return noCopyRight;
    }

    @Override
    public String getRequstName() {
        return null;
    }
}
