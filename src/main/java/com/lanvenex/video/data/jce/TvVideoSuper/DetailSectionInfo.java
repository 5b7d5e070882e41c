/*
 * Holds one detail-page section: an id, a type code, an optional list of DetailGroupInfo groups
 * and an optional VirtualControlInfo. It moves that section through JCE binary encoding, JSON and
 * text dumps. writeTo and readFrom share the same tags. Tags 0 and 1 carry the id and type, and
 * readFrom requires them. Tags 100 and 101 carry the two optional members, which writeTo skips
 * when null. The static block builds sample instances that readFrom hands to the decoder for the
 * optional tags.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DetailSectionInfo
  extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  static ArrayList<DetailGroupInfo> defaultRealGroups;
  static int sectionTypeDefault;
  static VirtualControlInfo defaultVirtualControlInfo;
  public String sectionId = "";
  public int sectionType = 0;
  public ArrayList<DetailGroupInfo> realGroups = null;
  public VirtualControlInfo virtualControlInfo = null;
  
  /**
   * Builds the type samples used by readFrom: a one-element list shows the decoder that tag 100
   * holds DetailGroupInfo entries, and the lone VirtualControlInfo does the same for tag 101.
   */
  static
  {
    DetailGroupInfo groupInfo;
    defaultRealGroups = new ArrayList();
    groupInfo = new DetailGroupInfo();
    defaultRealGroups.add(groupInfo);
    defaultVirtualControlInfo = new VirtualControlInfo();
  }
  
  public DetailSectionInfo() {}
  
  public DetailSectionInfo(String sectionId, int sectionType, ArrayList<DetailGroupInfo> realGroups, VirtualControlInfo virtualControlInfo)
  {
    this.sectionId = sectionId;
    this.sectionType = sectionType;
    this.realGroups = realGroups;
    this.virtualControlInfo = virtualControlInfo;
  }
  
  public String getSectionId()
  {
    return this.sectionId;
  }
  
  public void setSectionId(String sectionId)
  {
    this.sectionId = sectionId;
  }
  
  public int getSectionType()
  {
    return this.sectionType;
  }
  
  public void setSectionType(int sectionType)
  {
    this.sectionType = sectionType;
  }
  
  public ArrayList<DetailGroupInfo> getRealGroups()
  {
    return this.realGroups;
  }
  
  public void setRealGroups(ArrayList<DetailGroupInfo> realGroups)
  {
    this.realGroups = realGroups;
  }
  
  public VirtualControlInfo getVirtualControlInfo()
  {
    return this.virtualControlInfo;
  }
  
  public void setVirtualControlInfo(VirtualControlInfo virtualControlInfo)
  {
    this.virtualControlInfo = virtualControlInfo;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    DetailSectionInfo t = (DetailSectionInfo)o;
    return JceUtil.equals(this.sectionId, t.sectionId) && JceUtil.equals(this.sectionType, t.sectionType) && JceUtil.equals(this.realGroups, t.realGroups) && JceUtil.equals(this.virtualControlInfo, t.virtualControlInfo);
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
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
    catch (CloneNotSupportedException e)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return o;
  }
  
  /**
   * Tags here must match readFrom: 0 and 1 are always written, while 100 and 101 are left out when
   * their field is null, so a reader sees them as absent tags.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.sectionId, 0);
    _os.write(this.sectionType, 1);
    if (this.realGroups != null) {
      _os.write(this.realGroups, 100);
    }
    if (this.virtualControlInfo != null) {
      _os.write(this.virtualControlInfo, 101);
    }
  }
  
  public void readFrom(JceInputStream _is)
  {
    this.sectionId = _is.readString(0, true);
    // The current sectionType is passed as the fallback value, and the true flag marks tag 1 as
    // required.
    this.sectionType = _is.read(this.sectionType, 1, true);
    // Raw cast of the decoded list; defaultRealGroups is passed only as a sample of the element
    // type for optional tag 100.
    this.realGroups = ((ArrayList)_is.read(defaultRealGroups, 100, false));
    this.virtualControlInfo = ((VirtualControlInfo)_is.read(defaultVirtualControlInfo, 101, false));
  }
  
  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }
  
  /**
   * Parses into a separate instance, then copies each field reference into this one, so callers
   * holding this object see the new values. The list and the nested struct are shared with the
   * parsed instance, not copied.
   */
  public void readFromJsonString(String json)
  {
    DetailSectionInfo parsed = PushLog.fromJson(json, DetailSectionInfo.class);
    this.sectionId = parsed.sectionId;
    this.sectionType = parsed.sectionType;
    this.realGroups = parsed.realGroups;
    this.virtualControlInfo = parsed.virtualControlInfo;
  }
  
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sectionId, "sectionId");
    _ds.display(this.sectionType, "sectionType");
    _ds.display(this.realGroups, "realGroups");
    _ds.display(this.virtualControlInfo, "virtualControlInfo");
  }
  
  /**
   * Prints the fields in tag order on one line without names; every call but the last passes true
   * to ask for a separator after the value.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.sectionId, true);
    _ds.displaySimple(this.sectionType, true);
    _ds.displaySimple(this.realGroups, true);
    _ds.displaySimple(this.virtualControlInfo, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.DetailSectionInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DetailSectionInfo";
  }
}
