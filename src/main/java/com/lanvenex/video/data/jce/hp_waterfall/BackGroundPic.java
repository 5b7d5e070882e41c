/*
 * Holds a background picture's mode, URL, optional color and control value, and converts them to
 * and from the JCE tagged binary form. writeTo and readFrom use the same tags, 0 to 3, in the same
 * order. readFrom decodes the nested BackgroundColor through the static prototype cache_color.
 * Only tag 0 is marked required when reading; the other three tags are optional.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BackGroundPic extends JceStruct
 implements Cloneable
{

 /**
  * Written as tag 0, the only field that readFrom marks as required.
  */
 public int PicMode;
 public String picUrl;
 /**
  * Nested color at tag 2. It may be null, in which case writeTo leaves the tag out.
  */
 public BackgroundColor color;
 /**
  * Written as tag 3 and optional on read.
  */
 public int PicCtrl;

 public BackGroundPic()
 {
     PicMode = 0;
     picUrl = "";
     color = null;
     PicCtrl = 0;
 }

 public BackGroundPic(int PicMode, String picUrl, BackgroundColor color, int PicCtrl)
 {
     this.PicMode = 0;
     this.picUrl = "";
     this.color = null;
     this.PicCtrl = 0;
     this.PicMode = PicMode;
     this.picUrl = picUrl;
     this.color = color;
     this.PicCtrl = PicCtrl;
 }

 public int getPicMode()
 {
     return PicMode;
 }

 public void setPicMode(int PicMode)
 {
     this.PicMode = PicMode;
 }

 public String getPicUrl()
 {
     return picUrl;
 }

 public void setPicUrl(String picUrl)
 {
     this.picUrl = picUrl;
 }

 public BackgroundColor getColor()
 {
     return color;
 }

 public void setColor(BackgroundColor color)
 {
     this.color = color;
 }

 public int getPicCtrl()
 {
     return PicCtrl;
 }

 public void setPicCtrl(int PicCtrl)
 {
     this.PicCtrl = PicCtrl;
 }

 /**
  * Compares all four fields through JceUtil.equals and returns false for a null argument.
  */
 public boolean equals(Object o)
 {
     if(o == null)
     {
         return false;
     } else
     {
         BackGroundPic t = (BackGroundPic)o;
         return JceUtil.equals(PicMode, t.PicMode) && JceUtil.equals(picUrl, t.picUrl) && JceUtil.equals(color, t.color) && JceUtil.equals(PicCtrl, t.PicCtrl);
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
  * Both int fields are always written. A null picUrl or color is skipped, so a reader finds those
  * tags absent and treats them as optional.
  */
 public void writeTo(JceOutputStream _os)
 {
     _os.write(PicMode, 0);
     if(picUrl != null)
     {
         _os.write(picUrl, 1);
     }
     if(color != null)
     {
         _os.write(color, 2);
     }
     _os.write(PicCtrl, 3);
 }

 /**
  * The tags must match writeTo. The current int values are passed to the stream's read calls
  * alongside each tag. The true flag on tag 0 marks PicMode as required, while tags 1 to 3 may be
  * missing from the stream.
  */
 public void readFrom(JceInputStream _is)
 {
     PicMode = _is.read(PicMode, 0, true);
     picUrl = _is.readString(1, false);
     color = (BackgroundColor)_is.read(cache_color, 2, false);
     PicCtrl = _is.read(PicCtrl, 3, false);
 }

 /**
  * Writes each field with its label into _os through JceDisplayer, using _level as the nesting
  * depth.
  */
 public void display(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.display(PicMode, "PicMode");
     _ds.display(picUrl, "picUrl");
     _ds.display(color, "color");
     _ds.display(PicCtrl, "PicCtrl");
 }

 /**
  * Writes the values without labels. It passes true for every field except the last, which gets
  * false.
  */
 public void displaySimple(StringBuilder _os, int _level)
 {
     JceDisplayer _ds = new JceDisplayer(_os, _level);
     _ds.displaySimple(PicMode, true);
     _ds.displaySimple(picUrl, true);
     _ds.displaySimple(color, true);
     _ds.displaySimple(PicCtrl, false);
 }

 public String className()
 {
     return "hp_waterfall.BackGroundPic";
 }

 /**
  * Returns the same short name as className.
  */
 public String fullClassName()
 {
     return "hp_waterfall.BackGroundPic";
 }

 static int cache_PicMode;
 static int cache_PicCtrl;
 // Prototype instance that tells readFrom which type to decode
 static BackgroundColor cache_color;

 /**
  * Builds the decoding prototype once, when the class loads.
  */
 static 
 {
     cache_color = new BackgroundColor();
 }
}
