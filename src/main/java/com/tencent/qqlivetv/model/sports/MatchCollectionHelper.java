/*
 * Static helpers for a sports match detail screen. They classify a match by its integer status (0
 * before the match, 1 while live, 2 finished) and classify collections and videos by type strings
 * "0", "1" and "2". They turn MatchVideo lists into player Video lists or a VideoCollection, find
 * list positions, and compare old and new lists so callers can tell whether fresh data differs.
 * They also fill and send statistics events, check the active network, and keep VIP flags in one
 * shared-preferences file. The only state kept across calls is that preferences file, which the
 * save, get and clear VIP methods all use.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Holds only static members; the private constructor stops instances from being created.
 */
public class MatchCollectionHelper {
   /**
    * Event names: reportEvent picks its statistics element by comparing against the first three,
    * and reportEventBtnListClick always tags its data with the fourth.
    */
   public static final String REPORT_EVENT_LIST_CLICK = "matchdetail_list_click";
   public static final String REPORT_EVENT_LOAD_FINISH = "matchdetail_load_finished";
   public static final String REPORT_EVENT_PREVIEW_CLICK = "matchdetail_preview_click";
   public static final String REPORT_EVENT_BTN_LIST_CLICK = "matchdetail_btn_click";
   private static final String TAG = "MatchCollectionHelper";
   public static final String MATCHTYPE_FOOTBALL = "1";
   public static final String MATCHTYPE_NBA = "2";
   public static final String MATCHTYPE_COMPREHENSIVE = "3";
   public static final String MATCHTYPE_NO_AGAINST = "4";
   /**
    * The status checks below compare raw ints 0, 1 and 2, which have the same values as these
    * constants.
    */
   public static final int MATCHSTATUS_COMMING = 0;
   public static final int MATCHSTATUS_DOING = 1;
   public static final int MATCHSTATUS_DONE = 2;
   /**
    * isMatchVideoTypePlay and isMatchVideoTypeRecommend use these values, and the collection ctype
    * checks compare against the same three strings.
    */
   public static final String VIDEOTYPE_HIGHLIGHTS = "0";
   public static final String VIDEOTYPE_RECOMMEND = "1";
   public static final String VIDEOTYPE_REPLAY = "2";
   public static final String INTENT_EXTRA_VIDEO_LIST = "videoList";
   public static final String INTENT_EXTRA_VIDEO_TITLE = "VideoTitle";
   public static final String INTENT_EXTRA_COVER_ID = "CoverId";
   public static final String INTENT_EXTRA_VIDEO_ID = "VideoId";
   private static final String MATCH_DEFAULT_TITLE = "总分";
   private static final String MATCH_DEFAULT_DATA = "0";
   private static final String MATCH_DEFAULT_WEIGHT = "0";
   public static final String MATCH_SOCCER_DEFAULT_DATA = "/";
   private static final String HIGHLIGHT_FREE = "0";
   public static final String HIGHLIGHT_PAY = "1";
   public static final String LIVETYPE_TEXT = "文字直播";
   private static final String TEAM_CONNECT = "对";
   /**
    * Name of the preferences file used by saveVipForVipBid, getVipForVipBid and clearVipForVipBid.
    */
   private static final String SHARED_VIP_INFO = "shared_vip_info";

   private MatchCollectionHelper() {
   }

   /**
    * A null detail gives back a fresh MatchVideo with no fields set. Otherwise it gets empty cid
    * and duration, hasRight 0, the stream id as its vid, and video type "0". livePic is true only
    * when the status is 1.
    */
   public static MatchVideo createLivingPicMatchVideo(MatchDetail detail) {
      MatchVideo video = new MatchVideo();
      if(detail == null) {
         return video;
      } else {
         video.setCateId(detail.getCateId());
         video.setCid("");
         video.setDuration("");
         video.setHasRight(0);
         // With no live box the picture stays unset rather than being cleared.
         if(detail.getCollectionLiveBox() != null) {
            video.setPic(detail.getCollectionLiveBox().getImageUrl());
         }

         video.setTitle(createLivingPicTitle(detail));
         video.setVid(detail.getStreamId());
         video.setVideoType("0");
         boolean livePic = false;
         if(detail.getMatchStatus() == 1) {
            livePic = true;
         }

         video.setLivePic(livePic);
         return video;
      }
   }

