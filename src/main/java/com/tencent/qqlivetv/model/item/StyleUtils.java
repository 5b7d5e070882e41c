/*
 * Static helpers that walk nested style data: scene id -> uiStyle -> Style -> style_sheet ->
 * nested objVal maps, then read a map, string, number or array at the end. getValue and
 * getValueByPath chain the scene, style and sheet getters with getSubMap. The path walkers other
 * than getSubMapSafe share a rule: at a level with exactly one entry, that entry is followed
 * whatever name was asked. They differ on a missing node: getSubMap returns null, getSubMapSafe
 * returns the map reached so far, and the value getters skip that name and keep the last value
 * found. Number getters give 0 when nothing is found or parsing fails.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.data.jce.tv_style.SceneID;
import com.lanvenex.video.data.jce.tv_style.Style;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 风格节点检索的辅助类
 */
public class StyleUtils {
    /**
     * 获取页面风格表中的对应场景的风格表
     *
     * @param styleSheets 所有的风格表
     * @param SceneID     风格表id
     * @return 返回对应场景的风格表
     */
    @Nullable
    static Map<String, Style> getSceneStyles(@Nullable SparseArray<Map<String, Style>> styleSheets, @NonNull SceneID SceneID) {
        // SparseArray lookup by the scene's numeric value, defaulting to null.
        return styleSheets == null ? null : styleSheets.get(SceneID.value(), null);
    }

    /**
     * 获取对应风格id中的style_sheet
     *
     * @param styleSheets 页面风格表
     * @param SceneID     场景id
     * @param UIStyle     风格id
     * @return 返回对应的style_sheet
     */
    @Nullable
    static Map<String, Value> getStyleSheet(@Nullable SparseArray<Map<String, Style>> styleSheets, @NonNull SceneID SceneID,
                                            @NonNull String UIStyle) {
        Style style = getStyle(styleSheets, SceneID, UIStyle);
        // Null when the scene or the uiStyle is absent.
        return null == style ? null : style.style_sheet;
    }

    /**
     * 获取对应风格id中的style
     *
     * @param styleSheets 页面风格表
     * @param SceneID     场景id
     * @param UIStyle     风格id
     * @return 返回对应的style
     */
    @Nullable
    static Style getStyle(@Nullable SparseArray<Map<String, Style>> styleSheets, @NonNull SceneID SceneID, @NonNull String UIStyle) {
        Map<String, Style> styles = getSceneStyles(styleSheets, SceneID);
        return styles == null ? null : styles.get(UIStyle);
    }

    /**
     * 获取style的style_sheet中itemType对应的objVal
     *
     * @param style    对应的style
     * @param itemType 对应控件
     * @return 返回对应的sub
     */
    @Nullable
    static Map<String, Value> getStyleSheetValue(@Nullable Style style, @NonNull String itemType) {
        // A null style gives a null sheet, which getSubMap turns into null.
        Map<String, Value> sheet = style == null ? null : style.style_sheet;
        return getSubMap(sheet, itemType);
    }

    /**
     * 返回指定PageStyle，UIStyle，Properties下的MapData
     *
     * @param styleSheets 页面风格表
     * @param SceneID     场景id
     * @param UIStyle     风格id
     * @param prop        控件的属性
     * @return 返回对应的MapData
     */
    @Nullable
    static Map<String, Value> getValue(@Nullable SparseArray<Map<String, Style>> styleSheets, @NonNull SceneID SceneID,
                                       @NonNull String UIStyle, @NonNull String prop) {
        Map<String, Value> sheet = getStyleSheet(styleSheets, SceneID, UIStyle);
        // The property's Value must exist; its objVal is returned as the map.
        Value value = sheet == null ? null : sheet.get(prop);
        return value == null ? null : value.objVal;
    }

    /**
     * 返回指定PageStyle，UIStyle，Properties，itemType的MapData
     *
     * @param styleSheets 页面风格表
     * @param SceneID     场景id
     * @param UIStyle     风格id
     * @param prop        控件的属性
     * @param itemType    控件的itemType
     * @return 返回对应的MapData
     */
    @Nullable
    static Map<String, Value> getValueByPath(@Nullable SparseArray<Map<String, Style>> styleSheets, @NonNull SceneID SceneID, @NonNull String UIStyle,
                                             @NonNull String prop, @NonNull String itemType, @Nullable String... names) {
        return getSubMap(getValue(styleSheets, SceneID, UIStyle, prop), itemType, names);
    }

    /**
     * 按路径查找子表，路径上任一节点缺失时返回null
     */
    @Nullable
    static Map<String, Value> getSubMap(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        // Every path starts from the itemType entry of the given map.
        Value value = styleSheet == null ? null : styleSheet.get(itemType);
        if (value == null) {
            return null;
        }
        if (null == names || 0 == names.length) {
            return value.objVal;
        }
        Map<String, Value> map = value.objVal;
        for (String name : names) {
            if (map == null || map.isEmpty()) {
                return null;
            }
            Value nextVal;
            // A null name, or a level with a single entry, follows that level's first entry.
            // Example: names ("140x140") on a map holding only "200x200" still follow "200x200".
            if (name == null || map.size() == 1) {
                nextVal = map.entrySet().iterator().next().getValue();
            } else {
                nextVal = map.get(name);
            }
            if (nextVal == null) {
                return null;
            }
            map = nextVal.objVal;
        }
        return map;
    }

