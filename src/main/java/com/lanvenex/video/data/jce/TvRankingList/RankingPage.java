/*
 * Describes one ranking page: a RankingSites block at tag 0 and an ArrayList of RankingList at tag
 * 1, both optional. It sits at tag 1 of GetRankingPageRsp and GetRankingPageRspV2, and each
 * RankingList in turn holds a TagInfo and ItemInfo entries. Decoding follows that nesting through
 * the static templates, while encoding writes only the fields that are non-null.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RankingPage extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  static ArrayList<RankingList> listsTemplate;
  /**
   * sitesTemplate is created at its declaration and listsTemplate in the static block below it.
   * Both exist before any instance can call readFrom.
   */
  static RankingSites sitesTemplate = new RankingSites();
  public ArrayList<RankingList> lists = null;
  public RankingSites sites = null;

  /**
   * The single RankingList sample gives the decoder the element type for tag 1. Each decoded
   * element then reads its own tag and items through RankingList.readFrom.
   */
  static
  {
    listsTemplate = new ArrayList();
    RankingList sample = new RankingList();
    listsTemplate.add(sample);
  }

  public RankingPage()
  {
  }

  public RankingPage(RankingSites sites, ArrayList<RankingList> lists)
  {
    this.sites = sites;
    this.lists = lists;
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sites, "sites");
    _ds.display(this.lists, "lists");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.sites, true);
    _ds.displaySimple(this.lists, false);
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    RankingPage other = (RankingPage)o;
    // Equality descends into the nested structs through JceUtil.equals, so two pages are equal
    // only if their sites and every list in order match.
    if ((JceUtil.equals(this.sites, other.sites)) && (JceUtil.equals(this.lists, other.lists)))
      return true;
    return false;
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvRankingList.RankingPage";
  }

  public ArrayList<RankingList> getLists()
  {
    return this.lists;
  }

  public RankingSites getSites()
  {
    return this.sites;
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

  public void readFrom(JceInputStream _is)
  {
    this.sites = ((RankingSites)_is.read(sitesTemplate, 0, false));
    // Both tags are optional. If tag 1 is missing, lists takes the value the stream returns for an
    // absent field, so callers should be ready for null.
    this.lists = ((ArrayList)_is.read(listsTemplate, 1, false));
  }

  public void setLists(ArrayList<RankingList> lists)
  {
    this.lists = lists;
  }

  public void setSites(RankingSites sites)
  {
    this.sites = sites;
  }

  public String className()
  {
    return "TvRankingList.RankingPage";
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      if (!ASSERTIONS_DISABLED)
        throw new AssertionError();
    }
    return null;
  }

  public void writeTo(JceOutputStream _os)
  {
    // Each field is written only when it is non-null, keeping tag 0 and tag 1 independent of each
    // other.
    if (this.sites != null)
      _os.write(this.sites, 0);
    if (this.lists != null)
      _os.write(this.lists, 1);
  }
}
