/*
 * Holds a banner type code and three strings, and moves them through the JCE tag stream. writeTo
 * emits the fields under tags 0 to 3, and readFrom reads the same tags back, so the two methods
 * must keep the same tag numbers. display and displaySimple render the same four fields for
 * logging: display prints each value with its name, and displaySimple prints a compact form.
 * equals compares all four fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerViewInfo extends JceStruct implements Cloneable {
    static int cache_bannerType;
    public int bannerType = 0;
    public String mainText = "";
    public String secondaryText = "";
    public String bannerPic = "";

    public BannerViewInfo() {
    }

    public BannerViewInfo(int bannerType, String mainText, String secondaryText, String bannerPic) {
        this.bannerType = bannerType;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
        this.bannerPic = bannerPic;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    /**
     * Compares the four fields pairwise with JceUtil.equals and stops at the first difference; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        BannerViewInfo that = (BannerViewInfo) other;
        return JceUtil.equals(this.bannerType, that.bannerType) && JceUtil.equals(this.mainText, that.mainText) && JceUtil.equals(this.secondaryText, that.secondaryText) && JceUtil.equals(this.bannerPic, that.bannerPic);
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

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tags 0 and 3 are written whatever their values. mainText and secondaryText are left out when
     * null, so a reader sees those tags as absent rather than as empty text.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.bannerType, 0);
        String mainText = this.mainText;
        if (mainText != null) {
            _os.write(mainText, 1);
        }
        String secondaryText = this.secondaryText;
        if (secondaryText != null) {
            _os.write(secondaryText, 2);
        }
        _os.write(this.bannerPic, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 3 are read as required and tags 1 and 2 as optional, mirroring writeTo, which
        // always emits bannerType and bannerPic.
        this.bannerType = _is.read(this.bannerType, 0, true);
        this.mainText = _is.readString(1, false);
        this.secondaryText = _is.readString(2, false);
        this.bannerPic = _is.readString(3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bannerType, "bannerType");
        _ds.display(this.mainText, "mainText");
        _ds.display(this.secondaryText, "secondaryText");
        _ds.display(this.bannerPic, "bannerPic");
    }

    /**
     * Writes the values without names; every field passes true for the separator flag except
     * bannerPic, the last one.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.bannerType, true);
        _ds.displaySimple(this.mainText, true);
        _ds.displaySimple(this.secondaryText, true);
        _ds.displaySimple(this.bannerPic, false);
    }

    /**
     * Both name methods return fixed strings, and the short one omits the package prefix.
     */
    public String className() {
        return "TvVideoSuper.BannerViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.BannerViewInfo";
    }
}
