/*
 * Drives one window's video playback on the player SDK and relays what happens as named events on
 * the window's event bus, with this manager as the first item of each event. The video view and
 * player are created on first open by ensurePlayer, and the SDK callbacks are routed back here:
 * openVideo moves to STATE_OPENING, the prepared callback runs onPlayerPrepared, and that starts
 * playback through startPlayer when the window is active and the user has not paused. The volatile
 * state field is the shared switch that decides what each control call may do. Played time runs on
 * a wall clock that startPlayer starts and stopPlayClock folds in on pause, stop, completion and
 * error. List navigation picks a video of the current collection and reopens it, and many public
 * methods are aliases of a few core ones.
 */
package com.tencent.qqlivetv.tvplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.tvplayer.model.AudioTrackObject;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.PlaySpeed;
import com.tencent.qqlivetv.tvplayer.model.PlayerData;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.model.subvideo.SubVideoCallback;
import com.tencent.qqlivetv.tvplayer.model.subvideo.SubVideoManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.tencent.qqlivetv.tvplayer.event.NetVideoInfoHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The player of a window: opens the videos of a {@link TVMediaPlayerVideoInfo} on the player
 * SDK, keeps the playback state and tells the window's {@link MediaPlayerEventBus} what happens
 * ("openPlay", "preparing", "prepared", "play", "pause", "stop", "completion", "error",
 * "seekComplete", "switchDefinition", "videoUpdate", "interSwitchPlayerWindow", ...). Every event
 * carries this manager as item 0 and its arguments after it.
 */
public class MediaPlayerManager {
    /**
     * Log tag for every TvLog2 line written here.
     */
    private static final String TAG = "MediaPlayerManager";

    /** No player: never opened, or released. */
    public static final int STATE_RELEASED = -1;
    /**
     * Set by ensurePlayer once a fresh player exists and has its listeners, before any video is
     * opened on it.
     */
    public static final int STATE_IDLE = 0;
    /** A video is being opened. */
    public static final int STATE_OPENING = 1;
    /**
     * Set by onPlayerPrepared; startPlayer accepts only this state and STATE_PAUSED.
     */
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_PLAYING = 4;
    /**
     * Set by stopPlayer unless the manager is released; play() reopens the video from here.
     */
    public static final int STATE_STOPPED = 5;
    /**
     * Set by onPlayerError; seekTo refuses to seek in this state.
     */
    public static final int STATE_ERROR = 6;
    /**
     * Set by the completion listener; play() reopens from here, and a preview counts its pay
     * screen as showing in this state.
     */
    public static final int STATE_COMPLETED = 7;
    /** An ad is playing instead of the video. */
    public static final int STATE_AD_PLAYING = 103;

    /** Error module of the player's own errors (see {@link PlayerErrorInfo#model}). */
    public static final int ERROR_MODEL_PLAYER = 2001;

    /**
     * The container's context, or the application context when the manager is built without a
     * container; used to create the view and player and to reach the audio service.
     */
    private final Context context;
    /**
     * May be null; the video view is then created but not added anywhere until updateContainer
     * gives it a parent.
     */
    private ViewGroup container;
    private PlayerData playerData;
    private MediaPlayerEventBus eventBus;
    private TVMediaPlayerVideoInfo videoInfo;
    private AccountInfo accountInfo;
    /**
     * Extra request parameters for each open; a null argument to openVideo keeps the previous
     * ones, sendExtra merges into them and setExtraParams replaces them.
     */
    private JSONObject extraParams;
    /**
     * Kept so that openVideo(info) can pass the last scene map on to the next open.
     */
    private HashMap<String, String> sceneConfig;

    /**
     * Created together with the player in ensurePlayer and dropped together with it in release.
     */
    private ITVKVideoViewBase videoView;
    private ITVKMediaPlayer player;

    /**
     * Volatile so that a read from another thread sees the latest write; every other field here is
     * plain.
     */
    private volatile int state = STATE_RELEASED;
    private PlayerErrorInfo errorInfo;
    private boolean fullWindow = false;
    /**
     * While false, a prepared video is not started; setActive(true) starts it unless the user
     * paused it.
     */
    private boolean active = true;
    /**
     * Cleared by setPlayerEnabled(false), which also stops playback; the next openVideo sets it
     * again.
     */
    private boolean playerEnabled = true;
    private boolean forbidH5 = false;
    private boolean vipPreview = false;
    /**
     * Only stored and read back; resetState clears it.
     */
    private boolean speedTipsPause = false;
    private boolean switchingDefinition = false;
    private boolean buffering = false;
    /**
     * True when the last key seen was Back; each dispatchKeyEvent overwrites it.
     */
    private boolean keyBack = false;
    /**
     * Set by a user pause, so resume and setActive(true) leave the video paused; cleared by each
     * open and by explicit user starts.
     */
    private boolean pausedByUser = false;
    private boolean preAdPlayed = false;
    /**
     * Makes startPlayer post "played" only once per open; openVideo and resetState clear it.
     */
    private boolean playbackStarted = false;
    /**
     * Aspect mode name; setProportion refuses empty values, so it never becomes empty.
     */
    private String proportion = "player_menu_proportion_original";
    /**
     * Start position in ms of the current open, never negative; getCurrentPosition returns it
     * while no player position can be read.
     */
    private long startPosition = 0;
    /**
     * Wall-clock ms when playing last started; 0 means the play clock is not running.
     */
    private long playStartClock = 0;
    /**
     * Played ms collected from earlier runs of the clock; getPlayedTime adds the running stretch
     * on top.
     */
    private long playedTime = 0;
    /**
     * Created on the first requestSingleVideoInfo and reused afterwards.
     */
    private SubVideoManager subVideoManager;

    /** The details of more videos of the list have come: the window hears "subVideosUpdate". */
    private final SubVideoCallback subVideoCallback = new SubVideoCallback() {
        @Override
        public void onSubVideosLoaded(TVMediaPlayerVideoInfo info, int start, int end) {
            // The range of loaded list positions goes to the window as the two arguments after
            // this manager.
            postPlayerEvent("subVideosUpdate", start, end);
        }
    };

