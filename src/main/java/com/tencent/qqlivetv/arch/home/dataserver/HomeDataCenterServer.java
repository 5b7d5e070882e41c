/*
 * Builds the home page's channel and section data and keeps a local copy of it up to date. On init
 * it reads the channel list from LocalCache, and the sections and backgrounds from SQL tables,
 * into a HomePageData that goes to listeners as cached data; when there is no usable cache it can
 * fall back to a multi-channel network request. Multi responses are posted to the DataWorker
 * handler, then merged, persisted and sent to listeners through onInitFinish. Per-channel page
 * requests compare the result against the stored rows and update them while the response is
 * parsed, then reach listeners through onResponse. The static handler, the static
 * forceUpdateChannelList flag, the listener list and the initialized flag (which gates
 * requestServerData) are shared across these paths.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.content.ContentValues;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.HomePageLocal.ChannelPageInfo;
import com.lanvenex.video.data.jce.HomePageLocal.HomePageInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CacheDirtyFlag;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.hp_waterfall.BackGroundPic;
import com.lanvenex.video.data.jce.hp_waterfall.BackgroundColor;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelList;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent;
import com.lanvenex.video.data.jce.hp_waterfall.GroupTagInfo;
import com.lanvenex.video.data.jce.hp_waterfall.MultiPageContentResp;
import com.lanvenex.video.data.jce.hp_waterfall.MultiRespData;
import com.lanvenex.video.data.jce.hp_waterfall.PageContentResp;
import com.lanvenex.video.data.jce.hp_waterfall.PageRespData;
import com.lanvenex.video.data.jce.hp_waterfall.ReqPostData;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.util.NetworkUtils;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.home.compare.ChannelUpdateInfo;
import com.tencent.qqlivetv.arch.home.compare.HomePageComparer;
import com.tencent.qqlivetv.arch.home.compare.PageResult;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.jce.Database.ChannelBgDB;
import com.tencent.qqlivetv.model.jce.Database.DataPair;
import com.tencent.qqlivetv.model.jce.Database.SectionDB;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.provider.BaseContentProvider;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页面服务层：负责与其它层级的交互<br>
 * 1、数据的并发处理；<br>
 * 2、与UI的上层逻辑交互，提供整个首页数据的更新；<br>
 * 3、从请求过程中直接生成模型，从缓存中直接生成模型；<br>
 * 是整个数据流程中动态变化的核心控制点。
 */
public class HomeDataCenterServer {

    private static final String TAG = "HomeDataCenterServer";

    /**
     * 请求参数列表
     */
    private AtomicInteger showMode;      // 显示模式

    /**
     * 与DataWorker相关的变量
     */
    private static Handler handler;

    /**
     * 内部功能开关
     */
    private AtomicBoolean enabled = new AtomicBoolean(true); // 外部可关闭功能

    /**
     * 回调监听
     */
    private ArrayList<HomeDataListener> listeners = new ArrayList<>();    // 传过来的监听

    /**
     * 初始化成功
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Pairs a decoded background picture with the channel it belongs to. getAllChannelBgs produces
     * these entries, findChannelBg searches them and updateChannelBgs serializes them back into
     * rows.
     */
    public static class ChannelBgEntry {
        public BackGroundPic backGroundPic = null;
        public String channelId = "";
    }

    /**
     * Bundle handed to onInitFinish. reqPostDataMap is keyed by channel id and is filled from
     * homePageInfo by getChannelPostDatas, so it reflects whichever sections homePageInfo held
     * when it was built.
     */
    public static class HomePageData {
        public HomePageInfo homePageInfo = new HomePageInfo();   // 首页信息
        public Map<String, ReqPostData> reqPostDataMap = new HashMap<>();  // 分页post参数列表
    }

    /**
     * The handler is written to a static field, so every instance posts to the handler fetched by
     * the most recently constructed server.
     */
    public HomeDataCenterServer(int showMode, boolean enabled) {
        this.showMode = new AtomicInteger(showMode);
        this.handler = DataWorker.getHandler();
        this.enabled.set(enabled);

        // Sets the static flag that the next parsed page response consumes with getAndSet(false),
        // which forces that response to rewrite the stored channel list even when navigateVersion
        // did not change.
        markForceUpdate();  // 首次启动
    }

    /**
     * Only flips the flag; requests already sent still complete and notify listeners.
     */
    public void disable() {
        enabled.set(false);
    }

    /**
     * Null or already-registered listeners are rejected, so each listener receives every
     * notification exactly once, in registration order.
     */
    public void addListener(HomeDataListener listener) {
        if (listener == null || listeners.contains(listener)) {
            TvLog2.error(TAG, "listener invalid");
            return;
        }
        listeners.add(listener);
    }

    /**
     * Sends one channel page request and returns true, or returns false without sending anything.
     * The listener argument only gates the call: the result goes to every registered listener
     * through notifyResponse or notifyFailure, not just to this one.
     */
    public boolean requestServerData(String channelId, String pageContext, Map<String, String> postData,
                                     HomeDataListener listener, boolean forceUpdate) {
        // initialized becomes true only after a cached load, a processed multi response or a
        // failed multi request, so calls made before any of these are refused.
        if (!initialized.get()) {
            TvLog2.error(TAG, "requestServerData Server not initialized yet");
            return false;
        }

        // The listener must already have been registered through addListener.
        if (listener == null || !listeners.contains(listener)) {
            TvLog2.error(TAG, "requestServerData listener invalid");
            return false;
        }

        TvLog2.info(TAG, "requestServerData channelId=" + channelId + " pageContext=" + pageContext + " postParams=" + (postData == null ? "null" : postData.toString()));

        final String url = buildChannelPageRequestUrl(channelId, pageContext);
        // The ticket decides what parsePageResponse does with the result. For example, channelId
        // "tv" with a null pageContext and forceUpdate false gives FIRST_PAGE; a non-empty
        // pageContext gives PAGE_GET; forceUpdate overrides both with UPDATE.
        RequestTicket ticket = TextUtils.isEmpty(pageContext) ? RequestTicket.HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET : RequestTicket.HOME_PAGE_CHANNEL_PAGE_GET_TICKET;
        if (forceUpdate) {
            ticket = RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET;
        }

        PageRequest request = new PageRequest(url, postData, ticket);
        // All three channel tickets share the update request name, and the multi request uses the
        // get name.
        request.setRequestName(getUpdateRequestName());
        request.setReportCgiOnly(true);
        // PageResponse keeps only a weak reference to this server, so a pending request does not
        // keep the server alive.
        GlobalManager.getInstance().getAppEngine().sendRequest(request, new PageResponse(url, ticket, this, channelId));
        return true;
    }

    /**
     * Runs the database load on the calling thread, and loadHomePageFromDb is marked as
     * worker-thread code, so the caller decides which thread pays for the load.
     */
    public void init() {
        loadHomePage();
    }

    /**
     * Always goes to the network with a multi request and ignores the cache; listeners then get
     * onInitFinish with fromCache false.
     */
    public void refresh() {
        requestHomePageInfo();
    }

