/*
 * Builds one secondary menu view for the player and refills it with sound tracks, definitions,
 * play speeds or subtitles on demand. Each set...Data call rebuilds the row list, picks the
 * initially selected row and installs the matching MenuItemListener, so the listener on the view
 * always belongs to the data loaded last. Listeners resolve a clicked position back to the
 * player's data, change the player through the bound MediaPlayerManager, post state changes
 * through MediaPlayerEventBus and send click or focus stats through StatUtil. Definition focus
 * reports are debounced on the main thread, and a definition needing login is handed to a weakly
 * held callback plus a login listener.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.activity.detail.DetailBaseActivity;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.viewmodels.event.DefaultTextHolder;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.Uhd4kTipsHelper;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.ListViewProvider;
import com.tencent.qqlivetv.tvplayer.model.AudioTrackObject;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo;
import com.tencent.qqlivetv.tvplayer.model.PlaySpeed;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.menu.MenuSecondaryItem;
import com.tencent.qqlivetv.windowplayer.module.menu.MenuItemListener;
import com.tencent.qqlivetv.windowplayer.module.menu.MenuSecondaryView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理弹窗点击事件
 */
public class PlayerMenuManager implements ListViewProvider {
    /**
     * Kept for building the menu view and for loading the localized label of the "no subtitle"
     * row.
     */
    private Context context;
    /**
     * Created once in the constructor and starts hidden; every data setter replaces its rows, and
     * listeners move its selection only after a change is accepted.
     */
    private MenuSecondaryView menuView;
    /**
     * Null until bindPlayer, setSoundData or setDefinationData runs, so most listeners check it
     * before use.
     */
    private MediaPlayerManager playerController;
    private MediaPlayerEventBus playerHelper;

    /**
     * Filled by setDefinationData from the player's current definition; a click on the same tag is
     * ignored, and the value is reported as predef next to the newly picked def.
     */
    private String currentDefinition = ""; //当前清晰度
    /**
     * Posts to the main looper, so the delayed focus report and the uhd toast run on the UI thread
     * whatever thread the caller is on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); //主线程Handler
    /**
     * Held weakly so the menu does not keep the callback owner alive; get() can return null once
     * the owner is collected.
     */
    private WeakReference<DefinitionLoginInfo.DefinitionLoginCallback> callbackRef; // 清晰度需要登录时的回调
    private OnLoginRequiredListener loginListener; // 用于处理没有登录需要显示登陆界面的listener

    private int selectedIndex = -1;
    /**
     * Set from outside through setSwitching; while true, a definition click skips the
     * loading_definition_change report.
     */
    private boolean switching = false;
    /**
     * Written on every focus change and read only when the delayed runnable fires, so the report
     * carries the row focused last, not the one that started the delay.
     */
    private String focusedDefinition; // 当前聚焦项的definition

