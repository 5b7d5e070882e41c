package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The struct has two string tags, 0 and 1, and both are optional in each direction.
 */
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
  
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    DokiFansLevel localDokiFansLevel = (DokiFansLevel)paramObject;
    return JceUtil.equals(this.badgeImg, localDokiFansLevel.badgeImg) && JceUtil.equals(this.fansLevel, localDokiFansLevel.fansLevel);
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException1)
    {
      ThrowableExtension.printStackTrace(localException1);
    }
    return 0;
  }
  
  public Object clone()
  {
    Object localObject1 = null;
    try
    {
      localObject1 = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return localObject1;
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Null fields are left out instead of written. After a round trip such a tag is simply absent.
    if (this.badgeImg != null) {
      paramJceOutputStream.write(this.badgeImg, 0);
    }
    if (this.fansLevel != null) {
      paramJceOutputStream.write(this.fansLevel, 1);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Neither tag is required, so a missing badgeImg or fansLevel does not fail decoding.
    this.badgeImg = paramJceInputStream.readString(0, false);
    this.fansLevel = paramJceInputStream.readString(1, false);
  }
  
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.badgeImg, "badgeImg");
    localJceDisplayer.display(this.fansLevel, "fansLevel");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    // The trailing false means no separator is added after fansLevel.
    localJceDisplayer.displaySimple(this.badgeImg, true);
    localJceDisplayer.displaySimple(this.fansLevel, false);
  }
  
  public String className()
  {
    // This must change together with the package or class name, as must fullClassName.
    return "TvVideoSuper.DokiFansLevel";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DokiFansLevel";
  }
}
