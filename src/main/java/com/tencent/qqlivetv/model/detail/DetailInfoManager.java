package com.tencent.qqlivetv.model.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.BaseCommObj.VideoDataList;
import com.lanvenex.video.data.jce.PlayTrialInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.request.VideoListRequest;
import com.tencent.qqlive.request.VideoTrialRequest;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理详情页缓存信息
 */

public class DetailInfoManager {
    private final static String TAG = "DetailInfoManager";
    /**
     * Upper bound on how many cids keep page data in mRecordVideoInfos; recordComponentData evicts
     * the first cid in iteration order once this many are stored.
     */
    public final static int DETAIL_TASK_SIZE = 6;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DetailInfoManager sInstance = null;

    private DetailInfoManager() {}

    public static DetailInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (DetailInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new DetailInfoManager();
                    // The static main-looper handler is created together with the instance, so
                    // every request method that posts through mUiHandler finds it set once
                    // getInstance has run.
                    mUiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sInstance;
    }

    /**
     * Fires the timeouts scheduled by waitComponentRequest: msg.what is the hash code used as the
     * key in mWaitComponentResponses. The entry is removed before onFailure runs, so a later
     * onComponentResponse with the same id finds nothing and does not call the callback.
     */
    private Handler mWaitComponentHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            int responseId = msg.what;
            TvLog2.info(TAG, "mWaitComponentHandler  responseId = " + responseId);
            if(mWaitComponentResponses != null){
                ComponentCallback componentCallback = mWaitComponentResponses.get(responseId);
                if(componentCallback != null){
                    mWaitComponentResponses.remove(responseId);
                    componentCallback.onFailure();
                }
            }
        }
    };

    /** 通过VID获取位置信息 */
    public int getPositionByVid(String cid, String componentId, String vid) {
        if (mRecordVideoInfos == null || mRecordVideoInfos.isEmpty() || mComponentInfos == null || mComponentInfos.isEmpty()) {
            TvLog2.error(TAG, "getPositionByVid error infos is empty");
            return -1;
        }

        LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> pageVideoInfoMap = mRecordVideoInfos.get(cid);
        if (pageVideoInfoMap == null) {
            TvLog2.error(TAG, "getPositionByVid cid: " + cid + " not exist..");
            return -1;
        }

        LinkedHashMap<Integer, ArrayList<Video>> pageDataMap = pageVideoInfoMap.get(componentId);
        if (pageDataMap == null) {
            return -1;
        }
        if (pageDataMap.isEmpty()) {
            TvLog2.error(TAG, "getPositionByVid componentId: " + componentId
                    + " not exist..");
            return -1;
        }

        List<Video> tmpList;
        Set<Entry<Integer, ArrayList<Video>>> pageEntries = pageDataMap.entrySet();
        // Pages come out in ascending index order because saveVideoListData stores a map rebuilt
        // by sortPageMap.
        for (Entry<Integer, ArrayList<Video>> pageEntry : pageEntries) {
            int pageIndex = pageEntry.getKey();
            tmpList = pageEntry.getValue();
            if (tmpList != null && !tmpList.isEmpty()) {
                int size = tmpList.size();
                for (int position = 0; position < size; position++) {
                    Video tmpVideo = tmpList.get(position);
                    if (tmpVideo != null && TextUtils.equals(tmpVideo.vid, vid)) {
                        ComponentInfo componentInfo = getComponentInfo(cid, componentId);
                        if (componentInfo != null) {
                            // With pageSize 30, a vid at offset 5 of page 2 gives 2 * 30 + 5 = 65.
                            // If ComponentInfo is missing the loop goes on, and the method ends
                            // with -1.
                            return pageIndex * componentInfo.pageSize + position;
                        }
                    }
                }
            }
        }
        return -1;
    }


    /** 获取剧集分页信息 */
    public ComponentInfo getComponentInfo(String cid, String componentId) {
        if (mComponentInfos != null && mComponentInfos.get(cid) != null) {
            return mComponentInfos.get(cid).get(componentId);
        }
        return null;
    }

    /** 缓存剧集分页信息 */
    public boolean saveComponentData(String cid, String componentId, int startPage, String url,
                                     int pageCount, int pageSize) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(url)) {
            TvLog2.error(TAG, "saveUrlData arguments invalid, cid: " + cid + ", component: "
                    + componentId + ", url: " + url);
            return false;
        }
        LinkedHashMap<String, ComponentInfo> initComponentInfo = null;
        if (mComponentInfos != null && !mComponentInfos.isEmpty()) {
            initComponentInfo = mComponentInfos.get(cid);
        }
        if (mComponentInfos != null && initComponentInfo != null && initComponentInfo.get(componentId) != null) {
            // 同一组剧集，只识别第一次存储的
            TvLog2.error(TAG, "saveUrlData should not save one component twice!");
            return false;
        }
        // Reuses the cid's existing component map when there is one, so components registered for
        // the same cid share a single map.
        if (mComponentInfos == null || initComponentInfo == null) {
            initComponentInfo = new LinkedHashMap<>();
        }

        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.pageCount = pageCount;
        componentInfo.pageSize = pageSize;
        componentInfo.url = url;
        componentInfo.startPage = startPage;
        componentInfo.loaded = false;
        if (initComponentInfo != null) {
            initComponentInfo.put(componentId, componentInfo);
        }

        if (mComponentInfos == null) {
            mComponentInfos = new LinkedHashMap<>();
        }
        // For a cid already present, this puts the same map back under its key, which keeps the
        // cid's position in the map's iteration order.
        mComponentInfos.put(cid, initComponentInfo);
        return true;
    }

    /** 存储详情页剧集原始数据 */
    public boolean saveVideoListData(String cid, String componentId, int startPage, ArrayList<Video> newList) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(componentId) || startPage < 0 || newList == null || newList.isEmpty()) {
            TvLog2.error(TAG, "saveVideoListData arguments invalid");
            return false;
        }
        for (Video video : newList) {
            video.hasRequestedBottomTagInfo = true;
        }

        LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> initComponents = null;
        if (mRecordVideoInfos != null) {
            initComponents = mRecordVideoInfos.get(cid);
        }
        LinkedHashMap<Integer, ArrayList<Video>> pageData = null;
        // A new page map is made when the component has none yet. A new cid map is made when the
        // cid itself is missing. Otherwise the existing page map is reused.
        if (mRecordVideoInfos == null || initComponents == null || initComponents.get(componentId) == null) {
            pageData = new LinkedHashMap<>();
            if (mRecordVideoInfos != null && initComponents != null) {
                if (initComponents.get(componentId) != null) {
                    // 不存相同的组（key componentId）
                    initComponents = null;
                }
            } else {
                initComponents = new LinkedHashMap<>();
            }
        } else {
            // componentId相同的文件，存最后的数据
            pageData = initComponents.get(componentId);
        }

        if (pageData != null) {
            // The page is added first and the map is then rebuilt in key order. Saving page 2 and
            // then page 0 yields iteration order 0, 2. That order is what position and page
            // lookups depend on.
            pageData.put(startPage, newList);
            LinkedHashMap<Integer, ArrayList<Video>> realPageMap = sortPageMap(pageData);
            if (initComponents != null) {
                initComponents.put(componentId, realPageMap);
            }
        }

        if (mRecordVideoInfos == null) {
            mRecordVideoInfos = new LinkedHashMap<>();
        }

        // Goes through recordComponentData so that adding a new cid may evict the oldest one.
        recordComponentData(cid, initComponents);
        return true;
    }

    /**
     * Drops only the cid's page data. Its ComponentInfo entries and reference count stay.
     */
    public void clearCacheVideoListData(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        if (mRecordVideoInfos == null || !mRecordVideoInfos.containsKey(cid)) {
            return;
        }
        mRecordVideoInfos.remove(cid);
    }

    /**
     * Replaces any list stored earlier for the cid and keeps a reference to the caller's list.
     */
    public void saveChannelVideoGroup(String cid, ArrayList<Video> infoList) {
        TvLog2.error(TAG, "saveVideoListData componentId=" + cid);
        if (TextUtils.isEmpty(cid) || infoList == null) {
            return;
        }
        if (mRecordChannelVideoList == null) {
            mRecordChannelVideoList = new ConcurrentHashMap<>();
        }
        mRecordChannelVideoList.put(cid, infoList);
    }

    /**
     * 最多缓存DETAIL_TASK_SIZE个cid,溢出最久没使用的
     */
    private void recordComponentData(String cid, LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> map) {
        if (mRecordVideoInfos == null) {
            return;
        }
        if (!mRecordVideoInfos.containsKey(cid)) {
            if (mRecordVideoInfos.size() >= DETAIL_TASK_SIZE) {
                String cidKey = null;
                Iterator<String> it = mRecordVideoInfos.keySet().iterator();
                if (it.hasNext()) {
                    cidKey = it.next();
                    mRecordVideoInfos.remove(cidKey);
                }
                if (mComponentInfos != null && mComponentInfos.containsKey(cidKey)) {
                    mComponentInfos.remove(cidKey);
                }
            }
        }
        mRecordVideoInfos.put(cid, map);
    }

    /**
     * Counts open pages that use a cid. Each call should be matched by one clearPageComponentData
     * call. The first call stores 1.
     */
    public void recordPageReferenceCount(String cid) {
        TvLog2.info(TAG, "recordPageReferenceCount  cid = " + cid);
        if(TextUtils.isEmpty(cid)) return;
        if(mPageReferenceCount != null && mPageReferenceCount.containsKey(cid)){
            int referenceCount = mPageReferenceCount.get(cid);
            referenceCount ++;
            mPageReferenceCount.put(cid,referenceCount);
        }else{
            if(mPageReferenceCount == null){
                mPageReferenceCount = new ConcurrentHashMap<>();
            }
            mPageReferenceCount.put(cid,1);
        }
    }

    /**
     * 同cid的所有剧集都会被缓存，只有没有页面引用时才可以根据cid移除
     */
    public void clearPageComponentData(String cid) {
        boolean referenceAllow = true;
        if(mPageReferenceCount != null && mPageReferenceCount.containsKey(cid)){
            int referenceCount = mPageReferenceCount.get(cid);
            if(referenceCount <= 1){
                mPageReferenceCount.remove(cid);
            }else{
                mPageReferenceCount.put(cid,--referenceCount);
                referenceAllow = false;
            }
        }
        if(!referenceAllow) return;
        if (mRecordVideoInfos != null && mRecordVideoInfos.containsKey(cid)) {
            mRecordVideoInfos.remove(cid);
        }
        if (mComponentInfos != null && mComponentInfos.containsKey(cid)) {
            mComponentInfos.remove(cid);
        }
    }

    /** 查找当前页是否存有目标剧集 */
    public boolean hasRecordVideo(String cid, String componentId, String vid) {
        return getVideo(cid, componentId, vid) == null ? false : true;
    }

    /** 根据VID查找剧集 */
    public Video getVideo(String cid, String componentId, String vid) {
        if (mRecordVideoInfos == null || mRecordVideoInfos.isEmpty() || mRecordVideoInfos.get(cid) == null) {
            return null;
        }

        LinkedHashMap<Integer, ArrayList<Video>> map = mRecordVideoInfos.get(cid).get(componentId);
        if (map != null) {
            Set<Entry<Integer, ArrayList<Video>>> pageEntries = map.entrySet();
            for (Entry<Integer, ArrayList<Video>> pageEntry : pageEntries) {
                int page = pageEntry.getKey();
                ArrayList<Video> tmpList = map.get(page);
                if (tmpList != null) {
                    for (Video video : tmpList) {
                        if (TextUtils.equals(video.vid, vid)) {
                            return video;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** 获取指定剧集 */
    public Video getVideo(String cid, String componentId, int startPage, int pageInsideIndex) {
        ArrayList<Video> list = getDetailSinglePageVideoList(cid, componentId, startPage);
        if (list == null || list.isEmpty()) {
            TvLog2.error(TAG, "getVideo pageIndex: " + startPage + " not exist..");
            return null;
        }
        if (pageInsideIndex >= list.size()) {
            TvLog2.error(TAG, "getVideo pageInsideIndex: " + pageInsideIndex + " invlid! pageSize: " + list.size());
            return null;
        }
        return list.get(pageInsideIndex);
    }

    /**
     * mRecordChannelCurrentVideo holds only the video from the last
     * recordSwitchCurrentVideoInChannelGroup call, so this returns null for any other cid.
     */
    public Video getChannelGroupCurrentVideo(String cid) {
        if(mRecordChannelCurrentVideo!=null&&mRecordChannelCurrentVideo.containsKey(cid)) {
            return mRecordChannelCurrentVideo.get(cid);
        }else {
            return null;
        }
    }

    /** 获取当前页所有的剧集 */
    public ArrayList<Video> getDetailSinglePageVideoList(String cid, String componentId, int pageIndex) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(componentId) || pageIndex < 0) {
            TvLog2.error(TAG, "getVideo params invalid! cid: " + cid + ", componentId: " + componentId
                    + ", pageIndex: " + pageIndex);
            return null;
        }
        if (mRecordVideoInfos == null || !mRecordVideoInfos.containsKey(cid)) {
            TvLog2.error(TAG, "getVideo cid: " + cid + " not exist..");
            return null;
        }

        LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> map = mRecordVideoInfos.get(cid);
        if (map != null && map.containsKey(componentId)) {
            LinkedHashMap<Integer, ArrayList<Video>> pageMap = map.get(componentId);
            if (pageMap != null && pageMap.containsKey(pageIndex)) {
                return pageMap.get(pageIndex);
            }
            TvLog2.error(TAG, "getVideo pageIndex: " + pageIndex + " not exist..");
        } else {
            TvLog2.error(TAG, "getVideo componentId: " + componentId + " not exist..");
        }
        return null;
    }

    /**
     * Concatenates every cached page of the component in ascending page order into a new list.
     * Pages that were never loaded leave no gap: with pages 0 and 2 cached at 30 episodes each,
     * the result has 60 items and item 30 is the first episode of page 2.
     */
    public ArrayList<Video> getDetailComponentVideoList(String cid, String componentId) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(componentId)) {
            TvLog2.error(TAG, "getVideo params invalid! cid: " + cid + ", componentId: " + componentId);
            return null;
        }
        if (mRecordVideoInfos == null || !mRecordVideoInfos.containsKey(cid)) {
            TvLog2.error(TAG, "getVideo cid: " + cid + " not exist..");
            return null;
        }
        LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> map = mRecordVideoInfos.get(cid);
        if (map != null && map.containsKey(componentId)) {
            // Removing and putting the cid back moves it to the end of the iteration order, so a
            // recently read cid is evicted last by recordComponentData.
            mRecordVideoInfos.remove(cid);
            mRecordVideoInfos.put(cid,map);
            Set<Entry<Integer, ArrayList<Video>>> entries = map.get(componentId).entrySet();
            Iterator<Entry<Integer, ArrayList<Video>>> iterator = entries.iterator();
            ArrayList<Video> componentVideoList = new ArrayList<>();
            while(iterator.hasNext()){
                componentVideoList.addAll(iterator.next().getValue());
            }
            return componentVideoList;
        } else {
            TvLog2.error(TAG, "getVideo componentId: " + componentId + " not exist..");
            return null;
        }
    }

    /**
     * Returns the list stored by saveChannelVideoGroup, or null when none is stored.
     */
    public ArrayList<Video> getChannelVideoList(String cid) {
        if (TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "getChannelVideoList componentId null");
            return null;
        }
        if (mRecordChannelVideoList != null && mRecordChannelVideoList.containsKey(cid)) {
            return mRecordChannelVideoList.get(cid);
        } else {
            TvLog2.error(TAG, "getChannelVideoList mRecordChannelVideoList null");
            return null;
        }

    }

    /**
     * Builds a new map with the same page lists in ascending key order. Keys {3, 0, 1} give 0, 1,
     * 3. A null or empty input gives null.
     */
    public LinkedHashMap<Integer, ArrayList<Video>> sortPageMap(LinkedHashMap<Integer, ArrayList<Video>> pageMap) {
        if (pageMap == null || pageMap.isEmpty()) {
            return null;
        }
        LinkedHashMap<Integer, ArrayList<Video>> sortedMap = new LinkedHashMap<>();
        List<Integer> mapKeys = new ArrayList<>(pageMap.keySet());
        Collections.sort(mapKeys);
        for (Integer key : mapKeys) {
            sortedMap.put(key, pageMap.get(key));
        }
        return sortedMap;
    }

    /**
     * 获取当前componentID 的下一组 名子
     *
     * @param cid  剧集持有ID
     * @param componentID 剧集组件ID
     * @return 下一组名字
     */
    public String getNextComponentName(String cid, String componentID) {
        String nextData = null;
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(componentID)) {
            TvLog2.error(TAG, "getNextComponentData parameters is empty cid: " + cid + "currentComponentId: " + componentID);
            return null;
        }
        if (mRecordVideoInfos == null || !mRecordVideoInfos.containsKey(cid)) {
            TvLog2.error(TAG, "getNextComponentData containsKey cid: " + cid);
            return null;
        }
        LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>> componentMaps = mRecordVideoInfos.get(cid);
        if (componentMaps.containsKey(componentID) && componentMaps.size() > 1) {
            boolean isNext = false;
            Set<Entry<String, LinkedHashMap<Integer, ArrayList<Video>>>> componentEntrtrySets = componentMaps.entrySet();
            String firstData = null;
            for (Entry<String, LinkedHashMap<Integer, ArrayList<Video>>> cents : componentEntrtrySets) {
                String key = cents.getKey();
                if (firstData == null) {
                    firstData = key;
                }
                if (isNext) {
                    nextData = key;
                    break;
                }
                if (componentID.equalsIgnoreCase(key)) {
                    isNext = true;
                }
            }
        } else {
            TvLog2.error(TAG, "getNextComponentData is null currentComponentId: " + componentID + " size: " + componentMaps.size());
        }
        return nextData;
    }

    /** 获取下一页 */
    public int getNextPageIndex(String cid, String componentId, Video currentVideo, boolean isForward, boolean isLoopPlay) {
        int currentPageIndex = getCurrentPageIndex(cid, componentId, currentVideo);
        if (isLoopPlay && currentPageIndex != -1 && mComponentInfos != null && mComponentInfos.containsKey(cid)) {
            LinkedHashMap<String, ComponentInfo> map = mComponentInfos.get(cid);
            if (map != null && map.containsKey(componentId)) {
                ComponentInfo componentInfo = map.get(componentId);
                int componentSize = componentInfo.pageCount;
                // currentPageIndex != -1 means the cid and the component's page map were found, so
                // these chained gets resolve.
                if (currentPageIndex == componentSize - 1 && !mRecordVideoInfos.get(cid).get(componentId).containsKey(0)) {
                    // 特殊处理全集播放 到最后一集 没拉取第一集 不能执行连播 会去拉第一集 不属于加载过的
                    return 0;
                }
            }
        }
        return currentPageIndex != -1 ? isForward ? currentPageIndex + 1 : currentPageIndex - 1 : -1;
    }

    /** 根据vid判断视频所在组的起始index */
    public int getCurrentPageIndex(String cid, String componentId, Video currentVideo) {
        if (currentVideo == null) {
            return -1;
        }
        if (mRecordVideoInfos != null && mRecordVideoInfos.containsKey(cid)
                && !TextUtils.isEmpty(currentVideo.vid)) {
            LinkedHashMap<Integer, ArrayList<Video>> map = mRecordVideoInfos.get(cid).get(componentId);
            if (map != null) {
                Set<Entry<Integer, ArrayList<Video>>> pageEntries = map.entrySet();
                for (Entry<Integer, ArrayList<Video>> pageEntry : pageEntries) {
                    int page = pageEntry.getKey();
                    ArrayList<Video> tmpList = map.get(page);
                    for (int i = 0; i < tmpList.size(); i++) {
                        Video tmpVideo = tmpList.get(i);
                        if (tmpVideo != null && TextUtils.equals(tmpVideo.vid, currentVideo.vid)) {
                            return page;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /** 供底层(JNI)调用, 请求指定分页的剧集数据; url为空时使用已缓存的分页信息中的url */
    public boolean requestVideoListForJni(final String pid, final String cid, final String componentId, String url, final int pageIndex) {
        TvLog2.info(TAG, "requestVideoListForJni~~~~~ cid:" + cid + ",componentId:" + componentId
                + ", url:" + url + ", index: " + pageIndex);
        if (TextUtils.isEmpty(url) && mComponentInfos != null && mComponentInfos.containsKey(cid)){
            LinkedHashMap<String, ComponentInfo> map = mComponentInfos.get(cid);
            if (map != null && map.containsKey(componentId)) {
                ComponentInfo componentInfo = map.get(componentId);
                url = componentInfo.url;
            }
        }

        if(TextUtils.isEmpty(url)){
            return false;
        }else {

            final String requestUrl = url;
            final VideoListRequest videoListRequest = new VideoListRequest(requestUrl, pageIndex);
            if (mUiHandler != null) {
                // Posting at the front of the main queue runs the send ahead of messages already
                // waiting.
                mUiHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        videoListRequest.setRequestMode(3);
                        GlobalManager.getInstance().getAppEngine().sendRequest(videoListRequest, new VideoListResponse(pid, cid, componentId, requestUrl, pageIndex, true));
                    }
                });
            }
            return true;
        }
    }

    /**
     * 强制刷新详情页该分页剧集数据
     */
    public boolean refreshVideoDetail(final String pid, final String cid, final String componentId,
                                      final int pageIndex, final VideoDetailCallback callback) {
        TvLog2.info(TAG, "forceRefreshVideoDetail~~~~~ cid:" + cid + ",componentId:" + componentId
                + ", index: " + pageIndex);
        String url = "";
        int pageCount = 0;
        if (mComponentInfos != null && mComponentInfos.containsKey(cid)){
            LinkedHashMap<String, ComponentInfo> map = mComponentInfos.get(cid);
            if (map != null && map.containsKey(componentId)) {
                ComponentInfo componentInfo = map.get(componentId);
                url = componentInfo.url;
                pageCount = componentInfo.pageCount;
            }
        }
        if(TextUtils.isEmpty(url)  || pageIndex < 0 || (pageIndex >= pageCount && pageCount != 0)){
            TvLog2.error(TAG, "requestVideoDetail requestUrl isEmpty || pageIndex = " + pageIndex);
            return false;
        }
        final String requestUrl = url;
        final VideoListRequest videoListRequest = new VideoListRequest(requestUrl, pageIndex);
        if (mUiHandler != null) {
            mUiHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    videoListRequest.setRequestMode(3);
                    GlobalManager.getInstance().getAppEngine().sendRequest(videoListRequest, new VideoListResponse(pid, cid, componentId, pageIndex, callback));
                }
            });
        }
        return true;
    }

    /**
     * 请求该分页剧集, 已有数据或正在请求时不再请求
     */
    public boolean requestVideoDetail(final String pid, final String cid, final String componentId, final int pageIndex, final VideoDetailCallback callback) {
        TvLog2.info(TAG, "requestVideoDetail~~~~~ cid:" + cid + ",componentId:" + componentId
                + ", index: " + pageIndex);
        String url = "";
        int pageCount = 0;
        if (mComponentInfos != null && mComponentInfos.containsKey(cid)){
            LinkedHashMap<String, ComponentInfo> map = mComponentInfos.get(cid);
            if (map != null && map.containsKey(componentId)) {
                ComponentInfo componentInfo = map.get(componentId);
                url = componentInfo.url;
                pageCount = componentInfo.pageCount;
            }
        }
        if(TextUtils.isEmpty(url)  || pageIndex < 0 || (pageIndex >= pageCount && pageCount != 0)){
            TvLog2.error(TAG, "requestVideoDetail requestUrl isEmpty || pageIndex = " + pageIndex);
            return false;
        }else if(mRecordVideoInfos != null && mRecordVideoInfos.get(cid) != null && mRecordVideoInfos.get(cid).get(componentId) != null && mRecordVideoInfos.get(cid).get(componentId).get(pageIndex) != null){
            TvLog2.error(TAG, "requestVideoDetail page data exist");
            return false;
        }
        final String requestUrl = url;
        final VideoListRequest videoListRequest = new VideoListRequest(requestUrl, pageIndex);
        if (mUiHandler != null) {
            mUiHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // The in-flight check and mark happen inside the posted runnable, so
                    // mRunningRequest is touched on the main thread. The matching
                    // VideoListResponse clears the mark on success and on failure.
                    if (!isRequesting(pid, cid, componentId, pageIndex)) {
                        setRequesting(pid, cid, componentId, pageIndex, true);
                        videoListRequest.setRequestMode(3);
                        GlobalManager.getInstance().getAppEngine().sendRequest(videoListRequest, new VideoListResponse(pid, cid, componentId, pageIndex, callback));
                    } else {
                        TvLog2.error(TAG, "requestVideoDetail page[" + pageIndex + "] is requesting!!!");
                    }
                }
            });
        }
        return true;
    }

    /**
     * 请求该cid的第一页剧集
     */
    public boolean requestVideoDetail(final String cid, final VideoDetailCallback callback) {
        if (TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "requestVideoDetail cid null");
            return false;
        }
        // The url is groupVideosUrl followed by the cid and "&page_index=0&".
        StringBuffer halfUrl = new StringBuffer(ApiUrls.CgiUrls.groupVideosUrl);
        halfUrl.append(cid).append("&page_index=").append("0").append("&");
        String url = halfUrl.toString();

        final VideoListRequest videoListRequest = new VideoListRequest(url, 0);
        if (mUiHandler != null) {
            mUiHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    videoListRequest.setRequestMode(3);
                    GlobalManager.getInstance().getAppEngine().sendRequest(videoListRequest, new VideoListResponse("", cid, "", 0, callback));
                }
            });
        }
        return true;
    }

    /**
     * Collects the non-empty keys of the report data map in its key-set order. A null reportInfo
     * gives null.
     */
    public static ArrayList<String> getVideoReportInfoKey(ReportInfo reportInfo) {
        if (reportInfo == null) {
            return null;
        }
        ArrayList<String> keys = new ArrayList<>();
        for (String key : reportInfo.getReportData().keySet()) {
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Clearing before the put keeps a single entry, the video for the last cid switched to.
     */
    public void recordSwitchCurrentVideoInChannelGroup(String cid, Video video) {
        if(TextUtils.isEmpty(cid) || video == null) return;
        if(mRecordChannelCurrentVideo == null){
            mRecordChannelCurrentVideo = new ConcurrentHashMap<>();
        }
        mRecordChannelCurrentVideo.clear();
        mRecordChannelCurrentVideo.put(cid,video);
    }

    /**
     * Handles one page response. The callback constructor leaves url null and notifyList false.
     * The notify constructor sets url and the flag and leaves callback null. The pid, cid,
     * componentId and pageIndex fields rebuild the same in-flight key that requestVideoDetail set.
     */
    public class VideoListResponse extends ResponseCallback {
        String pid;
        String cid;
        String componentId;
        String url;
        int pageIndex;
        VideoDetailCallback callback;
        boolean notifyList = false;

        public VideoListResponse(String pid, String cid, String componentId, int pageIndex, VideoDetailCallback callback) {
            this.pid = pid;
            this.cid = cid;
            this.componentId = componentId;
            this.pageIndex = pageIndex;
            this.callback = callback;
            notifyList = false;
        }

        public VideoListResponse(String pid, String cid, String componentId, String url, int pageIndex, boolean notify) {
            this.pid = pid;
            this.cid = cid;
            this.componentId = componentId;
            this.pageIndex = pageIndex;
            this.url = url;
            notifyList = notify;
        }

        @Override
        public void onSuccess(Object data, boolean isFromCache) {
            handleSuccess((VideoDataList) data, isFromCache);
        }

        /**
         * The in-flight mark is cleared first, before any branch. The page is saved before the
         * merged list is read, so the list handed to the callback already includes it. A callback
         * takes precedence over notifyList. Empty data reports onFailure(null) to a callback and
         * empty lists to the notify path.
         */
        public void handleSuccess(VideoDataList data, boolean isFromCache) {
            setRequesting(pid, cid, componentId, pageIndex, false);
            TvLog2.info(TAG, "DetailInfoManager   onSuccess");
            if (data != null && data.videoList != null && !data.videoList.isEmpty()) {
                ArrayList<Video> list = convertVideos(data);
                CoverItemData coverItemData = getCoverItem(data);
                int pageSize = getPageSize(data);
                int pageCount = getPageCount(data);
                ArrayList<String> quickNaviItems = data.getNavigations();

                if (list != null && !list.isEmpty()) {
                    DetailInfoManager.getInstance().saveVideoListData(cid, componentId, pageIndex, list);
                }

                // ComponentInfo is registered only if none exists and the response has a url, with
                // startPage 0 and the page count worked out from the batch data.
                if (getComponentInfo(cid, componentId) == null && !TextUtils.isEmpty(url) && list != null && !list.isEmpty()) {
                    TvLog2.info(TAG, "DetailInfoManager PlayerInfoResponse component "
                            + componentId + " is null, saving~~ url: " + url + ", pageSize: " + pageSize);
                    saveComponentData(cid, componentId, 0, url, pageCount, pageSize);
                }

                if (callback != null) {
                    ArrayList<Video> allVideoList = getDetailComponentVideoList(cid, componentId);
                    // This falls back to the single page when the merged list is unavailable, for
                    // example when componentId is empty.
                    if(allVideoList == null){
                        TvLog2.info("AppResponseHandler", "DetailInfoManager notifyResponseVideoList allVideoList is null");
                        allVideoList = list;
                    }
                    TvLog2.info(TAG, "DetailInfoManager PlayerInfoResponse onSuccess");
                    callback.onSuccess(allVideoList, coverItemData, isFromCache);
                } else if (notifyList) {
                    notifyVideoList(list, quickNaviItems);
                }
            } else {
                TvLog2.error("AppResponseHandler", "PlayerInfoResponse data is empty");
                if (callback != null) {
                    callback.onFailure(null);
                }
                if (notifyList) {
                    notifyVideoList(new ArrayList<Video>(0), new ArrayList<String>(0));
                }
            }
        }

        private void notifyVideoList(ArrayList<Video> list, ArrayList<String> naviList) {
        }

        @Override
        public void onFailure(RequestError error) {
            // The mark is cleared even when no callback is attached. A null error is not
            // forwarded, so the callback then gets no call for this request.
            setRequesting(pid, cid, componentId, pageIndex, false);
            if (callback != null && error != null) {
                TvLog2.error("AppResponseHandler", "DetailInfoManager onFailure url: " + error.url);
                callback.onFailure(error);
            }
        }

        /**
         * Each converted Video receives the batch's page index, page size and total, all 0 when
         * batchData is absent. aspectRatio is copied from the source item afterwards.
         */
        private ArrayList<Video> convertVideos(VideoDataList videoDataList) {
            ArrayList<Video> list = null;
            if (videoDataList != null && videoDataList.videoList != null && !videoDataList.videoList.isEmpty()) {
                int pageIndex = 0;
                int pageSize = 0;
                int total = 0;
                if (videoDataList.batchData != null) {
                    pageIndex = TvVideoUtils.getBatchPageIndex(videoDataList.batchData);
                    pageSize = TvVideoUtils.getBatchPageSize(videoDataList.batchData);
                    total = TvVideoUtils.getBatchTotalCount(videoDataList.batchData);
                }
                Video video = null;
                list = new ArrayList<Video>();
                for (com.lanvenex.video.data.jce.BaseCommObj.Video v : videoDataList.videoList) {
                    video = TvVideoUtils.convertVideo(v, pageIndex, pageSize, total);
                    video.aspectRatio = v.aspectRatio;
                    list.add(video);
                }
            }
            return list;
        }

        private CoverItemData getCoverItem(VideoDataList data) {
            if (data == null) {
                return null;
            }
            return data.coverItemData;
        }

        private int getTotalCount(@Nullable VideoDataList data) {
            if (data != null && data.batchData != null) {
                return TvVideoUtils.getBatchTotalCount(data.batchData);
            }
            return 0;
        }

        private int getPageSize(@Nullable VideoDataList data) {
            if (data != null && data.batchData != null) {
                return TvVideoUtils.getBatchPageSize(data.batchData);
            }
            return 0;
        }

        /**
         * Ceiling division of total by page size: total 95 with page size 30 gives 3 full pages
         * plus a remainder of 5, so 4 pages. It returns 1 when either value is missing or not
         * positive.
         */
        private int getPageCount(@Nullable VideoDataList data) {
            int totalCount = getTotalCount(data);
            int pageSize = getPageSize(data);
            if (pageSize <= 0 || totalCount <= 0) {
                return 1;
            }
            return totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize + 1);
        }

    }

    /**
     * Receives the component's merged episode list on success. onFailure may get null when the
     * response carried no videos.
     */
    public interface VideoDetailCallback {
        void onSuccess(ArrayList<Video> list, CoverItemData coverItemData, boolean isFromCache);

        void onFailure(RequestError error);
    }

    public static class DetailPageTime {
        public int startTime, endTime;
    }

    /**
     * pageSize feeds the absolute-position math in getPositionByVid. pageCount bounds the page
     * index in the request methods and the loop-play wrap. url is the fallback request address.
     */
    public static class ComponentInfo {
        private int pageCount;
        private int pageSize;
        private String url;
        public int startPage;
        private boolean loaded;
    }

    // mRunningRequest 只在主线程访问, 不需要同步
    private HashSet<String> mRunningRequest;
    /**
     * Joins the four values with underscores, so pid "p", cid "c", component "x" and page 2 give
     * "p_c_x_2".
     */
    private String getKey(String pid, String cid, String componentId, int index) {
        return pid + "_" + cid + "_" + componentId + "_" + index;
    }

    @MainThread
    private boolean isRequesting(String pid, String cid, String componentId, int index) {
        return (mRunningRequest != null && mRunningRequest.contains(getKey(pid, cid, componentId, index)));
    }

    @MainThread
    private void setRequesting(String pid, String cid, String componentId, int index, boolean running) {
        if (mRunningRequest == null) mRunningRequest = new HashSet<>();
        String key = getKey(pid, cid, componentId, index);
        if (running) mRunningRequest.add(key);
        else mRunningRequest.remove(key);
    }

    /**
     * Static and created in getInstance. It posts request sends and component results onto the
     * main thread.
     */
    private static Handler mUiHandler;

    private LinkedHashMap<String, LinkedHashMap<String, ComponentInfo>> mComponentInfos; // key cid componentId, value ComponentInfo
    private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<Integer, ArrayList<Video>>>> mRecordVideoInfos; // key cid componentID, value pageMap(Integer, pageData)
    /**
     * Channel episode lists per cid, replaced on each save.
     */
    private ConcurrentHashMap<String,ArrayList<Video>> mRecordChannelVideoList;
    /**
     * Holds at most one entry, because recordSwitchCurrentVideoInChannelGroup clears it before
     * each put.
     */
    private ConcurrentHashMap<String,Video> mRecordChannelCurrentVideo;

    private ConcurrentHashMap<String,Integer> mPageReferenceCount; //页面引用计数

    /**
     * Holds at most one pid, because recordLivePlayData clears it before each put.
     */
    private ConcurrentHashMap<String, String> mRecordPlayJsonData;

    private HashMap<String, DetailPageTime> mDetailTimeInfos;

    //详情页版权信息
    private ConcurrentHashMap<String, PageInfo> mDetailCopyRightInfos;

    /**
     * Operation data per key, stored by setDetailOperationIntervenes.
     */
    private ConcurrentHashMap<String,VideoListData> mDetailOperationIntervenes;

    /**
     * Callbacks waiting for onComponentResponse, keyed by the callback's hash code.
     */
    private ConcurrentHashMap<Integer, ComponentCallback> mWaitComponentResponses;

    /**
     * Trial info per cid, filled by setPlayTrialInfo and by successful trial requests.
     */
    private ConcurrentHashMap<String, PlayTrialInfo> mPlayTrialInfos;

    /**
     * Requires non-empty lid and lids. The parameters are copied into a PageInfo through its
     * setters and stored under lid, replacing any earlier entry for that lid.
     */
    public void setDetailCopyRightInfo(int name, int type, String visuals, String lids, String lid, String cid) {
        if (TextUtils.isEmpty(lid) || TextUtils.isEmpty(lids)) {
            TvLog2.error(TAG, "setDetailCopyRightInfo arguments invalid");
            return;
        }
        PageInfo tmpData = new PageInfo();
        tmpData.setIndex(name);
        tmpData.setCount(type);
        tmpData.setTitle(visuals);
        tmpData.setSubtitle(lids);
        tmpData.setCid(cid);

        if (mDetailCopyRightInfos == null) {
            mDetailCopyRightInfos = new ConcurrentHashMap<>();
        }
        mDetailCopyRightInfos.put(lid, tmpData);
    }

    public PageInfo getDetailCopyRightInfo(String lid) {
        if (TextUtils.isEmpty(lid)) {
            TvLog2.error(TAG, "getDetailCopyRightInfo cid invalid");
            return null;
        }
        if (mDetailCopyRightInfos == null || mDetailCopyRightInfos.isEmpty()
                || !mDetailCopyRightInfos.containsKey(lid)){
            TvLog2.error(TAG, "getDetailCopyRightInfo content invalid");
            return null;
        }
        return mDetailCopyRightInfos.get(lid);
    }

    /**
     * Replaces any time pair stored earlier for the cid.
     */
    public void setDetailPageTime(String cid, int startTime, int endTime) {
        if (TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "setDetailPageTime arguments invalid");
            return;
        }
        DetailPageTime pageTime = new DetailPageTime();
        pageTime.startTime = startTime;
        pageTime.endTime = endTime;

        if (mDetailTimeInfos == null) {
            mDetailTimeInfos = new HashMap<>();
        }
        mDetailTimeInfos.put(cid, pageTime);
    }

    /**
     * Keeps only the latest pid's play JSON. Empty arguments leave the stored entry as it is.
     */
    public void recordLivePlayData(String pid, String playJsonData) {
        if(TextUtils.isEmpty(pid)|| TextUtils.isEmpty(playJsonData)) return;
        if(mRecordPlayJsonData == null){
            mRecordPlayJsonData = new ConcurrentHashMap<>();
        }else{
            mRecordPlayJsonData.clear();
        }
        mRecordPlayJsonData.put(pid,playJsonData);
        TvLog2.info(TAG, "recordLivePlayData  pid = " + pid + "playJsonData = " + playJsonData);
    }


    public String getRecordPlayJsonData(String pid) {
        if(TextUtils.isEmpty(pid) || mRecordPlayJsonData == null || !mRecordPlayJsonData.containsKey(pid)) return null;
        return mRecordPlayJsonData.get(pid);
    }

    public DetailPageTime getDetailPageTime(String cid) {
        if (TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "getDetailPageTime cid invalid");
            return null;
        }
        if (mDetailTimeInfos == null || mDetailTimeInfos.isEmpty() || !mDetailTimeInfos.containsKey(cid)){
            TvLog2.error(TAG, "mDetailTimeInfos content invalid");
            return null;
        }
        return mDetailTimeInfos.get(cid);
    }

    /**
     * The data must have its own non-empty cid, but it is stored under the cid argument.
     */
    public void setDetailOperationIntervenes(String cid, VideoListData videoListData) {
        if (videoListData == null || TextUtils.isEmpty(cid) || TextUtils.isEmpty(videoListData.getCid())) {
            return;
        }
        if (mDetailOperationIntervenes == null) {
            mDetailOperationIntervenes = new ConcurrentHashMap<>();
        }
        mDetailOperationIntervenes.put(cid, videoListData);
    }

    public VideoListData getDetailOperationIntervenes(String cid) {
        if (TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "getDetailOperationIntervenes cid invalid");
            return null;
        }
        if (mDetailOperationIntervenes == null || mDetailOperationIntervenes.isEmpty() || !mDetailOperationIntervenes.containsKey(cid)){
            TvLog2.error(TAG, "getDetailOperationIntervenes content invalid");
            return null;
        }
        return mDetailOperationIntervenes.get(cid);
    }

    /**
     * The lookup key is componentId. cid is only required to be non-empty. The result is true only
     * when stored data exists and has videos.
     */
    public boolean isOperationIntervene(String componentId, String cid) {
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(cid)) {
            TvLog2.error(TAG, "isOperationIntervene empty");
            return false;
        }
        VideoListData data = getDetailOperationIntervenes(componentId);
        return data != null && data.hasVideos();
    }

    public void setPlayTrialInfo(String cid, PlayTrialInfo playTrialInfo) {
        if(TextUtils.isEmpty(cid)||playTrialInfo == null){
            return;
        }
        if(mPlayTrialInfos == null){
            mPlayTrialInfos = new ConcurrentHashMap<>();
        }
        mPlayTrialInfos.put(cid,playTrialInfo);
    }


    /**
     * On success it caches the trial info and then notifies the callback. When cid is empty or
     * data is null, nothing is cached and the callback gets no call.
     */
    private class PlayTrialResponse extends ResponseCallback{

        String cid;
        PlayTrialCallback callback;

        public PlayTrialResponse(String cid,PlayTrialCallback trailResponse){
            this.cid = cid;
            this.callback = trailResponse;
        }
        @Override
        public void onSuccess(Object data, boolean isFromCache) {
          handleSuccess((PlayTrialInfo) data, isFromCache);
        }

        public void handleSuccess(PlayTrialInfo data, boolean isFromCache){
            if(mPlayTrialInfos == null){
                mPlayTrialInfos = new ConcurrentHashMap<>();
            }
            if(!TextUtils.isEmpty(cid)&&data!=null) {
                mPlayTrialInfos.put(cid, data);
                callback.onSuccess(data);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            callback.onFailure();
        }
    }

    /**
     * A cached entry answers at once on the calling thread. Otherwise a request is sent directly,
     * without the main-thread post, and concurrent calls for the same cid each send one.
     */
    public void getPlayTrialInfo(String cid, PlayTrialCallback trailResponse) {
        if(trailResponse==null||TextUtils.isEmpty(cid)){
            TvLog2.error(TAG, "getPlayTrialInfo cid or trailResponse is null");
            return;
        }
        if(mPlayTrialInfos!=null&&mPlayTrialInfos.containsKey(cid)){
            PlayTrialInfo playTrialInfo = mPlayTrialInfos.get(cid);
            if(playTrialInfo!=null){
                trailResponse.onSuccess(playTrialInfo);
            }
            return;
        }
        VideoTrialRequest videoTrialRequest = new VideoTrialRequest(cid);
        videoTrialRequest.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().sendRequest(videoTrialRequest, new PlayTrialResponse(cid,trailResponse));
    }

    /**
     * Cancels the pending timeout message and takes the callback out of the map, then delivers the
     * result on the main thread. If the timeout already ran, the entry is gone and the posted
     * runnable does nothing.
     */
    public void onComponentResponse(final int responseId, final boolean isSuccess){
        TvLog2.info(TAG, "onComponentResponse  responseId = " + responseId + " isSuccess = " + isSuccess);
        if(mWaitComponentHandler.hasMessages(responseId)){
            mWaitComponentHandler.removeMessages(responseId);
        }
        if(mWaitComponentResponses != null){
            final ComponentCallback componentCallback = mWaitComponentResponses.remove(responseId);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(componentCallback != null){
                        if(isSuccess){
                            componentCallback.onSuccess();
                        } else {
                            componentCallback.onFailure();
                        }
                    }
                }
            });
        }
    }
    /**
     * Gets onSuccess or onFailure from onComponentResponse, or onFailure from the timeout handler.
     */
    public interface ComponentCallback{
        void onSuccess();
        void onFailure();

    }

    /**
     * Registers the callback under its hashCode, so the responseId later passed to
     * onComponentResponse must equal that hash to match. pid and cid are only checked for being
     * non-empty. Registering the same callback again replaces the entry and schedules another
     * timeout message.
     */
    public boolean waitComponentRequest(String pid, String cid, ComponentCallback callback){
        if(TextUtils.isEmpty(pid) || TextUtils.isEmpty(cid) || callback == null) return false;
        int hashCode = callback.hashCode();
        if(mWaitComponentResponses == null){
            mWaitComponentResponses = new ConcurrentHashMap<>();
        }
        mWaitComponentResponses.put(hashCode,callback);
        // 超时未收到响应时按失败处理
        Message message = new Message();
        message.what = hashCode;
        // The timeout is 5000 ms.
        mWaitComponentHandler.sendMessageDelayed(message,5000);
        return true;
    }

    /**
     * Gets the cached or fetched trial info, or onFailure when the trial request fails.
     */
    public interface PlayTrialCallback{
        void onSuccess(PlayTrialInfo trialInfo);
        void onFailure();
    }

}
