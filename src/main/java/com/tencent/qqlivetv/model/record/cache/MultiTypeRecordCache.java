/*
 * Holds several kinds of records in memory, each kind in its own map keyed by that kind's id.
 * VideoInfo records are keyed by cover id when they have one and by vid otherwise; topic, star,
 * bxbk, team and pgc entries each have their own map. The RecordStore methods touch only the two
 * video maps. addItem, removeItem and getItems choose a map from the runtime class of the item or
 * from the class passed in. Every method that changes the maps is synchronized on the instance,
 * and clear empties all seven maps.
 */
package com.tencent.qqlivetv.model.record.cache;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 多类型混合数据
 */
public class MultiTypeRecordCache implements RecordStore {
    /**
     * Each video lives in just one of these two maps: the cover id wins when present, so a video
     * that has both ids is never keyed by its vid.
     */
    private final Map<String, VideoInfo> coverVideos = new HashMap<>(); // 按cid存储的视频列表
    private final Map<String, VideoInfo> vidVideos = new HashMap<>(); // 按vid存储的视频列表

    private final Map<String, TopicInfo> topics = new HashMap<>(); // 话题列表
    private final Map<String, StarInfo> stars = new HashMap<>(); // 明星信息
    /**
     * The key is RecordCommonUtils.getBxbkUnionId of the entry, computed the same way by addItem,
     * removeItem and getBxbk.
     */
    private final Map<String, BxbkInfo> bxbks = new HashMap<>(); // 按aid与cid组合的id存储
    private final Map<String, TeamInfo> teams = new HashMap<>(); // 球队信息
    private final Map<String, PgcInfo> pgcs = new HashMap<>(); // PGC信息

