/*
 * Runs one channel page as a vertical list of rows fed by a HomeLineDataAdapter, with loading and
 * error views, row exposure reporting and click routing into FrameManager actions. Lifecycle
 * callbacks drive a small load state in loadState that posts DataLoadRunnable on the main-thread
 * handler. DataObserver turns the provider's list events into adapter notifications and hands
 * whole replacement data sets to the RangePrefetcher through applyDataChange. Visibility changes
 * switch the row view on or off, set the loader interval from getFocusFlags and schedule
 * ReportShowRunnable, which uses exposedRows so a row is reported once until it leaves the visible
 * range. The root view is taken from, and returned to, a shared view pool under one view type.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.autosize.log.AutoSizeUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.adapter.DelegatingRowAdapter;
import com.tencent.qqlivetv.arch.adapter.WeakRowCallback;
import com.tencent.qqlivetv.arch.home.dataserver.DataSource;
import com.tencent.qqlivetv.arch.home.dataserver.DataWorker;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.HomeLineDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.SectionDataSource;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.ChangeDispatcher;
import com.tencent.qqlivetv.arch.observable.ObservableArrayList;
import com.tencent.qqlivetv.arch.observable.ObservableList;
import com.tencent.qqlivetv.arch.recycle.AsyncTaskRunner;
import com.tencent.qqlivetv.arch.recycle.RangePrefetcher;
import com.tencent.qqlivetv.arch.util.GridBindingHelper;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ErrorViewModel;
import com.tencent.qqlivetv.arch.viewmodels.VerticalRowPresenter;
import com.tencent.qqlivetv.framemgr.ActionValue;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.homestat.HomeStatReporter;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.guide.HomeGuideTipsManager;
import com.tencent.qqlivetv.model.stat.TVErrorUtil.ErrorInfo;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.WeakDialogListener;
import com.tencent.qqlivetv.widget.RecycledViewPool;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.uikit.widget.TVLoadingView;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment {
     private int mode;
     private String channelId = "";
     private HomeLineAdapter rowAdapter;
     private TVLoadingView loadingView;
     private VerticalRowView rowView;
     private ErrorViewModel errorViewModel;
     /**
      * Load state: 0 means nothing is scheduled, 1 means DataLoadRunnable is posted, and 2 means
      * it has run. scheduleLoad proceeds only from 0 or 1, so after the first load has run nothing
      * is rescheduled until onDestroyView resets the state to 0.
      */
     private int loadState;
     /**
      * Attached to the row view and handler in onCreateView and detached in onDestroyView; its
      * scroll offset is reset whenever the page becomes user-visible.
      */
     private RecyclerViewScrollHelper presenter = new DefaultHomePresenter();
     /**
      * Last row selected while the list had focus; RowSelectionListener compares against it so
      * requestRowData runs once per row change.
      */
     private int currentRow = -1;
     private RecyclerView.ViewPool recycledViewPool;
    /**
     * The same object as recycledViewPool when that pool is the concrete RecycledViewPool type,
     * otherwise null; only this typed view can hand out and take back the cached page view.
     */
    private RecycledViewPool cachedPool;
     private HomeLineDataAdapter dataProvider;
     private int[] screenSize;
     /**
      * Row index to "already reported" flag; missing keys read as false. Rows are set true in
      * reportRow, set false when they scroll off, and the whole map is cleared in onHide.
      */
     private SparseArray<Boolean> exposedRows;
     private boolean viewCreated;
     /**
      * True until the first exposure report after each show; reset to true in onHide so the next
      * show reports again.
      */
     private boolean pendingFirstShow;
     /**
      * Extra layout space applied only once a child gains focus; onCreateView starts the row view
      * with 0.
      */
     private static final int EXTRA_LAYOUT_SPACE = DensityUtils.dpToPx(300.0f);
     /**
      * Set by a back or escape key press and consumed by RowSelectionListener when row 0 is
      * selected, which then resets the provider's section id.
      */
     private boolean backKeyPressed;
     /**
      * Section index from the last requestRowData, so the page-back tip fires only when the
      * section actually changes.
      */
     private int lastReportedRow;
     /**
      * Starts true and tracks onPause/onResume; endDataChange only lets the loader finish running
      * while this is false.
      */
     private boolean paused;
     /**
      * True while applyDataChange has handed a data swap to the loader; onPause and onResume leave
      * the loader interval alone until endDataChange clears it.
      */
     private boolean dataChangePending;
    private RangePrefetcher dataLoader;
    private WeakDialogListener longScrollListener;
    private ItemClickListener itemClickListener;
    private RowScrollListener scrollListener;
    private BoundaryKeyListener boundaryKeyListener;
    private RowSelectionListener selectionListener;
     Random random;
     /**
      * Bound to the main looper, so every runnable posted here touches views on the UI thread.
      */
     private Handler handler;
    /**
     * Posted 100 ms after each data notification, with any earlier post removed first, so a burst
     * of changes leads to one check.
     */
    private Runnable layoutRequestRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the check if the row view is gone or already has a layout pending.
            if (rowView == null || rowView.isLayoutRequested()) {
                return;
            }
            boolean noFocus = true;
            // Requests a layout on the row view only when at least one child has a layout pending
            // while the parent does not.
            for (int i = 0; i < rowView.getChildCount(); i++) {
                if (rowView.getChildAt(i).isLayoutRequested()) {
                    noFocus = false;
                    break;
                }
            }
            if (!noFocus) {
                rowView.requestLayout();
            }
        }
    };
    private ReportShowRunnable reportShowRunnable = new ReportShowRunnable();
    /**
     * Hides the error view and re-posts the load immediately, without going through scheduleLoad,
     * so a retry works even after loadState has reached 2.
     */
    private ErrorViewModel.RetryListener retryListener = new ErrorViewModel.RetryListener() {
        @Override
        public void onRetry(ErrorViewModel.RetryButtonType retryButtonType) {
            hideErrorView();
            handler.removeCallbacks(loadDataRunnable);
            handler.post(loadDataRunnable);
        }
    };
    /**
     * Holds the fragment only weakly, so a pending post does not keep a destroyed fragment
     * reachable.
     */
    private DataLoadRunnable loadDataRunnable = new DataLoadRunnable(this);

    /**
     * paused starts true and pendingFirstShow starts true, so nothing is treated as running or
     * already reported until onResume and the first show.
     */
    public HomeFragment() {
        channelId = "";
        currentRow = -1;
        exposedRows = new SparseArray<>();
        loadState = 0;
        viewCreated = false;
        pendingFirstShow = true;
        backKeyPressed = false;
        lastReportedRow = -1;
        paused = true;
        dataChangePending = false;
        random = new Random();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Marks the load as run (state 2) and asks the provider for row 0 only when it holds no rows
     * yet; an already populated provider is left alone.
     */
    private static class DataLoadRunnable implements Runnable {
        WeakReference<HomeFragment> fragmentRef;
        public DataLoadRunnable(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.loadState = 2;
            if (fragment.dataProvider.getCount() == 0) {
                fragment.dataProvider.onRowSelect(0);
            }
        }
    }

    /**
     * Static and weakly referencing the fragment, like the other listeners here, so a view-held
     * listener does not keep the fragment alive.
     */
    private static class ItemClickListener implements VerticalRowPresenter.OnItemClickListener {
        private WeakReference<HomeFragment> fragmentRef;

        public ItemClickListener(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int i, int i2) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            TvLog2.info("HomeFragment", "clicked " + i + "_" + i2);
            // Every clicked holder is treated as a ComponentViewHolder; getSubtitle on its
            // presenter supplies the Action to run, and a null action only logs.
            ComponentViewHolder componentHolder = (ComponentViewHolder) holder;
            Action action = componentHolder.getPresenter().getSubtitle();
            if (action != null) {
                HomeLineDataAdapter.LineItem line = fragment.dataProvider.getEntry(i);
                // Turns the clicked row's section id into a section index, which is used both in
                // the click report and in getGroup for the pre-frame parameters.
                int index = fragment.dataProvider.indexOfSection(line.lineIndex.sectionId);
                // Action id 202 goes to the account-manage click report; every other id goes to
                // the chosen-click report with the channel and section index.
                if (action.actionId != 202) {
                    HomeStatReporter.reportChosenClicked(fragment.getChannelId(), String.valueOf(index), componentHolder.getPresenter().getCount());
                } else {
                    HomeStatReporter.reportAccountManageClick(componentHolder.getPresenter().getCount());
                }
                // Action id 71 is not launched as a frame; it triggers onBackToTop(true), which
                // sends a back key pair to the activity.
                if (action.actionId == 71) {
                    fragment.onBackToTop(true);
                    return;
                }
                ActionValueMap realAction = TvVideoUtils.convertAction(action);
                // Flags for the "children" and "hevc" channels are added to the converted action
                // map before the action starts.
                if (TextUtils.equals(fragment.getChannelId(), "children")) {
                    realAction.put("is_child_mode", new ActionValue(1));
                }
                if (TextUtils.equals(fragment.getChannelId(), "hevc")) {
                    realAction.put("is_from_4k_channel", new ActionValue(1));
                }
                // For action id 69, the item's own channel_id from extraData overrides the one in
                // the action map, but only when it is non-empty.
                if (action.actionId == 69) {
                    String itemChannelId = ((ComponentViewHolder) holder).getPresenter().getItemInfo().extraData.get("channel_id").strVal;
                    if (!TextUtils.isEmpty(itemChannelId)) {
                        realAction.put("channel_id", new ActionValue(itemChannelId));
                    }
                }
                HomeStatReporter.putPreFrameParams(realAction, action.actionId, componentHolder.getPresenter().getCount(), fragment.dataProvider.getGroup(index).isIndividual);
                FrameManager.getInstance().startAction(fragment.getActivity(), action.getActionId(), realAction);
                return;
            }
            TvLog2.info("HomeFragment", "[framemgr] clicked " + i + "_" + i2 + " action = null");
        }
    }

    /**
     * Walks the rows currently laid out and reports each one whose vertical centre is on screen
     * and not yet reported; rows that are laid out but whose centre is off screen are marked
     * unreported again, so they report anew when they come back.
     */
    private class ReportShowRunnable implements Runnable {

        @Override
        public void run() {
            if (HomeFragment.this.rowView == null) {
                return;
            }
            int firstVisibleIndex = HomeFragment.this.rowView.getFirstVisibleIndex();
            int lastVisibleIndex = HomeFragment.this.rowView.getLastVisibleIndex();
            TvLog2.debug("HomeFragment", "ReportElementShowRunnable firstVisibleIndex=" + firstVisibleIndex + ",lastVisibleIndex=" + lastVisibleIndex);
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                boolean isRowVisibleOnScreen = HomeFragment.this.isRowVisibleOnScreen(i);
                boolean isRowReported = HomeFragment.this.isRowReported(i);
                // Example: with the first visible index 3 and the last 6, rows 3 to 6 are checked;
                // if row 6's centre lies below the screen, it is skipped now and reported by a
                // later run once it scrolls in.
                if (isRowVisibleOnScreen && !isRowReported) {
                    HomeFragment.this.reportRow(i);
                } else if (!isRowVisibleOnScreen && isRowReported) {
                    HomeFragment.this.exposedRows.put(i, false);
                }
            }
        }
    }

    /**
     * Bridges the provider's observable list to the row adapter; every handler except onStatNoop
     * does nothing unless the fragment still exists and is resumed.
     */
    private static class DataObserver extends HomeLineDataAdapter.LineDataListener<HomeLineDataAdapter.LineItem> {
        private WeakReference<HomeFragment> fragmentRef;

        public DataObserver(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Notifications are allowed only while the fragment is resumed and the row view exists and
         * is not computing a layout.
         */
        @Override
        public boolean shouldNotify() {
            boolean canNotify = false;
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null || !fragment.isResumed()) {
                return false;
            }
            if (fragment.rowView != null && !fragment.rowView.isComputingLayout()) {
                canNotify = true;
            }
            return canNotify;
        }

        /**
         * Full refresh path: notifies the whole adapter, fixes the bottom bound, toggles loading
         * and error views by row count, and re-debounces the layout check.
         */
        public void onChanged(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                if (fragment.rowAdapter != null) {
                    fragment.rowAdapter.notifyDataChanged();
                }
                // The row view gets a bottom bound only when the provider reports no more data to
                // fetch.
                fragment.rowView.setBoundBottom(!fragment.dataProvider.hasMoreData());
                if (fragment.dataProvider.getCount() > 0) {
                    fragment.hideLoading();
                    fragment.hideErrorView();
                } else {
                    fragment.showLoading();
                }
                fragment.handler.removeCallbacks(fragment.layoutRequestRunnable);
                fragment.handler.postDelayed(fragment.layoutRequestRunnable, 100);
            }
        }

        @Override
        public void onItemsInserted(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, int positionStart, int itemCount) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                if (fragment.rowAdapter != null) {
                    fragment.rowAdapter.notifyItemRangeInserted(positionStart, itemCount);
                }
            }
        }

        @Override
        public void onItemsChanged(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, int positionStart, int itemCount) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                if (fragment.rowAdapter != null) {
                    // Before a range change is notified, the focused item within the selected row
                    // is saved, so the adapter can restore that item after the rebind.
                    int currentRow = fragment.rowView.getSelectedPosition();
                    if (currentRow >= 0) {
                        int currentSubPos = fragment.rowView.getFocusPositionAt(currentRow);
                        if (currentSubPos >= 0) {
                            fragment.rowAdapter.setSavedPosition(currentRow, currentSubPos);
                        }
                    }
                    fragment.rowAdapter.notifyItemRangeChanged(positionStart, itemCount);
                }
            }
        }

        @Override
        public void onItemsRemoved(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, int positionStart, int itemCount) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                if (fragment.rowAdapter != null) {
                    fragment.rowAdapter.notifyItemRangeRemoved(positionStart, itemCount);
                }
            }
        }

        /**
         * Replays a batch of change events in order, then runs the same follow-up as onChanged,
         * plus the preload merge, the first exposure report and the end of a pending data swap.
         */
        public void onChangedBatch(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, Collection<ObservableList.ListChangeEvent> collection) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                for (ObservableList.ListChangeEvent change : collection) {
                    TvLog2.warn("HomeFragment", "Transaction " + fragment.getChannelId() + " type " + change.action + " start " + change.positionStart + " count " + change.itemCount + " to " + change.toPosition);
                    // Event action codes map as follows: 1 is a range change, 2 an insert, 3 a
                    // move and 4 a removal; any other code is ignored.
                    switch (change.action) {
                        case 1:
                            onItemsChanged(observableArrayList, change.positionStart, change.itemCount);
                            break;
                        case 2:
                            onItemsInserted(observableArrayList, change.positionStart, change.itemCount);
                            break;
                        case 3:
                            onItemsMoved(observableArrayList, change.positionStart, change.toPosition, change.itemCount);
                            break;
                        case 4:
                            onItemsRemoved(observableArrayList, change.positionStart, change.itemCount);
                            break;
                        default:
                            break;
                    }
                }
                // Runs after the batch is applied, so the preloaded views are merged into the
                // loader against the updated adapter.
                fragment.applyPreload();
                fragment.rowView.setBoundBottom(!fragment.dataProvider.hasMoreData());
                if (fragment.dataProvider.getCount() > 0) {
                    fragment.hideLoading();
                    fragment.hideErrorView();
                } else {
                    fragment.showLoading();
                }
                // The first exposure report waits until rows exist and the page is shown; onShow
                // covers the case where data arrives before the show.
                if (fragment.pendingFirstShow && fragment.dataProvider.getCount() > 0 && fragment.isShow()) {
                    fragment.scheduleReport();
                    fragment.pendingFirstShow = false;
                }
                fragment.handler.removeCallbacks(fragment.layoutRequestRunnable);
                fragment.handler.postDelayed(fragment.layoutRequestRunnable, 100);
                // The data swap started in applyDataChange is ended only once rows exist, so an
                // empty batch keeps the loader held.
                if (fragment.dataProvider.getCount() > 0) {
                    fragment.endDataChange();
                }
            }
        }

        @Override
        public void onStatNoop(String url, ErrorInfo errorInfo, boolean needReport) {
            super.onStatNoop(url, errorInfo, needReport);
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.hideLoading();
                fragment.onStatError(errorInfo);
            }
        }

        @Override
        public void onItemsMoved(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, int fromPosition, int toPosition, int itemCount) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isResumed()) {
                if (fragment.rowAdapter != null) {
                    // Moves are notified one item at a time. Example: from 5 to 2 with count 2
                    // gives (5,2) and (6,3); from 2 to 5 with count 2 gives (2,6) twice, each pass
                    // taking the item now at fromPosition to the end of the target range.
                    if (fromPosition > toPosition) {
                        for (int offset = 0; offset < itemCount; offset++) {
                            fragment.rowAdapter.notifyItemMoved(fromPosition + offset, toPosition + offset);
                        }
                    } else if (fromPosition < toPosition) {
                        for (int offset = 0; offset < itemCount; offset++) {
                            fragment.rowAdapter.notifyItemMoved(fromPosition, toPosition + itemCount - 1);
                        }
                    }
                }
            }
        }

        @Override
        public void onClearWithCallback(ObservableArrayList<HomeLineDataAdapter.LineItem> observableArrayList, List<SectionInfo> list, Collection<ObservableList.ListChangeEvent> collection, HomeLineDataAdapter.ClearCallback clearCallback) {
            if (clearCallback == null) {
                return;
            }
            HomeFragment fragment = this.fragmentRef.get();
            String chanelId = fragment != null ? fragment.getChannelId() : null;
            TvLog2.info("HomeFragment", "onPrepareDataChange pause start " + chanelId);
            String capturedChannelId = chanelId;
            AsyncTaskRunner.Action2 action = new AsyncTaskRunner.Action2() {
                @Override
                public void run() {
                    TvLog2.info("HomeFragment", "onPrepareDataChange pause finish " + capturedChannelId);
                    clearCallback.onClear();
                }
            };
            if (AppInitHelper.getInstance().isInPreloadModel()) {
                AppInitHelper.getInstance().invalidPreloadModel();
                clearCallback.onClear();
            } else if (fragment == null || !fragment.applyDataChange(observableArrayList, list, collection, action)) {
                clearCallback.onClear();
            }
        }
    }

    /**
     * Reacts only to selections made while the list has focus and the row actually changes, which
     * avoids duplicate row requests during programmatic selection.
     */
    private static class RowSelectionListener extends GridSelectionListener {
        private WeakReference<HomeFragment> fragmentRef;

        public RowSelectionListener(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
            super.onChildViewHolderSelected(recyclerView, holder, position, subposition);
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.currentRow != position && recyclerView.hasFocus()) {
                fragment.currentRow = position;
                fragment.requestRowData(position);
                // A back press followed by landing on row 0 resets the provider's section id once
                // and clears the flag.
                if (fragment.backKeyPressed && position == 0) {
                    fragment.dataProvider.resetSectionId();
                    fragment.backKeyPressed = false;
                }
            }
        }

        @Override
        public void onChildViewHolderSelectedAndPositioned(RecyclerView view, RecyclerView.ViewHolder holder, int position, int subposition) {
            super.onChildViewHolderSelectedAndPositioned(view, holder, position, subposition);
        }
    }

    private static class RowScrollListener extends GridSelectionListener {
        private WeakReference<HomeFragment> fragmentRef;

        public RowScrollListener(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
            super.onChildViewHolderSelected(recyclerView, holder, position, subposition);
        }
    }

    /**
     * Shows the section switch tip on a horizontal boundary key and always returns false, so the
     * key is never consumed here.
     */
    private static class BoundaryKeyListener implements VerticalRowView.BoundaryListener {
        private WeakReference<HomeFragment> fragmentRef;

        public BoundaryKeyListener(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onBoundaryKey(KeyEvent keyEvent) {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return false;
            }
            // Right shows the tip unless getChannelCount equals getTotalCount minus one; left
            // shows it unless getChannelCount is 0.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (fragment.dataProvider.getChannelCount() != fragment.dataProvider.getTotalCount() - 1) {
                    HomeGuideTipsManager.showSectionSwitchTip(true);
                }
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && fragment.dataProvider.getChannelCount() != 0) {
               HomeGuideTipsManager.showSectionSwitchTip(false);
            }
            return false;
        }


    }

    /**
     * Only channelId and mode travel in the arguments bundle; the data provider and the view pool
     * are set on the instance directly, and onCreate reads back only the two bundled values.
     */
    public static HomeFragment newInstance(String channelId, int mode, HomeDataAdapter dataProvider, RecyclerView.ViewPool pool) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        fragment.setDataProvider(new HomeLineDataAdapter(dataProvider, channelId));
        fragment.setRecycledViewPool(pool);
        fragment.channelId = channelId;
        return fragment;
    }

    /**
     * Wraps the new provider with the channelId currently held, so it should be called after the
     * channel has been set.
     */
    public void setDataAndPool(HomeDataAdapter dataProvider, RecyclerView.ViewPool pool) {
        setDataProvider(new HomeLineDataAdapter(dataProvider, channelId));
        setRecycledViewPool(pool);
    }

    public void setDataProvider(HomeLineDataAdapter dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.channelId = getArguments().getString("channelId");
            this.mode = getArguments().getInt("mode");
        } else {
            this.mode = 0;
        }
        // The cached screen size supplies the screen height used by isRowVisibleOnScreen.
        this.screenSize = AutoSizeUtils.getScreenSize(getContext());
        this.itemClickListener = new ItemClickListener(this);
        this.scrollListener = new RowScrollListener(this);
        this.boundaryKeyListener = new BoundaryKeyListener(this);
        this.selectionListener = new RowSelectionListener(this);
        this.longScrollListener = new WeakDialogListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a page view cached in the shared pool when one exists and falls back to inflating
        // the layout.
        View v = getPreloadedView();
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_home, container, false);
        }
        viewCreated = true;
        // The adapter is built before the row view is looked up, so setAdapter below always has an
        // adapter that uses the current provider and pool.
        rowAdapter = createRowAdapter(this, dataProvider, getChannelId(), getRecycledViewPool());
        rowAdapter.setItemListener(scrollListener);
        loadingView = (TVLoadingView) v.findViewById(R.id.home_loading_view);
        rowView = (VerticalRowView) v.findViewById(R.id.vertical_list);
        rowView.setAdapter(rowAdapter);
        rowView.setHandledBackToTop(false);
        rowView.setAnimateChildLayout(false);
        rowView.setExtraLayoutSpace(0);
        // The first focus into a child enlarges the extra layout space and recomputes the loader
        // interval; the listener reads dataLoader, which setupDataLoader assigns at the end of
        // this method.
        rowView.setOnRequestChildFocusListener(new VerticalRowView.ChildFocusListener() {
            @Override
            public void onChildFocused(View child, View focused) {
                rowView.setExtraLayoutSpace(EXTRA_LAYOUT_SPACE);
                dataLoader.setInterval(getFocusFlags());
            }
        });
        rowView.setBoundaryListener(boundaryKeyListener);
        if (recycledViewPool != null) {
            rowView.setRecycledViewPool(recycledViewPool);
        }
        rowAdapter.setOnItemClickListener(itemClickListener);
        setScrolling(false);
        rowView.addOnChildViewHolderSelectedListener(selectionListener);
        presenter.attach(rowView, handler, this, this);
        // The observer is registered only now, so provider events before the view exists produce
        // no adapter notifications.
        dataProvider.setListener(new DataObserver(this));
        if (dataProvider.getCount() == 0) {
            showLoading();
        }
        TvLog2.debug("HomeFragment", "onCreateView " + rowView.getSelectedPosition() + " " + channelId);
        // Selection is reset to row 0, item 0 on every view creation, including when a cached view
        // is reused.
        rowView.setSelectedPositionWithSub(0, 0);
        rowView.setOnLongScrollingListener(longScrollListener);
        // The row view starts hidden unless the page is shown and rows are not hidden; onVisible
        // and setUserVisibleHint make it visible later.
        if (!isShow() || isRowHidden()) {
            rowView.setVisibility(View.GONE);
        } else {
            rowView.setVisibility(View.VISIBLE);
        }
        setupDataLoader();
        return v;
    }

    /**
     * Binds a RangePrefetcher to the row view, tags it with the channel id, and starts it at
     * interval 0, the same value onPause uses; onResume and focus changes raise it through
     * getFocusFlags.
     */
    private void setupDataLoader() {
        RangePrefetcher ldr = GridBindingHelper.bindAdapter(this.rowView, 1920, 863, 5, 200);
        ldr.setTag(this.channelId);
        ldr.setRangeListener(new RangePrefetcher.RangeListener() {
            @Override
            public void onRangeChanged(int start, int end) {
                if (HomeFragment.this.isShow() && end >= 0 && end < HomeFragment.this.dataProvider.getCount()) {
                    DataWorker.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
        this.dataLoader = ldr;
        this.dataLoader.setInterval(0);
    }

    /**
     * Returns false only when no loader exists, and the caller then clears at once. With null
     * events, only the callback is queued on the loader; otherwise a fresh adapter over the new
     * lines and sections is built and handed to the loader to prefetch and swap in.
     */
    private boolean applyDataChange(ObservableArrayList<HomeLineDataAdapter.LineItem> lineItems, List<SectionInfo> sections, Collection<ObservableList.ListChangeEvent> events, AsyncTaskRunner.Action2 callback) {
        if (this.dataLoader == null) {
            return false;
        }
        // Set before any work so that onPause and onResume stop adjusting the loader until
        // endDataChange runs.
        this.dataChangePending = true;
        if (events == null) {
            this.dataLoader.enqueueAction(callback);
            return true;
        }
        // Build the new rows off-screen and let the prefetcher swap them in
        HomeLineAdapter newContent = createRowAdapter(this, new SectionDataSource(lineItems, sections), getChannelId(), this.recycledViewPool);
        // The new adapter inherits the current adapter's item, click and long-click listeners, so
        // the swapped-in rows behave the same.
        newContent.setItemListener(this.rowAdapter.getItemListener());
        newContent.setOnItemClickListener(this.rowAdapter.getOnItemClickListener());
        newContent.setOnItemLongClickListener(this.rowAdapter.getOnItemLongClickListener());
        // The new adapter is wrapped twice, in a DelegatingRowAdapter and then a
        // ForwardingAdapter; the new adapter also uses the delegate as its holder factory.
        DelegatingRowAdapter<ComponentViewHolder> delegateRow = new DelegatingRowAdapter<>();
        delegateRow.setWrappedAdapter(newContent);
        newContent.setHolderFactory(delegateRow);
        VerticalRowView.ForwardingAdapter delegateAdapter = new VerticalRowView.ForwardingAdapter(delegateRow);
        WeakRowCallback listener = new WeakRowCallback(callback, delegateRow, this.rowAdapter);
        ChangeDispatcher tr = new ChangeDispatcher(events);
        // The prefetch is anchored at the selected row, or at -1 when the row view has no children
        // and no visible range.
        int pos = this.rowView.getSelectedPosition();
        if ((this.rowView.getFirstVisibleIndex() == -1 || this.rowView.getLastVisibleIndex() == -1) && this.rowView.getChildCount() == 0) {
            pos = -1;
        }
        this.dataLoader.prefetch(delegateAdapter, tr, pos, listener);
        return true;
    }

    /**
     * Clears the pending flag and lets the loader finish only while resumed; when paused, onResume
     * does the finishing instead.
     */
    private void endDataChange() {
        this.dataChangePending = false;
        if (this.dataLoader != null && !this.paused) {
            this.dataLoader.finishRunning();
        }
    }

    private void resumeLoader() {
        if (this.dataLoader != null) {
            this.dataLoader.resume();
        }
    }

    private void suspendLoader() {
        if (this.dataLoader != null) {
            this.dataLoader.pause();
        }
    }

    /**
     * Schedules a load only while resumed and not scrolling, and only from state 0 or 1; any
     * earlier post is removed so just one load is pending.
     */
    private void scheduleLoad() {
        if ((this.loadState == 0 || this.loadState == 1) && isResumed() && !isScrolling()) {
            this.loadState = 1;
            this.handler.removeCallbacks(this.loadDataRunnable);
            this.handler.postDelayed(this.loadDataRunnable, (long) getLoadDelay());
        }
    }

    /**
     * The base delay is 30 ms when user-visible on a device level of 0, and 500 ms otherwise. A
     * page that is not shown adds nextInt() % 500 + 200, which lies between -299 and 698. Example:
     * base 500 and nextInt() % 500 equal to 100 gives 500 + 300 = 800 ms.
     */
    private int getLoadDelay() {
        int delay;
        if (!getUserVisibleHint() || AndroidNDKSyncHelper.getDevLevel() != 0) {
            delay = 500;
        } else {
            delay = 30;
        }
        // Hidden channels start loading later, with a random jitter
        if (!isShow()) {
            return delay + ((this.random.nextInt() % 500) + 200);
        }
        return delay;
    }

    /**
     * Cancels only a pending load (state 1); a load that has already run stays at state 2.
     */
    private void cancelScheduledLoad() {
        if (this.loadState == 1) {
            this.loadState = 0;
            this.handler.removeCallbacks(this.loadDataRunnable);
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        cancelScheduledLoad();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (this.dataLoader != null) {
            resumeLoader();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelScheduledLoad();
        this.paused = true;
        if (!this.dataChangePending && this.dataLoader != null) {
            this.dataLoader.setInterval(0);
            this.dataLoader.enqueueAction(null);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        scheduleLoad();
        if (!isRowHidden() && isShow()) {
            this.rowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleLoad();
        this.paused = false;
        if (!this.dataChangePending && this.dataLoader != null) {
            this.dataLoader.setInterval(getFocusFlags());
            this.dataLoader.finishRunning();
        }
    }

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Only the "chosen" channel takes part. When the loader and the preloaded view provider both
     * exist, the preload adapters are pointed at this page's adapters, the provider's views are
     * merged into the loader and the provider reference is dropped; the preload data is cleared
     * for that channel in every case.
     */
    private void applyPreload() {
        if ("chosen".equals(getChannelId())) {
            if (!(this.dataLoader == null || AppInitHelper.getInstance().getPreloadData() == null || AppInitHelper.getInstance().getPreloadData().viewProvider == null)) {
                Log.e("HomeFragment", "HomeHatcher getpool");
                AppInitHelper.getInstance().getPreloadData().adapter.setAdapter(this.rowView.getAdapter());
                AppInitHelper.getInstance().getPreloadData().presenterSet.setWrappedAdapter(this.rowAdapter);
                this.dataLoader.mergePending(AppInitHelper.getInstance().getPreloadData().viewProvider);
                AppInitHelper.getInstance().getPreloadData().viewProvider = null;
            }
            AppInitHelper.getInstance().getPreloadMgr().clearPreloadData();
        }
    }

    /**
     * Both loading helpers change visibility only when it differs, so repeated calls from data
     * events are cheap.
     */
    private void hideLoading() {
        TvLog2.debug("HomeFragment", "HomeFragment.stopLoading " + this.channelId);
        if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        TvLog2.debug("HomeFragment", "HomeFragment.startLoading " + this.channelId);
        if (this.loadingView != null && this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow() {
        TvLog2.info("HomeFragment", "onShow");
        super.onShow();
        if (this.pendingFirstShow && this.dataProvider.getCount() > 0) {
            scheduleReport();
            this.pendingFirstShow = false;
        }
    }

    @Override
    public void onHide() {
        TvLog2.info("HomeFragment", "onHide " + this.channelId);
        super.onHide();
        this.handler.removeCallbacks(this.reportShowRunnable);
        this.exposedRows.clear();
        this.pendingFirstShow = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TvLog2.info("HomeFragment", "isVisibleToUser == " + isVisibleToUser + " channelId = " + this.channelId);
        if (!this.viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            if (this.dataProvider.getCount() > 0) {
                hideLoading();
                hideErrorView();
            } else if (this.errorViewModel == null || !this.errorViewModel.isVisible()) {
                showLoading();
            }
            this.presenter.resetScrollOffset();
        } else {
            this.dataProvider.resetSectionId();
            hideLoading();
            removeErrorView();
            ADProxy.clearExposureRecord(this.channelId);
        }
        if (this.rowView != null) {
            // The row view is shown only when user-visible and rows are not hidden, and showing it
            // also selects the first row.
            if (!getUserVisibleHint() || isRowHidden()) {
                this.rowView.setVisibility(View.GONE);
            } else {
                this.rowView.setVisibility(View.VISIBLE);
                this.rowView.selectFirstRow();
            }
        }
        if (this.dataLoader != null) {
            this.dataLoader.setInterval(getFocusFlags());
        }
    }

    /**
     * Returns 8 when user-visible with focus inside the row view, 4 when user-visible without that
     * focus, and 0 otherwise or when there is no row view; the result is used as the loader
     * interval.
     */
    public int getFocusFlags() {
        if (this.rowView == null) {
            return 0;
        }
        int focusFlags = 0;
        if (getUserVisibleHint() && this.rowView.hasFocus()) {
            focusFlags = 8;
        } else if (getUserVisibleHint()) {
            focusFlags = 4;
        }
        return focusFlags;
    }

    @Override
    public void onDetach() {
        TvLog2.debug("HomeFragment", "onDetach " + this.channelId);
        super.onDetach();
    }

    /**
     * Acts only while shown. From a click (true), it reports "2" and sends a back key down and up
     * to the activity; from a key press (false), it reports "1".
     */
    public void onBackToTop(boolean clickFromKeyEvent) {
        TvLog2.info("HomeFragment", "onBackToTopEvent");
        if (isShow()) {
            scheduleReport();
            if (clickFromKeyEvent) {
                HomeStatReporter.reportBackToTop(getChannelId(), "2");
                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
            HomeStatReporter.reportBackToTop(getChannelId(), "1");
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            onBackToTop(false);
            this.backKeyPressed = true;
        }
        return super.onKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TvLog2.debug("HomeFragment", "onDestroy " + this.channelId);
        this.handler.removeCallbacks(this.reportShowRunnable);
        if (this.dataProvider != null) {
            this.dataProvider.releaseChannel();
        }
    }

    /**
     * Schedules an exposure report on the UI thread, then selects the row on the data worker's
     * handler. The section index is looked up even when the row index is out of bounds, and
     * lastReportedRow is updated only for a non-negative index that differs from the last one.
     */
    private void requestRowData(final int row) {
        scheduleReport();
        DataWorker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (row < 0 || row >= HomeFragment.this.dataProvider.getCount()) {
                    TvLog2.error("HomeFragment", "requestData index outOfBounds return ! index=" + row);
                } else {
                    HomeFragment.this.dataProvider.onRowSelect(row);
                }
                int real_index = HomeFragment.this.dataProvider.findSectionIndexForItem(row);
                if (HomeFragment.this.lastReportedRow != real_index && real_index >= 0) {
                    TvLog2.debug("HomeFragment", "onRowSelect index=" + row + " real_index=" + real_index);
                    HomeFragment.this.lastReportedRow = real_index;
                    // Section index 4 shows the page-back tip, once per arrival at that section.
                    if (real_index == 4) {
                        HomeGuideTipsManager.showPageBackTip();
                    }
                }
            }
        });
    }

    /**
     * First clears flags for rows outside the visible range, then re-posts the report 500 ms
     * later, so rapid calls produce one report.
     */
    private void scheduleReport() {
        updateExposure();
        this.handler.removeCallbacks(this.reportShowRunnable);
        this.handler.postDelayed(this.reportShowRunnable, 500);
    }

    /**
     * Example: if rows 2 to 7 are flagged and rows 4 to 9 are now visible, rows 2 and 3 go back to
     * false and can be reported again later.
     */
    private void updateExposure() {
        if (this.rowView != null) {
            int start = this.rowView.getFirstVisibleIndex();
            int end = this.rowView.getLastVisibleIndex();
            for (int i = 0; i < this.exposedRows.size(); i++) {
                int key = this.exposedRows.keyAt(i);
                if (key < start || key > end) {
                    this.exposedRows.put(key, false);
                }
            }
        }
    }

    /**
     * Reports a row only when it is inside the provider's count and is not a group title. The
     * report data of every laid-out item is collected into one JSON-like array string, with keys
     * and values quoted.
     */
    private void reportRow(int row) {
        if (row < this.dataProvider.getCount()) {
            HomeLineDataAdapter.LineItem line = this.dataProvider.getEntry(row);
            if (!line.lineIndex.isGroupTitle) {
                this.exposedRows.put(row, true);
                StringBuilder sb = new StringBuilder();
                int start = this.rowView.getFirstItemIndex(row);
                int end = this.rowView.getLastItemIndex(row);
                sb.append("[");
                int i = start;
                // Example: two laid-out items whose lists each hold one ReportInfo with key a and
                // value 1 give [{"a":"1"},{"a":"1"}].
                while (i <= end) {
                    ComponentViewHolder vh = (ComponentViewHolder) this.rowView.findViewHolder(row, i);
                    if (vh != null) {
                        ArrayList<ReportInfo> infos = vh.getPresenter().getReportInfoList();
                        for (int k = 0; k < infos.size(); k++) {
                            sb.append("{");
                            ReportInfo info = infos.get(k);
                            int j = 0;
                            for (String item : info.reportData.keySet()) {
                                j++;
                                sb.append("\"");
                                sb.append(item);
                                sb.append("\"");
                                sb.append(":");
                                sb.append("\"");
                                sb.append(info.reportData.get(item));
                                sb.append("\"");
                                if (j != info.reportData.size()) {
                                    sb.append(",");
                                }
                            }
                            sb.append("}");
                            // A comma follows every object except the last ReportInfo of the item
                            // at the end index.
                            if (i != end || k != infos.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    i++;
                }
                sb.append("]");
                int index = this.dataProvider.indexOfSection(line.lineIndex.sectionId);
                HomeStatReporter.reportComponentShow(getChannelId(), line.lineIndex.sectionId, String.valueOf(index), String.valueOf(line.lineIndex.secInnerIndex), this.dataProvider.getGroup(index), sb.toString());
            }
        }
    }

    /**
     * Rows never seen read as unreported, through the false default.
     */
    private boolean isRowReported(int row) {
        return this.exposedRows.get(row, Boolean.valueOf(false)).booleanValue();
    }

    /**
     * A row counts as on screen when its vertical centre in window coordinates lies between 0 and
     * the screen height, inclusive. Example: top at 1000 and height 200 give a centre of 1100,
     * which is off a 1080-pixel-high screen.
     */
    private boolean isRowVisibleOnScreen(int row) {
        View rawView = this.rowView.findViewAt(row);
        if (rawView == null) {
            return false;
        }
        int[] location = new int[2];
        rawView.getLocationInWindow(location);
        int centerY = (rawView.getMeasuredHeight() / 2) + location[1];
        if (centerY < 0 || centerY > this.screenSize[1]) {
            return false;
        }
        return true;
    }

    public RecyclerView.ViewPool getRecycledViewPool() {
        return this.recycledViewPool;
    }

    /**
     * Assigning the same pool again changes nothing; a new pool also refreshes cachedPool, which
     * is null unless the pool has the concrete type.
     */
    public void setRecycledViewPool(RecyclerView.ViewPool pool) {
        if (this.recycledViewPool != pool) {
            this.recycledViewPool = pool;
            if (this.recycledViewPool instanceof RecycledViewPool) {
                this.cachedPool = (RecycledViewPool) this.recycledViewPool;
            } else {
                this.cachedPool = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        TvLog2.debug("HomeFragment", "onDestroyView " + this.channelId);
        hideLoading();
        this.loadState = 0;
        this.loadingView = null;
        this.presenter.detach();
        this.handler.removeCallbacks(this.reportShowRunnable);
        this.handler.removeCallbacks(this.loadDataRunnable);
        this.handler.removeCallbacks(this.layoutRequestRunnable);
        suspendLoader();
        this.rowAdapter.setItemListener((GridSelectionListener) null);
        this.rowAdapter.setOnItemClickListener((VerticalRowPresenter.OnItemClickListener) null);
        this.rowView.removeOnChildViewHolderSelectedListener(this.selectionListener);
        GridBindingHelper.unbindRowView(this.dataLoader, this.rowView);
        this.dataProvider.clear();
        this.dataProvider.setListener((HomeLineDataAdapter.LineDataListener) null);
        this.dataLoader = null;
        this.rowView = null;
        this.errorViewModel = null;
        // This runs while getView still returns the root, because recyclePlaceholderView needs it
        // and it is called before super.onDestroyView.
        recyclePlaceholderView();
        super.onDestroyView();
    }

    /**
     * With rows present, an error only refreshes the adapter; with none, the error view is bound,
     * attached with the retry listener, and the rows are hidden.
     */
    private void onStatError(ErrorInfo errorInfo) {
        if (this.dataProvider.getCount() != 0) {
            this.rowAdapter.notifyDataChanged();
            return;
        }
        ensureErrorView().bindData(errorInfo);
        ensureErrorView().attachLifecycle(this);
        ensureErrorView().setCallback(this.retryListener);
        this.rowView.setVisibility(View.GONE);
    }

    /**
     * Detaches the error view only if it is attached, then shows the rows again when the page is
     * shown and rows are not hidden.
     */
    private void hideErrorView() {
        if (this.errorViewModel != null && this.errorViewModel.isAttached()) {
            ensureErrorView().detachLifecycle(this);
        }
        if (this.rowView != null && isShow() && !isRowHidden()) {
            this.rowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the error view lazily against the fragment's root and adds it to the root only when
     * it has no parent. If it lacks layout params, it gets FrameLayout params that match the
     * parent, and a top margin of -130 is applied each time it is added.
     */
    private ErrorViewModel ensureErrorView() {
        if (this.errorViewModel == null) {
            this.errorViewModel = new ErrorViewModel();
           this.errorViewModel.createView((ViewGroup) getView());
        }
        if (!(this.errorViewModel.getItemView() == null || this.errorViewModel.getItemView().getParent() != null)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.errorViewModel.getItemView().getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.topMargin = -130;
            this.errorViewModel.getItemView().setLayoutParams(lp);
            ((ViewGroup) getView()).addView(this.errorViewModel.getItemView());
        }
        return this.errorViewModel;
    }

    /**
     * Does nothing when no view exists.
     */
    public void resetRows() {
        if (this.rowView != null) {
            this.rowView.selectFirstRow();
        }
    }

    /**
     * Protected factory used both for the live adapter and for replacement adapters in
     * applyDataChange, so a subclass can supply its own adapter type in both places.
     */
    protected HomeLineAdapter createRowAdapter(LifecycleOwner owner, DataSource dataSource, String channelId, RecyclerView.ViewPool pool) {
        return new HomeLineAdapter(owner, dataSource, channelId, pool);
    }

    // The whole page view is cached in the shared pool under view type 10003
    private View getPreloadedView() {
        if (this.cachedPool == null) {
            return null;
        }
        // Returns null when no typed pool exists or nothing is cached, and onCreateView then
        // inflates the layout.
        RecyclerView.ViewHolder vh = this.cachedPool.getRecycledView(10003);
        if (vh == null) {
            return null;
        }
        return vh.itemView;
    }

    private void removeErrorView() {
        if (getView() != null) {
            // Removes the view with id bg_layout from the root only when it is visible.
            View errorView = this.getView().findViewById(R.id.bg_layout);
            if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                TvLog2.debug("HomeFragment", "putHomeView has errorview! remove it!");
                ((ViewGroup) getView()).removeView(errorView);
            }
        }
    }

    /**
     * Stores the page's root view in the shared pool under view type 10003 after removing the
     * error view, so a later onCreateView can reuse it through getPreloadedView.
     */
    private void recyclePlaceholderView() {
        if (this.cachedPool != null && getView() != null) {
            removeErrorView();
            this.cachedPool.putRecycledView(new BaseRowViewHolder(getView()), 10003);
        }
    }

    @Override
    public void onTrimMemoryLevel(int level) {
        super.onTrimMemoryLevel(level);
        if (15 <= level && this.dataLoader != null) {
            if (isShow()) {
                this.dataLoader.setInterval(4);
                this.dataLoader.resume();
                return;
            }
            this.dataLoader.drainPending();
        }
    }
}
