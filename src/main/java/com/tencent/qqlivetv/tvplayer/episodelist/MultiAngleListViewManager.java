/*
 * Builds a horizontal grid of camera angles for the current video collection and switches playback
 * when an angle is chosen. bindVideoCollection creates the adapter on first use, loads the
 * collection's videos and selects the entry matching the main video, or a pending index. On click
 * the listener compares the chosen entry with the video now playing. It resumes the same angle,
 * defers a match angle that cannot play yet, routes a paid angle to a pay event or page, or else
 * makes the chosen video the collection's main video and reopens the player. doMatchPendingPlay
 * later completes a deferred match angle. lastVideoId and lastMatchCamera record the angle left
 * behind so the two switch checks can each report a change once.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper2;
import com.tencent.qqlivetv.model.multiangle.MultiAngleReporter;
import com.tencent.qqlivetv.model.multiangle.MultiAngleVideoFilter;
import com.tencent.qqlivetv.model.multiangle.PayMultiAngleFilter;
import com.tencent.qqlivetv.model.multiangle.VideoFilter;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.ListViewProvider;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

public class MultiAngleListViewManager implements ListViewProvider {

    private Context context;
    private HorizontalGridView gridView;
    private View.OnKeyListener keyListener;
    private MultiAngleAdapter adapter;
    private MediaPlayerManager player;
    private MediaPlayerEventBus playerEventHandler;
    private VideoFilter angleSwitcher;
    /**
     * Empty means no switch has been recorded, so isAngleSwitched returns false until a click
     * stores the main video's id here; reset empties it again.
     */
    private String lastVideoId = "";
    /**
     * Set only when a clicked match angle has can_play other than 1, and consumed by
     * doMatchPendingPlay.
     */
    private int pendingMatchIndex = -1; //等待播放的下标，-1表示无效

    /**
     * While false, getSelectVideoIndex returns a pending index before searching the list;
     * doMatchPendingPlay sets it false.
     */
    private boolean matchPendingFlag = false;
    /**
     * Holds the camera position of the angle that was playing when a click switched away;
     * isMatchAngleSwitched compares it with the current main video.
     */
    private String lastMatchCamera = ""; //记录最近一次正常切换的position

    public MultiAngleListViewManager(Context context, MediaPlayerEventBus playerEventHandler) {
        TvLog2.info("MultiAngleListViewManager", "init");
        this.context = context;
        this.playerEventHandler = playerEventHandler;
        initGridView(context);
    }

    /**
     * The click listener and doMatchPendingPlay do nothing while either the player or the event
     * bus is null.
     */
    public void bindPlayer(MediaPlayerManager mgr, MediaPlayerEventBus playerHandler) {
        this.player = mgr;
        this.playerEventHandler = playerHandler;
    }

    private void initGridView(Context context) {
        gridView = new HorizontalGridView(context);
        float screenHeight = AppUtils.getScreenHeight(context);
        // Padding and spacing scale with screen height: on a 1080-pixel-high screen, 1080 ×
        // 0.083333336 gives 90 and 1080 × 0.022222223 gives 24.
        int padding = (int) (screenHeight * 0.083333336F);
        int itemSpacing = (int) (0.022222223F * screenHeight);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(lp);
        gridView.setPadding(padding, 0, padding, 0);
        gridView.setItemSpacing(itemSpacing);
        // With clipping off, items can draw past their own bounds and into the side padding.
        gridView.setClipChildren(false);
        gridView.setClipToPadding(false);
    }

    /**
     * Only stops and hides the playing animations; the selected index in the adapter stays.
     */
    public void clearAdapterSelection() {
        if (adapter != null) {
            adapter.resetAnimations();
        }
    }

    @Override
    public View getView() {
        return gridView;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        gridView.setOnTouchListener(listener);
    }

    /**
     * The adapter is created once. Its key and item listeners are set before setAdapter so the
     * holders it creates pick them up.
     */
    public void bindVideoCollection(MediaPlayerManager player) {
        this.player = player;
        VideoCollection videoCollection = player.getVideoInfo()
                .getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.info("MultiAngleListViewManager", "videoCollection == null");
            return;
        }
        if (adapter == null) {
            adapter = new MultiAngleAdapter(context);
            adapter.setOnKeyListener(keyListener);
            adapter.setItemListener(itemListener);
            gridView.setAdapter(adapter);
        }
        int selectIndex = getSelectVideoIndex(videoCollection);
        adapter.setVideos(videoCollection.videos);
        // A -1 or out-of-range index leaves the previous selection in place.
        if (selectIndex >= 0 && selectIndex < videoCollection.videos.size()) {
            adapter.setSelectedPosition(selectIndex);
            gridView.setSelectedPosition(selectIndex);
        }
    }

    /**
     * Handles a chosen angle: checks whether it is the angle already playing, defers or charges
     * for it if needed, and otherwise switches the player to it.
     */
    private MultiAngleAdapter.OnItemActionListener itemListener = new MultiAngleAdapter
            .OnItemActionListener() {
        @Override
        public void onItemClick(View v, int position) {
            TvLog2.info("MultiAngleListViewManager", "onItemClick position=" + position);
            if (playerEventHandler == null || player == null) {
                TvLog2.info("MultiAngleListViewManager", "mTVMediaPlayerMgr == null");
                return;
            }
            //按照vid去重，多机位时判断position，两边都有时也判断vidposition
            TVMediaPlayerVideoInfo info = player.getVideoInfo();
            VideoCollection videoCollection = info.getCurrentCollection();
            // Guards against a collection that has changed since the row was bound, for example a
            // shorter list.
            if (videoCollection == null || videoCollection.videos == null ||
                    position >= videoCollection.videos.size() || position < 0) {
                TvLog2.info("MultiAngleListViewManager", "videoCollection == null");
                return;
            }
            Video video = videoCollection.videos.get(position);
            if (video == null) {
                TvLog2.info("MultiAngleListViewManager", "video == null");
                return;
            }
            //上报			
            String pageId = videoCollection.key;
            String layoutId = videoCollection.layoutId;
            String viewId = video.view_id;
            Video currentVideo = player.getVideoInfo().getCurrentVideo();
            // With no current video there is nothing to compare against, so the click is ignored.
            if (currentVideo == null) {
                return;
            }

            // When both videos carry match-camera data they are compared by camera position;
            // otherwise by id, ignoring case. On the same angle a paused player resumes, a stopped
            // one reopens the current info, and a playing one is left alone.
            if (video.mMatchCamera != null && currentVideo.mMatchCamera != null) {
                if (TextUtils.equals((video).mMatchCamera.position, (currentVideo).mMatchCamera.position)) {
                    TvLog2.info("MultiAngleListViewManager", "### multicamera onItemOnClick the same vid:" + video.getId()/*vid*/);
                    if (player.isPaused()) {
                        player.play();
                    } else if (!player.isPlaying()) {
                        player.openMediaPlayer(player.getVideoInfo());
                    }
                    return;
                }
            } else if (null != video.getId() && null != currentVideo
                    && video.getId().equalsIgnoreCase(currentVideo.getId())) {
                TvLog2.info("MultiAngleListViewManager", "### onItemOnClick the same vid:" + video.getId()/*vid*/);
                if (player.isPaused()) {
                    player.play();
                } else if (!player.isPlaying()) {
                    player.openMediaPlayer(player.getVideoInfo());
                }

                return;
            }

            // Records the main video and camera being left before any pay or deferral branch, so
            // the switch checks can detect a change once the main video is replaced.
            lastVideoId = videoCollection.mainVideo.getId();
            if (currentVideo.mMatchCamera != null) {
                lastMatchCamera = currentVideo.mMatchCamera.position;
            }
            // 匹配的逻辑
            if (video.mMatchCamera != null && video.mMatchCamera.can_play != 1) {
                pendingMatchIndex = position;
                return;
            }
            boolean needPay;
            // For the MATCH type, MultiAngleVideoFilter decides payment and only a pay event is
            // posted. Other types use PayMultiAngleFilter, and a paid angle stores its id as
            // pending, posts a pay event carrying the video, hides the menu and opens the pay
            // page.
            if (MultiAngleHelper.getMultiAngleType(player) == LiveStyleControl.MultiAngleType.MATCH) {
                angleSwitcher = new MultiAngleVideoFilter();
                needPay = angleSwitcher.accept(video);
                if (needPay) {
                    MediaEvent event = EventFactory.createEvent("MATCH_MULTIANGLE_PAY");
                    playerEventHandler.post(event);
                }
            } else {
                angleSwitcher = new PayMultiAngleFilter();
                needPay = angleSwitcher.accept(video);
                if (needPay) {
                    MultiAngleReporter.reportMenuClick(layoutId, pageId, viewId, "H5PageActivity");
                    TvLog2.info("MultiAngleListViewManager", "goto pay H5.");
                    MultiAngleHelper2.setPendingId(video.getId());
                    MediaEvent payEvent = EventFactory.createEvent("multianglePay");
                    if (null != payEvent) {
                        payEvent.addItem(video);
                        playerEventHandler.post(payEvent);
                    }
                    int videoType = info.isLive() ? 206 : 201;
                    if (playerEventHandler != null) {
                        MediaEvent menuviewEvent = EventFactory.createEvent("MENUVIEW_HIDE");
                        playerEventHandler.post(menuviewEvent);
                    }
                    VipSourceManager.getInstance().setFirstSource(712);
                    WindowPlayerManager.getInstance().startPayH5Page(-1,
                            1, info.getCurrentCollection().key,
                            info.getVid(), videoType, "",
                            info.getExtras(), video.view_id);
                }
            }
            // A free angle is selected in the list and becomes the collection's main video. The
            // update time is reset to 0, and the player is reopened with the updated info so it
            // loads the new angle.
            if (!needPay) {
                adapter.setSelectedPosition(position);
                videoCollection.mainVideo = video;
                player.getVideoInfo().setCurrentCollection(videoCollection);
                player.getVideoInfo().setLastUpdateTime(0L);
                player.openMediaPlayer(player.getVideoInfo());
                MultiAngleReporter.reportMenuClick(layoutId, pageId, viewId, "LivePlayerActivity");
            }
        }

        @Override
        public void onItemFocus(View view, int position) {

        }

    };

    /**
     * Returns the pending index if one is set and matchPendingFlag is false. Otherwise it returns
     * the first video whose camera position equals the main video's when both have cameras, or
     * whose id equals the main video's id. Example: if the main video's camera position matches
     * entry 3, it returns 3. It returns -1 when nothing matches.
     */
    private int getSelectVideoIndex(VideoCollection videoCollection) {
        if (pendingMatchIndex != -1 && !matchPendingFlag) {
            return pendingMatchIndex;
        }
        int index = -1;

        for (int i = 0; i < videoCollection.videos.size(); i++) {
            Video video = videoCollection.videos.get(i);
            if (videoCollection.mainVideo.mMatchCamera != null && video.mMatchCamera != null) {
                if (TextUtils.equals(videoCollection.mainVideo.mMatchCamera.position, video.mMatchCamera.position)) {
                    index = i;
                    break;
                }
            } else if (TextUtils.equals(videoCollection.mainVideo.getId(), video.getId())) {
                index = i;
                break;
            }
        }
        TvLog2.info("MultiAngleListViewManager", "getSelectVideoIndex = " + index);
        return index;
    }

    /**
     * Moves grid selection to the matching row and rebinds it, but does not change the adapter's
     * selected position.
     */
    public void resetListViewSelection() {
        VideoCollection videoCollection = player.getVideoInfo().getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.info("MultiAngleListViewManager", "resetListViewSelection videoCollection == null");
            return;
        }

        int index = getSelectVideoIndex(videoCollection);
        if (index >= 0) {
            gridView.setSelectedPosition(index);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Reports a change of main video at most once per change by storing the new id, so a second
     * call returns false until the main video changes again. Returns false while no switch has
     * been recorded.
     */
    public boolean isAngleSwitched() {
        VideoCollection videoCollection = player.getVideoInfo().getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.info("MultiAngleListViewManager", "isAngleSwitched videoCollection == null");
            return false;
        }
        boolean result;
        if (TextUtils.isEmpty(lastVideoId)) {
            return false;
        }
        if (!TextUtils.equals(lastVideoId, videoCollection.mainVideo.getId())) {
            result = true;
            lastVideoId = videoCollection.mainVideo.getId();
        } else {
            result = false;
        }
        TvLog2.info("MultiAngleListViewManager", "isAngleSwitched = " + result + ",last=" + lastVideoId);
        return result;

    }

    /**
     * Same one-shot check on camera position; it is false when nothing is recorded or the main
     * video has no camera data.
     */
    public boolean isMatchAngleSwitched() {
        VideoCollection videoCollection = player.getVideoInfo().getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.info("MultiAngleListViewManager", "isMatchAngleSwitched videoCollection == null");
            return false;
        }
        boolean result;
        if (TextUtils.isEmpty(lastMatchCamera)) {
            return false;
        }

        if (videoCollection.mainVideo.mMatchCamera == null) {
            return false;
        }

        if (!TextUtils.equals(lastMatchCamera, videoCollection.mainVideo.mMatchCamera.position)) {
            result = true;
            lastMatchCamera = videoCollection.mainVideo.mMatchCamera.position;
        } else {
            result = false;
        }
        TvLog2.info("MultiAngleListViewManager", "isMatchAngleSwitched = " + result);
        return result;
    }

    /**
     * A non-zero failCode makes the pending video the main video and rebinds the list without
     * starting playback. Zero checks payment first: a paid angle posts a pay event, and a free one
     * shows loading, selects the row, sets it as the main video and reopens the player.
     */
    public void doMatchPendingPlay( int failCode) {
        TvLog2.info("MultiAngleListViewManager", "doMatchPendingPlay mPendingMatchIndex=" + pendingMatchIndex + ",failCode=" + failCode);
        matchPendingFlag = false;
        if (playerEventHandler == null || player == null) {
            TvLog2.info("MultiAngleListViewManager", "doMatchPendingPlay mTVMediaPlayerMgr == null");
            return;
        }
        VideoCollection videoCollection = player.getVideoInfo().getCurrentCollection();

        // These early returns leave pendingMatchIndex unchanged.
        if (videoCollection == null || videoCollection.videos == null ||
                pendingMatchIndex >= videoCollection.videos.size()) {
            TvLog2.info("MultiAngleListViewManager", "videoCollection == null");
            return;
        }

        if (pendingMatchIndex == -1) {
            return;
        }
        Video video = videoCollection.videos.get(pendingMatchIndex);
        if (video == null) {
            TvLog2.info("MultiAngleListViewManager", "video == null");
            return;
        }
        if (failCode != 0) {
            //单独刷数据，不request再播放地址
            videoCollection.mainVideo = video;
            player.getVideoInfo().setCurrentCollection(videoCollection);
            // Cleared before rebinding so getSelectVideoIndex finds the row through the main video
            // rather than returning the pending index.
            pendingMatchIndex = -1;
            bindVideoCollection(player);
        } else {
            //上报
            String pageId = videoCollection.key;
            String layoutId = videoCollection.layoutId;
            // Here the reported view id is the camera position, not the video's view_id as in the
            // click path.
            String viewId = "";
            if (video.mMatchCamera != null) {
                viewId = video.mMatchCamera.position;
            }
            angleSwitcher = new MultiAngleVideoFilter();
            boolean needPay = angleSwitcher.accept(video);
            TvLog2.info("MultiAngleListViewManager", "doMatchPendingPlay needPay=" + needPay);
            if (needPay) {
                MediaEvent payEvent = EventFactory.createEvent("MATCH_MULTIANGLE_PAY");
                playerEventHandler.post(payEvent);
                MultiAngleReporter.reportMenuClick(layoutId, pageId, viewId, "H5PageActivity");
            } else {
                //自制loading
                MediaEvent loadingEvent = EventFactory.createEvent("MATCH_DETAIL_LOADING_SHOW");
                if (null != loadingEvent) {
                    loadingEvent.addItem(false);
                    playerEventHandler.post(loadingEvent);
                }
                adapter.setSelectedPosition(pendingMatchIndex);
                videoCollection.mainVideo = video;
                player.getVideoInfo().setCurrentCollection(videoCollection);
                player.getVideoInfo().setLastUpdateTime(0L);
                player.openMediaPlayer(player.getVideoInfo());
                MultiAngleReporter.reportMenuClick(layoutId, pageId, viewId, "LivePlayerActivity");
            }
        }

        // Both the pay and play branches end with the pending index cleared.
        pendingMatchIndex = -1;
    }

    /**
     * Only lastVideoId is cleared; lastMatchCamera and any pending index are kept.
     */
    public void reset() {
        TvLog2.debug("MultiAngleListViewManager", "clear");
        lastVideoId = "";
    }
}