   /**
    * Uses the live box title when the box exists and its title is non-empty, and otherwise falls
    * back to the match title. A null detail gives an empty string.
    */
   public static String createLivingPicTitle(MatchDetail detail) {
      if(detail == null) {
         return "";
      } else {
         String liveBoxTitle = null;
         if(detail.getCollectionLiveBox() != null) {
            liveBoxTitle = detail.getCollectionLiveBox().getTitle();
         }
         String title = liveBoxTitle;
         if(TextUtils.isEmpty(liveBoxTitle)) {
            title = detail.getMatchTitle();
         }

         return title;
      }
   }

   /**
    * Joins the match title, a space, and the two team names with the TEAM_CONNECT text between
    * them. For example, title T and teams A and B give "T A对B". It expects the team map to hold
    * both LEFT and RIGHT entries.
    */
   public static String createHighlightTitle(MatchDetail detail) {
      if(detail == null) {
         return "";
      } else {
         TeamInfo leftTeam = detail.getTeamInfos().get(TeamInfo.TeamType.LEFT);
         TeamInfo rightTeam = detail.getTeamInfos().get(TeamInfo.TeamType.RIGHT);
         return detail.getMatchTitle() + " " + leftTeam.getTeamName() + "对" + rightTeam.getTeamName();
      }
   }

   /**
    * True only for status 1. A null detail gives false.
    */
   public static boolean isLivingMatch(MatchDetail detail) {
      boolean result = false;
      if(detail == null) {
         return false;
      } else {
         if(detail.getMatchStatus() == 1) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Detail should keep refreshing while the match is upcoming (0) or live (1). Status 2, any
    * other value, or a null detail gives false.
    */
   public static boolean isRefreshMatchDetail(MatchDetail detail) {
      boolean result = true;
      if(detail == null) {
         result = false;
      } else if(1 != detail.getMatchStatus() && detail.getMatchStatus() != 0) {
         result = false;
      }

      return result;
   }

   /**
    * Collections are refreshed only once the match has finished (status 2). This is the same test
    * as isMatchDone.
    */
   public static boolean isRefreshMatchCollections(MatchDetail detail) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(detail != null) {
         result = defaultResult;
         if(2 == detail.getMatchStatus()) {
            result = true;
         }
      }

      return result;
   }

   /**
    * True only for a live match (status 1) whose live type is not the LIVETYPE_TEXT string. A null
    * live type counts as non-text, because the literal is the receiver of equals.
    */
   public static boolean isLiveVideoMatch(MatchDetail detail) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(detail != null) {
         result = defaultResult;
         if(!"文字直播".equals(detail.getLiveType())) {
            result = defaultResult;
            if(1 == detail.getMatchStatus()) {
               result = true;
            }
         }
      }

      return result;
   }

