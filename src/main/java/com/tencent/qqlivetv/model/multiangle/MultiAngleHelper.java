/*
 * Static helpers for multi-angle live playback. One side turns stream descriptions, from either
 * play-intent JSON or StreamData objects, into live Video entries. It falls back to a given vid
 * when a stream lacks an id and passes each video through an optional VideoFilter. The other side
 * reads the current VideoCollection's liveStyle and main video from a MediaPlayerManager,
 * returning defaults when any link in that chain is null. fillCollection ties the JSON path
 * together: it parses playData, reads live_style and fills the collection only for multi-angle
 * content.
 */
package com.tencent.qqlivetv.model.multiangle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.TvVideoSuper.StreamData;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.PlayerIntent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiAngleHelper
{
  /**
   * Public static flag shared across callers; resetFlag puts it back to false.
   */
  public static boolean needsRefresh;
  
  /**
   * Reads the streams_info array from play-intent JSON and appends one live Video per object entry
   * to videos, in array order. Non-object entries are skipped. Missing keys fall back to the
   * org.json opt defaults: 0 for numbers and an empty string for text. A null list or null JSON
   * makes the method a no-op.
   */
  private static void addVideosFromStreams(ArrayList<Video> videos, JSONObject json, String coverId, String vid, VideoFilter filter)
  {
    TvLog2.info("MultiAngleHelper", "parseStreamDataAndAddVideos");
    if ((videos == null) || (json == null)) {
      return;
    }
    JSONArray streams = json.optJSONArray("streams_info");
    if (streams != null)
    {
      TvLog2.info("MultiAngleHelper", "parseStreamDataAndAddVideos streams_info.length = " + streams.length());
      for (int i = 0; i < streams.length(); i++)
      {
        JSONObject stream = streams.optJSONObject(i);
        if (stream != null)
        {
          Video video = new Video();
          video.cover_id = coverId;
          String streamId = stream.optString("stream_id");
          // A stream id that is empty or the literal "0" means the stream has no id of its own, so
          // the video takes the caller's vid; for example, stream_id "0" with vid "v1" gives vid
          // "v1".
          if ((!TextUtils.isEmpty(streamId)) && (!TextUtils.equals("0", streamId))) {
            video.vid = streamId;
          } else {
            video.vid = vid;
          }
          video.pay_type = stream.optInt("pay_type");
          video.paid = stream.optInt("paid");
          video.isLive = true;
          video.live_status = stream.optInt("live_status");
          video.title = stream.optString("title");
          video.menuPicUrl = stream.optString("cover_pic");
          video.view_id = stream.optString("view_id");
          JSONArray tags = stream.optJSONArray("tags");
          if (tags != null)
          {
            for (int j = 0; j < tags.length(); j++)
            {
              JSONObject tagJson = tags.optJSONObject(j);
              if (tagJson != null)
              {
                BottomTag localBottomTag = new BottomTag();
                localBottomTag.strPicUrl = tagJson.optString("strPicUrl");
                localBottomTag.height = tagJson.optInt("height");
                localBottomTag.width = tagJson.optInt("width");
                // The tag list is created only when the first object tag arrives.
                if (video.bottomTagList == null) {
                  video.bottomTagList = new ArrayList();
                }
                video.bottomTagList.add(localBottomTag);
              }
            }
          }
          // With no filter every parsed video is kept; otherwise only videos for which accept
          // returns true are kept.
          if (filter != null)
          {
            if (filter.accept(video)) {
              videos.add(video);
            }
          }
          else {
            videos.add(video);
          }
        }
      }
    }
  }
  
  /**
   * Same mapping as addVideosFromStreams, but from StreamData objects. videos and streams must be
   * non-null because both are used without checks; null stream or tag entries are skipped.
   */
  public static void addVideosFromStreamData(@NonNull List<Video> videos, @NonNull ArrayList<StreamData> streams, String coverId, String vid, VideoFilter filter, int minLiveStatus)
  {
    TvLog2.debug("MultiAngleHelper", "parseStreamDataAndAddVideos streams_info.length = " + streams.size());
    for (int i = 0; i < streams.size(); i++)
    {
      StreamData stream = streams.get(i);
      if (stream != null)
      {
        Video localVideo = new Video();
        localVideo.cover_id = coverId;
        String streamId = "" + stream.stream_id;
        if ((!TextUtils.isEmpty(streamId)) && (!TextUtils.equals("0", streamId))) {
          localVideo.vid = streamId;
        } else {
          localVideo.vid = vid;
        }
        localVideo.pay_type = stream.pay_type;
        localVideo.paid = stream.paid;
        localVideo.isLive = true;
        // Raises the status to at least minLiveStatus: with minLiveStatus 1, a stream reporting 0
        // becomes 1, while one reporting 2 stays 2.
        localVideo.live_status = Math.max(minLiveStatus, stream.live_status);
        localVideo.title = stream.title;
        localVideo.menuPicUrl = stream.cover_pic;
        localVideo.view_id = stream.view_id;
        ArrayList<OttTagImage> tags = stream.tags;
        if (tags != null)
        {
          for (int j = 0; j < tags.size(); j++)
          {
            OttTagImage image = tags.get(j);
            if (image != null)
            {
              BottomTag localBottomTag = new BottomTag();
              localBottomTag.strPicUrl = image.strPicUrl;
              localBottomTag.height = image.height;
              localBottomTag.width = image.width;
              if (localVideo.bottomTagList == null) {
                localVideo.bottomTagList = new ArrayList();
              }
              localVideo.bottomTagList.add(localBottomTag);
            }
          }
        }
        if (filter != null)
        {
          if (filter.accept(localVideo)) {
            videos.add(localVideo);
          }
        }
        else {
          videos.add(localVideo);
        }
      }
    }
  }
  
  @Nullable
  public static StreamData firstStream(ArrayList<StreamData> streams)
  {
    // Returns null for a null or empty list instead of throwing.
    if ((streams != null) && (streams.size() >= 1)) {
      return streams.get(0);
    }
    return null;
  }
  
  public static LiveStyleControl.MultiAngleType getMultiAngleType(MediaPlayerManager playerManager)
  {
    // Stays DEFAULT unless the manager, video info, current collection and liveStyle are all
    // present.
    LiveStyleControl.MultiAngleType angleType = LiveStyleControl.MultiAngleType.DEFAULT;
    if (playerManager != null)
    {
      TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
      if (videoInfo != null)
      {
        VideoCollection collection = videoInfo.getCurrentCollection();
        if ((collection != null) && (collection.liveStyle != null)) {
          angleType = collection.liveStyle.angleType;
        }
      }
    }
    return angleType;
  }
  
  public static String getMultiAngleTipText(MediaPlayerManager playerManager)
  {
    if (playerManager == null) {
      return null;
    }
    TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
    // Returns null when any link to liveStyle is missing; an empty tipText is returned as is.
    if ((videoInfo != null) && (videoInfo.getCurrentCollection() != null) && (videoInfo.getCurrentCollection().liveStyle != null)) {
      return videoInfo.getCurrentCollection().liveStyle.tipText;
    }
    return null;
  }
  
  public static String getViewId(MediaPlayerManager playerManager)
  {
    if ((playerManager != null) && (playerManager.getVideoInfo() != null) && (playerManager.getVideoInfo().getCurrentCollection() != null))
    {
      VideoCollection localVideoCollection = playerManager.getVideoInfo().getCurrentCollection();
      // A collection without a main video yields null rather than an empty view id.
      if (localVideoCollection.mainVideo == null) {
        return null;
      }
      return localVideoCollection.mainVideo.view_id;
    }
    return null;
  }
  
  /**
   * Finds the position of the video whose getId equals MultiAngleHelper2.getActiveId(). Returns -1
   * for a null or empty list, an empty active id or no match. If ids repeat, the first match wins.
   */
  public static int indexOfCurrentVideo(ArrayList<Video> videos)
  {
    if ((videos != null) && (videos.size() > 0))
    {
      if (TextUtils.isEmpty(MultiAngleHelper2.getActiveId())) {
        return -1;
      }
      for (int i = 0; i < videos.size(); i++)
      {
        if (TextUtils.equals(MultiAngleHelper2.getActiveId(), videos.get(i).getId())) {
          return i;
        }
      }
      return -1;
    }
    return -1;
  }
  
  /**
   * True once video info exists and reports isPrepared, which TvPlayerPresenter sets only when a
   * projection starts playing.
   */
  public static boolean isProjection(MediaPlayerManager playerManager)
  {
    return (playerManager != null) && (playerManager.getVideoInfo() != null) && (playerManager.getVideoInfo().isPrepared());
  }
  
  public static boolean isMultiAngle(MediaPlayerManager playerManager)
  {
    if (playerManager != null) {
      return isMultiAngleInfo(playerManager.getVideoInfo());
    }
    return false;
  }
  
  public static boolean isMultiAngleInfo(TVMediaPlayerVideoInfo videoInfo)
  {
    if (videoInfo != null)
    {
      VideoCollection collection = videoInfo.getCurrentCollection();
      // Only the value 1 marks multi-angle; any other value counts as not, including the 0 that
      // parseLiveStyle stores for a missing key.
      if ((collection != null) && (collection.liveStyle != null) && (collection.liveStyle.multiAngle == 1)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Parses the intent's playData string as a JSON object. Returns null for a null intent, empty
   * data or malformed JSON, and logs the parse error in the last case.
   */
  public static JSONObject parsePlayIntentJson(PlayerIntent intent)
  {
    if ((intent != null) && (!TextUtils.isEmpty(intent.playData)))
    {
      try
      {
        return new JSONObject(intent.playData);
      }
      catch (JSONException e)
      {
        TvLog2.error("MultiAngleHelper", "generatePlayDataJson error,e=" + e);
        return null;
      }
    }
    return null;
  }
  
  public static void resetFlag()
  {
    needsRefresh = false;
  }
  
  /**
   * Fills the collection from the intent's JSON only when live_style marks it multi-angle, and
   * returns whether it did; otherwise the collection is left untouched. collection must be
   * non-null on the success path.
   */
  public static boolean fillCollection(PlayerIntent intent, VideoCollection collection)
  {
    JSONObject playData = parsePlayIntentJson(intent);
    if (playData != null)
    {
      LiveStyleControl localLiveStyleControl = parseLiveStyle(playData);
      if ((localLiveStyleControl != null) && (localLiveStyleControl.multiAngle == 1))
      {
        String cid = playData.optString("cid");
        String title = playData.optString("title");
        String liveType = playData.optString("live_type");
        // title goes to collectionId and cid goes to key; cid also becomes every video's cover_id
        // below.
        collection.collectionId = title;
        collection.key = cid;
        collection.liveStyle = localLiveStyleControl;
        collection.layoutId = liveType;
        // A fresh list replaces any old videos. vid is null, so streams without their own id get a
        // null vid, and no filter is applied.
        collection.videos = new ArrayList();
        addVideosFromStreams(collection.videos, playData, cid, null, null);
        return true;
      }
      return false;
    }
    return false;
  }
  
  /**
   * json must be non-null. Returns null when live_style is absent or not an object; missing flags
   * read as 0 and a missing tip_text reads as an empty string.
   */
  public static LiveStyleControl parseLiveStyle(JSONObject json)
  {
    JSONObject liveStyle = json.optJSONObject("live_style");
    if (liveStyle != null)
    {
      LiveStyleControl localLiveStyleControl = new LiveStyleControl();
      localLiveStyleControl.multiAngle = liveStyle.optInt("is_multi_angle");
      localLiveStyleControl.showTip = liveStyle.optInt("is_show_tip");
      localLiveStyleControl.tipText = liveStyle.optString("tip_text");
      return localLiveStyleControl;
    }
    return null;
  }
}
