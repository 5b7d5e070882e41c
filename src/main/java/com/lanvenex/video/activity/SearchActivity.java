/*
 * Hosts a TV search screen built from four fragment panels (hot search, edit box, smart box,
 * results) and decides which panel is shown and focused through the view model's searchMode. A
 * global focus listener turns the panel that holds focus into a searchMode value. A callback on
 * searchMode compares that value with the previous one kept in scrollState, resets result state,
 * sets the visibility flags, flushes the bindings and moves focus. Back presses and D-pad DOWN are
 * intercepted to drive the same state. onResume reports load statistics once and reads a search
 * keyword from the intent's extras on every resume.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.SearchLayoutBinding;
import com.tencent.qqlivetv.arch.mvvm.BaseMvvmActivity;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.popup.PopupManager;
import com.tencent.qqlivetv.search.SearchHeaderHolder;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.fragment.SearchEditBoxFragment;
import com.tencent.qqlivetv.search.fragment.SearchResultFragment;
import com.tencent.qqlivetv.search.fragment.SearchSmartBoxFragment;
import com.tencent.qqlivetv.search.fragment.SearchSuggestionFragment;
import com.tencent.qqlivetv.search.utils.SearchStatReporter;
import com.tencent.qqlivetv.utils.FocusDebugHelper;

public class SearchActivity extends BaseMvvmActivity<SearchViewModel> {

    /**
     * Tags are used later with findFragmentByTag; the result fragment must keep FT_TAG_RESULT or
     * every result lookup in this class returns null.
     */
    public static final String FT_TAG_SUGGESTION = "FT_TAG_SUGGESTION";
    public static final String FT_TAG_KEYWORD = "FT_TAG_KEYWORD";
    public static final String FT_TAG_RESULT = "FT_TAG_RESULT";

    private SearchLayoutBinding binding;
    /**
     * Read from the "action_id" entry of the intent's extra_data map, both in ensureStatusBar and
     * in onResume, and passed to reportLoadFinished.
     */
    private String actionId;

    // 0: hot search, 1: smart box, 2: result, 3: edit box
    private int scrollState = 3;
    /**
     * Set on the first onResume so the load report runs once per activity instance, even though
     * onResume runs many times.
     */
    private boolean resumeHandled = false;

    /**
     * Only kept as a field; it is built in initView from the root layout view.
     */
    @SuppressWarnings("unused")
    private SearchHeaderHolder resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported once per creation, after the base class has finished its own onCreate.
        SearchStatReporter.reportSourcePage();
    }

    /**
     * Overridden with an empty body so no status bar is created for this screen.
     */
    @Override
    protected void createStatusBar() {
        //hide status bar
    }

    @Override
    protected String getPathName() {
        return "SearchActivity";
    }

    @Override
    protected String getExtras() {
        return null;
    }

    /**
     * Returns early when the intent or its serializable extra_data map is missing. A non-empty
     * search_keyword turns on date sorting and starts a search at once. Because onResume calls
     * this on every resume, that search is issued again each time the activity resumes with such a
     * keyword.
     */
    private void ensureStatusBar() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        ActionValueMap actionValueMap = (ActionValueMap) intent.getSerializableExtra("extra_data");
        if (actionValueMap == null) {
            return;
        }

        String keyword = actionValueMap.getString("search_keyword");
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.sortedByDate = true;
            viewModel.search(keyword, 4);
        }
        actionId = actionValueMap.getString("action_id");
    }

    @Override
    public void initData() {

    }

    @Override
    public SearchViewModel initViewModel() {
        // setActivity gives the view model a reference back to this activity.
        final SearchViewModel searchModule = createViewModel(this, SearchViewModel.class);
        searchModule.setActivity(this);
        return searchModule;
    }

    @Override
    public void initView() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // The view model is bound before the fragments are added, so the layout's flags are driven
        // by the same model the callbacks below change.
        this.binding.setViewModel(this.viewModel);

        this.resultView = new SearchHeaderHolder((ViewGroup) binding.getRoot());

        // All four fragments go into one transaction. commit() is asynchronous, so the fragments
        // may not be attached right away; this is why every later lookup by tag checks for null.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        //热门搜索
        final SearchSuggestionFragment hotSearch = SearchSuggestionFragment.newInstance(getIntent().getExtras());
        hotSearch.startAsyncInflate(this);
        //搜索框
        final SearchEditBoxFragment editBox = new SearchEditBoxFragment();
        //推荐结果
        final SearchSmartBoxFragment keyword = SearchSmartBoxFragment.newInstance(null);
        //搜索结果
        final SearchResultFragment result = SearchResultFragment.newInstance();

        ft.replace(R.id.search_hot_search, hotSearch, FT_TAG_SUGGESTION);
        ft.replace(R.id.search_editBox, editBox, FT_TAG_SUGGESTION);
        ft.replace(R.id.search_keyword, keyword, FT_TAG_KEYWORD);
        ft.replace(R.id.search_result, result, FT_TAG_RESULT);
        ft.commit();

        this.viewModel.bindLifecycle(result);
        // Seeds scrollState from the model's current mode, so the first change is compared against
        // the real mode and not the field's default of 3.
        this.scrollState = this.viewModel.searchMode.get();

        // Panels are checked in the order second, third, fourth, first, and the first one holding
        // focus sets the mode. If none holds focus, the mode stays unchanged. ObservableInt
        // notifies only when the value actually changes, so moving focus inside one panel fires no
        // callback.
        binding.getRoot().getViewTreeObserver().addOnGlobalFocusChangeListener((View oldFocus, View newFocus) -> {
            if (binding.secondPanel.hasFocus()) {
                viewModel.searchMode.set(0);
            } else if (binding.thirdPanel.hasFocus()) {
                viewModel.searchMode.set(1);
            } else if (binding.fourthPanel.hasFocus()) {
                viewModel.searchMode.set(2);
            } else if (binding.firstPanel.hasFocus()) {
                viewModel.searchMode.set(3);
            }
        });

        // The previous mode is kept in scrollState so each transition can depend on where focus
        // came from. Values follow the field's mapping: 0 hot search, 1 smart box, 2 result, 3 edit
        // box.
        final Observable.OnPropertyChangedCallback mCallbackScroll = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The new mode is compared with scrollState, which still holds the previous mode
                // until the last line of this method.
                int scrollY = viewModel.searchMode.get();
                TvLog2.debug("SearchActivity", "scrollState: " + scrollY);
                if (SearchActivity.this.scrollState == scrollY) {
                    return;
                }

                // Smart box mode. Coming from results, it also resets the result adapter and
                // reactivates search when the result fragment is ready. From any other mode, only
                // the flags change. Both paths show the smart box and hide the hint and the
                // results.
                if (scrollY == 1) {
                    if (SearchActivity.this.scrollState == 2) {
                        if (isAllowResultUpdate()) {
                            viewModel.setSearchActive(true);
                        }
                        viewModel.resultAdapter.reset();
                        viewModel.resultStatus.set(-1);
                        viewModel.isKeywordEmpty.set(false);
                        viewModel.isNoResultShown.set(true);
                        viewModel.isHintShown.set(false);
                        viewModel.isSmartBoxShown.set(true);
                        viewModel.isChildLimitShown.set(false);
                        viewModel.isResultShown.set(false);
                        // Applies the flag changes at once, so the panel is already visible when
                        // it is asked to take focus below.
                        binding.executePendingBindings();
                        binding.thirdPanel.requestFocus();
                    } else {
                        viewModel.resultStatus.set(-1);
                        viewModel.isKeywordEmpty.set(false);
                        viewModel.isNoResultShown.set(true);
                        viewModel.isHintShown.set(false);
                        viewModel.isSmartBoxShown.set(true);
                        viewModel.isChildLimitShown.set(false);
                        viewModel.isResultShown.set(false);
                        binding.executePendingBindings();
                        binding.thirdPanel.requestFocus();
                    }
                } else if (scrollY == 2) {
                    // Entering results from any other mode hides every overlay and puts focus on
                    // the result row. If the result fragment is not attached yet, nothing changes,
                    // but scrollState is still updated to 2.
                    if (SearchActivity.this.scrollState == 0 ||
                            SearchActivity.this.scrollState == 1 ||
                            SearchActivity.this.scrollState == 3) {
                        SearchResultFragment resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(FT_TAG_RESULT);
                        if (resultFragment != null) {
                            viewModel.isKeywordEmpty.set(true);
                            viewModel.isNoResultShown.set(false);
                            viewModel.isHintShown.set(false);
                            viewModel.isSmartBoxShown.set(false);
                            viewModel.isChildLimitShown.set(false);
                            viewModel.isResultShown.set(false);
                            binding.executePendingBindings();
                            resultFragment.binding.resultRowView.requestFocus();
                        }
                    } else {
                        binding.fourthPanel.requestFocus();
                    }
                } else if (scrollY == 0) {
                    // Hot search mode only resets the view when leaving results. Coming from 1 or 3,
                    // the focus listener already put focus on the second panel.
                    if (SearchActivity.this.scrollState == 2) {
                        if (isAllowResultUpdate()) {
                            viewModel.setSearchActive(true);
                        }
                        viewModel.resultAdapter.reset();
                        viewModel.resultStatus.set(-1);
                        viewModel.isKeywordEmpty.set(false);
                        viewModel.isNoResultShown.set(true);
                        viewModel.isHintShown.set(true);
                        viewModel.isSmartBoxShown.set(false);
                        viewModel.isChildLimitShown.set(false);
                        viewModel.isResultShown.set(false);
                        binding.executePendingBindings();
                        binding.secondPanel.requestFocus();
                    }
                } else if (scrollY == 3) {
                    // Edit box mode always resets results. The hint or smart box is chosen only
                    // when coming from results: getAndSet clears keywordFromInput, so a keyword
                    // typed once shows the smart box a single time. From the other modes, the hint
                    // and smart box flags keep their current values.
                    if (isAllowResultUpdate()) {
                        viewModel.setSearchActive(true);
                    }
                    viewModel.resultAdapter.reset();
                    viewModel.resultStatus.set(-1);
                    viewModel.isKeywordEmpty.set(false);
                    viewModel.isNoResultShown.set(true);
                    if (SearchActivity.this.scrollState == 2) {
                        if (viewModel.keywordFromInput.getAndSet(false)) {
                            viewModel.isHintShown.set(false);
                            viewModel.isSmartBoxShown.set(true);
                        } else {
                            viewModel.isHintShown.set(true);
                            viewModel.isSmartBoxShown.set(false);
                        }
                    }
                    viewModel.isChildLimitShown.set(false);
                    viewModel.isResultShown.set(false);
                    binding.executePendingBindings();
                    binding.firstPanel.requestFocus();
                }
                // Recorded last, so that every branch above could still see where focus came from.
                SearchActivity.this.scrollState = scrollY;
            }
        };
        this.viewModel.searchMode.addOnPropertyChangedCallback(mCallbackScroll);

        // When resultStatus becomes 0 while in result mode and the result grid does not hold
        // focus, focus goes to the fourth panel. No other status values move focus.
        this.viewModel.resultStatus.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                final SearchResultFragment resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(FT_TAG_RESULT);
                ObservableInt status = (ObservableInt) observable;
                if (resultFragment != null) {
                    if (!resultFragment.binding.resultGrid.hasFocus()) {
                        if (status.get() == 0) {
                            if (scrollState == 2) {
                                binding.fourthPanel.requestFocus();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the result fragment exists, is resumed, has its binding and row view,
     * and the row view is not in the middle of computing its layout. It gates
     * setSearchActive(true) in the mode 0, 1 and 3 transitions; resetting the adapter and the
     * flags happens either way.
     */
    public boolean isAllowResultUpdate() {
        SearchResultFragment resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(FT_TAG_RESULT);
        boolean allowResultUpdate = false;
        if (resultFragment != null && resultFragment.isResumed()) {
            //make sure fragment is ready and attach
            allowResultUpdate = resultFragment.binding != null && resultFragment.binding.resultRowView != null
                && ! resultFragment.binding.resultRowView.isComputingLayout();
        }
        TvLog2.debug("SearchActivity", "isAllowResultUpdate : "+allowResultUpdate);
        return allowResultUpdate;
    }

    /**
     * Back from results returns to the mode chosen by the query source. Back from a focused smart
     * box goes to the edit box. Any other state falls through to the default, which closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        TvLog2.debug("SearchActivity", "onBackPressed: mScrollState: " + scrollState);
        // Uses scrollState, the last mode handled by the callback. Setting searchMode here starts
        // that callback, which then moves focus. For example, leaving results when the query came
        // from source 1 sets mode 1; the callback sees the change from 2 to 1, resets the results
        // and focuses the third panel.
        final int state = scrollState;
        if (state == 2) {
            if (this.viewModel.isQueryFrom(5)) {
                this.viewModel.searchMode.set(3);
            } else if (this.viewModel.isQueryFrom(1)) {
                this.viewModel.searchMode.set(1);
            } else {
                this.viewModel.searchMode.set(0);
            }
        } else if (state == 1 && binding.thirdPanel.hasFocus()) {
            this.viewModel.searchMode.set(3);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs only the first press and the first repeat. Holding a key logs repeat counts 0 and
        // 1, then stays quiet.
        if (event.getRepeatCount() <= 1) {
            int keycode = event.getKeyCode();
            int action = event.getAction();
            int repeatCount = event.getRepeatCount();
            final View focus = getCurrentFocus();
            TvLog2.info("SearchActivity", "dispatchKeyEvent: keycode = [" + keycode + "], action = [" + action + "], repeatCount = [" + repeatCount + "], focus = [" + (focus == null ? null : focus.getClass().getName()) + "],description = [" + (focus == null ? null : focus.getContentDescription()) + "]");
        }

        // Checked on every key event. The lookup is null until the fragment transaction has been
        // applied.
        SearchResultFragment resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(FT_TAG_RESULT);
        if (resultFragment != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // swallow DOWN on the result header while results are still loading
                if (resultFragment.binding.resultGrid.hasFocus()
                        && this.viewModel.resultStatus.get() == -1) {
                    return true;
                }
            }
        }

        // Every other event, including DOWN in other states, is dispatched normally.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TvLog2.isDebugMode()) {
            // The focus watcher is attached only in debug mode.
            FocusDebugHelper.watchFocus2(this);
        }

        if (!this.resumeHandled) {
            this.resumeHandled = true;
            final Intent intent = getIntent();
            if (null != intent) {
                final Bundle bundle = intent.getExtras();
                // A missing bundle gives empty strings, so the report never receives null for
                // these two values.
                final String frameType = null == bundle ? "" : bundle.getString("OpenSearchFrom_FrameType", "");
                final String frameId = null == bundle ? "" : bundle.getString("OpenSearchFrom_Id", "");

                ActionValueMap actionValueMap = (ActionValueMap) intent.getSerializableExtra("extra_data");
                if (actionValueMap != null) {
                    // Read here because ensureStatusBar runs only after the report below. Without
                    // this line, the first report would send a null actionId.
                    actionId = actionValueMap.getString("action_id");
                }

                SearchStatReporter.reportLoadFinished(frameId, frameType, actionId);
            }
        }

        // Runs on every resume, after the one-time report.
        ensureStatusBar();
        PopupManager.getInstance().showPopup();
    }

    @Override
    protected boolean isSupportZDialog() {
        return true;
    }
}
