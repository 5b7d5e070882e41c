/*
 * Wraps the answer to a ranking-page request: a VideoRspHead result at tag 0 and a RankingPage
 * data at tag 1. readFrom marks result as required and data as optional, and writeTo mirrors this
 * by always writing result but skipping a null data. The static templates are shared by every
 * instance and only tell the input stream which struct type to decode for each tag.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRankingPageRsp extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  /**
   * Built once in the static block below, before any readFrom can run. It serves only as a type
   * template for tag 1, never as the decoded value.
   */
  static RankingPage dataTemplate;
  static VideoRspHead resultTemplate = new VideoRspHead();
  public RankingPage data = null;
  public VideoRspHead result = null;

  static
  {
    dataTemplate = new RankingPage();
  }

  public GetRankingPageRsp()
  {
  }

  public GetRankingPageRsp(VideoRspHead result, RankingPage data)
  {
    this.result = result;
    this.data = data;
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.result, "result");
    _ds.display(this.data, "data");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.result, true);
    _ds.displaySimple(this.data, false);
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    GetRankingPageRsp other = (GetRankingPageRsp)o;
    // Two responses are equal when both result and data match under JceUtil.equals, which compares
    // the nested structs rather than their identity.
    if ((JceUtil.equals(this.result, other.result)) && (JceUtil.equals(this.data, other.data)))
      return true;
    return false;
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvRankingList.GetRankingPageRsp";
  }

  public RankingPage getData()
  {
    return this.data;
  }

  public VideoRspHead getResult()
  {
    return this.result;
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

  public void readFrom(JceInputStream _is)
  {
    // The true flag makes tag 0 mandatory for the decoder. The false flag on tag 1 lets a response
    // without a page decode with data set to the returned value for an absent tag.
    this.result = ((VideoRspHead)_is.read(resultTemplate, 0, true));
    this.data = ((RankingPage)_is.read(dataTemplate, 1, false));
  }

  public void setData(RankingPage data)
  {
    this.data = data;
  }

  public void setResult(VideoRspHead result)
  {
    this.result = result;
  }

  public String className()
  {
    return "TvRankingList.GetRankingPageRsp";
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // With the flag fixed to true, no AssertionError is raised here, and a clone failure returns
      // null.
      if (!ASSERTIONS_DISABLED)
        throw new AssertionError();
    }
    return null;
  }

  public void writeTo(JceOutputStream _os)
  {
    // result is written unconditionally, matching its required flag in readFrom, while a null data
    // simply leaves tag 1 out.
    _os.write(this.result, 0);
    if (this.data != null)
      _os.write(this.data, 1);
  }
}
