/*
 * Lays out one or two child view models side by side, built from a grid's items. bindGridInfo
 * first runs the parent's bind, then with two items fills both containers and with one item drops
 * the right child and hides its container; old children are detached and removed before new ones
 * are made through ViewModelFactory. Each new child gets the current click listener, lifecycle
 * owner and page configuration. Subtitle and count follow the focused child, while lifecycle,
 * configuration and image-request calls go to both children.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.databinding.LeftRightLayoutBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

import java.util.ArrayList;

public class GridTwoItemsHorizontalViewModel extends StyledViewModel<Object> {
    /**
     * Child in the left container; null until a grid with one or two items is bound.
     */
    BaseViewModel leftModel;
    /**
     * Child in the right container; reset to null when a one-item grid is bound.
     */
    BaseViewModel rightModel;
    private LeftRightLayoutBinding binding;

    @Override
    public void setData(@NonNull Object data) {
        // Only stores the grid through the parent; children are rebuilt only by bindGridInfo.
        bindGridInfo5((GridInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parentView) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.view_grid_two_items_horizontal,
                parentView, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // The parent's bind runs before the null check, with the same argument.
        super.bindGridInfo(gridInfo);
        TvLog2.info("GridTwoItemsHorizontalViewModel", "gridInfo size " + ((gridInfo != null && gridInfo.items != null) ? gridInfo.items.size() : 0));
        // With a null grid or null list, the call returns after logging "0", and the grid is not
        // stored.
        if (gridInfo == null || gridInfo.items == null) {
            return;
        }
        // Both containers are made visible again, because an earlier one-item bind may have hidden
        // the right one.
        if (gridInfo.items.size() == 2) {
            binding.leftViewLayout.setVisibility(View.VISIBLE);
            binding.rightViewLayout.setVisibility(View.VISIBLE);
            ItemInfo topItem = gridInfo.items.get(0);
            ItemInfo bottomItem = gridInfo.items.get(1);
            int leftType = ViewTypeHelper.getViewModelType(0, topItem.view.viewType, topItem.view.subViewType);
            int rightType = ViewTypeHelper.getViewModelType(0, bottomItem.view.viewType, bottomItem.view.subViewType);
            // The old left child is detached and its view removed, so the container holds only the
            // new child's view.
            if (leftModel != null) {
                leftModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
                binding.leftViewLayout.removeView(leftModel.getItemView());
            }
            leftModel = ViewModelFactory.createViewModel(binding.leftViewLayout, leftType);
            binding.leftViewLayout.addView(leftModel.getItemView());
            leftModel.bindItemInfo(topItem);
            // Children get the listener this model holds now; a later setClickListener reaches
            // them through the override below.
            leftModel.setClickListener(getClickListener());
            // A missing lifecycle reference passes null as the owner.
            leftModel.attachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
            leftModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
            if (rightModel != null) {
                rightModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
                binding.rightViewLayout.removeView(rightModel.getItemView());
            }
            rightModel = ViewModelFactory.createViewModel(binding.rightViewLayout, rightType);
            binding.rightViewLayout.addView(rightModel.getItemView());
            rightModel.bindItemInfo(bottomItem);
            rightModel.setClickListener(getClickListener());
            rightModel.attachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
            rightModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        } else if (gridInfo.items.size() == 1) {
            if (rightModel != null) {
                rightModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
                binding.rightViewLayout.removeView(rightModel.getItemView());
            }
            rightModel = null;
            binding.rightViewLayout.setVisibility(View.GONE);
            ItemInfo topItem = gridInfo.items.get(0);
            int leftType = ViewTypeHelper.getViewModelType(0, topItem.view.viewType, topItem.view.subViewType);
            if (leftModel != null) {
                leftModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
                binding.leftViewLayout.removeView(leftModel.getItemView());
            }
            // The left child is rebuilt the same way as in the two-item case.
            leftModel = ViewModelFactory.createViewModel(binding.leftViewLayout, leftType);
            binding.leftViewLayout.addView(leftModel.getItemView());
            leftModel.bindItemInfo(topItem);
            leftModel.setClickListener(getClickListener());
            leftModel.attachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
            leftModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        }
        // Reached for every non-null list, so with zero or three items the grid is stored while
        // the children from the previous bind stay.
        bindGridInfo5(gridInfo);
    }

    public void bindGridInfo5(@NonNull GridInfo gridInfo) {
        super.setData(gridInfo);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        notifyFocusChange(view, gainFocus);
    }

    @Override
    public Action getSubtitle() {
        // The left child is checked first, and only a child whose own view is focused is used;
        // otherwise the parent's subtitle is returned.
        if (leftModel != null && leftModel.getItemView().isFocused()) {
            return leftModel.getSubtitle();
        }
        if (rightModel != null && rightModel.getItemView().isFocused()) {
            return rightModel.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        if (leftModel != null && leftModel.getItemView().isFocused()) {
            return leftModel.getCount();
        }
        if (rightModel != null && rightModel.getItemView().isFocused()) {
            return rightModel.getCount();
        }
        return super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        // Left child's count first, then the right one's; nulls are skipped, and the list is empty
        // before any bind.
        ArrayList<ReportInfo> reportInfos = new ArrayList<>();
        if (leftModel != null) {
            if (leftModel.getCount() != null) {
                reportInfos.add(leftModel.getCount());
            }
        }
        if (rightModel != null) {
            if (rightModel.getCount() != null) {
                reportInfos.add(rightModel.getCount());
            }
        }
        return reportInfos;
    }

    @Override
    public void setClickListener(View.OnClickListener l) {
        // Children that already exist receive the listener now; bindGridInfo passes it on to new
        // ones.
        super.setClickListener(l);
        if (leftModel != null) {
            leftModel.setClickListener(l);
        }
        if (rightModel != null) {
            rightModel.setClickListener(l);
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        if (leftModel != null) {
            leftModel.attachLifecycle(owner);
        }
        if (rightModel != null) {
            rightModel.attachLifecycle(owner);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Children detach before the parent, the reverse of attachLifecycle.
        if (leftModel != null) {
            leftModel.detachLifecycle(owner);
        }
        if (rightModel != null) {
            rightModel.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageId, @Nullable UiType uiType, @Nullable String style, @Nullable String componentId) {
        // The parent is updated first, then each existing child gets the same values.
        super.onConfigChanged(pageId, uiType, style, componentId);
        if (leftModel != null) {
            leftModel.onConfigChanged(pageId, uiType, style, componentId);
        }
        if (rightModel != null) {
            rightModel.onConfigChanged(pageId, uiType, style, componentId);
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Nothing is added before createView inflates the layout; after that, only the children
        // add requests.
        if (binding == null) {
            return;
        }
        if (leftModel != null) {
            leftModel.collectRequests(requests);
        }
        if (rightModel != null) {
            rightModel.collectRequests(requests);
        }
    }
}
