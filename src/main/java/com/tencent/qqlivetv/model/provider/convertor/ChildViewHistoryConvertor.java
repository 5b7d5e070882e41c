/*
 * Converts VideoInfo entities to and from database rows of 37 columns, and the write side and read
 * side use the same set of columns. Most fields are plain strings or ints copied one to one.
 * squareTags and ottTags are lists that a BlobListCodec turns into a single blob, using a
 * JceCommonConvertor bound to the element class. The Object-typed overrides required by Convertor
 * cast their argument or delegate to toContentValues(VideoInfo), videoInfoFromCursor and
 * newVideoInfo. Writing and reading must agree on every column name, on the getter type used for
 * it and on the element class of each list.
 */
package com.tencent.qqlivetv.model.provider.convertor;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.base.BlobListCodec;
import com.tencent.qqlivetv.model.provider.base.Convertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class ChildViewHistoryConvertor extends Convertor {


    public ChildViewHistoryConvertor() {
            }

    /**
     * Anything other than a VideoInfo fails the cast with ClassCastException. A null passes the
     * cast and then fails on the first field read in the typed overload.
     */
    @Override
    public ContentValues toContentValues(Object entity) {
        return toContentValues((VideoInfo) entity);
    }

    /**
     * Returns the entity for the current row. Absent columns are handled as described in
     * videoInfoFromCursor.
     */
    @Override
    public Object fromCursor(Cursor cursor) {
        return videoInfoFromCursor(cursor);
    }

    /**
     * Returns an empty VideoInfo from newVideoInfo, the same starting object that
     * videoInfoFromCursor fills.
     */
    @Override
    public Object create() {
        return newVideoInfo();
    }

    /**
     * ContentValues is keyed by name, so the order of the puts has no effect. What matters is that
     * every key written here is read back in videoInfoFromCursor with a matching getter type.
     */
    public ContentValues toContentValues(final VideoInfo entity) {
        // The map starts empty and gains one entry per column, 37 in all, the same names that
        // videoInfoFromCursor reads.
        ContentValues contentValues = new ContentValues();
        contentValues.put("v_title", entity.v_title);
        contentValues.put("redpoint", entity.redpoint);
        contentValues.put("competitionid", entity.competitionid);
        contentValues.put("c_title", entity.c_title);
        contentValues.put("iSubType", entity.iSubType);
        contentValues.put("c_second_title", entity.c_second_title);
        contentValues.put("pid", entity.pid);
        contentValues.put("tv_imgtag", entity.tv_imgtag);
        // tag lists are stored as serialized blobs
        contentValues.put("squareTags", new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class)).encode(entity.squareTags));
        contentValues.put("score", entity.score);
        // datetime is one of nine columns read back with getInt. Apart from the two blob columns,
        // the other 26 are read back with getString.
        contentValues.put("datetime", entity.datetime);
        contentValues.put("c_pic_url", entity.c_pic_url);
        contentValues.put("view_vid_long", entity.view_vid_long);
        contentValues.put("viewTime", entity.viewTime);
        contentValues.put("v_tl", entity.v_tl);
        contentValues.put("cateid", entity.cateid);
        contentValues.put("isChildMode", entity.isChildMode);
        contentValues.put("topic_id", entity.topic_id);
        contentValues.put("c_pic3_url", entity.c_pic3_url);
        contentValues.put("c_outsite_episode", entity.c_outsite_episode);
        contentValues.put("c_timelong", entity.c_timelong);
        contentValues.put("v_vid", entity.v_vid);
        contentValues.put("episode_updated", entity.episode_updated);
        contentValues.put("iHD", entity.iHD);
        contentValues.put("columnid", entity.columnid);
        contentValues.put("c_episode", entity.c_episode);
        contentValues.put("c_cover_id", entity.c_cover_id);
        contentValues.put("sort", entity.sort);
        contentValues.put("c_publish_date", entity.c_publish_date);
        contentValues.put("operate", entity.operate);
        contentValues.put("c_type", entity.c_type);
        contentValues.put("v_imgtag", entity.v_imgtag);
        // The element class given to the codec here, OttTagImage, must be the one used to decode
        // ottTags in videoInfoFromCursor. squareTags pairs with SquareTag in the same way on both
        // sides.
        contentValues.put("ottTags", new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class)).encode(entity.ottTags));
        contentValues.put("c_ep_num", entity.c_ep_num);
        // v_time is written and read as a string, while viewTime and datetime are read back with
        // getInt.
        contentValues.put("v_time", entity.v_time);
        contentValues.put("otype", entity.otype);
        contentValues.put("matchid", entity.matchid);
        // The values are only returned for the caller to insert or update; nothing here touches
        // the database.
        return contentValues;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor, so the caller positions it
     * and loops over rows. Each column is found by name with getColumnIndex, which returns -1 when
     * the projection lacks it.
     */
    public VideoInfo videoInfoFromCursor(final Cursor cursor) {
        // A fresh entity per call means fields whose columns are missing keep newVideoInfo's
        // defaults rather than values from an earlier row.
        final VideoInfo entity = newVideoInfo();

        // A column missing from the projection is logged and skipped. The field keeps the default
        // from newVideoInfo, so a narrow query still returns an entity with the other fields
        // unset.
        int v_titleIndex = cursor.getColumnIndex("v_title");
        if (v_titleIndex != -1) {
            entity.v_title = cursor.getString(v_titleIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column v_title doesn't exist!");
        }
        int redpointIndex = cursor.getColumnIndex("redpoint");
        if (redpointIndex != -1) {
            entity.redpoint = cursor.getString(redpointIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column redpoint doesn't exist!");
        }
        int competitionidIndex = cursor.getColumnIndex("competitionid");
        if (competitionidIndex != -1) {
            entity.competitionid = cursor.getString(competitionidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column competitionid doesn't exist!");
        }
        int c_titleIndex = cursor.getColumnIndex("c_title");
        if (c_titleIndex != -1) {
            entity.c_title = cursor.getString(c_titleIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_title doesn't exist!");
        }
        int iSubTypeIndex = cursor.getColumnIndex("iSubType");
        if (iSubTypeIndex != -1) {
            // iSubType is read with getInt, so changing this field's type in VideoInfo also means
            // changing the getter here.
            entity.iSubType = cursor.getInt(iSubTypeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column iSubType doesn't exist!");
        }
        int c_second_titleIndex = cursor.getColumnIndex("c_second_title");
        if (c_second_titleIndex != -1) {
            entity.c_second_title = cursor.getString(c_second_titleIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_second_title doesn't exist!");
        }
        int pidIndex = cursor.getColumnIndex("pid");
        if (pidIndex != -1) {
            entity.pid = cursor.getString(pidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column pid doesn't exist!");
        }
        int tv_imgtagIndex = cursor.getColumnIndex("tv_imgtag");
        if (tv_imgtagIndex != -1) {
            entity.tv_imgtag = cursor.getString(tv_imgtagIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }
        int squareTagsIndex = cursor.getColumnIndex("squareTags");
        if (squareTagsIndex != -1) {
            // A new codec is built on every call. The bytes come straight from the column, so a
            // NULL squareTags cell passes null to decode.
            entity.squareTags = new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class)).decode(cursor.getBlob(squareTagsIndex));
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column squareTags doesn't exist!");
        }
        int scoreIndex = cursor.getColumnIndex("score");
        if (scoreIndex != -1) {
            entity.score = cursor.getString(scoreIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column score doesn't exist!");
        }
        int datetimeIndex = cursor.getColumnIndex("datetime");
        if (datetimeIndex != -1) {
            entity.datetime = cursor.getInt(datetimeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column datetime doesn't exist!");
        }
        int c_pic_urlIndex = cursor.getColumnIndex("c_pic_url");
        if (c_pic_urlIndex != -1) {
            entity.c_pic_url = cursor.getString(c_pic_urlIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_pic_url doesn't exist!");
        }
        int view_vid_longIndex = cursor.getColumnIndex("view_vid_long");
        if (view_vid_longIndex != -1) {
            // view_vid_long is read with getInt, like datetime and viewTime, even though it is a
            // separate column from v_time.
            entity.view_vid_long = cursor.getInt(view_vid_longIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column view_vid_long doesn't exist!");
        }
        int viewTimeIndex = cursor.getColumnIndex("viewTime");
        if (viewTimeIndex != -1) {
            entity.viewTime = cursor.getInt(viewTimeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column viewTime doesn't exist!");
        }
        int v_tlIndex = cursor.getColumnIndex("v_tl");
        if (v_tlIndex != -1) {
            entity.v_tl = cursor.getString(v_tlIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column v_tl doesn't exist!");
        }
        int cateidIndex = cursor.getColumnIndex("cateid");
        if (cateidIndex != -1) {
            entity.cateid = cursor.getString(cateidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column cateid doesn't exist!");
        }
        int isChildModeIndex = cursor.getColumnIndex("isChildMode");
        if (isChildModeIndex != -1) {
            // isChildMode is read with getInt and copied as is; no mapping to a boolean happens
            // here.
            entity.isChildMode = cursor.getInt(isChildModeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column isChildMode doesn't exist!");
        }
        int topic_idIndex = cursor.getColumnIndex("topic_id");
        if (topic_idIndex != -1) {
            entity.topic_id = cursor.getString(topic_idIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column topic_id doesn't exist!");
        }
        int c_pic3_urlIndex = cursor.getColumnIndex("c_pic3_url");
        if (c_pic3_urlIndex != -1) {
            entity.c_pic3_url = cursor.getString(c_pic3_urlIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }
        int c_outsite_episodeIndex = cursor.getColumnIndex("c_outsite_episode");
        if (c_outsite_episodeIndex != -1) {
            entity.c_outsite_episode = cursor.getString(c_outsite_episodeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }
        int c_timelongIndex = cursor.getColumnIndex("c_timelong");
        if (c_timelongIndex != -1) {
            entity.c_timelong = cursor.getString(c_timelongIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_timelong doesn't exist!");
        }
        int v_vidIndex = cursor.getColumnIndex("v_vid");
        if (v_vidIndex != -1) {
            entity.v_vid = cursor.getString(v_vidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column v_vid doesn't exist!");
        }
        int episode_updatedIndex = cursor.getColumnIndex("episode_updated");
        if (episode_updatedIndex != -1) {
            entity.episode_updated = cursor.getString(episode_updatedIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column episode_updated doesn't exist!");
        }
        int iHDIndex = cursor.getColumnIndex("iHD");
        if (iHDIndex != -1) {
            // iHD is read with getInt and, like every int column here, is copied without any range
            // check.
            entity.iHD = cursor.getInt(iHDIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column iHD doesn't exist!");
        }
        int columnidIndex = cursor.getColumnIndex("columnid");
        if (columnidIndex != -1) {
            entity.columnid = cursor.getString(columnidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column columnid doesn't exist!");
        }
        int c_episodeIndex = cursor.getColumnIndex("c_episode");
        if (c_episodeIndex != -1) {
            entity.c_episode = cursor.getString(c_episodeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_episode doesn't exist!");
        }
        int c_cover_idIndex = cursor.getColumnIndex("c_cover_id");
        if (c_cover_idIndex != -1) {
            entity.c_cover_id = cursor.getString(c_cover_idIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_cover_id doesn't exist!");
        }
        int sortIndex = cursor.getColumnIndex("sort");
        if (sortIndex != -1) {
            // sort is read with getInt. Any ordering by it comes from the query that built the
            // cursor, not from this method.
            entity.sort = cursor.getInt(sortIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column sort doesn't exist!");
        }
        int c_publish_dateIndex = cursor.getColumnIndex("c_publish_date");
        if (c_publish_dateIndex != -1) {
            entity.c_publish_date = cursor.getString(c_publish_dateIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_publish_date doesn't exist!");
        }
        int operateIndex = cursor.getColumnIndex("operate");
        if (operateIndex != -1) {
            entity.operate = cursor.getInt(operateIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column operate doesn't exist!");
        }
        int c_typeIndex = cursor.getColumnIndex("c_type");
        if (c_typeIndex != -1) {
            entity.c_type = cursor.getString(c_typeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_type doesn't exist!");
        }
        int v_imgtagIndex = cursor.getColumnIndex("v_imgtag");
        if (v_imgtagIndex != -1) {
            entity.v_imgtag = cursor.getString(v_imgtagIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column v_imgtag doesn't exist!");
        }
        int ottTagsIndex = cursor.getColumnIndex("ottTags");
        if (ottTagsIndex != -1) {
            // As with squareTags, whatever decode returns replaces the ottTags list that
            // newVideoInfo set, including its result for a NULL cell.
            entity.ottTags = new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class)).decode(cursor.getBlob(ottTagsIndex));
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column ottTags doesn't exist!");
        }
        int c_ep_numIndex = cursor.getColumnIndex("c_ep_num");
        if (c_ep_numIndex != -1) {
            entity.c_ep_num = cursor.getString(c_ep_numIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column c_ep_num doesn't exist!");
        }
        int v_timeIndex = cursor.getColumnIndex("v_time");
        if (v_timeIndex != -1) {
            entity.v_time = cursor.getString(v_timeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column v_time doesn't exist!");
        }
        int otypeIndex = cursor.getColumnIndex("otype");
        if (otypeIndex != -1) {
            entity.otype = cursor.getInt(otypeIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column otype doesn't exist!");
        }
        int matchidIndex = cursor.getColumnIndex("matchid");
        if (matchidIndex != -1) {
            entity.matchid = cursor.getString(matchidIndex);
        } else {
            AppLog.warn("ChildViewHistoryConvertor", "Column matchid doesn't exist!");
        }

        // The entity is returned even when every column was missing. In that case it equals a
        // fresh newVideoInfo result, and only the logged warnings show that anything was absent.
        return entity;
    }

    /**
     * This is the one place where empty entities are made. create and videoInfoFromCursor both go
     * through it, so a default set here reaches every field a narrow query leaves out.
     */
    public VideoInfo newVideoInfo() {
        return new VideoInfo();
    }

}
