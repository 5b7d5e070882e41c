/*
 * Finds, requests and stores a device GUID and its secret for a TV client. isNeedRequestGUID,
 * reached through isNeedRequestGUIDWithCallback, checks stored preferences first. It then tries
 * per-pt record files under the fixed files root, older file locations and Android system
 * settings, and leaves its verdict in the static fields mGuid, mGuidSecret, mRequestType and
 * mGuidFrom. makeRequestUrl reads those fields, so the check should run before getGUIDInfo builds
 * and sends a request. parseGUIDInfo then writes the answer to preferences, the per-pt file and
 * system settings, broadcasts it and calls the registered listener.
 */
package com.lanvenex.utils.guid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.f.a_2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.j;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GUIDUtils {
	/**
	 * Number of |-separated fields in a stored GUID record: guid, secret, generation time, acType,
	 * pt and channel id, in the order getGuidStringForFile writes them. Records with any other
	 * count are ignored, except the five-field form that the old-storage readers also accept.
	 */
	public static final int GUID_SEGMENT_CNT = 6;
	/**
	 * Value never kept as a GUID: parseGUIDInfo refuses to store it, and the storage lookups
	 * compare against it ignoring case and treat a match like a missing GUID.
	 */
	private static final String INVALID_GUID = "00000000000000000000000000000000";
	private static final String TAG = "GUIDUtils";
	/**
	 * Older system-settings key, read by getGuidFromSystemSettings only after the per-pt key
	 * <pt>_guid yields nothing; nothing in this class writes it.
	 */
	private static final String SETTINGS_GUID_KEY = "settings_guid_key";
	/**
	 * Folder under the fixed files root that holds package subfolders, each with guid_<pt> record
	 * files; getGuidPackagePath picks the current subfolder and getExtGuidParam scans the others.
	 */
	private static final String GUID_CACHE_DIR = "guid";
	/**
	 * Folder under the app root dir read by getGuidFromExternalStorageForLast, the second place
	 * getOldSDCardGuidAndToken looks.
	 */
	private static final String GUID_CACHE_DIR_VIDEO_LAST = "KTCP_GUID_DIR";
	/**
	 * Folder under the app root dir used when getCacheRootDir is asked for the old layout; the
	 * record read from it is parsed as JSON by its callers.
	 */
	private static final String GUID_CACHE_DIR_VIDEO_OLD = "KTCPVideo";
	private static final String GUID_FILE = "guid";

	// 请求类型，作为flag参数上报
	private static final int REQUEST_TYPE_NEW = 1;
	/**
	 * Besides being sent as flag, the type decides what getGuidParam puts in the guid parameter:
	 * NOT_PT sends the known GUID alone, the other three send file-based lists, and NEW sends
	 * nothing.
	 */
	private static final int REQUEST_TYPE_NOT_PT = 2;
	private static final int REQUEST_TYPE_NOT_PT_MATCH = 3;
	private static final int REQUEST_TYPE_CHANGE_PT = 4;
	private static final int REQUEST_TYPE_MATCH_PT = 6;

	/**
	 * Labels for where the current GUID came from, kept in mGuidFrom and passed as the listener's
	 * from argument; the web-service label gets the request type appended, e.g. type 3 gives
	 * guid_from_WebSrv_3.
	 */
	private static final String GUID_FROM_SCARD = "guid_from_SDCARD";
	private static final String GUID_FROM_UPGRADESRV = "guid_from_UpgradeSrv";
	private static final String GUID_FROM_SYSTEMDB = "guid_from_SystemDB";
	private static final String GUID_FROM_WEBSRV = "guid_from_WebSrv_";
	private static String mGuidFrom = "";

	/**
	 * GUID and secret as last resolved by the lookup or adopted from storage. getGuidParam sends
	 * mGuid for type NOT_PT, and parseGUIDInfo reuses mGuidSecret when the server returns this
	 * same GUID without a secret.
	 */
	private static String mGuid = "";
	private static String mGuidSecret = "";
	/**
	 * Set by isNeedRequestGUID and its helpers, then read by makeRequestUrl for both the flag and
	 * the guid parameter, and by parseGUIDInfo for the from label.
	 */
	private static int mRequestType = REQUEST_TYPE_NEW;

	/**
	 * Ends in ? so makeRequestUrl can append parameters directly; setGuidDomain replaces it.
	 */
	private static String mGuidReqUrl = "https://tv.guid.example/pivos-tvbin/auth/get_guid?";
	/**
	 * The same action is used to announce a new GUID in notifyMessageCenterGuidChange and to
	 * listen in GuidReceiver, so while the receiver is registered this app's own announcements
	 * also reach it.
	 */
	private static final String MESSAGE_CENTER_ACTION = "com.tencent.guid";

	/**
	 * Registered by registerReceiveGuid while the upgrade service is asked for a GUID. On the
	 * first broadcast it may adopt that service's GUID, then unregisters itself, so it handles a
	 * single event.
	 */
	static private class GuidReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String guid = com.lanvenex.utils.guid.b.c(context, "guid", "");
			String guidSecret = com.lanvenex.utils.guid.b.c(context, "guid_secret", "");

			a_2.a(TAG, "GuidReceive guid:" + guid);

			// The box GUID is adopted when the stored guid or secret is empty, or when b.i reports
			// self, the tag saveSelfGuidToSharePre stores for GUIDs this class obtained itself.
			if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)
					|| "self".equals(com.lanvenex.utils.guid.b.i(context))) {
				getGuidFromAutoupgrade(context);
			}

			// Unregistering on every delivery, adopted or not, limits the receiver to one
			// broadcast; unregisterReceiveGuid also clears mGuidReceive, so a later
			// registerReceiveGuid can create a new one.
			unregisterReceiveGuid(context);
		}
	}

	/**
	 * Non-null only while registered; registerReceiveGuid checks it to avoid a second
	 * registration.
	 */
	static private GuidReceiver mGuidReceive = null;

	/**
	 * Single listener slot; setOnGuidChangedListener replaces any previous one, and null turns
	 * callbacks off.
	 */
	private static OnGuidChangedListener mOnGuidChangedListener = null;

	/**
	 * 生成请求guid的url，并附带签名
	 * 
	 * @param context
	 *            上下文
	 * @return 要请求的url
	 */
	public static String makeRequestUrl(Context context) {
		String mac_address = j.n(context);
		String mac_wire = j.a();
		String router_mac = j.o(context);
		String qua = com.lanvenex.utils.guid.b.a(context, true);
		a_2.a(TAG, "makeRequestUrl, wifiMac=" + (mac_address) + ", eth0Mac=" + mac_wire + ", routerMac=" + router_mac);

		// Query values are appended without URL encoding; only the signing string below encodes
		// the two MACs.
		StringBuilder builder = new StringBuilder(mGuidReqUrl);
		builder.append("version=2");
		builder.append("&device_id=" + getAndroidID(context));
		builder.append("&mac_address=" + mac_address);
		builder.append("&mac_wire=" + mac_wire);
		builder.append("&router_mac=" + router_mac);
		// getGuidParam and getExtGuidParam both return lists of pt_guid_time; entries, or an empty
		// string when nothing is found.
		builder.append("&guid="); // guid
		builder.append(getGuidParam(context, mRequestType));
		builder.append("&ext_guid=");// extensional guid
		builder.append(getExtGuidParam(context));
		// flag repeats mRequestType, so the server sees the same type that chose the guid list
		// above.
		builder.append("&flag=" + mRequestType);
		builder.append("&tv_devid=" + TvBaseHelper.getTvDevid());
		builder.append("&cpu_num=" + TvBaseHelper.getCPUNumCores());
		builder.append("&total_memory=" + TvBaseHelper.getTotalMemory());
		// 参数format=json, hv=1
		builder.append("&format=json");
		builder.append("&hv=1");

		builder.append("&Q-UA=" + qua);
		// The signing source lists mac_address, mac_wire, magic, qua and version in this fixed
		// order. Only the two MACs are URL-encoded, and an empty MAC leaves its value empty, e.g.
		// mac_wire= followed directly by &magic.
		StringBuilder builderSign = new StringBuilder();
		builderSign
				.append("mac_address="
						+ (TextUtils.isEmpty(mac_address) ? "" : URLEncoder.encode(mac_address)));
		builderSign.append("&mac_wire="
				+ (TextUtils.isEmpty(mac_wire) ? "" : URLEncoder.encode(mac_wire)));
		builderSign.append("&magic=YOUR_SIGN_MAGIC");
		builderSign.append("&qua=" + qua);
		builderSign.append("&version=2");

		a_2.d(TAG, "makeRequestUrl, sign src=" + builderSign.toString());
		String s = builderSign.toString();
		if (!TextUtils.isEmpty(s)) {
			// The value b.b returns for the signing source is appended as sign, after every other
			// parameter.
			String sign = com.lanvenex.utils.guid.b.b(s);
			builder.append("&sign=");
			builder.append(sign);
		}
		return builder.toString();
	}

	/**
	 * Builds the guid query value for a request type. Type 2 sends only mGuid; types 3, 4 and 6
	 * send the entries of the current package folder followed by the old-storage entry; type 1, or
	 * any other value, matches no case and yields an empty string.
	 */
	private static String getGuidParam(Context context, int requestType) {
		StringBuilder sb = new StringBuilder();
		switch (requestType) {
		case REQUEST_TYPE_NOT_PT:
			sb.append(mGuid);
			break;

		case REQUEST_TYPE_NOT_PT_MATCH:
			appendNewGuidParams(sb, getGuidPackagePath(context));
			appendOldGuidParams(context, sb);
			break;

		case REQUEST_TYPE_CHANGE_PT:
			appendNewGuidParams(sb, getGuidPackagePath(context));
			appendOldGuidParams(context, sb);
			break;

		case REQUEST_TYPE_MATCH_PT:
			appendNewGuidParams(sb, getGuidPackagePath(context));
			appendOldGuidParams(context, sb);
			break;
		}
		return sb.toString();
	}

	/**
	 * Lists GUIDs kept by the other package folders under the guid root, skipping the current
	 * folder that getGuidParam handles. Each subfolder goes through appendNewGuidParams, so
	 * entries share the pt_guid_time; form; a missing root gives an empty string.
	 */
	private static String getExtGuidParam(Context context) {
		StringBuilder sb = new StringBuilder();
		String packagePath = getCacheRootDir(context, false);

		File dirPath = new File(packagePath);
		if (dirPath.exists()) {
			String curPackagePath = getGuidPackagePath(context);
			File[] files = dirPath.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isDirectory()
							&& !TextUtils.equals(file.getAbsolutePath(), curPackagePath)) {
						appendNewGuidParams(sb, file.getAbsolutePath());
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Walks packagePath recursively and appends one pt_guid_time; entry for each six-field record
	 * file, e.g. a file holding g|s|t|a|p|c adds p_g_t;. Empty files, records with another field
	 * count and a missing folder add nothing.
	 */
	private static void appendNewGuidParams(StringBuilder sb, String packagePath) {
		File dirPath = new File(packagePath);
		if (dirPath.exists()) {
			File[] files = dirPath.listFiles();
			if (files != null && files.length > 0) {
				// Snapshot for the duplicate check: a record is skipped when its guid occurs as a
				// substring of the text that was present before this folder's loop began; entries
				// appended during this loop, including those from subfolders, are not part of that
				// text.
				String curSbStr = sb.toString();
				for (File file : files) {
					if (file.isDirectory()) {
						appendNewGuidParams(sb, file.getAbsolutePath());
					} else {
						String guidAndToken = TvBaseHelper
								.getFromExternalStorageByPath(file.getAbsolutePath());
						if (!TextUtils.isEmpty(guidAndToken)) {
							String[] params = guidAndToken.split("\\|");

							// Fields 4, 0 and 2 are pt, guid and time in getGuidStringForFile's
							// order.
							if (params.length == GUID_SEGMENT_CNT) {
								if (!curSbStr.contains(params[0])) {
									sb.append(params[4] + "_" + params[0] + "_" + params[2]
											+ ";");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends at most one entry for the old-layout record, with time fixed at 0. A pipe record
	 * gives pt_guid_0;, taking pt from field 4 of six or field 3 of five; otherwise the JSON
	 * record in the old folder gives _guid_0;, whose pt part is empty.
	 */
	private static void appendOldGuidParams(Context context, StringBuilder sb) {
		String oldGuidAndToken = getOldSDCardGuidAndToken(context);
		// A record without | cannot be split into fields, so the JSON fallback is tried instead.
		if (TextUtils.isEmpty(oldGuidAndToken) || !oldGuidAndToken.contains("|")) {
			oldGuidAndToken = getGuidFromExternalStorageForCompatible(context);
			a_2.d(TAG, "appendOldGuidParams, oldGuidAndToken found: " + !TextUtils.isEmpty(oldGuidAndToken));

			if (!TextUtils.isEmpty(oldGuidAndToken)) {
				try {
					JSONObject oldGuid = new JSONObject(oldGuidAndToken);
					if (oldGuid != null) {
						String oldGuidVal = oldGuid.getString("guid");
						sb.append("_" + oldGuidVal + "_0;");
					}
				} catch (JSONException e) {
					a_2.b(TAG, "Exception: " + e.getMessage());
				}
			}

		} else {
			String[] values = oldGuidAndToken.split("\\|");
			if (values.length == GUID_SEGMENT_CNT) {
				sb.append(values[4] + "_" + values[0] + "_0;");
			} else if (values.length == GUID_SEGMENT_CNT - 1) {
				sb.append(values[3] + "_" + values[0] + "_0;");
			}
		}

	}

	/**
	 * 获取设备标识，android ID
	 * 
	 * @param context
	 * @return android ID
	 */
	public static String getAndroidID(Context context) {
		// The result goes into the device_id parameter without URL encoding.
		return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
	}

	/**
	 * 判断acType是否为VIDEO
	 * 
	 * @return 是否为VIDEO
	 */
	private static boolean isVideo(Context context) {
		return "VIDEO".equals(com.lanvenex.utils.guid.b.a(context));
	}

	/**
	 * 从指定url获取并保存guid信息
	 * 
	 * @param context
	 *            上下文
	 * @return 是否成功
	 */
	public static boolean getGUIDInfo(Context context, String url, String magic) {
		a_2.d(TAG, "getGUIDInfo, url: " + url);
		// Sends the caller's URL as given, without building one, yet parseGUIDInfo still labels
		// the result with the current mRequestType.
		String getGuidRes = CommonUtils.connentUrl(url, magic);

		return parseGUIDInfo(getGuidRes, context);
	}

	/**
	 * 从服务端获取并保存guid信息
	 * 
	 * @param context
	 *            上下文
	 * @return 是否成功
	 */
	public static boolean getGUIDInfo(Context context, String magic) {
		// Uses the state left by isNeedRequestGUID; before any lookup has run, the flag is 1 and
		// the guid parameter is empty.
		String url = makeRequestUrl(context);
		a_2.d(TAG, "getGUIDInfo, url: " + url);

		String getGuidRes = CommonUtils.connentUrl(url, magic);
		return parseGUIDInfo(getGuidRes, context);
	}

	/**
	 * Expects JSON with result.ret and a data object; a GUID is stored only when ret is 0. On
	 * success it writes preferences through saveSelfGuidToSharePre and setGuid, then the per-pt
	 * file and the system setting, notifies the broadcast and listener and returns true. A
	 * non-zero ret, the rejected GUID or any exception returns false.
	 */
	private static boolean parseGUIDInfo(String guidRes, Context context) {
		String guidCurrentTime = "";

		if (TextUtils.isEmpty(guidRes)) {
			a_2.b(TAG, "parseGUIDInfo failed, content is empty " + guidRes);
			return false;
		}

		if (null == context) {
			a_2.b(TAG, "parseGUIDInfo failed, context is null");
			return false;
		}

		try {
			a_2.a(TAG, "parseGUIDInfo, content length=" + guidRes.length());
			JSONObject jsonContent = new JSONObject(guidRes);
			JSONObject result = jsonContent.getJSONObject("result");
			// data is read only when ret is 0, so a missing data object then throws JSONException,
			// which is caught and yields false.
			if (0 == result.getInt("ret")) {
				JSONObject data = jsonContent.getJSONObject("data");
				String guid = "";
				String guidSecret = "";
				int generaTime = 0;
				// Missing fields keep their defaults: empty strings and generation time 0.
				if (data.has("guid")) {
					guid = data.optString("guid");
				}

				if (data.has("guid_secret")) {
					guidSecret = data.optString("guid_secret");
				}

				if (data.has("genera_time")) {
					generaTime = data.optInt("genera_time");
				}

				// 同步license信息
				if (data.has("lisense_account")) {
					TvBaseHelper.setStringForKey("license_account",
							data.optString("license_account"));
					TvBaseHelper.setStringForKey("license_tag",
							TvBaseHelper.getLicenseTag());
				}

				final int currGenTime = generaTime;
				// 有可能返回的guid是0，不能保存该0
				if (!TextUtils.isEmpty(guid) && INVALID_GUID.equals(guid)) {
					a_2.b(TAG, "parseGUIDInfo, fail: " + result.getString("msg"));
				} else {
					// When the server repeats the known GUID but omits the secret, the secret held
					// in mGuidSecret is kept instead of an empty one.
					if (TextUtils.equals(mGuid, guid) && TextUtils.isEmpty(guidSecret)) {
						guidSecret = mGuidSecret;
					}
					saveSelfGuidToSharePre(context, guid, guidSecret,
							com.lanvenex.utils.guid.b.b(context), com.lanvenex.utils.guid.b.g(context),
							"self", currGenTime);
					setGuid(context, guid, guidSecret, com.lanvenex.utils.guid.b.b(context));
					guidCurrentTime = Integer.toString(generaTime);
					// Builds the six-field record, e.g. guid g, secret s and genera_time 120 give
					// g|s|120|<acType>|<pt>|<channel>; the same text goes to the per-pt file and
					// to system settings.
					String guidStringForFile = getGuidStringForFile(guid, guidSecret,
							guidCurrentTime, com.lanvenex.utils.guid.b.a(context),
							com.lanvenex.utils.guid.b.b(context),
							com.lanvenex.utils.guid.b.g(context));
					writeGuidToSdcardStorage(context, guidStringForFile);
					saveGuidToSystemSettings(context, guidStringForFile,
							com.lanvenex.utils.guid.b.b(context));
					notifyGUIDChangeImpl();
					notifyMessageCenterGuidChange(context);

					// The label records the request type that was used, e.g. guid_from_WebSrv_6
					// after a MATCH_PT request.
					mGuidFrom = GUID_FROM_WEBSRV + mRequestType;
					if (null != mOnGuidChangedListener) {
						mOnGuidChangedListener.onGuidChanged(guid, guidSecret,
								com.lanvenex.utils.guid.b.b(context), "self", mGuidFrom);
					}

					return true;
				}
			} else {
				a_2.b(TAG, "parseGUIDInfo, fail: " + result.getInt("ret"));
			}
		} catch (JSONException e) {
			a_2.b(TAG, "JSONException: " + e.getMessage());
		} catch (Exception ex) {
			a_2.b(TAG, "Exception: " + ex.getMessage());
		}
		return false;
	}

	/**
	 * Returns what TvBaseHelper reads from the current package folder's guid_<pt> file, or an
	 * empty string for a null context; callers split it on |.
	 */
	public static String getGuidFromExternalStorageNew(Context context) {
		if (context == null) {
			return "";
		}
		String filePath = getGuidPath(context);
		a_2.d(TAG, "guid filePath: " + filePath);
		String guidAndToken = TvBaseHelper.getFromExternalStorageByPath(filePath);
		return guidAndToken;
	}

	/**
	 * Path of the current record file: <fixed files root>/guid/<package folder>/guid_<pt>.
	 */
	private static String getGuidPath(Context context) {
		return getGuidPackagePath(context) + File.separator + getGuidFileName();
	}

	private static String getGuidPackagePath(Context context) {
		return getCacheRootDir(context, false) + File.separator + com.lanvenex.video.logic.a_2.b();
	}

	private static String getGuidFileName() {
		return GUID_FILE + "_" + TvBaseHelper.getPt();
	}

	/**
	 * Reads the current per-pt file and, when that gives nothing, falls back to guid_ followed by
	 * b.a's value directly under the guid root, the same path getOldSDCardGuidAndToken reads
	 * first.
	 */
	public static String getGuidFromExternalStorage(Context context) {
		String guidAndToken = TvBaseHelper.getFromExternalStorageByPath(getGuidPath(context));
		if (TextUtils.isEmpty(guidAndToken)) {
			String filePath = getCacheRootDir(context, false) + File.separator + GUID_FILE + "_"
					+ com.lanvenex.utils.guid.b.a(context);
			guidAndToken = TvBaseHelper.getFromExternalStorageByPath(filePath);
		}
		return guidAndToken;
	}

	/**
	 * Reads guid_ plus b.a's value from the KTCP_GUID_DIR folder under the app root;
	 * getOldSDCardGuidAndToken uses it as its second choice.
	 */
	public static String getGuidFromExternalStorageForLast(Context context) {
		String rootDirPath = AppFilePaths.getRootDir(context) + File.separator
				+ GUID_CACHE_DIR_VIDEO_LAST;
		String filePath = rootDirPath + File.separator + GUID_FILE + "_"
				+ com.lanvenex.utils.guid.b.a(context);
		String guidAndToken = TvBaseHelper.getFromExternalStorageByPath(filePath);
		return guidAndToken;
	}

	/**
	 * Reads from the KTCPVideo folder under the app root; callers parse the content as JSON and
	 * read its guid field, and findGuidFromOldStorage also reads guid_secret.
	 */
	public static String getGuidFromExternalStorageForCompatible(Context context) {
		String filePath = getCacheRootDir(context, true) + File.separator + GUID_FILE + "_"
				+ com.lanvenex.utils.guid.b.a(context);
		String guidAndToken = TvBaseHelper.getFromExternalStorageByPath(filePath);
		return guidAndToken;
	}

	/**
	 * Joins the six fields in the order every reader indexes: 0 guid, 1 secret, 2 time, 3 acType,
	 * 4 pt, 5 channel id. A | inside any value adds fields, so six-field readers then reject the
	 * record.
	 */
	private static String getGuidStringForFile(String guid, String guidSecret,
			String guidCurrentTime, String acType, String pt, int channelId) {
		return guid + "|" + guidSecret + "|" + guidCurrentTime + "|" + acType + "|" + pt + "|"
				+ channelId;
	}

	/**
	 * Creates the package folder when it is missing, so the file has a parent, then hands the
	 * record to writeStringToFile.
	 */
	private static void writeGuidToSdcardStorage(Context context, String guidString) {
		String packagePath = getGuidPackagePath(context);
		File dirPath = new File(packagePath);
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}

		String filePath = getGuidPath(context);
		a_2.a(TAG, "writeGuidToSdcardStorage, file=" + filePath);
		writeStringToFile(filePath, guidString);
	}

	/**
	 * Stores the record under the lowercased pt plus _guid, e.g. pt ABC gives abc_guid, the key
	 * getGuidFromSystemSettings reads first; the value passes through a_2.a, and parseSystemGuid
	 * passes what it reads through a_2.b before splitting. Any exception, such as a
	 * SecurityException without permission to write settings, is only logged.
	 */
	private static void saveGuidToSystemSettings(Context context, String settingGuid, String pt) {
		a_2.b(TAG, "saveGuidToSystemSettings, pt: " + pt);

		try {
			String encodeStrGuid = com.lanvenex.utils.guid.a_2.a(settingGuid);
			Settings.System.putString(context.getContentResolver(),
					(pt.toLowerCase() + "_guid"),// 唯一key值，不可写错
					encodeStrGuid);
		} catch (Exception e) {
			a_2.b(TAG, "saveGuidToSystemSettings, ex: " + e.toString());
		}
	}

	public static void writeStringToFile(String filePath, String guidString) {
		com.lanvenex.utils.guid.b.a(filePath, guidString);
	}

	/**
	 * true selects the KTCPVideo folder under the app root; false selects the guid folder under
	 * the fixed files root, which the current-layout readers and writers use.
	 */
	private static String getCacheRootDir(Context context, boolean isVideoOld) {
		String cachePath = "";
		if (isVideoOld) {
			cachePath = AppFilePaths.getRootDir(context) + File.separator + GUID_CACHE_DIR_VIDEO_OLD;
		} else {
			cachePath = AppFilePaths.getFixedFilesRootDir(context) + File.separator + GUID_CACHE_DIR;
		}
		a_2.a(TAG, "getCacheRootDir, cachePath=" + cachePath + ",isVideoOld=" + isVideoOld);
		return cachePath;
	}

	/**
	 * Registers at most one receiver; a second call while one is registered, or a null context,
	 * does nothing.
	 */
	public static void registerReceiveGuid(Context context) {

		if (null == mGuidReceive && null != context) {
			mGuidReceive = new GuidReceiver();

			IntentFilter filter = new IntentFilter(MESSAGE_CENTER_ACTION);
			context.registerReceiver(mGuidReceive, filter);
		}
	}

	/**
	 * Writes guid, secret, pt and the current TV device id into the open_preferences preferences;
	 * apply commits asynchronously, and a null preferences object skips the write.
	 */
	private static void setGuid(Context context, String guid, String secret, String pt) {

		SharedPreferences settings = com.lanvenex.utils.app.a_2.a(context,
				"open_preferences", Context.MODE_PRIVATE);
		if (null != settings) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("guid", guid);
			editor.putString("guid_secret", secret);
			editor.putString("guid_pt", pt);
			editor.putString("tvdevid", TvBaseHelper.getTvDevid());
			editor.apply();
		}
	}

	/**
	 * Exceptions such as the IllegalArgumentException for a receiver not registered with this
	 * context are logged, and finally clears the field anyway so that registration can start
	 * fresh.
	 */
	public static void unregisterReceiveGuid(Context context) {
		if (null != mGuidReceive && null != context) {
			try {
				context.unregisterReceiver(mGuidReceive);
			} catch (Exception ex) {
				a_2.b(TAG, "unregisterReceiveGuid Exception: " + ex.getMessage());
			} finally {
				mGuidReceive = null;
			}
		}
	}

	public static void notifyGUIDChange() {
	}

	/**
	 * 以domain字符串指定guid服务domain
	 * 
	 * @param domain
	 *            guid服务域名
	 */
	public static void setHost(String domain) {

		setGuidDomain(domain);
	}

	/**
	 * 以domain字符串指定guid服务domain
	 * 
	 * @param domain
	 *            guid服务域名
	 */
	public static void setGuidDomain(String domain) {
		// Expects a bare host name; the scheme, path and trailing ? are added here, and the result
		// replaces the URL used by later makeRequestUrl calls.
		mGuidReqUrl = "https://" + domain + "/pivos-tvbin/auth/get_guid?";
		a_2.a(TAG, "setGuidDomain, domain=" + mGuidReqUrl);
	}

	/**
	 * Callers run this after saveSelfGuidToSharePre has passed the new GUID to
	 * TvBaseHelper.updateGUID; the broadcast carries extras guid and qua.
	 */
	private static void notifyMessageCenterGuidChange(Context context) {
		Intent t = new Intent(MESSAGE_CENTER_ACTION);
		t.putExtra("guid", TvBaseHelper.getGUID());
		t.putExtra("qua", DeviceHelper.a(false));
		context.sendBroadcast(t);
	}

	/**
	 * isNeedRequestGUID registers GuidReceiver before sending this broadcast, so the receiver is
	 * already listening by then.
	 */
	private static void notifyAutoGradeFetchGuid(Context context) {
		if (null != context) {
			final Intent intent = new Intent("com.lanvenex.autoupgrade.ACTION_FETCH_GUID");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Overload for callers without a generation time; stores 0.
	 */
	private static void saveSelfGuidToSharePre(Context context, String guid, String guidSecret,
			String pt, int channelId, String type) {
		saveSelfGuidToSharePre(context, guid, guidSecret, pt, channelId, type, 0);
	}

	/**
	 * Passes each value with its key (guid, guid_secret, pt, channel_id, request_type,
	 * genera_time) to b, then hands guid and secret to TvBaseHelper. type is self for GUIDs found
	 * or requested here and service for ones taken from the upgrade service.
	 */
	private static void saveSelfGuidToSharePre(Context context, String guid, String guidSecret,
			String pt, int channelId, String type, int gentime) {
		com.lanvenex.utils.guid.b.b(context, "guid", guid);
		com.lanvenex.utils.guid.b.b(context, "guid_secret", guidSecret);
		com.lanvenex.utils.guid.b.b(context, "pt", pt);
		com.lanvenex.utils.guid.b.a(context, "channel_id", channelId);
		com.lanvenex.utils.guid.b.b(context, "request_type", type);
		com.lanvenex.utils.guid.b.a(context, "genera_time", gentime);

		TvBaseHelper.updateGUID(guid);
		TvBaseHelper.updateGUIDToken(guidSecret);
	}

	/**
	 * Adopts the upgrade service's GUID only when both box_guid and box_guid_secret are non-empty,
	 * tags it service, and looks up the pt for open_preferences under box_pt. Otherwise it returns
	 * false and changes nothing.
	 */
	private static boolean getGuidFromAutoupgrade(Context context) {
		String guid = com.lanvenex.utils.guid.b.a(context, "box_guid", "");
		String guidSecret = com.lanvenex.utils.guid.b.a(context, "box_guid_secret", "");
		a_2.d(TAG, "getGuidFromAutoupgrade guid:" + guid);
		if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret)) {
			saveSelfGuidToSharePre(context, guid, guidSecret, com.lanvenex.utils.guid.b.b(context),
					com.lanvenex.utils.guid.b.g(context), "service");
			String pt = com.lanvenex.utils.guid.b.a(context, "box_pt", com.lanvenex.utils.guid.b.b(context));
			setGuid(context, guid, guidSecret, pt);
			notifyGUIDChangeImpl();
			notifyMessageCenterGuidChange(context);

			mGuidFrom = GUID_FROM_UPGRADESRV;
			mGuid = guid;
			mGuidSecret = guidSecret;
			if (null != mOnGuidChangedListener) {

				mOnGuidChangedListener.onGuidChanged(guid, guidSecret,
						com.lanvenex.utils.guid.b.b(context), "service", mGuidFrom);
			}
			return true;
		}
		return false;
	}

	/**
	 * 判断是否需要向服务端请求guid，并更新相关信息
	 * 
	 * @param context
	 */
	private static boolean isNeedRequestGUID(Context context) {

		// When pt equals ptOfGuid and both GUID and secret are set, no request is needed; the
		// per-pt file and system setting are rebuilt from preferences if the file was deleted.
		String pt = com.lanvenex.utils.guid.b.b(context);
		String ptOfGuid = com.lanvenex.utils.guid.b.c(context);
		String guid = com.lanvenex.utils.guid.b.e(context);
		String guidSecret = com.lanvenex.utils.guid.b.f(context);
		if (TextUtils.equals(pt, ptOfGuid)) {
			if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret)) {
				a_2.d(TAG, "isNeedRequestGUID: guid already exist!");
				mGuid = guid;
				mGuidSecret = guidSecret;
				String sdcardPath = getGuidPath(context);
				File sdcardFile = new File(sdcardPath);
				if (!sdcardFile.exists()) {
					a_2.d(TAG, "sdcard guid file not exist, save guid to the file");
					String guidString = getGuidStringForFile(guid, guidSecret,
							Integer.toString(com.lanvenex.utils.guid.b.b(context,
									"genera_time", 0)),
							com.lanvenex.utils.guid.b.a(context),
							com.lanvenex.utils.guid.b.b(context),
							com.lanvenex.utils.guid.b.g(context));
					writeGuidToSdcardStorage(context, guidString);
					saveGuidToSystemSettings(context, guidString,
							com.lanvenex.utils.guid.b.b(context));
				}
				// false: the stored GUID is kept and no request is made.
				return false;
			}
		}

		int channel_id = com.lanvenex.utils.guid.b.g(context);
		int ptOfGuidChannId = com.lanvenex.utils.guid.b.h(context);
		String requestTypeOfGUID = com.lanvenex.utils.guid.b.i(context);
		a_2.d(TAG, "isNeedRequestGUID, guid=" + guid
				+ "，pt=" + pt + "，ptOfGuid=" + ptOfGuid + "，channelID=" + channel_id
				+ "，channelIDOfGuid=" + ptOfGuidChannId + "，requestTypeOfGUID=" + requestTypeOfGUID);

		// From here mRequestType starts at NEW and mGuid holds the stored value, possibly empty;
		// the branches below may raise the type.
		boolean bFileExist = false;
		mGuid = guid;
		mGuidSecret = guidSecret;
		mRequestType = REQUEST_TYPE_NEW;
		// When b.j holds, this block always returns true so the caller requests a GUID; otherwise
		// the upgrade-service path below runs.
		if (com.lanvenex.utils.guid.b.j(context)) {
			// guid无效时，依次从新存储、旧存储、系统设置中查找
			if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)
					|| INVALID_GUID.equalsIgnoreCase(guid)) {
				bFileExist = findGuidFromNewStorage(context, pt, channel_id);
				a_2.d(TAG, "findGuidFromNewStorage isFindGuid: " + bFileExist);
				if (!bFileExist) {
					bFileExist = findGuidFromOldStorage(context, pt, channel_id);
					a_2.d(TAG, "findGuidFromOldStorage isFindGuid: " + bFileExist);
					if (!bFileExist) {
						bFileExist = getGuidFromSystemSettings(context, pt, channel_id);
						a_2.d(TAG, "getGuidFromSystemSettings isFindGuid: " + bFileExist);
					}
				}
			} else {
				// A GUID with no recorded pt, or pt invalid, is sent alone as type NOT_PT.
				if (TextUtils.isEmpty(ptOfGuid) || ptOfGuid.equals("invalid")) {
					mRequestType = REQUEST_TYPE_NOT_PT;
				} else {
					// When rebindGuidForChangeLicense accepts the switch it sets CHANGE_PT itself;
					// otherwise a pt mismatch becomes CHANGE_PT when b.k holds and NOT_PT_MATCH
					// when it does not.
					if (!rebindGuidForChangeLicense(
							ptOfGuid, ptOfGuidChannId, pt, channel_id, guid, guidSecret)) {
						if (!pt.equals(ptOfGuid)) {
							boolean isLicenseChange = com.lanvenex.utils.guid.b.k(context);
							if (isLicenseChange) {
								mRequestType = REQUEST_TYPE_CHANGE_PT;
							} else {
								mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
							}
						}
					}
				}
			}

			// Notifications fire here only when one of the three finders restored a GUID; the
			// listener gets the mGuidFrom label that finder set.
			if (bFileExist) {
				notifyGUIDChangeImpl();
				notifyMessageCenterGuidChange(context);

				if (null != mOnGuidChangedListener) {
					mOnGuidChangedListener.onGuidChanged(mGuid, mGuidSecret, pt, "self", mGuidFrom);
				}
			}
			// true even after a GUID was restored, so a request still follows, with type MATCH_PT
			// in that case.
			return true;
		}

		// GUID为空或由自身获取时，向升级服务请求GUID
		if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret) || "self".equals(requestTypeOfGUID)) {
			a_2.a(TAG, "isNeedRequestGUID, get GUID form upgrade service");
			// When the service has nothing yet, GuidReceiver is registered before the fetch
			// broadcast is sent, so it is already listening.
			boolean bRet = getGuidFromAutoupgrade(context);
			if (!bRet) {
				a_2.d(TAG, "isNeedRequestGUID, notify upgrade service get GUID");
				registerReceiveGuid(context);
				notifyAutoGradeFetchGuid(context);
			}
		}

		boolean isLicenseChange = com.lanvenex.utils.guid.b.k(context);
		// 渠道13079且pt变化、license变化时，需重新绑定guid
		if (channel_id == 13079 && !TextUtils.equals(pt, ptOfGuid) && isLicenseChange) {
			a_2.d(TAG, "isNeedRequestGUID, isLicenseChange " + isLicenseChange);
			mRequestType = REQUEST_TYPE_CHANGE_PT;
			mGuid = guid;
			mGuidSecret = guidSecret;
			return true;
		}
		return false;
	}

	/**
	 * Looks for the current per-pt record. A six-field record whose pt matches is adopted as
	 * MATCH_PT, saved to preferences, open_preferences and system settings, and true is returned.
	 * An empty record with a non-empty package folder sets CHANGE_PT or NOT_PT_MATCH by b.k and
	 * returns false, so the request carries that folder's other records.
	 */
	private static boolean findGuidFromNewStorage(Context context, String pt, int ptOfGuidChannId) {
		boolean bFileExist = false;
		String guidAndToken = getGuidFromExternalStorageNew(context);
		if (TextUtils.isEmpty(guidAndToken)) {
			String packagePath = getGuidPackagePath(context);
			File dirPath = new File(packagePath);
			if (dirPath.exists()) {
				File[] files = dirPath.listFiles();
				if (files != null && files.length > 0) {
					bFileExist = false;
					if (com.lanvenex.utils.guid.b.k(context)) {
						mRequestType = REQUEST_TYPE_CHANGE_PT;
					} else {
						mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
					}
				}
			}
		} else {
			String[] values = guidAndToken.split("\\|");
			if (values.length == GUID_SEGMENT_CNT) {
				String tmpPt = values[4];
				if (TextUtils.equals(tmpPt, pt)) {
					mRequestType = REQUEST_TYPE_MATCH_PT;
					bFileExist = true;
					mGuidFrom = GUID_FROM_SCARD;
					mGuid = values[0];
					mGuidSecret = values[1];
					saveSelfGuidToSharePre(context, values[0], values[1], pt,
							ptOfGuidChannId, "self", com.lanvenex.utils.guid.b.a(values[2]));
					setGuid(context, values[0], values[1], pt);

					String file = getGuidStringForFile(values[0], values[1], values[2],
							com.lanvenex.utils.guid.b.a(context),
							com.lanvenex.utils.guid.b.b(context),
							com.lanvenex.utils.guid.b.g(context));
					saveGuidToSystemSettings(context, file, com.lanvenex.utils.guid.b.b(context));
				}
			}
		}
		return bFileExist;
	}

	/*
	 * 从旧的存储中查找guid信息
	 */
	private static boolean findGuidFromOldStorage(Context context, String pt, int ptOfGuidChannId) {
		// Runs only when isVideo holds. A valid pipe record sets mGuid and mGuidSecret and returns
		// true only when its pt matches; otherwise the type becomes CHANGE_PT or NOT_PT_MATCH by
		// b.k. A valid JSON record only sets mGuid and mGuidSecret, turns type NEW into 2 and
		// returns false.
		boolean bFileExist = false;
		if (!isVideo(context)) {
			return false;
		}

		String oldGuidAndToken = getOldSDCardGuidAndToken(context);
		if (TextUtils.isEmpty(oldGuidAndToken) || !oldGuidAndToken.contains("|")) {
			oldGuidAndToken = getGuidFromExternalStorageForCompatible(context);
			a_2.d(TAG, "isNeedRequestGUID, oldGuidAndToken found: " + !TextUtils.isEmpty(oldGuidAndToken));
			if (!TextUtils.isEmpty(oldGuidAndToken)) {
				try {
					JSONObject oldGuid = new JSONObject(oldGuidAndToken);
					if (oldGuid != null) {
						String oldGuidVal = oldGuid.getString("guid");
						String oldGuidSecret = oldGuid.getString("guid_secret");
						if (!TextUtils.isEmpty(oldGuidVal) && !TextUtils.isEmpty(oldGuidSecret)
								&& !INVALID_GUID.equalsIgnoreCase(oldGuidVal)) {
							mGuid = oldGuidVal;
							mGuidSecret = oldGuidSecret;
							// Type 2 makes getGuidParam send this old GUID alone.
							if (mRequestType == REQUEST_TYPE_NEW) {
								mRequestType = 2;
							}
						}
					}
				} catch (JSONException e) {
					a_2.b(TAG, "Exception: " + e.getMessage());
				}
			}
		} else {
			String[] values = oldGuidAndToken.split("\\|");
			if (values.length == GUID_SEGMENT_CNT) {
				String tmpPt = values[4];
				if (TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])
						|| TextUtils.isEmpty(tmpPt)
						|| INVALID_GUID.equalsIgnoreCase(values[0])) {
					return false;
				} else {
					mGuid = values[0];
					mGuidSecret = values[1];
				}
				if (TextUtils.equals(tmpPt, pt)) {
					mRequestType = REQUEST_TYPE_MATCH_PT;
					bFileExist = true;
					mGuidFrom = GUID_FROM_SCARD;
					saveSelfGuidToSharePre(context, values[0], values[1], pt, ptOfGuidChannId,
							"self");
					setGuid(context, values[0], values[1], pt);
				} else {
					boolean isLicenseChange = com.lanvenex.utils.guid.b.k(context);
					if (isLicenseChange) {
						mRequestType = REQUEST_TYPE_CHANGE_PT;
					} else {
						mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
					}
				}
			} else if (values.length == GUID_SEGMENT_CNT - 1) {
				// 兼容旧的5段格式，pt位于第4段
				String guid = values[0];
				String guidSecret = values[1];
				String tmpPt = values[3];
				if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)
						|| TextUtils.isEmpty(tmpPt)
						|| INVALID_GUID.equalsIgnoreCase(guid)) {
					return false;
				} else {
					mGuid = guid;
					mGuidSecret = guidSecret;
				}
				if (TextUtils.equals(tmpPt, pt)) {
					bFileExist = true;
					mGuidFrom = GUID_FROM_SCARD;
					mRequestType = REQUEST_TYPE_MATCH_PT;
					saveSelfGuidToSharePre(context, guid, guidSecret, pt, ptOfGuidChannId,
							"self");
					setGuid(context, guid, guidSecret, pt);
				} else {
					boolean isLicenseChange = com.lanvenex.utils.guid.b.k(context);
					if (isLicenseChange) {
						mRequestType = REQUEST_TYPE_CHANGE_PT;
					} else {
						mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
					}
				}
			}
		}
		return bFileExist;
	}

	/**
	 * Reads guid_ plus b.a's value under the guid root and, when that is empty, returns whatever
	 * the KTCP_GUID_DIR copy yields.
	 */
	private static String getOldSDCardGuidAndToken(Context context) {
		String filePath = getCacheRootDir(context, false) + File.separator + GUID_FILE + "_" + com.lanvenex.utils.guid.b.a(context);
		String guidAndToken = TvBaseHelper.getFromExternalStorageByPath(filePath);
		a_2.d(TAG, "getOldSDCardGuidAndToken, guidAndToken found: " + !TextUtils.isEmpty(guidAndToken));
		if (TextUtils.isEmpty(guidAndToken)) {
			guidAndToken = getGuidFromExternalStorageForLast(context);
			a_2.d(TAG, "getOldSDCardGuidAndToken, last guidAndToken found: " + !TextUtils.isEmpty(guidAndToken));
		}
		return guidAndToken;
	}

	/**
	 * 切换license时判断是否需要沿用原guid重新绑定
	 * @param oldPt
	 * @param oldChannelId
	 * @param newPt
	 * @param newChannelId
	 * @param guid
	 * @param guidSecret
	 * @return 是否需要重新绑定
	 */
	private static boolean rebindGuidForChangeLicense(String oldPt, int oldChannelId, String newPt, int newChannelId, String guid, String guidSecret) {
		// When com.lanvenex.partner.a_2.a returns true for the old and new pt and channel, the
		// stored GUID is kept in mGuid and mGuidSecret and the type becomes CHANGE_PT.
		if (com.lanvenex.partner.a_2.a(oldPt, oldChannelId, newPt, newChannelId)) {
			mGuid = guid;
			mGuidSecret = guidSecret;
			mRequestType = REQUEST_TYPE_CHANGE_PT;
			a_2.a(TAG, "rebindGuidForChangeLicense, from " + oldPt + "," + oldChannelId + " to " + newPt + "," + newChannelId);
			return true;
		}
		return false;
	}

	/**
	 * 判断是否需要请求guid，不需要时回调当前guid
	 * @param context
	 * @return 是否需要请求guid
	 */
	public static boolean isNeedRequestGUIDWithCallback(Context context) {
		// mGuidFrom is cleared before the callback, so the init callback reports an empty from;
		// when a request is needed, no init callback fires here.
		boolean bUpdate = isNeedRequestGUID(context);
		mGuidFrom = "";
		if (null != mOnGuidChangedListener) {
			if (!bUpdate) {
				mOnGuidChangedListener.onGuidChanged(mGuid, mGuidSecret, com.lanvenex.utils.guid.b.c(context), "init", mGuidFrom);
			}
		}
		return bUpdate;
	}

	/**
	 * e.g. pt Xy reads xy_guid before settings_guid_key; the first value parseSystemGuid accepts
	 * wins.
	 */
	private static boolean getGuidFromSystemSettings(Context context, String pt, int channelId) {
		// 先读取<pt>_guid
		String systemGuid_pt = Settings.System.getString(context.getContentResolver(),
				pt.toLowerCase() + "_guid");
		if (parseSystemGuid(context, pt, channelId, systemGuid_pt)) {
			return true;
		}

		// 再读取旧的guid key
		String systemGuid = Settings.System.getString(context.getContentResolver(),
				SETTINGS_GUID_KEY);
		if (parseSystemGuid(context, pt, channelId, systemGuid)) {
			return true;
		}

		return false;
	}

	/**
	 * Accepts a setting only when, after a_2.b, it is a six-field record with non-empty guid,
	 * secret and pt, a pt equal to the current one and a GUID other than INVALID_GUID. An accepted
	 * record is written to preferences, the per-pt file and open_preferences, announced, and sets
	 * MATCH_PT; anything else returns false.
	 */
	private static boolean parseSystemGuid(Context context, String pt, int channelId, String settingsGuid) {
		if (!TextUtils.isEmpty(settingsGuid)) {
			String encodeStrGuid = com.lanvenex.utils.guid.a_2.b(settingsGuid);
			a_2.d(TAG, "settingsGuid decoded, empty: " + TextUtils.isEmpty(encodeStrGuid));
			if (!TextUtils.isEmpty(encodeStrGuid) && encodeStrGuid.contains("|")) {
				String[] values = encodeStrGuid.split("\\|");
				if (values != null && values.length == GUID_SEGMENT_CNT) {
					String guid = values[0];
					String secret = values[1];
					int currGenTime = com.lanvenex.utils.guid.b.a(values[2]);
					String tmpPt = values[4];
					a_2.d(TAG, "getGuidFromSystemSettings_guid, guid: " + guid + ", pt: " + tmpPt);
					if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(secret)
							&& !TextUtils.isEmpty(tmpPt)
							&& TextUtils.equals(pt, tmpPt)
							&& !INVALID_GUID.equalsIgnoreCase(guid)) {
						a_2.d(TAG, "getGuidFromSystemSettings_guid ok");
						saveSelfGuidToSharePre(context, guid, secret, pt, channelId,
								"self", currGenTime);
						String guidStringForFile = getGuidStringForFile(guid,
								secret, values[2],
								com.lanvenex.utils.guid.b.a(context),
								pt, channelId);
						writeGuidToSdcardStorage(context, guidStringForFile);
						setGuid(context, guid, secret, pt);
						notifyGUIDChangeImpl();
						notifyMessageCenterGuidChange(context);

						mGuidFrom = GUID_FROM_SYSTEMDB;
						mGuid = guid;
						mGuidSecret = secret;
						if (null != mOnGuidChangedListener) {
							mOnGuidChangedListener.onGuidChanged(guid, secret, pt, "self", mGuidFrom);
						}
						mRequestType = REQUEST_TYPE_MATCH_PT;
						return true;
					}
				}
			}
		} else {
			a_2.d(TAG, "parseSystemGuid settingsGuid is empty：" + settingsGuid);
		}
		return false;
	}

	/**
	 * Any Exception or Error from notifyGUIDChange is logged instead of stopping the caller's save
	 * sequence.
	 */
	private static void notifyGUIDChangeImpl() {
		try {

			notifyGUIDChange();

		} catch (Exception ex) {
			a_2.b(TAG, "notifyGUIDChange exception " + ex.toString());
		} catch (Throwable tr) {
			a_2.b(TAG, "notifyGUIDChange throwable " + tr.toString());
		}
	}

	/**
	 * The requestType values passed in this class are self, service and init; from is one of the
	 * GUID_FROM_ labels or empty.
	 */
	public interface OnGuidChangedListener {

		/**
		 * guid被修改时回调
		 * 
		 * @param guid
		 *            新的guid
		 * @param secret
		 *            新的guid凭证
		 * @param pt
		 *            guid对应的pt
		 * @param requestType
		 *            获取方式，如self、service、init
		 * @param from
		 *            guid来源
		 */
		public void onGuidChanged(String guid, String secret, String pt, String requestType,
				String from);
	}

	/**
	 * Callbacks run directly on the thread that performs the lookup or request.
	 */
	public static void setOnGuidChangedListener(
			OnGuidChangedListener onGuidChangedListener) {
		mOnGuidChangedListener = onGuidChangedListener;
	}

}
