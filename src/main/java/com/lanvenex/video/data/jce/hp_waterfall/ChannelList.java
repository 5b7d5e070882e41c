/*
 * Carries a list of channels, a default channel index, a version string and a string-to-string map
 * of report data, converted to and from JCE tags 0 to 3. Tags 0 and 1 are required on read; tags 2
 * and 3 are optional and are skipped on write when null. Static prototype containers, each holding
 * one sample entry, give readFrom the element types for the list and the map.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ChannelList extends JceStruct
 implements Cloneable
{

 /**
  * Required tag 0, and writeTo writes it without a null check. Each element is a ChannelInfo.
  */
 public ArrayList<ChannelInfo> channelInfos;
 /**
  * Required tag 1. Nothing in this class checks it against the size of channelInfos.
  */
 public int defaultChannelIdx;
 /**
  * Optional tag 2, left out of the output when null.
  */
 public String navigateVersion;
 /**
  * Optional tag 3, a string-to-string map that writeTo skips when null.
  */
 public Map<String, String> reportData;

 public ChannelList()
 {
     channelInfos = null;
     defaultChannelIdx = 0;
     navigateVersion = "";
     reportData = null;
 }

 public ChannelList(ArrayList<ChannelInfo> channelInfos, int defaultChannelIdx, String navigateVersion, Map<String, String> reportData)
 {
     this.channelInfos = null;
     this.defaultChannelIdx = 0;
     this.navigateVersion = "";
     this.reportData = null;
     this.channelInfos = channelInfos;
     this.defaultChannelIdx = defaultChannelIdx;
     this.navigateVersion = navigateVersion;
     this.reportData = reportData;
 }

 public ArrayList<ChannelInfo> getChannelInfos()
 {
     return channelInfos;
 }

 public void setChannelInfos(ArrayList<ChannelInfo> channelInfos)
 {
     this.channelInfos = channelInfos;
 }

 public int getDefaultChannelIdx()
 {
     return defaultChannelIdx;
 }

 public void setDefaultChannelIdx(int defaultChannelIdx)
 {
     this.defaultChannelIdx = defaultChannelIdx;
 }

 public String getNavigateVersion()
 {
     return navigateVersion;
 }

 public void setNavigateVersion(String navigateVersion)
 {
     this.navigateVersion = navigateVersion;
 }

 public Map<String, String> getReportData()
 {
     return reportData;
 }

 public void setReportData(Map<String, String> reportData)
 {
     this.reportData = reportData;
 }

 /**
  * Compares the list, the index, the version and the map through JceUtil.equals and returns false
  * for a null argument.
  */
 public boolean equals(Object o)
 {
     if(o == null)
     {
         return false;
     } else
     {
         ChannelList t = (ChannelList)o;
         return JceUtil.equals(channelInfos, t.channelInfos) && JceUtil.equals(defaultChannelIdx, t.defaultChannelIdx) && JceUtil.equals(navigateVersion, t.navigateVersion) && JceUtil.equals(reportData, t.reportData);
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
  * The list and the index are written unconditionally. The version and the map are written only
  * when non-null, which matches the optional flags in readFrom.
  */
 public void writeTo(JceOutputStream _os)
 {
     _os.write(channelInfos, 0);
     _os.write(defaultChannelIdx, 1);
     if(navigateVersion != null)
     {
         _os.write(navigateVersion, 2);
     }
     if(reportData != null)
     {
         _os.write(reportData, 3);
     }
 }

 /**
  * The casts rely on the prototypes having the declared element types. Tags 0 and 1 are passed
  * true (required), while tags 2 and 3 are passed false (optional).
  */
 public void readFrom(JceInputStream _is)
 {
     channelInfos = (ArrayList<ChannelInfo>)_is.read(cache_channelInfos, 0, true);
     defaultChannelIdx = _is.read(defaultChannelIdx, 1, true);
     navigateVersion = _is.readString(2, false);
     reportData = (Map<String, String>)_is.read(cache_reportData, 3, false);
 }

 public void display(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.display(channelInfos, "channelInfos");
     _ds.display(defaultChannelIdx, "defaultChannelIdx");
     _ds.display(navigateVersion, "navigateVersion");
     _ds.display(reportData, "reportData");
 }

 /**
  * Writes the four values without labels, with a separator flag of true after each except the
  * last.
  */
 public void displaySimple(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.displaySimple(channelInfos, true);
     _ds.displaySimple(defaultChannelIdx, true);
     _ds.displaySimple(navigateVersion, true);
     _ds.displaySimple(reportData, false);
 }

 public String className()
 {
     return "hp_waterfall.ChannelList";
 }

 public String fullClassName()
 {
     return "com.lanvenex.video.data.jce.hp_waterfall.ChannelList";
 }

 // Prototype containers that tell readFrom which element types to decode
 static ArrayList<ChannelInfo> cache_channelInfos;
 /**
  * Prototype map holding one string pair, so the reader knows both the key type and the value
  * type.
  */
 static Map<String, String> cache_reportData;

 /**
  * Each prototype needs a sample element, because the reader takes the element types from it.
  * Removing the sample ChannelInfo or the sample map entry would leave the reader without a type
  * to decode into.
  */
 static 
 {
     cache_channelInfos = new ArrayList<ChannelInfo>();
     ChannelInfo channelInfo = new ChannelInfo();
     cache_channelInfos.add(channelInfo);
     cache_reportData = new HashMap<String, String>();
     String emptyKey = "";
     String emptyValue = "";
     cache_reportData.put(emptyKey, emptyValue);
 }
}
