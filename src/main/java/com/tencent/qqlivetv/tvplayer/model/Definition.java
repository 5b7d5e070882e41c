/*
 * Holds the definition list of a video in insertion order, keyed by defn, plus the current entry.
 * Positions come from map order: indexOfDefinition, getCurrentIndex and isTopDefinition count
 * entries, and getDefinitionAt maps a position back through a fresh list of keys. The last
 * inserted entry is therefore treated as the top definition.
 */
package com.tencent.qqlivetv.tvplayer.model;

import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Definition implements Serializable {
    /**
     * 清晰度列表，LinkedHashMap 保持清晰度的顺序
     * key: defn
     * Value: DeformatInfo 以下统称为档
     */
    public final LinkedHashMap<String, DeformatInfo> definitions = new LinkedHashMap<>();
    /**
     * 当前档
     */
    public DeformatInfo currentDefinition;

    /**
     * 清晰度当前选中档 对应的角标
     */
    public int getCurrentIndex() {
        // Returns -1 when there is no current entry or its defn is empty; otherwise it returns
        // whatever indexOfDefinition gives.
        return TextUtils.isEmpty(currentDefinition == null ? null : currentDefinition.getDefn()) ? -1 : indexOfDefinition(currentDefinition.getDefn());
    }

    /**
     * 当前是否已经是最高清晰度的判断
     */
    public boolean isTopDefinition() {
        // No current entry, or an empty defn, counts as top.
        if (currentDefinition == null || TextUtils.isEmpty(currentDefinition.getDefn())) {
            return true;
        }
        int index = indexOfDefinition(currentDefinition.getDefn());
        // Only a found index short of the last position gives false. Since indexOfDefinition
        // returns size minus one for an absent defn, a current defn missing from the map also
        // yields true.
        if (index != -1 && index != definitions.size() - 1) {
            return false;
        }
        return true;
    }

    /**
     * 根据角标拿到当前档
     */
    public DeformatInfo getDefinitionAt(int index) {
        // getDefinitionNames builds a new list on every call, so this rebuilds it up to three
        // times; an index outside 0 to size minus one gives null.
        if (getDefinitionNames() == null || index < 0 || index >= getDefinitionNames().size()) {
            return null;
        }
        String defn = getDefinitionNames().get(index);
        return TextUtils.isEmpty(defn) ? null : definitions.get(defn);
    }

    /**
     * 判断是否包含制定清晰度
     */
    public boolean containsDefinition(String defn) {
        // A null or empty defn, or an empty map, gives false without a lookup.
        if (definitions == null || definitions.isEmpty() || TextUtils.isEmpty(defn)) {
            return false;
        }
        return definitions.containsKey(defn);
    }

    /**
     * 获取清晰度名称
     */
    public ArrayList<String> getDefinitionNames() {
        // A fresh copy of the keys in insertion order; editing it leaves definitions unchanged.
        ArrayList<String> list = new ArrayList<String>();
        if (!definitions.isEmpty()) {
            for (Map.Entry<String, DeformatInfo> entry : definitions.entrySet()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * 根据name 返回对应清晰度的角标
     */
    public int indexOfDefinition(String defn) {
        int index = -1;
        if (definitions.size() > 0) {
            for (Map.Entry<String, DeformatInfo> entry : definitions.entrySet()) {
                // index counts every entry visited, so an absent defn ends the loop at size minus
                // one, and -1 comes back only for an empty map. Example: keys a, b, c and defn d
                // give 2.
                index++;
                if (TextUtils.equals(entry.getKey(), defn)) {
                    return index;
                }
            }
        }
        return index;
    }


    public static class DeformatInfo implements Serializable {
        private String defn;
        private String defnShowName;
        private int vip;
        private TVKNetVideoInfo.DefnInfo defnInfo;

        public String getDefn() {
            return defn;
        }

        public void setDefn(String defn) {
            this.defn = defn;
        }

        public String getDefnShowName() {
            return defnShowName;
        }

        public void setDefnShowName(String defnShowName) {
            this.defnShowName = defnShowName;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public TVKNetVideoInfo.DefnInfo getDefnInfo() {
            return defnInfo;
        }

        public void setDefnInfo(TVKNetVideoInfo.DefnInfo defnInfo) {
            this.defnInfo = defnInfo;
        }

        @Override
        public String toString() {
            return "defn=" + defn + " defnShowName=" + defnShowName + " isVip=" + vip;
        }
    }
}
