/*
 * Carries a QR code's type, URL and tip text and converts them between tagged Jce binary and JSON.
 * Unlike the neighbouring structs, its tags start at 1 rather than 0, and none of them is
 * required. readFrom and writeTo must keep using tags 1, 2 and 3 for the same fields. display and
 * displaySimple print the three fields in that order.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QRCodeInfo extends JceStruct
  implements Cloneable
{
  private static final boolean assertionsDisabled = true;
  static int pending = 0;
  public String qr_code_tips = "";
  public String qr_code_url = "";
  public int qr_code_type = 0;

  public QRCodeInfo()
  {
  }

  /**
   * Keeps the arguments as passed, so a null string stays null and is then left out by writeTo.
   */
  public QRCodeInfo(int qr_code_type, String qr_code_url, String qr_code_tips)
  {
    this.qr_code_type = qr_code_type;
    this.qr_code_url = qr_code_url;
    this.qr_code_tips = qr_code_tips;
  }

  public String className()
  {
    return "LiveDetails.QRCodeInfo";
  }

  public Object clone()
  {
    Object copy;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      if (!assertionsDisabled)
        throw new AssertionError();
      copy = null;
    }
    return copy;
  }

  /**
   * Compares type, URL and tips in that order through JceUtil.equals; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    QRCodeInfo info = (QRCodeInfo)other;
    return (JceUtil.equals(this.qr_code_type, info.qr_code_type)) && (JceUtil.equals(this.qr_code_url, info.qr_code_url)) && (JceUtil.equals(this.qr_code_tips, info.qr_code_tips));
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.LiveDetails.QRCodeInfo";
  }

  public String getQr_code_tips()
  {
    return this.qr_code_tips;
  }

  public String getQr_code_url()
  {
    return this.qr_code_url;
  }

  public int getQr_code_type()
  {
    return this.qr_code_type;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      ThrowableExtension.printStackTrace(exception);
    }
    return 0;
  }

  /**
   * All three tags are optional, so a stream holding none of them decodes without error.
   * qr_code_type keeps its current value when tag 1 is missing, because that value is passed as
   * the default.
   */
  public void readFrom(JceInputStream stream)
  {
    this.qr_code_type = stream.read(this.qr_code_type, 1, false);
    this.qr_code_url = stream.readString(2, false);
    this.qr_code_tips = stream.readString(3, false);
  }

  /**
   * Parses into a temporary QRCodeInfo and copies its three fields onto this object.
   */
  public void readFromJsonString(String json)
  {
    QRCodeInfo info = PushLog.fromJson(json, QRCodeInfo.class);
    this.qr_code_type = info.qr_code_type;
    this.qr_code_url = info.qr_code_url;
    this.qr_code_tips = info.qr_code_tips;
  }

  public void setQr_code_tips(String qr_code_tips)
  {
    this.qr_code_tips = qr_code_tips;
  }

  public void setQr_code_url(String qr_code_url)
  {
    this.qr_code_url = qr_code_url;
  }

  public void setQr_code_type(int qr_code_type)
  {
    this.qr_code_type = qr_code_type;
  }

  public String writeToJsonString()
  {
    return PushLog.toJson(this);
  }

  /**
   * qr_code_type is written on every call, and each string only when it is non-null. An instance
   * made by the no-argument constructor writes all three tags, since both strings start out empty
   * rather than null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.qr_code_type, 1);
    if (this.qr_code_url != null)
      stream.write(this.qr_code_url, 2);
    if (this.qr_code_tips != null)
      stream.write(this.qr_code_tips, 3);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.qr_code_type, "qr_code_type");
    displayer.display(this.qr_code_url, "qr_code_url");
    displayer.display(this.qr_code_tips, "qr_code_tips");
  }

  /**
   * Prints the same three fields unnamed; the flag is false only for qr_code_tips, the last one.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.qr_code_type, true);
    displayer.displaySimple(this.qr_code_url, true);
    displayer.displaySimple(this.qr_code_tips, false);
  }
}
