/*
 * Groups a titled, ordered list of Cover entries with a validity flag and converts the group
 * between tagged Jce binary and JSON. readFrom and writeTo share tags 0 to 3, with the list at tag
 * 2. The static cache_covers list supplies the element pattern the reader needs to decode that
 * list. display and displaySimple print the same four fields in the same order.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelatedCids extends JceStruct
  implements Cloneable
{
  // Prototype list that tells the Jce reader the element type of covers
  static ArrayList<Cover> cache_covers;
  private static final boolean assertionsDisabled = true;
  /**
   * Starts as null, unlike the title, so a default instance writes no tag 2.
   */
  public ArrayList<Cover> covers = null;
  public int show_order = 0;
  public String title = "";
  public int valid = 0;

  /**
   * Built once when the class loads; one empty Cover is enough, and every readFrom call shares
   * this list.
   */
  static
  {
    cache_covers = new ArrayList<Cover>();
    Cover cover = new Cover();
    cache_covers.add(cover);
  }

  public RelatedCids()
  {
  }

  /**
   * Keeps the caller's list reference rather than a copy, so later changes to that list show
   * through this object.
   */
  public RelatedCids(int valid, String title, ArrayList<Cover> covers, int show_order)
  {
    this.valid = valid;
    this.title = title;
    this.covers = covers;
    this.show_order = show_order;
  }

  public String className()
  {
    return "LiveDetails.RelatedCids";
  }

  /**
   * Returns what super.clone produces, or null if it throws CloneNotSupportedException, since
   * assertionsDisabled is true.
   */
  public Object clone()
  {
    Object copy;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      if (!assertionsDisabled)
        throw new AssertionError();
      copy = null;
    }
    return copy;
  }

  /**
   * Compares the four fields in order through JceUtil.equals, including the covers lists; a null
   * argument gives false.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    RelatedCids cids = (RelatedCids)other;
    return (JceUtil.equals(this.valid, cids.valid)) && (JceUtil.equals(this.title, cids.title)) && (JceUtil.equals(this.covers, cids.covers)) && (JceUtil.equals(this.show_order, cids.show_order));
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.LiveDetails.RelatedCids";
  }

  public ArrayList<Cover> getCovers()
  {
    return this.covers;
  }

  public int getShow_order()
  {
    return this.show_order;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getValid()
  {
    return this.valid;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      ThrowableExtension.printStackTrace(exception);
    }
    return 0;
  }

  /**
   * All four tags are optional here. The list at tag 2 is decoded using cache_covers as its
   * pattern and cast to ArrayList. The int fields keep their current values when their tags are
   * missing.
   */
  public void readFrom(JceInputStream stream)
  {
    this.valid = stream.read(this.valid, 0, false);
    this.title = stream.readString(1, false);
    this.covers = ((ArrayList)stream.read(cache_covers, 2, false));
    this.show_order = stream.read(this.show_order, 3, false);
  }

  /**
   * Copies the parsed list reference into covers, so this object then holds the list that PushLog
   * built.
   */
  public void readFromJsonString(String json)
  {
    RelatedCids cids = PushLog.fromJson(json, RelatedCids.class);
    this.valid = cids.valid;
    this.title = cids.title;
    this.covers = cids.covers;
    this.show_order = cids.show_order;
  }

  public void setCovers(ArrayList<Cover> covers)
  {
    this.covers = covers;
  }

  public void setShow_order(int show_order)
  {
    this.show_order = show_order;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setValid(int valid)
  {
    this.valid = valid;
  }

  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }

  /**
   * A null title or covers is left out. For example, with covers null only tags 0, 1 and 3 are
   * written.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.valid, 0);
    if (this.title != null)
      stream.write(this.title, 1);
    if (this.covers != null)
      stream.write(this.covers, 2);
    stream.write(this.show_order, 3);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.valid, "valid");
    displayer.display(this.title, "title");
    displayer.display(this.covers, "covers");
    displayer.display(this.show_order, "show_order");
  }

  /**
   * Prints the fields unnamed; the flag is false only for show_order, so no separator follows it.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.valid, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.covers, true);
    displayer.displaySimple(this.show_order, false);
  }
}