    @Override
    public synchronized void add(VideoInfo videoInfo) {
        if (videoInfo == null) return;
        // A later record with the same cover id replaces the earlier one; a record with neither id
        // is ignored.
        if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
            coverVideos.put(videoInfo.c_cover_id, videoInfo);
        } else if (!TextUtils.isEmpty(videoInfo.v_vid)) {
            vidVideos.put(videoInfo.v_vid, videoInfo);
        }
    }

    public synchronized <T> void addItem(T item) {
        if (item == null) return;
        // Dispatch compares the exact runtime class, so a subclass instance or any other type is
        // ignored without notice, as is an entry whose id is empty.
        if (item.getClass().equals(TopicInfo.class)) {
            TopicInfo topicInfo = (TopicInfo) item;
            if (!TextUtils.isEmpty(topicInfo.topic_id)) {
                topics.put(topicInfo.topic_id, topicInfo);
            }
        } else if (item.getClass().equals(StarInfo.class)) {
            StarInfo starInfo = (StarInfo) item;
            if (!TextUtils.isEmpty(starInfo.star_id)) {
                stars.put(starInfo.star_id, starInfo);
            }
        } else if (item.getClass().equals(BxbkInfo.class)) {
            BxbkInfo bxbkInfo = (BxbkInfo) item;
            // Only the aid has to be non-empty; the map key itself comes from getBxbkUnionId.
            if (!TextUtils.isEmpty(bxbkInfo.bxbk_aid)) {
                bxbks.put(RecordCommonUtils.getBxbkUnionId(bxbkInfo), bxbkInfo);
            }
        } else if (item.getClass().equals(TeamInfo.class)) {
            TeamInfo teamInfo = (TeamInfo) item;
            if (!TextUtils.isEmpty(teamInfo.team_id)) {
                teams.put(teamInfo.team_id, teamInfo);
            }
        } else if (item.getClass().equals(PgcInfo.class)) {
            PgcInfo pgcInfo = (PgcInfo) item;
            if (!TextUtils.isEmpty(pgcInfo.pgc_id)) {
                pgcs.put(pgcInfo.pgc_id, pgcInfo);
            }
        }
    }

    public synchronized <T> void addItems(ArrayList<T> items) {
        if (items != null && !items.isEmpty()) {
            for (T item : items) {
                // Items of mixed types can share one list, because addItem routes each one
                // separately.
                addItem(item);
            }
        }
    }

    @Override
    public synchronized void addAll(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos != null && !videoInfos.isEmpty()) {
            for (VideoInfo videoInfo : videoInfos) {
                add(videoInfo);
            }
        }
    }

    @Override
    public synchronized void remove(VideoInfo videoInfo) {
        if (videoInfo != null) {
            // Uses the same cid-then-vid order as add. A record stored under its cid is not
            // removed by its vid.
            if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
                coverVideos.remove(videoInfo.c_cover_id);
            } else if (!TextUtils.isEmpty(videoInfo.v_vid)) {
                vidVideos.remove(videoInfo.v_vid);
            }
        }
    }

    public synchronized <T> void removeItem(T item) {
        if (item == null) return;
        // Uses the same dispatch and id checks as addItem, so removal looks up the same key the
        // item was stored under.
        if (item.getClass().equals(TopicInfo.class)) {
            TopicInfo topicInfo = (TopicInfo) item;
            if (!TextUtils.isEmpty(topicInfo.topic_id)) {
                topics.remove(topicInfo.topic_id);
            }
        } else if (item.getClass().equals(StarInfo.class)) {
            StarInfo starInfo = (StarInfo) item;
            if (!TextUtils.isEmpty(starInfo.star_id)) {
                stars.remove(starInfo.star_id);
            }
        } else if (item.getClass().equals(BxbkInfo.class)) {
            BxbkInfo bxbkInfo = (BxbkInfo) item;
            if (!TextUtils.isEmpty(bxbkInfo.bxbk_aid)) {
                bxbks.remove(RecordCommonUtils.getBxbkUnionId(bxbkInfo));
            }
        } else if (item.getClass().equals(TeamInfo.class)) {
            TeamInfo teamInfo = (TeamInfo) item;
            if (!TextUtils.isEmpty(teamInfo.team_id)) {
                teams.remove(teamInfo.team_id);
            }
        } else if (item.getClass().equals(PgcInfo.class)) {
            PgcInfo pgcInfo = (PgcInfo) item;
            if (!TextUtils.isEmpty(pgcInfo.pgc_id)) {
                pgcs.remove(pgcInfo.pgc_id);
            }
        }
    }

    public synchronized <T> void removeItems(ArrayList<T> items) {
        if (items != null && !items.isEmpty()) {
            for (T item : items) {
                removeItem(item);
            }
        }
    }

    @Override
    public synchronized void removeAll(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos != null && !videoInfos.isEmpty()) {
            for (VideoInfo videoInfo : videoInfos) {
                remove(videoInfo);
            }
        }
    }

    @Override
    public synchronized void clear() {
        coverVideos.clear();
        vidVideos.clear();
        topics.clear();
        stars.clear();
        bxbks.clear();
        teams.clear();
        pgcs.clear();
    }

    /**
     * 获取所有视频类的信息
     *
     * @return 视频类信息
     */
    @Override
    public synchronized ArrayList<VideoInfo> getAll() {
        // Cover-keyed videos come first, then vid-keyed ones; the order within each group follows
        // the HashMap and is not stable.
        ArrayList<VideoInfo> res = new ArrayList<>();
        res.addAll(coverVideos.values());
        res.addAll(vidVideos.values());

        return res;
    }

    public synchronized <T> ArrayList<T> getItems(Class<T> clzz) {
        ArrayList<T> res = new ArrayList<>();
        // Returns a new list, which is empty for any class other than the five handled types. The
        // casts are unchecked and rely on clzz naming the type that the chosen map holds.
        if (clzz.equals(TopicInfo.class)) {
            res.addAll((Collection<? extends T>) topics.values());
        } else if (clzz.equals(StarInfo.class)) {
            res.addAll((Collection<? extends T>) stars.values());
        } else if (clzz.equals(BxbkInfo.class)) {
            res.addAll((Collection<? extends T>) bxbks.values());
        } else if (clzz.equals(TeamInfo.class)) {
            res.addAll((Collection<? extends T>) teams.values());
        } else if (clzz.equals(PgcInfo.class)) {
            res.addAll((Collection<? extends T>) pgcs.values());
        }
        return res;
    }

    public TopicInfo getTopic(String id) {
        // An empty id gives null without a map lookup; the same holds for getStar, getTeam and
        // getPgc.
        return !TextUtils.isEmpty(id) ? topics.get(id) : null;
    }

    public StarInfo getStar(String id) {
        return !TextUtils.isEmpty(id) ? stars.get(id) : null;
    }

    public BxbkInfo getBxbk(String aid, String cid) {
        // Builds a temporary BxbkInfo so the key comes from the same getBxbkUnionId call used when
        // the entry was stored. An empty aid returns null, which matches addItem skipping entries
        // with an empty aid.
        BxbkInfo temp = new BxbkInfo();
        temp.bxbk_aid = aid;
        temp.bxbk_cid = cid;
        return !TextUtils.isEmpty(aid) ? bxbks.get(RecordCommonUtils.getBxbkUnionId(temp)) : null;
    }

    public TeamInfo getTeam(String id) {
        return !TextUtils.isEmpty(id) ? teams.get(id) : null;
    }

    public PgcInfo getPgc(String id) {
        return !TextUtils.isEmpty(id) ? pgcs.get(id) : null;
    }

    @Override
    public synchronized VideoInfo find(String cidOrVid) {
        // The argument is treated only as a cover id, so a record stored under its vid is not
        // found here; an empty argument gives null.
        return findVideo(cidOrVid, "");
    }

    public synchronized VideoInfo findVideo(String cid, String vid) {
        // The cover id takes priority: when it is non-empty, the vid is not consulted even if the
        // cover lookup misses.
        if (!TextUtils.isEmpty(cid)) {
            return coverVideos.get(cid);
        } else if (!TextUtils.isEmpty(vid)) {
            return vidVideos.get(vid);
        }

        return null;
    }
}
