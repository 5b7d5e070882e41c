/*
 * Computes differences between old and new home-page data and writes them into a ChannelUpdateInfo
 * the caller supplies. compareChannelList diffs two channel lists by channelId into removed, added
 * and reordered ids. compareChannelContent diffs a channel's stored SectionDB rows against fresh
 * SectionInfo items: it finds removed and added sections, then marks sections updated by dirty
 * flag, by version and by position. It attaches the SectionDiff to updateInfo only if some list is
 * non-empty. Ids are matched with linear scans, so each comparison costs time proportional to the
 * product of the two list sizes.
 */
package com.tencent.qqlivetv.arch.home.compare;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.CacheDirtyFlag;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.tencent.qqlivetv.model.jce.Database.SectionDB;

import java.util.ArrayList;
import java.util.List;

public class HomePageComparer {
    private static final String TAG = "HomePageComparer";

    /**
     * 频道列表比较
     *
     * @param oldChannels 旧频道列表
     * @param newChannels 新频道列表
     */
    public static void compareChannelList(List<ChannelInfo> oldChannels, List<ChannelInfo> newChannels, ChannelUpdateInfo updateInfo) {
        // A null list logs an error and leaves updateInfo unchanged; empty lists are compared
        // normally.
        if (oldChannels == null || newChannels == null) {
            TvLog2.error(TAG, "channelListUpdateCompare channelList isEmpty ignore!");
            return;
        }

        // 获取删除频道列表
        // remove old
        List<String> oldListKey = new ArrayList<String>();
        // Old channels missing from the new list are recorded as removed; the rest keep their old
        // order in oldListKey.
        for (int i = 0; i < oldChannels.size(); i++) {
            if (!containsChannel(newChannels, oldChannels.get(i).channelId)) {
                updateInfo.removedChannels.add(oldChannels.get(i).channelId);
            } else {
                oldListKey.add(oldChannels.get(i).channelId);
            }
        }
        // 获取新增加频道列表
        List<String> newListKey = new ArrayList<String>();
        // New channels missing from the old list are recorded as added; the rest keep their new
        // order in newListKey.
        for (int i = 0; i < newChannels.size(); i++) {
            if (!containsChannel(oldChannels, newChannels.get(i).channelId)) {
                updateInfo.addedChannels.add(newChannels.get(i).channelId);
            } else {
                newListKey.add(newChannels.get(i).channelId);
            }
        }
        // 获取排序频道列表
        for (int i = 0; i < oldListKey.size() && i < newListKey.size(); i++) {
            if (i < newListKey.size()) {
                if (!TextUtils.equals(oldListKey.get(i), newListKey.get(i))) {
                    updateInfo.changedChannels.add(newListKey.get(i));
                }
            }
        }
        TvLog2.info(TAG, "HomePageComparer::channelListUpdateCompare  addC= " + updateInfo.addedChannels.size()
                + ", removedC= " + updateInfo.removedChannels.size() + ", resortC= " + updateInfo.changedChannels.size());
    }

    // 判断频道列表里是否包含某个频道
    private static boolean containsChannel(List<ChannelInfo> channelList, String channelKey) {
        // An empty id never matches, so a channel with an empty id counts as removed on the old
        // side and as added on the new side.
        if (TextUtils.isEmpty(channelKey)) {
            return false;
        }
        for (int i = 0; i < channelList.size(); i++) {
            if (channelKey.equals(channelList.get(i).channelId)) {
                return true;
            }
        }
        return false;
    }

