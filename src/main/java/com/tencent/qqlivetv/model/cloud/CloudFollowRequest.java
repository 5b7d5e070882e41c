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

/**
 * Follow-list request. The reply's "vidlist" items are sorted into separate lists on
 * CloudResponse, one per kind of followed item.
 */
public class CloudFollowRequest
  extends BaseCgiRequest
{
  private int count;
  private boolean forceRefresh;
  private boolean includeUnlogged;
  private CloudRequestType.cloudRequestType requestType;
  private ArrayList<CloudRecord> records;
  
  @Override
  public Object parse(String paramString)
    throws JSONException
  {
    return parseResponse(paramString);
  }
  
  public CloudFollowRequest(CloudRequestType.cloudRequestType paramcloudRequestType, int paramInt, ArrayList<CloudRecord> paramArrayList, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.requestType = paramcloudRequestType;
    this.records = paramArrayList;
    this.count = paramInt;
    this.forceRefresh = paramBoolean1;
    this.includeUnlogged = paramBoolean2;
  }
  
  @Override
  protected Map<String, String> getParams()
  {
    // The parameters come only from the records and the two flags. Each pair is logged at debug
    // level before the map is returned.
    Map<String, String> localMap = CloudDataWrapper.buildRequestParamMap(this.records, this.requestType, this.count, this.forceRefresh, this.includeUnlogged);
    Iterator<Map.Entry<String, String>> localIterator = localMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      TvLog2.debug("CloudFollowRequest", "getParams, " + (String)localEntry.getKey() + ":" + (String)localEntry.getValue());
    }
    return localMap;
  }
  
  @Override
  public String getRequstName()
  {
    return "CloudFollowRequest" + this.requestType;
  }
  
  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // The endpoint depends on login state: a login that has not expired goes to the V3 follow URL,
    // anything else to the plain one.
    if (AccountProxy.isLoginNotExpired()) {
      localStringBuilder.append(CloudDataWrapper.getFollowVideoV3Url());
    } else {
      localStringBuilder.append(CloudDataWrapper.getFollowVideoUrl());
    }
    // Later parts are joined with "&" only, so both base URLs are expected to already carry a
    // query string.
    localStringBuilder.append("&");
    localStringBuilder.append(CommonParams.getCommonUrlParams());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    localStringBuilder.append("&hv=1");
    TvLog2.debug("CloudFollowRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }
  
  /**
   * Returns null on empty input or when "result" or "data" is missing. Malformed JSON throws
   * JSONException to the caller.
   */
  public CloudResponse parseResponse(String paramString)
    throws JSONException
  {
    if (TextUtils.isEmpty(paramString))
    {
      TvLog2.error("CloudFollowRequest", "CloudFollowRequest::onResponse null");
      return null;
    }
    TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse paramString : " + paramString);
    CloudResponse localCloudResponse = new CloudResponse();
    JSONObject localJSONObject1 = new JSONObject(paramString);
    JSONObject localJSONObject2 = localJSONObject1.optJSONObject("result");
    JSONObject localJSONObject3 = localJSONObject1.optJSONObject("data");
    if ((localJSONObject2 == null) || (localJSONObject3 == null))
    {
      TvLog2.error("CloudFollowRequest", "CloudFollowRequest::parse result or data is null!");
      return null;
    }
    // On a non-zero ret the response goes back with errcode still -1 and no lists set.
    localCloudResponse.ret = localJSONObject2.optInt("ret");
    if (localCloudResponse.ret != 0) {
      return localCloudResponse;
    }
    localCloudResponse.errcode = localJSONObject2.optInt("ret");
    localCloudResponse.errmsg = localJSONObject2.optString("msg");
    if (localCloudResponse.errcode != 0)
    {
      TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse errcode : " + localCloudResponse.errcode + "errmsg : " + localCloudResponse.errmsg);
      return localCloudResponse;
    }
    localCloudResponse.total = localJSONObject3.optInt("total");
    localCloudResponse.timestamp = String.valueOf(localJSONObject3.optInt("unix_time"));
    // A total of 0 returns before "vidlist" is read, so every list on the response stays null.
    if (localCloudResponse.total == 0)
    {
      TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse succeed total == 0");
      return localCloudResponse;
    }
    if (localJSONObject3.has("vidlist"))
    {
      // A "vidlist" that is not an array, or an element that is not an object, throws out of the
      // parse. No partial lists are kept.
      JSONArray localJSONArray = localJSONObject3.getJSONArray("vidlist");
      int i = localJSONArray.length();
      ArrayList localArrayList1 = new ArrayList();
      ArrayList localArrayList2 = new ArrayList();
      ArrayList localArrayList3 = new ArrayList();
      ArrayList localArrayList4 = new ArrayList();
      ArrayList localArrayList5 = new ArrayList();
      ArrayList localArrayList6 = new ArrayList();
      for (int j = 0; j < i; j++)
      {
        JSONObject localJSONObject4 = localJSONArray.getJSONObject(j);
        String str1 = localJSONObject4.optString("topic_id");
        String str2 = localJSONObject4.optString("star_id");
        String str3 = localJSONObject4.optString("bxbk_aid");
        String str4 = localJSONObject4.optString("team_id");
        // The order of these checks decides the kind when an item carries several ids: pgc_id,
        // then team_id, topic_id, star_id, bxbk_aid. An item with none of them is a plain video.
        // For example, an item with both team_id and topic_id lands only in teams.
        if (!TextUtils.isEmpty(localJSONObject4.optString("pgc_id"))) {
          localArrayList6.add(CloudDataWrapper.parsePgcInfo(localJSONObject4));
        } else if (!TextUtils.isEmpty(str4)) {
          localArrayList5.add(CloudDataWrapper.parseTeamInfo(localJSONObject4));
        } else if (!TextUtils.isEmpty(str1)) {
          localArrayList2.add(CloudDataWrapper.parseTopicInfo(localJSONObject4));
        } else if (!TextUtils.isEmpty(str2)) {
          localArrayList3.add(CloudDataWrapper.parseStarInfo(localJSONObject4));
        } else if (!TextUtils.isEmpty(str3)) {
          localArrayList4.add(CloudDataWrapper.parseBxbkInfo(localJSONObject4));
        } else {
          localArrayList1.add(CloudDataWrapper.parseFollowVideoInfo(localJSONObject4));
        }
      }
      localCloudResponse.topics = localArrayList2;
      localCloudResponse.videos = localArrayList1;
      localCloudResponse.stars = localArrayList3;
      localCloudResponse.bxbks = localArrayList4;
      localCloudResponse.teams = localArrayList5;
      localCloudResponse.pgcs = localArrayList6;
    }
    TvLog2.info("CloudFollowRequest", "CloudFollowRequest::onResponse succeed");
    return localCloudResponse;
  }
}
