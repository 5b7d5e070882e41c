/*
 * Describes a video cover's control data (identifiers, title, pay status, type, image URL and
 * three nested structs) and moves it between Jce binary tags, JSON text and debug output. writeTo
 * and readFrom must agree on tags 0–4 and 6–9. readFrom decodes nested structs by handing the
 * stream the static template instances declared at the end of the class. Only coverId is required
 * on read, and null object fields are skipped on write.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoverControlInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Tag 0 is written without a null check, unlike the other String fields, and it is the only tag
   * readFrom marks as required.
   */
  public String coverId = "";
  public CoverPrePlayInfo prePlayInfo = null;
  public String title = "";
  public int paystatus = 0;
  public PlayRestriction playRestriction = null;
  public String columnId = "";
  public int type = 0;
  public String imageUrl = "";
  public StarVipInfo starVipInfo = null;
  /**
   * Set to true in the static block, so the AssertionError branch in clone never runs.
   */
  private static final boolean assertionsDisabled;
  
  public CoverControlInfo() {}
  
  public CoverControlInfo(String coverId, CoverPrePlayInfo prePlayInfo, String title, int paystatus, PlayRestriction playRestriction, String columnId, int type, String imageUrl, StarVipInfo starVipInfo)
  {
    this.coverId = coverId;
    this.prePlayInfo = prePlayInfo;
    this.title = title;
    this.paystatus = paystatus;
    this.playRestriction = playRestriction;
    this.columnId = columnId;
    this.type = type;
    this.imageUrl = imageUrl;
    this.starVipInfo = starVipInfo;
  }
  
  public String getCoverId()
  {
    return this.coverId;
  }
  
  public void setCoverId(String coverId)
  {
    this.coverId = coverId;
  }
  
  public CoverPrePlayInfo getPrePlayInfo()
  {
    return this.prePlayInfo;
  }
  
  public void setPrePlayInfo(CoverPrePlayInfo prePlayInfo)
  {
    this.prePlayInfo = prePlayInfo;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public int getPaystatus()
  {
    return this.paystatus;
  }
  
  public void setPaystatus(int paystatus)
  {
    this.paystatus = paystatus;
  }
  
  public PlayRestriction getPlayRestriction()
  {
    return this.playRestriction;
  }
  
  public void setPlayRestriction(PlayRestriction playRestriction)
  {
    this.playRestriction = playRestriction;
  }
  
  public String getColumnId()
  {
    return this.columnId;
  }
  
  public void setColumnId(String columnId)
  {
    this.columnId = columnId;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  public StarVipInfo getStarVipInfo()
  {
    return this.starVipInfo;
  }
  
  public void setStarVipInfo(StarVipInfo starVipInfo)
  {
    this.starVipInfo = starVipInfo;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CoverControlInfo other = (CoverControlInfo)o;
    return (JceUtil.equals(this.coverId, other.coverId)) && (JceUtil.equals(this.prePlayInfo, other.prePlayInfo)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.paystatus, other.paystatus)) && (JceUtil.equals(this.playRestriction, other.playRestriction)) && (JceUtil.equals(this.columnId, other.columnId)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.imageUrl, other.imageUrl)) && (JceUtil.equals(this.starVipInfo, other.starVipInfo));
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * If super.clone throws CloneNotSupportedException, the method returns null instead of failing.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return copy;
  }
  
  /**
   * Object fields are written only when non-null, which is why readFrom treats their tags as
   * optional. paystatus and type are ints and are always written. Tag 5 is skipped both here and
   * in readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.coverId, 0);
    if (this.prePlayInfo != null) {
      stream.write(this.prePlayInfo, 1);
    }
    if (this.title != null) {
      stream.write(this.title, 2);
    }
    stream.write(this.paystatus, 3);
    if (this.playRestriction != null) {
      stream.write(this.playRestriction, 4);
    }
    if (this.columnId != null) {
      stream.write(this.columnId, 6);
    }
    stream.write(this.type, 7);
    if (this.imageUrl != null) {
      stream.write(this.imageUrl, 8);
    }
    if (this.starVipInfo != null) {
      stream.write(this.starVipInfo, 9);
    }
  }
  
  /**
   * For paystatus and type, the current field value is passed in and becomes the result when the
   * tag is absent, so a reused instance keeps its old value. Each cast relies on the stream
   * returning an object of the template's type.
   */
  public void readFrom(JceInputStream stream)
  {
    this.coverId = stream.readString(0, true);
    this.prePlayInfo = ((CoverPrePlayInfo)stream.read(prePlayInfoTemplate, 1, false));
    this.title = stream.readString(2, false);
    this.paystatus = stream.read(this.paystatus, 3, false);
    this.playRestriction = ((PlayRestriction)stream.read(playRestrictionTemplate, 4, false));
    this.columnId = stream.readString(6, false);
    this.type = stream.read(this.type, 7, false);
    this.imageUrl = stream.readString(8, false);
    this.starVipInfo = ((StarVipInfo)stream.read(starVipInfoTemplate, 9, false));
  }
  
  /**
   * Delegates to PushLog.toJson with this object, and readFromJsonString is the matching parse
   * step.
   */
  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }
  
  /**
   * Parses into a fresh instance, then assigns each of its nine fields to this, so holders of this
   * reference see the new values. Nested objects are shared with the parsed instance, not copied.
   */
  public void readFromJsonString(String json)
  {
    CoverControlInfo parsed = PushLog.fromJson(json, CoverControlInfo.class);
    this.coverId = parsed.coverId;
    this.prePlayInfo = parsed.prePlayInfo;
    this.title = parsed.title;
    this.paystatus = parsed.paystatus;
    this.playRestriction = parsed.playRestriction;
    this.columnId = parsed.columnId;
    this.type = parsed.type;
    this.imageUrl = parsed.imageUrl;
    this.starVipInfo = parsed.starVipInfo;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.coverId, "coverId");
    displayer.display(this.prePlayInfo, "prePlayInfo");
    displayer.display(this.title, "title");
    displayer.display(this.paystatus, "paystatus");
    displayer.display(this.playRestriction, "playRestriction");
    displayer.display(this.columnId, "columnId");
    displayer.display(this.type, "type");
    displayer.display(this.imageUrl, "imageUrl");
    displayer.display(this.starVipInfo, "starVipInfo");
  }
  
  /**
   * Every field except starVipInfo passes true as the separator flag, so no separator follows the
   * last field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.coverId, true);
    displayer.displaySimple(this.prePlayInfo, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.paystatus, true);
    displayer.displaySimple(this.playRestriction, true);
    displayer.displaySimple(this.columnId, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.imageUrl, true);
    displayer.displaySimple(this.starVipInfo, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.CoverControlInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo";
  }
  
  // Prototype instances handed to JceInputStream when reading nested structs.
  static CoverPrePlayInfo prePlayInfoTemplate = new CoverPrePlayInfo();
  static PlayRestriction playRestrictionTemplate = new PlayRestriction();
  static StarVipInfo starVipInfoTemplate = new StarVipInfo();
  
  /**
   * Runs after the three template fields above are initialized, because static initializers
   * execute in textual order.
   */
  static
  {
    assertionsDisabled = true;
  }
}
