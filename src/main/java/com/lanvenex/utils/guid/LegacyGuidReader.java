/*
 * Recovers a guid and its secret from storage used by older releases, trying the sources in a
 * fixed order: the 4.0 file, the device file with two older fallbacks, the autoupgrade values,
 * then two system settings keys. loadGuid stops at the first reader that returns true and returns
 * the GuidInfoCompatible it filled; if none succeeds, it returns null. Each reader sets only mGuid
 * and mSecret, and only on success.
 */
package com.lanvenex.utils.guid;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvenex.utils.log.TvLog2;

class LegacyGuidReader {
    static GuidInfoCompatible loadGuid() {
        GuidInfoCompatible guidInfo = new GuidInfoCompatible();

        if (readVer40Files(guidInfo)) {
            TvLog2.info("TvGuidCompatibleHandle", "find guid from 4.0~4.4 sdcard.");
            return guidInfo;
        }

        if (readVer32Files(guidInfo)) {
            TvLog2.info("TvGuidCompatibleHandle", "find guid from before 4.0 file.");
            return guidInfo;
        }

        // autoupgrade
        if (readAutoUpgrade(guidInfo)) {
            TvLog2.info("TvGuidCompatibleHandle", "find guid from autoupgrade.");
            return guidInfo;
        }

        // old settings
        if (readSettings(guidInfo)) {
            TvLog2.info("TvGuidCompatibleHandle", "find guid from settings file.");
            return guidInfo;
        }

        return null;
    }

    /**
     * Accepts the file only when it splits on '|' into exactly six fields, and takes the first two
     * as guid and secret without further checks. String.split drops trailing empty fields, so
     * a|b|||| gives two fields and is rejected.
     */
    private static boolean readVer40Files(@NonNull GuidInfoCompatible guidInfo) {
        String filePath = TvGuidUtils.getFixedGuidFilePath();
        String guidAndToken = TvGuidUtils.getFromExternalStorage(filePath);
        // The content is logged only as *** so that the secret does not appear in the log.
        TvLog2.info(
                "TvGuidCompatibleHandle",
                "getGuidPathAfterVer40 filePath: "
                        + filePath
                        + ", guidAndToken: "
                        + (TextUtils.isEmpty(guidAndToken) ? "" : "***"));
        if (TextUtils.isEmpty(guidAndToken)) {
            return false;
        }
        String[] strInfo = guidAndToken.split("\\|");
        if (strInfo.length == 6) {
            guidInfo.mGuid = strInfo[0];
            guidInfo.mSecret = strInfo[1];
            return true;
        }

        return false;
    }

    private static boolean readVer32Files(@NonNull GuidInfoCompatible guidInfo) {
        String filePath = TvGuidUtils.getFixedGuidFileByDevice();
        TvLog2.info("TvGuidCompatibleHandle", "getGuidPathAfterVer32 filePath: " + filePath);
        // 从文件按格式一次性读取guid、guidSecret等信息
        String guidAndToken = TvGuidUtils.getFromExternalStorage(filePath);
        TvLog2.info("TvGuidCompatibleHandle", "getGuidPathAfterVer32, guidAndToken: " + guidAndToken);
        // An empty device file falls back to the path from getKtcpGuidDirPath before any parsing.
        if (TextUtils.isEmpty(guidAndToken)) {
            // 再尝试旧版本的文件路径
            filePath = TvGuidUtils.getKtcpGuidDirPath();
            TvLog2.info("TvGuidCompatibleHandle", "getGuidPathBeforeVer32 filePath: " + filePath);
            guidAndToken = TvGuidUtils.getFromExternalStorage(filePath);
            TvLog2.info("TvGuidCompatibleHandle", "getGuidPathBeforeVer32, last guidAndToken: " + guidAndToken);
        }

        // 对读出来的guid数据做判空检查
        if (!TextUtils.isEmpty(guidAndToken) && guidAndToken.contains("|")) {
            String[] strInfo = guidAndToken.split("\\|");
            if (strInfo.length == 6 || strInfo.length == 5) {
                String guid = strInfo[0];
                String guidSecret = strInfo[1];
                // Six fields carry pt at index 4 and five fields at index 3, so for g|s|x|P|y pt
                // ends as P. Reading index 4 first is in range for both lengths.
                String pt = strInfo[4];
                // 5段格式时pt在第4段
                if (strInfo.length == 5) {
                    pt = strInfo[3];
                }
                // Unlike parseSettingsGuid, this check also requires pt to equal the current base
                // pt.
                if (!TextUtils.isEmpty(guid)
                        && !TextUtils.isEmpty(guidSecret)
                        && !TextUtils.isEmpty(pt)
                        && !"00000000000000000000000000000000".equalsIgnoreCase(guid)
                        && TextUtils.equals(pt, TvGuidUtils.getBasePt())) {
                    guidInfo.mGuid = guid;
                    guidInfo.mSecret = guidSecret;
                    return true;
                }
            }
        } else {
            // 尝试更旧的JSON格式guid文件
            filePath = TvGuidUtils.getKtcpVideoGuidPath();
            TvLog2.info("TvGuidCompatibleHandle", "getGuidPathOlder filePath: " + filePath);

            // 从文件按格式一次性读取guid、guidSecret等信息
            String oldGuidAndToken = TvGuidUtils.getFromExternalStorage(filePath);
            TvLog2.info("TvGuidCompatibleHandle", "oldGuidAndToken: " + oldGuidAndToken);
            if (!TextUtils.isEmpty(oldGuidAndToken)) {
                try {
                    JSONObject jsonObject = new JSONObject(oldGuidAndToken);
                    // getString throws JSONException when a key is missing, and the catch turns
                    // that into false.
                    String guid = jsonObject.getString("guid");
                    String guid_secret = jsonObject.getString("guid_secret");
                    // Rejects the record when either value is empty or the guid is 32 zeros.
                    if (!(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guid_secret))
                            || "00000000000000000000000000000000".equalsIgnoreCase(guid)) {
                        return false;
                    }
                    guidInfo.mGuid = guid;
                    guidInfo.mSecret = guid_secret;
                    return true;
                } catch (JSONException e) {
                    TvLog2.error("TvGuidCompatibleHandle", "Exception: " + e.getMessage());
                    return false;
                }
            }
        }

