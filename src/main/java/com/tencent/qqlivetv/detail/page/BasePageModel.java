/*
 * Base for detail page models that grow by loading more rows. As rows near the end are visited it
 * asks the subclass to loadMore, and after each update it drops any pending load-more request
 * through clearLoadMoreRequest. When the row list is rebuilt it appends a loading row while a page
 * context is present and spaces label groups apart. On each root update it publishes the
 * VideoDataListModel instances it collects, and a delayed message lets subclasses retry loadMore
 * at the last requested position.
 */
package com.tencent.qqlivetv.detail.page;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.detail.datamodel.LiveDataModelGroup;
import com.tencent.qqlivetv.detail.datamodel2.GroupDataModel;
import com.tencent.qqlivetv.detail.datamodel2.MultiGroupDataModel;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.model.LoadingRow;
import com.tencent.qqlivetv.detail.model.RowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供 loadMore 支撑的 PageModel
 *
 * @see CoverPageModel
 * @see VideoDataListModel
 */
public abstract class BasePageModel extends LiveDataModelGroup {

    private final String logTag = "BasePageModel_" + hashCode();

    @NonNull
    protected String baseUrl = "";

    /**
     * Non-empty while a further page can be requested; read on several threads, hence volatile.
     */
    @Nullable
    volatile String pageContext;

    /**
     * Uptime millis of the last load-more attempt, used by subclasses to throttle requests.
     */
    long lastLoadTime = 0;

    /**
     * Row index of the latest loadMore call, reused when a retry message fires.
     */
    volatile int loadPosition = 0;

    final MutableLiveData<String> titleLive = new MutableLiveData<>();

    private final MutableLiveData<List<VideoDataListModel>> modelListLive = new MutableLiveData<>();

    @Nullable
    private LoadingRow rowAdModel = null;

    BasePageModel(@NonNull String id) {
        super(id);
    }

    @AnyThread
    @NonNull
    public LiveData<String> getTitleLive() {
        return titleLive;
    }

    @AnyThread
    @NonNull
    public LiveData<List<VideoDataListModel>> getModelListLive() {
        return modelListLive;
    }

    @Override
    public void notifyChanged(int rowModelIndex) {
        TvLog2.debug(logTag, "onRowVisited: position = [" + rowModelIndex + "]");
        super.notifyChanged(rowModelIndex);
        List<RowModel> currentRowList = getLiveData().getValue();
        // Loads more once the visited row is within 10 of the end: with 30 rows, index 20 triggers
        // (20 + 10 >= 30) but index 19 does not. The index passed on is clamped to the last row.
        if (currentRowList != null && rowModelIndex + 10 >= currentRowList.size()) {
            loadMore(Math.min(rowModelIndex, currentRowList.size() - 1));
        }
    }

    @AnyThread
    protected void postRefreshDelayed(long delayMillis) {
        // Message 136 is handled in onMessage, which calls loadMore on the main thread with the
        // stored loadPosition.
        postDelayed(136, delayMillis);
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        clearLoadMoreRequest();
    }

    @Override
    protected void onMessage(int message) {
        super.onMessage(message);
        switch (message) {
            case 136:
                ThreadPoolManager.postToMain(() -> loadMore(loadPosition));
                break;
        }
    }

    @CallSuper
    @Override
    protected void onRootUpdate() {
        TvLog2.debug(logTag, "onStructureUpdate() called");
        super.onRootUpdate();
        updateVideoDataModelList();
    }

    @CallSuper
    @Override
    protected void collectItems(@NonNull List<RowModel> list) {
        super.collectItems(list);

        final String pageContext = this.pageContext;

        // The loading row is appended only when rows exist and a next page context is known, and
        // the same row object is reused across rebuilds.
        if (!list.isEmpty() && !TextUtils.isEmpty(pageContext)) {
            if (this.rowAdModel == null) {
                this.rowAdModel = new LoadingRow(this);
            }

            list.add(rowAdModel);
        }

        final int count = list.size();

        for (int index = 0; index < count; index++) {
            RowModel rowModel = list.get(index);
            String rowRootId = rowModel.getKey();

            // 组间距
            if (index > 0 && !TextUtils.equals(list.get(index - 1).getLabel(), rowModel.getLabel())
                    && !(rowModel.dataSource instanceof GroupDataModel)
                    && !(rowModel.dataSource instanceof MultiGroupDataModel)
                    ) {
                // A row whose label differs from the previous row's gets a top gap, except rows
                // from group data models.
                rowModel.paddingTop = 24;
            }
        }

        TvLog2.info(logTag, "onRowUpdated: newRowList.size = [" + list.size() + "]");
    }

    private void updateVideoDataModelList() {
        final String logName = "updateVideoDataModelList";
        ArrayList<VideoDataListModel> models = new ArrayList<>();
        collect(models, VideoDataListModel.class);
        List<VideoDataListModel> current = modelListLive.getValue();
        TvLog2.info(logTag, logName + ": " +
                "current.size = [" + (current == null ? null : current.size()) + "]");
        TvLog2.info(logTag, logName + ": "
                + "models.size = [" + models.size() + "]");

        modelListLive.postValue(models);
    }

    @CallSuper
    public void onCleared() {
    }

    protected abstract void loadMore(int rowModelIndex);

    /** 由子类接管具体实现 */
    @AnyThread
    protected abstract void clearLoadMoreRequest();
}
