/*
 * Holds the shortcut menu configuration: a mode value, a map from vid to index, and dialog data
 * stored in a SparseArray by index. lookupIndex turns a vid into an index, and getItem uses that
 * index to fetch the dialog data.
 */
package com.tencent.qqlivetv.zshortcut.model;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * 快捷菜单配置数据的结构
 *
 */
public class ShortcutConfig {
    private int mode;

    private HashMap<String, Integer> keyIndex; // vid和index的对应关系
    private SparseArray<ShortcutCfg.DialogData> itemMap; // 快捷弹窗

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setKeyIndex(HashMap<String, Integer> keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setItemMap(SparseArray<ShortcutCfg.DialogData> itemMap) {
        this.itemMap = itemMap;
    }


    public ShortcutCfg.DialogData getItem(int index) {
        if (itemMap == null) {
            return null;
        }
        return itemMap.get(index);
    }

    public int lookupIndex(String vid) {
        // An empty vid, a missing map or an unknown vid all yield 0, so 0 is also the fallback
        // index passed to getItem.
        if (TextUtils.isEmpty(vid) || keyIndex == null || !keyIndex.containsKey(vid)) {
            return 0;
        }
        return keyIndex.get(vid);
    }
}
