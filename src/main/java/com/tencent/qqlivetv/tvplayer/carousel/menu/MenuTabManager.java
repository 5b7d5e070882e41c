/*
 * Owns the menu's tab strip. It lazily builds a horizontal grid with its MenuTabAdapter, fills
 * them from the player's current video, and reports selection, clicks and keys to a
 * MenuTabListener. updateMenuTabs is the refresh entry point: it recomputes the definition and
 * play-speed tags, rebuilds the tab list for the video type, and then reselects by id the tab that
 * was selected before. Grid callbacks arrive through itemListener, and selections flow into
 * onItemSelected2, which notifies the listener and clears the play-speed flag when tab 12 is
 * chosen.
 */
package com.tencent.qqlivetv.tvplayer.carousel.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.episodelist.ButtonListManager;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.BaseGridListFragment;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PlayerHost;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.PreferenceUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SafeHGridView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;

import java.util.ArrayList;

/**
 * 菜单Tab标题列表的管理
 */
public class MenuTabManager {


    /**
     * Supplies the context, the player and the video info.
     */
    private final @NonNull PlayerHost playerHost;

    /**
     * Stays null until getGrid first runs and is accessed only through getGrid.
     */
    private @Nullable BaseGridListFragment<MenuTab, MenuTabAdapter, BaseGridView> gridView;
    /**
     * Created on demand and accessed only through getAdapter.
     */
    private @Nullable MenuTabAdapter adapter;
    /**
     * Optional; every notify path checks it for null.
     */
    private @Nullable MenuTabListener listener;
    /**
     * Routes grid callbacks into this manager. It is registered once, when the grid is created.
     */
    private final SelectableListFragment.ItemCallback<MenuTab> itemListener = new SelectableListFragment.ItemCallback<MenuTab>() {

        @Override
        public void onItemSelected(@Nullable MenuTab data, int position) {
            handleItemSelected(data, position);
        }

        @Override
        public void onItemClicked(@Nullable MenuTab data, int position) {
            handleItemClicked(data, position);
        }

        @Override
        public boolean onItemKey(@Nullable MenuTab data, int position, KeyEvent keyEvent) {
            return handleItemKey(data, position, keyEvent);
        }


        public void handleItemSelected(@Nullable MenuTab value, int entryViewIndex) {
            getGrid().onItemChanged(entryViewIndex); // 更新新选中的Item
            onItemSelected2(value);
        }

        public void handleItemClicked(@Nullable MenuTab value, int entryViewIndex) {
            notifyTabClicked(value);
        }

        public boolean handleItemKey(@Nullable MenuTab value, int entryViewIndex, KeyEvent keyEvent) {
            // Key events go to the listener's onKey with a null view. When no listener is set, the
            // key is reported as unhandled.
            return listener != null && listener.onKey(null, keyEvent.getKeyCode(), keyEvent);
        }
    };

    public MenuTabManager(@NonNull PlayerHost playerHost) {
        this.playerHost = playerHost;
    }

    // region public

    public interface MenuTabListener extends View.OnKeyListener {
        /**
         * tabId is -1 when the selection is cleared or the selected item is null.
         */
        void onTabSelected(int tabId);
        void onTabClicked(int tabId);
    }

    /**
     * 获取Tab标题列表对应的View
     * @return 代表标题列表的View，不会为Null
     */
    public @NonNull View getSelectedView() {
        // The first call creates the grid; later calls go to getOrCreateView on the same grid.
        return getGrid().getOrCreateView(playerHost.getContext());
    }

