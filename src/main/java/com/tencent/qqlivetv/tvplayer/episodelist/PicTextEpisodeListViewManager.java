/*
 * Shows the current video collection as a horizontal picture-and-text list in the player menu and
 * keeps it in step with the player. bindPlayer sets the adapter mode and row height from the
 * collection and subscribes to the variety playlist. It then loads the videos into a lazily built
 * SegmentListFragment, which sits on an EpisodeGridCreator and a PicTextListAdapter, and marks the
 * playing item. A click either switches the main video or shows a toast. A selection is debounced
 * for half a second on a main-looper handler; afterwards nearby pages are requested and the player
 * preselects that video. playerMgr and eventBus are read by all these paths and can be swapped by
 * onPlayerEvent.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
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
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.tvplayer.segmentlist.SegmentListFragment;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文列表
 */
public class PicTextEpisodeListViewManager extends BaseMenuView {
    private static final String TAG = "PicTextEpisodeListViewManager";
    private MediaPlayerManager playerMgr;
    private MediaPlayerEventBus eventBus;
    private View.OnKeyListener keyListener;
    @NonNull
    private final Context context;
    @Nullable
    private PicTextListAdapter adapter = null;
    @Nullable
    private EpisodeGridCreator<Video> gridCreator = null;
    @Nullable
    private SegmentListFragment<Video> selector = null;
    /**
     * Window position of the list view, measured on the first same-video click and reused to place
     * later toasts.
     */
    @Nullable
    private int[] windowLocation = null;

    @Nullable
    private Handler handler = null;

    /**
     * Mirrors the last value given to onVisibilityChanged; onItemClicked reports its click
     * statistic only while this is false.
     */
    private boolean statSent = false;

    /**
     * Routes the list fragment's key, click and selection callbacks to this class's private
     * handlers; getSelector registers it once.
     */
    private SelectableListFragment.ItemCallback<Video> itemListener
            = new SelectableListFragment.ItemCallback<Video>() {
        @Override
        public boolean onItemKey(@Nullable Video item, int actualPosition, KeyEvent event) {
            return PicTextEpisodeListViewManager.this.handleKey(item, actualPosition, event);
        }

        @Override
        public void onItemClicked(@Nullable Video item, int actualPosition) {
            PicTextEpisodeListViewManager.this.onItemClicked(item, actualPosition);
        }

        @Override
        public void onItemSelected(@Nullable Video item, int actualPosition) {
            PicTextEpisodeListViewManager.this.onItemSelected(item, actualPosition);
        }
    };

    /**
     * Runs when the variety playlist changes and re-marks the playing item in the list.
     */
    private final Playlist.Observer varietyListener
            = new Playlist.Observer() {
        @Override
        public void onChanged() {
            TVMediaPlayerVideoInfo videoInfo = playerMgr != null
                    ? playerMgr.getVideoInfo() : null;
            Playlist<VarietyItem> playlist = videoInfo != null
                    ? videoInfo.varietyProvider : null;
            // A dirty playlist is taken to mean the player is playing something outside this list,
            // so no item is marked as playing.
            boolean containsVariety = playlist != null && playlist.isDirty();
            if (containsVariety) {
                getSelector().onItemChanged(-1);
            } else if (videoInfo != null) {
                // 找到当前位置
                VideoCollection videoCollection = videoInfo.getCurrentCollection();
                // The collection index is mapped to a list position by getStartIndex before it is
                // used to mark or select.
                int selectIndex = getSelectVideoIndex(videoCollection);
                selectIndex = getSelector().getStartIndex(selectIndex);
                getSelector().onItemChanged(selectIndex);
                // Selection moves only while the list is hidden, so a visible list stays on the
                // item the user is on.
                if (!getView().isShown()) {
                    getSelector().selectItem(selectIndex);
                }
            }
        }
    };

    public PicTextEpisodeListViewManager(@NonNull Context context, MediaPlayerEventBus playerEventBus) {
        TvLog2.info(TAG, "init");
        eventBus = playerEventBus;
        this.context = context;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        getAdapter().notifyItemRangeChanged(w, h);
    }

    @Override
    public void setKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public void setTouchListener(View.OnTouchListener touchListener) {
        getView().setOnTouchListener(touchListener);
    }

