package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Every tag is optional and numbering starts at 1; nothing is written or read at tag 0.
 */
public final class DetailStarHeaderViewInfo
  extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  static StarHeaderDokiInfo defaultDokiInfo;
  public int hasColorfulPic = 0;
  public String imageUrl = "";
  public String title = "";
  public int isDoki = 0;
  public StarHeaderDokiInfo dokiInfo = null;
  public String nameId = "";
  
  /**
   * This prototype only tells readFrom which struct type to decode at tag 5.
   */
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
  
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    DetailStarHeaderViewInfo localDetailStarHeaderViewInfo = (DetailStarHeaderViewInfo)paramObject;
    return JceUtil.equals(this.hasColorfulPic, localDetailStarHeaderViewInfo.hasColorfulPic) && JceUtil.equals(this.imageUrl, localDetailStarHeaderViewInfo.imageUrl) && JceUtil.equals(this.title, localDetailStarHeaderViewInfo.title) && JceUtil.equals(this.isDoki, localDetailStarHeaderViewInfo.isDoki) && JceUtil.equals(this.dokiInfo, localDetailStarHeaderViewInfo.dokiInfo) && JceUtil.equals(this.nameId, localDetailStarHeaderViewInfo.nameId);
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
    // The int tags 1 and 4 are always written. String and struct tags are skipped when null, which
    // readFrom accepts because none of its tags are required.
    paramJceOutputStream.write(this.hasColorfulPic, 1);
    if (this.imageUrl != null) {
      paramJceOutputStream.write(this.imageUrl, 2);
    }
    if (this.title != null) {
      paramJceOutputStream.write(this.title, 3);
    }
    paramJceOutputStream.write(this.isDoki, 4);
    if (this.dokiInfo != null) {
      paramJceOutputStream.write(this.dokiInfo, 5);
    }
    if (this.nameId != null) {
      paramJceOutputStream.write(this.nameId, 6);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Each int read passes the field's current value as the fallback. An absent tag 1 or 4 leaves
    // the field unchanged, so a new instance keeps 0.
    this.hasColorfulPic = paramJceInputStream.read(this.hasColorfulPic, 1, false);
    this.imageUrl = paramJceInputStream.readString(2, false);
    this.title = paramJceInputStream.readString(3, false);
    this.isDoki = paramJceInputStream.read(this.isDoki, 4, false);
    this.dokiInfo = ((StarHeaderDokiInfo)paramJceInputStream.read(defaultDokiInfo, 5, false));
    this.nameId = paramJceInputStream.readString(6, false);
  }
  
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.hasColorfulPic, "hasColorfulPic");
    localJceDisplayer.display(this.imageUrl, "imageUrl");
    localJceDisplayer.display(this.title, "title");
    localJceDisplayer.display(this.isDoki, "isDoki");
    localJceDisplayer.display(this.dokiInfo, "dokiInfo");
    localJceDisplayer.display(this.nameId, "nameId");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    // Every call passes true except the one for nameId, so only the last field has no trailing
    // separator.
    localJceDisplayer.displaySimple(this.hasColorfulPic, true);
    localJceDisplayer.displaySimple(this.imageUrl, true);
    localJceDisplayer.displaySimple(this.title, true);
    localJceDisplayer.displaySimple(this.isDoki, true);
    localJceDisplayer.displaySimple(this.dokiInfo, true);
    localJceDisplayer.displaySimple(this.nameId, false);
  }
  
  public String className()
  {
    // This must change together with the package or class name, as must fullClassName.
    return "TvVideoSuper.DetailStarHeaderViewInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DetailStarHeaderViewInfo";
  }
}
