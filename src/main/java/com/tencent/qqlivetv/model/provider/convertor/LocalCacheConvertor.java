/*
 * Converts DataPair key/value records to and from database rows with two columns: id as a string
 * and value as a blob. toContentValues writes both, and fromCursor reads them back from the
 * cursor's current row.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.DataPair;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class LocalCacheConvertor extends Convertor {
    @Override
    public ContentValues toContentValues(Object value) {
        // Throws ClassCastException if the value is not a DataPair.
        return this.toContentValues((DataPair) value);
    }

    @Override
    public Object create() {
        return this.newDataPair();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return this.parseCursor(cursor);
    }

    public ContentValues toContentValues(DataPair dataPair) {
        ContentValues ret = new ContentValues();
        ret.put("id", dataPair.id);
        ret.put("value", dataPair.value);
        return ret;
    }

    /**
     * Reads the current row without moving the cursor. If either column is absent from the result
     * set, a warning is logged and that field keeps its initial value.
     */
    public DataPair parseCursor(Cursor cursor) {
        int colIndex;
        DataPair ret = this.newDataPair();
        if ((colIndex = cursor.getColumnIndex("id")) != -1) {
            ret.id = cursor.getString(colIndex);
        } else {
            AppLog.warn("LocalCacheConvertor", "Column id doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("value")) != -1) {
            // The value column is returned as raw bytes, and no decoding is applied here.
            ret.value = cursor.getBlob(colIndex);
        } else {
            AppLog.warn("LocalCacheConvertor", "Column value doesn't exist!");
        }
        return ret;
    }

    public DataPair newDataPair() {
        return new DataPair();
    }
}
