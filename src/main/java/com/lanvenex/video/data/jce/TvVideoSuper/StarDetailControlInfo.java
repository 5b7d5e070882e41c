/*
 * Carries a name_id and star name pair for a star detail page and serializes them as JCE tags 1
 * and 2, so tag 0 is not used. writeTo always writes name_id and omits a null starname. readFrom
 * mirrors this by requiring tag 1 and treating tag 2 as optional. StarDetailPageContent nests this
 * struct as its controlInfo and decodes it through a shared template instance.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarDetailControlInfo extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsOff = true;
  public String name_id = "";
  public String starname = "";

  public StarDetailControlInfo()
  {
  }

  public StarDetailControlInfo(String name_id, String starname)
  {
    this.name_id = name_id;
    this.starname = starname;
  }

  public String getName_id()
  {
    return this.name_id;
  }

  public void setName_id(String name_id)
  {
    this.name_id = name_id;
  }

  public String getStarname()
  {
    return this.starname;
  }

  public void setStarname(String starname)
  {
    this.starname = starname;
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    StarDetailControlInfo t = (StarDetailControlInfo)o;
    // Both strings are compared with JceUtil.equals, in tag order.
    return (JceUtil.equals(this.name_id, t.name_id)) && (JceUtil.equals(this.starname, t.starname));
  }

  public int hashCode()
  {
    // Prints a stack trace on every call and returns 0 for every instance.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ThrowableExtension.printStackTrace(ex);
    }
    return 0;
  }

  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      // With assertionsOff set to true this branch does nothing, so a failed copy returns null.
      if (!assertionsOff)
        throw new AssertionError();
    }
    return o;
  }

  public void writeTo(JceOutputStream _os)
  {
    // Written without a null check because readFrom requires tag 1; any encoded instance must
    // carry it.
    _os.write(this.name_id, 1);
    if (this.starname != null)
      _os.write(this.starname, 2);
  }

  public void readFrom(JceInputStream _is)
  {
    // A missing tag 1 fails decoding, while a missing tag 2 does not.
    this.name_id = _is.readString(1, true);
    this.starname = _is.readString(2, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.name_id, "name_id");
    _ds.display(this.starname, "starname");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // Only the last field is passed false, so the separator goes between the two values and not
    // after the last one.
    _ds.displaySimple(this.name_id, true);
    _ds.displaySimple(this.starname, false);
  }

  public String className()
  {
    return "TvVideoSuper.StarDetailControlInfo";
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.StarDetailControlInfo";
  }
}
