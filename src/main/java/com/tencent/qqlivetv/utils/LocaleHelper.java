/*
 * Manages which language the app uses. A choice is an index into selectableLocaleArray, saved
 * under "key_select_locale" in the "locale_prefs" SharedPreferences and cached in selectedIndex.
 * resolveLocale prefers that saved choice. Without one, it matches the system locale recorded by
 * initFromSystem or applyConfiguration against the array, excluding Vietnamese, and otherwise
 * falls back to English. setLocaleIndex saves the index, then pushes the locale to CommonParams,
 * the error-tips file and the application Resources. onLocaleChanged resets caches, reloads config
 * and relaunches the home screen.
 */
package com.tencent.qqlivetv.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataCenterServer;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.BufferTipsStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 负责语言设置和切换的工具方法
 */
public class LocaleHelper {
    /**
     * 默认索引 en
     */
    private static int defaultLocaleIndex = 1;
    /**
     * Parallel to selectableLocaleArray: entry i is the tips file for the locale at index i, so
     * the two arrays must stay in the same order and length.
     */
    private static String[] errorTipsFiles = {
            "errortips.txt",
            "errortips_en.txt",
            "errortips_th.txt",
            "errortips_cn_tw.txt",
            "errortips_in.txt",
            "errortips_hi.txt",
            "errortips_vi.txt",
    };
    /**
     * Its index is what gets persisted and returned by getSupportedLocales. Reordering it changes
     * the meaning of saved indices, of defaultLocaleIndex 1 (English) and of the fixed index 6
     * (Vietnamese).
     */
    private static Locale[] selectableLocaleArray = {Locale.SIMPLIFIED_CHINESE,
            Locale.ENGLISH,
            new Locale("th", "TH"),
            Locale.TRADITIONAL_CHINESE,
            new Locale("in", ""),  //印尼语
            new Locale("hi", ""),  //印地语
            new Locale("vi", ""),  //越南语
    };

    /**
     * Vietnamese is never picked automatically from the system locale. It can only be chosen
     * explicitly, and getLocaleIndex reports it at the autoLocale position.
     */
    private static Locale[] vietnameseLocaleArray = { new Locale("vi", "") };

    /**
     * Sentinel entry recognized by language code alone. It never appears in selectableLocaleArray,
     * so it cannot be saved.
     */
    private static Locale autoLocale = new Locale("auto_locale", "");

    /**
     * Returned by getSelectableLocales. Its order differs from selectableLocaleArray, so
     * getLocaleIndex positions refer to this array and not to save indices. For example, English
     * is 0, Simplified Chinese is 5 and autoLocale is 6.
     */
    private static Locale[] supportedLocaleArray = {
            Locale.ENGLISH,
            new Locale("th", "TH"),
            new Locale("hi", ""),
            new Locale("in", ""),  //印尼语
            Locale.TRADITIONAL_CHINESE,
            Locale.SIMPLIFIED_CHINESE,
            autoLocale
    };


    /**
     * System locale last recorded. It is used only when no saved choice exists.
     */
    @NonNull
    private static Locale currentLocale = Locale.ENGLISH;


    public static LocaleHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    public Locale getCurrentLocale(){
        return currentLocale;
    }


    private LocaleHelper(){}

