/*
 * Keeps the trace list in memory, mirrored in a TrackHistoryDbManager, behind a lazily created
 * singleton. The constructor starts an asynchronous load from the database. Until its callback
 * sets loaded, getTraceList reads straight from the store; afterwards it returns a copy of the
 * memory list. onTrackListResponse replaces both memory and store, and sends a change notice, only
 * when the new list's cids differ in order or content from the last ones recorded in
 * lastCidSignature.
 */
package com.tencent.qqlivetv.model.record;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.record.history.TrackHistoryDbManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackHistoryManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile TrackHistoryManager instance = null;

	ArrayList<TraceHistory> traceList;
	/**
	 * Concatenation of the list's cids in order, with null items skipped: traces with cids a1 then
	 * b2 give a1b2.
	 */
	private String lastCidSignature = "";
	private TrackHistoryDbManager traceStore = null;
	private boolean loaded = false;

	private TrackHistoryManager() {
		traceStore = new TrackHistoryDbManager();
		traceList = new ArrayList<TraceHistory>();
		// Seeds the signature from the store before the async load, so a server list equal to the
		// stored one is not treated as a change.
		compareChange(getTraceList());

		// 异步加载数据库中的追剧记录
		traceStore.loadTracks(new DbQuery.DbQueryCallback<TraceHistory>() {

			@Override
			public boolean onParseCompleted(ArrayList<TraceHistory> list) {
				traceList.clear();
				traceList.addAll(list);
				compareChange(traceList);
				loaded = true;
				return false;
			}
		});
	}

	public static TrackHistoryManager getInstance() {
		if (TrackHistoryManager.instance == null) {
			synchronized (TrackHistoryManager.class) {
				if (TrackHistoryManager.instance == null) {
					TrackHistoryManager.instance = new TrackHistoryManager();
				}
			}
		}
		return TrackHistoryManager.instance;
	}

	public void onTrackListResponse(ArrayList<TraceHistory> list) {
		TvLog2.debug("TrackHistoryManaer", "onResponseTrackList.");
		// A null list counts as no change, so the size call below is never reached with null.
		if (compareChange(list)) {
			traceList.clear();
			traceStore.clear();

			if (list.size() > 0) {
				traceList.addAll(list);
				traceStore.addTracks(list);
			}

			RecordCommonUtils.notifyNativeRecordChangedImpl("TRACE_HISTORY_UPDATE");
		}
	}

	/**
	 * Once loaded, a fresh list is returned, so callers adding or removing items do not alter
	 * traceList.
	 */
	public ArrayList<TraceHistory> getTraceList() {
		if (loaded) {
			ArrayList<TraceHistory> list = new ArrayList<TraceHistory>();
			if (traceList != null) {
				list.addAll(traceList);
			}

			return list;
		}
		return traceStore.getTracks();
	}

	private boolean compareChange(List<TraceHistory> list) {
		boolean ret = false;
		if (list != null && lastCidSignature != null) {
			StringBuilder newStrList = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				TraceHistory item = list.get(i);
				if (item == null) {
					continue;
				}
				newStrList.append(item.cid);
			}

			if (newStrList.toString().compareTo(lastCidSignature) != 0) {
				lastCidSignature = newStrList.toString();
				ret = true;
			}
		}

		TvLog2.info("TrackHistoryManaer", "compareChange.ret=" + ret + ",newStrList=" + lastCidSignature);

		return ret;
	}

	public void clean() {
		TvLog2.info("TrackHistoryManaer", "clean");
		traceStore.clear();
		traceList.clear();
		// Emptying the signature means the next response containing any cid counts as a change and
		// is written back.
		lastCidSignature = "";
	}
}
