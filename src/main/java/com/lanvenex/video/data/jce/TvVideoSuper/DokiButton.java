/*
 * Describes one button: a type code, a name, an optional Action, an optional map of Value entries
 * keyed by string, and an optional ReportInfo. It encodes the button under JCE tags 0 to 3 plus
 * 100. Tags 0 and 1 are always written and are required when reading. The other three are written
 * only when non-null. Default objects built once in the static block are passed to the decoder as
 * type samples for tags 2, 3 and 100. buttonType is a plain int that nothing here range-checks;
 * DokiButtonType.convert can map it to a named constant.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class DokiButton
  extends JceStruct
  implements Cloneable
{
  static int buttonTypeDefault;
  private static final boolean assertionsDisabled = true;
  static Action defaultAction;
  static Map<String, Value> defaultExtraData;
  static ReportInfo defaultReportInfo;
  public int buttonType = 0;
  public String buttonName = "";
  public Action action = null;
  public Map<String, Value> extraData = null;
  public ReportInfo reportInfo = null;
  
  /**
   * The map sample holds one entry, an empty key with a blank Value, so the decoder has a key type
   * and a value type to follow for tag 3.
   */
  static
  {
    Value value;
    defaultAction = new Action();
    defaultExtraData = new HashMap();
    value = new Value();
    defaultExtraData.put("", value);
    defaultReportInfo = new ReportInfo();
  }
  
  public DokiButton() {}
  
  public DokiButton(int buttonType, String buttonName, Action action, Map<String, Value> extraData, ReportInfo reportInfo)
  {
    this.buttonType = buttonType;
    this.buttonName = buttonName;
    this.action = action;
    this.extraData = extraData;
    this.reportInfo = reportInfo;
  }
  
  public int getButtonType()
  {
    return this.buttonType;
  }
  
  public void setButtonType(int buttonType)
  {
    this.buttonType = buttonType;
  }
  
  public String getButtonName()
  {
    return this.buttonName;
  }
  
  public void setButtonName(String buttonName)
  {
    this.buttonName = buttonName;
  }
  
  public Action getAction()
  {
    return this.action;
  }
  
  public void setAction(Action action)
  {
    this.action = action;
  }
  
  public Map<String, Value> getExtraData()
  {
    return this.extraData;
  }
  
  public void setExtraData(Map<String, Value> extraData)
  {
    this.extraData = extraData;
  }
  
  public ReportInfo getReportInfo()
  {
    return this.reportInfo;
  }
  
  public void setReportInfo(ReportInfo reportInfo)
  {
    this.reportInfo = reportInfo;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    DokiButton t = (DokiButton)o;
    return JceUtil.equals(this.buttonType, t.buttonType) && JceUtil.equals(this.buttonName, t.buttonName) && JceUtil.equals(this.action, t.action) && JceUtil.equals(this.extraData, t.extraData) && JceUtil.equals(this.reportInfo, t.reportInfo);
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
  
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return o;
  }
  
  /**
   * Tag 100 sits apart from 0 to 3. readFrom must use the same numbers, or reportInfo will be read
   * as an absent tag.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.buttonType, 0);
    _os.write(this.buttonName, 1);
    if (this.action != null) {
      _os.write(this.action, 2);
    }
    if (this.extraData != null) {
      _os.write(this.extraData, 3);
    }
    if (this.reportInfo != null) {
      _os.write(this.reportInfo, 100);
    }
  }
  
  public void readFrom(JceInputStream _is)
  {
    // buttonType and buttonName are required tags; the int read also passes the current value as
    // its fallback.
    this.buttonType = _is.read(this.buttonType, 0, true);
    this.buttonName = _is.readString(1, true);
    this.action = ((Action)_is.read(defaultAction, 2, false));
    // Raw cast: the decoded map is taken to hold String keys and Value entries, matching the shape
    // of defaultExtraData.
    this.extraData = ((Map)_is.read(defaultExtraData, 3, false));
    this.reportInfo = ((ReportInfo)_is.read(defaultReportInfo, 100, false));
  }
  
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.buttonType, "buttonType");
    _ds.display(this.buttonName, "buttonName");
    _ds.display(this.action, "action");
    _ds.display(this.extraData, "extraData");
    _ds.display(this.reportInfo, "reportInfo");
  }
  
  /**
   * One-line dump in tag order, with extraData printed as a whole map; only the final reportInfo
   * omits the trailing separator.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.buttonType, true);
    _ds.displaySimple(this.buttonName, true);
    _ds.displaySimple(this.action, true);
    _ds.displaySimple(this.extraData, true);
    _ds.displaySimple(this.reportInfo, false);
  }
  
  public String className()
  {
    return "TvVideoSuper.DokiButton";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DokiButton";
  }
}
