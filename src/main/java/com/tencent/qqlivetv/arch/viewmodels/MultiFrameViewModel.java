/*
 * Drives a card that pairs a vertical list of title and subtitle rows with a content area, which
 * is either a looping video player or a poster slider, both built from one GridInfo. bindGridInfo2
 * turns the grid items into list rows plus videos or posters, and treats the item of view type 118
 * as an ad slot whose delayed request may later insert its own row. A main-looper Handler that
 * holds this model weakly sends timed messages that call playNext, which moves the list selection
 * and the content position together. Focus changes in the list push the same position into the
 * content holder, and visibility changes start or stop the pending tasks.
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
import android.support.annotation.MainThread;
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
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.data.TextIconType;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Video;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPlayerViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.databinding.NavListLinearBinding;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.model.abtest.ABTestUtil;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 联播 (多轮播组合)
 */
public class MultiFrameViewModel extends ItemBindingViewModel<GridInfo> {

    /**
     * The last bound grid; getSubtitle and getCount index into its items using the content
     * holder's position.
     */
    private GridInfo gridInfo;
    private NavListLinearBinding binding;
    /**
     * Result of the policy-14 and trailer-loop check at the last bind; resolveGridInfo compares a
     * fresh check against it.
     */
    private boolean loopEnabled;
    private int adIndex = -1;     //广告卡的位置。如果为-1，就表示没有广告卡
    @Nullable
    private MultiFrameAdapter adapter = null;
    /**
     * One row for each grid item whose poster data decodes, plus any ad row that requestAd
     * inserts; the adapter receives this list through setData.
     */
    private final ArrayList<ItemData> dataList = new ArrayList<>();
    /**
     * Seconds per item for auto-advance; each bind starts again from 5.0.
     */
    private double itemShowTime = 5.0;
    @NonNull
    private final ViewHolderClickListener eventListener = new ItemEventListener();
    @Nullable
    private VerticalSliderViewModel contentHolder = null;
    @Nullable
    private Handler handler = null;
    @Nullable
    private Runnable autoPlayRunnable = null;
    @NonNull
    private final ModelGroup lifecycleDelegate = new ModelGroup();
    
    private String adToken = null; //广告token
    /**
     * Set true by requestAd when the response's isEmpty flag is nonzero, missing, or unread
     * because parsing failed, since isEmpty starts true and defaults to 1.
     */
    private boolean hasAd = false;           //广告请求返回了空广告
    /**
     * Grid index of that ad item; playNext reports exposure when the newly selected position plus
     * one equals it, e.g. an ad at index 3 is reported when position 2 is selected.
     */
    private int adPosition = Integer.MIN_VALUE; //广告位置

    public MultiFrameViewModel() {
        setEnabled(false);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Item animations are turned off, so setData changes appear at once, and each row gets a
        // divider decoration. Child 0 of linearRoot is the default focus, and bind inserts the
        // content holder at index 0.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_multi_frame, parent, false);
        binding.navList.setItemAnimator(null);
        binding.navList.setWindowAlignmentOffsetPercent(37.5F);
        binding.navList.addItemDecoration(new ItemDividerDecoration(parent.getContext()));
        binding.linearRoot.setChildDrawingOrderEnabled(true);
        binding.linearRoot.setDefaultFocuseIndex(0);
        bindView(binding.getRoot());
    }

    @Override
    protected Class<GridInfo> getStructClass() {
        return GridInfo.class;
    }

    @Override
    public void bindData(@Nullable GridInfo data) {
        bindGridInfo2(data);
    }

    @Override
    public <Data> GridInfo parseData(Data dataHolder) {
        return resolveGridInfo(dataHolder);
    }

