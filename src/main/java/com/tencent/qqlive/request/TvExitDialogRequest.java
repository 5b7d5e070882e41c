/*
 * Requests the recommendation shown in the app-exit dialog and turns the JSON reply into an
 * ExitDialogData. makeRequestUrl builds the URL from the caller's query plus app, account and
 * device parameters. parse hands the reply to parseExitDialog, which branches on the "type" field
 * and calls the album helpers. Those helpers also start an image load through the shared
 * ImageLoader for each non-empty picture URL, using listeners that do nothing. When needCache is
 * set, the raw reply is written to a file in the app cache directory after a successful parse.
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.recommendationview.RecommendationJsonHelper;
import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogH5Page;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogRecommendVideoAblum;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.utils.JsonFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvExitDialogRequest extends BaseCgiRequest {
    private static String TAG = "TVExitDialogRequest";
    private ImageCGIQualityReportListener cgiQualityListener;
    private ImageLoader imageLoader;
    private ImageLoader.ImageListener imageListener;
    /**
     * Set by the constructor; decides whether a parsed reply is also written to the cache file.
     */
    private boolean needCache = true;
    private String query = "";

    @Override
    public String getRequstName() {
        return "request_app_exit_recommendation";
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseExitDialog(response);
    }

    public TvExitDialogRequest(String query, boolean needCache) {
        this.query = query;
        this.needCache = needCache;
        this.imageLoader = GlobalManager.getInstance().getImageLoader();
        // Both listeners ignore every callback. The image loads only need to be started, and
        // nothing here uses their result or quality report.
        this.imageListener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
        this.cgiQualityListener = new ImageCGIQualityReportListener() {
            @Override
            public void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus, int recvBytes, int connectTime, int transferTime, int netType, String refer, int ptRate, int flag, int tryCount, int module) {
            }
        };
    }

    @Override
    protected String makeRequestUrl() {
        // query is appended straight after the base URL, then appid. openid and access_token are
        // added only while the login is not expired, and guid, Q-UA and support_action=1 follow in
        // every case.
        StringBuilder sb = new StringBuilder(ApiUrls.CgiUrls.exitAppRecommendUrl);
        sb.append(this.query);
        sb.append("&appid=");
        sb.append(AppConstants.OPEN_APP_ID);
        if (AccountProxy.isLoginNotExpired()) {
            sb.append("&openid=" + AccountProxy.getOpenID());
            sb.append("&access_token=" + AccountProxy.getAccessToken());
        }
        sb.append("&guid=" + TvBaseHelper.getGUID());
        sb.append("&Q-UA=" + DeviceHelper.getQuaParam(true));
        sb.append("&support_action=1");
        String url = sb.toString();
        // The access token is masked before the url is logged
        TvLog2.debug(TAG, "dev. TVExitDialogRequest .url= " + url.replaceAll("access_token=[^&]*", "access_token=***"));
        return url;
    }

    /**
     * Returns null for an empty reply or one without "data". A non-zero header code is only
     * logged, and parsing continues.
     */
    public ExitDialogData parseExitDialog(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject root = new JSONObject(response);
        if (!root.has("data")) {
            return null;
        }
        ResponseDataHeader header = parseRespDataHeader(root);
        if (header != null && header.getCode() != 0) {
            TvLog2.error(TAG, "return code is not success");
        }
        JSONObject data = root.getJSONObject("data");
        TvLog2.debug(TAG, " return code is success" + data.toString());
        // type, tip and req_time use opt getters, so missing values become 0, an empty string and
        // 0.
        ExitDialogData exitDialogData = new ExitDialogData();
        exitDialogData.setmDataType(data.optInt("type"));
        exitDialogData.setmTips(data.optString("tip"));
        exitDialogData.setTime(data.optLong("req_time"));
        // Type 1 fills the top list and the user's own album. Types 2 and 3 keep one recommended
        // album, and type 4 builds an H5 page. Any other type carries only type, tip and time.
        if (exitDialogData.getmDataType() == 1) {
            exitDialogData.setmTopListAblums(parseTopListAlbums(exitDialogData, data));
            exitDialogData.setmYourAlbum(parseYourAlbum(exitDialogData, data));
        } else if (exitDialogData.getmDataType() != 2 && exitDialogData.getmDataType() != 3) {
            if (exitDialogData.getmDataType() == 4) {
                ExitDialogH5Page exitDialogH5Page = new ExitDialogH5Page();
                // A JSONException here, such as a missing actionArgs object, is caught. The page
                // is still set with whatever fields were filled before the failure.
                try {
                    JSONArray albums = data.optJSONArray("recommend_album");
                    // Only the first entry of recommend_album is read for the H5 page.
                    if (albums.length() > 0) {
                        JSONObject album = albums.optJSONObject(0);
                        exitDialogH5Page.setmAactionId(album.optString("actionId"));
                        JSONObject actionArgs = album.getJSONObject("actionArgs");
                        ActionValueMap actionValueMap = new ActionValueMap();
                        Iterator<String> actionKeys = actionArgs.keys();
                        while (actionKeys.hasNext()) {
                            String key = actionKeys.next();
                            String value = actionArgs.getString(key);
                            // Pairs with an empty key or value are left out of the action map.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                actionValueMap.put(key, value);
                            }
                        }
                        exitDialogH5Page.setmActionValues(actionValueMap);
                        exitDialogH5Page.setmPicurl(album.optString("pic_url"));
                        JSONObject reportItems = album.optJSONObject("report_items");
                        if (reportItems != null) {
                            Iterator<String> reportKeys = reportItems.keys();
                            HashMap<String, String> reportMap = new HashMap<>();
                            while (reportKeys.hasNext()) {
                                String reportKey = reportKeys.next();
                                String reportValue = reportItems.getString(reportKey);
                                // As with actionArgs, empty keys or values are skipped. Without a
                                // report_items object, the page gets no report map.
                                if (!TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(reportValue)) {
                                    reportMap.put(reportKey, reportValue);
                                }
                            }
                            exitDialogH5Page.setReportItems(reportMap);
                        }
                    }
                } catch (JSONException unused) {
                    TvLog2.error(TAG, "TVExitDialog.VIEW_TYPE_H5_PAGE parse is not success");
                }
                exitDialogData.setH5Page(exitDialogH5Page);
            }
        } else {
            // parseRecommendAlbums parses every entry, but only the first is stored. An empty list
            // leaves the recommend album unset.
            ArrayList<ExitDialogRecommendVideoAblum> recommendAlbums = parseRecommendAlbums(exitDialogData, data, exitDialogData.getmDataType());
            if (!recommendAlbums.isEmpty()) {
                exitDialogData.setmRecommendAlbum(recommendAlbums.get(0));
            }
        }
        // The raw reply text is written, not the parsed object. It happens only after parsing
        // finished, since any throw above skips this step.
        if (this.needCache) {
            JsonFileUtils.writeStringToJson(QQLiveApplication.getAppContext().getCacheDir().getAbsolutePath(), response, "tv_exit_diaolg_datas");
        }
        return exitDialogData;
    }

    /**
     * Builds one ExitDialogTopListVideoAblum per recommend_album entry, in order. An entry without
     * an imgtag object throws JSONException out of parseExitDialog, so nothing is returned or
     * cached.
     */
    private ArrayList<ExitDialogTopListVideoAblum> parseTopListAlbums(ExitDialogData exitDialogData, JSONObject data) throws JSONException {
        ArrayList<ExitDialogTopListVideoAblum> albums = new ArrayList<>();
        JSONArray albumArray = data.optJSONArray("recommend_album");
        for (int i = 0; i < albumArray.length(); i++) {
            JSONObject item = albumArray.optJSONObject(i);
            ExitDialogTopListVideoAblum exitDialogTopListVideoAblum = new ExitDialogTopListVideoAblum();
            exitDialogTopListVideoAblum.setmRank(item.optString("rank"));
            exitDialogTopListVideoAblum.setmCid(item.optString("cid"));
            exitDialogTopListVideoAblum.setmTitle(item.optString("title"));
            exitDialogTopListVideoAblum.setmPlayCount(item.optLong("play_count"));
            exitDialogTopListVideoAblum.setmURL(item.optString("pic"));
            exitDialogTopListVideoAblum.setmTags(RecommendationTag.getImageTag(item.getJSONObject("imgtag")));
            albums.add(exitDialogTopListVideoAblum);
            // Each non-empty pic URL gets its own task on the top activity's UI thread. The album
            // is already in the list, so it is kept whether or not the image arrives.
            final String picUrl = item.optString("pic");
            if (!TextUtils.isEmpty(picUrl)) {
                FrameManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TvExitDialogRequest.this.imageLoader.get(picUrl, TvExitDialogRequest.this.imageListener, TvExitDialogRequest.this.cgiQualityListener);
                    }
                });
            }
        }
        return albums;
    }

    /**
     * Reads the single your_album object with the same fields as a top-list entry, plus ott and
     * square tags when those keys are present, each parsed with index 0.
     */
    private ExitDialogTopListVideoAblum parseYourAlbum(ExitDialogData exitDialogData, JSONObject data) throws JSONException {
        ExitDialogTopListVideoAblum exitDialogTopListVideoAblum = new ExitDialogTopListVideoAblum();
        JSONObject yourAlbum = data.optJSONObject("your_album");
        exitDialogTopListVideoAblum.setmRank(yourAlbum.optString("rank"));
        exitDialogTopListVideoAblum.setmCid(yourAlbum.optString("cid"));
        exitDialogTopListVideoAblum.setmTitle(yourAlbum.optString("title"));
        exitDialogTopListVideoAblum.setmPlayCount(yourAlbum.optLong("play_count"));
        exitDialogTopListVideoAblum.setmURL(yourAlbum.optString("pic"));
        exitDialogTopListVideoAblum.setmTags(RecommendationTag.getImageTag(yourAlbum.getJSONObject("imgtag")));
        if (RecommendationJsonHelper.hasKey(yourAlbum, "ott_imgtag")) {
            exitDialogTopListVideoAblum.setmOttTags(RecommendationJsonHelper.parseOttTags(yourAlbum.getJSONArray("ott_imgtag"), 0));
        }
        if (RecommendationJsonHelper.hasKey(yourAlbum, "square_imgtag")) {
            exitDialogTopListVideoAblum.setmSquareTags(RecommendationJsonHelper.parseSquareTags(yourAlbum.getJSONArray("square_imgtag"), 0));
        }
        // As with the list entries, the picture load is posted to the top activity's UI thread and
        // its outcome is ignored.
        final String picUrl = yourAlbum.optString("pic");
        if (!TextUtils.isEmpty(picUrl)) {
            FrameManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TvExitDialogRequest.this.imageLoader.get(picUrl, TvExitDialogRequest.this.imageListener, TvExitDialogRequest.this.cgiQualityListener);
                }
            });
        }
        return exitDialogTopListVideoAblum;
    }

    /**
     * dataType is the data type. report_items are kept only for type 2, and unlike the H5 path, empty
     * keys and values are kept.
     */
    private ArrayList<ExitDialogRecommendVideoAblum> parseRecommendAlbums(ExitDialogData exitDialogData, JSONObject data, int dataType) throws JSONException {
        // Fields use opt getters and fall back to defaults when missing, except imgtag, whose
        // absence throws. recommend_index is read as a double and view_all_count is kept as a
        // string.
        ArrayList<ExitDialogRecommendVideoAblum> albums = new ArrayList<>();
        JSONArray albumArray = data.optJSONArray("recommend_album");
        for (int i = 0; i < albumArray.length(); i++) {
            JSONObject item = albumArray.optJSONObject(i);
            ExitDialogRecommendVideoAblum exitDialogRecommendVideoAblum = new ExitDialogRecommendVideoAblum();
            exitDialogRecommendVideoAblum.setmCid(item.optString("cid"));
            exitDialogRecommendVideoAblum.setmTitle(item.optString("title"));
            exitDialogRecommendVideoAblum.setmURL(item.optString("pic"));
            exitDialogRecommendVideoAblum.setmRecommendIndex(item.optDouble("recommend_index"));
            exitDialogRecommendVideoAblum.setmRecommendReason(item.optString("recommend_reason"));
            exitDialogRecommendVideoAblum.setmPublishTime(item.optString("publish_time"));
            exitDialogRecommendVideoAblum.setmSecondTitle(item.optString("second_title"));
            exitDialogRecommendVideoAblum.setmScore(item.optString("score"));
            exitDialogRecommendVideoAblum.setmPlayCount(item.optString("view_all_count"));
            exitDialogRecommendVideoAblum.setmTags(RecommendationTag.getImageTag(item.getJSONObject("imgtag")));
            if (RecommendationJsonHelper.hasKey(item, "ott_imgtag")) {
                exitDialogRecommendVideoAblum.setmOttTags(RecommendationJsonHelper.parseOttTags(item.getJSONArray("ott_imgtag"), 0));
            }
            if (RecommendationJsonHelper.hasKey(item, "square_imgtag")) {
                exitDialogRecommendVideoAblum.setmSquareTags(RecommendationJsonHelper.parseSquareTags(item.getJSONArray("square_imgtag"), 0));
            }
            final String picUrl = item.optString("pic");
            if (!TextUtils.isEmpty(picUrl)) {
                // Here the image load goes through ThreadPoolManager.postToMain instead of the top
                // activity, with the same no-op listeners.
                ThreadPoolManager.postToMain(() -> imageLoader.get(picUrl, imageListener, cgiQualityListener));
            }
            // A report_items value that is not a JSON object throws here and aborts the whole
            // parse.
            if (item.has("report_items") && dataType == 2) {
                JSONObject reportItems = item.getJSONObject("report_items");
                Iterator<?> reportKeys = reportItems.keys();
                HashMap<String, String> reportMap = new HashMap<>();
                while (reportKeys.hasNext()) {
                    String key = reportKeys.next().toString();
                    reportMap.put(key, reportItems.getString(key));
                }
                exitDialogRecommendVideoAblum.setmReportInfo(reportMap);
            }
            albums.add(exitDialogRecommendVideoAblum);
        }
        return albums;
    }
}
