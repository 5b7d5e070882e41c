/*
 * Detail page model for one cover that pages its sections in. setData replaces the section data
 * models from a first response, and loadMore requests the next page with the stored page context.
 * That response comes back through CoverPageLoadMoreCallback into onLoadMoreSuccess or
 * onLoadMoreFailed. At most one load-more request is tracked in an atomic reference; a reply is
 * applied only if its request is still the tracked one, and clearing or replacing data cancels it.
 * lastLoadTime throttles requests, and an empty page context means there is no next page.
 */
package com.tencent.qqlivetv.detail.page;

import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailSectionInfo;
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

/**
 * 从coverId支持的分页
 *
 * - {@link #onLoadMoreSuccess(CoverDetailPageContent, CoverDetailPageRequest)}
 * - {@link #onLoadMoreFailed(RequestError, CoverDetailPageRequest)}
 */

public class CoverPageModel extends BasePageModel {
    private final String logTag = "CoverPageModel_" + hashCode();

    /** 缓存启用 */
    private final boolean cacheEnabled;

    @Nullable
    private CoverControlInfo controlInfo;

    /**
     * Holds the single in-flight load-more request, or null. It is set by compare-and-set in
     * loadMore and cleared by the reply handlers or by clearLoadMoreRequest, from any thread.
     */
    @NonNull
    private final AtomicReference<CoverDetailPageRequest> loadMoreRequest = new AtomicReference<>();

    @AnyThread
    public CoverPageModel(@NonNull String coverId,
                          @NonNull String baseUrl,
                          boolean cacheEnabled) {
        super(coverId);
        this.cacheEnabled = cacheEnabled;
        this.baseUrl = baseUrl;
    }


    public CoverControlInfo getCoverControlInfo() {
        return controlInfo;
    }
    /**
     * 丢弃已有 Data Models
     *
     * @param coverContent 新的数据
     */
    public void setData(@NonNull CoverDetailPageContent coverContent) {
        TvLog2.info(logTag, "setData: coverId = [" + id + "]");

        // Cancels a pending load-more first, so its late reply fails the compare-and-set and is
        // dropped as outdated instead of being appended to the new data.
        clearLoadMoreRequest();
        this.controlInfo = coverContent.coverControlInfo;
        this.pageContext = coverContent.pageContext;
        TvLog2.info(logTag, "setData: mPageContext = [" + pageContext + "]");

        // Posted only on change, so observers are not notified again for the same key.
        if (!TextUtils.equals(titleLive.getValue(), coverContent.statusBarAdKey)) {
            titleLive.postValue(coverContent.statusBarAdKey);
        }

        Map<String, DataModel> oldModels = clearDataModels();

        ArrayList<DetailSectionInfo> sectionInfoList = coverContent.curPageContent;
        if (sectionInfoList == null) {
            TvLog2.warn(logTag, "setData: sectionInfoList is NULL");
        } else {
            // 根据返回的数据创建刷新SectionDataModel
            for (DetailSectionInfo sectionInfo : sectionInfoList) {
                if (sectionInfo == null) {
                    TvLog2.warn(logTag, "setData: sectionInfo is NULL");
                    continue;
                }

                // 尽量复用已有的数据模型
                DataModel oldModel = oldModels == null ? null : oldModels.get(sectionInfo.sectionId);

                // A section whose id matches an old model of the SectionDataModel type is updated
                // in place. Old models of other types, and sections without a match, get a new
                // model.
                if (oldModel instanceof SectionDataModel) {
                    ((SectionDataModel) oldModel).setData(sectionInfo);
                    addDataModel(oldModel);
                    continue;
                }

                // 创建新的
                SectionDataModel dataModel = SectionDataModel.create(sectionInfo);
                if (dataModel != null) {
                    addDataModel(dataModel);
                } else {
                    TvLog2.warn(logTag, "setData: failed to create SectionDataModel");
                }
            }
        }

        postNotifyChanged(loadPosition);
    }
    /**
     * 附加已有 Data Models
     *
     * @param coverContent 新的数据
     */
    private void addData(@NonNull CoverDetailPageContent coverContent) {
        TvLog2.info(logTag, "addData: coverId = [" + id + "]");

        // Control info from the first page is kept; later pages only fill it in when none was set.
        if (this.controlInfo == null && coverContent.coverControlInfo != null) {
            this.controlInfo = coverContent.coverControlInfo;
        }

        // Always replaced, so an empty context from the last page ends paging.
        this.pageContext = coverContent.pageContext;
        TvLog2.info(logTag, "addData: mPageContext = [" + pageContext + "]");

        ArrayList<DetailSectionInfo> sectionInfoList = coverContent.curPageContent;
        if (sectionInfoList == null || sectionInfoList.isEmpty()) {
            TvLog2.warn(logTag, "addData: sectionInfoList = ["
                    + (sectionInfoList == null ? null : sectionInfoList.size() + "]"));
            // 数据为空且没有下一页时，需要手动触发刷新
            if (TextUtils.isEmpty(coverContent.pageContext)) {
                notifyStructureChanged();
            }
        } else {
            // 根据返回的数据创建刷新SectionDataModel
            for (DetailSectionInfo sectionInfo : sectionInfoList) {
                if (sectionInfo == null) {
                    TvLog2.warn(logTag, "addData: sectionInfo is NULL");
                    continue;
                }

                // 创建新的
                SectionDataModel dataModel = SectionDataModel.create(sectionInfo);
                if (dataModel != null) {
                    addDataModel(dataModel);
                } else {
                    TvLog2.warn(logTag, "addData: failed to create SectionDataModel");
                }
            }
        }

        postNotifyChanged(loadPosition);
    }

