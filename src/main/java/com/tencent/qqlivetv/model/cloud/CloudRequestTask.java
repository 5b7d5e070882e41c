package com.tencent.qqlivetv.model.cloud;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;

/**
 * Builds the request class that matches the operate type of the request type and sends it.
 */
public class CloudRequestTask
{
  /**
   * History and child history receive only the VideoInfo entries of the list. Follow gets the
   * whole list plus both flags, which the other types ignore. An unrecognised type is logged and
   * nothing is sent, so the callback never fires.
   */
  public static void sendRecordRequest(final ArrayList<CloudRecord> paramArrayList, CloudRequestType.cloudRequestType paramcloudRequestType, int paramInt, final ResponseCallback<CloudResponse> paramResponseCallback, boolean paramBoolean1, boolean paramBoolean2)
  {
    BaseCgiRequest<CloudResponse> localBaseCgiRequest = null;
    if (CloudDataWrapper.getOperateType(paramcloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_HISTORY) {
      localBaseCgiRequest = new CloudHistoryRequest(paramcloudRequestType, paramInt, RecordCommonUtils.getCertainTypeRecordList(paramArrayList, VideoInfo.class));
    } else if (CloudDataWrapper.getOperateType(paramcloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_FOLLOW) {
      localBaseCgiRequest = new CloudFollowRequest(paramcloudRequestType, paramInt, paramArrayList, paramBoolean1, paramBoolean2);
    } else if (CloudDataWrapper.getOperateType(paramcloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY) {
      localBaseCgiRequest = new CloudChildHistoryRequest(paramcloudRequestType, paramInt, RecordCommonUtils.getCertainTypeRecordList(paramArrayList, VideoInfo.class));
    } else {
      TvLog2.warn("CloudRequestTask", "sendCloudRequestTask requestType is unrecognised, value-->" + paramcloudRequestType);
    }
    if (localBaseCgiRequest != null)
    {
      localBaseCgiRequest.setRequestMode(3);
      localBaseCgiRequest.setMethod(1);
      final BaseCgiRequest httpReq = localBaseCgiRequest;
      // Sending always happens later on the main looper, whatever thread calls this.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          GlobalManager.getInstance().getAppEngine().sendRequest(httpReq, paramResponseCallback);
        }
      });
    }
  }
  
  public static void sendVideoRequest(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramcloudRequestType, int paramInt, ResponseCallback<CloudResponse> paramResponseCallback)
  {
    // Follow flags are passed as false.
    sendRecordRequest(RecordCommonUtils.packToCloudRecordList(paramArrayList), paramcloudRequestType, paramInt, paramResponseCallback, false, false);
  }
}
