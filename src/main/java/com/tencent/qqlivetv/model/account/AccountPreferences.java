/*
 * Reads the saved login fields from the "account_info" shared-preferences store through a lazily
 * created singleton. getAccountItem copies seven string fields into a UserLoginInfo, and
 * getSingleInfo reads one key. Each method fetches the store again before reading. Both log
 * exceptions and return null or a default instead of passing them on.
 */
package com.tencent.qqlivetv.model.account;

import android.content.SharedPreferences;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.login.UserLoginInfo;

public class AccountPreferences {
    /**
     * Declared volatile so that, together with the double check in getInstance, a thread that sees
     * a non-null value also sees the finished object.
     */
    private static volatile AccountPreferences instance;
    private SharedPreferences prefs;

    public static AccountPreferences getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AccountPreferences.class) {
                if (instance == null) {
                    instance = new AccountPreferences();
                }
            }
        }
        return instance;
    }

    private AccountPreferences() {
        prefs = ContextCompats.getSharedPreferences(TvBaseHelper.getContext(), "account_info", 4);
    }

    public UserLoginInfo getAccountItem() {
        try {
            prefs = ContextCompats.getSharedPreferences(TvBaseHelper.getContext(), "account_info", 4);
            // An empty store gives null rather than an item with blank fields. Keys that are
            // missing from a non-empty store become empty strings.
            if (prefs != null && prefs.getAll().size() > 0) {
                UserLoginInfo item = new UserLoginInfo();
                item.ktLogin = prefs.getString("ktLogin", "");
                item.vuserid = prefs.getString("vuserid", "");
                item.vuSession = prefs.getString("vuSession", "");
                item.openId = prefs.getString("openId", "");
                item.accessToken = prefs.getString("accessToken", "");
                item.ktUserid = prefs.getString("ktUserid", "");
                item.mainLogin = prefs.getString("mainLogin", "");
                return item;
            }
        } catch (Exception e) {
            TvLog2.error("AccountPreferences", "getAccountItem " +
                    " Exception =" + e.getMessage());
        }
        return null;
    }

    public String getSingleInfo(String key, String defValue) {
        try {
            prefs = ContextCompats.getSharedPreferences(TvBaseHelper.getContext(), "account_info", 4);
            if (prefs == null) {
                return defValue;
            }
            // defValue is returned only when the store is null or reading throws. Otherwise an
            // absent key gives an empty string.
            return prefs.getString(key, "");
        } catch (Exception e) {
            TvLog2.error("AccountPreferences", "getAcountSingleInfo " +
                    " key =" + key + "Exception = " + e.getMessage());
        }
        return defValue;
    }
}
