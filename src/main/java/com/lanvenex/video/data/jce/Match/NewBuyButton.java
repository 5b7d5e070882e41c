/*
 * Describes a purchase button (a caption, an int show flag and an H5 jump target) and encodes it
 * in the Jce tag format under tags 1 to 3. writeTo skips either string when it is null and always
 * writes the int. readFrom reads all three fields as optional, so a message may carry any subset
 * of them. With no nested structs or lists, the class needs no decode templates.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 购买按钮
 */
public final class NewBuyButton extends JceStruct implements Cloneable {
    /**
     * 文字
     */
    public String strTitle = "";
    /**
     * 是否展示购买按钮
     */
    public int iIsShowNewBuy = 0;
    /**
     * 跳转H5
     */
    public String strBuyJumpH5 = "";

    public NewBuyButton() {
    }

    /**
     * Takes the arguments as given; a null string passed here leads writeTo to leave out that
     * string's tag.
     */
    public NewBuyButton(String strTitle, int iIsShowNewBuy, String strBuyJumpH5) {
        this.strTitle = strTitle;
        this.iIsShowNewBuy = iIsShowNewBuy;
        this.strBuyJumpH5 = strBuyJumpH5;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getIIsShowNewBuy() {
        return iIsShowNewBuy;
    }

    public void setIIsShowNewBuy(int iIsShowNewBuy) {
        this.iIsShowNewBuy = iIsShowNewBuy;
    }

    public String getStrBuyJumpH5() {
        return strBuyJumpH5;
    }

    public void setStrBuyJumpH5(String strBuyJumpH5) {
        this.strBuyJumpH5 = strBuyJumpH5;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        NewBuyButton t = (NewBuyButton) o;
        return (JceUtil.equals(this.strTitle, t.strTitle)
                && JceUtil.equals(this.iIsShowNewBuy, t.iIsShowNewBuy)
                && JceUtil.equals(this.strBuyJumpH5, t.strBuyJumpH5));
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
    public Object clone() {
        Object o = null;
        try {
            // All fields are primitives or immutable strings, so the shallow copy from
            // Object.clone is independent of this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.strTitle) {
            _os.write(this.strTitle, 1);
        }
        // An int has no null state, so tag 2 is written even at 0; an encoded button with both
        // strings null holds only this tag.
        _os.write(this.iIsShowNewBuy, 2);
        if (null != this.strBuyJumpH5) {
            _os.write(this.strBuyJumpH5, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.strTitle = _is.readString(1, false);
        // The current value is the fallback: reading a stream without tag 2 into a new button
        // leaves iIsShowNewBuy at 0.
        this.iIsShowNewBuy = _is.read(this.iIsShowNewBuy, 2, false);
        this.strBuyJumpH5 = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.iIsShowNewBuy, "iIsShowNewBuy");
        _ds.display(this.strBuyJumpH5, "strBuyJumpH5");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTitle, true);
        _ds.displaySimple(this.iIsShowNewBuy, true);
        // Only the last field passes false, so no separator follows strBuyJumpH5.
        _ds.displaySimple(this.strBuyJumpH5, false);
    }

    public String className() {
        return "Match.NewBuyButton";
    }

    public String fullClassName() {
        return "NewBuyButton";
    }
}
