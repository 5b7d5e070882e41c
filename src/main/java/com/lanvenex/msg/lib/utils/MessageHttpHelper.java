/*
 * Fetches and deletes server-side messages with HTTP GET from a process-wide singleton. Every
 * request is posted to one background handler thread, so requests run one at a time in post order
 * and share the fields set through the setters. A list request needs host, a stored cookie and a
 * MessageCallback, or its listener gets null. Its reply goes to the MessageCallback or the
 * listener, then the badge or listener is updated and a package-local broadcast is sent; deletions
 * only log their outcome.
 */
package com.lanvenex.msg.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanvenex.msg.lib.BadgeHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.tencent.oma.push.notify.callback.MessageCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHttpHelper {
    /**
     * The holder class gives lazy, thread-safe creation: the instance and its handler thread are
     * built on the first getInstance call.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        static final MessageHttpHelper INSTANCE = new MessageHttpHelper();
    }

    private Context context;
    private HttpClient httpClient;
    private Handler handler;
    private String host;
    /**
     * Overwritten from MsgAppUtils.getVideoCookie at the start of every request, so a value from
     * setCookie only lasts until the next request runs.
     */
    private String cookie;
    private String clientInfo = "";
    private MessageCallback callback;
    /**
     * Retries left after an IOException in requestMsgList; shared by all list requests.
     */
    private int retryCount = 2;

    public static MessageHttpHelper getInstance(Context context) {
        // Each call offers its context, but initContext keeps only the first non-null one.
        SingletonHolder.INSTANCE.initContext(context);
        return SingletonHolder.INSTANCE;
    }

    private MessageHttpHelper() {
        // The thread is started and never quit, so every posted runnable runs on it in order.
        HandlerThread thread = new HandlerThread("msg_lib_http_helper_thread");
        thread.start();
        handler = new Handler(thread.getLooper());
        // One client serves all requests, with 12 second connect and read timeouts.
        httpClient = CommonUtils.getHttpClient4HTTPS();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 12000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 12000);
    }

    private void initContext(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setClientInfo(String clientInfo) {
        // Null becomes empty so buildCommonParams can leave client_info out.
        this.clientInfo = clientInfo == null ? "" : clientInfo;
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the query tail without a leading '&'; only clientInfo is URL-encoded, e.g. "a b"
     * adds "&client_info=a+b".
     */
    private String buildCommonParams() {
        return "guid=" + MsgAppUtils.getDeviceGuid(context) + "&Q-UA=" + MsgAppUtils.getTvAppQua()
                + (TextUtils.isEmpty(clientInfo) ? "" : "&client_info=" + URLEncoder.encode(clientInfo));
    }

    /**
     * Receives the raw list JSON when ret is 0, otherwise null.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Queues one list request; with a null listener a successful reply goes to the MessageCallback
     * instead.
     */
    public void requestMsgList(final int cur, final int page, final boolean isFirst, final ResultCallback listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reloaded here so the header uses the cookie stored when the request runs, not
                // when it was posted.
                cookie = MsgAppUtils.getVideoCookie(context);
                TvLog2.info("HttpHelper", "hsjmsg doRequestMsgList requestUrl: mHost=" + host + ", mCookie is empty: "
                        + TextUtils.isEmpty(cookie) + ", mCallback is null: " + (callback == null));
                // All three are required even when a listener is given; this early return skips
                // the badge update and the broadcast.
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cookie) || callback == null) {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    return;
                }

                String callbackResult = null;
                HttpGet httpGet;
                String requestUrl;
                StringBuilder builder;
                HttpResponse httpResponse;
                String jsonResult;
                try {
                    builder = new StringBuilder();
                    builder.append(HttpProtocolHelper.getHttpScheme());
                    builder.append(host);
                    builder.append("/openqq/tvmsg/list");
                    builder.append("?cur=");
                    builder.append(cur);
                    builder.append("&page=");
                    builder.append(page);
                    if (isFirst) {
                        builder.append("&clear=1");
                    }
                    // buildCommonParams adds no leading separator; e.g. cur 0, page 20 and isFirst
                    // true give .../tvmsg/list?cur=0&page=20&clear=1&guid=...
                    builder.append("&");
                    builder.append(buildCommonParams());
                    requestUrl = builder.toString();
                    TvLog2.info("HttpHelper", "hsjmsg doRequestMsgList requestUrl: " + requestUrl);
                    httpGet = new HttpGet(requestUrl);
                    httpGet.addHeader("cookie", cookie);
                    httpResponse = httpClient.execute(httpGet);
                    TvLog2.info("HttpHelper", "hsjmsg doRequestMsgList statusCode: " + httpResponse.getStatusLine().getStatusCode());
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        byte[] buf = new byte[4096];
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                        int size;
                        while ((size = inputStream.read(buf)) != -1) {
                            byteOut.write(buf, 0, size);
                        }
                        jsonResult = byteOut.toString();
                        TvLog2.info("HttpHelper", "hsjmsg jsonResult:" + jsonResult);
                        byteOut.close();
                        inputStream.close();
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // A missing ret makes getInt throw, which lands in the JSONException
                        // branch and leaves the result null.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            if (listener == null) {
                                // The bytes are the UTF-8 form of the body; this return skips the
                                // badge update and the broadcast below.
                                callback.onMessage(jsonResult.getBytes(Charset.forName("UTF-8")));
                                return;
                            }
                            callbackResult = jsonResult;
                        } else {
                            TvLog2.verbose("HttpHelper", "hsjmsg " +
                                    "ret != 0, msg: " + jsonObject.getString("msg"));
                            // A nonzero ret still gives the listener null; red-dot status 0 is
                            // sent only when the store holds no video message with read status 0.
                            int redStatus = PushMsgProviderHelper.countMsgsByReadStatus(context, "video", 0);
                            if (redStatus <= 0) {
                                MsgAppUtils.sendRedDotStatus(context, 0);
                            }
                        }
                    } else {
                        TvLog2.verbose("HttpHelper", "hsjmsg " +
                                "doRequestMsgList statusCode: " + httpResponse.getStatusLine().getStatusCode());
                    }
                } catch (IOException e) {
                    TvLog2.verbose("HttpHelper", "hsjmsg " +
                            "doRequestMsgList IOException: " + e.getMessage());
                    // The retry posts a fresh request to the back of the queue and returns, so
                    // listener and broadcast fire once. From 2: failure one leaves 1, failure two
                    // leaves 0, failure three resets to 2 and falls through with a null result.
                    if (retryCount > 0) {
                        retryCount--;
                        requestMsgList(cur, page, isFirst, listener);
                        return;
                    } else {
                        retryCount = 2;
                    }
                } catch (JSONException e) {
                    TvLog2.verbose("HttpHelper", "hsjmsg doRequestMsgList JSONException: " + e.getMessage());
                }

                // Reached on success with a listener, on HTTP and JSON errors and after the last
                // retry.
                if (listener == null) {
                    BadgeHelper.updateBadge(context);
                } else {
                    listener.onResult(callbackResult);
                }
                Intent intent = new Intent("com.lanvenex.message.center.PULL_VIP_RESPONSE");
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Queues a delete of all messages or of the given ids; the outcome is only logged and failures
     * are not retried.
     */
    public void deleteMsgs(final String[] msgIds, final boolean isDeleteAll) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cookie = MsgAppUtils.getVideoCookie(context);
                // && binds tighter than ||, so msgIds is only read when isDeleteAll is false and
                // may be null with delete-all.
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cookie) || !isDeleteAll && msgIds.length <= 0) {
                    return;
                }

                HttpGet httpGet;
                HttpResponse httpResponse;
                String requestUrl;
                StringBuffer requestBuffer = new StringBuffer();
                try {
                    requestBuffer.append(HttpProtocolHelper.getHttpScheme());
                    requestBuffer.append(host);
                    requestBuffer.append("/openqq/tvmsg/delete");
                    if (isDeleteAll) {
                        requestBuffer.append("?delall=1");
                    } else {
                        requestBuffer.append("?delall=0");
                        // Ids are joined with '|' and the whole list is URL-encoded, e.g.
                        // {"7","9"} becomes "7|9" and is sent as msgids=7%7C9.
                        StringBuffer msgIdsBuffer = new StringBuffer();
                        for (int i = 0; i < msgIds.length; i++) {
                            msgIdsBuffer.append(msgIds[i]);
                            if (i < msgIds.length - 1) {
                                msgIdsBuffer.append("|");
                            }
                        }
                        requestBuffer.append("&msgids=");
                        requestBuffer.append(URLEncoder.encode(msgIdsBuffer.toString(), "utf-8"));
                    }
                    requestUrl = requestBuffer.toString();
                    TvLog2.info("HttpHelper", "hsjmsg doRequestMsgDelete requestUrl: " + requestUrl);
                    httpGet = new HttpGet(requestUrl);
                    httpGet.addHeader("cookie", cookie);

                    httpResponse = httpClient.execute(httpGet);
                    TvLog2.debug("HttpHelper", "hsjmsg doRequestMsgDelete statusCode:"
                            + httpResponse.getStatusLine().getStatusCode());
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        byte buf[] = new byte[1024];
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

                        int size;
                        while ((size = inputStream.read(buf)) != -1) {
                            byteOut.write(buf, 0, size);
                        }
                        String jsonResult = byteOut.toString();
                        TvLog2.debug("HttpHelper", "jsonResult:" + jsonResult);
                        byteOut.close();
                        inputStream.close();
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                            TvLog2.verbose("HttpHelper", "ret != 0, msg: " + jsonObject.getString("msg"));
                        }
                    } else {
                        TvLog2.verbose("HttpHelper", "doRequestMsgList statusCode: " + httpResponse.getStatusLine().getStatusCode());
                    }
                } catch (IOException e) {
                    TvLog2.verbose("HttpHelper", "doRequestMsgList IOException: " + e.getMessage());
                } catch (JSONException e) {
                    TvLog2.verbose("HttpHelper", "doRequestMsgList JSONException: " + e.getMessage());
                }
            }
        });
    }
}
