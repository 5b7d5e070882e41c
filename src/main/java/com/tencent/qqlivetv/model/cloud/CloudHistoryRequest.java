package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watch-history request. The session key travels in the URL, and the reply also updates the paging
 * and sync state kept by HistoryManageProxy.
 */
public class CloudHistoryRequest
  extends BaseCgiRequest
{
  private int count;
  private CloudRequestType.cloudRequestType requestType;
  private ArrayList<VideoInfo> videos;
  
  @Override
  public Object parse(String paramString)
    throws JSONException
  {
    return parseResponse(paramString);
  }
  
  public CloudHistoryRequest(CloudRequestType.cloudRequestType paramcloudRequestType, int paramInt, ArrayList<VideoInfo> paramArrayList)
  {
    this.requestType = paramcloudRequestType;
    this.videos = paramArrayList;
    this.count = paramInt;
  }
  
  @Override
  protected Map<String, String> getParams()
  {
    return CloudDataWrapper.buildRequestParams(this.videos, this.requestType, this.count);
  }
  
  @Override
  public String getRequstName()
  {
    return "CloudHistoryRequest" + this.requestType;
  }
  
  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(CloudDataWrapper.getViewHistoryUrl());
    localStringBuilder.append("&");
    localStringBuilder.append(CommonParams.getCommonUrlParams());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    localStringBuilder.append("&hv=1&");
    localStringBuilder.append("tvskey=");
    // the session key is masked in the log output
    String logUrl = localStringBuilder.toString() + "***";
    localStringBuilder.append(LanmeVan.getTVSKey(QQLiveApplication.getAppContext()));
    TvLog2.debug("CloudHistoryRequest", "makeRequestUrl=" + logUrl);
    return localStringBuilder.toString();
  }
  
  public CloudResponse parseResponse(String paramString)
    throws JSONException
  {
    // Returns null on empty input or when "result" or "data" is absent. getInt and getString throw
    // if "ret" or "msg" is missing.
    if (TextUtils.isEmpty(paramString))
    {
      TvLog2.error("CloudHistoryRequest", "CloudHistoryRequest::onResponse null");
      return null;
    }
    TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse paramString : " + paramString);
    CloudResponse localCloudResponse = new CloudResponse();
    JSONObject localJSONObject = new JSONObject(paramString);
    if ((!localJSONObject.has("result")) || (!localJSONObject.has("data"))) {
      return null;
    }
    JSONObject localResult = localJSONObject.getJSONObject("result");
    localCloudResponse.errcode = localResult.getInt("ret");
    localCloudResponse.errmsg = localResult.getString("msg");
    if (localCloudResponse.errcode != 0)
    {
      TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse errcode : " + localCloudResponse.errcode + "errmsg : " + localCloudResponse.errmsg);
      return localCloudResponse;
    }
    JSONObject localData = localJSONObject.getJSONObject("data");
    localCloudResponse.total = localData.optInt("total");
    localCloudResponse.timestamp = localData.optString("timestamp");
    // The sync page is changed only when the reply carries "dataVersion".
    if (localData.has("dataVersion")) {
      HistoryManageProxy.setSyncPage(localData.optInt("dataVersion", 0));
    }
    // Paging state is stored only for GETALL. Missing fields reset it to "" and false, which ends
    // paging.
    if (this.requestType == CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_GETALL)
    {
      HistoryManageProxy.setPageContext(localData.optString("pageContext", ""));
      HistoryManageProxy.setHasMorePages(localData.optBoolean("hasNext", false));
    }
    if (localData.has("viewInfo")) {
      // A bad "viewInfo" entry is logged and the whole video list is dropped, since it is assigned
      // only after the loop. Parsing then goes on.
      try
      {
        JSONArray localJSONArray = localData.getJSONArray("viewInfo");
        int k = localJSONArray.length();
        ArrayList<VideoInfo> localArrayList = new ArrayList<>();
        for (int m = 0; m < k; m++) {
          localArrayList.add(CloudDataWrapper.parseVideoInfo(localJSONArray.getJSONObject(m)));
        }
        localCloudResponse.videos = localArrayList;
      }
      catch (JSONException localJSONException1)
      {
        if (localJSONException1 != null) {
          TvLog2.error("CloudHistoryRequest", "parse viewInfo error.exception=" + localJSONException1.getMessage());
        }
      }
    }
    if (localData.has("recItems"))
    {
      TvLog2.debug("CloudHistoryRequest", "CloudHistoryRequest::onResponse has recItems.");
      ArrayList<TraceHistory> localTraceHistories = new ArrayList<>();
      // Items parsed before a failure are kept, because the list is assigned after the catch. Null
      // results are skipped.
      try
      {
        JSONArray localJSONArray = localData.getJSONArray("recItems");
        int n = localJSONArray.length();
        for (int j = 0; j < n; j++)
        {
          TraceHistory localTraceHistory = CloudDataWrapper.parseTraceHistory(localJSONArray.getJSONObject(j));
          if (localTraceHistory != null) {
            localTraceHistories.add(localTraceHistory);
          }
        }
      }
      catch (JSONException localJSONException2)
      {
        if (localJSONException2 != null)
        {
          ThrowableExtension.printStackTrace(localJSONException2);
          TvLog2.error("CloudHistoryRequest", "parse recItems error.exception=" + localJSONException2.getMessage());
        }
      }
      TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse tracehistory size=" + localTraceHistories.size());
      localCloudResponse.traceHistories = localTraceHistories;
    }
    TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse succeed");
    return localCloudResponse;
  }
}
