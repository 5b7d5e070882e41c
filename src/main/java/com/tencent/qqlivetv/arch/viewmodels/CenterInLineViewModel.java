/*
 * Builds one horizontal line of child view models from a LineInfo. bindLineInfo drops the previous
 * children, then creates one child per grid of every component, adds its view to the inflated root
 * layout and spaces it with margins. The children list is shared by the click, subtitle and report
 * methods, which either push a value down to every child or read from the child whose view holds
 * focus. createView must run before any line is bound, because binding goes through the inflated
 * layout.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.SingleLayoutBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

import java.util.ArrayList;

/**
 * 可居中对齐的横向排列多个组件的 ViewModel
 */
public class CenterInLineViewModel extends LineInfoViewModel {
    /**
     * Null until createView inflates the layout; bindLineInfo dereferences it.
     */
    private SingleLayoutBinding binding;
    /**
     * Children of the current line in display order, rebuilt on every bindLineInfo.
     */
    private final ArrayList<BaseViewModel> items = new ArrayList<>();

    @Override
    public void bindData(Object obj) {
        onBindLine((LineInfo) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_center_in_line, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindLineInfo(LineInfo lineInfo) {
        super.bindLineInfo(lineInfo);
        // Each previous child goes to bindItem, which removes it as an observer before the list is
        // cleared.
        for (BaseViewModel item : items) {
            bindItem(item);
        }
        items.clear();
        binding.rootLayout.removeAllViews();

        BaseViewModel itemModel = null;
        for (ComponentInfo component : lineInfo.components) {
            for (GridInfo gi : component.grids) {
                // The view type comes only from the first item of the grid, so a grid with no
                // items throws IndexOutOfBoundsException here.
                int viewType = ViewTypeHelper.getViewType(0, gi.items.get(0).view.viewType,
                        gi.items.get(0).view.subViewType);
                itemModel = ViewModelFactory.createViewModel(binding.rootLayout, viewType);
                itemModel.bindGridInfo(gi);
                // A child takes the listener current at bind time; a listener set later reaches it
                // through setClickListener.
                itemModel.setClickListener(getClickListener());
                binding.rootLayout.addView(itemModel.getItemView());

                //viewType 114、subViewType 18 的元素额外添加上边距
                int topMarginPx = 0;
                if (gi.items.get(0).view.viewType == 114 && gi.items.get(0).view.subViewType == 18) {
                    topMarginPx = DensityUtils.dpToPx(40f);
                }

                //第一个元素不添加左边距
                int leftMarginPx = 0;
                // items holds only the earlier children at this point, so for three grids the left
                // margins are 0, 36dp and 36dp.
                if (items.size() != 0) {
                    leftMarginPx = DensityUtils.dpToPx(36f);
                }

                // Read after addView, so the container has supplied default params if the view had
                // none; a null result leaves the margins unset.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemModel.getItemView().getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(leftMarginPx, topMarginPx, 0, 0);
                    itemModel.getItemView().setLayoutParams(layoutParams);
                }
                items.add(itemModel);
                // Registers the child with this model; the next bindLineInfo removes it again
                // through bindItem.
                addObserver(itemModel);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean focusGain) {
        super.onFocusChange(v, focusGain);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        super.setClickListener(listener);
        if (items.size() > 0) {
            for (BaseViewModel model : items) {

                model.setClickListener(listener);
            }
        }

    }

    public void onBindLine(LineInfo lineInfo) {

    }

    /**
     * A child leaving the line leaves its lifecycle group.
     */
    @Override
    public void bindItem(Object item) {
        if (item instanceof BaseViewModel) {
            removeObserver((BaseViewModel) item);
        }
    }

    @Override
    public Action getSubtitle() {
        if (items.size() > 0) {
            // Returns the focused child's subtitle, falling back to the line's own when no child
            // view is focused.
            for (BaseViewModel item : items) {
                if (item.getItemView().isFocused()) {
                    return item.getSubtitle();
                }
            }
        }
        return super.getSubtitle();
    }

    @Override
    public void collectRequests(ArrayList requests) {
        if (binding == null) {
            return;
        }
    }

    @Override
    public ReportInfo getCount() {
        if (items.size() > 0) {
            // Same focus rule as getSubtitle, applied to the report info.
            for (BaseViewModel item : items) {
                if (item.getItemView().isFocused()) {
                    return item.getCount();
                }
            }
        }
        return super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        ArrayList<ReportInfo> countList = new ArrayList<>();
        // One entry per child in display order, whether or not it is focused; the list is empty
        // when the line has no children.
        if (items.size() > 0) {
            for (BaseViewModel item : items) {
                countList.add(item.getCount());
            }
        }
        return countList;
    }


}
