/*
 * Carries one ranking's payload: header images, a periods string, the selected rank type, the list
 * of star rows and a next-page flag, stored in optional JCE tags 0 to 4. readFrom decodes the
 * nested structs and the list through static prototypes built at class load. writeTo writes the
 * four reference fields only when they are non-null, and always writes has_next_page.
 * StarRankPageData nests this struct at its tag 2. clone is shallow, so a clone shares its header,
 * type and list with the source.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StarRankData
  extends JceStruct
  implements Cloneable
{
  // Prototype instances that tell JceInputStream.read which types to decode
  static RankHeaderImg cache_rank_header;
  static RankMenuItem cache_rank_type;
  static ArrayList<RankStarItem> cache_rank_star_list;
  /**
   * An int flag, not a boolean. readFrom keeps its current value when tag 4 is missing.
   */
  public int has_next_page = 0;
  public RankHeaderImg rank_header = null;
  public String rank_periods = "";
  public RankMenuItem rank_type = null;
  /**
   * Null until it is decoded or set, and writeTo omits tag 3 while it is null. An empty list is
   * non-null, so it is still written.
   */
  public ArrayList<RankStarItem> rank_star_list = null;
  
  /**
   * All three prototypes are built once at class load and shared by every StarRankData.readFrom
   * call.
   */
  static
  {
    cache_rank_header = new RankHeaderImg();
    cache_rank_type = new RankMenuItem();
    cache_rank_star_list = new ArrayList<>();
    // The list carries one sample element, which gives the decoder the element type of the list at
    // tag 3.
    RankStarItem item = new RankStarItem();
    cache_rank_star_list.add(item);
  }
  
  public StarRankData() {}
  
  /**
   * The parameters follow tag order: header 0, periods 1, type 2, list 3, flag 4.
   */
  public StarRankData(RankHeaderImg rank_header, String rank_periods, RankMenuItem rank_type, ArrayList<RankStarItem> rank_star_list, int has_next_page)
  {
    this.rank_header = rank_header;
    this.rank_periods = rank_periods;
    this.rank_type = rank_type;
    this.rank_star_list = rank_star_list;
    this.has_next_page = has_next_page;
  }
  
  public String className()
  {
    return "star_rank.StarRankData";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Shallow copy: the nested header, rank type and list are the same instances in the clone
      // and the original.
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
    displayer.display(this.rank_header, "rank_header");
    displayer.display(this.rank_periods, "rank_periods");
    displayer.display(this.rank_type, "rank_type");
    displayer.display(this.rank_star_list, "rank_star_list");
    displayer.display(this.has_next_page, "has_next_page");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.rank_header, true);
    displayer.displaySimple(this.rank_periods, true);
    displayer.displaySimple(this.rank_type, true);
    displayer.displaySimple(this.rank_star_list, true);
    // Only the last field passes false, so has_next_page is the one value with no trailing
    // separator.
    displayer.displaySimple(this.has_next_page, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    StarRankData data = (StarRankData)o;
    // The star lists are compared element by element through their equals. Each RankStarItem,
    // including its nested Button, therefore takes part in the comparison.
    return JceUtil.equals(this.rank_header, data.rank_header) && JceUtil.equals(this.rank_periods, data.rank_periods) && JceUtil.equals(this.rank_type, data.rank_type) && JceUtil.equals(this.rank_star_list, data.rank_star_list) && JceUtil.equals(this.has_next_page, data.has_next_page);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.StarRankData";
  }
  
  public int getHas_next_page()
  {
    return this.has_next_page;
  }
  
  public RankHeaderImg getRank_header()
  {
    return this.rank_header;
  }
  
  public String getRank_periods()
  {
    return this.rank_periods;
  }
  
  public ArrayList<RankStarItem> getRank_star_list()
  {
    return this.rank_star_list;
  }
  
  public RankMenuItem getRank_type()
  {
    return this.rank_type;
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
    // All five tags are read as optional, in tag order 0 to 4.
    this.rank_header = ((RankHeaderImg)stream.read(cache_rank_header, 0, false));
    this.rank_periods = stream.readString(1, false);
    this.rank_type = ((RankMenuItem)stream.read(cache_rank_type, 2, false));
    // The list prototype makes the decoder build RankStarItem elements, and each element reads its
    // own tags 0 to 6.
    this.rank_star_list = ((ArrayList)stream.read(cache_rank_star_list, 3, false));
    // The current value is passed as the fallback, so a missing tag 4 leaves has_next_page at 0 on
    // a fresh object.
    this.has_next_page = stream.read(this.has_next_page, 4, false);
  }
  
  public void setHas_next_page(int has_next_page)
  {
    this.has_next_page = has_next_page;
  }
  
  public void setRank_header(RankHeaderImg rank_header)
  {
    this.rank_header = rank_header;
  }
  
  public void setRank_periods(String rank_periods)
  {
    this.rank_periods = rank_periods;
  }
  
  public void setRank_star_list(ArrayList<RankStarItem> rank_star_list)
  {
    this.rank_star_list = rank_star_list;
  }
  
  public void setRank_type(RankMenuItem rank_type)
  {
    this.rank_type = rank_type;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.rank_header != null) {
      stream.write(this.rank_header, 0);
    }
    if (this.rank_periods != null) {
      stream.write(this.rank_periods, 1);
    }
    if (this.rank_type != null) {
      stream.write(this.rank_type, 2);
    }
    if (this.rank_star_list != null) {
      stream.write(this.rank_star_list, 3);
    }
    // Written on every call because it is a primitive, so tag 4 is always present in the output.
    stream.write(this.has_next_page, 4);
  }
}
