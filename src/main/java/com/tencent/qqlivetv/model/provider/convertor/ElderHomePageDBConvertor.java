/*
 * Converts SectionDB records to and from database rows through the Convertor hooks.
 * toContentValues(Object) casts its argument and writes eight named columns. create returns an
 * empty record, and fromCursor fills one from the cursor's current row. Writing and reading use
 * the same eight column names, and they must stay in step: a name missing from the cursor only
 * logs a warning and leaves that field at its initial value.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.SectionDB;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

/**
 * Holds no state, so one instance can serve any number of conversions.
 */
public class ElderHomePageDBConvertor extends Convertor {
    @Override
    public ContentValues toContentValues(Object value) {
        // Any argument that is not a SectionDB fails here with ClassCastException. A null gets
        // through the cast and fails once its first field is read.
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
        // Each put uses the same column name that parseCursor looks up, so a rename must be made
        // on both sides.
        ContentValues ret = new ContentValues();
        ret.put("s_index", sectionDB.s_index);
        ret.put("sectionData", sectionDB.sectionData);
        ret.put("updateTime", sectionDB.updateTime);
        ret.put("sectionId", sectionDB.sectionId);
        // The boolean is written through ContentValues, which stores it as 1 or 0. parseCursor
        // reads it back with getInt and tests for a value above zero, so 1 gives true and 0 gives
        // false.
        ret.put("isIndividual", sectionDB.isIndividual);
        ret.put("version", sectionDB.version);
        ret.put("channelId", sectionDB.channelId);
        ret.put("cacheIsDirty", sectionDB.cacheIsDirty);
        return ret;
    }

    /**
     * Reads only the row the cursor is positioned on, so the caller must have moved it onto a
     * valid row first. Each column is looked up by name, and an index of -1 means the column is
     * not in the result set.
     */
    public SectionDB parseCursor(Cursor cursor) {
        int colIndex;
        SectionDB ret = this.newSectionDB();
        if ((colIndex = cursor.getColumnIndex("s_index")) != -1) {
            ret.s_index = cursor.getInt(colIndex);
        } else {
            // A missing column is logged and skipped rather than thrown, so one absent column does
            // not stop the other fields from being filled.
            AppLog.warn("HomePageDB_ElderConvertor", "Column s_index doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("sectionData")) != -1) {
            ret.sectionData = cursor.getBlob(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column sectionData doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("updateTime")) != -1) {
            // updateTime is read with getInt, so the stored value is expected to fit in a Java
            // int.
            ret.updateTime = cursor.getInt(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column updateTime doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("sectionId")) != -1) {
            ret.sectionId = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column sectionId doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("isIndividual")) != -1) {
            ret.isIndividual = cursor.getInt(colIndex) > 0;
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column isIndividual doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("version")) != -1) {
            ret.version = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column version doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("channelId")) != -1) {
            ret.channelId = cursor.getString(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column channelId doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("cacheIsDirty")) != -1) {
            ret.cacheIsDirty = cursor.getInt(colIndex);
        } else {
            AppLog.warn("HomePageDB_ElderConvertor", "Column cacheIsDirty doesn't exist!");
        }
        // Fields whose columns were absent keep whatever newSectionDB set.
        return ret;
    }

    /**
     * Used by both create and parseCursor, so both start from the same fresh record.
     */
    public SectionDB newSectionDB() {
        return new SectionDB();
    }
}
