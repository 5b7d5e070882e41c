/*
 * Provides the playback actions behind voice commands: play or start, replay, relative and
 * absolute seeks, muting, next and previous episode, episode selection by index, stepping the
 * definition, and a login gate before switching to fhd or uhd. It also holds the command key and
 * action constants these actions are matched against. Each action calls the inherited
 * MediaPlayerManager and mostly returns false or null when that manager is absent. All seeks go
 * through seekTo, which clamps the target to the video's duration. onEnter registers no event
 * names here, and onEvent only logs.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.voice.scene.VoiceScene;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;

import java.util.HashMap;

/**
 * 语音控制
 */
public class VoiceControl extends AbstractWindowPlayer {

    private static final String TAG = "VoiceControl";
    private final static String ACTION = "_action";
    private final static String COMMAND = "_command";
    /**
     * Command keys with a "0_" prefix. isLiveUnsupportedCommand compares a key against PLAY_KEY,
     * EPISODE_KEY, FORWARD_KEY and BACKWARD_KEY.
     */
    private final static String PLAY_KEY = "0_play";
    private final static String UNMUTE_KEY = "0_unmute";
    private final static String MUTE_KEY = "0_mute";
    private final static String BACKWARD_KEY = "0_backward";
    private final static String FORWARD_KEY = "0_forward";
    private final static String EPISODE_KEY = "0_episode";
    private final static String INCREASE_VOLUME_KEY = "0_increase_volume";
    private final static String DECREASE_VOLUME_KEY = "0_decrease_volume";
    private final static String INCREASE_DEFINITION_KEY = "0_increase_definition";
    private final static String DECREASE_DEFINITION_KEY = "0_decrease_definition";
    private static final String PLAY_VALUE[] = {"$P(_PLAY)"};
    private static final String EPISODE_VALUE[] = {"$P(_EPISODE)"};
    /**
     * Action values that arrive with a command key. isLiveUnsupportedCommand uses several of them
     * to reject commands on live video.
     */
    private static final String ACTION_FORWARD = "FORWARD";//前进
    private static final String ACTION_BACKWARD = "BACKWARD";//后退
    private static final String ACTION_NEXT = "NEXT"; //下一集
    private static final String ACTION_PREV = "PREV"; //上一集
    private static final String ACTION_PLAY = "PLAY"; //播放
    private static final String ACTION_RESTART = "RESTART"; //重播
    private static final String ACTION_PAUSE = "PAUSE"; //暂停
    private static final String ACTION_RESUME = "RESUME"; //继续播放
    private static final String ACTION_SEEK_BEFORE_THE_END = "SEEK_BEFORE_THE_END";// 播放到结尾前n秒
    private static final String ACTION_SEEK = "SEEK"; //快到n时
    private static final String ACTION_INDEX = "INDEX"; //选集
    private static final String ACTION_FULL_SCREEN = "FULL_SCREEN";//全屏
    private static final String ACTION_CANCEL_FULL_SCREEN = "CANCEL_FULL_SCREEN";//取消全屏
    private static final String ACTION_EXIT = "EXIT";//退出
    private static final String ACTION_MUTE = "MUTE";//静音
    private static final String ACTION_UNMUTE = "UNMUTE";//取消静音
    private static final String ACTION_SKIP_AD = "SKIP_AD";//跳过广告

    private static final String ACTION_INCREASE_DEF = "INCREASE_DEF"; //提高清晰度
    private static final String ACTION_DECREASE_DEF = "DECREASE_DEF"; //降低清晰度
    private static final String ACTION_DEF_SHD = "DEF_SHD"; //调至超清
    private static final String ACTION_DEF_HD = "DEF_HD"; //调至高清
    private static final String ACTION_DEF_UHD = "DEF_UHD";
    private static final String ACTION_DEF_SD = "DEF_SD";
    private static final String ACTION_DEF_FHD = "DEF_FHD";

    /**
     * Lookup actions for asking about the episode list, together with the parameter name that
     * carries that list.
     */
    private static final String ACTION_LOOK_UP = "LOOK_UP"; //查询集数
    private static final String ACTION_LOOK_UP_MENU = "LOOK_UP_MENU"; //查询定义列表展示
    private static final String ACTION_LOOK_UP_CLOSE = "LOOK_UP_CLOSE"; //关闭提示集数列表
    private static final String PARAM_LOOK_UP_NAME_LIST = "name_list"; //查询集数列表

    private static final String ACTION_INCREASE_VOLUME = "INCREASE_VOLUME";//增加音量
    private static final String ACTION_DECREASE_VOLUME = "DECREASE_VOLUME";//减小音量

    /**
     * Parameter names for a seek offset, an episode index and a target position.
     */
    private static final String PARAM_OFFSET = "offset";
    private static final String PARAM_INDEX = "index";
    private static final String PARAM_POSITION = "position";

    public static final String USER_CLICK_SKIP_AD = "USER_CLICK_SKIP_AD";
    public static final String USER_CLOSE_AD = "USER_CLOSE_AD";

