/*
 * Reads, saves, updates and deletes the stored account in the "account_info" table through a
 * content-provider URI. queryAccount takes the first row. When that row is marked as logged out,
 * it deletes the table's contents and returns null. saveAccount bulk-inserts one account, and
 * updateAccount rewrites the row that matches the account's kt_login. All methods are static and
 * share no state.
 */
package com.tencent.qqlivetv.model.account.db;

import android.content.ContentValues;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.AccountInfoMapper;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.provider.db.callback.SaveAccountCallback;

import java.util.ArrayList;

public class AccountDbHelper {

    /**
     * Only the first row is used. A null access_token is replaced with an empty string before the
     * account is returned.
     */
    public static AccountInfo queryAccount() {
        DbQuery<AccountInfo> query = new DbQuery<>();
        query.setTableName("account_info");
        ArrayList<AccountInfo> accounts = query.execute();
        if (accounts != null && accounts.size() > 0) {
            AccountInfo account = accounts.get(0);
            if (account != null && account.access_token == null) {
                account.access_token = "";
            }
            // A null first row skips both branches and comes back as null.
            if (account != null && !account.is_login) {
                deleteAccount();
                // 已经退出登录了，就不要读取上一个登录的数据了
                return null;
            }
            return account;
        }
        return null;
    }

    public static void saveAccount(AccountInfo account, SaveAccountCallback callback) {
        if (account == null) {
            TvLog2.error("AccountDBHelper", "addAccount but account is " +
                    "null");
            return;
        }

        // When no converter is found for this table, nothing is written, yet the success log and
        // the callback still run.
        ArrayConvertor arrayConvertor =
                ConvertorUtils.getArrayConvertor("account_info", 1);
        if (arrayConvertor != null) {
            // The array converter takes a list, so the single account is wrapped in one.
            ArrayList<AccountInfo> datas = new ArrayList();
            datas.add(account);
            ContentValues[] data = arrayConvertor.convert(datas);
            DatabaseUtils.bulkInsert(
                    BaseContentProvider.buildUri(DatabaseUtils.buildTableUri("account_info"), true), data);
        }
        TvLog2.info("AccountDBHelper", "saveAccount success!");
        // The callback may be null. When present, it runs after the insert call returns.
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 删除
     */
    public static void deleteAccount() {
        DatabaseUtils.delete(
                BaseContentProvider.buildUri(DatabaseUtils.buildTableUri("account_info"), true), null, null);
        TvLog2.info("AccountDBHelper", "deleteAccount success!");
    }

    public static void updateAccount(AccountInfo account) {
        if (account == null) {
            TvLog2.error("AccountDBHelper", "error updateAccount but " +
                    "account is null");
            return;
        }
        AccountInfoMapper dataConvertor =
                ConvertorUtils.getDataConvertor("account_info", 1);
        if (dataConvertor != null) {
            ContentValues data = dataConvertor.convert(account);
            if (data != null) {
                // Only rows whose kt_login equals the account's kt_login are updated, so an
                // account whose kt_login changed matches none.
                DatabaseUtils.update(
                        BaseContentProvider.buildUri(DatabaseUtils.buildTableUri("account_info"), true),
                        "kt_login=?", new String[]{String.valueOf(account.kt_login)},
                        data);
                TvLog2.info("AccountDBHelper", "updateAccount success !");
            } else {
                AppLog.error("DBUpdateRequest", "The data convert to " +
                        "ContentValues failed!");
            }
        }
    }
}
