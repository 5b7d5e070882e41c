package com.tencent.qqlivetv.model.provider.db;

import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;

/**
 * Deletes the rows of one table that the where clause selects, or every row without one.
 */
public class DbDelete {
    private String tableName;
    private String where;
    private boolean notifyChange;

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setNotifyChange(boolean notifyChange) {
        this.notifyChange = notifyChange;
    }

    /**
     * Runs on the calling thread.
     */
    public void execute() {
        DatabaseUtils.delete(BaseContentProvider.buildUri(DatabaseUtils.buildTableUri(tableName), notifyChange), where, null);
    }
}
