/*
 * Converts a VideoInfo record to a database row and back, through the untyped Convertor hooks.
 * toContentValues writes 37 columns, each named exactly like the field it holds. infoFromCursor
 * reads the same 37 names, in the same order, from the cursor's current row. The two list fields,
 * squareTags and ottTags, are each packed into one blob column by a BlobListCodec that wraps a
 * per-element JceCommonConvertor. Any column renamed on one side must therefore be renamed on the
 * other, or that field silently stops round-tripping.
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

public class SingleFollowInfoConvertor extends Convertor {

    /**
     * Casts without a check, so an object that is not a VideoInfo throws ClassCastException
     * instead of producing values.
     */
    @Override
    public ContentValues toContentValues(Object obj) {
        return toContentValues((VideoInfo) obj);
    }

    @Override
    public Object create() {
        return newInfo();
    }

    @Override
    public Object fromCursor(Cursor c) {
        return infoFromCursor(c);
    }

    /**
     * Every field is put unconditionally, including null strings and empty lists. A row written
     * here therefore always carries all 37 columns, and an update built from it overwrites each of
     * them.
     */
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
        // The whole squareTags list goes into one column as a single blob, encoded element by
        // element with SquareTag's convertor. The read side must decode with the same element
        // class, or the list cannot be rebuilt.
        values.put("squareTags", new BlobListCodec(new JceCommonConvertor<>(SquareTag.class))
                .encode(info.squareTags));
        values.put("score", info.score);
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
        // Packed the same way as squareTags, but with OttTagImage as the element class. The two
        // codecs are not interchangeable, even though both columns hold blobs.
        values.put("ottTags", new BlobListCodec(new JceCommonConvertor<>(OttTagImage.class))
                .encode(info.ottTags));
        values.put("c_ep_num", info.c_ep_num);
        values.put("v_time", info.v_time);
        values.put("otype", info.otype);
        values.put("matchid", info.matchid);
        return values;
    }

    /**
     * Fills a new VideoInfo from the cursor's current row, so the caller must move the cursor
     * first. Each column is found by name, not by position, so the query's column order does not
     * matter. A projection with fewer columns yields a partly filled object. For example,
     * selecting only v_vid and c_title sets those two fields and logs 35 warnings, one per absent
     * column.
     */
    public VideoInfo infoFromCursor(Cursor c) {
        VideoInfo info = newInfo();

        // The same lookup-then-read step repeats for every column. getColumnIndex returns -1 when
        // the cursor has no such column, and that case only logs a warning; the field keeps
        // whatever newInfo gave it.
        int index = c.getColumnIndex("v_title");
        if (index != -1) {
            info.v_title = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column v_title doesn't exist!");
        }

        index = c.getColumnIndex("redpoint");
        if (index != -1) {
            info.redpoint = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column redpoint doesn't exist!");
        }

        index = c.getColumnIndex("competitionid");
        if (index != -1) {
            info.competitionid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column competitionid doesn't exist!");
        }

        index = c.getColumnIndex("c_title");
        if (index != -1) {
            info.c_title = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_title doesn't exist!");
        }

        index = c.getColumnIndex("iSubType");
        if (index != -1) {
            // Integer-typed fields such as this one are read with getInt, matching the int values
            // put by toContentValues. String fields use getString instead.
            info.iSubType = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column iSubType doesn't exist!");
        }

        index = c.getColumnIndex("c_second_title");
        if (index != -1) {
            info.c_second_title = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_second_title doesn't exist!");
        }

        index = c.getColumnIndex("pid");
        if (index != -1) {
            info.pid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column pid doesn't exist!");
        }

        index = c.getColumnIndex("tv_imgtag");
        if (index != -1) {
            info.tv_imgtag = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column tv_imgtag doesn't exist!");
        }

        // Rebuilds the list from the single blob written by toContentValues, using a fresh codec
        // each call with SquareTag as the element class.
        index = c.getColumnIndex("squareTags");
        if (index != -1) {
            info.squareTags = new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class))
                    .decode(c.getBlob(index));
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column squareTags doesn't exist!");
        }

        index = c.getColumnIndex("score");
        if (index != -1) {
            info.score = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column score doesn't exist!");
        }

        // datetime is read as an int like the other numeric columns, so it comes back in exactly
        // the numeric form it was stored in.
        index = c.getColumnIndex("datetime");
        if (index != -1) {
            info.datetime = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column datetime doesn't exist!");
        }

        index = c.getColumnIndex("c_pic_url");
        if (index != -1) {
            info.c_pic_url = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_pic_url doesn't exist!");
        }

        index = c.getColumnIndex("view_vid_long");
        if (index != -1) {
            info.view_vid_long = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column view_vid_long doesn't exist!");
        }

        index = c.getColumnIndex("viewTime");
        if (index != -1) {
            info.viewTime = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column viewTime doesn't exist!");
        }

        index = c.getColumnIndex("v_tl");
        if (index != -1) {
            info.v_tl = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column v_tl doesn't exist!");
        }

        index = c.getColumnIndex("cateid");
        if (index != -1) {
            info.cateid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column cateid doesn't exist!");
        }

        // isChildMode is stored and read as an int, not a boolean, so any numeric value written
        // comes back unchanged, with no above-zero test like the one other convertors apply.
        index = c.getColumnIndex("isChildMode");
        if (index != -1) {
            info.isChildMode = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column isChildMode doesn't exist!");
        }

        index = c.getColumnIndex("topic_id");
        if (index != -1) {
            info.topic_id = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column topic_id doesn't exist!");
        }

        index = c.getColumnIndex("c_pic3_url");
        if (index != -1) {
            info.c_pic3_url = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_pic3_url doesn't exist!");
        }

        index = c.getColumnIndex("c_outsite_episode");
        if (index != -1) {
            info.c_outsite_episode = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_outsite_episode doesn't exist!");
        }

        index = c.getColumnIndex("c_timelong");
        if (index != -1) {
            info.c_timelong = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_timelong doesn't exist!");
        }

        index = c.getColumnIndex("v_vid");
        if (index != -1) {
            info.v_vid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column v_vid doesn't exist!");
        }

        index = c.getColumnIndex("episode_updated");
        if (index != -1) {
            info.episode_updated = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column episode_updated doesn't exist!");
        }

        index = c.getColumnIndex("iHD");
        if (index != -1) {
            info.iHD = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column iHD doesn't exist!");
        }

        index = c.getColumnIndex("columnid");
        if (index != -1) {
            info.columnid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column columnid doesn't exist!");
        }

        index = c.getColumnIndex("c_episode");
        if (index != -1) {
            info.c_episode = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_episode doesn't exist!");
        }

        index = c.getColumnIndex("c_cover_id");
        if (index != -1) {
            info.c_cover_id = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_cover_id doesn't exist!");
        }

        // sort, operate, otype, iHD and the other int columns all go through the same getInt path.
        // A change of field type must update both the put and this read.
        index = c.getColumnIndex("sort");
        if (index != -1) {
            info.sort = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column sort doesn't exist!");
        }

        index = c.getColumnIndex("c_publish_date");
        if (index != -1) {
            info.c_publish_date = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_publish_date doesn't exist!");
        }

        index = c.getColumnIndex("operate");
        if (index != -1) {
            info.operate = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column operate doesn't exist!");
        }

        index = c.getColumnIndex("c_type");
        if (index != -1) {
            info.c_type = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_type doesn't exist!");
        }

        index = c.getColumnIndex("v_imgtag");
        if (index != -1) {
            info.v_imgtag = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column v_imgtag doesn't exist!");
        }

        // Decoded with OttTagImage as the element class, mirroring the encoding in
        // toContentValues. Swapping it with the squareTags codec would misread the blob.
        index = c.getColumnIndex("ottTags");
        if (index != -1) {
            info.ottTags = new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class))
                    .decode(c.getBlob(index));
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column ottTags doesn't exist!");
        }

        index = c.getColumnIndex("c_ep_num");
        if (index != -1) {
            info.c_ep_num = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column c_ep_num doesn't exist!");
        }

        index = c.getColumnIndex("v_time");
        if (index != -1) {
            info.v_time = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column v_time doesn't exist!");
        }

        index = c.getColumnIndex("otype");
        if (index != -1) {
            info.otype = c.getInt(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column otype doesn't exist!");
        }

        // matchid is the last of the 37 columns. Once it is read, the method returns the object,
        // whether or not every column was present.
        index = c.getColumnIndex("matchid");
        if (index != -1) {
            info.matchid = c.getString(index);
        } else {
            AppLog.warn("SingleFollowInfoConvertor", "Column matchid doesn't exist!");
        }

        return info;
    }

    /**
     * Shared by create and infoFromCursor, so both start from the same default-valued VideoInfo.
     */
    public VideoInfo newInfo() {
        return new VideoInfo();
    }
}
