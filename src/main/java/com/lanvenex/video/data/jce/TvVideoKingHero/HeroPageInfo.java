/*
 * Carries one page of hero data as a JCE struct: a flag for whether all data has been fetched, the
 * next-page URL, a HeroPageHead and a list of GroupList groups, laid out like HeroDetailPageInfo
 * but with a different head type. writeTo writes tags 0 to 3 and skips null fields after tag 0,
 * and readFrom reads the same tags with only tag 0 required. The static prototypes tell the stream
 * which head struct and list element type to decode.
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

public final class HeroPageInfo extends JceStruct implements Cloneable {

    /**
     * Static template shared by all instances; readFrom passes it to the stream for tag 2 instead
     * of constructing a head each time.
     */
    static HeroPageHead cache_head;
    static ArrayList<GroupList> cache_vecGroup;
    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    //是否拉取完所有数据, false为需要下一页
    public boolean bIsAllData = true;
    //下一页的请求url
    @Nullable
    public String strNextUrl = "";
    //头
    @Nullable
    public HeroPageHead head = null;
    //分群
    @Nullable
    public ArrayList<GroupList> vecGroup = null;

    // prototypes used by readFrom to decode the struct fields
    static {
        cache_head = new HeroPageHead();
        cache_vecGroup = new ArrayList<>();
        // One element is needed so the stream has a GroupList prototype for the list's elements.
        cache_vecGroup.add(new GroupList());
    }

    public HeroPageInfo() {
    }

    /**
     * References are kept as passed, not copied, so later edits to the caller's list show up here.
     */
    public HeroPageInfo(boolean bIsAllData, String strNextUrl, HeroPageHead head, ArrayList<GroupList> vecGroup) {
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

    public HeroPageHead getHead() {
        return this.head;
    }

    public void setHead(HeroPageHead head) {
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
        HeroPageInfo heroPageInfo = (HeroPageInfo) o;
        // Compares the four fields in tag order via JceUtil.equals; null returns false.
        return JceUtil.equals(this.bIsAllData, heroPageInfo.bIsAllData) && JceUtil.equals(this.strNextUrl, heroPageInfo.strNextUrl) && JceUtil.equals(this.head, heroPageInfo.head) && JceUtil.equals(this.vecGroup, heroPageInfo.vecGroup);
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
            // The shallow copy shares head and vecGroup with this object.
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
        // bIsAllData is a primitive and always written; the other three tags appear only when
        // their field is non-null.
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
        // Only tag 0 is required, so a stream carrying just the flag still decodes.
        this.bIsAllData = jceInputStream.read(this.bIsAllData, 0, true);
        this.strNextUrl = jceInputStream.readString(1, false);
        this.head = (HeroPageHead) jceInputStream.read(cache_head, 2, false);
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
        // The list is printed last with false, so no separator follows it.
        jceDisplayer.displaySimple(this.vecGroup, false);
    }

    public String className() {
        return "TvVideoKingHero.HeroPageInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroPageInfo";
    }
}