    /**
     * 从DataCenter提供的缓存数据构造分页post参数
     */
    public static void getChannelPostDatas(HomePageInfo pageData, Map<String, ReqPostData> datas) {
        // For each channel key, builds one ReqPostData holding a GroupTagInfo for every group that
        // carries bytesInfo; groups without bytesInfo are left out. A channel with no sections
        // still gets an entry with an empty tag map. datas is not cleared first, so entries for
        // the same channel id are replaced and all others are kept.
        if (pageData.channelContentList != null && pageData.channelContentList.size() > 0) {
            for (String channelId : pageData.channelContentList.keySet()) {
                // Each value in channelContentList must be non-null, because its channelContent is
                // read right away.
                ChannelPageInfo channelPageInfo = pageData.channelContentList.get(channelId);
                ReqPostData channelPostData = new ReqPostData();
                channelPostData.channelId = channelId;
                channelPostData.groupTagInfos = new HashMap<>();
                if (channelPageInfo.channelContent != null && channelPageInfo.channelContent.size() > 0) {
                    for (SectionInfo sectionInfo : channelPageInfo.channelContent) {
                        if (sectionInfo.groups != null && sectionInfo.groups.size() > 0) {
                            for (GroupInfo groupInfo : sectionInfo.groups) {
                                if (groupInfo.bytesInfo != null) {
                                    GroupTagInfo groupTagInfo = new GroupTagInfo();
                                    groupTagInfo.groupId = groupInfo.groupId;
                                    groupTagInfo.updateTime = groupInfo.updateTime;
                                    groupTagInfo.version = groupInfo.version;
                                    groupTagInfo.bytesGroupInfo = groupInfo.bytesInfo;
                                    // Tags are keyed by groupId, so when two sections contain the
                                    // same group id the one visited last wins.
                                    channelPostData.groupTagInfos.put(groupInfo.groupId, groupTagInfo);
                                }
                            }
                        }
                    }
                }
                datas.put(channelId, channelPostData);
            }
        }

        TvLog2.info(TAG, "getChannelPostDatas size=" + datas.size());
    }

    /**
     * Linear search that returns the first entry whose channelId matches. It returns null for an
     * empty id, a null or empty list, or no match.
     */
    private static BackGroundPic findChannelBg(String channelId, ArrayList<HomeDataCenterServer.ChannelBgEntry> backGroundPics) {
        if (TextUtils.isEmpty(channelId) || backGroundPics == null || backGroundPics.isEmpty())
            return null;

        for (HomeDataCenterServer.ChannelBgEntry entry : backGroundPics) {
            if (TextUtils.equals(channelId, entry.channelId)) {
                return entry.backGroundPic;
            }
        }
        return null;
    }

    /**
     * Returns the first section whose id equals sectionId, or null. Each element's sectionId must
     * be non-null because equals is called on it, unlike indexOfSection, which uses
     * TextUtils.equals.
     */
    private static SectionInfo findSection(ArrayList<SectionInfo> sectionInfos, String sectionId) {
        for (SectionInfo sectionInfo : sectionInfos) {
            if (sectionInfo.sectionId.equals(sectionId)) {
                return sectionInfo;
            }
        }
        return null;
    }

