/*
 * Wraps the ChildHistoryManager singleton in static calls for a separate set of video records.
 * Adding one video returns early on null, ORs bit 0x80 into its operate field and passes whether
 * bit 1 was set as the second argument, so operate 1 becomes 0x81 and is added with true. Batch,
 * delete and clean calls forward their arguments unchanged. Several wrappers forward to
 * differently named methods, such as getVideoRecordCount returning getCloudVersion and
 * setVideoRecordLimit calling setRecordFrequency, so the forwarded call decides what each one
 * returns.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.ChildHistoryManager;

import java.util.ArrayList;

public final class VideoRecordManager {
	
	public static void addVideoRecord(VideoInfo video) {
          if (video==null){
              return;
          }

          video.operate = video.operate | 0x80;

          if ((video.operate & 1)>0){
              ChildHistoryManager.getInstance().addRecord(video,true);
          }else{
              ChildHistoryManager.getInstance().addRecord(video,false);
          }
	}

	/**
	 * The batch add does not set bit 0x80 on its entries, unlike addVideoRecord.
	 */
	public static void addVideoRecords(ArrayList<VideoInfo> videos) {
	     ChildHistoryManager.getInstance().addRecordBatch(videos);
	}

	public static void deleteVideoRecord(VideoInfo video) {
	     if (video==null){
		 return;
	     }
	     ChildHistoryManager.getInstance().deleteRecord(video);
	}

	public static void deleteVideoRecords(ArrayList<VideoInfo> videos) {
	     ChildHistoryManager.getInstance().deleteRecordBatch(videos);
	}

	public static void cleanVideoRecords(boolean sync) {
	     ChildHistoryManager.getInstance().cleanRecord(sync);
	}

	public static ArrayList<VideoInfo> getVideoRecords() {
	    return ChildHistoryManager.getInstance().getSortedRecords();
	}

	public static VideoInfo getVideoRecord(String cid, String vid) {
	    return ChildHistoryManager.getInstance().getRecordByCidAndVid(cid, vid);
	}

	public static ArrayList<VideoInfo> getVideoRecordsByCid(String cid) {
	    return ChildHistoryManager.getInstance().getRecordsByColumnId(cid);
	}

	public static ArrayList<VideoInfo> getRecentVideoRecords() {
	    return ChildHistoryManager.getInstance().getRecordToday();
	}
	
	public static ArrayList<VideoInfo> getVideoRecordsSorted() {
	    return ChildHistoryManager.getInstance().getRecordWeekIn();
	}

	public static ArrayList<VideoInfo> getVideoRecordsFiltered() {
	    return ChildHistoryManager.getInstance().getRecordWeekOut();
	}

	public static void clearVideoRecordCache() {
	    ChildHistoryManager.getInstance().release();
	}

	public static int getVideoRecordCount() {
		return ChildHistoryManager.getInstance().getCloudVersion();
	}

	public static void setVideoRecordLimit(int count) {
		ChildHistoryManager.getInstance().setRecordFrequency(count);
	}

}
