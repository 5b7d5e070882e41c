/*
 * Builds and parses the watch-history CGI request. Query parameters come from CloudDataWrapper for
 * the VideoInfo list, request type and count. The URL carries the TV session key. parseResponse
 * fills a CloudResponse with the error state, total, timestamp, watched videos and trace
 * histories. It also pushes sync-page and paging state into HistoryManageProxy, so parsing changes
 * shared history state as a side effect.
 */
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

public class CloudHistoryRequest
  extends BaseCgiRequest
{
  private int count;
  private CloudRequestType.cloudRequestType requestType;
  /**
   * Only VideoInfo records reach this request; CloudRequestTask filters them out of the mixed
   * record list.
   */
  private ArrayList<VideoInfo> videos;
  
  @Override
  public Object parse(String response)
    throws JSONException
  {
    return parseResponse(response);
  }
  
  public CloudHistoryRequest(CloudRequestType.cloudRequestType requestType, int count, ArrayList<VideoInfo> videos)
  {
    this.requestType = requestType;
    this.videos = videos;
    this.count = count;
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
    StringBuilder url = new StringBuilder();
    url.append(CloudDataWrapper.getViewHistoryUrl());
    url.append("&");
    url.append(CommonParams.getCommonUrlParams());
    url.append("&");
    url.append(getQAS());
    url.append("&hv=1&");
    url.append("tvskey=");
    // the session key is masked in the log output
    String logUrl = url.toString() + "***";
    url.append(LanmeVan.getTVSKey(QQLiveApplication.getAppContext()));
    TvLog2.debug("CloudHistoryRequest", "makeRequestUrl=" + logUrl);
    return url.toString();
  }
  
  public CloudResponse parseResponse(String response)
    throws JSONException
  {
    if (TextUtils.isEmpty(response))
    {
      TvLog2.error("CloudHistoryRequest", "CloudHistoryRequest::onResponse null");
      return null;
    }
    TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse paramString : " + response);
    CloudResponse cloudResponse = new CloudResponse();
    JSONObject json = new JSONObject(response);
    // A body missing either top-level key yields null, which callers cannot tell apart from an
    // empty response.
    if ((!json.has("result")) || (!json.has("data"))) {
      return null;
    }
    JSONObject result = json.getJSONObject("result");
    // getInt and getString throw JSONException if ret or msg is missing, and that exception
    // propagates to the caller.
    cloudResponse.errcode = result.getInt("ret");
    cloudResponse.errmsg = result.getString("msg");
    if (cloudResponse.errcode != 0)
    {
      TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse errcode : " + cloudResponse.errcode + "errmsg : " + cloudResponse.errmsg);
      return cloudResponse;
    }
    JSONObject data = json.getJSONObject("data");
    cloudResponse.total = data.optInt("total");
    cloudResponse.timestamp = data.optString("timestamp");
    // The dataVersion update runs before viewInfo is parsed, so it stays in effect even if the
    // video list later fails to parse.
    if (data.has("dataVersion")) {
      HistoryManageProxy.setSyncPage(data.optInt("dataVersion", 0));
    }
    // Page context and the more-pages flag are only updated for a full fetch. Missing keys reset
    // them to "" and false.
    if (this.requestType == CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_GETALL)
    {
      HistoryManageProxy.setPageContext(data.optString("pageContext", ""));
      HistoryManageProxy.setHasMorePages(data.optBoolean("hasNext", false));
    }
    if (data.has("viewInfo")) {
      try
      {
        JSONArray viewInfo = data.getJSONArray("viewInfo");
        int itemCount = viewInfo.length();
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
          videoList.add(CloudDataWrapper.parseVideoInfo(viewInfo.getJSONObject(i)));
        }
        // The list is assigned only after every item parses, so one bad entry leaves videos null.
        // The error is logged rather than thrown.
        cloudResponse.videos = videoList;
      }
      catch (JSONException e)
      {
        if (e != null) {
          TvLog2.error("CloudHistoryRequest", "parse viewInfo error.exception=" + e.getMessage());
        }
      }
    }
    if (data.has("recItems"))
    {
      TvLog2.debug("CloudHistoryRequest", "CloudHistoryRequest::onResponse has recItems.");
      // Unlike viewInfo, this list is assigned even after an exception, so entries parsed before a
      // bad item are kept. Entries the parser returns as null are skipped.
      ArrayList<TraceHistory> traceHistories = new ArrayList<>();
      try
      {
        JSONArray recItems = data.getJSONArray("recItems");
        int itemCount = recItems.length();
        for (int j = 0; j < itemCount; j++)
        {
          TraceHistory traceHistory = CloudDataWrapper.parseTraceHistory(recItems.getJSONObject(j));
          if (traceHistory != null) {
            traceHistories.add(traceHistory);
          }
        }
      }
      catch (JSONException e)
      {
        if (e != null)
        {
          ThrowableExtension.printStackTrace(e);
          TvLog2.error("CloudHistoryRequest", "parse recItems error.exception=" + e.getMessage());
        }
      }
      TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse tracehistory size=" + traceHistories.size());
      cloudResponse.traceHistories = traceHistories;
    }
    TvLog2.info("CloudHistoryRequest", "CloudHistoryRequest::onResponse succeed");
    return cloudResponse;
  }
}