    private final ITVKMediaPlayer.OnVideoPreparingListener preparingListener =
            new ITVKMediaPlayer.OnVideoPreparingListener() {
                @Override
                public void onVideoPreparing(ITVKMediaPlayer mp) {
                    // Passed straight through as "preparing"; the state stays STATE_OPENING until
                    // the prepared callback.
                    postPlayerEvent("preparing");
                }
            };

    private final ITVKMediaPlayer.OnVideoPreparedListener preparedListener =
            new ITVKMediaPlayer.OnVideoPreparedListener() {
                @Override
                public void onVideoPrepared(ITVKMediaPlayer mp) {
                    // Prepared handling lives in onPlayerPrepared, which may also start playback.
                    onPlayerPrepared();
                }
            };

    private final ITVKMediaPlayer.OnCompletionListener completionListener =
            new ITVKMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(ITVKMediaPlayer mp) {
                    TvLog2.info(TAG, "onCompletion vid=" + getCurrentVid());
                    // Stops the clock first so the last stretch up to the end is counted in the
                    // played time.
                    stopPlayClock();
                    // The state is set before the event so that listeners of "completion" already
                    // see STATE_COMPLETED.
                    state = STATE_COMPLETED;
                    if (videoInfo != null) {
                        videoInfo.setCompleted(true);
                    }
                    postPlayerEvent("completion");
                }
            };

    private final ITVKMediaPlayer.OnSeekCompleteListener seekCompleteListener =
            new ITVKMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(ITVKMediaPlayer mp) {
                    // The SDK reports the end of a seek started by seekTo; nothing else changes
                    // here.
                    postPlayerEvent("seekComplete");
                }
            };

    private final ITVKMediaPlayer.OnErrorListener errorListener = new ITVKMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(ITVKMediaPlayer mp, int model, int what, int extra, String detailInfo, Object info) {
            // SDK errors take the same path as notifyStop: the state becomes STATE_ERROR and
            // "error" is posted with the info.
            onPlayerError(new PlayerErrorInfo(model, what, extra, detailInfo));
            return true;
        }
    };

    private final ITVKMediaPlayer.OnInfoListener infoListener = new ITVKMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(ITVKMediaPlayer mp, int what, Object extra) {
            // Only the start and end of buffering are used; they keep the buffering flag that
            // getStatusText reads, and every other info code is ignored.
            if (what == ITVKMediaPlayer.PLAYER_INFO_START_BUFFERING) {
                buffering = true;
                postPlayerEvent("startBuffer");
            } else if (what == ITVKMediaPlayer.PLAYER_INFO_ENDOF_BUFFERING) {
                buffering = false;
                postPlayerEvent("endBuffer");
            }
            return false;
        }
    };

    public MediaPlayerManager(ViewGroup container, PlayerData playerData) {
        // Without a container the application context is used, so creating views and reaching
        // system services still works.
        this.context = container != null ? container.getContext() : QQLiveApplication.getAppContext();
        this.container = container;
        this.playerData = playerData;
    }

    // ================================ binding ================================

    /**
     * Moves the video view into another container.
     */
    public void updateContainer(ViewGroup container, PlayerData playerData) {
        // The new container and data are kept even when no view exists yet; ensurePlayer then adds
        // the view to this container.
        this.container = container;
        this.playerData = playerData;
        if (videoView instanceof View) {
            View view = (View) videoView;
            ViewParent parent = view.getParent();
            // A view already inside this container is left alone, so repeated calls do not remove
            // and re-add it.
            if (parent != container) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                if (container != null) {
                    // Index 0 puts the video below the container's other children, filling it
                    // completely; a null container just leaves the view detached.
                    container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public void attach(MediaPlayerEventBus bus, TVMediaPlayerVideoInfo info) {
        // A null info keeps the video info already held, so a bus can be attached without changing
        // the video.
        eventBus = bus;
        if (info != null) {
            videoInfo = info;
        }
    }

    public void detach() {
        // Events raised after this go to a null bus through PlayerUtils.dispatchEvent.
        eventBus = null;
    }

    public MediaPlayerEventBus getEventBus() {
        return eventBus;
    }

    // ================================ events ================================

    private void postPlayerEvent(String eventName, Object... args) {
        // Every event passes through here, with this manager placed before the caller's arguments.
        PlayerUtils.dispatchEvent(eventBus, eventName, this, args);
    }

    public void notifyEvent(String eventName) {
        postPlayerEvent(eventName);
    }

    public void notifyEventBus(String eventName, Object... args) {
        postPlayerEvent(eventName, args);
    }

    public void postEvent(String eventName, Object... args) {
        postPlayerEvent(eventName, args);
    }

    public void postEvent(String eventName, int arg1, int arg2) {
        postPlayerEvent(eventName, arg1, arg2);
    }

    public void sendEvent(String eventName) {
        postPlayerEvent(eventName);
    }

    /**
     * Passes the result of a seamless definition switch ("1" done, "0" failed) to the window.
     */
    public void sendSeamlessResult(String result) {
        // Any value other than "1", null included, is reported as a failed switch, and the raw
        // value goes along as the argument.
        postPlayerEvent(TextUtils.equals(result, "1") ? "seamless_switch_success" : "seamless_switch_fail", result);
    }

    public void notifyOpened(TVMediaPlayerVideoInfo info) {
        postPlayerEvent("openPlay", info);
    }

    /**
     * Stops the video with an error that the window shows (e.g. a refused play authorization).
     */
    public void notifyStop(int model, int what, String detailInfo) {
        // The player is stopped before the error is recorded, so the final state is STATE_ERROR,
        // not STATE_STOPPED; extra is always 0.
        stopPlayer();
        onPlayerError(new PlayerErrorInfo(model, what, 0, detailInfo));
    }

    public void requestExit(boolean showRecommend) {
        // The flag goes to the window as the event's argument.
        postPlayerEvent("player_exit", showRecommend);
    }

    // ================================ opening ================================

    private boolean ensurePlayer() {
        // An existing player is reused, so the view and listeners are set up once per player.
        if (player != null) {
            return true;
        }
        // No factory means no player can be made; the state is left as it was.
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        if (factory == null) {
            TvLog2.error(TAG, "ensurePlayer: no proxy factory");
            return false;
        }
        // The view is added at index 0 to fill the container, like updateContainer does.
        videoView = factory.createVideoView(context);
        if (videoView instanceof View && container != null) {
            container.addView((View) videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        player = factory.createMediaPlayer(context, videoView);
        // When the player cannot be made, false is returned and the state is left unchanged.
        if (player == null) {
            return false;
        }
        // The listeners are set before any open so that every callback of this player reaches this
        // manager.
        player.setOnVideoPreparingListener(preparingListener);
        player.setOnVideoPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        // A new player starts out idle, even when the manager was released before.
        state = STATE_IDLE;
        return true;
    }

    public boolean openVideo(TVMediaPlayerVideoInfo info) {
        // Reuses the account, extras and scene map of the last full open.
        return openVideo(info, accountInfo, extraParams, sceneConfig);
    }

    /**
     * Opens the current video of the info at its start position. False when there is no video to
     * play or the player could not be made.
     */
    public boolean openVideo(TVMediaPlayerVideoInfo info, AccountInfo account, JSONObject extra,
            HashMap<String, String> scene) {
        // A null info is refused before anything is replaced, so the current video info stays as
        // it was.
        if (info == null) {
            TvLog2.error(TAG, "openVideo: videoInfo is null");
            return false;
        }
        videoInfo = info;
        accountInfo = account;
        // Only non-null extras replace the stored ones; the account and scene map are always
        // replaced, null included.
        if (extra != null) {
            extraParams = extra;
        }
        sceneConfig = scene;
        if (!playerEnabled) {
            // A disable stops what plays (a page's result does so before it reopens or plays);
            // the next open starts the player again.
            TvLog2.info(TAG, "openVideo: player enabled again");
            playerEnabled = true;
        }
        // An info without a vid can still be opened when it has a source url; this is the same
        // test as isPlayable.
        String vid = info.getVid();
        if (TextUtils.isEmpty(vid) && !info.hasSourceUrl()) {
            TvLog2.error(TAG, "openVideo: no vid");
            return false;
        }
        if (!ensurePlayer()) {
            return false;
        }
        // Whatever played before is stopped before the new open, and its clock stretch is counted
        // first.
        player.stop();
        stopPlayClock();
        // The per-open flags are reset, so errors, buffering, a user pause and the "played" event
        // of the previous video do not carry over.
        errorInfo = null;
        buffering = false;
        switchingDefinition = false;
        pausedByUser = false;
        playbackStarted = false;
        playedTime = 0;
        // The info is marked not completed and loading until the prepared or error callback clears
        // loading.
        info.setCompleted(false);
        info.setLoading(true);
        // Negative start positions are clamped: -5000 becomes 0.
        startPosition = Math.max(info.getStartPosition(), 0);

        // Live infos open as live, every other info as online VOD, with the info's vid and cover
        // id.
        TVKPlayerVideoInfo tvkVideoInfo = new TVKPlayerVideoInfo(
                info.isLive() ? TVKPlayerVideoInfo.PLAYER_TYPE_LIVE : TVKPlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD,
                vid, info.getCoverId());
        // The duration hint is added only when known; 0 means none, so nothing is sent.
        long durationMs = getVideoTotalMs(info);
        if (durationMs > 0) {
            tvkVideoInfo.addConfigMap("duration_ms", String.valueOf(durationMs));
        }
        // Each extra key goes to the request as a string via optString; for example {"a": 1} sends
        // a = "1".
        if (extraParams != null) {
            java.util.Iterator<String> keys = extraParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tvkVideoInfo.addExtraRequestParamsMap(key, extraParams.optString(key));
            }
        }
        // The state is set before "openPlay" so that listeners see an opening player and
        // getCurrentPosition returns startPosition.
        state = STATE_OPENING;
        TvLog2.info(TAG, "openVideo vid=" + vid + " start=" + startPosition + " duration=" + durationMs);
        postPlayerEvent("openPlay", info);
        // Opens with the account's user info, the info's definition name and the clamped start
        // position; the result comes later through the listeners.
        player.openMediaPlayer(context, buildUserInfo(account), tvkVideoInfo, info.getDefinitionName(),
                startPosition, 0);
        return true;
    }

    /**
     * Prefers the info's own total when its duration in seconds is known; otherwise parses the
     * current video's totalTime as seconds, so " 125 " gives 125000 ms, and an unreadable or
     * missing value gives 0.
     */
    private static long getVideoTotalMs(TVMediaPlayerVideoInfo info) {
        if (info.getDurationSec() > 0) {
            return info.getTotalDurationMs();
        }
        Video video = info.getCurrentVideo();
        if (video != null && !TextUtils.isEmpty(video.totalTime)) {
            try {
                return Long.parseLong(video.totalTime.trim()) * 1000;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A missing or logged-out account yields an empty user info. A "qq" login sends its open id
     * and access token through the open API; any other login sends a cookie built from vuserid,
     * vusession and main_login, typed as "wx" or as others.
     */
    private static TVKUserInfo buildUserInfo(AccountInfo account) {
        TVKUserInfo userInfo = new TVKUserInfo();
        if (account == null || !account.is_login) {
            return userInfo;
        }
        if (TextUtils.equals(account.kt_login, "qq")) {
            userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_QQ);
            userInfo.setOpenApi(account.open_id, account.access_token, "", "qzone");
        } else {
            userInfo.setLoginType(TextUtils.equals(account.kt_login, "wx")
                    ? TVKUserInfo.LoginType.LOGIN_WX : TVKUserInfo.LoginType.OTHERS);
            userInfo.setLoginCookie("vuserid=" + account.vuserid + ";vusession=" + account.vusession
                    + ";main_login=" + account.main_login);
        }
        return userInfo;
    }

    /**
     * Fills a missing duration from the player with integer division, so 90500 ms becomes 90 s,
     * and posts the SDK's net video info on the default EventBus, apart from the window's bus.
     * "prepared" is posted before playback may start, so its listeners run while the state is
     * still STATE_PREPARED.
     */
    private void onPlayerPrepared() {
        if (videoInfo != null) {
            videoInfo.setLoading(false);
            if (videoInfo.getDurationSec() <= 0 && player != null && player.getDuration() > 0) {
                videoInfo.setDurationSec(player.getDuration() / 1000);
            }
        }
        state = STATE_PREPARED;
        if (player != null) {
            EventBus.getDefault().post(new NetVideoInfoHolder(player.getCurNetVideoInfo()));
        }
        postPlayerEvent("prepared");
        if (active && !pausedByUser) {
            startPlayer();
        }
    }

    /**
     * Counts the played time up to the error, keeps the info for getErrorInfo, marks the video no
     * longer loading with the error's what code, then posts "error" with the info.
     */
    private void onPlayerError(PlayerErrorInfo error) {
        TvLog2.error(TAG, "onPlayerError " + error);
        stopPlayClock();
        errorInfo = error;
        state = STATE_ERROR;
        if (videoInfo != null) {
            videoInfo.setLoading(false);
            videoInfo.setLastError(error.what);
        }
        postPlayerEvent("error", error);
    }

    /**
     * Works only from STATE_PREPARED or STATE_PAUSED, so a call while playing, opening or stopped
     * returns false and posts nothing. The info's speed is applied again on each start, and the
     * play clock starts. "play" is posted on every start, "played" only on the first start after
     * an open.
     */
    private boolean startPlayer() {
        if (player == null || (state != STATE_PREPARED && state != STATE_PAUSED)) {
            return false;
        }
        player.start();
        if (videoInfo != null && videoInfo.getPlaySpeed() != null) {
            player.setPlaySpeedRatio(videoInfo.getPlaySpeed().getValue());
        }
        state = STATE_PLAYING;
        pausedByUser = false;
        playStartClock = System.currentTimeMillis();
        boolean first = !playbackStarted;
        playbackStarted = true;
        postPlayerEvent("play");
        if (first) {
            postPlayerEvent("played");
        }
        return true;
    }

    /**
     * Can be called any number of times, as only a running clock is counted: started at 10000 and
     * stopped at 13500, it adds 3500 ms and resets the clock to 0.
     */
    private void stopPlayClock() {
        if (playStartClock > 0) {
            playedTime += System.currentTimeMillis() - playStartClock;
            playStartClock = 0;
        }
    }

    /**
     * A released manager keeps STATE_RELEASED here, so release ends in that state. No event is
     * posted; stop and notifyStop post their own.
     */
    private void stopPlayer() {
        stopPlayClock();
        if (player != null) {
            player.stop();
        }
        buffering = false;
        if (state != STATE_RELEASED) {
            state = STATE_STOPPED;
        }
        if (videoInfo != null) {
            videoInfo.setLoading(false);
        }
    }

    /**
     * Opening the same info again: playback starts over from its saved position.
     */
    public boolean reloadVideo(TVMediaPlayerVideoInfo info) {
        return openVideo(info);
    }

    /**
     * Clears the saved position before opening, so the video starts from 0.
     */
    public boolean replay(TVMediaPlayerVideoInfo info) {
        if (info != null) {
            info.setStartPosition(0);
        }
        return openVideo(info);
    }

    /**
     * Counts the retry and, when the info is the current one or none is held, restarts from the
     * current position. During an open that position is the start position of that open.
     * "retryPlay" is posted before the open, so it comes before "openPlay".
     */
    public boolean retry(TVMediaPlayerVideoInfo info) {
        if (info != null) {
            info.setRetryCount(info.getRetryCount() + 1);
            if (videoInfo == info || videoInfo == null) {
                info.setStartPosition(getCurrentPosition());
            }
        }
        postPlayerEvent("retryPlay");
        return openVideo(info);
    }

    public boolean openMediaPlayer(TVMediaPlayerVideoInfo info) {
        return openVideo(info);
    }

    /**
     * Asks the server for the details of the videos around this one in the list.
     */
    public void requestSingleVideoInfo(Video video) {
        // Does nothing without a current info or a video; the results arrive later through
        // subVideoCallback.
        if (videoInfo == null || video == null) {
            return;
        }
        if (subVideoManager == null) {
            subVideoManager = new SubVideoManager();
        }
        subVideoManager.requestSubVideosInfoByVideo(subVideoCallback, videoInfo, video);
    }

    /**
     * The current video's data changed (e.g. its title came later): the window shows it.
     */
    public void updateVideo(Video video) {
        // Replaces the main video of the current collection, then posts the info as "videoUpdate";
        // nothing is reopened.
        if (videoInfo == null || video == null || videoInfo.getCurrentCollection() == null) {
            return;
        }
        videoInfo.getCurrentCollection().mainVideo = video;
        postPlayerEvent("videoUpdate", videoInfo);
    }

    public void setSubtitle(TVKNetVideoInfo.SubTitle subtitle) {
        if (videoInfo != null) {
            // Only stored on the info; the player is not told here.
            videoInfo.currentSubtitle = subtitle;
        }
    }

    public boolean playVideo(TVMediaPlayerVideoInfo info) {
        return openVideo(info);
    }

    public boolean switchVideo(TVMediaPlayerVideoInfo info) {
        // "switchVideo" is posted before the open, even when the open then fails.
        postPlayerEvent("switchVideo", info);
        return openVideo(info);
    }

    public boolean play(TVMediaPlayerVideoInfo info) {
        return openVideo(info);
    }

    /**
     * Opens the current video again where it is now.
     */
    public boolean reopenCurrent() {
        // The position is read before openVideo stops the player, so playback goes on from the
        // same place.
        if (videoInfo == null) {
            return false;
        }
        videoInfo.setStartPosition(getCurrentPosition());
        return openVideo(videoInfo);
    }

    public void updateVideoInfo(TVMediaPlayerVideoInfo info) {
        if (info == null) {
            return;
        }
        // Replaces the held info and tells the window, without reopening; the next openVideo(info)
        // call decides what plays.
        videoInfo = info;
        postPlayerEvent("videoUpdate", info);
    }

    public void setVideoInfo(TVMediaPlayerVideoInfo info) {
        updateVideoInfo(info);
    }

    public void updatePlayerInfo(TVMediaPlayerVideoInfo info) {
        updateVideoInfo(info);
    }

    /**
     * Keeps the saved history position of the info (in ms) as the place to start from.
     */
    public void updateHistoryProgress(TVMediaPlayerVideoInfo info) {
        // The saved value is taken as a position in ms, and only when it is positive; it sets both
        // the info's start and this manager's start position.
        if (info != null && info.getLastUpdateTime() > 0) {
            info.setStartPosition(info.getLastUpdateTime());
            startPosition = info.getLastUpdateTime();
        }
    }

    public void updateTitle(String title) {
        if (videoInfo != null) {
            videoInfo.setTitle(title);
        }
    }

    public void setExtraParams(JSONObject params) {
        // Replaces the extras wholesale; null clears them, and sendExtra then starts a fresh
        // object.
        extraParams = params;
    }

    /**
     * Merges the extras into the parameters of the next video request. False without any.
     */
    public boolean sendExtra(JSONObject extra) {
        // Keys of the argument overwrite existing keys: {"a":1} merged with {"a":2,"b":3} gives
        // {"a":2,"b":3}. It fails only with null or a JSON error, which is logged.
        if (extra == null) {
            return false;
        }
        try {
            if (extraParams == null) {
                extraParams = new JSONObject();
            }
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extraParams.put(key, extra.get(key));
            }
            return true;
        } catch (org.json.JSONException e) {
            TvLog2.error(TAG, "sendExtra " + e.getMessage());
            return false;
        }
    }

    // ================================ play list ================================

    private ArrayList<Video> getVideos() {
        // The video list of the current collection, or null when there is no info, collection or
        // list.
        VideoCollection collection = videoInfo != null ? videoInfo.getCurrentCollection() : null;
        return collection != null ? collection.videos : null;
    }

    /**
     * -1 when there is no list or no current video; otherwise the position PlayerUtils finds in
     * the current collection.
     */
    private int getCurrentIndex() {
        ArrayList<Video> videos = getVideos();
        Video current = getCurrentVideo();
        if (videos == null || current == null) {
            return -1;
        }
        return PlayerUtils.indexOfVideo(current, videoInfo.getCurrentCollection());
    }

    /**
     * Plays the video at the index of the current collection from its start.
     */
    public boolean selectVideoAt(int index) {
        // Out-of-range indexes return false without any event.
        ArrayList<Video> videos = getVideos();
        if (videos == null || index < 0 || index >= videos.size()) {
            return false;
        }
        VideoCollection collection = videoInfo.getCurrentCollection();
        // The chosen video becomes the collection's main video, and the index is stored on the
        // info before reopening.
        collection.mainVideo = videos.get(index);
        videoInfo.setSelectedIndex(index);
        // Start and duration are cleared so the new video starts at 0 and its duration is learned
        // anew, from its totalTime or from the player once prepared.
        videoInfo.setStartPosition(0);
        videoInfo.setDurationSec(0);
        return openVideo(videoInfo);
    }

    public void setCurrentIndex(int index) {
        selectVideoAt(index);
    }

    /**
     * At the last video, or with an unknown index, "vodReachEnd" is posted with 1 and false is
     * returned: with 5 videos and index 4, 4 + 1 >= 5 ends the list.
     */
    public boolean openNext(boolean showTitle) {
        int index = getCurrentIndex();
        ArrayList<Video> videos = getVideos();
        if (videos == null || index < 0 || index + 1 >= videos.size()) {
            postPlayerEvent("vodReachEnd", 1);
            return false;
        }
        if (videoInfo != null) {
            videoInfo.setShowTitle(showTitle);
        }
        return selectVideoAt(index + 1);
    }

    /**
     * An unknown index or the first video returns false, with no event.
     */
    public boolean openPrevious(boolean showTitle) {
        int index = getCurrentIndex();
        if (index <= 0) {
            return false;
        }
        if (videoInfo != null) {
            videoInfo.setShowTitle(showTitle);
        }
        return selectVideoAt(index - 1);
    }

    public boolean playNext(boolean showTitle) {
        return openNext(showTitle);
    }

    public boolean playPrev(boolean showTitle) {
        return openPrevious(showTitle);
    }

    public boolean isAutoPlayEnabled() {
        // With no info, continuing to the next video counts as allowed.
        return videoInfo == null || videoInfo.isContinuePlay();
    }

    public String getPlaylistId() {
        VideoCollection collection = videoInfo != null ? videoInfo.getCurrentCollection() : null;
        // "" when there is no collection or its key is null.
        return collection != null && collection.key != null ? collection.key : "";
    }

    // ================================ control ================================

    public boolean play() {
        // A stopped or completed video is opened again from its saved start position; any other
        // state goes to startPlayer, which returns false while already playing or opening.
        if (state == STATE_STOPPED || state == STATE_COMPLETED) {
            return videoInfo != null && openVideo(videoInfo);
        }
        return startPlayer();
    }

    public boolean start() {
        return play();
    }

    /**
     * Starts playing; a prepared video that waits (paused by the user, or inactive) starts too.
     */
    public boolean start(boolean resume, boolean fromUser) {
        // A user start clears a user pause; resume picks play(), which can reopen a stopped video,
        // while false only starts a prepared or paused one.
        if (fromUser) {
            pausedByUser = false;
        }
        return resume ? play() : startPlayer();
    }

    public boolean startSpecial() {
        // Marks the window active first, so a prepared video that waited can start.
        active = true;
        return startPlayer();
    }

    public void resume() {
        // A user pause stays paused; a non-user pause and a waiting prepared video are started.
        if (state == STATE_PAUSED && !pausedByUser) {
            startPlayer();
        } else if (state == STATE_PREPARED) {
            startPlayer();
        }
    }

    public void keepPlaying() {
        // Clears a user pause first, so even a video the user paused starts again.
        pausedByUser = false;
        if (state == STATE_PAUSED || state == STATE_PREPARED) {
            startPlayer();
        }
    }

    /**
     * Pauses. fromUser keeps the video paused until the user plays it again; showUI lets the
     * window show its pause view.
     */
    public boolean pause(boolean fromUser, boolean showUI) {
        // Only a playing video can be paused; other states return false with no event.
        if (player == null || state != STATE_PLAYING) {
            return false;
        }
        player.pause();
        stopPlayClock();
        state = STATE_PAUSED;
        // A non-user pause lets resume and setActive(true) restart the video later.
        pausedByUser = fromUser;
        // The UI flag is the event's argument, so the window decides whether to show its pause
        // view.
        postPlayerEvent("pause", showUI);
        return true;
    }

    public boolean pause() {
        // Counts as a user pause with the pause view.
        return pause(true, true);
    }

    public boolean pausePlayer(boolean fromUser, boolean showUI) {
        return pause(fromUser, showUI);
    }

    public void suspend() {
        // A non-user pause without UI, so setActive(true) or resume can pick playback up again.
        if (state == STATE_PLAYING) {
            pause(false, false);
        }
    }

    public void prepare() {
        // Builds the player and view ahead of the first open; no video is opened.
        if (player == null) {
            ensurePlayer();
        }
    }

    public void stop() {
        stop(true);
    }

    public void stop(boolean hideUI) {
        // A released manager is left alone, and no "stop" event is posted.
        if (state == STATE_RELEASED) {
            return;
        }
        stopPlayer();
        // "stop" is posted after the player has stopped, with the UI flag as its argument.
        postPlayerEvent("stop", hideUI);
    }

    public void stopPlayback() {
        stop(true);
    }

    public void reset() {
        // Stops without posting "stop", then clears the flags; the held video info stays, and the
        // state ends as STOPPED unless released.
        stopPlayer();
        resetState();
    }

    /**
     * Clears the flags only; the state, video info, proportion, full-window flag and active flag
     * are kept.
     */
    public void resetState() {
        errorInfo = null;
        buffering = false;
        switchingDefinition = false;
        speedTipsPause = false;
        keyBack = false;
        pausedByUser = false;
        preAdPlayed = false;
        playbackStarted = false;
        playedTime = 0;
    }

    public void release() {
        // stopPlayer runs first so the played time is counted; no event is posted.
        stopPlayer();
        if (player != null) {
            player.release();
            player = null;
        }
        // The view is taken out of whatever parent holds it, even when that parent is not the
        // current container.
        if (videoView instanceof View) {
            View view = (View) videoView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        videoView = null;
        // Set last so that later stop calls do nothing until a new player is made.
        state = STATE_RELEASED;
    }

    public void destroy() {
        // After this the manager has no bus, info or container; a later open needs a new info and
        // builds a new player without a parent for its view.
        release();
        eventBus = null;
        videoInfo = null;
        container = null;
    }

    public boolean seekTo(int position) {
        // Seeking is refused without a player and while released, opening or failed; every other
        // state passes on the seek.
        if (player == null || state == STATE_RELEASED || state == STATE_OPENING || state == STATE_ERROR) {
            return false;
        }
        // The target is clamped to [0, duration] when the duration is known: -300 becomes 0, and
        // 75000 with a 60000 ms duration becomes 60000.
        long duration = getDuration();
        int target = Math.max(0, position);
        if (duration > 0 && target > duration) {
            target = (int) duration;
        }
        player.seekTo(target);
        if (videoInfo != null) {
            // The clamped target is stored on the info; "seekComplete" comes later from the SDK.
            videoInfo.setSeekPosition(target);
        }
        return true;
    }

    public boolean seekToPosition(int position) {
        return seekTo(position);
    }

    // ================================ definition, audio, speed ================================

    /**
     * Switches to another definition of the current video; false when it is not offered or is
     * the current one.
     */
    public boolean switchDefinition(String definition) {
        // The offered list is checked only when it is not empty; with an empty list any non-empty
        // name is passed to the player.
        if (TextUtils.isEmpty(definition) || player == null || videoInfo == null) {
            return false;
        }
        Definition definitions = videoInfo.getDefinition();
        if (definitions != null && !definitions.definitions.isEmpty()) {
            if (!definitions.containsDefinition(definition)) {
                return false;
            }
            if (definitions.currentDefinition != null
                    && TextUtils.equals(definitions.currentDefinition.getDefn(), definition)) {
                return false;
            }
            // The chosen entry becomes current before the player is asked, so the window sees the
            // new definition in the events.
            definitions.currentDefinition = definitions.definitions.get(definition);
        }
        // The busy flag is true only during this synchronous stretch. The three events always come
        // in this order, around the player call.
        switchingDefinition = true;
        postPlayerEvent("switchDefinitionInnerStar", definition);
        player.switchDefinition(definition);
        postPlayerEvent("switchDefinition", definition);
        switchingDefinition = false;
        postPlayerEvent("switchDefinitionInnerEnd", definition);
        return true;
    }

    public boolean switchToDefinition(String definition) {
        return switchDefinition(definition);
    }

    public boolean changeDefinition(String definition, boolean reopen) {
        // The reopen path sets the current definition only when it is offered, posts
        // "playerSwitchDefTypeReopen", then reopens at the current position; any other call goes
        // to switchDefinition.
        if (reopen && videoInfo != null) {
            Definition definitions = videoInfo.getDefinition();
            if (definitions != null && definitions.containsDefinition(definition)) {
                definitions.currentDefinition = definitions.definitions.get(definition);
            }
            postPlayerEvent("playerSwitchDefTypeReopen", definition);
            return reopenCurrent();
        }
        return switchDefinition(definition);
    }

    /**
     * Whether the definition type ("hdr10", "dolby") the guide offers needs a VIP payment.
     */
    public boolean getDefinitionGuideData(String type) {
        // Returns false without a definition list or with an empty type.
        Definition definitions = videoInfo != null ? videoInfo.getDefinition() : null;
        if (definitions == null || TextUtils.isEmpty(type)) {
            return false;
        }
        // The first key in the map's iteration order that contains the type, case-insensitively,
        // decides the result: a type "hdr10" matches a key "HDR10". A null entry counts as not
        // VIP.
        for (Map.Entry<String, Definition.DeformatInfo> entry : definitions.definitions.entrySet()) {
            String defn = entry.getKey();
            if (defn != null && defn.toLowerCase().contains(type.toLowerCase())) {
                Definition.DeformatInfo info = entry.getValue();
                return info != null && info.getVip() == 1;
            }
        }
        return false;
    }

    public boolean isDefinitionTrial() {
        Definition definitions = videoInfo != null ? videoInfo.getDefinition() : null;
        // True only for a VIP definition while the VIP preview flag is set.
        return definitions != null && definitions.currentDefinition != null
                && definitions.currentDefinition.getVip() == 1 && vipPreview;
    }

    public boolean isTrial() {
        return vipPreview || isDefinitionTrial();
    }

    /**
     * Switches the audio track; payType tells how the track is offered (0 free, else trial or
     * paid), start replays the current video with the new track.
     */
    public boolean switchAudioTrack(String language, int payType, boolean start) {
        // Without a player or info, false is returned and nothing changes.
        if (player == null || videoInfo == null) {
            return false;
        }
        AudioTrackObject tracks = videoInfo.getAudioTrack();
        if (tracks != null && tracks.tracks != null) {
            // The first track with the language becomes current; an unknown language leaves the
            // current track as it was but is still passed to the player.
            for (AudioTrackObject.AudioTrackInfo info : tracks.tracks.values()) {
                if (info != null && TextUtils.equals(info.getLanguage(), language)) {
                    tracks.currentTrack = info;
                    break;
                }
            }
        }
        player.switchAudioTrack(language);
        postPlayerEvent("switchAudioTrack", language, payType);
        // Playback resumes only when asked to and paused; the pay type only travels in the event.
        if (start && state == STATE_PAUSED) {
            startPlayer();
        }
        return true;
    }

    public void setPlaySpeed(PlaySpeed speed) {
        if (videoInfo != null) {
            // Stored on the info so startPlayer applies it again on each start; null sets the
            // ratio to 1.0 on the player.
            videoInfo.setPlaySpeed(speed);
        }
        if (player != null) {
            player.setPlaySpeedRatio(speed != null ? speed.getValue() : 1.0f);
        }
    }

    public void setSpeedTipsPause(boolean pause) {
        speedTipsPause = pause;
    }

    public boolean isSpeedTipsPause() {
        return speedTipsPause;
    }

    public String getProportion() {
        return proportion;
    }

    public String getCurrentProportion() {
        return proportion;
    }

    public String getProportionMode() {
        return proportion;
    }

    public void setProportion(String proportion) {
        // Empty or null names are ignored, so the mode keeps its last value.
        if (!TextUtils.isEmpty(proportion)) {
            this.proportion = proportion;
        }
    }

    public void setProportionMode(String proportion) {
        setProportion(proportion);
    }

    // ================================ sound ================================

    private AudioManager getAudioManager() {
        // The system audio service from the manager's context.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean setMute(boolean mute) {
        // False without a player; otherwise the player's own result.
        return player != null && player.setOutputMute(mute);
    }

    public boolean adjustVolume(boolean up) {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return false;
        }
        // One step up or down on the music stream, with the system volume UI shown.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public boolean controlVideoVoice(boolean up) {
        return adjustVolume(up);
    }

    public void setVolume(int volume) {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // The value is clamped to the stream's range: with a maximum of 15, 20 becomes 15 and
            // -3 becomes 0.
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)),
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    // ================================ keys ================================

    /**
     * Keys go to an ad that takes them; there is none while the stand-in SDK plays no ads.
     */
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        // Records whether this key is Back before anything else. dispatchAdKeyEvent returns false,
        // so this always returns false.
        keyBack = keyCode == KeyEvent.KEYCODE_BACK;
        return isAdPlaying() && dispatchAdKeyEvent(event);
    }

    public boolean dispatchAdKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Back on a paused full window: playing goes on.
     */
    public boolean handleBackKey() {
        // Marks Back; a paused video, user pause included, is started again, and any other state
        // returns false.
        keyBack = true;
        if (state == STATE_PAUSED) {
            pausedByUser = false;
            return startPlayer();
        }
        return false;
    }

    public boolean isKeyBack() {
        return keyBack;
    }

    // ================================ window ================================

    public void setFullWindow(boolean full) {
        // "interSwitchPlayerWindow" is posted only when the value changes, with the new value as
        // its argument.
        boolean changed = fullWindow != full;
        fullWindow = full;
        if (changed) {
            postPlayerEvent("interSwitchPlayerWindow", full);
        }
    }

    public void setFullScreen(boolean full) {
        setFullWindow(full);
    }

    public boolean isFull() {
        return fullWindow;
    }

    public boolean isFullScreen() {
        return fullWindow;
    }

    public void setActive(boolean active) {
        // Going inactive pauses a playing video as a non-user pause. Going active starts a
        // prepared video or one paused without the user.
        this.active = active;
        if (!active) {
            suspend();
        } else if (state == STATE_PREPARED || (state == STATE_PAUSED && !pausedByUser)) {
            startPlayer();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setPlayerEnabled(boolean enabled) {
        // Disabling stops playback with the stop UI; enabling only sets the flag, and the next
        // openVideo enables it in any case.
        playerEnabled = enabled;
        if (!enabled) {
            stop(true);
        }
    }

    public void setPlayerVisible(boolean visible) {
        // INVISIBLE keeps the view's place in the layout; only view-based video views are
        // affected.
        if (videoView instanceof View) {
            ((View) videoView).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setPlayerLayerVisible(boolean visible, boolean keepPlaying) {
        setPlayerVisible(visible);
        // Hiding without keepPlaying pauses as a non-user pause with no pause view.
        if (!visible && !keepPlaying) {
            pause(false, false);
        }
    }

    public View getVideoView() {
        // Null when no view exists or it is not an Android view.
        return videoView instanceof View ? (View) videoView : null;
    }

    public void setForbidH5(boolean forbid) {
        forbidH5 = forbid;
    }

    public boolean isForbidH5() {
        return forbidH5;
    }

    public void setVipPreview(boolean preview) {
        vipPreview = preview;
    }

    public void setLoadingState(boolean loading) {
        if (videoInfo != null) {
            videoInfo.setLoading(loading);
        }
    }

    // ================================ state ================================

    public int getPlayerState() {
        // The info's ad flag overrides the manager state here; isPlaying and the other checks
        // below read the raw state.
        return isAdPlaying() ? STATE_AD_PLAYING : state;
    }

    public int getPlayState() {
        return getPlayerState();
    }

    public int getPlaybackState() {
        return getPlayerState();
    }

    public int getState() {
        return getPlayerState();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isNotPlaying() {
        return state != STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isPausing() {
        return state == STATE_PAUSED;
    }

    public boolean isPrepared() {
        // True from prepared until stopped, completed or failed, whether playing or paused.
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public boolean isReady() {
        return isPrepared();
    }

    public boolean isPlayerReady() {
        return isPrepared();
    }

    public boolean isLoaded() {
        // Only tells that a player object exists, not that a video is loaded.
        return player != null;
    }

    public boolean isLoading() {
        return state == STATE_OPENING;
    }

    public boolean isPlayerBusy() {
        // Busy while opening or inside the synchronous definition switch.
        return state == STATE_OPENING || switchingDefinition;
    }

    public boolean isSwitching() {
        return switchingDefinition;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isPlaybackStarted() {
        return playbackStarted;
    }

    public boolean isInteractive() {
        return isPrepared() && !isAdPlaying();
    }

    public boolean hasError() {
        return state == STATE_ERROR;
    }

    public PlayerErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public PlayerErrorInfo getPlayerError() {
        return errorInfo;
    }

    /**
     * The status roll stays away while nothing plays or an ad or a pay screen is up.
     */
    public boolean isAppearBlocked() {
        return isAdPlaying() || isPreviewPayShowing() || hasError() || state == STATE_RELEASED;
    }

    public boolean isPlayable() {
        // The same test openVideo uses before opening.
        return videoInfo != null && (!TextUtils.isEmpty(videoInfo.getVid()) || videoInfo.hasSourceUrl());
    }

    public boolean isPlayAllowed() {
        // Read straight from the info's live-scene flag.
        return videoInfo != null && videoInfo.isLiveScene();
    }

    public boolean isSpecialFormat() {
        Definition definitions = videoInfo != null ? videoInfo.getDefinition() : null;
        // Checks the current definition's name case-sensitively: any name containing "hdr" or
        // "dolby", or exactly "uhd".
        String defn = definitions != null && definitions.currentDefinition != null
                ? definitions.currentDefinition.getDefn() : null;
        return defn != null && (defn.contains("hdr") || defn.contains("dolby") || TextUtils.equals(defn, "uhd"));
    }

    // ad: the stand-in SDK plays none, so the video info's flag is all there is
    public boolean isAdPlaying() {
        // Read from the info's flag alone; getPlayerState reports STATE_AD_PLAYING while it is
        // set.
        return videoInfo != null && videoInfo.isAdPlaying;
    }

    public boolean isPlayingAd() {
        return isAdPlaying();
    }

    public boolean isShowingAd() {
        return isAdPlaying();
    }

    public boolean isAdPending() {
        return false;
    }

    public boolean isAdCountDown() {
        return false;
    }

    public boolean isPreAdPlayed() {
        return preAdPlayed;
    }

    // preview (trial) of paid videos
    public boolean isPreviewing() {
        // True with the VIP preview flag or when the info has preview enabled.
        return vipPreview || (videoInfo != null && videoInfo.isPreviewEnabled());
    }

    public boolean isPreviewPlaying() {
        return isPreviewing() && isPlaying();
    }

    public boolean isPreviewPayShowing() {
        // Counts as showing once a previewed video has completed.
        return isPreviewing() && state == STATE_COMPLETED;
    }

    public boolean isPreviewPayShown() {
        return isPreviewPayShowing();
    }

    // ================================ info ================================

    public TVMediaPlayerVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public TVMediaPlayerVideoInfo getTvMediaPlayerVideoInfo() {
        return videoInfo;
    }

    public TVMediaPlayerVideoInfo getPlayerVideoInfo() {
        return videoInfo;
    }

    public TVMediaPlayerVideoInfo getCurrentVideoInfo() {
        return videoInfo;
    }

    public TVMediaPlayerVideoInfo getCurrentPlayer() {
        return videoInfo;
    }

    public Video getCurrentVideo() {
        return videoInfo != null ? videoInfo.getCurrentVideo() : null;
    }

    public Video getPlayingVideo() {
        return getCurrentVideo();
    }

    public String getCurrentVid() {
        // "" rather than null when no info is held.
        return videoInfo != null ? videoInfo.getVid() : "";
    }

    public long getCurrentPosition() {
        // While opening or released, the player's position is not read, and the start position of
        // the open is returned instead.
        if (player != null && state != STATE_OPENING && state != STATE_RELEASED) {
            return player.getCurrentPosition();
        }
        return startPosition;
    }

    public int getPlayPosition() {
        // The long position is cast to int.
        return (int) getCurrentPosition();
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getDuration() {
        // The player's duration wins when positive; otherwise the info's total as worked out by
        // getVideoTotalMs, or 0 without an info.
        if (player != null && player.getDuration() > 0) {
            return player.getDuration();
        }
        return videoInfo != null ? getVideoTotalMs(videoInfo) : 0;
    }

    public long getVideoDuration() {
        return getDuration();
    }

    /**
     * How long the video has played so far (ms), pauses left out.
     */
    public long getPlayedTime() {
        // Adds the running stretch without stopping the clock: 4000 ms counted plus a clock
        // started 2500 ms ago gives 6500.
        long time = playedTime;
        if (playStartClock > 0) {
            time += System.currentTimeMillis() - playStartClock;
        }
        return time;
    }

    /**
     * The download speed, e.g. "512KB/s".
     */
    public String getNetworkSpeed() {
        // From 1 MiB up it shows one decimal in MB, so 1572864 gives "1.5MB/s"; below that it
        // shows whole KB, so 524288 gives "512KB/s" and 1000 gives "0KB/s". Without a player it
        // shows "0KB/s".
        long bytes = player != null ? player.getDownloadSpeed() : 0;
        if (bytes >= 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fMB/s", bytes / (1024f * 1024f));
        }
        return (bytes / 1024) + "KB/s";
    }

    public String getDownloadSpeedText() {
        return getNetworkSpeed();
    }

    public String getStatusText() {
        // Shows the speed only while buffering, otherwise "".
        return buffering ? getNetworkSpeed() : "";
    }

    public int getStatusCode() {
        return getPlayerState();
    }

    @Override
    public String toString() {
        // Short summary of the raw state and the current vid, for logs.
        return "MediaPlayerManager{state=" + state + ", vid=" + getCurrentVid() + "}";
    }
}
