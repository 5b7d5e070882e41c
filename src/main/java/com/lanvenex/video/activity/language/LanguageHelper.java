/*
 * Drives the language picker list. createAdapter builds the adapter and wires the click listener,
 * then loadLocales fills it with the selectable locales and marks the current one. The calls must
 * come in that order, because loadLocales, getItemCount and the listener all use the adapter
 * field, and the listener also reads the locales list and currentLocale that loadLocales sets. A
 * click either opens the auto-translate dialog or switches the app locale through LocaleHelper,
 * and both paths send a click statistic through the two static report methods.
 */
package com.lanvenex.video.activity.language;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.model.autotranslate.TvAutoTranslateListDialog;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Helper for language
 */
public class LanguageHelper {


    /**
     * Holds the same list the adapter shows, so a holder's adapter position indexes directly into
     * it.
     */
    private List<Locale> locales = null;
    private LanguageAdapter adapter;
    private Locale currentLocale = null;
    private Context context;

    public LanguageHelper(Context context) {
        this.context = context;
    }

    /**
     * The listener field is initialised before the constructor body runs, so it is already
     * non-null here.
     */
    public LanguageAdapter createAdapter() {
        adapter = new LanguageAdapter();
        adapter.addListener(listener);
        // No lifecycle owner here: starting the adapter registers its items' click listeners.
        adapter.start();
        return adapter;
    }

    public void loadLocales() {
        locales = LocaleHelper.getInstance().getSelectableLocales();
        adapter.setData(locales);
        final int pos = LocaleHelper.getInstance().getLocaleIndex(context);
        // The current locale's index goes to isExposureEnabled; the click listener later reads
        // getExposurePosition as the previously selected row.
        adapter.isExposureEnabled(pos);
        currentLocale = LocaleHelper.getInstance().resolveLocale(context);
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * 上报语言设置事件
     *
     * @param from 上一个语言
     * @param to   目标语言, null时上报空值
     */
    public static void reportLanguageSwitch(@Nullable Locale from, @Nullable Locale to) {
        // A null locale is reported as an empty code instead of failing, and btn_value and
        // position both carry the target locale code.
        String curLangId = (from != null) ? DeviceHelper.getLocaleCode(from) : "";
        String txVal = (to != null) ? DeviceHelper.getLocaleCode(to) : "";
        Properties extraValue = new NullableProperties();
        extraValue.put("setting_type", "st_lang_switch");
        extraValue.put("btn_value", txVal);
        extraValue.put("cur_lang_id", curLangId);
        extraValue.put("position", txVal);

        final String pageName = "PERSONLAPAGE";
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(pageName, "settings", "",
                "", "", "", "my_setting_item_clicked");
        StatHelper.setUniformStatElement(data, extraValue, PathRecorder.getInstance().getPathInfo(),
                "click", null);
        StatHelper.reportUAStream(data);
    }


    /**
     * Google Translate点击事件
     *
     * @param from 上一个语言
     */
    public static void reportGoogleTranslateClick(@Nullable Locale from) {
        String curLangId = (from != null) ? DeviceHelper.getLocaleCode(from) : "";
        Properties extraValue = new NullableProperties();
        extraValue.put("setting_type", "st_lang_switch");
        // Reported under the same setting_type and page as a language switch, but with a fixed
        // btn_value in place of a locale code.
        String auto = "by google translate";
        extraValue.put("btn_value", auto);
        extraValue.put("cur_lang_id", curLangId);

        final String pageName = "PERSONLAPAGE";
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(pageName, "settings", "",
                "", "", "", "my_setting_item_clicked");
        StatHelper.setUniformStatElement(data, extraValue, PathRecorder.getInstance().getPathInfo(),
                "click", null);
        StatHelper.reportUAStream(data);
    }

    private final ViewHolderClickListener listener = new ViewHolderClickListener() {

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder vh) {
            super.onItemClick(vh);
            if (vh == null) {
                return;
            }
            final int pos = vh.getAdapterPosition();
            int oldPos = adapter.getExposurePosition();
            boolean isAutoTranslate = false;
            // The auto-translate entry only opens a dialog seeded with currentLocale and never
            // changes the app locale here.
            if (LocaleHelper.isAutoLocale(locales.get(pos))) {
                isAutoTranslate = true;
                TvLog2.debug("LanguageHelper", "onClick autoLocale: cur: " + currentLocale.getLanguage());
                TvAutoTranslateListDialog dialog = new TvAutoTranslateListDialog(context);
                LanguageHelper.reportGoogleTranslateClick(currentLocale);
                dialog.setLocale(currentLocale);
                dialog.show();
            }

            // Clicking the row that is already selected does nothing. For a new row the adapter is
            // updated first; only a successful setLocale is reported and followed by
            // onLocaleChanged, while a failure is just logged.
            if (!isAutoTranslate && pos != oldPos) {
                adapter.isExposureEnabled(pos);
                Locale oldLocale = locales.get(adapter.getExposurePosition());
                if (LocaleHelper.getInstance().setLocale(context, locales.get(pos))) {
                    LanguageHelper.reportLanguageSwitch(currentLocale, oldLocale);
                    LocaleHelper.getInstance().onLocaleChanged();
                } else {
                    TvLog2.error("LanguageHelper",
                            "setLocale fail: " + locales.get(pos).getDisplayLanguage());
                }
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder vh,
                                      boolean hasFocus) {
            super.onItemFocusChange(vh, hasFocus);
        }
    };

    public static class LanguageAdapter extends DiffListAdapter {

        /**
         * Private, so only LanguageHelper, through createAdapter, creates the adapter.
         */
        private LanguageAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * viewType is not used, so every row gets the same LanguageItemHolder wrapped in a
         * ComponentViewHolder.
         */
        @SuppressWarnings("unchecked")
        public ComponentViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LanguageItemHolder itemHolder = new LanguageItemHolder();
            itemHolder.createView(parent);
            return new ComponentViewHolder(itemHolder);
        }

    }

}
