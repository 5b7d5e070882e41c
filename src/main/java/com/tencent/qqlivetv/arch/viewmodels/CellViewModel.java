/*
 * Lays out groups from a GroupLayoutProvider as a flat list of rows: a group-start group begins
 * with a one-item header row, and its items fill rows of getColumnCount entries. notifyDataChanged
 * runs rebuildGroups to cache each group's row count. computeGroupPosition maps the row and column
 * in inputPosition to a group index, header flag, index in group and span in groupPosInfo.
 * Counting, binding, padding, sub-type and selection calls all share these objects, so a result
 * holds only until the next lookup. The provider must be set before notifyDataChanged.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.widget.BaseRowViewHolder;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.cards.PosterTextBellowPicPresenter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.OnChildSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CellViewModel extends RowViewModel {
    /**
     * This class treats getGroupRowCount as the number of items in a group: it divides it by
     * getColumnCount to get rows, and compares it with indexInGroup to size the last row.
     */
    public interface GroupLayoutProvider {
        int getGroupCount();

        boolean isGroupStart(int groupIndex);

        int getGroupSize(int groupIndex);

        int getRowSpan(int groupIndex, int groupRowIndex);

        JceStruct getGroupData(int groupIndex);

        ItemInfo getItemInfo(int groupIndex, int groupRowIndex);

        JceStruct getItemData(int groupIndex, int groupRowIndex);

        int getColumnCount(int groupIndex);

        int getGroupRowCount(int groupIndex);

        void computeGroupBounds(Rect outRect, GroupPosInfo groupPosInfo);
    }

    private GroupLayoutProvider layoutProvider;

    /**
     * Scratch input for every lookup, and also the stored position of the last selection.
     */
    public static class PositionInfo {
        public int row;
        public int column;
    }

    /**
     * Where a list cell falls in the grouped data; reset restores the non-header, single-span
     * defaults before each lookup fills it.
     */
    public static class GroupPosInfo {
        public int groupIndex;

        public boolean isHeader = false;

        public int indexInGroup;

        public int spanCount = 1;

        public void reset() {
            groupIndex = 0;
            isHeader = false;
            indexInGroup = 0;
            spanCount = 1;
        }
    }

    public interface GroupEventListener {
        void onRowChanged(int row, int column);

        void onSelectionChanged(int groupIndex, int groupRowIndex);

        void onItemBound(RecyclerView.ViewHolder viewHolder, int groupIndex, int groupRowIndex, int row, int column);
    }

    public CellViewModel() {
        // Reports the raw row and column first, then resolves them to a group position and stores
        // copies, because any later bind or count call overwrites the shared groupPosInfo.
        this.setItemListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView rv, RecyclerView.ViewHolder item, int row, int col) {
                if (listener != null) {
                    listener.onRowChanged(row, col);
                }

                inputPosition.row = row;
                inputPosition.column = col;
                computeGroupPosition();
                outputPosition.row = inputPosition.row;
                outputPosition.column = inputPosition.column;
                resultGroupPosInfo.groupIndex = groupPosInfo.groupIndex;
                resultGroupPosInfo.spanCount = groupPosInfo.spanCount;
                resultGroupPosInfo.indexInGroup = groupPosInfo.indexInGroup;
                resultGroupPosInfo.isHeader = groupPosInfo.isHeader;
                // Header rows report only onRowChanged; onSelectionChanged gets the group index
                // and the item index within that group.
                if (!groupPosInfo.isHeader && listener != null) {
                    listener.onSelectionChanged(groupPosInfo.groupIndex, groupPosInfo.indexInGroup);
                }
            }
        });

        this.setOnItemClickListener(new VerticalRowPresenter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder item, int row, int column) {
                // The group indices are whatever the last position lookup left in groupPosInfo. row
                // and column are passed on unchanged. listener must be set before any click.
                CellViewModel.this.listener.onItemBound(item, groupPosInfo.groupIndex, groupPosInfo.indexInGroup, row, column);
            }
        });
    }


    /**
     * Only UI_VIP is passed on as VIP to bound presenters; any other value, null included, binds
     * as UI_NORMAL.
     */
    private UiType uiType;

    public void getTempRect() {
        // Sets the flag that bindItem checks before calling enableColorText on
        // PosterTextBellowPicPresenter items; nothing in this class clears it.
        needsRebind = true;
    }

    public void attachLifecycle(LifecycleOwner lifecycle) {
        // Reads the owner's TV lifecycle reference, so lifecycle must be non-null.
        setLifecycleRef(lifecycle.getTVLifecycleOwnerRef());
    }

    public void setUiType(UiType uiType) {
        this.uiType = uiType;
    }

    public void setHolderFactory(GroupEventListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the layout provider that rebuildGroups and every position lookup use.
     */
    public void setOnItemLongClickListener(GroupLayoutProvider provider) {
        this.layoutProvider = provider;
    }

    @Override
    public int getItemCount2() {
        // Sums the cached per-group row counts, so the result is 0 until rebuildGroups has run.
        int rowCount = 0;
        for (Integer i : this.groupRowCounts) {
            rowCount += i.intValue();
        }
        TvLog2.debug(TAG, "getRowCount=" + rowCount);
        return rowCount;
    }

    /**
     * The number of rows of the list (see getItemCount2).
     */
    public int getListItemCount() {
        return getItemCount2();
    }

    private PositionInfo inputPosition = new PositionInfo();
    private GroupPosInfo groupPosInfo = new GroupPosInfo();
    private PositionInfo outputPosition = new PositionInfo();
    private GroupPosInfo resultGroupPosInfo = new GroupPosInfo();
    /**
     * One entry per provider group, in provider order, so an index here is also a provider group
     * index.
     */
    private List<Integer> groupRowCounts = new ArrayList<>();

    /**
     * Finds the group from running totals, then the 1-based row within it. Example: counts [4, 3],
     * row 5, column 1: totals 4 then 7, and 6 <= 7 stops at group 1; groupRowIndex = 5 + 1 - 7 + 3
     * = 2. If group 1 is a group start, row 2 is its first item row and indexInGroup = 0 * span +
     * 1 = 1; otherwise it is (2 - 1) * span + 1.
     */
    private void computeGroupPosition() {
        // With no groups, groupPosInfo keeps whatever the previous lookup left in it.
        if (groupRowCounts.size() == 0) {
            return;
        }
        int groupIndex = 0;
        int rowCount = 0;
        // row must be below the total row count; past it, the loop ends with groupIndex equal to
        // the list size and the get below throws.
        for (; groupIndex < groupRowCounts.size(); groupIndex++) {
            rowCount += groupRowCounts.get(groupIndex).intValue();
            if (inputPosition.row + 1 <= rowCount) {
                break;
            }
        }

        // Clears the last lookup so a header result carries indexInGroup 0 and spanCount 1.
        groupPosInfo.reset();

        groupPosInfo.groupIndex = groupIndex;
        int groupRowIndex = inputPosition.row + 1 - rowCount + groupRowCounts.get(groupIndex).intValue();
        if (layoutProvider.isGroupStart(groupPosInfo.groupIndex)) {
            // Row 1 of a group-start group is its header, and item rows start at 2, hence the
            // minus 2 below.
            if (groupRowIndex == 1) {
                groupPosInfo.isHeader = true;
            } else {
                groupPosInfo.spanCount = layoutProvider.getColumnCount(groupPosInfo.groupIndex);
                groupPosInfo.indexInGroup = (groupRowIndex - 2) * groupPosInfo.spanCount + inputPosition.column;
            }
        } else {
            groupPosInfo.spanCount = layoutProvider.getColumnCount(groupPosInfo.groupIndex);
            groupPosInfo.indexInGroup = (groupRowIndex - 1) * groupPosInfo.spanCount + inputPosition.column;
        }
    }

    public final PositionInfo getOutputPosition() {
        return outputPosition;
    }

    public final GroupPosInfo getResultGroupPosInfo() {
        return resultGroupPosInfo;
    }

    @Override
    public final void notifyDataChanged() {
        // Rebuilds the cached counts first so they are current when the base class is notified.
        rebuildGroups();
        super.notifyDataChanged();
    }

    /**
     * Each group needs one header row if it is a group start, plus getGroupRowCount rounded up by
     * columns. Example: 7 and 3 columns give 3 rows, plus a header makes 4. A zero-column group
     * adds an entry of 0 rows, so list positions keep matching provider indices.
     */
    public void rebuildGroups() {
        clearGroups();
        // Calls layoutProvider directly, so the provider must be set before this runs.
        int groupCount = layoutProvider.getGroupCount();
        TvLog2.info(TAG, "groupCount=" + groupCount);
        for (int i = 0; i < groupCount; i++) {
            Integer rowCount = 0;
            if (layoutProvider.isGroupStart(i)) {
                rowCount++;
            }

            int groupRowCount = layoutProvider.getGroupRowCount(i);
            int columnCount = layoutProvider.getColumnCount(i);

            if (columnCount == 0) {
                // Skips the division, and a header row counted above is dropped as well.
                groupRowCounts.add(0);
                continue;
            }
            if (groupRowCount % columnCount == 0) {
                rowCount = rowCount + groupRowCount / columnCount;
            } else {
                rowCount = rowCount + (groupRowCount / columnCount + 1);
            }
            groupRowCounts.add(rowCount);
        }

    }

    private void clearGroups() {
        groupRowCounts.clear();
    }


    @Override
    public int getItemCountAt(int position) {
        // Column 0 makes indexInGroup the first item of the row. Example: 7 items, 3 columns, no
        // header, row 2 gives indexInGroup 6 and remainCount 1, so that row holds 1 item; negative
        // remainders clamp to 0.
        inputPosition.row = position;
        inputPosition.column = 0;
        computeGroupPosition();
        int rowItemCount = 0;
        if (groupPosInfo.isHeader) {
            // 只有一个header item
            rowItemCount = 1;
        } else {
            int columnCount = layoutProvider.getColumnCount(groupPosInfo.groupIndex);
            int groupRowCount = layoutProvider.getGroupRowCount(groupPosInfo.groupIndex);
            int remainCount = groupRowCount - groupPosInfo.indexInGroup;
            rowItemCount = Math.min(remainCount, columnCount);
            if (rowItemCount < 0) {
                rowItemCount = 0;
            }
            TvLog2.debug(TAG, "getRowItemCount=" + rowItemCount + ", position:" + position + "， columnCount："
                    + columnCount + ", mGroupPosInfo.groupIndex:" + groupPosInfo.groupIndex
                    + ", mGroupPosInfo.indexInGroup:" + groupPosInfo.indexInGroup);
        }

        TvLog2.debug(TAG, "getRowItemCount=" + rowItemCount + ", position:" + position);
        return rowItemCount;
    }

    @Override
    public BaseRowViewHolder createItem(ViewGroup parent, int rowType) {
        //根据itemType创建相应的viewHolder
        return createHolder(parent, rowType);
    }

    public ComponentViewHolder createHolder(ViewGroup parent, int type) {
        BaseViewModel viewModel = ViewModelFactory.createViewModel(parent, type);
        return new ComponentViewHolder(viewModel);
    }

    @Override
    public void onBindHolder(BaseRowViewHolder rvh, int row, int col) {
        // Only calls the onItemBound hook, which is empty here; presenter data is bound through
        // bindHolderAt.
        onItemBound((ComponentViewHolder) rvh, row, col);
    }

    private boolean needsRebind;

    public void bindItem(ComponentViewHolder holder, int row, int column) {
        inputPosition.row = row;
        inputPosition.column = column;
        computeGroupPosition();
        if (groupPosInfo.isHeader) {
            // A header binds the provider's group data, and an item row binds item data and
            // ItemInfo at the resolved index.
            holder.getPresenter().bindData(layoutProvider.getGroupData(groupPosInfo.groupIndex));
        } else {
            if (needsRebind && holder.getPresenter() instanceof PosterTextBellowPicPresenter) {
                ((PosterTextBellowPicPresenter) holder.getPresenter()).enableColorText();
            }

            holder.getPresenter().bindData(layoutProvider.getItemData(groupPosInfo.groupIndex, groupPosInfo.indexInGroup));
            holder.getPresenter().setItemInfo(layoutProvider.getItemInfo(groupPosInfo.groupIndex, groupPosInfo.indexInGroup));
        }
        holder.getPresenter().bindStyle("", uiType == UiType.UI_VIP ? UiType.UI_VIP : UiType.UI_NORMAL);
    }

    @Override
    public void bindHolderAt(BaseRowViewHolder holder, int row, int column) {
        bindItem((ComponentViewHolder) holder, row, column);
    }

    @Override
    public void onViewAttached(BaseRowViewHolder viewHolder) {
        // Forwards to the onItemDetached hook, which does nothing in this class.
        onItemDetached((ComponentViewHolder) viewHolder);
    }

    /**
     * Header rows use the group's size as the sub-type, and item rows use the provider's row span
     * for that item.
     */
    @Override
    public int getItemSubType(int row, int column) {
        inputPosition.row = row;
        inputPosition.column = column;
        computeGroupPosition();
        if (groupPosInfo.isHeader) {
            return layoutProvider.getGroupSize(groupPosInfo.groupIndex);
        } else {
            return layoutProvider.getRowSpan(groupPosInfo.groupIndex, groupPosInfo.indexInGroup);
        }
    }

    public void onItemDetached(ComponentViewHolder viewHolder) {

    }

    public void onItemBound(ComponentViewHolder viewHolder, int row, int column) {
    }

    @Override
    public int getItemSpan(int subType) {
        // 所有item都是2行，尺寸大小用padding来实现
        return 2;
    }

    @NonNull
    @Override
    public List<TvRecycleTiledLayout.TiledItem> getLayoutInfo(int position) {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public void applyItemPadding(Rect itemPadding, int position) {
        // Resolves the row at column 0, and the provider then writes that group position's bounds
        // into itemPadding.
        inputPosition.row = position;
        inputPosition.column = 0;
        computeGroupPosition();
        layoutProvider.computeGroupBounds(itemPadding, groupPosInfo);
    }

    /**
     * Null-checked on the selection path but called directly on click.
     */
    private GroupEventListener listener;

    private final static String TAG = "GroupWithTitleAdapter";
}
