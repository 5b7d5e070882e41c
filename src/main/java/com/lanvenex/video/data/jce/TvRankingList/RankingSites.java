/*
 * Carries the site block of a ranking page: a logo string at tag 0 and an ArrayList of TagInfo at
 * tag 1, both optional. The static list template, seeded with one TagInfo sample, tells the
 * decoder the element type of site_info. writeTo skips any null field, so a reader of that stream
 * falls back on its own defaults for the missing tag.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RankingSites extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  /**
   * Initialised at its declaration, which comes before the static block below. The block therefore
   * adds its sample to an existing list; reversing the two would make that add fail on null.
   */
  static ArrayList<TagInfo> siteInfoTemplate = new ArrayList();

  static
  {
    TagInfo sample = new TagInfo();
    siteInfoTemplate.add(sample);
  }

  /**
   * A fresh instance has logo "" and site_info null, so writeTo on it emits tag 0 only.
   */
  public String logo = "";
  public ArrayList<TagInfo> site_info = null;

  public RankingSites()
  {
  }

  public RankingSites(String logo, ArrayList<TagInfo> site_info)
  {
    this.logo = logo;
    this.site_info = site_info;
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.logo, "logo");
    _ds.display(this.site_info, "site_info");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.logo, true);
    _ds.displaySimple(this.site_info, false);
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    RankingSites other = (RankingSites)o;
    // Two site blocks are equal when the logo strings and the TagInfo lists, compared element by
    // element in order, both match under JceUtil.equals.
    if ((JceUtil.equals(this.logo, other.logo)) && (JceUtil.equals(this.site_info, other.site_info)))
      return true;
    return false;
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvRankingList.RankingSites";
  }

  public String getLogo()
  {
    return this.logo;
  }

  public ArrayList<TagInfo> getSite_info()
  {
    return this.site_info;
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
    this.logo = _is.readString(0, false);
    // The untyped result of the list read is cast to ArrayList, with element decoding driven by
    // the single TagInfo sample in siteInfoTemplate.
    this.site_info = ((ArrayList)_is.read(siteInfoTemplate, 1, false));
  }

  public void setLogo(String logo)
  {
    this.logo = logo;
  }

  public void setSite_info(ArrayList<TagInfo> site_info)
  {
    this.site_info = site_info;
  }

  public String className()
  {
    return "TvRankingList.RankingSites";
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
    if (this.logo != null)
      _os.write(this.logo, 0);
    if (this.site_info != null)
      _os.write(this.site_info, 1);
  }
}