    /**
     * Zero-based position of the first matching section, or -1 when absent; for ids [a, b, c] and
     * "c" the result is 2.
     */
    private static int indexOfSection(ArrayList<SectionInfo> sectionInfos, String sectionId) {
        int index = 0;
        for (SectionInfo sectionInfo : sectionInfos) {
            if (TextUtils.equals(sectionId, sectionInfo.sectionId))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * 构造数据库模型
     */
    private static ArrayList<SectionDB> buildSectionDBs(String channelId, ArrayList<SectionInfo> curSections) {
        ArrayList<SectionDB> sectionDBs = new ArrayList<>();
        // nIndex counts every input position, skipped sections included, so s_index is the
        // section's position in curSections. For [A valid, B without groups, C valid] the rows are
        // A with s_index 0 and C with s_index 2.
        int nIndex = 0;
        for (SectionInfo sectionInfo : curSections) {
            // A section is stored only if it has a non-empty id and its first group has at least
            // one line and a valid cache flag. Row metadata comes from the first group only; the
            // other groups exist only inside the serialized sectionData.
            if (sectionInfo != null && !TextUtils.isEmpty(sectionInfo.sectionId) && sectionInfo.groups != null
                    && sectionInfo.groups.size() > 0
                    && sectionInfo.groups.get(0).lines.size() > 0
                    && sectionInfo.groups.get(0).cacheIsDirty == CacheDirtyFlag.CDF_VALID.value()) {
                SectionDB sectionDB = new SectionDB();
                sectionDB.channelId = channelId;
                sectionDB.sectionId = sectionInfo.sectionId;
                // The whole SectionInfo is JCE-encoded with utf-8 strings. loadHomePageFromDb
                // decodes this blob back with JceCommonConvertor.
                JceOutputStream os = new JceOutputStream();
                os.setServerEncoding("utf-8");
                sectionInfo.writeTo(os);
                sectionDB.sectionData = os.toByteArray();
                sectionDB.s_index = nIndex;
                sectionDB.isIndividual = sectionInfo.groups.get(0).isIndividual;
                sectionDB.updateTime = sectionInfo.groups.get(0).updateTime;
                sectionDB.version = sectionInfo.groups.get(0).version;
                sectionDB.cacheIsDirty = sectionInfo.groups.get(0).cacheIsDirty;
                sectionDBs.add(sectionDB);
                TvLog2.debug(TAG, "HomeDataAdapter::buildSectionDB secId=" + sectionInfo.sectionId);
            } else {
                TvLog2.info(TAG, "HomeDataAdapter::buildSectionDB secId=" + (sectionInfo == null ? null : sectionInfo.sectionId) + " is empty!");
            }
            // The increment sits outside the if, so skipped sections still use up an index.
            ++nIndex;
        }

        TvLog2.debug(TAG, "HomeDataAdapter::buildSectionDB size=" + sectionDBs.size() + " channelId=" + channelId);
        return sectionDBs;
    }

    /**
     * Applies the same validity filter as buildSectionDBs, but only to the listed ids, in list
     * order. s_index comes from indexOfSection over the full curSections, so rows match the
     * numbering buildSectionDBs would give. Ids not found in curSections are logged and skipped.
     */
    private static ArrayList<SectionDB> buildSectionDBsByIds(String channelId, ArrayList<String> secIds, ArrayList<SectionInfo> curSections) {
        ArrayList<SectionDB> sectionDBs = new ArrayList<>();
        for (String secId : secIds) {
            SectionInfo sectionInfo = findSection(curSections, secId);
            if (sectionInfo != null && !TextUtils.isEmpty(sectionInfo.sectionId) && sectionInfo.groups != null
                    && sectionInfo.groups.size() > 0
                    && sectionInfo.groups.get(0).lines.size() > 0
                    && sectionInfo.groups.get(0).cacheIsDirty == CacheDirtyFlag.CDF_VALID.value()) {
                SectionDB sectionDB = new SectionDB();
                sectionDB.channelId = channelId;
                sectionDB.sectionId = secId;
                JceOutputStream os = new JceOutputStream();
                os.setServerEncoding("utf-8");
                sectionInfo.writeTo(os);
                sectionDB.sectionData = os.toByteArray();
                sectionDB.s_index = indexOfSection(curSections, secId);
                sectionDB.isIndividual = sectionInfo.groups.get(0).isIndividual;
                sectionDB.updateTime = sectionInfo.groups.get(0).updateTime;
                sectionDB.version = sectionInfo.groups.get(0).version;
                sectionDB.cacheIsDirty = sectionInfo.groups.get(0).cacheIsDirty;
                sectionDBs.add(sectionDB);
                TvLog2.debug(TAG, "HomeDataAdapter::buildSectionDB secId=" + secId);
            } else {
                TvLog2.info(TAG, "HomeDataAdapter::buildSectionDB secId=" + secId + " is empty!");
            }
        }

        TvLog2.debug(TAG, "HomeDataAdapter::buildSectionDB size=" + sectionDBs.size() + " channelId=" + channelId);
        return sectionDBs;
    }

    /**
     * A null or empty list is a logged no-op. Mode 2 writes the elder table and any other mode
     * writes section_db; every section query and delete below chooses its table the same way.
     */
    public static void insertSections(ArrayList<SectionDB> sectionDBs, int showMode) {
        if (sectionDBs == null || sectionDBs.isEmpty()) {
            TvLog2.error(TAG, "insertSections as sectionDBs is empty!");
            return;
        }

        DbInsert<SectionDB> insert = new DbInsert<SectionDB>();
        if (showMode == 2) {
            insert.setTableName("elder_section_db");
        } else {
            insert.setTableName("section_db");
        }
        insert.setData(sectionDBs);
        insert.execute();

        TvLog2.debug(TAG, "insertSections sec.size=" + sectionDBs.size());
    }

    /**
     * Removes every stored section of one channel in the table for the given mode. The id is
     * quote-escaped, and a null id becomes the literal text null in the where clause through
     * string concatenation.
     */
    public static void deleteChannelSections(String channelId, int showMode) {
        DbDelete delete = new DbDelete();
        if (showMode == 2) {
            delete.setTableName("elder_section_db");
        } else {
            delete.setTableName("section_db");
        }
        delete.setWhere("channelId = '" + escapeSql(channelId) + "'");
        delete.execute();
    }

    /**
     * Deletes only the listed section ids of one channel, escaping each value. For channel "tv"
     * and ids [s1, s'2] the clause is channelId = 'tv' and sectionId in ('s1','s''2'). An empty
     * list returns early, so an empty "in ()" clause is never built.
     */
    public static void deleteSections(String channelId, ArrayList<String> removedSections, int showMode) {
        if (removedSections == null || removedSections.isEmpty()) {
            TvLog2.error(TAG, "deleteSections channelId=" + channelId + " removedSections is Empty!");
            return;
        }
        DbDelete delete = new DbDelete();
        if (showMode == 2) {
            delete.setTableName("elder_section_db");
        } else {
            delete.setTableName("section_db");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("channelId").append(" = '").append(escapeSql(channelId)).append("'")
                .append(" and ").append("sectionId").append(" in (");
        // A comma goes after every id except the last.
        for (int i = 0; i < removedSections.size(); i++) {
            sb.append("'").append(escapeSql(removedSections.get(i))).append("'");
            if (i != removedSections.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        delete.setWhere(sb.toString());
        delete.execute();
    }

    /**
     * Writes through DbInsert exactly as insertSections does; only the empty-input log message
     * differs.
     */
    public static void updateSections(ArrayList<SectionDB> sectionDBS, int showMode) {
        if (sectionDBS == null || sectionDBS.isEmpty()) {
            TvLog2.error(TAG, "updateSections sectionDBS is empty!");
            return;
        }

        DbInsert<SectionDB> update = new DbInsert<SectionDB>();
        if (showMode == 2) {
            update.setTableName("elder_section_db");
        } else {
            update.setTableName("section_db");
        }
        update.setData(sectionDBS);
        update.execute();
    }

    /**
     * An empty channel id returns an empty list without querying. Rows come back sorted by
     * s_index, which is the order compareChannelContent receives.
     */
    private static ArrayList<SectionDB> queryChannelSections(String channelId, int showMode) {
        if (TextUtils.isEmpty(channelId))
            return new ArrayList<SectionDB>();
        DbQuery<SectionDB> query = new DbQuery<SectionDB>();
        query.setWhere("channelId='" + escapeSql(channelId) + "'");
        query.setOrderBy("s_index");
        if (showMode == 2) {
            query.setTableName("elder_section_db");
        } else {
            query.setTableName("section_db");
        }
        return query.execute();
    }

    /**
     * The empty where clause selects the rows of every channel, sorted by s_index across the whole
     * table. Filtering the result per channel therefore keeps each channel's sections in order.
     */
    private static ArrayList<SectionDB> queryAllSections(int showMode) {
        DbQuery<SectionDB> query = new DbQuery<SectionDB>();
        query.setWhere("");
        query.setOrderBy("s_index");
        if (showMode == 2) {
            query.setTableName("elder_section_db");
        } else {
            query.setTableName("section_db");
        }
        return query.execute();
    }

    /**
     * The same key is written by saveChannelList and read by getChannelListFromDB and
     * loadHomePageFromDb; mode 2 uses the elder key.
     */
    private static final String HOME_PAGE_INFO_DATA_KEY = "sys_cache_homepageinfo";
    private static final String HOME_PAGE_INFO_DATA_KEY_ELDER = "sys_cache_homepageinfo_elder";

    /**
     * Returns null when nothing is stored under the mode's key or when decoding fails. Callers
     * treat null as "no cached channel list".
     */
    public static ChannelList getChannelListFromDB(int showMode) {
        byte[] c_data = null;
        if (showMode == 2) {
            c_data = LocalCache.getBytes(HOME_PAGE_INFO_DATA_KEY_ELDER);
        } else {
            c_data = LocalCache.getBytes(HOME_PAGE_INFO_DATA_KEY);
        }
        if (c_data != null) {
            TvLog2.info(TAG, "getChannelListFromDB: c_data.size=" + c_data.length);
            JceCommonConvertor<ChannelList> convertor = new JceCommonConvertor<ChannelList>(ChannelList.class);
            ChannelList channelList = convertor.decode(c_data);
            if (channelList != null) {
                TvLog2.info(TAG, "getChannelListFromDB: parseJceStruct success");
                return channelList;
            }
        }
        return null;
    }

    /**
     * Encodes the full ChannelList with utf-8 strings and stores it under the mode's key,
     * overwriting the previous list; channelList must be non-null.
     */
    public static void saveChannelList(ChannelList channelList, int showMode) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        channelList.writeTo(os);
        if (showMode == 2) {
            putBytesToDb(HOME_PAGE_INFO_DATA_KEY_ELDER, os.toByteArray());
        } else {
            putBytesToDb(HOME_PAGE_INFO_DATA_KEY, os.toByteArray());
        }
        TvLog2.debug(TAG, "updateChannelListToDB success! navigateVersion=" + channelList.navigateVersion);
    }

    /**
     * Wraps the single key/value pair in a DataPair, converts it with the "data" table convertor
     * and bulk-replaces it into that table's URI. If no convertor is returned, nothing is written
     * and nothing is logged.
     */
    private static void putBytesToDb(String key, byte[] bytes) {
        ArrayList<DataPair> dataPairs = new ArrayList<>();
        DataPair pair = new DataPair();
        pair.id = key;
        pair.value = bytes;
        dataPairs.add(pair);

        ArrayConvertor<DataPair> convertor = ConvertorUtils.getArrayConvertor("data", 1);
        if (convertor != null) {
            ContentValues[] values = convertor.convert(dataPairs);
            DatabaseUtils.bulkReplace(BaseContentProvider.buildUri(DatabaseUtils.buildTableUri("data"), true), values);
        }
    }

    /**
     * Removes the stored background rows of one channel from the mode's background table, with the
     * id quote-escaped.
     */
    public static void deleteChannelBg(String channelId, int showMode) {
        DbDelete delete = new DbDelete();
        if (showMode == 2) {
            delete.setTableName("elder_channel_bg");
        } else {
            delete.setTableName("channel_bg");
        }
        delete.setWhere("channelId = '" + escapeSql(channelId) + "'");
        delete.execute();
    }

    /**
     * A null picture is logged and ignored. Otherwise one JCE-encoded row is written for the
     * channel.
     */
    public static void insertChannelBg(String channelId, int showMode, BackGroundPic backGroundPic) {
        if (backGroundPic == null) {
            TvLog2.error(TAG, "insertSections as sectionDBs is empty!");
            return;
        }

        DbInsert<ChannelBgDB> insert = new DbInsert<ChannelBgDB>();
        if (showMode == 2) {
            insert.setTableName("elder_channel_bg");
        } else {
            insert.setTableName("channel_bg");
        }

        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        backGroundPic.writeTo(os);

        ArrayList<ChannelBgDB> bgDBs = new ArrayList<>();
        ChannelBgDB channelBgDB = new ChannelBgDB();
        channelBgDB.channelId = channelId;
        channelBgDB.bgData = os.toByteArray();
        bgDBs.add(channelBgDB);

        insert.setData(bgDBs);
        insert.execute();
    }

    /**
     * A null or empty list is a logged no-op. Every entry's backGroundPic must be non-null,
     * because writeTo is called on it; all rows are written in one DbInsert.
     */
    public static void updateChannelBgs(int showMode, ArrayList<ChannelBgEntry> backGroundPics) {
        if (backGroundPics == null || backGroundPics.isEmpty()) {
            TvLog2.error(TAG, "updateChannelBgs as backGroundPics is empty!");
            return;
        }

        DbInsert<ChannelBgDB> insert = new DbInsert<ChannelBgDB>();
        if (showMode == 2) {
            insert.setTableName("elder_channel_bg");
        } else {
            insert.setTableName("channel_bg");
        }

        ArrayList<ChannelBgDB> channelBgDBs = new ArrayList<>();
        for (ChannelBgEntry entry : backGroundPics) {
            JceOutputStream os = new JceOutputStream();
            os.setServerEncoding("utf-8");
            entry.backGroundPic.writeTo(os);

            ChannelBgDB channelBgDB = new ChannelBgDB();
            channelBgDB.channelId = entry.channelId;
            channelBgDB.bgData = os.toByteArray();
            channelBgDBs.add(channelBgDB);
        }

        insert.setData(channelBgDBs);
        insert.execute();
    }

    /**
     * Returns the first stored row for the channel that is non-empty and decodes. It returns null
     * for an empty id, no rows, or rows that all fail to decode.
     */
    public static BackGroundPic getChannelBg(String channelId, int showMode) {
        ArrayList<ChannelBgDB> channelBgDBs = queryChannelBgs(channelId, showMode, false);
        for (ChannelBgDB channelBgDB : channelBgDBs) {
            if (channelBgDB.bgData != null && channelBgDB.bgData.length > 0) {
                JceCommonConvertor<BackGroundPic> convertor = new JceCommonConvertor<BackGroundPic>(BackGroundPic.class);
                BackGroundPic backGroundPic = convertor.decode(channelBgDB.bgData);
                if (backGroundPic != null) {
                    return backGroundPic;
                }
            }
        }
        return null;
    }

    /**
     * Loads the backgrounds of all channels. Rows with empty data or data that does not decode are
     * skipped, so the result may hold fewer entries than the table.
     */
    public static ArrayList<ChannelBgEntry> getAllChannelBgs(int showMode) {
        ArrayList<ChannelBgEntry> backGroundPics = new ArrayList<>();
        ArrayList<ChannelBgDB> channelBgDBs = queryChannelBgs("", showMode, true);
        for (ChannelBgDB channelBgDB : channelBgDBs) {
            if (channelBgDB.bgData != null && channelBgDB.bgData.length > 0) {
                JceCommonConvertor<BackGroundPic> convertor = new JceCommonConvertor<BackGroundPic>(BackGroundPic.class);
                BackGroundPic backGroundPic = convertor.decode(channelBgDB.bgData);
                if (backGroundPic != null) {
                    ChannelBgEntry entry = new ChannelBgEntry();
                    entry.backGroundPic = backGroundPic;
                    entry.channelId = channelBgDB.channelId;
                    backGroundPics.add(entry);
                }
            }
        }
        return backGroundPics;
    }

    /**
     * When queryAll is set, channelId is ignored and no where clause is applied. Otherwise an
     * empty id returns an empty list without querying.
     */
    private static ArrayList<ChannelBgDB> queryChannelBgs(String channelId, int showMode, boolean queryAll) {
        if (TextUtils.isEmpty(channelId) && !queryAll)
            return new ArrayList<ChannelBgDB>();
        DbQuery<ChannelBgDB> query = new DbQuery<ChannelBgDB>();
        if (!queryAll)
            query.setWhere("channelId = '" + escapeSql(channelId) + "'");
        if (showMode == 2) {
            query.setTableName("elder_channel_bg");
        } else {
            query.setTableName("channel_bg");
        }
        return query.execute();
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes so that values can sit inside quoted SQL literals, for example a'b
        // becomes a''b; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs on the DataWorker handler thread, because MultiDataResponse.dispatchData posts it
     * there.
     */
    private void onMultiRespData(final MultiRespData multiRespData) {
        processMultiRespData(multiRespData);
    }

    /**
     * Builds a fresh HomePageData from the multi response, persists the channel list and the
     * qualifying sections, and then notifies listeners with fromCache false. It uses
     * MultiModeManager's mode, not this instance's showMode, to choose tables and keys.
     */
    private void processMultiRespData(MultiRespData multiRespData) {
        HomePageData currentData = new HomePageData();

        // 合并数据
        mergeChannelPages(multiRespData, currentData);
        // Post data is built from the freshly merged pages, so it carries the server's group
        // versions and not the stored ones.
        getChannelPostDatas(currentData.homePageInfo, currentData.reqPostDataMap);

        // 全量数据回调
        HomePageInfo homePageInfo = new HomePageInfo();
        homePageInfo.channelContentList = currentData.homePageInfo.channelContentList;
        homePageInfo.channelInfos = currentData.homePageInfo.channelInfos;
        homePageInfo.defaultChannelIdx = currentData.homePageInfo.defaultChannelIdx;
        homePageInfo.navigateVersion = currentData.homePageInfo.navigateVersion;
        homePageInfo.reportData = currentData.homePageInfo.reportData;

        // 导航数据存DB
        saveChannelList(multiRespData.channelList, MultiModeManager.getInstance().getMode());
        ArrayList<ChannelBgEntry> channelBgEntrys = new ArrayList<>();
        ArrayList<SectionDB> sectionDBs = new ArrayList<>();
        // Each channel's rows are built separately, so s_index restarts at 0 per channel.
        for (ChannelPageContent content : multiRespData.pageContents) {
            sectionDBs.addAll(buildSectionDBs(content.channelId, content.curPageContent));
        }
        updateChannelBgs(MultiModeManager.getInstance().getMode(), channelBgEntrys);
        // 章节数据存DB
        insertSections(sectionDBs, MultiModeManager.getInstance().getMode());

        // Listeners run before initialized is set here, so on the first network load a
        // requestServerData call made inside onInitFinish returns false.
        notifyHomePageData(currentData, false);
        initialized.set(true);
    }

    /**
     * Non-static inner class holding the server strongly, unlike PageResponse. It handles the
     * reply to the multi request sent by requestHomePageInfo.
     */
    private class MultiDataResponse extends ResponseCallback {

        private String url = "";
        private RequestTicket ticket = RequestTicket.HOME_PAGE_GET_TICKET;

        public MultiDataResponse(String url, RequestTicket ticket) {
            this.url = url;
            this.ticket = ticket;
        }

        @Override
        public void onSuccess(Object obj, boolean from) {
            MultiRespData data = (MultiRespData) obj;
            dispatchData(data, from);
        }

        /**
         * Hands the parsed data to the handler thread for processing. If the handler is null the
         * data is dropped and initialized stays false. The from flag is not passed on, so
         * processMultiRespData always reports fromCache false.
         */
        public void dispatchData(final MultiRespData data, boolean from) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMultiRespData(data);
                    }
                });
            }
        }

        /**
         * Marks the server initialized even though no data arrived, so per-channel requests are
         * accepted afterwards. Listeners are notified directly on the callback thread with the
         * channel id "channel_id_all" and the error codes from the request.
         */
        @Override
        public void onFailure(RequestError error) {
            initialized.set(true);
            TvLog2.info("AppResponseHandler", "HomeWaterfallMultiDataResponse onFailure!" + " " + error.errorCode);
            TVErrorUtil.ErrorInfo detailError = TVErrorUtil.createCgiErrorInfo(2010, error.errorCode, error.bizCode, error.errMsg);
            notifyFailure(url, detailError, false, ticket, "channel_id_all");
        }
    }

