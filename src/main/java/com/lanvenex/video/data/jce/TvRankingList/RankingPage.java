package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A ranking page: RankingSites at tag 0 and a list of RankingList at tag 1. Lists nest further
 * into ItemInfo entries.
 */
public final class RankingPage extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  static ArrayList<RankingList> listsTemplate;
  static RankingSites sitesTemplate = new RankingSites();
  public ArrayList<RankingList> lists = null;
  public RankingSites sites = null;

  /**
   * The template list holds one RankingList, which serves as the element prototype when tag 1 is
   * read.
   */
  static
  {
    listsTemplate = new ArrayList();
    RankingList localRankingList = new RankingList();
    listsTemplate.add(localRankingList);
  }

  public RankingPage()
  {
  }

  public RankingPage(RankingSites sites, ArrayList<RankingList> lists)
  {
    this.sites = sites;
    this.lists = lists;
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.sites, "sites");
    localJceDisplayer.display(this.lists, "lists");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.sites, true);
    localJceDisplayer.displaySimple(this.lists, false);
  }

  public boolean equals(Object paramObject)
  {
    if (paramObject == null)
      return false;
    RankingPage localRankingPage = (RankingPage)paramObject;
    if ((JceUtil.equals(this.sites, localRankingPage.sites)) && (JceUtil.equals(this.lists, localRankingPage.lists)))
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

  /**
   * Always returns 0 after printing a stack trace, so all instances hash alike.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException)
    {
      ThrowableExtension.printStackTrace(localException);
    }
    return 0;
  }

  /**
   * Both tags are optional, and the static templates are passed only to give the types to decode.
   */
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.sites = ((RankingSites)paramJceInputStream.read(sitesTemplate, 0, false));
    this.lists = ((ArrayList)paramJceInputStream.read(listsTemplate, 1, false));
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

  /**
   * Shallow copy: sites and lists are shared, so changing the nested rankings affects both copies.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      if (!ASSERTIONS_DISABLED)
        throw new AssertionError();
    }
    return null;
  }

  /**
   * Null fields are omitted from the stream, so the reader sees absent tags rather than empty
   * values.
   */
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    if (this.sites != null)
      paramJceOutputStream.write(this.sites, 0);
    if (this.lists != null)
      paramJceOutputStream.write(this.lists, 1);
  }
}
