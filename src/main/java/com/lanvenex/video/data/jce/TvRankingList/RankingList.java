/*
 * Represents one ranking list: a TagInfo header at tag 0 and an ArrayList of ItemInfo entries at
 * tag 1, both optional. A RankingPage carries these lists in its own list field. readFrom decodes
 * each tag using static templates prepared when the class loads, and writeTo leaves out any field
 * that is null.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RankingList extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  static ArrayList<ItemInfo> itemsTemplate;
  static TagInfo tagTemplate;
  public ArrayList<ItemInfo> items = null;
  public TagInfo tag = null;

  /**
   * The list template is given one sample ItemInfo so that it carries the element type the stream
   * decodes each entry of tag 1 as. That sample is never handed out as data.
   */
  static
  {
    tagTemplate = new TagInfo();
    itemsTemplate = new ArrayList();
    ItemInfo sample = new ItemInfo();
    itemsTemplate.add(sample);
  }

  public RankingList()
  {
  }

  public RankingList(TagInfo tag, ArrayList<ItemInfo> items)
  {
    this.tag = tag;
    this.items = items;
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.tag, "tag");
    _ds.display(this.items, "items");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.tag, true);
    _ds.displaySimple(this.items, false);
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    RankingList other = (RankingList)o;
    // Compares the header and the item lists with JceUtil.equals, so two lists with the same tag
    // and equal items in the same order are equal.
    if ((JceUtil.equals(this.tag, other.tag)) && (JceUtil.equals(this.items, other.items)))
      return true;
    return false;
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvRankingList.RankingList";
  }

  public ArrayList<ItemInfo> getItems()
  {
    return this.items;
  }

  public TagInfo getTag()
  {
    return this.tag;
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
    this.tag = ((TagInfo)_is.read(tagTemplate, 0, false));
    // The decoded list comes back untyped and is cast to ArrayList, relying on the ItemInfo
    // template to give it ItemInfo elements.
    this.items = ((ArrayList)_is.read(itemsTemplate, 1, false));
  }

  public void setItems(ArrayList<ItemInfo> items)
  {
    this.items = items;
  }

  public void setTag(TagInfo tag)
  {
    this.tag = tag;
  }

  public String className()
  {
    return "TvRankingList.RankingList";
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
    // Null fields are omitted rather than written, so a default-constructed RankingList produces
    // no tags at all.
    if (this.tag != null)
      _os.write(this.tag, 0);
    if (this.items != null)
      _os.write(this.items, 1);
  }
}
