/*
 * Holds a text string and an int background-type code, and moves them through Jce binary streams.
 * writeTo puts text at tag 0 and textBgType at tag 1, and readFrom takes them back from the same
 * tags. The display methods render the two fields as text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CornerText
  extends JceStruct
  implements Cloneable
{
  public String text = "";
  public int textBgType = 0;
  private static final boolean assertionsDisabled;
  
  public CornerText() {}
  
  public CornerText(String text, int textBgType)
  {
    this.text = text;
    this.textBgType = textBgType;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public int getTextBgType()
  {
    return this.textBgType;
  }
  
  public void setTextBgType(int textBgType)
  {
    this.textBgType = textBgType;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CornerText other = (CornerText)o;
    return (JceUtil.equals(this.text, other.text)) && (JceUtil.equals(this.textBgType, other.textBgType));
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * Returns the result of super.clone. If CloneNotSupportedException is caught, it returns null,
   * because assertionsDisabled is always true and the AssertionError branch never runs.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return copy;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.text, 0);
    stream.write(this.textBgType, 1);
  }
  
  static int reserved;
  
  /**
   * Both tags are read as required, and their numbers must match writeTo or values land in the
   * wrong field. For textBgType, the current value is passed in as the default.
   */
  public void readFrom(JceInputStream stream)
  {
    this.text = stream.readString(0, true);
    this.textBgType = stream.read(this.textBgType, 1, true);
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.text, "text");
    displayer.display(this.textBgType, "textBgType");
  }
  
  /**
   * Writes the values without field names. The separator flag is true for text and false for
   * textBgType, the last field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.text, true);
    displayer.displaySimple(this.textBgType, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.CornerText";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.CornerText";
  }
  
  static
  {
    assertionsDisabled = true;
  }
}
