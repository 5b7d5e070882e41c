/*
 * Builds the web feedback URL, submits user feedback, and opens the feedback page. Submission has
 * two stages: submitFeedback registers a listener on the shared log upload manager and starts a
 * log upload, and only a successful upload leads to postFeedback. postFeedback sends a JSON POST
 * through the app's Volley queue. The caller's FeedbackCallback gets false when the upload fails,
 * and otherwise the outcome of the POST. gotoFeedback reads its target from ConfigManager and
 * falls back to a fixed jump URI.
 */
package com.tencent.qqlive.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.JsonObjectRequest;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUtils {
    /**
     * Ends with "?", and each parameter in buildFeedbackUrl starts with "&", giving a URL of the
     * form view_intl?&openid=...&access_token=....
     */
    private static final String FEEDBACK_VIEW_URL = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/tools/support/view_intl?";

    private static final String FEEDBACK_POST_URL = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/tools/support/upost";

    /**
     * Appends credentials, app ID, GUID and QUA on every call, with values as returned. kt_login
     * and vuserid are added only when an account record exists.
     */
    public static String buildFeedbackUrl() {
        StringBuilder sb = new StringBuilder(FEEDBACK_VIEW_URL);
        AccountInfo loginInfo = AccountProxy.getAccount();
        sb.append("&openid=").append(AccountProxy.getOpenID());
        sb.append("&access_token=").append(AccountProxy.getAccessToken());
        sb.append("&appid=").append(AppConstants.OPEN_APP_ID);
        sb.append("&guid=").append(TvBaseHelper.getGUID());
        sb.append("&qua=").append(DeviceHelper.getQuaParam(true));
        if (loginInfo != null) {
            sb.append("&kt_login=").append(loginInfo.kt_login);
            sb.append("&vuserid=").append(loginInfo.vuserid);
        }

        return sb.toString();
    }

    /**
     * 反馈回调接口
     */
    public interface FeedbackCallback {
        void onResult(boolean success);
    }

    /**
     * 提交反馈，会先上传log
     * @param text   反馈内容
     * @param contact 反馈联系方式
     * @param callback 提交回调
     */
    public static void submitFeedback(final String text, final String contact, final FeedbackCallback callback) {
        // The listener is registered before the upload is started, so the upload result always has
        // a receiver, even if it arrives right away.
        LogUploadManager.getInstance().setUploadListener(new DailyLogUploader.UploadCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // log上传成功, 提交反馈
                    postFeedback(text, contact, callback);
                } else {
                    // log上传失败, 回调失败
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
        // 上传log
        LogUploadManager.getInstance().doUploadLogWithType(QQLiveApplication.getAppContext(),false,0,0,null,true);
    }

    /**
     * 提交反馈
     * @param text   反馈内容
     * @param contact 反馈联系方式
     * @param callback 提交回调
     */
    private static void postFeedback(String text, String contact, final FeedbackCallback callback) {
        // Null or empty text and contact are replaced with fixed placeholders, so the request
        // always carries both fields.
        if (TextUtils.isEmpty(text)) {
            text = "reportResult";
        }

        if (TextUtils.isEmpty(contact)) {
            contact = "00000000";
        }

        RequestQueue queue = GlobalManager.getInstance().getRequestQueue();

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("text", text);
            paramJson.put("contact", contact);
            paramJson.put("guid", TvBaseHelper.getGUID());
            paramJson.put("sys_version", Build.VERSION.RELEASE);
            paramJson.put("pt", TvBaseHelper.getPt());
            paramJson.put("pr", TvBaseHelper.getPr());
            paramJson.put("version", TvBaseHelper.getAppVersion() + " " + TvBaseHelper.getAppVersionCode());
            paramJson.put("pr", TvBaseHelper.getPr());
            // Sends the absolute value of the GUID string's hash code, so a hash of -42 is sent as
            // 42.
            paramJson.put("android_hash", Math.abs(TvBaseHelper.getGUID().hashCode()));
            paramJson.put("openid", AccountProxy.getOpenID());
            paramJson.put("accesstoken",AccountProxy.getAccessToken());
            paramJson.put("appid", AppConstants.OPEN_APP_ID);
            paramJson.put("channel", DeviceHelper.getChannelId());
            paramJson.put("pn", "");
            paramJson.put("mfrs_id", "0");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            TvLog2.info("FeedBackUtils", "JSONException:" + e.toString());
            if (callback != null) {
                callback.onResult(false);
            }
        }

        // method 1: POST
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, FEEDBACK_POST_URL, paramJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response, boolean cache) {
                        // Any response that reaches this listener counts as success; its content
                        // is only logged.
                        TvLog2.info("FeedBackUtils", "response:" + response.toString());
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures delivered as a VolleyError report false, then log the error message.
                if (callback != null) {
                    callback.onResult(false);
                }
                TvLog2.info("FeedBackUtils","VolleyError:"+error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                TvLog2.info("FeedBackUtils","getParams");
                return super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Builds a new map on each call that declares a JSON body and asks for a JSON
                // reply.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                TvLog2.info("FeedBackUtils","getHeaders");
                return headers;
            }
        };

        // The request runs asynchronously; the callback fires later from one of the listeners
        // above.
        queue.add(jsonObjectRequest);
    }

    /**
     * 跳转到意见反馈的页面
     */
    public static void gotoFeedback(Activity activity) {
        // A configured jump path takes precedence; the built-in URI is used when that value is
        // null or empty.
        String jumpUri = ConfigManager.getInstance().getString("jump_to_feedback_path");
        //if cfg not set, hard code here
        if (TextUtils.isEmpty(jumpUri)) {
            jumpUri  = "tenvideo2://?action=13&stay_flag=1"+ "&actionurl="
                    + "http%3A%2F%2Ftv.streaming.example%2Ftools%2Fsupport%2Fhelpcenter";
        }
        TvLog2.info("FeedBackUtils", "gotoFeedBackH5New:jumpUri=" + jumpUri);
        OpenJumpAction jumpAction = OpenJumpFactory.create(activity, jumpUri);
        // When the factory returns null, no page opens and the call does nothing.
        if (jumpAction != null) {
            jumpAction.doAction(true);
        }
    }
}
