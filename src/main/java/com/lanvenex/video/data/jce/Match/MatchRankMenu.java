/*
 * Describes one entry of an expandable competition list, a title and a jump URL, and serializes it
 * as two optional JCE string fields. writeTo skips either field when it is null, so a missing
 * title or URL simply has no tag in the stream. readFrom reads tags 0 and 1 with the required flag
 * off, so absent tags do not stop the decode. equals compares the two strings through JceUtil, and
 * display and displaySimple print them for debugging.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchRankMenu extends JceStruct implements Cloneable {
    /**
     * 展开赛事列表分层标题
     */
    public String strModuleTitle = "";
    /**
     * 展开赛事列表分层点击跳转地址
     */
    public String strUrl = "";

    public MatchRankMenu() {
    }

    public MatchRankMenu(String strModuleTitle, String strUrl) {
        this.strModuleTitle = strModuleTitle;
        this.strUrl = strUrl;
    }

    public String getStrModuleTitle() {
        return strModuleTitle;
    }

    public void setStrModuleTitle(String strModuleTitle) {
        this.strModuleTitle = strModuleTitle;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        MatchRankMenu other = (MatchRankMenu) o;
        return (JceUtil.equals(this.strModuleTitle, other.strModuleTitle))
                && (JceUtil.equals(this.strUrl, other.strUrl));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // Object.clone copies both String references; since String is immutable, the copy
            // behaves independently of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The null checks matter because the fields are public and can be set to null directly; an
        // empty string is still written, and only null is omitted.
        if (null != this.strModuleTitle) {
            _os.write(this.strModuleTitle, 0);
        }
        if (null != this.strUrl) {
            _os.write(this.strUrl, 1);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Tag numbers must match those in writeTo, 0 for the title and 1 for the URL, or data
        // written by one side reads back into the wrong field.
        this.strModuleTitle = _is.readString(0, false);
        this.strUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strModuleTitle, "strModuleTitle");
        _ds.display(strUrl, "strUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strModuleTitle, true);
        _ds.displaySimple(this.strUrl, false);
    }

    public String className() {
        return "Match.MatchRankMenu";
    }

    public String fullClassName() {
        return "MatchRankMenu";
    }

}
