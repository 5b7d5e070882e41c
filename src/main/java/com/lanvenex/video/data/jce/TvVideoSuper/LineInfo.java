/*
 * Describes one line for Jce serialization: identifiers, a type, list and focus flags, nested fill
 * settings, shrink and report levels, an optional string map, an optional component list and
 * optional batch data. writeTo and readFrom exchange these fields on tags 0 to 8 and tags 100 and
 * 101. readFrom decodes nested values through static cache_ templates built once in a static
 * block. equals, display and displaySimple all cover the same eleven fields in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LineInfo extends JceStruct implements Cloneable {
    static int cache_lineType;
    static int cache_lineHeightShrinkLevel;
    static int cache_reportMode;
    private static final boolean assertionsOff;
    static BatchData cache_batchData;
    static LineFillInfo cache_lineFillInfo;
    /**
     * This template gives read a sample entry, so it knows the map's key and value types.
     */
    static Map<String, String> cache_client_fetch_list_args;
    /**
     * This is the template for decoding tag 100 into components. It holds one ComponentInfo so
     * read knows the element type.
     */
    static ArrayList<ComponentInfo> cache_vComponents;
    public ArrayList<ComponentInfo> components = null;
    public int reportMode = 0;
    public BatchData batchData = null;
    /**
     * focusable and isList default to true, unlike the numeric fields, which default to 0.
     */
    public boolean focusable = true;
    public String groupId = "";
    public boolean isList = true;
    public LineFillInfo lineFillInfo = null;
    public int lineHeightShrinkLevel = 0;
    public String lineId = "";
    public int lineType = 0;
    public Map<String, String> client_fetch_list_args = null;

    static {
        assertionsOff = true;
    }

    public LineInfo() {
    }

    /**
     * The parameters follow tag order, and the components parameter comes after the map.
     */
    public LineInfo(String lineId, String groupId, int lineType, boolean isList, LineFillInfo lineFillInfo, int lineHeightShrinkLevel, int reportMode, boolean focusable, Map<String, String> client_fetch_list_args, ArrayList<ComponentInfo> components, BatchData batchData) {
        this.lineId = lineId;
        this.groupId = groupId;
        this.lineType = lineType;
        this.isList = isList;
        this.lineFillInfo = lineFillInfo;
        this.lineHeightShrinkLevel = lineHeightShrinkLevel;
        this.reportMode = reportMode;
        this.focusable = focusable;
        this.client_fetch_list_args = client_fetch_list_args;
        this.components = components;
        this.batchData = batchData;
    }

    public String getLineId() {
        return this.lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getLineType() {
        return this.lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public boolean getIsList() {
        return this.isList;
    }

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    public LineFillInfo getLineFillInfo() {
        return this.lineFillInfo;
    }

    public void setLineFillInfo(LineFillInfo lineFillInfo) {
        this.lineFillInfo = lineFillInfo;
    }

    public int getLineHeightShrinkLevel() {
        return this.lineHeightShrinkLevel;
    }

    public void setLineHeightShrinkLevel(int lineHeightShrinkLevel) {
        this.lineHeightShrinkLevel = lineHeightShrinkLevel;
    }

    public int getReportMode() {
        return this.reportMode;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public boolean getFocusable() {
        return this.focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public Map<String, String> getClient_fetch_list_args() {
        return this.client_fetch_list_args;
    }

    public void setClient_fetch_list_args(Map<String, String> client_fetch_list_args) {
        this.client_fetch_list_args = client_fetch_list_args;
    }

    public ArrayList<ComponentInfo> getComponents() {
        return this.components;
    }

    public void setComponents(ArrayList<ComponentInfo> components) {
        this.components = components;
    }

    public BatchData getBatchData() {
        return this.batchData;
    }

    public void setBatchData(BatchData batchData) {
        this.batchData = batchData;
    }

    /**
     * Compares all eleven fields with JceUtil.equals. The map and the list are compared as whole
     * values.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LineInfo t = (LineInfo) o;
        return JceUtil.equals(this.lineId, t.lineId) && JceUtil.equals(this.groupId, t.groupId) && JceUtil.equals(this.lineType, t.lineType) && JceUtil.equals(this.isList, t.isList) && JceUtil.equals(this.lineFillInfo, t.lineFillInfo) && JceUtil.equals(this.lineHeightShrinkLevel, t.lineHeightShrinkLevel) && JceUtil.equals(this.reportMode, t.reportMode) && JceUtil.equals(this.focusable, t.focusable) && JceUtil.equals(this.client_fetch_list_args, t.client_fetch_list_args) && JceUtil.equals(this.components, t.components) && JceUtil.equals(this.batchData, t.batchData);
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of the exception it throws and
     * catches.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The copy is shallow. The clone shares lineFillInfo, the map, the component list and
     * batchData with the original. A CloneNotSupportedException yields null because assertionsOff
     * is true.
     */
    public Object clone() {
        try {
            return (LineInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tags 0 to 7 are written on every call. Only the last three fields are skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lineId, 0);
        _os.write(this.groupId, 1);
        _os.write(this.lineType, 2);
        _os.write(this.isList, 3);
        _os.write(this.lineFillInfo, 4);
        _os.write(this.lineHeightShrinkLevel, 5);
        _os.write(this.reportMode, 6);
        _os.write(this.focusable, 7);
        if (this.client_fetch_list_args != null) {
            _os.write(this.client_fetch_list_args, 8);
        }
        if (this.components != null) {
            // Components and batch data use tags 100 and 101, and readFrom reads those same tags.
            _os.write(this.components, 100);
        }
        if (this.batchData != null) {
            _os.write(this.batchData, 101);
        }
    }

    static {
        LineFillInfo lineFillInfo = new LineFillInfo();
        cache_lineFillInfo = lineFillInfo;
        Map<String, String> hashMap = new HashMap<>();
        cache_client_fetch_list_args = hashMap;
        // The single empty key and value exist only to show read the map's key and value types.
        cache_client_fetch_list_args.put("", "");
        ArrayList<ComponentInfo> arrayList = new ArrayList<>();
        cache_vComponents = arrayList;
        ComponentInfo componentInfo = new ComponentInfo();
        arrayList.add(componentInfo);
        BatchData batchData = new BatchData();
        cache_batchData = batchData;
    }

    /**
     * Tags 0 to 4 are required, including the nested LineFillInfo. Tags 5 to 8, 100 and 101 are
     * optional. The optional scalars fall back to their current values, for example 0 for
     * lineHeightShrinkLevel and true for focusable on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        this.lineId = _is.readString(0, true);
        this.groupId = _is.readString(1, true);
        this.lineType = _is.read(this.lineType, 2, true);
        this.isList = _is.read(this.isList, 3, true);
        this.lineFillInfo = (LineFillInfo) _is.read(cache_lineFillInfo, 4, true);
        this.lineHeightShrinkLevel = _is.read(this.lineHeightShrinkLevel, 5, false);
        this.reportMode = _is.read(this.reportMode, 6, false);
        this.focusable = _is.read(this.focusable, 7, false);
        // The map is decoded using the String-to-String template in cache_client_fetch_list_args.
        this.client_fetch_list_args = (Map) _is.read(cache_client_fetch_list_args, 8, false);
        this.components = (ArrayList) _is.read(cache_vComponents, 100, false);
        this.batchData = (BatchData) _is.read(cache_batchData, 101, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lineId, "lineId");
        _ds.display(this.groupId, "groupId");
        _ds.display(this.lineType, "lineType");
        _ds.display(this.isList, "isList");
        _ds.display(this.lineFillInfo, "lineFillInfo");
        _ds.display(this.lineHeightShrinkLevel, "lineHeightShrinkLevel");
        _ds.display(this.reportMode, "reportMode");
        _ds.display(this.focusable, "focusable");
        _ds.display(this.client_fetch_list_args, "client_fetch_list_args");
        _ds.display(this.components, "components");
        _ds.display(this.batchData, "batchData");
    }

    /**
     * Every field passes true except batchData, so a separator follows each field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.lineId, true);
        _ds.displaySimple(this.groupId, true);
        _ds.displaySimple(this.lineType, true);
        _ds.displaySimple(this.isList, true);
        _ds.displaySimple(this.lineFillInfo, true);
        _ds.displaySimple(this.lineHeightShrinkLevel, true);
        _ds.displaySimple(this.reportMode, true);
        _ds.displaySimple(this.focusable, true);
        _ds.displaySimple(this.client_fetch_list_args, true);
        _ds.displaySimple(this.components, true);
        _ds.displaySimple(this.batchData, false);
    }

    public String className() {
        return "TvVideoSuper.LineInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.LineInfo";
    }
}
