/*
 * Shows two child view models stacked in a top and a bottom container, built from the first two
 * items of a grid. bindGridInfo throws away any previous children and builds new ones through
 * ViewModelFactory by each item's view type, then gives each one the stored click listener, the
 * current lifecycle owner and this model's page configuration. Subtitle and count come from
 * whichever child's view has focus. Lifecycle, configuration and image-request calls are passed on
 * to both children.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.databinding.TwoLayoutBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

import java.util.ArrayList;

public class GridDoubleVerticalViewModel extends StyledViewModel<Object> {
    private TwoLayoutBinding binding;
    private BaseViewModel leftModel;
    private BaseViewModel rightModel;
    /**
     * Stored so children created later in bindGridInfo get the same listener; null until
     * setClickListener is called.
     */
    private View.OnClickListener mClickListener;

    @Override
    public void setData(Object data) {
        // Only stores the grid through the parent; the children are rebuilt only by bindGridInfo.
        bindGridInfo3((GridInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parentView) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.view_grid_double_vertical,
                parentView, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // With fewer than two items the call returns here, so the existing children and the stored
        // grid stay as they were.
        if (gridInfo.items.size() < 2) {
            return;
        }
        ItemInfo liveItem = gridInfo.items.get(0);
        ItemInfo scoreItem = gridInfo.items.get(1);
        int topType = ViewTypeHelper.getViewModelType(0, liveItem.view.viewType, liveItem.view.subViewType);
        int bottomType = ViewTypeHelper.getViewModelType(0, scoreItem.view.viewType, scoreItem.view.subViewType);
        // The old child is detached from the lifecycle and its view removed before it is replaced,
        // so the container holds only the new child's view.
        if (leftModel != null) {
            leftModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
            binding.topViewLayout.removeView(leftModel.getItemView());
        }
        // The factory picks the child class from the type computed above; leftModel always lives
        // in the top container and rightModel in the bottom one.
        leftModel = ViewModelFactory.createViewModel(binding.topViewLayout, topType);
        binding.topViewLayout.addView(leftModel.getItemView());
        leftModel.bindItemInfo(liveItem);
        if (mClickListener != null) {
            leftModel.setClickListener(mClickListener);
        }
        // The new child joins the current lifecycle owner, or gets null when there is no
        // reference, and takes this grid's page, UI type, style and module.
        leftModel.attachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
        leftModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        if (rightModel != null) {
            rightModel.detachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
            binding.bottomViewLayout.removeView(rightModel.getItemView());
        }
        rightModel = ViewModelFactory.createViewModel(binding.bottomViewLayout, bottomType);
        binding.bottomViewLayout.addView(rightModel.getItemView());
        rightModel.bindItemInfo(scoreItem);
        if (mClickListener != null) {
            rightModel.setClickListener(mClickListener);
        }
        rightModel.attachLifecycle(getLifecycleRef() == null ? null : getLifecycleRef().get());
        rightModel.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        // The grid is stored only after both children are bound.
        bindGridInfo3(gridInfo);
    }

    public void bindGridInfo3(GridInfo gridInfo) {
        super.setData(gridInfo);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        notifyFocusChange(view, gainFocus);
    }

    /**
     * The top child is checked first, and a child counts only if its own item view is focused;
     * otherwise the parent's subtitle is returned.
     */
    @Override
    public Action getSubtitle() {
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
        // Collects the top child's count, then the bottom child's, and skips nulls; before any
        // bind the list is empty.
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
        // Children that already exist receive the listener now. bindGridInfo passes it to the
        // children it creates.
        mClickListener = l;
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
        // Children are detached before the parent, the reverse of attachLifecycle, where the
        // parent attaches first.
        if (leftModel != null) {
            leftModel.detachLifecycle(owner);
        }
        if (rightModel != null) {
            rightModel.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageId, @Nullable UiType uiType,
                              @Nullable String style, @Nullable String componentId) {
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
        // Before createView has inflated the layout nothing is added. After that, only the
        // children add requests; this model adds none of its own.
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