    /**
     * 翻页，不清除数据
     */
    @Override
    protected void loadMore(int rowModelIndex) {
        TvLog2.debug(logTag, "loadMore() called with: position = [" + rowModelIndex + "]");
        // Stored before the early returns, so a delayed retry loads at the latest position.
        this.loadPosition = rowModelIndex;
        String pageContext = this.pageContext;
        if (TextUtils.isEmpty(pageContext) || loadMoreRequest.get() != null) {
            // 没有了，也可能在加载中
            return;
        }

        // A call within LOAD_MORE_DELAY of the last attempt returns. onLoadMoreSuccess resets the
        // time to 0 so the next page can follow at once after data arrives, while failures and
        // empty replies restart the wait.
        if (SystemClock.uptimeMillis() - this.lastLoadTime < DetailFragmentUtils.LOAD_MORE_DELAY) {
            return;
        }

        if (loadMoreRequest.get() == null) {
            CoverDetailPageRequest request = new CoverDetailPageRequest(baseUrl + "&page_context=" + pageContext, true);
            // Re-checked with compare-and-set because loadMore can run on several threads. Only
            // the caller that installs its request sends it, on the main thread.
            if (loadMoreRequest.compareAndSet(null, request)) {
                TvLog2.debug(logTag, "loadMore: fire request now! "
                        + "pageContext = [" + pageContext + "]");
                this.lastLoadTime = SystemClock.uptimeMillis();
                ThreadPoolManager.postToMain(() -> GlobalManager.getInstance()
                        .getAppEngine()
                        .sendRequest(request, new CoverPageLoadMoreCallback(this, request)));
            }
        }
    }

    void onLoadMoreSuccess(@Nullable CoverDetailPageContent content, @NonNull CoverDetailPageRequest requestModel) {
        BoolHelper.onInitEmpty();
        // Only the tracked request's reply is applied; after clearLoadMoreRequest or a newer
        // request, it is ignored.
        if (loadMoreRequest.compareAndSet(requestModel, null)) {
            if (content != null) {
                this.lastLoadTime = 0L;
                addData(content);
                postNotifyChanged(loadPosition);
            } else {
                this.lastLoadTime = SystemClock.uptimeMillis();
            }
        } else {
            TvLog2.warn(logTag, "onLoadMoreSuccess: outdated request");
        }
    }

    @Override
    @AnyThread
    protected void clearLoadMoreRequest() {
        TvLog2.debug(logTag, "clearLoadMoreRequest() called");
        // Resetting lastLoadTime to 0 also lifts the throttle, including the Long.MAX_VALUE set
        // after a non-retryable failure.
        CoverDetailPageRequest last = loadMoreRequest.getAndSet(null);
        this.lastLoadTime = 0;
        if (last != null) {
            last.cancel();
        }
    }

    void onLoadMoreFailed(@Nullable RequestError respErrorData, @NonNull CoverDetailPageRequest requestModel) {
        TvLog2.warn(logTag, "onLoadMoreFailed: error = [" + respErrorData + "]");
        BoolHelper.onInitEmpty();
        if (loadMoreRequest.compareAndSet(requestModel, null)) {
            // With no error object or a non-retryable one, paging stops. pageContext becomes null,
            // so loadMore returns at once and collectItems adds no loading row, and the structure
            // change gets the rows rebuilt. A retryable error schedules message 136, which calls
            // loadMore at loadPosition after the same delay the throttle uses.
            if (respErrorData == null || !TvVideoUtils.isRetryableError(respErrorData)) {
                this.lastLoadTime = Long.MAX_VALUE;
                // 模拟无下一页
                this.pageContext = null;
                notifyStructureChanged();
            } else {
                this.lastLoadTime = SystemClock.uptimeMillis();
                postRefreshDelayed(DetailFragmentUtils.LOAD_MORE_DELAY);
            }
        } else {
            TvLog2.warn(logTag, "onLoadMoreFailed: outdated request");
        }
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