    /**
     * 更新Tab列表的数据
     * 更新后，恢复之前选中的标签
     */
    public void updateMenuTabs() {
        TvLog2.info("MenuTabManager", "updateMenuTab() called");

        TVMediaPlayerVideoInfo videoInfo = playerHost.getVideoInfo();

        // Without video info, the list is cleared and the selection reset, while the tag flags
        // keep their previous values.
        if (videoInfo == null) {
            TvLog2.warn("MenuTabManager", "updateMenuTab: videoInfo is NULL");
            getAdapter().setItems(null);
            getGrid().onItemChanged(-1);
            return;
        }

        // update definition cue state
        boolean dolbyTag = shouldShowDolbyTag(videoInfo);
        // HDR is checked only when Dolby is off, and UHD only when HDR is off. Dolby and UHD can
        // therefore both be true, and in that case bindTitle shows the UHD tag because it tests
        // uhd first.
        boolean hdrTag = false;
        if (!dolbyTag) {
            hdrTag = shouldShowHdrTag(videoInfo);
        }

        boolean uhdTag = false;
        if (!hdrTag) {
            uhdTag = shouldShowUhdTag(videoInfo);
        }
        getAdapter().setUhdTagEnabled(uhdTag);
        getAdapter().setDolbyTagEnabled(dolbyTag);
        getAdapter().setHdrTagEnabled(hdrTag);
        // The play-speed tag follows a default-preferences flag that defaults to true and is set
        // false when tab 12 is selected.
        getAdapter().setPlaySpeedTagEnabled(PreferenceManager.getDefaultSharedPreferences(
                QQLiveApplication.getAppContext()).getBoolean("PLAY_SPEED_NEW_FLAG", true));

        // buildMenuTabs returns null when the player, video info or collection is missing, and
        // that null is passed to setItems as is.
        ArrayList<MenuTab> newItems = buildMenuTabs(playerHost.getPlayer());

        // 更新之前，记录一下选中项，并在更新之后恢复之前的选中状态
        int previouslySelectedId = getSelectedTabId();

        // 设置新的数据
        getAdapter().setItems(newItems);

        // 重置Tab标题选中状态
        getGrid().onItemChanged(-1);

        // 选中之前的项
        selectByTabId(previouslySelectedId);
    }

    public void setListener(@Nullable MenuTabListener listener) {
        this.listener = listener;
    }


    // endregion

    // region private

    /**
     * 选中新的Tab标题项
     * @param menuTab 新选中的Tab标题项
     */
    private void onItemSelected2(@Nullable MenuTab menuTab) {
        TvLog2.info("MenuTabManager", "onItemSelected() called with: tab = [" + menuTab + "]");

        // A null tab is reported to the listener as -1.
        int tabId = menuTab == null ? -1 : menuTab.id;

        // 通知代理者选中了新的
        if (listener != null)
            listener.onTabSelected(tabId);

        // Selecting tab 12 persists the flag as false and drops its tag, so later calls to
        // updateMenuTabs keep the tag off.
        if (tabId == 12) {
            PreferenceManager.getDefaultSharedPreferences(
                    QQLiveApplication.getAppContext())
                    .edit()
                    .putBoolean("PLAY_SPEED_NEW_FLAG", false)
                    .apply();
            getAdapter().setPlaySpeedTagEnabled(false);
        }
    }

    /**
     * 通知代理者点击了标题
     * @param menuTab 点击的标题项
     */
    private void notifyTabClicked(@Nullable MenuTab menuTab) {
        // Clicks on a null item are dropped rather than reported as -1.
        if (menuTab != null && listener != null) {
            listener.onTabClicked(menuTab.id);
        }
    }

    /**
     * @return 当前选中标题的Id
     */
    private int getSelectedTabId() {
        // Returns -1 when the grid has no selected data.
        MenuTab item = (MenuTab) getGrid().getSelectedData();
        return item == null ? -1 : item.id;
    }

    /**
     * 选中Id为id的标题
     *
     * @param id Tab标题项的Id
     * @return 是否选中了标题
     */
    public boolean selectByTabId(int id) {
        TvLog2.info("MenuTabManager", "selectByTabId() called with: id = [" + id + "]");
        // An id of -1 clears the selection. An id not found in the list returns false and leaves
        // the grid's selection untouched.
        if (id == -1) {
            return selectByPosition(-1);
        } else {
            int position = findPositionById(id);
            return position != -1 && selectByPosition(position);
        }
    }

    /**
     * 选中位置为position（数据列表索引）的标题
     *
     * @param position 标题的数据索引
     * @return 是否选中了标题
     */
    public boolean selectByPosition(int position) {
        TvLog2.info("MenuTabManager", "selectByPosition() called with: position = [" + position + "]");
        // Accepts -1, meaning clear, or an index within the data. Any other value is rejected
        // before the grid is touched.
        if (position != -1 && (position < 0 || position >= getAdapter().getItemCount())) {
            TvLog2.warn("MenuTabManager", "selectByPosition: invalid position!");
            return false;
        }

        // 转为list view索引
        int listViewIndex = position == -1 ? -1 : getGrid().getStartIndex(position);

        // On success, the selection is reflected in the grid and reported through onItemSelected2,
        // the same path a user selection takes.
        if (getGrid().selectItem(listViewIndex))
        {
            getGrid().onItemChanged(listViewIndex); // 更新选中状态
            onItemSelected2((MenuTab) getAdapter().getItemAt(listViewIndex));
            return true;
        }

        return false;
    }

