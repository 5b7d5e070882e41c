/*
 * Holds a titled list of ItemInfo heroes as a JCE struct, with title under tag 0 and heros under
 * tag 1. Both tags are written unconditionally and both are required when reading, so neither
 * field may be null at writeTo. The static single-element list gives the stream the element type
 * for decoding heros.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HeroRestraint extends JceStruct implements Cloneable {

    static ArrayList<ItemInfo> cache_heros;
    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    @Nullable
    public String title = "";
    @Nullable
    public ArrayList<ItemInfo> heros = null;

    // prototype used by readFrom to decode the list
    static {
        cache_heros = new ArrayList<>();
        // The element serves as the ItemInfo prototype for decoding tag 1.
        cache_heros.add(new ItemInfo());
    }

    public HeroRestraint() {
    }

    /**
     * The list is stored by reference, not copied.
     */
    public HeroRestraint(String title, ArrayList<ItemInfo> heros) {
        this.title = title;
        this.heros = heros;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ItemInfo> getHeros() {
        return this.heros;
    }

    public void setHeros(ArrayList<ItemInfo> heros) {
        this.heros = heros;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HeroRestraint heroRestraint = (HeroRestraint) o;
        // Compares title, then heros, with JceUtil.equals; null returns false.
        return JceUtil.equals(this.title, heroRestraint.title) && JceUtil.equals(this.heros, heroRestraint.heros);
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
            // Shallow copy: the clone shares the heros list with this object.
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
        // Neither field is null-checked, so heros must hold a list, empty or not, before encoding.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.heros, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, true);
        // Tag 1 is required, so a stream missing the hero list fails to decode rather than leaving
        // heros null.
        this.heros = (ArrayList) jceInputStream.read(cache_heros, 1, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.heros, "heros");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.title, true);
        // heros is last, so false suppresses the trailing separator.
        jceDisplayer.displaySimple(this.heros, false);
    }

    public String className() {
        return "TvVideoKingHero.HeroRestraint";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroRestraint";
    }
}
