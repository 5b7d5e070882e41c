/*
 * Fetches the channel index list and exposes it by position: page URL, channel id, VIP flag, and
 * one menu style per channel. requestChannels sends each request to a single IndexChannelResponse
 * created on the first call; a non-empty reply replaces channelList, rebuilds channelItems and
 * reports status 1. Empty replies and failures are reported only while no channels are held, so a
 * failed refresh silently keeps the previous list. No request id is kept, so every reply that
 * arrives is applied.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvChannelList.IndexChannelList;
import com.lanvenex.video.data.jce.TvChannelList.IndexChannelListRsp;
import com.lanvenex.video.data.jce.TvChannelList.ListChannelInfo;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;
import java.util.List;

public class IndexChannelDataModel {

    /**
     * Created on the first request and reused by all later ones.
     */
    private IndexChannelResponse response;

    /**
     * Last non-empty channel list; null until one arrives while a listener is set.
     */
    private IndexChannelList channelList;
    private List<ViewStyle> channelItems = new ArrayList<>();
    private ChannelListener listener;

    public interface ChannelListener {
        void onStatusChanged(int status, RequestError error);
    }

    public IndexChannelDataModel() {
    }

    //请求频道列表
    public void requestChannels(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        IndexChannelRequest request = new IndexChannelRequest(url);
        request.setRequestMode(1);
        if (response == null) {
            response = new IndexChannelResponse();
        }

        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    //根据位置返回url
    public String getIndexUrl(int index) {
        // Only the upper bound is checked; before the first load or past the end an empty string
        // is returned.
        if (channelList == null || index >= channelList.vecChannelList.size()) {
            return "";
        }
        return channelList.vecChannelList.get(index).strIndexUrl;
    }

    //根据channelId返回index
    public int indexOfChannel(String channelId) {
        // No list or an unknown id both map to 0, the same result as the first channel.
        if (channelList == null) {
            return 0;
        }

        for (int i = 0; i < channelList.vecChannelList.size(); i++) {
            if (TextUtils.equals(channelId, channelList.vecChannelList.get(i).strChannelId)) {
                return i;
            }
        }
        return 0;
    }

    //根据index返回channelId
    public String getChannelId(int index) {
        if (channelList == null || index >= channelList.vecChannelList.size()) {
            return "";
        }

        return channelList.vecChannelList.get(index).strChannelId;
    }

    //根据index返回是否是vip频道
    public boolean isVipChannel(int index) {
        if (channelList == null || index >= channelList.vecChannelList.size()) {
            return false;
        } else {
            // Any flag above 0 counts as a VIP channel.
            return channelList.vecChannelList.get(index).iVipFlag > 0;
        }
    }

    //获取频道列表
    public List<ViewStyle> getChannelItems() {
        // Returns the live list, which each successful reply clears and refills in place, so
        // holders see the new channels.
        return channelItems;
    }

    private boolean hasChannels() {
        return channelList != null && channelList.vecChannelList != null
                && channelList.vecChannelList.size() > 0;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    private class IndexChannelResponse extends ResponseCallback {
        @Override
        public void onSuccess(Object object, boolean fromCache) {
            handleResult((IndexChannelList)object, fromCache);
        }

        public void handleResult(IndexChannelList result, boolean fromCache) {
            TvLog2.info("IndexChannelDataModel", "IndexChannelDataResponse onSuccess fromCache=" + fromCache);
            if (result != null && result.vecChannelList != null && result.vecChannelList.size() > 0) {
                // The reply is stored only when a listener is set; without one, even a non-empty
                // reply is discarded and channelList stays as it was.
                if (listener != null) {
                    channelList = result;
                    //刷新channels
                    channelItems.clear();
                    for (ListChannelInfo data : channelList.vecChannelList) {
                        ViewStyle style = new ViewStyle();
                        // Style 2 entries carry the name as label, the channel id as description
                        // and the VIP flag as level.
                        style.setStyle(2);
                        style.setLabel(data.strChannelName);
                        style.setDescription(data.strChannelId);
                        style.setLevel(data.iVipFlag);
                        channelItems.add(style);
                    }

                    listener.onStatusChanged(1, null);
                }
            } else {
                TvLog2.error("IndexChannelDataModel", "IndexChannelDataResponse onSuccess empty!");
                // Status 3 is sent only while no channels are held; with a previous list the empty
                // reply is just logged.
                if (listener != null && !hasChannels()) {
                    RequestError error = new RequestError();
                    listener.onStatusChanged(3, error);
                }
            }
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("IndexChannelDataModel", "IndexChannelDataResponse onFailure: " + error);
            // Failures report status 4 under the same rule: ignored once channels are held.
            if (listener != null && !hasChannels()) {
                listener.onStatusChanged(4, error);
            }
        }
    }

    private static class IndexChannelRequest extends BaseJceRequest {
        private String url;

        public IndexChannelRequest(String url) {
            this.url = url;
        }

        /**
         * 解析返回的数据
         */
        @Override
        public Object parseJce(byte[] data) {
            return parseChannelList(data);
        }

        /**
         * Returns data only for a present result header with ret 0; a non-zero ret is stored in
         * mReturnCode and logged, and null is returned, which handleResult treats as empty.
         */
        public IndexChannelList parseChannelList(byte[] data) {
            IndexChannelList ret = null;
            JceCommonConvertor<IndexChannelListRsp> convertor = new JceCommonConvertor<>(IndexChannelListRsp.class);
            IndexChannelListRsp response = convertor.decode(data);
            if (response != null && response.result != null && response.result.ret == 0) {
                ret = response.data;
            }

            if (response != null && response.result != null && response.result.ret != 0) {
                mReturnCode = response.result.ret;
                TvLog2.warn("IndexChannelDataModel", "parseJce: ret = [" + response.result.ret + "], msg = [" + response.result.msg + "]");
            }

            return ret;
        }

        @Override
        protected String makeRequestUrl() {
            // Same URL shape as the other channel requests: base url plus hv=1, common parameters
            // and QAS.
            return this.url + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        @Override
        public String getRequstName() {
            return "request_channel_index";
        }
    }
}
