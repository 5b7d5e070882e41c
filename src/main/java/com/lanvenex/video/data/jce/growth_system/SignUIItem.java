/*
 * Describes one UI entry of an int item_type and two strings, text and img_url, encoded as JCE
 * tags 1 to 3 with nothing at tag 0. writeTo skips null strings, readFrom reads all three tags as
 * optional, and the display methods and accessors work on the same public fields.
 */
package com.lanvenex.video.data.jce.growth_system;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SignUIItem extends JceStruct implements Cloneable {

    static int counter = 0;
    private static final boolean assertionsOff;
    private static final long serialVersionUID = 0L;
    public int item_type = 0;
    //说明横条文字
    @Nullable
    public String text = "";
    //图片地址
    @Nullable
    public String img_url = "";

    public SignUIItem() {
    }

    /**
     * Stores the references as given; a null text or img_url is later left out of the stream by
     * writeTo.
     */
    public SignUIItem(int item_type, String text, String img_url) {
        this.item_type = item_type;
        this.text = text;
        this.img_url = img_url;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SignUIItem signUIItem = (SignUIItem) o;
        // Compares item_type, text and img_url, the only fields that are encoded.
        return (JceUtil.equals(this.item_type, signUIItem.item_type) && JceUtil.equals(this.text, signUIItem.text) && JceUtil.equals(this.img_url, signUIItem.img_url));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // The shallow copy from Object.clone holds only an int and immutable strings, so it
            // can be changed without touching the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        // item_type is always written at tag 1; the two strings follow at tags 2 and 3 only when
        // non-null.
        jceOutputStream.write(this.item_type, 1);
        if (this.text != null) {
            jceOutputStream.write(this.text, 2);
        }
        if (this.img_url != null) {
            jceOutputStream.write(this.img_url, 3);
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // item_type falls back to its current value if tag 1 is absent, while the string fields
        // take whatever readString returns.
        this.item_type = jceInputStream.read(this.item_type, 1, false);
        this.text = jceInputStream.readString(2, false);
        this.img_url = jceInputStream.readString(3, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.item_type, "item_type");
        jceDisplayer.display(this.text, "text");
        jceDisplayer.display(this.img_url, "img_url");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.item_type, true);
        jceDisplayer.displaySimple(this.text, true);
        // Passing false for the last field keeps a separator from trailing img_url.
        jceDisplayer.displaySimple(this.img_url, false);
    }

    public String className() {
        return "growth_system.SignUIItem";
    }

    static {
        assertionsOff = true;

    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.growth_system.SignUIItem";
    }
}
