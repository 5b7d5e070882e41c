/*
 * Sends three kinds of interaction requests (stars config, guide info and call action) through the
 * app engine, and holds the per-playback interaction state that the stars and vote adapters read
 * and write. Replies arrive in callback objects. A stars config reply is cached under the cid it
 * was asked for and then passed to the one registered listener. A guide reply is only passed on,
 * and a call-action reply is only logged. The state is kept in maps that are created on first
 * write and dropped by clearStatus or clearVoteData, and every getter returns a fixed default
 * while its map is absent. isActionAvailable decides availability from the cached config alone.
 */
package com.tencent.qqlivetv.tvplayer.interaction;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteraction;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteractionInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.tvplayer.interaction.request.CallActionRequest;
import com.tencent.qqlivetv.tvplayer.interaction.request.CallActionResponse;
import com.tencent.qqlivetv.tvplayer.interaction.request.InteractionGuideRequest;
import com.tencent.qqlivetv.tvplayer.interaction.request.StarInfoRequest;
import com.tencent.qqlivetv.windowplayer.module.view.InteractionView;

import java.util.ArrayList;
import java.util.HashMap;

public class InteractionManager {

    /**
     * volatile is what makes the double-checked locking in getInstance work, because another
     * thread cannot see the reference before the constructor has finished.
     */
    private volatile static InteractionManager instance;
    /**
     * Only one listener is held, so setListener replaces any earlier one. The callbacks read this
     * field when a reply arrives, not when the request is sent, so they notify whichever listener
     * is set at that moment.
     */
    private InteractionListener listener;

