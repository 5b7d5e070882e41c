/*
 * Result object that the cloud request parsers fill in and that callbacks receive. errcode starts
 * at -1, errmsg at "" and viewFraq at 5. The typed lists stay null until a parser assigns them, so
 * callers must check for null. toString prints only the scalar fields.
 */
package com.tencent.qqlivetv.model.cloud;

import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class CloudResponse
{
  public int uin;
  public int errcode = -1;
  public String errmsg = "";
  public String timestamp;
  public int total;
  public int updateFlag;
  public int ret;
  public ArrayList<TraceHistory> traceHistories;
  public ArrayList<VideoInfo> videos;
  public ArrayList<TopicInfo> topics;
  public ArrayList<StarInfo> stars;
  public ArrayList<BxbkInfo> bxbks;
  public ArrayList<TeamInfo> teams;
  public ArrayList<PgcInfo> pgcs;
  public int viewFraq = 5;
  public int viewLong;
  
  @Override
  public String toString()
  {
    // The lists are left out of this summary, so a logged response never shows its items.
    return "{errcode: " + this.errcode + ", errmsg: " + this.errmsg + ", uin: " + this.uin + ", timestamp: " + this.timestamp + ", total: " + this.total + ", viewlong: " + this.viewLong + ", update_flag: " + this.updateFlag + ", viewfraq: " + this.viewFraq + ", ret: " + this.ret + "}";
  }
}
