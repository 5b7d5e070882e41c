/*
 * Holds three text fields of a star profile: a short description, a description and an
 * achievement, as JCE tags 0, 1 and 2. Every tag is optional in both directions. writeTo omits any
 * null string and readFrom reads each tag with the not-required flag, so an instance with all
 * three fields null encodes to no fields at all. display prints each value with its field name,
 * while displaySimple prints the values alone in the same order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarDetailProfileViewInfo extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsOff = true;
  public String shortDesc = "";

  public String description = "";

  public String achievement = "";

  public StarDetailProfileViewInfo()
  {
  }

  public StarDetailProfileViewInfo(String shortDesc, String description, String achievement)
  {
    this.shortDesc = shortDesc;
    this.description = description;
    this.achievement = achievement;
  }

  public String getShortDesc()
  {
    return this.shortDesc;
  }

  public void setShortDesc(String shortDesc)
  {
    this.shortDesc = shortDesc;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getAchievement()
  {
    return this.achievement;
  }

  public void setAchievement(String achievement)
  {
    this.achievement = achievement;
  }

  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    
    StarDetailProfileViewInfo t = (StarDetailProfileViewInfo)o;
    // All three strings are compared through JceUtil.equals, in tag order.
    return (JceUtil.equals(this.shortDesc, t.shortDesc)) && (JceUtil.equals(this.description, t.description)) && (JceUtil.equals(this.achievement, t.achievement));
  }

  public int hashCode()
  {
    // Prints a stack trace on every call and always returns 0.
    try {
    	throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ThrowableExtension.printStackTrace(ex);
    }
    return 0;
  }

  public Object clone()
  {
	  Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      // assertionsOff is true, so the AssertionError is never thrown and null is returned.
      if (!(assertionsOff)) {
        throw new AssertionError();
      }
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // Each string is written only when non-null, so any subset of the three tags can appear in the
    // output.
    if (this.shortDesc != null) {
      _os.write(this.shortDesc, 0);
    }
    if (this.description != null) {
      _os.write(this.description, 1);
    }
    if (this.achievement != null)
      _os.write(this.achievement, 2);
  }

  public void readFrom(JceInputStream _is) {
    // The false flag means a missing tag does not fail decoding, so partial profiles decode.
    this.shortDesc = _is.readString(0, false);
    this.description = _is.readString(1, false);
    this.achievement = _is.readString(2, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.shortDesc, "shortDesc");
    _ds.display(this.description, "description");
    _ds.display(this.achievement, "achievement");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // The first two values are passed true so a separator follows each, and the last is passed
    // false.
    _ds.displaySimple(this.shortDesc, true);
    _ds.displaySimple(this.description, true);
    _ds.displaySimple(this.achievement, false);
  }

  public String className() {
    return "TvVideoSuper.StarDetailProfileViewInfo";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvVideoSuper.StarDetailProfileViewInfo";
  }
}
