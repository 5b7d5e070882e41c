package com.tencent.qqlivetv.model.provider;

import android.net.Uri;

/**
 * What one provider call works on: the database file, the table (and the view read by queries),
 * the row filter and the options that travel as URI query parameters.
 */
public class QueryParams {
    public String databaseName;
    public String tableName;
    public String viewName;
    public String idColumn;
    public Uri contentUri;
    public String selection;
    public String[] selectionArgs;
    public String groupBy;
    public String having;
    public String limit;
    public boolean notifyChange;
}