    /**
     * If the info, the collection or its video list is missing, the method returns early and the
     * list keeps its previous contents and observer.
     */
    @Override
    public void bindPlayer(MediaPlayerManager player) {
        TvLog2.info(TAG, "setData");
        playerMgr = player;
        TVMediaPlayerVideoInfo videoInfo = player == null ? null : player.getVideoInfo();
        VideoCollection videoCollection = videoInfo == null
                ? null : videoInfo.getCurrentCollection();
        List<Video> videos = videoCollection == null
                ? null : videoCollection.videos;
        if (videoInfo == null
                || videoCollection == null
                || videos == null) {
            TvLog2.warn(TAG, "setData: videoInfo = [" + videoInfo + "], "
                    + "videoCollection = [" + videoCollection + "], videos = [" + videos + "]");
            return;
        }
        updateCoverType(videoInfo);
        Playlist<VarietyItem> playlist = videoInfo.varietyProvider;
        if (playlist != null) {
            // 先删除，再添加
            playlist.removeObserver(varietyListener);
            playlist.addObserver(varietyListener);
        }
        getSelector().setDataList(videos);
        // The selection jumps to the playing item at once only while the view is hidden; when
        // visible, only the playing mark moves.
        resetSelection(!getView().isShown());
    }

    /**
     * Picks the adapter mode and row height from the collection's total and ad flag.
     */
    private void updateCoverType(TVMediaPlayerVideoInfo videoInfo) {
        VideoCollection videoCollection = videoInfo == null ? null : videoInfo.getCurrentCollection();
        if (videoInfo == null || videoCollection == null) {
            TvLog2.warn(TAG, "checkCoverType: videoInfo = [" + videoInfo + "], "
                    + "videoCollection = [" + videoCollection + "]");
            return;
        }
        // An ad, or a total of 3 or 106, forces mode 3; any other total is passed through as the
        // mode.
        boolean ad = videoInfo.isHasAd() || videoCollection.total == 3
                || videoCollection.total == 106;
        if (ad) {
            getAdapter().setMode(3);
        } else {
            getAdapter().setMode(videoCollection.total);
        }
        View view = getGridCreator().getView();
        if (view instanceof HorizontalGridView) {
            HorizontalGridView gridView = (HorizontalGridView) view;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // A total of 10 gets the tall ratio; on a 1000 px screen, for example, rows are 255 px
            // tall instead of 237 px.
            boolean resize = videoCollection.total == 10;
            if (params != null) {
                if (!resize) {
                    int height = (int) (AppUtils.getScreenHeight(context) * ROW_HEIGHT_RATIO);
                    // Layout params are reassigned only when the height actually differs, which
                    // avoids a needless relayout.
                    if (params.height != height) {
                        params.height = height;
                        gridView.setLayoutParams(params);
                    }
                } else {
                    int height = (int) (AppUtils.getScreenHeight(context) * ROW_HEIGHT_RATIO_TALL);
                    if (params.height != height) {
                        params.height = height;
                        gridView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    // 找到指定的视频
    private int getSelectVideoIndex(@Nullable VideoCollection videoCollection) {
        // Returns -1 only when there is no collection or main video. For a pre-play main video
        // with a non-empty prePlayVid, that id is matched; otherwise vid is matched. An id that is
        // not found gives 0 through findVideoIndex.
        if (videoCollection == null || videoCollection.mainVideo == null) {
            return -1;
        }
        String mVid;
        int index;
        if (videoCollection.mainVideo.isPrePlay) {
            if (!TextUtils.isEmpty(videoCollection.mainVideo.prePlayVid)) {
                mVid = videoCollection.mainVideo.prePlayVid;
                index = findVideoIndex(mVid, videoCollection.videos);
            } else {
                mVid = videoCollection.mainVideo.vid;
                index = findVideoIndex(mVid, videoCollection.videos);
            }
        } else {
            mVid = videoCollection.mainVideo.vid;
            index = findVideoIndex(mVid, videoCollection.videos);
        }
        TvLog2.info(TAG, "getSelectVideoIndex = " + index);
        return index;
    }

    @Override
    public void refresh() {
        resetSelection(!getView().isShown());
    }

    /**
     * Finds the playing vid among the fragment's items and maps it to a list index. Not found (-1)
     * clears the mark. A dirty playlist clears the mark but may still move the selection.
     * Otherwise the item is both marked and, when selectNow is true, selected.
     */
    private void resetSelection(boolean selectNow) {
        TVMediaPlayerVideoInfo videoInfo
                = PlayerUtils.getVideoInfo(playerMgr);
        if (videoInfo == null) {
            TvLog2.warn(TAG, "resetSelection: videoInfo is NULL");
            return;
        }
        String vid = PlayerUtils.getPlayVid(playerMgr);
        ArrayList<Video> videos = getSelector().getItems().getItems();
        int actualPosition = PlayerUtils.indexOfVid(vid, videos);
        TvLog2.debug(TAG, "resetSelection: actualPosition = [" + actualPosition + "]");
        int itemIndex = getSelector().getStartIndex(actualPosition);
        TvLog2.debug(TAG, "resetSelection: completePosition = [" + itemIndex + "]");
        Playlist<VarietyItem> playlist = videoInfo.varietyProvider;
        SelectableListFragment listFragment = getSelector();
        if (itemIndex == -1) {
            TvLog2.warn(TAG, "resetSelection: not found!");
            listFragment.onItemChanged(-1);
        } else if (playlist != null && playlist.isDirty()) {
            TvLog2.debug(TAG, "resetSelection: player is playing another playlist");
            listFragment.onItemChanged(-1);
            if (selectNow) {
                listFragment.selectItem(itemIndex);
            }
        } else {
            listFragment.onItemChanged(itemIndex);
            if (selectNow) {
                listFragment.selectItem(itemIndex);
            }
        }
    }

    /**
     * Items in pre-play with a non-empty prePlayVid are compared on that id and all others on vid.
     * The fallback is 0, not -1, so an empty list or an unmatched vid both point at the first
     * item.
     */
    private int findVideoIndex(String vid, ArrayList<Video> videos) {
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            if (video.isPrePlay && !TextUtils.isEmpty(video.prePlayVid)) {
                if (TextUtils.equals(vid, video.prePlayVid)) {
                    return i;
                }
            } else {
                if (TextUtils.equals(vid, video.vid)) {
                    return i;
                }
            }
        }
        // 如果没有找到正在播放的，就默认选中第一个
        return 0;
    }

    private boolean handleKey(@Nullable Video item, int actualPosition, KeyEvent event) {
        // Passes a null view to the listener; with no listener set it returns false, and the key
        // stays with the list.
        return keyListener != null && keyListener.onKey(null, event.getKeyCode(), event);
    }

    /**
     * Null video shows a "preparing" toast. A missing manager, info or collection returns
     * silently. After that, a click on the current video only shows a toast, and a click on any
     * other video switches playback if play rights allow.
     */
    private void onItemClicked(@Nullable Video video, int actualPosition) {

        // 如果item为null，显示提示信息
        if (video == null) {
            TvLog2.warn(TAG, "onItemClicked: video is NULL");
            String msg = context.getString(R.string.player_menu_data_preparing_tips);
            ToastTipsNew.getInstance().showCenterIfEnabled(msg);
            return;
        }

        Context context = this.context;
        MediaPlayerManager mgr = this.playerMgr;
        if (mgr == null) {
            TvLog2.warn(TAG, "onItemClicked: mgr is NULL");
            return;
        }
        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "onItemClicked: videoInfo is NULL");
            return;
        }
        VideoCollection collection = videoInfo.getCurrentCollection();
        if (collection == null) {
            TvLog2.warn(TAG, "onItemClicked: videoCollection is NULL");
            return;
        }
        TvLog2.info(TAG, "onItemClicked: position = [" + actualPosition + "]");

        // 如果正在播放这一集，不需要切换，直接返回
        JSONObject obj = new JSONObject();
        try {
            // The "auto_play" = "0" extra is set before any branch, so it also applies when the
            // click ends in a toast.
            obj.put("auto_play", "0");
        } catch (JSONException e) {
        }
        mgr.setExtraParams(obj);

        Video currentVideo = videoInfo.getCurrentVideo();
        // Ids are compared case-insensitively, and a null id on the clicked video always takes the
        // switch path.
        if (null != video.getId() && null != currentVideo && video.getId().equalsIgnoreCase(currentVideo.getId())) {
            TvLog2.info(TAG, "onItemClicked: the same vid:" + video.getId());
            boolean isVariety = PlayerUtils.isVariety(collection);
            if (isVariety) {
                PlayerUtils.notifyStateChange(eventBus, "play_variety_cover", false);
            }
            // Measured once; if the view later moves, toasts still use the first position.
            if (null == windowLocation) {
                windowLocation = new int[2];
                getView().getLocationInWindow(windowLocation);
            }
            int screenHeight = AppUtils.getScreenHeight(context);
            // Places the toast just below the list's top edge. For example, a 1080 px screen, a
            // view top at 800 px and 24dp worth 36 px give 1080 - 800 + 36 = 316.
            int distance = screenHeight - windowLocation[1] + DensityUtils.dpToPx(24.0f);
            Resources resources = context.getResources();
            int id = ResourceHelper.getStringResId(context, "player_menu_toast_already_playing");
            String tips = resources.getString(id);
            ToastTipsNew.getInstance().showIfEnabledWithDuration(tips, distance);
            return;
        } else {
            // 判断video的播放权限
            int playRight = video.getPlayStatus();
            TvLog2.info(TAG, "onItemClicked: playright =" + playRight);
            // Any non-zero play status blocks the switch unless the video is in pre-play.
            if (playRight != 0 && !video.isPrePlay) {
                String msg = context.getString(ResourceHelper.getStringResId(context, "video_player_error_no_copyright"));
                ToastTipsNew.getInstance().showBottomIfEnabled(msg);
            } else {
                // Switching works by making the clicked video the collection's main video and
                // handing the same info object back to the player.
                collection.mainVideo = video;
                videoInfo.setCurrentCollection(collection);
                mgr.getVideoInfo().setLastUpdateTime(0L);
                mgr.setVideoInfo(videoInfo);
                getSelector().onItemChanged(actualPosition);
                boolean isVariety = PlayerUtils.isVariety(collection);
                if (isVariety) {
                    PlayerUtils.notifyStateChange(eventBus, "play_variety_cover", false);
                }
            }
        }
        // Runs for same-video clicks too? No: that branch returns earlier, so only switch and
        // no-rights clicks reach the statistic.
        if (!statSent) {
            UniformStatData data = StatUtil.getInitedStatData();
            data.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                    UniformStatConstants.Module.MODULE_MENU.name(), null, null,
                    null, null, "loading_video_change");
            StatUtil.setUniformStatData(data, new Properties(), PathRecorder.getInstance()
                    .getPathInfo(), "click", null);
            StatUtil.reportUAStream(data);
        }
    }

    private void onItemSelected(@Nullable Video video, int position) {
        // Selection is not acted on right away; it goes through the half-second debounce in
        // sendDelayedRequest.
        sendDelayedRequest(position);
    }

    /**
     * Posts a "channelVideoUpdateRequest" with the collection key, list size, the video at
     * position and position, in that order. An exception inside the try, such as an out-of-range
     * position, is only logged.
     */
    private void postChannelDataRequestEvent(int position) {
        TvLog2.info(TAG, "postChannelDataRequestEvent() called with: position = [" + position + "]");
        MediaPlayerManager manager = this.playerMgr;
        if (manager == null) {
            TvLog2.warn(TAG, "postChannelDataRequestEvent: mgr is NULL");
            return;
        }
        MediaPlayerEventBus bus = this.eventBus;
        if (bus == null) {
            TvLog2.warn(TAG, "postChannelDataRequestEvent: bus is NULL");
            return;
        }
        VideoCollection collection = manager.getVideoInfo().getCurrentCollection();
        List<Video> videos = collection == null ? null : collection.videos;
        if (videos == null) {
            return;
        }
        try {
            MediaEvent event = EventFactory.createEvent("channelVideoUpdateRequest");
            event.addItem(collection.key);
            event.addItem(Integer.valueOf(videos.size()));
            event.addItem(videos.get(position));
            event.addItem(Integer.valueOf(position));
            bus.postEvent(event);
        } catch (Exception e) {
            TvLog2.info(TAG, "postChannelDataRequestEvent Exception = " + e.getMessage());
        }
    }

    private void requestPage(int pageIndex, String key) {
        // Asks, through the event bus, for one page of the collection identified by key.
        PlayerUtils.notifyStateChange(eventBus,
                "request_page_from_menu_view",
                pageIndex, key);
    }

    private static final int DELAY_MSG = 0;

    private static final float ROW_HEIGHT_RATIO = 0.23703703F;

    private static final float ROW_HEIGHT_RATIO_TALL = 0.25555557F;

    @MainThread
    private Handler getHandler() {
        if (handler == null) {
            // Each message carries a boxed list position in obj; the handler is created on first
            // use and bound to the main looper.
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int actualPosition = (int) msg.obj;
                    handleVideoRequestAfterDelay(actualPosition);
                    return true;
                }
            });
        }
        return handler;
    }

    @MainThread
    private void sendDelayedRequest(int position) {
        // Dropping the pending message means only the last selection within the window is acted
        // on. For example, scrolling across five items in 300 ms triggers one request, for the
        // last item.
        getHandler().removeMessages(DELAY_MSG);
        getHandler().sendMessageDelayed(getHandler().obtainMessage(DELAY_MSG, position)
                , TimeUnit.SECONDS.toMillis(1L) / 2L);
    }

    private void handleVideoRequestAfterDelay(int position) {
        // Gives up only when the view is both unfocused and hidden; either focus or visibility
        // lets the request go through.
        if (!getView().hasFocus() && !getView().isShown()) return;
        TvLog2.debug(TAG, "handleVideoRequestAfterDelay() called with: position = [" + position + "]");
        MediaPlayerManager player = this.playerMgr;
        if (player == null) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: we don't have a TVMediaPlayerMgr!!!");
            return;
        }
        if (!player.isFullScreen()) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: not fullscreen");
            return;
        }
        ArrayList<Video> videos = PlayerUtils.getVideoList(player);
        if (videos == null || videos.isEmpty()) {
            TvLog2.warn(TAG, "handleVideoRequestAfterDelay: videos = [" + videos + "]");
            return;
        }
        VideoCollection collection = PlayerUtils.getCollection(player);
        String key = collection == null ? null : collection.key;
        // getCountAt maps the list position to an index in the player's video list; a negative
        // result means the position has no loaded video yet.
        int index = getSelector().getCountAt(position);
        TvLog2.info(TAG, "handleVideoRequestAfterDelay: actualPosition = [" + index + "]");
        if (index < 0) {
            // Pages are sized by the first video. For example, position 45 with a page size of 20
            // requests page 2.
            int pageSize = videos.get(0).getPageSize();
            if (pageSize > 0) {
                int pageIndex = position / pageSize;
                TvLog2.info(TAG, "handleVideoRequestAfterDelay: pageIndex = [" + pageIndex + "]");
                requestPage(pageIndex, key);
            }
        } else if (index < videos.size()) {
            Video video = videos.get(index);
            int pageSize = video.getPageSize();
            int total = video.getTotal();
            int pageIndex = video.getPageIndex();
            if (pageSize > 0 && total > 0) {
                // A previous page is requested within 10 of the start of the current page, and a
                // next page within 10 of its end. For example, index 55, page size 30, page 1 and
                // total 100 give offset 25. The previous page is skipped because 25 > 10. Page 2
                // is requested because |25 - 30| = 5 and 2 <= 100 / 30.
                int offset = index % pageSize;
                if (pageIndex - 1 >= 0 && Math.abs(offset) <= 10) {
                    TvLog2.info(TAG, "handleVideoRequestAfterDelay: request page[" + (pageIndex - 1) + "]");
                    requestPage(pageIndex - 1, key);
                }
                if (pageIndex + 1 <= total / pageSize && Math.abs(offset - pageSize) <= 10) {
                    TvLog2.info(TAG, "handleVideoRequestAfterDelay: request page[" + (pageIndex + 1) + "]");
                    requestPage(pageIndex + 1, key);
                }
            } else {
                // Videos without paging data fall back to the channel update event.
                postChannelDataRequestEvent(index);
            }
            // Any in-range index is preselected on the player whether or not a page was requested;
            // an index at or past the list size does nothing.
            player.selectVideoAt(index);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        statSent = isShown;
    }

    @Override
    public void onPlayerEvent(MediaPlayerManager manager, MediaPlayerEventBus eventBus) {
        // Only the references are replaced; the list data and the playlist observer stay as they
        // were until the next bindPlayer.
        this.playerMgr = manager;
        this.eventBus = eventBus;
    }

    @NonNull
    protected PicTextListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PicTextListAdapter();
            // Stable ids let the grid keep focus and views across rebinds of the same items.
            adapter.setHasStableIds(true);
        }
        return adapter;
    }

    private EpisodeGridCreator<Video> getGridCreator() {
        if (gridCreator == null) {
            gridCreator = new EpisodeGridCreator<>();
            // The grid creator and the adapter are linked once, and the same adapter is reused for
            // every view.
            gridCreator.setAdapter(getAdapter());
        }
        return gridCreator;
    }

    @NonNull
    private SegmentListFragment<Video> getSelector() {
        if (selector == null) {
            // The segment list wraps the grid creator with 5 passed as given; itemListener is
            // added only here, so it is registered once.
            selector = new SegmentListFragment<>(getGridCreator(), 5);
            selector.addCallback(itemListener);
        }
        return selector;
    }

    @NonNull
    @Override
    public View getView() {
        // Many methods call this, so the first of them to run also creates the view.
        return getSelector().getOrCreateView(context);
    }
}
