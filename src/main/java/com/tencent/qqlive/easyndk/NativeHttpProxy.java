/*
 * Turns JSON request batches into network requests on the shared request queue, and reports each
 * result through the static onResponse and onFailure callbacks, keyed by an integer key and a
 * pending key. One background WorkThread runs response runnables handed over by GlobalManager's
 * custom response handler. When woken by deliveryRequest, it fetches a batch of send and cancel
 * entries and dispatches each send entry as an image, Jce data or label-text request. Image
 * requests can be held back per URL: a local broadcast receiver records paused URLs in a map
 * guarded by sLock, and queued requests are re-sent on resume or close. Cache helpers compute or
 * clear the HTTP cache on an IO thread and post the resulting size as a TimeEvent on EventBus.
 */
package com.tencent.qqlive.easyndk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvenex.tencent.volley.CustomResponseHandlerListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;
import com.android.volley.TimeoutError;
import com.lanvenex.tencent.volley.UnknownHostError;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.ThreadPoolUtils;
import com.tencent.httpdns.HttpDNS;
import com.tencent.qqlive.network.CacheRequest;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.detail.event.TimeEvent;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.jce.BaseImageRequestC;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.jce.JceRequestHandlerC;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeHttpProxy {
   /**
    * Created lazily by getInstance; creating it also starts the worker thread and installs the
    * response handler.
    */
   private static NativeHttpProxy instance;
   
   /**
    * Volatile so sendImageRequestSync and closeRecceiver can read it without the lock as a fast
    * path; both read it again under sLock before acting on the pause map.
    */
   private static volatile boolean sIsOpenReceive = false;
   private static final Object sLock = new Object();
   
   private static final String SYS_CACHE_HOMEPAGEINFO_KEY = "sys_cache_homepageinfo";
   private static final String SYS_CACHE_PERSONALAGEINFO_KEY = "sys_cache_personalpageinfo";
   
   private static final String TAG = "NativeHttpProxy";
   
   public static final String NATIVE_HTTP_PROXY_BROADCAST_ACTION = "com.lanvenex.video.nativehttpproxy.action.pause";
   public static final String NATIVE_HTTP_PROXY_CLOASE = "close";
   public static final String NATIVE_HTTP_PROXY_RESUME = "resume";
   public static final String NATIVE_HTTP_PROXY_RESUME_CONTENT = "resumeContent";
   public static final String NATIVE_HTTP_PROXY_PAUSE = "pause";
   
   /**
    * A key present in this map means that image URL is paused; its list starts empty and collects
    * requests that arrive while paused. All access goes through sLock.
    */
   private static Map<String, List<PendingImageRequest>> mPauseImageRequests = new HashMap<String, List<PendingImageRequest>>();
   private Handler mWorkHandler;
   private HandlerThread mWorkThread;
   private PauseReceiver mRequestPauseReceiver = null;
   
   /**
    * Bound to the main looper so responseCallbackCrash raises its exception on the UI thread.
    */
   private Handler mUiHandler;
   private WorkThread mWorker;
   
   private static final String REQUEST_TYPE = "type";
   private static final String REQUEST_DATA = "data";
   private static final String REQUEST_KEY = "key";
   private static final String REQUEST_PENDDING_KEY = "penddingKey";

   /**
    * These values match the "type" field of each send_req entry; any other value makes
    * sendHttpRequestImpl throw.
    */
   private static final int REQUEST_TYPE_IMAGE = 1;
   private static final int REQUEST_TYPE_NON_IMAGE = 2;
   private static final int REQUEST_TYPE_LABEL_TEXT = 3;
   
   // cancel request parameters
   private static final String REQUEST_CANCEL = "cancel_req";
   
   // send request parameters
   private static final String REQUEST_SEND = "send_req";
   private static final String REQUEST_DATA_REQUEST_NAME = "requestName";
   private static final String REQUEST_DATA_PRIORITY = "priority";
   private static final String REQUEST_DATA_LOGIC_TIMEOUTR_MODE = "logicTimeoutMode";
   private static final String REQUEST_DATA_REQUEST_URL = "requestUrl";
   private static final String REQUEST_DATA_REQUEST_PARAMS = "params";
   private static final String REQUEST_DATA_REQUEST_PARAMS_KEY = "key";
   private static final String REQUEST_DATA_REQUEST_PARAMS_VALUE = "value";
   private static final String REQUEST_DATA_TIME_OUT = "time_out";
   private static final String REQUEST_DATA_RETRY_COUNT = "retryCount";
   private static final String REQUEST_DATA_TAG = "tag";
   private static final String REQUEST_DATA_REQUEST_DATA_MODEL = "requestModel";
   private static final int DEFAULT_THREADS = 1;
   
   private static final String REQUEST_DATA_LABEL_TEXT = "text";
   private static final String REQUEST_DATA_LABEL_WIDTH = "width";
   private static final String REQUEST_DATA_LABEL_HEIGHT = "height";
   private static final String REQUEST_DATA_LABEL_ALIMASK = "alimask";
   private static final String REQUEST_DATA_LABEL_FONTNAME = "fontname";
   private static final String REQUEST_DATA_LABEL_FONTSIZE = "fontsize";
   
   /**
    * There is no locking, so the first call from any thread builds the proxy. That first call is
    * also what starts the worker thread.
    */
   public static NativeHttpProxy getInstance() {
      if (instance == null) {
         instance = new NativeHttpProxy();
      }
      return instance;
   }
   
   private NativeHttpProxy() {
      mUiHandler = new Handler(Looper.getMainLooper());
      mWorker = new WorkThread("NativeHttpProxyWorkThread");
      mWorker.start();
      // After this, every response runnable the network layer passes to postResponseRunnable runs
      // on the worker thread, in queue order with other enqueued tasks.
      GlobalManager.getInstance().setCustomResponseHandlerListener(new CustomResponseHandlerListener() {
         
         @Override
         public void postResponseRunnable(Runnable r) {
            // ConcurrentLinkedQueue rejects null elements with a NullPointerException, so a null
            // runnable is logged and dropped here instead.
            if (r == null) {
               TvLog2.error(TAG, "postResponseRunnable r is null");
               return;
            }
            if (getInstance().mWorker != null) {
               getInstance().mWorker.enqueue(r);
            }
         }
      });
   }
   
   /**
    * Adding a task does not notify the worker. A worker already blocked in wait runs the task only
    * after the next wakeUp, since wakeUp counts a non-empty queue as a reason to notify.
    */
   public void excuteTask(Runnable r) {
       mWorker.enqueue(r);
   }
   
   /**
    * Reading the total size touches the disk cache, so it runs on an IO thread. The size reaches
    * listeners as a TimeEvent on EventBus.
    */
   public void getHtttpCacheSize() {
      ThreadPoolUtils.executeIoTask(new Runnable() {
         
         @Override
         public void run() {
            long cacheSize = GlobalManager.getInstance().getRequestQueue().getCache().getTotalSize();
            EventBus.getDefault().post(new TimeEvent(cacheSize));
         }
      });
   }
   
   public static boolean isNeedRequest() {
      return false;
   }
   
   public static String getRequests() {
      return "";
   }
   
   public static String getCancelString() {
      return "";
   }
   
   /**
    * Image and Jce results both end here, carrying the caller's key and penddingKey plus timing
    * fields copied from ResponseReportData.
    */
   public static void onResponse(byte[] responseByte, boolean isCache, int key, int send_time,
         int receive_time, int connectCastTime, int transferCastTime, int opType, int ptRate, int retryFlag,
         String penddingKey, String refer, String svrIp, String reqUrl) {
   }
   
   /**
    * Image failures pass the same code as errorCode and isCancel. isCache is true only when
    * JceResponseHandler gets an empty body that came from cache.
    */
   private static void onFailure(int errorCode, int isCancel, int key, int send_time, int receive_time,
         int connectCastTime, int transferCastTime, int opType, int ptRate, int retryFlag,
         String refer, String svrIp, String reqUrl, String message, String penddingKey, boolean isCache) {
   }
   
   public void cancelRequest(String jsonString) {
      TvLog2.info(TAG, "cancelRequest jsonString=" + jsonString);
   }

   /**
    * The worker is woken only if queued tasks exist or isNeedRequest reports pending native work;
    * otherwise this call does nothing.
    */
   public void deliveryRequest() {
      mWorker.wakeUp();
   }
   
   /**
    * Single consumer thread: it alternates between fetching request batches and running one queued
    * task per loop pass.
    */
   static class WorkThread extends Thread {
      private ConcurrentLinkedQueue<Runnable> taskQueue = new ConcurrentLinkedQueue<Runnable>();
      /**
       * Counts wakeUps since the last batch fetch. run() resets it with getAndSet(0), so several
       * wakeUps in a row lead to a single getRequests call.
       */
      private AtomicInteger pendingCount = new AtomicInteger();
      private final Object lock = new Object();
      private boolean quit = false;
      
      WorkThread(String string) {
         super(string);
      }
      
      public void enqueue(Runnable r) {
         taskQueue.add(r);
      }
      
      public void wakeUp() {
         // The counter is bumped before the lock is taken. A worker that has not yet rechecked
         // under the lock sees the nonzero count and skips waiting. A worker already waiting is
         // released by the notify, so no wake-up is lost.
         if (!taskQueue.isEmpty() || isNeedRequestImpl()) {
            pendingCount.incrementAndGet();
            synchronized (lock) {
               lock.notify();
            }
         }
      }
      
      @Override
      public void run() {
         try {
             // Background priority keeps this thread behind UI work. If changing the priority
             // fails, the failure is only logged and the loop still runs.
             Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
         } catch (IllegalArgumentException e) {
             TvLog2.debug(TAG, "setThreadPriority IllegalArgumentException: " + e.getMessage());
         } catch (SecurityException e) {
             TvLog2.debug(TAG, "setThreadPriority SecurityException: " + e.getMessage());
         }
         Runnable task;
         while (true) {
            // The outer check avoids taking the lock while work is pending. The recheck inside the
            // lock pairs with wakeUp's synchronized notify, so a wakeUp arriving between the two
            // checks cannot be missed.
            if (taskQueue.isEmpty() && pendingCount.get() == 0) {
               synchronized (lock) {
                  if (taskQueue.isEmpty() && pendingCount.get() == 0) {
                     try {
                        // This wait has no timeout; only wakeUp's notify or an interrupt ends it.
                        lock.wait();
                     } catch (InterruptedException e) {
                        // An interrupt ends the thread only when quit is set; otherwise the loop
                        // goes back and rechecks for work.
                        if (quit) {
                           return;
                        } else {
                           continue;
                        }
                     }
                  }
               }
            }
            // 如果pendingCount大于 0, 且这个值被原子操作设为0, 说明有native的回调要传过来了
            if (pendingCount.getAndSet(0) > 0) {
               // Send entries are dispatched before cancel entries from the same batch. A
               // JSONException thrown while sending also skips that batch's cancels, because
               // cancelRequestImpl is never reached.
               String requests = getRequests();
               if (!TextUtils.isEmpty(requests)) {
                  try {
                     JSONObject jsonObject = new JSONObject(requests);
                     JSONArray httpRequests = jsonObject.optJSONArray(REQUEST_SEND);
                     JSONArray cancelRequests = jsonObject.optJSONArray(REQUEST_CANCEL);
                     sendHttpRequestImpl(httpRequests);
                     cancelRequestImpl(cancelRequests);
                  } catch (JSONException e) {
                     TvLog2.error(TAG, "deliveryRequest parse requests failed: " + e.getMessage());
                  }
               }
            }
            // Only one task runs per pass, so a pending batch fetch can be handled between any two
            // queued tasks.
            task = taskQueue.poll();
            if (task != null) {
               task.run();
            }
         }
      }
   }
   
   /**
    * Any Throwable from isNeedRequest is swallowed and reported as false, so wakeUp then decides
    * from the task queue alone.
    */
   private static boolean isNeedRequestImpl() {
      boolean isNeedRequest = false;
      try {
         isNeedRequest = isNeedRequest();
      } catch (Throwable e) {
      }
      return isNeedRequest;
   }
   
   /**
    * Entries that are not objects, or whose tag is missing or empty, are skipped. Each remaining
    * tag is URL-decoded and passed to the queue's cancelAll.
    */
   private static void cancelRequestImpl(JSONArray canceRequests) {
      if (canceRequests == null) {
         return;
      }
      int count = canceRequests.length();
      for (int i = 0; i < count; ++i) {
         JSONObject cancelObject = canceRequests.optJSONObject(i);
         if (cancelObject == null) {
            continue;
         }
         String tagString = cancelObject.optString(REQUEST_DATA_TAG);
         if (TextUtils.isEmpty(tagString)) {
            continue;
         }
         tagString = URLDecoder.decode(tagString);
         GlobalManager.getInstance().getRequestQueue().cancelAll(tagString);
      }
   }
   
   /**
    * Parsing is strict: a missing key, type, penddingKey, data or tag throws JSONException, and so
    * does an unknown type. The exception aborts the rest of the batch and is logged in run().
    */
   private static void sendHttpRequestImpl(JSONArray requests) throws JSONException {
      if (requests == null) {
         return;
      }
      int count = requests.length();
      for (int i = 0; i < count; ++i) {
         JSONObject requestObject = requests.getJSONObject(i);
         int key = requestObject.getInt(REQUEST_KEY);
         int requestType = requestObject.getInt(REQUEST_TYPE);
         String penddingKey = requestObject.getString(REQUEST_PENDDING_KEY);
         JSONObject dataObject = requestObject.getJSONObject(REQUEST_DATA);
         String tagString = dataObject.getString(REQUEST_DATA_TAG);
         // The URL is optional here: optString yields an empty string when it is absent.
         // sendImageRequestSync then reports an empty URL as failure code 4.
         String url = dataObject.optString(REQUEST_DATA_REQUEST_URL);
         switch (requestType) {
         case REQUEST_TYPE_IMAGE: 
            // Image entries fall back to mode 2 when requestModel is absent, whereas Jce entries
            // require the field and throw without it.
            int repuestModel = 2; // default mode
            if (dataObject.has(REQUEST_DATA_REQUEST_DATA_MODEL)) {
               repuestModel = dataObject.getInt(REQUEST_DATA_REQUEST_DATA_MODEL);
            }
            sendImageRequestSync(key, url, penddingKey, tagString, repuestModel);
            break;
         case REQUEST_TYPE_NON_IMAGE: 
            int reqMode = dataObject.getInt(REQUEST_DATA_REQUEST_DATA_MODEL);
            int logicTimeoutMode = dataObject.getInt(REQUEST_DATA_LOGIC_TIMEOUTR_MODE);
            int timeout = dataObject.getInt(REQUEST_DATA_TIME_OUT);
            int retryCount = dataObject.getInt(REQUEST_DATA_RETRY_COUNT);
            int priority = dataObject.getInt(REQUEST_DATA_PRIORITY);
            String requestName = dataObject.getString(REQUEST_DATA_REQUEST_NAME);
            JSONArray paramsArray = dataObject.getJSONArray(REQUEST_DATA_REQUEST_PARAMS);
            HashMap<String, String> params = convertJsonArray2Map(paramsArray);
            sendRequestSync(key, reqMode, timeout , retryCount, priority, logicTimeoutMode, url, requestName, params, penddingKey, tagString);
            break;
         case REQUEST_TYPE_LABEL_TEXT:
            String text = dataObject.optString(REQUEST_DATA_LABEL_TEXT);
            String width = dataObject.optString(REQUEST_DATA_LABEL_WIDTH);
            String height = dataObject.optString(REQUEST_DATA_LABEL_HEIGHT);
            String aliMask = dataObject.optString(REQUEST_DATA_LABEL_ALIMASK);
            String fontName = dataObject.optString(REQUEST_DATA_LABEL_FONTNAME);
            String fontSize = dataObject.optString(REQUEST_DATA_LABEL_FONTSIZE);
            // A label entry with any of its six fields empty is skipped without any callback.
            // Width, height, alimask and fontsize arrive as strings; a non-numeric value is logged
            // and skips only this entry.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(width) &&
                !TextUtils.isEmpty(height) && !TextUtils.isEmpty(aliMask) &&
                !TextUtils.isEmpty(fontName) && !TextUtils.isEmpty(fontSize)) {
               try {
                  int labelWidth = Integer.parseInt(width);
                  int labelHeight = Integer.parseInt(height);
                  int alimask = Integer.parseInt(aliMask);
                  int labelFontSize = Integer.parseInt(fontSize);
                  TvLog2.info(TAG, "jdoe sendLabelTTFRequest text = " + text);
                  AsyncLabelTTFHelper.getInstance().sendLabelTTFRequest(key, url, penddingKey, text, labelWidth, labelHeight,
                        alimask, fontName, labelFontSize);
               } catch (NumberFormatException e) {
                  TvLog2.error(TAG, "sendLabelTTFRequest parse label data failed: " + e.getMessage());
               }
            }
            break;
         default: 
            throw new JSONException("sendHttpRequest parse get data type failed!");
         }
      }
   }
   
   /**
    * Always returns true; problems are reported through onImageFailure instead. The checks run in
    * order: an empty URL fails with code 4; when the judge_net setting is 1 and there is no
    * network, it fails with code 3; a paused URL is queued; otherwise a new image request is sent.
    */
   public static boolean sendImageRequestSync(int key, String requestUrl, String penddingKeyString,
         String tagString, int reqMode) {
      TvLog2.info(TAG, "sendImageRequest requestUrl=" + requestUrl);
      if (TextUtils.isEmpty(requestUrl)) {
         onImageFailure(4, 4, requestUrl, "request url is null!", key,
               penddingKeyString);
         return true;
      }
      // With the default of 0 the connectivity check is skipped, and the request goes out even
      // while offline.
      int judgeNet = DeviceHelper.getInt("judge_net", 0);
      if (judgeNet == 1 && !NetworkUtils.isNetworkConnected(QQLiveApplication.getAppContext())) {
         onImageFailure(3, 3,
               requestUrl, "net not connect", key, penddingKeyString);
         return true;
      }
      boolean urlMatched = false;
      // The flag is read again under sLock because closeRecceiver clears it and flushes the map
      // under the same lock. A request added after that flush would never be re-sent.
      if (sIsOpenReceive) {
         synchronized (sLock) {
            if (sIsOpenReceive && mPauseImageRequests.containsKey(requestUrl)) {
               urlMatched = true;
               TvLog2.info(TAG, "[PicLoad]sendImageRequestSync request url=" + requestUrl
                     + " is paused.");
               List<PendingImageRequest> requestList = mPauseImageRequests.get(requestUrl);
               // The PendingImageRequest constructor trims its strings, so a null penddingKey or
               // tag throws here.
               requestList.add(new PendingImageRequest(key, requestUrl, penddingKeyString, tagString));
            }
         }
      }
      if (!urlMatched) {
        ImageResponseListener imgRspListener = new ImageResponseListener(key, requestUrl, penddingKeyString);
        ImageErrorListener imageErrorListener = new ImageErrorListener(key, requestUrl, penddingKeyString);
        BaseImageRequestC imgReq = new BaseImageRequestC(requestUrl, imgRspListener,
               imageErrorListener, APPCacheType.IMAGES);
        imgReq.setTag(tagString);
        // Image requests disable cache delay, while sendRequestSync enables it for Jce requests.
        imgReq.setIsCahceDelay(false);
        imgReq.setRequestMode(reqMode);
        imgReq.setRequestHandlerType(Request.REQUEST_HANDLER_CUSTOM);
        GlobalManager.getInstance().getAppEngine().sendImageRequest(imgReq);
      }
      return true;
   }
   
   /**
    * Every element needs both key and value, or getString throws. Only the value is URL-decoded,
    * and a duplicate key keeps its last value; for example, [{"key":"a","value":"x%20y"}] gives a
    * -> "x y".
    */
   private static HashMap<String, String> convertJsonArray2Map(JSONArray paramsArray) throws JSONException {
      HashMap<String, String> map = new HashMap<String, String>();
      int count = paramsArray.length();
      for (int i = 0; i < count; ++i) {
         JSONObject obj = paramsArray.getJSONObject(i);
         String key = obj.getString(REQUEST_DATA_REQUEST_PARAMS_KEY);
         String value = obj.getString(REQUEST_DATA_REQUEST_PARAMS_VALUE);
         map.put(key, URLDecoder.decode(value));
      }
      return map;
   }
   
   /**
    * The timeout and retry count from the JSON feed a DefaultRetryPolicy with backoff 1, so each
    * retry doubles the previous timeout. For example, timeout 5000 with retryCount 2 allows
    * attempts of 5000, 10000 and 20000 ms.
    */
   public static void sendRequestSync(int key, int reqMode, int timeout, int retryCount, int priority, int logicTimeoutMode,
         String requestUrl, String requestName, HashMap<String, String> params, String penddingKeyString,
         String tagString) {
      TvLog2.info(TAG, "sendRequestSync key=" + key + ":requestUrl=" + requestUrl);
      BaseJceRequest<byte[]> req = new JceRequestHandlerC(priority, requestUrl, requestName, params);
      JceResponseHandler jceResponseHandler = new JceResponseHandler(key,
            instance, penddingKeyString, req);
      req.setRequestMode(reqMode);
      req.setTag(tagString);
      req.setLogicTimeOutMode(logicTimeoutMode);
      req.setIsCahceDelay(true);
      req.setRetryPolicy(new DefaultRetryPolicy(timeout, retryCount, 1f));
      req.setRequestHandlerType(Request.REQUEST_HANDLER_CUSTOM);
      GlobalManager.getInstance().getAppEngine().sendJceRequest(req, jceResponseHandler);
   }
   
   /**
    * Posting the throw to the main looper raises the RuntimeException on the UI thread rather than
    * in the calling thread, with requestName in its message.
    */
   public void responseCallbackCrash(final String requestName) {
      mUiHandler.post(new Runnable() {
         
         @Override
         public void run() {
            throw new RuntimeException("Request:" + requestName+ "  responseCallback must be CCObject!");
         }
      });
   }

   /**
    * Keeps the request so the timing and server data in its ResponseReportData can be read once
    * the response arrives.
    */
   static class JceResponseHandler extends ResponseCallback<byte[]> {
      private int key;
      private NativeHttpProxy proxy;
      private String penddingKey;
      private BaseJceRequest<byte[]> request;

      public JceResponseHandler(int key, NativeHttpProxy proxy, String penddingKey,
            BaseJceRequest<byte[]> request) {
         this.key = key;
         this.proxy = proxy;
         this.penddingKey = penddingKey;
         this.request = request;
      }

      @Override
      public void onSuccess(byte[] response, boolean isCache) {
         TvLog2.info("JceResponseHandler", "onSuccess :fromCache=" + isCache);
         TvLog2.info("JceResponseHandler", "onSuccess mBaseJceRequest.getRespData().toString()="
               + request.getRespReportData().toString());
         byte[] responseByte = response;
         ResponseReportData reportData = request.getRespReportData();
         // An empty body counts as failure code 1. When that body came from the network,
         // onCacheResult first queues a CacheRequest for the cache key with shouldCache false.
         if (responseByte == null || responseByte.length == 0) {
        	 if (!isCache) {
                onCacheResult(REQUEST_TYPE_NON_IMAGE, false, request.getCacheKey());
        	 }
            NativeHttpProxy.onFailure(1, 1, key,
                  reportData.sendTime, reportData.receiveTime, reportData.connectCastTime, reportData.transferCastTime,
                  reportData.opType, reportData.ptRate, reportData.retryFlag, reportData.refer, reportData.svrIp,
                  request.getUrl(), "response is null!", penddingKey, isCache);
         } else {
            // The cache key, not the request URL, is passed as reqUrl on success.
            NativeHttpProxy.onResponse(responseByte, isCache, key, reportData.sendTime,
                  reportData.receiveTime, reportData.connectCastTime, reportData.transferCastTime,
                  reportData.opType, reportData.ptRate, reportData.retryFlag, penddingKey, reportData.refer,
                  reportData.svrIp, request.getCacheKey());
         }
         // Results that came from the network are reported to HttpDNS with status 200, even when
         // the body was empty; cached results are not reported.
         if (!isCache) {
        	 HttpDNS.updateHttpUrlResult(request.getUrl(), reportData.svrIp, 200);
         }
      }

      @Override
      public void onFailure(RequestError errorData) {
         TvLog2.info("JceResponseHandler", "onFailure :errorData=" + errorData);
         ResponseReportData reportData = request.getRespReportData();
         NativeHttpProxy.onFailure(errorData.errorCode, errorData.detailCode, key, reportData.sendTime,
               reportData.receiveTime, reportData.connectCastTime, reportData.transferCastTime,
               reportData.opType, reportData.ptRate, reportData.retryFlag, reportData.refer,
               reportData.svrIp, errorData.url, errorData.errMsg, penddingKey, false);
         // Failures report their own error code and server IP to HttpDNS for the failing URL.
         HttpDNS.updateHttpUrlResult(errorData.url, reportData.svrIp, errorData.errorCode);
      }

   }

   /**
    * An empty body becomes failure code 1 here; onImageResponse repeats the same check for direct
    * callers.
    */
   static class ImageResponseListener implements Response.Listener<byte[]> {
      private int key;
      private String url;
      private String penddingKey;
      public ImageResponseListener(int key, String url, String penddingKey) {
         this.key = key;
         this.url = url;
         this.penddingKey = penddingKey;
      }
      
      @Override
      public void onResponse(byte[] response, boolean isCache) {
         if (response == null || response.length == 0) {
            TvLog2.info(TAG, "ImageLoadListener onFailure reqUrl=" + url + ":fromCache=" + isCache + ":mKey=" + key);
            onImageFailure(1, 1, url,
                  "response is null!", key, penddingKey);
         } else {
            onImageResponse(response, isCache, url, key, penddingKey);
            TvLog2.info(TAG, "ImageLoadListener onResponse reqUrl=" + url + ":fromCache=" + isCache + ":mKey=" + key);
         }
      }
   }

   static class ImageErrorListener implements Response.ErrorListener {
      private int key;
      private String url;
      private String penddingKey;
      public ImageErrorListener(int key, String url, String penddingKey) {
         this.key = key;
         this.url = url;
         this.penddingKey = penddingKey;
      }
      
      @Override
      public void onErrorResponse(VolleyError error) {
         // An HTTP status takes precedence over the error's class. For example, a timeout that
         // still carries a 404 response reports 404, not 2. Without a response, timeout maps to 2,
         // unknown host to 5, no connection to 3, other runtime errors to 4 and anything else to
         // 1.
         int errorCode;
         if (error.networkResponse != null) {
            TvLog2.error(TAG, "error.networkResponse=" + error.networkResponse.statusCode);
            errorCode = error.networkResponse.statusCode;
         } else if (error instanceof TimeoutError) {
            errorCode = 2;
         } else if (error instanceof UnknownHostError) {
            errorCode = 5;
         } else if (error instanceof NoConnectionError) {
            errorCode = 3;
        } else if ((Object) error instanceof RuntimeException) {
        	errorCode = 4;
         } else {
            TvLog2.error(TAG, "errorCode=0, no networtrResponse!");
            errorCode = 1;
         }
         onImageFailure(errorCode, errorCode, url, error.getMessage(), key, penddingKey);
      }
   }

   /**
    * Stores a request held back while its URL is paused, so it can be re-sent with the same key,
    * pending key and tag.
    */
   private static class PendingImageRequest {
      public String url;
      public String penddingKey;
      public int key;
      public String tag;
      
      public PendingImageRequest(int key, String url, String penddingKey, String tag) {
         this.key = key;
         this.url = url.trim();
         this.penddingKey = penddingKey.trim();
         this.tag = tag.trim();
      }
   }

   /**
    * The ResponseReportData here is newly created rather than taken from a request, so the timing
    * and server fields passed on hold that object's initial values.
    */
   public static void onImageResponse(byte[] imageData, boolean isCache, String url, int key, String penddingKey) {
      if (imageData == null || imageData.length == 0) {
    	  if (!isCache) {
    		  onCacheResult(REQUEST_TYPE_IMAGE, false, url);
    	  }
         onImageFailure(1,
               1, url, "response is null!", key, penddingKey);
         return;
      }
      ResponseReportData reportData = new ResponseReportData();
      onResponse(imageData, isCache, key, reportData.sendTime,
            reportData.receiveTime, reportData.connectCastTime, reportData.transferCastTime,
            reportData.opType, reportData.ptRate, reportData.retryFlag, penddingKey, reportData.refer,
            reportData.svrIp, url);
   }
   
   /**
    * As in onImageResponse, the report fields come from a newly created ResponseReportData rather
    * than from the request.
    */
   public static void onImageFailure(int errorCode, int isCancel, String url,
         String message, int key, String penddingKey) {
      ResponseReportData reportData = new ResponseReportData();
      onFailure(errorCode, isCancel, key, reportData.sendTime, reportData.receiveTime, reportData.connectCastTime,
            reportData.transferCastTime, reportData.opType, reportData.ptRate, reportData.retryFlag, reportData.refer,
            reportData.svrIp, url, message, penddingKey, false);
   }
   
   /**
    * 打开接收图片加载请求的广播接收器
    */
   public void openReceiver(Context context) {
      // Registers only while the flag is false. Using LocalBroadcastManager means only broadcasts
      // sent within this process reach PauseReceiver.
      if (!sIsOpenReceive) {
         TvLog2.info(TAG, "[PicLoad]openReceiver.");
         
         mRequestPauseReceiver = new PauseReceiver();
         IntentFilter filter = new IntentFilter(); 
         filter.addAction(NATIVE_HTTP_PROXY_BROADCAST_ACTION);
         // use local broadcast manager
         LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).registerReceiver(mRequestPauseReceiver, filter);
         
         sIsOpenReceive = true;
      }
   }
   
   /**
    * 关闭接收图片加载请求的广播并恢复所有缓存的加载req
    */
   void closeRecceiver(Context context) {
      // Clearing the flag under sLock before re-sending matters: sendImageRequestSync checks the
      // flag, so the re-sent requests go to the network instead of back into the map. sLock is
      // reentrant, so those nested calls do not block.
      if (!sIsOpenReceive) {
         return;
      }
      
      synchronized (sLock) {
         if (sIsOpenReceive) {
            sIsOpenReceive = false;
            
            TvLog2.info(TAG, "[PicLoad]closeRecceiver mPauseImageRequests=" + mPauseImageRequests.toString()
                  + ".");
            for (List<PendingImageRequest> reqList: mPauseImageRequests.values()) {
               for (PendingImageRequest req : reqList) {
                  // Re-sent requests always use mode 2, whatever mode they were first sent with.
                  sendImageRequestSync(req.key, req.url, req.penddingKey, req.tag, 2);
               }
            }
            mPauseImageRequests.clear();
            
            if (mRequestPauseReceiver != null) {
               LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).unregisterReceiver(mRequestPauseReceiver);
               mRequestPauseReceiver = null;
            }
         }
      }
   }
   
   /**
    * 暂停所指定的图片加载请求
    * @param pauseUrls 所要暂停的图片加载urls
    */
   void pauseRequests(String[] pauseUrls) {
      // A URL gets an empty list only if it is not already present, so pausing the same URL twice
      // keeps the requests already queued. The entries only take effect while sIsOpenReceive is
      // true.
      if (pauseUrls == null || pauseUrls.length == 0) {
         return;
      }
      TvLog2.info(TAG, "[PicLoad]resumeRequests pauseUrls=" + Arrays.toString(pauseUrls) + ".");
      synchronized (sLock) {
         for (String url : pauseUrls) {
            if (!mPauseImageRequests.containsKey(url)) {
               mPauseImageRequests.put(url, new ArrayList<PendingImageRequest>());
            }
         }
      }
   }
   
   /**
    * 重启指定url对应的缓存的图片加载请求
    * @param resumeUrl 重启的图片加载的url
    */
   void resumeRequests(String resumeUrl, byte[] resumeContent) {
      List<PendingImageRequest> resumeRequests = null;
      if (TextUtils.isEmpty(resumeUrl)) {
         return;
      }
      synchronized (sLock) {
         TvLog2.info(TAG, "[PicLoad]resumeRequests resumeUrls=" + resumeUrl + " results="
               + resumeContent + ".");
         // The list is removed under sLock; any re-sending happens after the lock is released.
         resumeRequests = mPauseImageRequests.remove(resumeUrl);
      }
      if (resumeRequests != null && resumeRequests.size() > 0) {
         if (resumeContent != null || resumeContent != null) {
            // do nothing;
            return;
         } else {
            // Each held request is re-sent with mode 2, and the URL is no longer paused because
            // its entry has been removed.
            for (PendingImageRequest pendingData : resumeRequests) {
               sendImageRequestSync(pendingData.key, pendingData.url, pendingData.penddingKey, pendingData.tag,
                     2);
            }
         }
      }
   }
   
   /**
    * Handles local broadcasts that pause, resume or close image-request holding; the intent's
    * package must equal the app's package name.
    */
   static class PauseReceiver extends BroadcastReceiver {
      
      @Override
      public void onReceive(Context context, Intent intent) {
         NativeHttpProxy nativeProxy = NativeHttpProxy.getInstance();
         if (nativeProxy == null) {
            return;
         }
         
         String pkgName = intent.getPackage();
         if (!TextUtils.equals(pkgName, AppContextHolder.getPackageName())) {
            TvLog2.info(TAG, "[PicLoad]onReceive intent packageName=" + pkgName + " does not match.");
            return;
         }
         
         // The close extra takes precedence: any pause or resume extras in the same intent are
         // ignored.
         if (intent.getBooleanExtra(NATIVE_HTTP_PROXY_CLOASE, false)) {
            nativeProxy.closeRecceiver(context);
            return;
         }
         
         //暂停不是一个url一个,而是一组url，暂停后，保存的缓存req, 也是一组组的。
         String[] pauseUrls = intent.getStringArrayExtra(NATIVE_HTTP_PROXY_PAUSE);
         // Pause is applied before resume. An intent that pauses and resumes the same URL
         // therefore ends with that URL resumed and its held requests re-sent.
         if (pauseUrls != null) {
            nativeProxy.pauseRequests(pauseUrls);
         }
         
         String resumeUrls = intent.getStringExtra(NATIVE_HTTP_PROXY_RESUME);
         if (resumeUrls != null) {
            byte[] results = intent.getByteArrayExtra(NATIVE_HTTP_PROXY_RESUME_CONTENT);
            nativeProxy.resumeRequests(resumeUrls, results);
         }
      }
   }
   
   /**
    * Builds a CacheRequest for the URL with shouldCache set from isCache and request type 2, using
    * the image cache or the CGI cache by request type. Any other type does nothing.
    */
   public static void onCacheResult(int requestType, boolean isCache, final String url) {
	   switch (requestType) {
	   case REQUEST_TYPE_IMAGE :
		   CacheRequest imgReq = new CacheRequest<>(url);
		   imgReq.setCacheType(APPCacheType.IMAGES);
		   imgReq.setShouldCache(isCache);
		   imgReq.setRequestType(2);
		   GlobalManager.getInstance().getRequestQueue().add(imgReq);
		   break;
	   case REQUEST_TYPE_NON_IMAGE :
		   CacheRequest request = new CacheRequest<>(url);
		   request.setCacheType(APPCacheType.CGI);
		   request.setShouldCache(isCache);
		   request.setRequestType(2);
		   GlobalManager.getInstance().getRequestQueue().add(request);
		   break;
	   }
   }
   
   public static void onCacheSizeLoad(int cacheSize) {
   }
   
   /**
    * Runs on an IO thread. It clears the request queue's cache, both saved page entries and all
    * LocalCache sections, then posts a TimeEvent of 0 so listeners show an empty cache.
    */
   public void clearHttpCache() {
      ThreadPoolUtils.executeIoTask(new Runnable() {
         
         @Override
         public void run() {
       	  GlobalManager.getInstance().getRequestQueue().getCache().clear();
            LocalCache.removeBytes(SYS_CACHE_HOMEPAGEINFO_KEY);
            LocalCache.removeBytes(SYS_CACHE_PERSONALAGEINFO_KEY);
            LocalCache.clearSections();
            EventBus.getDefault().post(new TimeEvent(0L));
         }
      });
   }
}
