/*
 * Wires a RangePrefetcher and a ScrapCache into a grid view, and later detaches them. bindAdapter
 * gives the prefetcher the grid's adapter, its GridLayoutManager and its recycled pool. The layout
 * manager serves as the prefetcher's range provider, and the prefetcher is registered as that
 * layout manager's layout listener. One ScrapCache is installed both as the prefetcher's view
 * factory and as the grid's view cache extension. The unbind methods clear these links so the
 * prefetcher and the grid stop calling each other.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.recycle.LayoutPositionProvider;
import com.tencent.qqlivetv.arch.recycle.RangePrefetcher;
import com.tencent.qqlivetv.arch.recycle.ScrapCache;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

public class GridBindingHelper {
    /**
     * width and height are in dp and become the prefetcher's fixed item size in px. The layout
     * manager must be a GridLayoutManager or the casts throw ClassCastException. The adapter
     * handed to the prefetcher is whichever one the view holds at call time.
     */
    public static RangePrefetcher bindAdapter(BaseGridView view, int width, int height, int extra_offset, int pageExtra) {
        RangePrefetcher prefetcher = new RangePrefetcher();
        ScrapCache vcache = new ScrapCache();
        prefetcher.setAdapter(view.getAdapter());
        prefetcher.setParent(view);
        prefetcher.setRangeProvider(new LayoutPositionProvider((GridLayoutManager) view.getLayoutManager()));
        prefetcher.setOrientation(((GridLayoutManager) view.getLayoutManager()).getOrientation());
        prefetcher.setExtraSpace(extra_offset);
        prefetcher.setFixedSize(DensityUtils.dpToPx((float) width), DensityUtils.dpToPx((float) height), 0, 0);
        vcache.setUsingTempCache(true);
        prefetcher.setViewFactory(vcache);
        prefetcher.setRecycledPool(view.getRecycledViewPool());
        prefetcher.setExtraSpace(pageExtra);
        view.setViewCacheExtension(vcache);
        ((GridLayoutManager) view.getLayoutManager()).setLayoutListener(prefetcher);
        return prefetcher;
    }

    /**
     * Either argument may be null, and each non-null one is detached on its own.
     */
    public static void unbindRowView(RangePrefetcher prefetcher, VerticalRowView view) {
        if (prefetcher != null) {
            prefetcher.setRangeListener(null);
            prefetcher.setRangeProvider(null);
        }
        if (view != null) {
            view.setBoundaryListener(null);
            view.setOnLongScrollingListener(null);
            view.setAdapter((VerticalRowView.RowAdapter) null);
            view.setOnRequestChildFocusListener(null);
            view.setViewCacheExtension(null);
            ((GridLayoutManager) view.getLayoutManager()).setLayoutListener(null);
        }
    }

    public static void unbindGridView(@NonNull BaseGridView view, @Nullable RangePrefetcher prefetcher) {
        if (prefetcher != null) {
            prefetcher.setRangeListener(null);
            prefetcher.setRangeProvider(null);
        }
        if (view != null) {
            view.setAdapter(null);
            view.setViewCacheExtension(null);
            ((GridLayoutManager) view.getLayoutManager()).setLayoutListener(null);
        }
    }
}
