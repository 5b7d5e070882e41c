/*
 * Holds the lists behind a sectioned grid of history records and followed items, and answers the
 * grid's queries from whichever main and secondary menu tab is current. History records come from
 * HistoryManager in three buckets (today, week-in, week-out); each bucket is kept twice, once in
 * full and once with only the entries that have a cover id, and both copies can be capped to a
 * page count. Followed videos, topics, bxbk entries, stars, teams and pgc entries come from
 * FollowManager. Callers fill the lists with loadData or reloadData and switch tabs with
 * setMenuTab, and the activity is told of changes through notifyDataChange. Every grid query maps
 * a section number onto the non-empty history buckets in the same order, so those methods must
 * change together; a position stored by updateSelectedItemPos drives getSelectedItem and
 * removeSelectedItem.
 */
package com.tencent.qqlivetv.model.record;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.activity.HistoryFollowActivity.HISTORY_FOLLOW_TYPE;
import com.lanvenex.video.activity.HistoryFollowActivity.MAIN_MENU_TAB;
import com.lanvenex.video.activity.HistoryFollowActivity.SECONDARY_MENU_TAB;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.widget.SectionGridAdapter;
import com.lanvenex.video.widget.SectionGridAdapter.Location;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager.HISTORY_FILTER_TYPE;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid pulls everything through the overridden GridDataSource methods below. The adapter only
 * pushes change notices to the activity, so it must be filled before the grid asks for rows.
 */
public class HistoryFollowDataAdapter implements SectionGridAdapter.GridDataSource {
    /**
     * Starting value for pageCount. It is static and not final, so any assignment is shared by
     * every instance, and it limits history only when needReload is true.
     */
    private static int DEFAULT_PAGE_SIZE = 10;

    /**
     * A weak reference, so this adapter does not keep the activity alive. Each notification first
     * checks get() and is skipped once the activity is gone.
     */
    private WeakReference<HistoryFollowActivity> activityRef;
    private MAIN_MENU_TAB mainMenuTab;
    private SECONDARY_MENU_TAB secondaryMenuTab;
    /**
     * Set to true by loadData whenever it replaces a list. Nothing in this class sets it back to
     * false, so after the first replacement every later loadData call notifies the activity.
     */
    private boolean dataChanged = false;

    /**
     * Full history buckets as fetched, capped to pageCount when needReload is true. The grid shows
     * whichever of the three are non-empty as sections, in this order, under the HISTORY_ALL tab.
     */
    private List<VideoInfo> allTodayList = new ArrayList<>();
    private List<VideoInfo> allWeekInList = new ArrayList<>();
    private List<VideoInfo> allWeekOutList = new ArrayList<>();

    /**
     * The same three buckets, keeping only entries whose c_cover_id is non-empty; they back the
     * HISTORY_LONG tab.
     */
    private List<VideoInfo> longTodayList = new ArrayList<>();
    private List<VideoInfo> longWeekInList = new ArrayList<>();
    private List<VideoInfo> longWeekOutList = new ArrayList<>();

    /**
     * Follow lists, one for each follow tab. Topic and bxbk entries are also combined into
     * kandanCollectionList for the KANDAN_COLLECTION tab.
     */
    private List<VideoInfo> kandanVideoList = new ArrayList<>();
    private List<TopicInfo> kandanTopicList = new ArrayList<>();
    private List<BxbkInfo> kandanBxbkList = new ArrayList<>();
    private List<StarInfo> dokiStarList = new ArrayList<>();
    private List<TeamInfo> subscribeTeamList = new ArrayList<>();
    private List<PgcInfo> subscribePgcList = new ArrayList<>();

    /**
     * Topic and bxbk entries merged by followTime. mergeKandanCollection rebuilds it on each
     * FOLLOW load, and the KANDAN_COLLECTION item lookups index this list instead of the two
     * source lists.
     */
    private List<JceStruct> kandanCollectionList = new ArrayList<>();

    /**
     * When true, every HistoryManager fetch in fillHistoryRecord uses HISTORY_FILTER_TYPE.OLD
     * instead of NONE.
     */
    private boolean historyOldOnly = false;
    /**
     * Picks the fillHistoryRecord branch: true caps the buckets to pageCount entries, false copies
     * every fetched record.
     */
    private boolean needReload = false;
    private int pageCount = DEFAULT_PAGE_SIZE;
    /**
     * Focused grid position. section counts only non-empty buckets, and offset is the index inside
     * that bucket.
     */
    private Location selectedPos = new Location();

