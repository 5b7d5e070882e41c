/*
 * Shows search results bound to the activity-scoped SearchViewModel. onCreate reads the opening
 * frame type and id from the arguments and registers with EventBus. onCreateView inflates a
 * data-bound layout, plugs in adapters held by the view model and registers four property
 * callbacks, which set the hint title, slide the lists, place the loading view and fill in error
 * text. onDestroyView removes those callbacks, and onDestroy unregisters from EventBus, undoing
 * the registration in onCreate. A separate adapter fed by LiveData from getResults fills a scroll
 * grid whose item clicks launch the item's action through FrameManager.
 */
package com.tencent.qqlivetv.search.fragment;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.databinding.SearchViewBinding;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.widget.BaseFragment;
import com.lanvenex.video.widget.DefaultHomePresenter;
import com.lanvenex.video.widget.RecyclerViewScrollHelper;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.child.ParentIdentDialogManager;
import com.tencent.qqlivetv.model.shortvideo.SelectionTracker;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.utils.SearchResultAdapter;
import com.tencent.qqlivetv.search.utils.EmptyPlaceholder;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment {
    private static String TAG = "SearchResultFragment";

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    private SearchViewModel viewModel;

    public SearchViewBinding binding;

    /**
     * These default to empty strings when there are no arguments or a key is absent. Both are
     * passed to getResults.
     */
    private String openFromFrameType = "";
    private String openFromId = "";
    /**
     * Attached to the row view in onCreateView and detached in onDestroyView.
     */
    private RecyclerViewScrollHelper focusHelper = new DefaultHomePresenter();

    /**
     * The callbacks are kept in fields so onDestroyView can remove these exact instances. The
     * activity-scoped view model outlives this view, so callbacks left registered would keep
     * writing into an old binding.
     */
    private Observable.OnPropertyChangedCallback titleCallback;
    private Observable.OnPropertyChangedCallback loadMoreCallback;
    private Observable.OnPropertyChangedCallback modeCallback;
    private Observable.OnPropertyChangedCallback statusCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            openFromFrameType = bundle.getString(
                    "OpenSearchFrom_FrameType", "");
            openFromId = bundle.getString("OpenSearchFrom_Id", "");
        }

        // The check keeps a repeated onCreate on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_search_result, container, false);

        // Item animators are removed from all three lists so data changes redraw at once. The row
        // view and scroll grid also turn off animated child layout.
        binding.resultGrid.setItemAnimator(null);
        binding.resultRowView.setItemAnimator(null);
        binding.resultRowView.setAnimateChildLayout(false);
        binding.resultScrollGrid.setItemAnimator(null);
        binding.resultScrollGrid.setAnimateChildLayout(false);
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        binding.setViewModel(viewModel);
        // A Handler created with no arguments binds to the looper of the calling thread, here the
        // main thread where onCreateView runs.
        focusHelper.attach(binding.resultRowView, new Handler(), this, this);
        viewModel.titleSpannable.addOnPropertyChangedCallback(titleCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast requires titleSpannable to hold a SpannableString.
                SpannableString s = (SpannableString) ((ObservableField) sender).get();
                binding.hintText.setText(s);
            }
        });
        viewModel.isLoadMoreVisible.addOnPropertyChangedCallback(loadMoreCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The targets are absolute y positions converted from dp to px and animated from
                // the current getY. When load-more is shown, the grid goes to 40dp and the row
                // view to 0dp. When it is hidden, they go to 134dp and 100dp.
                if (((ObservableBoolean) sender).get()) {
                    animateY(binding.resultGrid, DensityUtils.dpToPx(40.f), false);
                    animateY(binding.resultRowView, DensityUtils.dpToPx(0.f), false);
                } else {
                    animateY(binding.resultGrid, DensityUtils.dpToPx(134.f), false);
                    animateY(binding.resultRowView, DensityUtils.dpToPx(100.f), false);
                }

            }
        });
        viewModel.searchMode.addOnPropertyChangedCallback(modeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int mode = ((ObservableInt) sender).get();
                AutoConstraintLayout.LayoutParams layoutParams;
                // The bias places the loading view between its horizontal constraints: 0.19 for
                // mode 0, 0.354 for mode 1 and 0.5, centred, for MODE_HINT. Any other mode leaves
                // the position unchanged.
                if (mode == 0) {
                    layoutParams = (AutoConstraintLayout.LayoutParams) binding.loadingView
                            .getLayoutParams();
                    layoutParams.horizontalBias = 0.19f;
                    binding.loadingView.setLayoutParams(layoutParams);
                } else if (mode == 1) {
                    layoutParams = (AutoConstraintLayout.LayoutParams) binding.loadingView
                            .getLayoutParams();
                    layoutParams.horizontalBias = 0.354f;
                    binding.loadingView.setLayoutParams(layoutParams);
                } else if (mode == SearchViewModel.MODE_HINT){
                    layoutParams = (AutoConstraintLayout.LayoutParams) binding.loadingView
                            .getLayoutParams();
                    layoutParams.horizontalBias = 0.5f;
                    binding.loadingView.setLayoutParams(layoutParams);
                }
            }
        });
        // The group helper receives this fragment's lifecycle reference and then serves as the
        // grid's adapter.
        viewModel.resultGroupHelper.setLifecycleRef(getTVLifecycleOwnerRef());
        binding.resultGrid.setAdapter(viewModel.resultGroupHelper);
        binding.resultRowView.setAdapter(viewModel.groupAdapter);
        // On each grid selection change, the helper records the position and the view model
        // selects the matching menu entry.
        binding.resultGrid.addOnChildViewHolderSelectedListener(new SelectionTracker() {
            @Override
            public void onSelectionChanged(int viewType, int selectedPosition) {
                viewModel.resultGroupHelper.setSelectedPosition(selectedPosition);
                viewModel.selectMenu(selectedPosition);
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is set before showDialog so the dialog's outcome reaches it.
                // Confirming shows both lists, leaves child-only mode and resets the search.
                // Cancelling only logs.
                ParentIdentDialogManager.getInstance()
                        .setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
                            @Override
                            public void onConfirm() {
                                binding.resultGrid.setVisibility(View.VISIBLE);
                                binding.resultRowView.setVisibility(View.VISIBLE);
                                ChildManager.getInstance().setChildOnlyMode(false);
                                ChildManager.doAfterTurnChildOnlyMode();
                                viewModel.resetSearch();
                            }

                            @Override
                            public void onCancel() {
                                TvLog2.error(TAG, "switch to normal mode fail");
                            }
                        });
                ParentIdentDialogManager.getInstance().showDialog(0, getActivity());
            }
        });
        // The child-mode no-result hint gets keyword highlighting using the orange and white
        // colour resources passed in.
        binding.searchSubtitle
                .setText(TvVideoUtils
                        .highlightKeywords(
                                getActivity()
                                        .getString(R.string.frag_search_hint_no_result_secondary_for_child),
                                R.color.ui_color_orange_100, R.color.ui_color_white_100));

        // This adapter is local to the view. The click listener and the LiveData observer are what
        // keep it in use.
        final SearchResultAdapter resultAdapter = new SearchResultAdapter();
        binding.resultScrollGrid.setAdapter(resultAdapter);
        resultAdapter.addListener(new ViewHolderClickListener() {
            @Override
            public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof ComponentViewHolder) {
                    // The action comes from the presenter's getSubtitle. A null action or an
                    // actionId of 0 launches nothing.
                    Action action = ((ComponentViewHolder) viewHolder).getPresenter().getSubtitle();
                    if (action != null && action.actionId != 0) {
                        FrameManager.getInstance()
                                .startAction(getActivity(), action.actionId,
                                        TvVideoUtils.convertAction(action));
                    }
                }
            }
        });
        LiveData<List<CellModel>> results = viewModel
                .getResults(openFromFrameType, openFromId);
        // Each emitted list goes to submitList. Because the observer's owner is the fragment,
        // lists are delivered only while it is at least started.
        results.observe(this, resultAdapter::submitList);

        viewModel.resultStatus.addOnPropertyChangedCallback(statusCallback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int status = ((ObservableInt) sender).get();
                // Only status 2 changes the text. Without a network, fixed strings are shown.
                // Otherwise the last error's model and what look up a tip: for model 1 and what
                // 500, countText becomes the tip subtitle followed by "(1,500)", or just "(1,500)"
                // when no tip is found. A null last error leaves both texts as they were.
                if (status == 2) {
                    if (!TvBaseHelper.isNetworkAvailable()) {
                        binding.moreText.setText(R.string.frag_search_hint_no_network);
                        binding.countText
                                .setText(R.string.frag_search_hint_no_network_secondary);
                    } else {
                        TVErrorUtil.ErrorInfo errorInfo = viewModel.getLastStatus();
                        if (errorInfo != null) {
                            ErrorTipsManager.ErrorTip errorTip = ErrorTipsManager.getInstance()
                                    .getErrorTip(errorInfo.model, errorInfo.what);
                            String title = errorTip != null ? errorTip.title : "";
                            String subTitle = errorTip != null ? errorTip.subTitle : "";
                            binding.moreText.setText(title);
                            binding.countText
                                    .setText(subTitle + "(" + errorInfo.model + "," + errorInfo.what
                                            + ")");
                        }

                    }
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDataReady(BaseFragment.PageScrollListener listener) {
        super.onDataReady(listener);
    }

    /**
     * Animates the view's y property to the target over 200ms, or 1ms when fast. Every caller here
     * passes false.
     */
    private void animateY(View target, int y, boolean fast) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                "y", target.getY(), y);
        if (fast) {
            animator.setDuration(1);
        } else {
            animator.setDuration(200);
        }
        animator.start();
    }

    @Override
    public void onDestroyView() {
        // The cast selects which setAdapter overload receives the null.
        binding.resultRowView.setAdapter((CellViewModel) null);
        focusHelper.detach();
        viewModel.titleSpannable.removeOnPropertyChangedCallback(titleCallback);
        viewModel.isLoadMoreVisible.removeOnPropertyChangedCallback(loadMoreCallback);
        viewModel.searchMode.removeOnPropertyChangedCallback(modeCallback);
        viewModel.resultStatus.removeOnPropertyChangedCallback(statusCallback);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only status 0 schedules a search and reports the back-stay. Any other status keeps the
        // results already shown.
        int status = viewModel.resultStatus.get();
        if (status == 0){
            viewModel.scheduleSearch();
            viewModel.reportBackStay();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. Each EmptyPlaceholder event posted
     * reports the menu as shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchMoreViewShowEvent(EmptyPlaceholder event) {
        viewModel.reportMenuShown();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
