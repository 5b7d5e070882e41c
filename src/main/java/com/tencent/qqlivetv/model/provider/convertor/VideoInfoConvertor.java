/*
 * Converts a VideoInfo record to and from a database row. toContentValues puts thirty-seven fields
 * under column names equal to the field names, and fromCursor reads the same thirty-seven columns
 * from the cursor's current row into a fresh instance from create(). Most fields are plain strings
 * or integers. squareTags and ottTags, however, are lists: each is packed into one blob through a
 * BlobListCodec wrapped around a JceCommonConvertor for its element class, and unpacked the same
 * way on read. A column missing from the cursor is logged, and its field keeps the new instance's
 * initial value.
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

public class VideoInfoConvertor extends Convertor<VideoInfo> {
    @Override
    public ContentValues toContentValues(VideoInfo element) {
        // A fresh map is built on each call. These keys are the only link to the column names
        // fromCursor looks up, so the two lists must stay in step whenever a field is added,
        // renamed or removed.
        ContentValues values = new ContentValues();

        values.put("v_title", element.v_title);
        values.put("redpoint", element.redpoint);
        values.put("competitionid", element.competitionid);
        values.put("c_title", element.c_title);
        values.put("iSubType", element.iSubType);
        values.put("c_second_title", element.c_second_title);
        values.put("pid", element.pid);
        values.put("tv_imgtag", element.tv_imgtag);
        // ContentValues has no put for a list, so squareTags is encoded through a codec built for
        // SquareTag elements into the value that fromCursor later reads with getBlob. A new codec
        // and element convertor are created on every call.
        values.put("squareTags", new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class)).encode(element.squareTags));
        values.put("score", element.score);
        values.put("datetime", element.datetime);
        values.put("c_pic_url", element.c_pic_url);
        values.put("view_vid_long", element.view_vid_long);
        values.put("viewTime", element.viewTime);
        values.put("v_tl", element.v_tl);
        values.put("cateid", element.cateid);
        values.put("isChildMode", element.isChildMode);
        values.put("topic_id", element.topic_id);
        values.put("c_pic3_url", element.c_pic3_url);
        values.put("c_outsite_episode", element.c_outsite_episode);
        values.put("c_timelong", element.c_timelong);
        values.put("v_vid", element.v_vid);
        values.put("episode_updated", element.episode_updated);
        values.put("iHD", element.iHD);
        values.put("columnid", element.columnid);
        values.put("c_episode", element.c_episode);
        values.put("c_cover_id", element.c_cover_id);
        values.put("sort", element.sort);
        values.put("c_publish_date", element.c_publish_date);
        values.put("operate", element.operate);
        values.put("c_type", element.c_type);
        values.put("v_imgtag", element.v_imgtag);
        // ottTags follows the same blob scheme with an OttTagImage codec. The element class given
        // here must match the one used at the decode for this column in fromCursor.
        values.put("ottTags", new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class)).encode(element.ottTags));
        values.put("c_ep_num", element.c_ep_num);
        values.put("v_time", element.v_time);
        values.put("otype", element.otype);
        values.put("matchid", element.matchid);
        return values;
    }

    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // Every field starts from create(), so columns absent from a narrow projection leave the
        // initial values of a new VideoInfo rather than raising an error.
        VideoInfo element = create();

        // Each block looks its column up by name because a cursor's column order follows the
        // query's projection; -1 means the column is not there. For example, a cursor selecting
        // only v_vid and c_title fills those two fields and logs a warning for each of the other
        // thirty-five.
        int column1 = cursor.getColumnIndex("v_title");
        if(column1 != -1) {
            element.v_title = cursor.getString(column1);
        } else {
            AppLog.warn("BlackListConvertor", "Column v_title doesn't exist!");
        }

        int column2 = cursor.getColumnIndex("redpoint");
        if(column2 != -1) {
            element.redpoint = cursor.getString(column2);
        } else {
            AppLog.warn("BlackListConvertor", "Column redpoint doesn't exist!");
        }

        int column3 = cursor.getColumnIndex("competitionid");
        if(column3 != -1) {
            element.competitionid = cursor.getString(column3);
        } else {
            AppLog.warn("BlackListConvertor", "Column competitionid doesn't exist!");
        }

        int column4 = cursor.getColumnIndex("c_title");
        if(column4 != -1) {
            element.c_title = cursor.getString(column4);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_title doesn't exist!");
        }

        int column5 = cursor.getColumnIndex("iSubType");
        if(column5 != -1) {
            element.iSubType = cursor.getInt(column5);
        } else {
            AppLog.warn("BlackListConvertor", "Column iSubType doesn't exist!");
        }

        int column6 = cursor.getColumnIndex("c_second_title");
        if(column6 != -1) {
            element.c_second_title = cursor.getString(column6);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_second_title doesn't exist!");
        }

        int column7 = cursor.getColumnIndex("pid");
        if(column7 != -1) {
            element.pid = cursor.getString(column7);
        } else {
            AppLog.warn("BlackListConvertor", "Column pid doesn't exist!");
        }

        int column8 = cursor.getColumnIndex("tv_imgtag");
        if(column8 != -1) {
            element.tv_imgtag = cursor.getString(column8);
        } else {
            AppLog.warn("BlackListConvertor", "Column tv_imgtag doesn't exist!");
        }

        int column9 = cursor.getColumnIndex("squareTags");
        if(column9 != -1) {
            // Decoding mirrors the encode in toContentValues: it uses the same codec shape and the
            // same SquareTag element class, and reads the raw bytes with getBlob rather than
            // getString.
            element.squareTags = new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class)).decode(cursor.getBlob(column9));
        } else {
            AppLog.warn("BlackListConvertor", "Column squareTags doesn't exist!");
        }

        int column10 = cursor.getColumnIndex("score");
        if(column10 != -1) {
            element.score = cursor.getString(column10);
        } else {
            AppLog.warn("BlackListConvertor", "Column score doesn't exist!");
        }

        int column11 = cursor.getColumnIndex("datetime");
        if(column11 != -1) {
            // datetime is read with getInt, so the column is taken as a 32-bit integer on the Java
            // side, like viewTime and view_vid_long below.
            element.datetime = cursor.getInt(column11);
        } else {
            AppLog.warn("BlackListConvertor", "Column datetime doesn't exist!");
        }

        int column12 = cursor.getColumnIndex("c_pic_url");
        if(column12 != -1) {
            element.c_pic_url = cursor.getString(column12);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_pic_url doesn't exist!");
        }

        int column13 = cursor.getColumnIndex("view_vid_long");
        if(column13 != -1) {
            element.view_vid_long = cursor.getInt(column13);
        } else {
            AppLog.warn("BlackListConvertor", "Column view_vid_long doesn't exist!");
        }

        int column14 = cursor.getColumnIndex("viewTime");
        if(column14 != -1) {
            element.viewTime = cursor.getInt(column14);
        } else {
            AppLog.warn("BlackListConvertor", "Column viewTime doesn't exist!");
        }

        int column15 = cursor.getColumnIndex("v_tl");
        if(column15 != -1) {
            element.v_tl = cursor.getString(column15);
        } else {
            AppLog.warn("BlackListConvertor", "Column v_tl doesn't exist!");
        }

        int column16 = cursor.getColumnIndex("cateid");
        if(column16 != -1) {
            element.cateid = cursor.getString(column16);
        } else {
            AppLog.warn("BlackListConvertor", "Column cateid doesn't exist!");
        }

        int column17 = cursor.getColumnIndex("isChildMode");
        if(column17 != -1) {
            // isChildMode is kept as a plain integer with no > 0 conversion, so whatever number
            // was written comes back unchanged.
            element.isChildMode = cursor.getInt(column17);
        } else {
            AppLog.warn("BlackListConvertor", "Column isChildMode doesn't exist!");
        }

        int column18 = cursor.getColumnIndex("topic_id");
        if(column18 != -1) {
            element.topic_id = cursor.getString(column18);
        } else {
            AppLog.warn("BlackListConvertor", "Column topic_id doesn't exist!");
        }

        int column19 = cursor.getColumnIndex("c_pic3_url");
        if(column19 != -1) {
            element.c_pic3_url = cursor.getString(column19);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_pic3_url doesn't exist!");
        }

        int column20 = cursor.getColumnIndex("c_outsite_episode");
        if(column20 != -1) {
            element.c_outsite_episode = cursor.getString(column20);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_outsite_episode doesn't exist!");
        }

        int column21 = cursor.getColumnIndex("c_timelong");
        if(column21 != -1) {
            element.c_timelong = cursor.getString(column21);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_timelong doesn't exist!");
        }

        int column22 = cursor.getColumnIndex("v_vid");
        if(column22 != -1) {
            element.v_vid = cursor.getString(column22);
        } else {
            AppLog.warn("BlackListConvertor", "Column v_vid doesn't exist!");
        }

        int column23 = cursor.getColumnIndex("episode_updated");
        if(column23 != -1) {
            element.episode_updated = cursor.getString(column23);
        } else {
            AppLog.warn("BlackListConvertor", "Column episode_updated doesn't exist!");
        }

        int column24 = cursor.getColumnIndex("iHD");
        if(column24 != -1) {
            // iHD, sort, operate and otype are integer fields read with getInt. The string-typed
            // fields around them go through getString even when their values look numeric.
            element.iHD = cursor.getInt(column24);
        } else {
            AppLog.warn("BlackListConvertor", "Column iHD doesn't exist!");
        }

        int column25 = cursor.getColumnIndex("columnid");
        if(column25 != -1) {
            element.columnid = cursor.getString(column25);
        } else {
            AppLog.warn("BlackListConvertor", "Column columnid doesn't exist!");
        }

        int column26 = cursor.getColumnIndex("c_episode");
        if(column26 != -1) {
            element.c_episode = cursor.getString(column26);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_episode doesn't exist!");
        }

        int column27 = cursor.getColumnIndex("c_cover_id");
        if(column27 != -1) {
            element.c_cover_id = cursor.getString(column27);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_cover_id doesn't exist!");
        }

        int column28 = cursor.getColumnIndex("sort");
        if(column28 != -1) {
            element.sort = cursor.getInt(column28);
        } else {
            AppLog.warn("BlackListConvertor", "Column sort doesn't exist!");
        }

        int column29 = cursor.getColumnIndex("c_publish_date");
        if(column29 != -1) {
            element.c_publish_date = cursor.getString(column29);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_publish_date doesn't exist!");
        }

        int column30 = cursor.getColumnIndex("operate");
        if(column30 != -1) {
            element.operate = cursor.getInt(column30);
        } else {
            AppLog.warn("BlackListConvertor", "Column operate doesn't exist!");
        }

        int column31 = cursor.getColumnIndex("c_type");
        if(column31 != -1) {
            element.c_type = cursor.getString(column31);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_type doesn't exist!");
        }

        int column32 = cursor.getColumnIndex("v_imgtag");
        if(column32 != -1) {
            element.v_imgtag = cursor.getString(column32);
        } else {
            AppLog.warn("BlackListConvertor", "Column v_imgtag doesn't exist!");
        }

        int column33 = cursor.getColumnIndex("ottTags");
        if(column33 != -1) {
            // Reads the ottTags blob back through a codec with the OttTagImage element class,
            // matching the encode for the same key in toContentValues.
            element.ottTags = new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class)).decode(cursor.getBlob(column33));
        } else {
            AppLog.warn("BlackListConvertor", "Column ottTags doesn't exist!");
        }

        int column34 = cursor.getColumnIndex("c_ep_num");
        if(column34 != -1) {
            element.c_ep_num = cursor.getString(column34);
        } else {
            AppLog.warn("BlackListConvertor", "Column c_ep_num doesn't exist!");
        }

        int column35 = cursor.getColumnIndex("v_time");
        if(column35 != -1) {
            element.v_time = cursor.getString(column35);
        } else {
            AppLog.warn("BlackListConvertor", "Column v_time doesn't exist!");
        }

        int column36 = cursor.getColumnIndex("otype");
        if(column36 != -1) {
            element.otype = cursor.getInt(column36);
        } else {
            AppLog.warn("BlackListConvertor", "Column otype doesn't exist!");
        }

        int column37 = cursor.getColumnIndex("matchid");
        if(column37 != -1) {
            element.matchid = cursor.getString(column37);
        } else {
            AppLog.warn("BlackListConvertor", "Column matchid doesn't exist!");
        }

        // The record is returned even when some or all columns were missing. The logged warnings
        // are the only sign that fields were left at their initial values, and only the current
        // row is read, since the cursor is never moved.
        return element;
    }

    @Override
    public VideoInfo create() {
        // Supplies the blank instance that fromCursor fills in field by field.
        return new VideoInfo();
    }
}