    @Nullable
    static Map<String, Value> getSubMapSafe(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        // 1. 没有这个 itemType
        Value value = styleSheet == null ? null : styleSheet.get(itemType);
        if (value == null) {
            return null;
        }
        // 2. 不需要遍历了，直接返回
        if (null == names || 0 == names.length || value.valueType == 5) {
            return value.objVal;
        }
        // 3. 需要遍历
        Map<String, Value> map = value.objVal;

        for (String name : names) {
            if (map == null || map.isEmpty()) {
                break;
            }

            Value nextVal = null;
            Iterator<Map.Entry<String, Value>> iterator = map.entrySet().iterator();
            // 永远尝试第一个
            if (iterator.hasNext()) {
                nextVal = iterator.next().getValue();
            } else {
                // 没有第一个的话，尝试按名字获取
                nextVal = map.get(name);
            }
            if (nextVal == null) {
                // On a missing node the walk stops and the map reached so far is returned.
                break;
            }
            map = nextVal.objVal;
        }
        return map;
    }

    /**
     * 按路径查找字符串值
     */
    @Nullable
    static String getStringValue(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        Value value = styleSheet == null ? null : styleSheet.get(itemType);
        if (value == null) {
            return null;
        }
        if (null == names || 0 == names.length) {
            return value.strVal;
        }

        // A valueType of 3 returns the top string without walking names.
        if (value.valueType == 3) {
            return value.strVal;
        }

        Map<String, Value> map = value.objVal;
        String strVal = null;
        // Each name is tried on the current map; a miss in a multi-entry map leaves the map
        // unchanged, so the next name is tried on the same level.
        for (String name : names) {
            if (map == null || map.isEmpty()) {
                break;
            }
            Value nextVal = null;
            if (map.size() == 1) {
                nextVal = map.entrySet().iterator().next().getValue();
            } else {
                nextVal = map.get(name);
            }
            if (nextVal != null) {
                // Records the string of the latest node found, so the result is from the deepest
                // node reached.
                strVal = nextVal.strVal;
                map = nextVal.objVal;
            }
        }

        return strVal;
    }

    static int getIntValue(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        // Narrows the long result with a cast.
        return (int) getLongValue(styleSheet, itemType, names);
    }

    static long getLongValue(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        Value value = styleSheet == null ? null : styleSheet.get(itemType);
        if (value == null) {
            return 0;
        }
        if (null == names || 0 == names.length) {
            try {
                // With no names: intVal when valueType is 1 or there is no string, else the string
                // parsed as an int; "abc" gives 0.
                if (value.valueType == 1 || value.strVal == null) {
                    return value.intVal;
                } else {
                    return Integer.valueOf(value.strVal);
                }
            } catch (Exception e) {
                return 0;
            }
        }
        Value val = null;
        Map<String, Value> map = value.objVal;
        // Same walk as getStringValue, keeping the deepest Value found.
        for (String name : names) {
            if (map == null || map.isEmpty()) {
                break;
            }
            Value nextVal = null;
            if (map.size() == 1) {
                nextVal = map.entrySet().iterator().next().getValue();
            } else {
                nextVal = map.get(name);
            }
            if (nextVal != null) {
                val = nextVal;
                map = nextVal.objVal;
            }
        }

        if (val == null) {
            return 0;
        }

        try {
            // An empty or null string falls back to intVal; a string beyond int range fails
            // Integer.valueOf and gives 0.
            if (TextUtils.isEmpty(val.strVal)) {
                return val.intVal;
            } else {
                return Integer.valueOf(val.strVal);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    static ArrayList<Value> getArrayValue(@Nullable Map<String, Value> styleSheet, @NonNull String itemType, @Nullable String... names) {
        Value value = styleSheet == null ? null : styleSheet.get(itemType);

        if (value == null) {
            return null;
        }
        if (null == names || 0 == names.length) {
            // With no names the itemType entry's own array is returned.
            return value.arrVal;
        }

        Value val = null;
        Map<String, Value> map = value.objVal;
        for (String name : names) {
            if (map == null || map.isEmpty()) {
                break;
            }
            Value nextVal = null;
            if (map.size() == 1) {
                nextVal = map.entrySet().iterator().next().getValue();
            } else {
                nextVal = map.get(name);
            }
            if (nextVal != null) {
                val = nextVal;
                map = nextVal.objVal;
            }
        }

        // Null when no name on the path matched any node.
        return val == null ? null : val.arrVal;
    }

    static String getPrefixedName(@NonNull String name, @NonNull String itemType) {
        String realName;
        if (!TextUtils.isEmpty(itemType)) {
            // Example: itemType "ITEM" and name "title" give "ITEM.title"; both empty give "VIEW".
            realName = itemType + "." + name;
        } else {
            realName = TextUtils.isEmpty(name) ? "VIEW" : name;
        }
        return realName;
    }

    static boolean isHomePage(String name) {
        // Case-insensitive; null gives false.
        return "HOMEPAGE".equalsIgnoreCase(name);
    }

    static boolean isLowEndDevice() {
        return AndroidNDKSyncHelper.getDevLevelStatic() == 2;
    }
}
