/*
 * Builds the detail page's header row from the first item of a line. On first attach it decodes
 * that item's view data into a header struct chosen by the page root, either a cover page or a
 * live page. It wraps the struct in a DetailHeaderInfo and places one cell in a lazily created
 * TiledRow. Parsing is attempted at most once per instance. Under any other root, or when the item
 * or its data is missing, no row is made and getDataItem returns null.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverHeaderViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailHeaderViewInfo;
import com.tencent.qqlivetv.arch.observable.DetailHeaderInfo;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelContainer;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.model.TiledRow;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.page.LivePageModel;
import com.tencent.qqlivetv.detail.page.LivePollingData;
import com.tencent.qqlivetv.detail.episode.DetailHeaderTinyPlayViewModel;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;

public class HeaderDataModel extends DataModel {

    /**
     * The hash code suffix keeps log lines of different instances apart.
     */
    private final String logTag = "HeaderDataModel_" + hashCode();

    /**
     * Used both as the row tag and as the key passed into DetailHeaderInfo.
     */
    private final String lineKey;
    // 头部数据只解析一次
    private boolean parsed;
    @NonNull
    private final LineInfo lineInfo;
    /**
     * Resolved once in the constructor from the first component, grid and item; null when any
     * level is missing.
     */
    @Nullable
    private final ItemInfo itemInfo;
    @Nullable
    private TiledRow headerModel = null;

    @Nullable
    public TiledRow getHeaderModel() {
        return headerModel;
    }

    @NonNull
    private TiledRow getOrCreateModel() {
        // Created on first use only; the structure-change notice announces that getDataItem now
        // has a row to return where it returned null before.
        if (headerModel == null) {
            headerModel = new TiledRow(this);
            headerModel.tag = lineKey;
            headerModel.heightOverride = -2;
            headerModel.paddingLeft = 90;
            headerModel.paddingTop = 0;
            headerModel.paddingRight = 90;
            headerModel.paddingBottom = 3;
            notifyStructureChanged();
        }
        return headerModel;
    }

    @Nullable
    @Override
    public RowModel getDataItem() {
        return getHeaderModel();
    }

    public HeaderDataModel(@NonNull String moduleKey, @NonNull String moduleId, @NonNull LineInfo lineInfo) {
        super(moduleId);
        lineKey = moduleKey;
        this.lineInfo = lineInfo;
        itemInfo = getFirstItem(lineInfo);
        parsed = false;
    }

    @Override
    protected void onAttached(@NonNull DataModelContainer container) {
        super.onAttached(container);

        if (parsed) {
            return;
        }

        final DataModel root;

        // Set before the checks, so a missing or undecodable item is not retried on a later
        // attach.
        parsed = true;

        if (itemInfo == null) {
            TvLog2.warn(logTag, "onParseData: mItemInfo is NULL");
            return;
        }

        if (itemInfo.view == null) {
            TvLog2.warn(logTag, "onParseData: view is NULL");
            return;
        }

        if (itemInfo.view.viewData == null) {
            TvLog2.warn(logTag, "onParseData: viewData is NULL");
            return;
        }

        // The root decides which header struct the bytes decode into; any other root leaves the
        // header empty.
        root = getRoot();
        if (root instanceof CoverPageModel) {
            CoverHeaderViewInfo headerViewInfo = new JceCommonConvertor<>(CoverHeaderViewInfo.class)
                    .decode(itemInfo.view.viewData);
            if (headerViewInfo == null) {
                TvLog2.warn(logTag, "onParseData: can not parse jce");
                return;
            }
            // Cover pages pass their cache setting into the header info.
            getOrCreateModel().setItem(createObservableCell(lineInfo, new DetailHeaderInfo(lineKey, headerViewInfo, ((CoverPageModel) root).isCacheEnabled())));
            // Notified again after setItem, because getOrCreateModel notifies only when the row is
            // first created, before it holds a cell.
            notifyStructureChanged();
        } else if (root instanceof LivePageModel) {
            LiveDetailHeaderViewInfo headerViewInfo = new JceCommonConvertor<>(LiveDetailHeaderViewInfo.class)
                    .decode(itemInfo.view.viewData);
            if (headerViewInfo == null) {
                TvLog2.warn(logTag, "onParseData: can not parse jce");
                return;
            }
            LivePageModel livePageModel = (LivePageModel) root;
            // Live headers get the page's PiP setting and its polling-state LiveData instead of a
            // cache flag.
            boolean supportPip = livePageModel.isPipEnabled();
            LiveData<LivePollingData> pageStateLiveData = livePageModel.getPageStateLiveData();
            getOrCreateModel().setItem(createObservableCell(lineInfo, new DetailHeaderInfo(lineKey, headerViewInfo, supportPip, pageStateLiveData)));
            notifyStructureChanged();
        }

    }

    // 头部视图使用DetailHeaderInfo，其他视图直接绑定LineInfo
    @NonNull
    private static CellModel createObservableCell(@NonNull final LineInfo lineInfo, @NonNull final DetailHeaderInfo headerInfo) {
        // The view type comes from the line. DetailHeaderTinyPlayViewModel takes the parsed header
        // info as its data (its later binds, once shown, keep it), and any other view model is
        // bound to the raw LineInfo.
        return new CellModel(RowItem.lineType(lineInfo)) {
            @Override
            public void bind(@NonNull BaseViewModel viewModel) {
                if (viewModel instanceof DetailHeaderTinyPlayViewModel) {
                    ((DetailHeaderTinyPlayViewModel) viewModel).acceptStruct(headerInfo);
                } else {
                    viewModel.bindData(lineInfo);
                }
            }
        };
    }

    /**
     * Walks components[0].grids[0].items[0] and returns null at the first null or empty level; for
     * example, a line whose first component has an empty grid list yields null.
     */
    @Nullable
    private static ItemInfo getFirstItem(LineInfo lineInfo) {
        if (lineInfo == null) {
            return null;
        }
        ArrayList<ComponentInfo> componentList = lineInfo.components;
        if (componentList == null || componentList.isEmpty()) {
            return null;
        }
        ComponentInfo componentInfo = componentList.get(0);
        if (componentInfo == null) {
            return null;
        }

        ArrayList<GridInfo> gridList = componentInfo.grids;
        if (gridList == null || gridList.isEmpty()) {
            return null;
        }
        GridInfo gridInfo = gridList.get(0);
        if (gridInfo == null) {
            return null;
        }

        ArrayList<ItemInfo> itemList = gridInfo.items;
        if (itemList == null || itemList.isEmpty()) {
            return null;
        }
        return itemList.get(0);
    }
}
