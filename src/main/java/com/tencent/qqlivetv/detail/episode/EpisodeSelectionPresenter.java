/*
 * Drives a detail-page episode picker: a paged grid or list of videos plus a strip of subtab
 * labels, fed by a VideoDataListModel, with exposure, focus and click reporting. bindData passes
 * the model to setDataModel, which subscribes to the model's refresh and focus-position LiveData.
 * Each refresh runs onDataUpdated, which rebinds both adapters and picks page size, row count,
 * spacing and item view type from the model's UI type. EpisodeAdapter binds each Video into one of
 * several styled view models and attaches an ItemInfo carrying the click action and report data.
 * EpisodeItemListener sends a click to a jump action, a tip toast, or the window player through
 * onVideoClicked. The page name, position and cid filled by applyReport feed every later report
 * call, so reports sent before it carry empty values.
 */
package com.tencent.qqlivetv.detail.episode;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.cards.PosterTextBellowPicPresenter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.BaseListAdapter;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.event.PlayingStatusResetEvent;
import com.tencent.qqlivetv.detail.paging.PagedCollection;
import com.tencent.qqlivetv.detail.paging.PagedListAdapter;
import com.tencent.qqlivetv.detail.utils.DetailReportManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class EpisodeSelectionPresenter extends NavigableListViewModel
        implements ReportBindable {
    /**
     * The hashCode suffix lets log lines from several presenter instances be told apart.
     */
    private final String tag = "EpisodeSelectionViewModel_" + hashCode();
    @NonNull
    private final SubtabAdapter subtabAdapter = new SubtabAdapter();
    @NonNull
    private final EpisodeAdapter episodeAdapter = new EpisodeAdapter();
    /**
     * Registered with observeForever in setDataModel, so it keeps firing until setDataModel
     * removes it; each refresh of the model reruns onDataUpdated.
     */
    @NonNull
    private final Observer<Object> dataUpdateObserver = data -> {
        onDataUpdated();
    };
    /**
     * Stays 15 until the first onDataUpdated; after that it holds the model's total count or a
     * fallback for the UI type, and getNavigationSpan returns it.
     */
    private int pageSize = 15;
    /**
     * Only the UI type 1 branch of onDataUpdated changes it, to 1 or 2, always together with the
     * list's own row count; getItemSpan returns it.
     */
    private int numRows = 1;
    // about report:
    private String pageName3 = "";// 上报的pagename
    /**
     * pageName3, reportPosition and cid are filled by applyReport only while they are still empty,
     * so the first non-empty value received stays for the presenter's lifetime.
     */
    private String reportPosition = "";// 上报的position
    private String cid = "";// 合集id
    private String componentId = "";// 组件id
    /**
     * Replaced on every applyReport call, including with null; it goes first in the report lists
     * built for exposure, focus and clicks.
     */
    @Nullable
    private ReportInfo reportInfo = null; // 三级页的上报数据
    /**
     * Copied from the first non-null model's report info and never replaced, even when a different
     * model is bound or the model is cleared.
     */
    @Nullable
    private ReportInfo defaultReportInfo = null; // 默认的上报数据
    @Nullable
    private VideoDataListModel dataModel = null;
    /**
     * Fires when the model's focus position changes and moves the selection to that index.
     */
    private final Observer<Integer> subtabIndexObserver = integer -> {
        onSubtabIndexChanged(integer);
    };
    /**
     * Chooses between the DetailReportManager reporting path and the older UniformStatData path in
     * applyReport and onVideoClicked.
     */
    private boolean useNewReport = false;
    /**
     * hasPrePlay and checkedCount cache checkHasPrePlay. Once a pre-play video has been found the
     * flag stays true, and checkedCount marks how many videos have already been scanned.
     */
    private boolean hasPrePlay = false;
    private int checkedCount = 0;

    /**
     * The base class takes its navigation callback from here, and gets FirstItemListener, which
     * also toggles subtab focus.
     */
    @Override
    @NonNull
    protected ItemFocusListener createNavigationCallback() {
        return createFirstItemListener();
    }

    @Override
    @NonNull
    protected NavigationFocusListener createItemCallback() {
        return createEpisodeItemListener();
    }

    /**
     * Any non-null object that is not a VideoDataListModel fails the cast with a
     * ClassCastException. Null clears the lists through setDataModel.
     */
    @Override
    public void bindData(@Nullable Object data) {
        handleDirtyModel((VideoDataListModel) data);
    }

    /**
     * The presenter reports itself visible as soon as it is created, before any data is bound.
     */
    public EpisodeSelectionPresenter() {
        onVisibilityChanged(true);
    }

    /**
     * Protected hook so a subclass can intercept a new model; here it only logs and forwards.
     */
    protected void handleDirtyModel(@Nullable VideoDataListModel model) {
        TvLog2.debug(tag, "handleDirty() called with: model = [" + (model == null ? null : model.hashCode()) + "]");
        setDataModel(model);
    }

    /**
     * Moves the two forever-observers from the old model to the new one. The same model passed
     * again is unsubscribed and then subscribed again.
     */
    private void setDataModel(@Nullable VideoDataListModel model) {
        VideoDataListModel oldModel = this.dataModel;
        TvLog2.info(tag, "setDataModel: oldModel = [" + (oldModel == null ? null : oldModel.hashCode()) + "]");
        TvLog2.info(tag, "setDataModel: dataModel = [" + (model == null ? null : model.hashCode()) + "]");
        // Removing both observers first keeps a replaced model from driving this presenter.
        // observeForever registrations have no lifecycle that would drop them.
        if (oldModel != null) {
            oldModel.getRefreshLive().removeObserver(dataUpdateObserver);
            oldModel.getFocusPositionLive().removeObserver(subtabIndexObserver);
        }
        if (model != null) {
            this.dataModel = model;
            componentId = model.getPageContext();
            // Only the first model's report info becomes the default; later models do not
            // overwrite it.
            if (this.defaultReportInfo == null) {
                this.defaultReportInfo = model.getReportInfo();
            }
            // LiveData hands its latest value to a newly added observer if it already holds one,
            // so onDataUpdated and onSubtabIndexChanged may run before this method returns.
            model.getRefreshLive().observeForever(dataUpdateObserver);
            model.getFocusPositionLive().observeForever(subtabIndexObserver);
        } else {
            // With no model, both adapters are emptied and the subtab strip is hidden. The
            // pageSize and numRows left over from the last refresh are kept.
            this.dataModel = null;
            subtabAdapter.setData((List) null);
            episodeAdapter.bind((PagedCollection) null);
            navigationList.setVisibility(View.GONE);
        }
    }

    /**
     * Null indexes, and indexes where exposure is not enabled in the episode adapter, are ignored;
     * otherwise the list selection moves to that index.
     */
    private void onSubtabIndexChanged(Integer integer) {
        if (integer != null && episodeAdapter.isExposureEnabled(integer)) {
            episodeAdapter.isFocusEnabled(integer);
            selectPosition(integer);
        }
    }

    /**
     * The observers are forever-observers and are not bound to the owner, so detaching clears the
     * model explicitly before refreshing the view.
     */
    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        setDataModel(null);
        refresh();
    }

    /**
     * The span chosen in onDataUpdated, for example 3 for a short UI type 1 list or the model's
     * total count.
     */
    @Override
    protected int getNavigationSpan() {
        return pageSize;
    }

    @Override
    protected int getItemSpan() {
        return numRows;
    }

    /**
     * Only the focused child is touched, and only when its episode has a second title; that
     * child's whole view tree is redrawn after a scroll.
     */
    @Override
    protected void onScrolled(@NonNull RecyclerView view) {
        View focusedChild = view.getFocusedChild();
        if (focusedChild != null) {
            int position = view.getChildAdapterPosition(focusedChild);
            int itemCount = episodeAdapter.getItemCount();
            // getChildAdapterPosition can return -1 for a child being removed, and the adapter can
            // shrink, so both bounds are checked before reading the item.
            if (position >= 0 && position < itemCount) {
                Video data = episodeAdapter.getItemData(position);
                if (data != null && !TextUtils.isEmpty(data.second_title)) {
                    invalidateViewTree(focusedChild);
                }
            }
        }
    }

    @NonNull
    @Override
    protected BaseListAdapter<?> createItemAdapter() {
        return episodeAdapter;
    }

    @NonNull
    @Override
    protected BaseListAdapter<?> createNavigationAdapter() {
        return subtabAdapter;
    }

    @NonNull
    protected EpisodeItemListener createEpisodeItemListener() {
        return new EpisodeItemListener();
    }

    @NonNull
    protected FirstItemListener createFirstItemListener() {
        return new FirstItemListener();
    }

    /**
     * Records the report mode and report info, merges the report keys into one property set, adds
     * priority and componentid, and sends one component-show report through either the new or the
     * old path.
     */
    @Override
    public void applyReport(ReportInfo reportInfo, boolean useNewReport) {
        this.useNewReport = useNewReport;
        // call stat
        Properties properties = new NullableProperties();
        this.reportInfo = reportInfo;
        // parse the report data
        if (reportInfo != null && reportInfo.reportData != null) {
            for (String key : reportInfo.reportData.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Each key matches at most one branch. For example, key_page_name fills pageName3
                // and is left out of the properties the first time; once pageName3 is set, a later
                // key_page_name falls to the last branch and is added to the properties.
                if (TextUtils.isEmpty(pageName3) && TextUtils.equals("key_page_name", key)) {
                    pageName3 = reportInfo.reportData.get(key);
                } else if (TextUtils.isEmpty(reportPosition) && TextUtils.equals("position", key)) {
                    reportPosition = reportInfo.reportData.get(key);
                    properties.put(key, reportInfo.reportData.get(key));
                } else if (TextUtils.isEmpty(cid) && TextUtils.equals("cid", key)) {
                    cid = reportInfo.reportData.get(key);
                    properties.put(key, reportInfo.reportData.get(key));
                } else {
                    properties.put(key, reportInfo.reportData.get(key));
                }
            }

        }
        // "1" if any video scanned so far is a pre-play video, else "0".
        properties.put("priority", checkHasPrePlay() ? "1" : "0");
        properties.put("componentid", componentId);
        // The new path sends the exposure reports collected by the base class as a JSON component
        // name, with this presenter's report info followed by the default one.
        if (this.useNewReport) {
            String componentName = DetailReportManager.buildReportDataJson(getExposureReports());
            DetailReportManager.reportComponentShow(pageName3, componentId, Arrays.asList(this.reportInfo, defaultReportInfo), reportPosition, componentName);
        } else {
            // The old path sends a single "component_first_show" element event of type
            // "elementShow" with the merged properties and the current path info.
            UniformStatData data = StatUtil.getInitedStatData();
            data.setElementInfo(pageName3, DetailReportManager.toComponentName(componentId), componentId, "",
                    reportPosition, "", "component_first_show");
            StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
            StatUtil.reportUAStream(data);
        }
    }

    /**
     * Called by the base class with the visible index range. If no report infos were collected for
     * that range, only a debug line is logged.
     */
    @Override
    protected void onExposureRangeChanged(int min, int max) {
        TvLog2.debug(tag, "onScrollReportImp with range:[" + min + "," + max + "]");
        List<ReportInfo> reportInfos = collectReports(min, max);
        if (reportInfos.size() > 0) {
            String componentName = DetailReportManager.buildReportDataJson(reportInfos);
            DetailReportManager.reportListShow(pageName3, componentId, Arrays.asList(reportInfo, defaultReportInfo), reportPosition, componentName);
        } else {
            TvLog2.debug(tag, "scroll report find EMPTY report info with range");
        }
    }

    /**
     * Reports a "detailpage_subtab_focus" event for the currently selected subtab, by index and
     * label.
     */
    @Override
    protected void onRefreshRange() {
        int position = subtabAdapter.getSelectedPosition();
        String subtab = subtabAdapter.getItemData(position);
        // call stat
        Properties properties = new NullableProperties();
        properties.put("subtab_idx", position);
        properties.put("subtab_name", subtab);
        properties.put("componentid", componentId);
        // Keys are copied from this.reportInfo first and from defaultReportInfo second, so on a
        // shared key the default info's value is the one reported.
        for (ReportInfo reportInfo : Arrays.asList(this.reportInfo, defaultReportInfo)) {
            if (reportInfo != null && reportInfo.reportData != null) {
                for (String key : reportInfo.reportData.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    properties.put(key, reportInfo.reportData.get(key));
                }
            }
        }
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(pageName3, DetailReportManager.toComponentName(componentId), componentId, "",
                reportPosition, "", "detailpage_subtab_focus");
        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(),
                "getFocus", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Scans videos incrementally. For example, a first call with 10 videos and no pre-play checks
     * indexes 0–9 and sets checkedCount to 10; a later call with 15 videos checks only indexes
     * 10–14.
     */
    private boolean checkHasPrePlay() {
        if (hasPrePlay) {
            return true;
        }

        VideoDataListModel dataModel = this.dataModel;
        if (dataModel != null) {
            List<com.lanvenex.video.data.jce.Video> videos = dataModel.getVideos();
            // When the list holds no more videos than checkedCount, nothing is scanned and the
            // cached flag is returned.
            if (checkedCount < videos.size()) {
                for (int i = checkedCount; i < videos.size(); i++) {
                    if (videos.get(i) != null && videos.get(i).isPrePlay) {
                        hasPrePlay = true;
                        break;
                    }
                }
                // checkedCount advances to the full size even after an early break; this does not
                // matter, because hasPrePlay is already true by then.
                checkedCount = videos.size();
            }
        }
        return hasPrePlay;
    }

    /**
     * Runs on every model refresh. It sets the title by cover type, rebinds both adapters, shows
     * or hides the subtab strip, sets the item style, and lays out the item list for the model's
     * UI type.
     */
    private void onDataUpdated() {
        VideoDataListModel dataModel = this.dataModel;
        TvLog2.debug(tag, "onDataUpdated() called");
        if (dataModel == null) {
            TvLog2.warn(tag, "onDataUpdated: dataModel is NULL");
            return;
        }
        // Only cover types 10 and 1 set a title; any other value leaves the current title as it
        // is.
        int cover_type = dataModel.getCoverType();
        if (cover_type == 10) {//综艺全集
            this.setTitle(R.string.detail_variety_full_video_tips);
        } else if (cover_type == 1) {//电影全集
            this.setTitle(R.string.detail_movie_full_video_tips);
        }
        episodeAdapter.bind(dataModel.getPagedList());
        subtabAdapter.setData(dataModel.getNavigations());
        // For example, 6 episodes with 3 subtabs hides the strip, and 7 episodes with no subtabs
        // also hides it; 7 episodes with at least one subtab shows it.
        if ((episodeAdapter.getItemCount() <= 6) || (subtabAdapter.getItemCount() == 0)) {
            //集数不超过6或没有子标签时，隐藏数字列表
            navigationList.setVisibility(View.GONE);
        } else {
            navigationList.setVisibility(View.VISIBLE);
        }
        // Both setters call notifyDataSetChanged only when their value actually changes, so an
        // unchanged refresh does not rebind every item.
        this.episodeAdapter.setDisplayMode(dataModel.getUiType());
        this.episodeAdapter.setCompact(dataModel.isFlagged());
        // A negative total count is treated as unknown, and each UI type below replaces it with
        // its own fallback.
        pageSize = dataModel.getTotalCount();
        switch (dataModel.getUiType()) {
            // For example, a total of 20 with 30 loaded items keeps pageSize 20, which gives two
            // rows of 332dp; a total of -1, or fewer than 6 loaded items, gives 3 and one row of
            // 158dp.
            case 1:
                if (pageSize < 0 || episodeAdapter.getItemCount() < 6) {
                    pageSize = 3;
                }
                setListMode(false);

                if (pageSize < 6) {
                    itemList.setMinimumHeight(DensityUtils.dpToPx(158.0F));
                    itemList.setHorizontalSpacing(DensityUtils.dpToPx(16.0F));
                    itemList.setVerticalSpacing(DensityUtils.dpToPx(16.0F));
                    itemList.setScrollPxPerFrame(DensityUtils.dpToPx(90.0F));
                    // The current adapter is read before setNumRows and set again after it, so the
                    // list lays its items out again under the new row count. numRows is kept equal
                    // to the list's row count so that getItemSpan agrees with it.
                    if (numRows != 1) {
                        RecyclerView.Adapter adapter = itemList.getAdapter();
                        itemList.setNumRows(1);
                        numRows = 1;
                        itemList.setAdapter(adapter);
                    }
                } else {
                    itemList.setMinimumHeight(DensityUtils.dpToPx(332.0F));
                    itemList.setHorizontalSpacing(DensityUtils.dpToPx(16.0F));
                    itemList.setVerticalSpacing(DensityUtils.dpToPx(16.0F));
                    itemList.setScrollPxPerFrame(DensityUtils.dpToPx(90.0F));
                    if (numRows != 2) {
                        RecyclerView.Adapter adapter = itemList.getAdapter();
                        itemList.setNumRows(2);
                        numRows = 2;
                        itemList.setAdapter(adapter);
                    }
                }

                break;
            // UI type 2 always uses one row, with wider horizontal spacing and slower scrolling
            // than type 1; an unknown total falls back to 5.
            case 2:
                if (pageSize < 0) {
                    pageSize = 5;
                }
                itemList.setMinimumHeight(DensityUtils.dpToPx(317.0F));
                itemList.setHorizontalSpacing(DensityUtils.dpToPx(36.0F));
                itemList.setScrollPxPerFrame(DensityUtils.dpToPx(45.0F));
                setListMode(false);
                if (numRows != 1) {
                    RecyclerView.Adapter adapter = itemList.getAdapter();
                    itemList.setNumRows(1);
                    numRows = 1;
                    itemList.setAdapter(adapter);
                }
                break;
            // UI types 3 and above, and 0, switch to list mode with fixed item spacing. An unknown
            // total falls back to 5 for type 3 and to 15 otherwise.
            case 3:
                if (pageSize < 0) {
                    pageSize = 5;
                }
                setListMode(true);
                setItemSpacing(334, 16, 100);
                break;
            default:
                if (pageSize < 0) {
                    pageSize = 15;
                }
                setListMode(true);
                setItemSpacing(101, 16, 100);
                break;
        }
    }

    /**
     * Opens the chosen episode in the detail window player and then reports the click. If no
     * "detail" player is registered, the method returns at once and reports nothing.
     */
    private void onVideoClicked(VideoDataListModel model, int position, com.lanvenex.video.data.jce.Video video) {
        DetailPlayerFragment fragment = (DetailPlayerFragment)
                WindowPlayerManager.getInstance().getPlayer("detail");
        if (fragment == null) {
            return;
        }

        // The player is entered before the slot check below, so it is entered even when that check
        // then returns.
        if (fragment.isExited()) {
            fragment.enter();
        }
        // A null entry in the paged list at a valid position stops the click there: no video is
        // opened and no report is sent.
        if (model != null
                && model.getPagedList() != null
                && position >= 0
                && position < model.getPagedList().size()
                && model.getPagedList().get(position) == null) {
            return;
        }

        if (model != null) {
            fragment.openVideoAt(model, position, true);
        }
        // The reset event is posted whenever the method gets this far, even when model is null and
        // no video was opened.
        EventBus.getDefault().post(new PlayingStatusResetEvent());

        // call stat
        List<ReportInfo> reportInfos;
        // The click report carries the presenter's report info when there is one, followed by a
        // per-video report built with jump_to "play".
        if (reportInfo != null) {
            reportInfos = Arrays.asList(reportInfo, buildReportInfo(null, video, position, true));
        } else {
            reportInfos = Collections.singletonList(buildReportInfo(null, video, position, true));
        }
        // The new path also sends reportPosition and the clicked index as a string.
        if (useNewReport) {
            DetailReportManager.reportViewClickWithType(pageName3, componentId, reportPosition, String.valueOf(position), reportInfos);
        } else {
            DetailReportManager.reportViewClick(pageName3, componentId, reportInfos);
        }
    }

    /**
     * Null ids become empty strings. For example, cid null and vid "v1" give
     * {"detail_cid":"","detail_vid":"v1"}.
     */
    private String buildExtraJson(String cid, String vid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detail_cid", (cid == null ? "" : cid));
        jsonObject.addProperty("detail_vid", (vid == null ? "" : vid));
        return jsonObject.toString();
    }

    /**
     * With no action, a fresh Action with id 99 is used. jump_to in the report is "play" for every
     * action id except 88, which gets "SHORT_VIDEO_PAGE".
     */
    private ItemInfo buildItemInfo(Video video, int position, @Nullable Action action) {
        ItemInfo itemInfo = new ItemInfo();
        if (action != null) {
            itemInfo.action = action;
        } else {
            itemInfo.action = new Action();
            itemInfo.action.actionId = 99;
        }
        itemInfo.reportInfo = buildReportInfo(itemInfo.action, video, position, itemInfo.action.actionId != 88);
        return itemInfo;
    }

    /**
     * Overload for the BaseCommObj Video bound by EpisodeAdapter. A null video gives an empty
     * report map.
     */
    private ReportInfo buildReportInfo(@Nullable Action action, Video video, int position, boolean isWindowPlay) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.reportData = new HashMap<>();
        if (video != null) {
            String jumpTo = isWindowPlay ? "play" : "SHORT_VIDEO_PAGE";
            reportInfo.reportData.put("vid", video.vid);
            reportInfo.reportData.put("position", (position + ""));
            reportInfo.reportData.put("trailor", (video.isTrailor ? "1" : "0"));
            reportInfo.reportData.put("priority", (video.isPrePlayVid ? "1" : "0")); // 上报vip预览状态
            reportInfo.reportData.put("jump_to", jumpTo);
            reportInfo.reportData.put("componentid", componentId);

            // The video's own report keys are written after the fixed keys, so they override them;
            // for example, a "position" in the video's report data replaces the index.
            if (video.reportInfo != null && video.reportInfo.reportData != null) {
                for (String key : video.reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        reportInfo.reportData.put(key, video.reportInfo.reportData.get(key));
                    }
                }
            }

            // Default report keys are written last, so they override both the fixed keys and the
            // video's own keys.
            if (defaultReportInfo != null && defaultReportInfo.reportData != null) {
                for (String key : defaultReportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        reportInfo.reportData.put(key, defaultReportInfo.reportData.get(key));
                    }
                }
            }

            // Subtab fields are added only when the subtab for this position has a non-empty
            // label.
            int subtabPos = getNavigationPosition(position);
            String subtabName = subtabAdapter.getItemData(subtabPos);
            if (!TextUtils.isEmpty(subtabName)) {
                reportInfo.reportData.put("subtab_idx", (subtabPos + ""));
                reportInfo.reportData.put("subtab_name", (subtabName + ""));
            }
        }
        return reportInfo;
    }

    /**
     * Overload for the data.jce Video held by the model, used by the click paths. It writes the
     * same keys in the same override order, reading isTrailer and isPrePlay from this type.
     */
    @NonNull
    private ReportInfo buildReportInfo(@Nullable Action action, com.lanvenex.video.data.jce.Video video, int position, boolean isWindowPlay) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.reportData = new HashMap<>();
        if (video != null) {
            String jumpTo = isWindowPlay ? "play" : "SHORT_VIDEO_PAGE";
            reportInfo.reportData.put("vid", video.vid);
            reportInfo.reportData.put("position", (position + ""));
            reportInfo.reportData.put("trailor", video.isTrailer ? "1" : "0");
            reportInfo.reportData.put("priority", video.isPrePlay ? "1" : "0");
            reportInfo.reportData.put("jump_to", jumpTo);
            reportInfo.reportData.put("componentid", componentId);
            if (video.reportInfo != null && video.reportInfo.reportData != null) {
                for (String key : video.reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        reportInfo.reportData.put(key, video.reportInfo.reportData.get(key));
                    }
                }
            }
            if (defaultReportInfo != null && defaultReportInfo.reportData != null) {
                for (String key : defaultReportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        reportInfo.reportData.put(key, defaultReportInfo.reportData.get(key));
                    }
                }
            }
            int subtabPos = getNavigationPosition(position);
            String subtabName = subtabAdapter.getItemData(subtabPos);
            if (!TextUtils.isEmpty(subtabName)) {
                reportInfo.reportData.put("subtab_idx", (String.valueOf(subtabPos)));
                reportInfo.reportData.put("subtab_name", (String.valueOf(subtabName)));
            }
        }
        return reportInfo;
    }

    /**
     * Null while no model is bound.
     */
    @Override
    protected String getCid() {
        if (dataModel != null) {
            return dataModel.getCoverId();
        }
        return null;
    }

    /**
     * Depth first: every descendant is queued for redraw before the view itself. postInvalidate
     * schedules the redraw on the UI thread, so it can be called from any thread.
     */
    private static void invalidateViewTree(@Nullable View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int size = group.getChildCount();
            for (int i = 0; i < size; i++) {
                invalidateViewTree(group.getChildAt(i));
            }
        }
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * Always false here, so FirstItemListener's position-0 play path runs only in a subclass that
     * overrides this.
     */
    @Override
    protected boolean isFullListEnabled() {
        return false;
    }

    @Override
    public boolean isReportEnabled() {
        return true;
    }

    /**
     * Binds subtab label strings into MenuPresenter items. Every item has view type 3 and uses the
     * same value as its span.
     */
    private static final class SubtabAdapter extends DiffListAdapter<String> {
        /**
         * A single MenuData is created once and rewritten on every bind, so each bindData call
         * receives the same object with new field values.
         */
        @Nullable
        private MenuPresenter.MenuData subtabStyle = null;

        @Override
        public int getItemSpan(int position, @Nullable String item, @NonNull BaseViewModel viewModel) {
            return getViewTypeFor(position, item, viewModel);
        }

        /**
         * Ids come from the label's hashCode, so two equal labels share an id and a null label
         * gets 0.
         */
        @Override
        protected long getItemIdOf(@Nullable String item) {
            return getSubtabId(item);
        }

        @Override
        public void bindItemData(int position, @Nullable String item, @NonNull BaseViewModel viewModel) {
            bindSubtab(position, item, viewModel);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Every subtab holder wraps a new MenuPresenter, whatever view type is passed.
         */
        public ComponentViewHolder createHolder(ViewGroup parent, int viewType) {
            MenuPresenter presenter = new MenuPresenter();
            presenter.createView(parent);
            return new ComponentViewHolder(presenter);
        }

        public void bindSubtab(int position, @Nullable String subtab, @NonNull BaseViewModel viewModel) {
            // The first bind builds the MenuData from its constructor; later binds reset the same
            // fields by hand, always unselected with both widths set to Integer.MIN_VALUE.
            if (subtabStyle == null) {
                subtabStyle = new MenuPresenter.MenuData(subtab, DesignUIUtils.BUTTON.BUTTON_72.getTextSize(), Integer.MIN_VALUE, Integer.MIN_VALUE, false, false, false);
            } else {
                subtabStyle.title = subtab;
                subtabStyle.titleWidth = DesignUIUtils.BUTTON.BUTTON_72.getTextSize();
                subtabStyle.iconWidth = Integer.MIN_VALUE;
                subtabStyle.subtitleWidth = Integer.MIN_VALUE;
                subtabStyle.selected = false;
            }
            viewModel.bindData(subtabStyle);
        }

        protected long getSubtabId(@Nullable String subtab) {
            return subtab == null ? 0 : subtab.hashCode();
        }

        public int getViewTypeFor(int position, @Nullable String item, @NonNull BaseViewModel viewModel) {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return 3;
        }
    }

    /**
     * Handles clicks on episode items. Action 88 becomes a jump with the video's ids filled in;
     * action 99 on a video that is not playable and not pre-play shows the video's tip; everything
     * else goes to onVideoClicked.
     */
    private final class EpisodeItemListener extends NavigationFocusListener {
        @Override
        public void onItemClick(@Nullable final RecyclerView.ViewHolder holder) {
            if (holder == null) {
                return;
            }
            // -1 means the holder is not bound to any adapter position, for example while it is
            // being removed.
            int position = holder.getAdapterPosition();
            if (position == -1) {
                return;
            }
            final VideoDataListModel dataModel = EpisodeSelectionPresenter.this.dataModel;
            if (dataModel == null) {
                return;
            }
            final Action action = dataModel.getAction();
            List<com.lanvenex.video.data.jce.Video> videos = dataModel.getVideos();
            // Null when the click position is past the end of the model's video list, or when that
            // entry is null.
            com.lanvenex.video.data.jce.Video video = position < videos.size() && videos.get(position) != null
                    ? videos.get(position) : null;
            boolean handled = false;
            if (action != null && action.actionId == 88) {
                if (video != null) {
                    Value value = new Value();
                    value.valueType = 3;
                    value.strVal = video.vid;
                    // The action object comes from the model and is changed in place, so these
                    // args stay on it and are overwritten by the next click.
                    action.actionArgs.put("specify_vid", value);
                    Value valueVid = new Value();
                    valueVid.valueType = 3;
                    valueVid.strVal = video.vid;
                    action.actionArgs.put("vid", valueVid);

                    String extraJson = buildExtraJson(cid, video.vid);
                    Value valueExtra = new Value();
                    valueExtra.valueType = 3;
                    valueExtra.strVal = extraJson;
                    action.actionArgs.put("extra_report_info", valueExtra);
                }

                // Holders in this list come from EpisodeAdapter.createHolder, which always returns
                // a ComponentViewHolder.
                BaseViewModel viewModel = ((ComponentViewHolder) holder).getPresenter();
                ItemInfo itemInfo = viewModel.getItemInfo();
                if (itemInfo == null) {
                    itemInfo = new ItemInfo();
                }
                itemInfo.action = action;
                // isWindowPlay is false, so the report gets jump_to "SHORT_VIDEO_PAGE".
                itemInfo.reportInfo = buildReportInfo(action, video, position, false);
                viewModel.setItemInfo(itemInfo);
                // The click then goes through the item's normal onClick handling with the ItemInfo
                // just set.
                onClick(holder.itemView);
                handled = true;
            } else if (action != null && action.actionId == 99
                    && video != null
                    && video.playStatus != 0 &&
                    !video.isPrePlay) {
                // Shows the video's tip instead of playing; for example, playStatus 1 on a video
                // that is not pre-play only shows the toast.
                ToastTipsNew.getInstance().showCenterIfEnabled(video.tips);
                handled = true;
            }

            // Action 88 and the tip case are the only outcomes that skip playback; a null video
            // still reaches onVideoClicked.
            if (!handled) {
                 onVideoClicked(dataModel, position, video);
            }
        }
    }

    /**
     * Focus listener for the navigation list; focus changes decide whether the subtab adapter
     * allows focus.
     */
    private final class FirstItemListener extends ItemFocusListener {
        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
            super.onItemFocusChange(holder, hasFocus);
            // The subtab adapter allows focus only while an item in this list holds it.
            subtabAdapter.setFocusAllowed(hasFocus);
        }

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            super.onItemClick(holder);
            if (holder == null || !EpisodeSelectionPresenter.this.isFullListEnabled()) {
                return;
            }
            int position = holder.getAdapterPosition();
            // Only the first item plays directly, and always as index 0 of the model.
            if (position == 0) {
                final VideoDataListModel dataModel = EpisodeSelectionPresenter.this.dataModel;
                if (dataModel == null) {
                    return;
                }
                List<com.lanvenex.video.data.jce.Video> videos = dataModel.getVideos();
                com.lanvenex.video.data.jce.Video video = position < videos.size()
                        && videos.get(position) != null ? videos.get(position) : null;
                onVideoClicked(dataModel, 0, video);
            }
        }
    }

    /**
     * Binds paged Video items, choosing a view model type from displayMode. Each item gets an
     * ItemInfo with the model's action and a per-item report.
     */
    private final class EpisodeAdapter extends PagedListAdapter<Video> {
        /**
         * Set from the model's UI type; stays 0 until the first refresh.
         */
        private int displayMode;
        @Nullable
        private SquareTagViewModel.TagViewData normalStyle = null;
        @Nullable
        private DetailPlayingViewModel.DetailPlayingData mediaStyle = null;
        @Nullable
        private TagPresenter.TagData posterStyle = null;

        /**
         * Copied into mediaStyle.playing for display mode 1; other modes ignore it.
         */
        private boolean compact = false;

        @Override
        public int getItemSpan(int position, @Nullable Video item, @NonNull BaseViewModel viewModel) {
            return getViewTypeFor(position, item, viewModel);
        }

        @Override
        protected long getDataItemId(@Nullable Video item) {
            return getEpisodeId(item);
        }

        @Override
        public void bindItemData(int position, @Nullable Video item, @NonNull BaseViewModel viewModel) {
            bindEpisode(position, item, viewModel);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * The super call is made inside onHolderAttached. Calling this class's own
         * onViewAttachedToWindow there would recurse.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onHolderAttached((ComponentViewHolder) holder);
        }

        public void setDisplayMode(int mode) {
            if (displayMode == mode) {
                return;
            }
            displayMode = mode;
            notifyDataSetChanged();
        }

        private void setCompact(boolean compact) {
            if (this.compact != compact) {
                this.compact = compact;
                notifyDataSetChanged();
            }
        }

        /**
         * Every item in a list shares one view type, which depends only on displayMode.
         */
        @Override
        public int getItemViewType(int position) {
            switch (displayMode) {
                case 1:
                    return 5;
                case 2:
                    return ViewTypeHelper.getViewType(0, 1, 8);
                case 3:
                    return 6;
                default:
                    return 4;
            }
        }

        /**
         * Type 5 makes a DetailPlayingViewModel, 4 a SquareTagViewModel and 6 a TagPresenter; the
         * display-mode-2 type from ViewTypeHelper falls to the default poster presenter.
         */
        public ComponentViewHolder createHolder(ViewGroup parent, int viewType) {
            BaseViewModel viewModel;
            switch (viewType) {
                case 5:
                    viewModel = new DetailPlayingViewModel();
                    break;
                case 4:
                    viewModel = new SquareTagViewModel();
                    break;
                case 6:
                    viewModel = new TagPresenter();
                    break;
                default:
                    viewModel = new PosterTextBellowPicPresenter();
                    break;
            }
            viewModel.createView(parent);
            return new ComponentViewHolder(viewModel);
        }

        /**
         * Modes 0, 1 and 3 reuse one style object per adapter and rewrite it on each bind; mode 2
         * builds a new PosterViewInfo every time.
         */
        public void bindEpisode(int position, @Nullable Video video, @NonNull BaseViewModel viewModel) {
            // The position is written as the item view's content description on every bind.
            viewModel.getItemView().setContentDescription(String.valueOf(position));
            VideoDataListModel dataModel = EpisodeSelectionPresenter.this.dataModel;
            Action action = dataModel != null ? dataModel.getAction() : null;
            switch (displayMode) {
                case 0:
                    if (normalStyle == null) {
                        normalStyle = new SquareTagViewModel.TagViewData();
                    }
                    normalStyle.title = video == null ? "" : video.title;
                    normalStyle.subtitle = video == null ? "" : video.second_title;
                    // Only the first bottom tag is shown; a null or empty tag list gives no tag.
                    normalStyle.tag = video == null || video.stBottomTags == null
                            || video.stBottomTags.isEmpty() ? null : video.stBottomTags.get(0);
                    viewModel.setItemInfo(buildItemInfo(video, position, action));
                    VoiceKeyHelper.setVoiceKey(viewModel, null, normalStyle.title);
                    viewModel.bindData(normalStyle);
                    break;
                case 1:
                    if (mediaStyle == null) {
                        mediaStyle = new DetailPlayingViewModel.DetailPlayingData();
                    }
                    mediaStyle.mainText = video == null ? "" : video.title;
                    // A null video passes an empty string to formatDuration.
                    mediaStyle.durationText = PlayerUtils.formatDuration(video == null ? "" : video.duration, true);
                    mediaStyle.posterUrl = video == null ? "" : video.imgUrl;
                    mediaStyle.tag = video == null || video.stBottomTags == null
                            || video.stBottomTags.isEmpty() ? null : video.stBottomTags.get(0);
                    mediaStyle.playing = compact;
                    viewModel.setItemInfo(buildItemInfo(video, position, action));
                    VoiceKeyHelper.setVoiceKey(viewModel, null, mediaStyle.mainText);
                    viewModel.bindData(mediaStyle);
                    break;
                case 2:
                    PosterViewInfo posterViewInfo = new PosterViewInfo();
                    posterViewInfo.posterType = 8;
                    posterViewInfo.mainText = video == null ? "" : video.title;
                    posterViewInfo.thirdaryText = PlayerUtils.formatDuration(video == null ? "" : video.duration, true);
                    posterViewInfo.backgroundPic = video == null ? "" : video.imgUrl;
                    viewModel.setItemInfo(buildItemInfo(video, position, action));
                    VoiceKeyHelper.setVoiceKey(viewModel, null, posterViewInfo.mainText);
                    viewModel.bindData(posterViewInfo);
                    break;
                case 3:
                    if (posterStyle == null) {
                        posterStyle = new TagPresenter.TagData();
                    }
                    posterStyle.text = video == null ? "" : video.title;
                    posterStyle.tag = video == null || video.stBottomTags == null
                            || video.stBottomTags.isEmpty() ? null : video.stBottomTags.get(0);
                    viewModel.setItemInfo(buildItemInfo(video, position, action));
                    VoiceKeyHelper.setVoiceKey(viewModel, null, posterStyle.text);
                    viewModel.bindData(posterStyle);
                    break;
                default:
                    break;
            }
        }

        /**
         * Uses the vid's hashCode, so two items with the same vid share an id; a null item or a
         * null vid gives 0.
         */
        protected long getEpisodeId(@Nullable Video item) {
            return item == null ? 0 : item.vid == null ? 0 : item.vid.hashCode();
        }

        // 条目显示时，把位置同步给数据模型
        public void onHolderAttached(ComponentViewHolder holder) {
            // Each item attached to the window moves the model's selected position to that item.
            // Items with no adapter position (-1) are skipped.
            super.onViewAttachedToWindow(holder);
            VideoDataListModel dataModel = EpisodeSelectionPresenter.this.dataModel;
            if (dataModel == null) {
                return;
            }
            int position = holder.getAdapterPosition();
            if (position != -1) {
                dataModel.selectPosition(position);
            }
        }

        /**
         * Always 3, and getItemSpan returns it as the span for every episode.
         */
        public int getViewTypeFor(int position, @Nullable Video item, @NonNull BaseViewModel viewModel) {
            return 3;
        }
    }
}
