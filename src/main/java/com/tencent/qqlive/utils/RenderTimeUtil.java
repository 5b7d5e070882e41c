/*
 * Keeps render-timing records in one shared concurrent map. A start call stamps the start time,
 * stage calls store the milliseconds elapsed since it, and an end call checks the stages, sends
 * them as a Properties event through StatUtil and drops the record. A record is addressed either
 * by its session key or by searching for the first record whose page id and channel id match, with
 * a null or empty channel id treated as "". Stage and end calls do nothing when no record matches,
 * so the start call must come first.
 */
package com.tencent.qqlive.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RenderTimeUtil {
    /**
     * Upper bound on any stage time: 5 * 60 * 1000 = 300000 ms, five minutes. At end, a record
     * with any stage above it, or below zero, is dropped without being reported.
     */
    private static final long MAX_TIME = 5 * 60 * 1000;
    private static final String TAG = "RenderTimeUtil";
    /**
     * Shared by every caller and thread. Keys are either random UUID strings or page id plus
     * channel id, and values are the records they time. Lookups by page and channel walk the map
     * in its unspecified iteration order and stop at the first match.
     */
    private static ConcurrentHashMap<String, RenderTimeData> sRenderTimeMap = new ConcurrentHashMap<>();


    public static final String PAGE_ID_APP_START = "APPSTART";
    public static final String PAGE_ID_APP_START_NO_AD = "APPSTARTNOAD";
    public static final String PAGE_ID_H5_SART = "H5START";

    /**
     * One timing record. startTime holds SystemClock.elapsedRealtime at start, and each stageNTime
     * holds milliseconds since startTime. A stage stays 0 until its stage call runs, and 0 still
     * passes the range check at end. sessionId repeats the map key so that a record found by
     * iteration can remove itself.
     */
    static class RenderTimeData {
        public long startTime;
        public long stage1Time;
        public long stage2Time;
        public long stage3Time;
        public long stage4Time;
        public long stage5Time;
        public String pageId;
        public String channelId;
        public int cache;
        /**
         * One flag per cache report. At end the record counts as cached ("1") unless any flag is
         * 0.
         */
        public List<Integer> cacheFlags = new ArrayList<>();
        public String sessionId;

        public RenderTimeData() {}
    }

    /**
     * Starts a record under a fresh random UUID key and returns that key. An earlier record with
     * the same page and channel is removed first, so a pair normally has one live record, though
     * only the first match found is removed.
     */
    public static String startReportTimeTag(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "";
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        String session = getReportTimeTagSession(pageId, channelId);
        if (!TextUtils.isEmpty(session)) {
            sRenderTimeMap.remove(session);
        }

        RenderTimeData data = new RenderTimeData();
        // Same monotonic clock the stage setters use; they subtract this value from the current
        // time.
        data.startTime = SystemClock.elapsedRealtime();
        data.pageId = pageId;
        data.channelId = channelId;

        session = UUID.randomUUID().toString();
        data.sessionId = session;
        sRenderTimeMap.put(session, data);

        TvLog2.info(TAG, "startReportTimeTag "
                + "sRenderTimeMap size = " + sRenderTimeMap.size()
                + " pageId = " + pageId
                + " channelId = " + channelId
                + " nowTime = " + data.startTime);

        return session;
    }

    /**
     * Starts a record keyed by pageId + channelId and returns that key, replacing any record
     * already stored under it. When both ids are null or empty it returns null and stores nothing.
     * Distinct pairs can share a key: "ab"+"c" and "a"+"bc" both give "abc", so the second start
     * replaces the first.
     */
    public static String startReportTimeTagByPagekey(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "";
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        String sessionId = pageId + channelId;
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }

        sRenderTimeMap.remove(sessionId);

        RenderTimeData data = new RenderTimeData();
        data.startTime = SystemClock.elapsedRealtime();
        data.pageId = pageId;
        data.channelId = channelId;
        data.sessionId = sessionId;
        sRenderTimeMap.put(sessionId, data);

        TvLog2.info(TAG, "startReportTimeTag "
                + "sRenderTimeMap size = " + sRenderTimeMap.size()
                + " pageId = " + pageId
                + " channelId = " + channelId
                + " nowTime = " + data.startTime);

        return sessionId;
    }

    /**
     * Drops a record without reporting it; an empty or null key is ignored.
     */
    public static void removeReportTimeTagById(String sessionid) {
        if (!TextUtils.isEmpty(sessionid)) {
            sRenderTimeMap.remove(sessionid);
        }
    }

    /**
     * Drops the first record matching the normalised page and channel, found through
     * getReportTimeTagSession; nothing happens when none matches.
     */
    public static void removeReportTimeTag(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "";
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        String session = getReportTimeTagSession(pageId, channelId);
        if (!TextUtils.isEmpty(session)) {
            sRenderTimeMap.remove(session);
        }
    }

    /**
     * Returns the key of the first record whose page and channel equal the arguments, or "" when
     * none does. Both arguments must be non-null because equals is called on them; the callers in
     * this class normalise them first.
     */
    public static String getReportTimeTagSession(String pageId, String channelId) {
        String session = "";
        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {
                    session = data.sessionId;
                    break;
                }
            }
        }
        return session;
    }

    /**
     * Ends the first record matching pageId and channelId by reporting it and removing it. An
     * empty pageId returns at once, and a null or empty channelId matches records whose channel is
     * "". The loop breaks after the first match whether or not it was reported.
     */
    public static void endReportTimeTag(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "endReportTimeTag return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {
                    // 如果时间超过合理时间，抛弃掉
                    if (data.stage1Time < 0 || data.stage1Time > MAX_TIME
                            || data.stage2Time < 0 || data.stage2Time > MAX_TIME
                            || data.stage3Time < 0 || data.stage3Time > MAX_TIME
                            || data.stage4Time < 0 || data.stage4Time > MAX_TIME
                            || data.stage5Time < 0 || data.stage5Time > MAX_TIME) {
                        // Removing by the stored key inside the loop is allowed because
                        // ConcurrentHashMap iterators tolerate concurrent changes, and the loop
                        // ends right after.
                        sRenderTimeMap.remove(data.sessionId);
                        break;
                    }
                    Properties props = new Properties();
                    props.put("page_id", data.pageId);
                    props.put("channel_id", data.channelId);
                    // This Integer value is replaced by the string put under the same name below.
                    props.put("cache", data.cache);
                    props.put("t1", data.stage1Time);
                    props.put("t2", data.stage2Time);
                    props.put("t3", data.stage3Time);
                    props.put("t4", data.stage4Time);
                    props.put("t5", data.stage5Time);
                    // Combined cache flag: it starts at 1 and becomes 0 as soon as any recorded
                    // flag is 0. For example, flags [1, 0, 1] give "0", and an empty list gives
                    // "1".
                    int cache = 1;
                    if (data.cacheFlags != null) {
                        for (int i = 0; i < data.cacheFlags.size(); i++) {
                            if (data.cacheFlags.get(i) == 0) {
                                cache = 0;
                                break;
                            }
                        }
                    }
                    // Stored as a string, unlike the numeric stage times above.
                    props.put("cache", cache + "");

                    TvLog2.info(TAG, "endReportTimeTag data: "
                            + "data.t0 = " + data.startTime
                            + ", data.t1 = " + data.stage1Time
                            + ", data.t2 = " + data.stage2Time
                            + ", data.t3 = " + data.stage3Time
                            + ", data.t4 = " + data.stage4Time
                            + ", data.t5 =" + data.stage5Time);
                    TvLog2.info(TAG, "endReportTimeTag props = " + props.toString());
                    // 上报渲染效率数据
                    StatUtil.reportRenderTimeEvent(props);

                    sRenderTimeMap.remove(data.sessionId);
                    break;
                }
            }
        }
    }

    /**
     * Relabels the record under sessionId, so later page-and-channel lookups and reports find it
     * under the new pair. An empty sessionId or pageId returns without change, and a missing
     * record is only logged.
     */
    public static void setReportTimePage(String sessionId,
                                         String pageId,
                                         String channelId
    ) {
        if (TextUtils.isEmpty(sessionId)) {
            TvLog2.error(TAG, "setReportTimePage return : sessionId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "setReportTimePage return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        RenderTimeData data = sRenderTimeMap.get(sessionId);
        if (data != null) {
            data.channelId = channelId;
            data.pageId = pageId;
        } else {
            TvLog2.info(TAG, "setReportTimePage data = null!! ");
        }
    }

    /**
     * Ends the record stored under sessionId. Unlike the page-matching overload, it reports the
     * arguments as page_id and channel_id rather than the record's stored ones, so one record can
     * be filed under a different page. AppStartReporter relies on this to choose between its two
     * page ids. Out-of-range stages drop the record without a report, and a missing record is only
     * logged.
     */
    public static void endReportTimeTag(String sessionId,
                                        String pageId,
                                        String channelId
    ) {
        if (TextUtils.isEmpty(sessionId)) {
            TvLog2.error(TAG, "endReportTimeTag return : sessionId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "endReportTimeTag return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        RenderTimeData data = sRenderTimeMap.get(sessionId);
        if (data != null) {
            // 如果时间超过合理时间，抛弃掉
            if (data.stage1Time < 0 || data.stage1Time > MAX_TIME
                    || data.stage2Time < 0 || data.stage2Time > MAX_TIME
                    || data.stage3Time < 0 || data.stage3Time > MAX_TIME
                    || data.stage4Time < 0 || data.stage4Time > MAX_TIME
                    || data.stage5Time < 0 || data.stage5Time > MAX_TIME) {
                sRenderTimeMap.remove(data.sessionId);
                return;
            }
            Properties props = new Properties();
            props.put("page_id", pageId);
            props.put("channel_id", channelId);
            props.put("cache", data.cache);
            props.put("t1", data.stage1Time);
            props.put("t2", data.stage2Time);
            props.put("t3", data.stage3Time);
            props.put("t4", data.stage4Time);
            props.put("t5", data.stage5Time);
            // Same cache-flag rule as the page-matching overload: any 0 flag gives "0", otherwise
            // "1".
            int cache = 1;
            if (data.cacheFlags != null) {
                for (int i = 0; i < data.cacheFlags.size(); i++) {
                    if (data.cacheFlags.get(i) == 0) {
                        cache = 0;
                        break;
                    }
                }
            }
            props.put("cache", cache + "");

            TvLog2.info(TAG, "endReportTimeTag data: "
                    + "data.t0 = " + data.startTime
                    + ", data.t1 = " + data.stage1Time
                    + ", data.t2 = " + data.stage2Time
                    + ", data.t3 = " + data.stage3Time
                    + ", data.t4 = " + data.stage4Time
                    + ", data.t5 =" + data.stage5Time);
            TvLog2.info(TAG, "endReportTimeTag props = " + props.toString());
            // 上报渲染效率数据
            StatUtil.reportRenderTimeEvent(props);

            // Removed only after reporting, so a second end call for this key finds nothing and
            // logs instead of reporting twice.
            sRenderTimeMap.remove(sessionId);
        } else {
            TvLog2.info(TAG, "endReportTimeTag data = null!! ");
        }
    }

    /**
     * Appends one cache flag to the record under sessionId and does nothing if the key is empty or
     * unknown. Flags accumulate, so every call made before end is taken into account.
     */
    public static void setReportTimeCache(String sessionId, int cache) {
        if (TextUtils.isEmpty(sessionId)) {
            TvLog2.error(TAG, "setReportTimeCache return : sessionId is empty!!");
            return;
        }

        RenderTimeData data = sRenderTimeMap.get(sessionId);
        if (data != null) {
            data.cacheFlags.add(cache);

            TvLog2.info(TAG, "setReportTimeCache"
                    + " pageId = " + data.pageId
                    + " channelId = " + data.channelId
                    + " cache = " + cache);
        }
    }

    /**
     * Appends a cache flag to the first record matching the pair. Neither id is normalised here,
     * so both must be non-null and equal the stored values exactly. A record started with a null
     * channel stores "", so "" has to be passed.
     */
    public static void setReportTimeCache(String pageId, String channelId, int cache) {
        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {
                    data.cacheFlags.add(cache);

                    TvLog2.info(TAG, "setReportTimeCache"
                            + " pageId = " + data.pageId
                            + " channelId = " + data.channelId
                            + " cache = " + cache);

                    break;
                }
            }
        }
    }

    /**
     * Sets stage 1 of the first record matching the pair to the milliseconds since its start; for
     * example, start 10000 and now 12500 give 2500. A later call overwrites the value, and nothing
     * happens when no record matches.
     */
    public static void putReportTimeTagOne(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagOne return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {

                    // elapsedRealtime keeps counting through deep sleep and is not moved by
                    // wall-clock changes, so the difference from startTime is a real duration.
                    long nowTime = SystemClock.elapsedRealtime();
                    data.stage1Time = nowTime - data.startTime;

                    TvLog2.info(TAG, "putReportTimeTagOne "
                            + "pageId = " + pageId
                            + " channelId = " + channelId
                            + " time = " + nowTime);
                    break;
                }
            }
        }
    }

    /**
     * Same stage-1 stamp, but the record is found by sessionId. Before stamping, it also relabels
     * the record with the given page and channel, as setReportTimePage does.
     */
    public static void putReportTimeTagOne(String sessionId,
                                           String pageId,
                                           String channelId
    ) {
        if (TextUtils.isEmpty(sessionId)) {
            TvLog2.info(TAG, "putReportTimeTagOne return : sessionId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagOne return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        RenderTimeData data = sRenderTimeMap.get(sessionId);
        if (data != null) {
            data.pageId = pageId;
            data.channelId = channelId;
            long nowTime = SystemClock.elapsedRealtime();
            data.stage1Time = nowTime - data.startTime;

            TvLog2.info(TAG, "putReportTimeTagOne "
                    + "pageId = " + pageId
                    + " channelId = " + channelId
                    + " time = " + nowTime);
        }
    }

    /**
     * Stage 2 by page and channel, with the same matching and overwrite rules as stage 1.
     */
    public static void putReportTimeTagTwo(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagTwo return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {

                    long nowTime = SystemClock.elapsedRealtime();
                    data.stage2Time = nowTime - data.startTime;

                    TvLog2.info(TAG, "putReportTimeTagTwo "
                            + "pageId = " + pageId
                            + " channelId = " + channelId
                            + " time = " + nowTime);
                    break;
                }
            }
        }
    }

    /**
     * Stage 2 by sessionId; it relabels the record the same way as the stage-1 sessionId overload.
     */
    public static void putReportTimeTagTwo(String sessionId,
                                           String pageId,
                                           String channelId
    ) {
        if (TextUtils.isEmpty(sessionId)) {
            TvLog2.info(TAG, "putReportTimeTagTwo return : sessionId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagTwo return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        RenderTimeData data = sRenderTimeMap.get(sessionId);
        if (data != null) {
            long nowTime = SystemClock.elapsedRealtime();
            data.pageId = pageId;
            data.channelId = channelId;
            data.stage2Time = nowTime - data.startTime;

            TvLog2.info(TAG, "putReportTimeTagTwo "
                    + "pageId = " + pageId
                    + " channelId = " + channelId
                    + " time = " + nowTime);
        }
    }

    /**
     * Stage 3 by page and channel; stages 3 to 5 have no sessionId overload.
     */
    public static void putReportTimeTagThree(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagThree return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {

                    long nowTime = SystemClock.elapsedRealtime();
                    data.pageId = pageId;
                    data.channelId = channelId;
                    data.stage3Time = nowTime - data.startTime;

                    TvLog2.info(TAG, "putReportTimeTagThree "
                            + "pageId = " + pageId
                            + " channelId = " + channelId
                            + " time = " + nowTime);
                    break;
                }
            }
        }
    }

    /**
     * Stage 4 by page and channel, with the same first-match and overwrite rules as the other
     * stage setters.
     */
    public static void putReportTimeTagFour(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagFour return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {

                    long nowTime = SystemClock.elapsedRealtime();
                    data.stage4Time = nowTime - data.startTime;

                    TvLog2.info(TAG, "putReportTimeTagFour "
                            + "pageId = " + pageId
                            + " channelId = " + channelId
                            + " time = " + nowTime);
                    break;
                }
            }
        }
    }

    /**
     * Stage 5, the last stage. An end call reports t1 to t5 together, and any stage never set is
     * sent as 0.
     */
    public static void putReportTimeTagFive(String pageId, String channelId) {
        if (TextUtils.isEmpty(pageId)) {
            TvLog2.info(TAG, "putReportTimeTagFive return : pageId is empty!!");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }

        if (!sRenderTimeMap.isEmpty()) {
            Iterator<Map.Entry<String, RenderTimeData>> it = sRenderTimeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RenderTimeData> entry = it.next();
                RenderTimeData data = entry.getValue();
                if (data != null &&
                        pageId.equals(data.pageId) &&
                        channelId.equals(data.channelId)) {

                    long nowTime = SystemClock.elapsedRealtime();
                    data.stage5Time = nowTime - data.startTime;

                    TvLog2.info(TAG, "putReportTimeTagFive "
                            + "pageId = " + pageId
                            + " channelId = " + channelId
                            + " time = " + nowTime);
                    break;
                }
            }
        }
    }

}
