/*
 * Maps a VideoInfo view-history record to and from a database row, with one column per field under
 * the field's own name. toContentValues writes 37 columns. Two of them, squareTags and ottTags,
 * are blobs built by a BlobListCodec over a JceCommonConvertor for the list's element class.
 * fromCursor reads the same 37 names back and decodes those two blobs with the same codec pairing.
 * Each column is looked up by name, so the cursor's column order does not matter, and a column the
 * cursor lacks only logs a warning. Any column added or renamed must change in both methods, or a
 * written value will not come back on read.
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

public class ViewHistoryConvertor extends Convertor<VideoInfo> {

    /**
     * Reads only the row the cursor is currently positioned on and never moves the cursor, so the
     * caller must move it to a row first and do its own iteration for multi-row results.
     */
    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // Starting from create() gives every field its default before any column is read, and
        // that default is what a missing column leaves behind.
        VideoInfo info = create();
        // columnIndex is reused for every lookup, and getColumnIndex returns -1 only when the
        // cursor's projection lacks that name, which is the one case that takes the warning
        // branch. Example: a query projecting just v_title and pid yields a VideoInfo with those
        // two fields set, every other field at its create() default, and 35 warnings logged.
        int columnIndex;
        columnIndex = cursor.getColumnIndex("v_title");
        if (columnIndex != -1) {
            info.v_title = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column v_title doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("redpoint");
        if (columnIndex != -1) {
            info.redpoint = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column redpoint doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("competitionid");
        if (columnIndex != -1) {
            info.competitionid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column competitionid doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_title");
        if (columnIndex != -1) {
            info.c_title = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_title doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("iSubType");
        if (columnIndex != -1) {
            // Numeric fields are read with getInt and text fields with getString; the getter used
            // for each name has to agree with the Java type that toContentValues puts under the
            // same key.
            info.iSubType = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column iSubType doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_second_title");
        if (columnIndex != -1) {
            info.c_second_title = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_second_title doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("pid");
        if (columnIndex != -1) {
            info.pid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column pid doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("tv_imgtag");
        if (columnIndex != -1) {
            info.tv_imgtag = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }
        // The blob is decoded by a codec built for SquareTag, the same element class
        // toContentValues encodes with; pairing it with another class would read bytes written for
        // one list type as a different one. A new codec is built on every call, so no codec state
        // carries over between rows.
        columnIndex = cursor.getColumnIndex("squareTags");
        if (columnIndex != -1) {
            // tag lists are stored as serialized blobs
            info.squareTags = new BlobListCodec<SquareTag>(new JceCommonConvertor<>(SquareTag.class)).decode(cursor.getBlob(columnIndex));
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column squareTags doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("score");
        if (columnIndex != -1) {
            info.score = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column score doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("datetime");
        if (columnIndex != -1) {
            info.datetime = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column datetime doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_pic_url");
        if (columnIndex != -1) {
            info.c_pic_url = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_pic_url doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("view_vid_long");
        if (columnIndex != -1) {
            info.view_vid_long = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column view_vid_long doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("viewTime");
        if (columnIndex != -1) {
            info.viewTime = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column viewTime doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("v_tl");
        if (columnIndex != -1) {
            info.v_tl = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column v_tl doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("cateid");
        if (columnIndex != -1) {
            info.cateid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column cateid doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("isChildMode");
        if (columnIndex != -1) {
            info.isChildMode = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column isChildMode doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("topic_id");
        if (columnIndex != -1) {
            info.topic_id = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column topic_id doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_pic3_url");
        if (columnIndex != -1) {
            info.c_pic3_url = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_outsite_episode");
        if (columnIndex != -1) {
            info.c_outsite_episode = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_timelong");
        if (columnIndex != -1) {
            info.c_timelong = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_timelong doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("v_vid");
        if (columnIndex != -1) {
            info.v_vid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column v_vid doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("episode_updated");
        if (columnIndex != -1) {
            info.episode_updated = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column episode_updated doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("iHD");
        if (columnIndex != -1) {
            info.iHD = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column iHD doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("columnid");
        if (columnIndex != -1) {
            info.columnid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column columnid doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_episode");
        if (columnIndex != -1) {
            info.c_episode = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_episode doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_cover_id");
        if (columnIndex != -1) {
            info.c_cover_id = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_cover_id doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("sort");
        if (columnIndex != -1) {
            info.sort = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column sort doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_publish_date");
        if (columnIndex != -1) {
            info.c_publish_date = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_publish_date doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("operate");
        if (columnIndex != -1) {
            info.operate = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column operate doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_type");
        if (columnIndex != -1) {
            info.c_type = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_type doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("v_imgtag");
        if (columnIndex != -1) {
            info.v_imgtag = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column v_imgtag doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("ottTags");
        if (columnIndex != -1) {
            // Decoded like squareTags but with an OttTagImage codec, which must stay matched to
            // the codec toContentValues uses for this column.
            info.ottTags = new BlobListCodec<OttTagImage>(new JceCommonConvertor<>(OttTagImage.class)).decode(cursor.getBlob(columnIndex));
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column ottTags doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("c_ep_num");
        if (columnIndex != -1) {
            info.c_ep_num = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column c_ep_num doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("v_time");
        if (columnIndex != -1) {
            info.v_time = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column v_time doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("otype");
        if (columnIndex != -1) {
            info.otype = cursor.getInt(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column otype doesn't exist!");
        }
        columnIndex = cursor.getColumnIndex("matchid");
        if (columnIndex != -1) {
            info.matchid = cursor.getString(columnIndex);
        } else {
            AppLog.warn("ViewHistoryConvertor", "Column matchid doesn't exist!");
        }
        // The record is returned even when columns were missing, and the logged warnings are the
        // only sign of it, so a caller cannot tell from the result alone whether a field was read
        // or defaulted.
        return info;

    }

    /**
     * Builds one row's values with a key for every field, including fields whose value is null, so
     * any update made with these values rewrites all 37 columns rather than just the ones that
     * changed.
     */
    @Override
    public ContentValues toContentValues(VideoInfo info) {
        ContentValues values = new ContentValues();
        values.put("v_title", info.v_title);
        values.put("redpoint", info.redpoint);
        values.put("competitionid", info.competitionid);
        values.put("c_title", info.c_title);
        values.put("iSubType", info.iSubType);
        values.put("c_second_title", info.c_second_title);
        values.put("pid", info.pid);
        values.put("tv_imgtag", info.tv_imgtag);
        // The list is turned into a byte array before being put, and only the SquareTag codec in
        // fromCursor can turn those bytes back into the list.
        values.put("squareTags", new BlobListCodec<SquareTag>(new JceCommonConvertor<>(SquareTag.class)).encode(info.squareTags));
        values.put("score", info.score);
        // Numeric fields are put as their own Java type, and fromCursor reads them back with
        // getInt under the same key.
        values.put("datetime", info.datetime);
        values.put("c_pic_url", info.c_pic_url);
        values.put("view_vid_long", info.view_vid_long);
        values.put("viewTime", info.viewTime);
        values.put("v_tl", info.v_tl);
        values.put("cateid", info.cateid);
        values.put("isChildMode", info.isChildMode);
        values.put("topic_id", info.topic_id);
        values.put("c_pic3_url", info.c_pic3_url);
        values.put("c_outsite_episode", info.c_outsite_episode);
        values.put("c_timelong", info.c_timelong);
        values.put("v_vid", info.v_vid);
        values.put("episode_updated", info.episode_updated);
        values.put("iHD", info.iHD);
        values.put("columnid", info.columnid);
        values.put("c_episode", info.c_episode);
        values.put("c_cover_id", info.c_cover_id);
        values.put("sort", info.sort);
        values.put("c_publish_date", info.c_publish_date);
        values.put("operate", info.operate);
        values.put("c_type", info.c_type);
        values.put("v_imgtag", info.v_imgtag);
        // Encoded with the OttTagImage codec so the bytes match what fromCursor decodes for this
        // column.
        values.put("ottTags", new BlobListCodec<OttTagImage>(new JceCommonConvertor<>(OttTagImage.class)).encode(info.ottTags));
        values.put("c_ep_num", info.c_ep_num);
        values.put("v_time", info.v_time);
        values.put("otype", info.otype);
        values.put("matchid", info.matchid);
        return values;
    }

    /**
     * Returns a fresh object on every call, so records built from different rows never share a
     * VideoInfo instance.
     */
    @Override
    public VideoInfo create() {
        return new VideoInfo();
    }
}
