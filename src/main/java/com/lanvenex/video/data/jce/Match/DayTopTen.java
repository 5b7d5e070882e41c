/*
 * Holds a card's id, title and picture URL as a Jce struct with three optional string fields on
 * tags 1 to 3. writeTo emits each field only when it is non-null, and readFrom reads each tag back
 * as optional, so writer and reader must share these tag numbers. Unlike the other structs here it
 * has no integer field, so an instance whose strings are all null writes no tags at all. equals
 * compares the three strings with JceUtil, and the display methods print them in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DayTopTen extends JceStruct implements Cloneable {

    //卡片对应的赛事id
    public String strCid;
    //赛事名字
    public String strTitle;
    //卡片图片
    public String strTopTenPic;

    /**
     * With all three strings empty, a default DayTopTen still writes every tag.
     */
    public DayTopTen() {
        strCid = "";
        strTitle = "";
        strTopTenPic = "";
    }

    public DayTopTen(String strCid, String strTitle, String strTopTenPic) {
        this.strCid = strCid;
        this.strTitle = strTitle;
        this.strTopTenPic = strTopTenPic;
    }

    public String getStrCid() {
        return strCid;
    }

    public void setStrCid(String strCid) {
        this.strCid = strCid;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrTopTenPic() {
        return strTopTenPic;
    }

    public void setStrTopTenPic(String strTopTenPic) {
        this.strTopTenPic = strTopTenPic;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DayTopTen t = (DayTopTen) o;
        return (JceUtil.equals(this.strCid, t.strCid))
                && (JceUtil.equals(this.strTitle, t.strTitle))
                && (JceUtil.equals(this.strTopTenPic, t.strTopTenPic));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone; all fields are strings, so nothing mutable is shared with
     * the original.
     */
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
        if (null != this.strCid) {
            _os.write(this.strCid, 1);
        }
        if (null != this.strTitle) {
            _os.write(this.strTitle, 2);
        }
        if (null != this.strTopTenPic) {
            _os.write(this.strTopTenPic, 3);
        }
    }

    /**
     * Reads tags in the same 1-to-3 order that writeTo uses; each is marked not required, so a
     * missing tag does not stop decoding.
     */
    public void readFrom(JceInputStream _is) {
        this.strCid = _is.readString(1, false);
        this.strTitle = _is.readString(2, false);
        this.strTopTenPic = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strCid, "strCid");
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.strTopTenPic, "strTopTenPic");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strCid, true);
        _ds.displaySimple(this.strTitle, true);
        // The false flag on the last field leaves no trailing separator.
        _ds.displaySimple(this.strTopTenPic, false);
    }

    public String className() {
        return "Match.DayTopTen";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.Match.DayTopTen";
    }
}
