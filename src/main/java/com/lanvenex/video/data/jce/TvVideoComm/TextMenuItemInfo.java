/*
 * Holds a menu entry's text and URL string as a JCE struct of two optional strings under tags 0
 * and 1. writeTo skips a null field and readFrom reads both tags as optional, so either field may
 * be absent from the stream. equals compares both fields, and the display methods print them; this
 * struct has no JSON helpers.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextMenuItemInfo extends JceStruct implements Cloneable {

    public TextMenuItemInfo() {
    }

    public TextMenuItemInfo(String menu_text, String url) {
        this.menu_text = menu_text;
        this.url = url;
    }

    public String menu_text = "";

    public String getMenu_text() {
        return menu_text;
    }

    public void setMenu_text(String menu_text) {
        this.menu_text = menu_text;
    }

    public String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        TextMenuItemInfo t = (TextMenuItemInfo) o;
        return (JceUtil.equals(this.menu_text, t.menu_text)
                && JceUtil.equals(this.url, t.url));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // __free is always true, so a failed super.clone returns null rather than raising
            // AssertionError.
            if (!__free) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Each string is written only when it is non-null. For example, new
        // TextMenuItemInfo("Home", null) writes only tag 0.
        if (null != menu_text) {
            _os.write(menu_text, 0);
        }
        if (null != url) {
            _os.write(url, 1);
        }
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // The flag false makes both tags optional, which matches the null checks in writeTo.
        menu_text = _is.readString(0, false);
        url = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(menu_text, "menu_text");
        _ds.display(url, "url");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the last field, url, passes false.
        _ds.displaySimple(menu_text, true);
        _ds.displaySimple(url, false);
    }


    public String className() {
        return "TvVideoComm.TextMenuItemInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.TextMenuItemInfo";
    }
}
