/*
 * Describes one special-video entry by validity flag, title, cover id and display order, and
 * converts it between tagged Jce binary and JSON. readFrom and writeTo agree on tags 0 to 3, and
 * every one of them is optional when read. The JSON pair works through PushLog. display and
 * displaySimple print the four fields in stream order.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SpecialVideos extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  public String cover_id = "";
  public int show_order = 0;
  public String title = "";
  public int valid = 0;

  public SpecialVideos()
  {
  }

  /**
   * Stores the values unchanged, so a null title or cover_id stays null and writeTo omits that
   * tag.
   */
  public SpecialVideos(int valid, String title, String cover_id, int show_order)
  {
    this.valid = valid;
    this.title = title;
    this.cover_id = cover_id;
    this.show_order = show_order;
  }

  public String className()
  {
    return "LiveDetails.SpecialVideos";
  }

  /**
   * Returns the result of super.clone, or null if it throws CloneNotSupportedException, since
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
   * Compares valid, title, cover_id and show_order through JceUtil.equals, stopping at the first
   * difference; null gives false.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    SpecialVideos videos = (SpecialVideos)other;
    return (JceUtil.equals(this.valid, videos.valid)) && (JceUtil.equals(this.title, videos.title)) && (JceUtil.equals(this.cover_id, videos.cover_id)) && (JceUtil.equals(this.show_order, videos.show_order));
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.LiveDetails.SpecialVideos";
  }

  public String getCover_id()
  {
    return this.cover_id;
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
   * Unlike Prevues, tag 0 is optional here, so a stream with no fields at all decodes. The int
   * reads keep the current values when their tags are missing.
   */
  public void readFrom(JceInputStream stream)
  {
    this.valid = stream.read(this.valid, 0, false);
    this.title = stream.readString(1, false);
    this.cover_id = stream.readString(2, false);
    this.show_order = stream.read(this.show_order, 3, false);
  }

  /**
   * Parses into a temporary SpecialVideos and copies its four fields onto this instance.
   */
  public void readFromJsonString(String json)
  {
    SpecialVideos videos = PushLog.fromJson(json, SpecialVideos.class);
    this.valid = videos.valid;
    this.title = videos.title;
    this.cover_id = videos.cover_id;
    this.show_order = videos.show_order;
  }

  public void setCover_id(String cover_id)
  {
    this.cover_id = cover_id;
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
   * Both ints are written on every call; each string is written only when it is non-null. For
   * example, with cover_id null, tags 0, 1 and 3 are written.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.valid, 0);
    if (this.title != null)
      stream.write(this.title, 1);
    if (this.cover_id != null)
      stream.write(this.cover_id, 2);
    stream.write(this.show_order, 3);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.valid, "valid");
    displayer.display(this.title, "title");
    displayer.display(this.cover_id, "cover_id");
    displayer.display(this.show_order, "show_order");
  }

  /**
   * Prints the values without names; only show_order, the last field, gets the false flag.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.valid, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.cover_id, true);
    displayer.displaySimple(this.show_order, false);
  }
}
