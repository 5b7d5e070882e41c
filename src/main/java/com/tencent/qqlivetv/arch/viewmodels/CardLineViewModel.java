/*
 * Builds a horizontal row of child view models from a line's components and keeps them in step
 * with this model. bindLineInfo first clears the previous cards, detaching each from the current
 * lifecycle owner. It then walks every component and grid and makes one card per grid that has
 * items, through addCard. The cardModels list and the stored click listener are the state the
 * methods share: the lifecycle, config, click, report and request calls each loop over the list,
 * and addCard gives each new card the listener and the current config itself.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of cards (client list type 5): every non-empty grid of the line's components side by
 * side, each through its own child view model. A plain grid (mode 0) shows its first item, any
 * other grid mode its grid view model.
 */
public class CardLineViewModel extends LineInfoViewModel<Object> {
    /**
     * Created in createView and used by bindLineInfo, addCard and clearCards, so createView must
     * run before any line is bound.
     */
    private LinearLayout cardLayout;
    /**
     * Cards in the order they were added, which matches the order of the child views in
     * cardLayout; emptied at the start of each bind.
     */
    private final List<BaseViewModel> cardModels = new ArrayList<>();
    /**
     * Kept so that cards created by a later bind get a listener that was set before they existed;
     * null until setClickListener runs.
     */
    @Nullable
    private View.OnClickListener clickListener;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        cardLayout = new LinearLayout(parent.getContext());
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        cardLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets cards draw past their own bounds and past the row's padding.
        cardLayout.setClipChildren(false);
        cardLayout.setClipToPadding(false);
        // A card takes the focus first; the row itself takes it only when no card wants it.
        cardLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        bindView(cardLayout);
    }

    @Override
    public boolean consumeLineInfo(LineInfo lineInfo) {
        // Only a null or empty component list is refused; components that hold only null or empty
        // grids still pass and give an empty row.
        return lineInfo != null && lineInfo.components != null && !lineInfo.components.isEmpty();
    }

    @Override
    public void bindLineInfo(LineInfo lineInfo) {
        // The owner may be missing, and then null is passed on to every card as it is.
        LifecycleOwner owner = getLifecycleRef() == null ? null : getLifecycleRef().get();
        // Models from the previous line detach from the owner and lose their views before any new
        // card is attached.
        clearCards(owner);
        for (ComponentInfo component : lineInfo.components) {
            if (component == null || component.grids == null) {
                continue;
            }
            for (GridInfo grid : component.grids) {
                // A grid without items gives no card: a component whose grids hold 2, 0 and 1
                // items yields two cards.
                if (grid == null || grid.items == null || grid.items.isEmpty()) {
                    continue;
                }
                addCard(grid, owner);
            }
        }
    }

    private void addCard(@NonNull GridInfo grid, @Nullable LifecycleOwner owner) {
        BaseViewModel model;
        // For mode 0 the model type is looked up from the first item's view type and sub view
        // type, and only that item is bound; for any other mode the type comes from
        // getGridViewType(gridMode) and the whole grid is bound.
        if (grid.gridMode == 0) {
            ItemInfo item = grid.items.get(0);
            model = ViewModelFactory.createViewModel(cardLayout,
                    ViewTypeHelper.getViewModelType(0, item.view.viewType, item.view.subViewType));
            model.bindItemInfo(item);
        } else {
            model = ViewModelFactory.createViewModel(cardLayout, ViewTypeHelper.getGridViewType(grid.gridMode));
            model.bindGridInfo(grid);
        }
        // The view goes into the row before the listener, lifecycle and config are set, so the
        // card is already placed when it first attaches.
        cardLayout.addView(model.getItemView());
        model.setClickListener(clickListener);
        model.attachLifecycle(owner);
        // New cards take this model's current config, so cards bound after an onConfigChanged
        // still match it; later changes reach them through the loop in onConfigChanged.
        model.onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
        cardModels.add(model);
    }

    private void clearCards(@Nullable LifecycleOwner owner) {
        for (BaseViewModel model : cardModels) {
            model.detachLifecycle(owner);
        }
        cardModels.clear();
        // Views are removed only after their models have detached.
        cardLayout.removeAllViews();
    }

    @Override
    public void bindItem(Object data) {
        // A card line shows only line data.
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        super.setClickListener(listener);
        // Stored for cards that addCard creates later, then pushed to the cards that already
        // exist.
        clickListener = listener;
        for (BaseViewModel model : cardModels) {
            model.setClickListener(listener);
        }
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        ArrayList<ReportInfo> reportInfos = new ArrayList<>();
        for (BaseViewModel model : cardModels) {
            // Each card adds the ReportInfo from its getCount and nulls are skipped, so the list
            // can be shorter than cardModels; an empty row gives an empty list.
            ReportInfo info = model.getCount();
            if (info != null) {
                reportInfos.add(info);
            }
        }
        return reportInfos;
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        // This model attaches before its cards; detachLifecycle reverses the order, cards first
        // and super last.
        super.attachLifecycle(owner);
        for (BaseViewModel model : cardModels) {
            model.attachLifecycle(owner);
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        for (BaseViewModel model : cardModels) {
            model.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageId, @Nullable UiType uiType,
                                @Nullable String style, @Nullable String componentId) {
        super.onConfigChanged(pageId, uiType, style, componentId);
        for (BaseViewModel model : cardModels) {
            model.onConfigChanged(pageId, uiType, style, componentId);
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Only the cards add requests here; this model adds none of its own.
        for (BaseViewModel model : cardModels) {
            model.collectRequests(requests);
        }
    }
}
