/*
 * Holds a button's label, target URL and style number as a Jce struct that can be serialized,
 * parsed back, compared and printed. writeTo and readFrom must agree on tags 1 to 3, because a
 * field's tag is its identity on the wire, and changing one breaks data exchanged with the other
 * side. The string fields are written only when non-null, while iType is written every time.
 * equals compares all three fields through JceUtil, and the two display methods render the same
 * fields in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Button extends JceStruct implements Cloneable {

    //按钮文案
    public String strButtonName;
    //按钮跳转url
    public String strUrl;
    //按钮样式
    public int iType;

    /**
     * Starts both strings as empty rather than null, so a default button emits all three tags when
     * written.
     */
    public Button() {
        strButtonName = "";
        strUrl = "";
        iType = 0;
    }

    /**
     * Accepts null strings, and writeTo then leaves those fields out, so Button("Go", null, 2)
     * writes only tags 1 and 3.
     */
    public Button(String strButtonName, String strUrl, int iType) {
        this.strButtonName = strButtonName;
        this.strUrl = strUrl;
        this.iType = iType;
    }

    public String getStrButtonName() {
        return strButtonName;
    }

    public void setStrButtonName(String strButtonName) {
        this.strButtonName = strButtonName;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Button t = (Button) o;
        return (JceUtil.equals(this.strButtonName, t.strButtonName))
                && (JceUtil.equals(this.strUrl, t.strUrl))
                && (JceUtil.equals(this.iType, t.iType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.strButtonName) {
            _os.write(this.strButtonName, 1);
        }
        if (null != this.strUrl) {
            _os.write(this.strUrl, 2);
        }
        _os.write(this.iType, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.strButtonName = _is.readString(1, false);
        this.strUrl = _is.readString(2, false);
        // The current iType is passed as the fallback, so if tag 3 is absent the field keeps its
        // value, which is 0 after the default constructor.
        this.iType = _is.read(this.iType, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strButtonName, "strButtonName");
        _ds.display(this.strUrl, "strUrl");
        _ds.display(this.iType, "iType");
    }

    /**
     * Prints the values without names; the true flag on each field but the last asks the displayer
     * for a separator after it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strButtonName, true);
        _ds.displaySimple(this.strUrl, true);
        _ds.displaySimple(this.iType, false);
    }

    public String className() {
        return "Match.Button";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.Match.Button";
    }
}
