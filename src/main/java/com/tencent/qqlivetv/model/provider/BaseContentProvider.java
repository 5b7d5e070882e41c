package com.tencent.qqlivetv.model.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A content provider over SQLite tables. A subclass opens the database and says, per URI, which
 * table a call works on (buildQueryParams). Grouping, having and limit travel as the URI query
 * parameters QUERY_GROUP_BY, QUERY_HAVING and QUERY_LIMIT, and a URI built by buildUri(uri, true)
 * makes a write notify the table's observers. A value "_sqlReplace" in the inserted values turns
 * the insert into a replace of the row that holds the same unique key.
 */
public abstract class BaseContentProvider extends ContentProvider {
    public static final String QUERY_NOTIFY = "QUERY_NOTIFY";
    private static final String SQL_REPLACE = "_sqlReplace";

    protected abstract SQLiteOpenHelper openDatabase(String dbPath);

    /**
     * True: a bulk insert writes all its rows in one transaction, so one failing row undoes them
     * all. False: each row is written on its own, and a failing row is skipped.
     */
    protected abstract boolean isBatchEnabled();

    /**
     * Marks the URI so that writes through it notify the observers of the table.
     */
    public static Uri buildUri(Uri uri, boolean notifyChange) {
        return uri.buildUpon().appendQueryParameter(QUERY_NOTIFY, String.valueOf(notifyChange)).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Fills in the caller's selection and what the URI carries: the grouping, having, limit and
     * notify parameters. The subclass adds the database and the table.
     */
    protected QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = new QueryParams();
        params.selection = selection;
        params.selectionArgs = selectionArgs;
        params.groupBy = uri.getQueryParameter("QUERY_GROUP_BY");
        params.having = uri.getQueryParameter("QUERY_HAVING");
        params.limit = uri.getQueryParameter("QUERY_LIMIT");
        params.notifyChange = Boolean.parseBoolean(uri.getQueryParameter(QUERY_NOTIFY));
        return params;
    }

    private SQLiteDatabase writable(QueryParams params) {
        return openDatabase(params.databaseName).getWritableDatabase();
    }

    private void notifyChange(QueryParams params) {
        if (params.notifyChange && getContext() != null && params.contentUri != null) {
            getContext().getContentResolver().notifyChange(params.contentUri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        SQLiteDatabase db = openDatabase(params.databaseName).getReadableDatabase();
        String table = TextUtils.isEmpty(params.viewName) ? params.tableName : params.viewName;
        Cursor cursor = db.query(table, projection, params.selection, params.selectionArgs,
                params.groupBy, params.having, sortOrder, params.limit);
        if (cursor != null && getContext() != null && params.contentUri != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), params.contentUri);
        }
        return cursor;
    }

    private long insertRow(SQLiteDatabase db, String table, ContentValues values) {
        ContentValues row = new ContentValues(values);
        boolean replace = row.containsKey(SQL_REPLACE);
        row.remove(SQL_REPLACE);
        return db.insertWithOnConflict(table, null, row,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        QueryParams params = buildQueryParams(uri, null, null);
        long id;
        try {
            id = insertRow(writable(params), params.tableName, values);
        } catch (SQLException e) {
            id = -1;
        }
        if (id < 0) {
            AppLog.error("BaseContentProvider", "insert into " + params.tableName + " failed");
            return null;
        }
        notifyChange(params);
        Uri base = params.contentUri != null ? params.contentUri : uri;
        return base.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryParams params = buildQueryParams(uri, null, null);
        SQLiteDatabase db = writable(params);
        int count = 0;
        boolean batch = isBatchEnabled();
        if (batch) {
            db.beginTransaction();
        }
        try {
            for (ContentValues row : values) {
                try {
                    if (insertRow(db, params.tableName, row) >= 0) {
                        count++;
                    }
                } catch (SQLException e) {
                    if (batch) {
                        throw e;
                    }
                    AppLog.error("BaseContentProvider", "bulkInsert into " + params.tableName + " skipped a row: " + e);
                }
            }
            if (batch) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (batch) {
                db.endTransaction();
            }
        }
        if (count > 0) {
            notifyChange(params);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = writable(params).update(params.tableName, values, params.selection, params.selectionArgs);
        if (count > 0) {
            notifyChange(params);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = writable(params).delete(params.tableName, params.selection, params.selectionArgs);
        if (count > 0) {
            notifyChange(params);
        }
        return count;
    }
}
