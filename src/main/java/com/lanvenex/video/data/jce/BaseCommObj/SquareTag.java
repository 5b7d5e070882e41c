/*
 * Carries a picture URL with its height and width and converts them as a JCE struct whose tags
 * start at 1 rather than 0: strPicUrl at tag 1, height at 2 and width at 3. writeTo and readFrom
 * must keep these tags in step, and display and displaySimple print the fields in the same order.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SquareTag extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;

    public String strPicUrl;
    public int height;
    public int width;

    static
    {
        assertionsDisabled = true;
    }

    /**
     * The defaults give an empty URL and a zero size, so a fresh instance writes all three tags.
     */
    public SquareTag()
    {
        strPicUrl = "";
        height = 0;
        width = 0;
    }

    public SquareTag(String strPicUrl, int height, int width)
    {
        this.strPicUrl = "";
        this.height = 0;
        this.width = 0;

        // These assignments replace the defaults above, so a null URL argument is kept and writeTo
        // later skips tag 1.
        this.strPicUrl = strPicUrl;
        this.height = height;
        this.width = width;

    }


    public String getStrPicUrl() {
        return this.strPicUrl;
    }

    public void setStrPicUrl(String strPicUrl) {
        this.strPicUrl = strPicUrl;
    }


    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Equal only when the URL, height and width all match through JceUtil.equals; a null argument
     * gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SquareTag other = (SquareTag)obj;
        return (
                JceUtil.equals(strPicUrl, other.strPicUrl) &&
                        JceUtil.equals(height, other.height) &&
                        JceUtil.equals(width, other.width) );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    /**
     * Object.clone gives a shallow copy holding the same URL string and copies of the two ints.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!assertionsDisabled) throw new AssertionError();
        }
        return o;
    }

    /**
     * No field uses tag 0. A null URL drops tag 1 and leaves only tags 2 and 3, which are written
     * even when zero.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.strPicUrl != null) {
            _os.write(this.strPicUrl, 1);
        }
        _os.write(this.height, 2);
        _os.write(this.width, 3);
    }


    /**
     * Reads the same three tags as writeTo, all optional, and passes the current height and width
     * as the default values.
     */
    public void readFrom(JceInputStream _is) {
        this.strPicUrl = _is.readString(1, false);
        this.height = _is.read(this.height, 2, false);
        this.width = _is.read(this.width, 3, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPicUrl, "strPicUrl");
        _ds.display(this.height, "height");
        _ds.display(this.width, "width");
    }


    /**
     * Only width, the last field, passes false; the earlier two pass true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPicUrl, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.width, false);
    }

    /**
     * Fixed literals naming this struct.
     */
    public String className() {
        return "BaseCommObj.SquareTag";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.SquareTag";
    }
}
