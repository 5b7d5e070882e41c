/*
 * Carries the data for a page as a Jce struct on tags 1 to 9: a title image, a subtitle, VIP text,
 * a highlight word, a VIP id, a list of MatchInfo entries, a page competition id, a show-buy flag
 * and a NewBuyButton. writeTo emits each reference field only when it is non-null and always emits
 * the two ints, and readFrom reads every tag as optional in the same order. Decoding the list and
 * the nested button relies on the static template objects declared beside readFrom, which tell the
 * stream which types to build. equals compares all nine fields through JceUtil.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HotMatchPage extends JceStruct
        implements Cloneable
        //赛事详情页
{


  //标题logo url
  public String strTitleImag;
  //副标题
  public String strSubTitle;
  //VIP标题文案
  public String strVIPTitle;
  //高亮文字
  public String strHightlightWord;
  //VIP ID
  public int iVipId;
  //赛程集合
  public ArrayList<MatchInfo> vecMatchInfo;
  //赛事页面ID
  public String strPageCompetitionId;
  //是否展示vip购买按钮 默认0
  public int iIsShowVIPBuy;
  //购买按钮
  public NewBuyButton stBuyButton;

  /**
   * vecMatchInfo and stBuyButton start as null, so a default page writes no tag 6 or 9 until they
   * are set.
   */
  public HotMatchPage() {
    this.strTitleImag = "";
    this.strSubTitle = "";
    this.strVIPTitle = "";
    this.strHightlightWord = "";
    this.iVipId = 0;
    this.vecMatchInfo = null;
    this.strPageCompetitionId = "";
    this.iIsShowVIPBuy = 0;
    this.stBuyButton = null;
  }

  /**
   * Stores the list and button references as given, so later changes to the caller's list show up
   * in this page.
   */
  public HotMatchPage(String strTitleImag, String strSubTitle, String strVIPTitle, String strHightlightWord, int iVipId,
      ArrayList<MatchInfo> vecMatchInfo, String strPageCompetitionId, int iIsShowVIPBuy, NewBuyButton stBuyButton) {
    this.strTitleImag = strTitleImag;
    this.strSubTitle = strSubTitle;
    this.strVIPTitle = strVIPTitle;
    this.strHightlightWord = strHightlightWord;
    this.iVipId = iVipId;
    this.vecMatchInfo = vecMatchInfo;
    this.strPageCompetitionId = strPageCompetitionId;
    this.iIsShowVIPBuy = iIsShowVIPBuy;
    this.stBuyButton = stBuyButton;
  }

  public String getStrTitleImag() {
    return strTitleImag;
  }

  public void setStrTitleImag(String strTitleImag) {
    this.strTitleImag = strTitleImag;
  }

  public String getStrSubTitle() {
    return strSubTitle;
  }

  public void setStrSubTitle(String strSubTitle) {
    this.strSubTitle = strSubTitle;
  }

  public String getStrVIPTitle() {
    return strVIPTitle;
  }

  public void setStrVIPTitle(String strVIPTitle) {
    this.strVIPTitle = strVIPTitle;
  }

  public String getStrHightlightWord() {
    return strHightlightWord;
  }

  public void setStrHightlightWord(String strHightlightWord) {
    this.strHightlightWord = strHightlightWord;
  }

  public int getIVipId() {
    return iVipId;
  }

  public void setIVipId(int iVipId) {
    this.iVipId = iVipId;
  }

  public ArrayList<MatchInfo> getVecMatchInfo() {
    return vecMatchInfo;
  }

  public void setVecMatchInfo(ArrayList<MatchInfo> vecMatchInfo) {
    this.vecMatchInfo = vecMatchInfo;
  }

  public String getStrPageCompetitionId() {
    return strPageCompetitionId;
  }

  public void setStrPageCompetitionId(String strPageCompetitionId) {
    this.strPageCompetitionId = strPageCompetitionId;
  }

  public int getIIsShowVIPBuy() {
    return iIsShowVIPBuy;
  }

  public void setIIsShowVIPBuy(int iIsShowVIPBuy) {
    this.iIsShowVIPBuy = iIsShowVIPBuy;
  }

  public NewBuyButton getStBuyButton() {
    return stBuyButton;
  }

  public void setStBuyButton(NewBuyButton stBuyButton) {
    this.stBuyButton = stBuyButton;
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    HotMatchPage t = (HotMatchPage) o;
    return (JceUtil.equals(this.strTitleImag, t.strTitleImag)) && (JceUtil.equals(this.strSubTitle, t.strSubTitle)) && (
        JceUtil.equals(this.strVIPTitle, t.strVIPTitle)) && (JceUtil.equals(this.strHightlightWord,
        t.strHightlightWord)) && (JceUtil.equals(this.iVipId, t.iVipId)) && (JceUtil.equals(this.vecMatchInfo,
        t.vecMatchInfo)) && (JceUtil.equals(this.strPageCompetitionId, t.strPageCompetitionId)) && (JceUtil.equals(
        this.iIsShowVIPBuy, t.iIsShowVIPBuy)) && (JceUtil.equals(this.stBuyButton, t.stBuyButton));
  }

  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  /**
   * A shallow copy: the clone and the original share the same vecMatchInfo list and stBuyButton
   * object, so edits through one are seen by the other.
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert false; // impossible
    }
    return o;
  }

  /**
   * Tags rise from 1 to 9 in the same order readFrom reads them; the ints at tags 5 and 8 need no
   * null guard because primitives cannot be null.
   */
  public void writeTo(JceOutputStream _os) {
    if (null != this.strTitleImag) {
      _os.write(this.strTitleImag, 1);
    }
    if (null != this.strSubTitle) {
      _os.write(this.strSubTitle, 2);
    }
    if (null != this.strVIPTitle) {
      _os.write(this.strVIPTitle, 3);
    }
    if (null != this.strHightlightWord) {
      _os.write(this.strHightlightWord, 4);
    }
    _os.write(this.iVipId, 5);
    // Only a null list is skipped; an empty list is still written under tag 6.
    if (null != this.vecMatchInfo) {
      _os.write(this.vecMatchInfo, 6);
    }
    if (null != this.strPageCompetitionId) {
      _os.write(this.strPageCompetitionId, 7);
    }
    _os.write(this.iIsShowVIPBuy, 8);
    if (null != this.stBuyButton) {
      _os.write(this.stBuyButton, 9);
    }
  }

  /**
   * Static and shared by all instances; its single MatchInfo tells the decoder which element type
   * to build when reading tag 6.
   */
  static ArrayList<MatchInfo> matchInfoTemplate = new ArrayList<>();

  static {
    MatchInfo tmp = new MatchInfo();
    matchInfoTemplate.add(tmp);
  }

  /**
   * Type sample for tag 9, shared across instances like the list template.
   */
  static NewBuyButton buyButtonTemplate = new NewBuyButton();

  public void readFrom(JceInputStream _is) {
    this.strTitleImag = _is.readString(1, false);
    this.strSubTitle = _is.readString(2, false);
    this.strVIPTitle = _is.readString(3, false);
    this.strHightlightWord = _is.readString(4, false);
    // As with every int read here, the current value is the fallback when the tag is absent, so
    // iVipId stays 0 after the default constructor.
    this.iVipId = _is.read(this.iVipId, 5, false);
    // The generic read returns Object, so the result is cast back to the list type that the
    // template describes.
    this.vecMatchInfo = (ArrayList<MatchInfo>) _is.read(matchInfoTemplate, 6, false);
    this.strPageCompetitionId = _is.readString(7, false);
    this.iIsShowVIPBuy = _is.read(this.iIsShowVIPBuy, 8, false);
    this.stBuyButton = (NewBuyButton) _is.read(buyButtonTemplate, 9, false);
  }

  /**
   * Prints all nine fields with their names, in tag order.
   */
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.strTitleImag, "strTitleImag");
    _ds.display(this.strSubTitle, "strSubTitle");
    _ds.display(this.strVIPTitle, "strVIPTitle");
    _ds.display(this.strHightlightWord, "strHightlightWord");
    _ds.display(this.iVipId, "iVipId");
    _ds.display(this.vecMatchInfo, "vecMatchInfo");
    _ds.display(this.strPageCompetitionId, "strPageCompetitionId");
    _ds.display(this.iIsShowVIPBuy, "iIsShowVIPBuy");
    _ds.display(this.stBuyButton, "stBuyButton");
  }

  /**
   * Values only; each of the first eight fields is flagged for a trailing separator and the last
   * is not.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.strTitleImag, true);
    _ds.displaySimple(this.strSubTitle, true);
    _ds.displaySimple(this.strVIPTitle, true);
    _ds.displaySimple(this.strHightlightWord, true);
    _ds.displaySimple(this.iVipId, true);
    _ds.displaySimple(this.vecMatchInfo, true);
    _ds.displaySimple(this.strPageCompetitionId, true);
    _ds.displaySimple(this.iIsShowVIPBuy, true);
    _ds.displaySimple(this.stBuyButton, false);
  }

  public String className() {
    return "Match.HotMatchPage";
  }

  public String fullClassName() {
    return "HotMatchPage";
  }
}
