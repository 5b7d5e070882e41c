/*
 * Builds and drives the horizontal button row in the player menu, which offers aspect-ratio and
 * skip-title choices, and handles follow and feedback actions for items keyed 0 and 3. getView()
 * lazily creates the grid fragment, and update() fills its adapter according to the current
 * player's video type. Item clicks go through itemListener, which dispatches on sortKey, and each
 * handler applies or stores the choice before calling update() again. Follow results arrive later:
 * recordFollow sets pendingFollowUpdate so that onFollowCloudMessage shows one toast, and an
 * EventBus subscriber, registered only while the view is attached, refreshes the list on success.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.utils.RecordFollowManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.BaseGridListFragment;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.ListViewProvider;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PlayerHost;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SafeHGridView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放器菜单按钮列表管理器
 */
public class ButtonListManager implements ListViewProvider {

    /**
     * Created lazily by getAdapter(), which getGridView() calls; it stays null until then.
     */
    @Nullable
    private SelectorAdapter buttonListAdapter = null;
    /**
     * Built once by getGridView(); every later getView() call reuses the same fragment.
     */
    @Nullable
    private BaseGridListFragment<SelectorItem, SelectorAdapter, BaseGridView> gridView = null;
    /**
     * Receives the item key events forwarded by itemListener.onItemKey; while it is null, those
     * keys are reported as not handled.
     */
    @Nullable
    private View.OnKeyListener keyListener = null;
    /**
     * Holds the comma-joined tags of the items from the last update() that got past its null
     * checks, and reportElementShow() sends it as tab_val. It is null when that update produced no
     * items.
     */
    @Nullable
    private String tabValue = null;
    /**
     * Set by recordFollow and cleared by onFollowCloudMessage, so a follow result message produces
     * a toast only after this menu has started a follow change.
     */
    private boolean pendingFollowUpdate = false;

    /**
     * Routes grid callbacks. A click dispatches on the item's sortKey (0 follow, 1 skip title, 2
     * proportion, 3 deviation report) and ignores any other key or a null item.
     */
    private final SelectableListFragment.ItemCallback<SelectorItem> itemListener = new SelectableListFragment.ItemCallback<SelectorItem>() {
        @Override
        public void onItemClicked(@Nullable SelectorItem item, int position) {
            if (item != null) {
                switch (item.sortKey) {
                    case 0:
                        recordFollow(item);
                        break;
                    case 1:
                        applySkipTitle(item);
                        break;
                    case 2:
                        applyProportion(item);
                        break;
                    case 3:
                        reportDeviation(item);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public boolean onItemKey(@Nullable SelectorItem item, int position, KeyEvent event) {
            // Key events are forwarded with a null view. Returning false when no listener is set,
            // or when the listener declines, leaves the key to the grid itself.
            return keyListener != null && keyListener.onKey(null, event.getKeyCode(), event);
        }
    };

    /**
     * Supplies the context, player manager and player controller at the moment each action runs,
     * so every action works on whatever player is current then.
     */
    @NonNull
    private final PlayerHost playerContext;

    public ButtonListManager(@NonNull PlayerHost context) {
        playerContext = context;
    }

    @NonNull
    public BaseGridListFragment<SelectorItem, SelectorAdapter, BaseGridView> getGridView() {
        if (gridView == null) {
            gridView = new BaseGridListFragment<SelectorItem, SelectorAdapter, BaseGridView>() {
                @NonNull
                @Override
                protected BaseGridView createView(@NonNull Context context) {
                    return createGridView(context);
                }

                @NonNull
                protected HorizontalGridView createGridView(@NonNull Context context) {
                    HorizontalGridView gridView = new SafeHGridView(context) {

                        @Override
                        protected void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            // Each time the row is attached, it selects the first item and reports
                            // a show event, so reopening the menu starts at position 0.
                            ButtonListManager.this.gridView.selectItem(0);
                            reportElementShow();
                        }

                        @Override
                        public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                            // Focus entering the row goes to the first item if its view holder
                            // exists and accepts focus; otherwise the grid's default focus search
                            // runs.
                            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(0);
                            if (viewHolder != null && viewHolder.itemView != null && viewHolder.itemView.requestFocus()) {
                                return true;
                            }

                            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
                        }
                    };
                    // dp holds the value from AppUtils.getScreenHeight, and the row's height,
                    // paddings and spacing are fixed fractions of it. For a value of 1080, the
                    // height is (int) (1080 * 0.14814815f) = 160.
                    final float dp = AppUtils.getScreenHeight(context);
                    gridView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (dp * 0.14814815f)
                    ));
                    gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    gridView.setPadding(
                            (int) (dp * 0.074074075f), 0, (int) (dp * 0.053703703f), 0
                    );
                    gridView.setFocusScrollStrategy(1);
                    gridView.setHorizontalSpacing((int) (dp * 0.014814815f));
                    // With clipping off, items can draw outside their own bounds and into the
                    // padding area.
                    gridView.setClipChildren(false);
                    gridView.setClipToPadding(false);
                    gridView.setPreserveFocusAfterLayout(true);
                    gridView.setItemAnimator(null);
                    gridView.setItemViewCacheSize(10);
                    gridView.setHasFixedSize(true);
                    gridView.setGravity(Gravity.BOTTOM);
                    return gridView;
                }
            };
            // The callback is added and the adapter set only once, right after the fragment is
            // built, so repeated getGridView() calls do not stack listeners.
            gridView.addCallback(itemListener);
            gridView.setAdapter(getAdapter());
        }

