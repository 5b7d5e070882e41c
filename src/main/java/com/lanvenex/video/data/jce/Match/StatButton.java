/*
 * Describes a clickable button, with a title, a target URL, an integer target type and an icon
 * URL, and converts it to and from the JCE tagged binary format. On the wire the fields use tags 1
 * to 4 in the order title, target URL, target type, icon. That order follows the constructor's
 * parameters rather than the order the fields are declared in, and no tag 0 is used. The three
 * strings are written only when non-null, while the int target type is written every time.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatButton extends JceStruct implements Cloneable {
    /**
     * Strings default to "" and the int to 0, so a default-constructed button writes all four
     * tags.
     */
    public String strIconUrl = "";
    public String strTargetUrl = "";
    public String strTitle = "";
    public int iTargetType = 0;

    public StatButton() {
    }

    /**
     * The parameter order here, title, URL, type, icon, is the same order the tags are numbered
     * in.
     */
    public StatButton(String strTitle, String strTargetUrl, int iTargetType, String strIconUrl) {
        this.strTitle = strTitle;
        this.strTargetUrl = strTargetUrl;
        this.iTargetType = iTargetType;
        this.strIconUrl = strIconUrl;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrTargetUrl() {
        return this.strTargetUrl;
    }

    public void setStrTargetUrl(String strTargetUrl) {
        this.strTargetUrl = strTargetUrl;
    }

    public int getITargetType() {
        return this.iTargetType;
    }

    public void setITargetType(int iTargetType) {
        this.iTargetType = iTargetType;
    }

    public String getStrIconUrl() {
        return this.strIconUrl;
    }

    public void setStrIconUrl(String strIconUrl) {
        this.strIconUrl = strIconUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        StatButton statButton = (StatButton) obj;
        // The int target type goes through the same JceUtil.equals chain as the strings, and the
        // comparison stops at the first field that differs.
        return JceUtil.equals(this.strTitle, statButton.strTitle) && JceUtil.equals(this.strTargetUrl, statButton.strTargetUrl) && JceUtil.equals(this.iTargetType, statButton.iTargetType) && JceUtil.equals(this.strIconUrl, statButton.strIconUrl);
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
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Title is tag 1 and target URL is tag 2; each is skipped when null, so the reader must be
        // able to cope with either one missing.
        String title = this.strTitle;
        if (title != null) {
            jceOutputStream.write(title, 1);
        }
        String targetUrl = this.strTargetUrl;
        if (targetUrl != null) {
            jceOutputStream.write(targetUrl, 2);
        }
        // iTargetType is a primitive, so tag 3 is written unconditionally, 0 included.
        jceOutputStream.write(this.iTargetType, 3);
        String iconUrl = this.strIconUrl;
        if (iconUrl != null) {
            jceOutputStream.write(iconUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.strTitle = jceInputStream.readString(1, false);
        this.strTargetUrl = jceInputStream.readString(2, false);
        // The current iTargetType is passed in as the fallback value for the optional tag 3, so if
        // the tag is absent the field keeps what it held before the read.
        this.iTargetType = jceInputStream.read(this.iTargetType, 3, false);
        this.strIconUrl = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.strTitle, "strTitle");
        jceDisplayer.display(this.strTargetUrl, "strTargetUrl");
        jceDisplayer.display(this.iTargetType, "iTargetType");
        jceDisplayer.display(this.strIconUrl, "strIconUrl");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Only the last value, strIconUrl, passes false, so the compact output has no separator
        // after the final field.
        jceDisplayer.displaySimple(this.strTitle, true);
        jceDisplayer.displaySimple(this.strTargetUrl, true);
        jceDisplayer.displaySimple(this.iTargetType, true);
        jceDisplayer.displaySimple(this.strIconUrl, false);
    }

    public String className() {
        return "Match.StatButton";
    }

    public String fullClassName() {
        return "StatButton";
    }
}
