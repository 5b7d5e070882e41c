/*
 * Holds one detail-page line as a row model and manages its cells. The constructor builds a
 * TiledRow for non-list lines or a ListRow for list lines. A list line is backed by a
 * PagedCollection fed by BatchDataLoader when the server reports more items than the first
 * response carried. On first attach under a cover page it may preselect a cell, and later change
 * notices drive page prefetching and a deferred recommendation ad request. setRecommendAdKey,
 * requestAd and onAdResponse share adKey, adRequested and adItem to insert an ad cell at the
 * position named in the key.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.data.PageUrlUtils;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelContainer;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.model.ListRow;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.model.TiledRow;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.paging.PagedCollection;
import com.tencent.qqlivetv.detail.paging.PagedList;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基于{@link LineInfo}的数据模型
 */
public class LineDataModel extends DataModel {

    private final String logTag = "LineDataModel_" + hashCode();

    /**
     * Key for the recommendation ad; its "position" query parameter gives the insertion index.
     */
    private String adKey = null;
    /**
     * Set once requestAd gets past its checks and reset when the key changes, so a changed key can
     * be requested again.
     */
    private boolean adRequested = false;
    /**
     * Kept so that a key change can remove the previous ad cell from items.
     */
    private CellModel adItem = null;

    private boolean preProcessed = false;

    /**
     * Either the TiledRow or the ListRow built below; selection and ad insertion act on it.
     */
    @NonNull
    private final RowModel lineModel;
    /**
     * Either a plain list or the PagedCollection created below; ad insertion, preselection and
     * prefetching all work on this same list.
     */
    @NonNull
    private final List<CellModel> items;

    public LineDataModel(@NonNull String tag, @NonNull LineInfo lineInfo) {
        super(lineInfo.lineId);

        if (!lineInfo.isList) {
            TiledRow tiledRow = new TiledRow(this);
            lineModel = tiledRow;
            lineModel.tag = tag;
            LineInfoUtils.applyLineStyle(lineInfo, tiledRow);

            items = new ArrayList<>();
            ArrayList<TvRecycleTiledLayout.TiledItem> tiledItems = new ArrayList<>();
            // Tiled lines get all their cells in one pass, together with the layout items the
            // tiled row needs.
            LineInfoUtils.buildLineItems(this, lineInfo, items, tiledItems);
            tiledRow.setItems(items);
            tiledRow.postItems(tiledItems);

        } else {
            List<CellModel> allItems = new ArrayList<>();

            LineInfoUtils.buildLineItems(this, lineInfo, allItems, null);

            ListRow listRow = new ListRow(this);
            lineModel = listRow;
            lineModel.tag = tag;
            LineInfoUtils.applyLineStyle(lineInfo, listRow);

            BatchData batchData = lineInfo.batchData;
            int pageIndex = PageUrlUtils.getPageIndex(batchData);
            int pageSize = PageUrlUtils.getPageSize(batchData);
            int totalCount = PageUrlUtils.getTotalCount(batchData);

            // 还有未加载的Item时，使用分页列表
            if (batchData != null
                    && (totalCount <= 0 || totalCount > allItems.size())) {

                // Paging is used when batch info exists and the total is unknown (0 or less) or
                // larger than what arrived. For example, totalCount 50 with 20 items pages, while
                // totalCount 20 with 20 items stays a plain list.
                BatchDataLoader dataLoader = new BatchDataLoader(this, batchData);
                PagedList.Builder<CellModel> listBuilder = new PagedList.Builder<>(dataLoader);
                boolean hasInitialPage = false;
                // The first response becomes the initial page only when it names a page index and
                // brought items; otherwise the list starts empty.
                if (pageIndex >= 0 && !allItems.isEmpty()) {
                    listBuilder.setInitialPage(pageIndex, allItems, batchData.isPageEnded);
                    hasInitialPage = true;
                }
                listBuilder.setPageConfig(pageSize, totalCount, false);
                PagedCollection<CellModel> pagedList = listBuilder.build().createDefaultList();

                items = pagedList;
                listRow.setItems(pagedList);

                // 首次数据没读取到时，开始预取第一页的数据
                if (!hasInitialPage) {
                    pagedList.prefetchAround(0);
                }
            } else {
                items = allItems;
                listRow.setItems(items);
            }
        }
    }

    @Override
    protected void onAttached(@NonNull DataModelContainer container) {
        super.onAttached(container);

        // Preprocessing runs once, on the first attach.
        if (preProcessed) {
            return;
        }
        preProcessed = true;

        final DataModel root = getRoot();
        if (root instanceof CoverPageModel) {
            selectCoverItem((CoverPageModel) root);
        }
    }

    // 默认选中CoverInfo中指定的cid
    private void selectCoverItem(@NonNull CoverPageModel pageModel) {
        // Both coverId and type come from the page's cover control info; the search runs only for
        // type 10 with a non-empty coverId.
        CoverControlInfo coverControlInfo = pageModel.getCoverControlInfo();
        String coverId = coverControlInfo == null ? null : coverControlInfo.coverId;

        boolean autoPlay = coverControlInfo != null && coverControlInfo.type == 10;

        if (TextUtils.isEmpty(coverId) || !autoPlay) {
            return;
        }

        // action.actionArgs.prefer_refreshing == 1
        // action.actionArgs.cover_id == [coverId]
        int findDefaultPosition = -1;
        int count = items.size();
        // Finds the first cell whose action has prefer_refreshing 1 and cover_id equal to coverId.
        // For example, with coverId "abc", a matching item at index 2 makes 2 the selection, and
        // later matches are ignored.
        for (int i = 0; i < count; ++i) {
            CellModel item = items.get(i);
            if (item instanceof RowItem && ((RowItem) item).viewData instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) ((RowItem) item).viewData;
                if (itemInfo.action != null) {
                    Action action = itemInfo.action;
                    String cid = TvVideoUtils.getStringValue(action.actionArgs, "cover_id", null);
                    boolean preferRefreshing =
                            TvVideoUtils.getLongValue(action.actionArgs, "prefer_refreshing", 0) == 1;
                    if (preferRefreshing && TextUtils.equals(coverId, cid)) {
                        findDefaultPosition = i;
                        break;
                    }
                }
            }
        }