    /**
     * Calls onInitFinish on every registered listener in registration order, with the same
     * HomePageData object.
     */
    private void notifyHomePageData(final HomePageData data, final boolean fromCache) {
        for (HomeDataListener listener : listeners) {
            listener.onInitFinish(data, fromCache);
        }
    }

    /**
     * onInitFinish carries whole-page loads from the cache or a multi response; onResponse carries
     * single channel pages; onFailure carries either the channel id or "channel_id_all" for the
     * multi request.
     */
    public interface HomeDataListener {
        void onResponse(final PageResult pageResult, final boolean fromCache, RequestTicket ticket, String url);

        void onInitFinish(HomePageData data, final boolean fromCache);

        void onFailure(String url, TVErrorUtil.ErrorInfo errorInfo, boolean cacheDate, RequestTicket ticket, String channelId);
    }

    /**
     * Static nested request for one channel page. Its parse step also runs the database comparison
     * and writes, so that work happens on whatever thread the app engine parses responses on.
     */
    private static class PageRequest extends BaseJceRequest {

        private Map<String, String> postParams;
        private String url;
        private RequestTicket ticket;
        private String requestName = "";

        public PageRequest(String url, Map<String, String> postParams, RequestTicket ticket) {
            this.postParams = postParams;
            this.url = url;
            this.ticket = ticket;
            setRequestMode(3);
            // Only the update ticket changes the request method; first-page and page-get requests
            // keep the default.
            if (ticket == RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET) {
                setMethod(1);
            }
        }

