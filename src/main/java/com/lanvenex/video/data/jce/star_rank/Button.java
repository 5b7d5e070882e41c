/*
 * Represents a button as a text label plus a jump Action, stored in JCE tags 0 and 1. readFrom and
 * writeTo use the same tag numbers in the same order. Both tags are read as required, and writeTo
 * writes both without null checks. The display methods render the fields into a StringBuilder.
 * clone returns a shallow copy.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Button
  extends JceStruct
  implements Cloneable
{
  // Prototype instance that tells JceInputStream.read which type to decode
  static Action cache_jump_action;
  /**
   * Starts null; readFrom replaces it with the Action decoded from the required tag 1.
   */
  public Action jump_action = null;
  public String text = "";
  
  /**
   * Runs once at class load, so every Button.readFrom call shares this one prototype.
   */
  static
  {
    cache_jump_action = new Action();
  }
  
  public Button() {}
  
  public Button(String text, Action jump_action)
  {
    this.text = text;
    this.jump_action = jump_action;
  }
  
  public String className()
  {
    return "star_rank.Button";
  }
  
  public Object clone()
  {
    Object o;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares this Button's Action instance.
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable in practice, because the class implements Cloneable.
      assert false;
      o = null;
    }
    return o;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Each field is printed under its name label, indented by level.
    displayer.display(this.text, "text");
    displayer.display(this.jump_action, "jump_action");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The flag is true for every field except the last, so a separator follows all but the final
    // value.
    displayer.displaySimple(this.text, true);
    displayer.displaySimple(this.jump_action, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Button button = (Button)o;
    return JceUtil.equals(this.text, button.text) && JceUtil.equals(this.jump_action, button.jump_action);
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.star_rank.Button";
  }
  
  public Action getJump_action()
  {
    return this.jump_action;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
    }
    return 0;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Reads tag 0 as required text, then decodes tag 1 into a new object of the prototype's Action
    // type.
    this.text = stream.readString(0, true);
    this.jump_action = ((Action)stream.read(cache_jump_action, 1, true));
  }
  
  public void setJump_action(Action jump_action)
  {
    this.jump_action = jump_action;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // These tags must stay aligned with readFrom: text is 0 and jump_action is 1.
    stream.write(this.text, 0);
    stream.write(this.jump_action, 1);
  }
}