    public void initFromSystem() {
        Locale locale;
        // From API 24 on, the first entry of the system locale list is used as the preferred
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }else {
            locale = Locale.getDefault();
        }
        setCurrentLocale(locale);
    }

    /**
     * 系统变更语言时，应用locale
     * @param config
     */
    private void applyLocaleFromConfig(Configuration config) {
        if (config != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setCurrentLocale(config.getLocales().get(0));
            } else {
                setCurrentLocale(config.locale);
            }
        }
    }


    private void setCurrentLocale(@NonNull Locale currentLocale) {
        this.currentLocale = currentLocale;
    }





    public static boolean isAutoLocale(Locale locale) {
        if (locale == null) {
            return false;
        }
        return TextUtils.equals(locale.getLanguage(), autoLocale.getLanguage());
    }

    /**
     * 获取指定语言对应的错误码库
     * @param context
     * @return
     */
    public String getErrorTipsFile(Context context) {
        //当前apk支持的语言
        int index = getErrorTipsIndex(context);
        // The index always comes from an element of selectableLocaleArray, so it normally lies
        // between 0 and 6. For example, a saved index 2 resolves to th_TH and picks
        // errortips_th.txt.
        if( index < 0 || index > errorTipsFiles.length ) {
            index = defaultLocaleIndex;
        }
        return errorTipsFiles[index];
    }

    private List<Locale> getSupportedLocales() {
        return Collections.unmodifiableList( Arrays.asList(selectableLocaleArray) );
    }

    /**
     * 获取当前支持的语言
     */
    public List<Locale> getSelectableLocales() {
        return Collections.unmodifiableList( Arrays.asList(supportedLocaleArray) );
    }

    /**
     * 获取越南语列表
     * @return
     */
    public List<Locale> getVietnameseLocales() {
        return Collections.unmodifiableList( Arrays.asList(vietnameseLocaleArray) );
    }

    /**
     * 获取当前语言的索引
     */
    public int getLocaleIndex(Context context) {
        // Example: a resolved Vietnamese locale is swapped for autoLocale and yields 6, and a
        // resolved zh_CN yields 5. Every other element of selectableLocaleArray also appears in
        // this list, so the result is not -1.
        List<Locale> all = getSelectableLocales();
        Locale current = resolveLocale(context);
        Locale vi = findMatchingLocale(vietnameseLocaleArray, current);
        if( vi != null ) {
            current = autoLocale;
        }
        return all.indexOf(current);
    }

    /**
     * 按当前语言设置，获取错误码库文件的索引
     * @param context
     * @return
     */
    private int getErrorTipsIndex(Context context) {
        // resolveLocale returns an element of this same list, so indexOf finds it by equality.
        List<Locale> all = getSupportedLocales();
        Locale current = resolveLocale(context);
        return all.indexOf(current);
    }

    public boolean setLocale( @NonNull Context context, @NonNull final Locale locale) {
        List<Locale> all = getSupportedLocales();
        // Uses Locale.equals, so only an exact element of selectableLocaleArray is accepted.
        // Anything else, including autoLocale, returns false with nothing changed.
        final int index = all.indexOf(locale);
        boolean ret = false;
        if( index >= 0 ) {
            ret = setLocaleIndex(context, index);
        }
        return ret;
    }

    public boolean setVietnameseLocale(@NonNull Context context) {
        // 6 is Vietnamese's position in selectableLocaleArray.
        int index = 6;
        return setLocaleIndex(context, index);
    }

    /**
     * 修改应用使用的语言
     * @param context
     * @param index
     */
    public boolean setLocaleIndex(Context context, int index) {
        // State is changed only after commit succeeds. selectedIndex is set before getSavedLocale
        // and getErrorTipsFile run, so both see the new choice rather than the old cache.
        boolean ret = saveLocaleIndex(context, index);
        if( ret ) {
            selectedIndex = index;
            CommonParams.setLocale(getSavedLocale(context));
            ErrorTipsManager.getInstance().updateTipsFilePath(getErrorTipsFile(context));
            updateAppLocale(context);
        }
        return ret;
    }

    /**
     * 更新 apk中当前应用的语言
     * @param context
     */
    private void updateAppLocale(Context context) {
        // Mutates the application Resources configuration in place. On API 24 and later it also
        // replaces the process default LocaleList.
        Resources res = context.getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration confi = res.getConfiguration();

        Locale locale = getSavedLocale(context);
        // A null result means no index was ever saved. The resources are left as they are.
        if (locale == null) {
            TvLog2.error(TAG, "setAppLocale locale is null");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            confi.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(confi);
        }else {
            confi.locale = locale;
        }
        res.updateConfiguration(confi, dm);
    }

    /**
     * 配置变更时，以应用设置的语言覆盖配置中的语言
     * @param context
     * @param config
     */
    public void applyConfiguration(Context context, Configuration config) {
        if (config != null) {
            // The incoming system locale is recorded first so the fallback follows the system.
            // Then the config's locale is overwritten with the app's resolved one, so a system
            // configuration change does not override the user's choice.
            applyLocaleFromConfig(config);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(resolveLocale(context));
            } else {
                config.locale = resolveLocale(context);
            }
            updateAppLocale(context);
        }
    }

    private boolean saveLocaleIndex(Context context , int index) {
        boolean ret = false;
        if (context == null) {
            TvLog2.error(TAG, "saveAppLocaleSync get null context!!");
            return ret;
        }
        // commit() writes synchronously and reports success, which setLocaleIndex depends on
        // before touching any in-memory state.
        SharedPreferences.Editor editor = context.getSharedPreferences("locale_prefs", Context.MODE_MULTI_PROCESS).edit();
        editor.putInt("key_select_locale", index);
        ret = editor.commit();
        return ret;
    }

    /**
     * 内存中获取保存的  语言索引
     */
    private volatile int selectedIndex = -1;
    /**
     * 获取设置保存的  语言
     */
    public Locale getSavedLocale(Context context) {
        // The in-memory cache is read first, then the preference. Out-of-range or missing values,
        // stored as -1, are treated as no choice and return null.
        if (selectedIndex >= 0 && selectedIndex < selectableLocaleArray.length) {
            return selectableLocaleArray[selectedIndex];
        } else {
            int idx = context.getSharedPreferences("locale_prefs", Context.MODE_MULTI_PROCESS).getInt("key_select_locale", -1);
            if( idx >= 0 && idx < selectableLocaleArray.length ) {
                 selectedIndex = idx;
                 return selectableLocaleArray[idx];
            }else {
                return null;
            }
        }
    }


    /**
     * 获取设置的  语言后，给当前应用界面使用
     */
    @NonNull
    public Locale resolveLocale(Context context) {
        // Example with no saved choice: system zh_HK skips zh_CN, because only one side is CN, and
        // matches zh_TW. System vi_VN matches Vietnamese, is rejected and falls back to English.
        // The result is never null.
        Locale locale = getSavedLocale(context);
        if (locale == null) {
            Locale currentLocale = getCurrentLocale();
            locale = findMatchingLocale(selectableLocaleArray, currentLocale);
            Locale vietnamese = findMatchingLocale(vietnameseLocaleArray, locale);
            if( vietnamese != null ) {
                //越南语不从系统语言自动匹配
                locale = null;
            }
            if (locale == null) {
                locale = selectableLocaleArray[defaultLocaleIndex];
            }
        }
        return locale;
    }

    /**
     * 从数组中找到符合本地语言的语言项
     */
    private Locale findMatchingLocale(Locale[] values, Locale locale) {
        if (values == null) {
            return null;
        } else {
            return findMatchingLocale(Arrays.asList(values), locale);
        }
    }

    /**
     * 从列表中找到符合本地语言的语言项
     */
    private Locale findMatchingLocale(List<Locale> list, Locale locale) {
        // The first element in list order wins, so zh_CN is tested before zh_TW.
        Locale match = null;
        if (list != null && !list.isEmpty() && locale != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Locale item = list.get(i);
                if (isSameLanguage(item, locale)) {
                    match = item;
                    break;
                }
            }
        }
        return match;
    }

    /**
     * 两个Locale语言代码匹配；中文还需同为CN或同为非CN
     */
    public static boolean isSameLanguage(Locale item, Locale locale) {
        // Country is ignored except for Chinese, where both must be CN or both non-CN. For
        // example, en_US matches en and zh_SG matches zh_TW, but zh_CN does not match zh_TW. Any
        // null argument gives false.
        boolean match = false;
        if (item != null && locale != null) {
            String itemLanguage = item.getLanguage();
            String localeLanguage = locale.getLanguage();
            if (TextUtils.equals("zh", itemLanguage) && TextUtils.equals("zh", localeLanguage)) {
                String itemCountry = item.getCountry();
                String localeCountry = locale.getCountry();
                boolean itemIsCN = TextUtils.equals("CN", itemCountry);
                boolean localeIsCN = TextUtils.equals("CN", localeCountry);
                if (itemIsCN && localeIsCN) {
                    match = true;
                } else if (!itemIsCN && !localeIsCN) {
                    match = true;
                }
            } else {
                match = TextUtils.equals(item.getLanguage(), locale.getLanguage());
            }
        }
        return match;
    }

    public Context wrapContext(@NonNull Context context) {
        // The returned context carries the locale from resolveLocale rather than the system
        // locale.
        return createLocaleContext(context, resolveLocale(context));
    }

    public Context createLocaleContext(@NonNull Context base, Locale locale) {
        // From API 24 a new configuration context is returned. Before that, the base context's own
        // resources are updated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigContext(base, locale);
        } else {
            return updateResourcesLocale(base, locale);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createConfigContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateResourcesLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Runs after a language switch. Cached home data, buffer tips and the QUA stat value are
     * invalidated. The config is cleared before an async reload, and history sync is re-enabled on
     * the main thread.
     */
    public void onLocaleChanged() {
        TvLog2.debug("LocaleHelper", "handleLocaleChanged");

        HomeDataCenterServer.markForceUpdate();
        BufferTipsStore.getInstance().invalidate();
        StatUtil.clearQUA();

        ConfigManager.getInstance().clear();
        ConfigManager.getInstance().loadConfigsAsync();
        //切换语言后更新历史记录
        ThreadPoolManager.postToMain(()-> {
            HistoryManager.setSyncEnabled(true);
        });

        Activity activity = FrameManager.getInstance().getTopActivity();
        // With no top activity there is nothing to relaunch. The relaunch receives selectedIndex,
        // a save index that may still be -1 if none was ever set.
        if( activity != null ) {
            HomeActivity.relaunchHomeActivityAfterSwitchLanguage(activity, selectedIndex);
        }
    }

    private static class InstanceHolder {
        static final LocaleHelper INSTANCE = new LocaleHelper();
    }

    private static final String TAG = "LocaleHelper";


}
