/*
 * Pairs a channel id with its ItemInfo entry and converts both to and from JCE tags 0 and 1.
 * readFrom marks both tags as required, and writeTo writes both without null checks, so a complete
 * instance needs both fields set. ChannelList holds a list of these objects, and its prototype
 * list contains one ChannelInfo to give the element type.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChannelInfo extends JceStruct
 implements Cloneable
{

 public String channelId;
 /**
  * Required tag 1. It is decoded through the static prototype cache_channelEntry.
  */
 public ItemInfo channelEntry;

 public ChannelInfo()
 {
     channelId = "";
     channelEntry = null;
 }

 public ChannelInfo(String channelId, ItemInfo channelEntry)
 {
     this.channelId = "";
     this.channelEntry = null;
     this.channelId = channelId;
     this.channelEntry = channelEntry;
 }

 public String getChannelId()
 {
     return channelId;
 }

 public void setChannelId(String channelId)
 {
     this.channelId = channelId;
 }

 public ItemInfo getChannelEntry()
 {
     return channelEntry;
 }

 public void setChannelEntry(ItemInfo channelEntry)
 {
     this.channelEntry = channelEntry;
 }

 /**
  * Compares the id and the entry through JceUtil.equals and returns false for a null argument.
  */
 public boolean equals(Object o)
 {
     if(o == null)
     {
         return false;
     } else
     {
         ChannelInfo t = (ChannelInfo)o;
         return JceUtil.equals(channelId, t.channelId) && JceUtil.equals(channelEntry, t.channelEntry);
     }
 }

 public int hashCode()
 {
     try
     {
         throw new Exception("Need define key first!");
     }
     catch(Exception ex)
     {
         ex.printStackTrace();
     }
     return 0;
 }

 public Object clone()
 {
     Object o = null;
     try
     {
         o = super.clone();
     }
     catch(CloneNotSupportedException ex)
     {
         assert false;
     }
     return o;
 }

 /**
  * Writes both fields unconditionally, in line with readFrom, which requires both tags.
  */
 public void writeTo(JceOutputStream _os)
 {
     _os.write(channelId, 0);
     _os.write(channelEntry, 1);
 }

 /**
  * Passing true for both tags makes them required. The ItemInfo is decoded using the prototype's
  * type, and the result is cast back to ItemInfo.
  */
 public void readFrom(JceInputStream _is)
 {
     channelId = _is.readString(0, true);
     channelEntry = (ItemInfo)_is.read(cache_channelEntry, 1, true);
 }

 public void display(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.display(channelId, "channelId");
     _ds.display(channelEntry, "channelEntry");
 }

 public void displaySimple(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.displaySimple(channelId, true);
     _ds.displaySimple(channelEntry, false);
 }

 public String className()
 {
     return "hp_waterfall.ChannelInfo";
 }

 /**
  * Returns the name with its full package path, while className returns the short name.
  */
 public String fullClassName()
 {
     return "com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo";
 }

 // Prototype instance that tells readFrom which type to decode
 static ItemInfo cache_channelEntry;

 /**
  * Creates the ItemInfo prototype once, when the class loads.
  */
 static
 {
     cache_channelEntry = new ItemInfo();
 }
}
