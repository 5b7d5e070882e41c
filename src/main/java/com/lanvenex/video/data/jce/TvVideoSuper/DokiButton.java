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

/**
 * On read, tags 0 and 1 are required. Tags 2, 3 and 100 are optional and are only written when
 * non-null.
 */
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
   * These prototypes give readFrom the types for tags 2, 3 and 100. The one map entry only fixes
   * String keys and Value values for tag 3.
   */
  static
  {
    Value localValue;
    defaultAction = new Action();
    defaultExtraData = new HashMap();
    localValue = new Value();
    defaultExtraData.put("", localValue);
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
  
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    DokiButton localDokiButton = (DokiButton)paramObject;
    return JceUtil.equals(this.buttonType, localDokiButton.buttonType) && JceUtil.equals(this.buttonName, localDokiButton.buttonName) && JceUtil.equals(this.action, localDokiButton.action) && JceUtil.equals(this.extraData, localDokiButton.extraData) && JceUtil.equals(this.reportInfo, localDokiButton.reportInfo);
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException1)
    {
      ThrowableExtension.printStackTrace(localException1);
    }
    return 0;
  }
  
  public Object clone()
  {
    Object localObject1 = null;
    try
    {
      localObject1 = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      if (!assertionsDisabled) {
        throw new AssertionError();
      }
    }
    return localObject1;
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.buttonType, 0);
    // buttonName has no null check because readFrom requires tag 1.
    paramJceOutputStream.write(this.buttonName, 1);
    if (this.action != null) {
      paramJceOutputStream.write(this.action, 2);
    }
    if (this.extraData != null) {
      paramJceOutputStream.write(this.extraData, 3);
    }
    if (this.reportInfo != null) {
      paramJceOutputStream.write(this.reportInfo, 100);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Decoding fails if tag 0 or tag 1 is missing.
    this.buttonType = paramJceInputStream.read(this.buttonType, 0, true);
    this.buttonName = paramJceInputStream.readString(1, true);
    this.action = ((Action)paramJceInputStream.read(defaultAction, 2, false));
    // The map's key and value types come from defaultExtraData. If tag 3 is missing, decoding
    // carries on.
    this.extraData = ((Map)paramJceInputStream.read(defaultExtraData, 3, false));
    this.reportInfo = ((ReportInfo)paramJceInputStream.read(defaultReportInfo, 100, false));
  }
  
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.buttonType, "buttonType");
    localJceDisplayer.display(this.buttonName, "buttonName");
    localJceDisplayer.display(this.action, "action");
    localJceDisplayer.display(this.extraData, "extraData");
    localJceDisplayer.display(this.reportInfo, "reportInfo");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    // Every call passes true except the last, so reportInfo ends without a separator.
    localJceDisplayer.displaySimple(this.buttonType, true);
    localJceDisplayer.displaySimple(this.buttonName, true);
    localJceDisplayer.displaySimple(this.action, true);
    localJceDisplayer.displaySimple(this.extraData, true);
    localJceDisplayer.displaySimple(this.reportInfo, false);
  }
  
  public String className()
  {
    // This must change together with the package or class name, as must fullClassName.
    return "TvVideoSuper.DokiButton";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoSuper.DokiButton";
  }
}
