/*
 * Holds the sections of a live detail page and pages more of them in on demand. applyContent
 * replaces the page from a full response and reuses section models by id. loadMore sends one
 * request at a time using the stored page context. Its reply comes back through
 * LivePageLoadMoreResponse to onLoadMoreSuccess or onLoadMoreFailed, which either append sections,
 * set up a retry or end paging. loadMoreRequest and lastLoadTime are shared state: clearing the
 * request cancels it and resets the throttle, and a reply whose request is no longer current is
 * ignored.
 */
package com.tencent.qqlivetv.detail.page;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailSectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.section.virtual.SectionDataModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class LivePageModel extends BasePageModel {

    @AnyThread
    public LivePageModel(@NonNull String pid, @NonNull String baseUrl, boolean pipEnabled) {
        super(pid);
        this.baseUrl = baseUrl;
        this.pipEnabled = pipEnabled;
    }

    /**
     * Returns the control info last stored by applyContent or appendData; no list is updated.
     */
    public LiveControlInfo updateVideoDataModelList() {
        return liveControlInfo;
    }

    @AnyThread
    public @NonNull
    LiveData<LiveControlInfo> getControlInfoLiveData() {
        return controlInfoData;
    }

    @AnyThread
    public @NonNull
    LiveData<LivePollingData> getPageStateLiveData() {
        return pageStateData;
    }

    /**
     * postValue hands the value to observers later on the main thread, so this can be called from
     * any thread.
     */
    public void postPageState(@Nullable LivePollingData pollingData) {
        pageStateData.postValue(pollingData);
    }

    public void applyContent(@NonNull LiveDetailPageContent pageContent) {
        TvLog2.info(TAG, "setData: pid = [" + id + "]");

        // Cancels any page still in flight first, so that a reply built on the old page context is
        // not appended to this new content.
        clearLoadMoreRequest();

        liveControlInfo = pageContent.liveControlInfo;
        // Compared by identity with the value already held, so only a different object is posted.
        if (liveControlInfo != getControlInfoLiveData().getValue()) {
            controlInfoData.postValue(pageContent.liveControlInfo);
        }

        pageContext = pageContent.pageContext;
        TvLog2.info(TAG, "setData: mPageContext = [" + pageContext + "]");

        if (!TextUtils.equals(titleLive.getValue(), pageContent.statusBarAdKey)) {
            titleLive.postValue(pageContent.statusBarAdKey);
        }

        // Existing models keyed by section id are removed. Only those whose id appears again are
        // added back, updated in place and placed in the order of the new list.
        final Map<String, DataModel> models = clearDataModels();

        final ArrayList<DetailSectionInfo> sectionInfoList = pageContent.curPageContent;
        if (sectionInfoList == null) {
            TvLog2.warn(TAG, "setData: sectionInfoList is NULL");
        } else {
            for (DetailSectionInfo sectionInfo : sectionInfoList) {
                if (sectionInfo == null) {
                    TvLog2.warn(TAG, "setData: sectionInfo is NULL");
                    continue;
                }

                DataModel model = models == null ? null : models.get(sectionInfo.sectionId);
                // A missing model, or one that is not a SectionDataModel, leads to a fresh one;
                // sections for which create returns null are dropped.
                if (model instanceof SectionDataModel) {
                    ((SectionDataModel) model).setData(sectionInfo);
                    addDataModel(model);
                } else {
                    SectionDataModel sectionDataModel = SectionDataModel.create(sectionInfo);
                    if (sectionDataModel != null) {
                        this.addDataModel(sectionDataModel);
                    } else {
                        TvLog2.warn(TAG, "setData: failed to create SectionDataModel");
                    }
                }
            }
        }

        postNotifyChanged(loadPosition);
    }

    /**
     * Appends the sections of a further page after the current ones. Control info is taken only if
     * none is held yet.
     */
    private void appendData(@NonNull LiveDetailPageContent pageContent) {
        TvLog2.info(TAG, "addData: id = [" + id + "]");

        if (liveControlInfo == null && pageContent.liveControlInfo != null) {
            liveControlInfo = pageContent.liveControlInfo;
        }
        // Overwritten even with an empty value, and an empty pageContext ends paging in loadMore.
        pageContext = pageContent.pageContext;
        TvLog2.info(TAG, "addData: mPageContext = [" + pageContext + "]");

        final ArrayList<DetailSectionInfo> sectionInfoList = pageContent.curPageContent;
        if (sectionInfoList == null || sectionInfoList.isEmpty()) {
            TvLog2.warn(TAG, "addData: sectionInfoList = ["
                    + (sectionInfoList == null ? null : sectionInfoList.size() + "]"));

            // An empty page with no further page context means nothing is left to load, so
            // notifyStructureChanged is called.
            if (TextUtils.isEmpty(pageContent.pageContext)) {
                notifyStructureChanged();
            }
        } else {
            for (DetailSectionInfo sectionInfo : sectionInfoList) {
                if (sectionInfo == null) {
                    TvLog2.warn(TAG, "addData: sectionInfo is NULL");
                    continue;
                }

                final SectionDataModel sectionDataModel = SectionDataModel.create(sectionInfo);
                if (sectionDataModel != null) {
                    addDataModel(sectionDataModel);
                } else {
                    TvLog2.warn(TAG, "addData: failed to create SectionDataModel");
                }
            }
        }

        postNotifyChanged(loadPosition);
    }

    @Override
    protected void loadMore(int position) {
        TvLog2.debug(TAG, "loadMore() called with: position = [" + position + "]");

        // The position is saved even when no request is sent, because notifications use the latest
        // one.
        loadPosition = position;
        final String pageContext = this.pageContext;
        // Nothing is sent without a page context or while a request is pending.
        if (!TextUtils.isEmpty(pageContext) && loadMoreRequest.get() == null) {
            // Throttles requests to one per LOAD_MORE_DELAY. After a non-retryable failure
            // lastLoadTime is Long.MAX_VALUE, so for example uptime 5000 minus MAX_VALUE is
            // negative and every call returns here until clearLoadMoreRequest resets it to 0.
            final long delta = SystemClock.uptimeMillis() - lastLoadTime;
            if (delta < DetailFragmentUtils.LOAD_MORE_DELAY) {
                return;
            }

            if (loadMoreRequest.get() == null) {
                LiveDetailPageRequest request = new LiveDetailPageRequest(baseUrl + "&page_context=" + pageContext);
                // If two callers pass the check at once, compareAndSet lets only one install its
                // request; the other's request is dropped unsent.
                if (loadMoreRequest.compareAndSet(null, request)) {
                    TvLog2.debug(TAG, "loadMore: fire request now! pageContext = [" + pageContext + "]");

                    // Set before sending, so the throttle counts from this send.
                    lastLoadTime = SystemClock.uptimeMillis();
                    ThreadPoolManager.postToMain(() ->
                            GlobalManager.getInstance().getAppEngine().sendRequest(request, new LivePageLoadMoreResponse(this, request)));
                }
            }
        }
    }

    /**
     * A reply for a request that was replaced or cleared fails the compareAndSet and is ignored.
     * Null content keeps the page context and restarts the throttle, so loadMore can send again
     * after LOAD_MORE_DELAY.
     */
    void onLoadMoreSuccess(@Nullable LiveDetailPageContent pageContent, @NonNull LiveDetailPageRequest request) {
        BoolHelper.onInitEmpty();

        if (loadMoreRequest.compareAndSet(request, null)) {
            if (pageContent != null) {
                // Resetting to 0 lets the next loadMore fire at once.
                lastLoadTime = 0;
                appendData(pageContent);
                postNotifyChanged(loadPosition);
            } else {
                lastLoadTime = SystemClock.uptimeMillis();
            }
        } else {
            TvLog2.warn(TAG, "onLoadMoreSuccess: outdated request");
        }
    }

    void onLoadMoreFailed(@Nullable RequestError respErrorData, @NonNull LiveDetailPageRequest request) {
        TvLog2.warn(TAG, "onLoadMoreFailed: error = [" + respErrorData + "]");

        BoolHelper.onInitEmpty();

        if (loadMoreRequest.compareAndSet(request, null)) {
            // A null error counts as not retryable.
            final boolean retryable = respErrorData != null && TvVideoUtils.isRetryableError(respErrorData);
            if (retryable) {
                lastLoadTime = SystemClock.uptimeMillis();
                // A retryable error keeps the page context and schedules a refresh after the
                // throttle delay.
                postRefreshDelayed(DetailFragmentUtils.LOAD_MORE_DELAY);
            } else {
                lastLoadTime = Long.MAX_VALUE;
                // Clearing the context stops further requests until applyContent sets a new one.
                pageContext = null;
                notifyStructureChanged();
            }
        } else {
            TvLog2.warn(TAG, "onLoadMoreFailed: outdated request");
        }
    }

    @AnyThread
    @Override
    protected void clearLoadMoreRequest() {
        TvLog2.debug(TAG, "clearLoadMoreRequest() called");

        // getAndSet takes the request atomically, so a reply that arrives afterwards fails its
        // compareAndSet and is dropped as outdated.
        LiveDetailPageRequest request = loadMoreRequest.getAndSet(null);
        lastLoadTime = 0;
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isPipEnabled() {
        return pipEnabled;
    }

    private @Nullable
    LiveControlInfo liveControlInfo;

    private final MutableLiveData<LiveControlInfo> controlInfoData = new MutableLiveData<>();

    /**
     * Non-null only while a load-more request is in flight; cleared by its reply or by
     * clearLoadMoreRequest.
     */
    private final @NonNull
    AtomicReference<LiveDetailPageRequest> loadMoreRequest = new AtomicReference<>();

    private final @NonNull
    MutableLiveData<LivePollingData> pageStateData = new MutableLiveData<>();

    private final boolean pipEnabled;

    private static final String TAG = "LivePageModel";
}