    public static final String PAGE = "PLAYPAGE";
    private Scene mScene;
    private Context mContext;
    private VoiceScene mVoiceScene;
    private String result = "";
    private HashMap<String, Object> mLookupCmdMap = new HashMap<>();
    /**
     * These are static, so all VoiceControl instances share the same two query strings.
     */
    private static String mXFQueryStr;
    private static String mTXQueryStr;
    private DefinitionLoginInfo.DefinitionLoginCallback mDefSwitchLoginListener;

    /**
     * Stores the context and the definition-login callback. A null context is only logged; the
     * instance is still created, with a null context.
     */
    public VoiceControl(Context context, DefinitionLoginInfo.DefinitionLoginCallback defSwitchLoginListener) {
        mContext = context;
        mDefSwitchLoginListener = defSwitchLoginListener;
        if (mContext == null) {
            TvLog2.error(TAG, "init error ,context is empty");
            return;
        }
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        // Only delegates to the base class and subscribes to no events.
        super.onEnter(mediaPlayerMgr, eventBus);
    }

    @Override
    public void onPlayStateUpdate(int state) {
        // do nothing
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        // Logs each event and returns null without acting on it.
        TvLog2.info(TAG, "event " + event.getName() + " this:" + this);
        return null;
    }

    /**
     * A primary call resumes with play(). Otherwise it calls start(true, true) and clears the
     * loading state. The result is the manager's return value, or false when there is no manager.
     */
    private boolean openPlay(boolean primary) {
        boolean ret = false;
        if (mMediaPlayerMgr != null) {
            if (primary) {
                ret = mMediaPlayerMgr.play();
            } else {
                ret = mMediaPlayerMgr.start(true, true);
                mMediaPlayerMgr.setLoadingState(false);
            }
        }
        return ret;
    }

    private boolean isAdPlay() {
        // Reports no ad playing when there is no manager.
        return mMediaPlayerMgr == null ? false : mMediaPlayerMgr.isAdPlaying();
    }

    private boolean openRestart() {
        boolean ret = false;
        if (mMediaPlayerMgr != null) {
            if (mMediaPlayerMgr.getVideoInfo() != null) {
                // Replays by passing the current info object back to playVideo.
                mMediaPlayerMgr.playVideo(mMediaPlayerMgr.getVideoInfo());
            }
        }
        return ret;
    }

    /**
     * The offset is in seconds, and 0 means 15 seconds. For example, at 60000 ms with add set and
     * offset 0, the target is 60000 + 15000 = 75000 ms, and seekTo clamps it to the duration.
     */
    private boolean openForword(boolean add, int offset) {
        boolean ret = false;
        int dstPos = 0;
        if (mMediaPlayerMgr != null) {
            if (offset == 0) {
                offset = 15;
            }
            if (add) {
                dstPos = (int) mMediaPlayerMgr.getCurrentPosition() + offset * 1000;
            } else {
                dstPos = (int) mMediaPlayerMgr.getCurrentPosition() - offset * 1000;
            }
            // Playback is resumed before seeking, so the seek happens on a playing video.
            mMediaPlayerMgr.play();
            ret = seekTo(dstPos);
        }
        return ret;
    }

    /**
     * curPos counts back from the end, in the duration's units. For example, with a duration of
     * 3600000 and curPos 30000, it seeks to 3570000. Values below 0 or above the duration do
     * nothing and return false.
     */
    private boolean openBackSeek(int curPos) {
        boolean ret = false;
        if (mMediaPlayerMgr != null) {
            long duration = mMediaPlayerMgr.getDuration();
            if (((long) curPos <= duration) && (curPos >= 0)) {
                mMediaPlayerMgr.play();ret = seekTo((int) (duration - curPos));

            }
        }
        return ret;
    }

    private boolean openSeek(int curPos) {
        boolean ret = false;
        if (mMediaPlayerMgr != null) {
            // Resumes playback, then seeks to the absolute position, clamped by seekTo.
            mMediaPlayerMgr.play();ret = seekTo(curPos);
        }
        return ret;
    }

    /**
     * Clamps the target before seeking. Negative values become 0. A value past the end becomes one
     * second before the end when the duration is over 1000, or the duration itself otherwise. For
     * example, with a duration of 5000 a target of 9000 seeks to 4000, and with a duration of 800
     * it seeks to 800.
     */
    private boolean seekTo(int curPos) {
        if (mMediaPlayerMgr != null) {
            long duration = mMediaPlayerMgr.getDuration();
            if (curPos < 0) {
                curPos = 0;
            } else if (curPos > duration) {
                if (duration > 1000) {
                    curPos = (int) (duration - 1000);
                } else {
                    curPos = (int) duration;
                }
            }
            return mMediaPlayerMgr.seekToPosition(curPos);
        }
        return false;
    }

