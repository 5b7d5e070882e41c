/*
 * Maps an ABTest record to and from a database row. toContentValues writes scene_id and policy
 * under matching column names, and fromCursor reads both back as integers from the cursor's
 * current row into a fresh instance from create(). A missing column is logged and its field keeps
 * the new instance's initial value.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.ABTest;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class ABTestConvertor extends Convertor<ABTest> {
    @Override
    public ContentValues toContentValues(ABTest element) {
        ContentValues values = new ContentValues();

        values.put("scene_id", element.scene_id);
        values.put("policy", element.policy);
        return values;
    }

    @Override
    public ABTest fromCursor(Cursor cursor) {
        ABTest element = create();

        int column1 = cursor.getColumnIndex("scene_id");
        // getColumnIndex gives -1 when the query's projection lacks the name. The two lookups are
        // independent, so a cursor holding only policy still fills policy and logs one warning.
        if(column1 != -1) {
            element.scene_id = cursor.getInt(column1);
        } else {
            AppLog.warn("ABTestConvertor", "Column scene_id doesn't exist!");
        }

        int column2 = cursor.getColumnIndex("policy");
        if(column2 != -1) {
            element.policy = cursor.getInt(column2);
        } else {
            AppLog.warn("ABTestConvertor", "Column policy doesn't exist!");
        }

        return element;
    }

    @Override
    public ABTest create() {
        return new ABTest();
    }
}
