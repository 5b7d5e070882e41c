/*
 * Lays out sectioned data from a GridDataSource as rows. Each section may start with a single-cell
 * title row, followed by its items wrapped into rows of the section's column count. buildRowCounts
 * caches the number of rows per section. findLocation turns a row and column back into a section
 * plus an item offset, or marks the cell as a title. Counting, binding, sub types, padding,
 * heights and selection callbacks all go through that lookup, so onDataChanged must run after the
 * source changes to keep the cache in step.
 */
package com.lanvenex.video.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.RowViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的普通布局选集
 */
public class SectionGridAdapter extends RowViewModel<ComponentViewHolder> {

    /**
     * 选集数据源,按分区提供标题、条目及布局信息
     */
    public interface GridDataSource {
        /**
         * Returns the number of sections, not items, and buildRowCounts iterates over it.
         */
        int getItemCount();

        /**
         * Returns the number of items in a section, which are wrapped into rows of getColumnCount
         * items.
         */
        int getRowItemCount(int section);

        boolean hasTitle(int section);

        TitleViewInfo getTitleInfo(int section);

        int getColumnCount(int section);

        /**
         * The sub type returned for every item row of the section.
         */
        int getRowType(int section);

        Action getItemAction(int section, int offset);

        /**
         * offset counts items from the start of the section, row by row.
         */
        JceStruct getItemData(int section, int offset);

        int getTitleHeight(int section);

        int getRowHeight(int section);
    }

    /**
     * 选集数据源
     */
    private GridDataSource dataSource;

    /**
     * Raw row and column in the flattened grid, as received by the binding and selection
     * callbacks.
     */
    public static class Position {
        /**
         * 行号及该行中的列号
         */
        public int row, column;
    }

    /**
     * Result of findLocation. For a title row, isTitle is set and offset stays 0.
     */
    public static class Location {
        public int section, offset;
        public boolean isTitle = false;
    }

    /**
     * onRawPositionChanged gets the raw row and column of every selection, while onItemSelected
     * fires only for item cells.
     */
    public interface SelectionListener {
        void onItemSelected(int section, int offset);
        void onRawPositionChanged(int row, int column);
    }

    private SelectionListener listener;

    /**
     * Rows per section, indexed by section. The list is empty until onDataChanged runs, and
     * getItemCount2 is the sum of its entries.
     */
    private List<Integer> rowCounts = new ArrayList<>();

    private RecyclerView.RecycledViewPool viewPool;

