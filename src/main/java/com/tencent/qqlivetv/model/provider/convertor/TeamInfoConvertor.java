/*
 * Converts TeamInfo records to and from database rows. toContentValues puts five fields under
 * column names, and fromCursor looks up each name again on the cursor's current row. When a column
 * is absent, fromCursor logs it and the field keeps the default from create(). A new field must be
 * added in both methods under the same name.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class TeamInfoConvertor extends Convertor<TeamInfo> {
    @Override
    public ContentValues toContentValues(TeamInfo object) {
        ContentValues cv = new ContentValues();

        // The keys are column names, so each one must match a column of the table these values are
        // written to.
        cv.put("followTime", object.followTime);

        cv.put("competition_id", object.competition_id);

        cv.put("team_id", object.team_id);

        cv.put("pic_url", object.pic_url);

        cv.put("title", object.title);

        return cv;
    }

    @Override
    public TeamInfo fromCursor(Cursor cursor) {
        TeamInfo object = create();
        int idx;
        // Columns are looked up by name, not by position, so their order in the query does not
        // matter.
        idx = cursor.getColumnIndex("followTime");
        if (idx != -1) {
            // followTime is read with getInt, so the column must hold a value that fits in an int.
            object.followTime = cursor.getInt(idx);
        } else {
            AppLog.warn("TeamInfoConvertor", "Column followTime doesn't exist!");
        }

        idx = cursor.getColumnIndex("competition_id");
        if (idx != -1) {
            object.competition_id = cursor.getString(idx);
        } else {
            AppLog.warn("TeamInfoConvertor", "Column competition_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("team_id");
        if (idx != -1) {
            object.team_id = cursor.getString(idx);
        } else {
            AppLog.warn("TeamInfoConvertor", "Column team_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("pic_url");
        if (idx != -1) {
            object.pic_url = cursor.getString(idx);
        } else {
            AppLog.warn("TeamInfoConvertor", "Column pic_url doesn't exist!");
        }

        idx = cursor.getColumnIndex("title");
        if (idx != -1) {
            object.title = cursor.getString(idx);
        } else {
            AppLog.warn("TeamInfoConvertor", "Column title doesn't exist!");
        }

        return object;
    }

    @Override
    public TeamInfo create() {
        return new TeamInfo();
    }
}
