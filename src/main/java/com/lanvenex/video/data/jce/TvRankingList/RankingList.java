package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * One ranking: a TagInfo at tag 0 and its ItemInfo entries at tag 1. Both tags are optional.
 */
public final class RankingList extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  static ArrayList<ItemInfo> itemsTemplate;
  static TagInfo tagTemplate;
  public ArrayList<ItemInfo> items = null;
  public TagInfo tag = null;

  /**
   * The template list holds a single ItemInfo, which serves as the element prototype when the list
   * at tag 1 is read.
   */
  static
  {
    tagTemplate = new TagInfo();
    itemsTemplate = new ArrayList();
    ItemInfo localItemInfo = new ItemInfo();
    itemsTemplate.add(localItemInfo);
  }

  public RankingList()
  {
  }

  public RankingList(TagInfo tag, ArrayList<ItemInfo> items)
  {
    this.tag = tag;
    this.items = items;
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.tag, "tag");
    localJceDisplayer.display(this.items, "items");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.tag, true);
    localJceDisplayer.displaySimple(this.items, false);
  }

  public boolean equals(Object paramObject)
  {
    if (paramObject == null)
      return false;
    RankingList localRankingList = (RankingList)paramObject;
    if ((JceUtil.equals(this.tag, localRankingList.tag)) && (JceUtil.equals(this.items, localRankingList.items)))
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
    this.tag = ((TagInfo)paramJceInputStream.read(tagTemplate, 0, false));
    this.items = ((ArrayList)paramJceInputStream.read(itemsTemplate, 1, false));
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

  /**
   * Shallow copy: tag and the items list are shared with the original. Adding to one list adds to
   * both.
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
   * Null fields are omitted from the stream, so a reader sees them as absent tags.
   */
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    if (this.tag != null)
      paramJceOutputStream.write(this.tag, 0);
    if (this.items != null)
      paramJceOutputStream.write(this.items, 1);
  }
}
