/*
 * Converts VideoInfo records to and from Android database rows. toContentValues builds a
 * ContentValues whose keys equal the VideoInfo field names, storing scalar fields directly and
 * packing the squareTags and ottTags lists into blobs. readVideoInfo goes the other way: it makes
 * a fresh instance through createVideoInfo and fills it from the cursor's current row, looking
 * each column up by name so that a row lacking some columns still converts. The three Object-typed
 * overrides let the generic Convertor base drive both directions without knowing the record type,
 * and each one simply hands off to its VideoInfo-specific counterpart.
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
 * Stateless mapping between VideoInfo and table columns. The column key strings are repeated in
 * toContentValues and readVideoInfo, so renaming or adding a column means editing both methods
 * with the same key, or a written value will not be read back.
 */
public class VideoInfoConvertor2 extends Convertor {

    // Untyped entry points of the base convertor, delegating to the VideoInfo versions
    @Override
    public ContentValues toContentValues(Object o) {
        // The cast makes Java pick the VideoInfo overload instead of calling this method again.
        // Passing any other type fails here with a ClassCastException before anything is written.
        return toContentValues((VideoInfo) o);
    }

    @Override
    public Object create() {
        // Goes through createVideoInfo, so a subclass that overrides it changes both the objects
        // the base class creates and the ones readVideoInfo fills.
        return createVideoInfo();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Reads only the row the cursor is on now; moving the cursor to a valid row is the
        // caller's job.
        return readVideoInfo(cursor);
    }

    /**
     * Writes every mapped field, including ones that are null or zero, so the result can be used
     * to insert or update a whole row. The order of the put calls is irrelevant because
     * ContentValues is keyed by name.
     */
    public ContentValues toContentValues(VideoInfo info) {
        // A new ContentValues is made on each call, so callers may change the result without
        // affecting later conversions.
        ContentValues values = new ContentValues();
        values.put("v_title", info.v_title);
        values.put("redpoint", info.redpoint);
        values.put("competitionid", info.competitionid);
        values.put("c_title", info.c_title);
        // Integer.valueOf boxes the numeric fields so that put picks its Integer overload. The
        // same is done for datetime, view_vid_long, viewTime, isChildMode, iHD, sort, operate and
        // otype.
        values.put("iSubType", Integer.valueOf(info.iSubType));
        values.put("c_second_title", info.c_second_title);
        values.put("pid", info.pid);
        values.put("tv_imgtag", info.tv_imgtag);
        // The list of SquareTag objects has no column type of its own, so BlobListCodec, given a
        // JceCommonConvertor for SquareTag, encodes the whole list into one byte array stored
        // under squareTags. readVideoInfo must decode it with a codec built for the same element
        // class.
        values.put("squareTags", new BlobListCodec<SquareTag>(new JceCommonConvertor<>(SquareTag.class)).encode(info.squareTags));
        values.put("score", info.score);
        values.put("datetime", Integer.valueOf(info.datetime));
        values.put("c_pic_url", info.c_pic_url);
        values.put("view_vid_long", Integer.valueOf(info.view_vid_long));
        values.put("viewTime", Integer.valueOf(info.viewTime));
        values.put("v_tl", info.v_tl);
        values.put("cateid", info.cateid);
        values.put("isChildMode", Integer.valueOf(info.isChildMode));
        values.put("topic_id", info.topic_id);
        values.put("c_pic3_url", info.c_pic3_url);
        values.put("c_outsite_episode", info.c_outsite_episode);
        values.put("c_timelong", info.c_timelong);
        values.put("v_vid", info.v_vid);
        values.put("episode_updated", info.episode_updated);
        values.put("iHD", Integer.valueOf(info.iHD));
        values.put("columnid", info.columnid);
        values.put("c_episode", info.c_episode);
        values.put("c_cover_id", info.c_cover_id);
        values.put("sort", Integer.valueOf(info.sort));
        values.put("c_publish_date", info.c_publish_date);
        values.put("operate", Integer.valueOf(info.operate));
        values.put("c_type", info.c_type);
        values.put("v_imgtag", info.v_imgtag);
        // Same blob scheme as squareTags, here for the OttTagImage list. A new codec is built on
        // each call, with nothing shared between calls.
        values.put("ottTags", new BlobListCodec<OttTagImage>(new JceCommonConvertor<>(OttTagImage.class)).encode(info.ottTags));
        values.put("c_ep_num", info.c_ep_num);
        values.put("v_time", info.v_time);
        values.put("otype", Integer.valueOf(info.otype));
        values.put("matchid", info.matchid);
        return values;
    }

