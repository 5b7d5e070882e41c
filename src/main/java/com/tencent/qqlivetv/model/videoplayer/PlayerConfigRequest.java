package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvenex.utils.log.TvLog2;

public class PlayerConfigRequest {
    
    private static PlayerConfigRequest INSTANCE;
    
    private static final String configUrl = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/cfg/get_cfg";
    private ArrayList<String> guidList = new ArrayList<String>();
    /**
     * Stays 0 until a valid tensile pair is parsed.
     */
    private float mVTensile = 0;
    private float mHTensile = 0;
    /**
     * Set only after a two-element tensile array is parsed and never cleared by the code, so a
     * successful fetch happens at most once.
     */
    private boolean configLoaded = false;
    private String copyrightHit = null;


    public static PlayerConfigRequest getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlayerConfigRequest();
        }
        return INSTANCE;
    }
    
    public boolean request() {
        
        if (configLoaded) {
            return true;
        }
        
        String orginUrl = configUrl;
        try {
            // Encodes and decodes with the same charset, giving the same text; if UTF-8 were
            // unavailable the error is only logged and configUrl is used unchanged.
            orginUrl = new String(orginUrl.getBytes("utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {    
            TvLog2.error("PlayerConfigRequest", "UnsupportedEncodingException: " + configUrl + " " + e.toString());
        }

        HttpPost post = new HttpPost(orginUrl);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String guid = TvBaseHelper.getGUID();
        // A guid that is empty or not exactly 32 characters is replaced by a fixed 32-character
        // value, so the form always carries a guid of the expected length.
        if (TextUtils.isEmpty(guid) || guid.length() != 32) {
            TvLog2.error("PlayerConfigRequest", "guid invald : " + guid);
            guid = "95c60a8d505a0d308b59facbe05d7bfe";
        }
        params.add(new BasicNameValuePair("guid", guid));
        params.add(new BasicNameValuePair("user_info", "{}"));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("cfg_names", "watermark+guid_exam+copyright"));
        params.add(new BasicNameValuePair("Q-UA", DeviceHelper.getQuaParam(false)));
        params.add(new BasicNameValuePair("protocol_version", "1"));
        params.add(new BasicNameValuePair("version", "0"));

        HttpResponse response;
        String result;
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // get https client
            response = CommonUtils.getHttpClient4HTTPS().execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity()); 
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The status sits under result.ret; a missing "result" object or "ret"
                        // field throws JSONException and ends in the catch below.
                        int ret = json.getJSONObject("result").getInt("ret");
                        if (ret != 0) {
                            TvLog2.error("PlayerConfigRequest", "PlayerConfigRequest ok but ret == " + ret);
                            return false;
                        } else {
                            JSONObject tmpJSONObj = json.getJSONObject("data");
                            
                            // Each config value arrives as a string holding JSON, possibly quoted
                            // around its braces; removing a quote before "{" and after "}" lets
                            // the text parse as an object.
                            String guidJSONStr = tmpJSONObj.getString("guid_exam").replace("\"{", "{").replace("}\"", "}");
                            JSONObject guidJSONObj = new JSONObject(guidJSONStr);
                            // getJSONArray throws when "guid" is missing, so a missing list ends
                            // parsing through the JSONException path and leaves guidList
                            // untouched.
                            JSONArray guid_list = guidJSONObj.getJSONArray("guid");
                            if (guid_list != null) { 
                                // Cleared before refilling so that an earlier attempt, which
                                // filled the list without setting configLoaded, leaves no
                                // duplicate entries.
                                guidList.clear();
                                for (int i = 0; i <guid_list.length(); i++) {
                                    TvLog2.debug("PlayerConfigRequest", "guidList.get(i)=" + guid_list.get(i).toString());
                                    guidList.add(guid_list.get(i).toString());
                                }
                            }
                            
                            String waterMaskJson = tmpJSONObj.getString("watermark").replace("\"{", "{").replace("}\"", "}");
                            JSONObject waterMaskJSONObj = new JSONObject(waterMaskJson);
                            JSONArray waterMaskInfo = waterMaskJSONObj.getJSONArray("tensile");
                            if (waterMaskInfo == null || waterMaskInfo.length() != 2) {
                                TvLog2.error("PlayerConfigRequest", "waterMaskInfo == null || waterMaskInfo.length() != 2");
                            } else {
                                // Index 0 is horizontal and 1 vertical; optDouble yields NaN for a
                                // non-numeric element, so ["1.2","x"] gives 1.2 and NaN yet still
                                // marks the config loaded.
                                mHTensile = (float)waterMaskInfo.optDouble(0);
                                mVTensile = (float)waterMaskInfo.optDouble(1);
                                configLoaded = true;
                                TvLog2.debug("PlayerConfigRequest", "mHTensile = " + mHTensile + ", mVTensile=" + mVTensile);
                            }
                            
                            // copyright is read even when the watermark is invalid; the result tells whether the watermark was loaded
                            String copyrightJson = tmpJSONObj.getString("copyright").replace("\"{", "{").replace("}\"", "}");
                            JSONObject copyrightObj = new JSONObject(copyrightJson);
                            // getString throws when "hit" is missing, which sends control to the
                            // JSONException path and its configLoaded result.
                            copyrightHit = copyrightObj.getString("hit");
                            return configLoaded;
                        }

                    } catch (JSONException e) {
                        TvLog2.error("PlayerConfigRequest", "JSONException:" + e.getMessage());
                        return configLoaded;
                    }
                } else {
                    TvLog2.error("PlayerConfigRequest", "response null");
                    return false;
                }
            } else {
                // A non-200 status is logged at debug level only and falls through to return
                // false.
                TvLog2.debug("PlayerConfigRequest", "returnCode: " + response.getStatusLine().getStatusCode());
            }
            return false;
        } catch (ClientProtocolException e) {
            TvLog2.error("PlayerConfigRequest", "ClientProtocolException:" + e.getMessage());

        } catch (UnsupportedEncodingException e) {
            TvLog2.error("PlayerConfigRequest", "UnsupportedEncodingException:" + e.getMessage());

        } catch (IOException e) {
            TvLog2.error("PlayerConfigRequest", "IOException:" + e.getMessage());

        } catch (IllegalArgumentException e) {
            Log.e("PlayerConfigRequest", "IllegalArgumentException: " + orginUrl + " " + e.getMessage());

        } catch (Exception e) {
            TvLog2.error("PlayerConfigRequest", e.getMessage());
        } 
        // Reached only after an exception, so the result reports whether the watermark had parsed
        // before the failure.
        return configLoaded;
    }
    
    /**
     * Returns the internal list itself, which a later request clears and refills in place.
     */
    public ArrayList<String> getGuidList() {
        return guidList;
    }
    
    public float getHTensile() {
        return mHTensile;
    }
    
    public float getVTensile() {
        return mVTensile;
    }
}