    /**
     * Positions map straight onto tvinfo.subtitles in list order, matching the rows
     * setPlaySubTitleData builds from that same list.
     */
    private MenuItemListener subtitleMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, MenuSecondaryItem data) {

        }

        @Override
        public void onItemClick(View v, int position, MenuSecondaryItem data) {
            // Both the player and its video info are needed to turn the clicked position into a
            // subtitle.
            if (playerController == null) {
                return;
            }
            TVMediaPlayerVideoInfo tvinfo = playerController.getPlayerVideoInfo();
            if (tvinfo == null || tvinfo.subtitles == null || tvinfo.subtitles.isEmpty()) {
                return;
            }
            ArrayList<TVKNetVideoInfo.SubTitle> subTitles = tvinfo.subtitles;
            TVKNetVideoInfo.SubTitle currentSubTitle = tvinfo.currentSubtitle;
            // Rejects positions outside the subtitle list, for example position 3 when only 3
            // subtitles exist (valid range 0 to 2).
            if (menuView == null || position < 0 || position >= subTitles.size()) {
                return;
            }
            TVKNetVideoInfo.SubTitle selectItem = subTitles.get(position);
            // Picking the language already in use changes nothing and sends no report.
            if (selectItem != null && currentSubTitle != null
                    && TextUtils.equals(selectItem.getmLang(), currentSubTitle.getmLang())) {
                TvLog2
                        .debug("MenuFunctionListViewManager",
                                "onSubTitleClick same lang return! " + selectItem.getmLang());
                return;
            }

            // The highlight moves to the clicked row before the player is asked to switch.
            menuView.setSelectionInt(position);
            if (playerController != null && selectItem != null) {
                playerController.setSubtitle(selectItem);
            }

            // 上报
            if (selectItem != null) {
                // Subscribers on the default EventBus get the chosen language as text.
                EventBus.getDefault().post(new DefaultTextHolder(selectItem.getmLang()));
                // The "none" row and a real language go to different stat events; only the
                // real-language event carries name and lang properties.
                String subtitleNoneType = PlayerUtils.isNoneSubtitle(selectItem.getmLang()) ?
                        "subtitle_none_clicked" :
                        "subTitle_click";
                if (subtitleNoneType.equals("subtitle_none_clicked")) {
                    NullableProperties extraData = new NullableProperties();
                    UniformStatData statData = StatUtil.getInitedStatData();
                    statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                            UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, subtitleNoneType);
                    StatUtil.setUniformStatData(statData, extraData,
                            PathRecorder.getInstance().getPathInfo(), "click", "");
                    StatUtil.reportUAStream(statData);
                } else {
                    Properties properties = new NullableProperties();
                    properties.put("name", selectItem.getmName());
                    properties.put("lang", selectItem.getmLang());
                    UniformStatData statData = StatUtil.getInitedStatData();
                    statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                            UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, subtitleNoneType);
                    StatUtil.setUniformStatData(statData, properties,
                            PathRecorder.getInstance().getPathInfo(), "click", "");
                    StatUtil.reportUAStream(statData);
                }
            }
        }

        @Override
        public void onItemChosen(View v, MenuSecondaryItem data) {

        }
    };

    /**
     * Wrapped in a field so the same instance can be removed and posted again, which is what the
     * debounce needs.
     */
    private Runnable definitionFocusRunnable = new Runnable() {
        @Override
        public void run() {
            reportDefinitionFocus();
        }
    };

    /**
     * Rows carry the definition name in data.tag, set by setDefinationData; clicks switch
     * definition, and onItemChosen opens a guide for the two special tags.
     */
    private MenuItemListener definitionMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, MenuSecondaryItem data) {
            // Debounce: each focus change cancels the pending report and schedules a new one 500
            // ms later. Moving across three rows within 500 ms therefore yields a single report,
            // for the third row.
            if (data == null) {
                return;
            }
            // 聚焦项definition
            focusedDefinition = data.tag;
            // 延迟上报
            mainHandler.removeCallbacks(definitionFocusRunnable);
            mainHandler.postDelayed(definitionFocusRunnable, 500L);
        }

        @Override
        public void onItemClick(View v, int position, MenuSecondaryItem data) {
            // A missing player, row data or definition info ends the click with no change and no
            // report.
            if (playerController == null || data == null) {
                return;
            }
            TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = playerController.getPlayerVideoInfo();
            if (tvMediaPlayerVideoInfo == null || null == tvMediaPlayerVideoInfo.getDefinition()) {
                TvLog2.error("MenuFunctionListViewManager",
                        "mDefinationOnItemClickListener null == tvMediaPlayerVideoInfo");
                return;
            }
            String def = data.tag;
            TvLog2.info("MenuFunctionListViewManager", "select position=" + position + " def:" + def);

            // Clicking the definition already playing is a no-op, so no stat is sent either.
            if (TextUtils.equals(def, currentDefinition)) {
                return;
            }
            // When uhd switching is blocked, a toast is shown on the main handler and nothing
            // switches.
            if (TextUtils.equals(def, "uhd") && PlayerUtils.isUhdSwitchBlocked()) {
                PlayerUtils.showUhdUnsupportedToast(mainHandler);
                return;
            }
            // A true result means the helper already showed a toast for this definition and the
            // click stops here.
            if (Uhd4kTipsHelper.showUnsupportedUhdToast(def)) {
                return;
            }

            // 上报用户点击的definition和当前使用的definition
            Map<String, String> map = new LinkedHashMap<>();
            map.put("def", def);
            map.put("predef", currentDefinition);
            map.put("action", "click");
            PlayerStatReporter.reportEventFull("PlayerActivity", "event_player_definition_item_clicked", "event_player_definition_item_clicked", map, true, null, tvMediaPlayerVideoInfo, null, null);

            // 杜比清晰度先显示杜比引导页
            if (PlayerUtils.isDolbyGuideNeeded(def)) {
                PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyVision");
                // 更新标记
                PlayerUtils.markDolbyGuideShown();
            } else if (!PlayerUtils.exitHdrOnlyMode(def, playerController, playerHelper)) {
                // For uhd that the device cannot play here, the player is told to reopen at uhd,
                // forced, from its current position, is resumed, and a frame action is started.
                // The window player context is cast to Activity, so it must be one.
                if (PlayerUtils.isUhdUnsupported(def)) {
                    TVMediaPlayerVideoInfo videoInfo = null;
                    if (playerController != null) {
                        videoInfo = playerController.getPlayerVideoInfo();
                    }
                    if (null != videoInfo) {
                        videoInfo.setRequestedDefinition("uhd");
                        videoInfo.setRequestedDefinitionForced(true);
                        videoInfo.setStartPosition(playerController.getCurrentPosition());
                    }
                    WindowPlayerManager.getInstance().resumePlayer();
                    FrameManager.getInstance()
                            .startAction((Activity) WindowPlayerManager.getInstance().getContext(),
                                    87, new ActionValueMap());
                } else {
                    // Records whether a switch already happened, so the reopen path and
                    // switchDefinition are never both tried.
                    boolean isFreeSwitchSucceed = false;
                    boolean buyCheck = PlayDefinitionUtils.isDefinitionUnlocked(def);
                    // The login hand-off needs all of: definition unlocked check true, no valid
                    // login, a callback set, and shouldShowDefinitionSwitch true. It passes the
                    // def, current position and video info to the callback, tells the login
                    // listener, and returns without switching. When any check fails, the switch
                    // goes ahead.
                    if (buyCheck && !AccountProxy.isLoginNotExpired() && callbackRef != null) {
                        if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
                            long currentPosition = playerController.getCurrentPosition();
                            TvLog2.info("MenuFunctionListViewManager", "### DefView onClick login def:" + def + ", postion:" + currentPosition);
                            VipSourceManager.getInstance().setFirstSource(713);
                            if (callbackRef.get() != null) {
                                callbackRef.get().onLoginInfo(def, currentPosition, tvMediaPlayerVideoInfo);
                            }
                            if (loginListener != null) {
                                loginListener.onLoginRequired();
                            }
                            return;
                        }
                    }

                    // The helper shows this toast only for definitions it treats as supported uhd.
                    Uhd4kTipsHelper.showSupportedUhdToast(def);

                    // 多角度且处于该播放状态时，先重新打开再切换
                    if (MultiAngleHelper.isMultiAngle(playerController) && playerController.getPlayerState() == 103) {
                        TvLog2.info("MenuFunctionListViewManager", "mDefinationOnItemClickListener:doswitch by reopen");
                        playerController.reopenCurrent();
                        if (playerController.reloadVideo(playerController.getPlayerVideoInfo())) {
                            menuView.setSelectionInt(position);
                        }
                        isFreeSwitchSucceed = true;
                    }

                    // On the normal path, the highlight moves only when switchDefinition reports
                    // success, so a failed switch leaves the old row selected.
                    if (!isFreeSwitchSucceed) {
                        isFreeSwitchSucceed = playerController.switchDefinition(def);
                        if (isFreeSwitchSucceed) {
                            menuView.setSelectionInt(position);
                        }
                    }

                    // This report is sent whether or not the switch succeeded; only the switching
                    // flag suppresses it.
                    if (!switching) {
                        UniformStatData statData = StatUtil.getInitedStatData();
                        statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                                UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, "loading_definition_change");

                        Properties properties = new Properties();
                        properties.put("def", def);
                        properties.put("predef", currentDefinition);

                        StatUtil.setUniformStatData(statData, properties,
                                PathRecorder.getInstance().getPathInfo(), "click", null);
                        StatUtil.reportUAStream(statData);
                    }
                }
            }
        }

        @Override
        public void onItemChosen(View v, MenuSecondaryItem data) {
            // Reached through the guide part of a row; only the two tags that got guide text in
            // setDefinationData open a guide, and each open is reported with its tag.
            if (data == null) {
                return;
            }
            TvLog2.info("MenuFunctionListViewManager", "### def dolby_layout onClick");
            if (TextUtils.equals(data.tag, "dolby")) {
                PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyVision");
                reportDolbyClick("dolby");
            } else if (TextUtils.equals(data.tag, "hdr10")) {
                PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "hdr10");
                reportDolbyClick("hdr10");
            }
        }
    };

    /**
     * 比例调节作用于设置
     */
    private MenuItemListener proportionMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, MenuSecondaryItem data) {

        }

        @Override
        public void onItemClick(View v, int position, MenuSecondaryItem data) {
            // Row 0 maps to the original-proportion key and row 1 to the full-screen key; the
            // player compares these strings with its current proportion mode.
            ArrayList<String> lists = new ArrayList<>();
            lists.add("player_menu_proportion_original");
            lists.add("player_menu_proportion_full_screen");
            String proportion = lists.get(position);
            TvLog2.info("MenuFunctionListViewManager",
                    "mProportionOnClickListener proportion:" + proportion);

            if (playerController == null) {
                return;
            }
            // Re-selecting the current mode neither writes the setting nor reports.
            if (TextUtils.equals(proportion, playerController.getProportionMode())) { //选择了相同的比例
                return;
            }
            playerController.setProportionMode(proportion);
            menuView.setSelectionInt(position);
            // The chosen row is saved as a boolean: true for original (row 0), false for any other
            // row.
            if (position == 0) { //原始比例
                TvBaseHelper.setBoolForKeyAsync("proportion_video_title_key", true);
            } else { //全屏拉伸
                TvBaseHelper.setBoolForKeyAsync("proportion_video_title_key", false);
            }

            // Only a switch to full screen is reported; cid and vid are added only when present
            // and non-empty.
            if (TextUtils.equals(proportion, "player_menu_proportion_full_screen")) { //选择全屏拉伸要进行上报
                Properties properties = new Properties();
                String cid = "";
                String vid = "";
                if (playerController.getPlayerVideoInfo() != null) {
                    cid = playerController.getPlayerVideoInfo().getCurrentCollection() == null ? "" : playerController.getPlayerVideoInfo().getCurrentCollection().key;
                    vid = playerController.getPlayerVideoInfo().getCurrentVideo() == null ? "" : playerController.getPlayerVideoInfo().getCurrentVideo().vid;
                    if (!TextUtils.isEmpty(cid)) {
                        properties.put("cid", cid);
                    }
                    if (!TextUtils.isEmpty(vid)) {
                        properties.put("vid", vid);
                    }
                }

                UniformStatData statData = StatUtil.getInitedStatData();
                statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_PLAY_CONTROL.name(), null, "event_player_fullscreen_item_clicked", null, null);
                StatUtil.setUniformStatData(statData, properties,
                        PathRecorder.getInstance().getPathInfo(), "click", null);
                StatUtil.reportUAStream(statData);
            }
        }

        @Override
        public void onItemChosen(View v, MenuSecondaryItem data) {

        }
    };

    /**
     * 视频跳过片头片尾
     */
    private MenuItemListener skipTitleMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, MenuSecondaryItem data) {

        }

        @Override
        public void onItemClick(View v, int position, MenuSecondaryItem data) {
            // Does not touch the player; it only moves the highlight and saves a boolean, true for
            // row 0 and false for any other row.
            menuView.setSelectionInt(position);
            if (position == 0) { //开启跳过片头片尾
                TvBaseHelper.setBoolForKeyAsync("skip_video_title_key", true);
            } else { //不开启跳过片头片尾
                TvBaseHelper.setBoolForKeyAsync("skip_video_title_key", false);
            }
        }

        @Override
        public void onItemChosen(View v, MenuSecondaryItem data) {

        }
    };

    /**
     * Position p indexes PlaySpeeding.getPlaySpeedList(), the same list setPlaySpeedData turns
     * into row labels, so rows and speeds line up.
     */
    private MenuItemListener playSpeedMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View view, boolean b, int i, MenuSecondaryItem data) {

        }

        @Override
        public void onItemClick(View view, int p, MenuSecondaryItem data) {
            List<PlaySpeed> speedList = PlaySpeeding.getPlaySpeedList();
            if (menuView == null || speedList == null || p < 0 || p >= speedList.size()) {
                return;
            }
            menuView.setSelectionInt(p);
            PlaySpeed selectedItem = speedList.get(p);
            if (playerController != null) {
                playerController.setPlaySpeed(selectedItem);
            }

            // The speed-update state change is posted even when no player is bound.
            PlayerUtils.notifyStateChange(playerHelper, "play_speed_update");
            // Original speed is never reported. 1.25x is sent as speed 1, 1.5x as speed 2, and any
            // other speed goes out with no speed property.
            if (selectedItem != null && selectedItem != PlaySpeed.SPEED__ORIGIN) {
                String event = "playspeed_click";
                Properties properties = new Properties();
                if (selectedItem == PlaySpeed.SPEED__1_25X) {
                    properties.put("speed", 1);
                } else if (selectedItem == PlaySpeed.SPEED__1_5X) {
                    properties.put("speed", 2);
                }
                UniformStatData statData = StatUtil.getInitedStatData();
                statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                        UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, event);
                StatUtil.setUniformStatData(statData, properties,
                        PathRecorder.getInstance().getPathInfo(), "click", "");
                StatUtil.reportUAStream(statData);
            }
        }

        @Override
        public void onItemChosen(View view, MenuSecondaryItem data) {

        }
    };

    /**
     * A row resolves to its title text, and that text is the key into the audio track map, so row
     * labels must equal track names.
     */
    private MenuItemListener soundMenuListener = new MenuItemListener() {
        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, MenuSecondaryItem data) {

        }

        @Override
        public void onItemClick(View v, int position, MenuSecondaryItem data) {
            if (playerController == null || menuView == null) {
                return;
            }
            TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = playerController.getPlayerVideoInfo();
            if (null == tvMediaPlayerVideoInfo || null == tvMediaPlayerVideoInfo.getCurrentVideo()) {
                TvLog2.error("MenuFunctionListViewManager",
                        "### mSoundOnItemClickListener null == tvMediaPlayerVideoInfo");
                return;
            }
            String audioName = "";
            // A position past the title list leaves audioName empty; the empty name is then looked
            // up in the track map, and a null result stops the click.
            ArrayList<String> listStr = menuView.getTitleList();
            if (listStr != null && listStr.size() > position) {
                audioName = listStr.get(position);
            }

            // Without a current track with a name, or without the track map, same-track detection
            // cannot work, so the click is dropped.
            AudioTrackObject audioTrackObj = tvMediaPlayerVideoInfo.getAudioTrack();

            if (audioTrackObj == null || audioTrackObj.currentTrack == null || audioTrackObj.tracks == null
                    || TextUtils.isEmpty(audioTrackObj.currentTrack.getName())) {
                TvLog2.error("MenuFunctionListViewManager",
                        "### mSoundOnItemClickListener audioTrack null");
                return;
            }
            if (audioTrackObj.currentTrack.getName().equalsIgnoreCase(audioName)) { //当前选定的音轨是一样的,不进行切换
                TvLog2.info("MenuFunctionListViewManager",
                        "### mSoundOnItemClickListener switch the same audioTrack return");
                return;
            }
            // Switching audio in watch-only-him mode first resets the KanTa state and notifies
            // listeners of the mode change, then shows a toast.
            if (tvMediaPlayerVideoInfo.isWatchOnlyHimMode()) {
                KanTaUtils.resetKanTaState(playerController);
                PlayerUtils.notifyStateChange(playerHelper, "KANTA_MODE_CHANGE", Boolean.valueOf(true));
                ToastTipsNew.getInstance().showCenter("\u60a8\u5df2\u9000\u51fa\"\u53ea\u770b\u4ed6\"\u529f\u80fd", 0);
            }

            // Track lookup is by display name. The watch-only reset above runs before this lookup,
            // so it happens even when the name is not found.
            AudioTrackObject.AudioTrackInfo ai = audioTrackObj.tracks.get(audioName);
            if (ai == null) {
                return;
            }
            Map<String, String> map = new LinkedHashMap<>();
            map.put("sound", ai.getType() + "");
            map.put("action", "click");
            PlayerStatReporter.reportEventFull("PlayerActivity", "event_player_sound_item_clicked", "event_player_sound_item_clicked", map, true, null, tvMediaPlayerVideoInfo, null, null);

            // ret is the mode passed to switchAudioTrack; it starts as the preview type and only
            // the trial branch below changes it.
            int ret = DolbyAudioTrackUtils.dolbyPreviewType;
            boolean isNeedShow = false;
            // A track with no language is the plain track. If isDolbyOnCompletePayKey holds, the
            // exit view is shown instead of switching; otherwise the switch below runs with the
            // empty language.
            if (TextUtils.isEmpty(ai.getLanguage())) {
                if (DolbyAudioTrackUtils.isDolbyOnCompletePayKey(playerController)) {
                    PlayerUtils.notifyStateChange(playerHelper, "show_dolby_audio_exit_view");
                    return;
                }
            } else {
                // Non-VIP users (type 1) picking track index 1 on a vid that allows a trial switch
                // with a mode chosen by collection type: levelSeven or levelFour use the default
                // type, and any other type uses the count value.
                if (!VipManagerProxy.isVipForType(1) && DolbyAudioTrackUtils.isDolbyAudioTryByVid(tvMediaPlayerVideoInfo.getCurrentVideo().getId()) && ai.getIndex() == 1) {
                    if (tvMediaPlayerVideoInfo.getCurrentCollection() != null && (TvVideoUtils.levelSeven == tvMediaPlayerVideoInfo.getCurrentCollection().type || TvVideoUtils.levelFour == tvMediaPlayerVideoInfo.getCurrentCollection().type)) {
                        ret = DolbyAudioTrackUtils.dolbyDefaultType;
                    } else {
                        ret = DolbyAudioTrackUtils.dolbyGuideShownCount;
                    }
                } else if (DolbyAudioTrackUtils.shouldShowDolbyGuide()) {
                    isNeedShow = true;
                }

                if (isNeedShow) { // 显示杜比引导,不切换音轨
                    if ("\u675c\u6bd4\u97f3\u6548".equalsIgnoreCase(audioName)) {
                        PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyAudioSurround");
                    } else if ("\u675c\u6bd4\u5168\u666f\u58f0".equalsIgnoreCase(audioName)) {
                        PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyAudioAtmos");
                    }
                    DolbyAudioTrackUtils.recordDolbyGuideShown();
                    return;
                }
            }
            // Reached only when no earlier branch returned; the language picks the track and ret
            // picks the mode.
            playerController.switchAudioTrack(ai.getLanguage(), ret, true);
        }

        // The guide shown depends on the current track's type, not on the row: type 2 and type 3
        // open their own guide, and any other type is logged and ignored.
        @Override
        public void onItemChosen(View v, MenuSecondaryItem data) {
            TvLog2.info("MenuFunctionListViewManager", "### def dolby audio guide layout onClick");
            if (playerController == null || playerController.getPlayerVideoInfo() == null) {
                TvLog2
                        .error("MenuFunctionListViewManager",
                                "### def dolby audio guide onClick videoInfo null return.");
                return;
            }
            TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = playerController.getPlayerVideoInfo();
            if (tvMediaPlayerVideoInfo.getAudioTrack() == null) {
                TvLog2
                        .error("MenuFunctionListViewManager",
                                "### def dolby audio guide onClick audioTrack null return.");
                return;
            }
            int type = tvMediaPlayerVideoInfo.getAudioTrack().getTrackType();
            if (2 != type && 3 != type) {
                TvLog2
                        .error("MenuFunctionListViewManager",
                                "### def dolby audio guide onClick audioType err return. type:" + type);
                return;
            }
            if (2 == type) {
                PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyAudioSurround");
            } else if (3 == type) {
                PlayerUtils.notifyStateChange(playerHelper, "def_guide_show", "dolbyAudioAtmos");
            }
        }
    };

    /**
     * Called from outside to mute the definition-change report while a switch is in progress.
     */
    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Implemented by the owner to show a login screen when a definition click needs an account.
     */
    public interface OnLoginRequiredListener {

        void onLoginRequired();
    }

    /**
     * Builds the menu view at once, so the context must be able to create views; the view is
     * hidden until its owner shows it.
     */
    public PlayerMenuManager(Context context) {
        TvLog2.info("MenuFunctionListViewManager", "init");
        this.context = context;
        setupMenuView(this.context);
    }


    private void setupMenuView(Context context) {
        menuView = new MenuSecondaryView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a RelativeLayout parent this puts the menu above the sibling whose id is 1, at full
        // width and wrapped height.
        params.addRule(RelativeLayout.ABOVE, 1);
        menuView.setLayoutParams(params);
        menuView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return menuView;
    }

    //按键事件监听
    public void setKeyListener(View.OnKeyListener listener) {
        menuView.setMyOnKeyListener(listener);
    }

    //登陆监听
    public void setLoginListener(OnLoginRequiredListener listener) {
        loginListener = listener;
    }

    // 底层能力注册
    public void bindPlayer(MediaPlayerManager playerController, MediaPlayerEventBus playerHelper) {
        this.playerController = playerController;
        this.playerHelper = playerHelper;
    }

    /**
     * Rebinds the player and lists every audio track that has a name; player must be non-null,
     * since it is used with no check.
     */
    public void setSoundData(MediaPlayerManager player, MediaPlayerEventBus message) {
        TvLog2.info("MenuFunctionListViewManager", "### setSoundData");
        playerController = player;
        playerHelper = message;
        TVMediaPlayerVideoInfo tvinfo = playerController.getPlayerVideoInfo();
        if (tvinfo == null) {
            TvLog2.info("MenuFunctionListViewManager", "### setSoundData tvMediaPlayerVideoInfo is NULL!");
            return;
        }

        // index advances for every map entry, including entries that add no row, and
        // curSelectIndex takes the index of the entry matching the current track name.
        int index = 0;
        int curSelectIndex = -1;
        ArrayList<MenuSecondaryItem> soundList = new ArrayList<>();
        AudioTrackObject tracks = tvinfo.getAudioTrack();
        if (tracks != null && tracks.tracks != null && tracks.tracks.size() > 0) {
            Set<Map.Entry<String, AudioTrackObject.AudioTrackInfo>> soundsSet = tracks.tracks.entrySet();
            for (Map.Entry<String, AudioTrackObject.AudioTrackInfo> tr : soundsSet) {
                if (tr == null) {
                    index++;
                    continue;
                }
                AudioTrackObject.AudioTrackInfo info = tr.getValue();
                if (info != null && !TextUtils.isEmpty(info.getName())) {
                    MenuSecondaryItem item = new MenuSecondaryItem();
                    String audioName = info.getName();
                    item.label = audioName;
                    // Two specific track names, compared ignoring case, get the shared guide tag
                    // and guide text, and are marked vip when the track index is 1.
                    if ("\u675c\u6bd4\u97f3\u6548".equalsIgnoreCase(audioName) ||
                            "\u675c\u6bd4\u5168\u666f\u58f0".equalsIgnoreCase(audioName)) {
                        item.tag = "dolby";
                        item.guideText = "  \u4e86\u89e3\u675c\u6bd4";
                        if (1 == info.getIndex()) {
                            item.vip = true;
                        }
                    }
                    if (tracks.currentTrack != null && audioName.equalsIgnoreCase(tracks.currentTrack.getName())) {
                        curSelectIndex = index;
                    }
                    soundList.add(item);
                }
                index++;
            }
        }

        // curSelectIndex stays -1 when no track matches the current one, and that value is passed
        // to the view unchanged.
        menuView.setDataList(soundList);
        menuView.setSelectionInt(curSelectIndex);
        menuView.setOnMenuItemListener(soundMenuListener);
    }

    public void setCallback(DefinitionLoginInfo.DefinitionLoginCallback callback) {
        // Each call replaces the reference, so only the most recent callback receives login info.
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Rebinds the player and builds one row per definition entry. The label comes from the options
     * map keyed by definition name, falling back to the entry's show name when that label is
     * empty, and the tag keeps the definition name the click listener uses.
     */
    public void setDefinationData(MediaPlayerManager player, MediaPlayerEventBus message) {
        TvLog2.info("MenuFunctionListViewManager", "setDefinationData");
        playerController = player;
        playerHelper = message;
        TVMediaPlayerVideoInfo videoInfo = player.getPlayerVideoInfo(); //获取当前视频的信息
        if (videoInfo == null) {
            TvLog2.info("MenuFunctionListViewManager", "setDefinationData tvMediaPlayerVideoInfo is NULL!");
            return;
        }
        Definition definition = videoInfo.getDefinition(); //获取当前的definition
        if (definition == null) {
            return;
        }
        ArrayList<String> definitionList = definition.getDefinitionNames();
        if (definitionList == null || definitionList.isEmpty()) {
            return;
        }
        Map<String, String> definitionOptions = PlayDefinitionUtils.getDefinitionOptions();

        ArrayList<MenuSecondaryItem> list = new ArrayList<>();
        for (int i = 0; i < definitionList.size(); i++) {
            Definition.DeformatInfo deformatInfo = definition.getDefinitionAt(i);
            // Null entries are skipped, so the list can be shorter than the name list; the
            // selection is then searched in the built list, not by name index.
            if (deformatInfo == null) {
                continue;
            }
            MenuSecondaryItem item = new MenuSecondaryItem();
            String label = definitionOptions.get(deformatInfo.getDefn());
            label = TextUtils.isEmpty(label) && !TextUtils.isEmpty(deformatInfo.getDefnShowName()) ?
                    deformatInfo.getDefnShowName() : label;
            item.label = label;
            if (deformatInfo.getVip() == 1) {
                item.vip = true;
            }
            String def = deformatInfo.getDefn();
            if (TextUtils.equals(def, "dolby")) {
                item.guideText = "  \u4e86\u89e3\u675c\u6bd4";
            } else if (TextUtils.equals(def, "hdr10")) {
                item.guideText = "  \u4e86\u89e3HDR";
            }
            item.tag = def;
            list.add(item);
        }

        // definition.currentDefinition is read with no null check, so it must be set whenever the
        // definition has names.
        currentDefinition = definition.currentDefinition.getDefn();
        // Defaults to row 0 when no row tag equals the current definition.
        int selection = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).tag, currentDefinition)) {
                selection = i;
                break;
            }
        }

        TvLog2.info("MenuFunctionListViewManager", "setDefinationViewData mCurrentDefinition=" + currentDefinition + ",curDefinitionIndex=" + selection);

        menuView.setDataList(list);
        menuView.setSelectionInt(selection);
        menuView.setOnMenuItemListener(definitionMenuListener);
    }

    //设置选中index
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Labels come from PlaySpeed.toLabel in list order; the selection is the current speed's
     * index, limited to 0 or more. Example: a speed missing from the list gives indexOf -1, so row
     * 0 is selected.
     */
    public void setPlaySpeedData() {
        TvLog2.info("MenuFunctionListViewManager", "setPlaySpeedData");
        List<PlaySpeed> speedList = PlaySpeeding.getPlaySpeedList();
        if (speedList == null || speedList.isEmpty()) {
            return;
        }

        ArrayList<String> listText = new ArrayList<>();
        for (PlaySpeed item : speedList) {
            listText.add(PlaySpeed.toLabel(item));
        }
        menuView.setList(listText);
        // Without a bound player, video info or speed, row 0 is selected and an error is logged.
        if (playerController != null && playerController.getPlayerVideoInfo() != null && playerController.getPlayerVideoInfo().getPlaySpeed() != null) {
            PlaySpeed currentPlaySpeed = playerController.getPlayerVideoInfo().getPlaySpeed();
            TvLog2.debug("MenuFunctionListViewManager", "set selection with speed:" + currentPlaySpeed);
            menuView.setSelectionInt(Math.max(speedList.indexOf(currentPlaySpeed), 0));
        } else {
            TvLog2
                    .error("MenuFunctionListViewManager",
                            "TVMediaPlayerVideoInfo is empty, use default speed");
            menuView.setSelectionInt(0);
        }
        menuView.setOnMenuItemListener(playSpeedMenuListener);
    }

    /**
     * Needs a player bound beforehand; the "none" subtitle row shows the localized resource
     * string, other rows show the subtitle name.
     */
    public void setPlaySubTitleData() {
        if (playerController == null) {
            return;
        }
        TVMediaPlayerVideoInfo tvinfo = playerController.getPlayerVideoInfo();
        if (tvinfo == null || tvinfo.subtitles == null || tvinfo.subtitles.isEmpty()) {
            TvLog2.error("MenuFunctionListViewManager", "setPlaySubTitleData mSublists empty");
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        int index = 0;
        int desPos = 0;
        for (TVKNetVideoInfo.SubTitle temp : tvinfo.subtitles) {
            if (PlayerUtils.isNoneSubtitle(temp.getmLang())) {
                titles.add(context.getString(R.string.menu_subtitle_none));
            } else {
                titles.add(temp.getmName());
            }
            // If several entries share the current language, the last one wins; with no match, row
            // 0 stays selected.
            if (tvinfo.currentSubtitle != null && TextUtils.equals(temp.getmLang(), tvinfo.currentSubtitle.getmLang())) {
                desPos = index;
            }
            index++;
            menuView.setList(titles);
        }
        menuView.setSelectionInt(desPos);
        menuView.setOnMenuItemListener(subtitleMenuListener);
    }

    /**
     * Reports a guide open with only the event name and the def property; page and module fields
     * are left empty.
     */
    private void reportDolbyClick(String definition) {
        UniformStatData statData = StatUtil.getInitedStatData();

        Properties properties = new Properties();
        properties.put("def", definition);
        statData.setElementInfo("", "",
                "", "",
                "", "", "event_know_click");

        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Runs from the debounced runnable and reads focusedDefinition when it fires, so only the
     * latest focused definition goes out, tagged as a focus action.
     */
    private void reportDefinitionFocus() {
        UniformStatData statData = StatUtil.getInitedStatData();

        Properties properties = new Properties();
        properties.put("def", focusedDefinition);

        statData.setElementInfo("", "",
                "", "",
                "", "", "event_player_definition_item_focus");

        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(), "focus", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Pauses playback only when the window player context is an Activity; a TVPlayerActivity is
     * told the video finished, and a DetailBaseActivity returns RESULT_OK with its own intent and
     * finishes.
     */
    private static final Runnable finishPlayerRunnable = () -> {
        final Context context = WindowPlayerManager.getInstance().getContext();
        if (context instanceof Activity) {
            WindowPlayerManager.pauseIfPlaying();
            if (context instanceof TVPlayerActivity) { //fslint:disable-line
                ((TVPlayerActivity) WindowPlayerManager.getInstance().getContext()).videoFinish(); //fslint:disable-line
            }
            if (context instanceof DetailBaseActivity) { //fslint:disable-line
                TVActivity activity = (TVActivity) context; //fslint:disable-line
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                activity.finish();
            }
        }
    };
}
