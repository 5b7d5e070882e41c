/*
 * Handles the device GUID: where its records are stored, how they are serialized and validated,
 * and how the fetch request is built. File paths, preference keys and MediaStore names come in two
 * kinds, one per package and one shared "common" record, and each is scoped by the upper-cased pt.
 * Records are pipe-delimited strings: build/parse pairs convert GuidInfo and GuidInfoCommon to and
 * from them, and the has/is checks reject empty or all-zero values. getExtGuidParam gathers the
 * stored GUIDs into one JSON parameter. Below Android Q it scans sdcard pt directories; on Q and
 * above it queries MediaStore. Static fields hold the network proxy, the result listener, a lazily
 * created Handler and at most one registered broadcast receiver.
 */
package com.lanvenex.utils.guid;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvenex.partner.PartnerUtils;
import com.lanvenex.partner.storage2.StorageUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.ThreadPoolUtils;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; every member is static, and the mutable statics below are shared by all
 * callers in the process.
 */
public class TvGuidUtils {

    private static final String TAG = "TvGuidUtils";

    /**
     * Order matters: isAndroidQFileExists reads the id from projection[1], and
     * getAndroidQFileString reads data, display name, mime type and relative path from indexes 0,
     * 2, 3 and 4, so callers must pass an array laid out like this one.
     */
    public static final String[] MEDIA_COLUMNS = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.RELATIVE_PATH
    };

    private static GuidCallback callback;
    /**
     * Set through setGuidProxy and used only by fetchGuid; while it is null, fetch requests are
     * logged and dropped without calling the callback.
     */
    private static GuidProxy proxy;

    /**
     * Receives results through notifyGuidResult; replaced by setGuidResultListener, and null means
     * results are not reported.
     */
    private static GuidResultListener listener;

    private static GuidStub stub;
    /**
     * Non-null only between registerGuidReceiver and unregisterGuidReceiver; the null check there
     * prevents registering a second instance.
     */
    private static GuidReceiver receiver;
    /**
     * Created on first use by getHandler and bound to the computation thread's looper.
     */
    private static volatile Handler handler;

    /**
     * Returns an empty string when storage is not mounted or the state query throws, and every
     * caller checks for empty before adding path segments.
     */
    private static String getGuidSdcardFileDir() {
        String dirPath = "";
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            // 获取失败时按不支持sdcard处理
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so only fully mounted, writable
        // storage gets a path.
        if (!TextUtils.isEmpty(state) && "mounted".equals(state)) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".system_ktcp"
                    + File.separator + "guid";
        } else {
            TvLog2.warn(TAG, "### getGuidSdcardFileDir not support sdcard.");
        }
        return dirPath;
    }

    private static String getGuidSdcardPtDir() {
        String dirPath = getGuidSdcardFileDir();
        // Produces <sdcard>/.system_ktcp/guid/<PT>; an empty base stays empty, so no relative path
        // is ever returned.
        return !TextUtils.isEmpty(dirPath) ? dirPath + File.separator + TvBaseHelper.getPt().toUpperCase() : "";
    }

    /**
     * isDiff selects this package's own file (named after the package) over the shared file named
     * "common" in the same pt directory.
     */
    static String getGuidPrivateSdcardFilePath(boolean isDiff) {
        String path = getGuidSdcardPtDir();
        if (!TextUtils.isEmpty(path)) {
            String fileName = isDiff ? AppContextHolder.getPackageName() : "common";
            path = path + File.separator + fileName;
        }
        TvLog2.debug(TAG, "### getGuidPrivateSdcardFilePath:" + path);
        return path;
    }

    /**
     * Example: package "com.x" with pt "abc" gives "com.x_ABC_guid" when isDiff is true, and
     * "common_ABC_guid" otherwise.
     */
    static String getGuidSettingKey(boolean isDiff) {
        String pt = TvBaseHelper.getPt().toUpperCase();
        String key;
        if (isDiff) {
            key = AppContextHolder.getPackageName() + "_" + pt + "_guid";
        } else {
            key = "common_" + pt + "_guid";
        }
        TvLog2.debug(TAG, "### getGuidSettingKey:" + key);
        return key;
    }

    /**
     * A GUID counts only if it is non-empty and is not the 32-zero placeholder that
     * buildGuidCacheString and createFetchingState write for missing values; the comparison
     * ignores case.
     */
    static boolean hasValidGuid(GuidInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.guid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(info.guid);
    }

    static boolean hasValidSecret(GuidInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.secret)
                && !"00000000000000000000000000000000".equalsIgnoreCase(info.secret);
    }

    /**
     * Needs both a real GUID and the FETCHED state, so a FETCHING record, whose GUID is the zero
     * placeholder, never passes.
     */
    static boolean isFetchedStateValid(GuidInfoCommon info) {
        return info != null
                && !TextUtils.isEmpty(info.mGuid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(info.mGuid)
                && "FETCHED".equalsIgnoreCase(info.mState);
    }

    static boolean isValidGuidRecord(GuidInfoCompatible info) {
        return info != null
                && !TextUtils.isEmpty(info.mGuid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(info.mGuid);
    }

    /**
     * A FETCHING record is accepted whatever GUID it holds; any other state must pass the full
     * FETCHED check.
     */
    static boolean isFetchingOrValid(GuidInfoCommon info) {
        return info != null
                && ("FETCHING".equalsIgnoreCase(info.mState) || isFetchedStateValid(info));
    }

    /**
     * forceUpdate is filled only when the record came from the private SP layer (see
     * parseGuidCacheString), so records from other layers never report the flag.
     */
    static boolean isForceUpdateFlagSet(GuidInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.guid)
                && !"00000000000000000000000000000000".equalsIgnoreCase(info.guid)
                && "true".equalsIgnoreCase(info.forceUpdate);
    }

    /**
     * True only when the config value is exactly "1"; a missing key falls back to "0".
     */
    static boolean isLicenseChanged() {
        return TextUtils.equals(
                ConfigManager.getInstance().getStringOrDefault("LICENSE_CHANGE", "0"), "1");
    }

    /**
     * Force update is needed when the GUID matches either of two stored targets: the local check
     * GUID while the check flag is 1, or the GUID stored under force_request_guid while the remote
     * config switch of that name is "1".
     */
    static boolean isForceUpdateNeeded(GuidInfo info) {
        if (!hasValidGuid(info)) {
            return false;
        }
        // 检查guid是否需要强更
        String checkGuid = TvGuidUtils.getGuidString("tv_guid_check_guid", "");
        int checkUpdate = getGuidInt("tv_guid_check_update_flg", 0);
        // Both conditions must hold; a stored check GUID with the flag still 0 does not trigger an
        // update.
        if ((1 == checkUpdate) && info.guid.equalsIgnoreCase(checkGuid)) {
            TvLog2.info(TAG, "guid check forceUpdate");
            return true;
        }
        // 检查是否需要强更
        final String forceUpdateFlag = ConfigManager.getInstance().getStringOrDefault(
                "force_request_guid", "");
        TvLog2.info(TAG, "forceUpdateFlag: " + forceUpdateFlag);
        if (TextUtils.equals("1", forceUpdateFlag)) {
            final String guidNeedUpdate = DeviceHelper.getString4(
                    "force_request_guid", "");
            TvLog2.info(TAG, "guidNeedUpdate: " + guidNeedUpdate);
            // Compared ignoring case, like the other GUID comparisons in this class.
            if (info.guid.equalsIgnoreCase(guidNeedUpdate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serializes to guid|secret|flag|pr|channelId, replacing empty fields with fixed-width zero
     * placeholders. Example: guid "ab", flag "3", other fields empty gives "ab|<32
     * zeros>|3|00000|00000".
     */
    static String buildGuidCacheString(GuidInfo info, CacheLayer<GuidInfo> layer) {
        if (info == null) {
            return "";
        }
        final String guid = TextUtils.isEmpty(info.guid) ? "00000000000000000000000000000000" : info.guid;
        final String secret = TextUtils.isEmpty(info.secret) ? "00000000000000000000000000000000" : info.secret;
        final String flag = TextUtils.isEmpty(info.flag) ? "0000000000" : info.flag;
        final String pr = TextUtils.isEmpty(info.pr) ? "00000" : info.pr;
        final String channelId = TextUtils.isEmpty(info.channelId)
                ? "00000" : info.channelId;
        final StringBuilder builder = new StringBuilder();
        builder.append(guid).append("|")
                .append(secret).append("|")
                .append(flag).append("|")
                .append(pr).append("|")
                .append(channelId);
        // 仅PRIVATE_SP这一层在字符串末尾追加强更标记
        if (layer != null && "TvGuidCacheLayerPrivateSP".equalsIgnoreCase(layer.getName())) {
            final String forceUpdate = TextUtils.isEmpty(info.forceUpdate)
                    ? "false" : info.forceUpdate;
            builder.append("|").append(forceUpdate);
        }
        return builder.toString();
    }

    /**
     * Reverse of buildGuidCacheString; the caller must pass the same layer that wrote the string,
     * or the sixth field is ignored.
     */
    static GuidInfo parseGuidCacheString(String value, CacheLayer<GuidInfo> layer){
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // String.split drops trailing empty fields, so "a|b|c|d|" yields four parts and the record
        // is rejected below.
        String[] values = value.split("\\|");
        // 这里至少需要五个字段：guid、secret、flag、pr和channelId
        if (values.length < 5) {
            return null;
        }
        GuidInfo info = new GuidInfo();
        info.guid = values[0];
        info.secret = values[1];
        info.flag = values[2];
        info.pr = values[3];
        info.channelId = values[4];
        // 第6个字段为强更标记，仅在PRIVATE_SP这一层读取
        if (layer != null
                && "TvGuidCacheLayerPrivateSP".equalsIgnoreCase(layer.getName())
                && values.length >= 6) {
            info.forceUpdate = values[5];
        }
        return info;
    }

    /**
     * Reads state|timestamp|guid|secret as written by formatFetchState; fewer than four fields, or
     * empty input, gives null.
     */
    static GuidInfoCommon parseFetchState(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] values = value.split("\\|");
        if (values.length < 4) {
            return null;
        }
        GuidInfoCommon info = new GuidInfoCommon();
        info.mState = values[0];
        info.mTimestamp = values[1];
        info.mGuid = values[2];
        info.mSecret = values[3];
        return info;
    }

    static String formatFetchState(GuidInfoCommon info) {
        if (info == null) {
            return "";
        }
        // Placeholders keep the field count at four, so the string always parses back; an empty
        // state is written as INIT.
        String state = TextUtils.isEmpty(info.mState) ? "INIT" : info.mState;
        String timestamp = TextUtils.isEmpty(info.mTimestamp) ? "0000000000000" : info.mTimestamp;
        String guid = TextUtils.isEmpty(info.mGuid) ? "00000000000000000000000000000000" : info.mGuid;
        String secret = TextUtils.isEmpty(info.mSecret) ? "00000000000000000000000000000000" : info.mSecret;
        return state + "|" + timestamp + "|" + guid + "|" + secret;
    }

    /**
     * Returns null for an invalid GUID, so a FETCHED record never carries the zero placeholder;
     * the timestamp is the current time in milliseconds as decimal text.
     */
    static GuidInfoCommon createFetchedState(GuidInfo info) {
        if (!hasValidGuid(info)) {
            return null;
        }
        GuidInfoCommon state = new GuidInfoCommon();
        state.mState = "FETCHED";
        state.mTimestamp = System.currentTimeMillis() + "";
        state.mGuid = info.guid;
        state.mSecret = info.secret;
        return state;
    }

    /**
     * Marks a fetch in progress; the timestamp later feeds isFetchingTimeStampValid to decide
     * whether this mark is stale.
     */
    static GuidInfoCommon createFetchingState() {
        GuidInfoCommon state = new GuidInfoCommon();
        state.mState = "FETCHING";
        state.mTimestamp = System.currentTimeMillis() + "";
        state.mGuid = "00000000000000000000000000000000";
        state.mSecret = "00000000000000000000000000000000";
        return state;
    }

    /**
     * Either empty value gives null; pr and channel are taken from the current device at creation
     * time, not passed in.
     */
    static GuidInfo createGuidInfo(String guid, String secret, int flag) {
        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(secret)) {
            return null;
        }
        GuidInfo info = new GuidInfo();
        info.guid = guid;
        info.secret = secret;
        info.flag = String.valueOf(flag);
        info.pr = DeviceHelper.getPr();
        info.channelId = String.valueOf(DeviceHelper.getChannelId());
        return info;
    }

    /**
     * Returns the digest as lowercase hex, 40 characters for SHA-1's 20 bytes; input bytes use the
     * platform default charset.
     */
    private static String sha1Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(input.getBytes());
            byte[] digestData = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int offset = 0; offset < digestData.length; ++offset) {
                // Masking with 0xff stops negative bytes from widening to ffffff..; single-digit
                // results are zero-padded above, e.g. 0x0a becomes "0a".
                String hexString = Integer.toHexString(digestData[offset] & 0xff);
                if (hexString.length() < 2) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            TvLog2.error(TAG, "SHA1 NoSuchAlgorithmException: " + e.toString());
        }
        // An empty string is returned only when SHA-1 is unavailable.
        return "";
    }

    /**
     * The shared file holds a fetch-state record; its GUID is added under "common" only when the
     * state is FETCHED with a real GUID.
     */
    private static void putCommonGuidJson(File file, JSONObject target) throws JSONException {
        if (target == null) {
            return;
        }
        GuidInfoCommon info = parseFetchState(readFile(file));
        if (isFetchedStateValid(info)) {
            target.put("common", info.mGuid);
        }
    }

    /**
     * Per-app files use the five-field cache format with the file name as the JSON key.
     */
    private static void putGuidEntryJson(File file, JSONObject target) throws JSONException {
        if (file == null || TextUtils.isEmpty(file.getName()) || target == null) {
            return;
        }
        String appKey = file.getName();
        GuidInfo info = parseGuidCacheString(readFile(file), null);
        if (hasValidGuid(info)) {
            String guid = info.guid;
            String flag = TextUtils.isEmpty(info.flag) ? "0000000000" : info.flag;
            String pr = TextUtils.isEmpty(info.pr) ? "00000" : info.pr;
            String channelId = TextUtils.isEmpty(info.channelId)
                    ? "00000" : info.channelId;
            // The secret is deliberately left out of the exported value, which is
            // guid|flag|pr|channelId.
            target.put(appKey, guid + "|" + flag
                    + "|" + pr + "|" + channelId);
        }
    }

    private static void putGuidFileJson(File file, JSONObject target) throws JSONException {
        if (file == null) {
            return;
        }
        // The file name decides the format: "common" (any case) is a fetch-state record, anything
        // else a cache string.
        if ("common".equalsIgnoreCase(file.getName())) {
            putCommonGuidJson(file, target);
        } else {
            putGuidEntryJson(file, target);
        }
    }

    /**
     * Adds one nested object keyed by the pt directory's name; subdirectories are skipped and only
     * files are read.
     */
    private static void putGuidDirJson(File dir, JSONObject target) throws JSONException {
        if (dir == null || TextUtils.isEmpty(dir.getName()) || target == null) {
            return;
        }
        File[] fileList = dir.listFiles();
        if (fileList == null || fileList.length <= 0) {
            return;
        }
        JSONObject fileMap = new JSONObject();
        for (File file : fileList) {
            if (file == null || !file.isFile()) {
                continue;
            }
            putGuidFileJson(file, fileMap);
        }
        // The directory is added even if none of its files held a valid GUID, giving an empty
        // object for that pt.
        target.put(dir.getName(), fileMap);
    }

    /**
     * 生成ext_guid参数
     */
    static String getExtGuidParam() {
        // Result shape is {"ext_guid": {PT: {appKey or "common": value}}}; if a JSONException
        // escapes, the partly built root is still returned.
        final JSONObject root = new JSONObject();
        try {
            final JSONObject ptGuids = new JSONObject();
            // On Q and above only the current pt's MediaStore entries are read; below Q every pt
            // directory on sdcard is scanned.
            if (isAndroidQOrAbove()) {
                putMediaStoreGuids(ptGuids);
            } else {
                final String dirPath = getGuidSdcardFileDir();
                final File rootDir = new File(dirPath);
                if (rootDir.exists() || !rootDir.isDirectory()) {
                    final File[] ptDirs = rootDir.listFiles();
                    if (ptDirs != null && ptDirs.length > 0) {
                        // 按照pt分为多个目录
                        for (File ptDir : ptDirs) {
                            if (ptDir == null || !ptDir.isDirectory()) {
                                continue;
                            }
                            putGuidDirJson(ptDir, ptGuids);
                        }
                    }
                } else {
                    TvLog2.info(TAG, "### Dir empty or not exist dirpath:" + dirPath);
                }
            }
            // ext_guid is added even when no GUIDs were found, as an empty object.
            root.put("ext_guid", ptGuids);
        } catch (JSONException e) {
            TvLog2.error(TAG, "getExtGuidParam JSONException:" + e.toString());
        }
        final String result = root.toString();
        TvLog2.info(TAG, "### getExtGuidParam :" + result);
        return result;
    }

    /**
     * Builds the GET query on getGuidUrlBase, which already ends in "?", so the first parameter
     * has no leading "&".
     */
    static String makeRequestUrl(int flag) {
        final Context context = TvGuidUtils.getContext();
        String macAddress = NetworkUtils.getWlanMac(context);
        String macWire = NetworkUtils.getEthernetMac();
        String routerMac = NetworkUtils.getScanBssid(context);
        String qua = DeviceHelper.getQuaParam(true);

        final StringBuilder builder = new StringBuilder(TvGuidUtils.getGuidUrlBase());
        builder.append("version=").append(2);
        builder.append("&device_id=").append(TvBaseHelper.getDeviceID());
        builder.append("&sn=").append(TvBaseHelper.getDeviceSNEncoded());
        builder.append("&mac_address=").append(macAddress);
        builder.append("&mac_wire=").append(macWire);
        builder.append("&router_mac=").append(routerMac);
        // Flags 3, 4, 5 and 101 send the current GUID, flag 7 sends the shared common GUID, and
        // every other flag sends none.
        if (5 == flag
                || 3 == flag
                || 4 == flag
                || 101 == flag) {
            builder.append("&guid=").append(GuidManager.getInstance().getGuid());
        } else if (7 == flag) {
            String commonGuid = GuidManager.getInstance().getCommonGuid();
            builder.append("&guid=").append(commonGuid);
        }
        builder.append("&flag=").append(flag);
        builder.append("&format=json");
        builder.append("&hv=1");
        builder.append("&Q-UA=").append(qua);
        builder.append("&tv_qimei=").append(DeviceHelper.getTvQimei());

        builder.append("&sign=");
        // The sign input uses only the two MACs (URL-encoded), a constant, the raw qua and the
        // version, in this fixed order; changing any of these changes the resulting hash.
        String before = "mac_address=" + URLEncoder.encode(macAddress) + "&mac_wire=" + URLEncoder.encode(macWire) + "&magic=YOUR_GUID_SIGN_MAGIC" + "&qua=" + qua + "&version=2";
        if(!TextUtils.isEmpty(before)){
            String sign = sha1Hex(before);
            builder.append(sign);
        }

        String url = builder.toString();
        // The partner implementation may rewrite the URL; an empty result means the unmodified URL
        // is used.
        String formatUrl = PartnerFactory.createPartnerInfo().getQuality(context, url);
        TvLog2.info(TAG, "### makeRequestUrl:" + url + ", compatibleUrl: "  + formatUrl);
        if (TextUtils.isEmpty(formatUrl)) {
            return url;
        } else {
            return formatUrl;
        }
    }

    /**
     * 检查上次获取guid的时间是否在有效期内
     *
     * @param fetchingTimeStamp 上次获取guid的时间
     * @return true:上次获取的时间在有效期内   false:上次获取的时间已超过有效期
     */
    public static boolean isFetchingTimeStampValid(String fetchingTimeStamp) {
        // Accepts a timestamp only within the last 600000 ms (ten minutes) and not in the future.
        // Example: now = 1000000 and fetch = 500000 gives 400000 < 500000, so valid; fetch =
        // 1000001 is rejected as future.
        if (!TextUtils.isEmpty(fetchingTimeStamp)) {
            long currentTick = System.currentTimeMillis();
            long fetchingTick = 0;
            try {
                // Unparsable text leaves fetchingTick at 0, which is outside the window for any
                // realistic current time.
                fetchingTick = Long.parseLong(fetchingTimeStamp);
            } catch (Exception ex) {
                TvLog2.error(TAG, "### isFetchingTimeStampValid parse fecthing time ex: " + ex.toString());
            }
            TvLog2.info(TAG, "### isFetchingTimeStampValid currentTick: " + currentTick + ", fetchingTick:" + fetchingTick);
            return ((currentTick - 600000L < fetchingTick) && (fetchingTick <= currentTick));
        }
        return false;
    }

    /**
     * Marker interface with no methods.
     */
    public interface GuidStub {
    }

    /**
     * Pluggable network layer; fetchGuid hands each request to the installed implementation.
     */
    public interface GuidProxy {
        void fetch(String url, String httpMethod, GuidFetchCallback callback);
    }

    /**
     * The proxy reports each fetch through exactly one of these two methods.
     */
    public interface GuidFetchCallback {
        void onSuccess(GuidResponse response);

        void onFailure();
    }

    /**
     * initGuid is true when the result comes from the broadcast path in GuidReceiver.
     */
    public interface GuidResultListener {
        void onGuidReceived(String guid, String secret, boolean initGuid);
    }

    public interface GuidCallback {
    }

    /**
     * Reports whether external storage is mounted.
     */
    static boolean isPartnerAvailable() {
        return StorageUtils.isExternalStorageMounted();
    }

    /**
     * Each getter reads through DeviceHelper.getString4 and its setter writes through
     * TvBaseHelper.setStringForKey, so a pair works only while both use the same key string.
     */
    static String getGuid() {
        return DeviceHelper.getString4("guid", "");
    }

    static void setGuid(String guid) {
        TvBaseHelper.setStringForKey("guid", guid);
    }

    static String getGuidSecret() {
        return DeviceHelper.getString4("guid_secret", "");
    }

    static void setGuidSecret(String guidSecret) {
        TvBaseHelper.setStringForKey("guid_secret", guidSecret);
    }

    /**
     * The key "guid_genera_time" is used as spelled, in both the getter and the setter.
     */
    static String getGuidGenerateTime() {
        return DeviceHelper.getString4("guid_genera_time", "");
    }

    static void setGuidGenerateTime(String generateTime) {
        TvBaseHelper.setStringForKey("guid_genera_time", generateTime);
    }

    static String getPr() {
        return DeviceHelper.getString4("pr", "");
    }

    static void setPr(String pr) {
        TvBaseHelper.setStringForKey("pr", pr);
    }

    static String getPt() {
        return DeviceHelper.getString4("pt", "");
    }

    static void setPt(String pt) {
        TvBaseHelper.setStringForKey("pt", pt);
    }

    static String getChannelId() {
        return DeviceHelper.getString4("channel_id", "");
    }

    static void setChannelId(String channelId) {
        TvBaseHelper.setStringForKey("channel_id", channelId);
    }

    /**
     * Delegates to ProcessLockFileUtils; readFile returns a single line, so each record must be
     * written as one line.
     */
    static void writeFile(File file, String content) {
        ProcessLockFileUtils.writeLineToFileWithLock(file, content);
    }

    static String readFile(File file) {
        return ProcessLockFileUtils.readLineFromFileWithLock(file);
    }

    /**
     * The first call creates the Handler on the computation thread's looper; later calls reuse it.
     */
    static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(ThreadPoolUtils.getComputationThread().getLooper());
        }
        return handler;
    }

    static Context getContext() {
        return TvBaseHelper.getContext();
    }

    static String getBasePt() {
        return TvBaseHelper.getPt();
    }

    /**
     * The domain comes from the compile-time config; query parameters are appended right after the
     * trailing "?".
     */
    static String getGuidUrlBase() {
        return "https://" + GlobalCompileConfig.getVideoDomain() + "/pivos-tvbin/auth/get_guid?";
    }


    /**
     * Does nothing while no listener is set.
     */
    static void notifyGuidResult(String guid, String secret, boolean isInit) {
        if (listener != null) {
            listener.onGuidReceived(guid, secret, isInit);
        }
    }

    /**
     * 设置Guid请求结果回调接口
     *
     * @param resultListener 结果回调
     */
    public static void setGuidResultListener(GuidResultListener resultListener) {
        listener = resultListener;
    }

    static boolean isRequestGuidBySelf() {
        return TvBaseHelper.isRequestGuidBySelf();
    }

    static String getFromExternalStorage(String key) {
        return TvBaseHelper.getFromExternalStorageByPath(key);
    }

    /**
     * Example shape: <fixedRoot>/guid/<package>/guid_<pt>; the pt is not upper-cased here, unlike
     * the sdcard paths.
     */
    static String getFixedGuidFilePath() {
        return AppFilePaths.getFixedFilesRootDir(getContext())
                + File.separator + "guid" + File.separator + AppContextHolder.getPackageName()
                + File.separator + "guid_" + TvBaseHelper.getPt();
    }

    /**
     * Keyed by device pr rather than package, so every package on the device resolves to the same
     * file.
     */
    static String getFixedGuidFileByDevice() {
        return AppFilePaths.getFixedFilesRootDir(getContext())
                + File.separator + "guid" + File.separator + "guid_" + DeviceHelper.getPr();
    }

    /**
     * Both KTCP paths sit under the app root dir instead of the fixed-files root, with the file
     * named after the device pr.
     */
    static String getKtcpGuidDirPath() {
        return AppFilePaths.getRootDir(getContext())
                + File.separator + "KTCP_GUID_DIR" + File.separator + "guid_" + DeviceHelper.getPr();
    }

    static String getKtcpVideoGuidPath() {
        return AppFilePaths.getRootDir(getContext())
                + File.separator + "KTCPVideo" + File.separator + "guid_" + DeviceHelper.getPr();
    }

    static String getAuoupgradeValue(String key, String def) {
        return TvBaseHelper.getAuoupgradeValue(key, def);
    }

    /**
     * Registers at most one receiver, for the "com.tencent.guid" action, and only when a context
     * is available.
     */
    static void registerGuidReceiver() {
        if (receiver == null && getContext() != null) {
            receiver = new GuidReceiver();
            IntentFilter filter = new IntentFilter("com.tencent.guid");
            getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * The finally block clears the field even if unregistering throws, so a later
     * registerGuidReceiver can register again.
     */
    static void unregisterGuidReceiver() {
        if (receiver != null && getContext() != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                TvLog2.error(TAG, "unregisterReceiveGuid Exception: " + e.getMessage());
            } finally {
                receiver = null;
            }
        }
    }

    /**
     * Broadcasts a fetch request with no extras; any reply comes back through GuidReceiver.
     */
    static void sendFetchGuidBroadcast() {
        if (TvGuidUtils.getContext() != null) {
            String action = "com.lanvenex.autoupgrade.ACTION_FETCH_GUID";
            Intent fetchGuid = new Intent(action);
            TvGuidUtils.getContext().sendBroadcast(fetchGuid);
        }
    }

    /**
     * Compares the stored pt and channel with the current ones; a missing or non-numeric stored
     * channel is passed as 0.
     */
    static boolean checkPartnerGuid() {
        String basePt = TvGuidUtils.getBasePt();
        String chId = TvGuidUtils.getChannelId();
        int chIdInt = 0;
        if (!TextUtils.isEmpty(chId)) {
            try {
                chIdInt = Integer.parseInt(chId);
            } catch (NumberFormatException e) {
                TvLog2.error(TAG, "NumberFormatException: " + chId);
            }
        }
        return PartnerUtils.isSpecialPartner(basePt, chIdInt, TvBaseHelper.getPt(), DeviceHelper.getChannelId());
    }

    /**
     * Returns the network availability check.
     */
    static boolean isExternalStorageReady() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    public static void setGuidProxy(GuidProxy guidProxy) {
        proxy = guidProxy;
    }

    /**
     * Hands the request to the proxy; with no proxy installed the callback is never invoked, so
     * callers waiting on it get no answer.
     */
    static void fetchGuid(final String url, final String httpMethod, final GuidFetchCallback finalCallback) {
        if (proxy != null) {
            proxy.fetch(url, httpMethod, finalCallback);
        } else {
            TvLog2.error(TAG, "error mGetGuidProxy == null");
        }
    }

    public static long getGuidLong(String key, long def) {
        return DeviceHelper.getLong(key, def);
    }

    public static int getGuidInt(String key, int def) {
        return DeviceHelper.getInt(key, def);
    }

    public static String getGuidString(String key, String def) {
        return DeviceHelper.getString4(key, def);
    }

    /**
     * Q is API level 29, the level where the MediaStore relative-path storage in this class
     * applies.
     */
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Example for pt "abc": "Pictures/systemKTCP/guid/ABC/"; the trailing separator is part of the
     * value, and putMediaStoreGuids matches RELATIVE_PATH against it exactly.
     */
    public static String getMediaStoreRelativePath() {
        return "Pictures" + File.separator
                + "systemKTCP" + File.separator
                + "guid" + File.separator
                + getBasePt().toUpperCase() + File.separator;
    }

    /**
     * Names the MediaStore entry "<package>.jpg" or "common.jpg", mirroring the sdcard file names
     * plus an image extension.
     */
    public static String getMediaStoreFileName(boolean isDiff) {
        return ((isDiff ? AppContextHolder.getPackageName() : "common")
                + ".jpg");
    }

    public static String getJpegMimeType() {
        return "image/jpeg";
    }

    /**
     * Checks that the first matching MediaStore row can actually be opened for reading, not merely
     * that a row exists.
     */
    public static boolean isAndroidQFileExists(String[] projection, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            final ContentResolver resolver = getContext().getContentResolver();
            final String sortOrder = null;
            final Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            // A null cursor, from an unavailable provider, counts as missing.
            if (cursor == null) {
                return false;
            }
            // With no rows, the getInt below throws; the catch logs it and the method returns
            // false.
            cursor.moveToFirst();
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(projection[1]));
            // The readable content URI is the images collection URI plus the row id.
            Uri directionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
            final String imagePath = directionUri.toString();
            TvLog2.info(TAG, "### isAndroidQFileExists path:" + imagePath);
            final AssetFileDescriptor afd = resolver.openAssetFileDescriptor(Uri.parse(imagePath), "r");
            if (afd != null) {
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (Exception ex) {
                        ;
                    }
                }
                return true;
            }
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ex) {
                    ;
                }
            }
        } catch (Exception ex) {
            TvLog2.error(TAG, "### isAndroidQFileExists ex: " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Each call inserts a new MediaStore row and writes text to it; no existing entry is looked up
     * or replaced here.
     */
    public static void saveAndroidQFile(String text, String filename, String mimetype, String relativePath) {
        OutputStream outputStream = null;
        BufferedWriter writer = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimetype);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver resolver = getContext().getContentResolver();
            // If the insert returns null, openOutputStream throws and the catch below logs it;
            // nothing is written.
            final Uri insertUri = resolver.insert(externalUri, contentValues);
            TvLog2.debug(TAG, "### saveAndroidQFile insertUri:" + insertUri);
            outputStream = resolver.openOutputStream(insertUri);
            // The text is encoded with the platform default charset.
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(text);
            writer.flush();
            TvLog2.info(TAG, "### saveAndroidQFile ok:" + filename);
        } catch (Exception ex) {
            TvLog2.error(TAG, "### saveAndroidQFile ex:" + ex.toString());
            ex.printStackTrace();
        } finally {
            // Closing the writer closes the wrapped stream too; the second close is harmless, and
            // its errors are ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ex) {
                    ;
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    ;
                }
            }
        }
    }

    /**
     * Reads the row at the cursor's current position without moving it, so callers position the
     * cursor first.
     */
    private static String getMediaStoreFileString(Cursor cursor, ContentResolver resolver) {
        if (cursor == null || resolver == null) {
            return "";
        }
        String text = "";
        BufferedReader reader = null;
        FileInputStream is = null;
        AssetFileDescriptor afd = null;
        try {
            // The _ID column must be in the cursor's projection; without it getColumnIndexOrThrow
            // throws and an empty string is returned.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            TvLog2.debug(TAG, "### getMediaStoreFileString id:" + id);
            Uri directionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
            final String imagePath = directionUri.toString();
            TvLog2.debug(TAG, "### getAndroidQFileString path:" + imagePath);
            afd = resolver.openAssetFileDescriptor(Uri.parse(imagePath), "r");
            if (afd != null) {
                is = afd.createInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                // Only the first line is read, matching the one-line records; an empty file gives
                // null, which callers treat as empty.
                text = reader.readLine();
            }
        } catch (Exception ex) {
            TvLog2.error(TAG, "### getMediaStoreFileString ex: " + ex.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    ;
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                    ;
                }
            }
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ex) {
                }
            }
        }
        return text;
    }

    /**
     * Reads the first matching row; the cursor must come from the MEDIA_COLUMNS layout, since
     * columns are looked up by index into projection.
     */
    public static String getAndroidQFileString(String[] projection, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            final ContentResolver resolver = getContext().getContentResolver();
            final String sortOrder = null;
            final Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            if (cursor != null) {
                cursor.moveToFirst();
                // These column reads only feed the log; the content itself comes from
                // getMediaStoreFileString.
                final String _data = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                final String _display_name = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                final String _mime_type = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                final String _relative_path = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
                TvLog2.debug(TAG, "### getAndroidQFileString data:" + _data);
                TvLog2.debug(TAG, "### getAndroidQFileString displayName:" + _display_name);
                TvLog2.debug(TAG, "### getAndroidQFileString mimeType:" + _mime_type);
                TvLog2.debug(TAG, "### getAndroidQFileString relativePath:" + _relative_path);
                // The cursor is closed in finally after the content has been read.
                return getMediaStoreFileString(cursor, resolver);
            }
        } catch (Exception ex) {
            TvLog2.error(TAG, "### getAndroidQFileString ex: " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Collects every guid .jpg under this pt's relative path and adds them to target as one map
     * keyed by the upper-cased pt.
     */
    public static void putMediaStoreGuids(JSONObject target) {
        if (target == null) {
            return;
        }
        Cursor cursor = null;
        try {
            JSONObject map = new JSONObject();
            // Both the MIME type and the relative path must match, which keeps other pictures and
            // other pts' folders out.
            final String selection = MediaStore.Images.Media.MIME_TYPE + "=? and " + MediaStore.Images.Media.RELATIVE_PATH + "=?";
            final String[] selectionArgs = {TvGuidUtils.getJpegMimeType(), TvGuidUtils.getMediaStoreRelativePath()};
            final ContentResolver resolver = getContext().getContentResolver();
            final String sortOrder = null;
            final Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(
                    collection,
                    MEDIA_COLUMNS,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            // Any exception inside the loop, including one from a null cursor, aborts the scan
            // before the pt map is added to target.
            while (cursor.moveToNext()) {
                final String _display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                TvLog2.debug(TAG, "### getExtGuidParamMediaStore displayName:" + _display_name);
                String text = getMediaStoreFileString(cursor, resolver);
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                // The shared entry is "common.jpg" and holds a fetch-state record; every other
                // entry holds a cache string.
                String mediaStoreCommonName = getMediaStoreFileName(false);
                if (!TextUtils.isEmpty(mediaStoreCommonName)
                        && mediaStoreCommonName.equalsIgnoreCase(_display_name)) {
                    GuidInfoCommon info = TvGuidUtils.parseFetchState(text);
                    if (TvGuidUtils.isFetchedStateValid(info)) {
                        map.put("common", info.mGuid);
                    }
                } else {
                    GuidInfo info = TvGuidUtils.parseGuidCacheString(text, null);
                    if (TvGuidUtils.hasValidGuid(info)) {
                        final String guid = info.guid;
                        final String flag = TextUtils.isEmpty(info.flag) ? "0000000000" : info.flag;
                        final String pr = TextUtils.isEmpty(info.pr) ? "00000" : info.pr;
                        final String channelId = TextUtils.isEmpty(info.channelId) ? "00000" : info.channelId;
                        // Strips ".jpg" so the key matches the sdcard layout, e.g. "com.x.jpg"
                        // becomes "com.x".
                        final String appKey = _display_name != null && _display_name.endsWith(".jpg")
                                ? _display_name.substring(0, _display_name.length() - 4) : _display_name;
                        map.put(appKey, guid + "|" + flag + "|" + pr + "|" + channelId);
                    }
                }
            }
            // Only the current pt is reported, unlike the sdcard scan, which covers every pt
            // directory.
            final String shortPt = TvGuidUtils.getBasePt().toUpperCase();
            target.put(shortPt, map);
        } catch (Exception ex) {
            TvLog2.error(TAG, "### getExtGuidParamMediaStore ex: " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * One-shot receiver: once a complete GUID and secret are available, it unregisters itself.
     */
    private static class GuidReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Already stored values win; the intent extras and then the autoupgrade values are
            // consulted only when the GUID or secret is missing.
            String guid = DeviceHelper.getGuid();
            String guidSecret = DeviceHelper.getGuidSecret();
            TvLog2.debug(TAG, "GuidReceive guid:" + guid + " hasGuidSecret:" + !TextUtils.isEmpty(guidSecret));
            if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)) {
                guid = intent.getStringExtra("GUID");
                guidSecret = intent.getStringExtra("token");
                if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)) {
                    guid = TvGuidUtils.getAuoupgradeValue("box_guid", "");
                    guidSecret = TvGuidUtils.getAuoupgradeValue("box_guid_secret", "");
                }
                // Saves the GUID with the current pr, pt and channel so later checkPartnerGuid
                // calls compare against this device.
                if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret)) {
                    TvGuidUtils.setGuid(guid);
                    TvGuidUtils.setGuidSecret(guidSecret);
                    TvGuidUtils.setPr(DeviceHelper.getPr());
                    TvGuidUtils.setPt(TvGuidUtils.getBasePt());
                    TvGuidUtils.setChannelId(String.valueOf(DeviceHelper.getChannelId()));
                } else {
                    // Leaves the receiver registered, so a later broadcast can still deliver the
                    // GUID.
                    return;
                }
                // Listeners are notified only when this receiver stored a new GUID, not when one
                // was already present.
                TvGuidUtils.notifyGuidResult(guid, guidSecret, true);
            }
            // Reached when a GUID was already stored or has just been saved; unregistering also
            // clears the static field.
            TvGuidUtils.unregisterGuidReceiver();
        }
    }
}
