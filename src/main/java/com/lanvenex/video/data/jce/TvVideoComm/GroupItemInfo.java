/*
 * Wraps one entry of a group as a JCE struct: a required GroupCellInfo, an optional Action and
 * ReportInfo, and a jump path string. Three static templates, built once in the static block, tell
 * readFrom which struct type to decode at tags 0, 1 and 3. writeTo emits those same tags plus tag
 * 4 for the path. Neither method uses tag 2.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupItemInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    static Action actionTemplate;
    static GroupCellInfo cell_info_Template;
    static ReportInfo reportInfo_Template;
    /**
     * These struct fields start null and are filled only by the constructor, the setters or
     * readFrom.
     */
    public Action action = null;
    public GroupCellInfo cell_info = null;
    public String jump_path = "";
    public ReportInfo reportInfo = null;

    static {
        assertionsDisabled = true;
        cell_info_Template = new GroupCellInfo();
        actionTemplate = new Action();
        reportInfo_Template = new ReportInfo();
    }

    public GroupItemInfo() {
    }

    /**
     * Keeps the given objects by reference, so later changes to them show through this item.
     */
    public GroupItemInfo(GroupCellInfo cell_info, Action action, ReportInfo reportInfo, String jump_path) {
        this.cell_info = cell_info;
        this.action = action;
        this.reportInfo = reportInfo;
        this.jump_path = jump_path;
    }

    public GroupCellInfo getCell_info() {
        return this.cell_info;
    }

    public void setCell_info(GroupCellInfo _cell_info) {
        this.cell_info = _cell_info;
    }

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action _action) {
        this.action = _action;
    }

    public ReportInfo getReportInfo() {
        return this.reportInfo;
    }

    public void setReportInfo(ReportInfo _reportInfo) {
        this.reportInfo = _reportInfo;
    }

    public String getJump_path() {
        return this.jump_path;
    }

    public void setJump_path(String _jump_path) {
        this.jump_path = _jump_path;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Compares the four fields with JceUtil.equals, so nested structs are compared through
        // their own equals methods.
        GroupItemInfo _e = (GroupItemInfo) o;
        return JceUtil.equals(this.cell_info, _e.cell_info) && JceUtil.equals(this.action, _e.action) && JceUtil.equals(this.reportInfo, _e.reportInfo) && JceUtil.equals(this.jump_path, _e.jump_path);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone refers to the same GroupCellInfo, Action and ReportInfo
            // objects as the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // cell_info is written at tag 0 on every call, matching readFrom, which reads that tag
        // with the required flag; the other three fields are written only when they are non-null.
        _os.write(this.cell_info, 0);
        if (this.action != null) {
            _os.write(this.action, 1);
        }
        if (this.reportInfo != null) {
            _os.write(this.reportInfo, 3);
        }
        if (this.jump_path != null) {
            _os.write(this.jump_path, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each struct tag is decoded against its shared static template and the result replaces
        // the field; the templates serve here only as type guides.
        this.cell_info = (GroupCellInfo) _is.read(cell_info_Template, 0, true);
        this.action = (Action) _is.read(actionTemplate, 1, false);
        this.reportInfo = (ReportInfo) _is.read(reportInfo_Template, 3, false);
        this.jump_path = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cell_info, "cell_info");
        _ds.display(this.action, "action");
        _ds.display(this.reportInfo, "reportInfo");
        _ds.display(this.jump_path, "jump_path");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cell_info, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.reportInfo, true);
        // The flag is false only for jump_path, the last field, so no separator follows it.
        _ds.displaySimple(this.jump_path, false);
    }

    public String className() {
        return "TvVideoComm.GroupItemInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo";
    }
}
