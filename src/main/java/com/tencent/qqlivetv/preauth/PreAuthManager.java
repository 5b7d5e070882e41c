/*
 * Singleton that fetches pre-authorization data for one cover play (cid/vid) or one live play
 * (pid/viewId) at a time, and returns it only for a matching video. tryPreAuthCoverPlay and
 * tryPreAuthLivePlay go through tryPreAuthInner. It cancels any pending request, clears the held
 * data, records the new keys and sends a PreAuthRequest through the app engine. PreAuthCallback
 * then stores the decoded PreAuthData. getPreAuthData compares the current video's keys with the
 * recorded ones, so it returns null until a request for that same video has completed with data.
 */
package com.tencent.qqlivetv.preauth;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthData;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthRsp;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

public class PreAuthManager {
    /**
     * Result of the latest request. It is reset to null each time a new request starts.
     */
    private PreAuthData preAuthData = null;
    private PreAuthRequest request;
    /**
     * Keys of the latest request. The pair that kind of request does not use is stored as empty
     * strings; a cover request, for example, records "" for pid and viewId.
     */
    private String cid = "";
    private String vid = "";
    private String pid = "";
    private String viewId = "";

    private static class InstanceHolder {
        /**
         * Holder idiom: the single instance is created when getInstance first touches
         * InstanceHolder, and JVM class initialisation makes that creation happen exactly once.
         */
        private static PreAuthManager instance = new PreAuthManager();
    }

    private static class PreAuthRequest extends BaseJceRequest {
        private String cid;
        private String pid;
        private String viewId;
        private String vid;

        PreAuthRequest(String cid, String vid, String pid, String viewId) {
            this.cid = cid;
            this.vid = vid;
            this.pid = pid;
            this.viewId = viewId;
        }

        @Override
        public Object parseJce(byte[] data) {
            return parseResponse(data);
        }

        /**
         * A decode exception is logged and leaves rsp null. Data is returned only when a result is
         * present and ret is 0. A non-zero ret is stored in mReturnCode and logged, then null is
         * returned. A missing result gives null with no code set.
         */
        public PreAuthData parseResponse(byte[] data) {
            PreAuthData comData = null;
            PreAuthRsp rsp = null;
            try {
                rsp = (PreAuthRsp) new JceCommonConvertor<>(PreAuthRsp.class).decode(data);
            } catch (Exception e) {
                TvLog2.error("PreAuthRequest", "parseJce exception: " + e);
            }
            if (!(rsp == null || rsp.result == null || rsp.result.ret != 0)) {
                comData = rsp.data;
            }
            if (!(rsp == null || rsp.result == null || rsp.result.ret == 0)) {
                this.mReturnCode = rsp.result.ret;
                TvLog2.warn("PreAuthRequest", "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
            }
            return comData;
        }

        @Override
        protected String makeRequestUrl() {
            // Appends each non-empty key as &name=value, then always appends appid and the common
            // parameters. Example: cid "abc" with the other keys empty gives the base URL plus
            // &cid=abc&appid=… followed by the common parameters.
            StringBuilder urlBuilder = new StringBuilder(ApiUrls.CgiUrls.wetvTrialActUrl);
            if (!TextUtils.isEmpty(this.cid)) {
                urlBuilder.append("&cid=");
                urlBuilder.append(this.cid);
            }
            if (!TextUtils.isEmpty(this.vid)) {
                urlBuilder.append("&vid=");
                urlBuilder.append(this.vid);
            }
            if (!TextUtils.isEmpty(this.pid)) {
                urlBuilder.append("&pid=");
                urlBuilder.append(this.pid);
            }
            if (!TextUtils.isEmpty(this.viewId)) {
                urlBuilder.append("&viewId=");
                urlBuilder.append(this.viewId);
            }
            urlBuilder.append("&appid=");
            urlBuilder.append(AppConstants.OPEN_APP_ID);
            urlBuilder.append("&");
            urlBuilder.append(CommonParams.getCommonUrlParams());
            TvLog2.debug("PreAuthRequest", "makeRequestUrl: " + urlBuilder);
            return urlBuilder.toString();
        }

        @Override
        public String getRequstName() {
            return "PreAuth_Request";
        }
    }

    private class PreAuthCallback extends ResponseCallback {
        PreAuthCallback() {
        }

