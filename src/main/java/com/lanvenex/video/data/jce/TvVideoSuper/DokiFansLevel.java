/*
 * Holds two strings, a badge image and a fans level, and encodes them as optional JCE tags 0 and
 * 1. writeTo skips a null string, and readFrom accepts either tag being absent, so a stream
 * missing one or both still decodes. equals, display and displaySimple all cover the same two
 * fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DokiFansLevel
  extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  public String badgeImg = "";
  public String fansLevel = "";
  
  public DokiFansLevel() {}
  
  public DokiFansLevel(String badgeImg, String fansLevel)
  {
    this.badgeImg = badgeImg;
    this.fansLevel = fansLevel;
  }
  
  public String getBadgeImg()
  {
    return this.badgeImg;
  }
  
  public void setBadgeImg(String badgeImg)
  {
    this.badgeImg = badgeImg;
  }
  
  public String getFansLevel()
  {
    return this.fansLevel;
  }
  
  public void setFansLevel(String fansLevel)
  {
    this.fansLevel = fansLevel;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    DokiFansLevel t = (DokiFansLevel)o;
    return JceUtil.equals(this.badgeImg, t.badgeImg) && JceUtil.equals(this.fansLevel, t.fansLevel);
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
   * Each string is written only when non-null, so a null field reaches the reader as a missing tag
   * rather than as a value.
   */
  public void writeTo(JceOutputStream _os)
  {
    if (this.badgeImg != null) {
      _os.write(this.badgeImg, 0);
    }
    if (this.fansLevel != null) {
      _os.write(this.fansLevel, 1);
    }
  }
  
  /**
   * Both reads are optional. readString takes no fallback argument, so unlike the int reads in the
   * other structs, the current field value is not offered as a default here.
   */
  public void readFrom(JceInputStream _is)
  {
    this.badgeImg = _is.readString(0, false);
    this.fansLevel = _is.readString(1, false);
  }
  
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.badgeImg, "badgeImg");
    _ds.display(this.fansLevel, "fansLevel");
  }
  
  /**
   * Prints badgeImg then fansLevel on one line; only the first is followed by a separator.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.badgeImg, true);
    _ds.displaySimple(this.fansLevel, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.DokiFansLevel";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DokiFansLevel";
  }
}
