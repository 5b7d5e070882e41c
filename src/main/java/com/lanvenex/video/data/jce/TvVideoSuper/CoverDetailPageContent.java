/*
 * Bundles one page of a cover's detail view: a CoverControlInfo, a list of DetailSectionInfo
 * sections, a page-context string and a status-bar ad key. The fields map to Jce tags 0–3. The
 * first three are always written and required on read, while tag 3 is optional. Nested struct and
 * list decoding rely on static templates, and the static block seeds the list template with one
 * element so the stream can read the list's element type.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CoverDetailPageContent
  extends JceStruct
  implements Cloneable
{
  public CoverControlInfo coverControlInfo = null;
  public ArrayList<DetailSectionInfo> curPageContent = null;
  public String pageContext = "";
  public String statusBarAdKey = "";
  private static final boolean assertionsDisabled;
  
  public CoverDetailPageContent() {}
  
  public CoverDetailPageContent(CoverControlInfo coverControlInfo, ArrayList<DetailSectionInfo> curPageContent, String pageContext, String statusBarAdKey)
  {
    this.coverControlInfo = coverControlInfo;
    this.curPageContent = curPageContent;
    this.pageContext = pageContext;
    this.statusBarAdKey = statusBarAdKey;
  }
  
  public CoverControlInfo getCoverControlInfo()
  {
    return this.coverControlInfo;
  }
  
  public void setCoverControlInfo(CoverControlInfo coverControlInfo)
  {
    this.coverControlInfo = coverControlInfo;
  }
  
  public ArrayList<DetailSectionInfo> getCurPageContent()
  {
    return this.curPageContent;
  }
  
  public void setCurPageContent(ArrayList<DetailSectionInfo> curPageContent)
  {
    this.curPageContent = curPageContent;
  }
  
  public String getPageContext()
  {
    return this.pageContext;
  }
  
  public void setPageContext(String pageContext)
  {
    this.pageContext = pageContext;
  }
  
  public String getStatusBarAdKey()
  {
    return this.statusBarAdKey;
  }
  
  public void setStatusBarAdKey(String statusBarAdKey)
  {
    this.statusBarAdKey = statusBarAdKey;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CoverDetailPageContent other = (CoverDetailPageContent)o;
    return (JceUtil.equals(this.coverControlInfo, other.coverControlInfo)) && (JceUtil.equals(this.curPageContent, other.curPageContent)) && (JceUtil.equals(this.pageContext, other.pageContext)) && (JceUtil.equals(this.statusBarAdKey, other.statusBarAdKey));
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
   * Only statusBarAdKey is guarded by a null check, matching its optional read at tag 3. The other
   * three tags are read as required, so a decodable stream needs all of them set.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.coverControlInfo, 0);
    stream.write(this.curPageContent, 1);
    stream.write(this.pageContext, 2);
    if (this.statusBarAdKey != null) {
      stream.write(this.statusBarAdKey, 3);
    }
  }
  
  // Prototype instances handed to JceInputStream when reading nested structs.
  static CoverControlInfo coverControlInfoTemplate = new CoverControlInfo();
  /**
   * Starts empty, and the static block at the end adds one DetailSectionInfo. JceInputStream uses
   * that element as the prototype when reading tag 1.
   */
  static ArrayList<DetailSectionInfo> curPageContentTemplate = new ArrayList();
  
  public void readFrom(JceInputStream stream)
  {
    this.coverControlInfo = ((CoverControlInfo)stream.read(coverControlInfoTemplate, 0, true));
    this.curPageContent = ((ArrayList)stream.read(curPageContentTemplate, 1, true));
    this.pageContext = stream.readString(2, true);
    this.statusBarAdKey = stream.readString(3, false);
  }
  
  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }
  
  /**
   * Replaces all four fields with those of a freshly parsed instance. The list and the nested
   * struct are the parsed objects themselves, shared by reference.
   */
  public void readFromJsonString(String json)
  {
    CoverDetailPageContent parsed = PushLog.fromJson(json, CoverDetailPageContent.class);
    this.coverControlInfo = parsed.coverControlInfo;
    this.curPageContent = parsed.curPageContent;
    this.pageContext = parsed.pageContext;
    this.statusBarAdKey = parsed.statusBarAdKey;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.coverControlInfo, "coverControlInfo");
    displayer.display(this.curPageContent, "curPageContent");
    displayer.display(this.pageContext, "pageContext");
    displayer.display(this.statusBarAdKey, "statusBarAdKey");
  }
  
  /**
   * Only statusBarAdKey, the last field, passes false as the separator flag.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.coverControlInfo, true);
    displayer.displaySimple(this.curPageContent, true);
    displayer.displaySimple(this.pageContext, true);
    displayer.displaySimple(this.statusBarAdKey, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.CoverDetailPageContent";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent";
  }
  
  /**
   * This block comes after curPageContentTemplate is declared, so the list already exists when the
   * element is added. Placed above that field, add would run on null.
   */
  static
  {
    DetailSectionInfo sectionTemplate = new DetailSectionInfo();
    
    curPageContentTemplate.add(sectionTemplate);
    
    assertionsDisabled = true;
  }
}
