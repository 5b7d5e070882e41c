/*
 * Reads and writes the stored follow list through the content provider, one table per kind of
 * record. Every public write goes through the package-level helpers (save, deleteIn, deleteAll),
 * which build the table uri and, for writes, ask for change notification. Videos are split by
 * cover id on save, on delete and on lookup, so each record is looked for in the table it was
 * saved into. The full load runs on the database handler thread and delivers its results on the
 * main thread, while the single lookups run on the calling thread.
 */
package com.tencent.qqlivetv.model.record.history;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;
import com.tencent.qqlivetv.model.provider.db.DbInsert;

import java.util.ArrayList;
import java.util.List;

/**
 * The local copy of the follow list: videos (follow_infos by cover id, single_follow_infos by vid
 * for videos without a cover) and the topics, stars, bxbk, teams and pgc followed, each in its
 * table keyed by its id. Writes run on the calling thread.
 */
public class DbRecordManager {

    /**
     * Gets the whole stored follow list once, on the main thread.
     */
    public interface LoadCallback {
        /**
         * videoInfoList joins both video tables, with the videos that have a cover first and the
         * videos without one after them.
         */
        void onLoad(ArrayList<VideoInfo> videoInfoList, ArrayList<TopicInfo> topicInfoList,
                    ArrayList<StarInfo> starInfoList, ArrayList<BxbkInfo> bxbkInfoList,
                    ArrayList<TeamInfo> teamInfoList, ArrayList<PgcInfo> pgcInfoList);
    }

    /**
     * Rows here are matched by c_cover_id in deleteVideos and getRecord.
     */
    private static final String VIDEO_TABLE = "follow_infos";
    /**
     * Rows here are matched by v_vid; only videos with an empty cover id are stored here.
     */
    private static final String SINGLE_VIDEO_TABLE = "single_follow_infos";
    private static final String TOPIC_TABLE = "follow_topic_infos";
    private static final String STAR_TABLE = "follow_star_infos";
    private static final String BXBK_TABLE = "follow_bxbk_infos";
    private static final String TEAM_TABLE = "follow_team_infos";
    private static final String PGC_TABLE = "follow_pgc_infos";

