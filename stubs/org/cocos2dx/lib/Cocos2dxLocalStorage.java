/*
 * Stand-in for the cocos2d-x engine's local storage (org.cocos2dx.lib.Cocos2dxLocalStorage; the
 * engine is not served). A key-value table in an SQLite database, as the engine keeps it: init()
 * opens (or creates) the database of the given name with the given table; the app only reads
 * the values that an older version stored there.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class Cocos2dxLocalStorage {
    private static final String TAG = "Cocos2dxLocalStorage";
    private static Context context;
    private static SQLiteDatabase database;
    private static String table;

    public static void setApplicationContext(Context ctx) {
        context = ctx;
    }

    public static synchronized boolean init(String dbName, String tableName) {
        if (context == null) {
            return false;
        }
        try {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            table = tableName;
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value BLOB)");
            return true;
        } catch (SQLiteException e) {
            Log.e(TAG, "init " + dbName + " failed: " + e);
            database = null;
            return false;
        }
    }

    public static synchronized byte[] getByteItem(String key) {
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("SELECT value FROM " + table + " WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The values of the keys in order, null where a key has none. */
    public static synchronized byte[][] getByteItemBatch(String[] keys) {
        if (database == null || keys == null) {
            return null;
        }
        byte[][] result = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            result[i] = getByteItem(keys[i]);
        }
        return result;
    }
}
