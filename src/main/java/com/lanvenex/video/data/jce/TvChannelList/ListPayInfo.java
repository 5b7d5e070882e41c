/*
 * Carries a list's payment settings (status, VIP id, title, description, two tip texts and a
 * background value) as a JCE struct that ListInfo nests under its tag 11. writeTo encodes the
 * fields under tags 0 to 6, always for the three ints and only when non-null for the four strings.
 * readFrom decodes the same tags as optional in the same order. With no nested struct or container
 * fields, it needs no static prototype objects.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 列表付费信息
 */
public final class ListPayInfo extends JceStruct implements Cloneable {

    /**
     * Fixed to true by the static block, so clone does not throw an AssertionError.
     */
    private static final boolean assertionsDisabled;

    /**
     * Tag 0, the first field in the encoding; written on every encode.
     */
    public int iPayStatus = 0;

    public int iVipId = 0;

    public String sListTitle = "";

    /**
     * Tag 3; a null value is left out of the encoding rather than sent empty.
     */
    public String sDescription = "";

    public String sPayTips = "";

    public String sPayTipsHighlight = "";

    /**
     * Tag 6, the last field; written even when 0.
     */
    public int iPayChannelBkg = 0;

    static {
        assertionsDisabled = true;
    }

    public ListPayInfo() {
    }

    /**
     * Stores each argument as given; null strings are accepted and make writeTo omit their tags.
     */
    public ListPayInfo(int iPayStatus, int iVipId, String sListTitle, String sDescription, String sPayTips, String sPayTipsHighlight, int iPayChannelBkg) {
        this.iPayStatus = iPayStatus;
        this.iVipId = iVipId;
        this.sListTitle = sListTitle;
        this.sDescription = sDescription;
        this.sPayTips = sPayTips;
        this.sPayTipsHighlight = sPayTipsHighlight;
        this.iPayChannelBkg = iPayChannelBkg;
    }

    public int getIPayStatus() {
        return iPayStatus;
    }

    public void setIPayStatus(int iPayStatus) {
        this.iPayStatus = iPayStatus;
    }

    public int getIVipId() {
        return iVipId;
    }

    public void setIVipId(int iVipId) {
        this.iVipId = iVipId;
    }

    public String getSListTitle() {
        return sListTitle;
    }

    public void setSListTitle(String sListTitle) {
        this.sListTitle = sListTitle;
    }

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public String getSPayTips() {
        return sPayTips;
    }

    public void setSPayTips(String sPayTips) {
        this.sPayTips = sPayTips;
    }

    public String getSPayTipsHighlight() {
        return sPayTipsHighlight;
    }

    public void setSPayTipsHighlight(String sPayTipsHighlight) {
        this.sPayTipsHighlight = sPayTipsHighlight;
    }

    public int getIPayChannelBkg() {
        return iPayChannelBkg;
    }

    public void setIPayChannelBkg(int iPayChannelBkg) {
        this.iPayChannelBkg = iPayChannelBkg;
    }

    /**
     * Compares the seven fields pairwise with JceUtil.equals; null is unequal, and any other
     * argument is cast to ListPayInfo first.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ListPayInfo listPayInfo = (ListPayInfo) o;
        return JceUtil.equals(this.iPayStatus, listPayInfo.iPayStatus) && JceUtil.equals(this.iVipId, listPayInfo.iVipId) && JceUtil.equals(this.sListTitle, listPayInfo.sListTitle) && JceUtil.equals(this.sDescription, listPayInfo.sDescription) && JceUtil.equals(this.sPayTips, listPayInfo.sPayTips) && JceUtil.equals(this.sPayTipsHighlight, listPayInfo.sPayTipsHighlight) && JceUtil.equals(this.iPayChannelBkg, listPayInfo.iPayChannelBkg);
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally created exception,
     * so equal objects share a hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The class implements Cloneable, so the catch is reached only if the superclass refuses; in
     * that case null is returned because assertionsDisabled is true.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Ints at tags 0, 1 and 6 are written unconditionally; the string tags 2 to 5 are written
        // only when non-null.
        jceOutputStream.write(this.iPayStatus, 0);
        jceOutputStream.write(this.iVipId, 1);
        if (this.sListTitle != null) {
            jceOutputStream.write(this.sListTitle, 2);
        }
        if (this.sDescription != null) {
            jceOutputStream.write(this.sDescription, 3);
        }
        if (this.sPayTips != null) {
            jceOutputStream.write(this.sPayTips, 4);
        }
        if (this.sPayTipsHighlight != null) {
            jceOutputStream.write(this.sPayTipsHighlight, 5);
        }
        jceOutputStream.write(this.iPayChannelBkg, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int passes its current value as the fallback: decoding a buffer with no tag 1 into
        // a fresh object leaves iVipId at 0.
        this.iPayStatus = jceInputStream.read(this.iPayStatus, 0, false);
        this.iVipId = jceInputStream.read(this.iVipId, 1, false);
        this.sListTitle = jceInputStream.readString(2, false);
        this.sDescription = jceInputStream.readString(3, false);
        this.sPayTips = jceInputStream.readString(4, false);
        this.sPayTipsHighlight = jceInputStream.readString(5, false);
        this.iPayChannelBkg = jceInputStream.read(this.iPayChannelBkg, 6, false);
    }

    /**
     * Appends each field with its name at the given indentation level.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iPayStatus, "iPayStatus");
        jceDisplayer.display(this.iVipId, "iVipId");
        jceDisplayer.display(this.sListTitle, "sListTitle");
        jceDisplayer.display(this.sDescription, "sDescription");
        jceDisplayer.display(this.sPayTips, "sPayTips");
        jceDisplayer.display(this.sPayTipsHighlight, "sPayTipsHighlight");
        jceDisplayer.display(this.iPayChannelBkg, "iPayChannelBkg");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.iPayStatus, true);
        jceDisplayer.displaySimple(this.iVipId, true);
        jceDisplayer.displaySimple(this.sListTitle, true);
        jceDisplayer.displaySimple(this.sDescription, true);
        jceDisplayer.displaySimple(this.sPayTips, true);
        jceDisplayer.displaySimple(this.sPayTipsHighlight, true);
        // false on the last field keeps a separator from trailing the output.
        jceDisplayer.displaySimple(this.iPayChannelBkg, false);
    }

    /**
     * Returns the module-qualified struct name; fullClassName returns the same.
     */
    public String className() {
        return "TvChannelList.ListPayInfo";
    }

    public String fullClassName() {
        return "TvChannelList.ListPayInfo";
    }
}
