/*
 * Adapts home-page rows from a DataSource into a row-based grid. Each row is a group title, a
 * whole-line item (a client list type or a non-zero line view type), or a plain line whose
 * components' grids become the row's columns. Item count, span, sub type, padding and height are
 * all derived per row from the same LineInfo fields. getItemSubType, onBindItemAt and bindItemData
 * map columns to grids with the same walk, so these three must stay in step. Binding runs in two
 * phases: onBindItemAt resolves the presenter's item type and stores it on the holder, then
 * bindItemData fills data unless that type is 1 and hands off to the parent's binding.
 */
package com.lanvenex.video.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.HomePageLocal.LineIndex;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.arch.home.dataserver.DataSource;
import com.tencent.qqlivetv.arch.home.dataserver.HomeLineDataAdapter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.LineComponentMapper;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.LineHeightResolver;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.RowViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeLineAdapter extends RowViewModel<ComponentViewHolder> {
    /**
     * Held by reference and queried on every call, so counts and bindings reflect its current
     * contents.
     */
    private DataSource lineData;
    /**
     * Passed to the presenter on every style configuration, both as a name and, through
     * UiType.fromLabel, as the UI type label.
     */
    private String viewName;
    private boolean vip;
    /**
     * Shared pool that is handed to each view model created in createItem.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public HomeLineAdapter(LifecycleOwner lifecycleOwner, DataSource lineData, String viewName, RecyclerView.RecycledViewPool viewPool) {
        // A null owner is accepted, in which case no lifecycle reference is set.
        if (lifecycleOwner != null) {
            setLifecycleRef(lifecycleOwner.getTVLifecycleOwnerRef());
        }
        this.lineData = lineData;
        this.viewName = viewName;
        this.viewPool = viewPool;
    }

    /**
     * Returns the column count of one row. Titles and whole-line rows count 1, and a row without
     * LineInfo counts 0. A plain line counts its components' grids, except that in a list line a
     * component with exactly two grids counts as one merged cell. For example, grid sizes [2, 3]
     * give 1 + 3 = 4 in a list line and 5 otherwise.
     */
    private int getItemCountAt(HomeLineDataAdapter.LineItem lineItem) {
        if (lineItem.lineIndex.isGroupTitle) {
            return 1;
        } else {
            LineInfo lineInfo = lineItem.lineInfo;
            if (lineInfo == null) {
                return 0;
            }

            if (lineInfo.lineFillInfo.clientListType != 0 || ViewTypeHelper.getLineViewType(lineInfo.lineType) != 0) {
                return 1;
            }

            int index = 0;
            for (ComponentInfo component : lineInfo.components) {
                if (lineInfo.isList) {
                    if (component.grids.size() == 2) {
                        index += 1;
                    } else {
                        index += component.grids.size();
                    }
                } else {
                    index += component.grids.size();
                }
            }

            return index;
        }
    }

    @Override
    public int getItemCount2() {
        return lineData.getCount();
    }

    @Override
    public int getItemSpan(int row) {
        // Spans per row: titles, client list lines and non-list plain lines take 2, while list
        // lines and rows without LineInfo take 1.
        HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
        if (lineItem.lineIndex.isGroupTitle) {
            return 2;
        }

        LineInfo lineInfo = lineItem.lineInfo;
        if (lineInfo == null) {
            return 1;
        }

        if (lineInfo.lineFillInfo.clientListType != 0) {
            return 2;
        }

        if (lineInfo.isList) {
            // isList 为 true 时只占 1 列
            return 1;
        }

        return 2;
    }

    @Override
    public int getItemCountAt(int row) {
        // A negative row or an empty source returns 0 before getEntry is reached.
        if (row < 0 || lineData.getCount() == 0) {
            return 0;
        }

        HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
        return getItemCountAt(lineItem);
    }

    @Override
    public void onBindItemAt(ComponentViewHolder holder, int row, int column) {
        HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
        // The loops below use up column while they search, so the caller's value is kept here for
        // bindItemData.
        final int originalColumn = column;
        int viewType = 0;
        // 先为 标题类型
        if (lineItem.lineIndex.isGroupTitle) {
            ItemInfo itemInfo = lineItem.itemInfo;
            // Tags the title item with its row index under "line_index" (integer value type 1)
            // before asking the presenter for its type. bindItemData writes the same tag.
            Value value = new Value();
            value.valueType = 1;
            value.intVal = row;
            itemInfo.extraData.put("line_index", value);
            viewType = holder.getPresenter().getItemType(itemInfo);
        } else {
            LineInfo lineInfo = lineItem.lineInfo;
            if (lineInfo == null) {
            } else if (lineInfo.lineFillInfo.clientListType != 0 ||
                    ViewTypeHelper.getLineViewType(lineInfo.lineType) != 0) {
                // For client list types 4, 5, 6 and 8, the section's group title item is also
                // passed to the presenter. bindItemData binds that title item ahead of the line.
                if (lineInfo.lineFillInfo.clientListType == 4
                        || lineInfo.lineFillInfo.clientListType == 6
                        || lineInfo.lineFillInfo.clientListType == 8
                        || lineInfo.lineFillInfo.clientListType == 5) {
                    int index = lineData.indexOfSection(lineItem.lineIndex.sectionId);
                    GroupInfo groupInfo = lineData.getGroup(index);
                    holder.getPresenter().getItemType(groupInfo.titleItem);
                }
                // Whole-line rows take their type from the LineInfo itself, which matches the
                // single column counted for them.
                viewType = holder.getPresenter().getItemType(lineInfo);
            } else {
                // The walk subtracts each component's column width from column until the target
                // falls inside one component. If none matches, gridInfo stays null.
                GridInfo gridInfo = null;
                if (lineInfo.isList) {
                    for (ComponentInfo component : lineInfo.components) {
                        if (component.grids.size() != 2 && component.grids.size() > column) {
                            gridInfo = component.grids.get(column);
                            break;
                        } else if (component.grids.size() == 2 && 1 > column)  {
                            // In a list line, a two-grid component is one cell, built as a new
                            // GridInfo holding the first item of each of its two grids (an empty
                            // grid adds nothing). Take grid sizes [3, 2, 1]: column 3 skips the
                            // first component (leaving column 0) and lands here. Column 4 becomes
                            // 1, skips the pair (leaving 0) and takes the third component's only
                            // grid.
                            gridInfo = new GridInfo();
                            gridInfo.items = new ArrayList<>();

                            if (component.grids.get(0).items.size() > 0) {
                                gridInfo.items.add(component.grids.get(0).items.get(0));
                            }
                            if (component.grids.get(1).items.size() > 0) {
                                gridInfo.items.add(component.grids.get(1).items.get(0));
                            }
                            break;
                        }
                        // A merged pair uses one column, and any other component uses as many
                        // columns as it has grids.
                        if (component.grids.size() == 2) {
                            column--;
                        } else {
                            column -= component.grids.size();
                        }
                    }
                } else {
                    // Non-list lines map columns one-to-one onto grids, in component order.
                    for (ComponentInfo component : lineInfo.components) {
                        if (component.grids.size() > column) {
                            gridInfo = component.grids.get(column);
                            break;
                        }
                        column -= component.getGrids().size();
                    }
                }
                viewType = holder.getPresenter().getItemType(gridInfo);
            }
        }

        // Type 1 holders get their style here because bindItemData skips them; the item view's
        // data binding, when present, then runs its pending bindings.
        if (viewType == 1) {
            int index = lineData.indexOfSection(lineItem.lineIndex.sectionId);
            GroupInfo groupInfo = lineData.getGroup(index);
            holder.getPresenter().onConfigChanged(this.viewName, vip ? UiType.UI_VIP : UiType.fromLabel(this.viewName),
                    groupInfo == null ? null : groupInfo.style_id, null);
            ViewDataBinding binding = DataBindingUtil.getBinding(holder.getPresenter().getItemView());
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
        // Must come before bindItemData, which reads this stored type to decide whether to fill
        // data.
        holder.setViewType(viewType);
        bindItemData(holder, row, originalColumn);
    }

    /**
     * 异步（预加载）绑定与主线程绑定一样：先定类型，再填数据。
     */
    @Override
    public void onBindHolder(BaseRowViewHolder holder, int row, int column) {
        // The holder must be a ComponentViewHolder, or the cast throws ClassCastException.
        onBindItemAt((ComponentViewHolder) holder, row, column);
    }

    /**
     * 获取该行的平铺布局信息,分组标题返回空列表
     *
     * @param row Item的位置
     */
    @NonNull
    @Override
    public List<TvRecycleTiledLayout.TiledItem> getLayoutInfo(int row) {
        HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
        if (lineItem.lineIndex.isGroupTitle) {
            return new ArrayList<>();
        } else {
            return LineComponentMapper.buildTiles(lineItem.lineInfo);
        }
    }

    @Override
    public void onBindItem(ComponentViewHolder holder) {

    }

    /**
     * Chooses a cell's sub type in priority order. A title uses its item's view type, or 0 if it
     * has no ItemInfo. A line tries the client list view type first, then the line view type, then
     * the grid reached by the same column walk used in binding. A grid with gridMode 0 takes its
     * first item's view type and sub view type, other modes map through getGridViewType, and a
     * merged two-grid cell uses grid mode 6. If no grid matches, the result is 0.
     */
    @Override
    public int getItemSubType(int row, int column) {
        HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
        int viewType = 0;
        if (lineItem.lineIndex.isGroupTitle) {
            if (lineItem.itemInfo != null) {
                viewType = ViewTypeHelper.getViewType(0, lineItem.itemInfo.view.viewType);
            }
        } else {
            int ret = ViewTypeHelper.getClientListViewType(lineItem.lineInfo.lineFillInfo.clientListType);
            if (ret != 0) {
                return ret;
            }

            LineInfo lineInfo = lineItem.lineInfo;

            viewType = ViewTypeHelper.getLineViewType(lineItem.lineInfo.lineType);
            if (viewType != 0) {
                return viewType;
            }

            if (lineInfo.isList) {
                for (ComponentInfo component : lineInfo.components) {
                    if (component.grids.size() != 2 && component.grids.size() > column) {
                        GridInfo gridInfo = component.grids.get(column);
                        if (gridInfo.gridMode == 0) {
                            ItemInfo itemInfo = gridInfo.items.get(0);
                            viewType = ViewTypeHelper.getViewType(0, itemInfo.view.viewType, itemInfo.view.subViewType);
                        } else {
                            viewType = ViewTypeHelper.getGridViewType(gridInfo.gridMode);
                        }
                        break;
                    } else if (component.grids.size() == 2 && 1 > column) {
                        viewType = ViewTypeHelper.getGridViewType(6);
                        break;
                    }
                    if (component.grids.size() == 2) {
                        column--;
                    } else {
                        column -= component.grids.size();
                    }
                }
            } else {
                for (ComponentInfo component : lineInfo.components) {
                    if (component.grids.size() > column) {
                        GridInfo gridInfo = component.grids.get(column);
                        if (gridInfo.gridMode == 0) {
                            ItemInfo itemInfo = gridInfo.items.get(0);
                            viewType = ViewTypeHelper.getViewType(0, itemInfo.view.viewType, itemInfo.view.subViewType);
                        } else {
                            viewType = ViewTypeHelper.getGridViewType(gridInfo.gridMode);
                        }
                        break;
                    }
                    column -= component.getGrids().size();
                }
            }
        }
        return viewType;
    }

    @Override
    public void applyItemPadding(Rect rect, int row) {
        HomeLineDataAdapter.LineItem item = lineData.getEntry(row);
        LineIndex index = item.lineIndex;

        // Non-title lines without LineInfo or with a client list type leave the incoming rect
        // unchanged.
        if (!index.isGroupTitle && (item.lineInfo == null || item.lineInfo.lineFillInfo.clientListType != 0)) {
            return;
        }

        // Defaults for titles and plain lines: 90 on each side, 36 below and nothing above.
        rect.left = 90;
        rect.right = 90;
        rect.top = 0;
        rect.bottom = 36;

        if (index.isGroupTitle) {
            // 第一个分组标题不加顶部间距
            if (row > 0) {
                rect.top = 20;
                rect.bottom = 36;
            }
        } else {
            // Shrink level 1 sets the bottom to -4 and level 2 sets it to -60. Other levels keep
            // the bottom at 36, and lineType 99 widens both sides to 100.
            if (item.lineInfo.lineHeightShrinkLevel == 1) {
                rect.top = 0;
                rect.bottom = -4;
            } else if (item.lineInfo.lineHeightShrinkLevel == 2) {
                rect.top = 0;
                rect.bottom = -60;
            } else {
                if (item.lineInfo.lineType == 99) {
                    rect.left = 100;
                    rect.right = 100;
                }
            }
        }
    }

    @Override
    public int getItemHeight(int row) {
        HomeLineDataAdapter.LineItem item = lineData.getEntry(row);
        // Group titles, lines without LineInfo and client list lines return -1; only plain lines
        // take a height from LineHeightResolver.
        return !item.lineIndex.isGroupTitle && item.lineInfo != null && item.lineInfo.lineFillInfo.clientListType == 0 ? LineHeightResolver.getLineHeight(item.lineInfo, null) : -1;
    }

    @Override
    public ComponentViewHolder createItem(ViewGroup parent, int viewType) {
        // Picks the view model by viewType and gives it the shared pool as its recycler listener.
        BaseViewModel viewModel = ViewModelFactory.createViewModel(parent, viewType);
        viewModel.setRecyclerListener(viewPool);
        return new ComponentViewHolder(viewModel);
    }

    /**
     * Data filling and style configuration run only when the stored view type is not 1.
     * super.onBindItemAt runs for every holder, with the caller's unchanged column.
     */
    public void bindItemData(ComponentViewHolder holder, int row, int column) {
        if (holder.getViewType() != 1) {
            HomeLineDataAdapter.LineItem lineItem = lineData.getEntry(row);
            if (lineItem.lineIndex.isGroupTitle) {
                ItemInfo itemInfo = lineItem.itemInfo;
                Value value = new Value();
                value.valueType = 1;
                value.intVal = row;
                // Writes the same line_index tag as onBindItemAt, so the title carries its row
                // whichever path binds it.
                itemInfo.extraData.put("line_index", value);
                holder.getPresenter().bindItemInfo(itemInfo);
            } else {
                LineInfo lineInfo = lineItem.lineInfo;
                if (lineInfo == null) {
                } else if (lineInfo.lineFillInfo.clientListType != 0 ||
                        ViewTypeHelper.getLineViewType(lineInfo.lineType) != 0) {
                    if (lineInfo.lineFillInfo.clientListType == 4
                            || lineInfo.lineFillInfo.clientListType == 6
                            || lineInfo.lineFillInfo.clientListType == 8
                            || lineInfo.lineFillInfo.clientListType == 5) {
                        int index = lineData.indexOfSection(lineItem.lineIndex.sectionId);
                        GroupInfo groupInfo = lineData.getGroup(index);
                        // For these client list types, the section's title item is bound before
                        // the line data.
                        holder.getPresenter().bindItemInfo(groupInfo.titleItem);
                    }
                    holder.getPresenter().bindData(lineInfo);
                } else {
                    GridInfo gridInfo = null;
                    // 在副本上递减，column 原值还要传给父类
                    int remaining = column;
                    // Uses the same column walk as onBindItemAt, so the bound grid is the one
                    // whose type was resolved there.
                    if (lineInfo.isList) {
                        for (ComponentInfo component : lineInfo.components) {
                            if (component.grids.size() != 2 && component.grids.size() > remaining) {
                                gridInfo = component.grids.get(remaining);
                                break;
                            } else if (component.grids.size() == 2 && 1 > remaining) {
                                gridInfo = new GridInfo();
                                gridInfo.items = new ArrayList<>();

                                if (component.grids.get(0).items.size() > 0) {
                                    gridInfo.items.add(component.grids.get(0).items.get(0));
                                }
                                if (component.grids.get(1).items.size() > 0) {
                                    gridInfo.items.add(component.grids.get(1).items.get(0));
                                }
                                break;
                            }
                            if (component.grids.size() == 2) {
                                remaining--;
                            } else {
                                remaining -= component.grids.size();
                            }
                        }
                    } else {
                        for (ComponentInfo component : lineInfo.components) {
                            if (component.grids.size() > remaining) {
                                gridInfo = component.grids.get(remaining);
                                break;
                            }
                            remaining -= component.getGrids().size();
                        }
                    }
                    holder.getPresenter().bindGridInfo(gridInfo);
                }
            }

            // Every filled holder gets the section's style. When the group is missing, the style
            // id passed is null.
            int index = lineData.indexOfSection(lineItem.lineIndex.sectionId);
            GroupInfo groupInfo = lineData.getGroup(index);
            holder.getPresenter().onConfigChanged(this.viewName, vip ? UiType.UI_VIP : UiType.fromLabel(this.viewName),
                    groupInfo == null ? null : groupInfo.style_id, null);
        }
        super.onBindItemAt(holder, row, column);
    }
}
