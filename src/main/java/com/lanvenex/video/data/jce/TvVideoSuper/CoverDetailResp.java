/*
 * Wraps a response made of an OttHead result at tag 0 and optional CoverDetailPageContent data at
 * tag 1, encoded through Jce streams or JSON. readFrom requires the result tag and treats data as
 * optional, matching writeTo, which skips data when it is null.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoverDetailResp
  extends JceStruct
  implements Cloneable
{
  public OttHead result = null;
  public CoverDetailPageContent data = null;
  
  /**
   * Set to true by the static block below, so the AssertionError branch in clone never runs and a
   * failed clone returns null.
   */
  private static final boolean assertionsDisabled;
  public CoverDetailResp() {}
  
  public CoverDetailResp(OttHead result, CoverDetailPageContent data) { this.result = result;
    this.data = data;
  }
  
  public OttHead getResult() { return this.result; }
  
  public void setResult(OttHead result) { this.result = result; }
  
  public CoverDetailPageContent getData() { return this.data; }
  
  public void setData(CoverDetailPageContent data) { this.data = data; }
  
  public boolean equals(Object o)
  {
    if (o == null) return false;
    CoverDetailResp other = (CoverDetailResp)o;
    
    return (JceUtil.equals(this.result, other.result)) && (JceUtil.equals(this.data, other.data));
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace(); }
    return 0;
  }
  
  public Object clone()
  {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      if (!assertionsDisabled) throw new AssertionError();
    }
    return copy;
  }
  
  /**
   * result is read back as required, so an encoded response needs it. data is optional and left
   * out when null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.result, 0);
    
    if (this.data != null) {
      stream.write(this.data, 1);
    }
  }
  
  static {
    assertionsDisabled = true;
  }
  
  /**
   * Each nested struct is decoded using its matching template declared at the end of the class,
   * and the casts restore the concrete types.
   */
  public void readFrom(JceInputStream stream)
  {
    this.result = ((OttHead)stream.read(resultTemplate, 0, true));
    this.data = ((CoverDetailPageContent)stream.read(dataTemplate, 1, false));
  }
  
  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }
  
  /**
   * Copies both references from the parsed instance, so result and data are shared with it rather
   * than duplicated.
   */
  public void readFromJsonString(String json)
  {
    CoverDetailResp parsed = PushLog.fromJson(json, CoverDetailResp.class);
    this.result = parsed.result;
    this.data = parsed.data;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.result, "result");
    displayer.display(this.data, "data");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.data, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.CoverDetailResp";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailResp";
  }
  
  // Prototype instances handed to JceInputStream when reading nested structs.
  static OttHead resultTemplate = new OttHead();
  static CoverDetailPageContent dataTemplate = new CoverDetailPageContent();
}