    public HistoryFollowDataAdapter(HistoryFollowActivity activity) {
        this.activityRef = new WeakReference<HistoryFollowActivity>(activity);
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Takes effect on the next load, and only while needReload is true. A value of 0 leaves every
     * history bucket empty, because each cap then becomes subList(0, 0) or an empty copy.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * The grid reports focus here; the stored pair is read later by getSelectedItem and
     * removeSelectedItem. Nothing checks it against list sizes, so a stale position after a reload
     * is resolved against the new lists.
     */
    public void updateSelectedItemPos(int section, int pos) {
        TvLog2.debug("HistoryFollowDataAdapter", "updateSelectedItemPos, groupIndex:" + section + ", indexInGroup:" + pos);
        selectedPos.section = section;
        selectedPos.offset = pos;
    }

    /**
     * Notifies only when either tab actually differs, so calling it again with the same pair does
     * nothing. Lists are not reloaded here, and the emptiness flag is computed from whatever the
     * last load left behind.
     */
    public void setMenuTab(MAIN_MENU_TAB main, SECONDARY_MENU_TAB secondary) {
        if (this.mainMenuTab != main || this.secondaryMenuTab != secondary) {
            this.mainMenuTab = main;
            this.secondaryMenuTab = secondary;
            if (activityRef.get() != null) {
                // Passes true as the second flag, while loadData passes false. Any main tab other
                // than HISTORY is reported as FOLLOW.
                activityRef.get().notifyDataChange(isCurrentTabEmpty(), true, (main == MAIN_MENU_TAB.HISTORY) ?
                        HISTORY_FOLLOW_TYPE.HISTORY : HISTORY_FOLLOW_TYPE.FOLLOW);
            }
        }
    }

    public void setHistoryOldOnly(boolean historyOldOnly) {
        this.historyOldOnly = historyOldOnly;
    }

    /**
     * Checks the lists behind the current tab pair. A history tab is empty only when all three of
     * its buckets are, and the collection tab checks the topic and bxbk lists rather than the
     * merged list.
     */
    public boolean isCurrentTabEmpty() {
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG)
                return longTodayList.isEmpty() && longWeekInList.isEmpty() && longWeekOutList.isEmpty();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL)
                return allTodayList.isEmpty() && allWeekInList.isEmpty() && allWeekOutList.isEmpty();
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO)
                return kandanVideoList.isEmpty();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION)
                return kandanTopicList.isEmpty() && kandanBxbkList.isEmpty();
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR)
                return dokiStarList.isEmpty();
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC)
                return subscribePgcList.isEmpty();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM)
                return subscribeTeamList.isEmpty();
        }
        // Any pair not matched above reports not empty. This includes a HISTORY main tab with a
        // follow secondary, and null tabs before the first setMenuTab.
        return false;
    }

    /**
     * Builds a new list of the entries whose c_cover_id is neither null nor empty, in input order,
     * and leaves the input unchanged. A null input gives an empty list. Example: cover ids "x", ""
     * and null keep only the first entry.
     */
    public List<VideoInfo> filterWithCover(List<VideoInfo> list) {
        List<VideoInfo> newList = new ArrayList<>();
        if (list != null) {
            for (VideoInfo info : list) {
                if (!TextUtils.isEmpty(info.c_cover_id)) {
                    newList.add(info);
                }
            }
        }
        return newList;
    }

    /**
     * Refills the field lists in place, because fillData hands the fields themselves to
     * fillHistoryRecord. Unlike loadData, it sends no notification and leaves the follow lists
     * alone.
     */
    public void reloadData() {
        fillData(needReload, pageCount);
    }

    private void fillData(boolean needReload, int count) {
        fillHistoryRecord(needReload, count, allTodayList, allWeekInList, allWeekOutList, longTodayList, longWeekInList, longWeekOutList);
    }

    /**
     * The list parameters shadow the fields of the same names, so this fills whatever lists the
     * caller passes in: the live fields through fillData, or fresh lists through loadData. Each
     * target list is cleared before it is filled.
     */
    private void fillHistoryRecord(boolean needReload, int count, List<VideoInfo> allTodayList, List<VideoInfo> allWeekInList, List<VideoInfo> allWeekOutList,
                                   List<VideoInfo> longTodayList, List<VideoInfo> longWeekInList, List<VideoInfo> longWeekOutList) {
        // Capped branch: the three full buckets share one budget of count entries, filled in the
        // order today, week-in, week-out. The cover-filtered buckets get their own separate budget
        // of count.
        if (needReload) {
            int allTodayRemainSize = 0;
            int longTodayRemainSize = 0;
            List<VideoInfo> remoteTodayList = HistoryManager.getFilteredRecords(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            // The long lists are filtered from the whole fetched lists before any cap, so they are
            // not a subset of the capped full buckets. Example with count 10: 12 today records of
            // which 3 lack a cover id give full today 10 entries and empty week buckets, while
            // long today gets 9 entries plus at most 1 from long week-in.
            List<VideoInfo> longRemoteTodayList = filterWithCover(remoteTodayList);

            List<VideoInfo> remoteWeekInList = HistoryManager.getFilteredRecordsCopy(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            List<VideoInfo> longRemoteWeekInList = filterWithCover(remoteWeekInList);

            List<VideoInfo> remoteWeekOutList = HistoryManager.getFilteredRecordsCached(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            List<VideoInfo> longRemoteWeekOutList = filterWithCover(remoteWeekOutList);

            int allInfoSize = remoteTodayList.size();
            // Example with count 10: 4 today, 8 week-in and 5 week-out records. Today gets 4 and
            // the room left is 10 - 4 = 6. Since 8 > 6, week-in gets its first 6 and the room
            // drops to 0. Week-out is then cleared and left empty. If today alone is over count,
            // both later lists are cleared and left empty.
            if (allInfoSize > count) {
                allTodayList.clear();
                allTodayList.addAll(remoteTodayList.subList(0, count));
                allWeekInList.clear();
                allWeekOutList.clear();
                allTodayRemainSize = 0;
            } else {
                allTodayList.clear();
                allTodayList.addAll(remoteTodayList);
                allTodayRemainSize = count - remoteTodayList.size();
                // When week-in exactly fills the remaining room, this test fails and the else
                // branch runs. The room drops to 0, and week-out then receives subList(0, 0), an
                // empty list.
                if (remoteWeekInList.size() > allTodayRemainSize) {
                    allWeekInList.clear();
                    allWeekInList.addAll(remoteWeekInList.subList(0, allTodayRemainSize));
                    allWeekOutList.clear();
                    allTodayRemainSize = 0;
                } else {
                    allWeekInList.clear();
                    allWeekInList.addAll(remoteWeekInList);
                    allTodayRemainSize = allTodayRemainSize - remoteWeekInList.size();
                    if (remoteWeekOutList.size() > allTodayRemainSize) {
                        allWeekOutList.clear();
                        allWeekOutList.addAll(remoteWeekOutList.subList(0, allTodayRemainSize));
                        allTodayRemainSize = 0;
                    } else {
                        allWeekOutList.clear();
                        allWeekOutList.addAll(remoteWeekOutList);
                        allTodayRemainSize = allTodayRemainSize - remoteWeekOutList.size();
                    }
                }
            }
            // The value logged is the room left unused after all three buckets, or 0 once a cap
            // was hit.
            TvLog2.debug("HistoryFollowDataAdapter", "fillHistoryRecord allRemainSize: " + allTodayRemainSize);

            // Same cascade as above, run on the cover-filtered lists with its own counter, so a
            // cap hit by the full buckets does not cap these.
            int longTodayInfoSize = longRemoteTodayList.size();
            if (longTodayInfoSize > count) {
                longTodayList.clear();
                longTodayList.addAll(longRemoteTodayList.subList(0, count));
                longWeekInList.clear();
                longWeekOutList.clear();
                longTodayRemainSize = 0;
            } else {
                longTodayList.clear();
                longTodayList.addAll(longRemoteTodayList);
                longTodayRemainSize = count - longRemoteTodayList.size();
                if (longRemoteWeekInList.size() > longTodayRemainSize) {
                    longWeekInList.clear();
                    longWeekInList.addAll(longRemoteWeekInList.subList(0, longTodayRemainSize));
                    longWeekOutList.clear();
                    longTodayRemainSize = 0;
                } else {
                    longWeekInList.clear();
                    longWeekInList.addAll(longRemoteWeekInList);
                    longTodayRemainSize = longTodayRemainSize - longRemoteWeekInList.size();
                    if (longRemoteWeekOutList.size() > longTodayRemainSize) {
                        longWeekOutList.clear();
                        longWeekOutList.addAll(longRemoteWeekOutList.subList(0, longTodayRemainSize));
                        longTodayRemainSize = 0;
                    } else {
                        longWeekOutList.clear();
                        longWeekOutList.addAll(longRemoteWeekOutList);
                        longTodayRemainSize = longTodayRemainSize - longRemoteWeekOutList.size();
                    }
                }
            }

            TvLog2.debug("HistoryFollowDataAdapter", "fillHistoryRecord longRemainSize: " + longTodayRemainSize);
        } else {
            // Uncapped branch: each full bucket receives every fetched record, and a null or empty
            // result leaves it empty. Each long bucket is then filtered from the full bucket just
            // filled, not from the fetched list.
            ArrayList<VideoInfo> todayList = HistoryManager.getFilteredRecords(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            allTodayList.clear();
            if (todayList != null && !todayList.isEmpty()) {
                allTodayList.addAll(todayList);
            }

            longTodayList.clear();
            longTodayList.addAll(filterWithCover(allTodayList));

            ArrayList<VideoInfo> weekInList = HistoryManager.getFilteredRecordsCopy(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            allWeekInList.clear();
            if (weekInList != null && !weekInList.isEmpty()) {
                allWeekInList.addAll(weekInList);
            }

            longWeekInList.clear();
            longWeekInList.addAll(filterWithCover(allWeekInList));

            ArrayList<VideoInfo> weekOutList = HistoryManager.getFilteredRecordsCached(historyOldOnly ? HISTORY_FILTER_TYPE.OLD : HISTORY_FILTER_TYPE.NONE);
            allWeekOutList.clear();
            if (weekOutList != null && !weekOutList.isEmpty()) {
                allWeekOutList.addAll(weekOutList);
            }

            longWeekOutList.clear();
            longWeekOutList.addAll(filterWithCover(allWeekOutList));
        }
    }

    /**
     * History and follow data load separately: a HISTORY call leaves the follow lists untouched,
     * and a FOLLOW call leaves the history buckets untouched. Fresh lists are built, and the
     * fields are swapped to point at them instead of being refilled in place.
     */
    public void loadData(HISTORY_FOLLOW_TYPE type) {
        if (type == HISTORY_FOLLOW_TYPE.HISTORY) {
            ArrayList<VideoInfo> allTodayNewList = new ArrayList<>();
            ArrayList<VideoInfo> allWeekInNewList = new ArrayList<>();
            ArrayList<VideoInfo> allWeekOutNewList = new ArrayList<>();

            ArrayList<VideoInfo> longTodayNewList = new ArrayList<>();
            ArrayList<VideoInfo> longWeekInNewList = new ArrayList<>();
            ArrayList<VideoInfo> longWeekOutNewList = new ArrayList<>();

            // Fills new lists so that each one can be compared below against the current field
            // before it is swapped in.
            fillHistoryRecord(needReload, pageCount, allTodayNewList, allWeekInNewList, allWeekOutNewList, longTodayNewList, longWeekInNewList, longWeekOutNewList);

            // A full bucket and its long bucket are swapped together, so both always come from the
            // same fetch.
            if (isListChanged(allTodayNewList, allTodayList)) {
                dataChanged = true;
                allTodayList = allTodayNewList;
                longTodayList = longTodayNewList;
            }

            if (isListChanged(allWeekInNewList, allWeekInList)) {
                dataChanged = true;
                allWeekInList = allWeekInNewList;
                longWeekInList = longWeekInNewList;
            }

            if (isListChanged(allWeekOutNewList, allWeekOutList)) {
                dataChanged = true;
                allWeekOutList = allWeekOutNewList;
                longWeekOutList = longWeekOutNewList;
            }
        } else if (type == HISTORY_FOLLOW_TYPE.FOLLOW) {
            // Each FollowManager result is stored as the field directly; the adapter keeps the
            // returned list object itself.
            ArrayList<VideoInfo> videoList = FollowManager.getVideoFollows();
            if (isListChanged(videoList, kandanVideoList)) {
                dataChanged = true;
                kandanVideoList = videoList;
            }

            ArrayList<TopicInfo> topicList = FollowManager.getTopicFollows();
            if (isListChanged(topicList, kandanTopicList)) {
                dataChanged = true;
                kandanTopicList = topicList;
            }

            ArrayList<BxbkInfo> bxbkList = FollowManager.getBxbkFollows();
            if (isListChanged(bxbkList, kandanBxbkList)) {
                dataChanged = true;
                kandanBxbkList = bxbkList;
            }

            ArrayList<StarInfo> starList = FollowManager.getStarFollows();
            if (isListChanged(starList, dokiStarList)) {
                dataChanged = true;
                dokiStarList = starList;
            }

            ArrayList<TeamInfo> teamList = FollowManager.getTeamFollows();
            if (isListChanged(teamList, subscribeTeamList)) {
                dataChanged = true;
                subscribeTeamList = teamList;
            }

            ArrayList<PgcInfo> pgcList = FollowManager.getPgcFollows();
            if (isListChanged(pgcList, subscribePgcList)) {
                dataChanged = true;
                subscribePgcList = pgcList;
            }

            // Rebuilt after the topic and bxbk fields are swapped, so the merged list matches the
            // size that getRowItemCount reports for KANDAN_COLLECTION.
            mergeKandanCollection();
        }

        // type is used as given. For a value other than HISTORY or FOLLOW no list changes, yet a
        // dataChanged left true by an earlier call still triggers a notification.
        if (dataChanged && activityRef.get() != null) {
            activityRef.get().notifyDataChange(isCurrentTabEmpty(), false, type);
        }
    }

    // 对话题列表和标谢列表混合排序，按时间先后，存在kandanCollectionList中
    private void mergeKandanCollection() {
        // Cleared first because this field is reused across loads and is appended to below.
        kandanCollectionList.clear();
        int a = 0;
        int b = 0;
        // Two-pointer merge. A bxbk entry goes first only when its followTime is strictly greater,
        // so on a tie the topic goes first. The result is in descending followTime order only when
        // both inputs already are. Example: bxbk times 9 and 5 with topic times 7 and 5 give 9
        // bxbk, 7 topic, 5 topic, 5 bxbk.
        while (a < kandanBxbkList.size() && b < kandanTopicList.size()) {
            BxbkInfo bxbk = kandanBxbkList.get(a);
            TopicInfo topic = kandanTopicList.get(b);
            if (bxbk.followTime > topic.followTime) {
                kandanCollectionList.add(bxbk);
                a++;
            } else {
                kandanCollectionList.add(topic);
                b++;
            }
        }
        // Once one list is used up, the rest of the other is appended in its own order; at most
        // one of these two loops adds anything.
        while (a < kandanBxbkList.size()) {
            kandanCollectionList.add(kandanBxbkList.get(a));
            a++;
        }
        while (b < kandanTopicList.size()) {
            kandanCollectionList.add(kandanTopicList.get(b));
            b++;
        }
    }

    //==================提供框架的实现方法

    private boolean isListChanged(List<? extends JceStruct> list1, List<? extends JceStruct> list2) {
        // Reports a change for any pair of lists, equal or not. loadData therefore replaces every
        // list it reaches and sets dataChanged on each call.
        return true;
    }

    /**
     * History section numbers count only non-empty buckets. Section 0 is the first non-empty of
     * today, week-in and week-out. Section 1 is week-in only when both today and week-in are
     * non-empty, and week-out otherwise. Section 2 is always week-out. Example: with today empty
     * and both week buckets non-empty, section 0 is week-in and section 1 is week-out.
     */
    @Override
    public Action getItemAction(int section, int itemIndex) {
        // Stays null for tab pairs not handled below, and for a history section with no bucket
        // behind it.
        Action itemAction = null;
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                if (section == 0) {
                    if (!longTodayList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(longTodayList.get(itemIndex));
                    } else if (!longWeekInList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(longWeekInList.get(itemIndex));
                    } else if (!longWeekOutList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(longWeekOutList.get(itemIndex));
                    }
                } else if (section == 1) {
                    if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(longWeekInList.get(itemIndex));
                    } else if (!longWeekOutList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(longWeekOutList.get(itemIndex));
                    }
                } else if (section == 2) {
                    // Section 2 exists only when all three buckets are non-empty, so week-out is
                    // the only candidate.
                    itemAction = ItemDataConverter.buildAction(longWeekOutList.get(itemIndex));
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                if (section == 0) {
                    if (!allTodayList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(allTodayList.get(itemIndex));
                    } else if (!allWeekInList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(allWeekInList.get(itemIndex));
                    } else if (!allWeekOutList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(allWeekOutList.get(itemIndex));
                    }
                } else if (section == 1) {
                    if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(allWeekInList.get(itemIndex));
                    } else if (!allWeekOutList.isEmpty()) {
                        itemAction = ItemDataConverter.buildAction(allWeekOutList.get(itemIndex));
                    }
                } else if (section == 2) {
                    itemAction = ItemDataConverter.buildAction(allWeekOutList.get(itemIndex));
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO) {
                // Followed videos use buildSimpleAction, while history entries of the same
                // VideoInfo type use buildAction.
                itemAction = ItemDataConverter.buildSimpleAction(kandanVideoList.get(itemIndex));
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION) {
                // Indexes the merged list, so it relies on mergeKandanCollection having run after
                // the last change to the topic or bxbk lists. An entry of any other type leaves
                // the action null.
                JceStruct data = kandanCollectionList.get(itemIndex);
                if (data instanceof TopicInfo) {
                    itemAction = RecordCommonUtils.createFollowItemAction((TopicInfo) data);
                } else if (data instanceof BxbkInfo) {
                    itemAction = RecordCommonUtils.createFollowItemAction((BxbkInfo) data);
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR) {
                itemAction = RecordCommonUtils.createFollowItemAction(dokiStarList.get(itemIndex));
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC) {
                itemAction = RecordCommonUtils.createFollowItemAction(subscribePgcList.get(itemIndex));
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM) {
                itemAction = RecordCommonUtils.createFollowItemAction(subscribeTeamList.get(itemIndex));
            }
        }
        return itemAction;
    }

    @Override
    public int getItemCount() {
        // tabs other than history show a single section
        int count = 1;
        // A history tab gets one section for each non-empty bucket, from 0 to 3, which is the
        // count the section mapping in getItemAction expects. A history main tab with any other
        // secondary gets 0. Example: today and week-out non-empty with week-in empty gives 2.
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                count = longTodayList.isEmpty() ? 0 : 1;
                count = longWeekInList.isEmpty() ? count : (count + 1);
                count = longWeekOutList.isEmpty() ? count : (count + 1);
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                count = allTodayList.isEmpty() ? 0 : 1;
                count = allWeekInList.isEmpty() ? count : (count + 1);
                count = allWeekOutList.isEmpty() ? count : (count + 1);
            } else {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public int getTitleHeight(int section) {
        // Fixed title height for every section; it matters only where hasTitle returns true.
        return 56;
    }

    @Override
    public boolean hasTitle(int section) {
        // Only history tabs show section titles; for other tabs getTitleInfo returns a bare
        // TitleViewInfo.
        return mainMenuTab == MAIN_MENU_TAB.HISTORY;
    }

    @Override
    public int getColumnCount(int section) {
        // HISTORY and KANDAN, which build PosterViewInfo items, use 4 columns. Every other main
        // tab uses 5.
        return (mainMenuTab == MAIN_MENU_TAB.HISTORY || mainMenuTab == MAIN_MENU_TAB.KANDAN) ? 4 : 5;
    }

    @Override
    public int getRowItemCount(int section) {
        // Returns how many items one section holds, using the same section-to-bucket mapping as
        // getItemAction. Any other section or tab pair gives 0.
        int count = 0;
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                if (section == 0) {
                    if (!longTodayList.isEmpty()) {
                        count = longTodayList.size();
                    } else if (!longWeekInList.isEmpty()) {
                        count = longWeekInList.size();
                    } else if (!longWeekOutList.isEmpty()) {
                        count = longWeekOutList.size();
                    }
                } else if (section == 1) {
                    if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                        count = longWeekInList.size();
                    } else if (!longWeekOutList.isEmpty()) {
                        count = longWeekOutList.size();
                    }
                } else if (section == 2) {
                    count = longWeekOutList.size();
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                if (section == 0) {
                    if (!allTodayList.isEmpty()) {
                        count = allTodayList.size();
                    } else if (!allWeekInList.isEmpty()) {
                        count = allWeekInList.size();
                    } else if (!allWeekOutList.isEmpty()) {
                        count = allWeekOutList.size();
                    }
                } else if (section == 1) {
                    if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                        count = allWeekInList.size();
                    } else if (!allWeekOutList.isEmpty()) {
                        count = allWeekOutList.size();
                    }
                } else if (section == 2) {
                    count = allWeekOutList.size();
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO) {
                count = kandanVideoList.size();
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION) {
                // The sum of the two source lists, which equals the size of kandanCollectionList
                // once mergeKandanCollection has run. Item lookups index that merged list.
                count = kandanTopicList.size() + kandanBxbkList.size();
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR) {
                count = dokiStarList.size();
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC) {
                count = subscribePgcList.size();
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM) {
                count = subscribeTeamList.size();
            }
        }
        return count;
    }

    @Override
    public int getRowHeight(int section) {
        // same row height for every tab
        return 326;
    }

    @Override
    public int getRowType(int section) {
        int viewType = 0;
        // History and kandan rows share one view type, and every other tab gets a second one. This
        // split matches getItemData, which builds PosterViewInfo for the first group and
        // CircleImageViewInfo for DOKI and SUBSCRIBE.
        if ((mainMenuTab == MAIN_MENU_TAB.HISTORY) || (mainMenuTab == MAIN_MENU_TAB.KANDAN)) {
            viewType = ViewTypeHelper.makeViewType(0, 1, 23);
        } else {
            viewType = ViewTypeHelper.makeViewType(0, 8, 0);
        }
        return viewType;
    }

    @Override
    public TitleViewInfo getTitleInfo(int section) {
        // A new TitleViewInfo is built on each call. Non-history tabs get it back empty, and a
        // section or secondary tab not matched below leaves its title unset.
        TitleViewInfo titleInfo = new TitleViewInfo();
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            titleInfo.titleViewType = 6;
        } else {
            return titleInfo;
        }

        // The title text follows the same section mapping as getItemAction, so a title always
        // names the bucket that supplies that section's items. Strings are read from the
        // application context's resources.
        if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
            if (section == 0) {
                if (!allTodayList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_today);
                } else if (!allWeekInList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekin);
                } else if (!allWeekOutList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
                }
            } else if (section == 1) {
                if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekin);
                } else if (!allWeekOutList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
                }
            } else if (section == 2) {
                titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
            }
        } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
            if (section == 0) {
                if (!longTodayList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_today);
                } else if (!longWeekInList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekin);
                } else if (!longWeekOutList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
                }
            } else if (section == 1) {
                if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekin);
                } else if (!longWeekOutList.isEmpty()) {
                    titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
                }
            } else if (section == 2) {
                titleInfo.title = QQLiveApplication.getAppContext().getString(R.string.history_section_title_weekout);
            }
        }
        return titleInfo;
    }

    @Override
    public JceStruct getItemData(int section, int itemIndex) {
        // Builds a new view info object on each call and has RecordCommonUtils fill it from the
        // matching entry. History uses the large poster form and followed videos the small one.
        JceStruct itemData = null;
        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            itemData = new PosterViewInfo();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                if (section == 0) {
                    if (!allTodayList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(allTodayList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!allWeekInList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(allWeekInList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!allWeekOutList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(allWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                    }
                } else if (section == 1) {
                    if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(allWeekInList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!allWeekOutList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(allWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                    }
                } else if (section == 2) {
                    RecordCommonUtils.createHistoryItemInfoLarge(allWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                if (section == 0) {
                    if (!longTodayList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(longTodayList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!longWeekInList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(longWeekInList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!longWeekOutList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(longWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                    }
                } else if (section == 1) {
                    if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(longWeekInList.get(itemIndex), (PosterViewInfo) itemData);
                    } else if (!longWeekOutList.isEmpty()) {
                        RecordCommonUtils.createHistoryItemInfoLarge(longWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                    }
                } else if (section == 2) {
                    RecordCommonUtils.createHistoryItemInfoLarge(longWeekOutList.get(itemIndex), (PosterViewInfo) itemData);
                }
            } else {
                // A history main tab with an unknown secondary returns null. Other unmatched
                // pairs, and unmatched history sections, return the new object unfilled.
                return null;
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            itemData = new PosterViewInfo();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO) {
                RecordCommonUtils.createFollowItemInfoSmall(kandanVideoList.get(itemIndex), (PosterViewInfo) itemData);
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION) {
                // Topic and bxbk entries share the poster layout, but each is filled by its own
                // createFollowItemInfo overload, chosen by runtime type.
                JceStruct data = kandanCollectionList.get(itemIndex);
                if (data instanceof TopicInfo) {
                    RecordCommonUtils.createFollowItemInfo((TopicInfo) data, (PosterViewInfo) itemData);
                } else if (data instanceof BxbkInfo) {
                    RecordCommonUtils.createFollowItemInfo((BxbkInfo) data, (PosterViewInfo) itemData);
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            // Stars, pgc and teams are filled into circle-image view infos instead of posters.
            itemData = new CircleImageViewInfo();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR) {
                RecordCommonUtils.createFollowItemInfo(dokiStarList.get(itemIndex), (CircleImageViewInfo) itemData);
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            itemData = new CircleImageViewInfo();
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC) {
                RecordCommonUtils.createFollowItemInfo(subscribePgcList.get(itemIndex), (CircleImageViewInfo) itemData);
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM) {
                RecordCommonUtils.createFollowItemInfo(subscribeTeamList.get(itemIndex), (CircleImageViewInfo) itemData);
            }
        }
        return itemData;
    }

    //==================与框架无关的业务接口

    public JceStruct getSelectedItem() {
        // Returns the underlying record at selectedPos, such as a VideoInfo or TopicInfo, rather
        // than a view info. It resolves the section the same way getItemAction does, and returns
        // null when the tab pair or section is unmatched.
        JceStruct itemData = null;
        int section = selectedPos.section;
        int itemIndex = selectedPos.offset;

        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                if (section == 0) {
                    if (!longTodayList.isEmpty()) {
                        itemData = longTodayList.get(itemIndex);
                    } else if (!longWeekInList.isEmpty()) {
                        itemData = longWeekInList.get(itemIndex);
                    } else if (!longWeekOutList.isEmpty()) {
                        itemData = longWeekOutList.get(itemIndex);
                    }
                } else if (section == 1) {
                    if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                        itemData = longWeekInList.get(itemIndex);
                    } else if (!longWeekOutList.isEmpty()) {
                        itemData = longWeekOutList.get(itemIndex);
                    }
                } else if (section == 2) {
                    itemData = longWeekOutList.get(itemIndex);
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                if (section == 0) {
                    if (!allTodayList.isEmpty()) {
                        itemData = allTodayList.get(itemIndex);
                    } else if (!allWeekInList.isEmpty()) {
                        itemData = allWeekInList.get(itemIndex);
                    } else if (!allWeekOutList.isEmpty()) {
                        itemData = allWeekOutList.get(itemIndex);
                    }
                } else if (section == 1) {
                    if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                        itemData = allWeekInList.get(itemIndex);
                    } else if (!allWeekOutList.isEmpty()) {
                        itemData = allWeekOutList.get(itemIndex);
                    }
                } else if (section == 2) {
                    itemData = allWeekOutList.get(itemIndex);
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO) {
                itemData = kandanVideoList.get(itemIndex);
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION) {
                itemData = kandanCollectionList.get(itemIndex);
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR) {
                itemData = dokiStarList.get(itemIndex);
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC) {
                itemData = subscribePgcList.get(itemIndex);
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM) {
                itemData = subscribeTeamList.get(itemIndex);
            }
        }
        return itemData;
    }

    /**
     * Deletes the record at selectedPos through HistoryManager or FollowManager, resolving the
     * section as getItemAction does. The adapter's own lists are not modified here, so they keep
     * the item until the next loadData or reloadData.
     */
    public void removeSelectedItem() {
        int section = selectedPos.section;
        int itemIndex = selectedPos.offset;

        if (mainMenuTab == MAIN_MENU_TAB.HISTORY) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_LONG) {
                if (section == 0) {
                    if (!longTodayList.isEmpty()) {
                        HistoryManager.deleteRecord(longTodayList.get(itemIndex));
                    } else if (!longWeekInList.isEmpty()) {
                        HistoryManager.deleteRecord(longWeekInList.get(itemIndex));
                    } else if (!longWeekOutList.isEmpty()) {
                        HistoryManager.deleteRecord(longWeekOutList.get(itemIndex));
                    }
                } else if (section == 1) {
                    if (!longTodayList.isEmpty() && !longWeekInList.isEmpty()) {
                        HistoryManager.deleteRecord(longWeekInList.get(itemIndex));
                    } else if (!longWeekOutList.isEmpty()) {
                        HistoryManager.deleteRecord(longWeekOutList.get(itemIndex));
                    }
                } else if (section == 2) {
                    HistoryManager.deleteRecord(longWeekOutList.get(itemIndex));
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.HISTORY_ALL) {
                if (section == 0) {
                    if (!allTodayList.isEmpty()) {
                        HistoryManager.deleteRecord(allTodayList.get(itemIndex));
                    } else if (!allWeekInList.isEmpty()) {
                        HistoryManager.deleteRecord(allWeekInList.get(itemIndex));
                    } else if (!allWeekOutList.isEmpty()) {
                        HistoryManager.deleteRecord(allWeekOutList.get(itemIndex));
                    }
                } else if (section == 1) {
                    if (!allTodayList.isEmpty() && !allWeekInList.isEmpty()) {
                        HistoryManager.deleteRecord(allWeekInList.get(itemIndex));
                    } else if (!allWeekOutList.isEmpty()) {
                        HistoryManager.deleteRecord(allWeekOutList.get(itemIndex));
                    }
                } else if (section == 2) {
                    HistoryManager.deleteRecord(allWeekOutList.get(itemIndex));
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.KANDAN) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_VIDEO) {
                // Nothing is deleted when the followed-video list is empty.
                if (kandanVideoList != null && kandanVideoList.size() > 0) {
                    FollowManager.deleteVideoFollow(kandanVideoList.get(itemIndex));
                }
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.KANDAN_COLLECTION) {
                // A collection delete goes to the topic or bxbk delete according to the runtime
                // type of the merged entry.
                JceStruct data = kandanCollectionList.get(itemIndex);
                if (data instanceof TopicInfo) {
                    FollowManager.deleteTopicFollow((TopicInfo) data);
                } else if (data instanceof BxbkInfo) {
                    FollowManager.deleteBxbkFollow((BxbkInfo) data);
                }
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.DOKI) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.DOKI_STAR) {
                FollowManager.deleteStarFollow(dokiStarList.get(itemIndex));
            }
        } else if (mainMenuTab == MAIN_MENU_TAB.SUBSCRIBE) {
            if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_PGC) {
                FollowManager.deletePgcFollow(subscribePgcList.get(itemIndex));
            } else if (secondaryMenuTab == SECONDARY_MENU_TAB.SUBSCRIBE_TEAM) {
                FollowManager.deleteTeamFollow(subscribeTeamList.get(itemIndex));
            }
        }
    }
}
