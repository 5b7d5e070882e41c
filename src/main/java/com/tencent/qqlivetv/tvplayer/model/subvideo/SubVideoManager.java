/*
 * Fetches per-episode details (duration, title, picture, history flag, bottom tags and a type
 * value) in batches for the videos of the current collection, and merges them into those Video
 * objects. A caller passes an index or a Video; getRequestVids picks up to 32 not-yet-fetched vids
 * around that index, and requestSubVideosInfoByIndex builds a SubVideoRequest and queues it on the
 * shared app engine. Each manager has at most one request in flight: isSubVideoRequested is
 * cleared when a request is queued and set again by SubVideoLoadListener on success or failure,
 * which then replays the latest index that arrived meanwhile. After merging, the listener reports
 * the lowest and highest matched positions through SubVideoCallback.
 */
package com.tencent.qqlivetv.tvplayer.model.subvideo;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TVUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Holds the in-flight state it shares with SubVideoLoadListener. isSubVideoRequested starts true
 * and is false from the moment a request is queued until its listener runs. During that time
 * lastNeedRequestIndex keeps only the latest index asked for, and -1 means none is pending.
 */
public class SubVideoManager {
    // False if request is in progress.
    private boolean isSubVideoRequested = true;
    // The last video item needing request vids.
    private int lastNeedRequestIndex = -1;

