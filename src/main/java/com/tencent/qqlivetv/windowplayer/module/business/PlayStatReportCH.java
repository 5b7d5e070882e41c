/*
 * Reports start and quit actions for the video being played and turns watch-time counting on and
 * off, driven by player events. onEnter subscribes to the events and clears the tracking state. On
 * each "play", onEvent works out an id for the current item and sends a start, first closing any
 * still-open session for a different id. On "completion" or "stop" it sends at most one quit per
 * start. Reporting happens only when TvBaseHelper.reportPlayEvents() allows it. Three fields,
 * shared by every branch of onEvent, hold the id last reported and whether its start and quit have
 * been sent.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.text.TextUtils;

import com.lanvenex.partner.stats.ActionReporter;
import com.lanvenex.partner.stats.WatchTimeStat;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.util.ArrayList;

/**
 * Player Stater Reporter.
 */
public class PlayStatReportCH extends AbstractWindowPlayer {
    private static final String TAG = "PlayStatReportCH";
    /**
     * Id of the last reported item: the cover/collection id for live, the vid for on-demand.
     */
    private String mCurrentVid;
    /**
     * Together with mIsSendQuit, "start sent and quit not sent" marks an open session for
     * mCurrentVid.
     */
    private boolean mIsSendStart = false;
    private boolean mIsSendQuit = false;

    @Override
    public void onEnter(MediaPlayerManager playerManager, MediaPlayerEventBus eventBus) {
        super.onEnter(playerManager, eventBus);
        ArrayList<String> eventNames = new ArrayList<>();
        eventNames.add("init");
        eventNames.add("play");
        eventNames.add("completion");
        eventNames.add("stop");
        eventNames.add("pause");
        mMediaPlayerEventBus.registerEvents(eventNames, this);

        resetData();

    }

    /**
     * An empty id with both flags false means the first "play" after entry goes straight to a
     * start, with no quit before it.
     */
    private void resetData(){
        mCurrentVid = "";
        mIsSendStart = false;
        mIsSendQuit = false;
    }

