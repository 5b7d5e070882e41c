/*
 * Describes one menu entry as three strings (id, text and URL) encoded under Jce tags 0, 1 and 2;
 * MenuInfo decodes its list into elements of this type. writeTo omits null strings, readFrom reads
 * all three tags as optional, and equals compares them in the same order.
 */
package com.lanvenex.video.data.jce.pgc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextMenuItemInfo extends JceStruct implements Cloneable {
    public String menu_id = "";
    public String menu_text = "";
    public String url = "";

    public TextMenuItemInfo() {
    }

    public TextMenuItemInfo(String menu_id, String menu_text, String url) {
        this.menu_id = menu_id;
        this.menu_text = menu_text;
        this.url = url;
    }

    public String getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_text() {
        return this.menu_text;
    }

    public void setMenu_text(String menu_text) {
        this.menu_text = menu_text;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TextMenuItemInfo t = (TextMenuItemInfo) o;
        // Compares menu_id, menu_text and url through JceUtil; any difference returns false.
        if (!JceUtil.equals(this.menu_id, t.menu_id) || !JceUtil.equals(this.menu_text, t.menu_text) || !JceUtil.equals(this.url, t.url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 once the stack trace of this exception is printed.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null string is left out, so with url null only tags 0 and 1 are written.
        if (this.menu_id != null) {
            _os.write(this.menu_id, 0);
        }
        if (this.menu_text != null) {
            _os.write(this.menu_text, 1);
        }
        if (this.url != null) {
            _os.write(this.url, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // readString's result replaces each field, so the "" initializers are not kept as
        // fallbacks.
        this.menu_id = _is.readString(0, false);
        this.menu_text = _is.readString(1, false);
        this.url = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.menu_id, "menu_id");
        _ds.display(this.menu_text, "menu_text");
        _ds.display(this.url, "url");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes true for the first two fields and false for url, the last.
        _ds.displaySimple(this.menu_id, true);
        _ds.displaySimple(this.menu_text, true);
        _ds.displaySimple(this.url, false);
    }

    public String className() {
        // className and fullClassName return the same string.
        return "PGC.TextMenuItemInfo";
    }

    public String fullClassName() {
        return "PGC.TextMenuItemInfo";
    }
}
