/*
 * Response with a debug string, a required base-info struct, an optional video-ID node and an
 * optional list of TVK_FormatNode entries, at Jce tags 0 to 3. TVK_GetInfoResponse uses the same
 * numbers and types for those four fields. writeTo omits null members except baseInfo, and
 * readFrom requires only tag 1. The format list is decoded against a static template list seeded
 * with one node.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class TVK_GetVSizeResponse extends JceStruct implements Cloneable {
    static TVK_BaseInfo defaultBaseInfo = new TVK_BaseInfo();
    static TVK_VIDNode defaultVidNode = new TVK_VIDNode();
    /**
     * The static block seeds this with one TVK_FormatNode so the stream can take the list's
     * element type from its first entry.
     */
    static ArrayList<TVK_FormatNode> defaultFormatList = new ArrayList<>();
    private static final boolean assertionsOff;
    public TVK_BaseInfo baseInfo = null;
    public TVK_VIDNode vidNode = null;
    public ArrayList<TVK_FormatNode> formatList = null;
    public String debug = "";

    static {
        assertionsOff = true;
        defaultFormatList.add(new TVK_FormatNode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is this type; the four members are compared through JceUtil.equals.
        TVK_GetVSizeResponse tmp = (TVK_GetVSizeResponse) obj;
        if (!JceUtil.equals(this.debug, tmp.debug) || !JceUtil.equals(this.baseInfo, tmp.baseInfo) || !JceUtil.equals(this.vidNode, tmp.vidNode) || !JceUtil.equals(this.formatList, tmp.formatList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.debug != null) {
            _os.write(this.debug, 0);
        }
        // baseInfo goes out without a null check, matching the required flag on tag 1 in readFrom;
        // vidNode and formatList are skipped when null.
        _os.write((JceStruct) this.baseInfo, 1);
        if (this.vidNode != null) {
            _os.write((JceStruct) this.vidNode, 2);
        }
        if (this.formatList != null) {
            _os.write((Collection) this.formatList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.debug = _is.readString(0, false);
        this.baseInfo = (TVK_BaseInfo) _is.read((JceStruct) defaultBaseInfo, 1, true);
        this.vidNode = (TVK_VIDNode) _is.read((JceStruct) defaultVidNode, 2, false);
        // The decoded list replaces formatList outright; the raw cast relies on its elements being
        // TVK_FormatNode, as the template implies.
        this.formatList = (ArrayList) _is.read((Object) defaultFormatList, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.debug, "debug");
        _ds.display((JceStruct) this.baseInfo, "baseInfo");
        _ds.display((JceStruct) this.vidNode, "vidNode");
        _ds.display((Collection) this.formatList, "formatList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.debug, true);
        _ds.displaySimple((JceStruct) this.baseInfo, true);
        _ds.displaySimple((JceStruct) this.vidNode, true);
        // false on the last value omits the trailing separator.
        _ds.displaySimple((Collection) this.formatList, false);
    }
}
