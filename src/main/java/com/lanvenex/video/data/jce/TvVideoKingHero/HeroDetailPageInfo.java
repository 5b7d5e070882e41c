/*
 * Carries one page of hero detail data as a JCE struct: a flag for whether all data has been
 * fetched, the next-page URL, a HeroDetailPageHead and a list of GroupList groups. writeTo and
 * readFrom use tags 0 to 3 for these fields in the same order, and only tag 0 is required, so the
 * tags must stay matched between the two methods and with the peer that produces or consumes the
 * bytes. readFrom hands the static prototypes to the stream so it knows which struct and element
 * types to decode.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HeroDetailPageInfo extends JceStruct implements Cloneable {

    static HeroDetailPageHead cache_head;
    static ArrayList<GroupList> cache_vecGroup;
    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    //是否拉取完所有数据, false为需要下一页
    public boolean bIsAllData = true;
    //下一页的请求url
    @Nullable
    public String strNextUrl = "";
    @Nullable
    public HeroDetailPageHead head = null;
    //分群
    @Nullable
    public ArrayList<GroupList> vecGroup = null;

    // prototypes used by readFrom to decode the struct fields
    static {
        cache_head = new HeroDetailPageHead();
        cache_vecGroup = new ArrayList<>();
        // The single GroupList element gives the stream an element prototype for decoding the list
        // under tag 3.
        cache_vecGroup.add(new GroupList());
    }

    public HeroDetailPageInfo() {
    }

    /**
     * Keeps the passed references without copying, so the caller's head and list remain shared
     * with this struct.
     */
    public HeroDetailPageInfo(boolean bIsAllData, String strNextUrl, HeroDetailPageHead head, ArrayList<GroupList> vecGroup) {
        this.bIsAllData = bIsAllData;
        this.strNextUrl = strNextUrl;
        this.head = head;
        this.vecGroup = vecGroup;
    }

    public boolean getBIsAllData() {
        return this.bIsAllData;
    }

    public void setBIsAllData(boolean bIsAllData) {
        this.bIsAllData = bIsAllData;
    }

    public String getStrNextUrl() {
        return this.strNextUrl;
    }

    public void setStrNextUrl(String strNextUrl) {
        this.strNextUrl = strNextUrl;
    }

    public HeroDetailPageHead getHead() {
        return this.head;
    }

    public void setHead(HeroDetailPageHead head) {
        this.head = head;
    }

    public ArrayList<GroupList> getVecGroup() {
        return this.vecGroup;
    }

    public void setVecGroup(ArrayList<GroupList> vecGroup) {
        this.vecGroup = vecGroup;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HeroDetailPageInfo heroDetailPageInfo = (HeroDetailPageInfo) o;
        // Fields are compared in tag order through JceUtil.equals, and the chain stops at the
        // first mismatch.
        return JceUtil.equals(this.bIsAllData, heroDetailPageInfo.bIsAllData) && JceUtil.equals(this.strNextUrl, heroDetailPageInfo.strNextUrl) && JceUtil.equals(this.head, heroDetailPageInfo.head) && JceUtil.equals(this.vecGroup, heroDetailPageInfo.vecGroup);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which stays consistent with
     * equals.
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
            // Object.clone copies shallowly, so the clone shares head and vecGroup with this
            // object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a failed clone returns null instead of throwing.
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is always written, and null fields among tags 1 to 3 are skipped; with strNextUrl
        // null, head set and vecGroup null, only tags 0 and 2 are written.
        jceOutputStream.write(this.bIsAllData, 0);
        if (this.strNextUrl != null) {
            jceOutputStream.write(this.strNextUrl, 1);
        }
        if (this.head != null) {
            jceOutputStream.write(this.head, 2);
        }
        if (this.vecGroup != null) {
            jceOutputStream.write(this.vecGroup, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current value serves as the default and true makes tag 0 required; tags 1 to 3 are
        // read as optional, matching the null checks in writeTo.
        this.bIsAllData = jceInputStream.read(this.bIsAllData, 0, true);
        this.strNextUrl = jceInputStream.readString(1, false);
        this.head = (HeroDetailPageHead) jceInputStream.read(cache_head, 2, false);
        this.vecGroup = (ArrayList) jceInputStream.read(cache_vecGroup, 3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.bIsAllData, "bIsAllData");
        jceDisplayer.display(this.strNextUrl, "strNextUrl");
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.vecGroup, "vecGroup");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.bIsAllData, true);
        jceDisplayer.displaySimple(this.strNextUrl, true);
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.vecGroup, false);
    }

    public String className() {
        return "TvVideoKingHero.HeroDetailPageInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroDetailPageInfo";
    }
}
