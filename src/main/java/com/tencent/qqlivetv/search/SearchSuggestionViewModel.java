/*
 * Builds the search home suggestion list by merging a locally stored keyword history with a
 * remotely loaded ranking list into one LiveData of CellModel. loadSuggestions wires both sources
 * into a MediatorLiveData once. Each source update rebuilds its own part (historyItems or
 * rankItems), and then mergeAndPost combines them in the order set by the localhistory_postion
 * config. bindSearchState separately maps two observable flags to a state integer. The static
 * helpers read shared values from the activity-scoped SearchViewModel.
 */
package com.tencent.qqlivetv.search;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.TargetNextType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;
import com.tencent.qqlivetv.search.utils.LocalSearchHistory;
import com.tencent.qqlivetv.search.utils.SearchCanvasFactory;
import com.tencent.qqlivetv.search.utils.SearchHomePageRequest;
import com.tencent.qqlivetv.search.utils.SearchParamMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索首页的列表，通过列表搜索源管理CellModel数据的加载
 */
public class SearchSuggestionViewModel extends AndroidViewModel {
    /**
     * Search state code: 0 when the searching flag turns true, 2 when focus is gained, 1 when
     * focus is lost; values are posted, so the callbacks may fire on any thread.
     */
    @NonNull
    private final MutableLiveData<Integer> searchStateLive = new MutableLiveData<>();

    /**
     * Created by the first loadSuggestions call and reused afterwards; while it is null,
     * mergeAndPost only logs an error.
     */
    @Nullable
    private MutableLiveData<List<CellModel>> liveResult = null;
    /**
     * History part of the list: title and clear-button cells, up to six keyword cells and an
     * optional padding cell, rebuilt in place by buildHistory.
     */
    private ArrayList<CellModel> historyItems = null;
    private List<CellModel> rankItems = null;
    private List<CellModel> mergedItems = null;

