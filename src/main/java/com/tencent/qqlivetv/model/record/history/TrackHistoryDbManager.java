/*
 * Reads and writes the trace_history table through the DbInsert, DbDelete and DbQuery helpers. It
 * keeps no state of its own, so each call builds a fresh request object.
 */
package com.tencent.qqlivetv.model.record.history;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import java.util.ArrayList;

public class TrackHistoryDbManager {
    public void clear() {
        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("trace_history");
        // Only clear asks for change notification; addTracks does not set it on its insert.
        dbDelete.setNotifyChange(true);
        dbDelete.execute();
    }

    public void addTracks(ArrayList<TraceHistory> traceHistoryList) {
        // A null or empty list returns before any insert request is built or anything is logged.
        if (traceHistoryList == null || traceHistoryList.isEmpty()) {
            return;
        }

        TvLog2.debug("TrackHistoryDBManager", "addTrackList.size=" + traceHistoryList.size());

        DbInsert<TraceHistory> dbInsert = new DbInsert<>();
        dbInsert.setTableName("trace_history");
        dbInsert.setData(traceHistoryList);
        dbInsert.execute();
    }

    public ArrayList<TraceHistory> getTracks() {
        DbQuery<TraceHistory> query = new DbQuery<>();
        query.setTableName("trace_history");
        // The rows from execute are returned directly. loadTracks instead uses executeAsync and
        // passes the rows to a callback.
        final ArrayList<TraceHistory> traceHistoryList = query.execute();
        TvLog2.debug("TrackHistoryDBManager", "getTrackList.size=" + traceHistoryList.size());
        return traceHistoryList;
    }

    public void loadTracks(DbQuery.DbQueryCallback<TraceHistory> callback) {
        DbQuery<TraceHistory> query = new DbQuery<>();
        // The callback is set before executeAsync so it is in place when the results arrive.
        query.setCallback(callback);
        query.setTableName("trace_history");
        query.executeAsync();
    }
}
