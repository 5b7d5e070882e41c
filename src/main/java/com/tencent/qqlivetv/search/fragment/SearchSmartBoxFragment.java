/*
 * Shows a two-column grid of keyword cells fed by the activity-scoped SearchViewModel, with the
 * view built in stages. createContainer registers the result observer and the smart-box-shown
 * callback, createContentView inflates and sizes the grid, and attachContent then makes the data
 * binding on the main thread, adds listeners and replays the latest keyword list. setKeywordList
 * only touches views once that binding exists. Clicking a cell that carries a keyword and a
 * non-negative item_pos submits the keyword to the view model, and moving the selection stores the
 * new position there.
 */
package com.tencent.qqlivetv.search.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.SearchSmartBoxBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.model.shortvideo.SelectionTracker;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;
import com.tencent.qqlivetv.search.utils.NoOpAccessibilityDelegate;
import com.tencent.qqlivetv.search.utils.SearchResultAdapter;
import com.tencent.qqlivetv.search.utils.SearchStatReporter;
import com.tencent.qqlivetv.utils.adapter.ArchAsyncListAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalScrollGridView;

import java.util.List;

/**
 * 搜索智能框Fragment
 */
public class SearchSmartBoxFragment extends AsyncInflateFragment {

    private static final String TAG = "SearchSmartBoxFragment";

    /**
     * Set only in attachContent; while it is null, setKeywordList returns without touching the
     * grid.
     */
    private SearchSmartBoxBinding binding;

    private SearchViewModel searchViewModel;

    /**
     * Created lazily by getKeywordAdapter and kept across view recreations, which is why its click
     * listener is guarded by keywordListenerAdded.
     */
    private SearchResultAdapter keywordAdapter;

    /**
     * Makes setupListeners add the adapter click listener at most once, since attachContent can
     * run again for a new view while the same adapter stays.
     */
    private boolean keywordListenerAdded;

    /**
     * Held so onDestroyView can unregister it from isSmartBoxShown; otherwise the activity-scoped
     * view model would keep calling back into this fragment after its view is gone.
     */
    private Observable.OnPropertyChangedCallback smartBoxShownCallback;

    /**
     * note: uses of this field may across different thread
     */
    private volatile ContextAwareRowSource recycledViewPool;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates to createContainer, which also registers the observers, so they exist from the
        // first creation of the view.
        return createContainer(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal pairs with the registration in createContainer; clearing the field makes a
        // second destroy without a new registration do nothing.
        if (smartBoxShownCallback != null) {
            searchViewModel.isSmartBoxShown.removeOnPropertyChangedCallback(smartBoxShownCallback);
            smartBoxShownCallback = null;
        }
    }

