/*
 * Exercises the search activity against a local content server that each test first points the app
 * at. The tests type into the search box, then use Await to poll the view model's status or the
 * on-screen cells until they settle. The view model comes from ViewModelProviders for the
 * activity, so it is the instance the screen uses and its observable fields can be read directly.
 * The keywords helper reads what a click on each cell would search, taken from the presenter's
 * subtitle action arguments rather than the shown text. The last test drives the smart box data
 * model alone with a hand-built response.
 */
package com.lanvenex.video.activity;

import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchRspData;
import com.lanvenex.video.data.jce.TvVideoComm.SearchRspResult;
import com.tencent.qqlivetv.arch.observable.LabelValue;
import com.tencent.qqlivetv.arch.util.GroupDataModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.model.SearchKeywordDataModel;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The search page against the content server stand-in: the rank words on the empty page, the
 * titles whose initials hold the typed letters, a keyword's results (OK on one opens its cover's
 * detail page), and for a keyword that matches nothing the "no result" state with its
 * recommendations.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchActivityTest {
    @Before
    public void pointAppAtServer() throws Exception {
        // Runs before the activity is built because the rank words are awaited straight after
        // setup, with no further input.
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void searchPageShowsRankSuggestionsResultsAndRecommendsWhenNothingMatches() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchViewModel model = ViewModelProviders.of(activity).get(SearchViewModel.class);
        RecyclerView rank = activity.findViewById(R.id.vsgv_history_and_rank);
        // The comparison uses equals, so the cells must match in content and order with no extra
        // cell.
        List<String> words = Arrays.asList("山河故梦", "长安夜行", "星河旅人", "唱响今夜", "小猫快跑", "云端之上");
        Await.until("the rank words", () -> keywords(rank).equals(words));

        EditText box = activity.findViewById(R.id.edittext_fragment);
        box.setText("q");
        // The smart box asks once typing has paused for 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView smartBox = activity.findViewById(R.id.lv_search_smart_box);
        // Await polls because the list fills asynchronously after the request. The expected titles
        // are exactly these three, in this order.
        Await.until("the titles with a q", () -> keywords(smartBox).equals(Arrays.asList("青石巷", "风起青萍", "铁拳少年")));
        // They show in the rank list's place, under the box that keeps the typed letter.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_hot_search).getVisibility());
        // isShown also requires every ancestor to be visible. This proves the box is still on
        // screen while the hot-search panel is invisible.
        assertTrue(box.isShown());

        box.setText("夜");
        // Submits the keyword as the keyboard's search key would, so no button click is needed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("the results", () -> model.resultStatus.get() == SearchViewModel.STATUS_OK);
        List<String> found = new ArrayList<>();
        // Reads the titles of group 0 through the result adapter, so the order checked is the
        // order in which the adapter hands them out.
        for (int i = 0; i < model.resultDataModel.getItemCountInGroup(0); i++) {
            found.add(model.resultAdapter.getGroupItem(0, i).cell_info.title);
        }
        assertEquals(Arrays.asList("长安夜行", "唱响今夜"), found);
        // OK on a result's poster opens its cover's detail page.
        View results = activity.findViewById(R.id.search_result);
        // The poster grid is looked for anywhere under the results view. It is awaited separately
        // because it may appear after the status turns OK.
        Await.until("the result posters", () -> find(results, TvRecycleTiledLayout.class::isInstance) != null);
        ((ViewGroup) find(results, TvRecycleTiledLayout.class::isInstance)).getChildAt(0).requestFocus();
        // The centre key is sent as a down and an up pair and goes to the focused view, here the
        // first poster.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // getNextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailCoverActivity.class.getName(), started.getComponent().getClassName());
        // The cover id travels inside a serialized ActionValueMap under the detail page's extra
        // key, not as a plain string extra.
        assertEquals("c_changan", ((ActionValueMap) started.getSerializableExtra(DetailCoverActivity.KEY_EXTRA_DATA)).getString("cover_id"));

        box.setText("西游记");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing moves the status to NODATA rather than leaving it at OK
        // from the earlier search.
        Await.until("no result", () -> model.resultStatus.get() == SearchViewModel.STATUS_NODATA);
        RecyclerView recommended = activity.findViewById(R.id.hsgv_suggestion);
        // Waits on the adapter's item count rather than on child views. Exactly three
        // recommendations are expected.
        Await.until("the recommendations", () -> recommended.getAdapter().getItemCount() == 3);
    }

    @Test
    public void rankWordsShowAgainWhenTheSuggestionsViewIsMadeAgain() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        List<String> words = Arrays.asList("山河故梦", "长安夜行", "星河旅人", "唱响今夜", "小猫快跑", "云端之上");
        // The list is looked up by id on each poll. Detaching and attaching the fragment gives it
        // a new view, and a reference taken earlier would keep pointing at the old one.
        BooleanSupplier rankShown = () -> {
            RecyclerView rank = activity.findViewById(R.id.vsgv_history_and_rank);
            return rank != null && keywords(rank).containsAll(words);
        };
        Await.until("the rank words", rankShown);

        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment suggestions = fragments.findFragmentById(R.id.search_hot_search);
        // commitNow runs each transaction at once, so the detach and the attach are both done
        // before the wait starts.
        fragments.beginTransaction().detach(suggestions).commitNow();
        fragments.beginTransaction().attach(suggestions).commitNow();
        Await.until("the rank words in the new view", rankShown);
    }

    /** A list of suggestions handed out before keeps its titles when the box is cleared and the suggestions go. */
    @Test
    public void suggestionsKeptFromBeforeKeepTheirTitlesWhenTheBoxIsCleared() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchViewModel model = ViewModelProviders.of(activity).get(SearchViewModel.class);
        EditText box = activity.findViewById(R.id.edittext_fragment);
        box.setText("q");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Waits on the LiveData value rather than on-screen cells, since the test concerns the
        // list object handed out.
        Await.until("the titles with a q", () -> model.resultLiveData.getValue() != null && model.resultLiveData.getValue().size() == 3);
        // Holds the exact list object the LiveData gave out, so a later change made in place would
        // show in it.
        List<CellModel> kept = model.resultLiveData.getValue();

        box.setText("");
        // Clearing the box and letting the 500 ms pause pass ends the suggestions. The kept list
        // must still hold its three entries afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, kept.size());
    }

    /** The entries of the result menu (the groups of a keyword's results) follow the result page's lifecycle. */
    @Test
    public void resultMenuEntriesAreBoundToTheResultPage() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchViewModel model = ViewModelProviders.of(activity).get(SearchViewModel.class);
        EditText box = activity.findViewById(R.id.edittext_fragment);
        box.setText("夜");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("the results", () -> model.resultStatus.get() == SearchViewModel.STATUS_OK);
        // The menu a response brings, as the view model sets it.
        model.resultGroupHelper.setData(Arrays.asList(new LabelValue("全部", 36), new LabelValue("电视剧", 36)));
        RecyclerView menu = activity.findViewById(R.id.search_result_grid);
        // Two labels give two menu cells. The first cell's presenter must be attached while the
        // result page is showing.
        Await.until("the menu entries", () -> menu.getChildCount() == 2);
        assertTrue(((ComponentViewHolder) menu.getChildViewHolder(menu.getChildAt(0))).getPresenter().isAttached());
    }

    /** A smart box response whose first group comes without an item list: the model keeps its report info and tells that there is nothing. */
    @Test
    public void smartBoxResponseWhoseFirstGroupHasNoItemListIsTakenAsEmpty() throws Exception {
        SearchKeywordDataModel smartBox = new SearchKeywordDataModel();
        List<Integer> told = new ArrayList<>();
        // Records only the type of each error report, so the whole list can be compared with the
        // single expected type.
        smartBox.setErrorListener((type, errorCode, bizCode, message) -> told.add(type));
        ReportInfo report = new ReportInfo(new HashMap<>(), true);
        // The group is built with a null where its item list would go, which is the case under
        // test.
        GroupDataInfo group = new GroupDataInfo(0, "猜你想搜", "", 0, 0, true, "", null, 0);
        ListData found = new ListData(new ArrayList<>(Collections.singletonList(group)), report, "s1");
        smartBox.handleResponse(new SearchInfo(new SearchRspResult(), new SearchRspData(found, null, "", "")), false, 0);
        // assertSame requires the model to keep the response's own ReportInfo object, not an equal
        // one.
        assertSame(report, smartBox.getReportInfo());
        assertEquals(Collections.singletonList(GroupDataModel.LOAD_FIRST_PAGE_SERVER_BAD), told);
    }

    /** The keywords of the list's cells on screen, as a click searches them. */
    private static List<String> keywords(RecyclerView list) {
        List<String> keywords = new ArrayList<>();
        // Only children currently laid out are read, so cells off screen are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Cells whose presenter has no subtitle are skipped. The keyword defaults to an empty
            // string when the action arguments lack one.
            if (((ComponentViewHolder) holder).getPresenter().getSubtitle() != null) {
                keywords.add(TvVideoUtils.getStringValue(((ComponentViewHolder) holder).getPresenter().getSubtitle().actionArgs, "keyword", ""));
            }
        }
        return keywords;
    }
}
