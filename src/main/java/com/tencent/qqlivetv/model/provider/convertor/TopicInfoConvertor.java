/*
 * Converts TopicInfo records to and from database rows under the columns followTime, topic_id,
 * pic_url and title. fromCursor fills a new object from the cursor's current row and never moves
 * the cursor. A caller reading many rows must call it once after each moveToNext.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class TopicInfoConvertor extends Convertor<TopicInfo> {
    @Override
    public ContentValues toContentValues(TopicInfo object) {
        ContentValues cv = new ContentValues();

        cv.put("followTime", object.followTime);

        cv.put("topic_id", object.topic_id);

        cv.put("pic_url", object.pic_url);

        cv.put("title", object.title);

        return cv;
    }

    @Override
    public TopicInfo fromCursor(Cursor cursor) {
        TopicInfo object = create();
        int idx;
        // A missing column only logs a warning, and the object is still returned with that field
        // left at its default. A partial projection therefore yields a partly filled TopicInfo.
        idx = cursor.getColumnIndex("followTime");
        if (idx != -1) {
            object.followTime = cursor.getInt(idx);
        } else {
            AppLog.warn("TopicInfoConvertor", "Column followTime doesn't exist!");
        }

        idx = cursor.getColumnIndex("topic_id");
        if (idx != -1) {
            object.topic_id = cursor.getString(idx);
        } else {
            AppLog.warn("TopicInfoConvertor", "Column topic_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("pic_url");
        if (idx != -1) {
            object.pic_url = cursor.getString(idx);
        } else {
            AppLog.warn("TopicInfoConvertor", "Column pic_url doesn't exist!");
        }

        idx = cursor.getColumnIndex("title");
        if (idx != -1) {
            object.title = cursor.getString(idx);
        } else {
            AppLog.warn("TopicInfoConvertor", "Column title doesn't exist!");
        }

        return object;
    }

    @Override
    public TopicInfo create() {
        // fromCursor calls this for each row, and it returns a new instance each time, so rows
        // never share one object.
        return new TopicInfo();
    }
}
