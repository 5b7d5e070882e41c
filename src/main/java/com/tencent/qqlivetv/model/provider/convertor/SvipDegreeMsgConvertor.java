/*
 * Converts SvipDegreeMsgInfo records to and from database rows, using the column names msgID,
 * isActivityOnlineMessage and msgData in both directions. fromCursor reads only the cursor's
 * current row, so the caller must position the cursor first.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.SvipDegreeMsgInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class SvipDegreeMsgConvertor extends Convertor<SvipDegreeMsgInfo> {
    @Override
    public ContentValues toContentValues(SvipDegreeMsgInfo object) {
        ContentValues cv = new ContentValues();

        cv.put("msgID", object.msgID);

        // SQLite stores a boolean put into ContentValues as an integer, 1 for true and 0 for
        // false, which fromCursor turns back into a boolean with getInt.
        cv.put("isActivityOnlineMessage", object.isActivityOnlineMessage);

        cv.put("msgData", object.msgData);

        return cv;
    }

    @Override
    public SvipDegreeMsgInfo fromCursor(Cursor cursor) {
        SvipDegreeMsgInfo object = create();
        int idx;
        idx = cursor.getColumnIndex("msgID");
        if (idx != -1) {
            object.msgID = cursor.getString(idx);
        } else {
            AppLog.warn("SvipDegreeMsgConvertor", "Column msgID doesn't exist!");
        }

        idx = cursor.getColumnIndex("isActivityOnlineMessage");
        if (idx != -1) {
            // Any positive value reads as true, so a stored 1 gives true and a stored 0 gives
            // false.
            object.isActivityOnlineMessage = cursor.getInt(idx) > 0;
        } else {
            AppLog.warn("SvipDegreeMsgConvertor", "Column isActivityOnlineMessage doesn't exist!");
        }

        idx = cursor.getColumnIndex("msgData");
        if (idx != -1) {
            object.msgData = cursor.getBlob(idx);
        } else {
            AppLog.warn("SvipDegreeMsgConvertor", "Column msgData doesn't exist!");
        }

        return object;
    }

    @Override
    public SvipDegreeMsgInfo create() {
        return new SvipDegreeMsgInfo();
    }
}