        return false;
    }

    private static boolean readAutoUpgrade(@NonNull GuidInfoCompatible guidInfo) {
        // When isRequestGuidBySelf is true, the autoupgrade source is skipped entirely.
        if (TvGuidUtils.isRequestGuidBySelf()) {
            return false;
        }

        // A missing value comes back as the empty default, so both must be non-empty for this
        // reader to succeed.
        String guid = TvGuidUtils.getAuoupgradeValue("box_guid", "");
        String guidSecret =
                TvGuidUtils.getAuoupgradeValue("box_guid_secret", "");

        TvLog2.info(
                "TvGuidCompatibleHandle",
                "getGuidFromAutoupgrade guid:" + guid + " guidSecret:"
                        + (TextUtils.isEmpty(guidSecret) ? "" : "***"));
        if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret)) {
            guidInfo.mGuid = guid;
            guidInfo.mSecret = guidSecret;
            return true;
        }

        // With no value found, a receiver is registered and a fetch broadcast is sent. This call
        // still returns false without waiting, so loadGuid goes on to the settings readers.
        TvGuidUtils.registerGuidReceiver();
        TvGuidUtils.sendFetchGuidBroadcast();
        return false;
    }

    private static boolean readSettings(@NonNull GuidInfoCompatible guidInfo) {
        Context context = TvGuidUtils.getContext();
        String basePt = TvGuidUtils.getBasePt();
        // An empty base pt ends the search here, so settings_guid_key is not read either.
        if (TextUtils.isEmpty(basePt)) {
            return false;
        }
        // For a base pt of ABC, the key is abc_guid.
        String settingsKey = basePt.toLowerCase() + "_guid";
        String settingsGuid =
                Settings.System.getString(context.getContentResolver(), settingsKey);
        if (parseSettingsGuid(guidInfo, settingsGuid)) {
            return true;
        }
        // 再读settings_guid_key数据
        settingsKey = "settings_guid_key";
        settingsGuid =
                Settings.System.getString(context.getContentResolver(), settingsKey);
        return parseSettingsGuid(guidInfo, settingsGuid);
    }

    private static boolean parseSettingsGuid(@NonNull GuidInfoCompatible guidInfo, String settingsGuid) {
        if (!TextUtils.isEmpty(settingsGuid)) {
            // decrypt returns an empty string on any failure, which the check below treats as no
            // data.
            String base64GuidInfo = Base64DesCodec.decrypt(settingsGuid);
            TvLog2.info("TvGuidCompatibleHandle", "settingsGuid：" + (TextUtils.isEmpty(base64GuidInfo) ? "" : "***"));
            if (TextUtils.isEmpty(base64GuidInfo) || !base64GuidInfo.contains("|")) {
                return false;
            }
            String[] strInfo = base64GuidInfo.split("\\|");
            if (strInfo.length == 6 || strInfo.length == 5) {
                String guid = strInfo[0];
                String guidSecret = strInfo[1];
                // Uses the same field layout as the delimited file: pt at index 4 of six fields or
                // index 3 of five. Here pt only has to be non-empty; it need not equal the base
                // pt.
                String pt = strInfo[4];
                // 5段格式时pt在第4段
                if (strInfo.length == 5) {
                    pt = strInfo[3];
                }
                TvLog2.info(
                        "TvGuidCompatibleHandle",
                        "getGuidFromSystemSettings_guid, guid: "
                                + guid
                                + ", secret: "
                                + (TextUtils.isEmpty(guidSecret) ? "" : "***")
                                + ", pt: "
                                + pt);
                if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret) && !TextUtils.isEmpty(pt)
                        && !"00000000000000000000000000000000".equalsIgnoreCase(guid)) {
                    TvLog2.info("TvGuidCompatibleHandle", "getGuidFromSystemSettings_guid ok");
                    guidInfo.mGuid = guid;
                    guidInfo.mSecret = guidSecret;
                    return true;
                }
            }
        } else {
            TvLog2.info("TvGuidCompatibleHandle", "parseSystemGuid settingsGuid is empty：" + settingsGuid);
        }
        return false;
    }
}
