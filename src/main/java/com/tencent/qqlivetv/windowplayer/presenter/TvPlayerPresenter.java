/*
 * Drives full-screen playback for one PlayerIntent. It turns the intent into a
 * TVMediaPlayerVideoInfo, finds the list of videos (from the intent, cached detail data or a
 * detail request), picks the video and its start position, and opens it through the inherited
 * MediaPlayerLogic. Control enters through openPlayerVideo, which calls initPlay; initPlay either
 * calls startPlayer at once or sends a request whose DetailResponse callback calls startPlayer
 * later. Player events on the event bus are then handled in onEvent, and results from login or
 * purchase pages arrive in onActivityResult, which mostly reopens the current video. mCurrentCid
 * and mCurrentComponentId key every page request, and LoadMoreResponse drops answers that no
 * longer match them.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.AlbumDetail;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.BaseVideoItem;
import com.lanvenex.video.data.jce.ColumnDetail;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.request.VideoDetailRequest;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.detail.SportInfoManager;
import com.tencent.qqlivetv.model.detail.VarietyCoverPlaylist;
import com.tencent.qqlivetv.model.detail.VideoListData;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper2;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.ColumnInfo;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.PlayerIntent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.module.business.PlayDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TvPlayerPresenter extends BasePlayerPresenter {
    private final String TAG = "TvPlayerPresenter";
    /**
     * Set from item 2 of a columnVideoUpdateRequest event. When DetailResponse merges the next
     * column page, true puts the new page in front of the current videos and false appends it
     * after them.
     */
    private boolean mIsRequestForVideosHeadOrTail = false;
    /**
     * Copied from the intent in initPlay. Together with mCurrentComponentId it keys every
     * DetailInfoManager page request, and LoadMoreResponse ignores answers for any other pair.
     */
    private String mCurrentCid;
    private String mCurrentComponentId;
    private PlayerIntent mPlayerIntent;
    /**
     * Appended as plain text to requestForVideosUrl in loadVideoDetail. initPlay resets it from
     * the intent's requestPageIndex and a columnVideoUpdateRequest event overwrites it.
     */
    private int mRequestForVideosPageIndex;
    /**
     * A one-shot flag. loadVideoDetail stores its playFirst argument here, and the next
     * startPlayer call plays videos.get(0) and clears it, whatever vid or history would otherwise
     * pick.
     */
    private boolean mIsPlayFirst = false;
    /**
     * Recomputed with TvVideoUtils.getLastPlayableVid each time a non-empty video list is
     * installed by startPlayer or LoadMoreResponse.
     */
    private String mLastVideoId;
    /**
     * When non-empty it is shown as a centred toast on every prepared event.
     */
    private String mPayTips;
    /**
     * Set to true only by refreshTvPlayer and never reset here. getReportString writes it as "1"
     * or "0" into both manual_insert and auto_play.
     */
    private Boolean mIsFromIntervene = false;
    /**
     * Two-step login state for onResume. The first resume that needs a login sets it and opens the
     * login page. The next resume either finishes the activity, if login is still needed, or
     * restarts playback and clears it.
     */
    private boolean mHasLogin = false;
    /**
     * Set by a multianglePay event. onActivityResult reads it to mark the chosen angle video as
     * paid and make it the main video, then clears it.
     */
    protected boolean mIsMultiAnglePay = false;
    private Video mMultiAnglePayVideo;

    public TvPlayerPresenter(Context context) {
        super(context);
    }

    /**
     * Unlike the batch-registered events, completion is registered here with high priority. Its
     * handler can return an EventResult flagged true after moving to the next variety cover.
     */
    @Override
    public void onEnter(MediaPlayerLogic mediaPlayerLogic, MediaPlayerEventBus mediaPlayerEventBus) {
        super.onEnter(mediaPlayerLogic, mediaPlayerEventBus);
        mediaPlayerEventBus.addEventListener("completion", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
    }

    @Override
    protected void onBatchRegisterEvents(@NonNull Set<String> eventTypeArray) {
        super.onBatchRegisterEvents(eventTypeArray);
        eventTypeArray.add("retryPlay");
        eventTypeArray.add("stop");
        eventTypeArray.add("prepared");
        eventTypeArray.add("columnVideoUpdateRequest");
        eventTypeArray.add("authrefreshLogin");
        eventTypeArray.add("getPlayUrl");
        eventTypeArray.add("multianglePay");
        eventTypeArray.add("openPlay");
        eventTypeArray.add("channelVideoUpdateRequest");
        eventTypeArray.add("play_variety_cover");
        eventTypeArray.add("play");
        eventTypeArray.add("adPlay");
        eventTypeArray.add("request_page_from_menu_view");
    }

    /**
     * Set by the authrefreshLogin event and consumed by the next onResume, which clears the charge
     * video info and reopens the current video info.
     */
    private boolean mNeedReopen = false;

    /**
     * Two independent steps. The first runs only when the app's open-jump flag is on and the
     * intent names a definition: if that definition needs a login the user does not have, it opens
     * the login page once and finishes the activity on the following resume. The second reopens
     * playback after an authrefreshLogin event.
     */
    public void onResume() {
        if (AppInitHelper.getInstance().isOpenJump() && mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.definition)) {
            // All three must hold: the definition is unlocked, the login is missing or expired,
            // and the definition switch is shown. Only then is a login required before playing.
            if (PlayDefinitionUtils.isDefinitionUnlocked(mPlayerIntent.definition)
                    && !AccountProxy.isLoginNotExpired()
                    && PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
                // Second resume with the login still missing, meaning the user came back from the
                // login page without logging in, so the player is closed.
                if (mHasLogin) {
                    WindowPlayerManager.getInstance().finishActivity();
                    return;
                } else {
                    mHasLogin = true;
                    // Playback is stopped so nothing plays behind the login page.
                    WindowPlayerManager.getInstance().startLoginPage("103");
                    if (mMediaPlayerLogic != null)
                        mMediaPlayerLogic.stop(false);
                }
            } else if (mHasLogin) {
                initPlay();
                mHasLogin = false;
            }
        }

        if (mNeedReopen) {
            mNeedReopen = false;
            // Charge info is cleared before reopening so the reopened video is not tied to the
            // earlier charge state.
            TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
            if (mMediaPlayerLogic != null) {
                mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();

        // Drops the variety playlist held by the current video info when the presenter leaves.
        if (mPlayerVideoInfo != null) {
            mPlayerVideoInfo.varietyProvider = null;
        }
    }

    /**
     * Handles results in a fixed order. The definition module gets the result first; if it accepts
     * it, the video reopens and nothing else runs. Next come login results for request code 1236,
     * then results for request codes 1235 and 1237, which carry playTips, isCanPlayPreview and
     * isPay extras. The account-ban reopen and the login_result notification run last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaPlayerLogic mgr = mMediaPlayerLogic;
        // Captured before any handling, so a reopen triggered by the definition module uses the
        // video info held by MediaPlayerLogic, not mPlayerVideoInfo.
        TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = (mgr == null) ? null : mgr.getVideoInfo();

        if (tvMediaPlayerVideoInfo != null) {
            TextUtils.isEmpty(tvMediaPlayerVideoInfo.getVid());
        }

        // Read before the definition module receives the result, so the 1236 check below uses the
        // value from before that call.
        boolean isLoginInfoSet = DefinitionLoginInfo.isLoginInfoSet;

        // The module is looked up by the simple class name; if it is absent or of another type,
        // result stays false.
        AbstractWindowPlayer playModule = findBusinessModule(PlayDefinition.class.getSimpleName());
        boolean result = false;

        if (playModule instanceof PlayDefinition) {
            result = ((PlayDefinition) playModule).setDefinitionOnPayResult(requestCode, resultCode, data);
        }

        TvLog2.info(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        H5Helper.notifyOnH5backCallbacks(requestCode, resultCode, data);

        // Each extra defaults to false when data is null, so a cancelled page with no intent never
        // triggers a refresh.
        boolean isAcctBanReopen = data != null && data.getBooleanExtra("IS_ACCTBAN_REOPEN", false);
        boolean isPay = data != null && data.getBooleanExtra("isPay", false);
        boolean isLoginStateChaged = data != null && data.getBooleanExtra("isLoginStateChaged", false);
        boolean needRefresh = isPay || isLoginStateChaged || isAcctBanReopen;
        boolean isClosePage = data != null && data.getBooleanExtra("isClosePage", false);

        // The refresh event is posted before any reopen below, whichever branch runs next.
        if (needRefresh && mTVMediaPlayerEventBus != null) {
            MediaEvent refreshEvent = EventFactory.createEvent("h5_result_refresh_page");
            mTVMediaPlayerEventBus.postEvent(refreshEvent);
        }

        if (result) {
            mMediaPlayerLogic.openVideo(tvMediaPlayerVideoInfo);
            return;
        }

        // Only when no definition login info is set: a login page returning RESULT_OK (-1) with
        // data reopens the video if the login is now valid, and otherwise finishes the activity.
        if (!isLoginInfoSet) {
            if (requestCode == 1236) {
                if (resultCode == -1) {
                    if (data != null) {
                        if (AccountProxy.isLoginNotExpired() && mMediaPlayerLogic != null) {
                            mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
                        } else {
                            WindowPlayerManager.getInstance().finishActivity();
                        }
                        return;
                    }
                }
            }
        }

        // The remaining handling applies only to RESULT_OK (-1) with a data intent; any other
        // result skips to the checks after this block.
        if (requestCode == 1235 || requestCode == 1237) {
            if (resultCode == -1) {
                if (data != null) {
                    String payTips = data.getStringExtra("playTips");
                    boolean isCanPlayPreview = data.getBooleanExtra("isCanPlayPreview", false);
                    TvLog2.info(TAG, "onActivityResult,mIsMultiAnglePay=" + mIsMultiAnglePay + ",isPay=" + isPay);
                    // Without a purchase, several cases leave early; only a non-pay result that
                    // allows preview, or a login change without a valid login, falls through to
                    // the reopen below.
                    if (!isPay) {
                        // A multi-angle video whose pay page was started by a multianglePay event
                        // keeps the activity open and does nothing else.
                        if (MultiAngleHelper.isMultiAngleInfo(mPlayerVideoInfo) && mIsMultiAnglePay) {
                            TvLog2.info(TAG, "onActivityResult is multiangle,isPay = " + isPay + " isCanPlayPreView = " + isCanPlayPreview + "not close activity");
                            return;
                        }
                        // For the charge scene "menu.deviation_report", playback resumes unless
                        // the page asked to close, and nothing is reopened.
                        if (H5Helper.getChargeInfo() != null && "menu.deviation_report".equals(H5Helper.getChargeInfo().reqScene)) {
                            if (!isClosePage) {
                                mMediaPlayerLogic.resume();
                            }
                            return;
                        }
                        // After a login change on an unfinished video, a valid login reopens it
                        // from the saved position. For request code 1237 without VIP type 1, only
                        // mNeedReopen is cleared. If the login is still invalid there is no
                        // return, and control continues into the reopen path below.
                        if (data.getBooleanExtra("isLoginStateChaged", false) &&
                                mPlayerVideoInfo != null && !mPlayerVideoInfo.isCompleted()) {
                            if (AccountProxy.isLoginNotExpired()) {
                                if (requestCode == 1237 && !VipManagerProxy.isVipForType(1)) {
                                    mNeedReopen = false;
                                } else {
                                    TvVideoUtils.resumePlayPosition(mPlayerVideoInfo);
                                    mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
                                }
                                return;
                            }
                        } else if (!isCanPlayPreview) {
                            TvLog2.info(TAG, "onActivityResult isPay = " + isPay + " isCanPlayPreView = " + isCanPlayPreview + " close activity");
                            if (data.getIntExtra("from", -1) != 220) {
                                WindowPlayerManager.getInstance().finishActivity();
                            }
                            return;
                        }
                    }
                    TvLog2.info(TAG, "onActivityResult isPay = " + isPay + " mPayTips = " + payTips);
                    if (mPlayerVideoInfo != null) {
                        // Screen-on follows the preview flag of this result, replacing the value
                        // copied from the intent in openPlayerVideo.
                        mPlayerVideoInfo.setKeepScreenOn(isCanPlayPreview);
                    }
                    TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
                    // For multi-angle content, a pay started from a multianglePay event marks only
                    // that angle video paid and makes it the main video; otherwise the whole video
                    // info is marked paid.
                    if (MultiAngleHelper.isMultiAngleInfo(mPlayerVideoInfo)) {
                        if (mIsMultiAnglePay) {
                            MultiAngleHelper2.markPaid(mMultiAnglePayVideo);
                            if (mPlayerVideoInfo != null) {
                                mPlayerVideoInfo.getCurrentCollection().mainVideo = mMultiAnglePayVideo;
                            }
                            mIsMultiAnglePay = false;
                        } else {
                            MultiAngleHelper2.markPaid(mPlayerVideoInfo);
                        }
                    }
                    // Chooses where to resume. Example: duration 300 s gives prePlayTime 300000
                    // ms. A seek position of 296000 leaves 4000 ms, which is at most 5000, so with
                    // preview allowed playback restarts at 0; a seek position of 100000 resumes at
                    // 100000.
                    if (mPlayerVideoInfo != null && mPlayerVideoInfo.getSeekPosition() > 0L) {
                        long prePlayTime = mPlayerVideoInfo.getDurationSec() * 1000L;
                        TvLog2.info(TAG, "onActivityResult  prePlayTime = " + prePlayTime + "CurrentPostion=" + mPlayerVideoInfo.getSeekPosition());
                        if (isCanPlayPreview && prePlayTime - mPlayerVideoInfo.getSeekPosition() <= 5000L) {
                            mPlayerVideoInfo.setLastUpdateTime(0);
                        } else {
                            mPlayerVideoInfo.setLastUpdateTime(mPlayerVideoInfo.getSeekPosition());
                        }
                    }
                    // After a purchase, the page holding the current video is fetched again, so
                    // play states in the list reflect the purchase.
                    if (isPay && mPlayerVideoInfo != null) {
                        refreshVideoList(mPlayerVideoInfo.getCurrentVideo());
                    }
                    mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
                }
            }
        }

        // Checked after, and independently of, the request-code branches above.
        if (isAcctBanReopen && mMediaPlayerLogic != null) {
            mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
        }
        // Reports on the event bus whether the user is logged in after the login page, combining
        // the returned flag with the current account state.
        if (1236 == requestCode) {
            boolean isLogin = isLoginStateChaged && AccountProxy.isLoginNotExpired();
            PlayerUtils.notifyStateChange(getTVMediaPlayerEventBus(), "login_result", isLogin);
        }
    }

    /**
     * Finds which detail page holds curVideo and asks DetailInfoManager to refresh that page;
     * LoadMoreResponse later replaces the collection's list with it. A null video does nothing.
     */
    private void refreshVideoList(Video curVideo) {
        if (curVideo == null) {
            return;
        }

        int pageIndex = DetailInfoManager.getInstance().getCurrentPageIndex(mCurrentCid, mCurrentComponentId, curVideo);
        DetailInfoManager.getInstance().refreshVideoDetail("", mCurrentCid, mCurrentComponentId, pageIndex,
                new TvPlayerPresenter.LoadMoreResponse(mCurrentCid, mCurrentComponentId));
    }

    /**
     * Dispatches by event name. It returns null in every case except a completion that moved on
     * through the variety playlist.
     */
    @Override
    public EventResult onEvent(MediaEvent event) {
        // When the intent asks for buffer status, every event is passed to the buffer notifier
        // before it is dispatched.
        if (mPlayerIntent != null && mPlayerIntent.showBufferStatus) {
            notifyVideoBufferStatus(event);
        }

        TvLog2.info(TAG, "event=" + event.getName() + " " + this);
        if (TextUtils.equals("stop", event.getName())) {
            // Item 1 of a stop event is the force-exit flag.
            boolean isForceExit = (Boolean) event.getItems().get(1);
            TvLog2.info(TAG, "isForceExit " + isForceExit);
            // A stop that is not forced, with video info present, refreshes mPlayerVideoInfo from
            // the player and decides between moving on and exiting. A forced stop, or one without
            // video info, finishes the player.
            if (!isForceExit && mMediaPlayerLogic != null && mMediaPlayerLogic.getVideoInfo() != null) {
                mPlayerVideoInfo = mMediaPlayerLogic.getVideoInfo();
                if (mPlayerVideoInfo != null) {
                    TvLog2.info(TAG, "is projection:" + mPlayerVideoInfo.isPrepared()
                            + " isChildrenMode:" + mPlayerVideoInfo.isHasAd());
                }
                // With the prepared flag set, a stop whose video intent does not match this
                // presenter's intent vid or pid is ignored. Example: intent vid "a" and stopped
                // vid "b" returns without exiting.
                if (mPlayerVideoInfo != null && mPlayerVideoInfo.isPrepared()) {
                    PlayerIntent currItent = mPlayerVideoInfo.getPlayerIntent();
                    if (mPlayerIntent != null) {
                        if (!TextUtils.isEmpty(mPlayerIntent.vid)) {
                            if (currItent == null) {
                                return null;
                            } else if (!TextUtils.equals(mPlayerIntent.vid, currItent.vid)) {
                                return null;
                            }
                        }
                        if (!TextUtils.isEmpty(mPlayerIntent.pid)) {
                            if (currItent == null) {
                                return null;
                            } else if (!TextUtils.equals(mPlayerIntent.pid, currItent.pid)) {
                                return null;
                            }
                        }
                    }
                }


                // With the has-ad flag and a tag array, playback moves to the next tag key, clears
                // the cached videos and main video, and loads that key's detail with playFirst
                // true, so the first video of the new list plays. If the index is past the end of
                // the tags, the key is kept but the list is still reloaded.
                if (mPlayerVideoInfo != null && mPlayerVideoInfo.isHasAd() && mPlayerVideoInfo.getTags() != null
                        && mMediaPlayerLogic != null) {//儿童多语言
                    TvLog2.info(TAG, " ChildrenMode play next VideoCollection");
                    int playIndex = TvVideoUtils.getLanguageIndex(mPlayerVideoInfo);
                    TvLog2.info(TAG, "play index=" + playIndex + " size:" + mPlayerVideoInfo.getTags().length);
                    if (playIndex < mPlayerVideoInfo.getTags().length) {
                        mPlayerVideoInfo.getCurrentCollection().key = mPlayerVideoInfo.getTags()[playIndex];//播放下一集
                    }
                    mPlayerVideoInfo.getCurrentCollection().videos = null;   //切换集时清空之前缓存的videos
                    mPlayerVideoInfo.getCurrentCollection().mainVideo = null;
                    PlayerUtils.dispatchEvent(this.getTVMediaPlayerEventBus(), "openPlay", mMediaPlayerLogic.getMediaPlayerMgr());
                    if (mPlayerIntent != null) {
                        mPlayerIntent.cid = mPlayerVideoInfo.getCurrentCollection().key;

                        TvLog2.info(TAG, "now play cid=" + mPlayerVideoInfo.getCurrentCollection().key);
                        loadVideoDetail(mPlayerIntent.columnId, mPlayerVideoInfo.getCurrentCollection().key, null, mPlayerIntent.scene, true);
                    }
                } else {
                    // Otherwise the stop becomes a player_exit event carrying the player manager
                    // and false.
                    TvLog2.info(TAG, "play stop,send PLAYER_EXIT");
                    MediaEvent exitEvent = EventFactory.createEvent("player_exit");
                    exitEvent.addItem(mMediaPlayerLogic.getMediaPlayerMgr());
                    exitEvent.addItem(false);
                    if (getTVMediaPlayerEventBus() != null) {
                        getTVMediaPlayerEventBus().postEvent(exitEvent);
                    }
                }
            } else {
                videoFinish();
            }
        } else if (TextUtils.equals("retryPlay", event.getName())) {
            // Rebuilds the collection from the stored intent, resetting the page index to the
            // intent's value.
            initPlay();
        } else if (TextUtils.equals("prepared", event.getName())) {
            // Reports player_start only when an intent is present. The vid is added only if it
            // equals the vid now playing, and phone details only if the intent carries them.
            if (mPlayerVideoInfo != null && mPlayerVideoInfo.isPrepared()) {
                Properties properties = new Properties();
                if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.vid)
                        && mPlayerVideoInfo.getCurrentVideo() != null
                        && TextUtils.equals(mPlayerIntent.vid, mPlayerVideoInfo.getCurrentVideo().vid)) {
                    properties.put("vid", mPlayerIntent.vid);
                }
                properties.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
                properties.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
                properties.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
                if (mPlayerIntent != null) {
                    ReportPhoneInfo reportInfo = mPlayerIntent.reportPhoneInfo;
                    if (null != reportInfo) {
                        String tvGuid = TvBaseHelper.getGUID();
                        properties.setProperty("tv_guid", tvGuid);
                        properties.setProperty("phone_guid", reportInfo.phoneGuid);
                        properties.setProperty("bind_from", reportInfo.bindFrom);
                        properties.setProperty("phone_type", reportInfo.phoneType);
                    }
                    StatUtil.reportCustomEvent("player_start", properties);
                }
            }
            if (!TextUtils.isEmpty(mPayTips)) {
                ToastTipsNew.getInstance().showCenter(mPayTips, 1);
            }
        } else if (TextUtils.equals("columnVideoUpdateRequest", event.getName())) {
            // Event items: 0 is an optional replacement video info, 1 the page index, 2 the
            // head-or-tail flag. The request uses the intent's columnId with empty cid and scene;
            // DetailResponse appends or prepends the returned page.
            if (event.getItems().get(0) != null) {
                mPlayerVideoInfo = (TVMediaPlayerVideoInfo) event.getItems().get(0);
            } else {
                TvLog2.error(TAG, "TVMediaPlayerVideoInfo is empty,use exist");
            }
            mRequestForVideosPageIndex = (int) event.getItems().get(1);
            mIsRequestForVideosHeadOrTail = (boolean) event.getItems().get(2);
            TvLog2.info(TAG, "column full video contiue play loading for pageIndex = " + mRequestForVideosPageIndex + " mIsRequestForVideosHeadOrTail:" + mIsRequestForVideosHeadOrTail);
            if (mPlayerIntent != null) {
                loadVideoDetail(mPlayerIntent.columnId, "", null, "", false);
            }
        } else if (TextUtils.equals("authrefreshLogin", event.getName())) {
            // Deferred to onResume, which reopens the current video once the user is back.
            mNeedReopen = true;
        } else if (TextUtils.equals("getPlayUrl", event.getName())) {
            // An intent that only wanted the play URL ends the player as soon as the URL event
            // arrives.
            if (mPlayerIntent != null && mPlayerIntent.onlyGetPlayUrl) {
                videoFinish();
            }
        } else if (TextUtils.equals("multianglePay", event.getName())) {
            mIsMultiAnglePay = true;
            // The paying angle video is taken only if item 0 exists and is a Video; otherwise the
            // previous value stays.
            if (event.getItems().size() > 0 && event.getItems().get(0) instanceof Video) {
                mMultiAnglePayVideo = (Video) event.getItems().get(0);
            }
        } else if (TextUtils.equals(event.getName(), "play")
                || TextUtils.equals(event.getName(), "adPlay")) {
            TvLog2.info(WindowPlayerManager.mediaPlayerTag, "TVPlayer  PLAY -------------" + (System.currentTimeMillis() - WindowPlayerManager.timestamp));
        } else if (TextUtils.equals(event.getName(), "openPlay")) {
            TvLog2.info(WindowPlayerManager.mediaPlayerTag, "TVPlayer  OPEN_PLAY-------------" + (System.currentTimeMillis() - WindowPlayerManager.timestamp));
            // On open, the current video is recorded for the sport holder (team for sportType 1,
            // player for sportType 2) and for the channel group. Unplayable videos are then
            // skipped forward through the collection.
            if (mPlayerVideoInfo != null) {
                Video current = mPlayerVideoInfo.getCurrentVideo();
                if (mPlayerIntent != null && mPlayerIntent.sportId != null) {
                    if (mPlayerIntent.sportType == 1) {
                        SportInfoManager.getInstance().getTeamHolder(mPlayerIntent.sportId).setCurrentVideo(current);
                    } else if (mPlayerIntent.sportType == 2) {
                        SportInfoManager.getInstance().getPlayerHolder(mPlayerIntent.sportId).setCurrentVideo(current);
                    }
                }
                if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.componentId)) {
                    DetailInfoManager.getInstance().recordSwitchCurrentVideoInChannelGroup(mPlayerIntent.componentId, current);
                }

                VideoCollection videoCollection = mPlayerVideoInfo.getCurrentCollection();

                if (videoCollection != null && videoCollection.videos != null && mMediaPlayerLogic != null) {
                    int currentIndex = videoCollection.videos.indexOf(current);
                    if (currentIndex == -1) {
                        TvLog2.error(TAG, "currentVideo:" + current + "not in videoCollection @" + videoCollection);
                    }
                    // A null video, play status 0 or a pre-play video means the current one can
                    // play, so nothing more is done.
                    if (current == null
                            || current.playStatus == 0
                            || current.isPrePlay) {
                        return null;
                    }

                    // Steps forward past videos with a nonzero play status that are not pre-play.
                    // Example: list [A status 2, B status 0] with A current at index 0 moves to B.
                    // Reaching the last index stops the player instead. An index of -1 (not in the
                    // list) starts the search at the first entry.
                    while (current != null && current.playStatus != 0 && !current.isPrePlay) {
                        TvLog2.info(TAG, "can't play this video playStatus:" + current.playStatus);
                        TvLog2.info(TAG, "index:" + currentIndex + " videos size:" + videoCollection.videos.size());
                        if (currentIndex >= videoCollection.videos.size() - 1) {
                            if (mPlayerVideoInfo.isHasAd()) {
                                mMediaPlayerLogic.stop(false);//视频所有列表中的video不能播放
                            } else {
                                mMediaPlayerLogic.stop(true);//视频所有列表中的video不能播放
                            }
                            TvLog2.error(TAG, "alternate failed, do stop");
                            return null;
                        } else {
                            current = videoCollection.videos.get(++currentIndex);
                            if (current != null) {
                                TvLog2.info(TAG, "check new video " + current.vid + " title:" + current.title);
                            }
                        }
                    }
                    // The first playable video becomes the main video and is opened only if its
                    // vid is non-empty.
                    if (current != null) {
                        videoCollection.mainVideo = current;
                        mPlayerVideoInfo.setCurrentCollection(videoCollection);
                        if (!TextUtils.isEmpty(mPlayerVideoInfo.getCurrentVideo().vid)) {
                            TvLog2.info(TAG, "alternate success, copyrighted video to play " + current.vid + " title:" + current.title +
                                    " videoCollection[" + videoCollection.key + " " + videoCollection.collectionId + "]");
                            mMediaPlayerLogic.openVideo(mPlayerVideoInfo);
                        }
                    }
                }
            }


        } else if (TextUtils.equals("channelVideoUpdateRequest", event.getName())) {
            TvLog2.debug(TAG, "onEvent  CHANNEL_VIDEOS_UPDATE_REQUEST");
            try {
                // Item 2 is the currently playing video; a wrong item type or too short an item
                // list is caught and logged. Loading always asks for the head direction.
                loadMoreVideoList(true, (Video) event.getItems().get(2));
            } catch (Exception e) {
                TvLog2.error(TAG, "event CHANNEL_VIDEOS_UPDATE_REQUEST loadMoreVideoList Exception = " + e.getMessage());
            }
        } else if (TextUtils.equals("play_variety_cover", event.getName())) {
            // Acts only while a variety collection plays. Items: 0 whether to play, 1 an optional
            // VarietyItem, 2 an optional toast duration, defaulting to -1.
            VideoCollection videoCollection = mMediaPlayerLogic != null && mMediaPlayerLogic.getVideoInfo() != null ? mMediaPlayerLogic.getVideoInfo().getCurrentCollection() : null;
            if (!PlayerUtils.isVariety(videoCollection)) {
                return null;
            }
            TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = mPlayerVideoInfo;
            Playlist<VarietyItem> provider = (tvMediaPlayerVideoInfo != null) ? tvMediaPlayerVideoInfo.varietyProvider : null;
            boolean needPlay = (boolean) event.getItems().get(0);
            VarietyItem varietyItem = event.getItems().size() > 1 ? (VarietyItem) event.getItems().get(1) : null;
            int duration = event.getItems().size() >= 3 ? (int) event.getItems().get(2) : -1;

            // An item is switched to only if the playlist contains it and removes it; a successful
            // switch marks the playlist dirty, so completion keeps advancing through it. needPlay
            // false clears the mark, so completion stops auto-advancing.
            if (needPlay) {
                if (provider != null && varietyItem != null && provider.remove(varietyItem)) {
                    if (switchVarietyCover(varietyItem, duration)) {
                        provider.setDirty(true);
                    }
                }
            } else {
                if (provider != null) {
                    provider.setDirty(false);
                }
            }

        } else if (TextUtils.equals(event.getName(), "completion")) {
            // When a dirty variety playlist exists, completion moves to its next cover, or
            // releases the player when none is left. Either way it returns an EventResult flagged
            // true; otherwise completion falls through and null is returned.
            if (mMediaPlayerLogic != null) {
                TVMediaPlayerVideoInfo info = mMediaPlayerLogic.getVideoInfo();
                if (info != null && PlayerUtils.isVariety(info.getCurrentCollection())) {

                    Playlist<VarietyItem> provider = info.varietyProvider;
                    if (provider != null && provider.isDirty()) {
                        VarietyItem item = provider.moveToNext();
                        if (item != null) {
                            if (!switchVarietyCover(item, 0)) {
                                TvLog2.warn(TAG, "onEvent: switchVarietyCover failed!");
                            }
                        } else {
                            mMediaPlayerLogic.release();
                        }
                        return new EventResult(event, true);
                    }
                }
            }
        } else if (TextUtils.equals("request_page_from_menu_view", event.getName())) {
            // Item 0 is the page number asked for by the menu; a missing or non-Integer argument
            // gives null and no request.
            Integer nextPage = PlayerUtils.getEventArgOrNull(event, Integer.class, 0);
            if (nextPage != null) {
                DetailInfoManager.getInstance().requestVideoDetail("", mCurrentCid, mCurrentComponentId, nextPage, new TvPlayerPresenter.LoadMoreResponse(mCurrentCid, mCurrentComponentId));
            }
        }
        return null;
    }

    /**
     * Asks DetailInfoManager for the page next to the playing video in the chosen direction and
     * installs it through LoadMoreResponse. A null video or video info does nothing.
     */
    private void loadMoreVideoList(boolean isHead, Video mCurrentPlayingVideo) {
        if (mCurrentPlayingVideo == null || mPlayerVideoInfo == null) {
            return;
        }

        // Titles count as shown when the info says so, or when it is flagged has-ad, the intent
        // has at most one child cid, and the current collection holds more than one video. The
        // next-page lookup uses this flag.
        boolean isShowTitle = mPlayerVideoInfo.isShowTitle() ||
                (mPlayerVideoInfo.isHasAd()
                        && (mPlayerVideoInfo.getPlayerIntent() == null || mPlayerVideoInfo.getPlayerIntent().childCids == null || mPlayerVideoInfo.getPlayerIntent().childCids.length <= 1)
                        && mPlayerVideoInfo.getCurrentCollection().videos != null && mPlayerVideoInfo.getCurrentCollection().videos.size() > 1);

        int requestPage = DetailInfoManager.getInstance().getNextPageIndex(mCurrentCid, mCurrentComponentId, mCurrentPlayingVideo,
                isHead, isShowTitle);

        DetailInfoManager.getInstance().requestVideoDetail("", mCurrentCid, mCurrentComponentId, requestPage,
                new TvPlayerPresenter.LoadMoreResponse(mCurrentCid, mCurrentComponentId));
    }

    /**
     * Entry point for playback. It stores the intent, builds a fresh video info from it, then
     * calls initPlay; a null intent only logs.
     */
    public void openPlayerVideo(PlayerIntent playerIntent) {
        mPlayerIntent = playerIntent;
        if (mPlayerIntent == null) {
            TvLog2.error(TAG, "openPlayerVideo  playerIntent  is empty");
            return;
        }

        mPlayerVideoInfo = new TVMediaPlayerVideoInfo();

        mPlayerVideoInfo.setPlayerIntent(mPlayerIntent);
        mPlayerVideoInfo.setCoverId(mPlayerIntent.coverId);
        mPlayerVideoInfo.setSelectedIndex(mPlayerIntent.selectedIndex);
        mPlayerVideoInfo.mediaId = mPlayerIntent.pid;
        mPlayerVideoInfo.coverUrl = mPlayerIntent.coverUrl;
        mPlayerVideoInfo.playCount = mPlayerIntent.playCount;
        mPlayerVideoInfo.sid = mPlayerIntent.sid;

        // Projection playback sets the prepared flag, which later code reads to recognise
        // projection (stop checks, report page name), turns off continue-play and trailer
        // skipping, and sends the projection start report.
        if (mPlayerIntent.projectionControl != null) {
            TvLog2.info(TAG, "Projection start playing");
            mPlayerVideoInfo.setPrepared(true);
            mPlayerVideoInfo.setContinuePlay(false);
            mPlayerVideoInfo.setSkipTrailer(false);
            startProjectionReport();
        }

        mPlayerVideoInfo.setNeedLogin(mPlayerIntent.isCharge);
        mPlayerVideoInfo.setKeepScreenOn(mPlayerIntent.canPlayPreview);
        mPlayerVideoInfo.setShowTitle(mPlayerIntent.showBufferStatus);

        mPlayerVideoInfo.extraInfo = mPlayerIntent.extraInfo;
        mPlayerVideoInfo.extraData = mPlayerIntent.extraData;
        mPlayerVideoInfo.extraParams = mPlayerIntent.extraParams;
        mPlayerVideoInfo.sequenceNumber = mPlayerIntent.sequenceNumber;

        // The definition is applied only if PlayDefinitionUtils accepts it; otherwise the info
        // keeps its default.
        if (PlayDefinitionUtils.isValidDefinition(mPlayerIntent.definition)) {
            mPlayerVideoInfo.setPlayId(mPlayerIntent.definition);
        }
        // A columnId means variety content: the existing playlist is reused only when its id
        // equals the columnId, otherwise a new one is created; without a columnId the playlist is
        // dropped.
        if (!TextUtils.isEmpty(mPlayerIntent.columnId)) {//综艺分集
            if (mPlayerVideoInfo.varietyProvider == null || !TextUtils.equals(mPlayerVideoInfo.varietyProvider.getId(), mPlayerIntent.columnId)) {
                mPlayerVideoInfo.varietyProvider = VarietyCoverPlaylist.create(mPlayerIntent.columnId);
            }
        } else {
            mPlayerVideoInfo.varietyProvider = null;
        }
        mPlayerVideoInfo.setHasAd(mPlayerIntent.hasAd);

        TvLog2.info(TAG, "cid:" + mPlayerIntent.cid + ",vid:" + mPlayerIntent.vid + ",isCharge:" + mPlayerIntent.isCharge);
        // initPlay runs before the recommend event is posted, so the playlist event follows the
        // first open or request.
        initPlay();

        if (!TextUtils.isEmpty(mPlayerIntent.recommendInfo)) {
            MediaEvent recommendEvent = EventFactory.createEvent("recommendToPlaylist");
            recommendEvent.addItem(mMediaPlayerLogic.getMediaPlayerMgr());
            recommendEvent.addItem(false);
            if (getTVMediaPlayerEventBus() != null) {
                getTVMediaPlayerEventBus().postEvent(recommendEvent);
            }
        }
    }

    /**
     * Resolves the video list in order: videos in the intent; a cid without componentId, fetched
     * with a detail request; a cid with componentId, taken from the cached component list; no cid,
     * the cached channel list for the componentId; finally a vid alone. If none of these exist,
     * nothing is opened and no error is sent.
     */
    private void initPlay() {
        if (mPlayerIntent == null) {
            TvLog2.error(TAG, "initPlay null");
            return;
        }
        // Reset on every call, so a retryPlay restarts column paging from the intent's page.
        mRequestForVideosPageIndex = mPlayerIntent.requestPageIndex;

        TvLog2.debug(TAG, "xyz column full video contiue palyer mRequestForVideosUrl = " + mPlayerIntent.requestForVideosUrl
                + "  " + " mRequestForVideosPageIndex  " + mRequestForVideosPageIndex);
        //collection初始化基础数据
        VideoCollection videoCollection = new VideoCollection();
        // Taken before the child-mode override below, so these keys keep the intent's original
        // cid.
        mCurrentCid = mPlayerIntent.cid;
        mCurrentComponentId = mPlayerIntent.componentId;
        videoCollection.key = mPlayerIntent.cid;
        videoCollection.collectionId = mPlayerIntent.coverTitle;
        videoCollection.verticalImgUrl = mPlayerIntent.verticalImgUrl;
        videoCollection.horizImgUrl = mPlayerIntent.horizImgUrl;
        videoCollection.type = mPlayerIntent.videoType;
        videoCollection.attachExtra = mPlayerIntent.attachExtra;
        videoCollection.attachInfo = mPlayerIntent.attachInfo;
        videoCollection.payStatus = mPlayerIntent.payStatus;
        // Child mode applies only when video info exists. The child cids become the tags, and the
        // first one replaces both the collection key and the intent cid, so a detail request below
        // fetches that child cid.
        if (mPlayerIntent.isChildMode) {
            //儿童模式多语言的调整
            TvLog2.info(TAG, "this is child model");
            if (mPlayerVideoInfo != null) {
                mPlayerVideoInfo.setChildrenMode(mPlayerIntent.isChildMode);

                if (mPlayerIntent.childCids != null && mPlayerIntent.childCids.length > 0) {
                    mPlayerVideoInfo.setTags(mPlayerIntent.childCids);
                    videoCollection.key = mPlayerIntent.childCids[0];//儿童集合进来时播放第一集
                    mPlayerIntent.cid = mPlayerIntent.childCids[0];//儿童集合进来时播放第一集
                }
            }
        }

        // Videos supplied with the intent are played without any request.
        if (mPlayerIntent.videos != null && !mPlayerIntent.videos.isEmpty()) {
            TvLog2.info(TAG, "has videos,direct play");
            startPlayer(videoCollection, mPlayerIntent.videos);
        } else {
            TvLog2.info(TAG, "no video,check cid " + mPlayerIntent.cid + " title:" + mPlayerIntent.coverTitle);
            if (!TextUtils.isEmpty(mPlayerIntent.cid)) {
                if (TextUtils.isEmpty(mPlayerIntent.componentId)) {
                    loadVideoDetail(mPlayerIntent.columnId, mPlayerIntent.cid, mPlayerIntent.vid, mPlayerIntent.scene, false);
                } else {
                    // With a componentId, the list comes from DetailInfoManager's cached component
                    // data, and the result is passed to startPlayer even if it is null.
                    ArrayList<Video> detailVideos = DetailInfoManager.getInstance().getDetailComponentVideoList(mPlayerIntent.cid, mCurrentComponentId);
                    startPlayer(videoCollection, detailVideos);
                }
            } else {
                TvLog2.info(TAG, "no videos,no cid,check componentId:" + mCurrentComponentId);
                if (!TextUtils.isEmpty(mPlayerIntent.componentId)) {
                    // Channel videos are used only when the cache holds at least one; otherwise
                    // the vid check below runs.
                    ArrayList<Video> channelVideos = DetailInfoManager.getInstance().getChannelVideoList(mPlayerIntent.componentId);
                    if (channelVideos != null && !channelVideos.isEmpty()) {
                        startPlayer(videoCollection, channelVideos);
                        return;
                    }
                }

                TvLog2.info(TAG, "no video,no cid,check vid:" + mPlayerIntent.vid + " title:" + mPlayerIntent.videoTitle);
                if (!TextUtils.isEmpty(mPlayerIntent.vid)) {
                    // A lone vid starts with no list; startPlayer then builds a single video from
                    // the intent.
                    startPlayer(videoCollection, null);
                }
            }
        }
    }

    /**
     * Picks the video and start position and opens it. Steps: store the list, filter it for
     * projection, read history, choose the video, compute the history position, fill multi-angle
     * data, then open with the account. It also runs from DetailResponse and refreshTvPlayer.
     */
    private void startPlayer(VideoCollection videoCollection, ArrayList<Video> videos) {
        TvLog2.info(TAG, "startPlayer");
        // Starts as an empty Video rather than null; an empty vid is what later steps read as "no
        // video chosen yet".
        Video nextPlayVideo = new Video();
        long tmpPos = 0L;
        VideoInfo videoInfo = null;

        if (videoCollection == null) {
            videoCollection = new VideoCollection();
        }
        if (videos != null && !videos.isEmpty()) {
            mLastVideoId = TvVideoUtils.getLastPlayableVid(videos);
        }
        videoCollection.videos = videos;
        if (mPlayerIntent != null) {
            //projection时vid一定是单个
            if (mPlayerIntent.projectionControl != null) {
                // For projection with rights ids, only videos whose play status has bit 1 clear
                // are kept, and their status is reset to 0. Example: status 2 (binary 10) is
                // dropped; status 1 (binary 01) is kept and set to 0. If nothing remains, an
                // errorBeforPlay event is posted and playback stops here.
                if (videos != null && !videos.isEmpty() && mPlayerIntent.projectionControl.getIds() != null
                        && !mPlayerIntent.projectionControl.getIds().isEmpty()) {
                    List<Video> trialVideoList = new ArrayList<>();

                    //判断是否授权
                    for (Video video : videos) {
                        //只判断是否有播放权限
                        int playRight = (video.getPlayStatus() >> 1) & 1;
                        TvLog2.info(TAG, "startPlayer check video,playstatus:" + video.getPlayStatus() + " playright:" + playRight);
                        if (playRight == 0) {
                            video.setPlayStatus(0);
                            trialVideoList.add(video);
                        }
                    }

                    if (trialVideoList.isEmpty()) {
                        TvLog2.error(TAG, "因为playright原因,找不到可以播放的影片");
                        TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createErrorInfo(1009, 3);
                        PlayerErrorInfo playerErrorInfo = new PlayerErrorInfo();
                        playerErrorInfo.model = errorInfo.model;
                        playerErrorInfo.what = errorInfo.what;
                        playerErrorInfo.extra = 0;
                        MediaEvent errorEvent = EventFactory.createEvent("errorBeforPlay");
                        errorEvent.addItem(playerErrorInfo);
                        if (getTVMediaPlayerEventBus() != null) {
                            getTVMediaPlayerEventBus().postEvent(errorEvent);
                        }
                        return;
                    }

                    videos = (ArrayList<Video>) trialVideoList;
                }
                videoCollection.videos = videos;
            }
            //历史记录
            if (!TextUtils.equals(CommonCfgUtils.getIgnoreHistoryFlag(), "1")
                    && mPlayerIntent.startPosition <= 0 && mPlayerIntent.projectionControl == null) { // 使用入参pos, projection不用历史记录
                String cid = videoCollection.key;
                if (TextUtils.isEmpty(cid)) {
                    cid = mPlayerIntent.cid;
                }
                if (!TextUtils.isEmpty(cid)) {
                    videoInfo = HistoryManager.getRecordByCid(cid);
                    if (videoInfo != null) {
                        // A v_time of -2, which the log treats as a finished record, picks the
                        // history vid if it appears before the last entry (the loop never checks
                        // the last one). If the intent names no vid, or the same one, it plays 20
                        // s before the end: total 1500000 ms gives 1480000; a total of 20000 ms or
                        // less gives 0.
                        if (Integer.toString(-2).equals(videoInfo.v_time) && videos != null && !videos.isEmpty()) {
                            TvLog2.info(TAG, "startPlayer.history finished.");
                            int i = 0;
                            boolean found = false;
                            for (; i < videos.size() - 1; i++) {
                                if (videos.get(i) != null && !TextUtils.isEmpty(videos.get(i).vid)) {
                                    if (TextUtils.equals(videos.get(i).vid, videoInfo.v_vid)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found && (TextUtils.isEmpty(mPlayerIntent.vid)
                                    || (mPlayerIntent.vid.compareTo(videos
                                    .get(i).vid) == 0))) {
                                TvLog2.info(TAG, "startPlayer, history watch finished!! vid " + videoInfo.v_vid + ", targetVid: " + videos.get(i).vid);
                                mPlayerIntent.vid = videos.get(i).vid;
                                long totalTime = PlayerUtils.getVideoDuration(videoInfo, videos.get(i));
                                tmpPos = totalTime > 20000L ?
                                        totalTime - 20000L : 0L;
                            }
                        } else {
                            // Otherwise v_time is seconds: "125" becomes 125000 ms. Text that does
                            // not parse leaves the position at 0.
                            try {
                                tmpPos = Long.parseLong(videoInfo.v_time) * 1000;
                            } catch (NumberFormatException e) {
                                TvLog2.error(TAG, "startPlayer. format exception.vtime=" + videoInfo.v_time);
                            }
                        }
                    }
                }
            }
            //查找视频并设置起始播放位置
            if (videos == null || videos.isEmpty()) {
                // Live playback needs a vid; without one an error is reported with needUpload
                // false and nothing opens. Otherwise a single video is built, with history saving
                // off and the collection keyed by the intent pid.
                if (mPlayerIntent.isLive) {//直播
                    if (TextUtils.isEmpty(mPlayerIntent.vid)) {
                        StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4
                                , "livePlayer", 1009, 1, "cid and vid is null");
                        sendNoPlayVideoError(TVErrorUtil.createErrorInfo(2040, 3), false);
                        return;
                    }
                    nextPlayVideo.setSaveHistory(0);
                    nextPlayVideo.vid = mPlayerIntent.vid;
                    nextPlayVideo.title = mPlayerIntent.videoTitle;
                    videoCollection.key = mPlayerIntent.pid;
                    videoCollection.collectionId = mPlayerIntent.coverTitle;
                    nextPlayVideo.isLive = true;
                    TvLog2.info(TAG, "live direct play,liveId:" + mPlayerIntent.vid + " liveTitle:" + nextPlayVideo.title + " pid:" + videoCollection.key);
                } else if (!TextUtils.isEmpty(mPlayerIntent.vid)) {
                    videoCollection.collectionId = mPlayerIntent.coverTitle;
                    videoCollection.key = mPlayerIntent.cid;
                    nextPlayVideo.title = mPlayerIntent.videoTitle;
                    //title为空,设置默认title
                    if (TextUtils.isEmpty(nextPlayVideo.title)) {
                        nextPlayVideo.title = "视频";
                    }
                    nextPlayVideo.vid = mPlayerIntent.vid;
                    TvLog2.info(TAG, "single video direct play " + nextPlayVideo.vid + "  " + nextPlayVideo.title);
                }
                // Neither branch produced a vid, so nothing can open and an error event is sent.
                if (TextUtils.isEmpty(nextPlayVideo.vid)) {
                    TvLog2.error(TAG, "can't play,can't get currentVideo.vid");
                    sendNoPlayVideoError(TVErrorUtil.createErrorInfo(2040, 2));
                    return;
                }
            } else {
                // With a list, choices override each other in order: the intent's videoIndex, then
                // a video matching the intent vid, then the history vid (only while no vid is
                // chosen and no start position was passed), then the first video if mIsPlayFirst
                // is set or no vid is chosen yet.
                if (mPlayerIntent.videoIndex >= 0 && videos != null && mPlayerIntent.videoIndex < videos.size()) {
                    nextPlayVideo = videos.get(mPlayerIntent.videoIndex);
                }
                if (!TextUtils.isEmpty(mPlayerIntent.vid)) {
                    TvLog2.info(TAG, "check player video " + mPlayerIntent.vid);
                    boolean find = false;
                    for (Video video : videos) {
                        if (TextUtils.equals(mPlayerIntent.vid, video.vid)) {
                            nextPlayVideo = video;
                            find = true;
                            break;
                        }
                    }
                    //找不到,添加到videos
                    if (!find && mPlayerIntent.projectionControl != null) {
                        nextPlayVideo.vid = mPlayerIntent.vid;
                        nextPlayVideo.title = mPlayerIntent.videoTitle;
                        videoCollection.videos.clear();
                        videoCollection.videos.add(nextPlayVideo);
                    }
                }
                if (videoInfo != null && TextUtils.isEmpty(nextPlayVideo.vid)
                        && mPlayerIntent.startPosition <= 0) {
                    TvLog2.info(TAG, "check playHistory video " + videoInfo.v_vid);
                    for (Video video : videos) {
                        if (TextUtils.equals(videoInfo.v_vid, video.vid)) {
                            nextPlayVideo = video;
                            break;
                        }
                    }
                }
                //未指定vid,取第一个视频
                if (mIsPlayFirst || TextUtils.isEmpty(nextPlayVideo.vid)) {
                    mIsPlayFirst = false;
                    TvLog2.info(TAG, "use the first video");
                    nextPlayVideo = videos.get(0);
                }
            }
            // When neither collection nor intent has a cid, history is looked up by the chosen vid
            // alone, and the resume point is backed off 20 s and clamped before the end. Example
            // without title skipping and end 0: total 600000 ms with v_time "300" gives 280000;
            // "590" gives 580000; "10" stays 10000.
            if (TextUtils.isEmpty(videoCollection.key)) {
                if (TextUtils.isEmpty(mPlayerIntent.cid)) {
                    if (nextPlayVideo != null && !TextUtils.isEmpty(nextPlayVideo.vid)) {
                        videoInfo = HistoryManager.getRecordByIds("", nextPlayVideo.vid);
                        if (videoInfo != null) {
                            long totalTime = PlayerUtils.getVideoDuration(videoInfo, nextPlayVideo);
                            boolean isSkipTitle = PlayerUtils.isSkipVideoTitle(mContext);
                            long endTime = 0;
                            // end is in seconds; a missing or unparsable value leaves endTime 0,
                            // which uses the clamp without an end credit.
                            try {
                                endTime = Long.parseLong(nextPlayVideo.end) * 1000;
                            } catch (NumberFormatException ex) {
                                TvLog2.error(TAG, "parseLong mCurrentVideo.end wrong, " + ex.getMessage());
                            }
                            if (TextUtils.equals(Integer.toString(-2), videoInfo.v_time)) {
                                if (isSkipTitle) {
                                    tmpPos = totalTime - endTime;
                                } else {
                                    tmpPos = totalTime;
                                }
                            } else {
                                try {
                                    tmpPos = Long.parseLong(videoInfo.v_time) * 1000;
                                } catch (NumberFormatException ex) {
                                    TvLog2.error(TAG, "parseLong playHistory.v_time wrong, " + ex.getMessage());
                                }
                            }
                            //检查历史起始时间
                            if (endTime > 0) {
                                if (isSkipTitle) {
                                    if (tmpPos < (totalTime - endTime
                                            - 20000L)) {
                                        if (tmpPos < 20000L) {
                                            tmpPos = tmpPos;
                                        } else {
                                            tmpPos = tmpPos - 20000L;
                                        }
                                    } else {
                                        tmpPos = totalTime -
                                                endTime - 20000L;
                                    }
                                } else {
                                    if (tmpPos < (totalTime - 20000L)) {
                                        if (tmpPos < 20000L) {
                                            tmpPos = tmpPos;
                                        } else {
                                            tmpPos = tmpPos - 20000L;
                                        }
                                    } else {
                                        tmpPos = totalTime - 20000L;
                                    }
                                }
                            } else {
                                if (tmpPos < totalTime - 20000L) {
                                    if (tmpPos < 20000L) {
                                        tmpPos = tmpPos;
                                    } else {
                                        tmpPos = tmpPos - 20000L;
                                    }
                                } else {
                                    tmpPos = totalTime - 20000L;
                                }
                            }
                        }
                    }
                }
            }
            // An explicit startPosition in seconds always wins (90 becomes 90000 ms). The history
            // position is used only when the history record's vid equals the chosen video.
            if (nextPlayVideo != null) {
                if (mPlayerIntent.startPosition > 0L) {
                    TvLog2.info(TAG, nextPlayVideo.vid + " use incoming pos=" + mPlayerIntent.startPosition * 1000L);
                    if (mPlayerVideoInfo != null) {
                        mPlayerVideoInfo.setLastUpdateTime(mPlayerIntent.startPosition * 1000L);
                    }
                } else if (mPlayerIntent.startPosition <= 0L && videoInfo != null
                        && TextUtils.equals(nextPlayVideo.vid, videoInfo.v_vid)) {
                    TvLog2.info(TAG, nextPlayVideo.vid + " use playHistory pos=" + tmpPos);
                    if (mPlayerVideoInfo != null) {
                        mPlayerVideoInfo.setLastUpdateTime(tmpPos);
                    }
                }
            }
        } else {
            TvLog2.error(TAG, "mPlayerIntent is empty ");
        }
        // For multi-angle content with a list, the first video becomes the main video. Otherwise
        // the chosen video is used, taking the intent title if it has none.
        boolean isMultiAngleInfo = MultiAngleHelper.fillCollection(mPlayerIntent, videoCollection);
        if (isMultiAngleInfo && videoCollection.videos != null && videoCollection.videos.size() > 0) {
            videoCollection.mainVideo = videoCollection.videos.get(0);
        } else {
            if (nextPlayVideo != null && TextUtils.isEmpty(nextPlayVideo.title) && mPlayerIntent != null && mPlayerIntent.videoTitle != null) {
                nextPlayVideo.title = mPlayerIntent.videoTitle;
            }
            videoCollection.mainVideo = nextPlayVideo;
        }
        if (mPlayerVideoInfo != null) {
            mPlayerVideoInfo.setCurrentCollection(videoCollection);
            Video currentVideo = mPlayerVideoInfo.getCurrentVideo();
            // Opening requires a vid on the current video; the logged-in account is passed only
            // while its login is valid, otherwise null.
            if (currentVideo != null && !TextUtils.isEmpty(currentVideo.vid)) {//获取到Video
                TvLog2.info(TAG, "play " + currentVideo.vid + " title:" + currentVideo.title +
                        " videoCollection[" + videoCollection.key + " " + videoCollection.collectionId + "]");
                AccountInfo account = null;
                if (AccountProxy.isLoginNotExpired()) {
                    TvLog2.info(TAG, "Parameters no account, use the internal");
                    account = AccountProxy.getAccount();
                }

                mMediaPlayerLogic.openVideoFull(mPlayerVideoInfo, account, getReportString(), getReportMap());

                // When the title equals the projection default title resource, the video is also
                // handed to the player manager's updateVideo.
                Context mContext = QQLiveApplication.getAppContext();
                if (currentVideo.title != null && currentVideo.title.equals(mContext.getResources().getString(
                        ResourceHelper.getStringResId(mContext, "projection_default_title")))) {
                    MediaPlayerManager mgr = mMediaPlayerLogic == null ? null : mMediaPlayerLogic.getMediaPlayerMgr();
                    if (mgr != null) {
                        TvLog2.warn(TAG, "switchVid: mgr is NULL");
                        mgr.updateVideo(currentVideo);
                    }
                }
            } else {
                // No usable current video after setup: an error is reported and an errorBeforPlay
                // event is posted.
                TvLog2.error(TAG, "can't get CurrentVideo");
                sendNoPlayVideoError(TVErrorUtil.createErrorInfo(2040, 3));
            }
        }
    }

    /**
     * Sends projection_start_play with the TV and phone ids and the cid, vid and path from the
     * projection control. Each null value becomes an empty string, and nothing is sent without
     * phone info or a projection control.
     */
    private void startProjectionReport() {
        if (mPlayerIntent != null && mPlayerIntent.reportPhoneInfo != null && mPlayerIntent.projectionControl != null) {
            ReportPhoneInfo reportInfo = mPlayerIntent.reportPhoneInfo;
            Properties properties = new Properties();
            String tvGuid = TvBaseHelper.getGUID();
            properties.setProperty("tv_guid", tvGuid);
            properties.setProperty("phone_guid", reportInfo.phoneGuid);
            properties.setProperty("bind_from", reportInfo.bindFrom);
            properties.setProperty("phone_type", reportInfo.phoneType);

            ProjectionPlayControl playControl = mPlayerIntent.projectionControl;
            if (playControl != null) {
                String cid = "";
                if (playControl.getCid() != null) {
                    cid = playControl.getCid();
                }
                String vid = "";
                if (playControl.getVid() != null) {
                    vid = playControl.getVid();
                }
                String pid = "";
                if (playControl.getPath() != null) {
                    pid = playControl.getPath();
                }

                properties.setProperty("cid", cid);
                properties.setProperty("vid", vid);
                properties.setProperty("pid", pid);
            }

            StatUtil.reportCustomEvent("projection_start_play", properties);
        }
    }

    @Override
    protected JSONObject getReportString() {//上报
        // The page name depends on the prepared flag, which openPlayerVideo sets only for
        // projection.
        JSONObject jsonObject = new JSONObject();
        try {
            if (mPlayerVideoInfo != null && mPlayerVideoInfo.isPrepared()) {
                jsonObject.put("page", "ProjectionPlayerActivity");
            } else {
                jsonObject.put("page", "PlayerActivity");
            }
            // Every key of the intent's reportInfo JSON is copied when both key and value are
            // non-empty. Example: {"a":"x","b":""} adds only a. Malformed JSON is logged, and the
            // object returns with whatever it already holds.
            if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.reportInfo)) {
                TvLog2.info(TAG, "getReportString reportInfo: " + mPlayerIntent.reportInfo);
                JSONObject reportInfoJsonObject = new JSONObject(mPlayerIntent.reportInfo);

                String key, value;
                Iterator<String> iterator = reportInfoJsonObject.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = reportInfoJsonObject.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        jsonObject.put(key, value);
                    }
                }
            }
            jsonObject.put("manual_insert", mIsFromIntervene ? "1" : "0");
            jsonObject.put("auto_play", mIsFromIntervene ? "1" : "0");
        } catch (JSONException e) {
            TvLog2.debug(TAG, (e.getMessage()));
        }
        return jsonObject;
    }

    public HashMap<String, String> getReportMap() {
        // Always reports PlayScene as "0".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("PlayScene", String.valueOf(0));
        return hashMap;
    }
    /**
     * Ends playback: unregisters from the bus, stops the player, then exits through the window
     * manager. The listener goes first, so any stop event posted during the stop is not handled
     * here again; without an intent the exit call is skipped.
     */
    public void videoFinish() {
        TvLog2.info(TAG, "finish start " + this + " time:" + System.currentTimeMillis());
        if (getTVMediaPlayerEventBus() != null) {
            getTVMediaPlayerEventBus().removeEventListener(this);
        }

        if (mMediaPlayerLogic != null) {
            mMediaPlayerLogic.stop(false);
        }

        if (mPlayerIntent != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromVideo", mPlayerIntent.isFromVideo);
            WindowPlayerManager.getInstance().exitPlayer(bundle);
        }
    }

    /**
     * History positions are applied in startPlayer instead, so this hook does nothing.
     */
    @Override
    protected void setPlayHisPosition(TVMediaPlayerVideoInfo playerVideoInfo, String considFullVideoPlay) {
    }

    /*
     * 加载列表
     * */
    private void loadVideoDetail(String columnId, String cid, String vid, String scene, boolean playFirst) {
        TvLog2.info(TAG, " columnId:" + columnId + " cid=" + cid + " vid:" + vid + " scene:" + scene +
                " mIsPlayFirst:" + this.mIsPlayFirst);
        // playFirst is stored before the request is sent; the startPlayer call that DetailResponse
        // makes on the answer reads and clears it.
        this.mIsPlayFirst = playFirst;
        // A column URL, when present, takes priority: the page index is appended as text to its
        // end (index 3 adds "3"). Otherwise the request is built from cid, vid and scene, or from
        // the projection rights ids when projection carries any.
        if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.requestForVideosUrl)) {
            TvLog2.info(TAG, " column full video contune play. loadVideoDetail requestForVideosUrl = " + mPlayerIntent.requestForVideosUrl +
                    " requestForVideosUrl =" + mPlayerIntent.requestForVideosUrl);
            VideoDetailRequest request = new VideoDetailRequest(columnId, cid, vid, scene, (mPlayerIntent.requestForVideosUrl + mRequestForVideosPageIndex));
            if (mPlayerIntent.cookieInfo != null) {
                request.setCookie(PlayerUtils.buildCookie(mPlayerIntent.cookieInfo));
            }
            request.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().sendRequest(request, new DetailResponse());
        } else if (mPlayerIntent != null) {
            VideoDetailRequest request = null;
            if (mPlayerIntent.projectionControl != null && mPlayerIntent.projectionControl.getIds() != null && !mPlayerIntent.projectionControl.getIds().isEmpty()) {
                TvLog2.info(TAG, "this is projection,loadVideoDetail playright:" + mPlayerIntent.projectionControl.getIds().toString());
                request = new VideoDetailRequest(cid, vid, mPlayerIntent.projectionControl.getIds());
            } else {
                request = new VideoDetailRequest(cid, vid, scene);
            }

            if (mPlayerIntent.cookieInfo != null && null != request) {
                request.setCookie(PlayerUtils.buildCookie(mPlayerIntent.cookieInfo));
            }
            request.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().sendRequest(request, new DetailResponse());
        }
    }

    /**
     * The one-argument form always uploads the error report as well as posting the event.
     */
    private void sendNoPlayVideoError(TVErrorUtil.ErrorInfo errorInfo) {
        sendNoPlayVideoError(errorInfo, true);
    }

    /**
     * Optionally reports the error, then posts errorBeforPlay with its model and code; a null
     * errorInfo posts zeros and skips the upload.
     */
    private void sendNoPlayVideoError(TVErrorUtil.ErrorInfo errorInfo, boolean needUpload) {
        TvLog2.info(TAG, "sendNoPlayVideoError." + (errorInfo != null ? "errtype=" + errorInfo.model
                + ",errcode=" + errorInfo.what : "null"));
        if (needUpload && errorInfo != null) {
            StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "GetPlayInfo",
                    errorInfo.model, errorInfo.what, "vid is null.");
        }
        PlayerErrorInfo playerErrorInfo = new PlayerErrorInfo();
        playerErrorInfo.model = errorInfo != null ? errorInfo.model : 0;
        playerErrorInfo.what = errorInfo != null ? errorInfo.what : 0;
        playerErrorInfo.extra = 0;
        MediaEvent errorEvent = EventFactory.createEvent("errorBeforPlay");
        errorEvent.addItem(playerErrorInfo);
        if (mTVMediaPlayerEventBus != null) {
            mTVMediaPlayerEventBus.postEvent(errorEvent);
        }
    }

    /**
     * 切换最新综艺期数
     *
     * @param item 综艺期数封面
     * @param duration 提示时长
     * @return true 播放器准备播放，false 数据不合法，无法播放
     */
    private boolean switchVarietyCover(@NonNull VarietyItem item, int duration) {
        // Each null along the chain (manager, video info, collection, cover data, video list,
        // first video) returns false, so callers leave the playlist state as it is. Only the first
        // video of the item is used.
        MediaPlayerManager mgr = mMediaPlayerLogic == null ? null : mMediaPlayerLogic.getMediaPlayerMgr();
        if (mgr == null) {
            TvLog2.warn(TAG, "switchVarietyCover: mgr is NULL");
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoInfo is NULL");
            return false;
        }

        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoCollection is NULL");
            return false;
        }

        CoverItemData coverItemData = item.data.coverData;
        if (coverItemData == null) {
            TvLog2.warn(TAG, "switchVarietyCover: coverItemData is NULL");
            return false;
        }

        ArrayList<com.lanvenex.video.data.jce.BaseCommObj.Video> videoList = item.data.videoList;
        if (videoList == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoList is NULL");
            return false;
        }

        com.lanvenex.video.data.jce.BaseCommObj.Video video = videoList.isEmpty() ? null : videoList.get(0);
        if (video == null) {
            TvLog2.warn(TAG, "switchVarietyCover: video is NULL");
            return false;
        }

        String targetCid = coverItemData.cid;
        String targetVid = video.vid;
        // The reason text, built from the video title and current collection title, is shown with
        // the loading state in switchCid.
        String reason = TvVideoUtils.formatSearchTitle(video.title, videoCollection.collectionId);

        if (TextUtils.isEmpty(targetCid) || TextUtils.isEmpty(targetVid)) {
            TvLog2.warn(TAG, "switchVarietyCover: invalid input! targetCid = [" + targetCid + "], targetVid = [" + targetVid + "]");
            return false;
        }

        Video currVideo = videoInfo.getCurrentVideo();
        String currCid = videoCollection.key;

        // A different cid reloads the whole collection. The same cid with the same vid is already
        // playing and only shows a toast when a positive duration was given. The same cid with a
        // different vid switches within the loaded list.
        if (!TextUtils.equals(currCid, targetCid)) {
            return switchCid(coverItemData.columnId, targetCid, targetVid, reason);

        } else {
            if (currVideo != null && TextUtils.equals(currVideo.vid, targetVid)) {
                TvLog2.info(TAG, "switchVarietyCover: targetCid = [" + targetCid + "], targetVid = [" + targetVid + "] is playing now!");
                if (duration > 0) {
                    Resources res = mContext.getResources();
                    String toastTitle = res.getString(ResourceHelper.getStringResId(mContext, "player_menu_toast_already_playing"));
                    ToastTipsNew.getInstance().showIfEnabledWithDuration(toastTitle, duration);
                }
                return true;

            } else {
                return switchVid(targetVid);
            }
        }
    }

    /**
     * Shows the loading state, points the intent and current collection at the new cid, clears the
     * cached videos and main video, and loads the detail with playFirst true. It returns true even
     * when there is no intent and nothing was loaded.
     */
    private boolean switchCid(@Nullable String columnId, @NonNull String cid, @Nullable String vid, @NonNull String reason) {
        PlayerUtils.notifyStateChange(mTVMediaPlayerEventBus, "loading", reason, vid);
        if (mPlayerIntent != null) {
            if (!TextUtils.isEmpty(columnId)) {
                mPlayerIntent.columnId = columnId;
            }
            mPlayerIntent.cid = cid;
            mPlayerVideoInfo.getCurrentCollection().key = cid;
            //切换集时清空之前缓存的videos
            mPlayerVideoInfo.getCurrentCollection().videos = null;
            mPlayerVideoInfo.getCurrentCollection().mainVideo = null;
            loadVideoDetail(mPlayerIntent.columnId, cid, null, mPlayerIntent.scene, true);
        }
        return true;
    }

    /**
     * Finds the vid in the current collection's list; the loop does not stop early, so the last
     * matching entry wins. The position is reset to 0, so the new video starts from the beginning.
     */
    private boolean switchVid(String vid) {
        MediaPlayerManager mgr = mMediaPlayerLogic == null ? null : mMediaPlayerLogic.getMediaPlayerMgr();
        if (mgr == null) {
            TvLog2.warn(TAG, "switchVid: mgr is NULL");
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "switchVid: videoInfo is NULL");
            return false;
        }

        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn(TAG, "switchVid: videoCollection is NULL");
            return false;
        }

        Video targetVideo = null;
        for (Video video : videoCollection.videos) {
            if (video != null && TextUtils.equals(video.vid, vid)) {
                targetVideo = video;
            }
        }

        if (targetVideo == null) {
            TvLog2.warn(TAG, "switchVid: can not found correct video by vid = [" + vid + "]");
            return false;

        } else {
            videoCollection.mainVideo = targetVideo;
            mgr.getVideoInfo().setLastUpdateTime(0);
            mgr.switchVideo(videoInfo);
            return true;
        }
    }

    /**
     * 选集刷新
     */
    public void refreshTvPlayer(String cid) {
        TvLog2.info(TAG, "refreshTvPlayer.cid=" + cid);
        // Plays the operation-chosen cover for a cid from DetailInfoManager's cached data. Missing
        // data or cover does nothing. mIsFromIntervene is set so later reports mark the play as
        // inserted.
        VideoListData operationItem = DetailInfoManager.getInstance().getDetailOperationIntervenes(cid);
        if (operationItem == null) {
            return;
        } else {
            CoverItemData coverItem = operationItem.getCoverItem();
            if (coverItem == null) {
                return;
            }
            mIsFromIntervene = true;
            VideoCollection videoCollection = new VideoCollection();
            videoCollection.key = coverItem.getCid();
            videoCollection.type = coverItem.getIType();
            videoCollection.collectionId = coverItem.getTitle();
            videoCollection.horizImgUrl = operationItem.getPlaylistId();
            videoCollection.verticalImgUrl = coverItem.getImgUrl();
            // A non-numeric pay status is logged and the collection keeps its default.
            try {
                videoCollection.payStatus = Integer.parseInt(coverItem.getPaystatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            startPlayer(videoCollection, operationItem.getVideos());
        }
    }

    /**
     * Receives the answer of loadVideoDetail. It builds a collection from the detail and hands it
     * to startPlayer, or merges a further column page into the current list.
     */
    class DetailResponse extends ResponseCallback<BaseVideoItem> {

        private final static String TAG = "TVMediaPlayerVideoDetail";

        @Override
        public void onSuccess(BaseVideoItem response, boolean fromCache) {
            // Answers that arrive after the presenter is no longer alive are dropped.
            if (!mIsAlive) {
                TvLog2.error(TAG, "DetailResponse onSuccess TvPlayerFragment Is Not Alive");
                return;
            }
            TvLog2.info(TAG, "DetailResponse Success fromCache：" + fromCache);
            VideoCollection videoCollection = new VideoCollection();
            // A null answer falls back to playing the intent's vid alone; without one an error
            // event is posted.
            if (response == null) {
                TvLog2.error(TAG, "data is empty,check incoming video");
                if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.vid)) {
                    TvLog2.error(TAG, "use incoming video play vid:" + mPlayerIntent.vid);
                    startPlayer(null, null);
                } else {
                    TvLog2.error(TAG, "no video play, send error");
                    TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createErrorInfo(2040, 2);
                    sendNoPlayVideoError(errorInfo);
                }
                return;
            }
            videoCollection.horizImgUrl = response.horizImgUrl;
            videoCollection.verticalImgUrl = response.verticalImgUrl;
            videoCollection.payStatus = response.payStatus;
            videoCollection.secondTitle = response.secondTitle;
            videoCollection.collectionId = response.title;
            // A videoType of 0 leaves the type unset; type 106 also sets the has-ad flag on the
            // video info.
            if (response.videoType != 0) {
                videoCollection.type = response.videoType;
                if (videoCollection.type == 106 && mPlayerVideoInfo != null) {
                    mPlayerVideoInfo.setHasAd(true);
                }
            }
            videoCollection.imageTags = response.imageTags;
            videoCollection.key = response.cover_id;
            TvLog2.info(TAG, "videoCollection.c_pay_status = data.payStatus = " + response.payStatus
                    + ",c_type=" + videoCollection.type);
            if (mPlayerIntent != null) {
                videoCollection.attachInfo = mPlayerIntent.attachInfo;
                videoCollection.attachExtra = mPlayerIntent.attachExtra;
                // A pay status of 0 from the server is replaced by the intent's pay status.
                if (response.payStatus == 0) {
                    videoCollection.payStatus = mPlayerIntent.payStatus;
                }
            }
            if (response instanceof AlbumDetail) {
                TvLog2.error(TAG, "play AlbumDetail");
                AlbumDetail detail = (AlbumDetail) response;
                // A non-free album marks the video info as needing login before it plays.
                if (!ConstantsHelper.isFreePayStatus(detail.payStatus)) {
                    if (mPlayerVideoInfo != null) {
                        mPlayerVideoInfo.setNeedLogin(true);
                    }
                }
                //已购标签
                videoCollection.paid = detail.paid;
                startPlayer(videoCollection, detail.videos);
            } else if (response instanceof ColumnDetail) {
                ColumnDetail detail = (ColumnDetail) response;
                if (mPlayerIntent != null) {
                    if (TextUtils.isEmpty(mPlayerIntent.requestForVideosUrl)) {
                        startPlayer(videoCollection, detail.videos);
                    } else {
                        // Reads page_size from the column URL. Example: "...?page_size=20&page="
                        // gives the tail "page_size=20&page=", '&' at index 12, and pageSize 20.
                        int startIndex = mPlayerIntent.requestForVideosUrl.indexOf("page_size=");
                        String ot = mPlayerIntent.requestForVideosUrl.substring(
                                startIndex);
                        int end = ot.indexOf('&');
                        int pageSize = Integer.parseInt((ot).substring(ot.indexOf('=') + 1, end));

                        if (mPlayerVideoInfo != null) {
                            mPlayerVideoInfo.setColumnInfo(new ColumnInfo(detail.mPageIndex, detail.mTotal,
                                    pageSize));
                            // An empty current list means this is the first page, so it starts
                            // playback. Later pages are merged into the list, and the player is
                            // only told the info changed, so playback goes on.
                            if (mPlayerVideoInfo.getCurrentCollection() == null
                                    || mPlayerVideoInfo.getCurrentCollection().videos == null
                                    || mPlayerVideoInfo.getCurrentCollection().videos.isEmpty()) { // 第一次走这
                                TvLog2.debug(TAG, "this is first column first play,column full video contiue play first page loaded sucess. pageIndex: " + detail.mPageIndex + ", total: " + detail.mTotal + ", pageSize: " + pageSize);
                                mPlayerVideoInfo.getColumnInfo().isLoaded = false;
                                startPlayer(videoCollection, detail.videos);
                            } else {
                                if (detail.videos != null) {
                                    if (!mIsRequestForVideosHeadOrTail) { // 放到尾部
                                        mPlayerVideoInfo.getCurrentCollection().videos.addAll(detail.videos);
                                    } else { // 放到头部
                                        // Prepend example: current [C, D] and new page [A, B]
                                        // become [A, B, C, D].
                                        detail.videos.addAll(mPlayerVideoInfo.getCurrentCollection().videos);
                                        mPlayerVideoInfo.getCurrentCollection().videos = detail.videos;
                                    }
                                }
                                mPlayerVideoInfo.getColumnInfo().loadState = 0;
                                mPlayerVideoInfo.getColumnInfo().isLoaded = true;
                                if (mMediaPlayerLogic != null) {
                                    mMediaPlayerLogic.updateVideoInfo(mPlayerVideoInfo);
                                }
                                TvLog2.debug(TAG, "column full video contiue play page loaded sucess. page index = " + detail.mPageIndex);
                            }

                        } else {
                            TvLog2.error(TAG, "mTVMediaPlayerVideoInfo is empty");
                        }
                    }
                } else {
                    TvLog2.error(TAG, "no videos and play vid and title");
                    TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createErrorInfo(2040, 2);
                    sendNoPlayVideoError(errorInfo);
                }
            } else {
                // Any other detail type cannot be played and posts an error.
                TvLog2.error(TAG, "no videos and play vid and title");
                TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createErrorInfo(2040, 2);
                sendNoPlayVideoError(errorInfo);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            if (!mIsAlive) {
                TvLog2.error(TAG, "DetailResponse onFailure TvPlayerFragment Is Not Alive");
                return;
            }
            int code = 0;
            int biz = 0;
            String msg = "";
            if (error != null) {
                code = error.errorCode;
                biz = error.bizCode;
                msg = error.errMsg;
            }
            TvLog2.error(TAG, "DetailResponse Failure " + msg);
            if (mPlayerIntent != null && !TextUtils.isEmpty(mPlayerIntent.vid)) {
                startPlayer(null, null);
            } else {
                TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createCgiErrorInfo(2040, code, biz, msg);
                sendNoPlayVideoError(errorInfo);
            }
        }
    }

    /**
     * Holds the cid and component id as they were when the page request was made, so a late answer
     * for another cover is recognised and ignored.
     */
    public class LoadMoreResponse implements DetailInfoManager.VideoDetailCallback {
        String cId;
        String componentId;

        public LoadMoreResponse(String cId, String componentId) {
            this.cId = cId;
            this.componentId = componentId;
        }

        @Override
        public void onSuccess(ArrayList<Video> videos, CoverItemData coverItemData, boolean isFromCache) {
            if (!mIsAlive) {
                TvLog2.error(TAG, "LoadMoreResponse onSuccess TvPlayerFragment Is Not Alive");
                return;
            }
            // Drops the answer if the user has moved to another cid or component since the
            // request.
            if (!(TextUtils.equals(mCurrentCid, cId) && TextUtils.equals(mCurrentComponentId, componentId))) {
                TvLog2.error(TAG, "LoadMoreResponse cId componentId unlike the current");
                return;
            }
            if (mPlayerVideoInfo == null || videos == null || videos.isEmpty()) {
                TvLog2.error(TAG, "LoadMoreResponse  mPlayerVideoInfo is null");
                return;
            }
            VideoCollection videoCollection = mPlayerVideoInfo.getCurrentCollection();
            if (videoCollection != null) {
                // The returned page replaces the collection's list as a whole rather than being
                // merged.
                videoCollection.videos = videos;
                if (mMediaPlayerLogic != null) {
                    mMediaPlayerLogic.updateVideoInfo(mPlayerVideoInfo);
                    mLastVideoId = TvVideoUtils.getLastPlayableVid(videoCollection.videos);
                }
            }
        }

        @Override
        public void onFailure(RequestError error) {
            if (!mIsAlive) {
                TvLog2.error(TAG, "LoadMoreResponse onFailure TvPlayerFragment Is Not Alive");
                return;
            }
            int code = 0;
            int biz = 0;
            String msg = "";
            if (error != null) {
                code = error.errorCode;
                biz = error.bizCode;
                msg = error.errMsg;
            }

            TvLog2.error(TAG, "LoadMoreResponse  error.code=" + code + ",biz=" + biz);
            // A failed page request posts the same errorBeforPlay event as a failed first load.
            TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createCgiErrorInfo(2040, code, biz, msg);
            sendNoPlayVideoError(errorInfo);
        }
    }

    @Override
    public void switchPlayerVideo(ArrayList<Video> videos, String video, String columnCoverId, String cid, String
            title, boolean fullPlay, String curCid) {

    }

    @Override
    public String getPlayerType() {
        return null;
    }

    /**
     * Nothing is handled asynchronously; all event handling happens in onEvent.
     */
    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }
}