        @Override
        public Object parseJce(byte[] data) {
            return parsePageResponse(data);
        }

        /**
         * Decodes the response, brings the stored channel list, background and section rows into
         * line with it, and returns a PageResult holding the data and the computed diff. It
         * returns null when decoding fails, the server code is non-zero, the data is missing, the
         * channel list is empty or the page has no channel id.
         */
        public PageResult parsePageResponse(byte[] jceData) {
            JceCommonConvertor<PageContentResp> convertor = new JceCommonConvertor<PageContentResp>(PageContentResp.class);
            PageContentResp pageContentResp = convertor.decode(jceData);
            PageRespData data = null;

            // A non-zero server code is stored in mReturnCode before returning null.
            if (pageContentResp != null && pageContentResp.result != null && pageContentResp.result.ret != 0) {
                mReturnCode = pageContentResp.result.ret;
                TvLog2.warn(TAG, "parseJce: ret = [" + pageContentResp.result.ret + "], msg = [" + pageContentResp.result.msg + "]");
                return null; // 服务器端返回的错误码非0，则认为拉取失败
            } else if (pageContentResp != null && pageContentResp.result != null && pageContentResp.result.ret == 0) {
                data = pageContentResp.data;
            }

            if (data == null) {
                TvLog2.info(TAG, "HpPageResp parseJce faild!");
                return null;
            }

            // data.channelList and data.pageContent are read without null checks, so the server
            // must always send both.
            if (data.channelList.channelInfos.size() == 0
                    || TextUtils.isEmpty(data.pageContent.channelId)) {
                TvLog2.info(TAG, "HomePageDataRequest::onParse server channleInfos is empty or channelId is empty!");
                return null;
            }

            String channelId = data.pageContent.channelId;

            TvLog2.info(TAG, "parseJce channelId = " + channelId + ", ticket=" + ticket + ", curPageContent.size=" + data.pageContent.curPageContent.size() + ", forceUpdateChannellist=" + forceUpdateChannelList.get());

            // 1、检查navigate是否过期，走compare；
            ChannelUpdateInfo channelUpdateInfo = new ChannelUpdateInfo();

            // The stored and received channel lists are compared only when a stored list exists
            // and navigateVersion differs. With no stored list the diff stays empty, and only the
            // force flag can cause the new list to be saved.
            ChannelList channelList = HomeDataCenterServer.getChannelListFromDB(MultiModeManager.getInstance().getMode());
            if (channelList != null && !TextUtils.equals(channelList.navigateVersion, data.channelList.navigateVersion)) {
                HomePageComparer.compareChannelList(channelList.channelInfos, data.channelList.channelInfos, channelUpdateInfo);
            }
            // getAndSet is evaluated first, so the force flag is cleared by every response that
            // reaches this point, even when the comparison would have triggered the save anyway.
            // Sections of removed channels are deleted before the new list is saved.
            if (HomeDataCenterServer.forceUpdateChannelList.getAndSet(false) ||
                    channelUpdateInfo.removedChannels.size() > 0 ||
                    channelUpdateInfo.addedChannels.size() > 0 ||
                    channelUpdateInfo.changedChannels.size() > 0) {
                for (String deletedId : channelUpdateInfo.removedChannels) {
                    HomeDataCenterServer.deleteChannelSections(deletedId, MultiModeManager.getInstance().getMode());
                }
                HomeDataCenterServer.saveChannelList(data.channelList, MultiModeManager.getInstance().getMode());
            }
            // 背景图
            BackGroundPic channelBgPic = HomeDataCenterServer.getChannelBg(channelId, MultiModeManager.getInstance().getMode());
            if (channelBgPic != null) {
                HomeDataCenterServer.deleteChannelBg(channelId, MultiModeManager.getInstance().getMode());
            } else if (channelBgPic != null &&
                    (!channelBgPic.picUrl.equals(((BackGroundPic) null).picUrl)
                            || isColorChanged(channelBgPic.color, ((BackGroundPic) null).color))) {
                HomeDataCenterServer.insertChannelBg(channelId, MultiModeManager.getInstance().getMode(), null);
            }

            // True when the page's channel id appears in the received channel list; every
            // ChannelInfo must have a non-null channelId. Only then, and only for a non-empty
            // page, are section diffs computed.
            boolean containChannel = false;
            if (data.channelList.channelInfos != null && data.channelList.channelInfos.size() > 0) {
                for (ChannelInfo channelInfo : data.channelList.channelInfos) {
                    if (channelInfo.channelId.equals(channelId)) {
                        containChannel = true;
                        break;
                    }
                }
            }
            if (containChannel && data.pageContent.curPageContent.size() > 0) { // Page内的Diff和更新
                // The update ticket compares stored rows with the new page and applies the
                // resulting updates, inserts and deletes. It then rewrites the s_index of rows
                // that none of those lists touched.
                if (ticket == RequestTicket.HOME_PAGE_CHANNEL_UPDATE_TICKET) {
                    // This snapshot is read before any writes and is reused below for reindexing,
                    // so it reflects the rows as they were before the diff was applied.
                    ArrayList<SectionDB> channelSections = HomeDataCenterServer.getChannelSectionDBs(channelId, MultiModeManager.getInstance().getMode());
                    HomePageComparer.compareChannelContent(channelSections, data.pageContent.curPageContent, channelUpdateInfo, channelId);

                    // Updated and added ids go through the same validity filter as
                    // buildSectionDBs, so listed sections that fail it are reported in the diff
                    // but not written.
                    if (channelUpdateInfo.sectionUpdateInfo.updatedSections.size() > 0) {
                        HomeDataCenterServer.updateSections(HomeDataCenterServer.buildSectionDBsByIds(channelId, channelUpdateInfo.sectionUpdateInfo.updatedSections, data.pageContent.curPageContent), MultiModeManager.getInstance().getMode());
                    }
                    if (channelUpdateInfo.sectionUpdateInfo.addedSections.size() > 0) {
                        HomeDataCenterServer.insertSections(HomeDataCenterServer.buildSectionDBsByIds(channelId, channelUpdateInfo.sectionUpdateInfo.addedSections, data.pageContent.curPageContent), MultiModeManager.getInstance().getMode());
                    }
                    if (channelUpdateInfo.sectionUpdateInfo.removedSections.size() > 0) {
                        HomeDataCenterServer.deleteSections(channelId, channelUpdateInfo.sectionUpdateInfo.removedSections, MultiModeManager.getInstance().getMode());
                    }
                    // 2）Section内部更新完成后，查询还在服务端的老的，更新一下index值即可。
                    ArrayList<SectionDB> updateSecs = new ArrayList<>();
                    // A row in none of the three lists keeps its data but may have moved. If it
                    // was stored with s_index 3 and is now at position 1 of curPageContent, it is
                    // rewritten with s_index 1. A stored id missing from curPageContent and from
                    // the removed list would get -1.
                    for (SectionDB sectinDB : channelSections) {
                        boolean delete = containsId(sectinDB.sectionId, channelUpdateInfo.sectionUpdateInfo.updatedSections);
                        boolean add = containsId(sectinDB.sectionId, channelUpdateInfo.sectionUpdateInfo.addedSections);
                        boolean staticS = containsId(sectinDB.sectionId, channelUpdateInfo.sectionUpdateInfo.removedSections);

                        if (!delete && !add && !staticS) {  // 不在增删列表中的，可能index有更新，实时更新一下
                            int index = HomeDataCenterServer.indexOfSection(data.pageContent.curPageContent, sectinDB.sectionId);
                            if (sectinDB.s_index != index) {
                                sectinDB.s_index = index;
                                updateSecs.add(sectinDB);
                            }
                        }
                    }
                    if (!updateSecs.isEmpty()) {
                        HomeDataCenterServer.updateSections(updateSecs, MultiModeManager.getInstance().getMode());
                    }
                } else if (ticket == RequestTicket.HOME_PAGE_CHANNEL_PAGE_GET_TICKET) {
                    channelUpdateInfo.channelId = channelId;
                    for (SectionInfo sectionInfo : data.pageContent.curPageContent) {
                        channelUpdateInfo.sectionUpdateInfo.addedSections.add(sectionInfo.sectionId);
                    }
                } else if (ticket == RequestTicket.HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET) {
                    channelUpdateInfo.channelId = channelId;
                    for (SectionInfo sectionInfo : data.pageContent.curPageContent) {
                        channelUpdateInfo.sectionUpdateInfo.addedSections.add(sectionInfo.sectionId);
                    }
                    HomeDataCenterServer.insertSections(HomeDataCenterServer.buildSectionDBsByIds(channelId, channelUpdateInfo.sectionUpdateInfo.addedSections,
                            data.pageContent.curPageContent), MultiModeManager.getInstance().getMode());
                }
            }

            // containChannel lets listeners tell a page whose channel left the navigation list
            // apart from a normal page.
            return new PageResult(data, channelUpdateInfo, containChannel);
        }

