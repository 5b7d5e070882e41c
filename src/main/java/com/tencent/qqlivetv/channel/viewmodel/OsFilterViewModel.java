/*
 * Shows one horizontal row of options for each usable filter item, then turns the user's picks
 * into a request URL and a coloured title. setFilterItems copies the list and rebuilds the rows.
 * Each row is a HorizontalGridView, taken from a recycle pool when one is free, with an
 * OSFilterAdapter that holds its options, filter key and selected position. Clicks and focus
 * changes from every row go through one shared ViewHolderClickListener into onItemClick and
 * onFocusChanged, which find the row that holds focus. createView or onViewCreated must run before
 * data is bound, and setLifecycleOwner must run before the first new row adapter is created.
 */
package com.tencent.qqlivetv.channel.viewmodel;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.DoubleLinearLayoutBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.OsListPage.OSFilterItem;
import com.lanvenex.video.data.jce.OsListPage.OSFilterOption;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.channel.adapter.OSFilterAdapter;
import com.tencent.qqlivetv.channel.utils.FilterHorizontalGridView;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OsFilterViewModel extends StyledViewModel<Object> {
    /**
     * Receives the full request URL, the filter key of the row that changed, and the option now
     * selected in that row.
     */
    public interface OnFilterChangeListener {
        void onFilterSelected(String filterParams, String filterKey, OSFilterOption option);
    }

    /**
     * Rows now shown in secondLayout, in the order of the items that produced them; buildTitle,
     * buildFilterParams and the focus search all walk this list.
     */
    private final ArrayList<HorizontalGridView> activeGridViews = new ArrayList<>();
    /**
     * Rows dropped by earlier refreshes, kept so createFilterGridView can hand them out again
     * instead of building new views.
     */
    private final ArrayList<HorizontalGridView> recycledGridViews = new ArrayList<>();
    /**
     * A private copy of the bound list; setFilterItems clears and refills it rather than keeping
     * the caller's list.
     */
    private List<OSFilterItem> filterItems = new ArrayList<>();
    private UiType uiType = UiType.UI_NORMAL;
    private WeakReference<LifecycleOwner> lifecycleOwnerRef;
    private OnFilterChangeListener filterChangeListener;
    /**
     * One listener shared by all rows, so the handlers cannot tell rows apart by listener and must
     * search for the focused row.
     */
    private ViewHolderClickListener itemCallback = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            OsFilterViewModel.this.onItemClick(holder);
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
            OsFilterViewModel.this.onFocusChanged(holder, hasFocus);
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
            // Hovering moves focus onto the item; true when it already had focus or the focus
            // request succeeds, false for a null holder.
            return holder != null && (holder.itemView.hasFocus() || holder.itemView.requestFocus());
        }
    };
    private DoubleLinearLayoutBinding binding;
    /**
     * The row whose adapter was last told setRowFocused(true); null when no row holds focus, or
     * after detachLifecycle.
     */
    private HorizontalGridView focusedGridView;

    public OsFilterViewModel() {
    }

    @Override
    public void bindData(Object data) {
        // The cast to List is unchecked, so a list of another element type only fails later, when
        // its elements are read; a null list fails in setFilterItems at addAll.
        setFilterItems((List<OSFilterItem>) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Inflated without attaching to the parent (false), and bindView is then run on the new
        // root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_os_filter_layout, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Binds a view inflated elsewhere, so that binding.secondLayout is usable in
        // refreshFilterViews.
        binding = DataBindingUtil.bind(view);
        bindView(view);
    }

    public void setFilterItems(List<OSFilterItem> list) {
        super.bindData(list);
        this.filterItems.clear();
        this.filterItems.addAll(list);
        // Rebuilds every row at once, so a binding must already exist.
        refreshFilterViews();
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Forgets the marked row, so the next focus change does not call setRowFocused on a row
        // from before the detach.
        this.focusedGridView = null;
    }

    private void refreshFilterViews() {
        // All current rows leave the layout and join the pool before any new row is taken, so a
        // refresh reuses old views before it builds new ones.
        binding.secondLayout.removeAllViews();
        recycledGridViews.addAll(activeGridViews);
        activeGridViews.clear();
        // An empty list leaves the layout empty, with every old row pooled.
        if (filterItems.size() <= 0) {
            return;
        }
        int count = filterItems.size();
        for (int i = 0; i < count; i++) {
            OSFilterItem item = filterItems.get(i);
            // Null items and items with no options get no row, so activeGridViews can be shorter
            // than filterItems and indexes in the two lists need not match.
            if (item == null || item.options == null || item.options.size() <= 0) {
                continue;
            }
            HorizontalGridView gridView = createFilterGridView(item.filter_key, item.options, itemCallback);
            // Each row is full width, 56dp tall and 12dp below the one above it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(56.0F));
            params.topMargin = DensityUtils.dpToPx(12.0F);
            gridView.setLayoutParams(params);
            // The grid's position and the adapter's highlighted position both start at the option
            // marked selected in the data.
            int target = getSelectedIndex(item);
            gridView.setSelectedPosition(target);
            ((OSFilterAdapter) gridView.getAdapter()).setSelectedPosition(target);
            binding.secondLayout.addView(gridView);
            activeGridViews.add(gridView);
        }

    }

    /**
     * Returns the index of the first option with isSelected set, or 0 when none is set or there
     * are no options; for example, options [A, B selected, C selected] give 1.
     */
    private int getSelectedIndex(OSFilterItem item) {
        if (item == null || item.options == null || item.options.size() == 0) {
            return 0;
        }
        int index = 0;
        List<OSFilterOption> options = item.options;
        // Used only for the debug log below.
        String selected = "";
        for (int i = 0; i < options.size(); i++) {
            OSFilterOption option = options.get(i);
            if (option != null && option.isSelected) {
                selected = option.optionName;
                index = i;
                break;
            }
        }
        TvLog2.debug("OSChannelFilterViewModel", "getSelectedIndex: filter: " + item.filter_name + ", selected: " + index + ", " + selected);
        return index;
    }

    private HorizontalGridView createFilterGridView(String filterKey, List<OSFilterOption> options, ViewHolderClickListener callback) {
        HorizontalGridView gridView;
        // Takes rows from the front of the pool. A reused row keeps the padding and focus setup it
        // got when it was built, so only a new row runs the setup below.
        if (recycledGridViews.size() > 0) {
            gridView = recycledGridViews.remove(0);
        } else {
            gridView = new FilterHorizontalGridView(binding.getRoot().getContext());
            gridView.setPadding(DensityUtils.dpToPx(40.0F), 0, DensityUtils.dpToPx(40.0F), 0);
            ((FilterHorizontalGridView) gridView).setClipRange(DensityUtils.dpToPx(72.0F), DensityUtils.dpToPx(-72.0F));
            ((BoundAnimHorizontalGridView) gridView).setAnimationBoundary(true, true, false, false);

            gridView.setFocusable(true);
            gridView.setFocusableInTouchMode(true);
            // Turning off both clips lets items draw into the side padding and past their own
            // bounds.
            gridView.setClipToPadding(false);
            gridView.setClipChildren(false);
            ((GridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true, true);
            ((GridLayoutManager) gridView.getLayoutManager()).setFocusOutSideAllowed(true, true);
            gridView.setGravity(Gravity.CENTER_VERTICAL);
            // The row takes focus itself only when no child item wants it.
            gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // No item animator, so changes in selection redraw without change animations.
            gridView.setItemAnimator(null);
        }
        OSFilterAdapter adapter;
        // A pooled row keeps its adapter, which is then filled with the new data instead of being
        // replaced.
        if (gridView.getAdapter() == null) {
            adapter = createAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter = (OSFilterAdapter) gridView.getAdapter();
        }
        // Callback, options and key are set on every call, whether the row is new or reused.
        adapter.addListener(callback);
        adapter.setData(options);
        adapter.setFilterKey(filterKey);
        return gridView;

    }

    private OSFilterAdapter createAdapter() {
        OSFilterAdapter adapter = new OSFilterAdapter();
        // Reads the weak owner set by setLifecycleOwner; get() yields null once the owner has been
        // collected.
        adapter.bindLifecycleOwner(lifecycleOwnerRef.get());
        adapter.setUiType(uiType);
        return adapter;
    }

    /**
     * The clicked row is not read from the holder; it is found as the row that currently holds
     * focus.
     */
    private void onItemClick(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            TvLog2.debug("OSChannelFilterViewModel", "doClickCallback with null holder!");
            return;
        }
        int position = holder.getAdapterPosition();
        HorizontalGridView gridView = findFocusedGrid(true);
        if (gridView == null) {
            return;
        }

        OSFilterAdapter adapter = (OSFilterAdapter) gridView.getAdapter();
        // Clicking the option already selected does nothing. For example, with 2 selected, a click
        // at 2 is ignored, while a click at 3 selects 3 and fires one callback.
        if (adapter != null && adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            if (this.filterChangeListener != null) {
                // buildFilterParams runs after setSelectedPosition, so the URL already carries the
                // new choice.
                this.filterChangeListener.onFilterSelected(buildFilterParams(), adapter.getFilterKey(), getSelectedOption(adapter));
            }
        }
    }

    private OSFilterOption getSelectedOption(OSFilterAdapter adapter) {
        if (adapter == null) {
            return null;
        }
        return (OSFilterOption) adapter.getItem(adapter.getSelectedPosition());
    }

    /**
     * Joins the selected option names of the active rows with " · ". A row still at position 0 is
     * left out unless its key is "sort". For example, sort at 0 "Newest", genre at 0 "All" and
     * region at 2 "Europe" give "Newest · Europe".
     */
    public SpannableStringBuilder buildTitle() {
        StringBuilder stringBuilder = new StringBuilder();
        final int size = activeGridViews.size();
        for (int i = 0; i < size; i++) {
            HorizontalGridView gridView = activeGridViews.get(i);
            if (gridView == null) {
                continue;
            }

            RecyclerView.Adapter adapter = gridView.getAdapter();
            if (!(adapter instanceof OSFilterAdapter)) {
                continue;
            }

            OSFilterAdapter osFilterAdapter = (OSFilterAdapter) adapter;
            final int selectPosition = osFilterAdapter.getSelectedPosition();
            final OSFilterOption option = (OSFilterOption) osFilterAdapter.getItem(selectPosition);
            // Skips a row when its position is negative or no option is found there.
            if (selectPosition < 0 || selectPosition > osFilterAdapter.getItemCount() || option == null) {
                continue;
            }
            String name = option.optionName;
            String key = osFilterAdapter.getFilterKey();

            if (selectPosition == 0 && !TextUtils.equals("sort", key)) {
                continue;
            }

            // The separator goes only between names, never before the first one.
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(" · ").append(name);
            } else {
                stringBuilder.append(name);
            }
        }

        // The prefix resource is formatted with " " as its argument; the joined names become the
        // suffix, which is empty when nothing beyond the defaults is chosen.
        return buildTitleSpan(QQLiveApplication.getAppContext().getString(R.string.os_list_float_title_prefix, " "), stringBuilder.toString(), uiType);
    }

    /**
     * Never returns null. It lists the non-empty keys of the non-null items in list order,
     * including items that got no row because they had no options.
     */
    public @NonNull List<String> getFilterKeys() {
        List<String> result = new ArrayList<>();
        if (filterItems == null || filterItems.size() == 0) {
            return result;
        }
        for (OSFilterItem item : filterItems) {
            if (item != null && !TextUtils.isEmpty(item.filter_key)) {
                result.add(item.filter_key);
            }
        }
        return result;

    }

    /**
     * Colours only the suffix, gold for UI_VIP and orange otherwise, from the end of the prefix to
     * the end of the text. A null suffix returns the prefix with no colour.
     */
    private SpannableStringBuilder buildTitleSpan(String titlePrefix, String titleSuffix, UiType uiType) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(titlePrefix);
        int start = sb.length();
        if (titleSuffix == null) {
            return sb;
        }
        sb.append(titleSuffix);
        int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(DrawableCache.getColor(
                uiType == UiType.UI_VIP ? R.color.ui_color_gold_100 : R.color.ui_color_orange_100)), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Stored for adapters that createAdapter makes later, and pushed to each active row's adapter
     * now.
     */
    public void setUiType(UiType uiType) {
        this.uiType = uiType;
        for (int i = 0; i < activeGridViews.size(); i++) {
            ((OSFilterAdapter) activeGridViews.get(i).getAdapter()).setUiType(uiType);
        }
    }

    /**
     * Builds osListPageUrl + "&filters=" + key%3dvalue pairs joined by %26, which are the
     * percent-encoded '=' and '&', so all filters travel as a single query value. For example,
     * rows (year, 2020) and (sort, hot) give ...&filters=year%3d2020%26sort%3dhot.
     */
    private String buildFilterParams() {
        StringBuilder outUrl = new StringBuilder(ApiUrls.CgiUrls.osListPageUrl);
        outUrl.append("&filters=");
        final int size = activeGridViews.size();
        for (int i = 0; i < size; i++) {
            HorizontalGridView gridView = activeGridViews.get(i);
            if (gridView == null || gridView.getAdapter() == null) {
                continue;
            }
            RecyclerView.Adapter mAdapter = gridView.getAdapter();
            if (!(mAdapter instanceof OSFilterAdapter)) {
                continue;
            }
            OSFilterAdapter adapter = (OSFilterAdapter) mAdapter;
            int selected = adapter.getSelectedPosition();
            String key = adapter.getFilterKey();
            OSFilterOption option = (OSFilterOption) adapter.getItem(selected);
            // Rows with no option at the selected position, an empty key or an empty value add no
            // pair.
            if (option == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(option.optionValue)) {
                continue;
            }
            outUrl.append(key).append("%3d").append(option.optionValue);
            if (i < size - 1) {
                outUrl.append("%26");
            }
        }
        return outUrl.toString();
    }

    /**
     * Moves the row highlight: the row found with focus gets setRowFocused(true) and the
     * previously marked row gets false. When no row matches, the old highlight is cleared, and
     * when the same row matches, nothing changes.
     */
    private void onFocusChanged(RecyclerView.ViewHolder holder, boolean hasFocus) {
        final HorizontalGridView grid = findFocusedGrid(hasFocus);
        if (grid == null) {
            if (focusedGridView != null) {
                ((OSFilterAdapter) focusedGridView.getAdapter()).setRowFocused(false);
                focusedGridView = null;
            }
            return;
        }

        if (grid != focusedGridView) {
            ((OSFilterAdapter) grid.getAdapter()).setRowFocused(true);
            if (focusedGridView != null) {
                ((OSFilterAdapter) focusedGridView.getAdapter()).setRowFocused(false);
            }
        } else {
            return;
        }

        focusedGridView = grid;

    }

    /**
     * With hasFocus true, returns the first row whose subtree has focus. With false, returns the
     * first row whose direct focused child is itself the focused view. Returns null when no row
     * matches.
     */
    private HorizontalGridView findFocusedGrid(boolean hasFocus) {
        for (int i = 0; i < activeGridViews.size(); i++) {
            if (!hasFocus) {
                if (activeGridViews.get(i).getFocusedChild() != null && activeGridViews.get(i).getFocusedChild().isFocused()) {
                    return activeGridViews.get(i);
                }
            } else {
                if (activeGridViews.get(i).hasFocus()) {
                    return activeGridViews.get(i);
                }
            }
        }
        return null;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Held weakly, so this model does not keep the owner alive.
        this.lifecycleOwnerRef = new WeakReference<>(owner);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

}
