/*
 * Holds one row record made of a row id, a list of BoxInfo entries, a default box index and a
 * style id, and serializes them under JCE tags 1 to 4. writeTo and readFrom must use the same
 * tags. The box list is decoded with a static one-element prototype list that the static block
 * fills when the class loads.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.lanvenex.video.data.jce.BaseCommObj.BoxInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RowInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Prototype list passed to readFrom for tag 2. The static block adds one empty BoxInfo to it
     * so the reader has an element type to decode into.
     */
    static ArrayList<BoxInfo> defaultBoxes = new ArrayList<>();
    public String strRowId = "";
    public ArrayList<BoxInfo> vecBoxs = null;
    /**
     * Written on every call to writeTo, even when it is 0. This class never checks it against the
     * size of vecBoxs.
     */
    public short wDefaultBoxIndex = 0;
    public String strCssId = "";

    static {
        // Runs once when the class loads, so the prototype already holds its element before any
        // readFrom call.
        BoxInfo region = new BoxInfo();
        defaultBoxes.add(region);
    }

    public RowInfo() {
    }

    public RowInfo(String strRowId, ArrayList<BoxInfo> vecBoxs, short wDefaultBoxIndex, String strCssId) {
        this.strRowId = strRowId;
        this.vecBoxs = vecBoxs;
        this.wDefaultBoxIndex = wDefaultBoxIndex;
        this.strCssId = strCssId;
    }

    public String getStrRowId() {
        return this.strRowId;
    }

    public void setStrRowId(String strRowId) {
        this.strRowId = strRowId;
    }

    public ArrayList<BoxInfo> getVecBoxs() {
        return this.vecBoxs;
    }

    public void setVecBoxs(ArrayList<BoxInfo> vecBoxs) {
        this.vecBoxs = vecBoxs;
    }

    public short getWDefaultBoxIndex() {
        return this.wDefaultBoxIndex;
    }

    public void setWDefaultBoxIndex(short wDefaultBoxIndex) {
        this.wDefaultBoxIndex = wDefaultBoxIndex;
    }

    public String getStrCssId() {
        return this.strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument compares unequal. Otherwise the four fields are compared in order
        // through JceUtil.equals, stopping at the first difference.
        if (o == null) {
            return false;
        }
        RowInfo other = (RowInfo) o;
        return JceUtil.equals(this.strRowId, other.strRowId) && JceUtil.equals(this.vecBoxs, other.vecBoxs) && JceUtil.equals(this.wDefaultBoxIndex, other.wDefaultBoxIndex) && JceUtil.equals(this.strCssId, other.strCssId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Returns 0 for every instance after printing the stack trace of a locally thrown
        // exception.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        // The flag is constant true, so a refused clone returns null to the caller.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A freshly built row emits tags 1, 3 and 4. Tag 2 appears only after vecBoxs is set, and
        // an empty list is still written once it is non-null.
        if (this.strRowId != null) {
            _os.write(this.strRowId, 1);
        }
        if (this.vecBoxs != null) {
            _os.write(this.vecBoxs, 2);
        }
        _os.write(this.wDefaultBoxIndex, 3);
        if (this.strCssId != null) {
            _os.write(this.strCssId, 4);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.strRowId = _is.readString(1, false);
        // The raw ArrayList cast is unchecked, so the element type depends entirely on the
        // prototype list. The tag numbers must stay in line with writeTo.
        this.vecBoxs = (ArrayList) _is.read(defaultBoxes, 2, false);
        this.wDefaultBoxIndex = _is.read(this.wDefaultBoxIndex, 3, false);
        this.strCssId = _is.readString(4, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strRowId, "strRowId");
        _ds.display(this.vecBoxs, "vecBoxs");
        _ds.display(this.wDefaultBoxIndex, "wDefaultBoxIndex");
        _ds.display(this.strCssId, "strCssId");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strRowId, true);
        _ds.displaySimple(this.vecBoxs, true);
        _ds.displaySimple(this.wDefaultBoxIndex, true);
        // The last field passes false so no separator is appended after it.
        _ds.displaySimple(this.strCssId, false);
    }

    /**
     * Both name methods return the same module-qualified name.
     */
    public String className() {
        return "TvChannelList.RowInfo";
    }

    public String fullClassName() {
        return "TvChannelList.RowInfo";
    }
}
