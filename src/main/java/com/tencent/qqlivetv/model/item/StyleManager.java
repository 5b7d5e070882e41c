/*
 * Serves home-page style settings (cards, user info, group logos, navigation, page, lists and
 * status bar) from one lazily created shared instance. Most public getters build a fresh default
 * result and return it unfilled when the page is not "HOMEPAGE" (any case) or, for several of
 * them, when the device level is 2. Otherwise they fill it from a map found through StyleUtils in
 * styleSheets under the home-page scene and the given uiStyle, mostly via queryStyleSheet, which
 * holds this instance's lock. Group styles are parsed once per uiStyle and cached. Cyclic group
 * assignment keeps per-page, per-uiStyle counters across calls.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.data.jce.tv_style.SceneID;
import com.lanvenex.video.data.jce.tv_style.Style;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StyleManager {
    // 风格定义信息
    @NonNull
    private SparseArray<Map<String, Style>> styleSheets = new SparseArray<>();
    @NonNull
    private final HashMap<String, ItemModel> statusBarStyles;
    @NonNull
    private final ConcurrentHashMap<String, GroupStyleList> groupStyles;
    @NonNull
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Integer, Integer>>> indexCounters;
    // 线程安全的单例
    @Nullable
    private static volatile StyleManager instance;

    /**
     * 获取风格管理实例
     *
     * @return 风格实例
     */
    @NonNull
    public static StyleManager getInstance() {
        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while it is still null.
        StyleManager inst = instance;
        if (inst != null) {
            return inst;
        }
        synchronized (StyleManager.class) {
            // Checked again under the lock so two threads that both saw null do not each create an
            // instance.
            inst = instance;
            if (inst != null) {
                return inst;
            } else {
                inst = new StyleManager();
                instance = inst;
            }
            return inst;
        }
    }

    /**
     * 禁止外部直接构建实例
     */
    private StyleManager() {
        statusBarStyles = new HashMap<>();
        groupStyles = new ConcurrentHashMap<>();
        indexCounters = new ConcurrentHashMap<>();
    }

    /**
     * 获取首页卡片的通用样式
     *
     * @param page    当前页面
     * @param uiStyle 该卡片的样式Id
     * @param path    控件的属性名
     * @return 返回通用样式
     */
    @NonNull
    public ItemData getCardStyle(String page, String uiStyle, String path) {
        ItemData itemData = new ItemData();
        if (!StyleUtils.isHomePage(page)) {
            // 仅支持HOMEPAGE
            return itemData;
        }
        Map<String, Value> value = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, path);
        // When the lookup yields null, getStringValue below also returns null, so foregroundPic
        // becomes null.
        itemData.parseStyle(value, "");
        // Reads foreground -> 140x140 -> normal; a level holding a single entry is taken whatever
        // its key.
        itemData.foregroundPic = StyleUtils.getStringValue(value, "foreground", "140x140", "normal");
        return itemData;
    }

    @NonNull
    public UserInfoStyle getUserInfoStyle(String page, String uiStyle, String path) {
        UserInfoStyle userInfoStyle = new UserInfoStyle();
        if (!StyleUtils.isHomePage(page)) {
            // 仅支持HOMEPAGE
            return userInfoStyle;
        }
        Map<String, Value> value = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, path);
        userInfoStyle.parse(value);
        return userInfoStyle;
    }

    /**
     * 按 uiStyle 缓存组级样式，避免重复解析
     */
    @NonNull
    private GroupStyleList getGroupStyles(String page, String uiStyle) {
        if (!StyleUtils.isHomePage(page)) {
            return new GroupStyleList();
        }
        // Cache hit returns the list parsed earlier for this uiStyle.
        if (groupStyles.containsKey(uiStyle)) {
            return groupStyles.get(uiStyle);
        }
        GroupStyleList groupStyleList = new GroupStyleList();
        Map<String, Value> style = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, "GROUP");
        groupStyleList.parse(style);
        // Cached even when the GROUP lookup returned null, so that uiStyle is not looked up again.
        groupStyles.put(uiStyle, groupStyleList);
        return groupStyleList;
    }

    /**
     * 按照顺序轮循组样式，记住每个位置上次分配的顺序索引
     *
     * @param page    页面
     * @param uiStyle 该卡片的样式Id
     * @param ro      轮循的顺序位置(从0开始)
     * @return 返回对应位置的组样式
     */
    @NonNull
    public GroupLogo getCyclicGroupStyle(String page, String uiStyle, int ro) {
        GroupLogo groupLogo = new GroupLogo();
        boolean lowEnd = StyleUtils.isLowEndDevice();
        if (lowEnd) {
            return groupLogo;
        }

        GroupStyleList groupStyleList = getGroupStyles(page, uiStyle);
        if (null == groupStyleList || null == groupStyleList.styles) {
            return groupLogo;
        }
        int gs = groupStyleList.styles.size();
        // No styles or a negative position gives the default logo.
        if (gs == 0 || ro < 0) {
            return groupLogo;
        }
        ConcurrentHashMap<String, ConcurrentHashMap<Integer, Integer>> pageCounters;
        if (!indexCounters.containsKey(page)) {
            pageCounters = new ConcurrentHashMap<>();
            // First call for this page creates its counter map.
            indexCounters.put(page, pageCounters);
        } else {
            pageCounters = indexCounters.get(page);
        }
        ConcurrentHashMap<Integer, Integer> roIndxList;
        if (!pageCounters.containsKey(uiStyle)) {
            roIndxList = new ConcurrentHashMap<>();
        } else {
            roIndxList = pageCounters.get(uiStyle);
        }
        int index;
        // A new position gets the count of already known positions below it. Example: positions 0,
        // 3, 7 first asked in that order get 0, 1, 2; a later new position 5 also gets 2, since
        // only 0 and 3 are below it.
        if (!roIndxList.containsKey(ro)) {
            //初始化产生一个索引值
            index = 0;
            for (Integer key : roIndxList.keySet()) {
                if (ro > key) {
                    index++;
                }
            }
        } else {
            index = roIndxList.get(ro);
        }
        // The raw index is stored before wrapping, and roIndxList is written back because a new
        // map is not yet in pageCounters.
        roIndxList.put(ro, index);
        pageCounters.put(uiStyle, roIndxList);
        // Wraps onto the style list, e.g. index 5 with 3 styles picks styles.get(2).
        index = index >= gs ? index % gs : index;
        return groupStyleList.styles.get(index);
    }

    /**
     * 获取分区下框的通用样式
     */
    @NonNull
    public GroupLogo getBottomLineGroupStyle(String page, String uiStyle, String pathPrefix) {
        GroupLogo groupLogo = new GroupLogo();
        boolean lowEnd = StyleUtils.isLowEndDevice();
        if (lowEnd) {
            return groupLogo;
        }
        if (!StyleUtils.isHomePage(page)) {
            TvLog2.error("StyleManager", "getBottomLineGroupStyle: invalid page name: " + page);
            return groupLogo;
        }

        // Walks property pathPrefix + ".GROUP" (e.g. "CARD.GROUP"), then the "group_foreground"
        // entry.
        Map<String, Value> value = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, pathPrefix + ".GROUP", "group_foreground");
        if (value == null || value.isEmpty()) {
            return groupLogo;
        }
        groupLogo.parse(value);
        int rw_size = 260;
        // Enforces a minimum size: a parsed 200 becomes 260, while 300 stays.
        groupLogo.size = Math.max(groupLogo.size, rw_size);
        return groupLogo;
    }

    /**
     * 获取nav的通用样式
     */
    @NonNull
    public MenuStyleSheet getNavigateStyle(String page, String uiStyle) {
        MenuStyleSheet menuStyleSheet = new MenuStyleSheet();
        boolean lowEnd = StyleUtils.isLowEndDevice();
        if (lowEnd) {
            return menuStyleSheet;
        }
        if (!StyleUtils.isHomePage(page)) {
            return menuStyleSheet;
        }
        Map<String, Value> value = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, "NAVIGATE");
        if (value == null || value.isEmpty()) {
            return menuStyleSheet;
        }
        // Only the "pic" sub-map of NAVIGATE is parsed; it is null when "pic" is absent.
        menuStyleSheet.parse(StyleUtils.getSubMap(value, "pic"));
        return menuStyleSheet;
    }

    @NonNull
    public PageStyle getPageStyle(String page, String uiStyle) {
        PageStyle pageStyle = new PageStyle();
        if (!StyleUtils.isHomePage(page)) {
            return pageStyle;
        }
        // Page-level settings live under the "PAGE" property.
        Map<String, Value> value = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, "PAGE");
        if (value == null || value.isEmpty()) {
            return pageStyle;
        }
        pageStyle.parse(value);
        return pageStyle;
    }

    /**
     * 按路径获取卡片通用配置
     */
    @NonNull
    public ItemData getCardStyleByPath(@NonNull String page, @NonNull String uiStyle, @NonNull String prop, @NonNull String itemType,
                                       @NonNull String name) {
        ItemData itemData = new ItemData();
        // Same level-2 test as StyleUtils.isLowEndDevice, made directly.
        boolean islowEnd = AndroidNDKSyncHelper.getDevLevelStatic() == 2;

        if (islowEnd) {
            return itemData;
        }

        if (!StyleUtils.isHomePage(page)) {
            return itemData;
        }

        // The whole Style is passed on, or null when the scene or uiStyle is absent;
        // parseItemStyle picks prop, itemType and name itself.
        Style sceneStyle = StyleUtils.getStyle(styleSheets, SceneID.SID_HOME_PAGE, uiStyle);
        itemData.parseItemStyle(sceneStyle, prop, itemType, name);
        return itemData;
    }

    /**
     * 获取列表样式
     */
    @NonNull
    public StyleList getListStyle(@NonNull String page, @NonNull String uiStyle, @NonNull String prop) {
        StyleList styleList = new StyleList();
        // Nothing is loaded for any scene, so no lookup is attempted.
        if (styleSheets.size() == 0) {
            return styleList;
        }
        if (!StyleUtils.isHomePage(page)) {
            return styleList;
        }

        Map<String, Value> map = queryStyleSheet(SceneID.SID_HOME_PAGE, uiStyle, prop);
        styleList.parse(map);
        return styleList;
    }

    /**
     * 获取顶部状态栏控件通用换肤配置
     */
    @NonNull
    public ItemModel getStatusBarStyle(String page, String uiStyle) {
        // HOMEPAGE with an empty uiStyle or "local_detail_tab" gets an empty model before any
        // lookup.
        boolean isBackTop = "HOMEPAGE".equalsIgnoreCase(page)
                && (TextUtils.isEmpty(uiStyle) || TextUtils.equals(uiStyle, "local_detail_tab"));
        if (isBackTop) {
            return new ItemModel();
        }

        if (statusBarStyles.isEmpty()) {
            TvLog2.error("StyleManager", "getStatusBarViewStyle: mStatusBarStyles is empty");
            return new ItemModel();
        }
        // Exact match first, e.g. "HOMEPAGE+sports", then "HOMEPAGE+default"; a found model is the
        // stored instance itself, so changes by callers persist.
        ItemModel viewModel = statusBarStyles.get(page + "+" + uiStyle);
        if (viewModel != null) {
            //匹配到page和uiStyle对应的皮肤
            return viewModel;
        }
        viewModel = statusBarStyles.get(page + "+" + "default");
        if (viewModel != null) {
            // 返回默认的skin
            return viewModel;
        }
        //返回空的皮肤
        return new ItemModel();
    }

    /**
     * Walks prop, then itemType, then any names; null when a node on the path is missing.
     */
    @Nullable
    private Map<String, Value> queryStyleSheet(@NonNull SceneID sid, @NonNull String UIStyle, @NonNull String prop,
                                               @NonNull String itemType, @Nullable String... names) {
        // Holds this instance's lock while reading styleSheets.
        synchronized (this) {
            return StyleUtils.getValueByPath(styleSheets, sid, UIStyle, prop, itemType, names);
        }
    }

    @Nullable
    private Map<String, Value> queryStyleSheet(@NonNull SceneID sid, @NonNull String UIStyle, @NonNull String prop) {
        synchronized (this) {
            return StyleUtils.getValue(styleSheets, sid, UIStyle, prop);
        }
    }
}
