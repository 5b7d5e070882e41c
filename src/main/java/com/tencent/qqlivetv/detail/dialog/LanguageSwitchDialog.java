/*
 * Shows the language versions of a title as a selectable list and hands the chosen one to the rest
 * of the app. The argument bundle carries parallel lists of cids and language names, plus the
 * current cid and a charge flag. onViewCreated turns each pair into a row whose action carries the
 * cid, and keeps the pairs in languages for reporting. A click reads the cid back from the row,
 * reports it, posts a TextPair of the old and new cid on the default EventBus and dismisses. The
 * adapter is bound to the host activity only between onStart and onStop, and an exposure report
 * goes out on every resume.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LanguageInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.FragDetailLanguageSwitchDialogBinding;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.episode.LogoTextH556W96Presenter;
import com.tencent.qqlivetv.detail.event.TextPair;
import com.tencent.qqlivetv.detail.view.DetailItem;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class LanguageSwitchDialog extends BaseDialogFragment {
    private FragDetailLanguageSwitchDialogBinding binding;
    /**
     * Holds one entry per adapter row, in argument order, so a row's adapter position indexes its
     * LanguageInfo on click; the whole list also feeds the exposure report.
     */
    private ArrayList<LanguageInfo> languages = new ArrayList<>();
    private LanguageAdapter adapter;
    /**
     * Cid of the language now shown; a click on its own row is ignored, and it is sent as the cid
     * property of both reports.
     */
    private String currentCid;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FragDetailLanguageSwitchDialogBinding) DataBindingUtil.inflate(inflater, R.layout.frag_detail_language_switch_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackgroundImage();
        // The adapter is created even without arguments, so the listener and list setup below
        // always run and the list is simply empty.
        adapter = new LanguageAdapter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentCid = bundle.getString("arg.current.cid");
            ArrayList<String> cids = bundle.getStringArrayList("arg.cids");
            ArrayList<String> languageNames = bundle.getStringArrayList("arg.languages");
            currentCid = bundle.getString("arg.current.cid");
            boolean isCharge = bundle.getBoolean("arg.isCharge");
            int focusSelected = -1;
            ArrayList<DetailItem> data = new ArrayList<>();
            // Rows are built only when both lists exist and have the same length; for example, 2
            // cids with 1 name leaves the list empty.
            if (cids != null && languageNames != null && cids.size() == languageNames.size()) {
                for (int i = 0; i < cids.size(); i++) {
                    LanguageInfo language = new LanguageInfo();
                    language.cid = cids.get(i);
                    language.languageName = languageNames.get(i);
                    languages.add(language);
                    DetailItem item = new DetailItem();
                    // focusSelected ends as the index of the last row whose cid equals currentCid
                    // (current "b" in [a, b] gives 1) and stays -1 when none matches.
                    if (TextUtils.equals(language.cid, currentCid)) {
                        focusSelected = i;
                    }
                    item.setTitle(language.languageName);
                    // The cid goes into a Value's strVal under the "cid" action argument; the
                    // click listener reads it back with TvVideoUtils.getStringValue, so both sides
                    // depend on that key.
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.action = new Action();
                    itemInfo.action.actionId = 1;
                    itemInfo.action.actionArgs = new HashMap<>();
                    Value value = new Value();
                    value.valueType = 3;
                    value.strVal = language.cid;
                    itemInfo.action.actionArgs.put("cid", value);
                    item.setItemInfo(itemInfo);
                    data.add(item);
                }
                adapter.setData(data);
                // Passes the current language's row index, or -1 when it is absent, to the
                // adapter.
                adapter.isExposureEnabled(focusSelected);
                // Charged content gets the VIP UI type and everything else the normal one; the
                // other style arguments are empty.
                adapter.setStyle("", isCharge ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");
            }
        }
        adapter.addListener(itemClickListener);
        binding.languageList.setAdapter(adapter);
        binding.languageList.setBoundAll(true);
    }

    /**
     * Copies the caller's bundle into a new Bundle, which onViewCreated later reads; a null bundle
     * leaves the dialog without arguments and with an empty list.
     */
    public static LanguageSwitchDialog newInstance(Bundle args) {
        LanguageSwitchDialog dialog = new LanguageSwitchDialog();
        if (args != null) {
            dialog.setArguments(new Bundle(args));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        // Binding needs a TVActivity host; under any other activity the adapter stays unbound, and
        // onStop makes the same check so bind and unbind stay paired.
        if (adapter != null && activity instanceof TVActivity) {
            adapter.bind((TVActivity) activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        if (adapter != null && activity instanceof TVActivity) {
            adapter.unbind((TVActivity) activity);
        }
    }

    /**
     * Builds the languages property by hand as a JSON-style array, e.g.
     * [{"cid":"a","language":"X"},{"cid":"b","language":"Y"}], skipping null entries; an empty
     * list gives []. It is reported with the current cid as an elementShow event.
     */
    private void reportShow() {
        Properties properties = new Properties();
        properties.put("cid", currentCid);
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (languages != null && languages.size() > 0) {
            final int size = languages.size();
            for (int i = 0; i < size; ++i) {
                final LanguageInfo info = languages.get(i);
                if (info != null) {
                    builder.append("{");
                    builder.append("\"").append("cid").append("\":").
                            append("\"").append(info.cid).append("\",");
                    builder.append("\"").append("language").append("\":").
                            append("\"").append(info.languageName).append("\"");
                    builder.append("}");
                    if (i != (size - 1)) {
                        builder.append(",");
                    }
                }
            }
        }
        builder.append("]");
        final String items = builder.toString();
        properties.put("languages", items);
        // 统计上报
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(
                "DETAILPAGE",
                "DetailLanguageOverlay",
                "",
                "",
                "",
                "",
                "detail_language_page_show"
        );
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Reports a click event carrying the current cid together with the chosen target cid and its
     * language name.
     */
    private void reportSelect(String targetCid, String language) {
        Properties properties = new Properties();
        properties.put("cid", currentCid);
        properties.put("target_cid", targetCid);
        properties.put("language", language);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(
                "DETAILPAGE",
                "DetailLanguageOverlay",
                "",
                "",
                "",
                "",
                "detail_language_select_click"
        );
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);

    }

    private final ViewHolderClickListener itemClickListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            // Only ComponentViewHolder rows whose presenter returns an action are handled; other
            // holders and rows without an action are ignored.
            if (holder instanceof ComponentViewHolder) {
                Action action = ((ComponentViewHolder) holder).getPresenter().getSubtitle();
                if (action == null) {
                    return;
                }
                final String cid = TvVideoUtils.getStringValue(action.actionArgs, "cid", "");
                // An empty cid, or a click on the current language, leaves the dialog open with
                // nothing reported or posted.
                if (!TextUtils.isEmpty(cid) && !TextUtils.equals(cid, currentCid)) {
                    final int position = holder.getAdapterPosition();
                    // The adapter position indexes languages because rows were added in the same
                    // order as the list.
                    LanguageInfo info = languages.get(position);
                    reportSelect(info.cid, info.languageName);
                    // Receivers get the old cid first and the new cid second.
                    EventBus.getDefault().post(new TextPair(currentCid, cid));
                    dismiss();
                }
            }
        }
    };

    /**
     * Each row holder wraps its own LogoTextH556W96Presenter, whose view is created in the parent
     * passed in; viewType does not change which presenter is used.
     */
    private static final class LanguageAdapter extends DiffListAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ComponentViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LogoTextH556W96Presenter creator = new LogoTextH556W96Presenter();
            creator.createView(parent);
            return new ComponentViewHolder(creator);
        }
    }
}
