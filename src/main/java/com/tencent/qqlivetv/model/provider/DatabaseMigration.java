/*
 * Copies data from the old Cocos2dx local storage into the new SQLite database, once, when
 * TvBaseHelper reports that a migration is due. doMigration clears the due flag first, opens the
 * old store and tries the account record. Only if that does not yield a logged-in, unexpired
 * account with a token and open id does it copy the viewing history instead. Account data is read
 * as JSON and history as JCE-encoded records; convertVideoInfo maps those records to the current
 * VideoInfo type. ConvertorUtils converters then turn rows into ContentValues, which are inserted
 * directly into db.
 */
package com.tencent.qqlivetv.model.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.crypto.AesCrypto;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.DatabaseMitgration.IDList;
import com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.AccountInfoMapper;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseMigration {
    /**
     * Caches a true answer: once set, isMigrationNeeded returns true without asking TvBaseHelper
     * until doMigration resets it. While it is false, every call asks TvBaseHelper again.
     */
    private static boolean needMigration = false;

    static boolean isMigrationNeeded() {
        if (!needMigration) {
            needMigration = TvBaseHelper.isNeedDatabaseMigration();
        }

        return needMigration;
    }

    static void doMigration(SQLiteDatabase db) {
        if (!isMigrationNeeded()) {
            return;
        }
        // Both the cached flag and TvBaseHelper's stored flag are cleared before any work. A
        // failed init or a caught error below therefore still leaves the migration marked done,
        // and it is not attempted again.
        needMigration = false;
        // 更新sharepreference
        TvBaseHelper.setNeedDatabaseMigration(false);

        final String localCacheDir = "LocalCache";
        final String dbName = "data";
        // Opens the old store by directory and database name; every read below goes through it, so
        // if init fails nothing is copied.
        if (Cocos2dxLocalStorage.init(localCacheDir, dbName)) {
            // True means the account row is usable, so history is skipped. False covers no
            // account, an expired or incomplete one, and a parse error; all of these fall through
            // to copying history.
            if (!doAccountInfoMigration(db)) {
                TvLog2.info("DatabaseMigration", "User has not logged in, transfer view history to new database.");
                doViewHistoryMigration(db);
            } else {
                TvLog2.info("DatabaseMigration", "User has logged in, transfer account info to new database, other datas get from cloud.");
            }
        } else {
            TvLog2.error("DatabaseMigration", "Cocos2dxLocalStorage.init falied, can't doMigration");
        }
    }

    /**
     * Returns true only when a logged-in account with a non-empty access token and open id, not
     * marked expired, was written to account_info.
     */
    static boolean doAccountInfoMigration(SQLiteDatabase db) {
        boolean transfered = false;
        String accountData = null;
        try {
            // A missing item gives null, which leaves accountData null and the method returning
            // false.
            byte[] data = Cocos2dxLocalStorage.getByteItem("account_manager_open_key");
            if (null != data) {
                final String encoding = "UTF-8";
                accountData = new String(data, encoding);
            }
        } catch (UnsupportedEncodingException e) {
            TvLog2.error("DatabaseMigration", "doAccountInfoMigration using a unsupported encoding:" + e.getMessage());
        }

        // Empty or unreadable data skips all account work and returns false.
        if (!TextUtils.isEmpty(accountData)) {
            try {
                // Each getString or getBoolean throws JSONException when its key is absent. That
                // aborts the whole record with false, even if the other fields were present.
                JSONObject jsonObj = new JSONObject(accountData);
                AccountInfo account = new AccountInfo();
                account.open_id = jsonObj.getString("open_id");
                account.nick_encode = jsonObj.getBoolean("nick_encode");
                String nick = jsonObj.getString("nick");
                // The stored nick is Base64 of UTF-8 bytes; for example, a stored "YWJj" becomes
                // "abc".
                byte[] base64Bytes = Base64.decode(nick.getBytes("UTF-8"), Base64.DEFAULT);
                account.nick = new String(base64Bytes, "UTF-8");
                String securityToken = jsonObj.getString("access_token");
                if (TextUtils.isEmpty(securityToken)) {
                    account.access_token = "";
                } else {
                    // An empty token stays empty. A non-empty one is decrypted with AesCrypto, and
                    // a null result also becomes an empty string, which later keeps transfered
                    // false.
                    account.access_token = AesCrypto.decryptString(securityToken, "PLACEHOLDER_TOKEN_DECRYPT_KEY");
                    if (null == account.access_token) {
                        account.access_token = "";
                    }
                }
                account.logo = jsonObj.getString("logo");
                account.thd_account_name = jsonObj.getString("thd_account_name");
                account.thd_account_id = jsonObj.getString("thd_account_id");
                account.md5 = jsonObj.getString("md5");
                account.kt_login = jsonObj.getString("kt_login");
                account.vuserid = jsonObj.getString("vuserid");
                account.vusession = jsonObj.getString("vusession");
                account.kt_userid = jsonObj.getString("kt_userid");
                account.main_login = jsonObj.getString("main_login");
                account.is_login = jsonObj.getBoolean("is_login");
                account.is_expired = jsonObj.getBoolean("is_expired");

                // A logged-out record writes nothing and returns false.
                if (account.is_login) {
                    // The table name and version 1 select the converter; a null converter also
                    // means nothing is written.
                    AccountInfoMapper convertor = ConvertorUtils.getDataConvertor("account_info", 1);
                    if (null != convertor) {
                        // 清空旧的账号信息
                        db.delete("account_info", null, null);

                        // The old rows were just deleted, so account_info ends up with this single
                        // row. The row is written even when the check below fails, but only a
                        // complete, unexpired account returns true.
                        db.insert("account_info", null, convertor.convert(account));
                        if(!TextUtils.isEmpty(account.access_token) && !TextUtils.isEmpty(account.open_id) && !account.is_expired) {
                            transfered = true;
                            TvLog2.info("DatabaseMigration", "doAccountInfoMigration send insert request success!");
                        }else{
                            TvLog2.info("DatabaseMigration", "doAccountInfoMigration user has been expired!");

                        }

                    }
                }
            } catch (JSONException e) {
                TvLog2.error("DatabaseMigration", "doAccountInfoMigration parse account info failed:" + e.getMessage() + "!");
            } catch (Throwable t) {
                // Throwable also covers encoding errors from getBytes and anything thrown by
                // decryption, conversion or the database calls, so no error reaches doMigration.
                TvLog2.error("DatabaseMigration", "doAccountInfoMigration unknown exception account info:" + t.getMessage() + "!");
            }
        }
        return transfered;
    }

    /**
     * Returns true when at least one history record was decoded and a view_history converter
     * exists.
     */
    static boolean doViewHistoryMigration(SQLiteDatabase db) {
        boolean transfered = false;

        ArrayList<com.tencent.qqlivetv.model.jce.Database.VideoInfo> videoInfos = new ArrayList<>();
        try {
            // This item holds only the JCE-encoded list of record keys; the records themselves are
            // separate items, fetched below by those keys.
            byte[] data = Cocos2dxLocalStorage.getByteItem("recentwatchedlist");
            if (null != data) {

                IDList idList = new IDList();
                final String encoding = "UTF-8";
                JceInputStream jis = new JceInputStream(data);
                // Strings inside the JCE stream are read as UTF-8.
                jis.setServerEncoding(encoding);
                idList.readFrom(jis);
                // A list decoded without ids is logged and migrates nothing.
                if (null != idList.vecIds) {
                    TvLog2.info("DatabaseMigration", "doViewHistoryMigration view history list " + idList.vecIds + " !");
                    // All keys are read in one batch call; a null result means no history is
                    // added.
                    byte[][] vecData = Cocos2dxLocalStorage.getByteItemBatch(idList.vecIds.toArray(new String[0]));
                    if (null != vecData) {
                        for (byte[] data2 : vecData) {
                            // Null entries in the batch result are skipped.
                            if (null != data2) {
                                com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo videoInfo = new com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo();
                                JceInputStream jis2 = new JceInputStream(data2);
                                jis2.setServerEncoding(encoding);
                                // Decode errors are caught per record, so a bad item drops only
                                // itself; with three records and one corrupt, two are migrated.
                                try {
                                    videoInfo.readFrom(jis2);
                                    // Each record is converted immediately, so videoInfos holds
                                    // only objects of the current type.
                                    videoInfos.add(convertVideoInfo(videoInfo));
                                } catch (JceDecodeException e) {
                                    TvLog2.error("DatabaseMigration", "doViewHistoryMigration parse video info item from jce failed:" + e.getMessage() + "!");
                                }
                            }
                        }
                    } else {
                        TvLog2.error("DatabaseMigration", "doChildViewHistoryMigration can't get view history list from idList!");
                    }
                } else {
                    TvLog2.info("DatabaseMigration", "doViewHistoryMigration view history list is null!");
                }
            } else {
                TvLog2.info("DatabaseMigration", "doViewHistoryMigration has no view history!");
            }
        } catch (JceDecodeException e) {
            // A failure decoding the key list itself leaves videoInfos empty, so nothing is
            // inserted.
            TvLog2.error("DatabaseMigration", "doViewHistoryMigration parse video id vector from jce failed:" + e.getMessage() + "!");
        }

        if (!videoInfos.isEmpty()) {
            // Converts the whole list at once, giving one ContentValues per record, with the
            // view_history converter at version 1; without a converter nothing is written and
            // false is returned.
            ArrayConvertor<com.tencent.qqlivetv.model.jce.Database.VideoInfo> convertor =
                    ConvertorUtils.getArrayConvertor("view_history", 1);
            if (null != convertor) {
                ContentValues[] contentValuesArray = convertor.convert(videoInfos);
                for (ContentValues contentValues : contentValuesArray) {
                    // Rows go straight into db one at a time, not through the content provider.
                    db.insert("view_history", null, contentValues);
                }
                transfered = true;
                TvLog2.info("DatabaseMigration", "doViewHistoryMigration send insert request success!");
            }
        }

        return transfered;
    }

    /**
     * Copies fields by name from the migration-era JCE VideoInfo into the current JCE VideoInfo.
     * Fields of the new type not assigned here keep whatever its constructor gives them.
     */
    static com.tencent.qqlivetv.model.jce.Database.VideoInfo convertVideoInfo(com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo videoInfoM) {
        com.tencent.qqlivetv.model.jce.Database.VideoInfo videoInfo = new com.tencent.qqlivetv.model.jce.Database.VideoInfo();

        videoInfo.columnid = videoInfoM.columnid;
        videoInfo.c_cover_id = videoInfoM.c_cover_id;
        videoInfo.c_title = videoInfoM.c_title;
        videoInfo.c_second_title = videoInfoM.c_second_title;
        videoInfo.tv_imgtag = videoInfoM.tv_imgtag;
        videoInfo.c_outsite_episode = videoInfoM.c_outsite_episode;
        videoInfo.c_pic3_url = videoInfoM.c_pic3_url;
        videoInfo.c_publish_date = videoInfoM.c_publish_date;
        videoInfo.c_ep_num = videoInfoM.c_ep_num;
        videoInfo.c_pic_url = videoInfoM.c_pic_url;
        videoInfo.c_type = videoInfoM.c_type;
        videoInfo.v_vid = videoInfoM.v_vid;
        videoInfo.v_title = videoInfoM.v_title;
        videoInfo.v_imgtag = videoInfoM.v_imgtag;
        videoInfo.v_tl = videoInfoM.v_tl;
        videoInfo.v_time = videoInfoM.v_time;
        videoInfo.iHD = videoInfoM.iHD;
        videoInfo.viewTime = videoInfoM.viewTime;
        videoInfo.otype = videoInfoM.otype;
        videoInfo.redpoint = videoInfoM.redpoint;
        videoInfo.operate = videoInfoM.operate;
        videoInfo.c_episode = videoInfoM.c_episode;
        videoInfo.iSubType = videoInfoM.iSubType;
        videoInfo.pid = videoInfoM.pid;
        videoInfo.c_timelong = videoInfoM.c_timelong;
        videoInfo.matchid = videoInfoM.matchid;
        videoInfo.competitionid = videoInfoM.competitionid;
        videoInfo.cateid = videoInfoM.cateid;
        videoInfo.sort = videoInfoM.sort;
        videoInfo.topic_id = videoInfoM.topic_id;
        videoInfo.squareTags = videoInfoM.squareTags;
        videoInfo.ottTags = videoInfoM.ottTags;

        return videoInfo;
    }
}
