/*
 * Describes one layout entry: an Index offset, a Size, a direction code, and Gap and RowGap
 * spacings, carried as JCE tags 1 to 5. writeTo skips any of the four nested structs that is null
 * but always writes eDirection. readFrom reads every tag as optional and uses the static cache_
 * instances as templates for the nested struct types. Each nested struct serializes itself through
 * its own writeTo and readFrom. display and displaySimple walk the same five fields in tag order.
 */
package com.lanvenex.video.data.jce.Attribute;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CssObj extends JceStruct implements Cloneable {

    static int cache_eDirection;
    private static final boolean assertionsDisabled = true;
    public Index stIndex = null;
    public Size stSizes = null;
    /**
     * Raw direction code. Direction.convert maps 0 to VERTICAL and 1 to HORIZONTAL, and any other
     * code to null.
     */
    public int eDirection = 0;
    public Gap stGap = null;
    public RowGap stRowGap = null;
    /**
     * Templates shared by every instance. readFrom hands them to the stream so it knows which
     * struct class to decode for tags 1, 2, 4 and 5.
     */
    static Index cache_stIndex = new Index();
    static Size cache_stSizes = new Size();
    static Gap cache_stGap = new Gap();
    static RowGap cache_stRowGap = new RowGap();

    public CssObj() {
    }

    /**
     * Keeps the given struct references, so a caller who later modifies one of them also changes
     * this object.
     */
    public CssObj(Index stIndex2, Size stSizes2, int eDirection2, Gap stGap2, RowGap stRowGap2) {
        this.stIndex = stIndex2;
        this.stSizes = stSizes2;
        this.eDirection = eDirection2;
        this.stGap = stGap2;
        this.stRowGap = stRowGap2;
    }

    public Index getStIndex() {
        return this.stIndex;
    }

    public void setStIndex(Index stIndex2) {
        this.stIndex = stIndex2;
    }

    public Size getStSizes() {
        return this.stSizes;
    }

    public void setStSizes(Size stSizes2) {
        this.stSizes = stSizes2;
    }

    public int getEDirection() {
        return this.eDirection;
    }

    public void setEDirection(int eDirection2) {
        this.eDirection = eDirection2;
    }

    public Gap getStGap() {
        return this.stGap;
    }

    public void setStGap(Gap stGap2) {
        this.stGap = stGap2;
    }

    public RowGap getStRowGap() {
        return this.stRowGap;
    }

    public void setStRowGap(RowGap stRowGap2) {
        this.stRowGap = stRowGap2;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // Returns false for null. Otherwise it casts and requires all five fields to match under
        // JceUtil.equals, which compares the nested structs through their own equals.
        if (o == null) {
            return false;
        }
        CssObj t = (CssObj) o;
        if (!JceUtil.equals(this.stIndex, t.stIndex) || !JceUtil.equals(this.stSizes, t.stSizes) || !JceUtil.equals(this.eDirection, t.eDirection) || !JceUtil.equals(this.stGap, t.stGap) || !JceUtil.equals(this.stRowGap, t.stRowGap)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Always yields 0 after printing the stack trace of an exception thrown and caught
        // locally.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The shallow copy points at the same Index, Size, Gap and RowGap objects as the
            // source.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null struct is not written, so its tag is simply absent. eDirection needs no such
        // check because an int cannot be null.
        if (this.stIndex != null) {
            _os.write(this.stIndex, 1);
        }
        if (this.stSizes != null) {
            _os.write(this.stSizes, 2);
        }
        _os.write(this.eDirection, 3);
        if (this.stGap != null) {
            _os.write(this.stGap, 4);
        }
        if (this.stRowGap != null) {
            _os.write(this.stRowGap, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags 1, 2, 4 and 5 are optional, and each cache object names the struct class the stream
        // should build.
        this.stIndex = (Index) _is.read((JceStruct) cache_stIndex, 1, false);
        this.stSizes = (Size) _is.read((JceStruct) cache_stSizes, 2, false);
        // If tag 3 is missing, eDirection keeps its current value, which is 0 on a freshly
        // constructed object.
        this.eDirection = _is.read(this.eDirection, 3, false);
        this.stGap = (Gap) _is.read((JceStruct) cache_stGap, 4, false);
        this.stRowGap = (RowGap) _is.read((JceStruct) cache_stRowGap, 5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.stIndex, "stIndex");
        _ds.display((JceStruct) this.stSizes, "stSizes");
        _ds.display(this.eDirection, "eDirection");
        _ds.display((JceStruct) this.stGap, "stGap");
        _ds.display((JceStruct) this.stRowGap, "stRowGap");
    }

    public String className() {
        return "Attribute.CssObj";
    }

    public String fullClassName() {
        return "Attribute.CssObj";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.stIndex, true);
        _ds.displaySimple((JceStruct) this.stSizes, true);
        _ds.displaySimple(this.eDirection, true);
        _ds.displaySimple((JceStruct) this.stGap, true);
        // Only the last field passes false, so no separator follows stRowGap.
        _ds.displaySimple((JceStruct) this.stRowGap, false);
    }
}