    /**
     * Parses through the superclass and then checks the loop condition again; if it differs from
     * loopEnabled it calls refresh(). The parsed info is returned either way, including null.
     */
    public <Data> GridInfo resolveGridInfo(Data data) {
        GridInfo info = super.parseData(data);
        if (info != null) {
            boolean isLoop = (ABTestUtil.getABTestPolicy(14) == 0) && TvVideoUtils.isTrailerLoopPlaySupported();
            if (loopEnabled != isLoop) {
                refresh();
            }
            return info;
        }
        return info;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // Holders created later take getClickListener() when they are built, so only the current
        // holder needs updating here.
        super.setClickListener(listener);
        if (contentHolder != null) {
            contentHolder.setClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // List row clicks reach this method through ItemEventListener, so every click is handled
        // by the content holder at its current position.
        if (contentHolder != null) {
            contentHolder.onClick(v);
        }
    }

    @Override
    public Action getSubtitle() {
        Action action = null;
        // A poster slider supplies its own action, but any other holder's position is mapped back
        // to a grid item. When dataList is shorter than items, positions at or after adIndex skip
        // one grid item. Example: items [A, ad, B], adIndex 1, rows [A, B]; position 1 reads
        // items[2], which is B.
        if (contentHolder instanceof PosterSliderViewModel) {
            action = contentHolder.getSubtitle();
        } else if (contentHolder != null) {
            int position = contentHolder.getPosition();
            ItemInfo itemInfo = null;
            if (gridInfo != null && gridInfo.items.size() > position) {
                if (dataList != null && dataList.size() < gridInfo.items.size()) { // dataList未包含广告项时，广告位之后的下标需要跳过广告项再取值
                    if (adIndex >= 0 && position < adIndex) {
                        itemInfo = gridInfo.items.get(position);
                    } else {
                        itemInfo = gridInfo.items.get(position + 1);
                    }
                } else {
                    itemInfo = gridInfo.items.get(position);
                }
            }
            if (itemInfo != null) {
                action = itemInfo.action;
            }
        }
        // Falls back to the superclass value when no grid item or action was found.
        return action != null? action : super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        ItemInfo info = null;
        if (contentHolder != null) {
            int position = contentHolder.getPosition();
            if (gridInfo != null && gridInfo.items.size() > position) {
                if (dataList != null && dataList.size() < gridInfo.items.size()) { // dataList未包含广告项时，广告位之后的下标需要跳过广告项再取值
                    if (adIndex >= 0 && position < adIndex) {
                        info = gridInfo.items.get(position);
                    } else {
                        info = gridInfo.items.get(position + 1);
                    }
                } else {
                    info = gridInfo.items.get(position);
                }
            }
        }
        return info != null ? info.reportInfo : super.getCount();
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        lifecycleDelegate.bind(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Clears the list's adapter; onVisibilityChanged3 attaches it again the next time the card
        // is shown.
        binding.navList.setAdapter(null);
        lifecycleDelegate.unbind(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String bgStyle, @Nullable UiType itemUiType, @Nullable String pageId, @Nullable String modelId) {
        super.onConfigChanged(bgStyle, itemUiType, pageId, modelId);
        lifecycleDelegate.setStyle(bgStyle, itemUiType, pageId, modelId);
    }

    @Override
    protected void onVisibilityChanged3(boolean visible) {
        // When shown, the adapter is reattached if needed and the list's selection is synced to
        // the adapter. The poster timer restarts, a pending ad request is posted again after 500
        // ms, and focus moves into the content holder if the card already holds focus.
        if (visible) {
            if (binding.navList.getAdapter() == null) {
                binding.navList.setAdapter(getListAdapter());
            }
            if (binding.navList.getSelectedPosition() != getListAdapter().getSelectedPosition()) {
                binding.navList.setSelectedPosition(getListAdapter().getSelectedPosition());
            }
            if (contentHolder instanceof PosterSliderViewModel) {
                scheduleAutoPlay();
            }
            if (autoPlayRunnable != null) {
                getHandler().removeCallbacks(autoPlayRunnable);
                getHandler().postDelayed(autoPlayRunnable, 500L);
            }
            if (contentHolder != null && getItemView().hasFocus()) {
                contentHolder.getItemView().requestFocus();
            }
        } else {
            // When hidden, both the pending ad request and any auto-play message are cancelled, so
            // nothing advances offscreen.
            if (autoPlayRunnable != null) {
                getHandler().removeCallbacks(autoPlayRunnable);
            }
            getHandler().removeMessages(WeakMessageCallback.AUTO_PLAY_MSG_WHAT);
        }
    }
    
    private MultiFrameAdapter getListAdapter() {
        // Created once; the listener and lifecycle registration happen only on this first call.
        if (adapter == null) {
            adapter = new MultiFrameAdapter();
            adapter.addListener(eventListener);
            lifecycleDelegate.addModelGroup(adapter);
        }
        return adapter;
    }

    protected void bindGridInfo2(@Nullable GridInfo data) {
        gridInfo = data;
        String multiType = null;
        // A missing item_show_time reads as 0.0, and any value below 1 falls back to 5.0.
        itemShowTime = 5.0;
        if (data != null) {
            multiType = TvVideoUtils.getStringValue(data.extraData, "multi_type", null);
            itemShowTime = TvVideoUtils.getDoubleValue(data.extraData, "item_show_time", 0.0);
        }
        if (itemShowTime < 1) {
            itemShowTime = 5.0;
        }

        int abtestPolicy = ABTestUtil.getABTestPolicy(14);
        // Video mode needs multi_type "play" and the loop check to pass; "play" without loop
        // support stays in poster mode but takes its interval from
        // AndroidNDKSyncHelper.getLoopInterval(), with non-positive results falling back to 5.0.
        loopEnabled = (abtestPolicy == 0) && TvVideoUtils.isTrailerLoopPlaySupported();
        boolean videoModeRequested = "play".equals(multiType) && loopEnabled;
        if ("play".equals(multiType) && !loopEnabled) {
            itemShowTime = AndroidNDKSyncHelper.getLoopInterval();
            if (itemShowTime <= 0) {
                itemShowTime = 5.0;
            }
        }

        // Cancels the previous bind's pending ad request and auto-play message, then clears rows
        // and ad state before rebuilding.
        final Handler handler = getHandler();
        if (autoPlayRunnable != null) {
            handler.removeCallbacks(autoPlayRunnable);
            autoPlayRunnable = null;
        }
        handler.removeMessages(WeakMessageCallback.AUTO_PLAY_MSG_WHAT);
        dataList.clear();
        //每次刷新数据前做重置操作
        hasAd = false;
        adToken = null;
        adPosition = Integer.MIN_VALUE;
        
        // Exactly one of viewInfo and pictureList is non-null, chosen by the mode.
        LoopPlayerViewInfo viewInfo = null;
        List<ItemInfo> pictureList = null;
        if (videoModeRequested) {
            viewInfo = new LoopPlayerViewInfo(new ArrayList<Video>());
        } else {
            pictureList = new ArrayList<>();
        }

        final ArrayList<ItemInfo> items = gridInfo == null ? null : gridInfo.items;
        if (items != null) {
            for (int i = 0, size = items.size(); i < size; i++) {
                ItemInfo itemInfo = items.get(i);
                if (itemInfo != null) {
                    // The view type 118 item never becomes a row; its index is stored in adIndex.
                    if ((itemInfo.view != null) && (itemInfo.view.viewType == 118)) {
                        adIndex = i;
                        //视频模式不请求广告
                        if(videoModeRequested != true){
                            // Poster mode only. Each call replaces any pending request, so when
                            // several such items exist only the last one is requested.
                            scheduleAdRequest(itemInfo, i);
                        }
                    }else {
                        PosterViewInfo posterViewInfo = null;
                        // Other items become rows only when their view data decodes as
                        // PosterViewInfo; items that do not decode are skipped, which leaves
                        // dataList shorter than items.
                        if(itemInfo.view != null && itemInfo.view.viewData != null){
                            JceCommonConvertor<PosterViewInfo> convertor = new JceCommonConvertor<>(PosterViewInfo.class);
                            posterViewInfo = convertor.decode(itemInfo.view.viewData);
                        }
                        if (posterViewInfo != null) {
                            ItemData itemData = new ItemData();
                            itemData.textIconType = TextIconType.TIT_TITLE_INFO_2LINE_442X120;
                            itemData.title = TvVideoUtils.getExtraString(itemInfo, "main_title", "");
                            itemData.subtitle = TvVideoUtils.getExtraString(itemInfo, "secondary_title", "");
                            dataList.add(itemData);
                            if (videoModeRequested) {
                                // Each video reuses the row title, takes the "vid" extra, and uses
                                // the poster background as its picture.
                                Video video = new Video();
                                video.title = itemData.title;
                                video.vid = TvVideoUtils.getExtraString(itemInfo, "vid", "");
                                video.picUrl = posterViewInfo.backgroundPic;
                                viewInfo.videoList.add(video);
                            } else {
                                pictureList.add(itemInfo);
                            }
                        }
                    }
                }
            }
        }

        MultiFrameAdapter adapter = getListAdapter();
        adapter.setData(dataList);

        if (videoModeRequested) {
            ViewGroup parent = binding.linearRoot;
            // A holder of the other type is removed from the lifecycle group, its callback and
            // recycler listener are cleared, and its view is detached before a LoopPlayerViewModel
            // replaces it.
            if (contentHolder != null && !(contentHolder instanceof LoopPlayerViewModel)) {
                lifecycleDelegate.removeModel(contentHolder);
                contentHolder.setCallback(null);
                contentHolder.setRecyclerListener(null);
                parent.removeView(contentHolder.getItemView());
                contentHolder = null;
            }
            if (contentHolder == null) {
                contentHolder = new LoopPlayerViewModel();
                contentHolder.createView(parent);
                contentHolder.setClickListener(getClickListener());
                // The holder's callback advances the card through playNext.
                contentHolder.setCallback(() -> playNext());
                contentHolder.setRecyclerListener(getRecyclerListener());
                lifecycleDelegate.addModel(contentHolder);
                parent.addView(contentHolder.getItemView(), 0);
            }
            contentHolder.setData(viewInfo);
        } else {
            ViewGroup parent = binding.linearRoot;
            // Same replacement as the video branch, but it keeps or creates a
            // PosterSliderViewModel instead.
            if (contentHolder != null && !(contentHolder instanceof PosterSliderViewModel)) {
                lifecycleDelegate.removeModel(contentHolder);
                contentHolder.setCallback(null);
                contentHolder.setRecyclerListener(null);
                parent.removeView(contentHolder.getItemView());
                contentHolder = null;
            }
            if (contentHolder == null) {
                contentHolder = new PosterSliderViewModel();
                contentHolder.createView(parent);
                contentHolder.setClickListener(getClickListener());
                contentHolder.setCallback(() -> playNext());
                contentHolder.setRecyclerListener(getRecyclerListener());
                lifecycleDelegate.addModel(contentHolder);
                parent.addView(contentHolder.getItemView(), 0);
            }
            contentHolder.setData(pictureList);
            // Only poster mode starts the auto-advance timer here.
            scheduleAutoPlay();
        }
        if (adapter.getItemCount() > 0) {
            // Selects row 0 only if nothing is selected, so a rebind keeps the earlier selection;
            // the content then moves to that same position with onShowStateChanged(false).
            if (adapter.getSelectedPosition() == -1) {
                adapter.selectPosition(0);
            }
            if (contentHolder != null) {
                contentHolder.onShowStateChanged(false);
                contentHolder.setPosition2(adapter.getSelectedPosition());
            }
        }

        this.binding.executePendingBindings();
    }

    @MainThread
    @NonNull
    private Handler getHandler() {
        if (handler == null) {
            // The callback reaches this model through a WeakReference, so queued messages do not
            // keep it reachable.
            handler = new Handler(Looper.getMainLooper(), new WeakMessageCallback(this));
        }
        return handler;
    }
    
    /**
     * 延迟请求广告数据
     */
    private void scheduleAdRequest(@NonNull final ItemInfo adItemInfo, final int adItemPosition){
        // Cancels any earlier pending request and posts a new one 500 ms later on the main looper;
        // the task clears the field before calling requestAd.
        final Handler handler = getHandler();
        if (autoPlayRunnable != null) {
            handler.removeCallbacks(autoPlayRunnable);
            autoPlayRunnable = null;
        }

        autoPlayRunnable = () -> {
            autoPlayRunnable = null;
            requestAd(adItemInfo, adItemPosition);
        };
        handler.postDelayed(autoPlayRunnable, 500L);
    }
    
    /**
     * 请求广告数据
     */
    private void requestAd(@NonNull ItemInfo adItemInfo, int adItemPosition){
        // Stops when ad_key is empty or the position is negative. Otherwise it appends
        // "&adview=multiframe" unless the key already contains "multiframe", e.g. "k=1" becomes
        // "k=1&adview=multiframe". ADProxy.requestSinglePageAD is called directly on the main
        // looper thread that runs the task.
        final String adKey = TvVideoUtils.getExtraString(adItemInfo, "ad_key", "");
        if(TextUtils.isEmpty(adKey) || adItemPosition < 0){
            return;
        }
        String adKeyEx = adKey.contains("multiframe")? adKey : (adKey + "&adview=multiframe");
        final String adData = ADProxy.requestSinglePageAD(adKeyEx);
        if(TextUtils.isEmpty(adData)){
            return;
        }
        String adTitle = null;
        String adSubTitle = null;
        String adImageUrl = null;
        boolean isEmpty = true;
        String token = null;
        // optString with a null fallback leaves missing fields null, and a parse failure is logged
        // but still reaches the isEmpty check below.
        try{
            JSONObject adJson = new JSONObject(adData);
            adTitle = adJson.optString("title", null);
            adSubTitle = adJson.optString("subtitle", null);
            adImageUrl = adJson.optString("url", null);
            isEmpty = adJson.optInt("isEmpty", 1) != 0;
            token = adJson.optString("token", null);
        } catch (Exception error){
            TvLog2.error("MultiFrameViewModel", "requestMultiFrameAd: " + error.getClass().getName());
            TvLog2.error("MultiFrameViewModel", "requestMultiFrameAd: " + error.getMessage());
        }
        // For an empty response no row is added; only the token and position are kept for the
        // exposure check in playNext.
        if(isEmpty){
            this.hasAd = true;
            this.adToken = token;
            this.adPosition = adItemPosition;
            return;
        }
        // A filled response clears the empty-ad state, stores the raw JSON in the item's
        // "ad_params" extra, and builds a row that also carries the image URL.
        this.hasAd = false;
        this.adToken = null;
        this.adPosition = Integer.MIN_VALUE;
        TvVideoUtils.putExtraString(adItemInfo, "ad_params", adData);
        //添加广告数据到列表中
        ItemData itemData = new ItemData();
        itemData.textIconType = TextIconType.TIT_TITLE_INFO_2LINE_442X120;
        itemData.title = adTitle;
        itemData.subtitle = adSubTitle;
        itemData.imageUrl = adImageUrl;
        // The grid index is used as the list index, capped at dataList.size(). Every earlier grid
        // item must have produced a list entry for the ad to land in its grid slot.
        final int listPosition = Math.min(adItemPosition, dataList.size());
        dataList.add(listPosition, itemData);
        getListAdapter().setData(dataList);
        // The poster slider gets the ad item at the same index as the row, so rows and slides stay
        // aligned; a video holder gets nothing.
        if(contentHolder instanceof PosterSliderViewModel){
            ((PosterSliderViewModel)contentHolder).insertItem(listPosition, adItemInfo);
        }
        // After the insertion, the list and the content are both reset to position 0.
        MultiFrameAdapter adapter = getListAdapter();
        if (adapter.getItemCount() > 0) {
            adapter.selectPosition(0);
            binding.navList.setSelectedPosition(0);
            if (contentHolder != null) {
                contentHolder.onShowStateChanged(false);
                contentHolder.setPosition2(0);
            }
        }
    }

    private void scheduleAutoPlay() {
        Handler handler = getHandler();
        // Keeps at most one pending message. The interval is never below 5 seconds and is cut to
        // whole seconds, so 7.9 gives 7000 ms.
        handler.removeMessages(WeakMessageCallback.AUTO_PLAY_MSG_WHAT);
        double interval = Math.max(itemShowTime, 5.0);
        handler.sendEmptyMessageDelayed(WeakMessageCallback.AUTO_PLAY_MSG_WHAT,
                TimeUnit.SECONDS.toMillis((long) interval));
    }

    private void playNext() {
        // Wraps to 0 at the end or when nothing is selected; with 3 rows, position 2 goes to 0.
        int position = getListAdapter().getSelectedPosition();
        if (position == -1 || position + 1 >= getListAdapter().getItemCount()) {
            position = 0;
        } else {
            position += 1;
        }

        // The list and content move only when the adapter reports the selection changed.
        if (getListAdapter().selectPosition(position)) {
            binding.navList.setSelectedPosition(position);
            if (contentHolder != null) {
                contentHolder.onShowStateChanged(false);
                contentHolder.setPosition2(position);
            }
        }
        //广告曝光上报
        if(hasAd && !TextUtils.isEmpty(adToken) && (position + 1 == adPosition)){
            ADProxy.doExposureReport(1, adToken);
        }
    }
    
    private void onAutoPlayMessage() {
        // Does not advance while focus is inside the card, so the user stays on their row, but it
        // always reschedules, so the cycle continues until the message is removed.
        if (binding.getRoot().hasFocus() == false) {
            playNext();
        }
        scheduleAutoPlay();
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Only delegates once both the view and a content holder exist.
        if (binding == null || contentHolder == null) return;
        contentHolder.collectRequests(requests);
    }

    private static final class ItemDividerDecoration extends RecyclerView.ItemDecoration {

        @NonNull
        private final Drawable divider;
        @NonNull
        private final Rect bounds = new Rect();

        private ItemDividerDecoration(@NonNull Context context) {
            divider = new ColorDrawable(ContextCompat.getColor(context, R.color.ui_color_white_20));
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int position = parent.getChildAdapterPosition(view);
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // The last adapter position gets no offset, so no gap follows the final row.
            if (adapter != null && position == adapter.getItemCount() - 1) {
                outRect.setEmpty();
            } else {
                outRect.set(0, 0, 0, 1);
            }
        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null) { return; }
            final Rect bounds = this.bounds;
            c.save();
            final int childCount = parent.getChildCount();
            final int right = parent.getWidth();
            // Skips the last attached child, following each child's decorated bottom plus its
            // vertical translation.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(0, top, right, bottom);
                divider.draw(c);
            }
            c.restore();
        }
    }

    private final class ItemEventListener extends ViewHolderClickListener {

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder vh, boolean hasFocus) {
            // A focused row becomes the selection and the content follows with
            // onShowStateChanged(true), whereas auto-advance and bind pass false.
            if (hasFocus && vh != null) {
                final int position = vh.getAdapterPosition();
                if (getListAdapter().selectPosition(position)) {
                    if (contentHolder != null) {
                        contentHolder.onShowStateChanged(true);
                        contentHolder.setPosition2(position);
                    }
                }
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder vh, MotionEvent event) {
            // Hovering reports handled only when the row has focus or gains it, and focus then
            // goes through onItemFocusChange.
            return vh != null && (vh.itemView.hasFocus() || vh.itemView.requestFocus());
        }

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder vh) {
            // Passes the row presenter's view to onClick, so the content holder handles the click.
            if (vh instanceof ComponentViewHolder) {
                ComponentViewHolder holder = (ComponentViewHolder) vh;
                MultiFrameViewModel.this.onClick(holder.getPresenter().getItemView());
            }
        }
    }

