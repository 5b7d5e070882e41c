/*
 * Holds a page head as a JCE struct with a title under tag 0 and a picUrl under tag 1; writeTo and
 * readFrom use these tags in the same order, with title required and picUrl optional.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 头部信息, 包括picUrl, title描述
 */
public final class HeroPageHead extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    /**
     * Required at tag 0 on read and written without a null check, so it must be non-null before
     * writeTo.
     */
    @Nullable
    public String title = "";
    @Nullable
    public String picUrl = "";

    public HeroPageHead() {
    }

    public HeroPageHead(String title, String picUrl) {
        this.title = title;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HeroPageHead heroPageHead = (HeroPageHead) o;
        // Both fields are compared with JceUtil.equals; a null argument returns false.
        return JceUtil.equals(this.title, heroPageHead.title) && JceUtil.equals(this.picUrl, heroPageHead.picUrl);
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // Both fields are immutable strings, so the shallow copy from Object.clone is
            // independent of this object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a failed clone returns null.
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.title, 0);
        // A null picUrl is left out, which readFrom accepts since tag 1 is optional.
        if (this.picUrl != null) {
            jceOutputStream.write(this.picUrl, 1);
        }
    }

    /**
     * Tag numbers here must match writeTo; renumbering or reordering them breaks decoding of data
     * already encoded.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, true);
        this.picUrl = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.picUrl, "picUrl");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.title, true);
        // picUrl is the last field, so it passes false and no separator follows it.
        jceDisplayer.displaySimple(this.picUrl, false);
    }

    public String className() {
        return "TvVideoKingHero.HeroPageHead";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroPageHead";
    }
}
