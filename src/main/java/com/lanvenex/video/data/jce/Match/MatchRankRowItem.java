/*
 * Encodes one row entry of two strings and an int at JCE tags 0, 1 and 2, and decodes it back.
 * writeTo skips a string that is null but always writes the int. readFrom treats all three tags as
 * optional, so an encoding that lacks any of them still decodes. display labels each value with
 * its field name, while displaySimple prints the bare values.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchRankRowItem extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    static int unusedCounter;
    public String strItemText = "";
    public String strItemLogo = "";
    public int stLogoType = 0;
    static {
        assertionsOff = true;
    }

    public MatchRankRowItem() {
    }

    public MatchRankRowItem(String strItemText, String strItemLogo, int stLogoType) {
        this.strItemText = strItemText;
        this.strItemLogo = strItemLogo;
        this.stLogoType = stLogoType;
    }

    public String getStrItemText() {
        return this.strItemText;
    }

    public void setStrItemText(String strItemText) {
        this.strItemText = strItemText;
    }

    public String getStrItemLogo() {
        return this.strItemLogo;
    }

    public void setStrItemLogo(String strItemLogo) {
        this.strItemLogo = strItemLogo;
    }

    public int getStLogoType() {
        return this.stLogoType;
    }

    public void setStLogoType(int stLogoType) {
        this.stLogoType = stLogoType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchRankRowItem other = (MatchRankRowItem) o;
        // A null argument is unequal; otherwise all three fields, the int included, go through
        // JceUtil.equals and must all match.
        return JceUtil.equals(this.strItemText, other.strItemText) && JceUtil.equals(this.strItemLogo, other.strItemLogo) && JceUtil.equals(this.stLogoType, other.stLogoType);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // The shallow copy from Object.clone shares the two String references, which cannot
            // change, and copies the int.
            return (MatchRankRowItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a refused clone yields null instead of throwing.
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * A fresh instance writes all three tags, two empty strings and 0, because the string fields
     * start as empty strings rather than null.
     */
    public void writeTo(JceOutputStream _os) {
        String itemText = this.strItemText;
        if (itemText != null) {
            _os.write(itemText, 0);
        }
        String itemLogo = this.strItemLogo;
        if (itemLogo != null) {
            _os.write(itemLogo, 1);
        }
        _os.write(this.stLogoType, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.strItemText = _is.readString(0, false);
        this.strItemLogo = _is.readString(1, false);
        // The current value is passed as the default, so an encoding without tag 2 leaves
        // stLogoType as it was, which is 0 on a new instance.
        this.stLogoType = _is.read(this.stLogoType, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strItemText, "strItemText");
        _ds.display(this.strItemLogo, "strItemLogo");
        _ds.display(this.stLogoType, "stLogoType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strItemText, true);
        _ds.displaySimple(this.strItemLogo, true);
        // Only the last field passes false, so a separator follows the two strings but not
        // stLogoType.
        _ds.displaySimple(this.stLogoType, false);
    }

    public String className() {
        // className carries the Match. prefix; fullClassName returns the bare name.
        return "Match.MatchRankRowItem";
    }

    public String fullClassName() {
        return "MatchRankRowItem";
    }
}