        @Override
        protected String makeRequestUrl() {
            // Adds the Ethernet and Wi-Fi MAC addresses, hv=1 and the shared common parameters to
            // the prepared URL. The prepared URL already ends in query parameters, so appending
            // "&" continues the query string.
            return url + "&ethmac=" + NetworkUtils.getEthernetMac() + "&wifimac=" + NetworkUtils.getWlanMac(QQLiveApplication.getAppContext()) + "&hv=1&" + CommonParams.getCommonUrlParams();
        }

        /**
         * Stored name returned by getRequstName. requestServerData sets it to the update name for
         * all three channel tickets.
         */
        public void setRequestName(String name) {
            this.requestName = name;
        }

        @Override
        public String getRequstName() {
            return requestName;
        }

        @Override
        protected Map<String, String> getParams() {
            // Returns the caller's post map unchanged, which may be null when requestServerData
            // received null.
            return postParams;
        }
    }

    /**
     * Name used for per-channel requests; getGetRequestName below is used for the multi request.
     */
    private String getUpdateRequestName() {
        return "HOMEPAGEINFO_UPDATE_REQUEST";
    }

    private String getGetRequestName() {
        return "HOMEPAGEINFO_GET_REQUEST";
    }


    /**
     * Static callback with a weak server reference. Results that arrive after the server has been
     * collected are dropped.
     */
    private static class PageResponse extends ResponseCallback {

        private String url = "";
        private RequestTicket ticket = RequestTicket.HOME_PAGE_GET_TICKET;
        private String channelId = "";

        private WeakReference<HomeDataCenterServer> serverRef;

        public PageResponse(String url, RequestTicket ticket, HomeDataCenterServer server, String channelId) {
            this.url = url;
            this.ticket = ticket;
            this.channelId = channelId;
            serverRef = new WeakReference<HomeDataCenterServer>(server);
        }

        @Override
        public void onSuccess(Object obj, boolean from) {
            PageResult result = (PageResult) obj;
            dispatchResult(result, from);
        }