    /**
     * For each mapped column, getColumnIndex returns -1 when the cursor does not contain that
     * name. In that case a warning is logged and the field keeps the value it had when
     * createVideoInfo made the instance. For example, a query that projects every column except
     * score still fills the other fields, logs "Column score doesn't exist!" and moves on to
     * datetime.
     */
    public VideoInfo readVideoInfo(Cursor cursor) {
        // Fills a new object rather than one the caller supplies, so each call returns an
        // independent VideoInfo.
        VideoInfo info = this.createVideoInfo();
        // Each column is looked up by name, not by position, so the column order in the query
        // projection does not matter.
        int index = cursor.getColumnIndex("v_title");
        if (index != -1) {
            info.v_title = cursor.getString(index);
        } else {
            // A missing column is logged, not thrown, so a partial projection still produces a
            // usable object. Every branch below follows the same pattern.
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column v_title doesn't exist!");
        }
        index = cursor.getColumnIndex("redpoint");
        if (index != -1) {
            info.redpoint = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column redpoint doesn't exist!");
        }
        index = cursor.getColumnIndex("competitionid");
        if (index != -1) {
            info.competitionid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column competitionid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_title");
        if (index != -1) {
            info.c_title = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_title doesn't exist!");
        }
        index = cursor.getColumnIndex("iSubType");
        if (index != -1) {
            // Integer-typed fields use getInt; their ContentValues keys in toContentValues are the
            // ones boxed with Integer.valueOf.
            info.iSubType = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column iSubType doesn't exist!");
        }
        index = cursor.getColumnIndex("c_second_title");
        if (index != -1) {
            info.c_second_title = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_second_title doesn't exist!");
        }
        index = cursor.getColumnIndex("pid");
        if (index != -1) {
            info.pid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column pid doesn't exist!");
        }
        index = cursor.getColumnIndex("tv_imgtag");
        if (index != -1) {
            info.tv_imgtag = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }
        index = cursor.getColumnIndex("squareTags");
        if (index != -1) {
            // The bytes read here are the ones encoded under squareTags in toContentValues,
            // decoded back into a list with a codec for the same SquareTag element class.
            info.squareTags = new BlobListCodec<SquareTag>(new JceCommonConvertor<>(SquareTag.class)).decode(cursor.getBlob(index));
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column squareTags doesn't exist!");
        }
        index = cursor.getColumnIndex("score");
        if (index != -1) {
            info.score = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column score doesn't exist!");
        }
        index = cursor.getColumnIndex("datetime");
        if (index != -1) {
            info.datetime = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column datetime doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic_url");
        if (index != -1) {
            info.c_pic_url = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_pic_url doesn't exist!");
        }
        index = cursor.getColumnIndex("view_vid_long");
        if (index != -1) {
            info.view_vid_long = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column view_vid_long doesn't exist!");
        }
        index = cursor.getColumnIndex("viewTime");
        if (index != -1) {
            info.viewTime = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column viewTime doesn't exist!");
        }
        index = cursor.getColumnIndex("v_tl");
        if (index != -1) {
            info.v_tl = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column v_tl doesn't exist!");
        }
        index = cursor.getColumnIndex("cateid");
        if (index != -1) {
            info.cateid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column cateid doesn't exist!");
        }
        index = cursor.getColumnIndex("isChildMode");
        if (index != -1) {
            info.isChildMode = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column isChildMode doesn't exist!");
        }
        index = cursor.getColumnIndex("topic_id");
        if (index != -1) {
            info.topic_id = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column topic_id doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic3_url");
        if (index != -1) {
            info.c_pic3_url = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }
        index = cursor.getColumnIndex("c_outsite_episode");
        if (index != -1) {
            info.c_outsite_episode = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_timelong");
        if (index != -1) {
            info.c_timelong = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_timelong doesn't exist!");
        }
        index = cursor.getColumnIndex("v_vid");
        if (index != -1) {
            info.v_vid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column v_vid doesn't exist!");
        }
        index = cursor.getColumnIndex("episode_updated");
        if (index != -1) {
            info.episode_updated = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column episode_updated doesn't exist!");
        }
        index = cursor.getColumnIndex("iHD");
        if (index != -1) {
            info.iHD = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column iHD doesn't exist!");
        }
        index = cursor.getColumnIndex("columnid");
        if (index != -1) {
            info.columnid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column columnid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_episode");
        if (index != -1) {
            info.c_episode = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_cover_id");
        if (index != -1) {
            info.c_cover_id = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_cover_id doesn't exist!");
        }
        index = cursor.getColumnIndex("sort");
        if (index != -1) {
            info.sort = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column sort doesn't exist!");
        }
        index = cursor.getColumnIndex("c_publish_date");
        if (index != -1) {
            info.c_publish_date = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_publish_date doesn't exist!");
        }
        index = cursor.getColumnIndex("operate");
        if (index != -1) {
            info.operate = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column operate doesn't exist!");
        }
        index = cursor.getColumnIndex("c_type");
        if (index != -1) {
            info.c_type = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_type doesn't exist!");
        }
        index = cursor.getColumnIndex("v_imgtag");
        if (index != -1) {
            info.v_imgtag = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column v_imgtag doesn't exist!");
        }
        index = cursor.getColumnIndex("ottTags");
        if (index != -1) {
            // Mirror of the ottTags encoding in toContentValues; the element class given to
            // JceCommonConvertor must match the one used when writing.
            info.ottTags = new BlobListCodec<OttTagImage>(new JceCommonConvertor<>(OttTagImage.class)).decode(cursor.getBlob(index));
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column ottTags doesn't exist!");
        }
        index = cursor.getColumnIndex("c_ep_num");
        if (index != -1) {
            info.c_ep_num = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column c_ep_num doesn't exist!");
        }
        index = cursor.getColumnIndex("v_time");
        if (index != -1) {
            info.v_time = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column v_time doesn't exist!");
        }
        index = cursor.getColumnIndex("otype");
        if (index != -1) {
            info.otype = cursor.getInt(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column otype doesn't exist!");
        }
        index = cursor.getColumnIndex("matchid");
        if (index != -1) {
            info.matchid = cursor.getString(index);
        } else {
            AppLog.warn("DolbyAudioTrialHistoryConvertor", "Column matchid doesn't exist!");
        }
        // The returned object holds every column that was present in the row; columns that were
        // missing are reported only through the warnings above.
        return info;
    }

    /**
     * The single place where new VideoInfo objects are made for create and readVideoInfo; override
     * it to supply a different or pre-set instance.
     */
    public VideoInfo createVideoInfo() {
        return new VideoInfo();
    }
}
