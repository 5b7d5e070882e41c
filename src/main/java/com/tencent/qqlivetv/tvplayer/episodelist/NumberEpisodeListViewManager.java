/*
 * Drives the numbered episode picker in the player menu and keeps it in step with the bound
 * MediaPlayerManager. The video source, the pager and the bubble overlay are built lazily, in that
 * order, the first time the view is requested. bindPlayer fills the list, highlights the playing
 * item and records the column's page range. Clicking an item plays it. Focusing an item starts a
 * half-second timer, after which neighbouring pages are requested over the event bus. The
 * page-range fields and the pending flag are shared: updateColumnInfo writes them, and
 * prefetchAdjacentPages and the click handler read them.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.BubbleOverlay;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.EpisodeAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.EpisodeNumberPresenter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PageList;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PagedDataAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.ColumnInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.segmentlist.SegmentListFragment;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberEpisodeListViewManager extends BaseMenuView {

    private static final String TAG = "NumberEpisodeListViewManager";

    @NonNull
    private final Context                                         context;
    @Nullable
    private       Handler                                         mainHandler             = null;
    @Nullable
    private       PageList<Video>                                 videoSource             = null;
    @Nullable
    private       SegmentListFragment<Video>                      pager                   = null;
    @Nullable
    private       SelectableListFragment<Video, ?>                adapter                 = null;
    @Nullable
    private       MediaPlayerManager                              svm                     = null;
    @Nullable
    private       MediaPlayerEventBus                             playerEventListener     = null;
    @Nullable
    private       View.OnKeyListener                              keyListener             = null;
    /**
     * Reusable buffer for getLocationInWindow, allocated the first time a toast has to be placed
     * above the list.
     */
    @Nullable
    private       int[]                                           location                = null;
    /**
     * Read by the video source's isLeftFakeViewForced. updateColumnInfo sets it on the first
     * column info and clears it whenever that info reports page 0.
     */
    private       boolean                                         supportsPaging          = false;
    /**
     * Registered on the overlay in getAdapter. The callback is raw-typed, so each item arrives as
     * an Object and is cast to Video before the handlers below run.
     */
    private final SelectableListFragment.ItemCallback<Video> itemListener            = new SelectableListFragment.ItemCallback() {
        @Override
        public void onItemClicked(@Nullable Object o, int i) {
            handleClick((Video) o, i);
        }

        @Override
        public boolean onItemKey(@Nullable Object o, int i, KeyEvent keyEvent) {
            return handleKey((Video) o, i, keyEvent);
        }

        @Override
        public void onItemSelected(@Nullable Object o, int i) {
            handleSelected((Video) o, i);
        }

        public boolean handleKey(@Nullable Video video, int i, KeyEvent keyEvent) {
            // The key is forwarded with a null view. Without a listener this returns false, so the
            // list handles the key itself.
            return keyListener != null && keyListener.onKey(null, keyEvent.getKeyCode(), keyEvent);
        }

        public void handleSelected(@Nullable Video video, int i) {
            // Every focus move restarts the half-second timer, so only the item the user stops on
            // triggers page requests.
            scheduleVideoRequest(i);
        }

        public void handleClick(@Nullable Video video, int i) {
            super.onItemClicked(video, i);

            if (video == null) {
                ToastTipsNew.getInstance().showCenterIfEnabled("数据加载中，请稍等");
                return;
            }
            // While a page request is outstanding, clicks are ignored. updateColumnInfo clears the
            // flag when the next column info arrives.
            if (pageRequestPending) {
                return;
            }
            // A non-zero playStatus on an item that is not a pre-play item means it cannot be
            // played now, so its tips text is shown instead.
            if (video.playStatus != 0 && !video.isPrePlay) {
                if (location == null) {
                    location = new int[2];
                }
                View view = getView();
                view.getLocationInWindow(location);
                int topY = location[1];
                int packetH = AppUtils.getScreenHeight(context);
                int mungin = DensityUtils.dpToPx(24.0F);
                // The toast offset is screen height minus the list's top plus 24dp. For example,
                // screen 1080, top 800 and 24dp converting to 36px gives 1080 - 800 + 36 = 316px.
                ToastTipsNew.getInstance().showIfEnabledWithDuration(video.tips, packetH - topY + mungin);
                return;
            }

            Context context = NumberEpisodeListViewManager.this.context;
            MediaPlayerManager mgr = NumberEpisodeListViewManager.this.svm;
            TVMediaPlayerVideoInfo videoInfo = PlayerUtils.getVideoInfo(mgr);
            VideoCollection videoCollection = PlayerUtils.getCollection(mgr);
            // Any of these can be missing before a player is bound. In that case the click does
            // nothing beyond the callbacks above.
            if (mgr == null || context == null || videoInfo == null || videoCollection == null) {
                return;
            }
            Video nowPlayingVideo = PlayerUtils.getVideo(mgr);
            // Ids are compared case-insensitively. Clicking the item already playing pauses it and
            // shows the "already playing" toast instead of restarting it.
            if (video.getId() != null && nowPlayingVideo != null && video.getId().equalsIgnoreCase(nowPlayingVideo.getId())) {
                TvLog2.info(TAG, "onItemOnClick: the same vid[" + video.getId() + "]");
                if (mgr.isPlaying()) {
                    mgr.pause();
                }
                if (PlayerUtils.isVariety(PlayerUtils.getCollection(mgr))) {
                    PlayerUtils.notifyStateChange(playerEventListener, "play_variety_cover", false);
                }

                if (location == null) {
                    location = new int[2];
                }
                int packetH = AppUtils.getScreenHeight(context);
                NumberEpisodeListViewManager.this.getView().getLocationInWindow(location);
                int topY = location[1];
                int mungin = DensityUtils.dpToPx(24.0F);
                String msg = context.getResources().getString(ResourceHelper.getStringResId(context, "player_menu_toast_already_playing"));
                ToastTipsNew.getInstance().showIfEnabledWithDuration(msg, packetH - topY + mungin);
                return;
            }
            // Clicks mark the next start as not automatic, and the flag is set before playVideo
            // reads the params.
            JSONObject params = new JSONObject();
            try {
                params.put("auto_play", "0");
            } catch (JSONException e) {
            }
            mgr.setExtraParams(params);

            PlayerStatReporter.reportEvent(null, "event_player_selections_item_clicked", null, "click", videoInfo);
            videoInfo.setLastUpdateTime(0L);
            // mainVideo must be swapped before playVideo, because playVideo receives the same info
            // object whose collection now points at the clicked item.
            videoCollection.mainVideo = video;
            mgr.playVideo(videoInfo);
            // Moves the highlight to the clicked index straight away rather than waiting for a
            // later resetSelection.
            getAdapter().onItemChanged(i);

            if (PlayerUtils.isVariety(videoCollection)) {
                PlayerUtils.notifyStateChange(playerEventListener, "play_variety_cover", false);
            }

            // The menu-click stat is reported only while suppressStat is false, and
            // onVisibilityChanged sets that flag.
            if (!suppressStat) {
                UniformStatData recordData = StatUtil.getInitedStatData();
                recordData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                        UniformStatConstants.Module.MODULE_MENU.name(),
                        null, null, null, null,
                        "loading_video_change");
                StatUtil.setUniformStatData(recordData, new Properties(),
                        PathRecorder.getInstance().getPathInfo(), "click", null);
                StatUtil.reportUAStream(recordData);
            }
        }
    };
    private       boolean                                         suppressStat            = false;
    /**
     * Fires when the variety playlist changes. It re-syncs the highlight and moves the selection
     * only when the list is not on screen.
     */
    private final Playlist.Observer                               collectionListener      = new Playlist.Observer() {
        @Override
        public void onChanged() {
            resetSelection(!getView().isShown());
        }
    };

    /**
     * All four page fields stay -1 until the first column info arrives. requestedPageIndex == -1
     * is how updateColumnInfo recognises that first call.
     */
    private int minPageIndex = -1;
    private int maxPageIndex = -1;
    private int requestedPageIndex = -1;
    private boolean pageRequestPending = false;
    private int itemsPerPage = -1;
    private int totalItems = -1;

    public NumberEpisodeListViewManager(@NonNull Context context,
                                        @Nullable MediaPlayerEventBus listener) {
        TvLog2.info(TAG, "init");
        this.playerEventListener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView() {
        // The first call builds the whole chain of video source, pager and overlay, so
        // setTouchListener or refresh before bindPlayer still works.
        return getAdapter().getOrCreateView(context);
    }

    private void requestPageFromMenuView(int index, String key) {
        PlayerUtils.notifyStateChange(playerEventListener, "request_page_from_menu_view", index, key);
    }

    @NonNull
    private SelectableListFragment<Video, ?> getAdapter() {
        if (adapter == null) {
            // getPager is called first so the pager exists before the overlay that wraps it.
            this.adapter = new BubbleOverlay<Video>(getPager()) {
                @Nullable
                @Override
                protected String getBubbleText(@Nullable Video video) {
                    // Bubble text appears only while the number presenter is active. With the
                    // EpisodeAdapter installed, getBubbleText returns null.
                    if (getVideoSource().getAdapter() instanceof EpisodeNumberPresenter &&
                            video != null) {
                        return video.getVStitle();
                    }
                    return null;
                }

                @Override
                protected boolean hasContent(List<Video> list) {
                    for (Video video : list) {
                        if (video != null) {
                            String vsTitle = video.getVStitle();
                            if (!TextUtils.isEmpty(vsTitle)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }

                @Override
                protected int getBubbleOffset(Context context) {
                    if (getPager().isPagesVisible()) {
                        // When the pager shows its page strip, the bubble is pushed down by a
                        // fixed fraction of the screen height.
                        return (int) (AppUtils.getScreenHeight(context) * 0.0555555555555f);
                    }
                    return 0;
                }
            };
            adapter.addCallback(itemListener);
        }
        return adapter;
    }

    @NonNull
    private SegmentListFragment<Video> getPager() {
        if (pager == null) {
            PageList<Video> source = getVideoSource();
            PagedDataAdapter<Video, ?> pla = source.getAdapter();
            // The pager segments by the presenter's page size and falls back to 1 when no
            // presenter is set.
            int interval = (pla == null) ? 1 : pla.getPageSize();
            this.pager = new SegmentListFragment<>(source, interval);
        }
        return pager;
    }

    @NonNull
    private PageList<Video> getVideoSource() {
        if (videoSource == null) {
            // Starts with a number presenter. switchAdapter may later replace it without
            // rebuilding this list.
            videoSource = new PageList<Video>(new EpisodeNumberPresenter()) {
                @Override
                protected boolean isLeftFakeViewForced() {
                    return supportsPaging;
                }
            };
        }
        return videoSource;
    }

    @Nullable
    private PagedDataAdapter<Video, ?> getDataAdapter() {
        return videoSource == null ? null : videoSource.getAdapter();
    }

    @Override
    public void setKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        View view = getView();
        view.setOnTouchListener(listener);
    }

    @Override
    public void bindPlayer(MediaPlayerManager manager) {
        this.svm = manager;
        TVMediaPlayerVideoInfo videoInfo = (manager == null) ? null : manager.getCurrentVideoInfo();
        VideoCollection collection = (videoInfo == null) ? null : videoInfo.getCurrentCollection();
        ArrayList<Video> videos = (collection == null) ? null : collection.videos;
        // When there is no info, collection or video list, the current contents, page state and
        // observer are left untouched.
        if (videoInfo == null || collection == null || videos == null) {
            TvLog2.warn(TAG, "setData: videoInfo = [" + videoInfo + "], videoCollection = [" + collection + "], videos = [" + videos + "]");
            return;
        }
        // The presenter has to match the collection type before the data is set, so that items are
        // laid out by the right page size.
        switchAdapter(resolveAdapterType(videoInfo, videos));
        SelectableListFragment<Video, ?> adapter = getAdapter();
        adapter.setDataList(videos);
        // Passing the inverse of isShown means the selection only moves when the menu is hidden. A
        // visible list keeps the user's focus.
        resetSelection(!getView().isShown());

        ColumnInfo columnInfo = videoInfo.getColumnInfo();
        TvLog2.info(TAG, "setData: columnInfo = [" + columnInfo + "]");
        updateColumnInfo(columnInfo);

        Playlist<VarietyItem> varietyProvider = videoInfo.varietyProvider;
        if (varietyProvider != null) {
            // 确保只有一个
            varietyProvider.removeObserver(collectionListener);
            varietyProvider.addObserver(collectionListener);
        }
    }

    @Override
    public void refresh() {
        resetSelection(!getView().isShown());
    }

    /**
     * Highlights the playing item by looking up the current vid in the loaded items and mapping
     * that index through getStartIndex. The postItemSelect flag decides whether focus also jumps
     * there.
     */
    private void resetSelection(boolean postItemSelect) {
        TVMediaPlayerVideoInfo videoInfo = PlayerUtils.getVideoInfo(svm);
        if (videoInfo == null) {
            TvLog2.warn(TAG, "resetSelection: videoInfo is NULL");
            return;
        }
        String playingKey = PlayerUtils.getPlayVid(svm);
        ArrayList<Video> videos = getAdapter().getItems().getItems();
        int actualPosition = PlayerUtils.indexOfVid(playingKey, videos);
        TvLog2.debug(TAG, "resetSelection: actualPosition = [" + actualPosition + "]");
        int completePosition = getAdapter().getStartIndex(actualPosition);
        TvLog2.debug(TAG, "resetSelection: completePosition = [" + completePosition + "]");
        Playlist<VarietyItem> varietyProvider = videoInfo.varietyProvider;
        SelectableListFragment<Video, ?> adapter = getAdapter();
        // The vid is not in the loaded items, so the highlight is cleared and the focus stays
        // where it is.
        if (completePosition == -1) {
            TvLog2.warn(TAG, "resetSelection: not found!");
            adapter.onItemChanged(-1);
        } else if (varietyProvider != null && varietyProvider.isDirty()) {
            TvLog2.debug(TAG, "resetSelection: player is playing another playlist");
            adapter.onItemChanged(-1);
            if (postItemSelect) {
                adapter.selectItem(completePosition);
            }
        } else {
            adapter.onItemChanged(completePosition);
            if (postItemSelect) {
                adapter.selectItem(completePosition);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        PagedDataAdapter<Video, ?> adapter = getDataAdapter();
        if (adapter != null) {
            // Re-binds the item views so they are measured again at the new size. Nothing happens
            // before a presenter exists.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        this.suppressStat = isVisible;
    }

    @Override
    public void onPlayerEvent(MediaPlayerManager mediaPlayerManager, MediaPlayerEventBus eventListener) {
        this.svm = mediaPlayerManager;
        this.playerEventListener = eventListener;
    }

    private void switchAdapter(int type) {
        PagedDataAdapter<Video, ?> adapter = getDataAdapter();
        // Type 2 installs the EpisodeAdapter and any other type installs the number presenter. A
        // presenter is replaced only when its class differs, so rebinding the same kind keeps the
        // current instance. The pager interval follows the new page size.
        if (type != 2) { //1 or unknown
            if (adapter == null || !(adapter instanceof EpisodeNumberPresenter)) {
                EpisodeNumberPresenter actual = new EpisodeNumberPresenter();
                getVideoSource().setAdapter(actual);
                getPager().setInterval(actual.getPageSize());
            }
        } else {
            if (adapter == null || !(adapter instanceof EpisodeAdapter)) {
                EpisodeAdapter actual = new EpisodeAdapter();
                getVideoSource().setAdapter(actual);
                getPager().setInterval(actual.getPageSize());
            }
        }
    }

    private void requestMoreData(int pageIndex, boolean isRequestForHeadOrTailData) {
        TvLog2.info(TAG, "onRequestForMoreData() called with: pageIndex = [" + pageIndex + "], isRequestForHeadOrTailData = [" + isRequestForHeadOrTailData + "]");
        TVMediaPlayerVideoInfo videoInfo = PlayerUtils.getVideoInfo(svm);
        // The column page request goes out as a state change carrying the video info, the page
        // index and whether the head or the tail is being extended.
        PlayerUtils.notifyStateChange(playerEventListener, "columnVideoUpdateRequest", videoInfo, pageIndex, isRequestForHeadOrTailData);
    }

    private void postChannelDataRequest(int position) {
        TvLog2.info(TAG, "postChannelDataRequestEvent");
        VideoCollection collection = PlayerUtils.getCollection(svm);
        if (collection != null && collection.videos != null && playerEventListener != null) {
            try {
                // Items are added in this order: collection key, loaded count, the video at the
                // position, the position. An out-of-range position makes get throw, and the catch
                // turns that into a log line.
                MediaEvent event = EventFactory.createEvent("channelVideoUpdateRequest");
                event.addItem(collection.key);
                event.addItem(collection.videos.size());
                event.addItem(collection.videos.get(position));
                event.addItem(position);
                playerEventListener.postEvent(event);
            } catch (Exception e) {
                TvLog2.info(TAG, "postChannelDataRequestEvent Exception = " + e.getMessage());
            }
        }
    }

    @MainThread
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // The position is boxed into message.obj by scheduleVideoRequest and unboxed
                    // here.
                    int position = (int) message.obj;
                    handleDelayedVideoRequest(position);
                    return true;
                }
            });
        }
        return mainHandler;
    }

    @MainThread
    private void scheduleVideoRequest(int position) {
        // Only what=0 messages are used. Dropping the queued one before sending keeps a single
        // pending request.
        getMainHandler().removeMessages(0);
        Message message = getMainHandler().obtainMessage(0, position);
        // One second halved, so the delay is 500ms.
        long requestAfterMillis = TimeUnit.SECONDS.toMillis(1) / 2;
        getMainHandler().sendMessageDelayed(message, requestAfterMillis);
    }

    private void handleDelayedVideoRequest(int position) {
        // The request is skipped only when the view is both unfocused and hidden. Either one alone
        // is enough to continue.
        if (!getView().hasFocus() && !getView().isShown()) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: view is not focused and invisible to user");
            return;
        }
        TvLog2.debug(TAG, "handleVideoRequestAfterDelay() called with: position = [" + position + "]");

        MediaPlayerManager mgr = this.svm;
        if (mgr == null) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: we don't have a TVMediaPlayerMgr!!!");
            return;
        }
        if (!mgr.isFullScreen()) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: not fullscreen");
            return;
        }
        ArrayList<Video> videos = PlayerUtils.getVideoList(mgr);
        if (videos == null || videos.isEmpty()) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: videos = [" + videos + "]");
            return;
        }
        VideoCollection collection = PlayerUtils.getCollection(mgr);
        String columnCid = (collection == null) ? null : collection.key;
        // getCountAt maps the pager position to an index in the loaded videos. A negative result
        // means that slot has not been loaded yet.
        int actualPosition = getAdapter().getCountAt(position);

        TvLog2.debug(TAG, "handleVideoRequestAfterDelay: actualPosition = [" + actualPosition + "]");

        if (actualPosition < 0) {
            // The page is worked out from the first video's page size. For position 25 with page
            // size 10, page 25 / 10 = 2 is requested.
            int currentCount = videos.get(0).getPageSize();
            if (currentCount > 0) {
                int requestPageNumber = position / currentCount;
                TvLog2.info(TAG, "handleVideoRequestAfterDelay: pageIndex = [" + requestPageNumber + "]");
                requestPageFromMenuView(requestPageNumber, columnCid);
            }
        } else if (actualPosition < videos.size()) {
            Video video = videos.get(actualPosition);
            int size = video.getPageSize();
            int total = video.getTotal();
            int loadedPage = video.getPageIndex();
            if (size > 0 && total > 0) {
                // The index inside its page decides edge loading. With size 20 and actualPosition
                // 42, innerPosition is 2. The previous page, 1 when loadedPage is 2, is requested
                // because 2 <= 10. The next page is not requested because |2 - 20| = 18.
                int innerPosition = actualPosition % size;
                int prevPage = loadedPage - 1;
                if (prevPage >= 0 && Math.abs(innerPosition) <= 10) {
                    TvLog2.info(TAG, "handleVideoRequestAfterDelay: request page[" + prevPage + "]");
                    requestPageFromMenuView(prevPage, columnCid);
                }
                int nextPage = loadedPage + 1;
                // nextPage must not exceed total / size. With total 100 and size 20, pages up to 5
                // pass.
                if (nextPage <= total / size && Math.abs(innerPosition - size) <= 10) {
                    TvLog2.info(TAG, "handleVideoRequestAfterDelay: request page[" + nextPage + "]");
                    requestPageFromMenuView(nextPage, columnCid);
                }
            } else {
                // Videos without paging info fall back to a channel-level update request for this
                // index.
                postChannelDataRequest(actualPosition);
            }
            // The player's current index follows the focus. The column prefetch check runs only
            // for loaded positions.
            mgr.setCurrentIndex(actualPosition);
            prefetchAdjacentPages();
        }
    }

    private void prefetchAdjacentPages() {
        PagedDataAdapter<Video, ?> adapter = getDataAdapter();
        if (adapter == null) {
            return;
        }
        int currentIndex = adapter.getCurrentPage();
        int currentCount = adapter.getPageSize();
        int total = adapter.getTotalCount();
        // Last page index from the column info. For example, 95 items at 30 per page gives (95 -
        // 1) / 30 = 3.
        int maxAvailablePage = itemsPerPage == 0 ? -1 : (totalItems - 1) / itemsPerPage;
        if (!pageRequestPending) {
            // Near the end of the loaded items the next column page is asked for. With page size
            // 10, current page 4 and total 50: 41 >= 40, so maxPageIndex + 1 is requested as long
            // as it is still below maxAvailablePage.
            if (currentCount * currentIndex + 1 >= total - currentCount) {
                if (maxPageIndex >= 0 && maxPageIndex < maxAvailablePage) {
                    requestedPageIndex = maxPageIndex + 1;
                    requestMoreData(requestedPageIndex, false);
                    // Set after the request, it blocks further prefetches and clicks until
                    // updateColumnInfo runs.
                    pageRequestPending = true;
                }
            } else if (currentCount * currentIndex + 1 < currentCount) {
                if (minPageIndex > 0) {
                    requestedPageIndex = minPageIndex - 1;
                    requestMoreData(requestedPageIndex, true);
                    pageRequestPending = true;
                }
            }
        }
    }

    private void updateColumnInfo(@Nullable ColumnInfo columnInfo) {
        if (columnInfo == null) {
            return;
        }
        // A zero page size leaves the previous itemsPerPage in place, but totalItems is always
        // overwritten.
        if (columnInfo.pageSize != 0) {
            itemsPerPage = columnInfo.pageSize;
        }
        totalItems = columnInfo.totalCount;
        // The first column info sets the whole range to its own page and enables paging. Later
        // infos only widen minPageIndex and maxPageIndex.
        if (requestedPageIndex == -1) {
            supportsPaging = true;
            minPageIndex = columnInfo.pageIndex;
            maxPageIndex = columnInfo.pageIndex;
            requestedPageIndex = columnInfo.pageIndex;
        } else {
            if (columnInfo.pageIndex > maxPageIndex) {
                maxPageIndex = columnInfo.pageIndex;
            }
            if (columnInfo.pageIndex < minPageIndex) {
                minPageIndex = columnInfo.pageIndex;
            }
        }
        // Once page 0 is known, paging is disabled, so the source no longer forces its left fake
        // view.
        if (columnInfo.pageIndex == 0) {
            supportsPaging = false;
        }
        // Any arriving column info clears the pending flag, whether or not it is the page that was
        // requested.
        pageRequestPending = false;
    }

    /**
     * Returns 1 (number presenter) for collection type 0, for a negative type whose collection
     * total is exactly 2, or for numeric titles, and 2 (EpisodeAdapter) otherwise. For example,
     * type 3 without numeric titles gives 2.
     */
    private static int resolveAdapterType(TVMediaPlayerVideoInfo videoInfo,
                                          ArrayList<Video> videos) {
        int collectionType = PlayerUtils.getCollectionType(videoInfo);
        if (collectionType == 0) {
            return 1;
        } else if (collectionType < 0 && videoInfo != null) {
            VideoCollection collection = videoInfo.getCurrentCollection();
            if (collection != null && collection.total == 2) {
                return 1;
            }
        }
        if (PlayerUtils.hasNumericTitle(videoInfo)) {
            return 1;
        }
        return 2;
    }
}
