/*
 * Describes one channel page: its id, a list of content sections, an optional background picture
 * and an optional page context string, all encoded in JCE on tags 0 through 3. readFrom decodes
 * using static prototype objects built in the static block, and writeTo emits the fields in the
 * same ascending tag order. HomePageInfo holds these objects as the values of its channel map.
 */
package com.lanvenex.video.data.jce.HomePageLocal;

import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.hp_waterfall.BackGroundPic;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChannelPageInfo extends JceStruct implements Cloneable {
    /**
     * This one-element list serves only as a template that gives the decoder the element type for
     * tag 1.
     */
    static ArrayList<SectionInfo> cacheChannelContent;
    static BackGroundPic cacheBackGroundPic;
    /**
     * These initial values apply only to objects built with the no-arg constructor, because
     * readFrom reassigns all four fields.
     */
    public String channel_id = "";
    public ArrayList<SectionInfo> channelContent = null;
    public BackGroundPic backGroundPic = null;
    public String pageContext = "";

    public ChannelPageInfo() {
    }

    public ChannelPageInfo(String channel_id, ArrayList<SectionInfo> channelContent, BackGroundPic backGroundPic, String pageContext) {
        this.channel_id = channel_id;
        this.channelContent = channelContent;
        this.backGroundPic = backGroundPic;
        this.pageContext = pageContext;
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public ArrayList<SectionInfo> getChannelContent() {
        return this.channelContent;
    }

    public void setChannelContent(ArrayList<SectionInfo> channelContent) {
        this.channelContent = channelContent;
    }

    public BackGroundPic getBackGroundPic() {
        return this.backGroundPic;
    }

    public void setBackGroundPic(BackGroundPic backGroundPic) {
        this.backGroundPic = backGroundPic;
    }

    public String getPageContext() {
        return this.pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ChannelPageInfo channelPageInfo = (ChannelPageInfo) obj;
        if (JceUtil.equals(this.channel_id, channelPageInfo.channel_id) && JceUtil.equals(this.channelContent, channelPageInfo.channelContent) && JceUtil.equals(this.backGroundPic, channelPageInfo.backGroundPic) && JceUtil.equals(this.pageContext, channelPageInfo.pageContext)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exp) {
            exp.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exp) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jce) {
        // Tags 0 and 1 are written without a null check, while tags 2 and 3 are written only when
        // set. This mirrors readFrom, which requires the first two tags and treats the last two as
        // optional.
        jce.write(this.channel_id, 0);
        jce.write(this.channelContent, 1);
        if (this.backGroundPic != null) {
            jce.write(this.backGroundPic, 2);
        }
        if (this.pageContext != null) {
            jce.write(this.pageContext, 3);
        }
    }

    public void readFrom(JceInputStream jce) {
        // Even the optional tags are assigned unconditionally, so any earlier value in this object
        // is dropped whenever a stream is decoded into it.
        this.channel_id = jce.readString(0, true);
        this.channelContent = (ArrayList) jce.read(cacheChannelContent, 1, true);
        this.backGroundPic = (BackGroundPic) jce.read(cacheBackGroundPic, 2, false);
        this.pageContext = jce.readString(3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.channel_id, "channel_id");
        jd.display(this.channelContent, "channelContent");
        jd.display(this.backGroundPic, "backGroundPic");
        jd.display(this.pageContext, "pageContext");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.channel_id, true);
        // Fields print in tag order, and only the final one passes false so no separator trails
        // it.
        jd.displaySimple(this.channelContent, true);
        jd.displaySimple(this.backGroundPic, true);
        jd.displaySimple(this.pageContext, false);
    }

    static {
        // These templates are built once at class load, before any readFrom call can use them.
        cacheChannelContent = new ArrayList<>();
        cacheChannelContent.add(new SectionInfo());
        cacheBackGroundPic = new BackGroundPic();
    }

    /**
     * Both names use the short module prefix instead of the Java package.
     */
    public String className() {
        return "HomePageLocal.ChannelPageInfo";
    }

    public String fullClassName() {
        return "HomePageLocal.ChannelPageInfo";
    }
}
