/*
 * Feeds home page data from a HomeDataCenterServer to listeners registered per channel id, keeping
 * an in-memory HomePageInfo that the UI reads. Construction posts server creation and init to the
 * worker handler; onInitFinish copies the initial data and records each channel's first-page
 * section ids in channelSectionIds. Later first-page, update and next-page requests go through
 * dataServer.requestServerData with group-tag post params, and onResponse merges each result into
 * the channel's section list before notifying listeners. Most listener callbacks are posted to the
 * main thread, while the homePageUpdating and nextPageRequesting flags throttle overlapping
 * requests until a response or failure clears them.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.HomePageLocal.ChannelPageInfo;
import com.lanvenex.video.data.jce.HomePageLocal.HomePageInfo;
import com.lanvenex.video.data.jce.HomePageLocal.LineIndex;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.CacheDirtyFlag;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.PageRespData;
import com.lanvenex.video.data.jce.hp_waterfall.ReqPostData;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.home.compare.ChannelUpdateInfo;
import com.tencent.qqlivetv.arch.home.compare.HomePageListener;
import com.tencent.qqlivetv.arch.home.compare.PageResult;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.stat.TVErrorUtil.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself with the data server in requestHomePage and preloadHomePage, so onInitFinish,
 * onResponse and onFailure below are where server results enter this class.
 */
public class HomeDataAdapter implements HomeDataCenterServer.HomeDataListener {
    private static final String TAG = "HomeDataAdapter";
    /**
     * One map reused by every buildGroupTagParams call; it is cleared and refilled each time.
     */
    private Map<String, String> postParams = new HashMap();
    /**
     * Per-channel request data used to build the "group_tag_info" param; replaced wholesale in
     * onInitFinish and rebuilt from homePageInfo in updateGroupTagInfo.
     */
    private Map<String, ReqPostData> reqPostDataMap = new HashMap();
    private HomePageInfo homePageInfo = null;
    /**
     * Keyed by channel id; a listener stored under "channel_id_all" receives the events of every
     * channel.
     */
    private ConcurrentHashMap<String, HomePageListener> listeners = null;
    /**
     * Set from requestServerData's return when a channel update is sent for a channel that already
     * has sections; cleared in onResponse, and in onFailure only for tickets not handled by a
     * named case.
     */
    private AtomicBoolean homePageUpdating = new AtomicBoolean(false);
    private HomeDataCenterServer dataServer = null;
    private Handler mainHandler = null;
    private Handler workHandler = null;
    /**
     * Set on the caller's thread before a next-page request is posted and cleared by onResponse or
     * onFailure, so a second next-page call in between is dropped.
     */
    private AtomicBoolean nextPageRequesting = new AtomicBoolean(false);
    /**
     * Section ids recorded from each channel's first page; clearHomePageInfoInMemory keeps only
     * sections whose ids are listed here.
     */
    private Map<String, List<String>> channelSectionIds = null;
    private AtomicBoolean dataValid = new AtomicBoolean(false);
    private AtomicBoolean initFinished = new AtomicBoolean(false);
    /**
     * Volatile because notifyDataValid reads it on the caller's thread after onInitFinish has
     * written it.
     */
    private volatile boolean fromCache = false;
    /**
     * A single reusable runnable, so rescheduling replaces the pending one instead of queueing
     * another.
     */
    private DelayedChannelUpdate delayedUpdate;
    private static boolean sEnabled = true;

    /**
     * Both branches only post work to the worker handler, so no data is available when the
     * constructor returns; listeners learn of it through onLoadingChanged.
     */
    public HomeDataAdapter(int type, boolean preload) {
        this.delayedUpdate = new DelayedChannelUpdate();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.workHandler = DataWorker.getHandler();
        this.listeners = new ConcurrentHashMap<>();
        if (!preload) {
            requestHomePage(type);
        } else {
            preloadHomePage(type);
        }
    }

    /**
     * A later listener for the same channel id replaces the earlier one, because put overwrites
     * the key.
     */
    public void addHomeDataListener(String channelId, HomePageListener listener) {
        if (listener == null || TextUtils.isEmpty(channelId)) {
            TvLog2.error(TAG, "addHomeDataListener ignore as listener is null!");
            return;
        }
        if (this.listeners.contains(channelId)) {
            this.listeners.remove(channelId);
        }
        this.listeners.put(channelId, listener);
    }

    public void removeHomeDataListener(String channelId) {
        if (this.listeners.containsKey(channelId)) {
            this.listeners.remove(channelId);
        }
    }

