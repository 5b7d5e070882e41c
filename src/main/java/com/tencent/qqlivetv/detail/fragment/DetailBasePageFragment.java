/*
 * Hosts a detail page as a vertical list of rows and keeps the header animator, status bar, window
 * player and exposure reports in step with that list. Data arrives through setVideoModels, which
 * picks how playback starts, and setRowList, which fills the lazily built row adapter, starts the
 * postponed enter transition and places the first focus. A main-looper handler runs three message
 * kinds (1 opens the player, 2 attaches the status bar, 3 requests the ad banner) plus focus
 * retries. Exposure reports run on a shared delayed handler with a 500 ms debounce; reportedLines
 * records which on-screen rows were already reported and positionMap numbers rows for reports.
 * Subclasses supply data, player and report hooks.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.detail.DetailBaseActivity;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.autosize.log.AutoSizeUtils;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.detail.DetailHeaderAnimator;
import com.tencent.qqlivetv.detail.datamodel2.GroupDataModel;
import com.tencent.qqlivetv.detail.datamodel2.MultiGroupDataModel;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.model.DefaultRowAdapter;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.episode.ReportBindable;
import com.tencent.qqlivetv.detail.event.EnterTransitionDoneEvent;
import com.tencent.qqlivetv.detail.event.FlagEvent;
import com.tencent.qqlivetv.detail.event.PlayingStatusResetEvent;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.DetailLifecycleObserver;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPlaceholder;
import com.tencent.qqlivetv.detail.utils.DetailReportManager;
import com.tencent.qqlivetv.detail.utils.ScrollStateWatcher;
import com.tencent.qqlivetv.detail.utils.TextHolder;
import com.tencent.qqlivetv.detail.view.DetailVerticalScrollView;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.popup.PopupManager;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;
import com.tencent.qqlivetv.statusbar.DetailStatusBar;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.utils.CommonUtils;
import com.tencent.qqlivetv.utils.LongScrollingHandler;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses implement the abstract hooks below; listView and scrollAligner are set only in
 * onViewCreated, so the list, focus and alignment methods assume the view exists.
 */
public abstract class DetailBasePageFragment extends DetailBaseFragment {
    /**
     * Read once when the class loads; it is the delay before message 2 attaches the status bar
     * once the enter transition starts.
     */
    private static final long postponedTransitionDelay = DetailFragmentUtils.getStatusBarDelayMillis();
    /**
     * The hash code in the tag tells log lines from different page instances apart.
     */
    private final String logTag;

    @Nullable
    List<VideoDataListModel> videoModels;
    private DetailVerticalScrollView listView;
    private DetailHeaderAnimator scrollAligner;
    /**
     * Filled in onViewCreated; index 1 is used as the screen height when deciding whether a row's
     * centre is on screen.
     */
    private int[] screenSize;

    @Nullable
    private DefaultRowAdapter adapter = null;
    /**
     * Passed to the status bar as its highlight state when it is created and again when message 2
     * attaches it.
     */
    boolean supportTinyPlay = false;
    /**
     * In onShow a null or closed player UI lets message 1 open the player again.
     */
    DetailPlayerFragment windowPlayerUi = null;
    @Nullable
    DetailStatusBar statusBar = null;

    /**
     * Set true on the first startPostponedEnterTransitionNow and never cleared, so the transition
     * work runs at most once per instance.
     */
    private boolean postponedEnterStarted = false;
    @Nullable
    private String pageKey = null;
    /**
     * Runs on the main looper; carries message 1 (open player), 2 (attach status bar), 3 (ad
     * banner with the key in obj) and the focus retry runnable.
     */
    final Handler handler;
    /**
     * Gate for message 1: once true the player is not opened again until onShow, updatePage or
     * onActivityResult clears it.
     */
    boolean hasOpenedPlayer = false;

    /**
     * 0 means normal, 1 means an account change wants a refresh, 2 means the parent DetailFragment
     * has been asked to refresh; only updatePage sets it back to 0, and while it is non-zero
     * message 1 will not open the player and further account events are ignored.
     */
    protected int pageRefreshState = 0;

    @NonNull
    private final SparseBooleanArray reportedLines = new SparseBooleanArray();
    /**
     * Makes onFirstShowInit run on the first onShow only; updatePage clears it so new arguments
     * get a fresh first-show call.
     */
    private boolean hasShownOnce = false;
    /**
     * True from onPause until onResume; both reportLineShow and the element-show runnable return
     * early while it is set.
     */
    private boolean reportDisabled = false;
    //背景图
    private ImageView backgroundImage = null;

