/*
 * Converts an AccountInfo record into ContentValues for writing and rebuilds one from the current
 * row of a Cursor. Both directions use the same nineteen column names, and the keys in
 * toContentValues must match the names fromCursor looks up for a field to round-trip. fromCursor
 * starts from a blank instance made by create() and fills each field only when its column is
 * present, logging a warning otherwise. A narrow projection therefore gives a partly filled record
 * rather than an error. Three flags are written as booleans and read back as integers compared
 * against zero.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class AccountInfoConvertor extends Convertor<AccountInfo> {
    @Override
    public ContentValues toContentValues(AccountInfo element) {
        // A new map is built on each call. Only the key names matter to the reader; the order of
        // the puts has no effect on what fromCursor sees.
        ContentValues values = new ContentValues();

        values.put("kt_login", element.kt_login);
        values.put("kt_userid", element.kt_userid);
        values.put("kt_nick_name", element.kt_nick_name);
        values.put("thd_account_name", element.thd_account_name);
        values.put("open_id", element.open_id);
        values.put("thd_account_id", element.thd_account_id);
        // nick_encode, is_expired and is_login are put as booleans. fromCursor turns them back
        // into booleans with getInt(...) > 0, so the write and read sides must keep that pairing.
        values.put("nick_encode", element.nick_encode);
        values.put("nick", element.nick);
        values.put("access_token", element.access_token);
        values.put("vusession", element.vusession);
        values.put("is_expired", element.is_expired);
        values.put("vuserid", element.vuserid);
        values.put("logo", element.logo);
        values.put("main_login", element.main_login);
        values.put("is_login", element.is_login);
        values.put("md5", element.md5);
        values.put("user_gtk", element.user_gtk);
        values.put("vtoken", element.vtoken);
        values.put("channel_id", element.channel_id);
        return values;
    }

    @Override
    public AccountInfo fromCursor(Cursor cursor) {
        // Starting from create() means any column absent from the cursor leaves its field at the
        // new instance's initial value instead of failing the whole read.
        AccountInfo element = create();

        // getColumnIndex returns -1 when the projection lacks the name. Each block repeats this
        // check so one absent column does not stop the rest from loading. For example, a cursor
        // selecting only vuserid and vusession fills those two fields and logs seventeen warnings.
        int column1 = cursor.getColumnIndex("kt_login");
        if(column1 != -1) {
            element.kt_login = cursor.getString(column1);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column kt_login doesn't exist!");
        }

        int column2 = cursor.getColumnIndex("kt_userid");
        if(column2 != -1) {
            element.kt_userid = cursor.getString(column2);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column kt_userid doesn't exist!");
        }

        int column3 = cursor.getColumnIndex("kt_nick_name");
        if(column3 != -1) {
            element.kt_nick_name = cursor.getString(column3);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column kt_nick_name doesn't exist!");
        }

        int column4 = cursor.getColumnIndex("thd_account_name");
        if(column4 != -1) {
            element.thd_account_name = cursor.getString(column4);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column thd_account_name doesn't exist!");
        }

        int column5 = cursor.getColumnIndex("open_id");
        if(column5 != -1) {
            element.open_id = cursor.getString(column5);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column open_id doesn't exist!");
        }

        int column6 = cursor.getColumnIndex("thd_account_id");
        if(column6 != -1) {
            element.thd_account_id = cursor.getString(column6);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column thd_account_id doesn't exist!");
        }

        int column7 = cursor.getColumnIndex("nick_encode");
        if(column7 != -1) {
            // Only an integer above zero reads as true: a stored 1 gives true, while 0 or any
            // negative value gives false.
            element.nick_encode = cursor.getInt(column7) > 0;
        } else {
            AppLog.warn("AccountInfoConvertor", "Column nick_encode doesn't exist!");
        }

        int column8 = cursor.getColumnIndex("nick");
        if(column8 != -1) {
            element.nick = cursor.getString(column8);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column nick doesn't exist!");
        }

        int column9 = cursor.getColumnIndex("access_token");
        if(column9 != -1) {
            element.access_token = cursor.getString(column9);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column access_token doesn't exist!");
        }

        int column10 = cursor.getColumnIndex("vusession");
        if(column10 != -1) {
            element.vusession = cursor.getString(column10);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column vusession doesn't exist!");
        }

        int column11 = cursor.getColumnIndex("is_expired");
        if(column11 != -1) {
            // Same rule as nick_encode: the flag is true only when the stored integer is greater
            // than zero.
            element.is_expired = cursor.getInt(column11) > 0;
        } else {
            AppLog.warn("AccountInfoConvertor", "Column is_expired doesn't exist!");
        }

        int column12 = cursor.getColumnIndex("vuserid");
        if(column12 != -1) {
            element.vuserid = cursor.getString(column12);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column vuserid doesn't exist!");
        }

        int column13 = cursor.getColumnIndex("logo");
        if(column13 != -1) {
            element.logo = cursor.getString(column13);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column logo doesn't exist!");
        }

        int column14 = cursor.getColumnIndex("main_login");
        if(column14 != -1) {
            element.main_login = cursor.getString(column14);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column main_login doesn't exist!");
        }

        int column15 = cursor.getColumnIndex("is_login");
        if(column15 != -1) {
            // Same integer-to-boolean rule as the other two flags, so a stored 0 reads back as not
            // logged in.
            element.is_login = cursor.getInt(column15) > 0;
        } else {
            AppLog.warn("AccountInfoConvertor", "Column is_login doesn't exist!");
        }

        int column16 = cursor.getColumnIndex("md5");
        if(column16 != -1) {
            element.md5 = cursor.getString(column16);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column md5 doesn't exist!");
        }

        int column17 = cursor.getColumnIndex("user_gtk");
        if(column17 != -1) {
            element.user_gtk = cursor.getString(column17);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column user_gtk doesn't exist!");
        }

        int column18 = cursor.getColumnIndex("vtoken");
        if(column18 != -1) {
            element.vtoken = cursor.getString(column18);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column vtoken doesn't exist!");
        }

        int column19 = cursor.getColumnIndex("channel_id");
        if(column19 != -1) {
            element.channel_id = cursor.getString(column19);
        } else {
            AppLog.warn("AccountInfoConvertor", "Column channel_id doesn't exist!");
        }

        // Only the cursor's current row is read; this method never moves the cursor, so
        // positioning it is the caller's job.
        return element;
    }

    @Override
    public AccountInfo create() {
        // Supplies the blank record that fromCursor fills field by field.
        return new AccountInfo();
    }
}