    /**
     * Returns the index of the first item whose id matches, or -1 when the list is empty or has no
     * match. It reads MenuTab.id directly rather than the adapter's item ids.
     */
    public int findPositionById(int id) {
        final int count = getAdapter().getItemCount();
        if (count <= 0) {
            TvLog2.warn("MenuTabManager", "findDataPositionById: Empty Data Set");
            return -1;
        }

        int targetIndex = -1;


        for (int i = 0; i < count; ++i) {
            MenuTab item = (MenuTab) getAdapter().getItemAt(i);
            if (item != null && item.id == id) {
                targetIndex = i;
                break;
            }
        }

        return targetIndex;
    }

    // endregion

    // region Lazy loading

    @NonNull
    private BaseGridListFragment<MenuTab, MenuTabAdapter, BaseGridView> getGrid() {
        // Built on first access. The adapter is attached and itemListener registered only here,
        // once per grid.
        if (gridView == null) {
            gridView = new BaseGridListFragment<MenuTab, MenuTabAdapter, BaseGridView>() {
                @NonNull
                @Override
                protected BaseGridView createView(@NonNull Context context) {
                    return buildGridView(context);
                }

                @NonNull
                protected MenuTabGridView buildGridView(@NonNull Context context) {

                    // Sizes scale with screen height. For example, at 1080 px the strip is
                    // (int)(0.13796296296296295 × 1080) = 149 px tall, and the spacing is
                    // (int)(1080 × 0.0555…) = 60 px.
                    double height = AppUtils.getScreenHeight(context);

                    // A fixed 90 dp padding is applied to both sides. Clipping to padding is
                    // turned off below, so children can draw into the padding.
                    int padding = DensityUtils.dpToPx(90.0F);
                    MenuTabGridView grid = new MenuTabGridView(context);
                    // 根据屏幕高度，调整布局
                    grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.13796296296296295 * height)));
                    grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    grid.setGravity(Gravity.CENTER_VERTICAL);
                    grid.setFocusScrollStrategy(1);
                    grid.setItemAnimator(null);
                    grid.setHasFixedSize(true);
                    grid.setPreserveFocusAfterLayout(true);
                    grid.setClipChildren(false);
                    grid.setClipToPadding(false);
                    grid.setPadding(padding, 0, padding, 0);
                    grid.setHorizontalSpacing((int) (height * 0.05555555555555555));
                    return grid;
                }
            };

            gridView.setAdapter(getAdapter());
            gridView.addCallback(itemListener);
        }
        return gridView;
    }

    @NonNull
    private MenuTabAdapter getAdapter() {
        // Created lazily and kept for the manager's lifetime. getGrid also calls this method, so
        // the grid and the manager share one adapter.
        if (adapter == null) {
            adapter = new MenuTabAdapter();
        }
        return adapter;
    }

    // endregion

    // region static

    private static class MenuTabGridView extends SafeHGridView {
        private MenuTabGridView(Context context) {
            super(context);
        }

        // 请求焦点时，优先让当前选中的标签获得焦点
        @Override
        public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
            // When the strip gains focus, focus returns to the selected tab if its holder is bound
            // and accepts focus. Otherwise the default descendant search chooses a child.
            int posToFocus = getSelectedPosition();
            // return focus to the last selected tab
            if (posToFocus != -1) {
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(posToFocus);
                if (viewHolder != null && viewHolder.itemView != null &&
                        viewHolder.itemView.requestFocus()) {
                    return true;
                }
            }
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }


    /**
     * True when the definition list contains "dolby" and the Dolby tag has not been marked seen.
     * bindTitle writes that mark when it shows the tag.
     */
    private static boolean shouldShowDolbyTag(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }

        Definition definition = videoInfo.getDefinition();
        return definition != null
                && definition.containsDefinition("dolby")
                && !PreferenceUtils.getBoolean2(QQLiveApplication.getAppContext(), "menu_tab_def_dolby_tag", false);
    }

    /**
     * Same rule as the Dolby check, but for "hdr10" and the HDR seen mark.
     */
    private boolean shouldShowHdrTag(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }

        Definition definition = videoInfo.getDefinition();
        return definition != null
                && definition.containsDefinition("hdr10")
                && !PreferenceUtils.getBoolean2(QQLiveApplication.getAppContext(), "menu_tab_def_hdr_tag", false);
    }

    @SuppressLint("SimpleDateFormat")
    private static boolean shouldShowUhdTag(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }

        boolean show = videoInfo.isForced() && !VipManagerProxy.isVipForType(1);
        if (!show) {
            return false;
        }

        // menu_tab_4k_tag_lasttime存储上次显示4K角标的时间戳（秒）
        long last = PreferenceUtils.getLong3(QQLiveApplication.getAppContext(),
                "menu_tab_4k_tag_lasttime", 0L);
        // Measured in seconds, matching the value bindTitle stores.
        long now = System.currentTimeMillis() / 1000;
        // 当日首次显示
        if (DateUtils.isSameDaySeconds(now, last)) {
            return false;
        }

        Definition definition = videoInfo.getDefinition();
        return definition != null && definition.containsDefinition("uhd");
    }

    /**
     * 从播放器信息中，解析出对应的Tabs
     * @param mediaPlayerMgr 播放器数据
     * @return 视频的Tabs
     */
    @Nullable
    private static ArrayList<MenuTab> buildMenuTabs(MediaPlayerManager mediaPlayerMgr) {
        // A missing player, video info or collection yields null rather than an empty list.
        if (mediaPlayerMgr == null) {
            return null;
        }

        TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr.getVideoInfo();

        if (videoInfo == null) {
            return null;
        }

        VideoCollection videoCollection = videoInfo.getCurrentCollection();

        if (videoCollection == null) {
            return null;
        }

        // These inputs are gathered up front, and each branch below picks from them.
        boolean isDolbyAudio = DolbyAudioTrackUtils.hasDolbyAudioTrack(mediaPlayerMgr);
        Video currentVideo = videoInfo.getCurrentVideo();
        PlayerUtils.isCurrentWindowPlayer("shortVideo");
        boolean variety = PlayerUtils.isVariety(videoCollection);
        boolean isSupportPlaySpeed = PlaySpeeding.isSupportPlaySpeed();
        final int videoType = PlayerUtils.getVideoType(videoInfo);
        // The subtitle tab is added only when the subtitle list is non-empty.
        boolean hasSubtitle = videoInfo.subtitles != null && videoInfo.subtitles.size() > 0;

        // 创建新的tab数组
        ArrayList<MenuTab> newItems = new ArrayList<>();

        // Pre-play on the first play count shows only the playlist tab and, if supported, the
        // play-speed tab, skipping every video-type branch.
        if (currentVideo != null && currentVideo.isPrePlay && !TextUtils.isEmpty(currentVideo.prePlayVid) && videoInfo.playCount == 1) {
            TvLog2.debug("MenuTabManager", "updateMenuTab: isPrePlay");
            newItems.add(MenuTab.ofId(0));
            if (isSupportPlaySpeed) {
                newItems.add(MenuTab.ofId(12));
            }
        } else if (videoType == 0) {
            if (variety) {
                newItems.add(MenuTab.ofIdAndName(0, QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_highlight)));
                if (videoInfo.varietyProvider != null && videoInfo.varietyProvider.getItems().size() > 0) {
                    newItems.add(MenuTab.ofId(10));
                }
            } else {
                newItems.add(MenuTab.ofId(0));
            }
            newItems.add(MenuTab.ofId(1));
            if(isDolbyAudio) {
                newItems.add(MenuTab.ofId(13));
            }
            if (isSupportPlaySpeed) {
                newItems.add(MenuTab.ofId(12));
            }
            if (hasSubtitle) {
                newItems.add(MenuTab.ofId(14));
            }
        } else if (videoType == 1) {
            if (variety) {
                newItems.add(MenuTab.ofIdAndName(0, QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_highlight)));
                if (videoInfo.varietyProvider != null && videoInfo.varietyProvider.getItems().size() > 0) {
                    newItems.add(MenuTab.ofId(10));
                }
            } else {
                newItems.add(MenuTab.ofId(0));
            }
            newItems.add(MenuTab.ofId(1));
            if (isSupportPlaySpeed) {
                newItems.add(MenuTab.ofId(12));
            }
            if (hasSubtitle) {
                newItems.add(MenuTab.ofId(14));
            }
        } else if (videoType == 3) {
            if (variety && videoInfo.varietyProvider != null && videoInfo.varietyProvider.getItems().size() > 0) {
                newItems.add(MenuTab.ofId(10));
            }
            newItems.add(MenuTab.ofId(1));
            if(isDolbyAudio) {
                newItems.add(MenuTab.ofId(13));
            }
            if (isSupportPlaySpeed) {
                newItems.add(MenuTab.ofId(12));
            }
            if (hasSubtitle) {
                newItems.add(MenuTab.ofId(14));
            }
        } else if (videoType == 4) {
            newItems.add(MenuTab.ofId(5));
            newItems.add(MenuTab.ofId(1));
        } else {
            newItems.add(MenuTab.ofId(1));
        }

        // 需要时添加按钮列表类Tab
        if (ButtonListManager.shouldShowButtonList(mediaPlayerMgr)) {
            newItems.add(MenuTab.ofId(11));
        }

        return newItems;
    }

    // endregion
}