    /**
     * One-shot: onLayoutChanged removes it after the first layout of the root view.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    /**
     * Reused by checkAlignment for window coordinates so each selection change does not allocate
     * an array.
     */
    private final int[] locationBuffer = new int[2];
    /**
     * Posted 500 ms after onShow and removed in onHide and onDestroyView, so onDelayedShow fires
     * only if the page stays shown that long.
     */
    private final Runnable delayedShowRunnable = this::onDelayedShow;
    /**
     * Null except for the span of the openPlayer call in the preview branch of onActivityResult,
     * where it is true.
     */
    Boolean tinyPreviewFlag = null;
    /**
     * Set true once a row holds focus and never cleared, so tryAssignFocus does nothing afterwards
     * for this instance.
     */
    private boolean hasAssignedFocus = false;
    /**
     * Posted on handler with a 300 ms delay while no row has taken focus yet.
     */
    private final Runnable focusRetryRunnable = this::tryAssignFocus;
    @NonNull
    private final BaseGridView.OnKeyInterceptListener keyInterceptor = new BaseGridView.OnKeyInterceptListener() {
        // Remembers the down time of the last BACK or ESCAPE press so the matching key-up can be
        // recognised.
        private long downTime;

        @Override
        public boolean onInterceptKeyEvent(KeyEvent event) {
            // Every key is consumed while the header animation runs, so the list takes no input
            // until it ends.
            if (scrollAligner.isAnimating()) {
                return true;
            }

            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                int position = listView.getSelectedPosition();
                // When the list must scroll to top, both the down and up events are consumed; the
                // reset runs only on an up whose down time equals the stored one, so an up from a
                // press that started before the list saw the down does nothing.
                if (CommonUtils.needScrollToTop(listView, position)) {
                    if (event.getAction() == KeyEvent.ACTION_UP && event.getDownTime() == downTime) {
                        resetToTopOnBack();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        downTime = event.getDownTime();
                    }
                    // Consuming the key here keeps BACK from leaving the page while the list is
                    // away from the top; otherwise the key falls through with false.
                    return true;
                }
            }
            return false;
        }
    };
    private final ViewHolderClickListener itemClickListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            // A null holder gives no row or action to work with, so the click is dropped.
            if (holder == null) {
                return;
            }
            // The row position comes from the row holder that contains the clicked item, falling
            // back to 0 when none is found.
            RecyclerView.ViewHolder parentVh = listView.findContainingViewHolder(holder.itemView); //主动获取父vh
            int rowPos = parentVh != null ? parentVh.getAdapterPosition() : 0;
            ComponentViewHolder vh = CommonUtils.castTo(holder, ComponentViewHolder.class);
            BaseViewModel vm = vh != null ? vh.getPresenter() : null;
            // The action is whatever the presenter's getSubtitle() returns; without one the click
            // goes straight to bindRowViewHolder.
            Action action = vm != null ? vm.getSubtitle() : null;
            if (action != null) {
                // The report is queued before any playback, so it is sent whichever branch
                // follows.
                reportItemClick(holder, rowPos, action, vm);
                // An action with id 99 is handled here and never reaches bindRowViewHolder:
                // playable data opens the player full screen, otherwise a toast or
                // onPlayDataMissing, depending on shouldShowPlayFailToast.
                if (action.actionId == 99) {
                    if (canPlay()) {
                        openPlayer();
                        WindowPlayerManager.switchToFullScreen();
                    } else {
                        if (shouldShowPlayFailToast()) {
                            ToastTipsNew.getInstance().showCenterIfEnabled(getString(R.string.detailpage_play_fail_empty_play_data));
                        } else {
                            onPlayDataMissing();
                        }
                    }
                    return;
                }
            }
            // The subclass gets the report index from positionMap, which is -1 for rows that were
            // never mapped or are title rows.
            bindRowViewHolder(holder, getPositionMapIndex(rowPos));
        }
    };
    @NonNull
    private final GridSelectionListener rowSelectedListener = new GridSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
            // Selection first schedules an exposure report, then realigns with reCorect false, so
            // a next row that is not laid out yet leaves the bottom at the selected row.
            onRowSelect(position);
            checkAlignment(false);
        }

        @Override
        public void onChildViewHolderSelectedAndPositioned(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
            // Once the row is positioned, alignment is checked again with reCorect true and the
            // last row is handed to the adapter's visit path.
            checkAlignment(true);
            reportLastRowShow();
        }
    };
    /**
     * Maps adapter position to report index, skipping rows whose isSelected() is true; e.g. rows
     * 0..3 with row 1 selected give {0:0, 2:1, 3:2}.
     */
    private final SparseIntArray positionMap = new SparseIntArray();
    /**
     * Rows below this count are already in positionMap; updatePositionMap only adds rows at or
     * after it.
     */
    private int lastMappedCount = 0;

    /**
     * When the adapter visits the row just below the selected one and the selected row's source is
     * a MultiGroupDataModel, that row's exposure is scheduled; e.g. selected 4, visit 5 gives
     * offset 1 and schedules it, visit 6 does not.
     */
    private DefaultRowAdapter.OnRowVisitListener rowTypeListener = new DefaultRowAdapter.OnRowVisitListener() {
        @Override
        public void onRowVisit(RowModel model, int position) {
            if (model == null || listView == null || adapter == null) {
                return;
            }
            int selectedPos = listView.getSelectedPosition();
            RowModel selectedModel = (RowModel) adapter.getItemData(selectedPos);
            if (selectedModel != null && selectedModel.dataSource instanceof MultiGroupDataModel) {
                int offset = position - selectedPos;
                if (offset == 1) {
                    scheduleLineShow(position);
                }
            }
        }
    };

    /**
     * A single instance: rescheduling replaces the pending row index, so within 500 ms only the
     * last scheduled row is reported.
     */
    private LineShowRunnable lineShowRunnable = new LineShowRunnable();

    /**
     * Debounced by scheduleReportElementShow, which removes any pending run before posting again.
     */
    private final ElementShowRunnable elementShowRunnable = new ElementShowRunnable();

    /**
     * Any ValueHolder event on the bus is treated as an account change; ThreadMode.MAIN delivers
     * it on the main thread.
     */
    private final Object accountEventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAccountChangedEvent(ValueHolder event) {
            onAccountChanged();
        }
    };

    private final Object focusEventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReassignFocusEvent(DetailPlaceholder event) {
            // A DetailPlaceholder event retries the first focus, which tryAssignFocus ignores once
            // focus was assigned.
            TvLog2.debug(logTag, "onReassignFocusEvent ");
            tryAssignFocus();

        }
    };

    /**
     * Registered and unregistered with the other two subscribers between onCreate and onDestroy, a
     * span longer than the view's life.
     */
    private final Object playingEventSubscriber = new PlayingEventSubscriber();

    /**
     * A public class: EventBus calls the subscriber method by reflection from its own package,
     * which a JVM allows only on a class that package can reach (an anonymous class is not).
     */
    public class PlayingEventSubscriber {
        /**
         * Posts focus position -1 to each non-null model whose marked flag is false;
         * resetPlayingStates instead targets models that have a selected video.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResetPlayingModelStatusEvent(PlayingStatusResetEvent event) {
            if (videoModels == null || videoModels.isEmpty()) {
                TvLog2.debug(logTag, "onResetNotPlayingModelStatusEvent return empty list");
                return;
            }
            for (VideoDataListModel model : videoModels) {
                if (model != null && !model.marked) {
                    model.postFocusPosition(-1);
                }
            }
        }
    }

    @NonNull
    private final DetailHeaderAnimator.AnimationListener scrollAlignListener = new DetailHeaderAnimator.AnimationListener() {
        // Keeps the status bar's full-shown state in step with the header: shown when the header
        // shows, not when it hides.
        @Override
        public void onShow() {
            if (statusBar != null) {
                statusBar.setFullShown(true);
            }
        }

        @Override
        public void onHide() {
            if (statusBar != null) {
                statusBar.setFullShown(false);
            }
        }
    };

    /**
     * The tag and handler are built here so both exist before any lifecycle callback.
     */
    public DetailBasePageFragment() {
        this.logTag = "DetailBasePageFragment_" + hashCode();
        // The handler is bound to the main looper so messages run on the UI thread wherever they
        // are sent; the callback returns true so every message is handled only by handleMessage.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            handleMessage(message);
            return true;
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy bound the span in which account,
        // playing-status and focus events are received.
        EventBus.getDefault().register(accountEventSubscriber);
        EventBus.getDefault().register(playingEventSubscriber);
        EventBus.getDefault().register(focusEventSubscriber);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TvLog2.info(logTag, "onCreateView: savedInstanceState = [" + savedInstanceState + "]");
        // Only the layout with a status bar holds tv_status_bar; onViewCreated builds a
        // DetailStatusBar only when that view is found.
        View root = inflater.inflate(hasStatusBar()
                ? R.layout.frag_detail_page : R.layout.frag_detail_page_no_status_bar, container, false);
        requestInitialFocus(container, root);
        return root;
    }

    /**
     * The root takes focus only when the container and this fragment are shown and no window
     * player is full screen, so a full-screen player keeps focus.
     */
    private void requestInitialFocus(@Nullable ViewGroup container, @NonNull View root) {
        BaseWindowPlayer player = WindowPlayerManager.getInstance().getCurrentPlayer();
        if (container != null && container.isShown() && isShown()
                && (player == null || !player.isFullScreen())) {
            root.requestFocus();
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        TvLog2.debug(logTag, "onViewCreated:");
        super.onViewCreated(rootView, savedInstanceState);
        // The lifecycle observer is tied to the TV lifecycle that the focus, report and player
        // checks read.
        getTVLifecycle().addObserver(new DetailLifecycleObserver(this));

        screenSize = AutoSizeUtils.getScreenSize(getContext());
        // The header animator works on the whole root view; checkAlignment drives it and
        // scrollAlignListener reports its show and hide to the status bar.
        scrollAligner = new DetailHeaderAnimator((ViewGroup) rootView);
        scrollAligner.setListener(scrollAlignListener);

        listView = rootView.findViewById(R.id.vsgv_list);
        listView.setOnChildViewHolderSelectedListener(rowSelectedListener);
        listView.setOnKeyInterceptListener(keyInterceptor);
        listView.setOnLongScrollingListener(new LongScrollingHandler(this));
        listView.addOnScrollListener(new ScrollStateWatcher(this));
        // With no item animator, list changes apply at once without change animations.
        listView.setItemAnimator(null);
        // Rows are laid out 300 dp beyond the visible area, so neighbouring row holders tend to
        // exist when checkAlignment and reporting look for them.
        listView.setExtraLayoutSpace(DensityUtils.dpToPx(300f));
        // The list neither saves nor restores its own state; rows come back only from setRowList.
        listView.setSaveEnabled(false);
        listView.setSaveFromParentEnabled(false);
        // The adapter may already exist if rows arrived before the view; getOrCreateAdapter
        // returns that instance.
        listView.setAdapter(getOrCreateAdapter());
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                handleScrollStateChanged(newState);
            }
        });
        // The alignment offset needs the root's real height, so it is computed after the first
        // layout.
        rootView.addOnLayoutChangeListener(layoutChangeListener);

        StatusbarLayout statusView = rootView.findViewById(R.id.tv_status_bar);
        if (statusView != null) {
            // The status bar is created here but attached later by message 2, once the enter
            // transition starts.
            statusBar = new DetailStatusBar((TVActivity) getActivity(), statusView,
                    MultiModeManager.getInstance().getMode(), "DETAILPAGE");
            statusBar.setHighlighted(supportTinyPlay);
        }
    }

    private void onLayoutChanged(@NonNull View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting defers the work past the current layout pass; removing the listener keeps it to
        // the first layout only.
        v.post(() -> updateWindowAlignmentOffset(v));
        v.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * A percent from 0 to 100 from getAlignmentOffsetPercent is used as is; otherwise the list
     * height and offset are derived, e.g. base 200, root height 1080, padding top 40 gives height
     * 1320, middleY 200+40+540=780 and an offset of 780*100/1320 ≈ 59.1 percent.
     */
    private void updateWindowAlignmentOffset(@NonNull View root) {
        float alignmentOffsetPercent = getAlignmentOffsetPercent();
        if (alignmentOffsetPercent >= 0 && alignmentOffsetPercent <= 100) {
            listView.setWindowAlignmentOffsetPercent(alignmentOffsetPercent);
            return;
        }

        int baseAlignOffset = getAlignmentBaseOffset();
        int statusHeight = root.getHeight();
        int listBottomOffset = baseAlignOffset + statusHeight + listView.getPaddingTop();

        int middleY = baseAlignOffset + listView.getPaddingTop() + (statusHeight >> 1);
        // The list is made taller than the root by the base offset plus top padding, so it extends
        // beyond the bottom of the root.
        CommonUtils.setLayoutHeight((View) listView, listBottomOffset);
        listView.setWindowAlignmentOffsetPercent(middleY * 100f / listBottomOffset);
    }

    @Override
    public void onResume() {
        TvLog2.info(logTag, "onResume: getUserVisibleHint = [" + getUserVisibleHint() + "]");
        super.onResume();
        // Reports may run again; onPause is the only place that blocks them.
        reportDisabled = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        TvLog2.debug(logTag, "onShow() called");
        // Removing first restarts the 500 ms window on every onShow, so quick show and hide cycles
        // never reach onDelayedShow.
        DelayedHandlerHolder.getHandler().removeCallbacks(delayedShowRunnable);
        DelayedHandlerHolder.getHandler().postDelayed(delayedShowRunnable, 500L);

        // Visible rows are reported on each show, after the 500 ms debounce.
        scheduleReportElementShow();
        if (!hasShownOnce) {
            hasShownOnce = true;
            onFirstShowInit();
        }

        // With no live player UI, or a refresh underway, message 1 is allowed to open the player
        // again.
        if (windowPlayerUi == null || windowPlayerUi.isClosed() || pageRefreshState != 0) {
            hasOpenedPlayer = false;
        }
        // Put at the front of the queue so a pending account refresh reaches the parent before any
        // queued open-player message, which is refused while pageRefreshState is non-zero.
        handler.postAtFrontOfQueue(this::tryOpenPlayerInParent);

    }

    @Override
    public void onHide() {
        super.onHide();
        TvLog2.debug(logTag, "onHide() called");
        DelayedHandlerHolder.getHandler().removeCallbacks(delayedShowRunnable);
        // getPageKey builds the key on first use, so this call can be the first to create it.
        ADProxy.clearExposureRecord(getPageKey());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocking reports, dropping a pending open-player message and clearing reportedLines
        // means rows still on screen are reported again after the next resume.
        reportDisabled = true;
        TvLog2.info(logTag, "onPause() called");
        cancelOpenPlayer();
        DelayedHandlerHolder.getHandler().removeCallbacks(elementShowRunnable);
        clearReportStates();
    }

    @Override
    public void onStop() {
        super.onStop();
        TvLog2.info(logTag, "onStop() called");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TvLog2.info(logTag, "onDestroyView() called");
        if (statusBar != null) {
            statusBar.detachLifecycle(this);
        }
        // The list lets go of the adapter first; the adapter then drops its click and visit
        // listeners before the field is cleared.
        listView.setAdapter(null);
        if (adapter != null) {
            adapter.setViewHolderCallback((ViewHolderClickListener) null);
            adapter.setRowVisitListener((DefaultRowAdapter.OnRowVisitListener) null);
            adapter = null;
        }
        // Clears the open, status-bar and ad messages and the focus retries; this page's own
        // runnables are removed from the shared delayed handler as well.
        handler.removeCallbacksAndMessages(null);
        // Without the listener the header animator can no longer touch the status bar after the
        // view is gone.
        scrollAligner.setListener(null);
        DelayedHandlerHolder.getHandler().removeCallbacks(delayedShowRunnable);
        DelayedHandlerHolder.getHandler().removeCallbacks(elementShowRunnable);
        DelayedHandlerHolder.getHandler().removeCallbacks(lineShowRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the three registrations in onCreate.
        EventBus.getDefault().unregister(accountEventSubscriber);
        EventBus.getDefault().unregister(playingEventSubscriber);
        EventBus.getDefault().unregister(focusEventSubscriber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned extras are printed in debug mode only.
        if (TvLog2.isDebugMode()) {
            CommonUtils.printBundle(data == null ? null : data.getExtras());
        }

        // This is pay result
        boolean isPay = data != null && data.getBooleanExtra("isPay", false);

        // This is login state changed
        boolean isLoginStateChaged = data != null &&
                data.getBooleanExtra("isLoginStateChaged", false);
        TvLog2.info(logTag, "onActivityResult: isPaid = ["
                + isPay + "], isAccountStatusChanged = [" + isLoginStateChaged + "]");
        // A payment or a login change counts as a privilege change that needs the page data
        // refreshed.
        boolean isPassPrivilege = isPay || isLoginStateChaged;

        // Privilege changes reset playing models and request a refresh; request code 2345 allows
        // the player to open again; any other result marks it as opened so message 1 skips it.
        if (isPassPrivilege) {
            //状态切换，确保状态重新刷新
            resetPlayingStates();
            onAccountChanged();
        } else if (requestCode == 2345) {
            hasOpenedPlayer = false;
        } else {
            hasOpenedPlayer = true;
        }
        boolean isSupportTinyPlay = isSupportTinyPlay();
        boolean isFullScreenPlayer = WindowPlayerManager.isFullScreen();
        TvLog2.info(logTag, "onActivityResult: isSupportTinyPlay = [" + isSupportTinyPlay
                + "], isFullScreen = [" + isFullScreenPlayer + "]");
        // With tiny play or a full-screen player, the result goes to the window player tagged
        // "detail" when data exists; otherwise the preview branch decides between full screen and
        // the small window.
        if (isSupportTinyPlay || isFullScreenPlayer) {
            BaseWindowPlayer windowPlayer = WindowPlayerManager.getInstance().getPlayerByTag((Activity) getContext(), "detail");
            if (windowPlayer != null && data != null) {
                windowPlayer.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            boolean isCanPlayPreView = data != null && data.getBooleanExtra("isCanPlayPreview", false);
            if (isCanPlayPreView) {
                tinyPreviewFlag = true;
                TvLog2.info(logTag, "onActivityResult: no tiny preview play");
                // openPlayer runs with tinyPreviewFlag true before the switch to full screen.
                openPlayer();
                WindowPlayerManager.switchToFullScreen();
            } else {
                TvLog2.info(logTag, "onActivityResult: no tiny restore small");
                WindowPlayerManager.switchToSmallWindow();
            }
            // Cleared after either preview branch, so the flag is non-null only inside that
            // openPlayer call.
            tinyPreviewFlag = null;
        }
    }

    /**
     * Posts focus position -1 to every non-null model that has a selected video; a null or empty
     * list does nothing.
     */
    void resetPlayingStates() {
        if (videoModels == null || videoModels.isEmpty()) {
            return;
        }
        for (VideoDataListModel model : videoModels) {
            if (model != null && model.hasSelectedVideo()) {
                model.postFocusPosition(-1);
            }
        }
    }

    boolean isPlayerOpened() {
        return hasOpenedPlayer;
    }

    /**
     * Only the first account change while the state is 0 acts; the state moves to 1 and the parent
     * is asked to refresh.
     */
    void onAccountChanged() {
        if (pageRefreshState != 0) {
            return;
        }
        pageRefreshState = 1;
        tryOpenPlayerInParent();
    }

    /**
     * Moves the state from 1 to 2 only when the parent is a DetailFragment; otherwise the state
     * stays at 1 and the next onShow retries.
     */
    private void tryOpenPlayerInParent() {
        if (pageRefreshState == 1) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof DetailFragment) {
                pageRefreshState = 2;
                ((DetailFragment) parentFragment).requestRefresh();
            }
        }
    }

    void openPlayerLater() {
        TvLog2.info(logTag, "openPlayerLater");
        // Only one open-player message is pending at a time; it runs on a later turn of the main
        // looper.
        handler.removeMessages(1);// 如果已经sendEmptyMessage则去掉，重新执行
        handler.sendEmptyMessage(1);
    }

    void cancelOpenPlayer() {
        handler.removeMessages(1);
    }

    /**
     * Message 1 opens the player, 2 attaches the status bar, 3 requests the ad banner.
     */
    private void handleMessage(Message msg) {
        if (msg.what == 1) {
            boolean isCanPlay = canPlay();
            // Opens only when playable, no refresh is in progress, the player is not open yet, and
            // the page is resumed or needs full-screen play; the flag is set before openPlayer, so
            // the next message 1 is refused.
            if (isCanPlay && pageRefreshState == 0 && !hasOpenedPlayer &&
                    (getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.RESUMED) || isFullScreenPlayRequired())) {
                hasOpenedPlayer = true;
                openPlayer();
            } else {
                TvLog2.error(logTag, "openPlayer failed isCanPlay: [" + isCanPlay
                        + "], mPageRefreshState = [" + pageRefreshState + "]");
            }
        } else if (msg.what == 2) {
            // The status bar is attached once, with the current highlight state applied after
            // attaching.
            if (statusBar != null && !statusBar.isAttached()) {
                statusBar.attachLifecycle(this);
                statusBar.setHighlighted(supportTinyPlay);
            }
        } else if (msg.what == 3) {
            // The ad is requested on a pool thread only once the status bar is attached; until
            // then the message re-posts itself every 500 ms.
            String adKey = (String) msg.obj;
            if (statusBar != null && statusBar.isAttached()) {
                ThreadPoolManager.execute2(() -> {
                    ADProxy.requestDetailBannerAD(adKey);
                });
                return;
            }
            scheduleAdBanner(adKey);
        }
    }

    void setVideoModels(@Nullable List<VideoDataListModel> videoModels) {
        TvLog2.info(logTag, "setVideoDataModelList mHasOpenedPlayer:[" + hasOpenedPlayer + "], size:["
                + (videoModels != null ? videoModels.size() : 0) + "]");
        // Only the first non-null list resets focus position and marked flags; later lists are
        // stored without that reset.
        if (this.videoModels == null && videoModels != null) {
            for (VideoDataListModel model : videoModels) {
                if (model != null) {
                    model.postFocusPosition(-1);
                    model.marked = false;
                }
            }
        }
        this.videoModels = videoModels;
        // An empty list or an already opened player stops here, after the list has been stored.
        if (videoModels == null || videoModels.isEmpty() || isPlayerOpened()) {
            return;
        }

        // The lifecycle check is for SHOWED, not RESUMED, despite the variable name.
        boolean isResumed = getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.SHOWED);
        // Tiny play opens the player only while shown, after a sticky FlagEvent(false); a
        // full-screen player simply reopens; required full screen switches first; any other page
        // shows the preview.
        if (isSupportTinyPlay()) {
            if (isResumed) {
                EventBus.getDefault().postSticky(new FlagEvent(false));
                openPlayerLater();
            }
        } else if (WindowPlayerManager.isFullScreen()) {
            openPlayerLater();
        } else if (isFullScreenPlayRequired()) {//必须在全屏播放的
            WindowPlayerManager.switchToFullScreen();
            openPlayerLater();
        } else {
            showPreviewPage();
        }
    }

    @NonNull
    DefaultRowAdapter getOrCreateAdapter() {
        if (adapter == null) {
            DetailPageAndroidViewModel viewModel = getViewModel();
            Context context = getContext();
            ContextAwareRowSource rowSource;
            if (viewModel == null) {
                //如果空了提供空的数据源
                rowSource = new ContextAwareRowSource(context == null ? QQLiveApplication.getAppContext() : context);
            } else {
                rowSource = viewModel.getConfig(context);
            }
            adapter = new DefaultRowAdapter(rowSource);
            adapter.bind(this);
            adapter.setViewHolderCallback(itemClickListener);
            adapter.setRowVisitListener(rowTypeListener);
        }
        return adapter;
    }

    void setAdKey(@Nullable String key) {
        TvLog2.info(logTag, "setAdKey: adKey = [" + key + "]");
        // Empty or null keys request no banner.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        scheduleAdBanner(key);
    }

    private void scheduleAdBanner(@NonNull String key) {
        // The key travels in msg.obj and is read back as a String in handleMessage.
        Message msg = handler.obtainMessage(3, key);
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * Reuses this fragment for new arguments: refresh state, first-show and player flags are
     * reset, while page key, focus and transition flags are kept; getArguments() must not be null.
     */
    public void updatePage(Bundle args) {
        TvLog2.debug(logTag, "updatePage() called with: bundle = [" + args + "]");

        pageRefreshState = 0;
        getArguments().clear();
        getArguments().putAll(args);
        hasShownOnce = false;
        hasOpenedPlayer = false;
    }

    /**
     * Runs once; schedules status bar attachment after the configured delay if it is not attached,
     * posts EnterTransitionDoneEvent, shows popups and calls onEnterTransitionStarted.
     */
    private void startPostponedEnterTransitionNow() {
        if (postponedEnterStarted) {
            return;
        }
        TvLog2.info(logTag, "startPostponedEnterTransitionNow: startPostponedEnterTransition now!");
        postponedEnterStarted = true;

        if (statusBar != null && !statusBar.isAttached()) {
            // Dropping an earlier message 2 keeps a single attach pending.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, postponedTransitionDelay);
        }

        EventBus.getDefault().post(new EnterTransitionDoneEvent());
        PopupManager.getInstance().showPopup();
        onEnterTransitionStarted();
    }

    /**
     * Starts at once when the list has children; otherwise waits for the next pre-draw of the
     * window, or starts at once when the view tree is gone or no adapter update is pending, since
     * then no layout would come.
     */
    private void startPostponedEnterTransitionLater() {
        if (postponedEnterStarted) {
            return;
        }
        TvLog2.info(logTag, "startPostponedEnterTransitionLatter() called");

        final int count = listView.getChildCount();
        if (count != 0) {
            startPostponedEnterTransitionNow();
            return;
        }
        // 如果recyclerView尚未创建child则进行监听
        View decorView = getDecorView();
        ViewTreeObserver observer = decorView == null ? null : decorView.getViewTreeObserver();
        if (observer == null || !observer.isAlive()) {
            TvLog2.warn(logTag, "startPostponedEnterTransitionLatter: View Tree has been Destroyed");
            startPostponedEnterTransitionNow();
        } else if (!listView.hasPendingAdapterUpdates()) {
            //异常流程，没有数据,直接执行
            TvLog2.warn(logTag, "startPostponedEnterTransitionLatter: Unexpected state. No pending update will happen");
            startPostponedEnterTransitionNow();
        } else {
            ViewTreeObserver treeObserver = observer;
            // The listener starts the transition on the first pre-draw, removes itself, and
            // returns true so that frame is still drawn.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    startPostponedEnterTransitionNow();
                    if (treeObserver.isAlive()) {
                        treeObserver.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
    }

    @Nullable
    private View getDecorView() {
        FragmentActivity activity = getActivity();
        Window window = activity == null ? null : activity.getWindow();
        return window != null ? window.getDecorView() : null;
    }

    /**
     * A non-null list also starts the enter transition and places focus; positionMap is updated
     * either way. Overrides must call this method.
     */
    @CallSuper
    void setRowList(@Nullable List<RowModel> rowList) {
        TvLog2.info(logTag, "setRowList: rowList = [" + (rowList == null ? null : rowList.size()) + "]");

        getOrCreateAdapter().submitList(rowList);
        if (rowList != null) {
            startPostponedEnterTransitionLater();
            tryAssignFocus();
        }
        updatePositionMap();
    }

    /**
     * Does nothing after focus is assigned or before RESUMED; with no rows laid out yet it retries
     * in 300 ms.
     */
    private void tryAssignFocus() {
        if (hasAssignedFocus || !getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }
        TvLog2.debug(logTag, "tryAssignFocus mHasAssignFocus:" + hasAssignedFocus);
        handler.removeCallbacks(focusRetryRunnable);
        if (listView.getChildCount() > 0) {
            assignFocusNow();
        } else {
            handler.postDelayed(focusRetryRunnable, 300);
        }
    }

    /**
     * Walks the children from the first and stops at the first that already has focus or accepts a
     * focus request; if none does, another attempt is posted in 300 ms, repeating while no row
     * takes focus.
     */
    private void assignFocusNow() {
        if (hasAssignedFocus) {
            return;
        }
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = listView.getChildAt(i);
            if (childView != null) {
                if (childView.hasFocus()) {
                    TvLog2.debug(logTag, "assignFocusNow child already gained focus,index: " + i);
                    hasAssignedFocus = true;
                    break;
                }
                if (childView.requestFocus()) {
                    TvLog2.debug(logTag, "assignFocusNow assign focus child index: " + i);
                    hasAssignedFocus = true;
                    break;
                }
            }
        }
        handler.removeCallbacks(focusRetryRunnable);
        if (!hasAssignedFocus) {
            handler.postDelayed(focusRetryRunnable, 300);
        }
    }

    private void resetToTopOnBack() {
        // A back press passes no error message, so the sticky TextHolder carries null.
        resetListToTop((String) null);
    }

    /**
     * Beyond position 5 the list jumps to the top without animation and the header is reset;
     * closer rows scroll smoothly. Either way a sticky TextHolder with errMsg is posted.
     */
    void resetListToTop(@Nullable String errMsg) {
        if (listView.getSelectedPosition() > 5) {
            listView.setSelectedPosition(0);
            scrollAligner.updateChildren();
            updateRowAlignment(0, true);
            postPageEvent(errMsg);
        } else {
            listView.setSelectedPositionSmooth(0);
            postPageEvent(errMsg);
        }
    }

    private void postPageEvent(@Nullable String errMsg) {
        // A sticky post keeps the last message for subscribers that register later.
        EventBus.getDefault().postSticky(new TextHolder(errMsg));
    }

    /**
     * Jump-out info is passed on only when the host activity is a DetailBaseActivity.
     */
    private void updateActivityJumpInfo(String jumpInfo) {
        if (getActivity() != null) {
            if (getActivity() instanceof DetailBaseActivity) {
                DetailBaseActivity activity = (DetailBaseActivity) getActivity();
                activity.updateJumpOutInfo(jumpInfo);
            }
        }
    }

    /**
     * Hands the last row's holder to adapter.visitRow only when that holder exists.
     */
    private void reportLastRowShow() {
        //数据回来前为null
        if (adapter != null) {
            int position = adapter.getItemCount() - 1;
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                adapter.visitRow(holder, position);
            }
        }
    }

    /**
     * Finds the bottom of the selected row in window coordinates, using measured height before
     * drawing and adding the bottom margin; a MultiGroupDataModel row followed by a non-group row
     * uses the next row's bottom instead. If that bottom is below the screen, the header is
     * shifted up.
     */
    private void checkAlignment(boolean reCorect) {
        int pos = listView.getSelectedPosition();

        RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(pos);
        // The top row, or a row without a bound holder, resets the header and lets the list align
        // the row itself.
        if (holder == null || pos == 0) {
            scrollAligner.updateChildren();
            updateRowAlignment(pos, true);
            return;
        }
        DefaultRowAdapter adapter = getOrCreateAdapter();
        int itemCount = adapter.getItemCount();

        if (itemCount == 0) {
            BoolHelper.verify(true);
            scrollAligner.updateChildren();
            updateRowAlignment(pos, true);
            return;
        }

        holder.itemView.getLocationInWindow(locationBuffer);
        int currentSelectionBottom = locationBuffer[1] + getViewHeight(holder.itemView);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        currentSelectionBottom += lp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
        RowModel currentRow = (RowModel) adapter.getItemData(pos);
        int nextPos = pos + 1;
        int offset = Integer.MAX_VALUE;
        if (currentRow == null) {
            TvLog2.error(logTag, "checkAlignment: row is NULL");
        } else if (currentRow.dataSource instanceof MultiGroupDataModel && nextPos < itemCount) {
            RowModel nextRow = (RowModel) adapter.getItemData(nextPos);
            if (nextRow == null) {
                TvLog2.error(logTag, "checkAlignment: nextRow is NULL");
            } else if (!(nextRow.dataSource instanceof GroupDataModel)
                    && !(nextRow.dataSource instanceof MultiGroupDataModel)) {
                RecyclerView.ViewHolder nextHolder = listView.findViewHolderForAdapterPosition(nextPos);
                if (nextHolder == null) {
                    // With reCorect and no holder for the next row yet, the bottom is forced past
                    // the screen so the header shift always runs.
                    if (reCorect) {
                        currentSelectionBottom = Integer.MAX_VALUE;
                    }
                } else if (nextHolder.itemView.getHeight() > 0) {
                    nextHolder.itemView.getLocationInWindow(locationBuffer);
                    currentSelectionBottom = locationBuffer[1] + getViewHeight(nextHolder.itemView);
                    lp = nextHolder.itemView.getLayoutParams();
                    currentSelectionBottom += lp instanceof ViewGroup.MarginLayoutParams
                            ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
                } else {
                    TvLog2.error(logTag, "checkAlignment: The height of nextSelection is 0!");
                }
            }
        }

        TvLog2.info(logTag, "checkAlignment: currentBottom = [" + currentSelectionBottom + "]");

        int screenHeight = listView.getResources().getDisplayMetrics().heightPixels;
        // Offset is the last row's bottom plus bottom padding minus screen height when the last
        // row fits in the list, else the cap; it is clamped to 0 to base plus top padding. E.g.
        // screen 1080, last bottom 1200, padding 40 gives 160 under a cap of 240, so the header
        // moves up 160 and the list is left in place.
        if (currentSelectionBottom > screenHeight) {
            RecyclerView.ViewHolder lastHolder = listView.findViewHolderForAdapterPosition(itemCount - 1);
            int bottom = listView.getHeight();
            if (lastHolder != null && bottom >= lastHolder.itemView.getBottom() + listView.getPaddingBottom()) {
                offset = lastHolder.itemView.getBottom() + listView.getPaddingBottom() - screenHeight;
            }
            if (offset < 0) {
                offset = 0;
            }
            if (offset > getAlignmentBaseOffset() + listView.getPaddingTop()) {
                offset = getAlignmentBaseOffset() + listView.getPaddingTop();
            }
            scrollAligner.animateToOffset(-offset);
            // A zero offset lets the list align the row; a positive one leaves the shift to the
            // header.
            updateRowAlignment(pos, !(offset > 0));
        }
    }

    /**
     * With defaultAlignment the list brings the row at position to its window alignment; otherwise
     * the header animator owns the shift and the list stays where it is.
     */
    private void updateRowAlignment(int position, boolean defaultAlignment) {
        // Out-of-range positions are ignored, so a position for an empty list moves nothing.
        if (defaultAlignment && position >= 0 && position < listView.getAdapter().getItemCount()) {
            listView.setSelectedPositionSmooth(position);
        }
    }

    /**
     * The rows on screen are reported once the list comes to rest.
     */
    private void handleScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleReportElementShow();
        }
    }

    /**
     * A view laid out but not yet drawn can report height 0; its measured height is used then.
     */
    private static int getViewHeight(@NonNull View view) {
        int height = view.getHeight();
        if (height == 0) {
            //still not drawn? attached and before draw, use measured height instead
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Maps only rows added since the last call, numbering from the current map size; existing
     * entries are never renumbered and a shorter list changes nothing. E.g. with 3 mapped rows,
     * growing to 5 with row 4 selected adds only {3:3}.
     */
    private void updatePositionMap() {
        if (adapter != null) {
            int totalCount = adapter.getItemCount();
            int reportIndex = positionMap.size();
            if (totalCount > lastMappedCount && totalCount > 0) {
                for (int i = lastMappedCount; i < totalCount; i++) {
                    RowModel rowModel = (RowModel) adapter.getItemData(i);
                    if (rowModel == null || !rowModel.isSelected()) {
                        positionMap.put(i, reportIndex);
                        reportIndex++;
                    }
                }
                TvLog2.debug(logTag, "updatePositionMap called "
                        + "[lastVisitPos: newVisitPos]: [" + lastMappedCount + "," + totalCount + "]");
                lastMappedCount = totalCount;
            }
        }
    }

    /**
     * Unmapped positions, title rows among them, give -1, which appears as "-1" in reports.
     */
    private int getPositionMapIndex(int raw) {
        return positionMap.get(raw, -1);
    }

    private void onRowSelect(int position) {
        // Selections before the page reaches SHOWED schedule no report.
        if (getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.SHOWED)) {
            TvLog2.info(logTag, "onRowSelect: " + position);
            scheduleReportElementShow();
        }
    }

    /**
     * Clearing makes every row count as unreported on the next pass.
     */
    private void clearReportStates() {
        reportedLines.clear();
    }

    /**
     * Marks rows outside the visible range as unreported so they are reported again when they
     * return; either index being -1 stops it.
     */
    private void updateReportMap() {
        if (listView == null) {
            TvLog2.error(logTag, "null listView ??");
            return;
        }
        int firstVisibleIndex = listView.getFirstVisibleIndex();
        int lastVisibleIndex = listView.getLastVisibleIndex();
        if (firstVisibleIndex == -1
                || lastVisibleIndex == -1) {
            TvLog2.error(logTag, "updateReportMap return, invalid index:["
                    + firstVisibleIndex + " , " + lastVisibleIndex + "]");
            return;
        }

        TvLog2.debug(logTag, "updateReportMap index:["
                + firstVisibleIndex + " , " + lastVisibleIndex + "]");

        for (int i = 0; i < reportedLines.size(); i++) {
            int index = reportedLines.keyAt(i);
            if (index < firstVisibleIndex || index > lastVisibleIndex) {
                reportedLines.put(index, false);
            }
        }

    }

    private void scheduleLineShow(int position) {
        // Removing first means only the most recent scheduled row is reported after 500 ms.
        DelayedHandlerHolder.getHandler().removeCallbacks(lineShowRunnable);
        lineShowRunnable.setLineIndex(position);
        DelayedHandlerHolder.getHandler().postDelayed(lineShowRunnable, 500L);
    }


    private void scheduleReportElementShow() {
        // Repeated calls within 500 ms collapse into a single report pass.
        DelayedHandlerHolder.getHandler().removeCallbacks(elementShowRunnable);
        DelayedHandlerHolder.getHandler().postDelayed(elementShowRunnable, 500L);
    }

    private void reportItemClick(@Nullable RecyclerView.ViewHolder holder, int rowPos, @Nullable Action action,
                                 @Nullable BaseViewModel vm) {
        // The report info is read at click time; the rest runs later on the shared handler, where
        // the adapter may already be null.
        ReportInfo reportInfo = vm != null ? vm.getCount() : null;
        DelayedHandlerHolder.getHandler().post(() -> {
            if (adapter == null) {
                return;
            }
            RowModel row = (RowModel) adapter.getItemData(rowPos);
            // Actions with id 0 are not reported.
            if (action == null || action.actionId == 0) {
                return;
            }

            // A missing row is reported under the component id "detail_empty_id".
            String componentId = row != null ? row.dataSource.getId() : "detail_empty_id";
            int adapterPos = holder != null ? holder.getAdapterPosition() : 0;
            Map<String, String> jumpInfoMap = new HashMap<>();
            jumpInfoMap.put("module", DetailReportManager.toComponentName(componentId));
            jumpInfoMap.put("sub_module", componentId);
            jumpInfoMap.put("position", "" + adapterPos);

            updateActivityJumpInfo(DetailReportManager.buildJumpOutInfo(jumpInfoMap));
            // Both modes send the extra report info first, then the view model's; single mode also
            // sends the row's report index and the item's adapter position.
            if (isSingleReportMode()) {
                List<ReportInfo> reportInfoList = new ArrayList<>();
                if (getExtraReportInfo() != null) {
                    reportInfoList.add(getExtraReportInfo());
                }
                if (reportInfo != null) {
                    reportInfoList.add(reportInfo);
                }
                DetailReportManager.reportViewClickWithType(getReportPageName(), componentId, "" + getPositionMapIndex(rowPos),
                        "" + adapterPos, reportInfoList);
            } else {
                List<ReportInfo> reportInfoList = new ArrayList<>();
                if (getExtraReportInfo() != null) {
                    reportInfoList.add(getExtraReportInfo());
                }
                if (reportInfo != null) {
                    reportInfoList.add(reportInfo);
                }
                DetailReportManager.reportViewClick(getReportPageName(), componentId, reportInfoList);
            }
        });

    }

    /**
     * Marks the row reported before any other check, so a title row, which is skipped, is not
     * retried. A row whose visible range is just child 0 with an enabled ReportBindable presenter
     * reports through applyReport; other rows send every visible child's report data as one array
     * string.
     */
    private void reportLineShow(int rowPosition) {
        TvLog2.debug(logTag, "reportLineShow: " + rowPosition + ",disable:" + reportDisabled);
        //如果发生在退出时，则终止
        if (reportDisabled) {
            return;
        }
        // Out-of-range or negative positions, such as the initial -1 of the line runnable, are
        // ignored.
        if (adapter == null || rowPosition < 0 || rowPosition >= adapter.getItemCount()) {
            return;
        }
        reportedLines.put(rowPosition, true);
        RowModel row = (RowModel) adapter.getItemData(rowPosition);

        if (row != null && row.isSelected()) {
            TvLog2.debug(logTag, "reportLineShow：" + rowPosition + " title row return, address: " + row.getKey());
            return;
        }

        TvLog2.debug(logTag, "reportLineShow：" + rowPosition
                + ", componentId: " + (row != null ? row.dataSource.getId() : ""));
        int startPos = listView.getRowFirstVisibleIndex(rowPosition);
        int endPos = listView.getRowLastVisibleIndex(rowPosition);


        if (startPos == 0 && endPos == 0) {
            ComponentViewHolder holder = (ComponentViewHolder) listView.findRowChildViewHolder(rowPosition, startPos);
            if (holder != null) {
                BaseViewModel vm = holder.getPresenter();
                if (vm instanceof ReportBindable) {
                    ReportBindable reportBindable = (ReportBindable) vm;
                    if (reportBindable.isReportEnabled()) {
                        ReportInfo reportInfo = getExtraReportInfo();
                        if (reportInfo == null) {
                            // With no extra report info a new ReportInfo is created and its map
                            // made non-null before the position and page name are written.
                            reportInfo = new ReportInfo();
                            if (reportInfo.reportData == null) {
                                reportInfo.reportData = new HashMap<>();
                            }
                        }

                        reportInfo.reportData.put("position", String.valueOf(getPositionMapIndex(rowPosition)));
                        reportInfo.reportData.put("key_page_name", getReportPageName());
                        reportBindable.applyReport(reportInfo, isSingleReportMode());
                        return;
                    }
                }
            }
        }

        // Builds JSON-like text: one object per report info with keys and values in quotes, e.g.
        // two children holding {a:1} and {b:2} give [{"a":"1"},{"b":"2"}].
        StringBuilder exposureItems = new StringBuilder();//用于拼接多个extra信息
        exposureItems.append("[");
        for (int index = startPos; index <= endPos; index++) {
            ComponentViewHolder holder = (ComponentViewHolder) listView.findRowChildViewHolder(rowPosition, index);
            if (holder == null) {
                continue;
            }

            BaseViewModel viewModel = holder.getPresenter();
            ArrayList<ReportInfo> reportInfos = viewModel.getReportInfoList();
            for (int pos = 0; pos < reportInfos.size(); pos++) {
                exposureItems.append("{");
                ReportInfo exposureInfo = reportInfos.get(pos);
                int dataCount = 0;
                for (String key : exposureInfo.reportData.keySet()) {
                    dataCount++;
                    exposureItems.append("\"");
                    exposureItems.append(key);
                    exposureItems.append("\"");
                    exposureItems.append(":");
                    exposureItems.append("\"");
                    exposureItems.append(exposureInfo.reportData.get(key));
                    exposureItems.append("\"");
                    if (dataCount != exposureInfo.reportData.size()) {
                        exposureItems.append(",");
                    }
                }
                exposureItems.append("}");
                // The comma between objects is left out only after the last info of the last child
                // index.
                if (!(index == endPos && pos == reportInfos.size() - 1)) {
                    exposureItems.append(",");
                }
            }
        }
        exposureItems.append("]");

        ReportInfo reportInfo = getExtraReportInfo();
        if (isSingleReportMode()) {
            // Single mode wraps the extra report info in a one-element list, which holds null when
            // there is none.
            List<ReportInfo> commonit = Collections.singletonList(reportInfo);

            DetailReportManager.reportComponentShow(getReportPageName(), row != null ? row.dataSource.getId() : "", commonit,
                    "" + getPositionMapIndex(rowPosition), exposureItems.toString());
        } else {
            DetailReportManager.reportElementShow(getReportPageName(), row != null ? row.dataSource.getId() : "", reportInfo,
                    "" + getPositionMapIndex(rowPosition), exposureItems.toString());
        }
    }

    /**
     * A row counts as visible when its vertical centre in window coordinates lies from 0 to the
     * screen height; e.g. top 1000 and height 200 give centre 1100, off a 1080-pixel screen.
     */
    private boolean isRowVisibleOnScreen(int rowIndex) {
        View itemView = listView.findRowView(rowIndex);
        if (itemView == null) {
            return false;
        }
        int[] locs = new int[2];
        itemView.getLocationInWindow(locs);
        int centerY = locs[1] + itemView.getMeasuredHeight() / 2;
        return centerY >= 0 && centerY <= screenSize[1];
    }

    private boolean isLineReported(int rowIndex) {
        // Rows never reported read as false.
        return reportedLines.get(rowIndex, false);
    }

    /**
     * Returns the first model with a selected video; failing that, the first non-null model,
     * whatever its videos hold; null for a null or empty list.
     */
    @Nullable
    VideoDataListModel findPlayableModel() {
        if (videoModels == null || videoModels.isEmpty()) {
            return null;
        }

        VideoDataListModel playableDataModel = null;
        for (VideoDataListModel datamodel : videoModels) {
            if (datamodel != null && datamodel.hasSelectedVideo()) {
                playableDataModel = datamodel;
                break;
            }
        }
        if (playableDataModel != null) {
            return playableDataModel;
        }
        // Fall back to the first non-null model
        for (VideoDataListModel datamodel : videoModels) {
            if (datamodel == null) {
                continue;
            }
            Iterator<Video> videoIterator = datamodel.getVideos().iterator();
            while (videoIterator.hasNext() && videoIterator.next() == null) {
            }
            return datamodel;
        }
        return null;
    }


    /**
     * Created once and cached; a null from createPageKey is cached as an empty string, so
     * createPageKey is called at most once.
     */
    @NonNull
    String getPageKey() {
        if (pageKey == null) {
            pageKey = createPageKey();
            if (pageKey == null) {
                pageKey = "";
            }
        }
        return pageKey;
    }

    /**
     * Reads tinyPlaySupported from the subclass's view model; final, so subclasses cannot change
     * this decision.
     */
    final boolean isSupportTinyPlay() {
        DetailPageAndroidViewModel viewModel = getViewModel();
        return BoolHelper.verifyInverted(viewModel != null) && viewModel.tinyPlaySupported;
    }

    protected abstract String getReportPageName();

    @Nullable
    protected abstract String createPageKey();

    @Nullable
    abstract DetailPageAndroidViewModel getViewModel();

    abstract void bindRowViewHolder(@NonNull RecyclerView.ViewHolder vh, int position);

    protected abstract int getAlignmentBaseOffset();

    /**
     * The default -1 is outside 0 to 100, so updateWindowAlignmentOffset derives the list height
     * and offset.
     */
    protected float getAlignmentOffsetPercent() {
        return -1f;
    }

    abstract boolean hasStatusBar();

    protected abstract void onFirstShowInit();

    protected abstract void onDelayedShow();

    void onDataReady() {}

    abstract void openPlayer();

    abstract void showPreviewPage();

    abstract boolean canPlay();

    void onPlayDataMissing() {
    }

    void onEnterTransitionStarted() {
    }

    /**
     * When true, setVideoModels switches to full screen before opening, and message 1 may open the
     * player before the page is resumed.
     */
    boolean isFullScreenPlayRequired() {
        return false;
    }

    /**
     * When false, clicks with id 99 on unplayable data call onPlayDataMissing instead of showing a
     * toast.
     */
    boolean shouldShowPlayFailToast() {
        return true;
    }

    /**
     * Chooses between the typed and plain click reports and between component and element exposure
     * reports.
     */
    boolean isSingleReportMode() {
        return false;
    }

    /**
     * When non-null it is put first in click reports and sent with exposure reports.
     */
    @Nullable
    ReportInfo getExtraReportInfo() {
        return null;
    }

    private class LineShowRunnable implements Runnable {
        /**
         * Starts at -1, which reportLineShow rejects, so a run before any scheduling reports
         * nothing.
         */
        private int lineIndex = -1;

        LineShowRunnable() {

        }

        public void setLineIndex(int index) {
            lineIndex = index;
        }

        @Override
        public void run() {
            reportLineShow(lineIndex);
        }
    }

    /**
     * Refreshes reported flags and the position map, then for each visible index reports rows
     * whose centre is on screen and not yet reported, and clears the flag of rows in range whose
     * centre is off screen.
     */
    private class ElementShowRunnable implements Runnable {
        @Override
        public void run() {
            if (listView == null) {
                TvLog2.error(logTag, "ReportElementShowRunnable null listView ??");
                return;
            }
            if (reportDisabled) {
                TvLog2.error(logTag, "ReportElementShowRunnable mDisableReport return");
                return;
            }
            updateReportMap();
            updatePositionMap();
            int firstVisibleIndex = listView.getFirstVisibleIndex();
            int lastVisibleIndex = listView.getLastVisibleIndex();
            TvLog2.debug(logTag, "ReportElementShowRunnable firstVisibleIndex=" + firstVisibleIndex
                    + ",lastVisibleIndex=" + lastVisibleIndex);
            boolean visible;
            boolean reported;
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                visible = isRowVisibleOnScreen(i);
                reported = isLineReported(i);
                if (visible && !reported) {
                    reportLineShow(i);
                } else if (!visible && reported) {
                    reportedLines.put(i, false);
                }
            }
        }

    }
}
