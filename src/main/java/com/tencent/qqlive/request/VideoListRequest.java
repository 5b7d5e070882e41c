/*
 * Builds a paged list request URL and decodes the binary JCE reply into a VideoDataList.
 * makeRequestUrl sets the page index from the constructor, replacing any index already in the URL.
 * parseResponse uses the same URL to choose the decoder: URLs containing "group_videos" get a
 * GroupVideosRsp, and all others get a ProtoRsp envelope.
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.VideoDataList;
import com.lanvenex.video.data.jce.FlowCoverDetails.GroupVideosRsp;
import com.lanvenex.video.data.jce.VideoProto.ProtoRsp;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

/**
 * 获取单个频道页Tab下视频列表的接口
 */
public class VideoListRequest extends BaseJceRequest {
    private static String logTag = "VideoListJceRequest";
    private String requestUrl;
    private int pageIndex = 0;

    @Override
    public Object parseJce(byte[] responseData) {
        return parseResponse(responseData);
    }

    public VideoListRequest(String url, int pageIndex) {
        requestUrl = url;
        this.pageIndex = pageIndex;
    }

    @Override
    public void setCookie(String cookie) {
        TvLog2.info("cookie", "setCookie");
        super.setCookie(cookie);
    }

    /**
     * The query-parameter string from DeviceHelper.getQua() and "&hv=1" are added after the page
     * index. Example: "x?a=1&page_index=3&b=2" with pageIndex 4 gives "x?a=1&page_index=4&" + QUA
     * + "&hv=1", so anything after the old index, such as b=2, is dropped. An empty requestUrl
     * yields just "&hv=1".
     */
    @Override
    protected String makeRequestUrl() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(requestUrl)) {
            if (!requestUrl.contains("&page_index=")) {
                builder.append(requestUrl);
                builder.append("&page_index=");
                builder.append(pageIndex);
            } else {
                // keep everything up to and including "&page_index=" and put the new index after it
                int index = requestUrl.indexOf("&page_index=")
                        + "&page_index=".length();
                String charLeft = requestUrl.substring(0, index);
                builder.append(charLeft);
                builder.append(pageIndex);
            }
            builder.append("&");
            builder.append(DeviceHelper.getQua());
        }
        builder.append("&hv=1");
        return builder.toString();
    }

    /**
     * A group_videos reply is used only when result.ret is 0. Other replies are decoded twice:
     * first the ProtoRsp envelope, then its RspBody bytes as a VideoDataList. The result is null
     * when decoding fails or a check does not pass.
     */
    public VideoDataList parseResponse(byte[] responseData) {
        VideoDataList result = null;
        if (requestUrl.contains("group_videos")) {
            JceCommonConvertor<GroupVideosRsp> converter = new JceCommonConvertor<>(GroupVideosRsp.class);
            GroupVideosRsp rsp = converter.decode(responseData);
            if (rsp != null && rsp.result.ret == 0) {
                result = rsp.data;
            }
        } else {
            JceCommonConvertor<ProtoRsp> converter = new JceCommonConvertor<>(ProtoRsp.class);
            ProtoRsp rsp = converter.decode(responseData);
            if (rsp != null && rsp.RspBody != null) {
                JceCommonConvertor<VideoDataList> converter2 = new JceCommonConvertor<>(VideoDataList.class);
                result = converter2.decode(rsp.RspBody);
            }
        }

        return result;
    }

    @Override
    public String getRequstName() {
        return null;
    }
}
