/*
 * Holds a view record, made of an integer type, an opaque byte payload, a style id string and an
 * integer subtype, and converts it to and from the JCE tagged binary format. The fields use tags
 * 0, 1, 10 and 11; the gap in the numbering is allowed because each field is matched by its tag,
 * and writeTo and readFrom visit the tags in the same ascending order. Every tag is optional on
 * read. equals compares all four fields, clone shares the byte array, and the display methods
 * print the record for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class View extends JceStruct implements Cloneable{

    public int viewType = 0;
    /**
     * Opaque bytes that this class does not interpret; when null, writeTo omits tag 1.
     */
    public byte[] viewData = null;
    public String style_id = "";
    public int subViewType = 0;

    public View() {

    }

    /**
     * The array is stored as given rather than copied, so the caller and this view share it.
     */
    public View(int viewType, byte[] viewData, String style_id, int subViewType) {
        this.viewType = viewType;
        this.viewData = viewData;
        this.style_id = style_id;
        this.subViewType = subViewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public byte[] getViewData() {
        return viewData;
    }

    public void setViewData(byte[] viewData) {
        this.viewData = viewData;
    }

    public String getStyle_id() {
        return style_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public int getSubViewType() {
        return subViewType;
    }

    public void setSubViewType(int subViewType) {
        this.subViewType = subViewType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        View t = (View) o;
        return (
                JceUtil.equals(this.viewType, t.viewType)
                        && JceUtil.equals(this.viewData, t.viewData)
                        && JceUtil.equals(this.style_id, t.style_id)
                        && JceUtil.equals(this.subViewType, t.subViewType)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone and this view share one viewData
            // array.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The two ints are always written; the array and the string are written only when
        // non-null.
        _os.write(this.viewType, 0);
        if (null != this.viewData) {
            _os.write(this.viewData, 1);
        }
        if (null != this.style_id) {
            // Tag 10 follows tag 1 directly, leaving tags 2 to 9 unused by this record; readFrom
            // must look for 10 and then 11 in this same order.
            _os.write(this.style_id, 10);
        }
        _os.write(this.subViewType, 11);
    }

    /**
     * Byte-array sample for tag 1, holding a single zero byte, that tells the reader which type to
     * expect.
     */
    static byte[] defaultViewData;

    static {
        defaultViewData = new byte[1];
        defaultViewData[0] = (byte) 0;
    }

    static int reserved;

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current field as the default leaves viewType as it was when tag 0 is
        // missing; subViewType is read the same way under tag 11.
        this.viewType = _is.read(this.viewType, 0, false);
        this.viewData = _is.read(defaultViewData, 1, false);
        this.style_id = _is.readString(10, false);
        this.subViewType = _is.read(this.subViewType, 11, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.viewType, "viewType");
        _ds.display(this.viewData, "viewData");
        _ds.display(this.style_id, "style_id");
        _ds.display(this.subViewType, "subViewType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.viewType, true);
        _ds.displaySimple(this.viewData, true);
        _ds.displaySimple(this.style_id, true);
        _ds.displaySimple(this.subViewType, false);
    }

    public String className() {
        return "TvVideoComm.View";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.View";
    }

}
