/*
 * Adapts menu data into a RecyclerView where every row uses one layout and one holder type,
 * MenuItemHolder, so subclasses only implement bindMenuHolder. The constructor registers a private
 * listener with the base adapter, while the overridden setViewListener just stores the caller's
 * listener. The private listener forwards click, focus, hover and key events to that stored
 * listener when one is present. On each focus change it also walks up from the view to its list,
 * finds the row's holder and passes it to onHolderFocusChanged.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.video.R;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

public abstract class MenuAdapter<Data>
        extends DataAdapter {

    /**
     * Installed once on the base adapter; reads clickListener at event time, so the outer listener
     * can be set or replaced after construction.
     */
    private final DefaultAdapter.ViewListener innerListener =
            new DefaultAdapter.ViewListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (clickListener != null) {
                        clickListener.onFocusChange(v, hasFocus);
                    }
                    // Runs even when no outer listener is set; the holder is null when the view is
                    // not inside a recognised list.
                    onHolderFocusChanged(findHolder(v), hasFocus);
                }

                @Override
                public boolean onHover(View v, MotionEvent event) {
                    // With no outer listener the event is reported as unhandled (false); the same
                    // applies to onKey below.
                    return clickListener != null && clickListener.onHover(v, event);
                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return clickListener != null && clickListener.onKey(v, keyCode, event);
                }
            };

    @Nullable
    private DefaultAdapter.ViewListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Holders always come from createMenuHolder, so the cast holds; a holder of another type
        // would throw ClassCastException here.
        bindMenuHolder((MenuItemHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    public MenuAdapter() {
        // Uses the base implementation directly because this class's own setViewListener only
        // stores the outer listener.
        super.setViewListener(innerListener);
    }

    public abstract void bindMenuHolder(MenuItemHolder holder, int position, List<Object> payloads);

    /**
     * viewType is ignored and the method is final, because every row shares the single layout
     * reported by getItemViewType.
     */
    public final MenuItemHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new MenuItemHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the one view type for all positions.
        return R.layout.view_video_menu_item;
    }

    @Override
    public void setViewListener(DefaultAdapter.ViewListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    private static RecyclerView.ViewHolder findHolder(@Nullable View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                // Stops the climb if the parent chain loops back to the starting view.
                if (parent == view) break;
                if (parent instanceof RecyclerView) {
                    return ((RecyclerView) parent).findContainingViewHolder(view);
                }
                if (parent instanceof TvRecyclerViewGroup) {
                    return ((TvRecyclerViewGroup) parent).getChildViewHolder(view);
                }
                parent = parent.getParent();
            }
        }
        return null;
    }

    /**
     * No-op hook; the holder argument may be null.
     */
    protected void onHolderFocusChanged(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
    }
}
