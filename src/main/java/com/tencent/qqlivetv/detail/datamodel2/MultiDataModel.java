/*
 * Builds the model for async content. The constructor puts an optional title cell and one tab cell
 * per navigation item into a FrameRow. It also builds the LineDataModels of each content block
 * once, stored by navigation id. Without navigation only the first usable block is kept and shown.
 * With navigation, the block whose id matches the default navigation id becomes the children. When
 * the row reports a new selection through onChanged, loadNavigation removes titleOffset from the
 * position, looks up the navigation id and swaps the children for that block's stored lines.
 */
package com.tencent.qqlivetv.detail.datamodel2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentBaseInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentBlock;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncNavigationItem;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncNavigationList;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.datamodel.BaseDataModelGroup;
import com.tencent.qqlivetv.detail.linemodel.LineDataModel;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.model.FrameRow;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应{@linkplain AsyncContent}数据
 */
public class MultiDataModel extends BaseDataModelGroup {

    /**
     * Stays null when there is neither a title nor any tab cell, so getDataItem then returns null.
     */
    @Nullable
    private FrameRow presenter = null;

    /**
     * Line models per navigation id, kept for switching. If two blocks share an id, the later
     * block's list replaces the earlier one.
     */
    private final @NonNull ArrayMap<String, List<LineDataModel>> blockLines = new ArrayMap<>();

    /**
     * One entry per navigation item in list order, with null for null items.
     */
    private final ArrayList<String> navigationIds = new ArrayList<>();

    /**
     * Number of cells placed in front of the tabs: 1 when the title is shown, else 0.
     */
    private int titleOffset = 0;

    @Override
    public @Nullable RowModel getDataItem() {
        return getPresenter();
    }

    public MultiDataModel(@NonNull String id, @NonNull AsyncContent content) {
        super(id);

        // Becomes true only when contentStructure is 1 and the navigation list is non-empty.
        // Otherwise blocks are shown without switching.
        boolean bNavigation = false;
        ArrayList<TvRecyclerFrameLayout.LayoutInfo> layoutInfoList = new ArrayList<>();
        ArrayList<CellModel> cellModelList = new ArrayList<>();
        FrameRow frameRow = new FrameRow(this);
        frameRow.tag = this.id;
        LineInfoUtils.resetLineStyle(frameRow);

        // Stays -1 when no navigation item has the default navigation id.
        int selectedIndex = -1;
        String defaultNavigationId = null;
        AsyncContentBaseInfo baseInfo = content.baseInfo;
        if (baseInfo != null) {
            ItemInfo titleItem = baseInfo.titleItem;
            // A title with showTitle false is treated as absent, so no title cell and no offset
            // are added.
            if (titleItem != null && !baseInfo.showTitle) {
                titleItem = null;
            }
            if (titleItem != null) {
                titleOffset = 1;
                layoutInfoList.add(TvRecyclerFrameLayout.LayoutInfo.rightOf(0));
                cellModelList.add(RowItem.ofItem(baseInfo.titleItem));
            }

            AsyncNavigationList navigationList = content.navigationList;
            if (baseInfo.contentStructure == 1 && navigationList != null
                    && navigationList.navigations != null && !navigationList.navigations.isEmpty()) {
                bNavigation = true;
                defaultNavigationId = navigationList.defaultNavigationId;
                int size = navigationList.navigations.size();
                for (int i = 0; i < size; i++) {
                    AsyncNavigationItem item = navigationList.navigations.get(i);
                    if (item == null) {
                        navigationIds.add(null);
                        continue;
                    }
                    navigationIds.add(item.navigationId);
                    if (TextUtils.equals(item.navigationId, defaultNavigationId)) {
                        selectedIndex = i;
                    }
                    cellModelList.add(RowItem.ofItem(item.navigationItem));
                    // The first cell sits at rightOf(0). Each later tab is anchored to the cell
                    // before it, so cells chain left to right, and the first tab follows the title
                    // when there is one.
                    if (layoutInfoList.isEmpty()) {
                        layoutInfoList.add(TvRecyclerFrameLayout.LayoutInfo.rightOf(0));
                    } else {
                        layoutInfoList.add(TvRecyclerFrameLayout.LayoutInfo.rightOf(0).setAnchorIndex(layoutInfoList.size() - 1));
                    }
                }
            }

            if (!cellModelList.isEmpty()) {
                boolean groupTitleSelected = titleItem != null;
                presenter = frameRow;
                // Shifted by one when there is a title. The third tab (i = 2) with a title gives
                // 3. With no matching tab, -1 becomes 0, which is the title cell.
                presenter.selectedIndexLiveData.postValue(selectedIndex + (groupTitleSelected ? 1 : 0));
                presenter.setItems(cellModelList);
                presenter.postItems(layoutInfoList);
            }
        }

        if (content.contentBlocks == null || content.contentBlocks.isEmpty()) {
            return;
        }

        boolean isBlockVisible = false;
        for (AsyncContentBlock block : content.contentBlocks) {
            // Null blocks and blocks without lines are skipped. They store nothing, so switching
            // to their navigation id leaves the group empty.
            if (block == null || block.lines == null || block.lines.isEmpty()) {
                continue;
            }
            // Without navigation every kept block is visible. With navigation, only the block for
            // the default navigation id is added as children now.
            if (!bNavigation) {
                isBlockVisible = true;
            } else if (TextUtils.equals(block.navigationId, defaultNavigationId)) {
                isBlockVisible = true;
            } else {
                isBlockVisible = false;
            }
            ArrayList<LineDataModel> lineDataModels = new ArrayList<>();
            for (LineInfo line : block.lines) {
                LineDataModel lineDataModel = new LineDataModel(this.id, line);
                lineDataModels.add(lineDataModel);
                if (isBlockVisible) {
                    addDataModel(lineDataModel);
                }
            }
            // Hidden blocks are stored too, so loadNavigation can add their lines later without
            // rebuilding them.
            blockLines.put(block.navigationId, lineDataModels);
            if (!bNavigation) {
                // Without navigation only the first usable block is used.
                break;
            }
        }
    }

    /**
     * The row's selection change is what drives switching blocks.
     */
    @Override
    public void onChanged(int index) {
        super.onChanged(index);

        loadNavigation(index);
    }

    private void loadNavigation(int index) {
        // With a title, position 1 becomes 0 and loads the first tab. Position 0, the title,
        // becomes -1 and returns early, keeping the current lines.
        index -= titleOffset;
        if (index < 0 || navigationIds.size() <= index) {
            return;
        }

        // Children are cleared before the lookup, so a navigation id with no stored lines leaves
        // the group empty.
        clearDataModels();
        String id = navigationIds.get(index);
        List<LineDataModel> lineDataModels = blockLines.get(id);
        if (lineDataModels != null) {
            for (LineDataModel lineDataModel : lineDataModels) {
                addDataModel(lineDataModel);
            }
        }
    }

    public @Nullable FrameRow getPresenter() {
        return presenter;
    }
}
