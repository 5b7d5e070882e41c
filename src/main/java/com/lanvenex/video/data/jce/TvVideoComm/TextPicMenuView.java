/*
 * Holds two picture address strings, a width, a height and a default menu text as a JCE struct
 * whose five fields are all required. writeTo and readFrom use tags 0 to 4 in the same order and
 * with the same types; changing a tag on one side breaks decoding on the other. writeToJsonString
 * and readFromJsonString mirror the same five fields through PushLog, copying them into this
 * instance. equals compares every field, and display and displaySimple print them for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextPicMenuView extends JceStruct implements Cloneable {

    public TextPicMenuView() {
    }

    /**
     * The argument order is width then height, which matches tags 2 and 3; SquareTag's constructor
     * takes height first.
     */
    public TextPicMenuView(String focusPicUrl, String unFocusPicUrl, int width, int height, String defaultMenuText) {
        this.focusPicUrl = focusPicUrl;
        this.unFocusPicUrl = unFocusPicUrl;
        this.width = width;
        this.height = height;
        this.defaultMenuText = defaultMenuText;
    }

    public String focusPicUrl = "";

    public String getFocusPicUrl() {
        return focusPicUrl;
    }

    public void setFocusPicUrl(String focusPicUrl) {
        this.focusPicUrl = focusPicUrl;
    }

    public String unFocusPicUrl = "";

    public String getUnFocusPicUrl() {
        return unFocusPicUrl;
    }

    public void setUnFocusPicUrl(String unFocusPicUrl) {
        this.unFocusPicUrl = unFocusPicUrl;
    }

    public int width = 0;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int height = 0;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String defaultMenuText = "";

    public String getDefaultMenuText() {
        return defaultMenuText;
    }

    public void setDefaultMenuText(String defaultMenuText) {
        this.defaultMenuText = defaultMenuText;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        TextPicMenuView t = (TextPicMenuView) o;
        return (JceUtil.equals(this.focusPicUrl, t.focusPicUrl)
                && JceUtil.equals(this.unFocusPicUrl, t.unFocusPicUrl)
                && JceUtil.equals(this.width, t.width)
                && JceUtil.equals(this.height, t.height)
                && JceUtil.equals(this.defaultMenuText, t.defaultMenuText));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * With __free fixed at true, a CloneNotSupportedException leads to a null result instead of an
     * AssertionError.
     */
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
        // Tags follow the field order. For example, new TextPicMenuView("f.png", "u.png", 200, 80,
        // "Menu") writes the two URLs as tags 0 and 1, 200 as tag 2, 80 as tag 3 and "Menu" as tag
        // 4.
        _os.write(focusPicUrl, 0);
        _os.write(unFocusPicUrl, 1);
        _os.write(width, 2);
        _os.write(height, 3);
        _os.write(defaultMenuText, 4);
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // Every read passes true, so all five tags are marked required, matching the unconditional
        // writes in writeTo.
        focusPicUrl = _is.readString(0, true);
        unFocusPicUrl = _is.readString(1, true);
        width = _is.read(width, 2, true);
        height = _is.read(height, 3, true);
        defaultMenuText = _is.readString(4, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary object and copies all five fields, so this instance is updated in
     * place rather than replaced.
     */
    public void readFromJsonString(String jsonStr) {
        TextPicMenuView jceObj = PushLog.fromJson(jsonStr, TextPicMenuView.class);
        this.focusPicUrl = jceObj.focusPicUrl;
        this.unFocusPicUrl = jceObj.unFocusPicUrl;
        this.width = jceObj.width;
        this.height = jceObj.height;
        this.defaultMenuText = jceObj.defaultMenuText;
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(focusPicUrl, "focusPicUrl");
        _ds.display(unFocusPicUrl, "unFocusPicUrl");
        _ds.display(width, "width");
        _ds.display(height, "height");
        _ds.display(defaultMenuText, "defaultMenuText");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for each field except defaultMenuText, the last one printed.
        _ds.displaySimple(focusPicUrl, true);
        _ds.displaySimple(unFocusPicUrl, true);
        _ds.displaySimple(width, true);
        _ds.displaySimple(height, true);
        _ds.displaySimple(defaultMenuText, false);
    }


    public String className() {
        return "TvVideoComm.TextPicMenuView";
    }

    public String fullClassName() {
        return "TextPicMenuView";
    }
}