        public void dispatchResult(final PageResult pageResult, final boolean fromCache) {
            // The reference is resolved on the callback thread before posting, so the runnable
            // holds the server strongly until it runs.
            final HomeDataCenterServer server = serverRef.get();
            // With no handler the result is silently dropped.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (server != null) {
                            server.notifyResponse(pageResult, fromCache, ticket, url);
                        }
                    }
                });
            }
        }

        /**
         * Unlike success, failure notification runs directly on the callback thread and is not
         * posted to the handler. It reports error.url rather than the URL this callback stored.
         */
        @Override
        public void onFailure(RequestError error) {
            HomeDataCenterServer server = serverRef.get();
            if (server != null) {
                TVErrorUtil.ErrorInfo detailError = TVErrorUtil.createCgiErrorInfo(2010, error.errorCode, error.bizCode, error.errMsg);
                server.notifyFailure(error.url, detailError, false, ticket, channelId);
            }
        }
    }

    /**
     * Calls onResponse on every registered listener, passing the ticket so listeners can tell
     * first, later and forced pages apart.
     */
    protected void notifyResponse(PageResult pageResult, boolean fromCache, RequestTicket ticket, String url) {
        for (HomeDataListener listener : listeners) {
            listener.onResponse(pageResult, fromCache, ticket, url);
        }
    }

    /**
     * Calls onFailure on every registered listener. cacheDate is passed through as given, and both
     * response classes pass false.
     */
    private void notifyFailure(String url, TVErrorUtil.ErrorInfo errorInfo, boolean cacheDate, RequestTicket ticket, String channelId) {
        for (HomeDataListener listener : listeners) {
            listener.onFailure(url, errorInfo, cacheDate, ticket, channelId);
        }
    }

    /**
     * Rebuilds the whole home page from local storage and returns null when there is nothing
     * usable. That covers no stored channel list, a list that does not decode, a null section
     * query, an empty channel list, or no section rows at all. Each listed channel gets its rows
     * in s_index order plus its stored background, and post data is then built from the result.
     */
    @WorkerThread
    protected HomePageData loadHomePageFromDb(int showMode) {
        HomePageData pageData = new HomePageData();

        byte[] c_data = null;
        if (showMode == 2) {
            c_data = LocalCache.getBytes(HOME_PAGE_INFO_DATA_KEY_ELDER);
        } else {
            c_data = LocalCache.getBytes(HOME_PAGE_INFO_DATA_KEY);
        }

        HomePageInfo homePageInfo = new HomePageInfo();
        boolean hasDbCache = false;
        if (c_data != null) {
            TvLog2.info(TAG, "HomeDataCenterServer init: c_data.size=" + c_data.length);
            JceCommonConvertor<ChannelList> convertor = new JceCommonConvertor<ChannelList>(ChannelList.class);
            ChannelList channelList = convertor.decode(c_data);
            if (channelList != null) {
                homePageInfo.channelInfos = channelList.channelInfos;
                homePageInfo.reportData = channelList.reportData;
                homePageInfo.navigateVersion = channelList.navigateVersion;
                TvLog2.info(TAG, "HomeDataCenterServer init navigateVersion=" + channelList.navigateVersion);
                homePageInfo.defaultChannelIdx = channelList.defaultChannelIdx;
                homePageInfo.channelContentList = new HashMap<String, ChannelPageInfo>();
                ArrayList<ChannelBgEntry> backGroundPics = HomeDataCenterServer.getAllChannelBgs(showMode);
                ArrayList<SectionDB> sectionDBs = HomeDataCenterServer.getAllSectionDBs(showMode); // 章节列表
                // A null query result aborts the load, while an empty result falls through and
                // leaves hasDbCache false.
                if (sectionDBs == null) {
                    return null;
                }

                // 章节列表查询时已按s_index排序，所以此处无需排序
                for (ChannelInfo eachChannelInfo : homePageInfo.channelInfos) {
                    ChannelPageInfo cpi = new ChannelPageInfo();
                    cpi.channel_id = eachChannelInfo.channelId;
                    cpi.channelContent = new ArrayList<SectionInfo>();

                    for (SectionDB sdb : sectionDBs) {
                        if (!TextUtils.equals(sdb.channelId, eachChannelInfo.channelId)) {
                            continue;
                        }
                        JceCommonConvertor<SectionInfo> convertor2 = new JceCommonConvertor<SectionInfo>(SectionInfo.class);
                        SectionInfo sectionInfo = convertor2.decode(sdb.sectionData);
                        if (sectionInfo != null) {
                            // Setting updateTime to 0 means getChannelPostDatas later sends 0 for
                            // that group, so the server sees no usable timestamp for it.
                            if (sectionInfo.groups.size() > 0 && sectionInfo.groups.get(0).isIndividual) { // 分段拉数据
                                sectionInfo.groups.get(0).updateTime = 0;
                            }
                            cpi.channelContent.add(sectionInfo);
                        }
                    }
                    // Backgrounds are matched per channel. A channel with no stored background
                    // gets null, and a channel with no rows gets an empty section list.
                    cpi.backGroundPic = HomeDataCenterServer.findChannelBg(eachChannelInfo.channelId, backGroundPics);
                    homePageInfo.channelContentList.put(eachChannelInfo.channelId, cpi);

                    TvLog2.debug(TAG, "load channel db sections.size = " + cpi.channelContent.size() + ", channelId=" + eachChannelInfo.channelId);

                    // Becomes true as soon as any section row exists in the table, whichever
                    // channel it belongs to. For example, a list of three channels with rows for
                    // only one of them still returns data, with two empty channels.
                    if (sectionDBs != null && !sectionDBs.isEmpty()) {
                        hasDbCache = true;
                    }
                }
            }
        }

        if (hasDbCache) {
            pageData.homePageInfo = homePageInfo;
            HomeDataCenterServer.getChannelPostDatas(pageData.homePageInfo, pageData.reqPostDataMap);
        }

        return hasDbCache ? pageData : null;
    }

    /**
     * Both null counts as unchanged and exactly one null counts as changed; otherwise the result
     * comes from equals on the colors.
     */
    private static boolean isColorChanged(BackgroundColor oldColor, BackgroundColor newColor) {
        if ((oldColor == null && newColor == null)) {
            return false;
        }
        if ((oldColor == null && newColor != null) || (oldColor != null && newColor == null)) {
            return true;
        }
        return !oldColor.equals(newColor);
    }

    /**
     * Returns false for an empty id or a null or empty list, and otherwise compares with
     * TextUtils.equals.
     */
    private static boolean containsId(String sectionId, ArrayList<String> sectionIds) {
        if (TextUtils.isEmpty(sectionId) || sectionIds == null || sectionIds.isEmpty()) {
            return false;
        }
        for (String secId : sectionIds) {
            if (TextUtils.equals(secId, sectionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cached result is delivered with fromCache true, and only that path sets initialized here.
     */
    private void loadHomePage() {
        HomePageData pageData = loadHomePageFromDb(showMode.get());
        if (pageData == null) {
            if (!enabled.get()) {
                requestHomePageInfo();
            }
        } else {
            notifyHomePageData(pageData, true);
            initialized.set(true);
        }
    }

    /**
     * Returns all stored sections of every channel, sorted by s_index; loadHomePageFromDb relies
     * on that order.
     */
    public static ArrayList<SectionDB> getAllSectionDBs(int showMode) {
        return HomeDataCenterServer.queryAllSections(showMode);
    }

    /**
     * Returns one channel's stored sections sorted by s_index; parsePageResponse uses them as the
     * baseline for the update diff.
     */
    public static ArrayList<SectionDB> getChannelSectionDBs(String channelId, int showMode) {
        return HomeDataCenterServer.queryChannelSections(channelId, showMode);
    }

    /**
     * Sends the multi request that returns the channel list together with the page content of
     * several channels. The reply is handled by MultiDataResponse and processMultiRespData.
     */
    private void requestHomePageInfo() {
        TvLog2.info(TAG, "HomeDataCenterServer::requestHomePageInfo");

        // buildBaseUrl ends with "&", so req_type follows directly, and each flag adds its own
        // leading "&".
        String url = buildBaseUrl() + "req_type=multi" + get4kFlag() + getDolbyFlag() + getPersonalNavFlag() + getShowModeFlag() + getPipFlag();
        TvLog2.info(TAG, "### getHomeRequestUrl:" + maskAccessToken(url));

        MultiPageRequest request = new MultiPageRequest(url, getGetRequestName());
        request.setRequestName(getGetRequestName());
        request.setReportCgiOnly(true);
        MultiDataResponse reponse = new MultiDataResponse(url, RequestTicket.HOME_PAGE_GET_TICKET);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, reponse);
    }

    /**
     * Builds the per-channel URL. channelId and pageContext are appended as given, without URL
     * encoding, and pagecontext is left out when empty, which is also what selects the first-page
     * ticket.
     */
    private String buildChannelPageRequestUrl(String channelId, String pageContext) {
        StringBuilder urlStrBuff = new StringBuilder();
        urlStrBuff.append(buildBaseUrl())
                .append("req_type=page")
                .append("&channel_id=" + channelId)
                .append(get4kFlag())
                .append(getDolbyFlag())
                .append(getPersonalNavFlag())
                .append(getShowModeFlag())
                .append(getPipFlag());
        if (!TextUtils.isEmpty(pageContext)) {
            urlStrBuff.append("&pagecontext=" + pageContext);
        }
        String url = urlStrBuff.toString();

        TvLog2.info(TAG, "### getChannelPageRequestUrl:" + maskAccessToken(url));
        return url;
    }

    // 日志输出前隐藏URL中的access_token
    private static String maskAccessToken(String url) {
        // Replaces the token value up to the next "&". For example, "a=1&access_token=xyz&b=2"
        // becomes "a=1&access_token=***&b=2"; a URL without a token is unchanged.
        return url.replaceAll("access_token=[^&]*", "access_token=***");
    }

    /**
     * A logged-in account whose login has not expired adds openid, access_token and
     * oauth_consumer_key; otherwise only the format parameter is sent. Both forms end with "&", so
     * callers append the next parameter directly.
     */
    private String buildBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        boolean isLogin = AccountProxy.isLoginNotExpired();
        if (isLogin) {
            urlBuilder.append(HttpProtocolHelper.getHttpScheme())
                    .append(GlobalCompileConfig.getVideoDomain()).append("/i-tvbin/qtv_video/home_page/oversea_hp?format=jce")
                    .append("&openid=").append(AccountProxy.getOpenID())
                    .append("&access_token=").append(AccountProxy.getAccessToken())
                    .append("&oauth_consumer_key=").append(AccountProxy.getAppId())
                    .append("&");
        } else {
            urlBuilder.append(HttpProtocolHelper.getHttpScheme())
                    .append(GlobalCompileConfig.getVideoDomain()).append("/i-tvbin/qtv_video/home_page/oversea_hp?format=jce")
                    .append("&");
        }
        return urlBuilder.toString();
    }

    private String get4kFlag() {
        // Reports whether the device supports 4K definition, as 1 or 0.
        return AndroidNDKSyncHelper.isSupport4kDefinition()
                ? "&4kflag=1"
                : "&4kflag=0";
    }

    private String getDolbyFlag() {
        // Reports whether the device supports Dolby, as 1 or 0.
        return AndroidNDKSyncHelper.isSupportDolby()
                ? "&dolby_flag=1"
                : "&dolby_flag=0";
    }

    private String getPipFlag() {
        // Reports whether the home page rotate player is supported, as yes or no.
        return TvVideoUtils.isHomeRotatePlayerSupported() ? "&pip_support=yes"
                : "&pip_support=no";
    }

    private String getPersonalNavFlag() {
        // Reports whether personal navigation is enabled, as yes or no.
        return AndroidNDKSyncHelper.isPersonalNavigation()
                ? "&personal_nav=yes"
                : "&personal_nav=no";
    }

    private String getShowModeFlag() {
        // Reads this instance's showMode, while database tables and cache keys are chosen from
        // MultiModeManager's mode, so the two can differ if they are not kept in step.
        return (showMode.get() == 2)
                ? "&show_mode=old"
                : "&show_mode=normal";
    }

    /**
     * Static request for the multi-channel home page. Its parse step only decodes; all database
     * work happens later in processMultiRespData on the handler thread.
     */
    private static class MultiPageRequest extends BaseJceRequest {

        private String url;
        private String requestName = "";

        public MultiPageRequest(String url, String requestName) {
            this.url = url;
            setRequestName(requestName);
            setRequestMode(3);
        }

        @Override
        public Object parseJce(byte[] data) {
            return parseMultiResponse(data);
        }

        /**
         * Returns the data only when the server code is 0. A non-zero code is stored in
         * mReturnCode and gives null, as does a failed decode.
         */
        public MultiRespData parseMultiResponse(byte[] jceData) {
            JceCommonConvertor<MultiPageContentResp> convertor = new JceCommonConvertor<MultiPageContentResp>(MultiPageContentResp.class);
            MultiPageContentResp pageContentResp = convertor.decode(jceData);
            MultiRespData data = null;
            if (pageContentResp != null && pageContentResp.result != null && pageContentResp.result.ret == 0) {
                data = pageContentResp.data;
            }

            if (pageContentResp != null && pageContentResp.result != null && pageContentResp.result.ret != 0) {
                mReturnCode = pageContentResp.result.ret;
                TvLog2.warn(TAG, "parseJce: ret = [" + pageContentResp.result.ret + "], msg = [" + pageContentResp.result.msg + "]");
            }
            return data;
        }

        @Override
        protected String makeRequestUrl() {
            return url + "&ethmac=" + NetworkUtils.getEthernetMac() + "&wifimac=" + NetworkUtils.getWlanMac(QQLiveApplication.getAppContext()) + "&hv=1&" + CommonParams.getCommonUrlParams();
        }

        public void setRequestName(String name) {
            this.requestName = name;
        }

        @Override
        public String getRequstName() {
            return requestName;
        }

    }

    /**
     * Overwrites the target's channel list fields and clears its content map, then adds one
     * ChannelPageInfo per received page with its background cleared to null. Channels in the list
     * with no page content get no map entry.
     */
    public static void mergeChannelPages(MultiRespData data, HomePageData homePageInfo) {
        homePageInfo.homePageInfo.channelInfos = data.channelList.channelInfos;
        if (homePageInfo.homePageInfo.channelContentList == null) {
            homePageInfo.homePageInfo.channelContentList = new HashMap<String, ChannelPageInfo>();
        }
        // After the clear, the lookup below only finds entries added earlier in this same loop. A
        // channel id that appears twice therefore ends up with only the later page's sections.
        homePageInfo.homePageInfo.channelContentList.clear();
        homePageInfo.homePageInfo.defaultChannelIdx = data.channelList.defaultChannelIdx;
        homePageInfo.homePageInfo.navigateVersion = data.channelList.navigateVersion;
        homePageInfo.homePageInfo.reportData = data.channelList.reportData;

        for (ChannelPageContent item : data.pageContents) {
            ChannelPageInfo c = homePageInfo.homePageInfo.channelContentList.get(item.channelId);
            if (c == null) {
                c = new ChannelPageInfo();
            }

            c.channel_id = item.channelId;
            if (c.channelContent == null) {
                c.channelContent = new ArrayList<SectionInfo>();
            }
            c.channelContent.clear();
            c.channelContent.addAll(item.curPageContent);
            c.backGroundPic = null;
            homePageInfo.homePageInfo.channelContentList.put(item.channelId, c);
        }
    }

    /**
     * 强制更新导航频道
     */
    static AtomicBoolean forceUpdateChannelList = new AtomicBoolean(false); // 强制更新频道列表

    /**
     * 强制更新频道列表的标记
     */
    public static void markForceUpdate() {
        // The flag is static, so marking it affects every instance. The next channel page parsed
        // by PageRequest clears it.
        forceUpdateChannelList.set(true);
    }

    /**
     * GET is used for the multi request, FIRST_PAGE for a channel request without pageContext,
     * PAGE_GET for one with pageContext, and UPDATE when forceUpdate is set. Only UPDATE runs the
     * stored-row diff and changes the request method.
     */
    public enum RequestTicket {
        HOME_PAGE_GET_TICKET,
        HOME_PAGE_CHANNEL_FIRST_PAGE_TICKET,
        HOME_PAGE_CHANNEL_PAGE_GET_TICKET,
        HOME_PAGE_CHANNEL_UPDATE_TICKET
    }
}
