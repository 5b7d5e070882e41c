/*
 * Converts VideoInfo records to and from database rows through the Convertor hooks.
 * toContentValues(Object) casts its argument and writes 37 named columns. fromCursor runs
 * parseCursor, which reads the same 37 names in the same order, and create returns an empty
 * record. Most fields are plain strings or ints. The two list fields, squareTags and ottTags, are
 * each packed into one blob column by a BlobListCodec, which is given a JceCommonConvertor for the
 * element class. Decoding must use the same element class, or the stored bytes are read as the
 * wrong type.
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

/**
 * Holds no fields. Codecs are built fresh on every call, so one instance can be shared.
 */
public class FollowInfoConvertor extends Convertor {
    @Override
    public ContentValues toContentValues(Object value) {
        // Any argument that is not a VideoInfo fails here with ClassCastException. A null passes
        // the cast and fails once its first field is read.
        return this.toContentValues((VideoInfo) value);
    }

    @Override
    public Object create() {
        return this.newVideoInfo();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return this.parseCursor(cursor);
    }

    /**
     * Builds one ContentValues entry per column. Any column added here needs a matching lookup in
     * parseCursor, or the value is written but never read back.
     */
    public ContentValues toContentValues(VideoInfo videoInfo) {
        ContentValues ret = new ContentValues();
        ret.put("v_title", videoInfo.v_title);
        ret.put("redpoint", videoInfo.redpoint);
        ret.put("competitionid", videoInfo.competitionid);
        ret.put("c_title", videoInfo.c_title);
        ret.put("iSubType", videoInfo.iSubType);
        ret.put("c_second_title", videoInfo.c_second_title);
        ret.put("pid", videoInfo.pid);
        ret.put("tv_imgtag", videoInfo.tv_imgtag);
        // The squareTags list is turned into a single byte array with SquareTag as the element
        // type. parseCursor decodes it with the same type.
        ret.put("squareTags", new BlobListCodec(new JceCommonConvertor<>(SquareTag.class)).encode(videoInfo.squareTags));
        ret.put("score", videoInfo.score);
        ret.put("datetime", videoInfo.datetime);
        ret.put("c_pic_url", videoInfo.c_pic_url);
        ret.put("view_vid_long", videoInfo.view_vid_long);
        ret.put("viewTime", videoInfo.viewTime);
        ret.put("v_tl", videoInfo.v_tl);
        ret.put("cateid", videoInfo.cateid);
        // isChildMode is stored and read as an int, not a boolean, so whatever number the record
        // holds goes through unchanged.
        ret.put("isChildMode", videoInfo.isChildMode);
        ret.put("topic_id", videoInfo.topic_id);
        ret.put("c_pic3_url", videoInfo.c_pic3_url);
        ret.put("c_outsite_episode", videoInfo.c_outsite_episode);
        ret.put("c_timelong", videoInfo.c_timelong);
        ret.put("v_vid", videoInfo.v_vid);
        ret.put("episode_updated", videoInfo.episode_updated);
        ret.put("iHD", videoInfo.iHD);
        ret.put("columnid", videoInfo.columnid);
        ret.put("c_episode", videoInfo.c_episode);
        ret.put("c_cover_id", videoInfo.c_cover_id);
        ret.put("sort", videoInfo.sort);
        ret.put("c_publish_date", videoInfo.c_publish_date);
        ret.put("operate", videoInfo.operate);
        ret.put("c_type", videoInfo.c_type);
        ret.put("v_imgtag", videoInfo.v_imgtag);
        // Same packing as squareTags, with OttTagImage as the element type. Swapping the two
        // element classes between encode and decode would break the round trip.
        ret.put("ottTags", new BlobListCodec(new JceCommonConvertor<>(OttTagImage.class)).encode(videoInfo.ottTags));
        ret.put("c_ep_num", videoInfo.c_ep_num);
        ret.put("v_time", videoInfo.v_time);
        ret.put("otype", videoInfo.otype);
        ret.put("matchid", videoInfo.matchid);
        return ret;
    }

