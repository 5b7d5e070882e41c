/*
 * Maps a VipInfo record to and from a database row, using the same 13 column names in both
 * directions. Five flag fields are written as Boolean values and read back as integers, with any
 * value above zero meaning true: isRenewal, isOpended, isVip, highlight and isBasic. A column
 * missing from the cursor logs a warning and leaves that field at its create() value.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class VipInfoConvertor extends Convertor<VipInfo> {

    /**
     * Reads only the row the cursor currently points at and never moves the cursor, so the caller
     * must position it before each call.
     */
    @Override
    public VipInfo fromCursor(Cursor cursor) {
        VipInfo info = create();
        int columnIndex;
        columnIndex = cursor.getColumnIndex("isRenewal");
        if (columnIndex != -1) {
            // booleans are stored as integer columns
            info.isRenewal = (cursor.getInt(columnIndex) > 0);
        } else {
            AppLog.warn("VipInfoConvertor", "Column isRenewal doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("update_month");
        if (columnIndex != -1) {
            info.update_month = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column update_month doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("start");
        if (columnIndex != -1) {
            info.start = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column start doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("isOpended");
        if (columnIndex != -1) {
            // Example: a true flag put by toContentValues is stored by SQLite as 1, and 1 > 0
            // gives true. A stored 0 gives false, and so would any negative value.
            info.isOpended = (cursor.getInt(columnIndex) > 0);
        } else {
            AppLog.warn("VipInfoConvertor", "Column isOpended doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("end_s");
        if (columnIndex != -1) {
            info.end_s = cursor.getString(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column end_s doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("isVip");
        if (columnIndex != -1) {
            info.isVip = (cursor.getInt(columnIndex) > 0);
        } else {
            AppLog.warn("VipInfoConvertor", "Column isVip doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("bidtype");
        if (columnIndex != -1) {
            info.bidtype = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column bidtype doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("highlight");
        if (columnIndex != -1) {
            info.highlight = (cursor.getInt(columnIndex) > 0);
        } else {
            AppLog.warn("VipInfoConvertor", "Column highlight doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("vip_bid");
        if (columnIndex != -1) {
            info.vip_bid = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column vip_bid doesn't exist!");
        }
        // end and end_s are separate columns, and neither is derived from the other here, so each
        // is read, and written, on its own.
        columnIndex = cursor.getColumnIndex("end");
        if (columnIndex != -1) {
            info.end = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column end doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("start_s");
        if (columnIndex != -1) {
            info.start_s = cursor.getString(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column start_s doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("isBasic");
        if (columnIndex != -1) {
            info.isBasic = (cursor.getInt(columnIndex) > 0);
        } else {
            AppLog.warn("VipInfoConvertor", "Column isBasic doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("show_end_s");
        if (columnIndex != -1) {
            info.show_end_s = cursor.getString(columnIndex);
        } else {
            AppLog.warn("VipInfoConvertor", "Column show_end_s doesn't exist!");
        }
        // Returned even if some columns were absent, so fields not read keep their constructor
        // defaults without any error reaching the caller.
        return info;

    }

    @Override
    public ContentValues toContentValues(VipInfo info) {
        ContentValues values = new ContentValues();
        // Flags are put as Boolean objects, which SQLite stores as 1 or 0, and fromCursor's
        // greater-than-zero test turns them back into the same values.
        values.put("isRenewal", info.isRenewal);
        values.put("update_month", info.update_month);
        values.put("start", info.start);
        values.put("isOpended", info.isOpended);
        values.put("end_s", info.end_s);
        values.put("isVip", info.isVip);
        values.put("bidtype", info.bidtype);
        values.put("highlight", info.highlight);
        values.put("vip_bid", info.vip_bid);
        values.put("end", info.end);
        values.put("start_s", info.start_s);
        values.put("isBasic", info.isBasic);
        values.put("show_end_s", info.show_end_s);
        return values;
    }

    /**
     * Returns a new VipInfo on every call, so two rows never share one instance.
     */
    @Override
    public VipInfo create() {
        return new VipInfo();
    }
}
