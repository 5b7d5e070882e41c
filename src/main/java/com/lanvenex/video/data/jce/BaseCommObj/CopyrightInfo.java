/*
 * Carries six values, two numbers and four strings, as a JCE struct that can be written to and
 * read back from the tagged binary format. writeTo emits the fields under tags 1 to 6 in
 * declaration order and readFrom reads the same tags back, requiring tags 1 and 2 and treating 3
 * to 6 as optional. CoverItemData embeds this struct under its tag 13. display prints each field
 * with its name, and displaySimple prints the values alone in the same order.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CopyrightInfo extends JceStruct implements Cloneable {

    /**
     * Tag 1 on the wire, required by readFrom and always written, since a primitive cannot be
     * null.
     */
    public int dwCopyright = 0;

    public String strTips = "";

    public String strQrcodeUrl = "";

    public String strCoverTitle = "";

    public String strCoverDesc = "";

    /**
     * Tag 6, optional on read; because it is a primitive it is still always written by writeTo.
     */
    public short wQrcodeType = 0;

    public CopyrightInfo() {
    }

    /**
     * Stores the arguments as given with no null checks; a null strTips would still be handed to
     * the stream under tag 2, while null strings for tags 3 to 5 are simply omitted.
     */
    public CopyrightInfo(int dwCopyright, String strTips, String strQrcodeUrl, String strCoverTitle, String strCoverDesc, short wQrcodeType) {
        this.dwCopyright = dwCopyright;
        this.strTips = strTips;
        this.strQrcodeUrl = strQrcodeUrl;
        this.strCoverTitle = strCoverTitle;
        this.strCoverDesc = strCoverDesc;
        this.wQrcodeType = wQrcodeType;
    }

    public int getDwCopyright() {
        return dwCopyright;
    }

    public void setDwCopyright(int dwCopyright) {
        this.dwCopyright = dwCopyright;
    }

    public String getStrTips() {
        return strTips;
    }

    public void setStrTips(String strTips) {
        this.strTips = strTips;
    }

    public String getStrQrcodeUrl() {
        return strQrcodeUrl;
    }

    public void setStrQrcodeUrl(String strQrcodeUrl) {
        this.strQrcodeUrl = strQrcodeUrl;
    }

    public String getStrCoverTitle() {
        return strCoverTitle;
    }

    public void setStrCoverTitle(String strCoverTitle) {
        this.strCoverTitle = strCoverTitle;
    }

    public String getStrCoverDesc() {
        return strCoverDesc;
    }

    public void setStrCoverDesc(String strCoverDesc) {
        this.strCoverDesc = strCoverDesc;
    }

    public short getWQrcodeType() {
        return wQrcodeType;
    }

    public void setWQrcodeType(short wQrcodeType) {
        this.wQrcodeType = wQrcodeType;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null; otherwise casts the argument and compares all six fields through
        // JceUtil.equals, short-circuiting on the first mismatch.
        if (o == null) {
            return false;
        }

        CopyrightInfo other = (CopyrightInfo) o;
        return JceUtil.equals(this.dwCopyright, other.dwCopyright)
                && JceUtil.equals(this.strTips, other.strTips)
                && JceUtil.equals(this.strQrcodeUrl, other.strQrcodeUrl)
                && JceUtil.equals(this.strCoverTitle, other.strCoverTitle)
                && JceUtil.equals(this.strCoverDesc, other.strCoverDesc)
                && JceUtil.equals(this.wQrcodeType, other.wQrcodeType);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this branch is not expected to run; o would then remain
            // null.
            assert (false);
            // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(dwCopyright, 1);
        // strTips is written without a null check, unlike tags 3 to 5, in line with readFrom
        // reading tag 2 as required.
        _os.write(strTips, 2);

        // Optional strings are left out of the stream when null, so a reader finds their tag
        // absent.
        if (null != strQrcodeUrl) {
            _os.write(strQrcodeUrl, 3);
        }

        if (null != strCoverTitle) {
            _os.write(strCoverTitle, 4);
        }

        if (null != strCoverDesc) {
            _os.write(strCoverDesc, 5);
        }

        _os.write(wQrcodeType, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags must mirror writeTo; the primitive read passes the current value in as the
        // fallback, and the true flag makes the stream reject input that lacks tag 1.
        this.dwCopyright = _is.read(this.dwCopyright, 1, true);
        this.strTips = _is.readString(2, true);
        // Tags 3 to 5 are read as optional, so input without them still decodes.
        this.strQrcodeUrl = _is.readString(3, false);
        this.strCoverTitle = _is.readString(4, false);
        this.strCoverDesc = _is.readString(5, false);
        // For the optional short, the current value is the fallback, so with no tag 6 in the input
        // the field keeps what it held before, 0 on a fresh instance.
        this.wQrcodeType = _is.read(this.wQrcodeType, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.dwCopyright, "dwCopyright");
        _jd.display(this.strTips, "strTips");
        _jd.display(this.strQrcodeUrl, "strQrcodeUrl");
        _jd.display(this.strCoverTitle, "strCoverTitle");
        _jd.display(this.strCoverDesc, "strCoverDesc");
        _jd.display(this.wQrcodeType, "wQrcodeType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        // Each call passes true except the last one, for wQrcodeType, which passes false.
        _jd.displaySimple(this.dwCopyright, true);
        _jd.displaySimple(this.strTips, true);
        _jd.displaySimple(this.strQrcodeUrl, true);
        _jd.displaySimple(this.strCoverTitle, true);
        _jd.displaySimple(this.strCoverDesc, true);
        _jd.displaySimple(this.wQrcodeType, false);
    }

    public String className() {
        // Returns the last package segment joined to the class name; fullClassName returns the
        // fully qualified name.
        return "BaseCommObj.CopyrightInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.CopyrightInfo";
    }
}
