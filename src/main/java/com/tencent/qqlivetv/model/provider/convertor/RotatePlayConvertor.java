/*
 * Converts a RotatePlayCategoryAndChannel record to a database row and back, through the untyped
 * Convertor hooks. Each untyped override casts its argument or delegates to the typed method.
 * Writing stores five columns named after the record's fields. Reading looks up those same names
 * in the cursor's current row, so the two directions stay paired only while the column names in
 * both methods match.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.RotateChannelPayinfo;
import com.tencent.qqlivetv.model.jce.Database.RotatePlayCategoryAndChannel;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class RotatePlayConvertor extends Convertor {

    /**
     * Casts without a check, so passing any other type throws ClassCastException.
     */
    @Override
    public ContentValues toContentValues(Object obj) {
        return toContentValues((RotatePlayCategoryAndChannel) obj);
    }

    /**
     * Hands out a fresh, empty record; channelFromCursor starts from the same kind of instance, so
     * unread fields keep its defaults.
     */
    @Override
    public Object create() {
        return newChannel();
    }

    @Override
    public Object fromCursor(Cursor c) {
        return channelFromCursor(c);
    }

    public ContentValues toContentValues(RotatePlayCategoryAndChannel channel) {
        ContentValues values = new ContentValues();
        // The nested pay-info object becomes one encoded value in a single column.
        // channelFromCursor decodes it with a convertor bound to the same class, so both sides
        // must agree on that class.
        values.put("rotateChannelPayinfo", new JceCommonConvertor(RotateChannelPayinfo.class)
                .encode(channel.rotateChannelPayinfo));
        values.put("channelData", channel.channelData);
        values.put("needPay", channel.needPay);
        values.put("categoryTitle", channel.categoryTitle);
        values.put("categoryId", channel.categoryId);
        return values;
    }

    /**
     * Reads only the row the cursor is already on, so the caller must position it first. A missing
     * column is logged and skipped, not thrown, and the field keeps its default from newChannel.
     */
    public RotatePlayCategoryAndChannel channelFromCursor(Cursor c) {
        RotatePlayCategoryAndChannel channel = newChannel();

        int index = c.getColumnIndex("rotateChannelPayinfo");
        if (index != -1) {
            channel.rotateChannelPayinfo = new JceCommonConvertor<>(RotateChannelPayinfo.class)
                    .decode(c.getBlob(index));
        } else {
            AppLog.warn("RotatePlayConvertor", "Column rotateChannelPayinfo doesn't exist!");
        }

        index = c.getColumnIndex("channelData");
        if (index != -1) {
            channel.channelData = c.getString(index);
        } else {
            AppLog.warn("RotatePlayConvertor", "Column channelData doesn't exist!");
        }

        index = c.getColumnIndex("needPay");
        if (index != -1) {
            // The boolean written by toContentValues is read back as an integer, and any value
            // above zero means true: 1 gives true, while 0 or -1 give false.
            channel.needPay = c.getInt(index) > 0;
        } else {
            AppLog.warn("RotatePlayConvertor", "Column needPay doesn't exist!");
        }

        index = c.getColumnIndex("categoryTitle");
        if (index != -1) {
            channel.categoryTitle = c.getString(index);
        } else {
            AppLog.warn("RotatePlayConvertor", "Column categoryTitle doesn't exist!");
        }

        index = c.getColumnIndex("categoryId");
        if (index != -1) {
            channel.categoryId = c.getString(index);
        } else {
            AppLog.warn("RotatePlayConvertor", "Column categoryId doesn't exist!");
        }

        return channel;
    }

    public RotatePlayCategoryAndChannel newChannel() {
        return new RotatePlayCategoryAndChannel();
    }
}
