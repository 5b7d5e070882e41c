/*
 * A tag record pairing a string ID at JCE tag 0 with an optional ItemInfo at tag 1. writeTo and
 * readFrom must use the same tag numbers for the round trip to work, and display and displaySimple
 * render the same two fields.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 标签项
public final class TagInfo extends JceStruct implements Cloneable {

  public TagInfo() {

  }

  public TagInfo(String tag_id, ItemInfo tag_info) {

    this.tag_id = tag_id;
    this.tag_info = tag_info;

  }

  public String getTag_id() {

    return tag_id;
  }

  public void setTag_id(String id) {
    this.tag_id = id;
  }

  public ItemInfo getTag_info() {

    return tag_info;
  }

  public void setTag_info(ItemInfo info) {
    this.tag_info = info;
  }

  /**
   * Casts without a type check, so any non-TagInfo argument throws ClassCastException. Otherwise
   * two records are equal when both fields match under JceUtil.equals.
   */
  public boolean equals(Object o) {

    if (null == o) {
      return false;
    }

    TagInfo other = (TagInfo) o;

    return (JceUtil.equals(this.tag_id, other.tag_id))
        && (JceUtil.equals(this.tag_info, other.tag_info));

  }

  /**
   * Prints a stack trace on every call and returns 0 for all instances.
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
   * tag_id is written unconditionally. tag_info is skipped when null, which readFrom accepts
   * because it reads tag 1 as optional.
   */
  public void writeTo(JceOutputStream _os) {

    _os.write(tag_id, 0);
    if (null != tag_info) {
      _os.write(tag_info, 1);
    }

  }

  /**
   * Passed to read as a prototype so the stream knows which struct type to decode at tag 1. The
   * single instance is shared by all TagInfo objects.
   */
  static ItemInfo defaultTagInfo = new ItemInfo();

  public void readFrom(JceInputStream _is) {

    // The true flag marks tag 0 as required.
    tag_id = _is.readString(0, true);

    tag_info = (ItemInfo) _is.read(defaultTagInfo, 1, false);

  }

  public void display(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.display(tag_id, "tag_id");
    _ds.display(tag_info, "tag_info");

  }

  public void displaySimple(StringBuilder _os, int _level) {

    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.displaySimple(tag_id, true);
    _ds.displaySimple(tag_info, false);

  }

  // 标签ID
 
  public String tag_id = "";
  // 标签项信息
  
  public ItemInfo tag_info = null;

  public String className() {
    return "TvRankingList.TagInfo";
  }

  public String fullClassName() {
    return "com.lanvenex.video.data.jce.TvRankingList.TagInfo";
  }

}
