/*
 * Chooses which subtitle track a window player uses and remembers the viewer's choice across
 * sessions. On entry it listens for the player's "videoUpdate" and "played" events and registers
 * with the global EventBus, then loads the subtitle config and the last saved language on a pool
 * thread. A "videoUpdate" picks a track from the video info: the saved language first, then one
 * mapped from the device language code. The following "played" hands that track to the manager. A
 * DefaultTextHolder event records a manual switch in memory and in default SharedPreferences.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.arch.viewmodels.event.DefaultTextHolder;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubTitleControl extends AbstractWindowPlayer {
    private static final String TAG = "SubTitleControl";
    private static final boolean DEBUG = true;

    /**
     * Set by each videoUpdate and cleared by the next played, so a picked track is applied at most
     * once per video update.
     */
    private boolean mNeedUpdateSubtitle = false;
    /**
     * Track picked during videoUpdate and waiting for playback to start. It stays null when only
     * the first-track fallback was used, and then played applies nothing.
     */
    private TVKNetVideoInfo.SubTitle mIncomingSubtitle = null;
    /**
     * Language code of the viewer's current or last chosen track, compared with each track's
     * getmLang(). It is loaded from preferences only while still null, so a value set by an event
     * before the pool task runs is kept.
     */
    private String mCurrentSubTitleType;

    /**
     * Preference key that onSubTitleSwitched writes the chosen language to and onEnter reads it
     * back from.
     */
    private static final String SUBTITLE_CACHE_ITEM = "SUBTITLE_CACHE_ITEM";
    public static final String SUBTITLE_NONE = "subtitle_none";

    private static final String SUBTITLE_CH = "ch";     //简体
    private static final String SUBTITLE_THC = "tch";     //繁体
    private static final String SUBTITLE_ENG = "eng";     //英文
    private static final String SUBTITLE_THAI = "thai";     //泰文
    private static final String SUBTITLE_VIE = "vie";     //越南文

    /**
     * {@link TvBaseHelper#getSupportedSubTitleList()}
     */
    private ArrayList<String> mSupportedList;

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus mediaPlayerEventBus) {
        super.onEnter(mediaPlayerMgr, mediaPlayerEventBus);
        mMediaPlayerMgr = mediaPlayerMgr;
        mMediaPlayerEventBus = mediaPlayerEventBus;
        ArrayList<String> events = new ArrayList<>();
        events.add("videoUpdate");
        events.add("played");
        mediaPlayerEventBus.addEventListener(events, this);
        // This registration delivers DefaultTextHolder events to onSubTitleSwitched. onExit
        // unregisters, so each onEnter needs a matching onExit before the next one, because
        // greenrobot EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        // 从配置中获取支持的字幕列表
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. A videoUpdate that arrives before this finishes has no
                // saved language to match yet.
                if (mSupportedList == null) {
                    String subTitleList = TvBaseHelper.getSupportedSubTitleList();
                    // Entries are separated by '|' and trimmed, so "ch | eng" gives [ch, eng].
                    String[] subTitles = subTitleList.split("\\|");
                    // When the split yields no entries, the task returns early and also skips the
                    // preference load below.
                    if (0 == subTitles.length) {
                        TvLog2.error(TAG, "subTitle list not configured");
                        return;
                    }

                    if (DEBUG) {
                        TvLog2.info(TAG, "configured subTitleList: " + subTitleList);
                    }
                    mSupportedList = new ArrayList<>();
                    for (String s : subTitles) {
                        mSupportedList.add(s.trim());
                    }
                }

                if (mCurrentSubTitleType == null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext());
                    // If nothing was saved, the default still leaves the field non-null, so later
                    // entries do not read preferences again.
                    mCurrentSubTitleType = preferences.getString(SUBTITLE_CACHE_ITEM, "");
                    if (DEBUG) {
                        TvLog2.info(TAG, "load lastSubTitle: " + mCurrentSubTitleType);
                    }
                }
            }
        });
    }

    @Override
    public void onExit() {
        super.onExit();
        // Clearing the pending state stops a played event after re-entry from applying a track
        // that was picked for an earlier video.
        mNeedUpdateSubtitle = false;
        mIncomingSubtitle = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 实现事件重载方法，处理关心的playEvent
     *
     * @param mediaEvent 播放事件
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent mediaEvent) {
        // Every path returns null. This handler only updates its own state and the player.
        if(mediaEvent == null || mediaEvent.getItems() == null) {
            return null;
        }
        if (DEBUG) {
            TvLog2.info(TAG, "onEvent:" + mediaEvent.getName());
        }
        // An event whose first item is a different MediaPlayerManager belongs to another player
        // and is ignored. Events without a manager item, or that arrive before mMediaPlayerMgr is
        // set, pass through.
        if (mediaEvent.getItems() != null && mediaEvent.getItems().size() > 0 && mediaEvent.getItems().get(0) instanceof MediaPlayerManager) {
            if (mMediaPlayerMgr != null) {
                if (mMediaPlayerMgr != mediaEvent.getItems().get(0)) {
                    if (DEBUG) {
                        TvLog2.info(TAG, "this is no my msg," + mMediaPlayerMgr + "!=" + mediaEvent.getItems().get(0));
                    }
                    return null;
                }
            }
        }

        if (TextUtils.equals(mediaEvent.getName(), "videoUpdate")) {   //数据更新后，选择字幕
            // The pending track is reset first, so a video with no tracks leaves nothing for the
            // next played to apply.
            mNeedUpdateSubtitle = true;
            mIncomingSubtitle = null;
            if (DEBUG) {
                TvLog2.info(TAG, "onEvent: videoUpdate :" + mCurrentSubTitleType);
            }

            if (mMediaPlayerMgr != null && mMediaPlayerMgr.getTvMediaPlayerVideoInfo() != null) {
                TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
                ArrayList<TVKNetVideoInfo.SubTitle> list = info.subtitles;
                if (list != null && list.size() > 0) {
                    ArrayList<TVKNetVideoInfo.SubTitle> subtitles = new ArrayList<>();
                    int matchUserSetIndex = -1;  //用户设置
                    int matchDefaultIndex = -1;  //使用终端默认语言 匹配
                    int index = 0;
                    // Empty when the device language code is not one of the five mapped codes,
                    // which turns off the second preference.
                    String defaultLang = getDefaultLangSubtitle();
                    // If several tracks share a language, the last one wins. A track that matches
                    // the saved choice is never counted as a device-language match. Example:
                    // tracks [ch, eng, tch], saved tch, device eng give user index 2 and default
                    // index 1, so tch is picked.
                    for (TVKNetVideoInfo.SubTitle subTitle : list) {
                        subtitles.add(subTitle); //存一份 全部的
                        if (TextUtils.equals(subTitle.getmLang(), mCurrentSubTitleType)) {
                            if (DEBUG) {
                                TvLog2.info(TAG, "found userset: index:" + index + ", lang:" + subTitle.getmLang());
                            }
                            matchUserSetIndex = index;
                        } else if (!TextUtils.isEmpty(defaultLang) && TextUtils.equals(subTitle.getmLang(), defaultLang)) {    //用户没设置
                            if (DEBUG) {
                                TvLog2.info(TAG, "found lang: index:" + index + ", lang:" + subTitle.getmLang());
                            }
                            matchDefaultIndex = index;
                        }
                        index++;
                    }
                    if (matchUserSetIndex != -1 && matchUserSetIndex < list.size()) {
                        //使用用户设置的
                        mIncomingSubtitle = list.get(matchUserSetIndex);
                    } else if (matchDefaultIndex != -1 && matchDefaultIndex < list.size()) {
                        //使用系统默认
                        mIncomingSubtitle = list.get(matchDefaultIndex);
                    } else {
                        //都不满足，使用第一个字幕
                        if (DEBUG) {
                            TvLog2.info(TAG, "not found: use default");
                        }
                        // Only the remembered language changes here. mIncomingSubtitle stays null,
                        // so played makes no setSubtitle call.
                        mCurrentSubTitleType = list.get(0) != null ? list.get(0).getmLang() : "";
                    }
                    // The video info gets a new list that holds the same tracks in the same order.
                    info.subtitles = subtitles; //重新赋值
                }
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "played")) {   //onPlayed 后 ，设置字幕
            if (DEBUG) {
                TvLog2.info(TAG, "onEvent: played : needUpdateSubtitle: " + mNeedUpdateSubtitle);
            }
            // A played with no videoUpdate before it does nothing. The flag is cleared even when
            // no track was picked.
            if (mNeedUpdateSubtitle) {
                mNeedUpdateSubtitle = false;
                if (mIncomingSubtitle != null) {
                    // A device-language pick becomes the language matched for later videos in this
                    // session, although it is not written to preferences.
                    mCurrentSubTitleType = mIncomingSubtitle.getmLang();
                    mMediaPlayerMgr.setSubtitle(mIncomingSubtitle);
                    mIncomingSubtitle = null;
                }
            }
        }

        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent mediaEvent) {
        return null;
    }


    /**
     * 播放状态更新，此处不处理
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateUpdate(int playState) {

    }

    /**
     * Runs on the main thread. Empty text is ignored, so a blank event cannot wipe the saved
     * choice. apply writes the preference asynchronously, and the in-memory value takes effect at
     * the next videoUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubTitleSwitched(DefaultTextHolder event) {   //字幕切换
        if (event != null && !TextUtils.isEmpty(event.text)) {
            if (DEBUG) {
                TvLog2.debug(TAG, "onSubTitleSwitched event: " + event.text + ", current: " + mCurrentSubTitleType);
            }
            mCurrentSubTitleType = event.text;
            //保存当前字幕
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SUBTITLE_CACHE_ITEM, event.text);
            editor.apply();

        }
    }

    /**
     * Maps DeviceHelper's language code to one of the subtitle codes above and returns empty for
     * any other code.
     */
    private String getDefaultLangSubtitle() {
        // 获取语言码
        String languageCode = DeviceHelper.getLanguageCode();
        String lang = "";
        switch (languageCode) {
            case "1491988":
                lang = SUBTITLE_ENG; //英文
                break;

            case "8229847":
                lang = SUBTITLE_THC; //繁体
                break;

            case "1491973":
                lang = SUBTITLE_THAI; //泰语
                break;

            case "1491994":
                lang = SUBTITLE_VIE; //越南语
                break;

            case "1491963":
                lang = SUBTITLE_CH; //简体
                break;

            default:
                break;
        }
        return lang;

    }
}
