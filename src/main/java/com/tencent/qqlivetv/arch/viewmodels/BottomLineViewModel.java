/*
 * Builds a bottom row on a page from line data, with a title and an optional group logo above the
 * items. consumeLineInfo tears down the previous row and then creates one child view model per
 * grid, adding each to the container and registering it as an observer. The children are kept in
 * lineItems, which the click, subtitle and report methods consult so that they act on whichever
 * child has focus. onConfigChanged reloads the logo from the style for the current page.
 * createView must run first, because every other method writes through the binding it creates.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.databinding.ItemsMainTextBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.model.item.GroupLogo;
import com.tencent.qqlivetv.model.item.StyleManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;

import java.util.ArrayList;

public class BottomLineViewModel extends LineInfoViewModel {


    /**
     * Child view models in display order. Each one is registered with addObserver. The list is
     * emptied and rebuilt on every consumeLineInfo call.
     */
    private ArrayList<BaseViewModel> lineItems = new ArrayList<>();
    private ItemsMainTextBinding binding;

    @Override
    public void bindItem(Object data) {
        // Only line data is shown (bindLineInfo).
    }


    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The view is inflated without attaching it to the parent (attachToRoot is false), so the
        // caller still adds it to the layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_bottom_line, parent, false);
        // The style is applied with an empty id and no extra data before the root view is
        // registered through bindView.
        bindStyle("", null);
        bindView(binding.getRoot());
    }

    @Override
    public boolean consumeLineInfo(LineInfo lineInfo) {
        // Old children are unregistered before the list is cleared, so the row never stays
        // subscribed to view models it no longer shows.
        for (BaseViewModel item : lineItems) {
            removeObserver(item);
        }
        lineItems.clear();
        binding.itemContainer.removeAllViews();
        BaseViewModel newItem;
        // One view type is taken from the first item of the first grid of the first component and
        // used for every child. An empty component, grid or item list at that position throws
        // IndexOutOfBoundsException before anything is added.
        int viewType = ViewTypeHelper.getViewType(0, lineInfo.components.get(0).grids.get(0).getItems().get(0).view.viewType, lineInfo.components.get(0).grids.get(0).getItems().get(0).view.subViewType);
        for (ComponentInfo componentInfo : lineInfo.components) {
            for (GridInfo gridInfo : componentInfo.grids) {
                // Entries with action 9 are hidden while in multi mode 1
                if (gridInfo.items.get(0).action.actionId == 9 && MultiModeManager.getInstance().getMode() == 1) {
                    continue;
                }
                // Children are created against the root view, then added to itemContainer below.
                newItem = ViewModelFactory.createViewModel((ViewGroup) binding.getRoot(), viewType);
                newItem.bindGridInfo(gridInfo);
                // Each child gets the row's current listener. setClickListener only updates
                // children that already exist, so children created later take the listener here.
                newItem.setClickListener(getClickListener());
                binding.itemContainer.addView(newItem.getItemView());
                // The margin depends on how many children have been added, not on the grid index.
                // With three grids where the second is skipped, the first child gets no margin and
                // the third gets a 36dp left margin. The cast assumes the child's layout params
                // are LinearLayout.LayoutParams.
                if (lineItems.size() != 0 && newItem.getItemView() != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newItem.getItemView().getLayoutParams();
                    params.setMargins(DensityUtils.dpToPx(36.0f), 0, 0, 0);
                    newItem.getItemView().setLayoutParams(params);
                }

                lineItems.add(newItem);

                addObserver(newItem);
            }
        }
        String title;
        // The base title depends on whether the menu key is supported.
        if (AndroidNDKSyncHelper.isSupportKeyCodeMenu()) {
            title = QQLiveApplication.getAppContext().getString(R.string.bottomline_title);
        } else {
            title = QQLiveApplication.getAppContext().getString(R.string.bottomline_title_no_keycode_menu);
        }

        // When this flag is set, the title chosen above is replaced by the matching alternative
        // pair of strings, again split on menu-key support.
        if (TvBaseHelper.isBottomLineApplicationKey()) {
            if (AndroidNDKSyncHelper.isSupportKeyCodeMenu()) {
                title = QQLiveApplication.getAppContext().getString(R.string.bottomline_title_philips);
            } else {
                title = QQLiveApplication.getAppContext().getString(R.string.bottomline_title_no_keycode_menu_philips);
            }
        }

        binding.titleView.setText(title);
        // Bindings are flushed at once so the title and the new children are laid out in this
        // pass.
        binding.executePendingBindings();

        // It always reports the line as consumed, even when every grid was skipped.
        return true;
    }

    @Override
    public void bindLineInfo(LineInfo lineInfo) {
        consumeLineInfo(lineInfo);
    }

    private void loadGroupLogo() {
        // The logo style is looked up by the current page type, page name and style id. These
        // values are set in the base class by onConfigChanged, which is why the logo is reloaded
        // there.
        GroupLogo groupLogo = StyleManager.getInstance().getBottomLineGroupStyle(getPageType(), getPageName(), getStyleId());
        TvLog2.debug("BottomLineViewModel", "GroupLogo width:" + groupLogo.width + "  height:" + groupLogo.height + " url: " + groupLogo.url);
        binding.setGroupLogo(groupLogo);
        // With no URL the logo view is removed from the layout (GONE) instead of showing an empty
        // image.
        if (TextUtils.isEmpty(groupLogo.url)) {
            binding.logoImage.setVisibility(View.GONE);
        } else {
            binding.logoImage.setVisibility(View.VISIBLE);
            binding.logoImage.setImageUrl(groupLogo.url, GlobalManager.getInstance().getImageLoader());
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        super.setClickListener(listener);
        // The listener is stored in the base class first and then pushed to the existing children,
        // so rows built before and after this call behave the same.
        if (lineItems != null && lineItems.size() > 0) {
            for (BaseViewModel viewModel : lineItems) {
                viewModel.setClickListener(listener);
            }
        }
    }

    @Override
    public Action getSubtitle() {
        // The subtitle of the first focused child wins. If no child has focus, or the row is
        // empty, the base class value is returned.
        if (lineItems != null && lineItems.size() > 0) {
            for (BaseViewModel viewModel : lineItems) {
                if(viewModel.getItemView().isFocused()){
                    return viewModel.getSubtitle();
                }
            }
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        // Same rule as getSubtitle: the focused child's report info if there is one, otherwise the
        // base class value.
        if (lineItems != null && lineItems.size() > 0) {
            for (BaseViewModel viewModel : lineItems) {
                if(viewModel.getItemView().isFocused()){
                    return viewModel.getCount();
                }
            }
        }
        return super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        // There is one entry per child, in display order, whatever the focus state. An empty row
        // gives an empty list, never null.
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<>();
        if (lineItems != null && lineItems.size() > 0) {
            for (BaseViewModel viewModel : lineItems) {
                reportInfoArrayList.add(viewModel.getCount());
            }
        }
        return reportInfoArrayList;
    }

    @Override
    public void onConfigChanged(@Nullable String codeName, @Nullable UiType uiType, @Nullable String styleId, @Nullable String pageName) {
        super.onConfigChanged(codeName, uiType, styleId, pageName);
        TvLog2.debug("BottomLineViewModel", "BottomLineItem Logo setStyle " + getPageName() + " " + getUiType());
        // The base class updates the page and style state first, so loadGroupLogo reads the new
        // values.
        loadGroupLogo();
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Before createView there is no logo view to request, so nothing is added.
        if (binding == null) {
            return;
        }
        requests.add(binding.logoImage);
    }

    public void bindLines(LineInfo lineInfo) {
    }
}
