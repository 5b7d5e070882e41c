/*
 * Entry point for cloud history and follow requests. It picks a request class from the request
 * type's operate type, through CloudDataWrapper.getOperateType. Network-only mode and POST are
 * set, then the request is posted to the main looper. There the app engine sends it and delivers
 * the CloudResponse to the callback.
 */
package com.tencent.qqlivetv.model.cloud;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;

public class CloudRequestTask
{
  /**
   * History and child-history requests get only the VideoInfo records filtered from the list. Only
   * the follow request uses the full list and the two flags. An unrecognised type is only logged:
   * nothing is sent and the callback is never called.
   */
  public static void sendRecordRequest(final ArrayList<CloudRecord> records, CloudRequestType.cloudRequestType requestType, int count, final ResponseCallback<CloudResponse> callback, boolean forceRefresh, boolean includeUnlogged)
  {
    BaseCgiRequest<CloudResponse> request = null;
    if (CloudDataWrapper.getOperateType(requestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_HISTORY) {
      request = new CloudHistoryRequest(requestType, count, RecordCommonUtils.getCertainTypeRecordList(records, VideoInfo.class));
    } else if (CloudDataWrapper.getOperateType(requestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_FOLLOW) {
      request = new CloudFollowRequest(requestType, count, records, forceRefresh, includeUnlogged);
    } else if (CloudDataWrapper.getOperateType(requestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY) {
      request = new CloudChildHistoryRequest(requestType, count, RecordCommonUtils.getCertainTypeRecordList(records, VideoInfo.class));
    } else {
      TvLog2.warn("CloudRequestTask", "sendCloudRequestTask requestType is unrecognised, value-->" + requestType);
    }
    if (request != null)
    {
      request.setRequestMode(Request.REQUEST_MODE_NETWORK_ONLY);
      request.setMethod(Request.Method.POST);
      final BaseCgiRequest httpReq = request;
      // The method returns before sending. The app engine call always runs on the main thread,
      // whatever thread the caller is on.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          GlobalManager.getInstance().getAppEngine().sendRequest(httpReq, callback);
        }
      });
    }
  }
  
  public static void sendVideoRequest(ArrayList<VideoInfo> videos, CloudRequestType.cloudRequestType requestType, int count, ResponseCallback<CloudResponse> callback)
  {
    // Packs bare videos into CloudRecord wrappers, with forceRefresh and includeUnlogged both
    // false.
    sendRecordRequest(RecordCommonUtils.packToCloudRecordList(videos), requestType, count, callback, false, false);
  }
}