        @Override
        public void onSuccess(Object data, boolean fromCache) {
            // data is whatever parseJce returned, so it is either a PreAuthData or null.
            handleResponse((PreAuthData) data, fromCache);
        }

        public void handleResponse(PreAuthData data, boolean fromCache) {
            TvLog2.info("PreAuthResponse", "onSuccess: data: " + data + ", fromCache: " + fromCache);
            // The value is stored as it arrives, including null from a failed decode or a non-zero
            // ret; fromCache is only logged.
            PreAuthManager.this.preAuthData = data;
        }

        @Override
        public void onFailure(RequestError errorData) {
            // Failure only logs. preAuthData stays null, because it was cleared when this request
            // started.
            TvLog2.error("PreAuthResponse", "onFailure: errorData: " + errorData);
        }
    }

    private PreAuthManager() {
    }

    public static PreAuthManager getInstance() {
        return InstanceHolder.instance;
    }

    public PreAuthData getPreAuthData(MediaPlayerManager mediaPlayerManager) {
        // A null manager returns null without touching the held data.
        if (mediaPlayerManager == null) {
            return null;
        }
        return getPreAuthData(mediaPlayerManager.getVideoInfo());
    }

    /**
     * Live-scene videos are looked up by live keys, with mediaId as the pid. Others are looked up by
     * the collection key and its main video's vid. A key mismatch returns null, so data fetched
     * for another video is never handed out.
     */
    public PreAuthData getPreAuthData(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getCurrentCollection() == null) {
            return null;
        }
        if (videoInfo.isLiveScene()) {
            if (matchesLiveCache(videoInfo.mediaId, videoInfo.getViewId())) {
                return this.preAuthData;
            }
            return null;
        }
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        String collectionCid = videoCollection.key;
        String mainVid = "";
        if (videoCollection.mainVideo != null) {
            mainVid = videoCollection.mainVideo.vid;
        }
        if (matchesCoverCache(collectionCid, mainVid)) {
            return this.preAuthData;
        }
        return null;
    }

    private boolean matchesCoverCache(String cid, String vid) {
        // Both keys must be non-empty and equal the recorded ones. A cover request records empty
        // pid/viewId, so live lookups cannot match after it, and the reverse holds for live
        // requests.
        return !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(vid) && TextUtils.equals(cid, this.cid) && TextUtils.equals(this.vid, vid);
    }

    private boolean matchesLiveCache(String pid, String viewId) {
        return !TextUtils.isEmpty(pid) && !TextUtils.isEmpty(viewId) && TextUtils.equals(pid, this.pid) && TextUtils.equals(viewId, this.viewId);
    }

    public void tryPreAuthCoverPlay(String cid, String vid) {
        // The request is skipped only when both keys are empty. With just one key empty it is
        // still sent, but matchesCoverCache needs both keys non-empty, so its data is never
        // returned.
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(vid)) {
            TvLog2.info("WetvPreAuthManager", "tryPreAuthCoverPlay: get null cid and vid return");
        } else {
            tryPreAuthInner(cid, vid, "", "");
        }
    }

    public void tryPreAuthLivePlay(String pid, String viewId) {
        if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(viewId)) {
            TvLog2.info("WetvPreAuthManager", "tryPreAuthLivePlay: get null pid and viewId return");
        } else {
            tryPreAuthInner("", "", pid, viewId);
        }
    }

    private void tryPreAuthInner(String cid, String vid, String pid, String viewId) {
        TvLog2.info("WetvPreAuthManager", "tryPreAuthInner() called with: cid = [" + cid + "], vid = [" + vid + "], pid = [" + pid + "], viewId = [" + viewId + "]");
        // The old request is cancelled and its data dropped before the keys change. This keeps a
        // lookup made during the new fetch from receiving data meant for the previous video.
        if (this.request != null) {
            this.request.cancel();
        }
        if (this.preAuthData != null) {
            this.preAuthData = null;
        }
        this.request = new PreAuthRequest(cid, vid, pid, viewId);
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.viewId = viewId;
        this.request.setRequestMode(3);
        // Each request gets a new callback, which writes into this singleton's preAuthData.
        GlobalManager.getInstance().getAppEngine().sendRequest(this.request, new PreAuthCallback());
    }
}
