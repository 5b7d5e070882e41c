/*
 * Wraps a single menu label string as a Jce struct, encoded under tag 0 by writeTo and decoded
 * from the same tag by readFrom. Unlike the optional tags in the sibling structs, the label is
 * always written and is read as a required tag.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextMenuViewInfo extends JceStruct implements Cloneable {

    public String menuText = "";

    public TextMenuViewInfo() {
    }

    public TextMenuViewInfo(String menuText) {
        this.menuText = menuText;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TextMenuViewInfo t = (TextMenuViewInfo) o;
        return (JceUtil.equals(this.menuText, t.menuText));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The only field is an immutable String, so the copy returned by super.clone can share
            // it with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // will never happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.menuText, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing true makes tag 0 mandatory, so a stream that lacks it fails to decode instead of
        // leaving menuText with a default.
        this.menuText = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.menuText, "menuText");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With only one field, this single displaySimple call takes the false flag that the other
        // structs reserve for their last field.
        _ds.displaySimple(this.menuText, false);
    }

    public String className() {
        return "TvVideoSuper.TextMenuViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo";
    }
}
