/*
 * Hands the app's watch history to the player's download proxy, converting each history record
 * into a TVKAppPlayRecord. Every converted record carries the playback definition currently saved
 * for the app, not a per-video value.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKAppUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKAppPlayRecord;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;

public class PlayRecordProvider implements ITVKAppUtils{

	/**
	 * Returns null when there is no history list and an empty list when the history is empty. A
	 * record whose duration or position is not an integer stops the loop, so only the records
	 * before it are returned.
	 */
	@Override
	public ArrayList<TVKAppPlayRecord> getAppPlayHistoryList() {
		ArrayList<TVKAppPlayRecord> tvkRecordList = null;
		//historyManager历史播放记录
		ArrayList<VideoInfo> historyRecordList = HistoryManager.getRecords();
		if(historyRecordList == null){
		    TvLog2.info("P2pUtilsImpl", "start get playrecord: no playrecord");
		    return null;
		}
		TvLog2.info("P2pUtilsImpl", "start get playrecord: playrecord size: " + historyRecordList.size());
		//将历史播放记录转换成底层接受的格式
		tvkRecordList = new ArrayList<TVKAppPlayRecord>();
		String definition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
		try {
			for(VideoInfo history : historyRecordList){
				TVKAppPlayRecord tvkRecord = new TVKAppPlayRecord();
				tvkRecord.ftime = history.viewTime;
				tvkRecord.cid = history.c_cover_id;
				tvkRecord.vid = history.v_vid;
				tvkRecord.defn = definition;
				tvkRecord.duration = Integer.parseInt(history.v_tl);
				tvkRecord.playPosition = Integer.parseInt(history.v_time);
				// A stored position of "-2" marks the video as watched to the end; parseInt("-2")
				// still succeeds, so playPosition is -2 in that case.
				tvkRecord.isEnd = TextUtils.equals(history.v_time, "-2");
				tvkRecordList.add(tvkRecord);
			}
		} catch (NumberFormatException e) {
			TvLog2.info("P2pUtilsImpl", "NumberFormatException!");
		}
		
		return tvkRecordList;
	}

}
