/*
 * Serves Hippy HTTP requests through the app's own request engine. sendRequest parses the
 * form-encoded body into parameters and works out the append flag from the body or the url. It
 * then builds a JceRequestHandlerC with retries and turns the raw response bytes into a
 * HippyHttpResponse for the callback. Failures reach the callback as a RuntimeException carrying
 * the error message, and no state is kept between requests.
 */
package com.lanvenex.video.hippy.adapter;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.adapter.http.HippyHttpAdapter;
import com.tencent.mtt.hippy.adapter.http.HippyHttpRequest;
import com.tencent.mtt.hippy.adapter.http.HippyHttpResponse;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.JceRequestHandlerC;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class HttpAdapter implements HippyHttpAdapter {

    private static final String TAG = "HttpAdapter";

    public HttpAdapter() {
        TvLog2.info(TAG, "new HttpAdapter : " + this);
    }

    @Override
    public void sendRequest(final HippyHttpRequest hippyHttpRequest,
                            final HttpTaskCallback httpTaskCallback) {
        // Without a request or a callback there is nowhere to deliver a result, so the call
        // returns after logging.
        if (hippyHttpRequest == null || httpTaskCallback == null) {
            TvLog2.info(TAG, "hippyHttpRequest is null");
            return;
        }
        String url = hippyHttpRequest.getUrl();
        String body = hippyHttpRequest.getBody();
        TvLog2.info(TAG, "sendRequest url : " + url + ", requestBody : " + body);
        Map<String, String> paramMap = getPostParas(body);
        boolean append = true;
        if (paramMap.containsKey("append")) {
            append = !TextUtils.equals(paramMap.get("append"), "false");
            paramMap.remove("append");
        } else if (!TextUtils.isEmpty(url)) {
            append = !url.contains("&append=false");
            if (!append) {
                url = url.replace("&append=false", "");
            }
        }
        JceRequestHandlerC jceRequestHandlerC = new JceRequestHandlerC(3, url, url, paramMap, append);
        jceRequestHandlerC.setReportCgiOnly(true);
        jceRequestHandlerC.setRequestMode(3);
        // Volley retry policy: 5000 ms initial timeout, up to 3 retries, backoff multiplier 0.5.
        jceRequestHandlerC.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 0.5F));
        // Copied into a final local because the anonymous callback cannot capture url, which may
        // have been reassigned above.
        final String finalUrl = url;
        GlobalManager.getInstance().getAppEngine().addRequest(jceRequestHandlerC, new ResponseCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result, boolean fromCache) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(result);
                HippyHttpResponse hippyHttpResponse = new HippyHttpResponse();
                // Status 200 and message "ok" are set for every successful result, cached ones
                // included; one byte stream serves as both input and error stream.
                hippyHttpResponse.setResponseMessage("ok");
                hippyHttpResponse.setStatusCode(200);
                hippyHttpResponse.setErrorStream(byteArrayInputStream);
                hippyHttpResponse.setInputStream(byteArrayInputStream);
                // An exception thrown by the Hippy callback is caught and logged so it does not
                // escape into the request engine's callback.
                try {
                    httpTaskCallback.onTaskSuccess(hippyHttpRequest, hippyHttpResponse);
                } catch (Exception e) {
                    TvLog2.error(TAG, "sendRequest onSuccess onTaskSuccess error : " + e.getMessage());
                }
                TvLog2.info(TAG, "sendRequest onSuccess url : " + finalUrl + ", frmCache : " + fromCache
                        + ", result：" + new String(result));
            }

            @Override
            public void onFailure(RequestError errCode) {
                // A null error still produces a failure, with an empty message.
                String errMsg = errCode == null ? "" : errCode.errMsg;
                TvLog2.error(TAG, "hippyHttpRequest onFailure url : " + finalUrl + ", message : " + errMsg);
                httpTaskCallback.onTaskFailed(hippyHttpRequest, new RuntimeException(errMsg));
            }
        });
    }

    @Override
    public void destroyIfNeed() {
        TvLog2.info(TAG, "destroyIfNeed : " + this);
    }


    /**
     * Splits "k1=v1&k2=v2" into a map; a pair without exactly one '=' is dropped, so "a=b=c" and
     * "flag" are skipped. Values are kept undecoded, and a repeated key keeps its last value.
     */
    private Map<String, String> getPostParas(String postData) {
        Map<String, String> postParas = new HashMap<>();
        if (TextUtils.isEmpty(postData)) {
            return postParas;
        }
        try {
            String[] pairs = postData.split("&");
            for (int i = 0; i < pairs.length; ++i) {
                String[] tmpKV = pairs[i].split("=");
                if (tmpKV.length == 2) {
                    postParas.put(tmpKV[0], tmpKV[1]);
                }
            }
        } catch (Exception e) {
            TvLog2.info(TAG, "getPostParas : Exception " + e.getMessage());
        }
        return postParas;
    }

}
