/*
 * Maps ChannelBgDB entities to and from two columns: bgData, read as a blob, and channelId, read
 * as a string. The Object-typed overrides cast their argument or delegate to
 * toContentValues(ChannelBgDB), channelBgFromCursor and newChannelBg, so the write path needs a
 * ChannelBgDB argument.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.ChannelBgDB;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class ChannelBgConvertor extends Convertor {


    public ChannelBgConvertor() {
            }

    @Override
    public ContentValues toContentValues(Object entity) {
        return toContentValues((ChannelBgDB) entity);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return channelBgFromCursor(cursor);
    }

    @Override
    public Object create() {
        return newChannelBg();
    }

    /**
     * The keys bgData and channelId must match the names channelBgFromCursor looks up.
     */
    public ContentValues toContentValues(final ChannelBgDB entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("bgData", entity.bgData);
        contentValues.put("channelId", entity.channelId);
        return contentValues;
    }

    /**
     * Reads the current row without moving the cursor. A missing column logs a warning and leaves
     * that field as newChannelBg set it.
     */
    public ChannelBgDB channelBgFromCursor(final Cursor cursor) {
        final ChannelBgDB entity = newChannelBg();

        int bgDataIndex = cursor.getColumnIndex("bgData");
        if (bgDataIndex != -1) {
            // bgData takes the raw byte array from the column with no decoding, unlike the list
            // blobs in ChildViewHistoryConvertor.
            entity.bgData = cursor.getBlob(bgDataIndex);
        } else {
            AppLog.warn("ChannelBgConvertor", "Column bgData doesn't exist!");
        }
        int channelIdIndex = cursor.getColumnIndex("channelId");
        if (channelIdIndex != -1) {
            entity.channelId = cursor.getString(channelIdIndex);
        } else {
            AppLog.warn("ChannelBgConvertor", "Column channelId doesn't exist!");
        }

        return entity;
    }

    public ChannelBgDB newChannelBg() {
        return new ChannelBgDB();
    }

}
