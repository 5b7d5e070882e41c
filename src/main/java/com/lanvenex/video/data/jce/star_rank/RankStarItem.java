/*
 * Describes one star's row in a ranking: id, name, image, rank number, trend image, subtitle and a
 * nested Button, stored in JCE tags 0 to 6. Tags 0 to 2 are required when read and always written.
 * Tags 3 to 6 are read as optional. writeTo null-checks only the reference fields at tags 4 to 6;
 * the int rank_num at tag 3 is always written. The nested Button is decoded through the shared
 * cache_star_button prototype.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RankStarItem
  extends JceStruct
  implements Cloneable
{
  // Prototype instance that tells JceInputStream.read which type to decode
  static Button cache_star_button;
  public String rank_trend_img = "";
  /**
   * A primitive defaulting to 0. readFrom passes the current value as the fallback for a missing
   * tag 3.
   */
  public int rank_num = 0;
  public String second_title = "";
  /**
   * Null until it is decoded or set; writeTo omits tag 6 while it stays null.
   */
  public Button star_button = null;
  public String star_id = "";
  public String star_img = "";
  public String star_name = "";
  
  /**
   * Runs once at class load, so every RankStarItem.readFrom call reuses this single Button
   * prototype.
   */
  static
  {
    cache_star_button = new Button();
  }
  
  public RankStarItem() {}
  
  /**
   * The parameters follow tag order 0 to 6, not the order the fields are declared in.
   */
  public RankStarItem(String star_id, String star_name, String star_img, int rank_num, String rank_trend_img, String second_title, Button star_button)
  {
    this.star_id = star_id;
    this.star_name = star_name;
    this.star_img = star_img;
    this.rank_num = rank_num;
    this.rank_trend_img = rank_trend_img;
    this.second_title = second_title;
    this.star_button = star_button;
  }
  
  public String className()
  {
    return "star_rank.RankStarItem";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Shallow copy: the clone shares star_button with the original, so a change to that Button
      // shows through both.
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
    displayer.display(this.star_id, "star_id");
    displayer.display(this.star_name, "star_name");
    displayer.display(this.star_img, "star_img");
    displayer.display(this.rank_num, "rank_num");
    displayer.display(this.rank_trend_img, "rank_trend_img");
    displayer.display(this.second_title, "second_title");
    displayer.display(this.star_button, "star_button");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.star_id, true);
    displayer.displaySimple(this.star_name, true);
    displayer.displaySimple(this.star_img, true);
    displayer.displaySimple(this.rank_num, true);
    displayer.displaySimple(this.rank_trend_img, true);
    displayer.displaySimple(this.second_title, true);
    // Only the final field passes false, so every value except star_button is followed by a
    // separator.
    displayer.displaySimple(this.star_button, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    RankStarItem item = (RankStarItem)o;
    // All seven fields take part in equality. The nested Button is compared through its own
    // equals, which checks both its text and its jump action.
    return JceUtil.equals(this.star_id, item.star_id) && JceUtil.equals(this.star_name, item.star_name) && JceUtil.equals(this.star_img, item.star_img) && JceUtil.equals(this.rank_num, item.rank_num) && JceUtil.equals(this.rank_trend_img, item.rank_trend_img) && JceUtil.equals(this.second_title, item.second_title) && JceUtil.equals(this.star_button, item.star_button);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.RankStarItem";
  }
  
  public int getRank_num()
  {
    return this.rank_num;
  }
  
  public String getRank_trend_img()
  {
    return this.rank_trend_img;
  }
  
  public String getSecond_title()
  {
    return this.second_title;
  }
  
  public Button getStar_button()
  {
    return this.star_button;
  }
  
  public String getStar_id()
  {
    return this.star_id;
  }
  
  public String getStar_img()
  {
    return this.star_img;
  }
  
  public String getStar_name()
  {
    return this.star_name;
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
    this.star_id = stream.readString(0, true);
    this.star_name = stream.readString(1, true);
    this.star_img = stream.readString(2, true);
    // The current rank_num is passed as the default. A missing tag 3 therefore leaves the value
    // unchanged, which is 0 on a freshly built item.
    this.rank_num = stream.read(this.rank_num, 3, false);
    this.rank_trend_img = stream.readString(4, false);
    this.second_title = stream.readString(5, false);
    // Tag 6 is decoded as a new Button shaped by the prototype. That Button then reads its own
    // required tags 0 and 1.
    this.star_button = ((Button)stream.read(cache_star_button, 6, false));
  }
  
  public void setRank_num(int rank_num)
  {
    this.rank_num = rank_num;
  }
  
  public void setRank_trend_img(String rank_trend_img)
  {
    this.rank_trend_img = rank_trend_img;
  }
  
  public void setSecond_title(String second_title)
  {
    this.second_title = second_title;
  }
  
  public void setStar_button(Button star_button)
  {
    this.star_button = star_button;
  }
  
  public void setStar_id(String star_id)
  {
    this.star_id = star_id;
  }
  
  public void setStar_img(String star_img)
  {
    this.star_img = star_img;
  }
  
  public void setStar_name(String star_name)
  {
    this.star_name = star_name;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Tags 0 to 3 are written without checks. For example, an item whose only null field is
    // second_title writes tags 0, 1, 2, 3, 4 and 6, but not 5.
    stream.write(this.star_id, 0);
    stream.write(this.star_name, 1);
    stream.write(this.star_img, 2);
    stream.write(this.rank_num, 3);
    if (this.rank_trend_img != null) {
      stream.write(this.rank_trend_img, 4);
    }
    if (this.second_title != null) {
      stream.write(this.second_title, 5);
    }
    if (this.star_button != null) {
      stream.write(this.star_button, 6);
    }
  }
}
