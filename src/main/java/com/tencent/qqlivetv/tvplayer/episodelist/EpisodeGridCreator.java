/*
 * Builds the horizontal grid view that displays one row of picture-and-text episode cards.
 * createView hands off to createGridView, which sizes the row from the screen height, sets spacing
 * and padding, and attaches a recycled-view pool. That pool is shared by every grid this class
 * creates, held through a static weak reference, and clears the play-status marker from any
 * MenuItemHolder it takes back.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.BaseGridListFragment;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuItemHolder;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SafeHGridView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.lang.ref.WeakReference;

/**
 * 显示图文剧集列表
 */
public class EpisodeGridCreator<Data> extends BaseGridListFragment {
    /**
     * Weak so the shared pool lives only while some grid holds it strongly; once it is collected,
     * getSharedPool builds a fresh one.
     */
    @Nullable
    private static WeakReference<RecyclerView.RecycledViewPool> sharedPool;

    @Override
    @NonNull
    protected View createView(@NonNull Context context) {
        return createGridView(context);
    }

    @NonNull
    private static RecyclerView.RecycledViewPool getSharedPool() {
        // A null reference and a cleared reference both fall through to creating a new pool.
        RecyclerView.RecycledViewPool pool = sharedPool == null ? null : sharedPool.get();
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool() {
                @Override
                public void putRecycledView(RecyclerView.ViewHolder holder) {
                    // Clearing the play status on recycle stops a reused holder from showing the
                    // marker of the item it last displayed.
                    super.putRecycledView(holder);
                    // 隐藏状态
                    if (holder instanceof MenuItemHolder) {
                        ((MenuItemHolder) holder).hidePlayStatus();
                    }
                }
            };
            sharedPool = new WeakReference<>(pool);
        }
        return pool;
    }

    @NonNull
    protected BaseGridView createGridView(@NonNull Context context) {
        HorizontalGridView gridView = new SafeHGridView(context);
        // For example, 1080 px of screen height gives a row of 276 px, and 1920 px of width gives
        // 15 px between cards.
        int rowHeight = (int) (AppUtils.getScreenHeight(context) * 0.25555557F);
        int cardSpacing = (int) (AppUtils.getScreenWidth(context) * 0.0078125F);
        // 左右留白
        int padding = DensityUtils.dpToPx(90f);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , rowHeight));
        gridView.setPadding(padding, 0, padding, 0);
        gridView.setItemSpacing(cardSpacing);
        gridView.setClipChildren(false);
        // With clipping off, cards can draw into the 90dp side padding as they scroll.
        gridView.setClipToPadding(false);
        // Grids built at the same time reuse one another's holders through this pool.
        gridView.setRecycledViewPool(getSharedPool());
        gridView.setPreserveFocusAfterLayout(true);
        gridView.setItemAnimator(null);
        gridView.setItemViewCacheSize(10);
        gridView.setHasFixedSize(true);
        return gridView;
    }
}
