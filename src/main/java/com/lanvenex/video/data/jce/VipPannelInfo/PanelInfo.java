/*
 * Wraps a panel response made of two int codes, panelType and ret, an error message, and panelData
 * as raw bytes. writeTo always emits tags 0 to 2 and adds tag 3 only when panelData is non-null.
 * readFrom likewise requires tags 0 to 2 and treats tag 3 as optional, so the two methods stay in
 * step. panelData is carried as raw bytes and is not decoded by this class. The JSON and display
 * methods cover all four fields.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PanelInfo extends JceStruct
  implements Cloneable
{
  public int panelType = 0;

  public int ret = 0;

  public String errMsg = "";

  /**
   * Null means there is no payload. writeTo then leaves tag 3 out of the stream.
   */
  public byte[] panelData = null;

  public PanelInfo()
  {
  }

  public PanelInfo(int panelType, int ret, String errMsg, byte[] panelData)
  {
    this.panelType = panelType;
    this.ret = ret;
    this.errMsg = errMsg;
    this.panelData = panelData;
  }

  public int getPanelType() {
    return this.panelType;
  }

  public void setPanelType(int panelType) {
    this.panelType = panelType;
  }

  public int getRet() {
    return this.ret;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public String getErrMsg() {
    return this.errMsg;
  }

  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }

  public byte[] getPanelData() {
    return this.panelData;
  }

  public void setPanelData(byte[] panelData) {
    this.panelData = panelData;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    // Compares all four fields, in tag order.
    PanelInfo that = (PanelInfo)o;
    return 
      (JceUtil.equals(this.panelType, that.panelType)) && 
      (JceUtil.equals(this.ret, that.ret)) && 
      (JceUtil.equals(this.errMsg, that.errMsg)) && 
      (JceUtil.equals(this.panelData, that.panelData));
  }

  @Override
  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  @Override
  public Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return o;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.panelType, 0);
    _os.write(this.ret, 1);
    _os.write(this.errMsg, 2);
    // Only the byte array is optional, which matches the false flag on its read in readFrom.
    if (null != this.panelData)
      _os.write(this.panelData, 3);
  }

  static int cache_panelType;
  // type template for reading the byte array
  static byte[] cache_panelData;

  static {
    // A one-element array that readFrom passes for tag 3 so the read is typed as a byte array.
    cache_panelData = new byte[1];
    cache_panelData[0] = 0;
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    // The current field value is passed in as the int read's template. Tags 0 to 2 are all read as
    // required.
    this.panelType = _is.read(this.panelType, 0, true);
    this.ret = _is.read(this.ret, 1, true);
    this.errMsg = _is.readString(2, true);
    this.panelData = _is.read(cache_panelData, 3, false);
  }
  
  public String writeToJsonString() {
		return PushLog.toJson(this);
	}

	public void readFromJsonString(String json) {
		// Parses into a temporary instance and copies all four fields into this one. panelData
		// keeps the array the JSON parser produced.
		PanelInfo info = PushLog.fromJson(json, PanelInfo.class);
		this.panelType = info.panelType;
		this.ret = info.ret;
		this.errMsg = info.errMsg;
		this.panelData = info.panelData;
	}

  @Override
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.panelType, "panelType");
    _ds.display(this.ret, "ret");
    _ds.display(this.errMsg, "errMsg");
    _ds.display(this.panelData, "panelData");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.panelType, true);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.errMsg, true);
    // Only the last field, panelData, passes false.
    _ds.displaySimple(this.panelData, false);
  }

  public String className()
  {
    return "VipPannelInfo.PanelInfo";
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.VipPannelInfo.PanelInfo";
  }
}