    /**
     * Loads every table on the database thread and hands the lists to the callback.
     */
    public void setLoadCallback(final LoadCallback callback) {
        // Every call starts a fresh load; the callback is not stored, only captured by this
        // runnable.
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<VideoInfo> videos = DbRecordManager.<VideoInfo>query(VIDEO_TABLE, null, null);
                // addAll works because query never returns null, even when a table has no
                // convertor.
                videos.addAll(DbRecordManager.<VideoInfo>query(SINGLE_VIDEO_TABLE, null, null));
                final ArrayList<TopicInfo> topics = query(TOPIC_TABLE, null, null);
                final ArrayList<StarInfo> stars = query(STAR_TABLE, null, null);
                final ArrayList<BxbkInfo> bxbks = query(BXBK_TABLE, null, null);
                final ArrayList<TeamInfo> teams = query(TEAM_TABLE, null, null);
                final ArrayList<PgcInfo> pgcs = query(PGC_TABLE, null, null);
                // The lists are built on the database thread and only handed over afterwards, so
                // the callback gets complete lists on the main thread.
                ThreadPoolManager.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoad(videos, topics, stars, bxbks, teams, pgcs);
                        }
                    }
                });
            }
        });
    }

    // ---- table helpers, shared by the stores of this package ----

    static Uri tableUri(String table, boolean notifyChange) {
        // Reads pass false and writes pass true, so only changes are announced to observers of the
        // table.
        return BaseContentProvider.buildUri(DatabaseUtils.buildTableUri(table), notifyChange);
    }

    /**
     * The rows of the table that the selection (with "?" for each argument) picks, all of them
     * without one.
     */
    static <T> ArrayList<T> query(String table, String selection, String[] args) {
        ArrayConvertor<T> convertor = ConvertorUtils.getArrayConvertor(table, 1);
        if (convertor == null) {
            // A missing convertor yields an empty, mutable list rather than null, which lets
            // callers add to the result.
            return new ArrayList<>();
        }
        // No projection and no sort order are given, so rows come in the order the provider
        // returns them.
        return DatabaseUtils.queryList(tableUri(table, false), null, selection, args, null, convertor);
    }

    static <T> T queryFirst(String table, String selection, String[] args) {
        ArrayList<T> rows = query(table, selection, args);
        // Gives null when nothing matches; with several matches only the first row returned is
        // used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Stores the records, replacing the rows with the same unique key.
     */
    static <T> void save(String table, ArrayList<T> records) {
        // Null or empty input returns at once, so no insert and no change notification happen.
        if (records == null || records.isEmpty()) {
            return;
        }
        DbInsert<T> insert = new DbInsert<>();
        insert.setTableName(table);
        insert.setData(records);
        insert.setNotifyChange(true);
        insert.execute();
    }

    /**
     * Deletes the rows whose column holds one of the values (empty values are skipped).
     */
    static void deleteIn(String table, String column, List<String> values) {
        // Builds one placeholder per non-empty value, e.g. values "a", "", "b" on column v_vid
        // give "v_vid IN (?,?)" with arguments a and b.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(column).append(" IN (");
        // values must be non-null; null or empty entries are dropped by the check below.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                selection.append(args.isEmpty() ? "?" : ",?");
                args.add(value);
            }
        }
        // When every value is empty nothing is deleted, so an empty "IN ()" is never sent to the
        // database.
        if (args.isEmpty()) {
            return;
        }
        selection.append(")");
        DatabaseUtils.delete(tableUri(table, true), selection.toString(), args.toArray(new String[0]));
    }

    static void deleteAll(String table) {
        // A null selection matches every row of the table.
        DatabaseUtils.delete(tableUri(table, true), null, null);
    }

    private static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        // A null item gives an empty list, which the save and delete paths then treat as nothing
        // to do.
        if (item != null) {
            list.add(item);
        }
        return list;
    }

    // ---- videos ----

    public void saveVideos(ArrayList<VideoInfo> videos) {
        if (videos == null) {
            return;
        }
        // An empty or null cover id sends the video to the single table, any other cover id to the
        // cover table.
        ArrayList<VideoInfo> covers = new ArrayList<>();
        ArrayList<VideoInfo> singles = new ArrayList<>();
        for (VideoInfo video : videos) {
            if (video != null) {
                (TextUtils.isEmpty(video.c_cover_id) ? singles : covers).add(video);
            }
        }
        // save skips an empty list, so a batch of only one kind touches only one table.
        save(VIDEO_TABLE, covers);
        save(SINGLE_VIDEO_TABLE, singles);
    }

    public void deleteVideo(VideoInfo video) {
        deleteVideos(listOf(video));
    }

    public void deleteVideos(ArrayList<VideoInfo> videos) {
        if (videos == null) {
            return;
        }
        ArrayList<String> cids = new ArrayList<>();
        ArrayList<String> vids = new ArrayList<>();
        for (VideoInfo video : videos) {
            if (video == null) {
                continue;
            }
            // Mirrors the split in saveVideos: the cover id is the key when present, else the vid.
            if (TextUtils.isEmpty(video.c_cover_id)) {
                vids.add(video.v_vid);
            } else {
                cids.add(video.c_cover_id);
            }
        }
        // Each deleteIn returns early on an empty list, so only the tables that hold keys from
        // this batch are touched.
        deleteIn(VIDEO_TABLE, "c_cover_id", cids);
        deleteIn(SINGLE_VIDEO_TABLE, "v_vid", vids);
    }

    /**
     * By cover id when there is one, else by vid among the videos without a cover.
     */
    public VideoInfo getRecord(String cid, String vid) {
        // A non-empty cid wins; the vid is looked at only when there is no cid.
        if (!TextUtils.isEmpty(cid)) {
            return queryFirst(VIDEO_TABLE, "c_cover_id=?", new String[]{cid});
        }
        if (!TextUtils.isEmpty(vid)) {
            return queryFirst(SINGLE_VIDEO_TABLE, "v_vid=?", new String[]{vid});
        }
        return null;
    }

    // ---- records of the other kinds ----

    /**
     * A video, topic, star, bxbk, team or pgc; anything else is ignored.
     */
    public void saveRecord(Object record) {
        if (record instanceof VideoInfo) {
            // Videos go through saveVideos so they are split by cover id like any other saved
            // video.
            saveVideos(listOf((VideoInfo) record));
        } else if (record != null) {
            saveRecords(listOf(record));
        }
    }

    /**
     * Records of one kind (topics, stars, bxbk, teams or pgc), stored in that kind's table.
     */
    public <T> void saveRecords(ArrayList<T> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        // The table is chosen from the first record alone, so the list must hold a single kind; an
        // unknown kind gives null and nothing is saved.
        String table = tableOf(records.get(0));
        if (table != null) {
            save(table, records);
        }
    }

    private static String tableOf(Object record) {
        if (record instanceof TopicInfo) {
            return TOPIC_TABLE;
        } else if (record instanceof StarInfo) {
            return STAR_TABLE;
        } else if (record instanceof BxbkInfo) {
            return BXBK_TABLE;
        } else if (record instanceof TeamInfo) {
            return TEAM_TABLE;
        } else if (record instanceof PgcInfo) {
            return PGC_TABLE;
        }
        return null;
    }

    public void deleteRecord(TopicInfo topic) {
        // A null topic becomes an empty list, which deleteIn turns into no delete at all.
        deleteTopics(listOf(topic));
    }

    public void deleteRecord(StarInfo star) {
        deleteStars(listOf(star));
    }

    public void deleteRecord(BxbkInfo bxbk) {
        deleteBxbks(listOf(bxbk));
    }

    public void deleteRecord(TeamInfo team) {
        deleteTeams(listOf(team));
    }

    public void deleteRecord(PgcInfo pgc) {
        deletePgcs(listOf(pgc));
    }

    public void deleteTopics(ArrayList<TopicInfo> topics) {
        ArrayList<String> ids = new ArrayList<>();
        // topics and each element must be non-null; empty ids are left out by deleteIn.
        for (TopicInfo topic : topics) {
            ids.add(topic.topic_id);
        }
        deleteIn(TOPIC_TABLE, "topic_id", ids);
    }

    public void deleteStars(ArrayList<StarInfo> stars) {
        ArrayList<String> ids = new ArrayList<>();
        for (StarInfo star : stars) {
            ids.add(star.star_id);
        }
        deleteIn(STAR_TABLE, "star_id", ids);
    }

    public void deleteBxbks(ArrayList<BxbkInfo> bxbks) {
        ArrayList<String> ids = new ArrayList<>();
        for (BxbkInfo bxbk : bxbks) {
            ids.add(bxbk.bxbk_union_id);
        }
        deleteIn(BXBK_TABLE, "bxbk_union_id", ids);
    }

    public void deleteTeams(ArrayList<TeamInfo> teams) {
        ArrayList<String> ids = new ArrayList<>();
        for (TeamInfo team : teams) {
            ids.add(team.team_id);
        }
        deleteIn(TEAM_TABLE, "team_id", ids);
    }

    public void deletePgcs(ArrayList<PgcInfo> pgcs) {
        ArrayList<String> ids = new ArrayList<>();
        for (PgcInfo pgc : pgcs) {
            ids.add(pgc.pgc_id);
        }
        deleteIn(PGC_TABLE, "pgc_id", ids);
    }

    public TopicInfo getTopicInfo(String topicId) {
        // Null when no row has this topic id.
        return queryFirst(TOPIC_TABLE, "topic_id=?", new String[]{topicId});
    }

    public StarInfo getStarInfo(String starId) {
        return queryFirst(STAR_TABLE, "star_id=?", new String[]{starId});
    }

    public TeamInfo getTeamInfo(String teamId) {
        return queryFirst(TEAM_TABLE, "team_id=?", new String[]{teamId});
    }

    public PgcInfo getPgcInfo(String pgcId) {
        return queryFirst(PGC_TABLE, "pgc_id=?", new String[]{pgcId});
    }

    /**
     * By album id, and by cover id too when one is given.
     */
    public BxbkInfo getBxbkInfo(String bxbkCid, String bxbkAid) {
        if (TextUtils.isEmpty(bxbkCid)) {
            // With an empty cid only the album id is matched, so the first row with that aid is
            // returned whatever its cid.
            return queryFirst(BXBK_TABLE, "bxbk_aid=?", new String[]{bxbkAid});
        }
        return queryFirst(BXBK_TABLE, "bxbk_aid=? AND bxbk_cid=?", new String[]{bxbkAid, bxbkCid});
    }

    /**
     * Empties every follow table.
     */
    public void clear() {
        // Each table is emptied by its own delete on the calling thread, each one announcing its
        // own change.
        deleteAll(VIDEO_TABLE);
        deleteAll(SINGLE_VIDEO_TABLE);
        deleteAll(TOPIC_TABLE);
        deleteAll(STAR_TABLE);
        deleteAll(BXBK_TABLE);
        deleteAll(TEAM_TABLE);
        deleteAll(PGC_TABLE);
    }
}
