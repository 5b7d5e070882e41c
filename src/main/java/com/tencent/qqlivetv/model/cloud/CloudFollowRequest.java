/*
 * Builds and parses the follow-list CGI request. The URL, query parameters and body parameters
 * come from CloudDataWrapper, using the constructor arguments kept in the fields. parse hands the
 * JSON text to parseResponse, which checks the result block and reads total and timestamp. It then
 * sorts each vidlist entry into one of six typed lists on a CloudResponse. A null return means the
 * response was empty or had no result or data object. A returned object with a nonzero ret or
 * errcode means the server refused the call.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudFollowRequest
  extends BaseCgiRequest
{
  /**
   * Number of records asked for; passed unchanged into the parameter map.
   */
  private int count;
  /**
   * forceRefresh and includeUnlogged are only forwarded to CloudDataWrapper.buildRequestParamMap;
   * this class does not read them itself.
   */
  private boolean forceRefresh;
  private boolean includeUnlogged;
  private CloudRequestType.cloudRequestType requestType;
  /**
   * Records sent with the request; the constructor stores the caller's list as is.
   */
  private ArrayList<CloudRecord> records;
  
  @Override
  public Object parse(String response)
    throws JSONException
  {
    return parseResponse(response);
  }
  
  public CloudFollowRequest(CloudRequestType.cloudRequestType requestType, int count, ArrayList<CloudRecord> records, boolean forceRefresh, boolean includeUnlogged)
  {
    this.requestType = requestType;
    this.records = records;
    this.count = count;
    this.forceRefresh = forceRefresh;
    this.includeUnlogged = includeUnlogged;
  }
  
  @Override
  protected Map<String, String> getParams()
  {
    // The whole parameter map is logged at debug level before it is returned, one key and value
    // per line.
    Map<String, String> params = CloudDataWrapper.buildRequestParamMap(this.records, this.requestType, this.count, this.forceRefresh, this.includeUnlogged);
    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      TvLog2.debug("CloudFollowRequest", "getParams, " + (String)entry.getKey() + ":" + (String)entry.getValue());
    }
    return params;
  }
  
  @Override
  public String getRequstName()
  {
    // The request type's toString is appended, so each operation gets its own request name.
    return "CloudFollowRequest" + this.requestType;
  }
  
  @Override
  protected String makeRequestUrl()
  {
    StringBuilder url = new StringBuilder();
    // A login that has not expired selects the V3 follow endpoint; otherwise the older endpoint is
    // used. Both then get the same common, QAS and hv=1 parameters.
    if (AccountProxy.isLoginNotExpired()) {
      url.append(CloudDataWrapper.getFollowVideoV3Url());
    } else {
      url.append(CloudDataWrapper.getFollowVideoUrl());
    }
    url.append("&");
    url.append(CommonParams.getCommonUrlParams());
    url.append("&");
    url.append(getQAS());
    url.append("&hv=1");
    TvLog2.debug("CloudFollowRequest", "makeRequestUrl=" + url.toString());
    return url.toString();
  }
  
  public CloudResponse parseResponse(String response)
    throws JSONException
  {
    if (TextUtils.isEmpty(response))
    {
      TvLog2.error("CloudFollowRequest", "CloudFollowRequest::onResponse null");
      return null;
    }
    TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse paramString : " + response);
    CloudResponse cloudResponse = new CloudResponse();
    JSONObject json = new JSONObject(response);
    // optJSONObject returns null when a key is missing or is not an object, so either case ends in
    // the null return below.
    JSONObject result = json.optJSONObject("result");
    JSONObject data = json.optJSONObject("data");
    if ((result == null) || (data == null))
    {
      TvLog2.error("CloudFollowRequest", "CloudFollowRequest::parse result or data is null!");
      return null;
    }
    cloudResponse.ret = result.optInt("ret");
    // A nonzero ret returns at once. errcode stays at its default of -1 and every list stays null.
    if (cloudResponse.ret != 0) {
      return cloudResponse;
    }
    cloudResponse.errcode = result.optInt("ret");
    cloudResponse.errmsg = result.optString("msg");
    if (cloudResponse.errcode != 0)
    {
      TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse errcode : " + cloudResponse.errcode + "errmsg : " + cloudResponse.errmsg);
      return cloudResponse;
    }
    cloudResponse.total = data.optInt("total");
    // unix_time is read as an int and turned into text, so a missing value gives "0".
    cloudResponse.timestamp = String.valueOf(data.optInt("unix_time"));
    // A total of 0 returns a success with all six lists left null, not empty.
    if (cloudResponse.total == 0)
    {
      TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse succeed total == 0");
      return cloudResponse;
    }
    // Without vidlist the lists also stay null even when total is nonzero. getJSONArray and
    // getJSONObject throw JSONException on a wrong type, and that exception leaves parse.
    if (data.has("vidlist"))
    {
      JSONArray vidList = data.getJSONArray("vidlist");
      int itemCount = vidList.length();
      ArrayList videos = new ArrayList();
      ArrayList topics = new ArrayList();
      ArrayList stars = new ArrayList();
      ArrayList bxbks = new ArrayList();
      ArrayList teams = new ArrayList();
      ArrayList pgcs = new ArrayList();
      for (int j = 0; j < itemCount; j++)
      {
        JSONObject item = vidList.getJSONObject(j);
        String topicId = item.optString("topic_id");
        String starId = item.optString("star_id");
        String bxbkAid = item.optString("bxbk_aid");
        String teamId = item.optString("team_id");
        // Checks run in a fixed order: pgc_id, team_id, topic_id, star_id, then bxbk_aid. For
        // example, an item with both team_id and topic_id goes only to teams. An item with none of
        // these ids, or only empty ones, becomes a video.
        if (!TextUtils.isEmpty(item.optString("pgc_id"))) {
          pgcs.add(CloudDataWrapper.parsePgcInfo(item));
        } else if (!TextUtils.isEmpty(teamId)) {
          teams.add(CloudDataWrapper.parseTeamInfo(item));
        } else if (!TextUtils.isEmpty(topicId)) {
          topics.add(CloudDataWrapper.parseTopicInfo(item));
        } else if (!TextUtils.isEmpty(starId)) {
          stars.add(CloudDataWrapper.parseStarInfo(item));
        } else if (!TextUtils.isEmpty(bxbkAid)) {
          bxbks.add(CloudDataWrapper.parseBxbkInfo(item));
        } else {
          videos.add(CloudDataWrapper.parseFollowVideoInfo(item));
        }
      }
      cloudResponse.topics = topics;
      cloudResponse.videos = videos;
      cloudResponse.stars = stars;
      cloudResponse.bxbks = bxbks;
      cloudResponse.teams = teams;
      cloudResponse.pgcs = pgcs;
    }
    TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse succeed");
    return cloudResponse;
  }
}
