/*
 * Wraps a single required menu string as a JCE struct under tag 0, and adds a matching JSON form
 * through PushLog. writeTo and readFrom must agree on that one tag. equals compares the field, and
 * the display methods print it.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextMenuView extends JceStruct implements Cloneable {

    public TextMenuView() {
    }

    public TextMenuView(String menuText) {
        this.menuText = menuText;
    }

    public String menuText = "";

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        TextMenuView t = (TextMenuView) o;
        return (JceUtil.equals(this.menuText, t.menuText));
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
            if (!__free) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The field is written unconditionally, in step with the required read in readFrom.
        _os.write(menuText, 0);
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // The flag true marks tag 0 as required.
        menuText = _is.readString(0, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Copies the field from a parsed temporary, so this instance keeps its identity while its
     * value is replaced.
     */
    public void readFromJsonString(String jsonStr) {
        TextMenuView jceObj = PushLog.fromJson(jsonStr, TextMenuView.class);
        this.menuText = jceObj.menuText;
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(menuText, "menuText");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // It passes false because this single field is also the last one.
        _ds.displaySimple(menuText, false);
    }


    public String className() {
        return "TvVideoComm.TextMenuView";
    }

    public String fullClassName() {
        return "TextMenuView";
    }
}
