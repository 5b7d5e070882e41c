/*
 * Converts TraceHistory records, which hold a title and a cid, to and from database rows, using
 * the same two column names in both directions.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class TraceHistoryConvertor extends Convertor<TraceHistory> {
    @Override
    public ContentValues toContentValues(TraceHistory object) {
        ContentValues cv = new ContentValues();

        cv.put("title", object.title);

        cv.put("cid", object.cid);

        return cv;
    }

    @Override
    public TraceHistory fromCursor(Cursor cursor) {
        // fromCursor reads only the current row, so the cursor must already point at a valid row
        // before this call.
        TraceHistory object = create();
        int idx;
        idx = cursor.getColumnIndex("title");
        if (idx != -1) {
            object.title = cursor.getString(idx);
        } else {
            AppLog.warn("TraceHistoryConvertor", "Column title doesn't exist!");
        }

        // Each column is read on its own, so a missing cid does not stop the title above from
        // being set.
        idx = cursor.getColumnIndex("cid");
        if (idx != -1) {
            object.cid = cursor.getString(idx);
        } else {
            AppLog.warn("TraceHistoryConvertor", "Column cid doesn't exist!");
        }

        return object;
    }

    @Override
    public TraceHistory create() {
        return new TraceHistory();
    }
}