    private InteractionManager() {
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static InteractionManager getInstance() {
        if (instance == null) {
            synchronized (InteractionManager.class) {
                if (instance == null) {
                    instance = new InteractionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The reply is handled in StarsConfigCallback. On success the config replaces whatever is
     * cached and the listener is notified. On failure null is cached under this cid, so earlier
     * configs are dropped either way.
     */
    public void requestStarsConfig(final String vid, final String cid) {
        StarInfoRequest request = new StarInfoRequest(vid, cid);
        request.setRequestMode(3);
        // The callback keeps the cid it was created with, so each reply is cached under the cid of
        // its own request even when other requests are in flight.
        StarsConfigCallback callback = new StarsConfigCallback(vid, cid);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, callback);
    }

    public void requestGuideInfo(final String vid, final String cid) {
        InteractionGuideRequest request = new InteractionGuideRequest(vid, cid);
        request.setRequestMode(3);
        GuideInfoCallback callback = new GuideInfoCallback(vid, cid);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, callback);
    }

    /**
     * Unlike the two request methods above, this one sends without setting a request mode, and its
     * reply is only logged by CallActionCallback.
     */
    public void requestCallAction(String cid,
                                  String vid,
                                  String starVoteID,
                                  int interactionType,
                                  int callStatus,
                                  int hasCallAction) {

        CallActionRequest request = new CallActionRequest(cid, vid, starVoteID,interactionType, callStatus, hasCallAction);
        CallActionCallback callback = new CallActionCallback();
        GlobalManager.getInstance().getAppEngine().sendRequest(request, callback);
    }

    /**
     * Example: isCall true sends (cid, vid, starVoteID, 0, 1, 1), and false sends (cid, vid,
     * starVoteID, 0, 0, 1). interactionType is always 0 here and hasCallAction is always 1.
     */
    public void requestCallAction(@Nullable String cid, @Nullable String vid, @Nullable String starVoteID, boolean isCall) {
        requestCallAction(cid, vid, starVoteID, 0, isCall ? 1 : 0, 1);
    }

    class StarsConfigCallback extends ResponseCallback {

        String vid;
        String cid;

        public StarsConfigCallback(String vid, String cid) {
            this.vid = vid;
            this.cid = cid;
        }

        @Override
        public void onSuccess(Object request, boolean fromCache) {
            // The reply object is cast to the config type, so a reply of any other type throws
            // ClassCastException here.
            handleStarsConfig((TvStarsOrVoteConfig)request, fromCache);
        }

        public void handleStarsConfig(TvStarsOrVoteConfig starsConfig, boolean fromCache) {
            TvLog2.debug("InteractionManager", "TvStarsInfo : " + starsConfig);
            // The config is cached before the listener runs, so the listener can call
            // getStarsConfig or isActionAvailable with this cid and see the new config.
            cacheStarsConfig(this.cid, starsConfig);

            if (listener != null) {
                listener.onInteractionStarUpdate(starsConfig);
            }
        }

        @Override
        public void onFailure(RequestError requestError) {
            TvLog2.debug("AppResponseHandler",
                    " TvStarsInfoRsp errCode : " + requestError.errorCode
                            + " errMsg : " + requestError.errMsg);
            // A failed request caches null under the cid. Because cacheStarsConfig empties the map
            // first, this also drops any config cached before, so getStarsConfig returns null and
            // isActionAvailable returns false afterwards.
            cacheStarsConfig(this.cid, (TvStarsOrVoteConfig) null);
        }

    }

    /**
     * Guide replies are not cached anywhere. Success only logs the reply and forwards it to the
     * listener.
     */
    class GuideInfoCallback extends ResponseCallback {

        String vid;
        String cid;

        public GuideInfoCallback(String vid, String cid) {
            this.vid = vid;
            this.cid = cid;
        }

        @Override
        public void onSuccess(Object request, boolean fromCache) {
            handleGuideInfo((TvPlayInteractionInfo)request, fromCache);
        }

        public void handleGuideInfo(TvPlayInteractionInfo guideInfo, boolean fromCache) {
            TvLog2.debug("InteractionManager", "TvGuideInfo : " + guideInfo);
            if (listener != null) {
                listener.onInteractionGuideUpdate(guideInfo);
            }
        }

        @Override
        public void onFailure(RequestError requestError) {
            // A failure is only logged, and the listener hears nothing.
            TvLog2.debug("AppResponseHandler",
                    " TvGuideRsp errCode : " + requestError.errorCode + " errMsg : " + requestError.errMsg);
        }

    }

    /**
     * Static, so it cannot reach the manager's maps or listener. Both outcomes only log.
     */
    static class CallActionCallback extends ResponseCallback {

        @Override
        public void onSuccess(Object request, boolean fromCache) {
            handleCallAction((CallActionResponse)request, fromCache);
        }

        public void handleCallAction(CallActionResponse data, boolean fromCache) {
            // Reads popularity and rank from the nested data object just to log them.
            TvLog2.debug("InteractionManager","TvCallActionData popularity: " + data.data.popularity
                    + " rank: " + data.data.rank);
        }

        @Override
        public void onFailure(RequestError requestError) {
            TvLog2.debug("InteractionManager", "errCode: " + requestError.errorCode + " errMsg: " + requestError.errMsg);
        }
    }

    // Keeps only the most recently received config.
    private void cacheStarsConfig(String cid, TvStarsOrVoteConfig starsConfig) {
        // The map is created on first use. Every later call empties it before the put, so it never
        // holds more than one cid. Example: caching for cid A and then for cid B leaves only B,
        // and getStarsConfig(A) returns null.
        if (starsConfigMap == null) {
            starsConfigMap = new HashMap<>();
        } else if (!starsConfigMap.isEmpty()) {
            starsConfigMap.clear();
        }
        starsConfigMap.put(cid, starsConfig);
    }

    /**
     * Keys are TvPlayInteraction objects, so a lookup finds a status only for a key equal to the
     * one stored, as decided by that class's equals and hashCode.
     */
    public void setGuideStatus(TvPlayInteraction interactionData, int status) {
        if (guideStatusMap == null) {
            guideStatusMap = new HashMap<>();
        }
        guideStatusMap.put(interactionData, status);
    }

    /**
     * Returns 0 both when the map does not exist and when the key is missing, so a stored 0 cannot
     * be told apart from no status.
     */
    public int getGuideStatus(TvPlayInteraction interactionData) {
        if (guideStatusMap != null && guideStatusMap.containsKey(interactionData)) {
            return guideStatusMap.get(interactionData);
        }
        return 0;
    }

    public void setCallStatus(TvPlayInteraction data, int callStatus) {
        if (callStatusMap == null) {
            callStatusMap = new HashMap<>();
        }
        callStatusMap.put(data, callStatus);
    }

    /**
     * Same default rule as getGuideStatus: 0 stands for both unset and a stored 0.
     */
    public int getCallStatus(TvPlayInteraction interactionData) {
        if (callStatusMap != null && callStatusMap.containsKey(interactionData)) {
            return callStatusMap.get(interactionData);
        }
        return 0;
    }

    public void setPageType(StarsVoteInfo starsVoteInfo, InteractionView.PageType type) {
        if (pageTypeMap == null) {
            pageTypeMap = new HashMap<>();
        }
        pageTypeMap.put(starsVoteInfo, type);
    }

    /**
     * NONE is returned when nothing has been stored for this vote, including after clearVoteData.
     */
    public InteractionView.PageType getPageType(StarsVoteInfo starsVoteInfo) {
        if (pageTypeMap != null && pageTypeMap.containsKey(starsVoteInfo)) {
            return pageTypeMap.get(starsVoteInfo);
        }
        return InteractionView.PageType.NONE;
    }

    public void setVoteResult(StarsVoteInfo starsVoteInfo, int voteResult) {
        if (voteResultMap == null) {
            voteResultMap = new HashMap<>();
        }
        voteResultMap.put(starsVoteInfo, voteResult);
    }

    /**
     * -1 is the unset value, which keeps it apart from any result stored as 0 or more.
     */
    public int getVoteResult(StarsVoteInfo starsVoteInfo) {
        if (voteResultMap != null && voteResultMap.containsKey(starsVoteInfo)) {
            return voteResultMap.get(starsVoteInfo);
        }
        return -1;
    }


    /**
     * Setting the maps to null makes the next setter create new ones, and the getters return
     * defaults until then. Stars config, vote counts, vote results, page types, popularity and the
     * current vote info are left untouched.
     */
    public void clearStatus() {
        if (guideStatusMap != null) {
            guideStatusMap.clear();
            guideStatusMap = null;
        }
        if (callStatusMap != null) {
            callStatusMap.clear();
            callStatusMap = null;
        }
    }

    /**
     * Clears vote counts, vote results and page types. The cached stars config, popularity,
     * current vote info and the guide and call statuses stay as they are.
     */
    public void clearVoteData() {
        if (voteCountMap != null) {
            voteCountMap.clear();
            voteCountMap = null;
        }
        if (voteResultMap != null) {
            voteResultMap.clear();
            voteResultMap = null;
        }
        if (pageTypeMap != null) {
            pageTypeMap.clear();
            pageTypeMap = null;
        }
    }

    /**
     * StarsAdapter uses this map as an on/off flag per starVoteID, storing 1 after a call and 0
     * after a cancel.
     */
    public void setVoteCount(String vid, int voteCount) {
        if (voteCountMap == null) {
            voteCountMap = new HashMap<>();
        }
        voteCountMap.put(vid, voteCount);
    }

    /**
     * 0 is returned for a missing map or key, so StarsAdapter treats a star never clicked the same
     * as a cancelled one.
     */
    public int getVoteCount(String vid) {
        if (voteCountMap != null && voteCountMap.containsKey(vid)) {
            return voteCountMap.get(vid);
        }
        return 0;
    }

    /**
     * True when the map was never created, after clearVoteData, or when it was created but is
     * empty.
     */
    public boolean isVoteCountEmpty() {
        return voteCountMap == null || voteCountMap.isEmpty();
    }

    /**
     * StarsAdapter sets this on every star click before notifying its listener.
     */
    public void setCurrentVoteInfo(TvStarsOrVoteInfo voteInfo) {
        this.currentVoteInfo = voteInfo;
    }

    public TvStarsOrVoteInfo getCurrentVoteInfo() {
        return currentVoteInfo;
    }

    /**
     * The result depends only on the config cached for cid. If actionObject is 1, the action is
     * available whenever a config is cached. If it is 2, a vote must be found for actionTime (in
     * milliseconds). Any other value, or no cached config, gives false.
     */
    public boolean isActionAvailable(String cid, long actionTime) {
        boolean isAvailable = false;
        TvStarsOrVoteConfig starsConfig = getStarsConfig(cid);
        if (starsConfig != null) {
            if (starsConfig.actionObject == 2) {
                StarsVoteInfo voteInfo = findActiveStarsVote(starsConfig, actionTime);
                if (voteInfo != null) {
                    isAvailable = true;
                }
            } else if (starsConfig.actionObject == 1) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    // Vote times are in seconds, actionTime in milliseconds; once the last vote has ended it is still returned.
    public StarsVoteInfo findActiveStarsVote(TvStarsOrVoteConfig starsConfig, long actionTime) {
        if (starsConfig != null) {
            ArrayList<StarsVoteInfo> voteList = starsConfig.starsVoteResVec;
            if (voteList != null && voteList.size() > 0) {
                // Votes are checked in list order, and the first one whose window holds actionTime
                // wins. Both ends of the window count. Example: start 100 and end 200 give the
                // window 100000 to 200000 ms, and actionTime 150000 matches. The 1000L factor
                // makes each product a long.
                for (StarsVoteInfo vote : voteList) {
                    if ((vote != null) && vote.voteStartTime * 1000L <= actionTime
                            && vote.voteEndTime * 1000L >= actionTime) {
                        return vote;
                    }
                }
                // Only the last element is checked after the loop. Example: with votes [100,200]
                // and [300,400], actionTime 450000 returns the second vote, while 250000 (a gap)
                // and 50000 (before the first vote) both return null.
                StarsVoteInfo lastVote = voteList.get(voteList.size() - 1);
                if (lastVote != null && actionTime > lastVote.voteEndTime * 1000L) {
                    return lastVote;
                }
            }
        }
        return null;
    }

    @Nullable
    public TvStarsOrVoteConfig getStarsConfig(String cid) {
        // A null or empty cid returns null without looking in the map.
        if (!TextUtils.isEmpty(cid) && starsConfigMap != null && starsConfigMap.containsKey(cid)) {
            return starsConfigMap.get(cid);
        }
        return null;
    }

    /**
     * This map is created with the object, not on first use, and neither clearStatus nor
     * clearVoteData resets it, so popularity values last for the life of the singleton.
     */
    public void setPopularity(@NonNull String vid, int popularity) {
        popularityMap.put(vid, popularity);
    }

    /**
     * Returns 0 for any vid that has no stored popularity.
     */
    public int getPopularity(@NonNull String vid) {
        if (popularityMap.containsKey(vid)) {
            return popularityMap.get(vid);
        }
        return 0;
    }

    /**
     * Holds at most one entry, the config from the most recent stars reply or null after a failed
     * one.
     */
    private HashMap<String, TvStarsOrVoteConfig> starsConfigMap;

    /**
     * The star most recently clicked in StarsAdapter.
     */
    private TvStarsOrVoteInfo currentVoteInfo;

    private HashMap<TvPlayInteraction, Integer> guideStatusMap;
    private HashMap<TvPlayInteraction, Integer> callStatusMap;

    private HashMap<StarsVoteInfo, InteractionView.PageType> pageTypeMap;
    private HashMap<StarsVoteInfo, Integer> voteResultMap;
    /**
     * Created with the object, unlike the maps around it, which is why setPopularity and
     * getPopularity have no null checks.
     */
    private ArrayMap<String, Integer> popularityMap = new ArrayMap<>();

    private HashMap<String, Integer> voteCountMap;

    /**
     * Called from the reply callbacks, and only while a listener is set.
     */
    public interface InteractionListener {
        void onInteractionStarUpdate(TvStarsOrVoteConfig starsConfig);
        void onInteractionGuideUpdate(TvPlayInteractionInfo guideInfo);
    }

}
