package com.tencent.qqlivetv.model.provider.db;

import android.net.Uri;

import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

import java.util.ArrayList;

/**
 * Reads the records of one table, filtered by a where clause and sorted by an order, through the
 * table's convertor.
 */
public class DbQuery<T> {
    /**
     * Gets the records of an asynchronous query, on the database thread.
     */
    public interface DbQueryCallback<T> {
        boolean onParseCompleted(ArrayList<T> result);
    }

    private String tableName;
    private String where;
    private String orderBy;
    private DbQueryCallback<T> callback;

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setCallback(DbQueryCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Runs on the calling thread. A table without a convertor, or a failed query, gives an empty
     * list.
     */
    public ArrayList<T> execute() {
        ArrayConvertor<T> convertor = ConvertorUtils.getArrayConvertor(tableName, 1);
        if (convertor == null) {
            AppLog.error("DbQuery", "no convertor for table " + tableName);
            return new ArrayList<>();
        }
        Uri uri = BaseContentProvider.buildUri(DatabaseUtils.buildTableUri(tableName), false);
        return DatabaseUtils.queryList(uri, null, where, null, orderBy, convertor);
    }

    /**
     * Runs the query on the database thread and hands the records to the callback there.
     */
    public void executeAsync() {
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<T> result = execute();
                if (callback != null) {
                    callback.onParseCompleted(result);
                }
            }
        });
    }
}
