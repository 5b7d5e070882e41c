/*
 * Gives the app one static entry point for followed items, handing every call to the
 * RecordFollowManager singleton, which holds and syncs the records. The single-item add and delete
 * methods return at once on a null argument, while the batch methods pass their list through
 * unchecked. Video follows differ in three ways. Adding one sets bit 0x80 in its operate field,
 * and deleting one is announced through OpenBroadcastManager with its cover id. Reads can be
 * narrowed to entries that have a cover id and then cut to a maximum count.
 */
package com.tencent.qqlivetv.model.record;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.utils.RecordFollowManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class FollowManager {
	/**
	 * Syncs the follow list with the cloud now, then every fifteen minutes. releaseFollows does
	 * nothing. Both can be called at any time.
	 */
	public static void prepareFollows(){
		RecordFollowManager.getInstance().startSync();
	}
	
	public static void releaseFollows(){
	}

	public static void addVideoFollow(VideoInfo video) {
          if (video==null){
              return;
          }
          // Bit 0x80 is ORed into operate before storing, so bits already set stay; for example
          // operate 1 becomes 0x81. The caller's VideoInfo itself is changed, not a copy.
          video.operate = video.operate | 0x80;
          RecordFollowManager.getInstance().addVideoRecord(video);
	}

	/**
	 * Topic, star, bxbk, team and pgc follows all go through the shared addRecord with no flag
	 * change; only the video path marks operate.
	 */
	public static void addTopicFollow(TopicInfo topic) {
		if (topic==null){
			return;
		}
		RecordFollowManager.getInstance().addRecord(topic);
	}

	public static void addStarFollow(StarInfo star) {
		if (star==null){
			return;
		}
		RecordFollowManager.getInstance().addRecord(star);
	}

	public static void addBxbkFollow(BxbkInfo bxbk) {
		if (bxbk==null){
			return;
		}
		RecordFollowManager.getInstance().addRecord(bxbk);
	}
	
	public static void addTeamFollow(TeamInfo team) {
		if (team==null){
			return;
		}
		RecordFollowManager.getInstance().addRecord(team);
	}
	
	public static void addPgcFollow(PgcInfo pgc) {
		if (pgc==null){
			return;
		}
		RecordFollowManager.getInstance().addRecord(pgc);
	}

	/**
	 * Unlike addVideoFollow, the batch path neither skips a null list nor sets bit 0x80 on the
	 * entries, so each video is stored as given.
	 */
	public static void addVideoFollows(ArrayList<VideoInfo> videos) {
	     RecordFollowManager.getInstance().addRecordBatch(videos);
	}

	public static void deleteVideoFollow(VideoInfo video) {
	     if (video==null){
		 return;
	     }
	     // The record is removed first and only then are installed clients told, keyed by the
	     // cover id; the broadcast call follows the delete unconditionally.
	     RecordFollowManager.getInstance().deleteVideoRecord(video);
	     //通知安装客户端
	     OpenBroadcastManager.getInstance().sendDeleteFollow(video.c_cover_id, "");
	}

	public static void deleteTopicFollow(TopicInfo topic) {
		if (topic==null){
			return;
		}
		RecordFollowManager.getInstance().deleteRecord(topic);
	}
	
	public static void deletePgcFollow(PgcInfo pgc) {
		if (pgc==null){
			return;
		}
		RecordFollowManager.getInstance().deleteRecord(pgc);
	}
	public static void deleteTeamFollow(TeamInfo team) {
		if (team==null){
			return;
		}
		RecordFollowManager.getInstance().deleteRecord(team);
	}

	public static void deleteStarFollow(StarInfo star) {
		if (star==null){
			return;
		}
		RecordFollowManager.getInstance().deleteRecord(star);
	}

	public static void deleteBxbkFollow(BxbkInfo bxbk) {
		if (bxbk==null){
			return;
		}
		RecordFollowManager.getInstance().deleteRecord(bxbk);
	}

	/**
	 * Batch deletion sends no broadcast, so other clients hear only about single deletions and
	 * full cleans.
	 */
	public static void deleteVideoFollows(ArrayList<VideoInfo> videos) {
		RecordFollowManager.getInstance().deleteRecordBatch(videos);
	}

	/**
	 * The sync flag is passed on unchanged to cleanRecord; the clean broadcast is sent afterwards
	 * whatever the flag.
	 */
	public static void cleanFollows(boolean sync) {
		RecordFollowManager.getInstance().cleanRecord(sync);
	    //通知安装客户端
	     OpenBroadcastManager.getInstance().sendCleanFollow();
	}

	public static ArrayList<VideoInfo> getVideoFollows() {
		return RecordFollowManager.getInstance().getVideoRecords();
	}

	/**
	 * Drops every entry whose cover id is null or empty through the iterator, editing the list
	 * that getVideoFollows returned rather than building a new one; removing via the iterator
	 * avoids a ConcurrentModificationException during the walk.
	 */
	public static ArrayList<VideoInfo> getValidVideoFollows() {
		final ArrayList<VideoInfo> videos = getVideoFollows();
		for (Iterator<VideoInfo> iterator = videos.iterator(); iterator.hasNext();) {
			final VideoInfo video = iterator.next();
			if (TextUtils.isEmpty(video.c_cover_id)) {
				iterator.remove();
			}
		}
		return videos;
	}

	/**
	 * Returns null, not an empty list, when there are no valid follows. Otherwise it copies the
	 * first maxSize valid entries, in the order the store returns them, into a new list: with five
	 * valid follows and maxSize 3 it returns the first three, and with maxSize 0 or less it
	 * returns an empty list.
	 */
	public static ArrayList<VideoInfo> getRecentVideoFollows(int maxSize){
		ArrayList<VideoInfo> videoList = getValidVideoFollows();
		if (videoList==null||videoList.isEmpty()){      
		    TvLog2.info("FollowManager", "getRecentRecords videoList == null");
		    return null;
		}
		ArrayList<VideoInfo> video_all = new ArrayList<VideoInfo>();
		video_all.clear();
		for (int i=0; i<videoList.size()&&i<maxSize;i++){
		    VideoInfo video = videoList.get(i);
		    video_all.add(video);
		    TvLog2.info("FollowManager", "getRecentRecords video" + video.c_title);
		}
		return video_all;
	}

	public static ArrayList<TopicInfo> getTopicFollows() {
		return RecordFollowManager.getInstance().getRecordsByType(TopicInfo.class);
	}

	public static ArrayList<StarInfo> getStarFollows() {
		return RecordFollowManager.getInstance().getRecordsByType(StarInfo.class);
	}
	
	public static ArrayList<TeamInfo> getTeamFollows() {
		return RecordFollowManager.getInstance().getRecordsByType(TeamInfo.class);
	}

	public static ArrayList<BxbkInfo> getBxbkFollows() {
		return RecordFollowManager.getInstance().getRecordsByType(BxbkInfo.class);
	}
	
	public static ArrayList<PgcInfo> getPgcFollows() {
		return RecordFollowManager.getInstance().getRecordsByType(PgcInfo.class);
	}

	public static VideoInfo getVideoFollow(String cid) {
		return RecordFollowManager.getInstance().getRecordByCid(cid);
	}

	public static TopicInfo getTopicFollow(String topic_id) {
		return RecordFollowManager.getInstance().getTopicRecordByTopicId(topic_id);
	}

	public static StarInfo getStarFollow(String star_id) {
		return RecordFollowManager.getInstance().getStarRecordByStarId(star_id);
	}
	
	public static PgcInfo getPgcFollow(String pgc_id) {
		return RecordFollowManager.getInstance().getPgcRecordByPgcId(pgc_id);
	}

	public static TeamInfo getTeamFollow(String team_id) {
		return RecordFollowManager.getInstance().getTeamRecordByTeamId(team_id);
	}
	/**
	 * Bxbk follows are looked up by the pair of type and channel id rather than by a single id.
	 */
	public static BxbkInfo getBxbkFollow(String type, String channel_id) {
		return RecordFollowManager.getInstance().getBxbkRecordByBxbkId(type, channel_id);
	}

	public static VideoInfo getVideoFollowByIds(String cid, String vid) {
		return RecordFollowManager.getInstance().getRecordByCidVid(cid, vid);
	}

	public static ArrayList<VideoInfo> getTodayVideoFollows() {
		return RecordFollowManager.getInstance().getTodayRecords();
	}

	public static ArrayList<VideoInfo> getRecentWeekVideoFollows() {
		return RecordFollowManager.getInstance().getRecentWeekRecords();
	}

	public static ArrayList<VideoInfo> getOlderVideoFollows() {
		return RecordFollowManager.getInstance().getOlderRecords();
	}
}
