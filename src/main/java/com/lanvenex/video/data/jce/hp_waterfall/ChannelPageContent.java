/*
 * Holds one page of a channel's content: the channel id, a page context string and a list of
 * SectionInfo entries. It converts them to and from JCE tags 0 to 2, all required on read and all
 * written without null checks. A static prototype list with one SectionInfo gives readFrom the
 * element type.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChannelPageContent extends JceStruct
 implements Cloneable
{

 public String channelId;
 /**
  * Required tag 1, written unconditionally, so it must be set before writeTo is called.
  */
 public String pagecontext;
 /**
  * Required tag 2, decoded as a list of SectionInfo through cache_curPageContent.
  */
 public ArrayList<SectionInfo> curPageContent;

 public ChannelPageContent()
 {
     channelId = "";
     pagecontext = "";
     curPageContent = null;
 }

 public ChannelPageContent(String channelId, String pagecontext, ArrayList<SectionInfo> curPageContent)
 {
     this.channelId = "";
     this.pagecontext = "";
     this.curPageContent = null;
     this.channelId = channelId;
     this.pagecontext = pagecontext;
     this.curPageContent = curPageContent;
 }

 public String getChannelId()
 {
     return channelId;
 }

 public void setChannelId(String channelId)
 {
     this.channelId = channelId;
 }

 public String getPagecontext()
 {
     return pagecontext;
 }

 public void setPagecontext(String pagecontext)
 {
     this.pagecontext = pagecontext;
 }

 public ArrayList<SectionInfo> getCurPageContent()
 {
     return curPageContent;
 }

 public void setCurPageContent(ArrayList<SectionInfo> curPageContent)
 {
     this.curPageContent = curPageContent;
 }

 /**
  * Compares all three fields through JceUtil.equals and returns false for a null argument.
  */
 public boolean equals(Object o)
 {
     if(o == null)
     {
         return false;
     } else
     {
         ChannelPageContent t = (ChannelPageContent)o;
         return JceUtil.equals(channelId, t.channelId) && JceUtil.equals(pagecontext, t.pagecontext) && JceUtil.equals(curPageContent, t.curPageContent);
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
  * Writes all three fields unconditionally, because readFrom treats each tag as required.
  */
 public void writeTo(JceOutputStream _os)
 {
     _os.write(channelId, 0);
     _os.write(pagecontext, 1);
     _os.write(curPageContent, 2);
 }

 /**
  * Reading must keep the same tag order as writeTo. The list cast relies on the prototype holding
  * SectionInfo elements.
  */
 public void readFrom(JceInputStream _is)
 {
     channelId = _is.readString(0, true);
     pagecontext = _is.readString(1, true);
     curPageContent = (ArrayList<SectionInfo>)_is.read(cache_curPageContent, 2, true);
 }

 public void display(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.display(channelId, "channelId");
     _ds.display(pagecontext, "pagecontext");
     _ds.display(curPageContent, "curPageContent");
 }

 /**
  * Writes the three values without labels, with a separator flag of true after each except the
  * last.
  */
 public void displaySimple(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.displaySimple(channelId, true);
     _ds.displaySimple(pagecontext, true);
     _ds.displaySimple(curPageContent, false);
 }

 public String className()
 {
     return "hp_waterfall.ChannelPageContent";
 }

 public String fullClassName()
 {
     // Returns the name with its full package path, while className returns the short name.
     return "com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent";
 }

 // Prototype container that tells readFrom which element type to decode
 static ArrayList<SectionInfo> cache_curPageContent;

 /**
  * Adds one SectionInfo to the prototype list so the reader has an element type. This runs once,
  * when the class loads.
  */
 static 
 {
     cache_curPageContent = new ArrayList<SectionInfo>();
     SectionInfo sectionInfo = new SectionInfo();
     cache_curPageContent.add(sectionInfo);
 }
}
