/*
 * Describes the filter settings of a list channel as a JCE struct under tags 1 to 4: a
 * virtual-channel number, a list of ChannelFilterInfo entries, a filter parameter string and an
 * open-filter number. writeTo always emits the two ints and emits the list and string only when
 * they are non-null. readFrom reads every tag as optional. Reading the list depends on the static
 * filterTemplate, which the static initializer fills before any instance can call readFrom.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 列表频道筛选条件
 */
public final class ListChannelFilter extends JceStruct implements Cloneable {
    public ListChannelFilter() {

    }

    public int iVirtualChannel = 0;
    /**
     * Starts as null, unlike the string field, so a new instance writes no tag 2 until a list is
     * set.
     */
    public java.util.ArrayList<ChannelFilterInfo> vecChannelFilter = null;
    public String strFilterParam = "";
    public int iOpenFilter = 0;

    public ListChannelFilter(int iVirtualChannel,
                             java.util.ArrayList<ChannelFilterInfo> vecChannelFilter,
                             String strFilterParam, int iOpenFilter) {
        this.iVirtualChannel = iVirtualChannel;
        this.vecChannelFilter = vecChannelFilter;
        this.strFilterParam = strFilterParam;
        this.iOpenFilter = iOpenFilter;
    }

    public int getIVirtualChannel() {
        return iVirtualChannel;
    }

    public void setIVirtualChannel(int iVirtualChannel) {
        this.iVirtualChannel = iVirtualChannel;
    }

    public java.util.ArrayList<ChannelFilterInfo> getVecChannelFilter() {
        return vecChannelFilter;
    }

    public void setVecChannelFilter(
            java.util.ArrayList<ChannelFilterInfo> vecChannelFilter) {
        this.vecChannelFilter = vecChannelFilter;
    }

    public String getStrFilterParam() {
        return strFilterParam;
    }

    public void setStrFilterParam(String strFilterParam) {
        this.strFilterParam = strFilterParam;
    }

    public int getIOpenFilter() {
        return iOpenFilter;
    }

    public void setIOpenFilter(int iOpenFilter) {
        this.iOpenFilter = iOpenFilter;
    }

    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        ListChannelFilter ss = (ListChannelFilter) o;
        // Equality covers all four fields, with the list compared as a whole.
        return JceUtil.equals(this.iVirtualChannel, ss.iVirtualChannel)
                && JceUtil.equals(this.vecChannelFilter, ss.vecChannelFilter)
                && JceUtil.equals(this.strFilterParam, ss.strFilterParam)
                && JceUtil.equals(this.iOpenFilter, ss.iOpenFilter);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every instance hashes to 0 after the stack trace is printed.
        return 0;
    }

    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }



    public void writeTo(JceOutputStream jceoutputstream) {
        // Tags 1 and 4 hold primitives and are always written, so only tags 2 and 3 can be missing
        // from a stream this method produces.
        jceoutputstream.write(this.iVirtualChannel, 1);
        if (this.vecChannelFilter != null) {
            jceoutputstream.write(this.vecChannelFilter, 2);
        }
        if (this.strFilterParam != null) {
            jceoutputstream.write(this.strFilterParam, 3);
        }
        jceoutputstream.write(this.iOpenFilter, 4);
    }



    /**
     * Shared sample list for readFrom. The JCE reader takes the element type of tag 2 from the
     * list's first element, so this list must hold one ChannelFilterInfo. Emptying or changing it
     * affects every reader.
     */
    static ArrayList<ChannelFilterInfo> filterTemplate;
    static {
        filterTemplate = new ArrayList<>();
        filterTemplate.add(new ChannelFilterInfo());
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The current field value is passed as the fallback, so when tag 1 is absent
        // iVirtualChannel keeps what it held before the call, which is 0 for a new instance.
        this.iVirtualChannel = jceinputstream.read(this.iVirtualChannel, 1,
                false);
        // The cast is needed because the template-based read returns a plain Object.
        this.vecChannelFilter = (ArrayList<ChannelFilterInfo>) jceinputstream.read(filterTemplate, 2, false);
        this.strFilterParam = jceinputstream.readString(3, false);
        this.iOpenFilter = jceinputstream.read(this.iOpenFilter, 4, false);
    }



    public void display(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.display(this.iVirtualChannel, "iVirtualChannel");
        displayer.display(this.vecChannelFilter, "vecChannelFilter");
        displayer.display(this.strFilterParam, "strFilterParam");
        displayer.display(this.iOpenFilter, "iOpenFilter");
    }



    public void displaySimple(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        // The flag is true on every field but the last, so each value except iOpenFilter is
        // followed by a separator.
        displayer.displaySimple(this.iVirtualChannel, true);
        displayer.displaySimple(this.vecChannelFilter, true);
        displayer.displaySimple(this.strFilterParam, true);
        displayer.displaySimple(this.iOpenFilter, false);
    }

    public String className() {
        return "TvChannelList.ListChannelFilter";
    }

    public String fullClassName() {
        return "TvChannelList.ListChannelFilter";
    }
}
