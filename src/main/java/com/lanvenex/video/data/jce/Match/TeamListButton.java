/*
 * Describes a button in a team list as a JCE struct: a title, an int target type, a competition id
 * string and an icon URL string. Its tags run from 1 to 4 with no tag 0, and writeTo and readFrom
 * must keep the same numbering. The getters and setters only read and assign the public fields,
 * and the display methods print them in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamListButton extends JceStruct implements Cloneable {
    /**
     * Fixed to true in the static block, which makes clone return null instead of throwing when
     * the superclass refuses to clone.
     */
    private static final boolean assertionsOff;
    public int iTargetType;
    public String strCompetitionId;
    public String strIconUrl;
    public String strTitle;

    static {
        assertionsOff = true;
    }

    /**
     * Strings default to empty and the target type to 0, so a default instance writes all four
     * tags.
     */
    public TeamListButton() {
        this.strTitle = "";
        this.iTargetType = 0;
        this.strCompetitionId = "";
        this.strIconUrl = "";
    }

    /**
     * The arguments replace the defaults just assigned. Passing null for a string causes writeTo
     * to omit its tag.
     */
    public TeamListButton(String strTitle2, int iTargetType2, String strCompetitionId2, String strIconUrl2) {
        this.strTitle = "";
        this.iTargetType = 0;
        this.strCompetitionId = "";
        this.strIconUrl = "";
        this.strTitle = strTitle2;
        this.iTargetType = iTargetType2;
        this.strCompetitionId = strCompetitionId2;
        this.strIconUrl = strIconUrl2;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(String strTitle2) {
        this.strTitle = strTitle2;
    }

    public int getITargetType() {
        return this.iTargetType;
    }

    public void setITargetType(int iTargetType2) {
        this.iTargetType = iTargetType2;
    }

    public String getStrCompetitionId() {
        return this.strCompetitionId;
    }

    public void setStrCompetitionId(String strCompetitionId2) {
        this.strCompetitionId = strCompetitionId2;
    }

    public String getStrIconUrl() {
        return this.strIconUrl;
    }

    public void setStrIconUrl(String strIconUrl2) {
        this.strIconUrl = strIconUrl2;
    }

    /**
     * Returns false for null; otherwise all four fields must match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamListButton t = (TeamListButton) o;
        if (!JceUtil.equals(this.strTitle, t.strTitle) || !JceUtil.equals(this.iTargetType, t.iTargetType) || !JceUtil.equals(this.strCompetitionId, t.strCompetitionId) || !JceUtil.equals(this.strIconUrl, t.strIconUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Numbering starts at tag 1. The int target type is always written at tag 2, while each string
     * is written only when non-null; for example, a null icon URL leaves tag 4 out.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.strTitle != null) {
            _os.write(this.strTitle, 1);
        }
        _os.write(this.iTargetType, 2);
        if (this.strCompetitionId != null) {
            _os.write(this.strCompetitionId, 3);
        }
        if (this.strIconUrl != null) {
            _os.write(this.strIconUrl, 4);
        }
    }

    /**
     * All four tags are optional. The target type is read with its current value as the default,
     * and each string takes whatever readString returns for its tag.
     */
    public void readFrom(JceInputStream _is) {
        this.strTitle = _is.readString(1, false);
        this.iTargetType = _is.read(this.iTargetType, 2, false);
        this.strCompetitionId = _is.readString(3, false);
        this.strIconUrl = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.iTargetType, "iTargetType");
        _ds.display(this.strCompetitionId, "strCompetitionId");
        _ds.display(this.strIconUrl, "strIconUrl");
    }

    /**
     * Only the last field, strIconUrl, passes false, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTitle, true);
        _ds.displaySimple(this.iTargetType, true);
        _ds.displaySimple(this.strCompetitionId, true);
        _ds.displaySimple(this.strIconUrl, false);
    }

    public String className() {
        return "Match.TeamListButton";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamListButton";
    }
}
