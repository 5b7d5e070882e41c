/*
 * Builds the live multi-angle views request for one pid and parses its JSON reply into
 * LiveMultiAngleData. makeRequestUrl forms the URL from the pid, the common parameters and
 * getQAS(). parse delegates to parseMultiAngleData, which also records the server return code in
 * mReturnCode.
 */
package com.tencent.qqlivetv.model.multiangle;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BottomTag;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiAngleRequest
  extends BaseCgiRequest
{
  /**
   * Appended to the URL text exactly as given.
   */
  private String pid = "";
  
  public MultiAngleRequest(String pid)
  {
    this.pid = pid;
  }
  
  @Override
  public String getRequstName()
  {
    return "LiveMultiAngleRequest";
  }
  
  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // "pid=" is appended directly, so liveViewsUrl must already end in a query separator.
    localStringBuilder.append(ApiUrls.CgiUrls.liveViewsUrl);
    localStringBuilder.append("pid=");
    localStringBuilder.append(this.pid);
    // Parameters are joined with "&" in a fixed order: pid, the common parameters, then getQAS().
    localStringBuilder.append("&");
    localStringBuilder.append(CommonParams.getCommonUrlParams());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    TvLog2.debug("LiveMultiAngleRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }
  
  /**
   * Returns null for an empty response or one without streams_info. Throws JSONException if the
   * body is not a JSON object or a streams_info entry is not an object.
   */
  public LiveMultiAngleData parseMultiAngleData(String response)
    throws JSONException
  {
    TvLog2.info("LiveMultiAngleRequest", "parse responseString = " + response);
    if (TextUtils.isEmpty(response)) {
      return null;
    }
    JSONObject json = new JSONObject(response);
    ResponseDataHeader header = parseRespDataHeader(json);
    if (header != null)
    {
      // The header code is stored before the streams check, so mReturnCode is set even when null
      // is returned. A nonzero code is only logged, and parsing still goes on.
      this.mReturnCode = header.getCode();
      if (header.getCode() != 0) {
        TvLog2.error("LiveMultiAngleRequest", "return code is not success");
      }
    }
    if (!json.has("streams_info")) {
      return null;
    }
    LiveMultiAngleData data = new LiveMultiAngleData();
    // If streams_info exists but is not an array, the result has an empty stream list rather than
    // null.
    JSONArray streams = json.optJSONArray("streams_info");
    if (streams != null)
    {
      for (int i = 0; i < streams.length(); i++)
      {
        // getJSONObject, unlike the opt calls, throws on a non-object entry and aborts the whole
        // parse.
        JSONObject localJSONObject = streams.getJSONObject(i);
        LiveMultiAngleData.StreamInfo localStreamInfo = new LiveMultiAngleData.StreamInfo();
        localStreamInfo.streamId = localJSONObject.optString("stream_id");
        localStreamInfo.payType = localJSONObject.optInt("pay_type");
        localStreamInfo.paid = localJSONObject.optInt("paid");
        localStreamInfo.startTime = localJSONObject.optString("start_time");
        localStreamInfo.endTime = localJSONObject.optString("end_time");
        localStreamInfo.liveStatus = localJSONObject.optInt("live_status");
        localStreamInfo.title = localJSONObject.optString("title");
        localStreamInfo.coverPic = localJSONObject.optString("cover_pic");
        localStreamInfo.viewId = localJSONObject.optString("view_id");
        JSONArray tags = localJSONObject.optJSONArray("tags");
        // A missing or empty tags array leaves the StreamInfo default empty list in place.
        if ((tags != null) && (tags.length() > 0))
        {
          localStreamInfo.mBottomTags = new ArrayList();
          for (int j = 0; j < tags.length(); j++)
          {
            JSONObject tagJson = tags.optJSONObject(j);
            BottomTag localBottomTag = new BottomTag();
            localBottomTag.strPicUrl = tagJson.optString("strPicUrl");
            localBottomTag.height = tagJson.optInt("height");
            localBottomTag.width = tagJson.optInt("width");
            localStreamInfo.mBottomTags.add(localBottomTag);
          }
        }
        data.streams.add(localStreamInfo);
      }
    }
    TvLog2.info("LiveMultiAngleRequest", "liveMultiAngleData = " + data.toString());
    return data;
  }
  
  @Override
  public Object parse(String response)
    throws JSONException
  {
    return parseMultiAngleData(response);
  }
}
