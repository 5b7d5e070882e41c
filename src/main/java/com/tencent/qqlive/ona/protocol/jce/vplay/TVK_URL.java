/*
 * Holds a url string, an int vt and an m3u8 string as a JCE struct, encoded under tags 0, 1 and 2.
 * writeTo and readFrom must keep the same tag numbers. url and vt are read as required and m3u8 as
 * optional, and m3u8 is left out of the output when null. TVK_URLNode decodes lists of this type.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_URL extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    public String m3u8;
    public String url;
    public int vt;

    public TVK_URL() {
        this.url = "";
        this.vt = 0;
        this.m3u8 = "";
    }

    /**
     * A null argument gives false; otherwise url, vt and m3u8 must all match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_URL node = (TVK_URL) o;
        if (JceUtil.equals(this.url, node.url) && JceUtil.equals(this.vt, node.vt) && JceUtil.equals(this.m3u8, node.m3u8)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally thrown exception.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * A shallow copy is enough here, since the fields are only Strings and an int.
     */
    public Object clone() {
        try {
            return (TVK_URL) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        _os.write(this.vt, 1);
        // A null m3u8 is omitted, so tag 2 is absent, which matches its optional read below.
        if (this.m3u8 != null) {
            _os.write(this.m3u8, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, true);
        this.vt = _is.read(this.vt, 1, true);
        this.m3u8 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.vt, "vt");
        _ds.display(this.m3u8, "m3u8");
    }

    /**
     * Separators follow url and vt but not the final m3u8 value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.vt, true);
        _ds.displaySimple(this.m3u8, false);
    }
}
