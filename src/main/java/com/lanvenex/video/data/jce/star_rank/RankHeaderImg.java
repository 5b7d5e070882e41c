/*
 * Holds three image strings for a rank header, stored in JCE tags 0 to 2. readFrom treats every
 * tag as optional, and writeTo skips any null field. A header can therefore be encoded and decoded
 * with any subset of its images. Fields default to empty strings. clone gives a shallow copy, and
 * the display methods render all three fields.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RankHeaderImg
  extends JceStruct
  implements Cloneable
{
  public String bg_img = "";
  public String rank_type_img = "";
  public String top_star_img = "";
  
  public RankHeaderImg() {}
  
  public RankHeaderImg(String bg_img, String rank_type_img, String top_star_img)
  {
    this.bg_img = bg_img;
    this.rank_type_img = rank_type_img;
    this.top_star_img = top_star_img;
  }
  
  public String className()
  {
    return "star_rank.RankHeaderImg";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Shallow copy; all fields are immutable Strings, so later changes to the original never
      // reach the clone.
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable in practice, because the class implements Cloneable.
      assert false;
      o = null;
    }
    return o;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.bg_img, "bg_img");
    displayer.display(this.rank_type_img, "rank_type_img");
    displayer.display(this.top_star_img, "top_star_img");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The flag is true on every field but the last, so only the final value has no trailing
    // separator.
    displayer.displaySimple(this.bg_img, true);
    displayer.displaySimple(this.rank_type_img, true);
    displayer.displaySimple(this.top_star_img, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    RankHeaderImg img = (RankHeaderImg)o;
    return JceUtil.equals(this.bg_img, img.bg_img) && JceUtil.equals(this.rank_type_img, img.rank_type_img) && JceUtil.equals(this.top_star_img, img.top_star_img);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.RankHeaderImg";
  }
  
  public String getBg_img()
  {
    return this.bg_img;
  }
  
  public String getRank_type_img()
  {
    return this.rank_type_img;
  }
  
  public String getTop_star_img()
  {
    return this.top_star_img;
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
  
  public void readFrom(JceInputStream stream)
  {
    // All three tags are read as optional, unlike the required tags in Button and RankMenuItem.
    this.bg_img = stream.readString(0, false);
    this.rank_type_img = stream.readString(1, false);
    this.top_star_img = stream.readString(2, false);
  }
  
  public void setBg_img(String bg_img)
  {
    this.bg_img = bg_img;
  }
  
  public void setRank_type_img(String rank_type_img)
  {
    this.rank_type_img = rank_type_img;
  }
  
  public void setTop_star_img(String top_star_img)
  {
    this.top_star_img = top_star_img;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null field is skipped, which leaves its tag absent from the output. A later readFrom then
    // treats it as a missing optional tag. For example, with only rank_type_img null, the output
    // carries tags 0 and 2.
    if (this.bg_img != null) {
      stream.write(this.bg_img, 0);
    }
    if (this.rank_type_img != null) {
      stream.write(this.rank_type_img, 1);
    }
    if (this.top_star_img != null) {
      stream.write(this.top_star_img, 2);
    }
  }
}
