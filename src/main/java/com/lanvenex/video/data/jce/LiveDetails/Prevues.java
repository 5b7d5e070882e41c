/*
 * Holds one entry made of a validity flag, a title, a cover id, a display order and a payment
 * status, and converts it between tagged Jce binary and JSON. writeTo and readFrom must agree on
 * tags 0 to 4, and valid is the only tag the reader requires. The JSON methods go through PushLog
 * instead of the Jce streams. display and displaySimple print the same five fields in the same
 * order into a caller's StringBuilder.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Prevues extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  public String cover_id = "";
  public int pay_status = 0;
  public int show_order = 0;
  public String title = "";
  public int valid = 0;

  public Prevues()
  {
  }

  /**
   * Stores the arguments as given, so a null title or cover_id stays null and writeTo then leaves
   * that tag out.
   */
  public Prevues(int valid, String title, String cover_id, int show_order, int pay_status)
  {
    this.valid = valid;
    this.title = title;
    this.cover_id = cover_id;
    this.show_order = show_order;
    this.pay_status = pay_status;
  }

  public String className()
  {
    return "LiveDetails.Prevues";
  }

  /**
   * Returns what super.clone produces; if that throws CloneNotSupportedException,
   * assertionsDisabled is true, so the result is null rather than an AssertionError.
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
   * Compares the five fields in order with JceUtil.equals and stops at the first mismatch; a null
   * argument gives false.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    Prevues prevues = (Prevues)other;
    return (JceUtil.equals(this.valid, prevues.valid)) && (JceUtil.equals(this.title, prevues.title)) && (JceUtil.equals(this.cover_id, prevues.cover_id)) && (JceUtil.equals(this.show_order, prevues.show_order)) && (JceUtil.equals(this.pay_status, prevues.pay_status));
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.LiveDetails.Prevues";
  }

  public String getCover_id()
  {
    return this.cover_id;
  }

  public int getPay_status()
  {
    return this.pay_status;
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
   * Reads tags 0 to 4 in ascending order, the same tags writeTo uses. Only tag 0 is required, so a
   * stream without it makes the reader fail, while the other four may be absent. Each int read
   * passes the field's current value as the default.
   */
  public void readFrom(JceInputStream stream)
  {
    this.valid = stream.read(this.valid, 0, true);
    this.title = stream.readString(1, false);
    this.cover_id = stream.readString(2, false);
    this.show_order = stream.read(this.show_order, 3, false);
    this.pay_status = stream.read(this.pay_status, 4, false);
  }

  /**
   * Parses into a temporary Prevues and then copies its five fields onto this object, so existing
   * references to this instance see the new values.
   */
  public void readFromJsonString(String json)
  {
    Prevues prevues = PushLog.fromJson(json, Prevues.class);
    this.valid = prevues.valid;
    this.title = prevues.title;
    this.cover_id = prevues.cover_id;
    this.show_order = prevues.show_order;
    this.pay_status = prevues.pay_status;
  }

  public void setCover_id(String cover_id)
  {
    this.cover_id = cover_id;
  }

  public void setPay_status(int pay_status)
  {
    this.pay_status = pay_status;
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
   * The three ints are written on every call; a null title or cover_id is skipped. For example,
   * with title null and cover_id "c1", tags 0, 2, 3 and 4 are written.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.valid, 0);
    if (this.title != null)
      stream.write(this.title, 1);
    if (this.cover_id != null)
      stream.write(this.cover_id, 2);
    stream.write(this.show_order, 3);
    stream.write(this.pay_status, 4);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.valid, "valid");
    displayer.display(this.title, "title");
    displayer.display(this.cover_id, "cover_id");
    displayer.display(this.show_order, "show_order");
    displayer.display(this.pay_status, "pay_status");
  }

  /**
   * Prints the fields in the same order as display but without names; the flag is false only for
   * pay_status, so no separator follows the last field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.valid, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.cover_id, true);
    displayer.displaySimple(this.show_order, true);
    displayer.displaySimple(this.pay_status, false);
  }
}
