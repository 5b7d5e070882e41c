/*
 * Collects play details into a query-style transmit string, and hands payment, login, account
 * refresh and the intent extension to static methods of a proxy class looked up by name at run
 * time. openPay sends the transmit string and video id left by the last setPlayInfo. The pull
 * source from setPullFrom is read twice: when the transmit string is built and again when payment
 * opens. Each reflective call catches its failure and logs it, so a missing proxy class only
 * disables that feature.
 */
package com.lanvenex.partner.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.partner.info.PlayInfo;
import com.lanvenex.utils.log.TvLog2;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PayProxyPartnerApi extends DefaultPartnerApi {
    /**
     * Set from info.cid only when cid is non-empty, so an empty cid keeps the previous id. openPay
     * sends it as videoId.
     */
    private String videoId;
    /**
     * Replaced with a new builder on every setPlayInfo. buildTransmit fills in empty keys when it
     * is empty.
     */
    private StringBuilder transmitBuilder;
    /**
     * Latest play URL with its pull_from parameters removed.
     */
    public String url;
    /**
     * openPay reads it as URL-encoded key=value pairs joined by '&'.
     */
    private String extraParams;
    /**
     * Decimal string from setPullFrom. getPullFrom fills it with 10000 when empty, and openPay
     * resets it to 10000.
     */
    private String pullFrom;

    private static class InstanceHolder {
        static final PayProxyPartnerApi INSTANCE = new PayProxyPartnerApi();
    }

    public static PayProxyPartnerApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void setPlayInfo(PlayInfo info) {
        url = info.url;
        if (!TextUtils.isEmpty(url) && url.contains("&pull_from")) {
            // Removes every '&pull_from=' together with the digits after it. For example,
            // 'x?a=1&pull_from=42&b=2' becomes 'x?a=1&b=2'. The source parsing below still reads
            // the unstripped info.url.
            url = url.replaceAll("&pull_from=\\d{0,}", "");
        }

        // A new builder, so values from an earlier play never carry into this one.
        transmitBuilder = new StringBuilder();

        // Sources are taken from the URL only when both keys appear. With only one key present,
        // the info.source1 and info.source2 fields are used instead.
        if (!TextUtils.isEmpty(info.url) && info.url.contains("&source1=") && info.url.contains("&source2=")) {
            String[] source1Split = info.url.split("&source1=");
            String[] source2Split = info.url.split("&source2=");
            String source1;
            String source2;
            // split drops trailing empty pieces, so a URL ending in '&source1=' yields one piece
            // and no source1 entry.
            if (source1Split.length > 1) {
                source1 = source1Split[1];
                if (source1.contains("&")) {
                    // Keeps the value up to the next '&'. For example, '12&source2=34' gives '12'.
                    source1 = source1.substring(0, source1.indexOf("&"));
                    transmitBuilder.append("source1=").append(source1);
                } else {
                    transmitBuilder.append("source1=").append(source1);
                }
                TvLog2.info(TAG, "partnerTransmit=" + transmitBuilder.toString());
            }

            if (source2Split.length > 1) {
                source2 = source2Split[1];
                if (source2.contains("&")) {
                    source2 = source2.substring(0, source2.indexOf("&"));
                    // Always prefixed with '&', so when source1 was skipped the string starts with
                    // '&source2='.
                    transmitBuilder.append("&source2=").append(source2);
                } else {
                    transmitBuilder.append("&source2=").append(source2);
                }
                TvLog2.info(TAG, "partnerTransmit=" + transmitBuilder.toString());
            }

        } else {
            transmitBuilder.append("source1=").append(info.source1);
            transmitBuilder.append("&source2=").append(info.source2);
        }

        // With no ptag, a non-empty ptagQuery is appended exactly as it is, with no '&ptag='
        // added. An empty one still leaves an empty '&ptag=' so the key is present.
        if (TextUtils.isEmpty(info.ptag)) {
            if (info.ptagQuery.equals("")) {
                transmitBuilder.append("&ptag=");
            } else {
                transmitBuilder.append(info.ptagQuery);
            }
        } else {
            transmitBuilder.append("&ptag=").append(info.ptag);
        }
        transmitBuilder.append("&cid=").append(info.cid);
        transmitBuilder.append("&vid=").append(info.vid);
        // Captures pullFrom as it is at this moment, so setPullFrom has to run before setPlayInfo
        // for the transmit string to carry it.
        transmitBuilder.append("&pull_from=").append(pullFrom);
        // -1 means no channel and leaves channel_id empty. Example result:
        // 'source1=12&source2=34&ptag=7&cid=c1&vid=v1&pull_from=5&channel_id=3'.
        if (info.channelType != -1) {
            TvLog2.info(TAG, "c_type=" + info.channelType);
            transmitBuilder.append("&channel_id=").append(info.channelType);
        } else {
            transmitBuilder.append("&channel_id=");
        }

        if (!TextUtils.isEmpty(info.cid)) {
            videoId = info.cid;
        }
    }

    @Override
    public String getPullFrom() {
        // Stores the 10000 default, so later reads and openPay see the same value.
        if (TextUtils.isEmpty(pullFrom)) {
            pullFrom = "10000";
        }
        return pullFrom;
    }

    @Override
    public void setPullFrom(int pullFrom) {
        this.pullFrom = String.valueOf(pullFrom);
    }

    @Override
    public void login() {
        try {
            // invoke(null) calls a static method. Any lookup or invocation failure is logged and
            // the login is skipped.
            Class<?> clazz = Class.forName("com.tencent.qqlivetv.utils.LeTVManagerProxy");

            Method loginMethod = clazz.getMethod("login");
            loginMethod.invoke(null);

        } catch (Exception e) {
            TvLog2.info(TAG, "login err, " + e.getMessage());
        }
    }

    @Override
    public void updateAccountStatus() {
        try {
            // Same reflective pattern as login. A failure is logged under its own tag and the
            // refresh is skipped.
            Class<?> clazz = Class.forName("com.tencent.qqlivetv.utils.LeTVManagerProxy");
            Method updateMethod = clazz.getMethod("updateTencentStatus");
            updateMethod.invoke(null);
        } catch (Exception e) {
            TvLog2.info("AccountProxy", "updateTencentAccountStatus err, " + e.getMessage());
        }
    }

    @Override
    public Intent processIntent(Intent intent) {
        try {
            // If the lookup or the call fails, the intent is returned without an extension extra.
            Class<?> clazz = Class.forName("com.tencent.qqlivetv.utils.LeTVManagerProxy");
            Method getMethod = clazz.getMethod("getExtension");
            String extension = (String) getMethod.invoke(null);
            intent.putExtra("extension", extension);
        } catch (Exception e) {
            TvLog2.info(TAG, "getExtension," + "err=" + e.getMessage());
        }

        return intent;
    }

    @Override
    public void openPay(Activity activity) {

        try {
            // Builds {videoId, transmit}, where transmit is itself a JSON object written out as a
            // string holding pull_from and tx_transmit.
            JSONObject jsonObject = new JSONObject();
            JSONObject transmitObject = new JSONObject();
            jsonObject.put("videoId", videoId);
            transmitObject.put("pull_from", pullFrom);
            // URL-encoding turns '&' and '=' into %26 and %3D, so the whole transmit string
            // travels as one value.
            transmitObject.put("tx_transmit", URLEncoder.encode(buildTransmit(), "UTF-8"));

            jsonObject.put("transmit", transmitObject.toString());

            // Extra params are decoded and each key=value pair with a non-empty value becomes a
            // top-level key. Such a key replaces videoId or transmit if the names match. The
            // string is split only when it contains '&', so a single pair adds nothing. A pair
            // like 'a=b=c' keeps only 'b'.
            String decodedExt = TextUtils.isEmpty(extraParams) ? extraParams : URLDecoder.decode(extraParams);
            if (!TextUtils.isEmpty(decodedExt) && decodedExt.contains("&")) {
                String[] exts = decodedExt.split("&");
                for (int i = 0; i < exts.length; i++) {
                    String[] ext = exts[i].split("=");
                    if (ext.length > 1 && !TextUtils.isEmpty(ext[1])) {
                        TvLog2.info(TAG, "partner key = " + ext[0] + ",value=" + ext[1]);
                        jsonObject.put(ext[0], ext[1]);
                    }
                }
            }

            TvLog2.info(TAG, "openLePay fromExt = " + jsonObject.toString());

            // An inner try keeps a failed proxy lookup or call apart from JSON or encoding errors
            // in the log.
            try {
                Class<?> clazz = Class.forName("com.tencent.qqlivetv.utils.LeTVManagerProxy");

                Method getMethod = clazz.getMethod("openLePay", Activity.class, String.class);
                getMethod.invoke(null, activity, jsonObject.toString());

            } catch (Exception e) {
                TvLog2.info(TAG, "openLePay err, " + e.getMessage());
            }
        } catch (Exception e) {
            TvLog2.info(TAG, "openLePay error=" + e.getMessage());
        }

        // Reset after every attempt, whether or not it succeeded, so the next payment reports
        // 10000 unless setPullFrom runs again.
        pullFrom = "10000";

    }

    private String buildTransmit() {
        // An empty builder is filled with every key and empty values, so the receiver always sees
        // the full key set.
        if (TextUtils.isEmpty(transmitBuilder)) {
            transmitBuilder.append("source1=&source2=&ptag=&cid=&vid=&pull_from=&channel_id=");
        }
        return transmitBuilder.toString();
    }
}
