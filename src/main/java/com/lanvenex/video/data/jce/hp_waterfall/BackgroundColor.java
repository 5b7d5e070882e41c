/*
 * Holds a start color string and an end color string, and converts them to and from JCE tags 0 and
 * 1, both optional. BackGroundPic carries one instance at its tag 2 and uses a prototype of this
 * class to decode it. The constructors start both fields as empty strings. The two-argument
 * constructor then replaces them with the given values, which may be null.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BackgroundColor extends JceStruct
 implements Cloneable
{

 public String startColor;
 public String endColor;

 public BackgroundColor()
 {
     startColor = "";
     endColor = "";
 }

 public BackgroundColor(String startColor, String endColor)
 {
     this.startColor = "";
     this.endColor = "";
     this.startColor = startColor;
     this.endColor = endColor;
 }

 public String getStartColor()
 {
     return startColor;
 }

 public void setStartColor(String startColor)
 {
     this.startColor = startColor;
 }

 public String getEndColor()
 {
     return endColor;
 }

 public void setEndColor(String endColor)
 {
     this.endColor = endColor;
 }

 /**
  * Compares both strings through JceUtil.equals and returns false for a null argument.
  */
 public boolean equals(Object o)
 {
     if(o == null)
     {
         return false;
     } else
     {
         BackgroundColor t = (BackgroundColor)o;
         return JceUtil.equals(startColor, t.startColor) && JceUtil.equals(endColor, t.endColor);
     }
 }

 public int hashCode()
 {
     try
     {
         throw new Exception("Need define key first!");
     }
     catch(Exception ex)
     {
         ex.printStackTrace();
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
     catch(CloneNotSupportedException ex)
     {
         assert false;
     }
     return o;
 }

 /**
  * Skips a null string rather than writing it, so the matching tag is simply absent from the
  * output.
  */
 public void writeTo(JceOutputStream _os)
 {
     if(startColor != null)
     {
         _os.write(startColor, 0);
     }
     if(endColor != null)
     {
         _os.write(endColor, 1);
     }
 }

 /**
  * Both tags are read as optional, so a stream missing either one still decodes.
  */
 public void readFrom(JceInputStream _is)
 {
     startColor = _is.readString(0, false);
     endColor = _is.readString(1, false);
 }

 public void display(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.display(startColor, "startColor");
     _ds.display(endColor, "endColor");
 }

 /**
  * Writes both values without labels, with a separator flag of true after the first and false
  * after the last.
  */
 public void displaySimple(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.displaySimple(startColor, true);
     _ds.displaySimple(endColor, false);
 }

 public String className()
 {
     return "hp_waterfall.BackgroundColor";
 }

 /**
  * Unlike ChannelInfo and ChannelList, this returns the short name without the package path.
  */
 public String fullClassName()
 {
     return "hp_waterfall.BackgroundColor";
 }
}
