/*
 * Converts VideoInfo records in both directions for one table. toContentValues flattens each field
 * into a ContentValues keyed by column name, packing the two tag lists into blobs with
 * BlobListCodec. fromCursor rebuilds a record from the cursor's current row, starting from
 * create() and filling each field whose column is present. The class holds no fields and builds
 * its codecs anew on every call, so one instance can convert any number of rows in any order.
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
 * Maps a VideoInfo to and from one database row. Every key written in toContentValues is read back
 * under the same name in fromCursor, so renaming a column means changing both methods and the
 * table together.
 */
public class SingleViewHistoryConvertor extends Convertor<VideoInfo> {
    /**
     * Builds a new ContentValues on each call and puts all 37 mapped fields, default values
     * included, so an insert or replace with the result sets every one of those 37 columns. The
     * order of the puts does not matter, because ContentValues is keyed by column name.
     */
    @Override
    public ContentValues toContentValues(VideoInfo object) {
        ContentValues cv = new ContentValues();

        // Each key must match both the table's column name and the name fromCursor passes to
        // getColumnIndex. If only the read side differs, the field comes back at its default and a
        // warning is logged.
        cv.put("v_title", object.v_title);

        cv.put("redpoint", object.redpoint);

        cv.put("competitionid", object.competitionid);

        cv.put("c_title", object.c_title);

        // iSubType is put as a number and read back with getInt, so the put overload chosen here
        // and the getter in fromCursor must agree on the kind of value.
        cv.put("iSubType", object.iSubType);

        cv.put("c_second_title", object.c_second_title);

        cv.put("pid", object.pid);

        cv.put("tv_imgtag", object.tv_imgtag);

        // A list cannot go into one column as it is, so BlobListCodec turns it into a single blob.
        // fromCursor decodes it with the same codec and element class. The two must stay in step,
        // or rows written earlier will no longer read back.
        cv.put("squareTags", new BlobListCodec<SquareTag>(new JceCommonConvertor<SquareTag>(SquareTag.class)).encode(object.squareTags));

        // score is stored as a string and read back with getString, unlike the numeric fields
        // around it.
        cv.put("score", object.score);

        cv.put("datetime", object.datetime);

        cv.put("c_pic_url", object.c_pic_url);

        cv.put("view_vid_long", object.view_vid_long);

        cv.put("viewTime", object.viewTime);

        cv.put("v_tl", object.v_tl);

        cv.put("cateid", object.cateid);

        // Despite the is prefix, isChildMode holds a number, since fromCursor assigns it the
        // result of getInt.
        cv.put("isChildMode", object.isChildMode);

        cv.put("topic_id", object.topic_id);

        cv.put("c_pic3_url", object.c_pic3_url);

        cv.put("c_outsite_episode", object.c_outsite_episode);

        cv.put("c_timelong", object.c_timelong);

        // Like every other field, v_vid is put even when it is null, and ContentValues then holds
        // a null under that key.
        cv.put("v_vid", object.v_vid);

        cv.put("episode_updated", object.episode_updated);

        cv.put("iHD", object.iHD);

        cv.put("columnid", object.columnid);

        cv.put("c_episode", object.c_episode);

        cv.put("c_cover_id", object.c_cover_id);

        cv.put("sort", object.sort);

        cv.put("c_publish_date", object.c_publish_date);

        cv.put("operate", object.operate);

        cv.put("c_type", object.c_type);

        cv.put("v_imgtag", object.v_imgtag);

        // Uses the same blob encoding as squareTags, with OttTagImage as the element type.
        // Changing that type affects every stored row of this column.
        cv.put("ottTags", new BlobListCodec<OttTagImage>(new JceCommonConvertor<OttTagImage>(OttTagImage.class)).encode(object.ottTags));

        // c_ep_num and c_episode are both string columns, read back with getString.
        cv.put("c_ep_num", object.c_ep_num);

        cv.put("v_time", object.v_time);

        cv.put("otype", object.otype);

        // matchid is the last key put here and the last one read in fromCursor. Both methods walk
        // the columns in the same order, which makes comparing them line by line straightforward.
        cv.put("matchid", object.matchid);

        // The caller owns the returned values, and nothing in this class keeps a reference to
        // them.
        return cv;
    }

    /**
     * Reads only the cursor's current row, so the caller positions it first, for example with
     * moveToNext. Columns are found by name on every call, so the projection may list them in any
     * order or leave some out. For example, a projection of just v_vid and c_title fills those two
     * fields, leaves the other 35 as create() made them, and logs 35 warnings for every row read.
     */
    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // Starting from create() means a subclass that overrides create changes the object this
        // method fills. Every field whose column is missing keeps the value create gave it.
        VideoInfo object = create();
        // One index variable is reused for all columns. It is reassigned before every check, so an
        // index found for an earlier column never carries over to a later field.
        int idx;
        // getColumnIndex returns -1 when the cursor has no column of that name. The same check
        // guards every field below.
        idx = cursor.getColumnIndex("v_title");
        if (idx != -1) {
            object.v_title = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column v_title doesn't exist!");
        }

        idx = cursor.getColumnIndex("redpoint");
        if (idx != -1) {
            object.redpoint = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column redpoint doesn't exist!");
        }

