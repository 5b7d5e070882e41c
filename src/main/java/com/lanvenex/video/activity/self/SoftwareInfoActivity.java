/*
 * Shows a device information screen: version, IP, two MAC addresses, GUID, serial, model and
 * memory, each value paired with a white label. Most values are read synchronously during onCreate
 * and replaced by a not-found string when empty. The IP starts as a fetching placeholder and is
 * filled in when the config request sent by requestTvIp returns. TvIpRequest builds the request
 * URL and parses the JSON into TvIpInfo, which the inner IpResponseHandler reads to update
 * ipContent. On failure the handler only logs, so the placeholder stays. The menu key opens the
 * shortcut dialog instead of going through normal key handling.
 */
package com.lanvenex.video.activity.self;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareInfoActivity extends TVActivity {

    /**
     * Used both as the log tag and as the page path returned by getPathName.
     */
    private final static String LOG_TAG = "SoftwareInfoActivity";
    private RelativeLayout container;

    private TextView versionLabel;
    private TextView ipLabel;
    private TextView mac1Label;
    private TextView mac2Label;
    private TextView guidLabel;
    private TextView seriesInfoLabel;
    private TextView seriesNameLabel;
    private TextView seriesMemLabel;

    private TextView versionContent;
    private TextView ipContent;
    private TextView mac1Content;
    private TextView mac2Content;
    private TextView guidContent;
    private TextView seriesInfoContent;
    private TextView seriesNameContent;
    private TextView seriesMemContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "activity_software_info"));
        initViews();
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this, "rl_software_info_container"));

        versionLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_version_info"));
        ipLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_ip_address"));
        mac1Label = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_mac_address1"));
        mac2Label = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_mac_address2"));
        guidLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_guid_info"));
        seriesInfoLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_info"));
        seriesNameLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_name"));
        seriesMemLabel = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_mem"));

        versionContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_version_content"));
        ipContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_ip_content"));
        mac1Content = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_mac_address1_content"));
        mac2Content = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_mac_address2_content"));
        guidContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_guid_info_content"));
        seriesInfoContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_info_content"));
        seriesNameContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_name_content"));
        seriesMemContent = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_series_mem_content"));
        container.setBackgroundColor(getResources().getColor(R.color.color_485C61));

        // Each getter is called once for the emptiness test and again for the shown text; a null
        // or empty result shows the not-found string.
        versionContent.setText(TextUtils.isEmpty(TvBaseHelper.getBoxVersionDetail()) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : TvBaseHelper.getBoxVersionDetail());
        ipContent.setText(QQLiveApplication.getAppContext().getString(R.string.si_tips_fetching_data));
        // The placeholder is set first, so that the reply, when it arrives, replaces it rather
        // than the other way round.
        requestTvIp();
        mac1Content.setText(TextUtils.isEmpty(getEth0MacAddress(this)) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : getEth0MacAddress(this));
        mac2Content.setText(TextUtils.isEmpty(getWifiMacFormatted()) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : getWifiMacFormatted());
        guidContent.setText(TextUtils.isEmpty(TvBaseHelper.getGUID()) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : TvBaseHelper.getGUID());
        // Read through DeviceHelper with an empty default, which the check below turns into the
        // not-found text.
        String future_tv_sn = DeviceHelper.getString4("future_tv_sn", "");
        seriesInfoContent.setText(TextUtils.isEmpty(future_tv_sn) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : future_tv_sn);
        seriesNameContent.setText(TextUtils.isEmpty(TvBaseHelper.getBoxModel()) ? QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found) : TvBaseHelper.getBoxModel());
        // No not-found fallback here: the total from TvBaseHelper is divided by 1024 and suffixed
        // with MB.
        seriesMemContent.setText(TvBaseHelper.getTotalMemory() / 1024 + "MB");

        versionLabel.setTextColor(getResources().getColor(R.color.white));
        ipLabel.setTextColor(getResources().getColor(R.color.white));
        mac1Label.setTextColor(getResources().getColor(R.color.white));
        mac2Label.setTextColor(getResources().getColor(R.color.white));
        guidLabel.setTextColor(getResources().getColor(R.color.white));
        seriesInfoLabel.setTextColor(getResources().getColor(R.color.white));
        seriesNameLabel.setTextColor(getResources().getColor(R.color.white));
        seriesMemLabel.setTextColor(getResources().getColor(R.color.white));
    }

    // Turns a 12-character MAC into the colon-separated form
    private String getWifiMacFormatted() {
        String mac = TvBaseHelper.getWifiMacAddress();
        // Any other length, such as an already colon-separated 17-character string, yields an
        // empty string and so the not-found text.
        if (mac.length() != 12) {
            return "";
        }
        StringBuilder macStr = new StringBuilder(mac);
        // Each insert shifts later characters right by one, so the offsets step by three:
        // 001122334455 becomes 00:1122334455, then 00:11:22334455, and finally 00:11:22:33:44:55.
        macStr.insert(2, ":");
        macStr.insert(5, ":");
        macStr.insert(8, ":");
        macStr.insert(11, ":");
        macStr.insert(14, ":");
        return macStr.toString();
    }

    @Override
    protected void createStatusBar() {
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the menu key is consumed to open the shortcut dialog; the matching
        // ACTION_UP and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Zshortcut.getInstance().initIfNeed();
                Zshortcut.getInstance().showDialogForce(SoftwareInfoActivity.this);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPathName() {
        return LOG_TAG;
    }

    /**
     * Reads the eth0 address from sysfs and joins all lines with no separator. On any exception it
     * logs and returns an empty string, because mac_s is assigned only after the loop completes.
     */
    private String getEth0MacAddress(Context context) {
        String mac_s = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            mac_s = builder.toString();
        } catch (Exception e) {
            TvLog2.error(LOG_TAG, "getEth0MacAddress " + e.getMessage());
        } finally {
            // The reader is closed in finally even when reading failed; a close error is logged
            // and does not change the result.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    TvLog2.error(LOG_TAG, "getEth0MacAddress, IOException= " + e.getMessage());
                }
            }
        }
        TvLog2.info(LOG_TAG, "getEth0MacAddress, mac=" + mac_s);
        return mac_s;
    }

    private void requestTvIp() {
        TvIpRequest request = new TvIpRequest();
        IpResponseHandler handler = new IpResponseHandler();
        // IpResponseHandler.onSuccess casts its response to TvIpInfo, so it relies on the engine
        // passing the value returned by TvIpRequest.parse.
        GlobalManager.getInstance().getAppEngine().sendRequest(request, handler);
        // A stat report is sent with each request, whatever the request's outcome.
        StatHelper.reportVideoError(SoftwareInfoActivity.this, 3, "Getcfg", 11, 0, "req=softwareinfoframe");
    }

    /**
     * Holds no activity state; it builds the query URL and turns the reply into a TvIpInfo.
     */
    private static class TvIpRequest extends BaseCgiRequest {
        @Override
        protected String makeRequestUrl() {
            StringBuilder urlBuilder = new StringBuilder(ApiUrls.CgiUrls.configBaseUrl);
            urlBuilder.append("cfg_names=not_cfg_service");
            urlBuilder.append("&format=json");
            urlBuilder.append("&version=0");
            urlBuilder.append("&protocol_version=1");
            urlBuilder.append("&user_info={}");

            // A GUID whose length is not 32 is replaced by a fixed 32-character value, so the
            // parameter always has that length.
            urlBuilder.append("&guid=").append(TvBaseHelper.getGUID().length() != 32 ? "95c60a8d505a0d308b59facbe05d7bfe" : TvBaseHelper.getGUID());
            urlBuilder.append("&Q-UA=" + DeviceHelper.getQuaParam(true));
            // The client IP is later read from the response's data object under this same key
            // name.
            urlBuilder.append("&need_client_ip=1");

            return urlBuilder.toString();
        }

        @Override
        public String getRequstName() {
            return "GetTvIpRequest";
        }

        @Override
        public Object parse(String json) {
            return parseIpInfo(json);
        }

        /**
         * Never returns null. An empty reply gives a TvIpInfo with a null inner object, and a JSON
         * error leaves either a null inner object or one with no IP; showClientIp shows all of
         * these as not found.
         */
        public TvIpInfo parseIpInfo(String response) {

            TvIpInfo info = new TvIpInfo();
            if (TextUtils.isEmpty(response)) {
                return info;
            }
            try {
                JSONObject dataObj = new JSONObject(response);
                JSONObject jObj = dataObj.getJSONObject("data");
                info.info = new TvIpInfo.ClientIpInfo();
                info.info.clientIp = jObj.getString("need_client_ip");


            } catch (JSONException e) {
                TvLog2.error(LOG_TAG, "json error : " + e);
            }
            return info;
        }
    }

    /**
     * info stays null unless the reply has a data object; clientIp stays null unless that object
     * has need_client_ip.
     */
    static class TvIpInfo {
        private ClientIpInfo info;

        public static class ClientIpInfo {
            private String clientIp;
        }
    }

    /**
     * Non-static so it can write to this activity's ipContent view.
     */
    public class IpResponseHandler extends ResponseCallback {

        @Override
        public void onSuccess(Object response, boolean fromCache) {
            TvIpInfo info = (TvIpInfo) response;
            showClientIp(info, fromCache);
        }

        public void showClientIp(TvIpInfo info, boolean fromCache) {
            // A null response leaves the fetching placeholder in place; a TvIpInfo without an IP
            // shows not found.
            if (info != null) {
                if (info.info != null && !TextUtils.isEmpty(info.info.clientIp)) {
                    ipContent.setText(info.info.clientIp);
                } else {
                    ipContent.setText(QQLiveApplication.getAppContext().getString(R.string.si_tips_not_found));
                }
            }
        }


        @Override
        public void onFailure(RequestError requestError) {
            // Only logs the error code; ipContent keeps showing the fetching placeholder.
            TvLog2.error("AppResponseHandler", "getTvIPRsp fail" + requestError.errorCode);
        }
    }

}
