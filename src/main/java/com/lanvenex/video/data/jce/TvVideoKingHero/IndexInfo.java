/*
 * Pairs an int indexId with an optional ItemInfo view as a JCE struct, with indexId under tag 0
 * and indexView under tag 1. writeTo omits a null indexView and readFrom treats tag 1 as optional
 * and tag 0 as required, so a stream with only the id decodes. The static ItemInfo prototype tells
 * the stream which struct type to build for tag 1.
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

public final class IndexInfo extends JceStruct implements Cloneable {

    /**
     * Static template shared by every instance, used only as the type hint for reading tag 1.
     */
    static ItemInfo cache_indexView;
    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    public int indexId = 0;
    @Nullable
    public ItemInfo indexView = null;

    // prototype used by readFrom to decode the struct field
    static {
        cache_indexView = new ItemInfo();
    }

    public IndexInfo() {
    }

    /**
     * indexView is kept by reference, not copied.
     */
    public IndexInfo(int indexId, ItemInfo indexView) {
        this.indexId = indexId;
        this.indexView = indexView;
    }

    public int getIndexId() {
        return this.indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public ItemInfo getIndexView() {
        return this.indexView;
    }

    public void setIndexView(ItemInfo indexView) {
        this.indexView = indexView;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        IndexInfo indexInfo = (IndexInfo) o;
        // Compares indexId, then indexView, through JceUtil.equals; null returns false.
        return JceUtil.equals(this.indexId, indexInfo.indexId) && JceUtil.equals(this.indexView, indexInfo.indexView);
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
            // Shallow copy: indexId is copied by value but indexView is shared.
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
        // indexId is a primitive and always written.
        jceOutputStream.write(this.indexId, 0);
        if (this.indexView != null) {
            jceOutputStream.write(this.indexView, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current indexId is the default value, and true makes tag 0 required.
        this.indexId = jceInputStream.read(this.indexId, 0, true);
        this.indexView = (ItemInfo) jceInputStream.read(cache_indexView, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.indexId, "indexId");
        jceDisplayer.display(this.indexView, "indexView");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.indexId, true);
        // indexView is last, so it passes false and no separator follows.
        jceDisplayer.displaySimple(this.indexView, false);
    }

    public String className() {
        return "TvVideoKingHero.IndexInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.IndexInfo";
    }
}
