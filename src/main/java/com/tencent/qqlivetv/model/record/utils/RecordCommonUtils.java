/*
 * Static helpers that reconcile locally stored watch-history and follow records with lists fetched
 * from the cloud, then turn those records into display and navigation data. The merge helpers key
 * each list by record id: cover id or vid for VideoInfo, and the type-specific id for topic, star,
 * bxbk, team and pgc records. They either return the cloud items missing locally, or return
 * matched items after taking fields from the fresher side, often changing the local objects in
 * place. Formatting helpers build titles, progress text and durations from VideoInfo fields, and
 * the poster builders use them to fill PosterViewInfo or CircleImageViewInfo, while
 * createFollowItemAction builds the matching click Action. notifyNativeRecordChangedImpl turns
 * change notices into EventBus events.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.arch.viewmodels.event.ChildrenHistoryUpdateEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyRowModel;
import com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.TextOnlyHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent;
import com.tencent.qqlivetv.model.cloud.CloudRecord;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.BlobListCodec;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class RecordCommonUtils {
    private static final String TAG = "RecordCommonUtils";

    private static final String PUBLISH_DATE = "yyyy-MM-dd期"; //发布日期格式




    /**
     * Length of a day in seconds (24 × 60 × 60), in the same unit as the value returned by
     * getTodayTime.
     */
    public static final int ONE_DAY_TIME = 86400;
    /**
     * Sync interval in milliseconds: 1000 × 60 × 15 = 900000.
     */
    public static final int SYNC_RECORD_TIME = 1000 * 60 * 15;//定时同步记录时间，目前是15分钟


    /**
     * Category codes compared with the integer parsed from VideoInfo.c_type in getFollowUpdate,
     * getWatchTitle and getNumEpisode; the poster builders compare the same codes as strings such
     * as "1", "2", "3", "9", "10" and "106".
     */
    public static final int MOVIE = 1;
    public static final int TV = 2; //电视剧
    public static final int DOCUMENTARY  = 9; //纪录片
    public static final int CHILDREN = 106; //少儿
    public static final int SPORTS = 4; //体育
    public static final int CARTOON = 3;  //动漫
    public static final int VARIETY = 10; //综艺

    /**
     * Notice strings handled by notifyNativeRecordChangedImpl; NOTIFICATION_BLACK_LIST_UPDATE is
     * not among the values it matches, so passing it posts no event.
     */
    public static final String NOTIFICATION_WATCH_HISOTYR_UPDATE = "WACTH_HISPTORY_UPDATE";
    public static final String NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE = "WACTH_CHILDREN_HISPTORY_UPDATE";
    public static final String NOTIFICATION_FOLLOW_HISOTYR_UPDATE = "FOLLOW_HISPTORY_UPDATE";
    public static final String NOTIFICATION_BLACK_LIST_UPDATE = "BLACK_LIST_UPDATE";
    public static final String NOTIFICATION_TRACE_HISTORY_UPDATE = "TRACE_HISTORY_UPDATE";


    public static final String NOTIFICATION_STATUSBAR_VOICE_UPDATE = "STATUSBAR_VOICE_UPDATE";


    /**
     * All four follow-cloud results are posted as a TitleSubtitleHolder that carries the notice
     * and the optional extra text.
     */
    public static final String NOTIFICATION_FOLLOW_CLOUD_ADD_SUCCESS = "FOLLOW_CLOUD_ADD_SUCCESS";
    public static final String NOTIFICATION_FOLLOW_CLOUD_ADD_FAIL = "FOLLOW_CLOUD_ADD_FAIL";
    public static final String NOTIFICATION_FOLLOW_CLOUD_DELETE_SUCCESS = "FOLLOW_CLOUD_DELETE_SUCCESS";
    public static final String NOTIFICATION_FOLLOW_CLOUD_DELETE_FAIL = "FOLLOW_CLOUD_DELETE_FAIL";

    /**
     * Both history-cloud delete results are posted as a TextOnlyHolder that carries only the
     * notice.
     */
    public static final String NOTIFICATION_HISTORY_CLOUD_DELETE_SUCCESS = "HISTORY_CLOUD_DELETE_SUCCESS";
    public static final String NOTIFICATION_HISTORY_CLOUD_DELETE_FAIL = "HISTORY_CLOUD_DELETE_FAIL";

    /**
     * Handler bound to the main looper, so runnables posted through it run on the UI thread
     * whatever thread posts them.
     */
    public static final Handler HANDLER_MAIN = new Handler(Looper.getMainLooper());
    /**
     * One pair of codecs per record type: a JceCommonConvertor for the struct class, and a
     * BlobListCodec built around its own JceCommonConvertor of the same class. All are static
     * finals created when the class loads and are shared by every caller.
     */
    public static final BlobListCodec<VideoInfo> JCE_ARRAY_CONVERTOR = new BlobListCodec<>(new JceCommonConvertor<>(VideoInfo.class));
    public static final JceCommonConvertor<VideoInfo> JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(VideoInfo.class);
    public static final JceCommonConvertor<TopicInfo> TOPIC_JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(TopicInfo.class);
    public static final BlobListCodec<TopicInfo> TOPIC_JCE_ARRAY_CONVERTOR = new BlobListCodec<>(new JceCommonConvertor<>(TopicInfo.class));
    public static final JceCommonConvertor<StarInfo> STAR_JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(StarInfo.class);
    public static final BlobListCodec<StarInfo> STAR_JCE_ARRAY_CONVERTOR = new BlobListCodec<>(new JceCommonConvertor<>(StarInfo.class));
    public static final JceCommonConvertor<BxbkInfo> BXBK_JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(BxbkInfo.class);
    public static final BlobListCodec<BxbkInfo> BXBK_JCE_ARRAY_CONVERTOR = new BlobListCodec<>(new JceCommonConvertor<>(BxbkInfo.class));
    public static final JceCommonConvertor<TeamInfo> TEAM_JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(TeamInfo.class);
    public static final BlobListCodec<TeamInfo> TEAM_JCE_ARRAY_CONVERTOR = new BlobListCodec<>(new JceCommonConvertor<>(TeamInfo.class));

    /**
     * Private constructor, because every member is static and the class is never instantiated.
     */
    private RecordCommonUtils() {
    }

    /**
     * Returns the cloud (union) items whose id is not in the local list, that is, the records
     * still to be added locally. Ids are topic_id, star_id, getBxbkUnionId, team_id and pgc_id,
     * and items of any other type are dropped. A null or empty union list gives an empty list; a
     * null or empty local list gives a copy of the whole union list. Arguments are in (union,
     * local) order, the reverse of getDistinctVideoListByCidVid. The result is a new list that
     * holds the same element objects.
     */
    public static <T> ArrayList<T> getDistinctRecordListById(ArrayList<T> unionList, ArrayList<T> localList) {
        ArrayList<T> distincArrayList = new ArrayList<>();
        if (unionList == null || unionList.isEmpty()) return distincArrayList;
        if (localList == null || localList.isEmpty()) {
            distincArrayList.addAll(unionList);
            return distincArrayList;
        }
        // Local ids go into a map for constant-time lookup. A duplicate id keeps the last local
        // item, which makes no difference here because only the presence of the key is tested.
        Map<String, T> localItemMap = new HashMap<>();
        for (T item : localList) {
            if (item instanceof TopicInfo) {
                localItemMap.put(((TopicInfo) item).topic_id, item);
            } else if (item instanceof StarInfo) {
                localItemMap.put(((StarInfo) item).star_id, item);
            } else if (item instanceof BxbkInfo) {
                localItemMap.put(getBxbkUnionId((BxbkInfo) item), item);
            } else if (item instanceof TeamInfo) {
                localItemMap.put(((TeamInfo) item).team_id, item);
            } else if (item instanceof PgcInfo) {
                localItemMap.put(((PgcInfo) item).pgc_id, item);
            }
        }
        // Example: local holds star "s1" and union holds stars "s1" and "s2", so only the "s2"
        // item is returned.
        for (T item : unionList) {
            if (item instanceof TopicInfo) {
                if (!localItemMap.containsKey(((TopicInfo) item).topic_id)) {
                    distincArrayList.add(item);
                }
            } else if (item instanceof StarInfo) {
                if (!localItemMap.containsKey(((StarInfo) item).star_id)) {
                    distincArrayList.add(item);
                }
            } else if (item instanceof BxbkInfo) {
                if (!localItemMap.containsKey(getBxbkUnionId((BxbkInfo) item))) {
                    distincArrayList.add(item);
                }
            } else if (item instanceof TeamInfo) {
                if (!localItemMap.containsKey(((TeamInfo) item).team_id)) {
                    distincArrayList.add(item);
                }
            } else if (item instanceof PgcInfo) {
                if (!localItemMap.containsKey(((PgcInfo) item).pgc_id)) {
                    distincArrayList.add(item);
                }
            }
        }

        return distincArrayList;
    }

    /**
     * VideoInfo counterpart, taking its arguments in (local, union) order. A record is identified
     * by c_cover_id when that is non-empty and otherwise by v_vid. The two kinds of key are kept
     * in separate maps, so a union item with a cover id is never matched against a local item
     * known only by vid. Union items with both fields empty are never returned.
     */
    public static ArrayList<VideoInfo> getDistinctVideoListByCidVid(ArrayList<VideoInfo> localList, ArrayList<VideoInfo> unionList) {
        ArrayList<VideoInfo> disinctArrayListd = new ArrayList<>();
        if (unionList == null || unionList.isEmpty()) return disinctArrayListd;
        if (localList == null || localList.isEmpty()) {
            disinctArrayListd.addAll(unionList);
            return disinctArrayListd;
        }
        final Map<String, VideoInfo> localItemMap = new HashMap<>();
        final Map<String, VideoInfo> localNoItemMap = new HashMap<>();
        // A local item with neither a cover id nor a vid goes into neither map and so can never
        // cause a union item to be excluded.
        for (VideoInfo item : localList) {
            if (!TextUtils.isEmpty(item.c_cover_id)) {
                localItemMap.put(item.c_cover_id, item);
            } else if (!TextUtils.isEmpty(item.v_vid)) {
                localNoItemMap.put(item.v_vid, item);
            }
        }
        // Example: local holds {cover "c1"} and {vid "v9", no cover}; union holds {cover "c1"},
        // {vid "v9"} and {cover "c2"}, so only the "c2" item comes back.
        for (VideoInfo item : unionList) {
            if (!TextUtils.isEmpty(item.c_cover_id)) {
                if (localItemMap.get(item.c_cover_id) == null) {
                    disinctArrayListd.add(item);
                }
            } else if (!TextUtils.isEmpty(item.v_vid)) {
                if (localNoItemMap.get(item.v_vid) == null) {
                    disinctArrayListd.add(item);
                }
            }
        }
        return disinctArrayListd;
    }


    /**
     * Returns the matched records (same id on both sides) whose stored copy must be rewritten, and
     * may edit the local objects directly while doing so. Keys are built as in
     * getDistinctRecordListById. Either list null or empty gives an empty result. The returned
     * list can mix local objects that were changed in place with cloud objects that replace their
     * local copy, so callers must write back every element.
     */
    public static <T> ArrayList<T> getSameRecordListById(ArrayList<T> unionList, ArrayList<T> localList) {
        ArrayList<T> sameArrayList = new ArrayList<>();
        if (unionList == null || unionList.isEmpty() || localList == null || localList.isEmpty()) return sameArrayList;
        final Map<String, T> localItemMap = new HashMap<>();
        String titleStr, updateStr;
        int updateTime;

        for (T item : localList) {
            if (item instanceof TopicInfo) {
                localItemMap.put(((TopicInfo) item).topic_id, item);
            } else if (item instanceof StarInfo) {
                localItemMap.put(((StarInfo) item).star_id, item);
            } else if (item instanceof BxbkInfo) {
                localItemMap.put(getBxbkUnionId((BxbkInfo) item), item);
            } else if (item instanceof TeamInfo) {
                localItemMap.put(((TeamInfo) item).team_id, item);
            } else if (item instanceof PgcInfo) {
                localItemMap.put(((PgcInfo) item).pgc_id, item);
            }
        }
        for (T item : unionList) {
            // These values are reset for each item, so an item of an unsupported type leaves
            // localItem null and is skipped instead of reusing the previous item's title, picture
            // or time.
            T localItem = null;
            titleStr = "";
            updateStr = "";
            updateTime = 0;
            if (item instanceof TopicInfo) {
                TopicInfo topic = (TopicInfo) item;
                localItem = localItemMap.get(topic.topic_id);
                updateTime = topic.followTime;
                titleStr = topic.title;
                updateStr = topic.pic_url;
            } else if (item instanceof StarInfo) {
                StarInfo star = (StarInfo) item;
                localItem = localItemMap.get(star.star_id);
                updateTime = star.followTime;
                titleStr = star.title;
                updateStr = star.pic_url;
            } else if (item instanceof BxbkInfo) {
                BxbkInfo bxbk = (BxbkInfo) item;
                localItem = localItemMap.get(getBxbkUnionId(bxbk));
                updateTime = bxbk.followTime;
                titleStr = bxbk.title;
                updateStr = bxbk.pic_url;
            } else if (item instanceof TeamInfo) {
                TeamInfo team = (TeamInfo) item;
                localItem = localItemMap.get(team.team_id);
                updateTime = team.followTime;
                titleStr = team.title;
                updateStr = team.pic_url;
            } else if (item instanceof PgcInfo) {
                PgcInfo pgc = (PgcInfo) item;
                localItem = localItemMap.get(pgc.pgc_id);
                updateTime = pgc.followTime;
                titleStr = pgc.title;
                updateStr = pgc.pic_url;
            }

            // The local item is cast using the union item's type, which assumes that the local
            // record stored under that id is of the same type.
            if (localItem != null) {
                String titleLocalStr = "";
                String updateLocalStr = "";
                int updateLocalTime = 0;
                if (item instanceof TopicInfo) {
                    TopicInfo topicLocal = (TopicInfo) localItem;
                    updateLocalTime = topicLocal.followTime;
                    titleLocalStr = topicLocal.title;
                    updateLocalStr = topicLocal.pic_url;
                } else if (item instanceof StarInfo) {
                    StarInfo starLocal = (StarInfo) localItem;
                    updateLocalTime = starLocal.followTime;
                    titleLocalStr = starLocal.title;
                    updateLocalStr = starLocal.pic_url;
                } else if (item instanceof BxbkInfo) {
                    BxbkInfo bxbkLocal = (BxbkInfo) localItem;
                    updateLocalTime = bxbkLocal.followTime;
                    titleLocalStr = bxbkLocal.title;
                    updateLocalStr = bxbkLocal.pic_url;
                } else if (item instanceof TeamInfo) {
                    TeamInfo teamLocal = (TeamInfo) localItem;
                    updateLocalTime = teamLocal.followTime;
                    titleLocalStr = teamLocal.title;
                    updateLocalStr = teamLocal.pic_url;
                } else if (item instanceof PgcInfo) {
                    PgcInfo pgcLocal = (PgcInfo) localItem;
                    updateLocalTime = pgcLocal.followTime;
                    titleLocalStr = pgcLocal.title;
                    updateLocalStr = pgcLocal.pic_url;
                }
                //若服务器最新更新时间小于等于本地历史更新时间，则用服务器端的标题和图片更新本地记录
                if (updateLocalTime >= updateTime) {
                    // The local copy is at least as new, so only its title and picture are
                    // refreshed. Example: local followTime 200 with title "A", server followTime
                    // 150 with title "B", so the local title becomes "B" and the local item is
                    // returned.
                    boolean isNeedUpdate = false;
                    //服务器update不为空，且与本地不相等，需要更新本地记录
                    if (!TextUtils.isEmpty(updateStr)) {
                        if (!TextUtils.equals(updateLocalStr, updateStr)) {
                            isNeedUpdate = true;
                        }
                    }

                    //服务器title不为空，且与本地不相等，需要更新本地记录
                    if (!TextUtils.isEmpty(titleStr)) {
                        if (!TextUtils.equals(titleLocalStr, titleStr)) {
                            isNeedUpdate = true;
                        }
                    }

                    // When an update is needed, title and pic_url are both copied from the server
                    // together. An empty server value therefore replaces the local one whenever
                    // the other field differed. The local object itself is added, so the change is
                    // already visible in any list that holds it.
                    if (isNeedUpdate) {
                        if (item instanceof TopicInfo) {
                            TopicInfo topicLocal = (TopicInfo) localItem;
                            topicLocal.title = titleStr;
                            topicLocal.pic_url = updateStr;
                        } else if (item instanceof StarInfo) {
                            StarInfo starLocal = (StarInfo) localItem;
                            starLocal.title = titleStr;
                            starLocal.pic_url = updateStr;
                        } else if (item instanceof BxbkInfo) {
                            BxbkInfo bxbkLocal = (BxbkInfo) localItem;
                            bxbkLocal.title = titleStr;
                            bxbkLocal.pic_url = updateStr;
                        } else if (item instanceof TeamInfo) {
                            TeamInfo teamLocal = (TeamInfo) localItem;
                            teamLocal.title = titleStr;
                            teamLocal.pic_url = updateStr;
                        } else if (item instanceof PgcInfo) {
                            PgcInfo pgcLocal = (PgcInfo) localItem;
                            pgcLocal.title = titleStr;
                            pgcLocal.pic_url = updateStr;
                        }

                        sameArrayList.add(localItem);
                        continue;
                    }
                } else {  //若服务器最新更新时间大于本地历史更新时间，则以服务器的为准
                    // The server copy is newer, and it is returned unchanged only when both its
                    // title and its picture are non-empty; otherwise this match is skipped.
                    // Example: local followTime 100, server 300 with both fields set, so the
                    // server item is added.
                    if (!TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(updateStr)) {
                        //全部更新
                        sameArrayList.add(item);
                        continue;
                    }
                }
            }
        }
        // Matches with no difference, and ids found on one side only, add nothing to the result.
        return sameArrayList;
    }

    /**
     * Reports whether the cloud copy differs from the stored one in a displayed field. A field is
     * compared only when the stored value is non-empty, and checking stops at the first
     * difference. Tags are compared only when the stored list has tags, and isOttTagsEqual treats
     * a null new list as unequal. With checkVid true, the vid and the watch position v_time are
     * also compared. Either argument null gives false.
     */
    private static boolean checkIsVideoChangeNeedUpdate(VideoInfo existVideoInfo, VideoInfo videoInfo, boolean checkVid) {
        boolean isTagResetFlag = false;

        if (existVideoInfo != null && videoInfo != null) {
            if (existVideoInfo.ottTags != null && !existVideoInfo.ottTags.isEmpty()) {
                isTagResetFlag = !isOttTagsEqual(existVideoInfo.ottTags, videoInfo.ottTags);
            }

            if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.episode_updated)) {
                isTagResetFlag = !TextUtils.equals(existVideoInfo.episode_updated, videoInfo.episode_updated);
            }

            if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.score)) {
                isTagResetFlag = !TextUtils.equals(existVideoInfo.score, videoInfo.score);
            }

            if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.c_second_title)) {
                isTagResetFlag = !TextUtils.equals(existVideoInfo.c_second_title, videoInfo.c_second_title);
            }

            if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.c_publish_date)) {
                isTagResetFlag = !TextUtils.equals(existVideoInfo.c_publish_date, videoInfo.c_publish_date);
            }

            //若视频的vid或观看时间不一样，也需要更新
            if (checkVid) {
                if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.v_vid)) {
                    isTagResetFlag = !TextUtils.equals(existVideoInfo.v_vid, videoInfo.v_vid);
                }

                if (!isTagResetFlag && !TextUtils.isEmpty(existVideoInfo.v_time)) {
                    isTagResetFlag = !TextUtils.equals(existVideoInfo.v_time, videoInfo.v_time);
                }
            }
        }
        return isTagResetFlag;
    }

    /**
     * Returns the VideoInfo records that must be rewritten after a sync, matched by cover id or
     * else vid as in getDistinctVideoListByCidVid, with arguments in (union, local) order.
     * Depending on which copy was watched later, either the cloud item (carrying local display
     * data) or the local item (carrying cloud data) is returned, and only when
     * checkIsVideoChangeNeedUpdate reports a change. Either list null or empty gives an empty
     * result.
     */
    public static ArrayList<VideoInfo> getSameVideoListByCidVid(ArrayList<VideoInfo> unionList, ArrayList<VideoInfo> localList) {
        ArrayList<VideoInfo> sameArrayList = new ArrayList<>();
        if (unionList == null || unionList.isEmpty() || localList == null || localList.isEmpty()) return sameArrayList;
        final Map<String, VideoInfo> localItemMap = new HashMap<>();
        final Map<String, VideoInfo> localNoItemMap = new HashMap<>();
        for (VideoInfo item : localList) {
            if (!TextUtils.isEmpty(item.c_cover_id)) {
                localItemMap.put(item.c_cover_id, item);
            } else if (!TextUtils.isEmpty(item.v_vid)) {
                localNoItemMap.put(item.v_vid, item);
            }
        }

        // Declared outside the loop but assigned in every branch, including the else, so a match
        // from the previous item never carries over to the next.
        VideoInfo localItem = null;
        for (VideoInfo item : unionList) {
            if (!TextUtils.isEmpty(item.c_cover_id)) {
                localItem = localItemMap.get(item.c_cover_id);
            } else if (!TextUtils.isEmpty(item.v_vid)) {
                localItem = localNoItemMap.get(item.v_vid);
            } else {
                localItem = null;
            }
            if (localItem != null) {
                TvLog2.debug(TAG, "getSameVideoListByCid.cid=" + item.c_cover_id + ",vid="
                        + item.v_vid + ",v_tl=" + item.v_tl);
                // view_vid_long is copied from the cloud item onto every matched local item,
                // whether or not the item ends up in the result.
                localItem.view_vid_long = item.view_vid_long;
                if (localItem.ottTags != null && localItem.ottTags.size() > 0) {
                    TvLog2.debug(TAG, "getSameVideoListByCid.tagurl=" + localItem.ottTags.get(0).strPicUrl);
                }
                // The cloud record was watched later, so it becomes the stored version. Its tags,
                // score, episode text, second title, publish date, and c_title when pid is empty
                // are taken back from the local copy. Example: local viewTime 100, cloud 200 with
                // a different score, so the cloud item is returned with the local score. Vid and
                // position are not compared here because the cloud's own values are kept.
                if (localItem.viewTime < item.viewTime) {
                    TvLog2.info(TAG, "existVideoInfo.viewTime < videoInfo.viewTime");
                    if (checkIsVideoChangeNeedUpdate(localItem, item, false)) {
                        //若观看时间比新记录早，则标签、评分、标题等信息沿用数据库中的记录
                        TvLog2.debug(TAG, "existVideoInfo.viewTime < videoInfo.viewTime,otttag change.");
                        item.ottTags = localItem.ottTags;
                        item.score = localItem.score;

                        item.episode_updated = localItem.episode_updated;
                        //若不是合集，则更新视频标题
                        if (TextUtils.isEmpty(item.pid)) {
                            item.c_title = localItem.c_title;
                        }
                        item.c_second_title = localItem.c_second_title;

                        item.c_publish_date = localItem.c_publish_date;

                        // Sets bit 0x20 in operate and keeps the other bits of the cloud value.
                        item.operate = item.operate | 0x20;
                        sameArrayList.add(item);
                    }
                } else {
                    // The local copy was watched at the same time or later, so it is kept and
                    // takes only selected fields from the cloud. Here a different vid or watch
                    // position also counts as a change.
                    TvLog2.debug(TAG, "getSameVideoListByCid.score=" + localItem.score);
                    if (checkIsVideoChangeNeedUpdate(localItem, item, true)) {
                        //同步更新数据库记录中的其他信息
                        TvLog2.info(TAG, "getSameVideoListByCid, isOttTagsEqual:" + isOttTagsEqual(localItem.ottTags, item.ottTags));
                        // v_title is copied only when both copies point at the same vid, and
                        // c_title only when the local record has a pid.
                        if (TextUtils.equals(localItem.v_vid, item.v_vid)) {
                            localItem.v_title = item.v_title;
                        }
                        if (!TextUtils.isEmpty(localItem.pid)) {
                            localItem.c_title = item.c_title;
                        }

                        // operate is replaced by the cloud value and then bit 0x20 is set on it,
                        // so local operate bits that are absent from the cloud value are not kept.
                        localItem.operate = item.operate;
                        localItem.iSubType = item.iSubType;
                        localItem.operate = localItem.operate | 0x20;
                        localItem.c_pic_url = item.c_pic_url;
                        localItem.c_pic3_url = item.c_pic3_url;

                        sameArrayList.add(localItem);
                    }
                }
            }
        }

        return sameArrayList;
    }

    /**
     * Compares two tag lists position by position. The result is true only when both lists are
     * non-null and the same size, and each position has the same picture URL, height, width and
     * tag image type. Two null lists give false, and the same tags in a different order also give
     * false.
     */
    public static boolean isOttTagsEqual(ArrayList<OttTagImage> olderOttTags, ArrayList<OttTagImage> newerOttTags) {
        if (olderOttTags == null || newerOttTags == null) {
            return false;
        } else {
            if (olderOttTags.size() != newerOttTags.size()) {
                return false;
            }

            for (int i = 0; i < olderOttTags.size(); i++) {
                if (!TextUtils.equals(olderOttTags.get(i).strPicUrl, newerOttTags.get(i).strPicUrl)
                        || olderOttTags.get(i).height != newerOttTags.get(i).height
                        || olderOttTags.get(i).width != newerOttTags.get(i).width
                        || olderOttTags.get(i).tagImageTyp != newerOttTags.get(i).tagImageTyp) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True when both lists are non-empty and the same size, and every union item has a local item
     * with the same vid, viewTime and c_pic3_url. Example: union [v1@100] against local [v1@100]
     * gives true, and against local [v1@90] gives false.
     */
    public static boolean isVideoListSameByVid(ArrayList<VideoInfo> unionList, ArrayList<VideoInfo> localList) {
        if (unionList == null || unionList.isEmpty() || localList == null || localList.isEmpty() || unionList.size() != localList.size()) {
            return false;
        }

        // Local items are keyed by vid, so duplicate vids collapse to the last one, while the
        // earlier size check counts list entries and not distinct vids.
        final Map<String, VideoInfo> localItemMap = new HashMap<>();
        for (VideoInfo item : localList) {
            localItemMap.put(item.v_vid, item);
        }

        for (VideoInfo item : unionList) {
            VideoInfo localItem = localItemMap.get(item.v_vid);
            if (localItem == null || localItem.viewTime != item.viewTime || !TextUtils.equals(localItem.c_pic3_url, item.c_pic3_url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorts in place with the largest viewTime first. Collections.sort is stable, so records with
     * equal times keep their order. The raw Comparator casts to VideoInfo, so the list must hold
     * only VideoInfo.
     */
    public static void sortVideoListByViewTime(ArrayList<VideoInfo> VideoInfos) {
        Collections.sort(VideoInfos, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                VideoInfo lLHistory = (VideoInfo) lhs;
                VideoInfo lRHistory = (VideoInfo) rhs;

                int result = 0;
                if (lLHistory.viewTime > lRHistory.viewTime) {
                    result = -1;
                } else if (lLHistory.viewTime == lRHistory.viewTime) {
                    result = 0;
                } else {
                    result = 1;
                }
                return result;
            }
        });

    }

    /**
     * Cover id and vid must both match. TextUtils.equals treats two nulls as equal, so two single
     * videos with null cover ids match on vid alone.
     */
    public static boolean isVideoSameByCidVid(VideoInfo videoInfo1, VideoInfo videoInfo2) {
        if (videoInfo1 == null || videoInfo2 == null) {
            return false;
        }
        return TextUtils.equals(videoInfo1.c_cover_id, videoInfo2.c_cover_id) && TextUtils.equals(videoInfo1.v_vid, videoInfo2.v_vid);
    }

    /**
     * Sorts in place with the largest followTime first. The type is taken from lhs and rhs is cast
     * to the same type, so the list must hold a single record type; a mixed list throws
     * ClassCastException. Items of unsupported types compare as equal.
     */
    public static <T> void sortRecordListByFollowTime(ArrayList<T> filterList) {
        Collections.sort(filterList, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                int result = 0;
                int lLHistory = 0;
                int lRHistory = 0;
                if (lhs instanceof TopicInfo) {
                    lLHistory = ((TopicInfo) lhs).followTime;
                    lRHistory = ((TopicInfo) rhs).followTime;
                } else if (lhs instanceof StarInfo) {
                    lLHistory = ((StarInfo) lhs).followTime;
                    lRHistory = ((StarInfo) rhs).followTime;
                } else if (lhs instanceof BxbkInfo) {
                    lLHistory = ((BxbkInfo) lhs).followTime;
                    lRHistory = ((BxbkInfo) rhs).followTime;
                } else if (lhs instanceof TeamInfo) {
                    lLHistory = ((TeamInfo) lhs).followTime;
                    lRHistory = ((TeamInfo) rhs).followTime;
                } else if (lhs instanceof PgcInfo) {
                    lLHistory = ((PgcInfo) lhs).followTime;
                    lRHistory = ((PgcInfo) rhs).followTime;
                }
                if (lLHistory > lRHistory) {
                    result = -1;
                } else if (lLHistory == lRHistory) {
                    result = 0;
                } else {
                    result = 1;
                }
                return result;
            }
        });
    }


    /**
     * 获取当天零点的时间戳（秒，按对齐后的时间取整到百位）
     */
    public static int getTodayTime() {
        // Midnight of the current day in the device's default time zone, found by formatting now
        // as yyyy-MM-dd and parsing that back, which drops the time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0;
        try {
            Date today = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            time = today.getTime();
        } catch (ParseException e) {
            TvLog2.error(TAG, "getTodayTime ParseException:" + e.getMessage());
        }
        // Shifts local midnight by the gap between the aligned time and the device clock, so a
        // device whose clock runs behind gets a later value.
        long subTime = TimeAlign.getInstance().getAlignedTime() - System.currentTimeMillis();
        time += subTime;
        long todayTime = time / 1000;
        // Rounds the seconds to the nearest multiple of 100, with halves rounding up. Example:
        // 1234567 has mod 67 and becomes 1234600; 1234520 has mod 20 and becomes 1234500.
        long mod = todayTime % 100;
        if (mod >= 50) {
            todayTime += 100 - mod;
        } else {
            todayTime -= mod;
        }
        return (int) todayTime;
    }

    /**
     * 供Native进行数据库更新通知
     */
    public static void notifyNativeRecordChangedImpl(String notice) {
        // Same as the two-argument form with no extra text.
        notifyNativeRecordChangedImpl(notice, null);
    }

    /**
     * 供Native进行数据库更新通知
     */
    public static void notifyNativeRecordChangedImpl(String notice, @Nullable String extra) {
        // Tests the notice against the constants in turn and posts at most one event to the
        // default EventBus. Each constant maps to its own event class, and only the follow-cloud
        // results use extra. Unmatched notices post nothing.
        TvLog2.debug(TAG, "notifyNativeRecordChangedImpl() called with: notice = [" + notice + "], extra = [" + extra + "]");
        if (TextUtils.equals(notice, NOTIFICATION_WATCH_HISOTYR_UPDATE)) {
            HistoryUpdateEvent msg = new HistoryUpdateEvent();
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE)) {
            ChildrenHistoryUpdateEvent msg = new ChildrenHistoryUpdateEvent();
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_FOLLOW_HISOTYR_UPDATE)) {
            FollowHistoryUpdateEvent msg = new FollowHistoryUpdateEvent();
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_TRACE_HISTORY_UPDATE)) {
            EmptyRowModel msg = new EmptyRowModel();
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_STATUSBAR_VOICE_UPDATE)) {
            EmptyBadgeModel msg = new EmptyBadgeModel();
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_FOLLOW_CLOUD_ADD_SUCCESS)
                || TextUtils.equals(notice, NOTIFICATION_FOLLOW_CLOUD_ADD_FAIL)
                || TextUtils.equals(notice, NOTIFICATION_FOLLOW_CLOUD_DELETE_SUCCESS)
                || TextUtils.equals(notice, NOTIFICATION_FOLLOW_CLOUD_DELETE_FAIL)) {
            TitleSubtitleHolder msg = new TitleSubtitleHolder(notice, extra);
            EventBus.getDefault().post(msg);
        } else if (TextUtils.equals(notice, NOTIFICATION_HISTORY_CLOUD_DELETE_SUCCESS)
                || TextUtils.equals(notice, NOTIFICATION_HISTORY_CLOUD_DELETE_FAIL)) {
            TextOnlyHolder msg = new TextOnlyHolder(notice);
            EventBus.getDefault().post(msg);
        }
    }


    /**
     * Uses the cover title when the record has a cover id and the video title otherwise;
     * getBlackListTitle and getChildWatchTitle follow the same rule. videoInfo must be non-null.
     */
    public static String getFollowTitle(VideoInfo videoInfo) {
        String cTitle = "";
        cTitle = videoInfo.c_title;
        //若不是合集，则使用视频标题
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            cTitle = videoInfo.v_title;
        }
        return cTitle;
    }

    /**
     * The second title is shown only for records with a cover id; records without one get "".
     */
    public static String getFollowSubTitle(VideoInfo videoInfo) {
        String subTitle = "";
        if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
            subTitle = videoInfo.c_second_title;
            TvLog2.debug(TAG, "getFollowSubTitle.type=" + videoInfo.c_type + ",sutitle=" + subTitle);
        }
        return subTitle;
    }

    /**
     * Same selection rule as getFollowTitle, kept as a separate entry point for the block list.
     */
    public static String getBlackListTitle(VideoInfo videoInfo) {
        String cTitle = "";
        cTitle = videoInfo.c_title;
        //若不是合集，则使用视频标题
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            cTitle = videoInfo.v_title;
        }

        return cTitle;
    }

    /**
     * Builds the third line for a followed item. A non-empty c_type must be numeric, because
     * Integer.valueOf throws NumberFormatException, which is not caught here. Example: c_type "2"
     * with episode_updated "12" gives "12". If c_cover_id is empty, the duration replaces
     * everything, so v_tl "125" gives "02:05".
     */
    public static String getFollowUpdate(VideoInfo videoInfo) {
        String subTitle = "";
        int type = 0;
        if (!TextUtils.isEmpty(videoInfo.c_type)) {
            type = Integer.valueOf(videoInfo.c_type);
        }
        //集合类型，需要显示更新到第几集
        if (!TextUtils.isEmpty(videoInfo.episode_updated) && !TextUtils.equals(videoInfo.episode_updated, "0")
                && (type == TV || type == CARTOON || type == CHILDREN)) {
            // e_msg  更新至第N集
            subTitle = videoInfo.episode_updated;
        } else if (type == VARIETY) { //综艺，显示发布日期
            // c_publish 更新至xx期
            subTitle = RecordCommonUtils.getSubTitleByPublishDate(videoInfo.c_publish_date,videoInfo.episode_updated);
        }
        TvLog2.debug(TAG, "RecordCommonUtils.getFollowUpdate.ctype=" + videoInfo.c_type + ",update=" + subTitle);
        //若不是合集，则显示视频时长
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            subTitle = RecordCommonUtils.secondsToTimeString(videoInfo.v_tl);
        }

        return subTitle;
    }



    /**
     * Prefers the publish date, then e_msg, and otherwise gives "". Both arguments must be
     * non-null because isEmpty is called on them directly. The poster builders pass "" as e_msg to
     * get either the first argument or nothing.
     */
    public static String getSubTitleByPublishDate(String publish_date, String e_msg) {
        String sub_title = "";
        if (!publish_date.isEmpty()) {
            sub_title = publish_date;
        } else {
            if (!e_msg.isEmpty()) {
                sub_title = e_msg;
            }
        }
        return sub_title;
    }

    /**
     * Formats seconds as mm:ss below one hour and as HH:mm:ss from one hour up. The value is
     * formatted as a GMT instant, so no zone offset is added. Examples: "125" gives "02:05" and
     * "3725" gives "01:02:05". Null, non-numeric or negative input becomes 0, which gives "00:00".
     */
    public static String secondsToTimeString(String second) {
        int lSecond;
        try {
            lSecond = Integer.valueOf(second);
        } catch (NumberFormatException e) {
            // A parse failure is printed and treated as zero seconds.
            e.printStackTrace();
            lSecond = 0;
        }

        if (lSecond < 0) {
            lSecond = 0;
        }
        SimpleDateFormat formatter = null;
        String hms;
        if (lSecond >= 3600) {
            formatter = new SimpleDateFormat("HH:mm:ss");//初始化formatter的转换格式。
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            hms = formatter.format(lSecond * 1000);
        } else {
            formatter = new SimpleDateFormat("mm:ss");//初始化formatter的转换格式。
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            hms = formatter.format(lSecond * 1000);
        }


        return hms;
    }

    /**
     * Same title rule as getFollowTitle, used for children's history.
     */
    public static String getChildWatchTitle(VideoInfo videoInfo) {
        String cTitle = "";
        cTitle = videoInfo.c_title;
        //若不是合集，则使用视频标题
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            cTitle = videoInfo.v_title;
        }
        return cTitle;
    }

    public static String getChildWatchSubTitle(VideoInfo videoInfo) {
        // Progress text for a children's record; iSubType 3 is passed as isAlone.
        return getWatchSubTitle(videoInfo.v_time, videoInfo.v_tl, videoInfo.iSubType == 3);
    }
    /**
     * Builds the history title. It starts from the cover title, or the video title when there is
     * no cover id, then adjusts it by category. A non-empty pid always gives c_title alone.
     * VARIETY appends v_title after two spaces and MOVIE appends c_second_title. A non-empty
     * c_type must be numeric, or Integer.valueOf throws.
     */
    public static String getWatchTitle(VideoInfo videoInfo) {
        String cTitle = "";
        cTitle = videoInfo.c_title;
        //若不是合集，则使用视频标题
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            cTitle = videoInfo.v_title;
        }

        int type = 0;
        if (!TextUtils.isEmpty(videoInfo.c_type)) {
            type = Integer.valueOf(videoInfo.c_type);
        }

        String subTitle = "";
        if (!TextUtils.isEmpty(videoInfo.pid)) {
            cTitle = videoInfo.c_title;
        } else if (type == VARIETY) {
            if (!TextUtils.isEmpty(videoInfo.v_title)) {
                cTitle += "  " + videoInfo.v_title;
            }
        } else if (type == MOVIE) {
            if (!TextUtils.isEmpty(videoInfo.c_second_title)) {
                cTitle += "  " + videoInfo.c_second_title;
            }
        } else if (type == TV || type == CARTOON) {
            // Example: c_type "2", c_title "Show", v_title "Show_3": getNumEpisode returns "3", so
            // the title becomes "Show (" + common_text_episode_index formatted with "3" + ")".
            // With v_title "Special" no number is found and the title becomes "Show  Special".
            subTitle = getNumEpisode(videoInfo.c_type, videoInfo.c_title, videoInfo.v_title);
            if (!TextUtils.isEmpty(subTitle)) {
                cTitle = videoInfo.c_title + " (" + QQLiveApplication.getAppContext().getString(R.string.common_text_episode_index, subTitle) + ")";
            } else {
                cTitle = videoInfo.c_title + "  " + videoInfo.v_title;
            }
        } else if (type == DOCUMENTARY) {
            // If the video title already contains the base title it is used alone, otherwise the
            // two are joined. Example: c_title "Planet" with v_title "Planet 2" gives "Planet 2",
            // and with v_title "Oceans" gives "Planet  Oceans".
            if (!TextUtils.isEmpty(videoInfo.v_title)) {
                if (videoInfo.v_title.contains(cTitle)) {
                    cTitle = videoInfo.v_title;
                } else {
                    cTitle = videoInfo.c_title + "  " + videoInfo.v_title;
                }
            }
        } else {
            // Any other category: with no cover id and no c_title, the video title alone;
            // otherwise v_title is appended, or used alone when the base title is empty.
            if ((TextUtils.isEmpty(videoInfo.c_cover_id)) && TextUtils.isEmpty(videoInfo.c_title)) {
                cTitle = videoInfo.v_title;
            } else {
                if (!TextUtils.isEmpty(videoInfo.v_title)) {
                    if (TextUtils.isEmpty(cTitle)) {
                        cTitle = videoInfo.v_title;
                    } else {
                        cTitle += "  " + videoInfo.v_title;
                    }
                }
            }
        }
        return cTitle;
    }

    //播放时间 >= 视频总时长 显示为“已播完”，否则显示为“看至%”，%=播放时间*100/视频总时长
    //播放时间为-2 显示为“已播完”
    //视频总时长不大于0、短视频或播放时间为-3时，显示低于阀值的提示
    public static String getWatchSubTitle(String viewTime, String totalLength, boolean isAlone) {
        // Every result comes from string resources. View and total are parsed with a fallback of 0
        // when the text is empty or not numeric.
        String result = "";
        int view = 0, total = 0;
        if (!TextUtils.isEmpty(viewTime)) {
            try {
                view = Integer.valueOf(viewTime);
            } catch (NumberFormatException e) {
                view = 0;
            }
        }
        if (!TextUtils.isEmpty(totalLength)) {
            try {
                total = Integer.valueOf(totalLength);
            } catch (NumberFormatException e) {
                total = 0;
            }
        }

        // The short-video hint is used when the total length is not positive, isAlone is set, or
        // view is -3. Examples with total 1000: view 5 gives 5 × 100 = 500 ≤ 1000, so the under-1%
        // text; view 500 gives timeToDate and 50; view 1000 gives the finished text.
        if (total <= 0 || isAlone || view == -3) {
            result = QQLiveApplication.getAppContext().getString(R.string.record_view_time_less_than_2percent);
        } else if (view >= 0) {
            if (view * 100 <= total) {  //视频播放进度不超过1%
                result = QQLiveApplication.getAppContext().getString(R.string.record_view_time_less_than_1percent);
            } else {
                if (view >= total) {
                    result = QQLiveApplication.getAppContext().getString(R.string.record_view_time_finished);
                } else {
                    result = timeToDate(view, total);
                }
            }
        } else if (view == -2) {
            // A view of -2 means finished even though it is negative. Other negative values, such
            // as -1, leave the result "".
            result = QQLiveApplication.getAppContext().getString(R.string.record_view_time_finished);
        } else if (view == -3) {
            result = QQLiveApplication.getAppContext().getString(R.string.record_unpaid_film);
        }
        return result;
    }


    //转化成观看进度形式
    private static String timeToDate(int viewTime, int totilTime) {
        // Integer percentage rounded down, for example 333 of 1000 gives 33. getWatchSubTitle
        // already ensures total > 0 before calling.
        if (totilTime <= 0) {
            return "";
        }
        int lResult = viewTime * 100 / totilTime;
        return QQLiveApplication.getAppContext().getString(R.string.record_view_time_watch_to, "" + lResult);
    }



    /**
     * Extracts an episode number for TV and CARTOON; other types or an empty video name give "". A
     * non-empty nType must be numeric, or Integer.valueOf throws. A video name that is itself an
     * integer is returned as is. Otherwise, if it contains the album name and splits on "_" into
     * exactly two parts with a numeric second part, that part is returned. Examples: "Show_12"
     * gives "12", and "Show_1_2" splits into three parts and gives "".
     */
    public static String getNumEpisode(String nType, String nAlbumName, String nVideoName) {
        String nResult = "";
        int type = 0;
        if (!TextUtils.isEmpty(nType)) {
            type = Integer.valueOf(nType);
        }
        //集合类型，需要显示第几集
        if ((type == TV || type == CARTOON) && !TextUtils.isEmpty(nVideoName)) {
            if (isInteger(nVideoName)) {
                nResult = nVideoName;
            } else if (nVideoName.contains(nAlbumName)) {
                // 视频名形如 名称_集数，取下划线后的集数
                String[] strings = nVideoName.split("_");

                if (strings.length == 2 && isInteger(strings[1])) {
                    nResult = strings[1];
                }
            }

        }
        return nResult;
    }


    public static boolean isInteger(String str) {
        // Matches an optional sign followed by zero or more digits, so "12", "-3" and "+7" match.
        // Because the digits are optional, "" and a lone "-" match as well. The pattern is
        // compiled again on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * Takes from each CloudRecord the field that matches cls. A record without that field
     * contributes a null entry, so the result has one entry per cloud record. An unsupported cls
     * gives an empty list and null input gives null. The cast to T is unchecked.
     */
    public static <T> ArrayList<T> getCertainTypeRecordList(ArrayList<CloudRecord> cloudRecordList, Class<T> cls) {
        if (cloudRecordList == null) {
            return null;
        }
        ArrayList<T> objectList = new ArrayList<>();
        for (CloudRecord cloudRecord : cloudRecordList) {
            if (cls.equals(VideoInfo.class)) {
                objectList.add((T) cloudRecord.video);
            } else if (cls.equals(TopicInfo.class)) {
                objectList.add((T) cloudRecord.topic);
            } else if (cls.equals(StarInfo.class)) {
                objectList.add((T) cloudRecord.star);
            } else if (cls.equals(BxbkInfo.class)) {
                objectList.add((T) cloudRecord.bxbk);
            } else if (cls.equals(TeamInfo.class)) {
                objectList.add((T) cloudRecord.team);
            } else if (cls.equals(PgcInfo.class)) {
                objectList.add((T) cloudRecord.pgc);
            }
        }
        return objectList;
    }

    /**
     * Wraps each non-null object in a new CloudRecord with the field for its exact class set.
     * Classes are compared with equals, so a subclass or unsupported type still produces a
     * CloudRecord with no field set, and it is still added. Null elements are skipped and null
     * input gives null.
     */
    public static <T> ArrayList<CloudRecord> packToCloudRecordList(ArrayList<T> objectList) {
        if (objectList == null) {
            return null;
        }
        ArrayList<CloudRecord> cloudRecordList = new ArrayList<>();
        for (T object : objectList) {
            if (object != null && object.getClass() != null) {
                CloudRecord cloudRecord = new CloudRecord();
                if (object.getClass().equals(VideoInfo.class)) {
                    cloudRecord.video = (VideoInfo) object;
                } else if (object.getClass().equals(TopicInfo.class)) {
                    cloudRecord.topic = (TopicInfo) object;
                } else if (object.getClass().equals(StarInfo.class)) {
                    cloudRecord.star = (StarInfo) object;
                } else if (object.getClass().equals(BxbkInfo.class)) {
                    cloudRecord.bxbk = (BxbkInfo) object;
                } else if (object.getClass().equals(TeamInfo.class)) {
                    cloudRecord.team = (TeamInfo) object;
                } else if (object.getClass().equals(PgcInfo.class)) {
                    cloudRecord.pgc = (PgcInfo) object;
                }
                cloudRecordList.add(cloudRecord);
            }
        }
        return cloudRecordList;
    }

    /**
     * Id used to match bxbk records: the aid alone when cid is empty, otherwise aid + " & " + cid.
     * Example: aid "a1", cid "c2" gives "a1 & c2". Null input gives null.
     */
    public static String getBxbkUnionId(BxbkInfo bxbkinfo) {
        String bxbkCid = null;

        if (bxbkinfo != null) {
            if (TextUtils.isEmpty(bxbkinfo.bxbk_cid)) {
                bxbkCid = bxbkinfo.bxbk_aid;
            } else {
                bxbkCid = bxbkinfo.bxbk_aid + " & " + bxbkinfo.bxbk_cid;
            }
        }
        return bxbkCid;
    }

    public static boolean isRecordTheSame(JceStruct one, JceStruct other) {
        // Equality is decided on the serialized bytes, so every field written by toByteArray takes
        // part. Either argument null throws NullPointerException.
        byte[] oneArr = one.toByteArray();
        byte[] otherArr = other.toByteArray();
        return Arrays.equals(oneArr, otherArr);
    }

    /**
     * Fills a large history poster from a video record. The steps match createHistoryItemInfoSmall
     * apart from the poster type. mainText falls back to c_title plus a space when the built title
     * is empty.
     */
    public static void createHistoryItemInfoLarge(VideoInfo lVideoInfo, PosterViewInfo viewItem) {
        String titleString = RecordCommonUtils.getWatchTitle(lVideoInfo);
        String subTitleString = RecordCommonUtils.getWatchSubTitle(lVideoInfo.v_time, lVideoInfo.v_tl, lVideoInfo.iSubType == 3);
        if (TextUtils.isEmpty(titleString)) {
            viewItem.mainText = lVideoInfo.c_title + " ";
        } else {
            viewItem.mainText = titleString;
        }
        viewItem.secondaryText = subTitleString;
        viewItem.backgroundPic = lVideoInfo.c_pic_url;
        viewItem.posterType = PosterType.PT_W408PH230TH96.value();

        // For cover records of category 2, 10, 3 or 106, thirdaryText is episode_updated (unless
        // it is empty or "0"), with the publish date as fallback. For type 10,
        // getSubTitleByPublishDate with "" returns its non-empty first argument unchanged. Other
        // cover categories leave thirdaryText as the passed viewItem had it, and records without a
        // cover id show the duration.
        if (!TextUtils.isEmpty(lVideoInfo.c_cover_id)) {
            //电视剧、综艺、动漫、少儿
            if (!TextUtils.equals(lVideoInfo.c_type, "2") && !TextUtils.equals(lVideoInfo.c_type, "10") && !TextUtils.equals(lVideoInfo.c_type, "3")
                    && !TextUtils.equals(lVideoInfo.c_type, "106")) {
                //现在暂时除了以上几类，其余都不更新
            } else {
                if (!TextUtils.isEmpty(lVideoInfo.episode_updated) && !TextUtils.equals(lVideoInfo.episode_updated, "0")) {
                    if (TextUtils.equals(lVideoInfo.c_type, "10")) {
                        viewItem.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(lVideoInfo.episode_updated,"");
                    } else {
                        viewItem.thirdaryText =  lVideoInfo.episode_updated;
                    }
                }

                // Tests viewItem's current value, so text already set on the viewItem passed in
                // also prevents the publish-date fallback.
                if (TextUtils.isEmpty(viewItem.thirdaryText)) {
                    if (TextUtils.equals(lVideoInfo.c_type, "10")) {
                        viewItem.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(lVideoInfo.c_publish_date,"");
                    } else {
                        viewItem.thirdaryText = lVideoInfo.c_publish_date;
                    }
                }
            }
        } else {
            viewItem.thirdaryText = RecordCommonUtils.secondsToTimeString(lVideoInfo.v_tl);
        }

        //电影、纪录片显示评分角标
        if (!TextUtils.isEmpty(lVideoInfo.score)
                && !TextUtils.equals(lVideoInfo.score, "0") && !TextUtils.equals(lVideoInfo.score, "0.0")
                && (TextUtils.equals(lVideoInfo.c_type, "1") || TextUtils.equals(lVideoInfo.c_type, "9"))) {
            // Score badge only for categories "1" and "9", with a non-empty score other than "0"
            // or "0.0". It is appended to any existing cornerTexts, so filling the same viewItem
            // twice adds two badges.
            CornerText tmpConnerText = new CornerText();
            tmpConnerText.text = lVideoInfo.score;
            if (viewItem.cornerTexts == null) {
                viewItem.cornerTexts = new ArrayList<>();
            }
            viewItem.cornerTexts.add(tmpConnerText);
        }

        // Tags are converted on every call and replace whatever the viewItem held.
        viewItem.ottTags = ItemDataConverter.toOttTags(lVideoInfo.ottTags);
        viewItem.squareTags = ItemDataConverter.toSquareTags(lVideoInfo.squareTags);
    }

    /**
     * Small history poster built with the same steps as the large one but with the
     * PT_W332PH187TH96_HISTORY poster type.
     */
    public static void createHistoryItemInfoSmall(VideoInfo lVideoInfo, PosterViewInfo viewItem) {
        String titleString = RecordCommonUtils.getWatchTitle(lVideoInfo);
        String subTitleString = RecordCommonUtils.getWatchSubTitle(lVideoInfo.v_time, lVideoInfo.v_tl, lVideoInfo.iSubType == 3);
        if (TextUtils.isEmpty(titleString)) {
            viewItem.mainText = lVideoInfo.c_title + " ";
        } else {
            viewItem.mainText = titleString;
        }
        viewItem.secondaryText = subTitleString;
        viewItem.backgroundPic = lVideoInfo.c_pic_url;
        viewItem.posterType = PosterType.PT_W332PH187TH96_HISTORY.value();

        // Same third-line rules as the large poster: episode text, then publish date for
        // categories 2, 10, 3 and 106, and duration for records without a cover id.
        if (!TextUtils.isEmpty(lVideoInfo.c_cover_id)) {
            //电视剧、综艺、动漫、少儿
            if (!TextUtils.equals(lVideoInfo.c_type, "2") && !TextUtils.equals(lVideoInfo.c_type, "10") && !TextUtils.equals(lVideoInfo.c_type, "3")
                    && !TextUtils.equals(lVideoInfo.c_type, "106")) {
                //现在暂时除了以上几类，其余都不更新
            } else {
                if (!TextUtils.isEmpty(lVideoInfo.episode_updated) && !TextUtils.equals(lVideoInfo.episode_updated, "0")) {
                    if (TextUtils.equals(lVideoInfo.c_type, "10")) {
                        viewItem.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(lVideoInfo.episode_updated,"");
                    } else {
                        viewItem.thirdaryText =  lVideoInfo.episode_updated;
                    }
                }

                // Reads viewItem's existing value, so text already set by the caller is kept.
                if (TextUtils.isEmpty(viewItem.thirdaryText)) {
                    if (TextUtils.equals(lVideoInfo.c_type, "10")) {
                        viewItem.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(lVideoInfo.c_publish_date,"");
                    } else {
                        viewItem.thirdaryText = lVideoInfo.c_publish_date;
                    }
                }
            }
        } else {
            viewItem.thirdaryText = RecordCommonUtils.secondsToTimeString(lVideoInfo.v_tl);
        }

        //电影、纪录片显示评分角标
        if (!TextUtils.isEmpty(lVideoInfo.score)
                && !TextUtils.equals(lVideoInfo.score, "0") && !TextUtils.equals(lVideoInfo.score, "0.0")
                && (TextUtils.equals(lVideoInfo.c_type, "1") || TextUtils.equals(lVideoInfo.c_type, "9"))) {
            // Badge rule matches the large poster, appending to existing cornerTexts.
            CornerText tmpConnerText = new CornerText();
            tmpConnerText.text = lVideoInfo.score;
            if (viewItem.cornerTexts == null) {
                viewItem.cornerTexts = new ArrayList<>();
            }
            viewItem.cornerTexts.add(tmpConnerText);
        }

        viewItem.ottTags = ItemDataConverter.toOttTags(lVideoInfo.ottTags);
        viewItem.squareTags = ItemDataConverter.toSquareTags(lVideoInfo.squareTags);
    }

    /**
     * Follow poster: the title comes from getFollowTitle, the second line from getFollowSubTitle
     * and the third from getFollowUpdate. An empty title falls back to c_title plus a space.
     */
    public static void createFollowItemInfoSmall(VideoInfo videoInfo, PosterViewInfo posterViewInfo) {
        String cTitle = getFollowTitle(videoInfo);
        String subTitle = getFollowSubTitle(videoInfo);

        if (TextUtils.isEmpty(cTitle)) {
            posterViewInfo.mainText = videoInfo.c_title + " ";
        } else {
            posterViewInfo.mainText = cTitle;
        }
        posterViewInfo.secondaryText = subTitle;
        posterViewInfo.backgroundPic = videoInfo.c_pic_url;
        posterViewInfo.ottTags = ItemDataConverter.toOttTags(videoInfo.ottTags);
        posterViewInfo.squareTags = ItemDataConverter.toSquareTags(videoInfo.squareTags);
        posterViewInfo.posterType = PosterType.PT_W332PH187TH96_HISTORY.value();
        posterViewInfo.thirdaryText = getFollowUpdate(videoInfo);


        // Score badge for types "1" and "9". Only "0" is excluded here, so "0.0" still shows,
        // unlike in the history builders.
        if (!TextUtils.isEmpty(videoInfo.score)
                && !TextUtils.equals(videoInfo.score, "0")
                && (TextUtils.equals(videoInfo.c_type, "1") || TextUtils.equals(videoInfo.c_type, "9"))) {
            CornerText tmpConnerText = new CornerText();
            tmpConnerText.text = videoInfo.score;
            if (posterViewInfo.cornerTexts == null) {
                posterViewInfo.cornerTexts = new ArrayList<>();
            }
            posterViewInfo.cornerTexts.add(tmpConnerText);
        }
    }

    /**
     * Bxbk and topic follow items become standard posters with title and picture only; other
     * viewItem fields are left as they were.
     */
    public static void createFollowItemInfo(final BxbkInfo item, PosterViewInfo viewItem) {
        viewItem.posterType = PosterType.PT_W332PH187TH96_HISTORY.value();
        viewItem.mainText = item.title;
        viewItem.backgroundPic = item.pic_url;
    }

    public static void createFollowItemInfo(final TopicInfo item, PosterViewInfo viewItem) {
        viewItem.posterType = PosterType.PT_W332PH187TH96_HISTORY.value();
        viewItem.mainText = item.title;
        viewItem.backgroundPic = item.pic_url;
    }

    /**
     * Pgc, star and team follow items become circle images with circleImageType 0, the title as
     * desc and pic_url as pic.
     */
    public static void createFollowItemInfo(final PgcInfo item, CircleImageViewInfo viewItem) {
        viewItem.circleImageType = 0;
        viewItem.desc = item.title;
        viewItem.pic = item.pic_url;
    }

    public static void createFollowItemInfo(final StarInfo item, CircleImageViewInfo viewItem) {
        viewItem.circleImageType = 0;
        viewItem.desc = item.title;
        viewItem.pic = item.pic_url;
    }

    public static void createFollowItemInfo(final TeamInfo item, CircleImageViewInfo viewItem) {
        viewItem.circleImageType = 0;
        viewItem.desc = item.title;
        viewItem.pic = item.pic_url;
    }


    /**
     * Click action for a video record. A record with a cover id gets actionId 1 and argument "id".
     * Otherwise it gets actionId 7 with "video_id" and "video_name", and the name falls back to
     * c_title when v_title is empty. Each argument is a Value with valueType 3 carrying strVal,
     * and actionArgs is always a fresh HashMap.
     */
    public static com.lanvenex.video.data.jce.TvVideoComm.Action createFollowItemAction(VideoInfo lVideoInfo) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        if (!TextUtils.isEmpty(lVideoInfo.c_cover_id)) {
            action.actionId = 1;
            Value v = new Value();
            v.valueType = 3;
            v.strVal = lVideoInfo.c_cover_id;
            action.actionArgs.put("id", v);
        } else {
            action.actionId = 7;
            Value v = new Value();
            v.valueType = 3;
            v.strVal = lVideoInfo.v_vid;
            action.actionArgs.put("video_id", v);
            // A new Value is needed for each argument because the map stores the reference.
            // Reusing v would leave both keys pointing at one object holding the last string.
            v = new Value();
            v.valueType = 3;
            if (!TextUtils.isEmpty(lVideoInfo.v_title)) {
                v.strVal = lVideoInfo.v_title;
            } else {
                v.strVal = lVideoInfo.c_title;
            }

            action.actionArgs.put("video_name", v);
        }

        return action;
    }

    /**
     * Bxbk action: actionId 33, with bxbk_aid under "topic_id" and bxbk_cid under "channel_id",
     * even when cid is empty.
     */
    public static Action createFollowItemAction(BxbkInfo item) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        action.actionId = 33;

        Value pv = new Value();
        pv.valueType = 3;
        pv.strVal = item.bxbk_aid;
        action.actionArgs.put("topic_id", pv);
        pv = new Value();
        pv.valueType = 3;
        pv.strVal = item.bxbk_cid;
        action.actionArgs.put("channel_id",pv);
        return action;
    }

    /**
     * Topic action: actionId 35, with topic_id under "area_id".
     */
    public static Action createFollowItemAction(TopicInfo item) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        action.actionId = 35;

        Value v = new Value();
        v.valueType = 3;
        v.strVal = item.topic_id;
        action.actionArgs.put("area_id", v);

        return action;
    }

    /**
     * Pgc action: actionId 201, with pgc_id under "pgc_id".
     */
    public static Action createFollowItemAction(PgcInfo item) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        action.actionId = 201;

        Value v = new Value();
        v.valueType = 3;
        v.strVal = item.pgc_id;
        action.actionArgs.put("pgc_id", v);

        return action;
    }

    /**
     * Star action: actionId 14, with star_id under "name_id" and the title under "starname".
     */
    public static Action createFollowItemAction(StarInfo item) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        action.actionId = 14;

        Value v = new Value();
        v.valueType = 3;
        v.strVal = item.star_id;
        action.actionArgs.put("name_id", v);

        v = new Value();
        v.valueType = 3;
        v.strVal = item.title;
        action.actionArgs.put("starname", v);

        return action;
    }

    /**
     * Team action: actionId 26, with "team_id" and "competition_id", each in its own Value.
     */
    public static Action createFollowItemAction(TeamInfo item) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        action.actionId = 26;

        Value v = new Value();
        v.valueType = 3;
        v.strVal = item.team_id;
        action.actionArgs.put("team_id", v);

        v = new Value();
        v.valueType = 3;
        v.strVal = item.competition_id;
        action.actionArgs.put("competition_id", v);

        return action;
    }

}
