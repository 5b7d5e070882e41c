/*
 * Wraps one synced record: exactly one kind of payload (box book, PGC, star, team, topic or video)
 * sits in a nullable field, and every field starts as null.
 */
package com.tencent.qqlivetv.model.cloud;

import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

public class CloudRecord
{
  public BxbkInfo bxbk = null;
  public PgcInfo pgc = null;
  public StarInfo star = null;
  public TeamInfo team = null;
  public TopicInfo topic = null;
  public VideoInfo video = null;
}
