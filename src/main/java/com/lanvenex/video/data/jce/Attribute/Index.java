/*
 * An x and y offset pair, carried as JCE tags 1 and 2; CssObj holds it as stIndex under tag 1.
 * writeTo writes both floats unconditionally. readFrom fills each field from its tag and falls
 * back to the current value when the tag is absent. display labels the two fields by name, while
 * displaySimple prints only the values, separated.
 */
package com.lanvenex.video.data.jce.Attribute;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Index extends JceStruct implements Cloneable {

    private static final boolean assertionsDisabled = true;
    public float fOffsetX = 0.0f;
    public float fOffsetY = 0.0f;

    public Index() {
    }

    /**
     * Both offsets are taken exactly as given. No range is enforced, so negative or non-finite
     * floats are stored and written as they are.
     */
    public Index(float fOffsetX2, float fOffsetY2) {
        this.fOffsetX = fOffsetX2;
        this.fOffsetY = fOffsetY2;
    }

    public float getFOffsetX() {
        return this.fOffsetX;
    }

    public void setFOffsetX(float fOffsetX2) {
        this.fOffsetX = fOffsetX2;
    }

    public float getFOffsetY() {
        return this.fOffsetY;
    }

    public void setFOffsetY(float fOffsetY2) {
        this.fOffsetY = fOffsetY2;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument is unequal. Otherwise both offsets must agree under JceUtil.equals after
        // the cast.
        if (o == null) {
            return false;
        }
        Index t = (Index) o;
        if (!JceUtil.equals(this.fOffsetX, t.fOffsetX) || !JceUtil.equals(this.fOffsetY, t.fOffsetY)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Every Index hashes to 0. The thrown exception exists only to print a stack trace.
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
            // With just two float fields, the copy made by Object.clone shares nothing with the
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
        // fOffsetX goes under tag 1 and fOffsetY under tag 2, matching the order readFrom expects.
        _os.write(this.fOffsetX, 1);
        _os.write(this.fOffsetY, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Optional read: for example, a stream holding only tag 2 with 5.0 gives fOffsetY 5.0 and
        // leaves fOffsetX at its prior value.
        this.fOffsetX = _is.read(this.fOffsetX, 1, false);
        this.fOffsetY = _is.read(this.fOffsetY, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fOffsetX, "fOffsetX");
        _ds.display(this.fOffsetY, "fOffsetY");
    }

    public String className() {
        return "Attribute.Index";
    }

    public String fullClassName() {
        return "Attribute.Index";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fOffsetX, true);
        // false marks fOffsetY as the last value, so no separator is appended after it.
        _ds.displaySimple(this.fOffsetY, false);
    }
}