    @NonNull
    @Override
    public ViewGroup createContainer(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        final ViewGroup container = super.createContainer(layoutInflater, viewGroup, savedInstanceState);
        ViewCompat.setAccessibilityDelegate(container, NoOpAccessibilityDelegate.getInstance());

        // Scoped to the activity, so the result list and shown flag are shared with anything else
        // that requests SearchViewModel from the same activity.
        searchViewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // 初始化扩展的 RecycledViewPool
        recycledViewPool = searchViewModel.getGroupAdapter();

        // Tied to this fragment's lifecycle; each new list goes to setKeywordList, which ignores
        // it until binding is set.
        searchViewModel.resultLiveData.observe(this, keywords -> {
            setKeywordList(keywords);
        });

        // Reports a show only when the flag reads true after a change; changes to false are
        // ignored.
        smartBoxShownCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableBoolean observableBoolean = (ObservableBoolean) sender;
                if (observableBoolean.get()) {
                    SearchStatReporter.reportSmartBoxShow();
                }
            }
        };
        searchViewModel.isSmartBoxShown.addOnPropertyChangedCallback(smartBoxShownCallback);

        return container;
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup contentParent) {
        inflater.getContext();

        View view = inflater.inflate(R.layout.view_search_smart_box, contentParent, false);
        // A null return means no content view, either because inflation produced nothing or
        // because the lifecycle is not initialized yet.
        if (!isLifecycleInitialized() || view == null) {
            return null;
        }

        // The binding is made in attachContent, on the main thread: a binding runs its updates on
        // the thread that makes it, and setKeywordList checks that field.
        VerticalScrollGridView smartBoxList = view.findViewById(R.id.lv_search_smart_box);
        TvVideoUtils.setViewHeight(view, DensityUtils.dpToPx(1080.0f));
        TvVideoUtils.setViewHeight((View) smartBoxList, DensityUtils.dpToPx(820.0f));
        ArchAsyncListAdapter<CellModel> adapter = getKeywordAdapter();
        // Animations are off, so lists from submitList appear without item animation.
        smartBoxList.setItemAnimator(null);
        smartBoxList.setNumColumns(2);
        smartBoxList.setAdapter(adapter);
        // The pool comes from the view model's group adapter, assigned in createContainer before
        // this runs.
        smartBoxList.setRecycledViewPool(recycledViewPool);
        smartBoxList.setWindowAlignment(3);
        // Measured and laid out here, before attachment, so the view already has a size when
        // attachContent runs.
        showView(view);

        return view;
    }

    @MainThread
    @Override
    protected void attachContent(@NonNull View contentView) {
        binding = (SearchSmartBoxBinding) DataBindingUtil.bind(contentView);
        // If bind yields null, the view model is not set, setupListeners skips the selection
        // tracker and setKeywordList stays inert.
        if (binding != null) {
            binding.setViewModel(searchViewModel);
        }

        // Must follow the binding, because setupListeners only adds the selection tracker when
        // binding is set.
        setupListeners();
        // Replays the value currently held by resultLiveData, covering lists that arrived while
        // binding was null.
        setKeywordList(searchViewModel.resultLiveData.getValue());
    }

    @NonNull
    private ArchAsyncListAdapter<CellModel> getKeywordAdapter() {
        // Created on first use by createContentView, attachContent or setKeywordList, whichever
        // comes first, and reused afterwards.
        if (keywordAdapter == null) {
            keywordAdapter = new SearchResultAdapter();
        }
        return keywordAdapter;
    }

    @MainThread
    private void setKeywordList(@Nullable List<CellModel> items) {
        // A null list is logged as size 0.
        final int size = items != null ? items.size() : 0;
        TvLog2.debug(TAG, "setKeywordList: size: " + size);

        // A list that arrives while binding is null is not stored here; attachContent replays the
        // latest one.
        if (binding == null) {
            TvLog2.debug(TAG, "setKeywordList: binding is null return");
            return;
        }

        // A null list detaches the adapter, which empties the grid; the adapter is kept and
        // reattached by the next non-null list.
        if (items == null) {
            binding.smartBoxList.setAdapter(null);
            return;
        }

        if (binding.smartBoxList.getAdapter() == null) {
            binding.smartBoxList.setAdapter(getKeywordAdapter());
        }

        // Focus is read before submitList; if the root held focus and the new list removed the
        // focused cell, focus is requested back on the root so it stays inside the box.
        boolean hasFocus = binding.getRoot().hasFocus();
        getKeywordAdapter().submitList(items);

        if (hasFocus && !binding.getRoot().hasFocus()) {
            binding.getRoot().requestFocus();
        }
    }

    private void setupListeners() {
        if (!keywordListenerAdded) {
        keywordListenerAdded = true;
        getKeywordAdapter().addListener(new ViewHolderClickListener() {
            @Override
            public void onItemClick(@Nullable RecyclerView.ViewHolder item) {
                // Only ComponentViewHolder cells carry a presenter with an action; any other
                // holder is ignored.
                if (!(item instanceof ComponentViewHolder)) {
                    return;
                }

                Action action = ((ComponentViewHolder) item).getPresenter().getSubtitle();
                if (action == null || action.actionArgs == null) {
                    return;
                }
                // Missing args fall back to an empty keyword and position -1, so a cell needs both
                // a non-empty keyword and an item_pos of zero or more; item_pos 3 with keyword abc
                // submits abc, while a missing item_pos gives -1 and nothing happens.
                String keyword = TvVideoUtils.getStringValue(action.actionArgs, "keyword", "");
                int posKeyword = (int) TvVideoUtils.getLongValue(action.actionArgs, "item_pos", -1L);
                if (posKeyword >= 0 && !TextUtils.isEmpty(keyword)) {
                    searchViewModel.onSubmitKeyword(keyword);
                }
            }

            /**
             * Called when an item is focused/unfocused.
             */
            @Override
            public void onItemFocusChange(@Nullable RecyclerView.ViewHolder item, boolean hasFocus) {
                super.onItemFocusChange(item, hasFocus);
            }
        });
        }
        // Unlike the adapter listener, the tracker is not guarded by the flag; it is added to the
        // current grid whenever a binding exists.
        if (binding != null) {
            binding.smartBoxList.addOnChildViewHolderSelectedListener(new SelectionTracker() {
                @Override
                public void onSelectionChanged(int oldPosition, int newPosition) {
                    // Moves from or to -1 are skipped, so the first selection (old -1) and a
                    // cleared selection (new -1) do not update the view model; moving from 0 to 3
                    // stores 3.
                    if (newPosition != -1 && oldPosition != -1) {
                        searchViewModel.setFocusPosition(newPosition);
                    }
                }
            });
        }
    }

    /**
     * Measures the view exactly at its layout-param size in each dimension where that size is
     * positive, and unspecified otherwise (no params, or the negative MATCH_PARENT and
     * WRAP_CONTENT values), then lays it out at the origin; width 1920 px with WRAP_CONTENT height
     * measures exactly 1920 wide, and the view keeps whatever height it measures.
     */
    private static void showView(@NonNull View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int width = lp == null ? 0 : lp.width;
        final int height = lp == null ? 0 : lp.height;
        view.measure(
                width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Copies the given entries into a fresh bundle, so the fragment always gets non-null arguments
     * and later puts into inBundle do not reach them.
     */
    public static SearchSmartBoxFragment newInstance(@Nullable Bundle inBundle) {
        final Bundle args = new Bundle();
        if (inBundle != null) {
            args.putAll(inBundle);
        }

        final SearchSmartBoxFragment fragment = new SearchSmartBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
