/*
 * Holds one page of star detail content: control info, a list of DetailSectionInfo sections and a
 * pageContext string, as JCE tags 0, 1 and 2. writeTo writes all three without skipping any, and
 * readFrom reads all three as required. The static defaultControlInfo and defaultPageContent
 * templates tell the stream which types to build. The list template receives its single
 * DetailSectionInfo element in the static block at the end, which gives the decoder the element
 * type. StarDetailResp nests this struct as its tag 1.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StarDetailPageContent extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsOff = true;
  // Template instances used to read the nested structs
  static StarDetailControlInfo defaultControlInfo = new StarDetailControlInfo();
  /**
   * The list template needs one element before the first readFrom. The static block at the bottom
   * adds it during class initialization, which completes before any instance method can run.
   */
  static ArrayList<DetailSectionInfo> defaultPageContent = new ArrayList<>();
  public StarDetailControlInfo controlInfo = null;
  public ArrayList<DetailSectionInfo> curPageContent = null;
  public String pageContext = "";

  public StarDetailPageContent()
  {
  }

  public StarDetailPageContent(StarDetailControlInfo controlInfo, ArrayList<DetailSectionInfo> curPageContent, String pageContext)
  {
    this.controlInfo = controlInfo;
    this.curPageContent = curPageContent;
    this.pageContext = pageContext;
  }

  public StarDetailControlInfo getControlInfo()
  {
    return this.controlInfo;
  }

  public void setControlInfo(StarDetailControlInfo controlInfo)
  {
    this.controlInfo = controlInfo;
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

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    StarDetailPageContent t = (StarDetailPageContent)o;
    // The section list is compared through JceUtil.equals together with the other two fields, in
    // tag order.
    return (JceUtil.equals(this.controlInfo, t.controlInfo)) && (JceUtil.equals(this.curPageContent, t.curPageContent)) && (JceUtil.equals(this.pageContext, t.pageContext));
  }

  public int hashCode()
  {
    // Every call prints a stack trace and returns 0.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ThrowableExtension.printStackTrace(ex);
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
    catch (CloneNotSupportedException ex)
    {
      // assertionsOff is true, so clone returns null instead of failing when super.clone throws.
      if (!assertionsOff)
        throw new AssertionError();
    }
    return o;
  }

  public void writeTo(JceOutputStream _os)
  {
    // Unlike the sibling structs, no field is skipped here, which matches readFrom requiring all
    // three tags.
    _os.write(this.controlInfo, 0);
    _os.write(this.curPageContent, 1);
    _os.write(this.pageContext, 2);
  }

  public void readFrom(JceInputStream _is)
  {
    this.controlInfo = ((StarDetailControlInfo)_is.read(defaultControlInfo, 0, true));
    // The cast is raw; the elements come back as DetailSectionInfo because that is the type of the
    // single template element.
    this.curPageContent = ((ArrayList)_is.read(defaultPageContent, 1, true));
    // pageContext is required as well, so a page without it fails decoding.
    this.pageContext = _is.readString(2, true);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.controlInfo, "controlInfo");
    _ds.display(this.curPageContent, "curPageContent");
    _ds.display(this.pageContext, "pageContext");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.controlInfo, true);
    _ds.displaySimple(this.curPageContent, true);
    // Only the last value is passed false, so no separator follows pageContext.
    _ds.displaySimple(this.pageContext, false);
  }

  public String className()
  {
    return "TvVideoSuper.StarDetailPageContent";
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.StarDetailPageContent";
  }

  static
  {
    // Adds the one template element that gives readFrom the list's element type.
    defaultPageContent.add(new DetailSectionInfo());
  }
}
