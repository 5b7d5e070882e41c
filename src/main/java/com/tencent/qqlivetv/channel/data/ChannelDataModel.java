/*
 * Base channel-page data model that holds the state its subclasses share: the group list, the
 * ChannelDataStore it is handed to, a list of view styles and the DataCallback to notify. Loading,
 * paging, reset, enter/exit and video lookup are no-ops here or return defaults (0, null, an empty
 * string), so a subclass overrides only what it supports.
 */
package com.tencent.qqlivetv.channel.data;

import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel.GroupPosInfo;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel.PositionInfo;
import com.tencent.qqlivetv.channel.adapter.ChannelDataStore;
import com.tencent.qqlivetv.channel.adapter.ChannelDataStore.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 频道页数据基类
 */
public class ChannelDataModel {
    protected List<ChannelItem> groups = new ArrayList<>();
    protected ChannelDataStore dataStore = new ChannelDataStore();
    protected List<ViewStyle> observableItems = new ArrayList<>();
    protected DataCallback listener;

    /**
     * Both default methods forward to onResult, so an implementer only has to write onResult.
     * GroupDataModel passes type 1 with mode 1 for a first page, 2 for a further page, 3 for an
     * empty reply and 4 for a failure.
     */
    public interface DataCallback {
        void onResult(int type, int mode, RequestError error);

        default void onDataStatusChanged(int type, int mode, RequestError error) {
            onResult(type, mode, error);
        }

        default void onDataStateChanged(int type, int mode, RequestError error) {
            onResult(type, mode, error);
        }
    }

    /**
     * Builds a one-entry map keyed "voiceTitle" whose value has valueType 3 and carries the title
     * string, the same value shape GroupDataModel uses for its string action arguments.
     */
    protected Map<String, com.lanvenex.video.data.jce.base_struct.Value> buildVoiceMap(String title) {
        Map<String, com.lanvenex.video.data.jce.base_struct.Value> extraDataMap = new HashMap<>(1);
        com.lanvenex.video.data.jce.base_struct.Value extraDataValue = new com.lanvenex.video.data.jce.base_struct.Value();
        extraDataValue.valueType = 3;
        extraDataValue.strVal = title;
        extraDataMap.put("voiceTitle", extraDataValue);
        return extraDataMap;
    }

    public ChannelDataStore getDataStore() {
        return dataStore;
    }

    public List<ViewStyle> getObservableItems() {
        return observableItems;
    }

    public void loadData(String url, boolean preload) {

    }

    public void loadMore() {

    }

    public int getItemCount() {
        return 0;
    }

    public void reset(boolean full) {

    }

    public void setGroupTitle(String title) {

    }

    public void onEnter() {

    }

    public void onExit() {

    }

    public void setListener(DataCallback callback) {
        this.listener = callback;
    }

    public void onIndexChanged(int index) {

    }

    /**
     * Returns null here, not an empty list, so callers holding a base instance must check for
     * null.
     */
    public ArrayList<Video> getPlayVideoList(int groupIndex, int indexInGroup) {
        return null;
    }

    public PositionInfo findVideoPosition(Video video, GroupPosInfo groupPos, PositionInfo linePos) {
        return null;
    }

    public String getCurrentUrl() {
        return "";
    }

}
