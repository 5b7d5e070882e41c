/*
 * Holds a brand's description, logo string, logo width and height, and name, and converts them
 * both to the JCE tag stream and to JSON text. The JCE form uses tags 1 to 5 with no tag 0, and
 * readFrom treats every tag as optional. The JSON methods go through PushLog, and reading JSON
 * copies the parsed fields onto this instance rather than replacing it.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BrandInfo extends JceStruct implements Cloneable {
    public String brandDesc = "";
    public String brandLogo = "";
    /**
     * Width and height are plain ints with 0 as the default; any int value, including 0 or a
     * negative one, is written and read unchanged.
     */
    public int logoWidth = 0;
    public int logoHeight = 0;
    public String brandName = "";

    public BrandInfo() {
    }

    public BrandInfo(String brandDesc, String brandLogo, int logoWidth, int logoHeight, String brandName) {
        this.brandDesc = brandDesc;
        this.brandLogo = brandLogo;
        this.logoWidth = logoWidth;
        this.logoHeight = logoHeight;
        this.brandName = brandName;
    }

    public String getBrandDesc() {
        return this.brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandLogo() {
        return this.brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public int getLogoWidth() {
        return this.logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getLogoHeight() {
        return this.logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Compares the five fields in declaration order with JceUtil.equals; a null argument gives
     * false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        BrandInfo that = (BrandInfo) other;
        return JceUtil.equals(this.brandDesc, that.brandDesc) && JceUtil.equals(this.brandLogo, that.brandLogo) && JceUtil.equals(this.logoWidth, that.logoWidth) && JceUtil.equals(this.logoHeight, that.logoHeight) && JceUtil.equals(this.brandName, that.brandName);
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
     * Numbering starts at tag 1. The two ints are always written, and each string is skipped when
     * null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        String brandDesc = this.brandDesc;
        if (brandDesc != null) {
            _os.write(brandDesc, 1);
        }
        String brandLogo = this.brandLogo;
        if (brandLogo != null) {
            _os.write(brandLogo, 2);
        }
        // A logo of 120 by 40 is written as tag 3 = 120 and tag 4 = 40, and readFrom reads it back
        // into logoWidth and logoHeight through the same tags.
        _os.write(this.logoWidth, 3);
        _os.write(this.logoHeight, 4);
        String brandName = this.brandName;
        if (brandName != null) {
            _os.write(brandName, 5);
        }
    }

    /**
     * All five tags are optional, so when tags 3 and 4 are absent the ints keep their current
     * values, which are passed as defaults.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.brandDesc = _is.readString(1, false);
        this.brandLogo = _is.readString(2, false);
        this.logoWidth = _is.read(this.logoWidth, 3, false);
        this.logoHeight = _is.read(this.logoHeight, 4, false);
        this.brandName = _is.readString(5, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary BrandInfo and copies all five fields across, so existing references
     * to this object see the new values.
     */
    public void readFromJsonString(String json) {
        BrandInfo tmp = PushLog.fromJson(json, BrandInfo.class);
        this.brandDesc = tmp.brandDesc;
        this.brandLogo = tmp.brandLogo;
        this.logoWidth = tmp.logoWidth;
        this.logoHeight = tmp.logoHeight;
        this.brandName = tmp.brandName;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.brandDesc, "brandDesc");
        _ds.display(this.brandLogo, "brandLogo");
        _ds.display(this.logoWidth, "logoWidth");
        _ds.display(this.logoHeight, "logoHeight");
        _ds.display(this.brandName, "brandName");
    }

    /**
     * The compact form prints values only; brandName, the last field, is the only one passing
     * false for the separator flag.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.brandDesc, true);
        _ds.displaySimple(this.brandLogo, true);
        _ds.displaySimple(this.logoWidth, true);
        _ds.displaySimple(this.logoHeight, true);
        _ds.displaySimple(this.brandName, false);
    }

    /**
     * The short name omits the package prefix found in fullClassName.
     */
    public String className() {
        return "TvVideoSuper.BrandInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.BrandInfo";
    }
}
