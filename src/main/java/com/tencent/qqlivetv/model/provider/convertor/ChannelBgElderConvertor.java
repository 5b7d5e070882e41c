/*
 * Maps ChannelBgDB entities to and from the bgData blob column and the channelId string column. It
 * uses the same keys and getters as ChannelBgConvertor, but its warnings carry the tag
 * ChannelBg_ElderConvertor. The Object-typed overrides cast their argument or delegate to the
 * typed methods, so the write path needs a ChannelBgDB.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.ChannelBgDB;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class ChannelBgElderConvertor extends Convertor {


    public ChannelBgElderConvertor() {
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
     * The keys must match the names channelBgFromCursor reads back.
     */
    public ContentValues toContentValues(final ChannelBgDB entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("bgData", entity.bgData);
        contentValues.put("channelId", entity.channelId);
        return contentValues;
    }

    /**
     * Reads the current row without moving the cursor. A missing column only logs a warning and
     * leaves that field as newChannelBg set it.
     */
    public ChannelBgDB channelBgFromCursor(final Cursor cursor) {
        final ChannelBgDB entity = newChannelBg();

        int bgDataIndex = cursor.getColumnIndex("bgData");
        if (bgDataIndex != -1) {
            // The byte array is stored as read, with no decoding.
            entity.bgData = cursor.getBlob(bgDataIndex);
        } else {
            AppLog.warn("ChannelBg_ElderConvertor", "Column bgData doesn't exist!");
        }
        int channelIdIndex = cursor.getColumnIndex("channelId");
        if (channelIdIndex != -1) {
            entity.channelId = cursor.getString(channelIdIndex);
        } else {
            AppLog.warn("ChannelBg_ElderConvertor", "Column channelId doesn't exist!");
        }

        return entity;
    }

    public ChannelBgDB newChannelBg() {
        return new ChannelBgDB();
    }

}
