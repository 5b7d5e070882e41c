/*
 * Hosts the search text box: onCreateView inflates the layout, wires listeners onto the
 * SearchEditText and takes the activity-scoped SearchViewModel. Every text change is forwarded to
 * the view model. A click on the focused box asks the input method to show the soft keyboard and
 * sends a click stat. The keyboard's Search or Done action submits the trimmed query, reports it
 * and hides the keyboard, or shows a toast when the query is empty.
 */
package com.tencent.qqlivetv.search.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.widget.BaseFragment;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.search.utils.SearchEditText;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

public class SearchEditBoxFragment extends BaseFragment {

    /**
     * Set in onCreateView. The click listener checks it for null, but hideKeyboard and the action
     * listener use it directly.
     */
    SearchEditText searchEditText;
    private SearchViewModel viewModel;
    /**
     * Only onTextChanged acts. Each edit passes the whole current text, not just the changed
     * range: typing "b" after "a" sends "ab".
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SearchEditBoxFragment.this.viewModel.onInputUpdate(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is requested only when the box already has focus, so a click on an
            // unfocused box does nothing here, and the input click stat is sent only in that case.
            if (searchEditText != null && searchEditText.isFocused()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Flags 0 asks for no special show behaviour. The returned boolean is only
                    // logged.
                    boolean ret = inputMethodManager.showSoftInput(searchEditText, 0);
                    reportInputClick();
                    TvLog2.info("SearchEditBoxFragment", "onEditText click showSoftInput=" + ret);
                } else {
                    TvLog2.error("SearchEditBoxFragment", "onEditText click inputMethodManager is null");
                }
            }
        }
    };

    /**
     * Returning true marks the action as consumed. Returning false lets the editor's default
     * handling run.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String logString = "actionId: " + actionId + ", event: " + (event != null ? event.toString() : "null");
            TvLog2.debug("SearchEditBoxFragment", logString);
            // Search and Done share one path. Previous only hides the keyboard. Any other action
            // falls through to false.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_DONE:
                    // Trimming makes whitespace-only input count as empty: "  " becomes "" and
                    // takes the toast branch.
                    String query = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        viewModel.onSubmitKeyword(query);
                        reportSearchClick(query);
                        hideKeyboard();
                        return true;
                    } else {
                        ToastTipsNew tipsNew = ToastTipsNew.getInstance();
                        tipsNew.showBottom(getString(R.string.frag_search_input_empty_warning), 0);
                    }
                    break;
                case EditorInfo.IME_ACTION_PREVIOUS:
                    hideKeyboard();
                    return true;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_search_editbox, container, false);
        // The cast requires the view with this id in the layout to be a SearchEditText.
        searchEditText = (SearchEditText) fragmentView.findViewById(R.id.edittext_fragment);
        searchEditText.setOnClickListener(clickListener);
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TvLog2.debug("SearchEditBoxFragment", "onEditText hasFocus: " + hasFocus);
            }
        });
        searchEditText.addTextChangedListener(textWatcher);
        // The provider is scoped to the activity, so every fragment of that activity asking for
        // SearchViewModel gets this same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        return fragmentView;
    }

    /**
     * Returns what the input method reports, or false when no input method service is available.
     * Callers ignore the result.
     */
    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The edit box's window token tells the input method which window's keyboard to hide.
            return imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        }
        return false;
    }

    /**
     * Builds a "search_button_click" event carrying the keyword. It tags the event with the
     * SEARCHPAGE element and the current page path as a "click", then sends it.
     */
    public void reportSearchClick(String query) {
        NullableProperties properties = new NullableProperties();
        //设置此次事件的eventname
        properties.put("event_name", "search_button_click");
        properties.put("keyword", query);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * Same report as reportSearchClick but named "search_input_click" and without a keyword. It is
     * sent when the focused box is tapped.
     */
    public void reportInputClick() {
        NullableProperties properties = new NullableProperties();
        //设置此次事件的eventname
        properties.put("event_name", "search_input_click");
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(uniformStatData);
    }
}
