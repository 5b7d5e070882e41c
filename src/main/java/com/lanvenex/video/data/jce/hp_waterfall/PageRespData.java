/*
 * Carries the body of a single-page response: an optional channel list and an optional content
 * object for one page, under JCE tags 0 and 1. writeTo omits whichever field is null and readFrom
 * reads both as optional, so either part can be absent on the wire. PageContentResp uses this type
 * as its data field, in the same way MultiRespData serves the multi-page response.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageRespData extends JceStruct implements Cloneable{

    public ChannelList channelList = null;

    public ChannelPageContent pageContent = null;

    public PageRespData()
    {
    }

    public PageRespData(ChannelList channelList, ChannelPageContent pageContent)
    {
        this.channelList = channelList;
        this.pageContent = pageContent;
    }

    public ChannelList getChannelList()
    {
        return channelList;
    }

    public void setChannelList(ChannelList channelList)
    {
        this.channelList = channelList;
    }

    public ChannelPageContent getPageContent()
    {
        return pageContent;
    }

    public void setPageContent(ChannelPageContent pageContent)
    {
        this.pageContent = pageContent;
    }

    /**
     * Compares the channel list, then the page content, with JceUtil.equals, and returns false at
     * the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }
        PageRespData t = (PageRespData) o;
        return (JceUtil.equals(this.channelList, t.channelList))
                    && (JceUtil.equals(this.pageContent, t.pageContent));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
        o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        } 
        return o; 
    }

    /**
     * Each tag is written only when its field is set. For example, if only pageContent is set,
     * only tag 1 is written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != channelList)
        {
            _os.write(channelList, 0);
        }
        if (null != pageContent)
        {
            _os.write(pageContent, 1);
        }
    }

    /**
     * Templates built once when the class loads. readFrom passes them so the stream knows which
     * struct type each tag holds.
     */
    static ChannelList defaultChannelList;
    static ChannelPageContent defaultPageContent;
    static
    {
        defaultChannelList = new ChannelList();
        defaultPageContent = new ChannelPageContent();
    }

    public void readFrom(JceInputStream _is)
    {
        // Both tags are optional, matching writeTo, which may skip either one.
        this.channelList = (ChannelList) _is.read(defaultChannelList, 0, false);
        this.pageContent = (ChannelPageContent) _is.read(defaultPageContent, 1, false);    
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(channelList, "channelList");
        _ds.display(pageContent, "pageContent");   
    }

    /**
     * Compact form: the values are written without names, and the separator flag is true for every
     * field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(channelList, true);
        _ds.displaySimple(pageContent, false);
    }

    /**
     * Returns the short module.Class name; fullClassName returns the Java package path.
     */
    public String className()
    {
        return "hp_waterfall.PageRespData";
    } 

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.hp_waterfall.PageRespData";
    } 
}
