/*
 * Models the ranking-page request as a JCE struct with three tagged fields: site at tag 0, vsite
 * at tag 1 and data_block at tag 2. writeTo and readFrom use the same tag numbers, so a request
 * written by one side decodes into the same fields on the other. display and displaySimple print
 * the fields in that tag order, and the getters and setters expose the same public fields.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRankingPageReq extends JceStruct
  implements Cloneable
{
  private static final boolean ASSERTIONS_DISABLED = true;
  /**
   * Defaults to 3. readFrom passes the current value back as the fallback, so a stream without tag
   * 2 leaves 3, or whatever a setter stored, in place.
   */
  public int data_block = 3;
  public String site = "";
  public String vsite = "";

  public GetRankingPageReq()
  {
  }

  public GetRankingPageReq(String site, String vsite, int data_block)
  {
    this.site = site;
    this.vsite = vsite;
    this.data_block = data_block;
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.site, "site");
    _ds.display(this.vsite, "vsite");
    _ds.display(this.data_block, "data_block");
  }

  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.site, true);
    _ds.displaySimple(this.vsite, true);
    _ds.displaySimple(this.data_block, false);
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    GetRankingPageReq other = (GetRankingPageReq)o;
    // Equality is field by field through JceUtil.equals on the two strings and the int. Two
    // requests with the same site and vsite but data_block 3 and 4 are therefore unequal.
    if ((JceUtil.equals(this.site, other.site)) && (JceUtil.equals(this.vsite, other.vsite)) && (JceUtil.equals(this.data_block, other.data_block)))
      return true;
    return false;
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvRankingList.GetRankingPageReq";
  }

  public int getData_block()
  {
    return this.data_block;
  }

  public String getSite()
  {
    return this.site;
  }

  public String getVsite()
  {
    return this.vsite;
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
    this.site = _is.readString(0, false);
    this.vsite = _is.readString(1, false);
    // All three reads are optional (the flag is false). Passing this.data_block as the default is
    // what keeps the preset value when tag 2 is absent.
    this.data_block = _is.read(this.data_block, 2, false);
  }

  public void setData_block(int data_block)
  {
    this.data_block = data_block;
  }

  public void setSite(String site)
  {
    this.site = site;
  }

  public void setVsite(String vsite)
  {
    this.vsite = vsite;
  }

  public String className()
  {
    return "TvRankingList.GetRankingPageReq";
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // ASSERTIONS_DISABLED is true, so this branch never throws, and a failed super.clone falls
      // through to return null.
      if (!ASSERTIONS_DISABLED)
        throw new AssertionError();
    }
    return null;
  }

  public void writeTo(JceOutputStream _os)
  {
    // A null string is skipped, so its tag is left out of the stream entirely. data_block is a
    // primitive and is always written.
    if (this.site != null)
      _os.write(this.site, 0);
    if (this.vsite != null)
      _os.write(this.vsite, 1);
    _os.write(this.data_block, 2);
  }
}
