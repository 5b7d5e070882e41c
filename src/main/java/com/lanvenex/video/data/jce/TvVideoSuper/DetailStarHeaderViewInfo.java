/*
 * Carries the data for a detail-page star header and encodes it under JCE tags 1 through 6: a
 * picture flag, an image URL, a title, an isDoki flag with an optional StarHeaderDokiInfo, and a
 * name id. Every tag is optional on both sides. writeTo omits null strings and a null dokiInfo,
 * and readFrom keeps the current int values when their tags are absent. The static defaultDokiInfo
 * serves only as the type sample passed to the decoder for tag 5. display and displaySimple print
 * the same fields in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DetailStarHeaderViewInfo
  extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  static StarHeaderDokiInfo defaultDokiInfo;
  /**
   * Kept as an int and written as tag 1; 0 is both the initial value and what readFrom keeps when
   * the tag is missing, provided the field was not changed before reading.
   */
  public int hasColorfulPic = 0;
  public String imageUrl = "";
  public String title = "";
  public int isDoki = 0;
  public StarHeaderDokiInfo dokiInfo = null;
  public String nameId = "";
  
  static
  {
    defaultDokiInfo = new StarHeaderDokiInfo();
  }
  
  public DetailStarHeaderViewInfo() {}
  
  public DetailStarHeaderViewInfo(int hasColorfulPic, String imageUrl, String title, int isDoki, StarHeaderDokiInfo dokiInfo, String nameId)
  {
    this.hasColorfulPic = hasColorfulPic;
    this.imageUrl = imageUrl;
    this.title = title;
    this.isDoki = isDoki;
    this.dokiInfo = dokiInfo;
    this.nameId = nameId;
  }
  
  public int getHasColorfulPic()
  {
    return this.hasColorfulPic;
  }
  
  public void setHasColorfulPic(int hasColorfulPic)
  {
    this.hasColorfulPic = hasColorfulPic;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public int getIsDoki()
  {
    return this.isDoki;
  }
  
  public void setIsDoki(int isDoki)
  {
    this.isDoki = isDoki;
  }
  
  public StarHeaderDokiInfo getDokiInfo()
  {
    return this.dokiInfo;
  }
  
  public void setDokiInfo(StarHeaderDokiInfo dokiInfo)
  {
    this.dokiInfo = dokiInfo;
  }
  
  public String getNameId()
  {
    return this.nameId;
  }
  
  public void setNameId(String nameId)
  {
    this.nameId = nameId;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    DetailStarHeaderViewInfo t = (DetailStarHeaderViewInfo)o;
    return JceUtil.equals(this.hasColorfulPic, t.hasColorfulPic) && JceUtil.equals(this.imageUrl, t.imageUrl) && JceUtil.equals(this.title, t.title) && JceUtil.equals(this.isDoki, t.isDoki) && JceUtil.equals(this.dokiInfo, t.dokiInfo) && JceUtil.equals(this.nameId, t.nameId);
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
   * No tag 0 is used; numbering starts at 1 and must stay in step with readFrom. The two ints are
   * always written, while each string and dokiInfo is written only when non-null.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.hasColorfulPic, 1);
    if (this.imageUrl != null) {
      _os.write(this.imageUrl, 2);
    }
    if (this.title != null) {
      _os.write(this.title, 3);
    }
    _os.write(this.isDoki, 4);
    if (this.dokiInfo != null) {
      _os.write(this.dokiInfo, 5);
    }
    if (this.nameId != null) {
      _os.write(this.nameId, 6);
    }
  }
  
  /**
   * Each read is optional, so a partial stream still decodes. For example, a stream holding only
   * tags 1 and 4 sets hasColorfulPic and isDoki from the stream and leaves the remaining reads to
   * their absent-tag results.
   */
  public void readFrom(JceInputStream _is)
  {
    this.hasColorfulPic = _is.read(this.hasColorfulPic, 1, false);
    this.imageUrl = _is.readString(2, false);
    this.title = _is.readString(3, false);
    this.isDoki = _is.read(this.isDoki, 4, false);
    // defaultDokiInfo is only the type sample for tag 5; the decoder builds its own instance from
    // the stream data rather than filling the shared static one.
    this.dokiInfo = ((StarHeaderDokiInfo)_is.read(defaultDokiInfo, 5, false));
    this.nameId = _is.readString(6, false);
  }
  
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.hasColorfulPic, "hasColorfulPic");
    _ds.display(this.imageUrl, "imageUrl");
    _ds.display(this.title, "title");
    _ds.display(this.isDoki, "isDoki");
    _ds.display(this.dokiInfo, "dokiInfo");
    _ds.display(this.nameId, "nameId");
  }
  
  /**
   * Same field order as display, without names; the last field passes false so no separator trails
   * the line.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.hasColorfulPic, true);
    _ds.displaySimple(this.imageUrl, true);
    _ds.displaySimple(this.title, true);
    _ds.displaySimple(this.isDoki, true);
    _ds.displaySimple(this.dokiInfo, true);
    _ds.displaySimple(this.nameId, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.DetailStarHeaderViewInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DetailStarHeaderViewInfo";
  }
}