    // 判断列表里是否包含某个topictag
    private static boolean containsSection(List<SectionInfo> sectionList, String sectionKey) {
        // As with channels, an empty section id never matches.
        if (TextUtils.isEmpty(sectionKey)) {
            return false;
        }
        for (int i = 0; i < sectionList.size(); i++) {
            if (sectionKey.equals(sectionList.get(i).sectionId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsSectionDb(List<SectionDB> sectionList, String sectionKey) {
        if (TextUtils.isEmpty(sectionKey)) {
            return false;
        }
        for (int i = 0; i < sectionList.size(); i++) {
            if (sectionKey.equals(sectionList.get(i).sectionId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsId(String sid, ArrayList<String> slist) {
        // Returns false for an empty list or an empty id before scanning.
        if (slist.size() == 0 || TextUtils.isEmpty(sid)) {
            return false;
        }
        for (int i = 0; i < slist.size(); i++) {
            if (sid.equals(slist.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row whose sectionId equals sid, or null; sid must be non-null, or equals
     * throws.
     */
    private static SectionDB findSectionDb(List<SectionDB> rawList, String sid) {
        SectionDB tt_find = null;
        for (int j = 0; j < rawList.size(); j++) {
            tt_find = rawList.get(j);
            if (sid.equals(tt_find.sectionId)) {
                return tt_find;
            }
        }
        return null;
    }

    /**
     * 频道内容列表比较
     *
     * @param oldSectionList 旧的列表数据
     * @param newSectionList 新的列表数据
     */
    public static void compareChannelContent(List<SectionDB> oldSectionList, List<SectionInfo> newSectionList,
                                             ChannelUpdateInfo updateInfo, String channelId) {
        // Null input returns before anything is written, so updateInfo keeps its previous section
        // state.
        if (oldSectionList == null || newSectionList == null) {
            TvLog2.error(TAG, "channelListUpdateCompare channelList isEmpty ignore!");
            return;
        }
        SectionDiff sectionDiff = new SectionDiff();
        // remove old
        ArrayList<String> oldListKey = new ArrayList<String>();
        for (int i = 0; i < oldSectionList.size(); i++) {
            if (!containsSection(newSectionList, oldSectionList.get(i).sectionId)) {
                TvLog2.info(TAG, "HomePageComparer::channelContentCompare removedSec= " +
                        oldSectionList.get(i).sectionId);
                sectionDiff.removedSections.add(oldSectionList.get(i).sectionId);
            } else {
                oldListKey.add(oldSectionList.get(i).sectionId);
            }
        }
        // 获取新topictag列表
        ArrayList<String> newListKey = new ArrayList<String>();
        for (int i = 0; i < newSectionList.size(); i++) {
            if (!containsSectionDb(oldSectionList, newSectionList.get(i).sectionId)) {
                TvLog2.info(TAG, "HomePageComparer::channelContentCompare addedSec= " +
                        newSectionList.get(i).sectionId);
                sectionDiff.addedSections.add(newSectionList.get(i).sectionId);
            } else {
                newListKey.add(newSectionList.get(i).sectionId);
            }
        }

        /*
         * 1.比较section的“脏”标记
         * */
        for (int j = 0; j < newListKey.size(); j++) {
            String sid = newListKey.get(j);
            // get section with same sId from Cur
            SectionInfo cur_st = null;
            for (int k = 0; k < newSectionList.size(); k++) {
                if (sid.equals(newSectionList.get(k).sectionId)) {
                    cur_st = newSectionList.get(k);
                    break;
                }
            }
            // get section with same sId from Raw
            SectionDB raw_st = null;
            // With no break, the last matching old row is used, unlike findSectionDb, which takes
            // the first.
            for (int k = 0; k < oldSectionList.size(); k++) {
                if (sid.equals(oldSectionList.get(k).sectionId)) {
                    raw_st = oldSectionList.get(k);
                }
            }
            if (cur_st != null && cur_st.groups.size() > 0 && raw_st != null) {
                if (cur_st.groups.get(0).cacheIsDirty == CacheDirtyFlag.CDF_DIRTY.value() &&
                        cur_st.groups.get(0).cacheIsDirty != raw_st.cacheIsDirty) {
                    TvLog2.info(TAG, "HomePageComparer::channelContentCompare updateSec=%s as dirty" + sid);
                    sectionDiff.updatedSections.add(sid);
                }
            }
        }

        /*
         * 2.section解版号判断
         * */
        for (SectionInfo showSt : newSectionList) {
            String sid = showSt.sectionId;
            SectionDB rawSt = findSectionDb(oldSectionList, sid);
            if (rawSt == null || TextUtils.isEmpty(rawSt.sectionId)) {
                sectionDiff.updatedSections.add(sid);
                continue;
            }
            boolean isUpdate = false;
            if (showSt.groups.size() > 0 && !TextUtils.equals(rawSt.version, showSt.groups.get(0).version)) {
                isUpdate = true;
                TvLog2.info(TAG, "HomePageComparer::channelContentCompare oldV:newV=" + rawSt.version + ":" + showSt.groups.get(0).version);
            }
            if (isUpdate) {
                sectionDiff.updatedSections.add(sid);
            }
        }

        /*
         * 3.比较section排序
         * */
        for (int j = 0; j < oldListKey.size(); j++) {
            String old_sid = oldListKey.get(j);
            if (!containsId(old_sid, sectionDiff.updatedSections) && j < newListKey.size()) {
                String new_sid = newListKey.get(j);
                if (!old_sid.equals(new_sid)) {
                    TvLog2.info(TAG, "HomePageComparer::channelContentCompare section resort new:old= " + new_sid + ":" + old_sid + ", index = " + j);
                    sectionDiff.updatedSections.add(old_sid);
                }
            }
        }

        // With no differences, channelId and sectionUpdateInfo on updateInfo are left untouched.
        if (sectionDiff.removedSections.size() > 0
                || sectionDiff.addedSections.size() > 0
                || sectionDiff.updatedSections.size() > 0) {
            sectionDiff.channelId = channelId;
            updateInfo.channelId = channelId;
            updateInfo.sectionUpdateInfo = sectionDiff;
        }
    }
}
