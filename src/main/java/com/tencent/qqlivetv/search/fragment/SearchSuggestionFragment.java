/*
 * Shows the search page's suggestion area: a two-column keyword grid, a single row of related
 * keywords, and view groups for empty, loading, no-result and error states. createContainer sizes
 * the container and subscribes to the search state, both keyword lists and network status;
 * createContentView inflates the layout with placeholder cells; attachContent binds it on the main
 * thread. Each callback caches its value in a field and touches views only while binding is set,
 * so attachContent can replay the cached lists and state once the view exists. updateSearchResult
 * hides all groups and then shows the one for the current state.
 */
package com.tencent.qqlivetv.search.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.SearchPageBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.child.ParentIdentDialogManager;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.search.SearchSuggestionViewModel;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;
import com.tencent.qqlivetv.search.utils.NoOpAccessibilityDelegate;
import com.tencent.qqlivetv.search.utils.SearchCanvasFactory;
import com.tencent.qqlivetv.search.utils.SearchResultAdapter;
import com.tencent.qqlivetv.search.utils.SearchStatReporter;
import com.tencent.qqlivetv.utils.adapter.ArchAsyncListAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestion fragment.
 */
public class SearchSuggestionFragment extends AsyncInflateFragment {

    private static final String TAG = "SearchSuggestionFragment";

    /**
     * Activity-scoped, so shared with anything else requesting it from the same activity; supplies
     * network status and runs searches.
     */
    private SearchViewModel searchViewModel;

    /**
     * note: uses of this field may across different thread
     */
    private volatile ContextAwareRowSource recycledViewPool;

    /**
     * Feeds the two-column grid; created lazily and kept across view recreations, as is
     * relatedAdapter.
     */
    @Nullable private SearchResultAdapter smartAdapter = null;

    /**
     * 跟搜索相关
     */
    @Nullable private SearchResultAdapter relatedAdapter = null;

    /**
     * Non-null only between attachContent and onDestroyView; every view update checks it and
     * otherwise only caches.
     */
    @Nullable private SearchPageBinding binding = null;

    /**
     * Last keyword list, kept even without a binding; updateSearchResult also reads it to choose
     * between result and empty views.
     */
    private List<CellModel> keywords = null;

    private List<CellModel> relatedKeywords = null;

    /**
     * Groups built by initViewGroups from the current binding; each search state shows one of
     * them.
     */
    @Nullable private View[] resultViews = null;

    @Nullable private View[] emptyViews = null;

    @Nullable
    private View[] noResultViews = null;

    @Nullable
    private View[] serverErrorViews = null;

    @Nullable
    private View[] networkErrorViews = null;

    private View[] loadingViews = null;

    /**
     * All six groups, so updateSearchResult can hide everything before showing one group.
     */
    @Nullable
    private View[][] allViewGroups = null;

    /**
     * Last state from the search-state LiveData, 0 when it delivered null; replayed in
     * attachContent.
     */
    private int searchResult = 0;

    /**
     * Keeps the adapter click listeners from being added twice, since the adapters outlive the
     * view.
     */
    private boolean adapterListenersAdded = false;

    /**
     * Filled from the arguments in onAttach and passed to suggestion loading and stat reports.
     */
    @NonNull
    private String openFrameType = "";

