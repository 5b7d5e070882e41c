/*
 * A menu entry made of display text and a URL, serialized as a JCE struct with menu_text at tag 0
 * and url at tag 1. Both strings default to empty. writeTo omits a null field, and readFrom reads
 * both tags as optional. There are no nested structs, so no static decoding templates are kept.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextMenuItemInfo extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;

    public String menu_text;
    public String url;

    public TextMenuItemInfo() {
        this.menu_text = "";
        this.url = "";
    }

    /**
     * Defaults are overwritten by the arguments, so null arguments leave null fields that writeTo
     * skips.
     */
    public TextMenuItemInfo(String menu_text2, String url2) {
        this.menu_text = "";
        this.url = "";
        this.menu_text = menu_text2;
        this.url = url2;
    }

    public String getMenu_text() {
        return this.menu_text;
    }

    public void setMenu_text(String menu_text2) {
        this.menu_text = menu_text2;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url2) {
        this.url = url2;
    }

    /**
     * Returns false for null; otherwise both strings are compared with JceUtil.equals, and a pair
     * of nulls counts as equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TextMenuItemInfo textMenuItemInfo = (TextMenuItemInfo) o;
        if (JceUtil.equals(this.menu_text, textMenuItemInfo.menu_text) && JceUtil.equals(this.url, textMenuItemInfo.url)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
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
     * A shallow copy suffices here because both fields are Strings, which cannot be changed in
     * place.
     */
    public Object clone() {
        try {
            return (TextMenuItemInfo) super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Fields are written in tag order and only when non-null; an empty string is still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.menu_text;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        String str2 = this.url;
        if (str2 != null) {
            jceOutputStream.write(str2, 1);
        }
    }

    static {
        assertionsOff = true;
    }

    /**
     * Tags 0 and 1 match writeTo; both are optional, so a stream without them is not rejected.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.menu_text = jceInputStream.readString(0, false);
        this.url = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.menu_text, "menu_text");
        jceDisplayer.display(this.url, "url");
    }

    /**
     * menu_text passes true and url false, so one separator sits between them.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.menu_text, true);
        jceDisplayer.displaySimple(this.url, false);
    }

    public String className() {
        return "Match.TextMenuItemInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TextMenuItemInfo";
    }
}
