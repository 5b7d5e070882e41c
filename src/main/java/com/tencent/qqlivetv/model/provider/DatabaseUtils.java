package com.tencent.qqlivetv.model.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;

import java.util.ArrayList;

public class DatabaseUtils {
    /**
     * Null until init runs; buildTableUri dereferences it without checking.
     */
    public static Uri baseUri;
    private static Context context;

    public static void init(Context _context, final String authority) {
        context = _context;
        baseUri = Uri.parse("content://" + authority);
    }

    public static Cursor query(Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        // Returns null when init has not run and also when the resolver throws, so callers must
        // handle both cases.
        if (null == context) {
            AppLog.warn("DatabaseUtils", "query: Context can't be null!");
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            AppLog.error("DatabaseUtils", "getContentResolver error: " + e.toString());
        }

        return cursor;
    }

    public static <T> ArrayList<T> queryList(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, ArrayConvertor<T> convertor) {
        Cursor cursor = query(uri, projection, selection, selectionArgs, sortOrder);
        ArrayList<T> items = new ArrayList<>();
        // A null cursor yields an empty list, not null. The cursor is closed right after convert,
        // so the converter must read everything it needs inside that call.
        if (null != cursor) {
            items = convertor.convert(cursor);
            cursor.close();
        }
        return items;
    }

    public static void bulkReplace(Uri uri, final ContentValues[] contentValuesArray) {
        if (null == context) {
            AppLog.warn("DatabaseUtils", "bulkReplace: Context can't be null!");
            return;
        }

        // Each row gets _sqlReplace set to true in place, so the caller's ContentValues still
        // carry that key afterwards. The array must be non-null, because this loop runs outside
        // the try.
        for (ContentValues contentValues : contentValuesArray) {
            contentValues.put("_sqlReplace", true);
        }
        try {
            context.getContentResolver().bulkInsert(uri, contentValuesArray);
        } catch (Exception e) {
            AppLog.error("DatabaseUtils", "getContentResolver error: " + e.toString());
        }
    }

    public static void bulkInsert(Uri uri, final ContentValues[] contentValuesArray) {
        if (null == context) {
            AppLog.warn("DatabaseUtils", "bulkInsert: Context can't be null!");
            return;
        }

        try {
            context.getContentResolver().bulkInsert(uri, contentValuesArray);
        } catch (Exception e) {
            AppLog.error("DatabaseUtils", "getContentResolver error: " + e.toString());
        }
    }

    public static void update(Uri uri, final String selection,
                              final String[] selectionArgs, final ContentValues contentValues) {
        if (null == context) {
            AppLog.warn("DatabaseUtils", "update: Context can't be null!");
            return;
        }

        try {
            context.getContentResolver().update(uri, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            AppLog.error("DatabaseUtils", "getContentResolver error: " + e.toString());
        }
    }

    public static void delete(Uri uri, final String selection, final String[] selectionArgs) {
        if (null == context) {
            AppLog.warn("DatabaseUtils", "delete: Context can't be null!");
            return;
        }
        try {
            context.getContentResolver().delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            AppLog.error("DatabaseUtils", "getContentResolver error: " + e.toString());
        }
    }
    public static Uri buildTableUri(String tableName) {
        // Build the URI of the given table
        return baseUri.buildUpon().appendPath(tableName).build();
    }

    /**
     * Returns null when column or list is null. Null or empty values are skipped; for column vid
     * and values a, empty, b'c the result is vid IN ('a','b''c'). If every value is skipped, the
     * result is vid IN ().
     */
    public static String buildInClause(String column, ArrayList<String> valueList) {
        if (null != column && null != valueList) {
            StringBuilder condition = new StringBuilder();
            condition.append(column).append(" IN (");
            // Marks where the value list begins, so a comma is written only after some value has
            // already been appended.
            int listStart = condition.length();
            for(int x = 0; x < valueList.size(); ++x) {
                String value = valueList.get(x);
                if (!TextUtils.isEmpty(value)) {
                    if (condition.length() != listStart) {
                        condition.append(",");
                    }
                    // 转义单引号，避免SQL注入
                    condition.append("'").append(value.replace("'", "''")).append("'");
                }
            }
            condition.append(")");
            return condition.toString();
        }
        return null;

    }
}
