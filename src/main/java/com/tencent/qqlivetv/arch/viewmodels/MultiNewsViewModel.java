/*
 * Drives a news block made of a vertical list of entries and a large companion view beside it,
 * which is either an inline player or a poster slider. The choice depends on the grid's
 * "multi_type" extra and a runtime capability check. updateGridInfo rebuilds two index-aligned
 * lists, the row data fed to the adapter and the ItemInfo behind each row, and swaps the companion
 * view when the mode changes. The adapter holds the selection; list focus, clicks, player
 * "openPlay" events and EventBus player-open events move it and then push the index to the
 * companion view through setPosition2. In poster mode a main-looper message with what 1 advances
 * the selection every itemShowTime seconds while the block is visible and its root lacks focus.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.NavListConstraintBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.viewmodels.event.NullableTextHolder;
import com.tencent.qqlivetv.model.abtest.ABTestUtil;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.ui.NewsPlayerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiNewsViewModel extends ItemBindingViewModel<Object> {

    /**
     * Set by createView; updateGridInfo, the selection helpers and the visibility handler
     * dereference it, so createView must run before data is bound.
     */
    private NavListConstraintBinding binding;

    private GridInfo gridInfo;
    /**
     * Seconds each row stays selected before the poster loop advances; read from "item_show_time"
     * and reset to 5 when below 1.
     */
    private double itemShowTime = 5.0;

    /**
     * Row data given to the adapter, one entry per accepted grid item, always in the same order as
     * shownItems.
     */
    @NonNull
    private ArrayList<NewsVideoViewModel.NewsItemData> items = new ArrayList<>();

    /**
     * The ItemInfo behind each row at the same index; getSubtitle and getCount look up the
     * selected row here, so both lists must be rebuilt together.
     */
    @NonNull
    private final ArrayList<ItemInfo> shownItems = new ArrayList<>();

    /**
     * Created lazily by getAdapter, which also registers it in viewManager and installs the item
     * listener; code reading the field directly must handle null.
     */
    @Nullable private NewsAdapter adapter;

    /**
     * Groups the adapter and the current companion view so attachLifecycle and detachLifecycle
     * bind and unbind them together.
     */
    @NonNull private final ModelGroup viewManager = new ModelGroup();

    /**
     * Either a NewsPlayerViewModel or a NewsPosterSliderViewModel; it is recreated only when the
     * mode changes, otherwise it is rebound with new data.
     */
    private VerticalSliderViewModel currentView;
    /**
     * Built on first use by getHandler on the main looper.
     */
    @Nullable private Handler messageHandler;

    /**
     * Eligibility computed by the last updateGridInfo; parseGridInfo compares a fresh check
     * against it to notice changes.
     */
    private boolean isMultiPlayerEnabled = false;

    /**
     * Last state-changing lifecycle event; used to move the companion view back to the first row
     * after a stop or hide.
     */
    private TVLifecycle.EventType lastEventType;

    public MultiNewsViewModel() {
        // Opts into lifecycle events, which onLifecycleEvent and addLifecycleEvents handle.
        setLifecycleEnabled(true);
    }

    @Override
    public void bindData(@Nullable Object data) {
        // A non-GridInfo argument fails the cast; null is accepted and leaves the list empty.
        updateGridInfo((GridInfo) data);
    }

    @Override
    public Object convertData(Object data) {
        return parseGridInfo(data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = (NavListConstraintBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_multi_news, parent, false);
        binding.navList.setItemAnimator(null);
        binding.navList.setWindowAlignmentOffsetPercent(37.5f);
        binding.navList.setFocusDrawingOrderEnabled(true);
        // Adds a one-pixel gap below every row but the last and paints a divider into it.
        binding.navList.addItemDecoration(new DividerDecoration(parent.getContext()));
        binding.constraintRoot.setChildDrawingOrderEnabled(true);
        // Registers the inflated root as this model's item view.
        super.bindView(binding.getRoot());
    }

    @Override
    protected Class<GridInfo> isReportEnabled() {
        return GridInfo.class;
    }

    /**
     * Recomputes player-mode eligibility on each conversion and calls notifyDataChanged when it
     * differs from the stored value, because the mode chosen in updateGridInfo depends on it; the
     * stored flag itself is only updated by updateGridInfo.
     */
    public <Data> GridInfo parseGridInfo(Data data) {
        GridInfo gridInfo = (GridInfo) super.convertData(data);
        if (gridInfo != null) {
            boolean _enabled = ABTestUtil.getABTestPolicy(14) == 0 && TvVideoUtils.isTrailerLoopPlaySupported();
            if (isMultiPlayerEnabled != _enabled) {
                notifyDataChanged();
            }
        }
        return gridInfo;
    }

    @Override
    public Action getSubtitle() {
        // No action while the inline player is shown
        if (this.currentView != null && this.currentView instanceof NewsPlayerViewModel) return null;
        NewsAdapter adapter = this.adapter;
        if (adapter == null) return null;
        int position = adapter.getSelection();
        if (position < 0) return null;
        // Checks that the adapter selection is a valid index into the shown items, which line up
        // with the list rows.
        if (position >= shownItems.size()) return null;
        ItemInfo itemInfo = shownItems.get(position);
        // Writes a Value with boolVal false under "save_history_flag" into the shared action's
        // args on every call, replacing any earlier entry, before handing the action back.
        if (itemInfo.action != null && itemInfo.action.actionArgs != null) {
            Value value = new Value();
            value.valueType = 4;
            value.boolVal = false;
            itemInfo.action.actionArgs.put("save_history_flag", value);
        }
        return itemInfo.action;
    }

    /**
     * Returns the selected row's report info, falling back to super.getCount when there is no
     * adapter, no selection (-1) or an index past shownItems.
     */
    @Override
    public ReportInfo getCount() {
        NewsAdapter adapter = this.adapter;
        if (adapter == null) return super.getCount();
        int position = adapter.getSelection();
        if (position < 0) return super.getCount();
        if (position >= shownItems.size()) return super.getCount();
        ItemInfo itemInfo = shownItems.get(position);
        return itemInfo.reportInfo;
    }

    /**
     * Rebuilds all list state from the grid: reads the extras, decides the mode, fills the row and
     * ItemInfo lists, then creates or rebinds the matching companion view and settles the
     * selection.
     */
    protected void updateGridInfo(@Nullable GridInfo gridInfo) {
        this.gridInfo = gridInfo;
        String str_multi_type = null;
        String str_left_logo = null;
        if (gridInfo != null) {
            str_multi_type = TvVideoUtils.getStringValue(gridInfo.extraData, "multi_type", null);
            this.itemShowTime = TvVideoUtils.getDoubleValue(gridInfo.extraData, "item_show_time", 5.0);
            str_left_logo = TvVideoUtils.getStringValue(gridInfo.extraData, "left_logo", null);
        }
        // Guards against zero, negative or fractional-below-one extras: for example 0.5 seconds
        // becomes 5.
        if (this.itemShowTime < 1) this.itemShowTime = 5.0;

        this.isMultiPlayerEnabled = ABTestUtil.getABTestPolicy(14) == 0 && TvVideoUtils.isTrailerLoopPlaySupported();
        // Player mode needs both an exact "play" value and eligibility; a missing extra or any
        // other value uses posters.
        boolean isPlayerMode = TextUtils.equals(str_multi_type, "play") && this.isMultiPlayerEnabled;

        this.items.clear();
        this.shownItems.clear();
        // Drops any queued poster tick so it cannot advance a selection that belongs to the old
        // data.
        getHandler().removeMessages(1);
        ArrayList<Video> videoList = null;
        // Exactly one of videoList and posterDataList is non-null, matching isPlayerMode, which
        // lets the loop below add to it without null checks.
        ArrayList<NewsPlayerPosterViewModel.PosterData> posterDataList = null;
        if (isPlayerMode) {
            videoList = new ArrayList<>();
        } else {
            posterDataList = new ArrayList<>();
        }
        ArrayList<ItemInfo> list_items = gridInfo == null ? null : gridInfo.items;
        if (list_items != null && !list_items.isEmpty()) {
            for (ItemInfo item : list_items) {
                // Null items and items without PosterViewInfo are skipped for every list, keeping
                // rows, shownItems and the companion data in step: a grid of 4 with one unparsable
                // item yields 3 rows and 3 entries.
                if (item == null) continue;
                PosterViewInfo posterViewInfo = TvVideoUtils.parseViewData(PosterViewInfo.class, item);
                if (posterViewInfo == null) continue;
                // Missing extras fall back to empty strings, and a missing "timelong" is formatted
                // as 0.
                this.items.add(new NewsVideoViewModel.NewsItemData(
                        TvVideoUtils.getStringValue(item.extraData, "vid", ""),
                        TvVideoUtils.getStringValue(item.extraData, "pic_192x108", ""),
                        TvVideoUtils.getStringValue(item.extraData, "main_title", ""),
                        PlayerUtils.formatDuration(String.valueOf(TvVideoUtils.getLongValue(item.extraData, "timelong", 0L)), false)
                ));
                this.shownItems.add(item);
                if (isPlayerMode) {
                    Video video = new Video();
                    video.title = TvVideoUtils.getStringValue(item.extraData, "main_title", "");
                    video.vid = TvVideoUtils.getStringValue(item.extraData, "vid", "");
                    video.totalTime = String.valueOf(TvVideoUtils.getLongValue(item.extraData, "timelong", 0L));
                    video.menuPicUrl = posterViewInfo.backgroundPic;
                    video.secondTitle = posterViewInfo.secondaryText;
                    videoList.add(video);
                } else {
                    posterDataList.add(new NewsPlayerPosterViewModel.PosterData(posterViewInfo, str_left_logo));
                }
            }
        }
        NewsAdapter adapter = this.getAdapter();
        adapter.setItems(this.items);
        if (isPlayerMode) {
            // Leaving poster mode: the old view is removed from the group and layout with its
            // callbacks cleared, then the adapter is notified because createItemViewHolder picks
            // the row model class from currentView.
            ViewGroup constraintRoot = this.binding.constraintRoot;
            if (this.currentView != null && !(this.currentView instanceof NewsPlayerViewModel)) {
                viewManager.removeModel(this.currentView);
                this.currentView.setCallback((VerticalSliderViewModel.Callback) null);
                this.currentView.setOnScrollListener((RecyclerView.OnScrollListener) null);
                constraintRoot.removeView(this.currentView.getItemView());
                this.currentView = null;
                adapter.notifyDataSetChanged();
            }
            if (this.currentView == null) {
                this.currentView = new NewsPlayerViewModel();
                this.currentView.createView(constraintRoot);
                this.currentView.setClickListener(getClickListener());
                // The companion view calls back when it wants to move on, which advances the list
                // selection with wrap-around.
                this.currentView.setCallback(() -> {
                    this.selectNextItem();
                });
                this.currentView.setStyle(getStyle());
                ((NewsPlayerViewModel) this.currentView).setListener(this.playerListener);
                this.viewManager.addModel(this.currentView);
                // Added at index 0, ahead of the root's existing children.
                constraintRoot.addView(this.currentView.getItemView(), 0);
            }
            // No timed loop is scheduled in player mode; advancing comes from the player's
            // callback and "openPlay" events.
            this.currentView.bindData(new NewsPlayerViewModel.PlayData(videoList, str_left_logo));
        } else {
            ViewGroup constraintRoot = this.binding.constraintRoot;
            // Same teardown as above for leaving player mode, additionally detaching the player
            // listener.
            if (this.currentView != null && !(this.currentView instanceof NewsPosterSliderViewModel)) {
                viewManager.removeModel(this.currentView);
                this.currentView.setCallback((VerticalSliderViewModel.Callback) null);
                this.currentView.setOnScrollListener((RecyclerView.OnScrollListener) null);
                if (this.currentView instanceof NewsPlayerViewModel)
                    ((NewsPlayerViewModel) this.currentView).setListener((NewsPlayerFragment.NewsPlayerListener) null);
                constraintRoot.removeView(this.currentView.getItemView());
                this.currentView = null;
                adapter.notifyDataSetChanged();
            }
            if (this.currentView == null) {
                this.currentView = new NewsPosterSliderViewModel();
                this.currentView.createView(constraintRoot);
                this.currentView.setClickListener(getClickListener());
                this.currentView.setCallback(() -> {
                    this.selectNextItem();
                });
                this.currentView.setStyle(getStyle());
                this.viewManager.addModel(this.currentView);
                constraintRoot.addView(this.currentView.getItemView(), 0);
            }
            this.currentView.bindData((Object) posterDataList);
            // Poster mode starts the timed auto-advance.
            this.scheduleNextLoop();
        }

        // With rows present, the first row is selected only when nothing is selected yet (-1); the
        // companion view is then reset and moved to the selected index.
        if (adapter.getItemCount() > 0) {
            if (adapter.getSelection() == -1) {
                adapter.setSelection(0);
            }
            if (this.currentView != null) {
                this.currentView.onShowStateChanged(false);
                this.currentView.setPosition2(adapter.getSelection());
            }
        }
        // Applies pending data-binding changes immediately instead of on the next frame.
        this.binding.executePendingBindings();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The companion view gets the same listener, as it also receives getClickListener when
        // created.
        super.setClickListener(listener);
        if (this.currentView != null) this.currentView.setClickListener(listener);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        TvLog2.debug("MultiNewsViewModel", "onBind: state = [" + lifecycle.getTVLifecycle().getState().toString() + "]");
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewManager.bind(lifecycle);
        // Returning after a stop moves the companion view back to position 0; the adapter
        // selection is left as it was.
        if (lastEventType == TVLifecycle.EventType.ON_STOP) {
            selectFirstItem();
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycle) {
        super.detachLifecycle(lifecycle);
        TvLog2.debug("MultiNewsViewModel", "onUnbind: state = [" + lifecycle.getTVLifecycle().getState().toString() + "]");
        EventBus.getDefault().unregister(this);
        // The list's adapter is detached while unbound; onVisibilityChanged3 attaches it again
        // when the block becomes visible.
        binding.navList.setAdapter(null);
        viewManager.unbind(lifecycle);
    }

    /**
     * Runs on the main thread; holder.text is matched against row vids, only in poster mode, and
     * the first matching row is selected in the adapter, the list and the companion view; the
     * search stops if setSelection reports false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerOpen(NullableTextHolder holder) {
        if (holder == null) return;
        if (!(this.currentView instanceof NewsPosterSliderViewModel)) return;
        NewsAdapter adapter = this.getAdapter();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; ++i) {
            NewsVideoViewModel.NewsItemData item = (NewsVideoViewModel.NewsItemData) adapter.getItemData(i);
            if (item != null && TextUtils.equals(item.vid, holder.text)) {
                if (!adapter.setSelection(i)) return;
                binding.navList.setSelectedPosition(i);
                this.currentView.setPosition2(i);
                return;
            }
        }
    }

    /**
     * When shown, reattaches the adapter, syncs the list's selected position to the adapter's
     * selection and restarts the poster loop; when hidden, cancels the pending tick so nothing
     * advances offscreen.
     */
    @Override
    protected void onVisibilityChanged3(boolean isVisible) {
        if (isVisible) {
            if (binding.navList.getAdapter() == null) {
                binding.navList.setAdapter(this.getAdapter());
            }
            if (binding.navList.getSelectedPosition() != this.getAdapter().getSelection()) {
                binding.navList.setSelectedPosition(this.getAdapter().getSelection());
            }
            if (this.currentView instanceof NewsPosterSliderViewModel) {
                this.scheduleNextLoop();
            }
        } else {
            getHandler().removeMessages(1);
        }
    }

    /**
     * The callback holds only a weak reference, so queued messages do not keep this model alive.
     */
    private Handler getHandler() {
        if (this.messageHandler == null) {
            this.messageHandler = new Handler(Looper.getMainLooper(), new PlayerMessageCallback(this));
        }
        return this.messageHandler;
    }

    /**
     * Removing first keeps at most one tick queued; the delay truncates the seconds, so 5.0 gives
     * 5000 ms and 2.7 gives 2000 ms.
     */
    private void scheduleNextLoop() {
        Handler handler = this.getHandler();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis((long) itemShowTime));
    }

    /**
     * Advances with wrap-around: with 3 rows, selection 2 goes to 0, and no selection (-1) also
     * goes to 0; nothing else changes if setSelection returns false.
     */
    private void selectNextItem() {
        int next = this.getAdapter().getSelection();
        if (next != -1) {
            ++next;
            if (next >= this.getAdapter().getItemCount()) next = 0;
        } else {
            next = 0;
        }
        if (!this.getAdapter().setSelection(next)) return;
        binding.navList.setSelectedPosition(next);
        if (this.currentView != null) {
            this.currentView.onShowStateChanged(false);
            this.currentView.setPosition2(next);
        }
    }

    /**
     * Ignores the current index, -1 and indexes past the row count; only a player companion view
     * is told of the change, through updateSelection rather than setPosition2.
     */
    private void selectItem(int targetIndex) {
        if (targetIndex == getAdapter().getSelection() || targetIndex == -1 || targetIndex >= getAdapter().getItemCount())
            return;
        if (!getAdapter().setSelection(targetIndex)) return;
        binding.navList.setSelectedPosition(targetIndex);
        if (this.currentView instanceof NewsPlayerViewModel) {
            ((NewsPlayerViewModel) currentView).updateSelection(targetIndex);
        }
    }

    /**
     * Resets only the companion view to index 0 when rows exist; the adapter and list selection
     * are not touched.
     */
    private void selectFirstItem() {
        if (adapter != null && adapter.getItemCount() > 0) {
            this.currentView.onShowStateChanged(false);
            this.currentView.setPosition2(0);
        }
    }

    /**
     * Advances only while the root lacks focus, so the loop never moves the selection away from a
     * row the user is on, but it always reschedules, so the loop keeps running while focused.
     */
    private void onAutoPlayTick() {
        if (!binding.getRoot().hasFocus()) this.selectNextItem();
        this.scheduleNextLoop();
    }

    /**
     * First call creates the adapter, attaches the item listener and adds it to viewManager so it
     * shares the lifecycle.
     */
    private NewsAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new NewsAdapter();
            this.adapter.setItemListener(new NewsItemListener(this));
            viewManager.addModel(this.adapter);
        }
        return this.adapter;
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner lifecycle, TVLifecycle.Event event) {
        super.onLifecycleEvent(lifecycle, event);
        TvLog2.debug("MultiNewsViewModel", "onEvent: eventType = [" + event.getType().toString() + "]");
        switch (event.getType()) {
            case ON_SHOW:
                // Showing again after a hide moves the companion view back to the first row.
                if (lastEventType == TVLifecycle.EventType.ON_HIDE) {
                    selectFirstItem();
                }
                break;
        }
        // Only state-change events are remembered, so other events in between do not hide a
        // preceding stop or hide.
        if (event.getType().isStateChange()) {
            lastEventType = event.getType();
        }
    }

    @Override
    public void addLifecycleEvents(@NonNull List events) {
        super.addLifecycleEvents(events);
        events.add(TVLifecycle.EventType.ON_CREATE);
        events.add(TVLifecycle.EventType.ON_START);
        events.add(TVLifecycle.EventType.ON_RESUME);
        events.add(TVLifecycle.EventType.ON_SHOW);
        events.add(TVLifecycle.EventType.ON_HIDE);
        events.add(TVLifecycle.EventType.ON_PAUSE);
        events.add(TVLifecycle.EventType.ON_STOP);
        events.add(TVLifecycle.EventType.ON_DESTROY);
    }

    private static class PlayerMessageCallback implements Handler.Callback {

        private WeakReference<MultiNewsViewModel> viewModelRef;

        private PlayerMessageCallback(MultiNewsViewModel viewModel) {
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public boolean handleMessage(Message msg) {
            MultiNewsViewModel viewModel = this.viewModelRef.get();
            if (viewModel == null) return false;
            switch (msg.what) {
                case 1:
                    viewModel.onAutoPlayTick();
                    break;
            }
            return false;
        }
    }

    /**
     * Routes row focus, hover and click back to the owning model through a weak reference.
     */
    private static final class NewsItemListener extends ViewHolderClickListener {

        private WeakReference<MultiNewsViewModel> viewModelRef;

        private NewsItemListener(MultiNewsViewModel viewModel) {
            viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
            MultiNewsViewModel viewModel = this.viewModelRef.get();
            if (viewModel == null) return;
            if (viewModel.currentView instanceof NewsPosterSliderViewModel && hasFocus && holder != null) {
                int position = holder.getAdapterPosition();
                viewModel.getAdapter().setSelection(position);
                viewModel.currentView.onShowStateChanged(true);
                viewModel.currentView.setPosition2(position);
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
            // Hover yields true when the row already has focus or gains it.
            return holder != null && (holder.itemView.hasFocus() || holder.itemView.requestFocus());
        }

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            if (holder == null) return;
            MultiNewsViewModel viewModel = this.viewModelRef.get();
            if (viewModel == null) return;
            int position = holder.getAdapterPosition();
            viewModel.getAdapter().setSelection(position);
            if (viewModel.currentView != null) {
                viewModel.currentView.onShowStateChanged(true);
                viewModel.currentView.setPosition2(position);
            }
            if (viewModel.currentView instanceof NewsPlayerViewModel) {
                PathRecorder.getInstance().addPath(AndroidNDKSyncHelper.getUUID(), "MultiLoopPlayer", PathType.OTHER, "");
            } else {
                PathRecorder.getInstance().addPath(AndroidNDKSyncHelper.getUUID(), "MultiLoopPic", PathType.OTHER, "");
            }
            if (viewModel.currentView != null) {
                viewModel.currentView.onClick(holder.itemView);
            }
        }
    }

    /**
     * Non-static so row creation can read the outer currentView.
     */
    private final class NewsAdapter extends DiffListAdapter {

        @Override
        protected long itemIdOf(@Nullable Object data) {
            // Delegates to the typed overload; a non-NewsItemData value fails the cast.
            return itemIdOf((NewsVideoViewModel.NewsItemData) data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ComponentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            NewsVideoViewModel model;
            if (currentView instanceof NewsPosterSliderViewModel)
                model = new NewsPosterItemViewModel();
            else
                model = new NewsVideoViewModel();
            model.createView(parent);
            return new ComponentViewHolder(model);
        }

        /**
         * Ids come from the vid's hash, so rows with equal vids share an id and null data gets -1.
         */
        protected long itemIdOf(@Nullable NewsVideoViewModel.NewsItemData data) {
            if (data == null) return -1;
            return data.vid.hashCode();
        }
    }

    /**
     * Reserves and paints a divider below rows.
     */
    private static final class DividerDecoration extends RecyclerView.ItemDecoration {

        @NonNull
        private final Drawable divider;

        @NonNull
        private final Rect bounds = new Rect();

        private DividerDecoration(@NonNull Context context) {
            this.divider = new ColorDrawable(ContextCompat.getColor(context, R.color.ui_color_white_60));
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Every row except the last adapter position gets a one-pixel bottom offset; with no
            // adapter, all rows get it.
            if (adapter == null || position != adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, 1);
            } else {
                outRect.setEmpty();
            }
        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            c.save();

            final int childCount = parent.getChildCount();
            final int width = parent.getWidth();
            // Stops before the last visible child, so the bottom visible row gets no line even if
            // more rows follow.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, this.bounds);
                // Adding the translation keeps the divider attached to rows that are being moved.
                final int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - this.divider.getIntrinsicHeight();
                this.divider.setBounds(0, top, width, bottom);
                this.divider.draw(c);
            }

            c.restore();
        }
    }

    /**
     * Only "openPlay" has an effect: it selects the reported position in the list and the player;
     * start, stop and "completion" do nothing.
     */
    private NewsPlayerFragment.NewsPlayerListener playerListener = new NewsPlayerFragment.NewsPlayerListener() {
        @Override
        public void onPlayerStart() {

        }

        @Override
        public void onVideoEvent(int position, String event) {
            switch (event) {
                case "openPlay":
                    MultiNewsViewModel.this.selectItem(position);
                    break;
                case "completion":
                    break;
            }
        }

        @Override
        public void onPlayerStop() {

        }
    };

    /**
     * Image requests come only from the companion view, and none are gathered before createView.
     */
    @Override
    public void collectRequests(ArrayList requests) {
        if (binding == null) return;
        if (currentView != null) {
            currentView.collectRequests(requests);
        }
    }
}
