/*
 * Converts PgcInfo records to and from database rows with four columns: followTime, pgc_id,
 * pic_url and title. toContentValues writes all four, fromCursor reads the same names from the
 * cursor's current row, and create returns an empty PgcInfo. Names must match on both sides for a
 * record to round-trip.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class PgcInfoConvertor extends Convertor {
    @Override
    public ContentValues toContentValues(Object value) {
        // A value of any other type fails here with ClassCastException.
        return this.toContentValues((PgcInfo) value);
    }

    @Override
    public Object create() {
        return this.newPgcInfo();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return this.parseCursor(cursor);
    }

    public ContentValues toContentValues(PgcInfo pgcInfo) {
        ContentValues ret = new ContentValues();
        ret.put("followTime", pgcInfo.followTime);
        ret.put("pgc_id", pgcInfo.pgc_id);
        ret.put("pic_url", pgcInfo.pic_url);
        ret.put("title", pgcInfo.title);
        return ret;
    }

    /**
     * Needs the cursor already positioned on a row. Each name lookup that returns -1 logs a
     * warning and skips that field, so the other fields are still filled.
     */
    public PgcInfo parseCursor(Cursor cursor) {
        int colIndex;
        PgcInfo ret = this.newPgcInfo();
        if ((colIndex = cursor.getColumnIndex("followTime")) != -1) {
            // followTime is read with getInt, so the stored value is expected to fit in a Java
            // int.
            ret.followTime = cursor.getInt(colIndex);
        } else {
            AppLog.warn("PgcInfoConvertor", "Column followTime doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("pgc_id")) != -1) {
            ret.pgc_id = cursor.getString(colIndex);
        } else {
            AppLog.warn("PgcInfoConvertor", "Column pgc_id doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("pic_url")) != -1) {
            ret.pic_url = cursor.getString(colIndex);
        } else {
            AppLog.warn("PgcInfoConvertor", "Column pic_url doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("title")) != -1) {
            ret.title = cursor.getString(colIndex);
        } else {
            AppLog.warn("PgcInfoConvertor", "Column title doesn't exist!");
        }
        // Fields whose columns were missing keep the values newPgcInfo set.
        return ret;
    }

    public PgcInfo newPgcInfo() {
        return new PgcInfo();
    }
}
