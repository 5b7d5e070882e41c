/*
 * Wraps the VIP table in four calls: an asynchronous read, a synchronous read, an insert of a list
 * and a delete. Each call builds a fresh DbQuery, DbInsert or DbDelete on the same table name.
 */
package com.tencent.qqlivetv.model.vip.db;

import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import java.util.ArrayList;

/**
 * The VIP records of the account in the database (vip_info).
 */
public class VipDBManager {
    private static final String TABLE = "vip_info";

    /**
     * Reads on the database thread; the callback gets the records there.
     */
    public static void onVipInfoQuery(DbQuery.DbQueryCallback<VipInfo> callback) {
        // Only a table name and a callback are set, with no condition, so the read is not narrowed
        // here.
        DbQuery<VipInfo> query = new DbQuery<>();
        query.setTableName(TABLE);
        query.setCallback(callback);
        query.executeAsync();
    }

    public static ArrayList<VipInfo> onVipInfoQuerySync() {
        DbQuery<VipInfo> query = new DbQuery<>();
        query.setTableName(TABLE);
        return query.execute();
    }

    public static void onVipInfoInsert(ArrayList<VipInfo> infos) {
        DbInsert<VipInfo> insert = new DbInsert<>();
        insert.setTableName(TABLE);
        insert.setData(infos);
        insert.execute();
    }

    /**
     * Sets no condition, only the table, before executing.
     */
    public static void onVipInfoDelete() {
        DbDelete delete = new DbDelete();
        delete.setTableName(TABLE);
        delete.execute();
    }
}