        idx = cursor.getColumnIndex("competitionid");
        if (idx != -1) {
            object.competitionid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column competitionid doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_title");
        if (idx != -1) {
            object.c_title = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_title doesn't exist!");
        }

        idx = cursor.getColumnIndex("iSubType");
        if (idx != -1) {
            object.iSubType = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column iSubType doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_second_title");
        if (idx != -1) {
            object.c_second_title = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_second_title doesn't exist!");
        }

        idx = cursor.getColumnIndex("pid");
        if (idx != -1) {
            object.pid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column pid doesn't exist!");
        }

        idx = cursor.getColumnIndex("tv_imgtag");
        if (idx != -1) {
            object.tv_imgtag = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }

        // The column check comes before getBlob, so a projection without squareTags never reaches
        // the decoder and the list stays as create() left it.
        idx = cursor.getColumnIndex("squareTags");
        if (idx != -1) {
            // Read as a blob, not a string, because toContentValues stored the encoded list as
            // bytes.
            object.squareTags = new BlobListCodec<SquareTag>(new JceCommonConvertor<SquareTag>(SquareTag.class)).decode(cursor.getBlob(idx));
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column squareTags doesn't exist!");
        }

        idx = cursor.getColumnIndex("score");
        if (idx != -1) {
            object.score = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column score doesn't exist!");
        }

        idx = cursor.getColumnIndex("datetime");
        if (idx != -1) {
            // Numeric fields are read back with getInt. If a field's type changes, its getter here
            // must change with it.
            object.datetime = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column datetime doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_pic_url");
        if (idx != -1) {
            object.c_pic_url = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_pic_url doesn't exist!");
        }

        idx = cursor.getColumnIndex("view_vid_long");
        if (idx != -1) {
            object.view_vid_long = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column view_vid_long doesn't exist!");
        }

        idx = cursor.getColumnIndex("viewTime");
        if (idx != -1) {
            object.viewTime = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column viewTime doesn't exist!");
        }

        idx = cursor.getColumnIndex("v_tl");
        if (idx != -1) {
            object.v_tl = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column v_tl doesn't exist!");
        }

        idx = cursor.getColumnIndex("cateid");
        if (idx != -1) {
            object.cateid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column cateid doesn't exist!");
        }

        idx = cursor.getColumnIndex("isChildMode");
        if (idx != -1) {
            object.isChildMode = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column isChildMode doesn't exist!");
        }

        idx = cursor.getColumnIndex("topic_id");
        if (idx != -1) {
            object.topic_id = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column topic_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_pic3_url");
        if (idx != -1) {
            object.c_pic3_url = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_outsite_episode");
        if (idx != -1) {
            object.c_outsite_episode = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_timelong");
        if (idx != -1) {
            object.c_timelong = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_timelong doesn't exist!");
        }

        idx = cursor.getColumnIndex("v_vid");
        if (idx != -1) {
            object.v_vid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column v_vid doesn't exist!");
        }

        idx = cursor.getColumnIndex("episode_updated");
        if (idx != -1) {
            object.episode_updated = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column episode_updated doesn't exist!");
        }

        // iHD is another getInt field, so its put in toContentValues must stay numeric for the
        // stored value to read back this way.
        idx = cursor.getColumnIndex("iHD");
        if (idx != -1) {
            object.iHD = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column iHD doesn't exist!");
        }

        idx = cursor.getColumnIndex("columnid");
        if (idx != -1) {
            object.columnid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column columnid doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_episode");
        if (idx != -1) {
            object.c_episode = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_episode doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_cover_id");
        if (idx != -1) {
            object.c_cover_id = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_cover_id doesn't exist!");
        }

        idx = cursor.getColumnIndex("sort");
        if (idx != -1) {
            object.sort = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column sort doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_publish_date");
        if (idx != -1) {
            object.c_publish_date = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_publish_date doesn't exist!");
        }

        idx = cursor.getColumnIndex("operate");
        if (idx != -1) {
            // operate is restored with getInt, matching the number put under the same key in
            // toContentValues.
            object.operate = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column operate doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_type");
        if (idx != -1) {
            object.c_type = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_type doesn't exist!");
        }

        idx = cursor.getColumnIndex("v_imgtag");
        if (idx != -1) {
            object.v_imgtag = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column v_imgtag doesn't exist!");
        }

        idx = cursor.getColumnIndex("ottTags");
        if (idx != -1) {
            // Decoded with the same codec and OttTagImage type that was used when the row was
            // written.
            object.ottTags = new BlobListCodec<OttTagImage>(new JceCommonConvertor<OttTagImage>(OttTagImage.class)).decode(cursor.getBlob(idx));
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column ottTags doesn't exist!");
        }

        idx = cursor.getColumnIndex("c_ep_num");
        if (idx != -1) {
            object.c_ep_num = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column c_ep_num doesn't exist!");
        }

        idx = cursor.getColumnIndex("v_time");
        if (idx != -1) {
            object.v_time = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column v_time doesn't exist!");
        }

        idx = cursor.getColumnIndex("otype");
        if (idx != -1) {
            object.otype = cursor.getInt(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column otype doesn't exist!");
        }

        // The matchid block closes the list of 37. A new VideoInfo field needs a put in
        // toContentValues and a matching block here, or it will not survive a write and read round
        // trip.
        idx = cursor.getColumnIndex("matchid");
        if (idx != -1) {
            object.matchid = cursor.getString(idx);
        } else {
            AppLog.warn("SingleViewHistoryConvertor", "Column matchid doesn't exist!");
        }

        // The result is never null, because every field was either read from the row or left as
        // create() gave it.
        return object;
    }

    /**
     * Returns a new, unfilled VideoInfo on each call, so records from separate reads never share
     * an instance.
     */
    @Override
    public VideoInfo create() {
        return new VideoInfo();
    }
}
