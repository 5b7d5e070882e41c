/*
 * Carries the body of a multi-page response: a channel list and a list of per-channel page
 * contents, under JCE tags 0 and 1. Both fields are optional in both directions. writeTo omits
 * whichever one is null and readFrom reads both as optional, so a body with both fields null
 * encodes as no tags at all. MultiPageContentResp uses this type as its data field.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MultiRespData extends JceStruct implements Cloneable{

    public ChannelList channelList = null;

    public ArrayList<ChannelPageContent> pageContents = null;

    public MultiRespData()
    {
    }

    public MultiRespData(ChannelList channelList, ArrayList<ChannelPageContent> pageContents)
    {
        this.channelList = channelList;
        this.pageContents = pageContents;
    }

    public ChannelList getChannelList()
    {
        return channelList;
    }

    public void setChannelList(ChannelList channelList)
    {
        this.channelList = channelList;
    }

    public ArrayList<ChannelPageContent> getPageContents()
    {
        return pageContents;
    }

    public void setPageContents(ArrayList<ChannelPageContent> pageContents)
    {
        this.pageContents = pageContents;
    }

    /**
     * Compares the channel list, then the page list, with JceUtil.equals, and returns false at the
     * first mismatch.
     */
    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }
        MultiRespData t = (MultiRespData) o;
        return (JceUtil.equals(this.channelList, t.channelList))
                    && (JceUtil.equals(this.pageContents, t.pageContents));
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
     * Each tag is written only when its field is set. For example, if channelList is null and
     * pageContents holds two items, only tag 1 is written, with its two entries.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != channelList)
        {
            _os.write(channelList, 0);
        }
        if (null != pageContents)
        {
            _os.write(pageContents, 1);
        }
    }

    /**
     * Templates passed to the stream by readFrom. They are built once, when the class loads, and
     * shared by every instance.
     */
    static ChannelList defaultChannelList;
    static ArrayList<ChannelPageContent> defaultPageContents;
    static
    {
        defaultChannelList = new ChannelList();
        // The single placeholder element gives the stream a ChannelPageContent to model list items
        // on, because the list's generic type is erased at runtime.
        defaultPageContents = new ArrayList<ChannelPageContent>();
        com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent element = new com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent();
        defaultPageContents.add(element);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as optional, matching writeTo, which may skip either of them.
        this.channelList = (ChannelList) _is.read(defaultChannelList, 0, false);
        // The cast is unchecked; the element type comes from the template's placeholder element
        // rather than from the compiler.
        this.pageContents = (ArrayList<ChannelPageContent>) _is.read(defaultPageContents, 1, false);    
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(channelList, "channelList");
        _ds.display(pageContents, "pageContents");   
    }

    /**
     * Compact form: the values are written without names, and the separator flag is true for every
     * field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(channelList, true);
        _ds.displaySimple(pageContents, false);
    }

    public String className()
    {
        return "hp_waterfall.MultiRespData";
    } 

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.hp_waterfall.MultiRespData";
    } 
}
