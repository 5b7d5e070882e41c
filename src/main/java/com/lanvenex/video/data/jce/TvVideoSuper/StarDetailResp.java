/*
 * Response envelope for a star detail request: an OttHead result at tag 0 and a
 * StarDetailPageContent at tag 1. writeTo always writes the head and omits data when it is null.
 * readFrom requires the head and reads data as optional, so a response carrying only the head
 * still decodes. The static defaultResult and defaultData templates give the decoder its types.
 * Decoding data runs StarDetailPageContent.readFrom, which requires all three of its own tags.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarDetailResp extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsOff = true;
  public OttHead result = null;

  public StarDetailPageContent data = null;

  public StarDetailResp()
  {
  }

  public StarDetailResp(OttHead result, StarDetailPageContent data)
  {
    this.result = result;
    this.data = data;
  }

  public OttHead getResult()
  {
    return this.result;
  }

  public void setResult(OttHead result)
  {
    this.result = result;
  }

  public StarDetailPageContent getData()
  {
    return this.data;
  }

  public void setData(StarDetailPageContent data)
  {
    this.data = data;
  }

  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    
    StarDetailResp t = (StarDetailResp)o;
    // The head and the page content are compared with JceUtil.equals; two responses are equal only
    // when both match.
    return (JceUtil.equals(this.result, t.result)) && (JceUtil.equals(this.data, t.data));
  }

  public int hashCode()
  {
    // Every call prints a stack trace and returns 0.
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
      if (!(assertionsOff)) {
        throw new AssertionError();
      }
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // The head is written without a null check because readFrom requires tag 0.
    _os.write(this.result, 0);
    if (this.data != null) {
      _os.write(this.data, 1);
    }
  }

  // Template instances used to read the nested structs
  static OttHead defaultResult=new OttHead();

  /**
   * These static templates are initialized with the class, so they exist before readFrom first
   * runs.
   */
  static StarDetailPageContent defaultData=new StarDetailPageContent();

  public void readFrom(JceInputStream _is) {
    // A missing tag 0 fails decoding, while a missing tag 1 does not fail it.
    this.result = ((OttHead)_is.read(defaultResult, 0, true));
    this.data = ((StarDetailPageContent)_is.read(defaultData, 1, false));
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.result, "result");
    _ds.display(this.data, "data");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // Only the last value is passed false, so no separator follows the page content.
    _ds.displaySimple(this.result, true);
    _ds.displaySimple(this.data, false);
  }

  public String className() {
    return "TvVideoSuper.StarDetailResp";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvVideoSuper.StarDetailResp";
  }
}
