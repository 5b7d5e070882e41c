/*
 * Wraps a full star-ranking page: the position of the current rank, the menu of available ranks
 * and the StarRankData for the rank being shown. These are stored in optional JCE tags 0 to 2.
 * readFrom decodes the list and the nested struct through static prototypes. Those in turn pull in
 * RankMenuItem, RankHeaderImg and RankStarItem. writeTo always writes cur_rank_pos and skips the
 * two reference fields when they are null.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StarRankPageData
  extends JceStruct
  implements Cloneable
{
  // Prototype instances that tell JceInputStream.read which types to decode
  static ArrayList<RankMenuItem> cache_rank_menu_list;
  static StarRankData cache_star_rank_data;
  /**
   * readFrom passes the current value as its fallback, so it stays 0 on a fresh object when tag 0
   * is missing.
   */
  public int cur_rank_pos = 0;
  public ArrayList<RankMenuItem> rank_menu_list = null;
  public StarRankData star_rank_data = null;
  
  /**
   * Runs once at class load, so every StarRankPageData.readFrom call shares both prototypes.
   */
  static
  {
    cache_rank_menu_list = new ArrayList<>();
    // The single sample RankMenuItem gives the decoder the element type of the menu list at tag 1.
    RankMenuItem item = new RankMenuItem();
    cache_rank_menu_list.add(item);
    cache_star_rank_data = new StarRankData();
  }
  
  public StarRankPageData() {}
  
  /**
   * The parameters follow tag order: position 0, menu list 1, rank data 2.
   */
  public StarRankPageData(int cur_rank_pos, ArrayList<RankMenuItem> rank_menu_list, StarRankData star_rank_data)
  {
    this.cur_rank_pos = cur_rank_pos;
    this.rank_menu_list = rank_menu_list;
    this.star_rank_data = star_rank_data;
  }
  
  public String className()
  {
    return "star_rank.StarRankPageData";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Shallow copy: the menu list and star_rank_data stay shared between the clone and the
      // original.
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
    displayer.display(this.cur_rank_pos, "cur_rank_pos");
    displayer.display(this.rank_menu_list, "rank_menu_list");
    displayer.display(this.star_rank_data, "star_rank_data");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.cur_rank_pos, true);
    displayer.displaySimple(this.rank_menu_list, true);
    // Only star_rank_data passes false, so it is the one value printed without a trailing
    // separator.
    displayer.displaySimple(this.star_rank_data, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    StarRankPageData data = (StarRankPageData)o;
    // Equality reaches down through StarRankData into every RankStarItem and its Button.
    return JceUtil.equals(this.cur_rank_pos, data.cur_rank_pos) && JceUtil.equals(this.rank_menu_list, data.rank_menu_list) && JceUtil.equals(this.star_rank_data, data.star_rank_data);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.StarRankPageData";
  }
  
  public int getCur_rank_pos()
  {
    return this.cur_rank_pos;
  }
  
  public ArrayList<RankMenuItem> getRank_menu_list()
  {
    return this.rank_menu_list;
  }
  
  public StarRankData getStar_rank_data()
  {
    return this.star_rank_data;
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
    // The current value is passed as the default, so a stream missing tag 0 leaves cur_rank_pos
    // unchanged.
    this.cur_rank_pos = stream.read(this.cur_rank_pos, 0, false);
    this.rank_menu_list = ((ArrayList)stream.read(cache_rank_menu_list, 1, false));
    // Decoding tag 2 builds a StarRankData that then reads its own tags 0 to 4.
    this.star_rank_data = ((StarRankData)stream.read(cache_star_rank_data, 2, false));
  }
  
  public void setCur_rank_pos(int cur_rank_pos)
  {
    this.cur_rank_pos = cur_rank_pos;
  }
  
  public void setRank_menu_list(ArrayList<RankMenuItem> rank_menu_list)
  {
    this.rank_menu_list = rank_menu_list;
  }
  
  public void setStar_rank_data(StarRankData star_rank_data)
  {
    this.star_rank_data = star_rank_data;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Always written because it is a primitive. The tag order 0, 1, 2 must stay aligned with
    // readFrom.
    stream.write(this.cur_rank_pos, 0);
    if (this.rank_menu_list != null) {
      stream.write(this.rank_menu_list, 1);
    }
    if (this.star_rank_data != null) {
      stream.write(this.star_rank_data, 2);
    }
  }
}
