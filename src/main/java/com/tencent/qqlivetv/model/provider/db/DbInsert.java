package com.tencent.qqlivetv.model.provider.db;

import android.content.ContentValues;

import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

import java.util.ArrayList;

/**
 * Writes records into one table. A record whose unique key is stored already replaces that row,
 * so the same call adds and updates.
 */
public class DbInsert<T> {
    private String tableName;
    private ArrayList<T> data;
    private boolean notifyChange;

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setNotifyChange(boolean notifyChange) {
        this.notifyChange = notifyChange;
    }

    /**
     * Runs on the calling thread; a null or empty list writes nothing.
     */
    public void execute() {
        if (data == null || data.isEmpty()) {
            return;
        }
        ArrayConvertor<T> convertor = ConvertorUtils.getArrayConvertor(tableName, 1);
        if (convertor == null) {
            AppLog.error("DbInsert", "no convertor for table " + tableName);
            return;
        }
        ContentValues[] values = convertor.convert(data);
        DatabaseUtils.bulkReplace(BaseContentProvider.buildUri(DatabaseUtils.buildTableUri(tableName), notifyChange), values);
    }
}