    @NonNull
    private String openId = "";

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContainer(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public ViewGroup createContainer(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        final ViewGroup container = super.createContainer(layoutInflater, viewGroup, savedInstanceState);

        searchViewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // Width is 1333 dp and height the screen height in pixels; clipping is turned off so
        // children may draw past the container's bounds.
        final int dimen1333 = DensityUtils.dpToPx(1333.0f);
        final int dimen1080 = getResources().getDisplayMetrics().heightPixels;
        container.setLayoutParams(new ViewGroup.LayoutParams(dimen1333, dimen1080));
        container.setClipChildren(false);
        container.setClipToPadding(false);

        ViewCompat.setAccessibilityDelegate(container, NoOpAccessibilityDelegate.getInstance());

        FragmentActivity activity = getActivity();

        // The pool comes from the activity-level repository and is read later by createContentView
        // for both grids.
        recycledViewPool = SearchSuggestionViewModel.getSearchRepository(activity);

        // Scoped to this fragment, unlike searchViewModel; its state is tied to the activity's
        // focus and searching state before being observed.
        SearchSuggestionViewModel suggestionViewModel = ViewModelProviders.of(this).get(SearchSuggestionViewModel.class);
        suggestionViewModel.bindSearchState(SearchSuggestionViewModel.getFocusState(activity), SearchSuggestionViewModel.getSearching(activity));

        suggestionViewModel.getSearchState().observe(this, typeTipSearchResult -> {
            updateSearchResult(typeTipSearchResult);
        });

        // openFrameType and openId are already set here, since onAttach runs before the view is
        // created.
        suggestionViewModel.loadSuggestions(openFrameType, openId).observe(this, cellModelList -> {
            setKeywords(cellModelList);
        });

        SearchSuggestionViewModel.loadSuggestionsFor(activity, openFrameType, openId).observe(this, cellModelList -> {
            setRelatedKeywords(cellModelList);
        });

        // listen network state
        searchViewModel.getStatusLiveData().observe(this, errorInfo -> {
            updateNetworkHint(errorInfo);
        });

        return container;
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup contentParent) {
        Context context = inflater.getContext();
        final int dimen1080 = context.getResources().getDisplayMetrics().heightPixels;
        View view = inflater.inflate(R.layout.view_search_suggestion, contentParent, false);
        if (!isLifecycleInitialized() || view == null) {
            return null;
        }

        // tmpBinding is used only to configure views here; the binding that is kept is made in
        // attachContent on the main thread.
        SearchPageBinding tmpBinding = (SearchPageBinding) DataBindingUtil.bind(view);
        ArchAsyncListAdapter<CellModel> adapter = getSuggestionAdapter();
        ArchAsyncListAdapter<CellModel> adapter2 = getRelatedAdapter();
        // Root and keyword grid are both 740 dp tall.
        TvVideoUtils.setViewHeight(tmpBinding.getRoot(), DensityUtils.dpToPx(740.0f));
        TvVideoUtils.setViewHeight((View) tmpBinding.vsgvHistoryAndRank, DensityUtils.dpToPx(740.0f));
        tmpBinding.tvLoadingHint.setText(buildHintText(context, R.string.frag_search_hint_default_search_input,
                ContextCompat.getColor(context, R.color.ui_color_white_100),
                ContextCompat.getColor(context, R.color.ui_color_white_40)));
        // 占位符
        final int allItemCount = 22;
        // One empty canvas is added 22 times, so the grid shows placeholder cells until a keyword
        // list is submitted; the placeholders are not stored in keywords.
        ArrayList<CellModel> datum = new ArrayList<CellModel>(allItemCount);
        CellModel item = SearchCanvasFactory.createEmptyCanvas(541, 80, 0, 8, 0, 8).toViewModel();
        for (int i = 0; i < allItemCount; ++i) {
            datum.add(item);
        }
        adapter.submitList(datum);
        // The keyword grid has two columns and the related row one row; both share the same view
        // pool.
        tmpBinding.vsgvHistoryAndRank.setItemAnimator(null);
        tmpBinding.vsgvHistoryAndRank.setNumColumns(2);
        tmpBinding.vsgvHistoryAndRank.setRecycledViewPool(recycledViewPool);
        tmpBinding.vsgvHistoryAndRank.setAdapter(adapter);
        tmpBinding.hsgvSuggestion.setItemAnimator(null);
        tmpBinding.hsgvSuggestion.setNumRows(1);
        tmpBinding.hsgvSuggestion.setRecycledViewPool(recycledViewPool);
        tmpBinding.hsgvSuggestion.setAdapter(adapter2);
        // Measured and laid out before attachment so the content already has its size.
        measureAndLayout(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = this.getArguments();
        // Arguments are non-null when the fragment comes from newInstance; missing keys fall back
        // to empty strings.
        openFrameType = arguments.getString("OpenSearchFrom_FrameType", "");
        openId = arguments.getString("OpenSearchFrom_Id", "");
    }

    @MainThread
    @Override
    protected void attachContent(@NonNull View contentView) {
        // Listeners and view groups must exist before the replay below, because setKeywords calls
        // updateSearchResult, which shows and hides those groups.
        binding = (SearchPageBinding) DataBindingUtil.bind(contentView);

        bindListeners(binding);
        initViewGroups(binding);

        // Replays values cached while binding was null, lists first and then state.
        setKeywords(keywords);
        setRelatedKeywords(relatedKeywords);

        // update state change
        updateSearchResult(searchResult);
    }

    @MainThread
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clean up
        if (binding != null) {
            // Adapters are detached and the binding cleared, so later callbacks only cache their
            // values; the adapters stay for the next view.
            binding.vsgvHistoryAndRank.setAdapter(null);
            binding.hsgvSuggestion.setAdapter(null);
            binding = null;
        }
    }

    @MainThread
    private void updateSearchResult(Integer typeTipSearchResult) {
        // set state
        searchResult = typeTipSearchResult == null ? 0 : typeTipSearchResult;

        TvLog2.info(TAG, "setSearchResult: mSearchResult = [" + searchResult + "]");

        // handle state
        if (binding == null) {
            return;
        }
        // Each branch first hides every group, then shows only the group for this state; any other
        // value leaves everything hidden.
        switch (searchResult) {
            case 0:
                hideGroups(allViewGroups);
                // Under state 0 the grid shows only if keywords is non-empty; a null or empty list
                // shows the empty hint views instead.
                boolean hasResult = keywords != null && !keywords.isEmpty();
                if (hasResult) {
                    showViews(resultViews);
                } else {
                    showViews(emptyViews);
                }
                break;
            case -2:
                hideGroups(allViewGroups);
                // Both error groups hold the same three views, so the branches differ only in the
                // group named; the texts come from updateNetworkHint.
                if (TvBaseHelper.isNetworkAvailable()) {
                    showViews(serverErrorViews);
                } else {
                    showViews(networkErrorViews);
                }
                break;
            case 2:
                hideGroups(allViewGroups);
                showViews(loadingViews);
                break;
            case -1:
                hideGroups(allViewGroups);
                showViews(noResultViews);
                // btnSwitchMode is part of noResultViews and was just shown; it stays visible only
                // in child-only mode, where the hint also uses the child text.
                boolean isInChildOnlyMode = ChildManager.getInstance().isInChildOnlyMode();
                if (isInChildOnlyMode) {
                    binding.tvNoResultSecondaryHint.setText(buildHintText(getContext(),
                            R.string.frag_search_hint_no_result_secondary_for_child,
                            ContextCompat.getColor(getContext(), R.color.ui_color_orange_100),
                            ContextCompat.getColor(getContext(), R.color.ui_color_white_60)));
                    showView(binding.btnSwitchMode);
                } else {
                    binding.tvNoResultSecondaryHint.setText(buildHintText(getContext(),
                            R.string.frag_search_hint_no_result_secondary,
                            ContextCompat.getColor(getContext(), R.color.ui_color_orange_100),
                            ContextCompat.getColor(getContext(), R.color.ui_color_white_60)));
                    hideView(binding.btnSwitchMode);
                }
                break;
            default:
                hideGroups(allViewGroups);
                break;
        }
    }

    @MainThread
    private void setKeywords(@Nullable List<CellModel> keywords) {
        // Cached first so attachContent can replay it.
        this.keywords = keywords;

        SearchPageBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        ArchAsyncListAdapter<CellModel> adapter = getSuggestionAdapter();
        adapter.submitList(keywords);

        // keep focus inside the page when the state views change
        boolean hasFocus = binding.getRoot().hasFocus();
        // Re-run because state 0 picks result or empty views by whether keywords is empty; if that
        // swap drops focus from the root, focus is requested back on it.
        updateSearchResult(searchResult);
        if (hasFocus && !binding.getRoot().hasFocus()) {
            binding.getRoot().requestFocus();
        }
    }

    @MainThread
    private void setRelatedKeywords(@Nullable List<CellModel> relatedKeywords) {
        this.relatedKeywords = relatedKeywords;

        // then set recommend keywords
        if (binding == null) {
            return;
        }

        ArchAsyncListAdapter<CellModel> adapter2 = getRelatedAdapter();
        adapter2.submitList(relatedKeywords);

        // The related row belongs to noResultViews, so a show is reported only while the state is
        // the one that displays that group.
        if (searchResult == -1) {
            final String keyword = SearchSuggestionViewModel.getKeyword(getActivity());
            SearchStatReporter.reportRecommendShow(keyword, openId, openFrameType);
        }
    }

    @MainThread
    private void updateNetworkHint(@Nullable TVErrorUtil.ErrorInfo info) {
        // Without a network the fixed no-network texts are shown whatever info holds; with a
        // network and null info the texts are left as they are.
        if (!TvBaseHelper.isNetworkAvailable()) {
            SearchPageBinding binding = this.binding;
            if (binding != null) {
                binding.tvErrorSecondaryTips.setText(R.string.frag_search_hint_no_network);
                binding.tvErrorTips.setText(R.string.frag_search_hint_no_network_secondary);
            }
        } else if (info != null) {
            SearchPageBinding binding = this.binding;
            if (binding != null) {
                // The title is followed by model and code, so model 3 and what 101 with title T
                // give T(3,101), and with no tip found just (3,101).
                ErrorTipsManager.ErrorTip errorTip = ErrorTipsManager.getInstance().getErrorTip(info.model, info.what);
                String title = errorTip != null ? errorTip.title : "";
                String subTitle = errorTip != null ? errorTip.subTitle : "";
                binding.tvErrorSecondaryTips.setText(title + "(" + info.model + "," + info.what + ")");
                binding.tvErrorTips.setText(subTitle);
            }
        }
    }

    @NonNull
    private ArchAsyncListAdapter<CellModel> getSuggestionAdapter() {
        // Created on first use and reused, so the placeholders and later lists go to the same
        // adapter.
        if (smartAdapter == null) {
            smartAdapter = new SearchResultAdapter();
        }
        return smartAdapter;
    }

    @NonNull
    private ArchAsyncListAdapter<CellModel> getRelatedAdapter() {
        if (relatedAdapter == null) {
            relatedAdapter = new SearchResultAdapter();
        }
        return relatedAdapter;
    }

    private void initViewGroups(@Nullable SearchPageBinding binding) {
        if (binding == null) {
            return;
        }

        // The two error groups hold the same views, and btnSwitchMode sits in noResultViews, so
        // showing that group shows the button too.
        emptyViews = new View[] {binding.ivLoadingImage, binding.tvLoadingHint};
        resultViews = new View[] {binding.vsgvHistoryAndRank};
        noResultViews = new View[] {binding.ivNoResultImage, binding.tvNoResultHint, binding.tvNoResultSecondaryHint, binding.hsgvSuggestion, binding.btnSwitchMode};
        serverErrorViews = new View[] {binding.ivNoNetwork, binding.tvErrorSecondaryTips, binding.tvErrorTips};
        networkErrorViews = new View[] {binding.ivNoNetwork, binding.tvErrorSecondaryTips, binding.tvErrorTips};
        loadingViews = new View[] {binding.vLoading};

        allViewGroups = new View[][]{emptyViews, resultViews, noResultViews, serverErrorViews, networkErrorViews, loadingViews};
    }

    private void bindListeners(SearchPageBinding binding) {
        if (binding == null) {
            return;
        }

        // The adapters outlive the view, so their click listeners are added once; the button
        // listener below is set on each new binding and replaces any earlier one.
        if (!adapterListenersAdded) {
        adapterListenersAdded = true;
        getSuggestionAdapter().addListener(new ViewHolderClickListener() {
            @Override
            public void onItemClick(@Nullable RecyclerView.ViewHolder item) {
                if (!(item instanceof ComponentViewHolder)) {
                    return;
                }

                Action action = ((ComponentViewHolder) item).getPresenter().getSubtitle();
                // A non-zero actionId opens its target and is reported as a recommend click;
                // otherwise a cell with args is handled as a ranked keyword.
                if (action != null && action.actionId != 0) {
                    FrameManager.getInstance().startAction(getActivity(), action.actionId, TvVideoUtils.convertAction(action));
                    // 热播上报参数是封面的ID ,优先取id, 取不到再取coverId
                    String videoId = TvVideoUtils.getStringValue(action.actionArgs, "id", null);
                    if (videoId == null) {
                        videoId = TvVideoUtils.getStringValue(action.actionArgs, "coverId", "");
                    }
                    SearchStatReporter.reportRecommendClicked(item.getAdapterPosition(),
                            videoId, SearchSuggestionViewModel.getKeyword(getActivity()), openId, openFrameType,
                            SearchSuggestionViewModel.getCursorPosition(getActivity()),
                            action);
                } else if (action != null && action.actionArgs != null) {
                    String keyword = TvVideoUtils.getStringValue(action.actionArgs, "keyword", "");
                    int groupId = (int) TvVideoUtils.getLongValue(action.actionArgs, "group_id", -1L);
                    int groupPos = (int) TvVideoUtils.getLongValue(action.actionArgs, "group_pos", -1L);
                    int posKeyword = (int) TvVideoUtils.getLongValue(action.actionArgs, "item_pos", -1L);
                    final String jumpType = TvVideoUtils.getStringValue(action.actionArgs, "jump_type", "");
                    final String jumpParam = TvVideoUtils.getStringValue(action.actionArgs, "jump_param", "");
                    // The rank click is reported even when the keyword is empty; only the search
                    // needs a keyword.
                    SearchStatReporter.reportRankClicked(groupId, groupPos, posKeyword, openId, openFrameType, jumpType, jumpParam);
                    if (!TextUtils.isEmpty(keyword)) {
                        // Type 3 when group_id is absent (-1), else 2; group_id 4 searches with
                        // type 2.
                        final int searchType = groupId == -1 ? 3 : 2;
                        searchViewModel.search(keyword, searchType);
                    }
                }
            }
        });

        getRelatedAdapter().addListener(new ViewHolderClickListener() {
            @Override
            public void onItemClick(@Nullable RecyclerView.ViewHolder item) {
                if (!(item instanceof ComponentViewHolder)) {
                    return;
                }

                Action action = ((ComponentViewHolder) item).getPresenter().getSubtitle();
                // Related cells only open their action; an actionId of 0 does nothing.
                if (action != null && action.actionId != 0) {
                    FrameManager.getInstance().startAction(getActivity(), action.actionId, TvVideoUtils.convertAction(action));
                }
            }
        });
        }

        binding.btnSwitchMode.setOnClickListener(v -> {
            // The callback is set before the dialog is shown so the dialog's answer reaches it.
            ParentIdentDialogManager.getInstance().setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
                @Override
                public void onConfirm() {
                    // Confirming turns child-only mode off, runs its follow-up step and searches
                    // the current input again under the normal mode.
                    ChildManager.getInstance().setChildOnlyMode(false);
                    ChildManager.doAfterTurnChildOnlyMode();
                    searchViewModel.searchCurrentInput();
                }

                @Override
                public void onCancel() {
                    TvLog2.error(TAG, "switch to normal mode fail");
                }
            });
            ParentIdentDialogManager.getInstance().showDialog(0, getActivity());
        });
    }

    /**
     * Builds a two-color spannable from the string resource; how the two colors are applied is
     * decided by TextLayoutUtils.
     */
    private Spannable buildHintText(@NonNull Context context, @StringRes int strRes, @ColorInt int color1, @ColorInt int color2) {
        return TextLayoutUtils.buildSpannable(context.getString(strRes), color1, color2);
    }

    /**
     * Hides every view of every group; null or empty input does nothing.
     */
    protected static void hideGroups(@Nullable View[][] viewGroups) {
        if (viewGroups == null || viewGroups.length <= 0) {
            return;
        }

        for (View[] viewGroup : viewGroups) {
            hideViews(viewGroup);
        }
    }

    /**
     * Shows each view in the group; null or empty input does nothing.
     */
    protected static void showViews(@Nullable View[] views) {
        if (views == null || views.length <= 0) {
            return;
        }

        for (View view : views) {
            showView(view);
        }
    }

    /**
     * Hides each view in the group; null or empty input does nothing.
     */
    protected static void hideViews(@Nullable View[] views) {
        if (views == null || views.length <= 0) {
            return;
        }

        for (View view : views) {
            hideView(view);
        }
    }

    /**
     * Sets VISIBLE only when the view is not already visible, so repeated calls leave it
     * untouched.
     */
    protected static void showView(@Nullable View view) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with INVISIBLE, so the view keeps its place in layout; views already INVISIBLE or GONE
     * are left as they are.
     */
    protected static void hideView(@Nullable View view) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Measures exactly at the positive layout-param size in each dimension and unspecified
     * otherwise (no params, MATCH_PARENT or WRAP_CONTENT), then lays out at the origin; a height
     * of 740 dp in pixels is measured exactly, a WRAP_CONTENT width leaves the width to the
     * content.
     */
    private static void measureAndLayout(@NonNull View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int width = lp == null ? 0 : lp.width;
        final int height = lp == null ? 0 : lp.height;
        view.measure(
                width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Copies the given entries into a fresh bundle, so onAttach always finds non-null arguments
     * and later puts into inBundle do not reach them.
     */
    public static SearchSuggestionFragment newInstance(@Nullable Bundle inBundle) {
        final Bundle args = new Bundle();
        if (inBundle != null) {
            args.putAll(inBundle);
        }

        final SearchSuggestionFragment fragment = new SearchSuggestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
