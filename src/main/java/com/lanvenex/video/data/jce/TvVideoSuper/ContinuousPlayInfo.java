/*
 * Carries a record of three strings (cid, pic and tips) and converts it to and from the JCE tagged
 * format. cid sits at tag 1 and is required on read, while pic and tips at tags 2 and 3 are
 * optional on both write and read. writeTo and readFrom must therefore agree on both tags and
 * optionality.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContinuousPlayInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * All three default to empty strings, so a no-argument instance writes tag 1 and both optional
     * tags.
     */
    public String cid = "";
    public String pic = "";
    public String tips = "";

    static {
        assertionsDisabled = true;
    }

    public ContinuousPlayInfo() {
    }

    public ContinuousPlayInfo(String cid, String pic, String tips) {
        this.cid = cid;
        this.pic = pic;
        this.tips = tips;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any non-null argument is cast directly and must be a ContinuousPlayInfo; null yields
        // false.
        ContinuousPlayInfo continuousPlayInfo = (ContinuousPlayInfo) o;
        return JceUtil.equals(this.cid, continuousPlayInfo.cid) && JceUtil.equals(this.pic, continuousPlayInfo.pic) && JceUtil.equals(this.tips, continuousPlayInfo.tips);
    }

    @Override
    public int hashCode() {
        try {
            // Prints a stack trace and returns 0 for every instance.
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
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // cid is written without a null check, unlike pic and tips.
        _os.write(this.cid, 1);
        // A null pic or tips is left out, so the matching optional read at tag 2 or 3 then finds
        // no field.
        if (this.pic != null) {
            _os.write(this.pic, 2);
        }
        if (this.tips != null) {
            _os.write(this.tips, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 1 is read as required, matching the unconditional write in writeTo.
        this.cid = _is.readString(1, true);
        this.pic = _is.readString(2, false);
        this.tips = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cid, "cid");
        _ds.display(this.pic, "pic");
        _ds.display(this.tips, "tips");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true; keep that pattern if fields are added after tips.
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.pic, true);
        _ds.displaySimple(this.tips, false);
    }

    public String className() {
        return "TvVideoSuper.ContinuousPlayInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.ContinuousPlayInfo";
    }
}
