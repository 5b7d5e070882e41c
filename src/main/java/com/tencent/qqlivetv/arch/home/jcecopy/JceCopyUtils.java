/*
 * Makes deep copies of nested home page structures, from a section down through groups, lines,
 * components, grids and items to views, actions, reports and values. Each copyX method returns
 * null for null, builds a new object, assigns scalar and other fields directly, and hands nested
 * structures to the matching copyX through copyArrayList, copyList or copyMap. Those helpers
 * decide from the first element alone whether to copy elements one by one or to share them, so a
 * copy can still share strings, byte arrays and map keys with its source.
 */
package com.tencent.qqlivetv.arch.home.jcecopy;

import android.arch.core.util.Function;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceCopyUtils {

    public static SectionInfo copySection(SectionInfo info) {
        if (info == null)
            return null;
        SectionInfo out = new SectionInfo();
        out.sectionId = info.sectionId;
        out.groups = copyArrayList(info.groups, JceCopyUtils::copyGroup);
        return out;
    }

    public static GroupInfo copyGroup(GroupInfo info) {
        if (info == null)
            return null;

        GroupInfo out = new GroupInfo();
        out.groupId = info.groupId;
        out.showTitle = info.showTitle;
        // The title item and report info get their own copies, but backgroundPic, info and
        // bytesInfo are assigned, so the copy shares them.
        out.titleItem = copyItem(info.titleItem);
        out.backgroundPic = info.backgroundPic;
        out.version = info.version;
        out.updateTime = info.updateTime;
        out.isIndividual = info.isIndividual;
        out.cacheIsDirty = info.cacheIsDirty;
        out.info = info.info;
        out.lines = copyArrayList(info.lines, JceCopyUtils::copyLine);
        out.style_id = info.style_id;
        out.group_report_info = copyReport(info.group_report_info);
        out.bytesInfo = info.bytesInfo;

        return out;
    }

    public static LineInfo copyLine(LineInfo info) {
        if (info == null)
            return null;

        LineInfo out = new LineInfo();
        out.lineId = info.lineId;
        out.groupId = info.groupId;
        out.lineType = info.lineType;
        out.isList = info.isList;
        out.lineFillInfo = copyLineFill(info.lineFillInfo);
        out.lineHeightShrinkLevel = info.lineHeightShrinkLevel;
        out.reportMode = info.reportMode;
        out.focusable = info.focusable;
        // With no copiers, this map becomes a shallow copy: a new HashMap holding the same keys
        // and values.
        out.client_fetch_list_args = copyMap(info.client_fetch_list_args, null, null);
        out.components = copyArrayList(info.components, JceCopyUtils::copyComponent);

        return out;
    }

    public static ComponentInfo copyComponent(ComponentInfo info) {
        if (info == null)
            return null;

        ComponentInfo out = new ComponentInfo();
        out.componentType = info.componentType;
        out.isDefaultFocus = info.isDefaultFocus;
        out.grids = copyArrayList(info.grids, JceCopyUtils::copyGrid);

        return out;
    }

    public static GridInfo copyGrid(GridInfo info) {
        if (info == null)
            return null;

        GridInfo out = new GridInfo();
        out.gridMode = info.gridMode;
        out.items = copyArrayList(info.items, JceCopyUtils::copyItem);
        // Values go through copyValue only when the first entry has a null or JceStruct key or
        // value; keys are always shared.
        out.extraData = copyMap(info.extraData, null, JceCopyUtils::copyValue);

        return out;
    }

    public static LineFillInfo copyLineFill(LineFillInfo info) {
        if (info == null)
            return null;

        LineFillInfo out = new LineFillInfo();
        out.lineFillType = info.lineFillType;

        out.clientListType = info.clientListType;
        out.insertPos = info.insertPos;
        out.maxClientListSize = info.maxClientListSize;

        return out;
    }

    public static ItemInfo copyItem(ItemInfo itemInfo) {
        if (itemInfo == null)
            return null;

        ItemInfo out = new ItemInfo();
        out.view = copyView(itemInfo.view);
        out.action = copyAction(itemInfo.action);
        out.reportInfo = copyReport(itemInfo.reportInfo);
        // Item extraData is copied by the same rule as grid extraData.
        out.extraData = copyMap(itemInfo.extraData, null, JceCopyUtils::copyValue);

        return out;
    }

    public static View copyView(View view) {
        if (view == null)
            return null;

        View out = new View();
        out.viewType = view.viewType;
        // viewData is assigned, not cloned, so the copy and the source share it.
        out.viewData = view.viewData;
        out.style_id = view.style_id;
        out.subViewType = view.subViewType;
        return out;
    }

    public static Action copyAction(Action action) {
        if (action == null)
            return null;

        Action out = new Action();
        out.actionId = action.actionId;
        out.actionArgs = copyMap(action.actionArgs, null, JceCopyUtils::copyValue);
        return out;
    }

    public static Value copyValue(Value value) {
        if (value == null)
            return null;

        Value out = new Value();
        out.valueType = value.valueType;
        out.intVal = value.intVal;
        out.floatVal = value.floatVal;
        out.strVal = value.strVal;
        out.boolVal = value.boolVal;
        // Nested objVal and arrVal are copied recursively through copyValue.
        out.objVal = copyMap(value.objVal, null, JceCopyUtils::copyValue);
        out.arrVal = copyList(value.arrVal, JceCopyUtils::copyValue);
        out.client_reserved = value.client_reserved;
        return out;
    }

    public static ReportInfo copyReport(ReportInfo reportInfo) {
        if (reportInfo == null)
            return null;

        ReportInfo out = new ReportInfo();
        out.reportData = copyMap(reportInfo.reportData, null, null);
        out.mustReport = reportInfo.mustReport;
        return out;
    }

    public static boolean isPlainType(Class cls) {
        // getClass never returns a primitive class for an object, so for list and map elements
        // only String and byte[] count as plain.
        return cls.isPrimitive() || cls.equals(String.class) || cls.isArray() && cls.getComponentType().equals(byte.class);
    }

    public static boolean isNotJceStruct(Object obj) {
        return !(obj instanceof JceStruct);
    }

    /**
     * Returns null for null and a new ArrayList otherwise. The first element decides for all of
     * them: if it is null or a JceStruct, every element goes through copier; otherwise the
     * elements are added as they are. A list of String is therefore shared element by element, and
     * no element after the first is inspected. The copiers passed in this class return null for
     * null elements.
     */
    public static <V> ArrayList<V> copyArrayList(ArrayList<V> list, Function<V, V> copier) {
        if (list == null) {
            return null;
        }
        ArrayList<V> copy = new ArrayList<>();
        if (!list.isEmpty())
            if (list.get(0) == null || !isPlainType(list.get(0).getClass()) && !isNotJceStruct(list.get(0))) {
                for (V entry : list) {
                    copy.add(copier.apply(entry));
                }
            } else
                copy.addAll(list);

        return copy;
    }

    /**
     * Same rule as copyArrayList, but it accepts any List and returns an ArrayList.
     */
    public static <V> ArrayList<V> copyList(List<V> arrVal, Function<V, V> copier) {
        if (arrVal == null)
            return null;
        ArrayList<V> out = new ArrayList<>();
        if (!arrVal.isEmpty())
            if (arrVal.get(0) == null || !isPlainType(arrVal.get(0).getClass()) && !isNotJceStruct(arrVal.get(0))) {
                for (V v : arrVal) {
                    out.add(copier.apply(v));
                }
            } else
                out.addAll(arrVal);
        return out;
    }

    /**
     * Returns null for null and a new HashMap otherwise, so iteration order is not kept. Copying
     * happens only when at least one copier is given and the first entry has a null or JceStruct
     * key or value; otherwise putAll shares every key and value.
     */
    public static <K, V> Map<K, V> copyMap(Map<K, V> map, Function<K, K> keyCopier, Function<V, V> valueCopier) {
        if (map == null)
            return null;
        Map<K, V> out = new HashMap<>();
        if (!map.isEmpty()) {
            Map.Entry<K, V> first = map.entrySet().iterator().next();
            if ((valueCopier != null || keyCopier != null) && (first.getValue() == null || first.getKey() == null ||
                    (!isPlainType(first.getValue().getClass()) && !isNotJceStruct(first.getValue())) ||
                    (!isPlainType(first.getKey().getClass()) && !isNotJceStruct(first.getKey())))) {
                // Each branch applies only the copiers that exist: both, values only, or keys
                // only. For actionArgs, if the first value is a JceStruct, every value is copied
                // with copyValue and the keys stay shared.
                if (keyCopier != null && valueCopier != null) {
                    for (Map.Entry<K, V> entry : map.entrySet()) {
                        out.put(keyCopier.apply(entry.getKey()), valueCopier.apply(entry.getValue()));
                    }
                } else if (keyCopier == null) {
                    for (Map.Entry<K, V> entry : map.entrySet()) {
                        out.put(entry.getKey(), valueCopier.apply(entry.getValue()));
                    }
                } else {
                    for (Map.Entry<K, V> entry : map.entrySet()) {
                        out.put(keyCopier.apply(entry.getKey()), entry.getValue());
                    }
                }
            } else
                out.putAll(map);
        }
        return out;
    }


}