        return gridView;
    }

    @Override
    @NonNull
    public View getView() {
        // Reuses the fragment's existing view. The attach listener is added only on the path that
        // creates the view, so each created view gets it exactly once.
        View menuView = getGridView().getView();
        if (menuView != null) {
            return menuView;
        }

        menuView = getGridView().getOrCreateView(playerContext.getContext());
        menuView.addOnAttachStateChangeListener(attachListener);
        return menuView;
    }

    /**
     * The field is assigned before update() runs because update() ends with
     * getAdapter().setItems(...). If the assignment came later, that call would create another
     * adapter and recurse without end.
     */
    private SelectorAdapter getAdapter() {
        if (buttonListAdapter == null) {
            buttonListAdapter = new SelectorAdapter();
            update();
        }
        return buttonListAdapter;
    }

    /**
     * Acts only while a follow change started by recordFollow is pending. One of four known result
     * titles picks the toast, and any other title or a null holder shows none. In every case the
     * flag is then cleared and the list rebuilt.
     */
    public void onFollowCloudMessage(TitleSubtitleHolder heightLightHolder) {
        if (!pendingFollowUpdate) {
            return;
        }

        if (heightLightHolder != null) {
            if (TextUtils.equals(heightLightHolder.title, "FOLLOW_CLOUD_ADD_SUCCESS")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication.getAppContext().getString(R.string.player_tips_follow_success));
            } else if (TextUtils.equals(heightLightHolder.title, "FOLLOW_CLOUD_ADD_FAIL")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication.getAppContext().getString(R.string.common_tips_follow_failed));
            } else if (TextUtils.equals(heightLightHolder.title, "FOLLOW_CLOUD_DELETE_SUCCESS")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication.getAppContext().getString(R.string.common_tips_unfollow_success));
            } else if (TextUtils.equals(heightLightHolder.title, "FOLLOW_CLOUD_DELETE_FAIL")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication.getAppContext().getString(R.string.common_tips_unfollow_failed));
            }
        }

        pendingFollowUpdate = false;
        update();
    }

    /**
     * Rebuilds the item list from the current player state. A null player, video info or
     * collection returns early and leaves the previous items and tabValue in place. Types 0 and 1
     * get the two proportion items followed by the two skip-title items, type 3 gets only the
     * proportion items, and any other type gets an empty list.
     */
    public void update() {
        TvLog2.debug("ButtonListViewManager", "update() called");
        final Context context = playerContext.getContext();
        MediaPlayerManager mgr = playerContext.getPlayer();
        if (mgr == null) {
            TvLog2.warn("ButtonListViewManager", "update: mgr is NULL");
            return;
        }
        final TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn("ButtonListViewManager", "update: videoInfo is NULL");
            return;
        }
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn("ButtonListViewManager", "update: videoCollection is NULL");
            return;
        }
        final int videoType = PlayerUtils.getVideoType(videoInfo);
        PlayerUtils.isCurrentWindowPlayer("shortVideo");

        ArrayList<SelectorItem> items = new ArrayList<>();
        switch (videoType) {
            case 0:
            case 1: {
                // Proportion items come first, so in the type 0/1 case it is the skip-title group
                // that gets marked indented.
                addProportionItems(context, mgr, items);
                addSkipTitleItems(context, items);
                break;
            }
            case 3: {
                addProportionItems(context, mgr, items);
                break;
            }
        }

        @android.support.annotation.Nullable
        String tabValue = null;
        // Tags are joined with a trailing comma, which is then deleted: items tagged "A-x" and
        // "A-y" give "A-x,A-y". An empty list leaves tabValue null.
        if (items.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (SelectorItem item : items) {
                sb.append(item.tag).append(',');
            }
            sb.deleteCharAt(sb.length() - 1);
            tabValue = sb.toString();
        }
        this.tabValue = tabValue;

        getAdapter().setItems(items);
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Clicking the option that is already selected does nothing. The stored flag is true only when
     * the item's label equals the skip-title "yes" string, so any other label stores false; the
     * list is then rebuilt.
     */
    private void applySkipTitle(@NonNull SelectorItem item) {
        if (item.selected) {
            return;
        }
        if (TextUtils.equals(item.label, QQLiveApplication.getAppContext().
                getString(com.lanvenex.video.R.string.video_skip_headandtail_yes))) {
            TvBaseHelper.setBoolForKeyAsync("skip_video_title_key", true);
        } else {
            TvBaseHelper.setBoolForKeyAsync("skip_video_title_key", false);
        }
        update();
    }

    /**
     * Maps the clicked label back to its proportion resource name by comparing it with the
     * localized text of each option; an unknown label returns with no change. Nothing happens
     * unless the result differs from the player's current proportion. In that case the player is
     * switched, the flag is stored (true for original, false for full screen), a click event is
     * reported for full screen only, and the list is rebuilt.
     */
    private void applyProportion(@NonNull final SelectorItem item) {
        if (item.selected) {
            return;
        }
        final MediaPlayerManager mgr = playerContext.getPlayer();
        if (mgr == null) {
            TvLog2.warn("ButtonListViewManager", "addProportionButton: PlayerManager is NULL");
            return;
        }
        final Context context = playerContext.getContext();
        String proportion;
        final String label = item.label;
        if (TextUtils.equals(label, context.getResources().getString(
                ResourceHelper.getStringResId(context, "player_menu_proportion_original")))) {
            proportion = "player_menu_proportion_original";
        } else if (TextUtils.equals(label, context.getResources().getString(
                ResourceHelper.getStringResId(context, "player_menu_proportion_full_screen")))) {
            proportion = "player_menu_proportion_full_screen";
        } else {
            return;
        }

        if (!TextUtils.equals(proportion, mgr.getCurrentProportion())) {
            mgr.setProportion(proportion);
            if (TextUtils.equals(proportion, "player_menu_proportion_original")) {
                TvBaseHelper.setBoolForKeyAsync("proportion_video_title_key", true);
            } else if (TextUtils.equals(proportion, "player_menu_proportion_full_screen")) {
                TvBaseHelper.setBoolForKeyAsync("proportion_video_title_key", false);

                Properties properties = new Properties();
                TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = mgr.getVideoInfo();
                if (tvMediaPlayerVideoInfo != null) {
                    VideoCollection videoCollection = tvMediaPlayerVideoInfo.getCurrentCollection();
                    Video video = tvMediaPlayerVideoInfo.getCurrentVideo();
                    if (videoCollection != null && video != null) {
                        String cid = videoCollection.key;
                        String vid = video.vid;
                        // Properties rejects null values, so cid and vid are added only when they
                        // are non-empty.
                        if (!TextUtils.isEmpty(cid)) {
                            properties.put("cid", cid);
                        }

                        if (!TextUtils.isEmpty(vid)) {
                            properties.put("vid", vid);
                        }
                    }
                }

                UniformStatData data = StatUtil.getInitedStatData();
                data.setElementInfo(
                        UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                        UniformStatConstants.Module.MODULE_PLAY_CONTROL.name(),
                        null,
                        "event_player_fullscreen_item_clicked",
                        null,
                        null
                );
                StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
                StatUtil.reportUAStream(data);
            }
            update();
        }
    }

    /**
     * Toggles the follow state of the current video: when TvVideoUtils.hasPlayRecord returns true
     * the follow is deleted, otherwise it is added. The cover id starts as the collection key and
     * is replaced by the current video's cover_id when that is non-empty. This method does not
     * rebuild the list; it sets pendingFollowUpdate so that onFollowCloudMessage does.
     */
    private void recordFollow(@NonNull SelectorItem item) {
        final MediaPlayerManager mgr = playerContext.getPlayer();
        if (mgr == null) {
            TvLog2.warn("ButtonListViewManager", "doFollow: mgr is NULL");
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();

        boolean hasRecord = false;
        hasRecord = TvVideoUtils.hasPlayRecord(videoInfo);

        VideoInfo follow = new VideoInfo();
        if (videoInfo != null) {
            if (videoInfo.getCurrentCollection() != null) {
                if (!TextUtils.isEmpty(videoInfo.getCurrentCollection().key)) {
                    follow.c_cover_id = videoInfo.getCurrentCollection().key;
                }
            }

            Video video = videoInfo.getCurrentVideo();
            if (video != null) {
                if (!TextUtils.isEmpty(video.cover_id)) {
                    follow.c_cover_id = video.cover_id;
                }
                if (!TextUtils.isEmpty(video.vid)) {
                    follow.v_vid = video.vid;
                }
            }

            if (!TextUtils.isEmpty(videoInfo.getCoverId())) {
                follow.c_cover_id = "";
            }
        }

        // 关注上报
        Properties properties = new Properties();
        properties.put("event_name", "follow_btn_click");
        if (!TextUtils.isEmpty(follow.v_vid)) {
            properties.put("vid", follow.v_vid);
        }
        if (!TextUtils.isEmpty(follow.c_cover_id)) {
            properties.put("cid", follow.c_cover_id);
        }

        // The aligned time is divided by 1000 and truncated to int, so 12345 becomes 12.
        follow.viewTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("PlayerActivity", "module_menu", "menuView", "", null, null);
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "PlayerActivity");
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("follow_btn_click", properties);

        if (hasRecord) {
            FollowManager.deleteVideoFollow(follow);
        } else {
            FollowManager.addVideoFollow(follow);
        }
        pendingFollowUpdate = true;
    }

    /**
     * For a live video, the collection key is sent as pid and cid is empty; for other videos, it
     * is sent as cid and pid is empty. The menu is hidden and playback paused before the feedback
     * screen opens. The report that follows uses the collection key as cid whether the video is
     * live or not.
     */
    private void reportDeviation(@NonNull SelectorItem item) {
        final MediaPlayerManager playerManager = playerContext.getPlayer();
        if (playerManager == null) {
            TvLog2.warn("ButtonListViewManager", "doDeviationReport: mgr is NULL");
            return;
        }

        TVMediaPlayerVideoInfo info = playerManager.getVideoInfo();
        VideoCollection collection = info != null ? info.getCurrentCollection() : null;
        boolean isLive = info != null && info.isLive();
        String cid = collection == null || isLive ? "" : collection.key;
        String pid = collection == null || !isLive ? "" : collection.key;
        Video currentVideo = info != null ? info.getCurrentVideo() : null;
        String vid = currentVideo == null ? "" : currentVideo.vid;
        Bundle extras = info != null ? info.getExtras() : null;

        PlayerUtils.notifyStateChange(playerContext.getPlayerController(), "MENUVIEW_HIDE");
        playerManager.pausePlayer(false, true);
        WindowPlayerManager.getInstance().openFeedback(-1,
                1, cid, pid, vid, 0,
                "menu.deviation_report", extras
        );

        // 上报
        Properties properties = new Properties();
        properties.put("event_name", "mediaplayer_playermenu_report_click");
        properties.put("vid", vid);
        properties.put("cid", (collection == null || collection.key == null) ? "" : collection.key);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(
                "PlayerActivity", "module_menu", "menuView", "", null, null
        );
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "PlayerActivity");
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("mediaplayer_playermenu_report_click", properties);
    }

    /**
     * Ties the EventBus subscription to the view's attachment, so follow results are handled only
     * while the menu view is in a window. Each attach registers the subscriber and the next detach
     * unregisters it.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            EventBus.getDefault().register(eventSubscriber);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus.getDefault().unregister(eventSubscriber);
        }
    };

    private final Object eventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFollow(RecordFollowManager.RecordResultEvent event) {
            TvLog2.info("ButtonListViewManager", "onFollow: success = [" + (event == null ? null : event.success) + "]");
            // The subscriber is registered only while the view is attached, so getView()
            // returns that existing view here rather than building one.
            if (null != event && event.success && getView().isShown()) {
                update();
            }
        }
    };

    /**
     * Appends the two skip-title options, with "yes" selected when the skip setting is on and "no"
     * otherwise, so exactly one is selected. Only the first option shows the group title, and it
     * is indented when earlier items already exist. Each tag is group + "-" + label.
     */
    private static void addSkipTitleItems(@NonNull Context context, @NonNull ArrayList<SelectorItem> items) {
        String groupName = context.getString(com.lanvenex.video.R.string.video_skip_headandtail_title);
        boolean isSkipTitle = PlayerUtils.isSkipVideoTitle(context);
        SelectorItem item = new SelectorItem();
        item.sortKey = 1;
        item.group = groupName;
        item.label = context.getString(com.lanvenex.video.R.string.video_skip_headandtail_yes);
        item.showGroup = true;
        item.indented = !items.isEmpty();
        item.selectedIcon = com.lanvenex.video.R.drawable.sel_player_definition_select;
        item.normalBackground = com.lanvenex.video.R.drawable.common_selector_view_bg;
        item.selected = isSkipTitle;
        item.tag = item.group + "-" + item.label;
        items.add(item);

        item = new SelectorItem();
        item.sortKey = 1;
        item.group = groupName;
        item.label = context.getString(com.lanvenex.video.R.string.video_skip_headandtail_no);
        item.selectedIcon = com.lanvenex.video.R.drawable.sel_player_definition_select;
        item.normalBackground = com.lanvenex.video.R.drawable.common_selector_view_bg;
        item.selected = !isSkipTitle;
        item.tag = item.group + "-" + item.label;
        items.add(item);
    }

    /**
     * Appends the original and full-screen options. The player's current proportion name is
     * resolved to its localized text, and each option is selected when its label matches that
     * text, so a current proportion other than these two leaves neither selected. The first option
     * shows the group title and is indented when items already exist.
     */
    private static void addProportionItems(@NonNull Context context,
                                           @NonNull MediaPlayerManager player, @NonNull ArrayList<SelectorItem> items) {
        String groupName = context.getString(com.lanvenex.video.R.string.player_menu_aspect_ratio);
        String currentProportion = context.getResources().getString(
                ResourceHelper.getStringResId(context, player.getCurrentProportion()));
        TvLog2.info("ButtonListViewManager", "addProportionButton currentProportion = [" + currentProportion + "]");
        SelectorItem item = new SelectorItem();
        item.sortKey = 2;
        item.group = groupName;
        item.label = context.getResources().getString(
                ResourceHelper.getStringResId(context, "player_menu_proportion_original"));
        item.showGroup = true;
        item.indented = !items.isEmpty();
        item.selectedIcon = com.lanvenex.video.R.drawable.sel_player_definition_select;
        item.normalBackground = com.lanvenex.video.R.drawable.common_selector_view_bg;
        item.selected = TextUtils.equals(item.label, currentProportion);
        item.tag = item.group + "-" + item.label;
        items.add(item);

        item = new SelectorItem();
        item.sortKey = 2;
        item.group = groupName;
        item.label = context.getResources().getString(
                ResourceHelper.getStringResId(context, "player_menu_proportion_full_screen"));
        item.selectedIcon = com.lanvenex.video.R.drawable.sel_player_definition_select;
        item.normalBackground = com.lanvenex.video.R.drawable.common_selector_view_bg;
        item.selected = TextUtils.equals(item.label, currentProportion);
        item.tag = item.group + "-" + item.label;
        items.add(item);
    }

    /**
     * Sends a show event with tab_name "more" and the last computed tabValue, or an empty string
     * when that is null. Nothing is sent unless the grid's view exists and is shown.
     */
    public void reportElementShow() {
        TvLog2.debug("ButtonListViewManager", "onReportElementShow() called");
        if (getGridView().getView() == null || !getGridView().getView().isShown()) {
            return;
        }

        Properties properties = new Properties();
        properties.put("tab_name", "more");
        properties.put("tab_val", tabValue == null ? "" : tabValue);

        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(
                "PlayerActivity",
                "module_menu",
                "menuView",
                "",
                null,
                null,
                "event_player_menu_definition_show"
        );
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("event_player_menu_definition_show", properties);
    }

    /**
     * A static check that reads no menu state. A null player, video info or collection gives
     * false. Otherwise the result is true when the proportion group would appear (types 0, 1 or 3)
     * or when hasDeviation holds. hasDeviation is true for any video that PlayerUtils.isLiveVideo
     * reports as not live; for a live one, it is true only when the video is a playable collection
     * or standalone video, is free, and is not in the short-video window.
     */
    public static boolean shouldShowButtonList(@Nullable MediaPlayerManager mgr) {
        if (mgr == null) {
            TvLog2.warn("ButtonListViewManager", "shouldShowButtonList: mgr is NULL");
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn("ButtonListViewManager", "shouldShowButtonList: videoInfo is NULL");
            return false;
        }

        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn("ButtonListViewManager", "shouldShowButtonList: videoCollection is NULL");
            return false;
        }

        boolean isShortVideo = PlayerUtils.isCurrentWindowPlayer("shortVideo");
        int videoType = PlayerUtils.getVideoType(videoInfo);
        boolean enableDeviation = PlayerUtils.isPlayableCollection(mgr) || PlayerUtils.isStandaloneVideo(mgr);
        boolean hasDeviation = enableDeviation && PlayerUtils.isFreeVideo(mgr) && !isShortVideo;
        hasDeviation = hasDeviation || !PlayerUtils.isLiveVideo(mgr);
        boolean hasProportion = videoType == 0 || videoType == 1 || videoType == 3;
        return hasDeviation || hasProportion;
    }
}
