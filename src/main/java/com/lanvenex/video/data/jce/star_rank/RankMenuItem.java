/*
 * Represents one rank menu entry as an id and display text, stored in required JCE tags 0 and 1.
 * writeTo writes both without null checks, and readFrom reads them in the same tag order.
 * StarRankData holds one of these as its rank type, and StarRankPageData holds a list of them as
 * its menu.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RankMenuItem
  extends JceStruct
  implements Cloneable
{
  public String rank_id = "";
  public String rank_text = "";
  
  public RankMenuItem() {}
  
  public RankMenuItem(String rank_id, String rank_text)
  {
    this.rank_id = rank_id;
    this.rank_text = rank_text;
  }
  
  public String className()
  {
    return "star_rank.RankMenuItem";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Shallow copy; both fields are immutable Strings, so the clone is independent of the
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
    displayer.display(this.rank_id, "rank_id");
    displayer.display(this.rank_text, "rank_text");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // True for the id and false for the text, so only the last field has no trailing separator.
    displayer.displaySimple(this.rank_id, true);
    displayer.displaySimple(this.rank_text, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    RankMenuItem item = (RankMenuItem)o;
    return JceUtil.equals(this.rank_id, item.rank_id) && JceUtil.equals(this.rank_text, item.rank_text);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.RankMenuItem";
  }
  
  public String getRank_id()
  {
    return this.rank_id;
  }
  
  public String getRank_text()
  {
    return this.rank_text;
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
    // Both tags are read as required, matching writeTo, which always writes both.
    this.rank_id = stream.readString(0, true);
    this.rank_text = stream.readString(1, true);
  }
  
  public void setRank_id(String rank_id)
  {
    this.rank_id = rank_id;
  }
  
  public void setRank_text(String rank_text)
  {
    this.rank_text = rank_text;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Tag numbers must match readFrom: rank_id is 0 and rank_text is 1.
    stream.write(this.rank_id, 0);
    stream.write(this.rank_text, 1);
  }
}
