/*
 * Converts SectionDB records to and from database rows through the Convertor hooks.
 * toContentValues writes eight named columns, fromCursor runs parseCursor to read those names back
 * from the current row, and create supplies an empty record. Each column name appears once on the
 * write side and once on the read side, and the two must match. An unmatched name on the read side
 * only logs a warning and leaves the field untouched.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.SectionDB;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

/**
 * Stateless, so a single instance can be reused for any number of rows.
 */
public class HomePageDBConvertor extends Convertor {
    @Override
    public ContentValues toContentValues(Object value) {
        // The cast throws ClassCastException for any other type. A null value passes the cast but
        // fails on the first field access.
        return this.toContentValues((SectionDB) value);
    }

    @Override
    public Object create() {
        return this.newSectionDB();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return this.parseCursor(cursor);
    }

    public ContentValues toContentValues(SectionDB sectionDB) {
        // The keys here must be the same strings parseCursor searches for.
        ContentValues ret = new ContentValues();
        ret.put("s_index", sectionDB.s_index);
        ret.put("sectionData", sectionDB.sectionData);
        ret.put("updateTime", sectionDB.updateTime);
        ret.put("sectionId", sectionDB.sectionId);
        // ContentValues stores this boolean as 1 or 0. On the way back, getInt(...) > 0 turns 1
        // into true and 0 into false.
        ret.put("isIndividual", sectionDB.isIndividual);
        ret.put("version", sectionDB.version);
        ret.put("channelId", sectionDB.channelId);
        ret.put("cacheIsDirty", sectionDB.cacheIsDirty);
        return ret;
    }

    /**
     * Works on the cursor's current row only and never moves the cursor, so the caller handles
     * positioning. A column index of -1 means the name is not in the result set, and the code logs
     * it instead of throwing.
     */
    public SectionDB parseCursor(Cursor cursor) {
        int colIndex;
        SectionDB ret = this.newSectionDB();
        if ((colIndex = cursor.getColumnIndex("s_index")) != -1) {
            ret.s_index = cursor.getInt(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column s_index doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("sectionData")) != -1) {
            ret.sectionData = cursor.getBlob(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column sectionData doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("updateTime")) != -1) {
            // Read as an int, so updateTime must fit in 32 bits to round-trip.
            ret.updateTime = cursor.getInt(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column updateTime doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("sectionId")) != -1) {
            ret.sectionId = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column sectionId doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("isIndividual")) != -1) {
            ret.isIndividual = cursor.getInt(colIndex) > 0;
        } else {
            AppLog.warn("HomePageDBConvertor", "Column isIndividual doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("version")) != -1) {
            ret.version = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column version doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("channelId")) != -1) {
            ret.channelId = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column channelId doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("cacheIsDirty")) != -1) {
            // cacheIsDirty stays an int on both sides, so any stored number is returned as is.
            ret.cacheIsDirty = cursor.getInt(colIndex);
        } else {
            AppLog.warn("HomePageDBConvertor", "Column cacheIsDirty doesn't exist!");
        }
        // Fields without a matching column keep the values newSectionDB gave them.
        return ret;
    }

    /**
     * Shared by create and parseCursor so both paths start from an identical empty record.
     */
    public SectionDB newSectionDB() {
        return new SectionDB();
    }
}
