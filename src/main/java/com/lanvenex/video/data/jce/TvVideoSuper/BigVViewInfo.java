/*
 * Holds a subtype code and eight strings: a head picture, a name, second and third titles, a
 * second-title icon, and a poster picture with its title and subtitle. writeTo emits them under
 * tags 0 to 8 in declaration order, and readFrom reads the same tags back with every tag optional,
 * so a stream holding any subset still decodes. equals, display and displaySimple each walk all
 * nine fields in that same order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BigVViewInfo extends JceStruct implements Cloneable {
    static int cache_subType;
    /**
     * All string fields start as empty strings rather than null, so writeTo emits every tag for an
     * untouched instance unless a setter or readFrom stores null.
     */
    public int subType = 0;
    public String bigVHeadPic = "";
    public String bigVName = "";
    public String bigVSecTitleIcon = "";
    public String bigVSecTitle = "";
    public String posterPic = "";
    public String posterTitle = "";
    public String posterSecTitle = "";
    public String bigVThirdTitle = "";

    public BigVViewInfo() {
    }

    /**
     * Arguments are stored as given, including nulls, and a null string later makes writeTo skip
     * its tag.
     */
    public BigVViewInfo(int subType, String bigVHeadPic, String bigVName, String bigVSecTitleIcon, String bigVSecTitle, String posterPic, String posterTitle, String posterSecTitle, String bigVThirdTitle) {
        this.subType = subType;
        this.bigVHeadPic = bigVHeadPic;
        this.bigVName = bigVName;
        this.bigVSecTitleIcon = bigVSecTitleIcon;
        this.bigVSecTitle = bigVSecTitle;
        this.posterPic = posterPic;
        this.posterTitle = posterTitle;
        this.posterSecTitle = posterSecTitle;
        this.bigVThirdTitle = bigVThirdTitle;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getBigVHeadPic() {
        return this.bigVHeadPic;
    }

    public void setBigVHeadPic(String bigVHeadPic) {
        this.bigVHeadPic = bigVHeadPic;
    }

    public String getBigVName() {
        return this.bigVName;
    }

    public void setBigVName(String bigVName) {
        this.bigVName = bigVName;
    }

    public String getBigVSecTitleIcon() {
        return this.bigVSecTitleIcon;
    }

    public void setBigVSecTitleIcon(String bigVSecTitleIcon) {
        this.bigVSecTitleIcon = bigVSecTitleIcon;
    }

    public String getBigVSecTitle() {
        return this.bigVSecTitle;
    }

    public void setBigVSecTitle(String bigVSecTitle) {
        this.bigVSecTitle = bigVSecTitle;
    }

    public String getPosterPic() {
        return this.posterPic;
    }

    public void setPosterPic(String posterPic) {
        this.posterPic = posterPic;
    }

    public String getPosterTitle() {
        return this.posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterSecTitle() {
        return this.posterSecTitle;
    }

    public void setPosterSecTitle(String posterSecTitle) {
        this.posterSecTitle = posterSecTitle;
    }

    public String getBigVThirdTitle() {
        return this.bigVThirdTitle;
    }

    public void setBigVThirdTitle(String bigVThirdTitle) {
        this.bigVThirdTitle = bigVThirdTitle;
    }

    /**
     * Runs nine pairwise JceUtil.equals checks joined by && and stops at the first difference; a
     * null argument returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        BigVViewInfo that = (BigVViewInfo) other;
        return JceUtil.equals(this.subType, that.subType) && JceUtil.equals(this.bigVHeadPic, that.bigVHeadPic) && JceUtil.equals(this.bigVName, that.bigVName) && JceUtil.equals(this.bigVSecTitleIcon, that.bigVSecTitleIcon) && JceUtil.equals(this.bigVSecTitle, that.bigVSecTitle) && JceUtil.equals(this.posterPic, that.posterPic) && JceUtil.equals(this.posterTitle, that.posterTitle) && JceUtil.equals(this.posterSecTitle, that.posterSecTitle) && JceUtil.equals(this.bigVThirdTitle, that.bigVThirdTitle);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the result of the superclass clone; the catch returns null if that call throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * subType under tag 0 is written every time, and each of the eight strings under tags 1 to 8
     * is written only when non-null. Copying each field to a local first means the null check and
     * the write see the same reference.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.subType, 0);
        String bigVHeadPic = this.bigVHeadPic;
        if (bigVHeadPic != null) {
            _os.write(bigVHeadPic, 1);
        }
        String bigVName = this.bigVName;
        if (bigVName != null) {
            _os.write(bigVName, 2);
        }
        String bigVSecTitleIcon = this.bigVSecTitleIcon;
        if (bigVSecTitleIcon != null) {
            _os.write(bigVSecTitleIcon, 3);
        }
        String bigVSecTitle = this.bigVSecTitle;
        if (bigVSecTitle != null) {
            _os.write(bigVSecTitle, 4);
        }
        String posterPic = this.posterPic;
        // With posterPic null, the output holds tags 0 to 4 and 6 to 8. readFrom then finds no tag
        // 5 and accepts that, because the tag is optional.
        if (posterPic != null) {
            _os.write(posterPic, 5);
        }
        String posterTitle = this.posterTitle;
        if (posterTitle != null) {
            _os.write(posterTitle, 6);
        }
        String posterSecTitle = this.posterSecTitle;
        if (posterSecTitle != null) {
            _os.write(posterSecTitle, 7);
        }
        String bigVThirdTitle = this.bigVThirdTitle;
        if (bigVThirdTitle != null) {
            _os.write(bigVThirdTitle, 8);
        }
    }

    /**
     * Every tag is read as optional, so a stream from writeTo that skipped null strings still
     * decodes. When tag 0 is missing, subType keeps its current value as the default.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.subType = _is.read(this.subType, 0, false);
        this.bigVHeadPic = _is.readString(1, false);
        this.bigVName = _is.readString(2, false);
        this.bigVSecTitleIcon = _is.readString(3, false);
        this.bigVSecTitle = _is.readString(4, false);
        this.posterPic = _is.readString(5, false);
        this.posterTitle = _is.readString(6, false);
        this.posterSecTitle = _is.readString(7, false);
        this.bigVThirdTitle = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.subType, "subType");
        _ds.display(this.bigVHeadPic, "bigVHeadPic");
        _ds.display(this.bigVName, "bigVName");
        _ds.display(this.bigVSecTitleIcon, "bigVSecTitleIcon");
        _ds.display(this.bigVSecTitle, "bigVSecTitle");
        _ds.display(this.posterPic, "posterPic");
        _ds.display(this.posterTitle, "posterTitle");
        _ds.display(this.posterSecTitle, "posterSecTitle");
        _ds.display(this.bigVThirdTitle, "bigVThirdTitle");
    }

    /**
     * Prints the same nine fields without names; only bigVThirdTitle, the last, passes false for
     * the separator flag.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.subType, true);
        _ds.displaySimple(this.bigVHeadPic, true);
        _ds.displaySimple(this.bigVName, true);
        _ds.displaySimple(this.bigVSecTitleIcon, true);
        _ds.displaySimple(this.bigVSecTitle, true);
        _ds.displaySimple(this.posterPic, true);
        _ds.displaySimple(this.posterTitle, true);
        _ds.displaySimple(this.posterSecTitle, true);
        _ds.displaySimple(this.bigVThirdTitle, false);
    }

    /**
     * The short name drops the package prefix that fullClassName includes.
     */
    public String className() {
        return "TvVideoSuper.BigVViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.BigVViewInfo";
    }
}
