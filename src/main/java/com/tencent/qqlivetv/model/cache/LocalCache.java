/*
 * Stores byte arrays by string id in the "data" table as DataPair rows and reads them back. The
 * single-key methods put the key in a one-element list and call the list versions, which match
 * rows with an IN clause on id. The typed accessors store every value as UTF-8 text through
 * putString and getString, so putInt(k, 42) saves the bytes of "42" and getInt parses them back.
 * trimHttpCache deletes older rows whose id starts with "httpcache:", and clearSections runs
 * deletes on two section tables.
 */
package com.tencent.qqlivetv.model.cache;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.jce.Database.DataPair;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.lanvenex.utils.log.TvLog2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *  本地缓存管理类
 *
 */
public class LocalCache {

    /**
     * Returns null for an empty id, and also when the list lookup finds no row, because an empty
     * result list fails the size check.
     */
    public static byte[] getBytes(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        ArrayList<String> keys = new ArrayList<String>();
        keys.add(id);
        ArrayList<byte[]> values = getBytesList(keys);
        if (values.size() == 1) {
            return values.get(0);
        } else {
            return null;
        }
    }

    public static void putBytes(String key, byte[] value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ArrayList<String> keys = new ArrayList<String>();
        keys.add(key);
        ArrayList<byte[]> values = new ArrayList<byte[]>();
        values.add(value);
        putBytesList(keys, values);
    }

    public static void removeBytes(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ArrayList<String> keys = new ArrayList<String>();
        keys.add(id);
        removeBytesList(keys);
    }

    /**
     * Both deletes are built without a where condition and run one after the other, first
     * section_db and then elder_section_db.
     */
    public static void clearSections() {
        // 清理分区缓存表数据
        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("section_db");
        dbDelete.execute();

        DbDelete dbDelete2=new DbDelete();
        dbDelete2.setTableName("elder_section_db");
        dbDelete2.execute();
    }

    /**
     * Puts the results in the same order as keys, with null for each id that has no row: keys [a,
     * b] with only a stored gives [va, null]. If no key matches at all, the list comes back empty
     * rather than all null, so callers cannot count on it having keys.size() entries.
     */
    public static ArrayList<byte[]> getBytesList(ArrayList<String> keys) {
        ArrayList<byte[]> result = new ArrayList<byte[]>();
        if (keys == null || keys.isEmpty()) {
            return result;
        }

        DbQuery<DataPair> query = new DbQuery<DataPair>();
        query.setTableName("data");
        query.setWhere(DatabaseUtils.buildInClause("id", keys));
        ArrayList<DataPair> items = query.execute();
        if (items == null || items.isEmpty()) {
            return result;
        }

        // The query rows come back in no stated order, so they go into a map first and are then
        // read out in the order of keys; a key given twice gets the same value twice.
        HashMap<String, byte[]> mapItems = new HashMap<String, byte[]>();
        for (DataPair item : items) {
            mapItems.put(item.id, item.value);
        }
        for (int i = 0; i < keys.size(); i++) {
            result.add(mapItems.get(keys.get(i)));
        }
        return result;
    }

    /**
     * Pairs keys and values by index, and both lists must be the same length.
     */
    public static void putBytesList(ArrayList<String> keys, ArrayList<byte[]> values) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        if (values == null || values.isEmpty()) {
            return;
        }

        if (keys.size() != values.size()) {
            TvLog2.error("LocalCache", "keys.size and values.size is not equal.");
            return;
        }

        ArrayList<DataPair> items = new ArrayList<DataPair>();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // An empty key is skipped but the index i keeps counting, so the pairs stay aligned:
            // keys ["a", ""] with values [x, y] stores only a=x.
            if (!TextUtils.isEmpty(key)) {
                byte[] value = values.get(i);
                DataPair item = new DataPair();
                item.id = key;
                item.value = value;
                items.add(item);
            }
        }

        DbInsert<DataPair> dbInsert = new DbInsert<DataPair>();
        dbInsert.setTableName("data");
        dbInsert.setData(items);
        dbInsert.execute();
    }

    public static void removeBytesList(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("data");
        dbDelete.setWhere(DatabaseUtils.buildInClause("id", ids));
        dbDelete.execute();
    }

    /**
     * Returns null for an empty id, for an id with no row, and for a value stored as null.
     */
    public static String getString(String id) {
        if (TextUtils.isEmpty(id)) {
            TvLog2.error("LocalCache", "getItem key can't empty.");
            return null;
        }
        String result = null;
        byte[] buffer = getBytes(id);
        if (buffer != null) {
            try {
                result = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                TvLog2.error("LocalCache", "getItem error: " + e.getMessage());
            }
        }
        return result;
    }

    public static void putString(String sKey, String sValue) {
        if (TextUtils.isEmpty(sKey)) {
            TvLog2.error("LocalCache", "setItem key can't empty.");
            return;
        }
        // A null sValue is stored as a null byte array, so a later getString on that key returns
        // null.
        byte[] buffer = null;
        try {
            if (sValue != null) {
                buffer = sValue.getBytes("UTF-8");
            }
            putBytes(sKey, buffer);
        } catch (UnsupportedEncodingException e) {
            TvLog2.error("LocalCache", "setItem error: " + e.getMessage());
        }
    }

    public static boolean getBoolean(String id, boolean defValue) {
        String value = getString(id);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Boolean.parseBoolean is true only for "true" in any letter case, so stored text such as
        // "yes" gives false, not defValue.
        return Boolean.parseBoolean(value);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, Boolean.toString(value));
    }

    public static int getInt(String id, int defValue) {
        String value = getString(id);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Text that is not a number, or is out of int range such as "3000000000", throws
        // NumberFormatException and falls back to defValue.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            TvLog2.error("LocalCache", "setItem error: " + e.getMessage());
        }

        return defValue;
    }

    public static void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    public static long getLong(String id, long defValue) {
        String value = getString(id);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Parses the same way as getInt but with long range; text that does not parse returns
        // defValue.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            TvLog2.error("LocalCache", "setItem error: " + e.getMessage());
        }

        return defValue;
    }

    public static void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    public static void trimHttpCache() {

        DbQuery<DataPair> dbQuery = new DbQuery<DataPair>();
        dbQuery.setTableName("data");
        dbQuery.setWhere("id like 'httpcache:%'");
        // Ascending _id puts the oldest rows first, so the first deleteSize rows are the ones
        // removed.
        dbQuery.setOrderBy("data._id asc");

        dbQuery.setCallback(new DbQuery.DbQueryCallback<DataPair>() {
            @Override
            public boolean onParseCompleted(ArrayList<DataPair> dataPairs) {

                // Nothing is removed until there are more than 100 rows; then only the newest 50
                // are kept. With 130 rows, deleteSize is 80.
                if (dataPairs != null && dataPairs.size() > 100) {

                    //留最新的50个, 删除剩余的
                    int deleteSize = dataPairs.size() - 50;

                    TvLog2.info("LocalCache", "checkHttpCache remove out cache count=" + deleteSize);
                    ArrayList<String> keys = new ArrayList<String>(deleteSize);

                    int index = 0;
                    for (DataPair dataPair : dataPairs) {
                        keys.add(dataPair.id);
                        // The pre-increment stops the loop once deleteSize ids have been
                        // collected: with deleteSize 80 it breaks right after the 80th is added.
                        if (++index >= deleteSize) {
                            break;
                        }
                    }

                    LocalCache.removeBytesList(keys);
                }
                return false;
            }

        });
        // The query runs asynchronously, so trimHttpCache returns before any row is deleted.
        dbQuery.executeAsync();
    }
}
