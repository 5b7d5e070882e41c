/*
 * A response header made of a return code, a business code, a cost time and a message, encoded at
 * JCE tags 0 to 3. The three integers are always written and are required on read. The message is
 * dropped from the stream when null and is read as optional. equals compares all four fields.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoRspHead extends JceStruct implements Cloneable {

  public VideoRspHead() {

  }

  public VideoRspHead(int ret, int code, int costtime, String msg) {

    this.ret = ret;
    this.code = code;
    this.costtime = costtime;
    this.msg = msg;

  }

  public int getRet() {

    return ret;
  }

  public void setRet(int r) {
    this.ret = r;
  }

  public int getCode() {

    return code;
  }

  public void setCode(int c) {
    this.code = c;
  }

  public int getCosttime() {

    return costtime;
  }

  public void setCosttime(int c) {
    this.costtime = c;
  }

  public String getMsg() {

    return msg;
  }

  public void setMsg(String m) {
    this.msg = m;
  }

  /**
   * Casts without a type check, so passing another type throws ClassCastException.
   */
  public boolean equals(Object o) {

    if (null == o) {
      return false;
    }

    VideoRspHead other = (VideoRspHead) o;

    return (JceUtil.equals(this.ret, other.ret))
        && (JceUtil.equals(this.code, other.code))
        && (JceUtil.equals(this.costtime, other.costtime))
        && (JceUtil.equals(this.msg, other.msg));

  }

  /**
   * Logs a stack trace on each call and returns 0 for every header.
   */
  public int hashCode() {

    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return 0;

  }

  public Object clone() {

    Object o = null;

    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert false;
    }

    return o;

  }

  /**
   * Tags here must line up with readFrom. For example, ret goes at 0 and is read back from 0, and
   * the same holds for code at 1, costtime at 2 and msg at 3.
   */
  public void writeTo(JceOutputStream _os) {

    _os.write(ret, 0);

    _os.write(code, 1);

    _os.write(costtime, 2);

    // A null msg leaves tag 3 out of the stream entirely.
    if (null != msg) {
      _os.write(msg, 3);
    }

  }

  public void readFrom(JceInputStream _is) {

    // The current field value is passed only to choose the int overload. Because the tag is
    // required, a stream without tag 0 does not silently keep the old value.
    ret = _is.read(ret, 0, true);

    code = _is.read(code, 1, true);

    costtime = _is.read(costtime, 2, true);

    // Optional, so a stream without tag 3 still decodes.
    msg = _is.readString(3, false);

  }

  public void display(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.display(ret, "ret");
    _ds.display(code, "code");
    _ds.display(costtime, "costtime");
    _ds.display(msg, "msg");

  }

  public void displaySimple(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.displaySimple(ret, true);
    _ds.displaySimple(code, true);
    _ds.displaySimple(costtime, true);
    _ds.displaySimple(msg, false);

  }

  // 返回码
  
  public int ret = 0;
  // 业务码
  
  public int code = 0;
  
  public int costtime = 0;
  // 错误信息msg
  
  public String msg = "";

  public String className() {
    return "TvRankingList.VideoRspHead";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvRankingList.VideoRspHead";
  }

}
