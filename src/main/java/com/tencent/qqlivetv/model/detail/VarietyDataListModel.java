/*
 * Pages through a column's list of variety items, sending one network-only request per page and
 * passing the decoded VarietyDataList back to the CountedPageModel base. The base class hands
 * loadPageInternal the data it already holds. That data's batchData and columnId shape the next
 * request, so the constructor's column id is used only when nothing has been loaded yet. Paging
 * figures (page index, page size and total) are read from batchData through TvVideoUtils and
 * copied onto every returned item. isDataChanged and mergePage give the base class its tests for
 * whether a new response should win over the one it holds.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.BatchData;
import com.lanvenex.video.data.jce.BaseCommObj.VarietyDataList;
import com.lanvenex.video.data.jce.VarietyItem;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class VarietyDataListModel extends CountedPageModel<VarietyDataList, VarietyItem> {

    @NonNull
    private final String columnId;

    /**
     * Package-private; the stored column id is used only for a request made with no current data.
     */
    VarietyDataListModel(@NonNull String columnId) {
        this.columnId = columnId;
    }

    @Override
    protected int getPageCount(@NonNull VarietyDataList dataTemplate) {
        // Gives the batch page size read by TvVideoUtils as this model's page count; a response
        // without batchData gives 0.
        if (dataTemplate.batchData == null) {
            return 0;
        }
        return TvVideoUtils.getBatchPageSize(dataTemplate.batchData);
    }

    @IntRange(from = 1)
    @Override
    protected int getTotalCount(@NonNull VarietyDataList dataTemplate) {
        // Ceiling division of the item total by the page size: a total of 45 with a size of 20
        // gives 2 + 1 = 3, and 40 gives exactly 2. A non-positive size or total returns 1, which
        // keeps the declared minimum of 1 and avoids dividing by zero.
        int totalCount = getItemCount(dataTemplate);
        int pageSize = TvVideoUtils.getBatchPageSize(dataTemplate.batchData);
        if (pageSize <= 0 || totalCount <= 0) {
            return 1;
        }
        return (totalCount / pageSize) + ((totalCount % pageSize == 0) ? 0 : 1);
    }

    @IntRange(from = 0)
    protected int getItemCount(@NonNull VarietyDataList dataTemplate) {
        if (dataTemplate.batchData == null) {
            return 0;
        }
        return TvVideoUtils.getBatchTotalCount(dataTemplate.batchData);
    }

    @Override
    protected boolean isDataChanged(@NonNull List oriData, @NonNull List newData) {
        // An empty new list never counts as a change, so an empty response cannot displace held
        // items. Any non-empty list replaces an empty original, and lists of equal size fall
        // through to element-wise equals.
        if (newData.isEmpty()) {
            return false;
        }
        if (oriData.isEmpty()) {
            return true;
        }
        if (newData.size() != oriData.size()) {
            return true;
        }
        return !oriData.equals(newData);
    }

    @Override
    protected boolean mergePage(@NonNull VarietyDataList oldData, @NonNull VarietyDataList newData) {
        // The checks run in order. New data lacking batchData or page_control never wins. Old data
        // lacking them always loses. Otherwise the new page wins only on a strictly larger
        // page_control.count: 20 against 40 gives true, and equal counts give false.
        if (newData.batchData == null) {
            return false;
        }
        if (oldData.batchData == null) {
            return true;
        }
        if (newData.batchData.page_control == null) {
            return false;
        }
        if (oldData.batchData.page_control == null) {
            return true;
        }
        return oldData.batchData.page_control.count < newData.batchData.page_control.count;
    }

    @IntRange(from = 0)
    @Override
    protected int getCurrentPageIndex(@NonNull VarietyDataList data) {
        // A negative index from TvVideoUtils is clamped to 0 to honour the @IntRange contract.
        int pageIndex = TvVideoUtils.getBatchPageIndex(data.batchData);
        if (pageIndex < 0) {
            return 0;
        }
        return pageIndex;
    }

    @Override
    protected boolean loadPageInternal(int pageIndex, @Nullable VarietyDataList curData, @NonNull ResponseCallback<VarietyDataList> callback) {
        TvLog2.debug("VarietyModel", "makeRequestForPage() called with: pageIndex = [" + pageIndex + "]");
        // On the first load curData is null, so the request uses the default endpoint with the
        // constructor's column id. Later pages reuse the response's own batch URL and columnId.
        final BatchData batchData = curData == null ? null : curData.batchData;
        final String requestColumnId = curData == null ? this.columnId : curData.columnId;
        VarietyDataListRequest request = new VarietyDataListRequest(requestColumnId, pageIndex, batchData);
        // Network-only mode skips any cached copy, so each page is fetched fresh.
        request.setRequestMode(Request.REQUEST_MODE_NETWORK_ONLY);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, boolean fromCache) {
                // The result can be null when decoding fails or the server returns a nonzero code;
                // it is still forwarded to the caller's onSuccess.
                VarietyDataList result = (VarietyDataList) data;
                if (result != null) {
                    TvLog2.debug("VarietyModel", "onSuccess: columnId = [" + requestColumnId + ", " + result.columnId + "], pageIndex = [" + pageIndex + ", " + getCurrentPageIndex(result) + "]");
                }
                callback.onSuccess(result, fromCache);
            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("VarietyModel", "onFailure: columnId = [" + requestColumnId + "], pageIndex = [" + pageIndex + "], respErrorData = [" + error + "]");
                callback.onFailure(error);
            }
        });

        // Always reports that the load was started; the actual outcome arrives later through the
        // callback.
        return true;
    }

    @NonNull
    @Override
    protected List<VarietyItem> getPageItemsOf(@NonNull VarietyDataList dataTemplate) {
        if (dataTemplate.varietyList == null) {
            return EMPTY_LIST;
        }
        // Each source item is copied through VarietyItem's constructor and then stamped with the
        // page metadata. Without batchData, pageIndex, pageSize and total are all 0.
        List<VarietyItem> res = new ArrayList<VarietyItem>(dataTemplate.varietyList.size());
        int pageIdx = dataTemplate.batchData != null ?  TvVideoUtils.getBatchPageIndex(dataTemplate.batchData) : 0;
        int pageSize = dataTemplate.batchData != null ?  TvVideoUtils.getBatchPageSize(dataTemplate.batchData) : 0;
        int total = dataTemplate.batchData != null ?  TvVideoUtils.getBatchTotalCount((dataTemplate.batchData)) : 0;
        for (int i = 0; i < dataTemplate.varietyList.size(); ++i) {
            VarietyItem item = new VarietyItem(dataTemplate.varietyList.get(i));
            item.pageIndex = pageIdx;
            item.pageSize = pageSize;
            item.total = total;
            res.add(item);
        }
        return res;
    }
}