    public SectionGridAdapter(LifecycleOwner lifecycleOwner, RecyclerView.RecycledViewPool viewPool) {
        // Unlike HomeLineAdapter, this constructor needs a non-null owner.
        setLifecycleRef(lifecycleOwner.getTVLifecycleOwnerRef());
        this.viewPool = viewPool;
        setItemListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int row, int column) {
                if (listener != null) {
                    listener.onRawPositionChanged(row, column);
                }
                // The raw position is reported first, then translated; a title cell produces no
                // onItemSelected call.
                Position position = new Position();
                position.row = row;
                position.column = column;
                Location location = findLocation(position);
                if (!location.isTitle) {
                    if (listener != null) {
                        listener.onItemSelected(location.section, location.offset);
                    }
                }
            }
        });
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setDataSource(GridDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount2() {
        int count = 0;
        for (Integer c : rowCounts) {
            count += c;
        }
        return count;
    }

    /**
     * 将行列位置换算为所在分区及分区内的偏移
     */
    private Location findLocation(Position position) {
        Location location = new Location();
        int seen = 0, i = 0;
        for (; i < rowCounts.size(); i++) {
            seen += rowCounts.get(i);
            if (position.row + 1 <= seen) {
                break;
            }
        }
        location.section = i;
        int row = position.row + 1 - seen + rowCounts.get(i);
        if (dataSource.hasTitle(location.section)) {
            if (row == 1) {
                location.isTitle = true;
            } else {
                row -= 2;
                location.offset = row * dataSource.getColumnCount(location.section) + position.column;
            }
        } else {
            row -= 1;
            location.offset = row * dataSource.getColumnCount(location.section) + position.column;
        }

        return location;
    }

    public final void onDataChanged() {
        // Row counts are rebuilt first so that counts and lookups reflect the new data by the time
        // notifyDataChanged() runs.
        buildRowCounts();
        notifyDataChanged();
    }

    /**
     * 计算各个分区占用的行数
     */
    private void buildRowCounts() {
        clearRowCounts();
        for (int i = 0, itemCount = dataSource.getItemCount(); i < itemCount; i++) {
            int rowCount = 0;
            if (dataSource.hasTitle(i)) {// 分区有标题的话，标题占 1 行
                rowCount += 1;
            }
            // 根据 i 的子元素个数，来计算出来  rowCount
            int num = dataSource.getRowItemCount(i);
            int gridColumnCount = dataSource.getColumnCount(i);
            // A section with a column count of 0 takes only its title row, if any; every section
            // keeps its entry, so rowCounts stays indexed by section.
            if (gridColumnCount != 0) {
                // Uses ceiling division, so 5 items in 2 columns give 2 + 1 = 3 rows.
                if (num % gridColumnCount == 0) {
                    rowCount += num / gridColumnCount;
                } else {
                    rowCount += num / gridColumnCount + 1;
                }
            }
            rowCounts.add(rowCount);
        }
    }

    private void clearRowCounts() {
        rowCounts.clear();
    }

    @Override
    public int getItemCountAt(int row) {
        Position position = new Position();
        position.row = row;
        position.column = 0;
        Location location = findLocation(position);
        if (location.isTitle) {
            return 1;
        }
        int grids = dataSource.getColumnCount(location.section);
        int count = dataSource.getRowItemCount(location.section) - location.offset;
        count = Math.min(count, grids);
        return count;
    }

    @Override
    public ComponentViewHolder createItem(ViewGroup parent, int viewType) {
        BaseViewModel viewModel = ViewModelFactory.createViewModel(parent, viewType);
        viewModel.setRecyclerListener(viewPool);
        return new ComponentViewHolder(viewModel);
    }

    /**
     * 异步（预加载）绑定与主线程绑定填同样的数据。
     */
    @Override
    public void onBindHolder(BaseRowViewHolder holder, int row, int column) {
        // Prefetch binding takes the same path, and the holder must be a ComponentViewHolder or
        // the cast throws.
        onBindItemAt((ComponentViewHolder) holder, row, column);
    }

    @Override
    public void onBindItemAt(ComponentViewHolder holder, int row, int column) {
        Position position = new Position();
        position.row = row;
        position.column = column;
        Location location = findLocation(position);
        if (location.isTitle) {
            holder.getPresenter().bindData(dataSource.getTitleInfo(location.section));
        } else {
            // Item cells bind the data struct plus a new ItemInfo that carries only the item's
            // action.
            holder.getPresenter().bindData(dataSource.getItemData(location.section, location.offset));
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.action = dataSource.getItemAction(location.section, location.offset);
            holder.getPresenter().setItemInfo(itemInfo);
        }
    }

    @Override
    public int getItemSubType(int row, int column) {
        Position position = new Position();
        position.row = row;
        position.column = column;
        Location location = findLocation(position);
        if (location.isTitle) {
            // Title rows use a fixed title view type, while item rows use the section's row type.
            return ViewTypeHelper.getViewType(0, 113);
        } else {
            return dataSource.getRowType(location.section);
        }
    }

    @NonNull
    @Override
    public List<TvRecycleTiledLayout.TiledItem> getLayoutInfo(int row) {
        return new ArrayList<>();
    }

    /**
     * 设置普通布局及标题类型的上下左右间距
     *
     * @param rect     需要调整的区域
     * @param position Item的位置
     */
    @Override
    public void applyItemPadding(Rect rect, int position) {
        // Every row gets 90 on each side and 36 below. The title branch sets the same values
        // again, so titles and item rows end up with equal padding.
        rect.right = 90;
        rect.left = 90;
        rect.top = 0;
        rect.bottom = 36;

        Position pos = new Position();
        pos.row = position;
        pos.column = 0;
        Location location = findLocation(pos);
        if (location.isTitle) {// 标题
            rect.top = 0;
            rect.bottom = 36;
        }
    }

    @Override
    public int getItemHeight(int position) {
        Position pos = new Position();
        pos.row = position;
        pos.column = 0;

        Location location = findLocation(pos);
        // Heights come from the data source per section, chosen by whether the row is the
        // section's title.
        return location.isTitle ? dataSource.getTitleHeight(location.section) : dataSource.getRowHeight(location.section);
    }

    /**
     * get span size of one row.
     *
     * @param row row position
     * @return span size
     */
    @Override
    public int getItemSpan(int row) {
        return 2;
    }

    public void onBindHolder(ComponentViewHolder holder) {}
    public void onBindItem(ComponentViewHolder holder, int row, int column) {}
}
