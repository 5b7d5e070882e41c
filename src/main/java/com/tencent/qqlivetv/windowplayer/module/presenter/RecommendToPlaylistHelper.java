/*
 * Asks a server for videos related to the current cover and video, and appends them to the
 * player's current collection when that collection holds a single video. prepareRecommendatonDatas
 * records the ids and player manager, builds a request, and hands it to the app engine with a
 * RecommendationDataResp callback. On success, the callback first fills an empty total time on the
 * current video from the player's duration. It then appends the returned videos and posts
 * "videosUpdate". Each new call replaces the stored request, so only the latest answer is applied.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.recommendationview.RecommendationInfo;
import com.tencent.qqlivetv.model.recommendationview.RecommendationRequest;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.episodelist.PicTextListAdapter;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.concurrent.TimeUnit;

public class RecommendToPlaylistHelper {

    private static final String TAG = "RecommendToPlaylistHelper";

    private String mCid;

    private String mVid;

    /**
     * The most recent request sent; callbacks compare their own request to it by identity to drop
     * stale answers.
     */
    private BaseRequest<RecommendationInfo> mRecommendationReq;

    private MediaPlayerManager mMediaPlayerMgr;

    /**
     * The player manager is stored here but read only when the response arrives, so the callback
     * acts on whichever manager the latest call supplied.
     */
    public void prepareRecommendatonDatas(String cid, String vid, final MediaPlayerManager playerManager) {
        TvLog2.debug(TAG, "prepareRecommendatonDatas cid-->" + cid + ";vid-->" + vid);
        mCid = cid;
        mVid = vid;
        mMediaPlayerMgr = playerManager;
        mRecommendationReq = new RecommendationRequest(mCid, mVid, true);
        GlobalManager.getInstance().getAppEngine().sendRequest(mRecommendationReq, new RecommendationDataResp(mRecommendationReq));
    }

    class RecommendationDataResp extends ResponseCallback<RecommendationInfo> {
        private final BaseRequest<RecommendationInfo> mRequest;

        RecommendationDataResp(BaseRequest<RecommendationInfo> request) {
            mRequest = request;
        }

        @Override
        public void onSuccess(RecommendationInfo response, boolean bIsCache) {
            TvLog2.info("AppResponseHandler", "hsh. RecommendToPlaylist onSuccess.");
            // An answer to a request that has since been replaced belongs to an earlier video.
            if (mRequest != mRecommendationReq) {
                return;
            }
            // Acts only when the collection holds exactly one video; once the recommendations are
            // appended the size exceeds one, so later answers for the same collection append
            // nothing.
            if (response.getVideos() != null && mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo().getCurrentCollection() != null && mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos != null && mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos.size() == 1) {
                final MediaPlayerManager playerMgr = mMediaPlayerMgr;
                final TVMediaPlayerVideoInfo videoInfo = playerMgr == null ? null : playerMgr.getVideoInfo();
                VideoCollection videoList = videoInfo == null ? null : videoInfo.getCurrentCollection();
                Video video = videoInfo == null ? null : videoInfo.getCurrentVideo();

                long duration = playerMgr == null ? 0 : playerMgr.getDuration();
                TvLog2.info(TAG, "onSuccess: duration: " + duration + ", totalTime: " + (video != null ? video.totalTime : ""));
                // Fill in the missing total time of the current video from the player's duration
                if (playerMgr != null && video != null && TextUtils.isEmpty(video.totalTime) && duration >= TimeUnit.SECONDS.toMillis(1)) {
                    // An index of -1 means the video is not in the collection; then neither the
                    // time nor the event is updated.
                    int videoIndex = PlayerUtils.indexOfVideo(video, videoList);
                    if (videoIndex != -1) {
                        // Example: a duration of 125400 ms becomes 125 seconds (remainder
                        // truncated), passed to formatDuration as the string "125".
                        video.totalTime = PicTextListAdapter.formatDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration)));
                        playerMgr.postEvent("subVideosUpdate", videoIndex, videoIndex);
                    }
                }

                // Appended after the time fix, so listeners of "videosUpdate" see the filled time
                // together with the new videos.
                mMediaPlayerMgr.getVideoInfo().getCurrentCollection().videos.addAll(response.getVideos());
                mMediaPlayerMgr.postEvent("videosUpdate", new Object[0]);
            }
        }

        @Override
        public void onFailure(RequestError errorInfo) {
            // Failure only logs; the collection is left untouched, and a null errorInfo logs code
            // 0.
            TvLog2.error("AppResponseHandler", "hsh. RecommendToPlaylist onFailure errorCode=" + (errorInfo != null ? errorInfo.errorCode : 0));
        }
    }
}
