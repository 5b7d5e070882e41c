/*
 * A search response wrapping an OttHead result header at JCE tag 0 and a SearchInfo payload at tag
 * 1. Both tags are required when decoding. writeTo writes both fields with no null check, unlike
 * the optional fields in the sibling structs. readFrom decodes each field using a static prototype
 * that tells the stream which struct type to build.
 */
package com.lanvenex.video.data.jce.TvSearchProtoWrapper;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvVideoComm.SearchInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchInfoRsp extends JceStruct implements Cloneable {

  public SearchInfoRsp() {

  }

  public SearchInfoRsp(OttHead result, SearchInfo data) {

    this.result = result;
    this.data = data;

  }

  public OttHead getResult() {

    return result;
  }

  public void setResult(OttHead r) {
    this.result = r;
  }

  public SearchInfo getData() {

    return data;
  }

  public void setData(SearchInfo data) {
    this.data = data;
  }

  /**
   * Casts unchecked, so a non-SearchInfoRsp argument throws ClassCastException. Nested equality is
   * delegated through JceUtil.equals.
   */
  public boolean equals(Object o) {

    if (null == o) {
      return false;
    }

    SearchInfoRsp other = (SearchInfoRsp) o;

    return (JceUtil.equals(this.result, other.result))
        && (JceUtil.equals(this.data, other.data));

  }

  /**
   * Prints a stack trace on every call and returns 0 for every instance.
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
   * Both fields go to the stream unconditionally, so their null state is passed straight to the
   * output stream.
   */
  public void writeTo(JceOutputStream _os) {

    _os.write(result, 0);

    _os.write(data, 1);

  }

  /**
   * These shared instances serve only as type templates for _is.read; each decode returns the
   * struct the stream builds.
   */
  static OttHead defaultResult = new OttHead();
  static SearchInfo defaultData = new SearchInfo();

  public void readFrom(JceInputStream _is) {

    // The true flag makes both the header and the payload mandatory.
    result = (OttHead) _is.read(defaultResult, 0, true);

    data = (SearchInfo) _is.read(defaultData, 1, true);

  }

  public void display(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.display(result, "result");
    _ds.display(data, "data");

  }

  public void displaySimple(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.displaySimple(result, true);
    _ds.displaySimple(data, false);

  }

  //返回结果头
  
  public OttHead result = null;
  //搜索的结果集合
  
  public SearchInfo data = null;

  public String className() {
    return "TvSearchProtoWrapper.SearchInfoRsp";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvSearchProtoWrapper.SearchInfoRsp";
  }

}
