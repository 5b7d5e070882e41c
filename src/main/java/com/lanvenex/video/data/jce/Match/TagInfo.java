/*
 * Carries a tag label: an integer position, a URL, display text and a style id. It serialises
 * these to and from the JCE tagged format on tags 1 to 4. Unlike the string-only structs in this
 * package, its first tag is a primitive int, so tag 1 is written every time, while each string tag
 * is written only when its field is non-null. The position is stored as a bare int, and nothing in
 * this class checks it against a range.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TagInfo extends JceStruct implements Cloneable {
    static int counter = 0;
    public String strTagUrl = "";
    public String strTagText = "";
    public String strCssId = "";
    /**
     * Defaults to 0, so an untouched instance still writes tag 1 with value 0.
     */
    public int stTagPosition = 0;

    public TagInfo() {
    }

    public TagInfo(int stTagPosition, String strTagUrl, String strTagText, String strCssId) {
        this.stTagPosition = stTagPosition;
        this.strTagUrl = strTagUrl;
        this.strTagText = strTagText;
        this.strCssId = strCssId;
    }

    public int getStTagPosition() {
        return this.stTagPosition;
    }

    public void setStTagPosition(int stTagPosition) {
        this.stTagPosition = stTagPosition;
    }

    public String getStrTagUrl() {
        return this.strTagUrl;
    }

    public void setStrTagUrl(String strTagUrl) {
        this.strTagUrl = strTagUrl;
    }

    public String getStrTagText() {
        return this.strTagText;
    }

    public void setStrTagText(String strTagText) {
        this.strTagText = strTagText;
    }

    public String getStrCssId() {
        return this.strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        TagInfo tagInfo = (TagInfo) obj;
        // Compares the position first and then the three strings, each through JceUtil.equals,
        // stopping at the first difference.
        return JceUtil.equals(this.stTagPosition, tagInfo.stTagPosition) && JceUtil.equals(this.strTagUrl, tagInfo.strTagUrl) && JceUtil.equals(this.strTagText, tagInfo.strTagText) && JceUtil.equals(this.strCssId, tagInfo.strCssId);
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
        // Written first and unconditionally as tag 1, the only tag in this struct that is never
        // skipped.
        jceOutputStream.write(this.stTagPosition, 1);
        String tagUrl = this.strTagUrl;
        if (tagUrl != null) {
            jceOutputStream.write(tagUrl, 2);
        }
        String tagText = this.strTagText;
        if (tagText != null) {
            jceOutputStream.write(tagText, 3);
        }
        String cssId = this.strCssId;
        if (cssId != null) {
            jceOutputStream.write(cssId, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Passes the current stTagPosition as the fallback, so an absent tag 1 leaves the field as
        // it was, for example 0 on a new instance.
        this.stTagPosition = jceInputStream.read(this.stTagPosition, 1, false);
        this.strTagUrl = jceInputStream.readString(2, false);
        this.strTagText = jceInputStream.readString(3, false);
        this.strCssId = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.stTagPosition, "stTagPosition");
        jceDisplayer.display(this.strTagUrl, "strTagUrl");
        jceDisplayer.display(this.strTagText, "strTagText");
        jceDisplayer.display(this.strCssId, "strCssId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Values appear in tag order, and the trailing false on strCssId means no separator
        // follows the last one.
        jceDisplayer.displaySimple(this.stTagPosition, true);
        jceDisplayer.displaySimple(this.strTagUrl, true);
        jceDisplayer.displaySimple(this.strTagText, true);
        jceDisplayer.displaySimple(this.strCssId, false);
    }

    public String className() {
        return "Match.TagInfo";
    }

    public String fullClassName() {
        return "TagInfo";
    }
}
