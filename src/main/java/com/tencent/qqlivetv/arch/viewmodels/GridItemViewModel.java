/*
 * Wraps one child view model in a FrameLayout and replaces it on each grid bind. bindGridInfo
 * builds the child from the first item's view type and adds its view. It then gives the child the
 * stored click listener, the current lifecycle owner and this model's config. The child and the
 * listener are the state the methods share: every forwarding method checks the child for null and
 * falls back to super, or does nothing, until a grid with items has been bound.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

import java.util.ArrayList;

/**
 * A grid (grid mode 9) shown as one item: the grid's first item, through a child view model made
 * for that item's view type. Clicks, focus, report info and lifecycle go through to the child.
 */
public class GridItemViewModel extends StyledViewModel<Object> {
    /**
     * Created in createView; bindGridInfo adds and removes child views here, so createView must
     * come first.
     */
    private FrameLayout container;
    /**
     * Null until the first grid with items is bound; each later bind replaces it with a new model
     * and does not reuse it.
     */
    @Nullable
    private BaseViewModel itemModel;
    /**
     * Kept so that a child created by a later bind gets the listener that was set before it.
     */
    @Nullable
    private View.OnClickListener clickListener;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setClipChildren(false);
        container.setClipToPadding(false);
        bindView(container);
    }

    @Override
    public void setData(Object data) {
        // Data of any other type is ignored, and the current child stays in place.
        if (data instanceof GridInfo) {
            bindGridInfo((GridInfo) data);
        }
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // A null grid, or one without items, returns early and keeps the previous child and the
        // previous data.
        if (gridInfo == null || gridInfo.items == null || gridInfo.items.isEmpty()) {
            return;
        }
        ItemInfo item = gridInfo.items.get(0);
        // The owner may be missing, and then null is passed to detach and attach as it is.
        LifecycleOwner owner = getLifecycleRef() == null ? null : getLifecycleRef().get();
        // The old child leaves the lifecycle and the container before the new one comes in.
        if (itemModel != null) {
            itemModel.detachLifecycle(owner);
            container.removeView(itemModel.getItemView());
        }
        // The type comes from the item's view type and sub view type with 0 as the first argument,
        // the same lookup CardLineViewModel uses for a mode 0 grid.
        int type = ViewTypeHelper.getViewModelType(0, item.view.viewType, item.view.subViewType);
        itemModel = ViewModelFactory.createViewModel(container, type);
        container.addView(itemModel.getItemView());
        itemModel.bindItemInfo(item);
        // The stored listener, which may be null, reaches the new child here because
        // setClickListener only reached the old one.
        itemModel.setClickListener(clickListener);
        itemModel.attachLifecycle(owner);
        itemModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        // super.setData runs last, after the child is bound, and gets the whole grid, not the
        // item.
        super.setData(gridInfo);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        super.setClickListener(listener);
        clickListener = listener;
        if (itemModel != null) {
            itemModel.setClickListener(listener);
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        // Focus changes are passed on through notifyFocusChange with the same view and flag.
        notifyFocusChange(view, gainFocus);
    }

    @Override
    public Action getSubtitle() {
        // Once a child exists, this getter and the report getters below answer with the child's
        // values, not the grid's own.
        return itemModel != null ? itemModel.getSubtitle() : super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        return itemModel != null ? itemModel.getCount() : super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        return itemModel != null ? itemModel.getReportInfoList() : super.getReportInfoList();
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        // This model attaches before its child; detachLifecycle reverses the order, child first
        // and super last.
        super.attachLifecycle(owner);
        if (itemModel != null) {
            itemModel.attachLifecycle(owner);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        if (itemModel != null) {
            itemModel.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageId, @Nullable UiType uiType,
                                @Nullable String style, @Nullable String componentId) {
        super.onConfigChanged(pageId, uiType, style, componentId);
        if (itemModel != null) {
            itemModel.onConfigChanged(pageId, uiType, style, componentId);
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Only the child adds requests; with no child nothing is added.
        if (itemModel != null) {
            itemModel.collectRequests(requests);
        }
    }
}