   /**
    * True only before the match starts (status 0).
    */
   public static boolean isPreLiveVideoMatch(MatchDetail detail) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(detail != null) {
         result = defaultResult;
         if(detail.getMatchStatus() == 0) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Playable collections have ctype "0" or "2". A null collection or a null or other ctype gives
    * false.
    */
   public static boolean isMatchCollectionsPlayType(MatchCollection collection) {
      boolean result;
      if(collection != null && ("0".equals(collection.getCtype()) || "2".equals(collection.getCtype()))) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Only ctype "1" marks a recommendation collection.
    */
   public static boolean isMatchCollectionsRecommond(MatchCollection collection) {
      boolean result;
      if(collection != null && "1".equals(collection.getCtype())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * True only for status 2. A null detail gives false.
    */
   public static boolean isMatchDone(MatchDetail detail) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(detail != null) {
         result = defaultResult;
         if(2 == detail.getMatchStatus()) {
            result = true;
         }
      }

      return result;
   }

   // When skipFirst is set, the first match video is left out of the collection.
   public static VideoCollection convertMatchVideos2VideoColl(ArrayList<MatchVideo> matchVideos, boolean skipFirst, String competitionId, String matchId, String cateId, String collectionId) {
      // Every Video copied here has saveHistory set to 1 and carries the competition, match and
      // category ids. A null or empty input still returns a collection with the given
      // collectionId, but with an empty list and no key set.
      VideoCollection collection = new VideoCollection();
      ArrayList videos = new ArrayList();
      if(matchVideos != null && matchVideos.size() > 0) {
         int index = 0;
         if(skipFirst) {
            index = 1;
         }

         while(true) {
            if(index >= matchVideos.size()) {
               // The key always comes from element 0, even when skipFirst left it out. For
               // example, three videos with skipFirst set give videos 1 and 2, keyed by the cid of
               // video 0.
               collection.key = matchVideos.get(0).getCid();
               break;
            }

            MatchVideo matchVideo = matchVideos.get(index);
            Video video = new Video();
            video.setVid(matchVideo.getVid());
            video.setTitle(matchVideo.getTitle());
            video.cover_id = matchVideo.getCid();
            video.saveHistory = 1;
            video.competitionId = competitionId;
            video.cateId = cateId;
            video.matchId = matchId;
            videos.add(video);
            ++index;
         }
      }

      collection.videos = videos;
      collection.collectionId = collectionId;
      return collection;
   }

   /**
    * Unlike the collection variant, these Videos have saveHistory set to 0, carry duration and
    * picture, and have no match ids. A single video with skipFirst set gives an empty list.
    */
   public static ArrayList<Video> convertMathVideos2Videos(ArrayList<MatchVideo> matchVideos, boolean skipFirst) {
      ArrayList videos = new ArrayList();
      if(matchVideos == null || matchVideos.size() <= 0) {
         return videos;
      } else {
         int index;
         if(skipFirst) {
            index = 1;
         } else {
            index = 0;
         }

         while(index < matchVideos.size()) {
            MatchVideo matchVideo = matchVideos.get(index);
            Video video = new Video();
            video.setVid(matchVideo.getVid());
            video.setTitle(matchVideo.getTitle());
            video.cover_id = matchVideo.getCid();
            video.saveHistory = 0;
            video.totalTime = matchVideo.getDuration();
            video.menuPicUrl = matchVideo.getPic();
            videos.add(video);
            ++index;
         }

         return videos;
      }
   }

   /**
    * Returns the index of the first entry with a matching vid. A miss, a null vid or a null list
    * all give 0, so a caller cannot tell a miss from the first position. For example, vids [a, b,
    * c] with "c" give 2, and with "x" give 0.
    */
   public static int convert2RealPos(String vid, List<MatchVideo> matchVideos) {
      if(vid != null && matchVideos != null) {
         int index = 0;

         while(true) {
            if(index >= matchVideos.size()) {
               index = 0;
               break;
            }

            if(vid.equals(matchVideos.get(index).getVid())) {
               break;
            }

            ++index;
         }

         return index;
      } else {
         return 0;
      }
   }

   /**
    * Same scan but matched on cid, and a miss or null input gives -1, so this result can be
    * checked for "not found".
    */
   public static int convertSavedRecomId2Pos(String cid, List<MatchVideo> matchVideos) {
      if(cid != null && matchVideos != null) {
         int index = 0;

         while(true) {
            if(index >= matchVideos.size()) {
               index = -1;
               break;
            }

            if(cid.equals(matchVideos.get(index).getCid())) {
               break;
            }

            ++index;
         }

         return index;
      } else {
         return -1;
      }
   }

   /**
    * Writes competition and match fields into the caller's Properties object before reporting.
    * Nothing happens when properties is null, the name is empty or the detail is null. The team
    * value joins the two TeamInfo objects through their string forms.
    */
   public static void reportEvent(String eventName, Properties properties, MatchDetail detail, String competition) {
      if(properties != null && !TextUtils.isEmpty(eventName)) {
         if(detail != null) {
            properties.put("competition", competition);
            if(detail != null) {
               properties.put("team", detail.getTeamInfos().get(TeamInfo.TeamType.LEFT) + "," + detail.getTeamInfos().get(TeamInfo.TeamType.RIGHT));
               properties.put("status", detail.getMatchStatus() + "");
               properties.put("vip", detail.getIsPay() + "");
               properties.put("date", detail.getLiveTips() + "");
               properties.put("time", detail.getLiveQuaterTime() + "");
               properties.put("live", detail.getLiveType() + "");
            }

            UniformStatData statData = StatUtil.getInitedStatData();
            // A list click is reported against the recommend module as a "click" action.
            // Load-finished is reported as "show". Preview click passes no action.
            if("matchdetail_list_click".equals(eventName)) {
               statData.setElementInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_RECOMMEND.moduleName, (String)null, "ui_list_item", (String)null, (String)null);
               StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", (String)null);
            } else if("matchdetail_load_finished".equals(eventName)) {
               statData.setElementInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.pageName, (String)null, (String)null, (String)null, (String)null, (String)null);
               StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", (String)null);
            } else if("matchdetail_preview_click".equals(eventName)) {
               statData.setElementInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_LIVE.moduleName, (String)null, "event_fullscreen_played_counted", (String)null, (String)null);
               StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), (String)null, (String)null);
            }

            // Both reports run for every event name that gets this far. A name outside the three
            // known ones sends the stat data without any element info or path set.
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent(eventName, properties);
         }
      }
   }

   /**
    * Fills the same properties as reportEvent, but always reports under the button-click element,
    * whatever eventName is, and sends no custom event.
    */
   public static void reportEventBtnListClick(String eventName, Properties properties, MatchDetail detail, String competition) {
      if(properties != null && !TextUtils.isEmpty(eventName)) {
         if(detail != null) {
            properties.put("competition", competition);
            properties.put("team", detail.getTeamInfos().get(TeamInfo.TeamType.LEFT) + "," + detail.getTeamInfos().get(TeamInfo.TeamType.RIGHT));
            properties.put("status", detail.getMatchStatus() + "");
            properties.put("vip", detail.getIsPay() + "");
            properties.put("date", detail.getLiveTips() + "");
            properties.put("time", detail.getLiveQuaterTime() + "");
            properties.put("live", detail.getLiveType() + "");
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.pageName, "", "", "", "", "", "matchdetail_btn_click");
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
            StatUtil.reportUAStream(statData);
         }

      }
   }

   public static boolean isVidExistInCollection(ArrayList<MatchVideo> matchVideos, String vid) {
      // Linear scan that compares vids with TextUtils.equals. A null or empty list or an empty vid
      // gives false.
      if(matchVideos != null && !matchVideos.isEmpty() && !TextUtils.isEmpty(vid)) {
         Iterator iterator = matchVideos.iterator();

         do {
            if(!iterator.hasNext()) {
               return false;
            }
         } while(!TextUtils.equals(((MatchVideo)iterator.next()).getVid(), vid));

         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true as soon as any collection's ctype is something other than "1". So a null or
    * unknown ctype counts here, unlike in isMatchCollectionsPlayType. For example, ctypes ["1",
    * "1"] give false and ["1", "3"] give true.
    */
   public static boolean isMatchCollectionsExistToPlay(List<MatchCollection> collections) {
      boolean defaultResult = false;
      boolean result;
      if(collections != null && collections.size() > 0) {
         Iterator iterator = collections.iterator();

         while(true) {
            result = defaultResult;
            if(iterator.hasNext()) {
               if("1".equals(((MatchCollection)iterator.next()).getCtype())) {
                  continue;
               }

               result = true;
            }
            break;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * True only for type "1". A null video or null type gives false.
    */
   public static boolean isMatchVideoTypeRecommend(MatchVideo video) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(video != null) {
         result = defaultResult;
         if("1".equals(video.getVideoType())) {
            result = true;
         }
      }

      return result;
   }

   /**
    * True for type "0" or "2", the same split used for collections.
    */
   public static boolean isMatchVideoTypePlay(MatchVideo video) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if(video != null) {
         result = defaultResult;
         if("0".equals(video.getVideoType()) || "2".equals(video.getVideoType())) {
            result = true;
         }
      }

      return result;
   }

   private static ArrayList<ScoreCell> createDefaultScoreCells(MatchDetail detail, String matchType) {
      ArrayList cells = new ArrayList();
      if(detail == null) {
         return cells;
      } else {
         ScoreCell cell = new ScoreCell();
         cell.setWeight("0");
         cell.setWording("总分");
         cells.add(cell);

         for(int index = 0; index < detail.getTeamInfos().size(); ++index) {
            cell = new ScoreCell();
            cell.setWeight("0");
            if("1".equals(matchType)) {
               cell.setWording("/");
            } else {
               cell.setWording("0");
            }

            cells.add(cell);
         }

         return cells;
      }
   }

   private static ArrayList<ScoreCell> createDefaultTeamCells(MatchDetail detail) {
      ArrayList cells = new ArrayList();
      if(detail == null) {
         return cells;
      } else {
         ScoreCell cell = new ScoreCell();
         cell.setWeight("0");
         cell.setWording("");
         cells.add(cell);
         cell = new ScoreCell();
         cell.setWeight("0");
         cell.setWording(detail.getTeamInfos().get(TeamInfo.TeamType.LEFT).getTeamName());
         cells.add(cell);
         cell = new ScoreCell();
         cell.setWeight("0");
         cell.setWording(detail.getTeamInfos().get(TeamInfo.TeamType.RIGHT).getTeamName());
         cells.add(cell);
         return cells;
      }
   }

   /**
    * context must be non-null. "connectivity" is the connectivity service name. True only when an
    * active network exists, reports itself available, and is in the CONNECTED state, so a network
    * that is still connecting gives false.
    */
   public static boolean isNetworkAvailable(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
      if(connectivityManager == null) {
         return false;
      }
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      boolean available;
      if(networkInfo != null && networkInfo.isAvailable()) {
         available = networkInfo.getState() == NetworkInfo.State.CONNECTED;
      } else {
         available = false;
      }

      return available;
   }

   public static ArrayList<MatchVideo> getAllMatchVideoFromMoudles() {
      return null;
   }

   /**
    * Null entries in the list are skipped. An empty vid or a null or empty list gives false. The
    * match is made against each Video's getId().
    */
   public static boolean isCurVidExistInVideos(String vid, ArrayList<Video> videos) {
      boolean found = false;
      boolean result = found;
      if(!TextUtils.isEmpty(vid)) {
         if(videos == null) {
            result = found;
         } else {
            result = found;
            if(!videos.isEmpty()) {
               for(int index = 0; index < videos.size(); ++index) {
                  Video video = videos.get(index);
                  if(video != null && vid.equals(video.getId())) {
                     found = true;
                     break;
                  }
               }

               result = found;
            }
         }
      }

      return result;
   }

   /**
    * Null on either side counts as changed. If List.equals holds, nothing changed. A size
    * difference means changed. Otherwise entries are compared pairwise by vid only, so lists that
    * differ only in titles or pictures count as unchanged.
    */
   public static boolean isCollectionsDataChanged(List<MatchVideo> oldVideos, List<MatchVideo> newVideos) {
      boolean unchanged = false;
      boolean changed = true;
      if(oldVideos == null) {
         changed = true;
      } else if(newVideos == null) {
         changed = true;
      } else if(oldVideos.equals(newVideos)) {
         changed = unchanged;
      } else if(oldVideos.size() != newVideos.size()) {
         changed = true;
      } else {
         int index = 0;

         while(true) {
            // Reset on each pass so that finishing the loop without a vid mismatch returns false.
            changed = unchanged;
            if(index >= newVideos.size()) {
               break;
            }

            MatchVideo oldVideo = oldVideos.get(index);
            MatchVideo newVideo = newVideos.get(index);
            if(!TextUtils.equals(oldVideo.getVid(), newVideo.getVid())) {
               changed = true;
               break;
            }

            ++index;
         }
      }

      return changed;
   }

   /**
    * Same decision order as isCollectionsDataChanged, but each pair of buttons is compared on icon
    * URL, target type, target URL and title. The first field that differs marks the lists as
    * changed.
    */
   public static boolean isButtonDataChanged(List<Button> oldButtons, List<Button> newButtons) {
      boolean unchanged = false;
      boolean changed = true;
      if(oldButtons == null) {
         changed = true;
      } else if(newButtons == null) {
         changed = true;
      } else if(oldButtons.equals(newButtons)) {
         changed = unchanged;
      } else if(oldButtons.size() != newButtons.size()) {
         changed = true;
      } else {
         int index = 0;

         while(true) {
            changed = unchanged;
            if(index >= newButtons.size()) {
               break;
            }

            Button oldButton = oldButtons.get(index);
            Button newButton = newButtons.get(index);
            if(!TextUtils.equals(oldButton.getIconUrl(), newButton.getIconUrl())) {
               changed = true;
               break;
            }

            if(!TextUtils.equals(oldButton.getTargetType(), newButton.getTargetType())) {
               changed = true;
               break;
            }

            if(!TextUtils.equals(oldButton.getTargetUrl(), newButton.getTargetUrl())) {
               changed = true;
               break;
            }

            if(!TextUtils.equals(oldButton.getTitle(), newButton.getTitle())) {
               changed = true;
               break;
            }

            ++index;
         }
      }

      return changed;
   }

   /**
    * Mode 0 is the private mode. apply writes to disk in the background. The application context
    * is used so no shorter-lived context is held.
    */
   public static void saveVipForVipBid(Context context, String key, String value) {
      context = context.getApplicationContext();
      context.getSharedPreferences("shared_vip_info", 0).edit().putString(key, value).apply();
   }

   /**
    * True when the string stored under key equals value, compared with TextUtils.equals.
    */
   public static boolean getVipForVipBid(Context context, String key, String value) {
      boolean result;
      if(TextUtils.equals(context.getApplicationContext().getSharedPreferences("shared_vip_info", 0).getString(key, ""), value)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Removes every key in the VIP file, not only one entry.
    */
   public static void clearVipForVipBid(Context context) {
      context = context.getApplicationContext();
      context.getSharedPreferences("shared_vip_info", 0).edit().clear().apply();
   }

   /**
    * info must be non-null. The result always has hasUhd set to false and saveHistory set to 1, so
    * playing it from history records history again.
    */
   public static Video convertHistoryToVideo(VideoInfo info) {
      Video video = new Video();
      video.cover_id = info.c_cover_id;
      video.setVid(info.v_vid);
      video.setTitle(info.v_title);
      video.hasUhd = false;
      video.saveHistory = 1;
      video.competitionId = info.competitionid;
      video.cateId = info.cateid;
      video.matchId = info.matchid;
      return video;
   }

   /**
    * True for any difference, including jumps such as 0 to 2 that the two transition helpers below
    * do not match.
    */
   public static boolean isMatchStatusChanged(int oldStatus, int newStatus) {
      boolean result;
      if(oldStatus != newStatus) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Matches only the step from upcoming (0) to live (1).
    */
   public static boolean isPreLiveToLiving(int oldStatus, int newStatus) {
      boolean result;
      if(oldStatus == 0 && 1 == newStatus) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Matches only the step from live (1) to finished (2). A jump straight from 0 to 2 is not
    * matched here.
    */
   public static boolean isLivingToLiveEnd(int oldStatus, int newStatus) {
      boolean result;
      if(1 == oldStatus && 2 == newStatus) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
