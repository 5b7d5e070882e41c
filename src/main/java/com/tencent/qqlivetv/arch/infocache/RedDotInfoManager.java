/*
 * Keeps an in-memory red-dot warning response and decides whether red-dot markers show, either per
 * scene from that response or per channel from stored update times. Replies to requestRedDotInfo
 * pass through RedDotInfoResponseHandler into updateRedDotInfo, which merges reddot_type values by
 * scene. setRedDotInfo and setMenuRedDotInfo change entry types in place, save the response to
 * LocalCache on a pool thread and post IndexHolder events. Scene 5 is the menu dot and is capped
 * by a show counter; scene 6 follows RedDotManager's message status. The public isRedDotVisible
 * and setRedDotVisible dispatch on the item's redDotType and return false or do nothing while the
 * initialized flag is false.
 */
package com.tencent.qqlivetv.arch.infocache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.LanmeVan.TvskeyChangedEvent;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnRsp;
import com.lanvenex.video.data.jce.RedDotObj.RedDotInfo;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.redrot.RedDotManager;
import com.tencent.qqlivetv.model.redrot.ReddotMsgSendEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedDotInfoManager {
    /**
     * Static and shared by all callers; scene 5 counts as visible without a lit entry only while
     * this is below 1 and menuLightEnabled is set.
     */
    private static int menuLightCount;

    /**
     * Maps a channel id to its last acknowledged update time as a decimal string;
     * isMenuRedDotVisible compares incoming times with it and saveMenuRedDotTime persists it.
     */
    private ConcurrentHashMap<String, String> menuUpdateTimes = new ConcurrentHashMap<>();
    /**
     * Counts menu dot displays; onMenuRedDotShown clears scene 5 when the count reaches 10, and
     * lighting scene 5 resets it to 0.
     */
    private int redDotShowTimes;
    /**
     * Uses SystemClock.elapsedRealtime, so changes to the wall clock do not affect the recorded
     * refresh time.
     */
    private long lastRefreshTime;
    /**
     * Created on the first requestRedDotInfo call and reused for later requests.
     */
    private RedDotInfoResponseHandler redDotInfoHandler;
    /**
     * Created on the first requestUserRedDotInfo call; it only logs the reply.
     */
    private RedDotInfoLogHandler defaultResponseHandler;
    private boolean menuLightEnabled;

    /**
     * Last known response; every check and update reads or mutates its vecRedDotInfo in place, and
     * while it is null no scene dot is reported visible.
     */
    private GetRedDotWarnRsp redDotWarnResponse;

    /**
     * While false, isRedDotVisible returns false and setRedDotVisible returns without doing
     * anything.
     */
    private AtomicBoolean initialized = new AtomicBoolean();

    private void init() {
    }

    public static RedDotInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RedDotInfoManager() {
    }

    /**
     * JVM class initialization builds the singleton and runs init() once, on the first getInstance
     * call, with no explicit locking.
     */
    private static class InstanceHolder {
        private static final RedDotInfoManager INSTANCE = new RedDotInfoManager();

        static {
            INSTANCE.init();
        }

    }

    /**
     * Null responses are skipped so no empty entry is written; otherwise the JCE-encoded bytes go
     * under a fixed LocalCache key on a pool thread.
     */
    private void saveCache(GetRedDotWarnRsp response) {
        if (response == null)
            return;
        ThreadPoolManager.execute2(() -> {
            JceCommonConvertor<GetRedDotWarnRsp> convert = new JceCommonConvertor<>(GetRedDotWarnRsp.class);
            LocalCache.putBytes("red_point_info_cache_key", convert.encode(response));
            TvLog2.info("RedDotManager", "saveCache: success");
        });
    }

    /**
     * Records the refresh time and lights scene 6 when RedDotManager reports a nonzero message
     * status. It then refetches with scene 3, but only if a TV session key is present.
     */
    private void refreshRedDot() {
        lastRefreshTime = SystemClock.elapsedRealtime();

        int status = RedDotManager.getMsgRedDotStatus();
        if (status != 0 && redDotWarnResponse != null) {
            // Only the first scene 6 entry is changed, because the loop breaks after it.
            for (RedDotInfo info : redDotWarnResponse.vecRedDotInfo) {
                if (info.reddot_scene == 6) {
                    info.reddot_type = 1;
                    break;
                }
            }
        }

        String strTvskey = LanmeVan.getTVSKey(QQLiveApplication.getAppContext());
        TvLog2.info("RedDotManager", "strTvskeyEmpty=" + TextUtils.isEmpty(strTvskey) + ",msgRedDotStatus=" + status);
        if (!TextUtils.isEmpty(strTvskey))
            requestRedDotInfo(3);
    }

    /**
     * An entry counts when its scene matches, its id matches reddotId (or reddotId is -1, which
     * matches any id) and reddot_type is 1. Example: scene 3, id -1, entries [{3, type 0}, {3,
     * type 1}] gives true at the second entry. A nonpositive scene or a missing response gives
     * false.
     */
    private boolean isSceneRedDotVisible(int scene, int reddotId) {
        if (scene <= 0 || redDotWarnResponse == null)
            return false;

        TvLog2.info("RedDotManager", "getRedDotVisibility scene=" + scene + ",reddotId=" + reddotId);

        // Past 10 counted displays the menu dot is cleared, the counter is reset to 0 and stored,
        // and false is returned before the entries are searched.
        if (scene == 5 && redDotShowTimes > 10) {
            setRedDotInfo(5, false, -1);

            redDotShowTimes = 0;
            TvBaseHelper.setIntegerForKey("red_point_show_time_key", redDotShowTimes);
            TvLog2.info("RedDotManager", "mRedotShowTime 10 times, delete it");
            return false;
        }

        boolean ret = false;
        for (RedDotInfo info : redDotWarnResponse.vecRedDotInfo) {
            if (info.reddot_scene == scene && (reddotId == -1 || info.reddotid == reddotId)
                    && info.reddot_type == 1) {
                ret = true;
                TvLog2.info("RedDotManager", "getRedDotVisibility reddot_scene=" + info.reddot_scene +
                        ",reddot_id=" + info.reddotid + ",reddot_type=" + info.reddot_type);
                break;
            }
        }

        // For scene 5 the result is also true when no entry is lit but menuLightEnabled is set and
        // menuLightCount is below 1.
        if (scene == 5) {
            if (ret || (menuLightEnabled && menuLightCount < 1)) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns true when updateTime is positive and the channel has no stored time or updateTime is
     * newer. Example: stored "100" with updateTime 150 gives true, and 100 gives false. A
     * nonpositive updateTime gives false.
     */
    private boolean isMenuRedDotVisible(String channelId, long updateTime) {
        if (updateTime > 0) {
            String lastUpdateTimeStr = menuUpdateTimes.get(channelId);
            boolean ret = false;
            if (!TextUtils.isEmpty(lastUpdateTimeStr)) {
                long lastUpdateTime = Long.valueOf(lastUpdateTimeStr);
                if (updateTime > lastUpdateTime && updateTime > 0)
                    ret = true;

                TvLog2.info("RedDotManager", "getMenuRedDotVisibility lastUpdateTime=" + lastUpdateTime);
            } else {
                if (updateTime > 0)
                    ret = true;
            }
            TvLog2.info("RedDotManager", "getMenuRedDotVisibility channelID=" + channelId + ",updateTime=" + updateTime + ",ret=" + ret);
            return ret;
        }

        return false;
    }

    /**
     * Counts up to 10. The call that reaches 10 clears scene 5 and stores the count under
     * red_point_show_time_key; later calls change nothing until the counter is reset.
     */
    public void onMenuRedDotShown() {
        if (redDotShowTimes < 10) {
            redDotShowTimes++;
            if (redDotShowTimes >= 10) {
                setRedDotInfo(5, false, -1);
                TvBaseHelper.setIntegerForKey("red_point_show_time_key", redDotShowTimes);
            }
        }
    }

    /**
     * Lights or clears the first scene 5 entry and resets the show counter when lighting. The save
     * and the IndexHolder(2) post run even when no response is loaded.
     */
    private void setMenuRedDotInfo(boolean light) {
        if (redDotWarnResponse != null) {
            for (RedDotInfo info : redDotWarnResponse.vecRedDotInfo) {
                if (info.reddot_scene == 5) {
                    if (light) {
                        redDotShowTimes = 0;
                        info.reddot_type = 1;
                    } else
                        info.reddot_type = 0;
                    break;
                }
            }
        }

        saveCache(redDotWarnResponse);
        TvLog2.info("RedDotManager", "setMenuReddotInfo user menu light=" + light);
        EventBus.getDefault().post(new IndexHolder(2));
    }

    /**
     * Applies light to each entry matching scene and reddotid (-1 matches any id), then counts the
     * lit entries outside scene 5. Lighting a non-menu entry that was unlit, or any scene 6 entry,
     * requests the menu dot. Clearing calls clearMsgRedDot for scene 6 and sends a clear request
     * for other scenes. Example: entries {3 lit, 4 unlit} with setRedDotInfo(4, true, -1) give
     * count 2 and a menu request, so the menu dot is lit and IndexHolder(1) is posted.
     */
    void setRedDotInfo(int scene, boolean light, int reddotid) {
        TvLog2.info("RedDotManager", "setReddotInfo scence=" + scene + ",light=" + light);

        int count = 0;
        boolean menuRedDotVisible = false;
        if (redDotWarnResponse != null) {
            for (RedDotInfo info : redDotWarnResponse.vecRedDotInfo) {
                if (info.reddot_scene == scene && (reddotid == -1 || info.reddotid == reddotid)) {
                    if (light) {
                        if (scene == 5) {
                            redDotShowTimes = 0;
                        } else {
                            if (info.reddot_type != 1 || scene == 6)
                                menuRedDotVisible = true;
                        }

                        info.reddot_type = 1;
                    } else {
                        if (scene == 6) {
                            RedDotManager.clearMsgRedDot();
                        } else {
                            requestUserRedDotInfo(3);
                        }
                        info.reddot_type = 0;
                    }
                }
                if (info.reddot_type != 0 && info.reddot_scene != 5)
                    count++;
            }
        }
        // With no lit entries left, the menu dot is cleared and light is forced to true so that
        // IndexHolder(1) is still posted.
        if (count == 0) {
            menuRedDotVisible = false;
            light = true;
        }
        // If entries are still lit and nothing asks for the menu dot, only the response is saved;
        // otherwise setMenuRedDotInfo saves it and posts IndexHolder(2).
        if (!menuRedDotVisible && count != 0) {
            saveCache(redDotWarnResponse);
        } else {
            setMenuRedDotInfo(menuRedDotVisible);
        }
        if (light)
            EventBus.getDefault().post(new IndexHolder(1));
    }

    /**
     * Returns early unless no time is stored or the new time is strictly greater; for example
     * stored 200 with new 150 returns. When a stored time exists, reddotUpdateTime must parse as a
     * long. The map update and its encoded write run on a pool thread, so an isMenuRedDotVisible
     * call made right afterwards may still see the old time.
     */
    private void saveMenuRedDotTime(String channelId, String reddotUpdateTime) {
        TvLog2.info("RedDotManager", "setMenuReddotInfo channelId=" + channelId + ",reddotUpdateTime=" + reddotUpdateTime);
        String localTimeStr = menuUpdateTimes.get(channelId);
        if (!TextUtils.isEmpty(localTimeStr)) {
            long localTime = Long.parseLong(localTimeStr);
            long timeNew = Long.parseLong(reddotUpdateTime);

            TvLog2.info("RedDotManager", "setMenuReddotInfo timeNew=" + reddotUpdateTime + ",timeLocal=" + localTimeStr);
            if (timeNew <= localTime)
                return;
        }

        ThreadPoolManager.execute2(() -> {
            menuUpdateTimes.put(channelId, reddotUpdateTime);
            JceOutputStream out = new JceOutputStream();
            out.write(menuUpdateTimes, 0);
            LocalCache.putBytes("red_point_of_menu_cache_key", out.toByteArray());
        });
        saveCache(redDotWarnResponse);
    }

    /**
     * Type 2 reads userDefineRedDotInfo and uses the per-channel update-time check; type 1 reads
     * systemRedDotInfo and uses the scene check; any other type gives false.
     */
    public boolean isRedDotVisible(com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo info) {
        if (info == null || !initialized.get())
            return false;

        boolean ret = false;
        if (info.redDotType == 2) {
            ret = isMenuRedDotVisible(info.userDefineRedDotInfo.redDotId, info.userDefineRedDotInfo.redDotUpdateTime);
        } else if (info.redDotType == 1) {
            ret = isSceneRedDotVisible(info.systemRedDotInfo.redDotScene, info.systemRedDotInfo.redDotId);
        }
        return ret;
    }

    /**
     * Type 2 records the item's update time as acknowledged and ignores visible; type 1 lights or
     * clears the matching scene entries.
     */
    public void setRedDotVisible(com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo info, boolean visible) {
        if (info == null || !initialized.get())
            return;

        if (info.redDotType == 2) {
            saveMenuRedDotTime(info.userDefineRedDotInfo.redDotId, String.valueOf(info.userDefineRedDotInfo.redDotUpdateTime));
        } else if (info.redDotType == 1) {
            setRedDotInfo(info.systemRedDotInfo.redDotScene, visible, info.systemRedDotInfo.redDotId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvSkeyUpdateEvent(TvskeyChangedEvent event) {
        TvLog2.info("RedDotManager", "onTvSkeyUpdateEvent");
        requestRedDotInfo(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReddotMsgSendEvent(ReddotMsgSendEvent event) {
        TvLog2.debug("RedDotManager", "onReddotMsgSendEvent");
        // A positive message status lights scene 6; zero or a negative status clears it.
        setRedDotInfo(6, RedDotManager.getMsgRedDotStatus() > 0, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info("RedDotManager", "onAccountChangedEvent");
        // Refetches from the server, then counts one more menu dot display.
        refreshRedDot();

        onMenuRedDotShown();
    }

    /**
     * Sends a clear request for the scene, with the account's openid, access token and app id as a
     * cookie; the reply is only logged.
     */
    public void requestUserRedDotInfo(int scene) {
        RedDotClearRequest request = new RedDotClearRequest(scene);
        request.setRequestMode(3);
        request.setMethod(1);
        request.setCookie("openid=" + AccountProxy.getOpenID() + "&access_token=" + AccountProxy.getAccessToken()+
                "&oauth_consumer_key=" + AccountProxy.getAppId() + "&");
        if (defaultResponseHandler == null)
            defaultResponseHandler = new RedDotInfoLogHandler();
        GlobalManager.getInstance().getAppEngine().sendRequest(request, defaultResponseHandler);
    }

    /**
     * The reply reaches updateRedDotInfo through the shared handler.
     */
    public void requestRedDotInfo(int iscene) {
        RedDotInfoRequest request = new RedDotInfoRequest(iscene);
        request.setRequestMode(3);
        if (redDotInfoHandler == null) {
            redDotInfoHandler = new RedDotInfoResponseHandler(RedDotInfoManager.this);
        }
        GlobalManager.getInstance().getAppEngine().sendRequest(request, redDotInfoHandler);
    }

    /**
     * An empty list clears scene 3, and also clears the menu dot when the message status is 0.
     * Otherwise each new entry's type is copied onto every local entry with the same scene, and a
     * change from unlit to lit lights the menu dot. Scenes not already held locally are not added,
     * and nothing is copied while no local response exists.
     */
    private void updateRedDotInfo(GetRedDotWarnRsp response) {
        if (response == null || response.vecRedDotInfo == null)
            return;

        if (response.vecRedDotInfo.size() == 0)
            setRedDotInfo(3, false, -1);

        if (response.vecRedDotInfo.size() > 0 && redDotWarnResponse != null) {
            for (RedDotInfo newInfo : response.vecRedDotInfo) {
                for (RedDotInfo localInfo : redDotWarnResponse.vecRedDotInfo) {
                    if (newInfo.reddot_scene == localInfo.reddot_scene) {
                        if (newInfo.reddot_type == 1 && localInfo.reddot_type != 1)
                            setMenuRedDotInfo(true);
                        localInfo.reddot_type = newInfo.reddot_type;
                    }
                }
            }
        }

        if (response.vecRedDotInfo.size() == 0 &&
                RedDotManager.getMsgRedDotStatus() == 0) {
            setMenuRedDotInfo(false);
        }

        TvLog2.info("RedDotManager", "[RedDotManager] setRedDotInfo");
    }

    static class RedDotInfoResponseHandler extends ResponseCallback<GetRedDotWarnRsp> {
        /**
         * Held weakly, so a pending request does not keep the manager reachable; a cleared
         * reference drops the reply.
         */
        private WeakReference<RedDotInfoManager> outerRef;

        public RedDotInfoResponseHandler(RedDotInfoManager manager) {
            outerRef = new WeakReference<>(manager);
        }

        @Override
        public void onSuccess(GetRedDotWarnRsp response, boolean fromCache) {
            TvLog2.info("AppResponseHandler", "RedDotInfoResponse onSuccess");
            RedDotInfoManager manager = outerRef.get();
            if (manager != null)
                manager.updateRedDotInfo(response);
        }

        @Override
        public void onFailure(RequestError requestError) {
            int errorCode = 0;
            int bizCode = 0;
            String errMsg = "";
            if (requestError != null) {
                errorCode = requestError.errorCode;
                bizCode = requestError.bizCode;
                errMsg = requestError.errMsg;
            }
            TvLog2.info("AppResponseHandler", "RedDotInfoResponse onFailure errorCode=" + errorCode + ",bizCode=" + bizCode + ",errMsg=" + errMsg);
        }
    }

    /**
     * Used for clear requests; it logs the outcome and leaves local state unchanged.
     */
    static class RedDotInfoLogHandler extends ResponseCallback<GetRedDotWarnRsp> {

        @Override
        public void onSuccess(GetRedDotWarnRsp response, boolean fromCache) {
            TvLog2.info("AppResponseHandler", "RedDotInfoResponse onSuccess");
        }

        @Override
        public void onFailure(RequestError requestError) {
            int errorCode = 0;
            int bizCode = 0;
            String errMsg = "";
            if (requestError != null) {
                errorCode = requestError.errorCode;
                bizCode = requestError.bizCode;
                errMsg = requestError.errMsg;
            }
            TvLog2.info("AppResponseHandler", "RedDotInfoResponse onFailure errorCode=" + errorCode + ",bizCode=" + bizCode + ",errMsg=" + errMsg);
        }
    }
}