        // 找到了，设置默认选中
        if (findDefaultPosition != -1) {
            TvLog2.info(logTag, "onPreProcessing: default selection = [" + findDefaultPosition + "]");
            // autoSelect is set before the index is posted; postValue delivers the index to
            // observers asynchronously.
            lineModel.autoSelect = true;
            lineModel.selectedIndexLiveData.postValue(findDefaultPosition);
        }
    }

    public void setRecommendAdKey(String adKey) {
        TvLog2.debug(logTag, "setRecommendAdKey() called with: adKey = [" + adKey + "]");

        // Before a request the key is only stored, and the request waits for the next
        // notifyChanged. After a request, a different key drops the old ad cell and requests
        // again, while the same key is ignored.
        if (!adRequested) {
            TvLog2.info(logTag, "setRecommendAdKey: wait for visiting");
            this.adKey = adKey;
        } else if (!TextUtils.equals(this.adKey, adKey)) {
            TvLog2.info(logTag, "setRecommendAdKey: adKey has been changed. request ad again");
            this.adKey = adKey;
            adRequested = false;
            if (adItem != null) {
                items.remove(adItem);
            }
            adItem = null;
            requestAd();
        }
    }

    @NonNull
    public <T extends JceStruct> CellModel createCell(int viewType, @NonNull T viewData) {
        return RowItem.ofType(viewType, viewData);
    }

    @NonNull
    @Override
    public RowModel getDataItem() {
        return lineModel;
    }

    @Override
    public void notifyChanged(int childCount) {
        super.notifyChanged(childCount);
        // Here a stored key first turns into a request.
        if (!adRequested && !TextUtils.isEmpty(adKey)) {
            requestAd();
        }
    }

    @Override
    public void onChanged(int childCount) {
        super.onChanged(childCount);
        // Each change asks the paged list to prefetch near index childCount, so loading follows
        // the list's growth.
        if (items instanceof PagedCollection) {
            ((PagedCollection<? extends CellModel>) items).prefetchAround(childCount);
        }
    }

    private void requestAd() {
        TvLog2.debug(logTag, "requestAd() called");

        BoolHelper.onInitEmpty();

        // A key without a parsable position yields Integer.MIN_VALUE and is rejected below.
        int position = TvVideoUtils.getIntQueryParam(adKey, "position", Integer.MIN_VALUE);
        if (adRequested || position < 0 || TextUtils.isEmpty(adKey)) {
            return;
        }
        adRequested = true;
        if (position > 0) {
            TvLog2.info(logTag, "requestAd: request ad now");
            // The listener is registered with the key this request used, before the request is
            // sent.
            EventBus.getDefault().register(new AdResponseListener(this, adKey));
            ADProxy.requestDetailRecommendAd(adKey);
        }
    }

    public void onAdResponse(String key, String adParams) {
        TvLog2.debug(logTag, "onAdResponse() called with: adParams = [" + adParams + "]");

        BoolHelper.onInitEmpty();

        if (TextUtils.isEmpty(adParams)) {
            TvLog2.warn(logTag, "onAdResponse: don't have any sponsor ad.");
            return;
        }

        // Responses for an older key are dropped, since setRecommendAdKey may have replaced the
        // key meanwhile.
        if (!TextUtils.equals(adKey, key)) {
            TvLog2.warn(logTag, "onAdResponse: outdated ad request");
            return;
        }

        int position = TvVideoUtils.getIntQueryParam(adKey, "position", Integer.MIN_VALUE);
        if (position < 0) {
            TvLog2.warn(logTag, "onAdResponse: invalid position[" + position + "]");
            return;
        }
        // 广告的构造
        int subViewType = 0;
        // The ad takes the subViewType of the first ItemInfo cell with view type 1, or 0 when
        // there is none.
        for (CellModel item : items) {
            if (item instanceof RowItem && ((RowItem) item).viewData instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) ((RowItem) item).viewData;
                if (itemInfo.view != null && itemInfo.view.viewType == 1) {
                    subViewType = itemInfo.view.subViewType;
                    break;
                }
            }
        }

        ItemInfo itemInfo = new ItemInfo(
                new View(118, new byte[0], "", subViewType),
                new Action(0, new HashMap<>()),
                new ReportInfo(new HashMap<>(), false),
                new HashMap<>());
        TvVideoUtils.putExtraString(itemInfo, "ad_params", adParams);

        // Kept in adItem so that setRecommendAdKey can remove it later.
        adItem = RowItem.ofItem(itemInfo);
        // Inserted at the key's position, or at the end when the line is shorter. For example,
        // position=3 makes the ad the fourth item.
        items.add(Math.min(position, items.size()), adItem);
        // The list is handed to the row again so that the row picks up the inserted cell.
        lineModel.setItems(items);
    }
}