    private final class MultiFrameAdapter extends DiffListAdapter<ItemData> {

        @Override
        protected long getItemIdOf(@Nullable ItemData item) {
            return item == null? -1 : item.hashCode();
        }

        @Override
        public boolean areContentsTheSame(ItemData oldItem, ItemData newItem) {
            // Compares only title and subtitle, so a change of image URL alone does not count as
            // changed content.
            if (oldItem != null && newItem != null) {
                return TextUtils.equals(oldItem.title, newItem.title) && TextUtils.equals(oldItem.subtitle, newItem.subtitle);
            } else {
                return oldItem == newItem;
            }
        }

        @Override
        public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TitleDoubleLineViewModel viewModel = new TitleDoubleLineViewModel();
            viewModel.createView(parent);
            return new ComponentViewHolder(viewModel);
        }

        public boolean selectPosition(int position) {
            // Exposes the protected setter; callers update the list and content only when it
            // returns true.
            return super.setSelectedPosition(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    private static final class WeakMessageCallback implements android.os.Handler.Callback {

        public static final int AUTO_PLAY_MSG_WHAT = 2;
        @NonNull
        private final WeakReference<MultiFrameViewModel> target;

        private WeakMessageCallback(MultiFrameViewModel target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public boolean handleMessage(Message msg) {
            MultiFrameViewModel thiz = target.get();
            if (thiz != null) {
                if (msg.what == AUTO_PLAY_MSG_WHAT) {
                    thiz.onAutoPlayMessage();
                }
            }
            return false;
        }
    }
}
