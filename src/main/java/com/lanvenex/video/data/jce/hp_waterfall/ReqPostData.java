/*
 * Builds a request payload that names a channel and carries a map of GroupTagInfo entries keyed by
 * string, encoded under JCE tags 0 and 1. Unlike the response types here, both fields are written
 * unconditionally and both are required on read, so a request always carries the map tag. Each map
 * value serializes itself through GroupTagInfo's own writeTo and readFrom.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ReqPostData extends JceStruct implements Cloneable{

    public String channelId = "";

    public Map<String, GroupTagInfo> groupTagInfos = null;

    public ReqPostData()
    {
    }

    public ReqPostData(String channelId, Map<String, GroupTagInfo> groupTagInfos)
    {
        this.channelId = channelId;
        this.groupTagInfos = groupTagInfos;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public Map<String, GroupTagInfo> getGroupTagInfos()
    {
        return groupTagInfos;
    }

    public void setGroupTagInfos(Map<String, GroupTagInfo> groupTagInfos)
    {
        this.groupTagInfos = groupTagInfos;
    }

    /**
     * Compares the channel id, then the whole map, with JceUtil.equals, and stops at the first
     * mismatch.
     */
    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }
        ReqPostData t = (ReqPostData) o;
        return (JceUtil.equals(this.channelId, t.channelId))
                    && (JceUtil.equals(this.groupTagInfos, t.groupTagInfos));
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
     * Both tags are always written, with no null checks. This matches readFrom, which treats both
     * tags as required.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(channelId, 0);
        _os.write(groupTagInfos, 1);
    }

    /**
     * A template map built once when the class loads. Its one placeholder entry gives the stream a
     * String key and a GroupTagInfo value to model decoded entries on, because the generic types
     * are erased at runtime.
     */
    static Map<String, GroupTagInfo> defaultGroupTagInfos;
    static
    {
        defaultGroupTagInfos = new HashMap<String, GroupTagInfo>();
        GroupTagInfo element = new GroupTagInfo();
        defaultGroupTagInfos.put("", element);
    }

    public void readFrom(JceInputStream _is)
    {
        // The true flags make both tags mandatory on read, so the channel id and the map must both
        // be present.
        this.channelId = _is.readString(0, true);
        // The cast is unchecked; the key and value types come from the template's placeholder
        // entry.
        this.groupTagInfos = (Map<String, GroupTagInfo>) _is.read(defaultGroupTagInfos, 1, true);    
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(channelId, "channelId");
        _ds.display(groupTagInfos, "groupTagInfos");   
    }

    /**
     * Compact form: the values are written without names, and the separator flag is true for every
     * field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(channelId, true);
        _ds.displaySimple(groupTagInfos, false);
    }

    /**
     * Returns the short module.Class name; fullClassName returns the Java package path.
     */
    public String className()
    {
        return "hp_waterfall.ReqPostData";
    } 

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.hp_waterfall.ReqPostData";
    } 
}
