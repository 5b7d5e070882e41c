/*
 * Bridges the TV player and other apps over system broadcasts. It subscribes to player lifecycle
 * events on the event bus and turns them into outbound broadcasts: a start notice on openPlay,
 * numeric play-state changes sent from a background handler thread, and stop and error notices
 * that can carry projection control data. An inner receiver handles inbound control and query
 * broadcasts, maps their type and sub_type extras onto calls to the media player manager, and
 * answers most of them with a response broadcast whose ret is 0 for success and 1 for failure.
 * onEnter must run first to subscribe and register the receiver; onExit sends a final stop notice
 * and unregisters it.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.Uhd4kTipsHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerIntent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalControl extends com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer {

    private static final String TAG = "TVMediaPlayerExternalControl";

    //开始播放
    public static final String VIDEO_ENTER = "com.tencent.videotv.play_start";
    //播放退出

    public static final String VIDEO_EXIT = "com.tencent.videotv.play_complete";
    //播放错误
    public static final String VIDEO_ERROR = "com.tencent.videotv.play_error";
    //播放状态更新
    public static final String VIDEO_PLAY_STATE_CHANGE = "com.tencent.videotv.play_state_change";

    // 自动播放下一集的开关
    public static final String OPEN_AUTO_PLAY_NEXT = "com.tencent.videotv.auto_play_next";
    // 控制请求action
    public static final String OPEN_CONTROL_REQ_ACTION = "com.tencent.qqlivetv.play_control_req";
    // 控制返回action
    public static final String OPEN_CONTROL_RSP_ACTION = "com.tencent.qqlivetv.play_control_rsp";
    // 状态查询请求
    public static final String OPEN_QUERY_REQ_ACTION = "com.tencent.qqlivetv.play_query_req";
    // 状态查询返回
    public static final String OPEN_QUERY_RSP_ACTION = "com.tencent.qqlivetv.play_query_rsp";


    /**
     * Created and registered in onEnter, then unregistered and cleared in onExit. It handles the
     * control and query request actions, and replies use the matching response actions.
     */
    private BroadcastReceiver mOpenReceiver = null;  //外控广播接受器
    /**
     * Created on the first state change and reused afterwards, so all state broadcasts run in
     * order on one background thread.
     */
    private Handler mWorkHandler = null;
    private Context mContext;
    /**
     * Last play-state code passed to notifyPlayStateChange: 0 preparing, 1 prepared, 2 playing
     * (also after buffering ends), 3 paused, 4 buffering, 5 stopped. It is -1 before any event and
     * after onExit. Query type 1 returns it unchanged.
     */
    private int mPlayerState = -1;
    /**
     * Set on each openPlay event. While it is false, every control or query broadcast marked
     * projection_type 1 is ignored.
     */
    private boolean mIsProjection;//是否投屏模式

    /**
     * The application context is captured once. If it is null the constructor only logs, and
     * mContext stays null for later calls.
     */
    public ExternalControl() {
        mContext = QQLiveApplication.getAppContext();
        if (mContext == null) {
            TvLog2.error(TAG, "init error ,context is empty");
            return;
        }
    }

    @Override
    public void onPlayStateUpdate(int state) {

    }


    /**
     * Subscribes to exactly the ten event names that onEvent handles, then starts listening for
     * external control and query broadcasts.
     */
    @Override
    public void onEnter(MediaPlayerManager mediaPlayerManager, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerManager, eventBus);
        ArrayList<String> list = new ArrayList<String>();
        list.add("openPlay");
        list.add("preparing");
        list.add("prepared");
        list.add("play");
        list.add("pause");
        list.add("startBuffer");
        list.add("endBuffer");
        list.add("stop");
        list.add("error");
        list.add("errorBeforPlay");
        mMediaPlayerEventBus.register(list, this);
        registerOpenReceiver();
    }

    /**
     * Uses mContext directly, so it relies on the constructor having found a non-null application
     * context.
     */
    private void registerOpenReceiver() {
        mOpenReceiver = new OpenReceiver();
        IntentFilter fiter = new IntentFilter();
        // 第三方过来的控制动作
        fiter.addAction(OPEN_CONTROL_REQ_ACTION);
        // 第三方过来的查询动作
        fiter.addAction(OPEN_QUERY_REQ_ACTION);
        // Pairs with the unregisterReceiver call in onExit.
        mContext.registerReceiver(mOpenReceiver, fiter);
    }

    /**
     * Turns bus events into broadcasts and always returns null. The projection flag is refreshed
     * only on openPlay, before the start broadcast reads it. endBuffer reports 2, the same code as
     * play. stop sends the exit notice before reporting state 5. Both error names share one error
     * broadcast and change no state.
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        if (TextUtils.equals("openPlay", event.getName())) {
            mIsProjection = isVideoProjection(mMediaPlayerMgr);
            sendPlayStart();
        } else if (TextUtils.equals("preparing", event.getName())) {
            notifyPlayStateChange(0);
        } else if (TextUtils.equals("prepared", event.getName())) {
            notifyPlayStateChange(1);
        } else if (TextUtils.equals("play", event.getName())) {
            notifyPlayStateChange(2);
        } else if (TextUtils.equals("pause", event.getName())) {
            notifyPlayStateChange(3);
        } else if (TextUtils.equals("startBuffer", event.getName())) {
            notifyPlayStateChange(4);
        } else if (TextUtils.equals("endBuffer", event.getName())) {
            notifyPlayStateChange(2);
        } else if (TextUtils.equals("stop", event.getName())) {
            sendPlayStop();
            notifyPlayStateChange(5);
        } else if (TextUtils.equals("error", event.getName()) || TextUtils.equals("errorBeforPlay", event.getName())) {
            sendPlayError();

        }
        return null;
    }

    /**
     * Uses isPrepared() on the current video info as the projection marker, the same test the
     * response builders apply before adding projection extras. It reports false when there is no
     * manager or no video info.
     */
    private boolean isVideoProjection(MediaPlayerManager mediaPlayerManager) {
        if (mediaPlayerManager != null) {
            TVMediaPlayerVideoInfo videoInfo = mediaPlayerManager.getVideoInfo();
            if (videoInfo != null) {
                return videoInfo.isPrepared();
            }
        }
        return false;
    }

    /**
     * Compares an incoming control against one rebuilt from the current player by getMakeUpPPC. A
     * match on any one of vid, path or definition is enough, and a field counts only if it is
     * non-empty on the current side. Example: current vid "a", empty path, defn "hd"; incoming vid
     * "b", defn "hd" gives true through the definition. Returns false when the manager or ppc is
     * null.
     */
    private boolean isSameVideo(ProjectionPlayControl ppc) {
        boolean same = false;
        if (null == mMediaPlayerMgr || null == ppc) {
            return same;
        }
        ProjectionPlayControl currentPpc = getMakeUpPPC();
        if (null != currentPpc) {
            if (!TextUtils.isEmpty(currentPpc.getVid()) && TextUtils.equals(currentPpc.getVid(), ppc.getVid())) {
                same = true;
            }
            if (!TextUtils.isEmpty(currentPpc.getPath()) && TextUtils.equals(currentPpc.getPath(), ppc.getPath())) {
                same = true;
            }
            if (!TextUtils.isEmpty(currentPpc.getDefn()) && TextUtils.equals(currentPpc.getDefn(), ppc.getDefn())) {
                same = true;
            }
        }
        return same;
    }

    /**
     * Records the new state synchronously, so a query that arrives right after sees it before the
     * broadcast goes out. The broadcast itself is posted to the worker thread. Nothing happens
     * when the context is missing or mIsAlive is false.
     */
    public void notifyPlayStateChange(final int state) {
        if (mContext != null) {
            if (!mIsAlive) {
                return;
            }
            mPlayerState = state;
            // The thread is started once, and its looper backs mWorkHandler for the rest of the
            // object's life. onExit only clears the runnables still queued.
            if (mWorkHandler == null) {
                HandlerThread handlerThread = new HandlerThread("sendPlayState", Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.setPriority(3);
                handlerThread.start();
                mWorkHandler = new Handler(handlerThread.getLooper());
            }
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Checked again because the runnable runs later, possibly after mIsAlive has
                    // turned false.
                    if (mContext == null || !mIsAlive) {
                        return;
                    }
                    Intent it = new Intent(VIDEO_PLAY_STATE_CHANGE);
                    it.putExtra("state", state);
                    if (mMediaPlayerMgr != null && mIsAlive) {
                        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                        if (videoInfo != null) {
                            // In projection playback the intent also gets projection_type 1 and
                            // this app's package name under PROJECTION_PACKAGE_CHECK_KEY. videoId
                            // is added whenever video info exists.
                            if (videoInfo.isPrepared()) {
                                TvLog2.info(TAG, "notifyPlayStateChange is projection mod");
                                it.putExtra("projection_type", 1);
                                it.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                            }
                            it.putExtra("videoId", videoInfo.getVid());
                        }
                    }
                    mContext.sendBroadcast(it);

                }
            });
        }
    }

    class OpenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//外控广播接受器
            String action = intent.getAction();
            String from = intent.getStringExtra("from");
            // Passes any non-empty from extra to StatHelper.setPullFrom before dispatch, so
            // requests that are ignored later still record it.
            if (!TextUtils.isEmpty(from)) {
                StatHelper.setPullFrom(from);
            }
            TvLog2.info(TAG, "mOpenReceiver action:" + action + " from:" + mOpenReceiver);
            // Control request: type selects the command group and sub_type the action inside it.
            // ret starts at 0 and becomes 1 when a handler returns false or the type is
            // unsupported.
            if (TextUtils.equals(OPEN_CONTROL_REQ_ACTION, action)) {
                int ret = 0;
                int type = intent.getIntExtra("type", 0);
                int subType = intent.getIntExtra("sub_type", 0);
                boolean isPauseLive = intent.getBooleanExtra("pause_live", false);
                TvLog2.info(TAG, "mOpenReceiver type:" + type + " sub_type:" + subType + ", isPauseLive:" + isPauseLive);
                int proType = intent.getIntExtra("projection_type", 0);
                // Projection requests are honoured only while this player runs in projection mode.
                // For types 1 to 9 the control JSON must also describe the video now playing;
                // otherwise the request is dropped and no response is sent.
                if (proType == 1) {// 表示数据来源于投屏
                    if (!mIsProjection) {// 本机是投屏播放的，才处理消息
                        TvLog2.info(TAG, "broadcast from projection, i am not projection, ignore");
                        return;
                    }
                    // 如果收到广播节目与正在播放节目一致，处理
                    try {
                        if (type >= 1 && type <= 9) {
                            ProjectionPlayControl ppc = getProjectionPlayControlFromIntent(intent);
                            if (!isSameVideo(ppc)) {
                                TvLog2.error(TAG, "no isSameVideo return");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        TvLog2.error(TAG, "projection control read json for ppc wrong");
                    }
                }
                switch (type) {
                    case 1://暂停/开始/重新播放/停止
                        // sub_type 1 resumes, 2 pauses, 3 restarts and 4 stops; any other sub_type
                        // yields ret 1.
                        ret = processPlay(subType, isPauseLive) ? 0 : 1;
                        break;
                    case 2://快进/快退/
                        // An offset of 0, or a missing offset, makes openForword use 15.
                        int offset = intent.getIntExtra("offset", 0);
                        ret = processOffset(subType, offset) ? 0 : 1;
                        break;
                    case 3:
                        // time is multiplied by 1000 before seeking, so 90 seeks to 90000. A
                        // missing extra defaults to -1, which is rejected with ret 1.
                        int time = intent.getIntExtra("time", -1);
                        if (time >= 0) {
                            ret = openSeek(time * 1000) ? 0 : 1;
                        } else {
                            ret = 1;
                        }
                        break;
                    case 4:
                        // sub_type 1 and 2 step the volume up and down, 3 mutes and 4 unmutes.
                        ret = processVolume(subType) ? 0 : 1;
                        break;
                    case 5:
                        // sub_type 1 plays the previous episode, 2 the next, and 3 jumps to the
                        // zero-based index extra within the current collection.
                        int index = intent.getIntExtra("index", 0);
                        ret = processEpisodeControl(subType, index) ? 0 : 1;
                        break;
                    case 7:
                        String definition = intent.getStringExtra("video_definition");
                        TvLog2.error(TAG, "definition:" + definition);
                        if (!TextUtils.isEmpty(definition) && mMediaPlayerMgr != null) {
                            // When showUnsupportedUhdToast returns true the receiver returns at
                            // once, so no control response is broadcast for this request.
                            // Otherwise a support toast is shown and the switchDefinition result
                            // sets ret.
                            if (Uhd4kTipsHelper.showUnsupportedUhdToast(definition)){
                                return;
                            }
                            Uhd4kTipsHelper.showSupportedUhdToast(definition);
                            ret = mMediaPlayerMgr.switchDefinition(definition) ? 0 : 1;
                        } else {
                            ret = 1;
                            TvLog2.error(TAG, "video_definition fail,mTVMediaPlayerMgr is empty or definition is empty,mTVMediaPlayerMgr:" + mMediaPlayerMgr);
                        }
                        break;
                    // Types 9 and 10 are recognised but always answer ret 1. Type 8 and unknown
                    // types fall to default with the same result.
                    case 10:
                        ret = 1;
                        TvLog2.error(TAG, "direct play not support");
                        break;
                    case 9:
                        ret = 1;
                        TvLog2.error(TAG, "Barrage not support");
                        break;
                    case 6:
                        // volume_percentage must lie in 0..1 and is scaled to the music stream
                        // maximum, with truncation. Example: with a maximum of 15, 0.5 gives 7,
                        // while 0.05 gives 0.75, which truncates to 0 and is raised to 1, so a
                        // non-zero percentage never sets volume 0. ret is 0 even when no
                        // AudioManager is available.
                        float percentage = intent.getFloatExtra("volume_percentage", -1);
                        TvLog2.info(TAG, "percentage:" + percentage);
                        if ((percentage >= 0) && (percentage <= 1 && mMediaPlayerMgr != null)) {
                            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            if (mAudioManager != null) {
                                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                int total = (int) (maxVolume * percentage);
                                if (total == 0 && percentage > 0) {
                                    total = 1;
                                }
                                mMediaPlayerMgr.setVolume(total);
                            }
                            ret = 0;
                        } else {
                            TvLog2.error(TAG, "volume_percentage fail,mTVMediaPlayerMgr is empty,pls check is playing???????");
                            ret = 1;
                        }
                        break;
                    default:
                        ret = 1;
                        break;
                }
                // The response echoes type and sub_type along with ret, and adds projection extras
                // when the current video info reports isPrepared(). It is posted to
                // DelayedHandlerHolder's handler rather than sent from inside onReceive.
                final Intent data = new Intent(OPEN_CONTROL_RSP_ACTION);
                if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().isPrepared()) {
                    TvLog2.info(TAG, "this  is projection mod");
                    data.putExtra("projection_type", 1);
                    data.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                }
                data.putExtra("type", type);
                data.putExtra("sub_type", subType);
                data.putExtra("ret", ret);
                DelayedHandlerHolder.getHandler().post(() -> mContext.sendBroadcast(data));
                return;
            } else if (TextUtils.equals(OPEN_QUERY_REQ_ACTION, action)) {
                int ret = 0;
                int result = 0;
                int type = intent.getIntExtra("type", 0);
                TvLog2.info(TAG, "mOpenReceiver type:" + type);
                int proType = intent.getIntExtra("projection_type", 0);
                if (proType == 1) {// 表示数据来源于投屏
                    if (!mIsProjection) {// 本机是投屏播放的，才处理消息
                        TvLog2.info(TAG, "broadcast from projection, i am not projection, ignore");
                        return;
                    }
                    // 如果收到广播节目与正在播放节目一致，处理
                    try {
                        ProjectionPlayControl ppc = getProjectionPlayControlFromIntent(intent);
                        if (!isSameVideo(ppc)) {
                            TvLog2.error(TAG, "no isSameVideo return");
                            return;
                        }
                    } catch (Exception e) {
                        TvLog2.error(TAG, "projection control read json for ppc wrong");
                    }
                }
                switch (type) {//拿到查询类型
                    case 1:
                        // Returns mPlayerState, which is -1 when no state has been reported since
                        // entry or since the last exit.
                        result = mPlayerState;
                        break;
                    case 2:
                        if (mMediaPlayerMgr != null) {
                            // The cast applies before the division, so the player value is
                            // truncated to int and then integer-divided by 1000; 125400 becomes
                            // 125. result stays 0 when there is no manager.
                            result = (int) mMediaPlayerMgr.getDuration() / 1000;
                        }
                        break;
                    case 3:
                        if (mMediaPlayerMgr != null) {
                            // Same conversion as the duration query, applied to the current
                            // position.
                            result = (int) mMediaPlayerMgr.getCurrentPosition() / 1000;
                        }
                        break;
                    case 4://当前视频信息
                        // Video info reply: vid is sent under both videoId and vid. In projection
                        // mode cid and pid come from getMakeUpPPC. Otherwise cid is the current
                        // collection key, and pid carries the same key only for live video. ret
                        // and result are always 0 here, even when no player exists.
                        final Intent videoInfoIntent = new Intent(OPEN_QUERY_RSP_ACTION);
                        if (mMediaPlayerMgr != null) {
                            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                            if (videoInfo != null) {
                                videoInfoIntent.putExtra("videoId", videoInfo.getVid());
                                if (videoInfo.isPrepared()) {//是否投屏情况
                                    TvLog2.info(TAG, "this is projection mod");
                                    videoInfoIntent.putExtra("projection_type", 1);
                                    ProjectionPlayControl ppc = getMakeUpPPC();
                                    if (null != ppc) {
                                        TvLog2.info(TAG, "use Projection value");
                                        videoInfoIntent.putExtra("cid", ppc.getCid());
                                        videoInfoIntent.putExtra("pid", ppc.getPath());
                                    }
                                    videoInfoIntent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                                } else {
                                    VideoCollection vc = videoInfo.getCurrentCollection();
                                    if (vc != null) {
                                        TvLog2.info(TAG, "this is normal mod");
                                        videoInfoIntent.putExtra("cid", vc.key);
                                        if (videoInfo.isLive()) {
                                            videoInfoIntent.putExtra("pid", vc.key);
                                        }
                                    }
                                }
                                videoInfoIntent.putExtra("vid", videoInfo.getVid());
                            }
                        } else {
                            TvLog2.error(TAG, "获取cid , vid , columnId 出错，pls check is playing >>>>>>");
                        }
                        videoInfoIntent.putExtra("type", type);
                        videoInfoIntent.putExtra("ret", 0);
                        videoInfoIntent.putExtra("result", 0);
                        DelayedHandlerHolder.getHandler().post(() -> mContext.sendBroadcast(videoInfoIntent));
                        return;
                    case 5:
                        // Volume reply: reports the current and maximum music stream volume when
                        // AudioManager is available. Projection extras are added whenever a
                        // manager exists, whereas videoId is added only for prepared video info.
                        final Intent volumeIntent = new Intent(OPEN_QUERY_RSP_ACTION);
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            volumeIntent.putExtra("volume", volume);
                            volumeIntent.putExtra("max_volume", maxVolume);
                        }
                        if (mMediaPlayerMgr != null) {
                            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                            if (videoInfo != null && videoInfo.isPrepared()) {
                                volumeIntent.putExtra("videoId", videoInfo.getVid());
                            }
                            volumeIntent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                            volumeIntent.putExtra("projection_type", 1);
                        }
                        volumeIntent.putExtra("type", type);
                        volumeIntent.putExtra("ret", 0);
                        volumeIntent.putExtra("result", 0);
                        DelayedHandlerHolder.getHandler().post(() -> mContext.sendBroadcast(volumeIntent));
                        return;
                    case 6:
                        // Definition reply: the control JSON is always present, since getMakeUpPPC
                        // never returns null, but it is filled in only when both the current video
                        // and the player intent exist. current_definition and definition_list are
                        // added only when definition info exists.
                        final Intent defIntent = new Intent(OPEN_QUERY_RSP_ACTION);
                        ProjectionPlayControl ppc = getMakeUpPPC();
                        defIntent.putExtra("control", new Gson().toJson(ppc));
                        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().getDefinition() != null) {
                            defIntent.putExtra("current_definition", mMediaPlayerMgr.getVideoInfo().getDefinition().currentDefinition.getDefn());
                            defIntent.putStringArrayListExtra("definition_list", mMediaPlayerMgr.getVideoInfo().getDefinition().getDefinitionNames());
                        }
                        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().isPrepared()) {
                            Video video = mMediaPlayerMgr.getVideoInfo().getCurrentVideo();
                            if (video != null) {
                                defIntent.putExtra("videoId", video.vid);
                            }
                            defIntent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                            defIntent.putExtra("projection_type", 1);
                        }
                        defIntent.putExtra("type", type);
                        defIntent.putExtra("ret", 0);
                        defIntent.putExtra("result", 0);
                        DelayedHandlerHolder.getHandler().post(() -> mContext.sendBroadcast(defIntent));
                        return;
                    default:
                        ret = 1;
                }
                // Common response for types 1 to 3 and unknown types. Here videoId comes from the
                // current Video object rather than from getVid().
                final Intent queryIntent = new Intent(OPEN_QUERY_RSP_ACTION);
                if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().isPrepared()) {
                    queryIntent.putExtra("projection_type", 1);
                    queryIntent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
                }
                queryIntent.putExtra("type", type);
                queryIntent.putExtra("ret", ret);
                queryIntent.putExtra("result", result);
                if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
                    Video video = mMediaPlayerMgr.getVideoInfo().getCurrentVideo();
                    if (video != null) {
                        queryIntent.putExtra("videoId", video.vid);
                    }
                }
                DelayedHandlerHolder.getHandler().post(() -> mContext.sendBroadcast(queryIntent));
            }
        }
    }

    /**
     * Returns false for unknown sub_types, so the caller reports ret 1.
     */
    private boolean processPlay(int subType, boolean isPauseLive) {
        boolean result = false;
        switch (subType) {
            case 1://播放
                result = resumePlay();
                break;
            case 2://暂停
                result = pausePlay(isPauseLive);
                break;
            case 3://，重播
                result = openRestart();
                break;
            case 4://停止
                result = openExit();
                break;
            default:
        }
        return result;
    }

    private boolean processOffset(int subType, int offset) {
        boolean result = false;
        switch (subType) {
            case 1://快进
                result = openForword(true, offset);
                break;
            case 2://快退
                result = openForword(false, offset);
                break;
            default:
                break;
        }
        return result;
    }

    private boolean processVolume(int subType) {
        boolean result = false;
        switch (subType) {
            case 1:
                result = openControlVideoVoice(true);
                break;
            case 2:
                result = openControlVideoVoice(false);
                break;
            case 3:
                result = muteVolume(true);
                break;
            case 4:
                result = muteVolume(false);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * index is used only for sub_type 3; openSelectionIndex checks its bounds.
     */
    private boolean processEpisodeControl(int subType, int index) {
        boolean result = false;

        switch (subType) {
            case 1:
                result = openPrev();
                break;
            case 2:
                result = openNext();
                break;
            case 3:
                result = openSelectionIndex(index);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads the control extra as JSON, mapping vid and cid directly, lid to definition and pid to
     * path. Missing keys yield empty strings through optString, which can never equal a non-empty
     * current value in isSameVideo. Empty or malformed JSON returns an object with nothing set.
     */
    private ProjectionPlayControl getProjectionPlayControlFromIntent(Intent intent) {
        ProjectionPlayControl ppc = new ProjectionPlayControl();
        String control_json = intent.getStringExtra("control");
        try {
            if (!TextUtils.isEmpty(control_json)) {
                JSONObject jsonObject = new JSONObject(control_json);
                ppc.setVid(jsonObject.optString("vid"));
                ppc.setCid(jsonObject.optString("cid"));
                ppc.setDefn(jsonObject.optString("lid"));
                ppc.setPath(jsonObject.optString("pid"));
            }
        } catch (JSONException e) {
        }
        return ppc;
    }

    //暂停
    private boolean pausePlay(boolean isPauseLive) {
        if (mMediaPlayerMgr != null) {
            // pause_live matters only for live video. When it applies, or when an ad is playing,
            // the player is not paused; instead the home screen is launched in a new task and true
            // is returned. Otherwise the pause call's result is returned.
            boolean isLive = isPauseLive && mMediaPlayerMgr.getVideoInfo().isLive();
            boolean isPlayAd = mMediaPlayerMgr.isPlayingAd();
            TvLog2.info(TAG, "pausePlay isLive " + isLive + " , isPlayAd " + isPlayAd);
            if (isLive || isPlayAd) {
                TvLog2.info(TAG, "pause live play");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            }
            return mMediaPlayerMgr.pause(true, true);
        }
        return false;
    }

    //播放
    private boolean resumePlay() {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.play();
        }
        return false;
    }

    //，重播
    private boolean openRestart() {
        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
            // Restart passes the current video info object back to openVideo and returns its
            // result.
            return mMediaPlayerMgr.openVideo(mMediaPlayerMgr.getVideoInfo());
        }
        return false;
    }

    //退出
    private boolean openExit() {
        // Stops through the manager and reports success even when no manager exists.
        if (mMediaPlayerMgr != null) {
            mMediaPlayerMgr.stop(true);
        }
        return true;
    }

    //快进/快退
    private boolean openForword(boolean isForword, int offset) {
        if (mMediaPlayerMgr != null) {
            // Example: at position 60000, forward with offset 0 gives 75000, and backward with
            // offset 10 gives 50000. play() is called before every seek, here and in openSeek, and
            // only the seekTo result is returned.
            if (offset == 0) {
                offset = 15;
            }
            int duration = 0;

            if (isForword) {
                duration = (int) mMediaPlayerMgr.getCurrentPosition() + offset * 1000;
            } else {
                duration = (int) mMediaPlayerMgr.getCurrentPosition() - offset * 1000;
            }
            mMediaPlayerMgr.play();
            return mMediaPlayerMgr.seekTo(duration);
        }
        return false;
    }

    //seek
    private boolean openSeek(final int time) {
        if (mMediaPlayerMgr != null) {
            mMediaPlayerMgr.play();
            return mMediaPlayerMgr.seekTo(time);
        }
        return false;
    }

    //调节音量
    private boolean openControlVideoVoice(boolean isUp) {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.adjustVolume(isUp);
        }
        return false;
    }

    //静音
    private boolean muteVolume(boolean mute) {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.setMute(mute);
        }
        return false;
    }

    //下一集
    private boolean openNext() {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.playNext(false);
        }
        return false;
    }

    //上一集
    private boolean openPrev() {
        if (mMediaPlayerMgr != null) {
            return mMediaPlayerMgr.playPrev(false);
        }
        return false;
    }

    //选集
    private boolean openSelectionIndex(int index) {
        // Accepts an index only within 0..size-1 of the current collection's videos. The update
        // time is reset to 0 before the chosen video becomes mainVideo and the info is reopened.
        // true is returned without checking the openVideo result. Example: with 10 videos, index 3
        // opens the fourth and index 10 fails with ret 1.
        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().getCurrentCollection() != null && mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos != null && !mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos.isEmpty() && index >= 0 && index < mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos.size()) {
            mMediaPlayerMgr.getVideoInfo().setLastUpdateTime(0L);
            mMediaPlayerMgr.getVideoInfo().getCurrentCollection().mainVideo = mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos.get(index);
            mMediaPlayerMgr.openVideo(mMediaPlayerMgr.getVideoInfo());
            return true;
        }
        return false;
    }

    /**
     * Exit notice. Projection extras, plus control and token JSON when a player intent exists, are
     * added only if mIsProjection was set at the last openPlay. It runs on the stop event and
     * again in onExit, so a stop followed by exit broadcasts twice.
     */
    private void sendPlayStop() {
        Intent intent = new Intent();
        TvLog2.debug(TAG, "sendPlayStop: " + ExternalControl.VIDEO_EXIT);
        intent.setAction(ExternalControl.VIDEO_EXIT);
        if (mIsProjection) {
            intent.putExtra("projection_type", 1);
            intent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
            PlayerIntent playerIntent = getPlayerIntent();
            if (null != playerIntent) {
                Gson gson = new Gson();
                intent.putExtra("control", gson.toJson(getMakeUpPPC()));
                intent.putExtra("token", gson.toJson(playerIntent.projectionToken));
            }
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Start notice, sent right after mIsProjection is refreshed. It always carries cid, pid, vid,
     * lid and orderId from getMakeUpPPC, and these stay unset when the video or player intent is
     * missing.
     */
    private void sendPlayStart() {
        if (mContext != null) {
            TvLog2.debug(TAG, "sendPlayStart: " + ExternalControl.VIDEO_ENTER);
            Intent intent = new Intent();
            intent.setAction(ExternalControl.VIDEO_ENTER);
            if (mIsProjection) {
                intent.putExtra("projection_type", 1);
                intent.putExtra("PROJECTION_PACKAGE_CHECK_KEY", mContext.getPackageName());
            }
            ProjectionPlayControl ppc = getMakeUpPPC();
            intent.putExtra("cid", ppc.getCid());
            intent.putExtra("pid", ppc.getPath());
            intent.putExtra("vid", ppc.getVid());
            intent.putExtra("lid", ppc.getDefn());
            intent.putExtra("orderId", ppc.getTimestamp());
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Error notice. control and token are added whenever a player intent exists, regardless of
     * projection mode, and no projection extras are set.
     */
    private void sendPlayError() {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction(ExternalControl.VIDEO_ERROR);
            PlayerIntent playerIntent = getPlayerIntent();
            if (null != playerIntent) {
                Gson gson = new Gson();
                intent.putExtra("control", gson.toJson(getMakeUpPPC()));
                intent.putExtra("token", gson.toJson(playerIntent.projectionToken));
            }
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Builds a fresh control object from the current player, and sets nothing unless both the
     * current video and the player intent exist. The collection key goes to path for live video
     * and to cid otherwise; then projectionInfo, when present, overrides definition and cid.
     * Example: a non-live collection key K with projectionInfo cid C ends with cid C and vid from
     * the video.
     */
    private ProjectionPlayControl getMakeUpPPC() {
        ProjectionPlayControl ret = new ProjectionPlayControl();
        Video video = getPlayerVidoe();
        PlayerIntent playerIntent = getPlayerIntent();
        if (null != video && null != playerIntent) {
            VideoCollection videoCollection = getPlayerVideoCollection();
            if (null != videoCollection) {
                if (video.isLive) {
                    ret.setPath(videoCollection.key);
                } else {
                    ret.setCid(videoCollection.key);
                }
            }
            ret.setVid(video.vid);
            if (null != playerIntent.projectionInfo) {
                ret.setDefn(playerIntent.projectionInfo.getDefn());
                ret.setCid(playerIntent.projectionInfo.getCid());
            }
        }
        return ret;
    }

    /**
     * Unlike the two getters after it, this one also requires mContext.
     */
    private PlayerIntent getPlayerIntent() {
        if (null != mContext && null != mMediaPlayerMgr && null != mMediaPlayerMgr.getVideoInfo()) {
            return mMediaPlayerMgr.getVideoInfo().getPlayerIntent();
        }
        return null;
    }

    private Video getPlayerVidoe() {
        if (null != mMediaPlayerMgr && null != mMediaPlayerMgr.getVideoInfo()) {
            return mMediaPlayerMgr.getVideoInfo().getCurrentVideo();
        }
        return null;
    }

    private VideoCollection getPlayerVideoCollection() {
        if (null != mMediaPlayerMgr && null != mMediaPlayerMgr.getVideoInfo()) {
            return mMediaPlayerMgr.getVideoInfo().getCurrentCollection();
        }
        return null;
    }

    /**
     * Sends the last exit notice, resets state to -1, drops queued state broadcasts and
     * unregisters the receiver. Clearing mOpenReceiver makes a repeated onExit skip the
     * unregister, which Android would otherwise reject with IllegalArgumentException.
     */
    @Override
    public void onExit() {
        super.onExit();
        sendPlayStop();
        mPlayerState = -1;
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mOpenReceiver != null && mContext != null) {
            mContext.unregisterReceiver(mOpenReceiver);
            mOpenReceiver = null;
        }
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }
}
