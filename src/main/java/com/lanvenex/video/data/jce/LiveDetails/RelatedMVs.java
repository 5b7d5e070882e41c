/*
 * Groups a titled, ordered list of MV entries with a validity flag and converts the group between
 * tagged Jce binary and JSON. The list travels at tag 2, between the title at tag 1 and the order
 * at tag 3. The static cache_mvs list gives the reader one sample element so it can decode that
 * list. The display methods print the four fields in the same order as the stream.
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

public final class RelatedMVs extends JceStruct
  implements Cloneable
{
  // Prototype list that tells the Jce reader the element type of mvs
  static ArrayList<MV> cache_mvs;
  private static final boolean assertionsDisabled = true;
  /**
   * Null by default, so an instance that never had a list set writes no tag 2.
   */
  public ArrayList<MV> mvs = null;
  public int show_order = 0;
  public String title = "";
  public int valid = 0;

  /**
   * Runs once at class load; a single empty MV is enough, and the list is shared by every readFrom
   * call.
   */
  static
  {
    cache_mvs = new ArrayList<MV>();
    MV mv = new MV();
    cache_mvs.add(mv);
  }

  public RelatedMVs()
  {
  }

  /**
   * Stores the caller's list itself, not a copy, so later edits to it are seen here too.
   */
  public RelatedMVs(int valid, String title, ArrayList<MV> mvs, int show_order)
  {
    this.valid = valid;
    this.title = title;
    this.mvs = mvs;
    this.show_order = show_order;
  }

  public String className()
  {
    return "LiveDetails.RelatedMVs";
  }

  /**
   * Gives back what super.clone returns, falling back to null when it throws, because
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
   * Checks valid, title, mvs and show_order in turn with JceUtil.equals; a null argument returns
   * false.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    RelatedMVs relatedMVs = (RelatedMVs)other;
    return (JceUtil.equals(this.valid, relatedMVs.valid)) && (JceUtil.equals(this.title, relatedMVs.title)) && (JceUtil.equals(this.mvs, relatedMVs.mvs)) && (JceUtil.equals(this.show_order, relatedMVs.show_order));
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.LiveDetails.RelatedMVs";
  }

  public ArrayList<MV> getMvs()
  {
    return this.mvs;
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
   * All four tags are optional. Tag 2 is decoded with cache_mvs as the element pattern and cast to
   * ArrayList, and missing int tags leave the current values in place.
   */
  public void readFrom(JceInputStream stream)
  {
    this.valid = stream.read(this.valid, 0, false);
    this.title = stream.readString(1, false);
    this.mvs = ((ArrayList)stream.read(cache_mvs, 2, false));
    this.show_order = stream.read(this.show_order, 3, false);
  }

  /**
   * Replaces each field with the parsed value; mvs becomes the list object that PushLog created.
   */
  public void readFromJsonString(String json)
  {
    RelatedMVs relatedMVs = PushLog.fromJson(json, RelatedMVs.class);
    this.valid = relatedMVs.valid;
    this.title = relatedMVs.title;
    this.mvs = relatedMVs.mvs;
    this.show_order = relatedMVs.show_order;
  }

  public void setMvs(ArrayList<MV> mvs)
  {
    this.mvs = mvs;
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
   * The ints go out on every call; a null title or mvs is skipped. An empty list is not null, so
   * it is still written at tag 2.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.valid, 0);
    if (this.title != null)
      stream.write(this.title, 1);
    if (this.mvs != null)
      stream.write(this.mvs, 2);
    stream.write(this.show_order, 3);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.valid, "valid");
    displayer.display(this.title, "title");
    displayer.display(this.mvs, "mvs");
    displayer.display(this.show_order, "show_order");
  }

  /**
   * Same field order as display without names; show_order takes the false flag as the final field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.valid, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.mvs, true);
    displayer.displaySimple(this.show_order, false);
  }
}