    /**
     * Sent to every listener regardless of its key, on the main thread.
     */
    private void notifyPageFailure(final String url, final ErrorInfo error, final boolean back) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (String channelId : HomeDataAdapter.this.listeners.keySet()) {
                    HomePageListener listener = (HomePageListener) HomeDataAdapter.this.listeners.get(channelId);
                    listener.onStatEvent(url, error, back);
                }
            }
        });
    }

    /**
     * Returns false and notifies nobody until onInitFinish has set initFinished; otherwise posts
     * onLoadingChanged to all listeners on the main thread.
     */
    @WorkerThread
    protected boolean dispatchInitFinished(final boolean needReset) {
        if (!this.initFinished.get()) {
            return false;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (String channelId : HomeDataAdapter.this.listeners.keySet()) {
                    HomePageListener listener = (HomePageListener) HomeDataAdapter.this.listeners.get(channelId);
                    listener.onLoadingChanged(needReset);
                }
            }
        });
        return true;
    }

    /**
     * A listener receives the update when its key is "channel_id_all" or equals info.channelId.
     * Ready listeners are called on the main thread; others are called directly on the current
     * thread.
     */
    @WorkerThread
    protected void dispatchChannelUpdate(final ChannelUpdateInfo info, final boolean fromLocal) {
        for (Map.Entry<String, HomePageListener> entry : this.listeners.entrySet()) {
            final HomePageListener listener = entry.getValue();
            if (listener != null && (TextUtils.equals(entry.getKey(), "channel_id_all") || TextUtils.equals(entry.getKey(), info.channelId))) {
                if (listener.isReady()) {
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The listener is looked up again when the runnable runs, so one
                            // removed in the meantime is not called.
                            HomePageListener tempListener = (HomePageListener) HomeDataAdapter.this.listeners.get(entry.getKey());
                            if (tempListener != null) {
                                tempListener.onDataChanged(info, fromLocal);
                            }
                        }
                    });
                } else {
                    // Called synchronously, before any posted notification for ready listeners has
                    // run.
                    listener.onDataChanged(info, fromLocal);
                }
            }
        }
    }

    /**
     * Besides "channel_id_all" and an exact id match, an empty channelId matches every listener
     * whose key appears inside the url.
     */
    @WorkerThread
    private void dispatchChannelError(final String url, final ErrorInfo error,
            final boolean back, final String channelId) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (String key : HomeDataAdapter.this.listeners.keySet()) {
                    if (TextUtils.equals(key, "channel_id_all") || TextUtils.equals(key, channelId) || (TextUtils.isEmpty(channelId) && url.contains(key))) {
                        HomePageListener listener = (HomePageListener) HomeDataAdapter.this.listeners.get(key);
                        listener.onReport(url, error, back);
                    }
                }
            }
        });
    }

    /**
     * Reports the outcome of a next-page fetch; isEmpty true tells the listener no new sections
     * arrived.
     */
    @WorkerThread
    private void dispatchChannelNextPage(final boolean success, final String
        channelId, final String pageContext, boolean isEmpty) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (String key : HomeDataAdapter.this.listeners.keySet()) {
                    if (TextUtils.equals(key, "channel_id_all") || TextUtils.equals(key, channelId)) {
                        HomePageListener listener = (HomePageListener) HomeDataAdapter.this.listeners.get(key);
                        listener.onRefresh(success, channelId, pageContext, isEmpty);
                    }
                }
            }
        });
    }

    /**
     * Passes the new page context after a channel update so the listener can continue paging from
     * it.
     */
    @WorkerThread
    private void dispatchChannelPageContext(final String channelId, final String pageContext) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (String key : HomeDataAdapter.this.listeners.keySet()) {
                    if (TextUtils.equals(key, "channel_id_all") || TextUtils.equals(key, channelId)) {
                        HomePageListener listener = (HomePageListener) HomeDataAdapter.this.listeners.get(key);
                        listener.onMessage(channelId, pageContext);
                    }
                }
            }
        });
    }

    /**
     * Sets dataValid at once, but server creation, listener registration and init all run later on
     * the worker thread.
     */
    public void requestHomePage(final int isDefaultPage) {
        this.dataValid.set(true);
        this.workHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Replaced before init so onInitFinish fills a fresh map rather than one left from
                // an earlier load.
                HomeDataAdapter.this.channelSectionIds = new HashMap<>();
                if (HomeDataAdapter.this.dataServer == null) {
                    // Created only once; a second call reuses the server and registers this
                    // adapter with it again.
                    HomeDataAdapter.this.dataServer = HomeDataAdapter.this.createDataServer(isDefaultPage, false);
                }
                HomeDataAdapter.this.dataServer.addListener(HomeDataAdapter.this);
                HomeDataAdapter.this.dataServer.init();
            }
        });
    }

    /**
     * If init already finished, listeners are told again using the cached flag from that init;
     * otherwise the server is asked to refresh, which needs dataServer to exist by the time the
     * posted refresh runs.
     */
    public void notifyDataValid(int isDefaultPage) {
        this.dataValid.set(true);
        if (this.dataServer != null) {
            this.dataServer.disable();
        }
        if (this.initFinished.get()) {
            dispatchInitFinished(this.fromCache);
        } else {
            refreshHomePage();
        }
        Log.i(TAG, "notifyDataValid");
    }

    /**
     * Same sequence as requestHomePage, but creates the server with the preload flag and leaves
     * dataValid unchanged.
     */
    public void preloadHomePage(final int isDefaultPage) {
        this.workHandler.post(new Runnable() {
            @Override
            public final void run() {
                HomeDataAdapter.this.channelSectionIds = new HashMap<>();
                if (HomeDataAdapter.this.dataServer == null) {
                    HomeDataAdapter.this.dataServer = HomeDataAdapter.this.createDataServer(isDefaultPage, true);
                }
                HomeDataAdapter.this.dataServer.addListener(HomeDataAdapter.this);
                HomeDataAdapter.this.dataServer.init();
                Log.i(TAG, "preload");
            }
        });
    }

    /**
     * Protected so a subclass can supply its own server.
     */
    protected HomeDataCenterServer createDataServer(int isDefaultPage, boolean isPreLoad) {
        return new HomeDataCenterServer(isDefaultPage, isPreLoad);
    }

    /**
     * Posted to the same worker handler as the init runnables, so when the constructor queued one
     * first, dataServer is assigned before this runs.
     */
    public void refreshHomePage() {
        this.workHandler.post(new Runnable() {
            @Override
            public final void run() {
                HomeDataAdapter.this.dataServer.refresh();
            }
        });
    }

    /**
     * Returns the stored list itself, not a copy, so callers see later merges; a new empty list is
     * returned when the page or channel is unknown.
     */
    @NonNull
    public ArrayList<SectionInfo> getChannelSections(String channelId) {
        ArrayList<SectionInfo> sectionInfos = new ArrayList<>();
        if (this.homePageInfo == null || !this.homePageInfo.channelContentList.containsKey(channelId)) {
            return sectionInfos;
        }
        return this.homePageInfo.channelContentList.get(channelId).channelContent;
    }

    /**
     * Null until onInitFinish has run.
     */
    public Map<String, ChannelPageInfo> getChannelContentList() {
        if (this.homePageInfo == null) {
            return null;
        }
        return this.homePageInfo.channelContentList;
    }

    public Map<String, String> getReportData() {
        if (this.homePageInfo == null) {
            return null;
        }
        return this.homePageInfo.reportData;
    }

    /**
     * -1 means no home page data has arrived yet.
     */
    public int getDefaultChannelIdx() {
        if (this.homePageInfo == null) {
            return -1;
        }
        return this.homePageInfo.defaultChannelIdx;
    }

    public boolean isHomePageEmpty() {
        return this.homePageInfo == null;
    }

    /**
     * Passes clearAll true, so every channel is trimmed, including channelId.
     */
    public void clearHomePageInfo(final String channelId) {
        clearHomePageInfoExcept(channelId, true);
    }

    /**
     * With clearAll false, every channel except channelId is trimmed; the work runs on the worker
     * thread.
     */
    public void clearHomePageInfoExcept(final String channelId, final boolean clearAll) {
        this.workHandler.post(new Runnable() {
            @Override
            public final void run() {
                HomeDataAdapter.this.clearHomePageInfoInMemory(channelId, clearAll);
            }
        });
    }

    /**
     * Trims each selected channel back to the sections recorded in channelSectionIds and blanks
     * its pageContext, then sends listeners an update for channelId marked as local.
     */
    private void clearHomePageInfoInMemory(String channelId, boolean clearAll) {
        TvLog2.info(TAG, "HomeDataAdapter::clearHomePageInfoInMemory clear memory except channelId=" + channelId);
        if (this.homePageInfo == null || this.homePageInfo.channelContentList == null) {
            return;
        }
        for (String key : this.homePageInfo.channelContentList.keySet()) {
            // isChannelInvalid returns false in this class, so only clearAll and the key
            // comparison decide here unless a subclass overrides it.
            if (((clearAll || !TextUtils.equals(key, channelId)) && !isChannelInvalid(channelId))) {
                List<String> ids = this.channelSectionIds.get(key);
                // A channel with no recorded ids gets an empty list, which removes all of its
                // sections.
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                ChannelPageInfo pageInfo = this.homePageInfo.channelContentList.get(key);
                if (pageInfo != null) {
                    // An empty context makes requestOnRowSelectImpl refetch the first page when
                    // row 0 is selected again.
                    pageInfo.pageContext = "";
                    int i = 0;
                    while (i < pageInfo.channelContent.size()) {
                        SectionInfo info = pageInfo.channelContent.get(i);
                        boolean found = false;
                        Iterator<String> it = ids.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (info.sectionId.equals(it.next())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // Removing shifts the next section into slot i, so i is stepped back;
                            // e.g. with sections A,B,C and only C recorded, A is removed at i=0, i
                            // returns to 0, B is removed there, and C is kept.
                            pageInfo.channelContent.remove(info);
                            i--;
                        }
                        i++;
                    }
                }
            }
        }
        // Only channelId is set, so a listener registered under "channel_id_all" or that channel's
        // id receives it.
        ChannelUpdateInfo info2 = new ChannelUpdateInfo();
        info2.channelId = channelId;
        dispatchChannelUpdate(info2, true);
    }

    /**
     * Runs inline when already on the worker looper, keeping the row check and request in order
     * with other worker tasks; otherwise posts.
     */
    public void requestOnRowSelect(String channelId, LineIndex index, int indexInPage) {
        if (Looper.myLooper() == this.workHandler.getLooper()) {
            requestOnRowSelectImpl(channelId, index, indexInPage);
        } else {
            this.workHandler.post(new Runnable() {
                public final void run() {
                    HomeDataAdapter.this.requestOnRowSelectImpl(channelId, index, indexInPage);
                }
            });
        }
    }

    private void requestOnRowSelectImpl(final String channelId, final LineIndex index,
            final int indexInPage) {
        TvLog2.debug(TAG, "requestOnRowSelect sectionId=" + index.sectionId + ",index=" + indexInPage + ",count=" + getChannelSections(channelId).size());
        //第一页没有分页上下文时，重新请求第一页
        ChannelPageInfo channelPageInfo = getChannelPageInfo(channelId);
        // A page context blanked by clearHomePageInfoInMemory means only the first page is held,
        // so selecting row 0 refetches that page and drops any pending delayed update.
        if (channelPageInfo != null && TextUtils.isEmpty(channelPageInfo.pageContext) && indexInPage == 0) {
            cancelDelayedUpdate();
            requestChannelFirstPageUpdate(channelId, false);
        } else if (getChannelSections(channelId).size() - (indexInPage + 1) > 5) {
            TvLog2.info(TAG, "requestOnRowSelect no need request nextPage!");
        } else if (channelPageInfo != null) {
            requestChannelNextPage(channelId, channelPageInfo.pageContext);
        } else {
            TvLog2.error(TAG, "requestOnSectionSelectedImpl channelPageInfo is null ,id=" + channelId);
        }
    }

    /**
     * Unlike requestChannelFirstPageUpdate, this neither checks nor sets homePageUpdating.
     */
    public void requestChannelFirstPageInfo(final String channelId) {
        if (isChannelInvalid(channelId)) {
            dispatchChannelUpdate(new ChannelUpdateInfo(), true);
            return;
        }
        TvLog2.info(TAG, "HomeDataAdapter::requestChannelFirstPageInfo channel_id =" + channelId);
        this.workHandler.post(new Runnable() {
            @Override
            public final void run() {
                HomeDataAdapter.this.dataServer.requestServerData(channelId, "", HomeDataAdapter.this.buildGroupTagParams(channelId), HomeDataAdapter.this, false);
            }
        });
    }

    /**
     * Only when MultiModeManager reports mode 0 and the local tab is enabled is a local channel
     * tab added or refreshed; the list in homePageInfo is changed in place and returned.
     */
    @NonNull
    public ArrayList<ChannelInfo> getChannelInfos() {
        if (MultiModeManager.getInstance().getMode() == 0 && LocalDetailManager.getInstance().isLocalTabEnabled()) {
            if (this.homePageInfo == null) {
                return null;
            }
            ArrayList<ChannelInfo> channelInfos = this.homePageInfo.channelInfos;
            String region = LocalDetailManager.getInstance().getLocalRegion();
            if (!TextUtils.isEmpty(region)) {
                ChannelInfo localChannel = findChannelInfo("local_detail_tab");
                if (localChannel == null) {
                    ChannelInfo newLocalChannel = new ChannelInfo();
                    newLocalChannel.channelId = "local_detail_tab";
                    ItemInfo itemInfo = new ItemInfo();
                    View view = new View();
                    view.viewType = 102;
                    view.viewData = buildLocalTabViewData(region);
                    itemInfo.view = view;
                    newLocalChannel.channelEntry = itemInfo;
                    // Inserted just after the default channel; e.g. with defaultChannelIdx 2 the
                    // local tab lands at index 3, shifting later channels by one.
                    channelInfos.add(this.homePageInfo.defaultChannelIdx + 1, newLocalChannel);
                } else {
                    // An existing local tab keeps its place and only gets its label rebuilt for
                    // the current region.
                    localChannel.channelEntry.view.viewData = buildLocalTabViewData(region);
                }
            }
            return channelInfos;
        } else if (this.homePageInfo != null) {
            return this.homePageInfo.channelInfos;
        } else {
            return null;
        }
    }

    /**
     * Serializes a text menu with the region's menu text, falling back to the detail channel title
     * string when that text is empty.
     */
    @NonNull
    private byte[] buildLocalTabViewData(String regionId) {
        TextMenuViewInfo menuViewInfo = new TextMenuViewInfo();
        String menuText = LocalDetailManager.getInstance().getRegionMenuText(regionId);
        if (TextUtils.isEmpty(menuText)) {
            menuViewInfo.menuText = QQLiveApplication.getAppContext().getString(R.string.detail_channel_title);
        } else {
            menuViewInfo.menuText = menuText;
        }
        JceOutputStream output = new JceOutputStream();
        output.setServerEncoding("utf-8");
        menuViewInfo.writeTo(output);
        return output.toByteArray();
    }

    /**
     * Linear search by id; null when no data is loaded or the id is empty.
     */
    private ChannelInfo findChannelInfo(String channelId) {
        if (this.homePageInfo == null || TextUtils.isEmpty(channelId)) {
            return null;
        }
        for (ChannelInfo temp : this.homePageInfo.channelInfos) {
            if (TextUtils.equals(channelId, temp.channelId)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Debounces: each call cancels the pending run and restarts the 2000 ms wait, so calls for
     * channels A then B within two seconds update only B.
     */
    public void requestChannelUpdateDelayed(String channelId) {
        this.workHandler.removeCallbacks(this.delayedUpdate);
        this.delayedUpdate.setChannelId(channelId);
        this.workHandler.postDelayed(this.delayedUpdate, 2000);
    }

    public void cancelDelayedUpdate() {
        this.workHandler.removeCallbacks(this.delayedUpdate);
    }

    /**
     * Drops all listeners and every callback and message still queued on the worker handler,
     * including the delayed update.
     */
    public void release() {
        TvLog2.info(TAG, "release");
        this.listeners.clear();
        this.workHandler.removeCallbacksAndMessages(null);
        cancelDelayedUpdate();
    }

    /**
     * Requires homePageInfo to be non-null. Zeroes updateTime on the first group of each section
     * when that group is individual, then resets the native copy too.
     */
    private void resetHomePageInfoUpdateTime() {
        TvLog2.info(TAG, "resetHomePageInfoUpdateTime");
        if (this.homePageInfo.channelContentList != null) {
            for (String channelId : this.homePageInfo.channelContentList.keySet()) {
                ArrayList<SectionInfo> sections = this.homePageInfo.channelContentList.get(channelId).channelContent;
                for (SectionInfo sectionInfo : sections) {
                    if (sectionInfo != null && sectionInfo.groups != null && sectionInfo.groups.size() > 0) {
                        GroupInfo groupInfo = sectionInfo.groups.get(0);
                        if (groupInfo.isIndividual) {
                            groupInfo.updateTime = 0;
                        }
                    }
                }
            }
        }
        AndroidNDKSyncHelper.resetHomePageInfoUpdateTime();
    }

    /**
     * Rebuilds the per-channel post data from the current homePageInfo, so later requests send tag
     * info matching the newest sections.
     */
    private void updateGroupTagInfo() {
        if (this.reqPostDataMap == null) {
            this.reqPostDataMap = new HashMap<>();
        }
        this.reqPostDataMap.clear();
        HomeDataCenterServer.getChannelPostDatas(this.homePageInfo, this.reqPostDataMap);
    }

    /**
     * Gated on the caller's thread and checked again in the worker-side impl, since the flag may
     * change between posting and running.
     */
    public void requestChannelFirstPageUpdate(final String channelId, final boolean isForce) {
        if (isForce || !this.homePageUpdating.get()) {
            this.workHandler.post(new Runnable() {
                public final void run() {
                    HomeDataAdapter.this.requestChannelFirstPageUpdateImpl(channelId, isForce);
                }
            });
            return;
        }
        TvLog2.info(TAG, "requestChannelFirstPageUpdate last request is not finish!! isForce=" + isForce + ", isRequestHomePageUpdate =" + this.homePageUpdating.get());
    }

    /**
     * A channel with no sections is fetched without touching homePageUpdating; otherwise the flag
     * takes requestServerData's result, so a later non-forced call is ignored until the flag
     * clears.
     */
    private void requestChannelFirstPageUpdateImpl(String channelId, boolean isForce) {
        if (isChannelInvalid(channelId)) {
            dispatchChannelUpdate(new ChannelUpdateInfo(), true);
        } else if (TextUtils.isEmpty(channelId)) {
            TvLog2.error(TAG, "requestChannelFirstPageUpdateImpl channelId is empty!");
        } else {
            // A forced update clears stored update times and rebuilds tag data before the request
            // is built.
            if (isForce && this.homePageInfo != null) {
                resetHomePageInfoUpdateTime();
                updateGroupTagInfo();
            }
            TvLog2.info(TAG, "HomeDataAdapter::requestChannelFirstPageUpdate channel_id=" + channelId + "," + this.homePageUpdating.get());
            if (this.homePageInfo == null || this.homePageInfo.channelContentList == null || this.homePageInfo.channelContentList.get(channelId) == null || this.homePageInfo.channelContentList.get(channelId).channelContent.size() <= 0) {
                this.dataServer.requestServerData(channelId, "", buildGroupTagParams(channelId), this, false);
                TvLog2.info(TAG, "HomeDataAdapter::requestChannelPageUpdate channel_id=" + channelId + " is not Exist!");
            } else if (isForce || !this.homePageUpdating.get()) {
                TvLog2.info(TAG, "HomeDataAdapter::requestChannelFirstPageUpdate channel_id =" + channelId);
                this.homePageUpdating.set(this.dataServer.requestServerData(channelId, "", buildGroupTagParams(channelId), this, true));
            } else {
                TvLog2.info(TAG, "HomeDataAdapter::requestChannelFirstPageUpdate last request is not finish!! isForce=" + isForce + ", isRequestHomePageUpdate =" + this.homePageUpdating.get());
            }
        }
    }

    /**
     * Returns the shared postParams map, cleared on each call, so a caller holding it sees it
     * change on the next call; the param is added only when post data exists for the channel.
     */
    private final Map<String, String> buildGroupTagParams(String channelId) {
        if (this.postParams == null) {
            this.postParams = new HashMap<>();
        }
        this.postParams.clear();
        if (this.reqPostDataMap.containsKey(channelId) && this.reqPostDataMap.get(channelId) != null) {
            JceOutputStream jceOutputstream = new JceOutputStream();
            this.reqPostDataMap.get(channelId).writeTo(jceOutputstream);
            // The Jce-encoded post data is converted by the native helper and stored under
            // "group_tag_info".
            String errorInfo = AndroidNDKSyncHelper.getPostParamsImpl(jceOutputstream.toByteArray());
            this.postParams.put("group_tag_info", errorInfo);
        }
        return this.postParams;
    }

    /**
     * Matches by sectionId; a null or empty list contains nothing.
     */
    private boolean containsSection(ArrayList<SectionInfo> sections, String sectionId) {
        if (sections != null && sections.size() != 0) {
            for (SectionInfo sectionInfo : sections) {
                if (sectionInfo.sectionId.equals(sectionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the groups of the first section with the given id, or null when none matches.
     */
    private final ArrayList<GroupInfo> findSectionGroups(ArrayList<SectionInfo> sections, String sectionId) {
        if (sections != null && sections.size() != 0) {
            for (SectionInfo sectionInfo : sections) {
                if (sectionInfo.sectionId.equals(sectionId)) {
                    return sectionInfo.groups;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the server's section order. A section whose first group is missing, has no lines or is
     * not marked CDF_VALID takes its groups from the stored section with the same id, and gets
     * null groups when no such section exists.
     */
    private ArrayList<SectionInfo> mergeChannelSectionsFirstPage(PageRespData pageData, ChannelPageInfo channelPageInfo) {
        ArrayList<SectionInfo> contentList = new ArrayList<>();
        for (SectionInfo sectionInfo : pageData.pageContent.curPageContent) {
            if (sectionInfo.groups.isEmpty() || sectionInfo.groups.get(0).lines.isEmpty() || sectionInfo.groups.get(0).cacheIsDirty != CacheDirtyFlag.CDF_VALID.value()) {
                sectionInfo.groups = findSectionGroups(channelPageInfo.channelContent, sectionInfo.sectionId);
            } else {
                TvLog2.info(TAG, "mergeChannelSectionsFirstPage use server data");
            }
            contentList.add(sectionInfo);
        }
        return contentList;
    }

    /**
     * Keeps every stored section in its order and appends only server sections whose ids are not
     * already present; e.g. stored A,B plus server B,C gives A,B,C.
     */
    private ArrayList<SectionInfo> mergeChannelSectionsExceptExist(PageRespData pageData, ChannelPageInfo channelPageInfo) {
        ArrayList<SectionInfo> contentList = new ArrayList<>();
        contentList.addAll(channelPageInfo.channelContent);
        for (SectionInfo sectionInfo : pageData.pageContent.curPageContent) {
            if (!containsSection(channelPageInfo.channelContent, sectionInfo.sectionId)) {
                contentList.add(sectionInfo);
            } else {
                TvLog2.info(TAG, "mergeChannelSectionsExceptExist sectionId=" + sectionInfo.sectionId + " exist, ignore!");
            }
        }
        return contentList;
    }

    /**
     * Null when no data is loaded or the channel has no page info.
     */
    public final ChannelPageInfo getChannelPageInfo(String channelId) {
        if (this.homePageInfo == null || this.homePageInfo.channelContentList == null || this.homePageInfo.channelContentList.get(channelId) == null) {
            return null;
        }
        return this.homePageInfo.channelContentList.get(channelId);
    }

    public boolean requestChannelNextPage(String channelId, String pageContext) {
        return requestChannelNextPageImpl(channelId, pageContext);
    }

    /**
     * Returns true when a request was posted or one is already outstanding, and false when nothing
     * can be fetched.
     */
    private boolean requestChannelNextPageImpl(final String channelId, final String pageContext) {
        boolean requested;
        if (isChannelInvalid(channelId)) {
            dispatchChannelUpdate(new ChannelUpdateInfo(), true);
            return false;
        } else if (TextUtils.isEmpty(channelId)) {
            dispatchChannelNextPage(false, channelId, "", true);
            TvLog2.info(TAG, "HomeDataAdapter::requestChannelNextPage channelId is empty!");
            return false;
        } else if (this.nextPageRequesting.get()) {
            TvLog2.info(TAG, "HomeDataAdapter::requestChannelNextPage channelId =" + channelId + ", pageContext=" + pageContext + " last request is not back!");
            return true;
        } else {
            TvLog2.debug(TAG, "requestChannelNextPageImpl channel_id=" + channelId + ",pageContext=" + pageContext);
            // An empty pageContext means no further page; listeners get onRefresh with success
            // false and isEmpty true.
            if (!TextUtils.isEmpty(pageContext)) {
                this.nextPageRequesting.set(true);
                this.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        HomeDataAdapter.this.dataServer.requestServerData(channelId, pageContext, HomeDataAdapter.this.buildGroupTagParams(channelId), HomeDataAdapter.this, false);
                    }
                });
                requested = true;
            } else {
                dispatchChannelNextPage(false, channelId, "", true);
                TvLog2.info(TAG, "HomeDataAdapter::requestChannelNextPage nextPageUrl is empty!");
                requested = false;
            }
            return requested;
        }
    }

    /**
     * Copies fields into the existing HomePageInfo instead of replacing it, records non-empty
     * section ids per channel, then marks init finished and notifies listeners.
     */
    @Override
    public void onInitFinish(HomeDataCenterServer.HomePageData data, boolean fromCache) {
        TvLog2.info(TAG, "onInitFinish isCache=" + fromCache);
        if (this.homePageInfo == null) {
            this.homePageInfo = new HomePageInfo();
        }
        // The maps and lists are assigned by reference, so homePageInfo shares them with the
        // server's data object.
        this.homePageInfo.channelContentList = data.homePageInfo.channelContentList;
        this.homePageInfo.channelInfos = data.homePageInfo.channelInfos;
        this.homePageInfo.defaultChannelIdx = data.homePageInfo.defaultChannelIdx;
        this.homePageInfo.navigateVersion = data.homePageInfo.navigateVersion;
        this.homePageInfo.reportData = data.homePageInfo.reportData;
        this.reqPostDataMap = data.reqPostDataMap;
        if (this.homePageInfo.channelContentList != null) {
            for (String channelId : this.homePageInfo.channelContentList.keySet()) {
                ChannelPageInfo pageInfo = this.homePageInfo.channelContentList.get(channelId);
                List<String> ids = new ArrayList<>();
                if (pageInfo != null) {
                    for (SectionInfo section : pageInfo.channelContent) {
                        if (!(section == null || TextUtils.isEmpty(section.sectionId))) {
                            ids.add(section.sectionId);
                        }
                    }
                }
                this.channelSectionIds.put(channelId, ids);
            }
        }
        // Data from cache has its individual-group update times cleared.
        if (fromCache) {
            resetHomePageInfoUpdateTime();
        }
        // initFinished must be set before dispatchInitFinished, which returns without notifying
        // while it is false.
        this.initFinished.set(true);
        this.fromCache = fromCache;
        dispatchInitFinished(fromCache);
    }

    /**
     * Clears both in-flight flags, copies the channel list fields, merges the channel's sections
     * according to the ticket, rebuilds tag data and dispatches the diff.
     */
    @Override
    public void onResponse(PageResult result, boolean fromCache, HomeDataCenterServer.RequestTicket ticket, String url) {
        // Returns before clearing the flags or touching homePageInfo.
        if (fromCache) {
            TvLog2.info(TAG, "onResponse isCache loadData from cache!");
            return;
        }
        this.homePageUpdating.set(false);
        this.nextPageRequesting.set(false);
        PageRespData pageRespData = result.getRespData();
        this.homePageInfo.defaultChannelIdx = pageRespData.channelList.defaultChannelIdx;
        String channelId = pageRespData.pageContent.channelId;
        this.homePageInfo.navigateVersion = pageRespData.channelList.navigateVersion;
        this.homePageInfo.reportData = pageRespData.channelList.reportData;
        this.homePageInfo.channelInfos = pageRespData.channelList.channelInfos;
        // Page info is merged only when the result reports isFromCache; otherwise only the channel
        // list fields copied above change.
        if (result.isFromCache()) {
            ChannelPageInfo channelPageInfo = this.homePageInfo.channelContentList.get(channelId);
            if (channelPageInfo == null) {
                channelPageInfo = new ChannelPageInfo();
                this.homePageInfo.channelContentList.put(channelId, channelPageInfo);
                channelPageInfo.setChannelContent(new ArrayList<SectionInfo>());
            }
            channelPageInfo.pageContext = pageRespData.pageContent.pagecontext;
            channelPageInfo.backGroundPic = null;
            channelPageInfo.channel_id = channelId;
            // First-page and update responses replace the recorded section ids with this page's
            // ids, which later bounds what clearHomePageInfoInMemory keeps.
            if (ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET || ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET) {
                List<String> ids = this.channelSectionIds.get(channelId);
                if (ids == null) {
                    ids = new ArrayList<>();
                    this.channelSectionIds.put(channelId, ids);
                }
                ids.clear();
                if (pageRespData.pageContent.curPageContent != null) {
                    for (SectionInfo section : pageRespData.pageContent.curPageContent) {
                        ids.add(section.sectionId);
                    }
                }
            }
            boolean isEmpty = false;
            // For a next-page or first-page result, new sections are appended after the stored
            // ones.
            if (ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_PAGE_GET_TICKET || ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET) {
                int i;
                ChannelPageInfo oldInfo = this.homePageInfo.channelContentList.get(channelId);
                if (oldInfo.channelContent != null) {
                    i = oldInfo.channelContent.size();
                } else {
                    i = 0;
                }
                ArrayList<SectionInfo> mergeInfo = mergeChannelSectionsExceptExist(pageRespData, oldInfo);
                channelPageInfo.channelContent = mergeInfo;
                boolean isServerEmpty = pageRespData.pageContent.curPageContent == null || pageRespData.pageContent.curPageContent.isEmpty();
                // Empty when the server sent nothing or every section was already stored; e.g. 10
                // stored sections plus a page of 3 already present merges to 10, equal to the old
                // size.
                if (isServerEmpty || (oldInfo.channelContent != null && mergeInfo.size() == i)) {
                    isEmpty = true;
                }
                TvLog2.debug(TAG, "onResponse isPageEmpty=" + isEmpty + ", isServerEmpty=" + isServerEmpty + ",ticket=" + ticket);
                // First-page results notify onRefresh only when the server page was empty;
                // next-page results always do.
                if (isServerEmpty || ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_PAGE_GET_TICKET) {
                    dispatchChannelNextPage(true, channelId, pageRespData.pageContent.pagecontext, isEmpty);
                }
            } else if (ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET) {
                // An update result takes the server's section order and reuses stored groups where
                // the server groups are unusable.
                channelPageInfo.channelContent = mergeChannelSectionsFirstPage(pageRespData, this.homePageInfo.channelContentList.get(channelId));
                dispatchChannelPageContext(channelId, pageRespData.pageContent.pagecontext);
            }
            // A first page or update holding exactly one section triggers an immediate next-page
            // fetch so the channel has more to show.
            if ((ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET || ticket == HomeDataCenterServer.RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET)
                    && channelPageInfo.channelContent != null && channelPageInfo.channelContent.size() == 1) {
                requestChannelNextPage(channelId, pageRespData.pageContent.pagecontext);
                TvLog2.info(TAG, "onResponse channelId=" + channelId + ", first page is not enough request nextPage");
            }
        } else {
            TvLog2.info(TAG, "onResponse channelId=" + channelId + " is not exist!");
        }
        // Rebuilt on every non-cache response, including channels that were not merged.
        updateGroupTagInfo();
        TvLog2.info(TAG, "HomePageComparer::channelContentCompare removedSec=" + result.getDiff().sectionUpdateInfo.removedSections.size() + ", addSec=" + result.getDiff().sectionUpdateInfo.addedSections.size() + ", updateSec=" + result.getDiff().sectionUpdateInfo.updatedSections.size());
        // Listeners always receive the comparer's diff, even when no page info was merged.
        dispatchChannelUpdate(result.getDiff(), fromCache);
    }

    /**
     * The next-page flag is cleared for any ticket; homePageUpdating is cleared only by the
     * default branch, which includes HOME_PAGE_CHANNEL_UPDATE_TICKET.
     */
    @Override
    public void onFailure(String url, ErrorInfo error, boolean showErrorNumIcon, HomeDataCenterServer.RequestTicket ticket, String channelId) {
        TvLog2.info(TAG, "HomeDataAdapter::onFailure error.url:" + url);
        this.nextPageRequesting.set(false);
        switch (ticket) {
        case HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET:
            dispatchChannelError(url, error, false, channelId);
            break;
        case HOME_PAGE_CHANNEL_PAGE_GET_TICKET:
            // Reports the next-page failure with isEmpty true and no page context.
            dispatchChannelNextPage(false, channelId, "", true);
            break;
        case HOME_PAGE_GET_TICKET:
            // A whole-page failure goes to every listener, not only those matching a channel.
            notifyPageFailure(url, error, showErrorNumIcon);
            break;
        default:
            this.homePageUpdating.set(false);
            break;
        }
    }

    /**
     * 0 when no channel list is loaded.
     */
    public int getChannelCount() {
        if (this.homePageInfo == null || this.homePageInfo.channelInfos == null) {
            return 0;
        }
        ArrayList<ChannelInfo> channelInfos = this.homePageInfo.channelInfos;
        if (channelInfos == null) {
            return 0;
        }
        return channelInfos.size();
    }

    /**
     * -1 when no channel list is loaded; otherwise the lookup is done by ChannelListUtils.
     */
    public int getChannelIndex(String channelId) {
        if (this.homePageInfo == null || this.homePageInfo.channelInfos == null) {
            return -1;
        }
        ArrayList<ChannelInfo> channelInfos = this.homePageInfo.channelInfos;
        if (channelInfos == null) {
            return -1;
        }
        return ChannelListUtils.findChannelIndex(channelInfos, channelId);
    }

    /**
     * Always false here; subclasses override it to skip fetches and send an empty update instead.
     */
    protected boolean isChannelInvalid(final String channelId) {
        return false;
    }

    /**
     * Holds the last channel id given to requestChannelUpdateDelayed; a later call overwrites it
     * before the runnable fires.
     */
    class DelayedChannelUpdate implements Runnable {
        private String channelId = "";

        DelayedChannelUpdate() {
        }

        public void setChannelId(String id) {
            this.channelId = id;
        }

        @Override
        public void run() {
            // Non-forced, so it is dropped while homePageUpdating is set, and it posts the actual
            // work to the worker handler again.
            HomeDataAdapter.this.requestChannelFirstPageUpdate(this.channelId, false);
        }
    }
}
