/*
 * Maps a StarInfo record to and from a database row. toContentValues writes its four fields under
 * fixed column names, and fromCursor reads the same names back from the cursor's current row into
 * a fresh object from create(). The column names in both methods must match, or a written value
 * will not be found on reading.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class StarInfoConvertor extends Convertor<StarInfo> {
    @Override
    public ContentValues toContentValues(StarInfo object) {
        ContentValues cv = new ContentValues();

        cv.put("star_id", object.star_id);

        cv.put("followTime", object.followTime);

        cv.put("pic_url", object.pic_url);

        cv.put("title", object.title);

        return cv;
    }

    @Override
    public StarInfo fromCursor(Cursor cursor) {
        // Start from create() so that any column missing from the cursor keeps the value the
        // StarInfo constructor gives it.
        StarInfo object = create();
        int idx;
        idx = cursor.getColumnIndex("star_id");
        // getColumnIndex returns -1 when the query did not select this column, so the field is
        // skipped with a warning instead of failing.
        if (idx != -1) {
            object.star_id = cursor.getString(idx);
        } else {
            AppLog.warn("StarInfoConvertor", "Column star_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("followTime");
        if (idx != -1) {
            object.followTime = cursor.getInt(idx);
        } else {
            AppLog.warn("StarInfoConvertor", "Column followTime doesn't exist!");
        }

        idx = cursor.getColumnIndex("pic_url");
        if (idx != -1) {
            object.pic_url = cursor.getString(idx);
        } else {
            AppLog.warn("StarInfoConvertor", "Column pic_url doesn't exist!");
        }

        idx = cursor.getColumnIndex("title");
        if (idx != -1) {
            object.title = cursor.getString(idx);
        } else {
            AppLog.warn("StarInfoConvertor", "Column title doesn't exist!");
        }

        return object;
    }

    @Override
    public StarInfo create() {
        return new StarInfo();
    }
}
