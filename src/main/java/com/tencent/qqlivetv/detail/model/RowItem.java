/*
 * Cell model carrying optional view data, with bind choosing the view model call by the data's
 * class. The constructor is private, so every instance comes from one of the three factories. Each
 * factory derives the cell type differently: from an ItemInfo's view fields, from a LineInfo's
 * line type, or from an explicit value.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

// 行元素
public class RowItem<ViewData> extends CellModel {

    public final
    @Nullable
    ViewData viewData;

    public final
    @Nullable
    ItemInfo itemInfo;

    private RowItem(int type, @Nullable ViewData data, @Nullable ItemInfo itemInfo) {
        super(type);
        viewData = data;
        this.itemInfo = itemInfo;
    }

    @Override
    public void bind(@NonNull BaseViewModel viewModel) {
        // ItemInfo data goes to bindItemInfo, GridInfo to bindGridInfo, and any other non-null
        // data to bindData. Null data binds nothing.
        if (viewData instanceof ItemInfo) {
            viewModel.bindItemInfo((ItemInfo) viewData);
        } else if (viewData instanceof GridInfo) {
            viewModel.bindGridInfo((GridInfo) viewData);
        } else if (viewData != null) {
            viewModel.bindData(viewData);
            if (itemInfo != null) {
                viewModel.bindItemInfo(itemInfo);
            }
        }
    }

    // 根据ItemInfo生成行子项类型
    public static int itemType(ItemInfo info) {
        // An ItemInfo with no view, or a null ItemInfo, falls back to encodeType(0, -1, 0), the
        // same fallback used by lineType.
        if (info != null && info.view != null) {
            return ViewTypeHelper.encodeType(0, info.view.viewType, info.view.subViewType);
        }
        return ViewTypeHelper.encodeType(0, -1, 0);
    }

    // 根据LineInfo生成行子项类型
    public static int lineType(@Nullable LineInfo item) {
        if (item != null) {
            int type;
            // The line type is tried as a view type first, then as a sub type, with 0 meaning no
            // mapping. If both give 0, the fallback type is used.
            if ((type = ViewTypeHelper.lineToViewType(item.lineType)) != 0) {
                return type;
            }
            if ((type = ViewTypeHelper.lineToViewSubType(item.lineType)) != 0) {
                return type;
            }
        }
        return ViewTypeHelper.encodeType(0, -1, 0);
    }

    @NonNull
    public static RowItem<ItemInfo> ofItem(@Nullable ItemInfo item) {
        // The ItemInfo itself becomes the view data, so bind takes the ItemInfo branch.
        return new RowItem<>(itemType(item), item, null);
    }

    @NonNull
    public static <T> RowItem<T> ofLine(@Nullable LineInfo item, @Nullable T data) {
        return new RowItem<>(lineType(item), data, null);
    }

    @NonNull
    public static <T> RowItem<T> ofType(int type, @Nullable T data) {
        return new RowItem<>(type, data, null);
    }
}
