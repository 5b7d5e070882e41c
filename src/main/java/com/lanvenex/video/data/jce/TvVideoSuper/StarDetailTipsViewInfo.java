/*
 * Holds a star detail tip as an int image type and a tip string, encoded as JCE tags 1 and 2, so
 * tag 0 is not used. Both tags are read as optional. writeTo always writes imageType but omits a
 * null tip.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarDetailTipsViewInfo extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsOff = true;
  public int imageType = 0;

  public String tip = "";

  public StarDetailTipsViewInfo()
  {
  }

  public StarDetailTipsViewInfo(int imageType, String tip)
  {
    this.imageType = imageType;
    this.tip = tip;
  }

  public int getImageType()
  {
    return this.imageType;
  }

  public void setImageType(int imageType)
  {
    this.imageType = imageType;
  }

  public String getTip()
  {
    return this.tip;
  }

  public void setTip(String tip)
  {
    this.tip = tip;
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    StarDetailTipsViewInfo t = (StarDetailTipsViewInfo)o;
    // The int and the string are both compared through JceUtil.equals.
    return (JceUtil.equals(this.imageType, t.imageType)) && (JceUtil.equals(this.tip, t.tip));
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
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      // assertionsOff is true, so clone returns null when super.clone throws.
      if (!(assertionsOff)) {
        throw new AssertionError();
      }
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // imageType is written even when it is 0, while a null tip omits tag 2.
    _os.write(this.imageType, 1);
    if (this.tip != null) {
      _os.write(this.tip, 2);
    }
  }

  public void readFrom(JceInputStream _is) {
    // The current imageType is passed in as the default, so a missing tag 1 leaves the field as it
    // was; a fresh instance keeps 0.
    this.imageType = _is.read(this.imageType, 1, false);
    this.tip = _is.readString(2, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.imageType, "imageType");
    _ds.display(this.tip, "tip");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // The true flag puts a separator after imageType, and none follows tip.
    _ds.displaySimple(this.imageType, true);
    _ds.displaySimple(this.tip, false);
  }

  public String className() {
    return "TvVideoSuper.StarDetailTipsViewInfo";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvVideoSuper.StarDetailTipsViewInfo";
  }
}