    /**
     * Gets video ids.
     *
     * @param index    The index of the video item around which vids are collected.
     * @param videoInfo The video information.
     */
    private String getRequestVids(int index, TVMediaPlayerVideoInfo videoInfo) {
        // With no collection there is nothing to request, and the empty string makes
        // requestSubVideosInfoByIndex return without sending anything.
        if (videoInfo == null || videoInfo.getCurrentCollection() == null) {
            return "";
        }
        ArrayList<Video> videoList = videoInfo.getCurrentCollection().videos;
        // An index outside the list also yields an empty string rather than an exception.
        if (videoList == null || index < 0 || index >= videoList.size()) {
            return "";
        }
        // The core window spans 32 positions, index-16 through index+15, before clamping.
        int startIndex = index - 16;
        int endIndex = index - 1 + 16;
        if (startIndex < 0) {
            startIndex = 0;
        }
        // Clamp to the list; for example, index 20 in a list of 30 gives start 4 and end 29
        // (clamped from 35).
        if (endIndex >= videoList.size()) {
            endIndex = videoList.size() - 1;
        }

        int count = 0;
        StringBuilder vidStringBuilder = null;     // vids
        StringBuilder vidStringBuilderForward = null;  // forward
        StringBuilder vidStringBuilderBackward = null; // backward
        boolean shouldIssueRequest = false;        // Indicates whether should issue the request.
        int tempIndex = startIndex;
        Video video;
        // Collect each video in the window that has a vid and has not already been filled by an
        // earlier response.
        while (tempIndex <= endIndex) {
            video = videoList.get(tempIndex);
            if (video != null
                    && !video.hasRequestedSubVideoInfo && !TextUtils.isEmpty(video.vid)) {
                // The first vid creates the builder. Each later one is preceded by the UTF-8 URL
                // encoding of a plus sign, %2B, so the joined string can go into the query as is.
                if (vidStringBuilder != null) {
                    try {
                        vidStringBuilder.append(URLEncoder.encode("+", "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        TvLog2.error("SubVideoMgr", "UnsupportedEncodingException");
                    }
                } else {
                    vidStringBuilder = new StringBuilder();
                }
                vidStringBuilder.append(video.vid);
                count++;
                // A request is only sent if at least one unfetched video lies within 8 positions
                // of index; gaps farther out do not trigger one on their own.
                if (tempIndex >= index - 8
                        && tempIndex <= index + 8) {
                    shouldIssueRequest = true;
                }
            }
            tempIndex++;
        }

        // Gets vids.
        String vidsString = "";
        if (vidStringBuilder != null) {
            vidsString = vidStringBuilder.toString();
        }
        // Don't issue request if no vid to request lies within 8 items of the index.
        if (!shouldIssueRequest) {
            // Drop anything collected only at the edges of the window, so the caller sends
            // nothing.
            vidsString = "";
        } else {
            // The window holds at most 32 positions, so count falls below 32 only when some were
            // skipped or clamped. The remaining budget is filled first with videos after the
            // window, then with videos before it.
            if (count < 32) {
                // Gets vids from forward video items.
                if (!TextUtils.isEmpty(vidsString)) {
                    vidStringBuilderForward = new StringBuilder();
                    vidStringBuilderForward.append(vidsString);
                }
                // Scan forward from just past the window, and stop once the combined total reaches
                // 32.
                tempIndex = endIndex + 1;
                while (tempIndex < videoList.size()) {
                    video = videoList.get(tempIndex);
                    if (video != null && !video.hasRequestedSubVideoInfo
                            && !TextUtils.isEmpty(video.vid)) {
                        if (vidStringBuilderForward != null) {
                            try {
                                vidStringBuilderForward.append(URLEncoder.encode("+", "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                TvLog2.error("SubVideoMgr", "UnsupportedEncodingException");
                            }
                        } else {
                            vidStringBuilderForward = new StringBuilder();
                        }
                        vidStringBuilderForward.append(video.vid);
                        count++;
                        if (count == 32) {
                            break;
                        }
                    }
                    tempIndex++;
                }
                if (vidStringBuilderForward != null) {
                    vidsString = vidStringBuilderForward.toString();
                }
            }

            // Get vids from backward video items.
            if (count < 32) {
                if (!TextUtils.isEmpty(vidsString)) {
                    vidStringBuilderBackward = new StringBuilder();
                    vidStringBuilderBackward.append(vidsString);
                }
                // Scan backward from just before the window toward 0 under the same cap of 32.
                // These vids are appended after the forward ones, so the string holds the window's
                // vids, then later vids, then earlier vids.
                tempIndex = startIndex - 1;
                while (tempIndex >= 0) {
                    video = videoList.get(tempIndex);
                    if (video != null && !video.hasRequestedSubVideoInfo
                            && !TextUtils.isEmpty(video.vid)) {
                        if (vidStringBuilderBackward != null) {
                            try {
                                vidStringBuilderBackward.append(URLEncoder.encode("+", "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                TvLog2.error("SubVideoMgr", "UnsupportedEncodingException");
                            }
                        } else {
                            vidStringBuilderBackward = new StringBuilder();
                        }
                        vidStringBuilderBackward.append(video.vid);
                        count++;
                        if (count == 32) {
                            break;
                        }
                    }
                    tempIndex--;
                }
                if (vidStringBuilderBackward != null) {
                    vidsString = vidStringBuilderBackward.toString();
                }
            }

            TvLog2.info("SubVideoMgr", "getRequestVids request count:" + count);
        }
        TvLog2.info("SubVideoMgr", "getRequestVids index:" + index + " start:"
                + startIndex + " end:" + endIndex + " vids:" + vidsString);

        return vidsString;
    }

    /**
     * Requests sub-video information by TvMediaPlayerVideoInfo and Video.
     *
     * @param callback     The callback invoked after the sub-video items became available.
     * @param videoInfo The video information.
     * @param video        The video item to which the vids should request.
     */
    public void requestSubVideosInfoByVideo(SubVideoCallback callback,
                                                   TVMediaPlayerVideoInfo videoInfo,
                                                   Video video) {
        TvLog2.debug("SubVideoMgr", "requestSubVideosInfo call by video");
        if (callback == null || videoInfo == null || video == null
                || videoInfo.getCurrentCollection() == null
                || videoInfo.getCurrentCollection().videos == null) {
            return;
        }

        // indexOf matches through equals; a video that is not in the current collection's list is
        // ignored and no request is made.
        int index = videoInfo.getCurrentCollection().videos.indexOf(video);
        if (index >= 0) {
            requestSubVideosInfoByIndex(callback, videoInfo, index);
        }
    }

    /**
     * Requests sub-video information by TvMediaPlayerVideoInfo and index.
     *
     * @param callback     The callback invoked after the sub-video info is loaded.
     * @param videoInfo The video information.
     * @param index        The index of the video item around which the vids should be requested.
     */
    public void requestSubVideosInfoByIndex(SubVideoCallback callback,
                                                   TVMediaPlayerVideoInfo videoInfo, int index) {
        TvLog2.debug("SubVideoMgr", "requestSubVideosInfo call by index:" + index);

        // This check comes before the null checks. So while a request is in flight, every call
        // only overwrites the pending index, and only the last one is replayed when the listener
        // runs.
        if (!isSubVideoRequested) {
            lastNeedRequestIndex = index;
            TvLog2.info("SubVideoMgr", "requestSubVideosInfo mIsSubVideoRequested=false"
                    + " mLastNeedRequestIndex = " + index);
            return;
        }
        if (callback == null || videoInfo == null) {
            TvLog2.error("SubVideoMgr", "requestSubVideosInfo null == tvMediaPlayerVideoInfo");
            return;
        }
        // An empty result means either bad input or nothing unfetched near index. In both cases no
        // request is queued and isSubVideoRequested stays true.
        String vids = getRequestVids(index, videoInfo);
        if (TextUtils.isEmpty(vids)) {
            TvLog2.debug("SubVideoMgr", "requestSubVideosInfo vids=null");
            return;
        }

        String cid = "";
        if (videoInfo.getCurrentCollection() != null) {
            // In scene 5 the collection key is not used as cid. In that scene, and whenever the
            // key is empty, the current video's cover_id is used instead.
            if (!TextUtils.equals(videoInfo.scene,
                    String.valueOf(5))) {
                cid = videoInfo.getCurrentCollection().key;
            }
            if (TextUtils.isEmpty(cid) && videoInfo.getCurrentVideo() != null) {
                cid = videoInfo.getCurrentVideo().cover_id;
            }
        }
        // An empty extendField falls back to "type", which is the key the parser reads back from
        // extend_field.
        SubVideoRequest request = new SubVideoRequest(cid, vids, videoInfo.scene, videoInfo.subScene,
                TextUtils.isEmpty(videoInfo.extendField) ? "type" : videoInfo.extendField, "player");
        // The shared network engine may not exist yet, so DNS and Volley are set up on demand
        // before the request is added.
        if (!GlobalManager.isInitialized()) {
            TVUtils.initDnsResolverIfNeed(QQLiveApplication.getAppContext());
            GlobalManager.initVolley(QQLiveApplication.getAppContext(), 4, true, null);
        }
        GlobalManager.getInstance().getAppEngine().addRequest(request,
                new SubVideoLoadListener(this, callback, videoInfo));
        // Cleared only after the request is queued; from here until SubVideoLoadListener runs,
        // calls are deferred through lastNeedRequestIndex.
        isSubVideoRequested = false;
    }

    /**
     * The callback invoked after sub-video items became available.
     */
    static private class SubVideoLoadListener extends ResponseCallback {
        /**
         * Held weakly so a pending request does not keep the manager reachable. Once the manager
         * is collected, a successful response is dropped without updating any video or calling the
         * callback.
         */
        private WeakReference<SubVideoManager> managerRef;
        /**
         * The same videoInfo and callback are used when the pending index is replayed, so a
         * deferred call is served with these rather than the ones it passed.
         */
        private TVMediaPlayerVideoInfo videoInfo;
        private SubVideoCallback callback;

        public SubVideoLoadListener(SubVideoManager manager,
                       SubVideoCallback callback,
                       TVMediaPlayerVideoInfo videoInfo) {
            managerRef = new WeakReference<>(manager);
            this.videoInfo = videoInfo;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object data, boolean fromCache) {
            // The cast expects the object produced by SubVideoRequest.parse, which can be null;
            // that case is handled in handleSubVideoResponse.
            handleSubVideoResponse((SubVideoResponse)data, fromCache);
        }

        public void handleSubVideoResponse(SubVideoResponse response, boolean fromCache) {
            SubVideoManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // The flag is reset and any pending index is replayed before this response is merged
            // into the videos.
            manager.isSubVideoRequested = true;
            if (manager.lastNeedRequestIndex >= 0) {
                manager.requestSubVideosInfoByIndex(callback, videoInfo, manager.lastNeedRequestIndex);
                TvLog2.info("SubVideoMgr", "onSuccess subVideoMgr.mLastNeedRequestIndex:"
                        + manager.lastNeedRequestIndex);
                // Cleared after the replay; if the replay queued a request, it has already set
                // isSubVideoRequested back to false.
                manager.lastNeedRequestIndex = -1;
            }

            TvLog2.info("SubVideoMgr", "SubVideoResponse onSuccess fromCache->"
                    + fromCache);
            if (response != null && response.videoInfoList != null && response.videoInfoList.size() > 0) {
                Video video;
                PlayerVideoInfo playerVideoInfo;
                // Response entries are matched back to the collection by vid, not by position.
                ArrayList<Video> videoList = videoInfo.getCurrentCollection().videos;

                // Save start and end index.
                int onLoadedStartIndex = videoList.size() - 1;
                // The range starts inverted (start = size-1, end = -1) and each matched position
                // widens it; for example, matches at 7 and 12 in a list of 30 give start 7 and end
                // 12.
                int onLoadedEndIndex = -1;
                int indexInVideoList;
                for (int i = 0; i < response.videoInfoList.size(); i++) {
                    playerVideoInfo = response.videoInfoList.get(i);
                    indexInVideoList = -1;

                    // Gets the index of current vid in video list.
                    for (int j = 0; j < videoList.size(); j++) {
                        // The inner loop does not stop at the first match, so every entry with
                        // this vid is updated and indexInVideoList ends at the last of them.
                        video = videoList.get(j);
                        if (video == null || !TextUtils.equals(video.vid, playerVideoInfo.vid)) {
                            continue;
                        }
                        indexInVideoList = j;
                        // Marking the video keeps getRequestVids from asking for it again.
                        video.hasRequestedSubVideoInfo = true;
                        video.totalTime = playerVideoInfo.duration;

                        Context context = QQLiveApplication.getAppContext();
                        // Two default placeholder titles are replaced by the server title. For the
                        // resource-string one, the server title is used as is; for
                        // R.string.video_default_title, it is used only when non-empty.
                        if (video.title.equals(
                                context.getResources().getString(ResourceHelper.getStringResId(context,
                                        "projection_default_title")))
                                ) {
                            video.title = playerVideoInfo.title;
                        }
                        if (!TextUtils.isEmpty(playerVideoInfo.title)
                                && TextUtils.equals(video.title,
                                context.getString(R.string.video_default_title))) {
                            video.title = playerVideoInfo.title;
                        }

                        // The picture is overwritten unless the short-video player is active and
                        // the video already has one.
                        boolean isCurrentShort = PlayerUtils.isCurrentPlayerType("shortVideo");
                        // Update cover image url.
                        if (TextUtils.isEmpty(video.menuPicUrl) || !isCurrentShort) {
                            video.menuPicUrl = playerVideoInfo.picUrl;
                        }

                        // cid is derived as in requestSubVideosInfoByIndex but without the scene 5
                        // rule. The history flag is taken only when a cid exists and saveHistory
                        // still holds -1.
                        String cid = "";
                        if (videoInfo.getCurrentCollection() != null) {
                            cid = videoInfo.getCurrentCollection().key;
                            if (TextUtils.isEmpty(cid) && videoInfo.getCurrentVideo() != null) {
                                cid = videoInfo.getCurrentVideo().cover_id;
                            }
                        }
                        if (!TextUtils.isEmpty(cid) && video.saveHistory == -1) {
                            video.saveHistory = playerVideoInfo.recordHistory;
                        }

                        // Bottom tags are filled at most once; after a non-empty list has been
                        // set, later responses do not replace it.
                        if (!video.hasRequestedBottomTagInfo && playerVideoInfo.bottomTags != null
                                && playerVideoInfo.bottomTags.size() > 0) {
                            video.bottomTagList = playerVideoInfo.bottomTags;
                            video.hasRequestedBottomTagInfo = true;
                        }
                        // The parser stores type as an Integer; the value 106 marks the video as
                        // child type.
                        if (playerVideoInfo.extendFieldMap.containsKey("type")) {
                            int type = (Integer)playerVideoInfo.extendFieldMap.get("type");
                            TvLog2.info("SubVideoMgr", "vid:" + playerVideoInfo.vid + ", type:" + type);
                            video.isChildType = (type == 106);
                        }
                    }
                    // An entry whose vid matches no video leaves the range unchanged.
                    if (indexInVideoList < 0) {
                        continue;
                    }
                    if (indexInVideoList < onLoadedStartIndex) {
                        onLoadedStartIndex = indexInVideoList;
                    }
                    if (indexInVideoList > onLoadedEndIndex) {
                        onLoadedEndIndex = indexInVideoList;
                    }
                }
                // With no matches the range stays inverted (end is -1), so the callback is not
                // called. An empty list gives start -1 and fails the same check.
                if (onLoadedStartIndex >= 0 && onLoadedStartIndex <= onLoadedEndIndex) {
                    TvLog2.info("SubVideoMgr", "onSuccess onLoaded start:" + onLoadedStartIndex
                            + " end:" + onLoadedEndIndex);
                    callback.onSubVideosLoaded(videoInfo, onLoadedStartIndex, onLoadedEndIndex);
                }
            } else {
                TvLog2.error("SubVideoMgr", "onSuccess data is empty");
            }
        }

        @Override
        public void onFailure(RequestError error) {
            // On failure the flag is reset the same way, so the pending index is still replayed.
            // The failed vids stay unmarked and can be requested again.
            SubVideoManager manager = managerRef.get();
            if (manager != null) {
                manager.isSubVideoRequested = true;
                if (manager.lastNeedRequestIndex >= 0) {
                    manager.requestSubVideosInfoByIndex(callback, videoInfo, manager.lastNeedRequestIndex);
                    TvLog2.info("SubVideoMgr", "onFailure subVideoMgr.mLastNeedRequestIndex:"
                            + manager.lastNeedRequestIndex);
                    manager.lastNeedRequestIndex = -1;
                }
            }
            StringBuilder errorMessageBuilder = new StringBuilder();
            errorMessageBuilder.append("load video detail fail ");
            errorMessageBuilder.append("error code ").append(error.errorCode)
                    .append(",msg:").append(error.errMsg);
            String errorInfoStr = errorMessageBuilder.toString();
            TvLog2.error("SubVideoMgr", "onFailure errorInfoStr:" + errorInfoStr);
        }
    }
}
