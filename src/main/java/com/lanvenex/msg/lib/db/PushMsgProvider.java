/*
 * Content provider over one SQLite table that every uri maps to. query, insert, bulkInsert, delete
 * and update all act on that table and ignore the uri's path. Queries register the uri on the
 * returned cursor, and writes call notifyChange on it, which is how observers of that uri learn
 * about changes. The database is opened lazily through the helper on the first read or write, not
 * in onCreate.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The message table behind MsgFilterMng's content uri (one table, "message"). Every change is
 * told to the uri's observers, which the list page watches.
 */
public class PushMsgProvider extends ContentProvider {
    static final String TABLE = "message";
    private static final String DB_NAME = "push_msg.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which deletes every stored
     * message.
     */
    private static final int DB_VERSION = 1;

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
                sortOrder);
        // Lets the cursor hear notifyChange on this uri, so a query result can learn that an
        // insert, delete or update touched the table.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.lanvenex.message";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure. In that case no observer is notified, and
        // the caller gets null instead of a row uri.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // All rows go into one transaction, so observers are told only once. A row whose insert
        // fails is not counted, and the other rows are still committed; for example, 5 values with
        // one rejected row return 4.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(TABLE, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Told even when no row went: the list page's pull, which starts with a delete, waits for
        // that change before it draws again.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Unlike delete, an update that matches no row does not notify anyone.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + MessageEntity.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MessageEntity.COL_MSG_ID + " TEXT, "
                    + MessageEntity.COL_TYPE + " INTEGER DEFAULT 0, "
                    + MessageEntity.COL_SCOPE + " TEXT, "
                    + MessageEntity.COL_ACT_NAME + " TEXT, "
                    + MessageEntity.COL_TITLE + " TEXT, "
                    + MessageEntity.COL_CONTENT + " TEXT, "
                    + MessageEntity.COL_URI + " TEXT, "
                    + MessageEntity.COL_RCV_TIME + " INTEGER DEFAULT 0, "
                    + MessageEntity.COL_READ_STATUS + " INTEGER DEFAULT 0, "
                    + MessageEntity.COL_MERGE_KEY + " TEXT, "
                    + MessageEntity.COL_MERGE_VALUE + " INTEGER DEFAULT 0, "
                    + MessageEntity.COL_VISIBLE + " INTEGER DEFAULT 1, "
                    + MessageEntity.COL_CAN_PROCESS + " INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // There is no migration: the old table and all its rows are dropped, and an empty
            // table is built.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