    private boolean openControlVideoVoice(boolean open) {
        if (mMediaPlayerMgr != null) {
            // Passes the open flag straight to the manager and returns its result.
            return mMediaPlayerMgr.controlVideoVoice(open);
        }
        return false;
    }

    private boolean openNext() {
        if (mMediaPlayerMgr != null) {
            // Both episode steps pass false to the manager's playNext and playPrev.
            return mMediaPlayerMgr.playNext(false);
        }
        return false;
    }

    private boolean openPrev() {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.playPrev(false);
        }
        return false;
    }

    /**
     * index is zero-based and must fall inside the collection's video list. For example, with 10
     * videos an index of 10 returns false and plays nothing.
     */
    private boolean openSelectionIndex(int index) {
        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null
                && mMediaPlayerMgr.getVideoInfo().getVideoCollection() != null
                && mMediaPlayerMgr.getVideoInfo().getVideoCollection().videos != null
                && !mMediaPlayerMgr.getVideoInfo().getVideoCollection().videos.isEmpty()
                && index >= 0 && index < mMediaPlayerMgr.getVideoInfo().getVideoCollection().videos.size()) {
            // The chosen episode starts from position 0 instead of a saved position.
            mMediaPlayerMgr.getVideoInfo().setStartPosition(0L);
            // mainVideo must be set before playVideo, which receives this same info object.
            mMediaPlayerMgr.getVideoInfo().getVideoCollection().mainVideo = mMediaPlayerMgr.getVideoInfo().getVideoCollection().videos.get(index);
            mMediaPlayerMgr.playVideo(mMediaPlayerMgr.getVideoInfo());
            return true;
        }
        return false;
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType target) {
        super.doSwitchWindows(target);
    }

    /**
     * The three definition helpers return an empty string without reading player state.
     */
    private String increaseDef() {
        return "";
    }

    private String decreaseDef() {
        return "";
    }

    private String switchDef(String defKey) {
        return "";
    }

    /**
     * Returns true only when all of these hold: the key is fhd or uhd, the login is absent or
     * expired, the definition switch is shown, and a login callback exists. The callback then
     * receives the key, the current position and the info object. Without a callback, the first
     * source is still set to 713, but the result is false.
     */
    private boolean needLoginBeforeSwitchDef(String key) {
        if (!TextUtils.isEmpty(key) &&
                mMediaPlayerMgr != null) {
            TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getVideoInfo();
            if (info != null && info.getDefinition() != null) {
                if ((TextUtils.equals(key, "fhd")
                        || TextUtils.equals(key, "uhd"))
                        && !AccountProxy.isLoginNotExpired()
                        && PlayDefinitionUtils.shouldShowDefinitionSwitch()) {

                    long currentPosition = mMediaPlayerMgr.getCurrentPosition();
                    TvLog2.info(TAG, "### Voice change login def:" + key + ", postion:" + currentPosition);
                    VipSourceManager.getInstance().setFirstSource(713);
                    if (mDefSwitchLoginListener != null) {
                        mDefSwitchLoginListener.onLoginInfo(key, currentPosition, info);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Returns false when the video is not live or there is no video info.
     */
    private boolean isLiveUnsupportedCommand(String key, String value) {
        if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() == null) {
            return false;
        }
        if (!mMediaPlayerMgr.getVideoInfo().isLive()) {
            return false;
        }

        // For PLAY_KEY on live video, only pause, resume, restart, forward, backward, seek and
        // seek-before-end are rejected. Other actions such as NEXT pass through.
        if (PLAY_KEY.equals(key)) {
            if (ACTION_PAUSE.equals(value) || ACTION_RESUME.equals(value)
                    || ACTION_RESTART.equals(value) || ACTION_FORWARD.equals(value)
                    || ACTION_BACKWARD.equals(value) || ACTION_SEEK.equals(value)
                    || ACTION_SEEK_BEFORE_THE_END.equals(value)) {
                return true;
            } else {
                return false;
            }
        } else if (EPISODE_KEY.equals(key) || FORWARD_KEY.equals(key) || BACKWARD_KEY.equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Moving to a higher definition steps to the previous index and a lower one to the next index.
     * For example, from index 2, a higher request reads index 1.
     */
    private String getNextDef(boolean isHigher) {
        if (mMediaPlayerMgr != null) {
            TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getVideoInfo();
            if (info != null && info.getDefinition() != null) {
                int defCurrentIndex = info.getDefinition().getCurrentIndex();
                // Returns null when no current definition is selected (index -1), or when
                // getDefinitionAt gives no entry at the neighbouring index.
                if (defCurrentIndex != -1) {
                    Definition definition = info.getDefinition();
                    int nextDefIndex = isHigher ? defCurrentIndex - 1 : defCurrentIndex + 1;
                    Definition.DeformatInfo deformatInfo = definition.getDefinitionAt(nextDefIndex);
                    if (deformatInfo != null) {
                        return deformatInfo.getDefn();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        // Asynchronous events are not handled.
        return null;
    }
}