    @Override
    public void onExit() {
        // Tracking state is not cleared here; it is cleared on the next onEnter.
        super.onExit();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        try {
            TvLog2.info(TAG,"### onEvent:"+event.getName());
            TvLog2.info(TAG, "event:" + event.getName() + " this:" + this + " mgr:" + mMediaPlayerMgr);
            if (TextUtils.equals(event.getName(), "pause")) {
                // Pause only stops watch-time counting; the reported session stays open.
                WatchTimeStat.getInstance().setCountEnabled(false);
            } else if (TextUtils.equals(event.getName(), "play")) {
                WatchTimeStat.getInstance().setCountEnabled(true);

                String vid = "";
                String pid = "";

                // The id comes from the current video's cover_id (pid) and vid; if pid is empty,
                // the current collection's key is used instead.
                TVMediaPlayerVideoInfo mediaInfo = this.mMediaPlayerMgr.getVideoInfo();
                if (mediaInfo != null ) {
                    Video video = mediaInfo.getCurrentVideo();
                    if(video != null){
                        pid = video.cover_id;
                        vid = video.vid;
                    }
                    if(TextUtils.isEmpty(pid) && mediaInfo.getCurrentCollection() != null){
                        pid = mediaInfo.getCurrentCollection().key;
                    }
                    // Live items are tracked by pid; on-demand items are tracked by vid.
                    if(mediaInfo.isLive()){
                        if(TvBaseHelper.reportPlayEvents()){
                            // A repeated "play" for the id that already has an open session, such
                            // as resuming after a pause, sends nothing. Example: play "a", pause,
                            // play "a" gives only one start.
                            if(pid.equalsIgnoreCase(mCurrentVid) && mIsSendStart && !mIsSendQuit){
                                TvLog2.info(TAG,"### onEvent PLAY sent live start already pid:" + pid);
                                //reset data
                                mCurrentVid = pid;
                                mIsSendStart = true;
                                mIsSendQuit = false;
                                return null;
                            }
                            // A different id while a session is open closes the old one first.
                            // Example: mCurrentVid "a" is open and "play" arrives with pid "b":
                            // quitVideoLB is sent for "a", then startVideoLB for "b".
                            if(!pid.equalsIgnoreCase(mCurrentVid) && mIsSendStart && !mIsSendQuit){
                                PartnerFactory.createPartnerInfo().dispatchAction("quitVideoLB", mCurrentVid);
                                TvLog2.info(TAG,"### onEvent PLAY sent live quit pid:" + mCurrentVid);
                            }
                            PartnerFactory.createPartnerInfo().dispatchAction("startVideoLB", pid);
                            mCurrentVid = pid;
                            mIsSendStart = true;
                            mIsSendQuit = false;
                            TvLog2.info(TAG,"### onEvent PLAY sent live start vid:" + mCurrentVid);
                        }
                    }else{
                        // Watch-time tracking restarts on every on-demand "play", before the
                        // reportPlayEvents check, so it runs even when the start report is skipped
                        // as a duplicate.
                        WatchTimeStat.getInstance().startWatchTimeStat(vid);

                        if(TvBaseHelper.reportPlayEvents()){
                            // Same duplicate guard as the live branch, keyed by vid.
                            if(vid.equalsIgnoreCase(mCurrentVid) && mIsSendStart && !mIsSendQuit){
                                TvLog2.info(TAG,"### onEvent PLAY sent vod start already vid:" + vid);
                                //reset data
                                mCurrentVid = vid;
                                mIsSendStart = true;
                                mIsSendQuit = false;
                                return null;
                            }
                            // Closes the previous on-demand session before starting the new vid.
                            if(!vid.equalsIgnoreCase(mCurrentVid) && mIsSendStart && !mIsSendQuit){
                                ActionReporter.getInstance().reportVideoQuit(mCurrentVid);
                                TvLog2.info(TAG,"### onEvent PLAY sent vod quit vid:" + mCurrentVid);
                            }
                            ActionReporter.getInstance().reportVideoStart(vid);
                            mCurrentVid = vid;
                            mIsSendStart = true;
                            mIsSendQuit = false;
                            TvLog2.info(TAG,"### onEvent PLAY sent vod start vid:" + mCurrentVid);
                        }
                    }
                }
            } else if (TextUtils.equals(event.getName(), "completion") || TextUtils.equals(event.getName(), "stop") || TextUtils.equals(event.getName(), "error")) {
                // Any end event stops watch-time counting, whether the item is live or on-demand.
                WatchTimeStat.getInstance().setCountEnabled(false);

                TVMediaPlayerVideoInfo mediaInfo = mMediaPlayerMgr.getVideoInfo();
                String vid = "";
                String pid = "";

                if (mediaInfo != null) {
                    Video video = mediaInfo.getCurrentVideo();
                    if(video != null){
                        pid = video.cover_id;
                        vid = video.vid;
                    }
                    if(TextUtils.isEmpty(pid) && mediaInfo.getCurrentCollection() != null){
                        pid = mediaInfo.getCurrentCollection().key;
                    }
                    if(mediaInfo.isLive()){
                        if(TvBaseHelper.reportPlayEvents()){
                            // A quit was already sent, so nothing is reported. The state is moved
                            // to the current pid and kept closed, so another end event is also
                            // ignored.
                            if(mIsSendQuit){
                                TvLog2.info(TAG,"### onEvent QUIT ignore live had sent quit pid:" + pid + ", mCurrentVid:" + mCurrentVid);
                                //reset data
                                mCurrentVid = pid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }
                            // No start was reported since the reset, so no quit is sent. Both
                            // flags are set to true, which leaves the state closed: the next
                            // "play" sends a start without a quit before it.
                            if(!mIsSendStart){
                                TvLog2.info(TAG,"### onEvent QUIT ignore live not start pid:" + pid + ", mCurrentVid:" + mCurrentVid);
                                //reset data
                                mCurrentVid = pid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }
                            // The open session belongs to another id, so the quit goes to the
                            // recorded id, not the current one. Example: start sent for "a" and
                            // "stop" arrives with pid "b": reportLbQuit("a") is sent, and
                            // mCurrentVid becomes "b" in the closed state.
                            if(!pid.equalsIgnoreCase(mCurrentVid)){
                                TvLog2.info(TAG,"### onEvent QUIT live send quit last pid:" + pid + ", mCurrentVid:" + mCurrentVid);
                                ActionReporter.getInstance().reportLbQuit(mCurrentVid);
                                mCurrentVid = pid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }
                            // Normal case: the open session matches the current pid and is closed
                            // with one quit.
                            ActionReporter.getInstance().reportLbQuit(pid);
                            mCurrentVid = pid;
                            mIsSendStart = true;
                            mIsSendQuit = true;
                            TvLog2.info(TAG,"### onEvent QUIT sent live quit pid:" + mCurrentVid);
                        }
                    }else{
                        // Ends on-demand watch-time tracking before the reportPlayEvents check, so
                        // it runs even when no quit is reported.
                        WatchTimeStat.getInstance().stopWatchTimeStat();

                        if(TvBaseHelper.reportPlayEvents()){
                            // The on-demand guards below mirror the live ones, keyed by vid and
                            // reported through reportVideoQuit.
                            if(mIsSendQuit){
                                TvLog2.info(TAG,"### onEvent QUIT ignore vod had sent quit vid:" + vid + ", mCurrentVid:" + mCurrentVid);
                                //reset data
                                mCurrentVid = vid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }
                            if(!mIsSendStart){
                                TvLog2.info(TAG,"### onEvent QUIT ignore vod not start vid:" + vid + ", mCurrentVid:" + mCurrentVid);
                                //reset data
                                mCurrentVid = vid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }

                            // Quits the recorded vid rather than the current one when the two
                            // differ.
                            if(!vid.equalsIgnoreCase(mCurrentVid)){
                                TvLog2.info(TAG,"### onEvent QUIT vod send quit last vid:" + vid + ", mCurrentVid:" + mCurrentVid);
                                ActionReporter.getInstance().reportVideoQuit(mCurrentVid);
                                mCurrentVid = vid;
                                mIsSendStart = true;
                                mIsSendQuit = true;
                                return null;
                            }
                            ActionReporter.getInstance().reportVideoQuit(vid);
                            mCurrentVid = vid;
                            mIsSendStart = true;
                            mIsSendQuit = true;
                            TvLog2.info(TAG,"### onEvent QUIT sent vod quit vid:" + mCurrentVid);
                        }
                    }
                }

            }
        } catch (Exception e) {
            TvLog2.error(TAG, "### onEvent Exception:"+e.toString());
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

}