    /**
     * Fills a fresh VideoInfo from the row the cursor is positioned on, so the caller must have
     * moved the cursor onto a valid row first. Each column is looked up by name, and -1 means the
     * result set lacks that column. A missing column is logged and skipped, so a query that
     * selects only some columns still returns a partly filled record instead of throwing.
     */
    public VideoInfo parseCursor(Cursor cursor) {
        int colIndex;
        // Created before any reads so that skipped columns keep the values newVideoInfo set.
        VideoInfo ret = this.newVideoInfo();
        if ((colIndex = cursor.getColumnIndex("v_title")) != -1) {
            ret.v_title = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column v_title doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("redpoint")) != -1) {
            ret.redpoint = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column redpoint doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("competitionid")) != -1) {
            ret.competitionid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column competitionid doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_title")) != -1) {
            ret.c_title = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_title doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("iSubType")) != -1) {
            // iSubType is read with getInt, so the column must hold a value that fits in a Java
            // int.
            ret.iSubType = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column iSubType doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_second_title")) != -1) {
            ret.c_second_title = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_second_title doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("pid")) != -1) {
            ret.pid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column pid doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("tv_imgtag")) != -1) {
            ret.tv_imgtag = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column tv_imgtag doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("squareTags")) != -1) {
            // Decodes the blob that toContentValues produced from squareTags back into a list of
            // SquareTag objects. The element class given here must match the one used when
            // encoding.
            ret.squareTags = new BlobListCodec<>(new JceCommonConvertor<>(SquareTag.class)).decode(cursor.getBlob(colIndex));
        } else {
            AppLog.warn("FollowInfoConvertor", "Column squareTags doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("score")) != -1) {
            ret.score = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column score doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("datetime")) != -1) {
            // datetime is read with getInt, like viewTime and view_vid_long below, so these values
            // must fit in 32 bits to round-trip.
            ret.datetime = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column datetime doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_pic_url")) != -1) {
            ret.c_pic_url = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_pic_url doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("view_vid_long")) != -1) {
            // view_vid_long is read with getInt despite its name, so it holds no more than an int
            // range on the way back.
            ret.view_vid_long = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column view_vid_long doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("viewTime")) != -1) {
            ret.viewTime = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column viewTime doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("v_tl")) != -1) {
            ret.v_tl = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column v_tl doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("cateid")) != -1) {
            ret.cateid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column cateid doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("isChildMode")) != -1) {
            // Read as a plain int to match the way toContentValues wrote it, with no conversion to
            // boolean.
            ret.isChildMode = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column isChildMode doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("topic_id")) != -1) {
            ret.topic_id = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column topic_id doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_pic3_url")) != -1) {
            ret.c_pic3_url = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_pic3_url doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_outsite_episode")) != -1) {
            ret.c_outsite_episode = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_outsite_episode doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_timelong")) != -1) {
            ret.c_timelong = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_timelong doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("v_vid")) != -1) {
            ret.v_vid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column v_vid doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("episode_updated")) != -1) {
            ret.episode_updated = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column episode_updated doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("iHD")) != -1) {
            ret.iHD = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column iHD doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("columnid")) != -1) {
            ret.columnid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column columnid doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_episode")) != -1) {
            ret.c_episode = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_episode doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_cover_id")) != -1) {
            ret.c_cover_id = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_cover_id doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("sort")) != -1) {
            // sort and operate are both read as ints, so whatever number was stored comes back
            // unchanged.
            ret.sort = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column sort doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_publish_date")) != -1) {
            ret.c_publish_date = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_publish_date doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("operate")) != -1) {
            ret.operate = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column operate doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_type")) != -1) {
            ret.c_type = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_type doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("v_imgtag")) != -1) {
            ret.v_imgtag = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column v_imgtag doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("ottTags")) != -1) {
            // Mirrors the encode step for ottTags: the blob is decoded with an OttTagImage element
            // convertor into a list.
            ret.ottTags = new BlobListCodec<>(new JceCommonConvertor<>(OttTagImage.class)).decode(cursor.getBlob(colIndex));
        } else {
            AppLog.warn("FollowInfoConvertor", "Column ottTags doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("c_ep_num")) != -1) {
            ret.c_ep_num = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column c_ep_num doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("v_time")) != -1) {
            ret.v_time = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column v_time doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("otype")) != -1) {
            ret.otype = cursor.getInt(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column otype doesn't exist!");
        }
        if ((colIndex = cursor.getColumnIndex("matchid")) != -1) {
            ret.matchid = cursor.getString(colIndex);
        } else {
            AppLog.warn("FollowInfoConvertor", "Column matchid doesn't exist!");
        }
        // Every column that was found has been copied into ret. Those not found are logged and
        // keep their initial values.
        return ret;
    }

    /**
     * Used by both create and parseCursor, so the empty record and the parsed one start from the
     * same state.
     */
    public VideoInfo newVideoInfo() {
        return new VideoInfo();
    }
}
