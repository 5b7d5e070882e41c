/*
 * Keeps in preferences a queue of history and follow deletions that are still to be applied to the
 * local records, and applies it later. Each record kind has a clean flag ("1" means wipe
 * everything) and a '|'-separated id list. saveHistoryDel and saveFollowDel merge new requests
 * into that pair, and updateDel, doDelHistory and doDelFollow read it back, delete through
 * HistoryManager or FollowManager, and reset it. A pending clean overrides the id list: while the
 * flag is set, saves are ignored, and reading the flag discards the list. One instance is shared
 * through getInstance.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import android.text.TextUtils;

import com.lanvenex.utils.common.PreferenceUtils;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;

/**
 * 存储同步本地状态类和应用内的操作状态一致
 */
public class OpenStorageManager {

    private static final String TAG = "OpenStorageManager";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OpenStorageManager mInstance;

    private OpenStorageManager() {
    }

    public static OpenStorageManager getInstance() {
        if (mInstance == null) {
            synchronized (OpenStorageManager.class) {
                if (mInstance == null) {
                    mInstance = new OpenStorageManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * split takes a regular expression, so the pipe is escaped.
     */
    private static final String SPLIT_CHAR = "\\|";

    private final String KEY_HISTORY_DEL = "KEY_HISTORY_DEL"; //硬盘里面存储的需要删除历史的ID
    private final String KEY_HISTORY_CLEAN = "KEY_HISTORY_CLEAN"; //硬盘里面存储的是否需要清空历史的标识ID

    private final String KEY_FOLLOW_DEL = "KEY_FOLLOW_DEL";
    private final String KEY_FOLLOW_CLEAN = "KEY_FOLLOW_CLEAN";

    private final String VALUE_CLEAN = "1"; //"清空"的标记
    private final String VALUE_DEL = "0";   //"删除"的标记

    /*
     保存删除受观看记录
     */
    public boolean saveHistoryDel(String cids) {
        return saveDelInfo(KEY_HISTORY_CLEAN, KEY_HISTORY_DEL, cids);
    }

    /*
  保存删除追剧记录
   */
    public boolean saveFollowDel(String cids) {
        return saveDelInfo(KEY_FOLLOW_CLEAN, KEY_FOLLOW_DEL, cids);
    }


    /**
     * Merges a new delete request into the stored state for one record kind. null is ignored, and
     * a pending clean swallows every later request until it is applied. An empty string sets the
     * clean flag and drops the id list; otherwise the new ids are appended to the stored list
     * without repeats.
     */
    private boolean saveDelInfo(String cleanKEY, String delKEY, String cids) {
        if (cids == null) { //为null时不处理
            return false;
        }
        try {
            String saveIds = "";
            String cleanID = PreferenceUtils.getString(cleanKEY, VALUE_DEL);
            if (cleanID.equals(VALUE_CLEAN)) { //硬盘存储的状态已经是清空的，那么就不处理，直接返回
                return false;
            } else {

                if (cids.length() == 0) { //表示需要清空的状态
                    PreferenceUtils.putString(cleanKEY, VALUE_CLEAN);
                    PreferenceUtils.putString(delKEY, saveIds);
                    TvLog2.info(TAG, cleanKEY + "  saveDelInfo save clean ");
                } else { //非清空情况
                    // Example: stored "a|b" plus cids "b|c" filters the new list to ["", "c"] and
                    // stores "a|b|c".
                    PreferenceUtils.putString(cleanKEY, VALUE_DEL);
                    String[] currentArry = parseToArray(PreferenceUtils.getString(delKEY, ""));
                    String[] saveArry = parseToArray(cids);
                    if (saveArry != null) {
                        if (currentArry != null) {
                            filteCurrentArry(currentArry, saveArry);
                        }
                        saveIds = toSaveString(currentArry, saveArry);
                    }
                    PreferenceUtils.putString(delKEY, saveIds);
                    TvLog2.info(TAG, delKEY + "  saveDelInfo saveIds : " + saveIds);
                }
            }
        } catch (Exception e) {
            // On failure the clean flag may already have been rewritten while the id list keeps
            // its old value.
            TvLog2.info(TAG, delKEY + "  parse error : " + cids);
        }
        return false;
    }


    /**
     * Blanks, in place, each new id already in the stored list; repeats within the new list itself
     * are kept.
     */
    private void filteCurrentArry(String[] currentArry, String[] saveArry) {
        for (int j = saveArry.length - 1; j >= 0; j--) {
            for (int i = currentArry.length - 1; i >= 0; i--) {
                if (compare(saveArry[j], currentArry[i])) {
                    saveArry[j] = "";
                    break;
                }
            }
        }
    }

    /**
     * null or "" gives null instead of an array, which the callers test for.
     */
    private String[] parseToArray(String strs) {
        String[] strArray;
        if (!TextUtils.isEmpty(strs)) {
            strArray = strs.split(SPLIT_CHAR);
        } else {
            strArray = null;
        }
        return strArray;
    }

    /**
     * 转化为存储的字符串，已存储的在前面，新增的在后面
     */
    private String toSaveString(String[] lastArry, String[] saveArry) {
        // Empty entries are skipped, and one separator joins the stored part to the first new id.
        StringBuffer saveStr = new StringBuffer();
        //拼接currentArry
        for (int i = 0; lastArry != null && i < lastArry.length; i++) {
            if (!TextUtils.isEmpty(lastArry[i])) {
                saveStr.append(lastArry[i]);
                if (i != lastArry.length - 1) {
                    saveStr.append("|");
                }
            }
        }

        boolean isnFirstApper = true;
        for (int i = 0; saveArry != null && i < saveArry.length; i++) {
            if (!TextUtils.isEmpty(saveArry[i])) {

                if (isnFirstApper && saveStr.length() > 0) {
                    saveStr.append("|");
                }
                saveStr.append(saveArry[i]);
                if (i != saveArry.length - 1) {
                    saveStr.append("|");
                }
                if (isnFirstApper) {
                    isnFirstApper = false;
                }
            }
        }
        return saveStr.toString();
    }

    private boolean compare(String saved, String current) {
        return saved.equals(current);
    }

    /**
     * 同步删除结果给本地应用
     */
    public boolean updateDel() {
        // The single | evaluates both sides, so history is processed even when the follow step
        // already returned true.
        return doDelFollow() | doDelHistory();
    }

    /**
     * 清空追剧，删除追剧部分的内容
     */
    public boolean doDelFollow() {
        boolean delSuc = false;
        String delFollowCids = getDelData(KEY_FOLLOW_CLEAN, KEY_FOLLOW_DEL);
        TvLog2.info(TAG, "  doDelFollow  : " + delFollowCids);

        // getDelData returns "1" only when the clean flag is set, and that wins over any id list.
        if (delFollowCids.equals(VALUE_CLEAN)) {
            FollowManager.cleanFollows(true); //清空
            PreferenceUtils.putString(KEY_FOLLOW_CLEAN, VALUE_DEL); //把状态设置回
            delSuc = true;

        } else if (delFollowCids.length() != 0) {
            DelFollowBatch(delFollowCids); //批量删除
            PreferenceUtils.putString(KEY_FOLLOW_DEL, ""); //把状态设置回
            delSuc = true;
        }
        return delSuc;
    }


    /**
     * 删除受观看的历史记录
     */
    public boolean doDelHistory() {
        boolean delSuc = false;
        String delHistoryCids = getDelData(KEY_HISTORY_CLEAN, KEY_HISTORY_DEL);
        TvLog2.info(TAG, "  doDelHistory  : " + delHistoryCids);

        if (delHistoryCids.equals(VALUE_CLEAN)) {
            HistoryManager.cleanRecords(true); //统一清空，不需要继续了。
            PreferenceUtils.putString(KEY_HISTORY_CLEAN, VALUE_DEL); //把状态设置回
            delSuc = true;

        } else if (delHistoryCids.length() != 0) {
            DelHistoryBatch(delHistoryCids); //批量删除
            PreferenceUtils.putString(KEY_HISTORY_DEL, ""); //把状态设置回
            delSuc = true;
        }

        return delSuc;
    }


    /**
     * Resolves the pending work for one kind and clears the half it makes obsolete. With the flag
     * set it wipes the id list and returns "1"; otherwise it resets the flag and returns the
     * stored list, which may be "".
     */
    private String getDelData(String cleanKEY, String delKEY) {
        String currentArry;

        String delFollowCidsList = PreferenceUtils.getString(cleanKEY, VALUE_DEL);
        String saveDelFollow = PreferenceUtils.getString(delKEY, "");
        if (delFollowCidsList.equals(VALUE_CLEAN)) { // 已经是"清空"状态了，以硬盘数据来清空数据
            PreferenceUtils.putString(delKEY, ""); //清空删除列表
            currentArry = delFollowCidsList;
        } else { //不是"清空"状态，以存储的删除列表删除
            PreferenceUtils.putString(cleanKEY, VALUE_DEL); //把状态设置回
            currentArry = saveDelFollow;
        }
        return currentArry;
    }

    /**
     * 批量删除受观看记录
     *
     * @param cid 多个id用|分隔
     */
    public static void DelHistoryBatch(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        String[] strArray = cid.split(SPLIT_CHAR);
        // split drops trailing empty strings, so only input made of separators, such as "||",
        // yields an empty array; the whole string is then looked up as one cid.
        if (strArray.length == 0) {
            HistoryManager.deleteRecord(HistoryManager.getRecordByCid(cid));

        } else {
            for (int i = 0; i < strArray.length; i++) {
                HistoryManager.deleteRecord(HistoryManager.getRecordByCid(strArray[i]));
            }
        }
    }

    /**
     * 批量删除追剧记录
     *
     * @param cid 多个id用|分隔
     */
    public static void DelFollowBatch(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        String[] strArray = cid.split(SPLIT_CHAR);
        if (strArray.length == 0) {
            FollowManager.deleteVideoFollow(FollowManager.getVideoFollow(cid));
        } else {
            for (int i = 0; i < strArray.length; i++) {
                FollowManager.deleteVideoFollow(FollowManager.getVideoFollow(strArray[i]));
            }
        }
    }
}