    public SearchSuggestionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 关联监听焦点状态，关联次数无限制
     */
    public void bindSearchState(@NonNull final ObservableBoolean focusState, @NonNull final ObservableBoolean searching) {
        // Each call adds new callbacks without removing earlier ones, so binding twice posts every
        // state change twice.
        searching.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the switch to true is reported; turning searching off posts nothing.
                if(searching.get()){
                    searchStateLive.postValue(0);
                }
            }
        });
        focusState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(focusState.get()){
                    searchStateLive.postValue(2);
                }else {
                    searchStateLive.postValue(1);
                }
            }
        });
    }


    @NonNull
    public LiveData<Integer> getSearchState(){
        return searchStateLive;
    }

    /**
     * 加载推荐流
     */
    @MainThread
    @NonNull
    public LiveData<List<CellModel>> loadSuggestions(String key, String backInfo){
        // Built only once: later calls return the same LiveData and ignore their key and backInfo.
        if(liveResult == null) {
            final MediatorLiveData<List<CellModel>> result = new MediatorLiveData<>();
            final LiveData<List<String>> historySource = LocalSearchHistory.getInstance();
            result.addSource(historySource, new Observer<List<String>>() {
                @Override
                public void onChanged(@Nullable List<String> keywords) {
                    buildHistory(keywords);
                }
            });
            result.addSource(new SearchHomePageRequest(key, backInfo), new Observer<List<CellModel>>() {
                @Override
                public void onChanged(@Nullable List<CellModel> cellModels) {
                    onRankLoaded(cellModels);
                }
            });
            liveResult = result;
            // Posts an initial list at once; with no rank data yet it is empty.
            mergeAndPost();
        }
        return liveResult;
    }

    /**
     * 如果搜索历史为空或者数据量为0，则不放置到list当中
     */
    @SuppressLint("ResourceType")
    @MainThread
    private void buildHistory(@Nullable List<String> keywords) {
        // Cleared in place first, so a null keyword list leaves the history empty without posting
        // a new merged list.
        if(historyItems != null){
            historyItems.clear();
        }
        if(keywords != null){
            if(historyItems == null){
                historyItems = new ArrayList<>();
            }
            // An empty keyword list keeps historyItems empty but still reaches mergeAndPost, so
            // the history cells disappear from the posted list.
            if(!keywords.isEmpty()){
                final int historyCount = 8;
                final int historyTextMax = 6;
                final int index = -1;
                // 在第0排放置标题和清空历史，占两格
                historyItems.ensureCapacity(keywords.size() + 3);
                historyItems.add(SearchCanvasFactory.buildTextCanvas(getApplication().getResources().getString(R.string.frag_search_history_title)).toViewModel());
                SearchParamMap paramMap = new SearchParamMap().putInt("group_id", index).putInt("group_pos", 0).putInt("item_pos", 0);
                // Clear button: a click wipes the stored history and then reports the click
                // through clearHistory.
                historyItems.add(SearchCanvasFactory.createRoundButtonCanvas(DensityUtils.dpToPx(56.0F), DensityUtils.dpToPx(56.0F), DensityUtils.dpToPx(32.0F), 32)
                        .setClickListener(new Runnable() {
                            @Override
                            public void run() {
                                LocalSearchHistory.getInstance().clearHistory();
                                clearHistory();
                            }
                        })
                        .setAction(new Action(0, paramMap))
                        .toViewModel());
                if(keywords.size() > historyTextMax) {
                    List<List<String>> historyTempList = new ArrayList<>(Arrays.asList(keywords));
                    for (int i = historyTempList.size() - 1; i >= historyTextMax; i--) {
                        historyTempList.remove(i);
                    }
                }
                for(String keyword : keywords){
                    StringBuilder builder = new StringBuilder();
                    builder.append(CgiUrls.searchInternationalResultUrl).append(TvVideoUtils.isMultiScreenEnabled() ? "&support_not_right=1" : "")
                            .append(TvVideoUtils.isShowOutsideVideo(TargetNextType.SEARCHCATEGORY_PAGE) ? "&support_not_qq=1" : "")
                            .append("&page_size=10&page_num=0&tabid=0&format=jce").append("&is_from_search_rank=1&key=");
                    String jumpPram = builder.toString();
                    // item_pos is read before the add, so the first keyword gets 1 (two header
                    // cells minus one) and each following keyword one more.
                    SearchParamMap searchParamMap = new SearchParamMap().putString("keyword", keyword).putInt("group_id", index).putInt("group_pos", getLocalHistoryPosition()).
                            putInt("item_pos", historyItems.size() - 1)
                            .putString("jump_param", jumpPram + keyword);
                    historyItems.add(SearchCanvasFactory.buildTitleCanvas(-1L, "", keyword)
                            .setAction(new Action(0, searchParamMap))
                            .toViewModel());
                }
                // Caps the history at eight cells, the two header cells plus six keywords; for
                // example, ten keywords give 12 cells, trimmed to 8.
                if(historyItems.size() > historyCount) {
                    for (int i = historyItems.size() - 1; i >= historyCount; i--) {
                        historyItems.remove(i);
                    }
                }
                // Pads to an even count so that the cells fill rows of two; three keywords give 5
                // cells, and one empty cell makes 6.
                if(historyItems.size() % 2 == 1){
                    historyItems.add(SearchCanvasFactory.createEmptyCanvas(541, 80, 0, 8, 0, 8)
                            .toViewModel());
                }
            }
            mergeAndPost();
        }
    }

    @MainThread
    private void onRankLoaded(@Nullable List<CellModel> cellModels) {
        // Stored as given, null included; a null or empty rank list makes the merged list empty.
        rankItems = cellModels;
        mergeAndPost();
    }

    @MainThread
    private void mergeAndPost() {
        // A new list is made on every call, so a list already posted to observers is never changed
        // afterwards.
        if(mergedItems != null && !mergedItems.isEmpty()){
            // TODO: 增量更新逻辑
            mergedItems = new ArrayList<>(mergedItems.size());
        }else {
            mergedItems = new ArrayList<>();
        }
        // History is added only once rank items exist; until then the posted list is empty, even
        // if history is present.
        if(rankItems != null && !rankItems.isEmpty()){
            // Config value 0 puts history before the ranking; any other value puts it after.
            if(getLocalHistoryPosition() == 0) {
                if(historyItems != null && !historyItems.isEmpty()) {
                    mergedItems.addAll(historyItems);
                }
                if(rankItems != null && !rankItems.isEmpty()) {
                    mergedItems.addAll(rankItems);
                }
            }else {
                if(rankItems != null && !rankItems.isEmpty()) {
                    mergedItems.addAll(rankItems);
                }
                if(historyItems != null && !historyItems.isEmpty()) {
                    mergedItems.addAll(historyItems);
                }
            }
        }

        if(liveResult != null){
            // Posted as a read-only view; postValue delivers it on the main thread, and if several
            // posts arrive before delivery, only the latest is kept.
            liveResult.postValue(Collections.unmodifiableList(mergedItems));
        }else{
            TvLog2.error("SearchSuggestionViewModel", "processHistoryAndRank: missing live data");
        }
    }

    /**
     * 获取搜索数据源
     */
    @NonNull
    public static ContextAwareRowSource getSearchRepository(@NonNull FragmentActivity activity) {
        // ViewModelProviders scoped to the activity gives every static helper here the same
        // SearchViewModel instance for that activity.
        return ViewModelProviders.of(activity).get(SearchViewModel.class).getGroupAdapter();
    }

    /**
     * 获取焦点监听状态
     */
    @NonNull
    public static ObservableBoolean getSearching(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(SearchViewModel.class).isHintShown;
    }

    /**
     * 获取搜索控件Focus状态
     */
    @NonNull
    public static ObservableBoolean getFocusState(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(SearchViewModel.class).isLoading;
    }

    /**
     * 获取用户当前输入的字符
     */
    @NonNull
    public static String getKeyword(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(SearchViewModel.class).getInputText();
    }

    /**
     * 获取输入光标的位置
     */
    public static int getCursorPosition(@NonNull FragmentActivity activity){
        return ViewModelProviders.of(activity).get(SearchViewModel.class).getDefaultMode();
    }

    /**
     * The group position of the rank list: after the history (1) when the history goes first,
     * before it (0) otherwise.
     */
    public static int getGroupPosition() {
        return getLocalHistoryPosition() == 0 ? 1 : 0;
    }

    /**
     * 返回本地搜索历史配置位置，默认为0
     */
    public static int getLocalHistoryPosition(){
        // The config holds JSON, for example {"history_postion":1} gives 1; an empty config, a
        // missing key or unparsable text gives 0.
        String history_postion = ConfigManager.getInstance().getString("localhistory_postion");
        if(!TextUtils.isEmpty(history_postion)) {
            try {
                JSONObject json = new JSONObject(history_postion);
                return json.optInt("history_postion", 0);
            } catch (JSONException e) {
                TvLog2.error("SearchSuggestionViewModel", "getLocalHistoryPosition: config = [" + history_postion + "]");
            }
        }
        return 0;
    }

    /**
     * 根据keyword、backInfo加载数据源
     */
    @NonNull
    public static LiveData<List<CellModel>> loadSuggestionsFor(@NonNull FragmentActivity activity, String keyword, String backInfo) {
        return ViewModelProviders.of(activity)
                .get(SearchViewModel.class)
                .getResults(keyword, backInfo);
    }

    public void clearHistory(){
        // Only reports a click event for the search page; the stored history and historyItems are
        // left unchanged here.
        final Properties params = new NullableProperties();
        params.put("event_name", "search_clear_btn_click");
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "", "", "",null, null);
        StatUtil.setUniformStatData(statData, params, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }
}
