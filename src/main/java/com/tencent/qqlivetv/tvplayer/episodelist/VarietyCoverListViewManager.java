/*
 * Shows the variety-show cover list in the player menu and keeps it in step with the playlist held
 * in the host's video info. updatePlaylist reads that playlist, watches it for changes, loads its
 * items into a list fragment that is built once, and then calls resetSelection to mark the entry
 * whose cid matches the player's current collection key. Focus moves are debounced through a
 * main-looper Handler, so only the last position held for half a second asks the playlist to load
 * an item. Clicks go to the player controller and send click statistics. Attaching the list view
 * to a window sends a show statistic.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PageList;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PlayerHost;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.tvplayer.segmentlist.SegmentListFragment;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

//展示综艺分集列表的View
@MainThread
public class VarietyCoverListViewManager extends BaseMenuView {

    /**
     * Built on first use by createAdapter; every other method reaches it through createAdapter, so
     * it is never read while null.
     */
    @Nullable
    private SegmentListFragment<VarietyItem> adapter = null;
    @Nullable
    private View.OnKeyListener keyListener = null;
    /**
     * Held weakly so this view does not keep the playlist alive. It starts empty, so get() returns
     * null until updatePlaylist stores one.
     */
    @NonNull
    private WeakReference<Playlist<VarietyItem>> playlistRef = new WeakReference<>(null);

    /**
     * Window coordinates of the list view, measured on the first click and reused afterwards to
     * place toasts and play requests.
     */
    @Nullable
    private int[] listLocation = null;
    /**
     * Created lazily by getHandler on the main looper.
     */
    @Nullable private Handler handler = null;

    private final PlayerHost host;

    public VarietyCoverListViewManager(@NonNull PlayerHost host) {
        this.host = host;
    }

    @Override
    public void setKeyListener(View.OnKeyListener listener) {
        // Used by onItemKey to forward the fragment's key events.
        this.keyListener = listener;
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
    }

    @Override
    public void bindPlayer(MediaPlayerManager player) {
        // The passed player is not used; the data is read again from the host's video info.
        updatePlaylist();
    }

    @Override
    public void refresh() {
        TvLog2.debug("VarietyCoverListViewManger", "resetListViewSelection() called");
        updatePlaylist();
        // Passing true lets the list's focus move to the current cover as well as marking it.
        resetSelection(true);
    }

    @NonNull
    @Override
    public View getView() {
        // May build the adapter, and through it the view, on the first call.
        return createAdapter().getOrCreateView(host.getContext());
    }

    @NonNull
    private SegmentListFragment<VarietyItem> createAdapter() {
        if (this.adapter == null) {
            final SegmentListFragment<VarietyItem> adapter;
            // 按设备性能等级选择分页列表或网格列表
            if (AndroidNDKSyncHelper.getDevLevelStatic() == 2) {
                VarietyCoverPresenter paged = new VarietyCoverPresenter();
                paged.setPageSize(5);
                paged.setCurrentPage(0);
                PageList<VarietyItem> pageList = new PageList<VarietyItem>(paged) {
                    @Override protected void onViewCreated(@NonNull View pageView) {
                        super.onViewCreated(pageView);
                        // Each page view reports a show statistic whenever it is attached, so
                        // changing pages can report again.
                        pageView.addOnAttachStateChangeListener(VarietyCoverListViewManager.this.attachStateListener);
                    }
                };
                adapter = new SegmentListFragment<>(pageList, 5);

            } else {
                EpisodeGridCreator<VarietyItem> paged = new EpisodeGridCreator<VarietyItem>() {
                    @CallSuper
                    @Override protected void onViewCreated(@NonNull View gridView) {
                        super.onViewCreated(gridView);
                        gridView.addOnAttachStateChangeListener(VarietyCoverListViewManager.this.attachStateListener);
                    }
                };
                VarietyCoverAdapter whole = new VarietyCoverAdapter();
                paged.setAdapter(whole);
                adapter = new SegmentListFragment<>(paged, 5);
            }
            // Registered once, because the fragment is only built once.
            adapter.addCallback(itemListener);
            this.adapter = adapter;
        }
        return this.adapter;
    }

    /**
     * Finds where the playing cover sits in the fragment, then sets the highlight and, when
     * canChangeListViewSelection is true, moves the focus there.
     */
    private void resetSelection(final boolean canChangeListViewSelection) {
        TvLog2.debug("VarietyCoverListViewManger", "resetSelection() called with: modifyViewSelection = [" + canChangeListViewSelection + "]");
        final SegmentListFragment<VarietyItem> adapter = createAdapter();

        //在列表中找到当前cid对应的那一项
        int completePosition = -1;
        final String currentCid = getCurrentCid(host.getPlayer());
        final ArrayList<VarietyItem> list = createAdapter().getItems().getItems();
        final int size = list.size();
        // With an empty cid, or an empty list, completePosition stays -1, which clears the
        // highlight below.
        if (TextUtils.isEmpty(currentCid)) {
            TvLog2.error("VarietyCoverListViewManger", "resetSelection: Current Cid is Empty!");
        } else if (size > 0) {
            for (int i = 0; i < size; i++) {
                final VarietyItem varietyItem = list.get(i);
                // Null items, and items without cover data, are skipped.
                final CoverItemData data = varietyItem == null ? null : varietyItem.data.coverData;
                if (data != null && currentCid.equals(data.cid)) {
                    completePosition = i;
                    TvLog2.debug("VarietyCoverListViewManger", "resetSelection: current playing video at actualPosition[" + completePosition + "]");
                    // The first match wins. Its raw list index is converted by getStartIndex into
                    // the position that onItemChanged and selectItem take.
                    completePosition = createAdapter().getStartIndex(completePosition);
                    break;
                }
            }
        } else {
            TvLog2.warn("VarietyCoverListViewManger", "resetSelection: Empty Data Set");
        }
        TvLog2.debug("VarietyCoverListViewManger", "resetSelection: current playing video at completePosition[" + completePosition + "]");

        //检查当前playlist是否正确
        final Playlist<VarietyItem> playlist = this.playlistRef.get();

        //显示正确的position
        if (completePosition == -1) {
            TvLog2.warn("VarietyCoverListViewManger", "resetSelection: currentCid is not in the playlist right now. " +
                    "currentCid is ["+currentCid+"]  size = ["+size+"]");
            // The cover is not in the list, so no row is highlighted and the focus is left where
            // it is.
            adapter.onItemChanged(-1);
        } else if (playlist != null && playlist.isDirty()) {
            // The playing cover is highlighted only when the playlist reports isDirty.
            adapter.onItemChanged(completePosition);
            if (canChangeListViewSelection) {
                adapter.selectItem(completePosition);
            }
        } else {
            TvLog2.debug("VarietyCoverListViewManger", "resetSelection: player is not playing this playlist");
            // With a null or non-dirty playlist the highlight is cleared, but the focus can still
            // move to the matching row.
            adapter.onItemChanged(-1);
            if (canChangeListViewSelection) {
                adapter.selectItem(completePosition);
            }
        }
    }

    /**
     * If there is no video info, nothing changes. A null playlist drops the reference but leaves
     * the list data as it was.
     */
    private void updatePlaylist() {
        final TVMediaPlayerVideoInfo videoInfo = host.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn("VarietyCoverListViewManger", "update: videoInfo is NULL");
        } else {
            final Playlist<VarietyItem> playlist = videoInfo.varietyProvider;
            if (playlist == null) {
                TvLog2.warn("VarietyCoverListViewManger", "update: playlist is NULL");
                this.playlistRef.clear();
            } else {
                // The observer is added only when the playlist instance changes, so calling this
                // again for the same playlist does not register it twice.
                if (this.playlistRef.get() != playlist) {
                    playlist.addObserver(playlistListener);
                    playlistRef = new WeakReference<>(playlist);
                }
                final Playlist<VarietyItem> curPlaylist = this.playlistRef.get();
                if (curPlaylist != null) {
                    ArrayList<VarietyItem> list = curPlaylist.getItems();
                    createAdapter().setDataList(list);
                    // The focus is moved only while the view is not shown, so refreshing a visible
                    // list does not pull focus away from the user.
                    resetSelection(!this.getView().isShown());
                }
            }
        }
    }

    /**
     * Sends the fragment's callbacks to the private handlers below.
     */
    private final SelectableListFragment.ItemCallback<VarietyItem> itemListener
            = new SelectableListFragment.ItemCallback<VarietyItem>() {
        @Override
        public void onItemSelected(@Nullable VarietyItem itemData, int position) {
            VarietyCoverListViewManager.this.onItemSelected(itemData, position);
        }

        @Override
        public void onItemClicked(@Nullable VarietyItem company, int position) {
            VarietyCoverListViewManager.this.onItemClicked(company, position);
        }

        @Override
        public boolean onItemKey(@Nullable VarietyItem item, int index, KeyEvent event) {
            return VarietyCoverListViewManager.this.onItemKey(item, index, event);
        }
    };

    /**
     * Ignores the item and posts only the position, so loading waits for the focus to settle.
     */
    private void onItemSelected(@Nullable VarietyItem varietyItem, int position) {
        TvLog2.debug("VarietyCoverListViewManger", "onItemSelected() called with: position = [" + position + "]");
        postSelectionRequest(position);
    }

    @MainThread
    private Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Unboxes the Integer position posted by postSelectionRequest.
                    final int position = (int) message.obj;
                    handleVideoRequest(position);
                    return true;
                }
            });
        }
        return this.handler;
    }

    @MainThread
    private void postSelectionRequest(final int position) {
        // Removing the pending message first means only the latest position survives. The delay is
        // 1000 / 2 = 500 ms; moving focus from 3 to 4 to 5 within that time sends one request, for
        // 5.
        getHandler().removeMessages(0);
        getHandler().sendMessageDelayed(getHandler().obtainMessage(0, position ), TimeUnit.SECONDS.toMillis(1) / 2);
    }

    private void handleVideoRequest(final int position) {
        TvLog2.info("VarietyCoverListViewManger", "handleVideoRequestAfterDelay: position = [" + position + "]");
        // Does nothing once the playlist has been released or cleared.
        final Playlist<VarietyItem> playlist = this.playlistRef.get();
        if (playlist != null) {
            // A fragment position that maps to an item index (>= 0) asks for that exact item.
            // Otherwise requestNear gets the untranslated position.
            final int actualPosition = createAdapter().getCountAt(position);
            TvLog2.info("VarietyCoverListViewManger", "handleVideoRequestAfterDelay: actualPosition = [" + actualPosition + "]");
            if (actualPosition >= 0) {
                playlist.requestAt(actualPosition);
            } else {
                playlist.requestNear(position);
            }
        }
    }

    private boolean onItemKey(@Nullable VarietyItem varietyItem, int i, KeyEvent keyEvent) {
        if (this.keyListener != null){
            // The view argument is null. With no listener the method returns false, leaving the
            // key to the fragment.
            return this.keyListener.onKey(null, keyEvent.getKeyCode(), keyEvent);
        } else {
            return false;
        }
    }

    private void onItemClicked(@Nullable VarietyItem varietyItemData, int position) {
        if (varietyItemData == null) {
            TvLog2.warn("VarietyCoverListViewManger", "onItemClicked: varietyItemData is NULL");
            // A null item is treated as data still loading, and a "loading, please wait" toast is
            // shown.
            ToastTipsNew.getInstance().showCenterIfEnabled("数据加载中，请稍等");
            return;
        }

        if (host.getPlayerController() == null) {
            TvLog2.warn("VarietyCoverListViewManger", "onItemClicked: bus is NULL");
            return;
        }

        final CoverItemData data = varietyItemData.data.coverData;
        if (data == null) {
            TvLog2.warn("VarietyCoverListViewManger", "onItemClicked: data is NULL");
            return;
        }

        final String cid = data.cid;
        if (TextUtils.isEmpty(cid)) {
            TvLog2.warn("VarietyCoverListViewManger", "onClick: Empty cid!");
            return;
        }

        Context context = host.getContext();

        Playlist<VarietyItem> playlist = playlistRef.get();
        // Clicking the cover that is already playing from a dirty playlist only shows an "already
        // playing" toast; no play request or statistics are sent.
        if (playlist != null && playlist.isDirty()
                && TextUtils.equals(cid, getCurrentCid(host.getPlayer()))) {
            TvLog2.info("VarietyCoverListViewManger", "onClick: we are now playing this cover and this playlist");

            if (listLocation == null) {
                listLocation = new int[2];
                this.getView().getLocationInWindow(listLocation);
            }
            int screenHeight = AppUtils.getScreenHeight(context);
            int top = listLocation[1];
            int offset = DensityUtils.dpToPx(24.0F);

            String px = context.getResources().getString(ResourceHelper.getStringResId(context, "player_menu_toast_already_playing"));
            // The offset is the screen height minus the list's top plus 24dp. For example, with a
            // 1080 px screen, a top of 800 and 24dp at 36 px, it is 316.
            ToastTipsNew.getInstance().showIfEnabledWithDuration(px, screenHeight - top + offset);
            return;
        }

        if (listLocation == null) {
            listLocation = new int[2];
            this.getView().getLocationInWindow(listLocation);
        }
        int screenHeight = AppUtils.getScreenHeight(context);
        int top = listLocation[1];
        int offset = DensityUtils.dpToPx(24.0F);

        // Asks the controller to play the clicked cover, passing the same vertical offset used for
        // toasts.
        PlayerUtils.notifyStateChange(host.getPlayerController(),
                "play_variety_cover",
                true,
                varietyItemData, (screenHeight - top + offset));

        //上报
        Properties properties = new Properties();
        // Click statistics are sent only when a play request goes out, never for the early returns
        // above.
        properties.put("event_name", "event_player_menu_click");
        properties.put("tab_name", "variety_series");
        properties.put("cid", data.cid);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("PlayerActivity", "module_menu", "menuView", "", null, null);
        StatUtil.setUniformStatData(uniformStatData, properties,
                PathRecorder.getInstance().getPathInfo(), "click", "PlayerActivity");
        StatUtil.reportUAStream(uniformStatData);

        StatUtil.reportCustomEvent("event_player_menu_click", properties);
    }

    private void onReportElementShow() {
        TvLog2.debug("VarietyCoverListViewManger", "onReportElementShow() called with");
        // Reports only when the fragment's view exists and is currently shown.
        if (createAdapter().getView() != null && createAdapter().getView().isShown()) {
            Properties properties = new Properties();
            properties.put("tab_name", "variety_series");
            UniformStatData uniformStatData = StatUtil.getInitedStatData();
            uniformStatData.setElementInfo("PlayerActivity", "module_menu",
                    "menuView", "", null, null, "event_player_menu_definition_show");
            StatUtil.setUniformStatData(uniformStatData, properties,
                    PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(uniformStatData);
            StatUtil.reportCustomEvent("event_player_menu_definition_show", properties);
        }
    }

    /**
     * Only attachment matters; detaching does nothing.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            onReportElementShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    private final Playlist.Observer playlistListener = new Playlist.Observer() {
        @Override
        public void onChanged() {
            // Any playlist change reloads the items and resets the selection.
            updatePlaylist();
        }
    };

    /**
     * Returns the current collection's key, or null if the player, its video info or its current
     * collection is null.
     */
    private static String getCurrentCid(@Nullable MediaPlayerManager mediaPlayer) {
        String mCurrentCid = null;

        TVMediaPlayerVideoInfo videoInfo
                = mediaPlayer == null ? null : mediaPlayer.getVideoInfo();
        VideoCollection videoCollection = videoInfo == null ? null : videoInfo.getCurrentCollection();
        if (videoCollection != null) {
            mCurrentCid = videoCollection.key;
        }

        return mCurrentCid;
    }
}
