/*
 * Drives the search page. Text typed into the edit box is debounced on a main-thread Handler and
 * then turned into a suggestion request on the smart box model. A submitted keyword resets the
 * result UI and requests the first result page. Both data models report back through status
 * listeners set up in the constructor, which flip the observable flags the layout binds to and
 * rebuild the result adapters. Menu tab changes request a new URL for the same keyword. Analytics
 * events are built from shared state, chiefly keyword, inputText, queryFrom, menuIndex and
 * focusPosition, so these must be set before the matching report runs.
 */
package com.tencent.qqlivetv.search;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.MenuInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mvvm.BaseAndroidViewModel;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.SearchMoreViewModel;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.search.adapter.SearchResultAdapter;
import com.tencent.qqlivetv.search.adapter.SearchResultDataAdapter;
import com.tencent.qqlivetv.search.model.SearchKeywordDataModel;
import com.tencent.qqlivetv.search.model.SearchResultDataModel;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;
import com.tencent.qqlivetv.search.utils.JceRequestLiveData;
import com.tencent.qqlivetv.search.utils.ListPageRequest;
import com.tencent.qqlivetv.search.utils.LocalSearchHistory;
import com.tencent.qqlivetv.search.utils.SearchEmptyResultRequest;
import com.tencent.qqlivetv.search.utils.SearchStatReporter;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchViewModel extends BaseAndroidViewModel {

    private final String TAG = "SearchViewModel";
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isInputEmpty = new ObservableBoolean(true);
    /**
     * Holds one of the STATUS_* constants below. getResults listens to it so that STATUS_NODATA
     * starts the fallback request.
     */
    public ObservableInt resultStatus = new ObservableInt(STATUS_INVALID);
    public ObservableField<String> titleText = new ObservableField<>("");

    public ObservableBoolean isResultLoading = new ObservableBoolean(false);
    /**
     * Starts at 3, the same as defaultMode, and search() switches it to MODE_HINT. The callback
     * registered in the constructor cancels the pending smart box focus report whenever the new
     * value is not 1.
     */
    public ObservableInt searchMode = new ObservableInt(3);

    // result list Live Data
    public MutableLiveData<List<CellModel>> resultLiveData = new MutableLiveData<>();
    public ObservableField<SpannableString> titleSpannable = new ObservableField<>();
    public ObservableBoolean isSmartBoxShown = new ObservableBoolean(false);
    public ObservableBoolean isKeywordEmpty = new ObservableBoolean(false);
    public ObservableBoolean isHintShown = new ObservableBoolean(true);
    public ObservableBoolean isNoResultShown = new ObservableBoolean(true);
    public ObservableBoolean isLoadMoreVisible = new ObservableBoolean(false);
    public ObservableBoolean isResultShown = new ObservableBoolean(false);
    public ObservableBoolean isChildLimitShown = new ObservableBoolean(false);
    public boolean sortedByDate;
    private String keyword;
    /**
     * Set to true only when search() runs with queryFrom 5 while the smart box is visible. This
     * class never resets it to false.
     */
    public AtomicBoolean keywordFromInput = new AtomicBoolean(false);
    /**
     * The request currently feeding resultsLiveData. loadResults detaches and replaces it, so a
     * stale request can no longer push values.
     */
    @Nullable
    private JceRequestLiveData<List<CellModel>> dataSource = null;
    /**
     * Created on the first getResults call and stays null until then. loadResults does nothing
     * while it is null.
     */
    @Nullable
    private MediatorLiveData<List<CellModel>> resultsLiveData = null;
    private int defaultMode = 3;
    @Nullable
    private ContextAwareRowSource groupAdapterHolder;
    /**
     * Held weakly so the view model does not keep the activity alive. setActivity stores it only
     * once.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Index of the focused entry in smart box group 0. It is reset to 0 whenever a new suggestion
     * list arrives, and reportFocusRunnable reads it.
     */
    private int focusPosition;
    /**
     * Index of the selected result menu tab. search() resets it to 0, and menuChangeRunnable and
     * the report methods read it.
     */
    private int menuIndex;

    private SearchKeywordDataModel smartBoxModel;
    public SearchResultDataModel resultDataModel;
    public Handler uiHandler;
    /**
     * Latest edit box text. onInputUpdate compares against it to drop repeated input, and
     * reportKeywordResult reports it.
     */
    private String inputText;
    /**
     * clickTime and lastReportParams are written by reportResultClick and read later by
     * reportBackStay to compute the stay duration.
     */
    private long clickTime;
    private String lastReportParams;
    /**
     * Source of the current search, 1 to 5, as mapped to names in reportSearchShown. The result
     * listener also reads it to decide whether to schedule the show report.
     */
    private int queryFrom;
    private MutableLiveData<TVErrorUtil.ErrorInfo> statusLiveData = new MutableLiveData<>();
    /**
     * Replaced with a CGI error description when a result request fails with no data on screen. It
     * stays available through getLastStatus after statusLiveData observers have run.
     */
    private TVErrorUtil.ErrorInfo lastStatus = new TVErrorUtil.ErrorInfo();

    public static final int STATUS_INVALID = -1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_NODATA = 1;
    public static final int STATUS_ERROR = 2;

    public static final int MODE_HINT = 2;
    /**
     * Debounce window in milliseconds for input changes. Any keystroke inside it restarts the
     * wait.
     */
    private static final int DELAY = 500;
    /**
     * Runs once input has been stable for DELAY ms and reads inputText at run time, so only the
     * final text is used. Empty text clears the suggestions and shows the hint unless the keyword
     * flag is set. Other text clears the old suggestions and requests new ones; the answer arrives
     * through the smart box status listener.
     */
    private Runnable refreshInputRunnable = () -> {
        String id = inputText;
        isLoading.set(false);
        if (TextUtils.isEmpty(id)) {
            isInputEmpty.set(true);
            smartBoxModel.clearGroups();
            isHintShown.set(!isKeywordEmpty.get());
            isSmartBoxShown.set(false);
            // Posting null empties the shared list right away, so old suggestions are not shown
            // while the new request is in flight.
            resultLiveData.postValue(null);
        } else {
            isInputEmpty.set(false);
            smartBoxModel.clearGroups();
            resultLiveData.postValue(null);
            String url = buildSmartBoxUrl(id);
            smartBoxModel.requestData(url);
        }
    };

    /**
     * Parameters are appended with "&", so they extend the query string already in the base URL.
     * URLEncoder turns a key such as "a b" into "a+b".
     */
    private String buildSmartBoxUrl(String key) {
        return new StringBuilder(ApiUrls.CgiUrls.searchSmartBoxUrl)
                .append("&hv=1")
                .append("&support_dolby=")
                .append(AndroidNDKSyncHelper.getIsSupportDolby())
                .append("&pure_child_mode=")
                .append(ChildManager.getInstance().isInChildOnlyMode() ? "1" : "0")
                .append("&key=")
                .append(URLEncoder.encode(key))
                .toString();
    }
    /**
     * Always asks for the first page (page number 0) with up to 30 items. Later pages come from
     * the data model's load-more path.
     */
    private String buildResultUrl(String keyword) {
        return new StringBuilder(ApiUrls.CgiUrls.searchInternationalResultUrl)
                .append("&key=")
                .append(URLEncoder.encode(keyword))
                .append("&req_page_size=")
                .append(30)
                .append("&search_page_num=")
                .append(0)
                .toString();
    }
    /**
     * Only the first activity is kept. Later calls are ignored even when they pass a different
     * activity.
     */
    public void setActivity(Activity activity) {
        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        groupAdapter.attachLifecycle(lifecycleOwner);
    }

    @NonNull
    public LiveData<TVErrorUtil.ErrorInfo> getStatusLiveData() {
        return statusLiveData;
    }

    public TVErrorUtil.ErrorInfo getLastStatus() {
        return lastStatus;
    }

    /**
     * Debounces input. Typing "a" and then "ab" within 500 ms removes the first pending run, so
     * only "ab" is requested. Text equal to the stored value returns before touching the handler.
     */
    public void onInputUpdate(String inputText) {
        TvLog2.debug(TAG, "onSearchInputUpdate: " + inputText);
        if (TextUtils.equals(this.inputText, inputText)) {
            TvLog2.debug(TAG, "input no change");
            return;
        }
        this.inputText = inputText;
        uiHandler.removeCallbacks(refreshInputRunnable);
        uiHandler.postDelayed(refreshInputRunnable, DELAY);
    }

    /**
     * Searches right away instead of waiting for the debounce, and tags the search with queryFrom
     * 5, which is reported as "searchinput".
     */
    public void searchFromInput(String input) {
        if (TextUtils.equals(this.inputText, input)) {
            TvLog2.debug(TAG, "input no change");
        }
        this.inputText = input;
        search(input, 5);
    }

    public void searchCurrentInput() {
        onInputUpdate(inputText);
    }

    /**
     * Re-requests results for the stored keyword with the same result-area resets as search(). It
     * leaves queryFrom, menuIndex, searchMode and the hint and smart box flags as they are.
     */
    public void resetSearch() {
        isResultLoading.set(true);
        isResultShown.set(false);
        isChildLimitShown.set(false);
        isLoadMoreVisible.set(false);
        setSearchActive(true);
        resultAdapter.reset();
        isKeywordEmpty.set(true);
        resultStatus.set(STATUS_INVALID);
        String title = buildTitle(keyword);
        titleSpannable.set(TvVideoUtils.highlightKeywords(title, R.color.ui_color_orange_100,
                R.color.ui_color_white_60));
        resultDataModel.requestData(buildResultUrl(keyword));
    }

    /**
     * True clears the menu items held by resultGroupHelper. Either value is passed on to the data
     * model's resetMenu, and then the group adapter is told to redraw.
     */
    public void setSearchActive(boolean searchActive) {
        if (searchActive) {
            resultGroupHelper.setData((List<CellModel>) null);
        }
        resultDataModel.resetMenu(searchActive);
        groupAdapter.notifyDataChanged();
    }

    /**
     * Loads more suggestions when focus comes within 6 entries of the end. With 20 items, focusing
     * index 15 gives 21 > 20 and triggers loadMore. It then restarts the delayed focus report.
     */
    @MainThread
    public void setFocusPosition(int position) {
        focusPosition = position;
        if (position + 6 > smartBoxModel.getItemCountInGroup(0)) {
            smartBoxModel.loadMore();
        }
        postTitleUpdate(false);
    }

    /**
     * Reports the suggestion click with the current focus index, then searches with queryFrom 1,
     * which is reported as "smartbox".
     */
    @MainThread
    public void onSubmitKeyword(@NonNull String keyword) {
        SearchStatReporter.reportSmartBoxClicked(keyword, focusPosition);
        search(keyword, 1);
    }

    /**
     * Returns "" for an empty key. Outside child-only mode, a key longer than 50 characters is cut
     * to its first 50 characters plus "...", so a 60-character key shows 53 characters. Child-only
     * mode uses the child title string without that limit.
     */
    private String buildTitle(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String title;
        if (ChildManager.getInstance().isInChildOnlyMode()) {
            title = QQLiveApplication.getAppContext().getString(R.string.search_result_title_child, keyword);
        } else {
            if (key.length() > 50) {
                key = key.substring(0, 50) + "...";
                title = QQLiveApplication.getAppContext().getString(R.string.search_result_title, key);
            } else {
                title = QQLiveApplication.getAppContext().getString(R.string.search_result_title, key);
            }
        }
        return title;
    }

    /**
     * Any pending menu change is cancelled first, so a delayed tab request cannot replace the new
     * search's results. The flag resets hide the hint, smart box and no-result views before the
     * request goes out. Results come back through the result model's status listener.
     */
    public void search(String keyword, int queryFrom) {
        this.queryFrom = queryFrom;
        menuIndex = 0;
        uiHandler.removeCallbacks(menuChangeRunnable);
        if (queryFrom == 5 && isSmartBoxShown.get()) {
            keywordFromInput.set(true);
        }
        // Suggestion titles can carry highlight markup. The tags are stripped so the stored
        // keyword, the title and the request URL use plain text.
        this.keyword = TvVideoUtils.removeHighlightTags(keyword);
        // Setting MODE_HINT fires the searchMode callback, which cancels any pending smart box
        // focus report.
        searchMode.set(MODE_HINT);
        isLoadMoreVisible.set(false);
        setSearchActive(true);
        resultAdapter.reset();
        isKeywordEmpty.set(true);
        isResultLoading.set(true);
        isResultShown.set(false);
        isChildLimitShown.set(false);
        isHintShown.set(false);
        isSmartBoxShown.set(false);
        isNoResultShown.set(false);
        String title = buildTitle(this.keyword);
        titleSpannable.set(TvVideoUtils.highlightKeywords(title, R.color.ui_color_orange_100,
                R.color.ui_color_white_60));
        resultDataModel.requestData(buildResultUrl(this.keyword));
    }

    /**
     * Shared 500 ms delay for tab changes, the "searchresult_show" report and the smart box focus
     * report.
     */
    private static final int DELAY_SEARCH = 500;
    /**
     * Reads menuIndex when it runs, so after several quick tab moves only the last tab's URL is
     * requested. The bounds are checked again because the menu info may have changed since it was
     * posted. An empty URL sends no request.
     */
    private Runnable menuChangeRunnable = () -> {
        MenuInfo menuInfo = resultDataModel.getMenuInfo();
        if (menuInfo != null && menuIndex >= 0 && menuIndex < menuInfo.menu_infos.size()) {
            String newUrl = menuInfo.menu_infos.get(menuIndex).url;
            if (!TextUtils.isEmpty(newUrl)) {
                resultDataModel.requestData(newUrl);
            }
        }
    };

    /**
     * Ignores the tab that is already selected and any index outside the menu.
     * setSearchActive(false) keeps the menu items, so the tab row stays while the result area
     * resets. When getDevLevel() returns 2 the request waits DELAY_SEARCH ms; otherwise it is
     * posted at once.
     */
    @MainThread
    public void selectMenu(int newIndex) {
        if (menuIndex == newIndex) {
            return;
        }
        MenuInfo menuInfo = resultDataModel.getMenuInfo();
        if (menuInfo == null || newIndex < 0 || newIndex >= menuInfo.menu_infos.size()) {
            return;
        }
        isResultLoading.set(true);
        isResultShown.set(false);
        isChildLimitShown.set(false);
        resultStatus.set(STATUS_INVALID);
        setSearchActive(false);
        resultAdapter.reset();

        menuIndex = newIndex;
        uiHandler.removeCallbacks(menuChangeRunnable);
        if (AndroidNDKSyncHelper.getDevLevel() == 2) {
            uiHandler.postDelayed(menuChangeRunnable, DELAY_SEARCH);
        } else {
            uiHandler.post(menuChangeRunnable);
        }
        // Runs after menuIndex is updated and after the range check above, which the indexed
        // lookups in reportMenuChanged depend on.
        reportMenuChanged();
    }

    private Runnable reportShowRunnable = new Runnable() {
        @Override
        public void run() {
            reportSearchShown();
        }
    };

    /**
     * Maps queryFrom 1 to 5 to a "queryfrom" label. Any other value leaves that property out.
     */
    private void reportSearchShown() {
        final Properties properties = new NullableProperties();
        if (queryFrom == 1) {
            properties.put("queryfrom", "smartbox");
        } else if (queryFrom == 2) {
            properties.put("queryfrom", "hotsearch");
        } else if (queryFrom == 3) {
            properties.put("queryfrom", "searchhistory");
        } else if (queryFrom == 4) {
            properties.put("queryfrom", "openjump");
        } else if (queryFrom == 5) {
            properties.put("queryfrom", "searchinput");
        }
        properties.put("query", keyword);
        properties.put("session", resultDataModel.getSession());
        MenuInfo info = resultDataModel.getMenuInfo();
        properties.put("event_name", "searchresult_show");
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "Search", "", "", null, null);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Schedules the "searchresult_show" report, not a search. Reposting
     * cancels the previous one, so results arriving within 500 ms produce one report.
     */
    private void scheduleReportShow() {
        uiHandler.removeCallbacks(reportShowRunnable);
        uiHandler.postDelayed(reportShowRunnable, DELAY_SEARCH);
    }

    public void scheduleSearch() {
        scheduleReportShow();
    }

    /**
     * morepage is 0 for status 4 and 1 for anything else, such as the load-more status 2.
     * result_num sums all groups, so groups of 5 and 12 items give 17. The second custom event is
     * sent only when the report info has a non-empty "reportParams".
     */
    private void reportResultGot(int status) {
        final Properties properties = new NullableProperties();
        properties.put("event_name", "se_query_got_result");
        properties.put("keyword", keyword);
        properties.put("url", resultDataModel.getUrl());
        properties.put("morepage", status == 4 ? 0 : 1);
        final ReportInfo reportInfo = resultDataModel.getReportInfo();
        if (reportInfo != null) {
            properties.putAll(reportInfo.reportData);
        }
        int itemCount = 0;
        for (int i = 0; i < resultDataModel.getGroupCount(); i++) {
            itemCount += resultDataModel.getItemCountInGroup(i);
        }
        properties.put("result_num", itemCount);
        MenuInfo menuInfo = resultDataModel.getMenuInfo();
        // menu_index is only added when it falls inside the menu list, and menu_name only when
        // that entry is non-null.
        if (menuInfo != null && menuInfo.menu_infos != null && menuIndex < menuInfo.menu_infos.size()) {
            properties.put("menu_index", menuIndex);
            if (menuInfo.menu_infos.get(menuIndex) != null) {
                properties.put("menu_name", menuInfo.menu_infos.get(menuIndex).menu_text);
            }
        }
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "ResultSearch", "", "", null, null);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
        if (reportInfo != null && reportInfo.reportData != null) {
            String reportParams = reportInfo.reportData.get("reportParams");
            if (!TextUtils.isEmpty(reportParams)) {
                Properties properties1 = new NullableProperties();
                properties1.put("reportParams", reportParams);
                StatUtil.reportCustomEvent("tv_search_result_show", properties1);
            }
        }
    }

    public boolean isQueryFrom(int testQueryFrom) {
        return queryFrom == testQueryFrom;
    }

    /**
     * The first position pair locates the group and item in the data model and goes into the
     * element info. The second pair is reported unchanged as position_line and position_index.
     * Group types map as follows: 0 gives intention/chosen, 1 gives chosen/chosen, 2 gives
     * relevant/other, and any other value gives chosen_relevant/other.
     */
    private void reportResultClick(ItemInfo item, int line, int pos, int line1, int pos1) {
        if (item == null || item.action == null) {
            return;
        }
        String pageName = PageNameMapper.actionIdName(item.action.actionId);
        final Properties properties = new NullableProperties();
        properties.putAll(item.reportInfo.reportData);
        properties.put("keyword", keyword);
        MenuInfo info = resultDataModel.getMenuInfo();
        properties.put("actionid", item.action.actionId);
        GroupDataInfo groupData = (GroupDataInfo) resultDataModel.getGroupData(resultAdapter.getGroupIndex(line));
        GroupItemInfo groupItem = (GroupItemInfo) resultDataModel.getItem(resultAdapter.getGroupIndex(line), pos);
        if (groupData != null && groupItem != null) {
            properties.put("group_id", groupData.group_id);
            if (groupData.group_type == 0) {
                properties.put("result_type", "intention");
                properties.put("group_type", "chosen");
            } else if (groupData.group_type == 1) {
                properties.put("result_type", "chosen");
                properties.put("group_type", "chosen");
            } else if (groupData.group_type == 2) {
                properties.put("result_type", "relevant");
                properties.put("group_type", "other");
            } else {
                properties.put("result_type", "chosen_relevant");
                properties.put("group_type", "other");
            }
            properties.put("item_id", groupItem.cell_info.id);
            properties.put("item_type", groupItem.cell_info.cell_type);
            properties.put("session", resultDataModel.getSession());
            properties.put("query", keyword);
        }
        properties.put("position_line", line1);
        properties.put("position_index", pos1);
        properties.put("jump_to", pageName);
        properties.put("event_name", "searchresult_click");
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "ResultSearch", "", "", line + "", pos + "");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click",
                pageName);
        StatUtil.reportUAStream(statData);
        if (groupItem != null && groupItem.reportInfo != null && groupItem.reportInfo.reportData != null) {
            String reportParams = groupItem.reportInfo.reportData.get("reportParams");
            if (!TextUtils.isEmpty(reportParams)) {
                Properties properties1 = new NullableProperties();
                properties1.put("reportParams", reportParams);
                StatUtil.reportCustomEvent("tv_search_result_clicked", properties1);
                // Saved so that reportBackStay can later send the stay time for this click.
                lastReportParams = reportParams;
                clickTime = TimeAlign.getInstance().getAlignedTime();
            }
        }
    }

    /**
     * Stay time is the aligned time now minus the last recorded click. A click at 1000 ms and a
     * return at 6000 ms reports 5000. Nothing is sent until a click with non-empty reportParams
     * has been recorded.
     */
    public void reportBackStay() {
        long current = TimeAlign.getInstance().getAlignedTime();
        long staytime = current - clickTime;
        if (!TextUtils.isEmpty(lastReportParams)) {
            Properties properties1 = new NullableProperties();
            properties1.put("reportParams", lastReportParams);
            properties1.put("stayDuration", staytime);
            StatUtil.reportCustomEvent("tv_search_result_clicked_back", properties1);
        }
    }

    private void reportMoreClick() {
        final Properties properties = new NullableProperties();
        MenuInfo info = resultDataModel.getMenuInfo();
        if (info != null) {
            properties.put("event_name", "searchresult_more_click");
            properties.put("keyword", keyword);
            properties.put("group_type", "chosen");
            properties.put("session", resultDataModel.getSession());
            properties.put("query", keyword);
            final UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
            StatUtil.reportUAStream(statData);
        }
    }

    public void reportMenuShown() {
        final Properties properties = new NullableProperties();
        MenuInfo info = resultDataModel.getMenuInfo();
        if (info != null) {
            properties.put("group_type", "chosen");
            final UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(statData);
        }
    }

    /**
     * Indexes menu_infos directly with menuIndex. The only caller is selectMenu, after its range
     * check.
     */
    private void reportMenuChanged() {
        final Properties properties = new NullableProperties();
        MenuInfo info = resultDataModel.getMenuInfo();
        if (info != null) {
            properties.put("event_name", "searchresult_menu_changed");
            properties.put("keyword", keyword);
            properties.put("menu_index", menuIndex);
            properties.put("menu_name", info.menu_infos.get(menuIndex).menu_text);
            properties.put("menu_url", info.menu_infos.get(menuIndex).url);
            properties.put("menu_default_name", info.menu_infos.get(menuIndex).menu_text);
            final UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus",
                    null);
            StatUtil.reportUAStream(statData);
        }
    }

    /**
     * Reports the typed inputText rather than the submitted keyword. result_num0 is added only
     * when the smart box has at least one group.
     */
    private void reportKeywordResult() {
        final Properties properties = new NullableProperties();
        properties.put("event_name", "search_keyword_got_result");
        properties.put("keyword", inputText);
        if (smartBoxModel.getGroupCount() > 0) {
            properties.put("result_num0", smartBoxModel.getItemCountInGroup(0));
        }
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
        ReportInfo reportInfo = smartBoxModel.getReportInfo();
        if (reportInfo != null && reportInfo.reportData != null) {
            String reportParams = reportInfo.reportData.get("reportParams");
            if (!TextUtils.isEmpty(reportParams)) {
                Properties properties1 = new NullableProperties();
                properties1.put("reportParams", reportParams);
                StatUtil.reportCustomEvent("tv_search_result_show", properties1);
            }
        }
    }

    /**
     * Reads focusPosition when it runs, so it reports whichever entry holds focus after the delay.
     * If there is no item or cell info at that index, an empty key is reported.
     */
    private Runnable reportFocusRunnable = new Runnable() {
        @Override
        public void run() {
            final int currentPosition = focusPosition;
            GroupItemInfo groupItem = (GroupItemInfo) smartBoxModel.getItem(0, focusPosition);
            String key = "";
            if (groupItem != null && groupItem.cell_info != null) {
                key = TvVideoUtils.removeHighlightTags(groupItem.cell_info.title);
            }
            SearchStatReporter.reportSmartBoxFocused(key, currentPosition);
        }
    };

    /**
     * With clear set, only the pending focus report is cancelled. Otherwise the 500 ms timer
     * restarts, so focus must rest on one suggestion that long before it is reported.
     */
    private void postTitleUpdate(boolean clear) {
        uiHandler.removeCallbacks(reportFocusRunnable);
        if (!clear) {
            uiHandler.postDelayed(reportFocusRunnable, DELAY_SEARCH);
        }
    }

    /**
     * resultGroupHelper holds the menu tab items, resultAdapter maps result groups to display
     * rows, and groupAdapter shows those rows and forwards selection and click events.
     */
    public SearchResultAdapter resultGroupHelper;
    public SearchResultDataAdapter resultAdapter;
    public CellViewModel groupAdapter;

    /**
     * Built on the first call with the application context and the rule shown. Later calls return
     * the same instance.
     */
    @MainThread
    @NonNull
    public ContextAwareRowSource getGroupAdapter() {
        if (groupAdapterHolder == null) {
            groupAdapterHolder = new ContextAwareRowSource(getApplication());
            groupAdapterHolder.addRule(2, 22);
        }
        return groupAdapterHolder;
    }

    /**
     * Builds the smart box model, the result model and the adapters with their listeners, then the
     * main-thread handler. The listeners only use uiHandler once callbacks arrive after
     * construction.
     */
    public SearchViewModel(@NonNull Application application) {
        super(application);

        resultGroupHelper = new SearchResultAdapter();

        smartBoxModel = new SearchKeywordDataModel();
        // Handles smart box responses. Status 3 hides the box and shows the hint. Status 4 posts
        // the items, sets the title, resets focus and reports. Status 8 and 2 only post the
        // updated items. Any other status hides the box.
        smartBoxModel.setErrorListener((status, errCode, bizCode, bizMsg) -> {
            TvLog2.info(TAG, "searchKeyword OnGroupDataChangeCallback: " +
                    "status: " + status
                    + ", errCode:" + errCode
                    + ", bizCode:" + bizCode
                    + ", bizMsg:" + bizMsg);
            // The input was cleared while this request was in flight. The response is dropped and
            // its groups cleared, so no stale suggestions appear.
            if (isInputEmpty.get()) {
                smartBoxModel.clearGroups();
                return;
            }
            isLoading.set(false);

            if (status == 3) {
                isSmartBoxShown.set(false);
                isHintShown.set(!isKeywordEmpty.get());
            } else if (status == 4) {
                isSmartBoxShown.set(!isKeywordEmpty.get());
                isHintShown.set(false);
                // Falls back to the default title string when the response carries none.
                String title = smartBoxModel.getTitle() != null ?
                        smartBoxModel.getTitle() :
                        QQLiveApplication.getAppContext().getString(R.string.search_smart_box_title);
                titleText.set(title);
                resultLiveData.postValue(smartBoxModel.getItems());
                focusPosition = 0;
                reportKeywordResult();
            } else if (status == 8 ||
                    status == 2) {
                isSmartBoxShown.set(!isKeywordEmpty.get());
                isHintShown.set(false);
                resultLiveData.postValue(smartBoxModel.getItems());
            } else {
                isSmartBoxShown.set(false);
                isHintShown.set(!isKeywordEmpty.get());
            }
        });

        resultDataModel = new SearchResultDataModel();
        // Handles result responses. Status 4 fills the menu and rows, status 2 appends a loaded
        // page, status 3 marks no data, and statuses 5 to 7 mark an error. The error and no-data
        // cases apply only when nothing is loaded yet.
        resultDataModel.setErrorListener((status, errCode, bizCode, bizMsg) -> {
            TvLog2.info(TAG, "searchResult OnGroupDataChangeCallback: " +
                    "status: " + status
                    + ", errCode:" + errCode
                    + ", bizCode:" + bizCode
                    + ", bizMsg:" + bizMsg);
            isResultLoading.set(false);
            if (status == 4) {
                isResultShown.set(false);
                isChildLimitShown.set(false);
                // The show report is skipped only for smart box searches (queryFrom 1) while
                // searchMode is not MODE_HINT.
                if (queryFrom != 1 || (searchMode.get() == MODE_HINT)) {
                    scheduleReportShow();
                }
                reportResultGot(status);
                resultStatus.set(STATUS_OK);
                resultGroupHelper.setData(resultDataModel.getMenuItems());
                resultGroupHelper.setSelectedPosition(menuIndex);
                resultAdapter.rebuildRows();
                groupAdapter.notifyDataChanged();
            } else if (status == 2) { // load more ok
                reportResultGot(status);
                resultAdapter.rebuildRows();
                // Counts are taken before and after regrouping so that only new rows are inserted.
                // Going from 10 rows to 14 updates row 9 and inserts 4 rows at 10.
                int oldCount = groupAdapter.getItemCount2();
                groupAdapter.rebuildGroups();
                int newCount = groupAdapter.getItemCount2();
                groupAdapter.notifyItemChanged(oldCount - 1);
                groupAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
            } else if (status == 3) {
                // Switching to STATUS_NODATA fires the listener set up by getResults, which loads
                // the fallback list.
                if (resultDataModel.isEmpty()) {
                    isResultShown.set(true);
                    if (ChildManager.getInstance().isInChildOnlyMode()) {
                        isChildLimitShown.set(true);
                    }
                    resultStatus.set(STATUS_NODATA);
                }
            } else if (status == 5 ||
                    status == 6 ||
                    status == 7) {
                // If earlier results are on screen, a failure leaves them and the status
                // unchanged.
                if (resultDataModel.isEmpty()) {
                    lastStatus = TVErrorUtil.createCgiErrorInfo(2230,
                            errCode, bizCode, bizMsg);
                    resultStatus.set(STATUS_ERROR);
                }
            }
        });

        resultAdapter = new SearchResultDataAdapter(resultDataModel);
        groupAdapter = new CellViewModel();
        groupAdapter.getTempRect();
        groupAdapter.setOnItemLongClickListener(resultAdapter);
        // Routes row events from the cell view model to paging, the load-more indicator and click
        // handling.
        groupAdapter.setHolderFactory(new CellViewModel.GroupEventListener() {
            @Override
            public void onSelectionChanged(int line, int pos) {
                // Loads the next page of the group that the selected row belongs to.
                if (resultAdapter.needsLoadMore(line, pos)) {
                    resultDataModel.loadPage(resultAdapter.getGroupIndex(line));
                }
            }

            @Override
            public void onRowChanged(int type, int line) {
                // Types 1 and 2 show the load-more indicator, type 0 hides it, and other types
                // leave it unchanged.
                if (type == 1 || type == 2) {
                    isLoadMoreVisible.set(true);
                } else if (type == 0) {
                    isLoadMoreVisible.set(false);
                }
            }

            @Override
            public void onItemBound(RecyclerView.ViewHolder vH, int type, int type2, int line, int pos) {
                ComponentViewHolder holder = (ComponentViewHolder) vH;
                if (holder.getPresenter() instanceof SearchMoreViewModel) {
                    reportMoreClick();
                    // rebuild more data
                    resultAdapter.increaseGroupLimit(0);
                    resultAdapter.rebuildRows();
                    groupAdapter.notifyDataChanged();
                } else {
                    ItemInfo itemInfo = holder.getPresenter().getItemInfo();
                    if (itemInfo != null) {
                        if (itemInfo.extraData != null) {
                            String title = TvVideoUtils.getStringValue(itemInfo.extraData, "key.search_result_title", "");
                            if (!TextUtils.isEmpty(title)) {
                                LocalSearchHistory.getInstance().addHistory(title);
                            }
                        }
                        Action action = itemInfo.action;
                        if (action != null && activityRef != null) {
                            if(action.actionArgs != null &&
                                    ChildManager.getInstance().isInChildOnlyMode()) {
                                Value value = new Value();
                                value.valueType = 1;
                                value.intVal = 1;
                                action.actionArgs.put("is_child_mode", value);
                            }
                            reportResultClick(itemInfo, type, type2, line, pos);
                            FrameManager.getInstance().startAction(activityRef.get(), action.getActionId(),
                                    TvVideoUtils.convertAction(action));
                        }
                    }

                }
            }
        });
        // Any change to a value other than 1 cancels the pending focus report. Changing to 1
        // restarts its timer.
        searchMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int value = ((ObservableInt) sender).get();
                postTitleUpdate(value != 1);
            }
        });
        // Bound to the main looper, so every debounced and delayed runnable here runs on the main
        // thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    public String getInputText() {
        return inputText;
    }

    public int getDefaultMode() {
        return defaultMode;
    }

    /**
     * The first call creates the mediator and registers the status listener with this call's
     * filter and query. Later calls return the same LiveData and ignore their arguments. If the
     * status is already STATUS_NODATA, loading starts at once.
     */
    @MainThread
    @NonNull
    public LiveData<List<CellModel>> getResults(final String filter, final String query) {
        if (resultsLiveData == null) {
            resultsLiveData = new MediatorLiveData<>();
            resultStatus.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (resultStatus.get() == STATUS_NODATA) {
                        loadResults(filter, query);
                    }
                }
            });
            if (resultStatus.get() == STATUS_NODATA) {
                loadResults(filter, query);
            }
        }
        return resultsLiveData;
    }

    /**
     * Clears the current value and detaches the previous request before attaching a new one, so
     * only the newest request can set results.
     */
    @MainThread
    private void loadResults(String filter, String query) {
        if (resultsLiveData != null) {
            resultsLiveData.setValue(null);
            if (dataSource != null) {
                resultsLiveData.removeSource(dataSource);
            }
            dataSource = createDataSource(filter, query);
            resultsLiveData.addSource(dataSource, resultsLiveData::setValue);
        }
    }

    /**
     * Child-only mode uses a ListPageRequest that takes neither argument. Otherwise the filter and
     * URL go to a SearchEmptyResultRequest.
     */
    private static JceRequestLiveData<List<CellModel>> createDataSource(String filter, String url) {
        if (ChildManager.getInstance().isInChildOnlyMode()) {
            return new ListPageRequest();
        } else {
            return new SearchEmptyResultRequest(filter, url);
        }
    }

}
