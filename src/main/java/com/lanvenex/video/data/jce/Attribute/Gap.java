/*
 * A width and height pair of float spacings, serialized as JCE tags 1 and 2; CssObj embeds it as
 * stGap under its own tag 4. writeTo always writes both floats. readFrom reads each one as
 * optional, with the current value as the default. display and displaySimple print them in the
 * same order.
 */
package com.lanvenex.video.data.jce.Attribute;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Gap extends JceStruct implements Cloneable {

    private static final boolean assertionsDisabled = true;
    public float fWidth = 0.0f;
    public float fHeight = 0.0f;

    public Gap() {
    }

    public Gap(float fWidth2, float fHeight2) {
        this.fWidth = fWidth2;
        this.fHeight = fHeight2;
    }

    public float getFWidth() {
        return this.fWidth;
    }

    public void setFWidth(float fWidth2) {
        this.fWidth = fWidth2;
    }

    public float getFHeight() {
        return this.fHeight;
    }

    public void setFHeight(float fHeight2) {
        this.fHeight = fHeight2;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // Null gives false. Otherwise the argument is cast and both floats must match under
        // JceUtil.equals.
        if (o == null) {
            return false;
        }
        Gap t = (Gap) o;
        if (!JceUtil.equals(this.fWidth, t.fWidth) || !JceUtil.equals(this.fHeight, t.fHeight)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Returns 0 for every Gap, printing the stack trace of a locally caught exception first.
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
            // Both fields are primitive floats, so the shallow copy from Object.clone is already
            // fully independent.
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
        // Zero values are still written. These tag numbers must stay in step with readFrom.
        _os.write(this.fWidth, 1);
        _os.write(this.fHeight, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // A missing tag keeps the existing value, so a new Gap that reads an empty stream stays at
        // 0.0 by 0.0.
        this.fWidth = _is.read(this.fWidth, 1, false);
        this.fHeight = _is.read(this.fHeight, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fWidth, "fWidth");
        _ds.display(this.fHeight, "fHeight");
    }

    public String className() {
        return "Attribute.Gap";
    }

    public String fullClassName() {
        return "Attribute.Gap";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fWidth, true);
        // The true after fWidth adds a separator, and the false here ends the pair without one.
        _ds.displaySimple(this.fHeight, false);
    }
}
