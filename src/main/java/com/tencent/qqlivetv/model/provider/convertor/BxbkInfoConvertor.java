/*
 * Maps BxbkInfo entities to and from rows with six columns: followTime, bxbk_cid, bxbk_aid,
 * pic_url, title and bxbk_union_id. The three Object-typed overrides are the generic entry points
 * from Convertor. Each one casts its argument or delegates to a typed method, so the write path
 * needs a real BxbkInfo. Writing goes through toContentValues and reading through
 * bxbkInfoFromCursor, and the two rely on the same column names.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.Convertor;

public class BxbkInfoConvertor extends Convertor {


    public BxbkInfoConvertor() {
            }

    /**
     * A non-BxbkInfo argument fails the cast with ClassCastException before any value is put. A
     * null passes the cast and then fails with NullPointerException on the first field read in the
     * typed overload.
     */
    @Override
    public ContentValues toContentValues(Object entity) {
        return toContentValues((BxbkInfo) entity);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return bxbkInfoFromCursor(cursor);
    }

    /**
     * Returns an empty BxbkInfo from newBxbkInfo, the same factory bxbkInfoFromCursor starts from.
     */
    @Override
    public Object create() {
        return newBxbkInfo();
    }

    /**
     * Each key here must match the column name bxbkInfoFromCursor looks up. Renaming one side
     * alone leaves that field unread on the way back.
     */
    public ContentValues toContentValues(final BxbkInfo entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("followTime", entity.followTime);
        contentValues.put("bxbk_cid", entity.bxbk_cid);
        contentValues.put("bxbk_aid", entity.bxbk_aid);
        contentValues.put("pic_url", entity.pic_url);
        contentValues.put("title", entity.title);
        contentValues.put("bxbk_union_id", entity.bxbk_union_id);
        return contentValues;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor, so the caller must position
     * it first.
     */
    public BxbkInfo bxbkInfoFromCursor(final Cursor cursor) {
        // Starting from a fresh entity means a missing column leaves a default, not a value from
        // an earlier row.
        final BxbkInfo entity = newBxbkInfo();

        // A column missing from the cursor's projection is not fatal. The field keeps the value
        // newBxbkInfo gave it, and only an error is logged.
        int followTimeIndex = cursor.getColumnIndex("followTime");
        if (followTimeIndex != -1) {
            // followTime is the only column here read with getInt; the other five are read with
            // getString.
            entity.followTime = cursor.getInt(followTimeIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column followTime doesn't exist!");
        }
        int bxbk_cidIndex = cursor.getColumnIndex("bxbk_cid");
        if (bxbk_cidIndex != -1) {
            entity.bxbk_cid = cursor.getString(bxbk_cidIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column bxbk_cid doesn't exist!");
        }
        int bxbk_aidIndex = cursor.getColumnIndex("bxbk_aid");
        if (bxbk_aidIndex != -1) {
            entity.bxbk_aid = cursor.getString(bxbk_aidIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column bxbk_aid doesn't exist!");
        }
        int pic_urlIndex = cursor.getColumnIndex("pic_url");
        if (pic_urlIndex != -1) {
            entity.pic_url = cursor.getString(pic_urlIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column pic_url doesn't exist!");
        }
        int titleIndex = cursor.getColumnIndex("title");
        if (titleIndex != -1) {
            entity.title = cursor.getString(titleIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column title doesn't exist!");
        }
        int bxbk_union_idIndex = cursor.getColumnIndex("bxbk_union_id");
        if (bxbk_union_idIndex != -1) {
            entity.bxbk_union_id = cursor.getString(bxbk_union_idIndex);
        } else {
            AppLog.warn("BxbkInfoConvertor", "Column bxbk_union_id doesn't exist!");
        }

        return entity;
    }

    public BxbkInfo newBxbkInfo() {
        return new BxbkInfo();
    }

}
