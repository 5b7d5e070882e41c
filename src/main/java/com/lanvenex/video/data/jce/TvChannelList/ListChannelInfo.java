/*
 * Carries one entry of a channel list as a JCE struct tagged 1 to 4: its id, name, index URL and a
 * VIP flag. Unlike the filter struct, readFrom treats tags 1 to 3 as required and only the VIP
 * flag as optional, so a stream lacking any of the three strings fails to read. writeTo writes all
 * four tags unconditionally, and the string fields default to empty strings rather than null.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 列表频道信息
 */
public final class ListChannelInfo extends JceStruct implements Cloneable {
    public ListChannelInfo() {

    }

    public String strChannelId = "";
    public String strChannelName = "";
    public String strIndexUrl = "";
    public int iVipFlag = 0;

    /**
     * Takes the values as given, so passing null for a string replaces its empty default.
     */
    public ListChannelInfo(String strChannelId, String strChannelName,
                           String strIndexUrl, int iVipFlag) {
        this.strChannelId = strChannelId;
        this.strChannelName = strChannelName;
        this.strIndexUrl = strIndexUrl;
        this.iVipFlag = iVipFlag;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public String getStrChannelName() {
        return strChannelName;
    }

    public void setStrChannelName(String strChannelName) {
        this.strChannelName = strChannelName;
    }

    public String getStrIndexUrl() {
        return strIndexUrl;
    }

    public void setStrIndexUrl(String strIndexUrl) {
        this.strIndexUrl = strIndexUrl;
    }

    public int getIVipFlag() {
        return iVipFlag;
    }

    public void setIVipFlag(int iVipFlag) {
        this.iVipFlag = iVipFlag;
    }

    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        ListChannelInfo ss = (ListChannelInfo) o;
        // Two entries are equal only when id, name, URL and VIP flag all match.
        return JceUtil.equals(this.strChannelId, ss.strChannelId)
                && JceUtil.equals(this.strChannelName, ss.strChannelName)
                && JceUtil.equals(this.strIndexUrl, ss.strIndexUrl)
                && JceUtil.equals(this.iVipFlag, ss.iVipFlag);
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
        // Tags 1 to 3 are written on every call, which matches the required reads in readFrom.
        jceoutputstream.write(this.strChannelId, 1);
        jceoutputstream.write(this.strChannelName, 2);
        jceoutputstream.write(this.strIndexUrl, 3);
        jceoutputstream.write(this.iVipFlag, 4);
    }



    public void readFrom(JceInputStream jceinputstream) {
        // The true flag makes the tag required. If tag 1 is missing from the stream, the read
        // throws instead of leaving a default, and the same holds for tags 2 and 3.
        this.strChannelId = jceinputstream.readString(1, true);
        this.strChannelName = jceinputstream.readString(2, true);
        this.strIndexUrl = jceinputstream.readString(3, true);
        // The VIP flag is optional and falls back to its current value when tag 4 is absent; that
        // value is 0 on a new instance.
        this.iVipFlag = jceinputstream.read(this.iVipFlag, 4, false);
    }



    public void display(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.display(this.strChannelId, "strChannelId");
        displayer.display(this.strChannelName, "strChannelName");
        displayer.display(this.strIndexUrl, "strIndexUrl");
        displayer.display(this.iVipFlag, "iVipFlag");
    }



    public void displaySimple(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        // Every field but iVipFlag is followed by a separator.
        displayer.displaySimple(this.strChannelId, true);
        displayer.displaySimple(this.strChannelName, true);
        displayer.displaySimple(this.strIndexUrl, true);
        displayer.displaySimple(this.iVipFlag, false);
    }

    public String className() {
        return "TvChannelList.ListChannelInfo";
    }

    public String fullClassName() {
        return "TvChannelList.ListChannelInfo";
    }
}
