/*
 * Serves as a static bridge of small synchronous queries and commands: many methods read a
 * capability, a server config or a device-helper value and turn it into a boolean, int or string,
 * while others forward an event, send an intent or write a preference. Static state is shared
 * across calls. mContext must be set through setContext before setDafaultPlayer or setVideoFormat
 * can use it. Three int caches start at -2 and are filled by their getters on first use. The
 * loading background and logo are filled together by a locked lazy refresh, which
 * clearCurrentLoadingPic empties. The Impl wrappers catch every Throwable and return a neutral
 * value, so errors from the wrapped calls, including the native getPostParams, do not reach their
 * callers.
 */
package com.tencent.qqlive.easyndk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.storage.StorageUtils;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.QRCodeUtils;
import com.tencent.httpdns.HttpResultMonitor;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.projection.ProjectionBroadcasts;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.autoboot.AutoBootProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.device.DeviceFunctionConfig;
import com.tencent.qqlivetv.model.devicename.SettingDeviceNameFinder;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.model.voiceguide.VoiceGuideManager;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.statusbarmanager.MessageManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.tvplayer.PlayerParam;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.widget.LoginExpiredDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKSyncHelper {
	private static String TAG = "AndroidNDKSyncHelper";
	/**
	 * Set only through setContext. setDafaultPlayer opens its preference file with it and
	 * setVideoFormat reads the saved definition with it, so both need it set first; the other
	 * methods reach a context through the application instead.
	 */
	private static Context mContext;

	/**
	 * The m_i caches use -2 to mean not yet loaded. The first call of the matching getter replaces
	 * it with a config value, and after that the config is not read again for the life of the
	 * process, unless the config itself yields -2.
	 */
	static int m_iVodFinishThreshold = -2;
	static int m_iDefPreloadTag = -2;
	static int m_iCgiPreloadTag = -2;
	/**
	 * -2 is the default that get4kSupportFlag passes to the capability lookup, so it comes back
	 * when is_support_4k has never been stored; 0, 1 and -1 are the other flag values, and
	 * isSupport4kUnknownDevice tests for -1.
	 */
	public static int UHD_SUPPORT_FLG_INIT = -2;

	public static int UHD_SUPPORT_FLG_NOT_SUPPORT = 0;
	public static int UHD_SUPPORT_FLG_SUPPORT = 1;
	public static int UHD_SUPPORT_FLG_UNKNOWN = -1;
	private static boolean isQQSplashPlayEnd = false;

	private static String mLastStatusBarShowParam = "";
	@NonNull
	private static volatile String mCurrentLoadingBackground = "";
	@NonNull
	private static volatile String mCurrentLoadingLogo = "";
	private static HashMap<String, String> mStatusBarItemMap = new HashMap<String, String>();
	private static final String ACTION_COM_KTCP_VIDEO_ACTIVITY_DIALOG = "com.lanvenex.video.activity.dialog";
	private static final String KEY_SMART_NAVIGATION = "setting.smart_navigation";

	public static void destroyPathRecorder() {}

	/**
	 * Maps the numeric id to a PathType through fromCode before recording; the other arguments
	 * reach the recorder unchanged.
	 */
	public static void addPath(int id, String pathInfo, String pageInfo, String tabId) {
		PathRecorder.getInstance().addPath(pathInfo, pageInfo, PathType.fromCode(id), tabId);
		TvLog2.info(TAG, " AndroidSyncNDK addPath sync, QQLiveTV instance is null");
	}

	public static void addPathPageName(String pathInfo, String pageName) {}

	public static void removePath(String pathInfo) {}

	public static void setExtPullFlag(boolean flag) {}

	public static String getUserRoutes() {return PathRecorder.getInstance().getPathInfo();}

	/**
	 * Returns the number of recorded paths held by PathRecorder.
	 */
	public static int getVideoType() {return PathRecorder.getInstance().getPathCount();}

	public static int getPersonStatus() {return VipManagerProxy.getPersonStatus();}

	public static String getPluginVersion() {return "0";}

	/**
	 * Declared native, so a call made before its library is loaded throws UnsatisfiedLinkError,
	 * which getPostParamsImpl catches as a Throwable.
	 */
	public static native String getPostParams(byte[] postData);

	/**
	 * This and the wrappers down to getPostParamsImpl catch Exception and then any other
	 * Throwable, log only the message, and return an empty string or 0, so a failure in the
	 * wrapped call never reaches the caller.
	 */
	public static String getUserRoutesImpl() {
		try {
			return getUserRoutes();
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
			return "";
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
			return "";
		}
	}

	public static int getVideoTypeImpl() {
		try {
			return getVideoType();
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
			return 0;
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
			return 0;
		}
	}

	public static int getPersonStatusImpl() {
		try {
			return getPersonStatus();
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
			return 0;
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
			return 0;
		}
	}

	public static void destroyPathRecorderImpl() {
		try {
			destroyPathRecorder();
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
		}
	}

	public static void setExtPullFlagImpl(boolean flag) {
		try {
			setExtPullFlag(flag);
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
		}
	}

	public static String getPostParamsImpl(byte[] postData) {
		try {
			return getPostParams(postData);
		} catch (Exception e) {
			TvLog2.error(TAG, "Exception error: " + e.getMessage());
		} catch (Throwable e) {
			TvLog2.error(TAG, "Throwable error: " + e.getMessage());
		}
		return "";
	}

    public static void setDefaultStatusBarParam(String statusbarParams) {
        mLastStatusBarShowParam = statusbarParams;
	}

	//获取节目中心版权的二维码图片存到本地
	public static String getNoCopyRightQRCodePath(String jumpUrl) {
		TvLog2.info(TAG, "AndroidNDKSyncHelper.getNoCopyRightQRCodePath url=" + jumpUrl);
		String filePath = QQLiveApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "nocopyrightQR.jpg";
		TvLog2.info(TAG, "getNoCopyRightQRCodePath =" + filePath);
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			TvLog2.info(TAG, "AndroidNDKSyncHelper.getNoCopyRightQRCodePath file.delete();");
		}
		OutputStream os = null;
		try {
			file.createNewFile();
			// The code is drawn at 600 by 600 pixels and then saved as JPEG at quality 80.
			Bitmap bm = QRCodeUtils.createQrBitmap(600, 600, jumpUrl);
			os = new FileOutputStream(file);
			if (bm != null && !bm.compress(Bitmap.CompressFormat.JPEG, 80, os)){
				TvLog2.error(TAG, "getNoCopyRightQRCodePath bm.compress err.");
				filePath = "";
			}
		} catch (Exception e) {
			TvLog2.error(TAG, "getNoCopyRightQRCodePath err.");
			filePath = "";
		} finally {
			// The stream is closed whether or not the write succeeded; a close failure is only
			// logged and does not change the returned path.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					TvLog2.error(TAG, "getNoCopyRightQRCodePath OutputStream close IOException.");
				}
			}
		}
		return filePath;
	}

	//获取并盗链版权的二维码图片存到本地
	public static String getQRCodePath(String jumpUrl) {
		TvLog2.info(TAG, "AndroidNDKSyncHelper.getQRCodePath url=" + jumpUrl);
		// The file has no name before its extension and is shared by every call. A null bitmap
		// from the QR generator counts as failure here, as does a false compress result, and
		// either one returns an empty string.
		String filePath = QQLiveApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + ".jpg";
		TvLog2.info(TAG, "getQRCodePath =" + filePath);
		File file = null;
		Bitmap bm = null;
		OutputStream os = null;
		try {
			file = new File(filePath);
			if (file.exists()) {
				file.delete();
				TvLog2.info(TAG, "AndroidNDKSyncHelper.getQRCodePath file.delete();");
			}
			file.createNewFile();
			bm = QRCodeUtils.createQrBitmap(600, 600, jumpUrl);
			os = new FileOutputStream(file);
			if (bm == null || !bm.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
				TvLog2.error(TAG, "getQRCodePath bm.compress err.");
				filePath = "";
			}
		} catch (Exception e) {
			TvLog2.error(TAG, "getQRCodePath err.");
			filePath = "";
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					TvLog2.error(TAG, "os closed failed");
				}
			}
		}
		return filePath;
	}

	//获取会员项目平台
	public static String getVipPlatform() {
		String plat = AppInitHelper.getInstance().getMediaPlayerPlatform();
		TvLog2.info(TAG, "getVipPlatform =" + plat);
		return plat;
	}

	//获取播放历史中当前剧集的vid
	public static String getPlayerEpisodeList(String plstId) {
		// Looks up the history record through getRecordByCid and returns its v_vid; with no record
		// the result is an empty string.
		VideoInfo video = HistoryManager.getRecordByCid(plstId);

		if (video != null) {
			return video.v_vid;
		} else {
			return "";
		}
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	//Nocopy起qq播放启动时标志
	public static void setQQSplashPlayEndFlg(boolean flg){
		isQQSplashPlayEnd = flg;
	}

	//通知投屏模块可以向手机端发送二维码
	public static void getProjectionInfo() {
		// setPackage limits the broadcast to receivers inside this app's own package; the same
		// applies to the two broadcasts below.
		Intent intent = new Intent("com.tencent.projection.get_qrcode_data");
		intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
		QQLiveApplication.getAppContext().sendBroadcast(intent);
	}

	/**
	 * 通知投屏模块可以向手机端发送已清空的投屏记录
	 * */
	public static void getProjectionMemberData()
	{
		Intent intent = new Intent("com.tencent.projection.get_member_data");
		intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
		QQLiveApplication.getAppContext().sendBroadcast(intent);
	}
    /**
     *	通知投屏模块可以删除某条投屏记录
     * **/
    public static void deleteMultiScreenData(String deleteSkey, String deleteName)
    {
        // The member to delete travels as a JSON string under the extra member, built by Gson from
        // a TvBindPhoneInfo that has only its guid and nick fields set.
        Intent intent = new Intent("request_projection_del_member");
        TvBindPhoneInfo deleteTag = new TvBindPhoneInfo();
        deleteTag.guid = deleteSkey;
        deleteTag.qqNick = deleteName;
        intent.putExtra("member",new Gson().toJson(deleteTag));
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        QQLiveApplication.getAppContext().sendBroadcast(intent);

    }
	public static void setProjectionMemberDataImpl(ArrayList<TvBindPhoneInfo> memberList) {}

	public static void setProjectionQRCodeImpl(String bindID , String url) {}

	public static void sendbackFramekeyCreated(String frameName) {}

	public static void sendbackFramekeyDestroyed(String frameName) {}

	public static void notifyVideoAccelerationChanged(boolean enable) {}

	/**
	 * 验证是否并盗链流程的cookie
	 */
	public static String getAppRequestCookie() {
		// Returns the kt_from_apk_func capability string, or an empty string when it is not set.
		return CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(), "kt_from_apk_func", "");
	}

	public static boolean isSupportDetailInHome() {
		// Only a config value of exactly 1 enables this; any other value means false.
		int nSupportDetailInHome = ConfigManager.getInstance().getInt("is_support_detail_in_home");
		boolean isSupportDetailInHome = (nSupportDetailInHome == 1) ? true : false;
		TvLog2.info(TAG, "isSupportDetailInHome = " + isSupportDetailInHome);
		return isSupportDetailInHome;
	}

	public static int getPlayerConfig() {
		return CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "player_config", 0);
	}

	public static boolean isSupportNetworkSetting() {
		// A wifi-settings flag of "0" turns this off outright; any other value defers to the
		// partner info's check of the device client type.
		if ("0".equals(TvBaseHelper.getIsSupportWifiSettings())) {
			return false;
		} else {
			return PartnerFactory.createPartnerInfo().isAllowed(TvBaseHelper.getTDeviceClientType());
		}
	}

	private static int getCgiPreloadTagImpl() {
		return getCgiPreloadTag();
	}

	// 获取cgi预加载标签
	private static int getCgiPreloadTag() {
		// Reads openflag from the cgi_preload_config group, with -1 when it is absent.
		int value = ConfigManager.getInstance().getInt("cgi_preload_config", "openflag", -1);
		TvLog2.info(TAG, "getCgiPreloadTag  value:" + value);
		return value;
	}

	public static boolean isSupportCgiPreload() {
		// Device level 2 disables preloading before any flag is consulted, and this check runs on
		// every call; it is not cached.
		int l = getDevLevel();
		if (l == 2) {
			// level=2则关闭预加载
			return false;
		}
		int preFlag;
		// The capability IsPreloadFlag decides directly when it is 0 or 1; any other value,
		// including its default 2, falls through to the server config. The outcome is cached in
		// m_iCgiPreloadTag.
		if (m_iCgiPreloadTag == -2) {
			preFlag = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "IsPreloadFlag", 2);
			TvLog2.info(TAG, "m_iCgiPreloadTag = " + m_iCgiPreloadTag + ",preflag = " + preFlag);
			if (preFlag == 0) {
				m_iCgiPreloadTag = 0;
			} else if (preFlag == 1) {
				m_iCgiPreloadTag = 1;
			} else {
				m_iCgiPreloadTag = getCgiPreloadTagImpl();
				TvLog2.error(TAG, "### isSupportCgiPreload get getCgiPreloadTag m_iCgiPreloadTag:" + m_iCgiPreloadTag);
			}
		}
		// A cached value other than 0 or 1 falls back to the device helper's preload tag compared
		// as the string "1", and this fallback is evaluated on every call. Example: IsPreloadFlag
		// 2 and no openflag in the config give a cache of -1, so the result is true only when the
		// helper tag is "1".
		if (m_iCgiPreloadTag == 1) {
			return true;
		} else if (m_iCgiPreloadTag == 0) {
			return false;
		} else {
			if (TextUtils.equals(TvBaseHelper.getCgiPreloadTag(), "1")) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isSupportHomeRotatePlayer() {
		// Like the similar checks that follow, this reads one capability integer with a default of
		// 1, so the feature is on unless the capability is set to another value.
		int enable = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_home_rotate_player",
				1);
		return enable == 1;
	}

	/**
	 * 1单播放器(默认支持)
	 * 0双播放器
	 */
	public static boolean isSupportSinglePlayer() {
		int enable = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_single_player", 1);
		return enable == 1;
	}

	public static boolean isSupportTrailerLoopPlay() {
		int trailerLoopFlag = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "trailer_loop_support", 1);
		return trailerLoopFlag == 1;
	}

	/**
	 * 主页新闻是否支持循环播放
	 * 0不支持，1支持
	 */
	public static boolean isSupportNewsTinyPlay() {
		int flag = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_news_loop", 1);
		return flag == 1;
	}

	/**
	 * 免费电影是否支持循环播放
	 * 0不支持，1支持
	 */
	public static boolean isSupportFreeMovieTinyPlay() {
		int flag = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_freemovie_loop", 1);
		return flag == 1;
	}

	/**
	 * 是否支持详情页预览窗口循环播放
	 * 0不支持，1支持
	 */
	public static boolean isSupportDetailTinyPlay() {

		// Three gates must all pass in order: the device helper's detail-tiny flag, the
		// IS_SUPPORT_DETAILTINY boolean (default true), and the capability detail_tinyplay_support
		// (default 1). The first failing gate returns false, and the first two log which one
		// failed.
		if(!TvBaseHelper.isSupportDetailTiny()) {
			TvLog2.info(TAG, "config.ini config don't support detatiltiny");
			return false;
		}

		if(!DeviceHelper.getBoolean("IS_SUPPORT_DETAILTINY", true)) {
			TvLog2.info(TAG, "TvBaseHelper don't support detatiltiny");
			return false;
		}
		int flag = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "detail_tinyplay_support", 1);
		return flag == 1;
	}

	public static boolean isSupportKeyCodeMenu() {
		// The sense is inverted: playMenuFlag 0, which is also the default, means the menu key is
		// supported, and any non-zero value turns it off.
		int playMenuflg = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "playMenuFlag", 0);
		return playMenuflg == 0 ? true : false;
	}

	public static boolean isSupportChannelBg() {
		int playChannelbgflg = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_channel_bg", 1);
		return (playChannelbgflg == 1) ? true : false;
	}

    public static boolean isAppDisabled(String pkgName) {
        return false;
    }

	/**
	 * 获取网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		// True only when there is an active network that reports itself available and is in the
		// CONNECTED state; a missing service or no active network gives false.
		ConnectivityManager manager = (ConnectivityManager) QQLiveApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(null == manager) {
			return false;
		}
		NetworkInfo activeNetWorkInfo = manager.getActiveNetworkInfo();
		if (activeNetWorkInfo != null && activeNetWorkInfo.isAvailable()) {
			return activeNetWorkInfo.getState() == NetworkInfo.State.CONNECTED;
		}
		return false;
	}

	/**
	 * 获取预请求标签
	 */
	private static int getDefPreloadTag() {
		// Reads openflag from the def_preload_config group, with -1 when it is absent.
		int value = ConfigManager.getInstance().getInt("def_preload_config", "openflag", -1);
		TvLog2.info(TAG, "getDefPreloadTag  value:" + value);
		return value;
	}

	/**
	 * 清晰度预请求开关
	 *
	 * @return true 开启, 反之
	 */
	public static boolean isSupportDefPreload() {
		// Caches the server openflag on first use. A cached 1 or 0 decides directly, while any
		// other value, such as the -1 default, defers on each call to the device helper's tag
		// compared with "1".
		if (m_iDefPreloadTag == -2) {
			m_iDefPreloadTag = getDefPreloadTag();
			TvLog2.info(TAG, "### isSupportDefPreload get getDefPreloadTag m_iDefPreloadTag:" + m_iDefPreloadTag);
		}
		if (m_iDefPreloadTag == 1) {
			return true;
		} else if (m_iDefPreloadTag == 0) {
			return false;
		} else {
			if (TvBaseHelper.getDefPreloadTag().equals("1")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 获取vod结束阈值
	 *
	 * @return 配置值，如果没配置，返回-1
	 */
	private static int getVodFinishThreshold() {
		int value = ConfigManager.getInstance().getInt("vod_finish_threshold", "threshold", -1);
		TvLog2.info(TAG, "getVodFinishThreshold  value:" + value);

		return value;
	}

	/**
	 * 获取vod结束阈值
	 *
	 * @return 如果没配置，返回20；反之返回当前值
	 */
	public static int getVodFinishThresholdConfig() {
		// Loads the server threshold once into the cache, which marks the -2 sentinel as consumed.
		if (m_iVodFinishThreshold == -2) {
			m_iVodFinishThreshold = getVodFinishThreshold();
			TvLog2.info(TAG, "### getVodFinishThresholdConfig get m_iVodFinishThreshold:" + m_iVodFinishThreshold);
		}

		// Non-positive values, including -1 for a missing config, are replaced by 20 and written
		// back to the cache, so later calls return 20 without reading the config. Example: config
		// absent gives -1 and then 20; config 15 stays 15.
		if (m_iVodFinishThreshold <= 0) {
			m_iVodFinishThreshold = 20;
		}
		TvLog2.info(TAG, "### getVodFinishThresholdConfig get getVodFinishThreshold:" + m_iVodFinishThreshold);
		return m_iVodFinishThreshold;
	}

	/**
	 * 重置状态栏初始化完成标识
	 */
	public static void resetStatusbarInitOKState() {
		// Sets the common helper's init-ok flag to true; it never sets it to false.
		TvCommonSyncHelper.setCocosInitOk(true);
	}

	public static void setDafaultPlayer(final int playerChoice) {
		// The preference write runs on an AsyncTask background thread, so the synchronous commit
		// does not block the caller, and the method returns before the write finishes.
		new AsyncTask() {
			@SuppressLint("ApplySharedPref")
			@Override
			protected String doInBackground(Object... params) {
				// get the type of player choice.
				int index = playerChoice;
				// A device that forces the system player overrides any requested choice with 1.
				if (TvBaseHelper.isForceUseSystemPlayer()) {
					TvLog2.info(TAG, "### setDafaultPlayer index:" + index + ", CHJJ force to PLAYER_CHOICE_SYSTEM.");
					index = 1;// 强制系统播放器
				}
				// Choices 0, 1 and 2 store "auto", "system" and "self" under player_choice in a
				// private preferences file named after the package plus _PlayerChoice. Any other
				// index writes nothing, and a null mContext skips the write.
				switch (index) {
					case 0:
						TvLog2.info(TAG, "setDafaultPlayer: PLAYER_CHOICE_AUTO!");
						if (mContext == null) {
							return null;
						}
						String _prefKey = "_PlayerChoice";
						SharedPreferences pref = mContext.getSharedPreferences(mContext.getPackageName() + _prefKey,
								Context.MODE_PRIVATE);
						pref.edit().putString("player_choice", "auto").commit();
						break;

					case 1:
						TvLog2.info(TAG, "setDafaultPlayer: PLAYER_CHOICE_SYSTEM!");
						if (mContext == null) {
							return null;
						}
						String _prefKey1 = "_PlayerChoice";
						SharedPreferences pref1 = mContext.getSharedPreferences(mContext.getPackageName() + _prefKey1,
								Context.MODE_PRIVATE);
						pref1.edit().putString("player_choice", "system").commit();
						break;
					case 2:
						TvLog2.info(TAG, "setDafaultPlayer: PLAYER_CHOICE_SELF!");
						if (mContext == null) {
							return null;
						}
						String _prefKey2 = "_PlayerChoice";
						SharedPreferences pref2 = mContext.getSharedPreferences(mContext.getPackageName() + _prefKey2,
								Context.MODE_PRIVATE);
						pref2.edit().putString("player_choice", "self").commit();
						break;
				}
				return null;
			}
		}.execute();
	}

	//记录跳出路径信息
	public static void addJumpOutInfo(String jumpOutInfo, String pgid,
									  String jumpOutName) {
		// Forwards the jump-out target, page id and name to the shared path recorder.
		PathRecorder.getInstance().addJumpOutInfo(jumpOutInfo, pgid, jumpOutName);
	}

	public static String getUUID() {
		// A fresh random UUID string on every call.
		return UUID.randomUUID().toString();
	}

	public static void reportCustomEvent(String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			return;
		}

		Properties properties = parseProperty(paramString);
		String eventId = properties.getProperty("event_id");
		if (TextUtils.isEmpty(eventId)) {
			return;
		}
		properties.remove("event_id");
		reportCustomEvent(eventId, properties);
	}

	public static void reportCustomEvent(String eventId, Properties properties) {
	}

	public static void reportCustomEvents(String paramString) {
		// The input is a JSON array of objects, each with an event_id string and a properties
		// object of string values. Every id, key and value is URL-decoded as UTF-8, so "%20" and
		// "+" both become a space.
		TvLog2.debug(TAG, "jsonString:" + paramString);
		ArrayList list = new ArrayList();
		try {
			JSONArray eventsArray = new JSONArray(paramString);
			list.ensureCapacity(eventsArray.length());
			for (int i = 0; i < eventsArray.length(); ++i) {
				CustomEvent customEvent = new CustomEvent();
				JSONObject eventObj = eventsArray.getJSONObject(i);
				customEvent.eventId = URLDecoder.decode(eventObj.getString("event_id"), "UTF-8");
				Properties properties = new Properties();
				JSONObject propertiesObj = eventObj.getJSONObject("properties");

				Iterator<String> iterator = propertiesObj.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					properties.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(propertiesObj.getString(key), "UTF-8"));
				}
				customEvent.properties = properties;
				list.add(customEvent);
			}
		} catch (JSONException e) {
			// A JSONException from a malformed array or a missing field is rethrown wrapped in a
			// RuntimeException; URLDecoder's IllegalArgumentException for a bad percent escape is
			// not caught here at all.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		if (list.isEmpty()) {
			return;
		}
	}

	/**
	 * Holds one decoded event: its id and its decoded properties.
	 */
	private static class CustomEvent {
		String eventId;
		Properties properties;
	}

	public static Properties parseProperty(String paramString) {
		Properties properties = new Properties();
		if (TextUtils.isEmpty(paramString)) {
			return properties;
		}
		String[] kvArray = paramString.split("\\$\\$");
		for (String kv : kvArray) {
			if (!TextUtils.isEmpty(kv)) {
				String k = null;
				String v = null;
				String[] pairArray = kv.split("@@");
				// split drops trailing empty strings, so "a@@" yields one element and stores a
				// with an empty value, while three or more parts, as in "a@@b@@c", are logged and
				// skipped.
				if (pairArray.length == 1) {
					k = pairArray[0];
				} else if (pairArray.length == 2) {
					k = pairArray[0];
					v = pairArray[1];
				} else {
					TvLog2.error(TAG, "error array length: " + pairArray.length);
				}

				if (k != null) {
					if (v == null) {
						v = "";
					}
					properties.put(k, v);
				}
			}
		}
		return properties;
	}

	public static Properties parseProperty(byte[] paramArrayOfByte) {
		// Decodes the bytes with the platform default charset before parsing.
		return parseProperty(new String(paramArrayOfByte));
	}

	/**
	 * 实时统计相关。用户进入详情页
	 */
	public static void sendReportEnterDetailPageCH(String paramString) {
		// Each of these report methods forwards one named action and the raw string to a partner
		// info created on each call.
		PartnerFactory.createPartnerInfo().dispatchAction("enterDetailPage", paramString);
	}

	/**
	 * 实时统计相关。用户收藏节目
	 */
	public static void sendReportAddVideoFavCH(String paramString) {
		PartnerFactory.createPartnerInfo().dispatchAction("addVideoFav", paramString);
	}

	/**
	 * 实时统计相关。用户取消收藏节目
	 */
	public static void sendReportRemoveVideoFavCH(String paramString) {
		PartnerFactory.createPartnerInfo().dispatchAction("removeVideoFav", paramString);
	}

	/**
	 * 实时统计相关。用户进入分类
	 */
	public static void sendReportEnterCatalogCH(String paramString) {
		PartnerFactory.createPartnerInfo().dispatchAction("enterCatalog", paramString);
	}

	/**
	 * 实时统计相关。用户搜索关键词
	 */
	public static void sendReportSearchVideoCH(String paramString, int paramInt) {
		// The search report sends the keyword and the number as a two-element string array, with
		// the number converted by String.valueOf.
		PartnerFactory.createPartnerInfo().dispatchAction("searchVideo", new String[]{paramString, String.valueOf(paramInt)});
	}

	/**
	 * 开始连接投屏
	 */
	public static void startProjectionConnect() {
		ProjectionBroadcasts.sendConnectBroadcast(QQLiveApplication.getAppContext());
	}

	// ------- 升级相关接口begin ----------------
	public static boolean isHideUpdateOnAboutPage() {
		return TvBaseHelper.isHideUpdateOnAboutPage();
	}
	// ------- 升级相关接口end ----------------

	/**
	 * 获取设备的级别
	 */
	public static int getDevLevel() {

		// Read through getCapability with no default argument; isSupportCgiPreload turns
		// preloading off when this returns 2.
		return CapabilityHelper.getCapability(QQLiveApplication.getAppContext(), "dev_level");
	}

	public static int getDevLevelStatic() {

		return CapabilityHelper.getCapability(QQLiveApplication.getAppContext(), "dev_level_static");
	}

	/**
	 * 是否支持杜比
	 */
	public static boolean isSupportDolby() {
		return false;
	}

	/**
	 * 获取能力配置is_support_dolby的值
	 */
	public static int getIsSupportDolby() {
		// Returns the raw is_support_dolby capability, 0 when absent.
		return CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_dolby", 0);
	}

	public static void notifyNoCopyRightQRCodeImpl(int paramInt, String paramString) {}

	public static void setNativeTextEnabled(boolean paramBoolean) {

	}

	public static String getErrorTip(int errorType, int errorCode) {
		String errStr = "";

		// Joins title and subTitle with '#', so title "Network error" and subtitle "Retry" give
		// "Network error#Retry"; an unknown type and code pair gives an empty string.
		ErrorTipsManager.ErrorTip tip = ErrorTipsManager.getInstance().getErrorTip(errorType, errorCode);
		if (tip != null) {
			errStr = tip.title + "#" + tip.subTitle;
		}

		return errStr;
	}

	/**
	 * 是否支持irs上报
	 */
	public static boolean isSupportIrsReport() {
	    // On unless the server sets open_flg in irs_report_cfg to a value other than 1; an absent
	    // value defaults to 1.
	    return (1 == ConfigManager.getInstance().getInt("irs_report_cfg", "open_flg", 1));
	}

	/**
	 * Reads the play_extend_param capability as JSON and scans its param_cfg string, a list of
	 * key=value entries separated by '|', for the key of PlayerParam.SPVIDEO, returning its value
	 * as an int.
	 */
	private static int getSpVideo() {
		int spVideo = 0;
		try {
			String tmp = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(), "play_extend_param", "");
			JSONObject jsonObject = new JSONObject(tmp);

			String paramCfg = jsonObject.getString("param_cfg");
			if (!TextUtils.isEmpty(paramCfg)) {
				String spVideoTmp = "";
				int index = -1;
				int index1 = -1;
				int index2 = -1;

				// The key is found as plain text with indexOf, so its first occurrence anywhere in
				// the string counts. The value runs from the next '=' after it to the next '|'
				// after it, or to the end when no '|' follows.
				index2 = paramCfg.indexOf(PlayerParam.SPVIDEO.getKey());
				if (index2 != -1) {
					index = paramCfg.indexOf("=", index2);
					index1 = paramCfg.indexOf("|", index2);
					if (index != -1) {
						if (index1 == -1) {
							spVideoTmp = paramCfg.substring((index + 1));
						} else {
							spVideoTmp = paramCfg.substring((index + 1), index1);
						}
					}
				}

				if (!TextUtils.isEmpty(spVideoTmp)) {
					spVideo = Integer.parseInt(spVideoTmp);
				}
			}
		} catch (Exception e) {
			// An empty capability, a missing param_cfg or a non-numeric value throws inside the
			// try and leaves the result at 0.
			TvLog2.error(TAG, "### isSupportDolby exception: " + e.toString());
		}

		return spVideo;
	}

	/**
	 * Parses the r4klv entry of param_cfg in the same way as getSpVideo and reports true only for
	 * level 33. Example: "r4klv=33|x=1" has '=' at 5 and '|' at 8, so substring(6, 8) is "33" and
	 * the result is true; "r4klv=32" gives false.
	 */
	public static boolean isSupportReal4K() {
		try {
			String tmp = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(), "play_extend_param", "");
			JSONObject jsonObject = new JSONObject(tmp);

			String paramCfg = jsonObject.getString("param_cfg");
			if (!TextUtils.isEmpty(paramCfg)) {
				String str4kLV = "";
				int index = -1;
				int index1 = -1;
				int index2 = -1;

				index2 = paramCfg.indexOf("r4klv");
				if (index2 != -1) {
					index = paramCfg.indexOf("=", index2);
					index1 = paramCfg.indexOf("|", index2);
					if (index != -1) {
						if (index1 == -1) {
							str4kLV = paramCfg.substring((index + 1));
						} else {
							str4kLV = paramCfg.substring((index + 1), index1);
						}
					}
				}

				int i4kLevel = 0;
				if (!TextUtils.isEmpty(str4kLV)) {
					i4kLevel = Integer.parseInt(str4kLV);
				}

				if (i4kLevel == 33) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any parse failure, including an empty capability string, ends in false.
			TvLog2.error(TAG, "### isSupportReal4K exception: " + e.toString());
		}

		return false;
	}

	public static int getSupportWebPermanentType() {
		// -1 when the capability is absent.
		int type = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_web_permanent", -1);
		TvLog2.info(TAG, "supportWebPermanentType : " + type);
		return type;
	}

	public static int get4kSupportFlag() {
		// Returns the stored is_support_4k value, or UHD_SUPPORT_FLG_INIT (-2) when nothing has
		// been stored yet; setVideoFormat writes the same key.
		return CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_4k", UHD_SUPPORT_FLG_INIT);
	}

    /**
     * 刷新视频格式
     * @param videoType
     */
    public static void setVideoFormat(int videoType) {
        // Stores the new value under is_support_4k first. When the value is 0, a saved definition
        // that compares above fhd is reset to auto, so the saved choice no longer ranks above fhd.
        // The saved definition is read with mContext, which setContext must have set.
        CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(), "is_support_4k", videoType);

        if (videoType == 0 && PlayDefinitionUtils.compareDefinition(PlayDefinitionUtils.getSavedDefinition(mContext), "fhd") > 0) {
            PlayDefinitionUtils.saveDefinition("auto", QQLiveApplication.getAppContext());
        }
    }

    private static boolean isExplicitSupport4kDef() {
		return false;
	}

	public static boolean isSupport4kDefinition() {
		return false;
	}

	public static boolean isSupport4KDefinitionCompatibleInf() {
		return false;
	}

	public static boolean isSupport4kUnknownDevice() {
		// Because the compatibility check above returns false, this is true exactly when the
		// stored 4K flag equals UHD_SUPPORT_FLG_UNKNOWN (-1).
		return (UHD_SUPPORT_FLG_UNKNOWN == get4kSupportFlag()) && !isSupport4KDefinitionCompatibleInf();
	}

	/**
	 * 设备是否支持HDR10
	 * @return boolean
	 */
	public static boolean isSupportHDR10() {
		return false;
	}

	/**
	 * 支持dolby能力
	 */
	public static boolean hasDolbyCapability() {
		// Display.HdrCapabilities exists only from API 24 (N), so older devices return false
		// without touching it; hasHdr10Capability uses the same guard before calling
		// hasHdrCapability.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return hasHdrCapability(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION);
		}
		return false;
	}

	 //支持hdr10能力
	public static boolean hasHdr10Capability() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return hasHdrCapability(Display.HdrCapabilities.HDR_TYPE_HDR10);
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.N)
	private static boolean hasHdrCapability(int hdr_type) {
		// Walks the window manager, the default display and its HDR capabilities, any of which may
		// be null, and returns true on the first supported type equal to the requested one; a null
		// at any step yields false.
		boolean bHasHdrCapability = false;

		WindowManager wm = (WindowManager) QQLiveApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			if (display != null) {
				Display.HdrCapabilities hc = display.getHdrCapabilities();
				if (hc != null) {
					int[] hdrTypes = hc.getSupportedHdrTypes();
					if (hdrTypes != null) {
						for (int hdrType : hdrTypes) {
							TvLog2.debug(TAG, "###  Display.HdrCapabilities:" + hdrType);
							if (hdrType == hdr_type) {
								bHasHdrCapability = true;
								break;
							}
						}
					}
				}
			}
		}

		return bHasHdrCapability;
	}


	/**
	 * 私人推荐是否开启导航
     */
	public static boolean isPersonalNavigation() {
		// Kept in the default shared preferences under setting.smart_navigation and defaults to
		// true; setPersonalNavigation writes the same key with apply, which saves asynchronously.
		return PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext()).getBoolean(KEY_SMART_NAVIGATION, true);
	}


	/**
	 * c层悬浮框是否可用，如果该回调设置为false 则C层悬浮框不可用
     */
	public static boolean isHoverTipsSupport() {
		// Only a config value of 1 enables the hover tips.
		return ConfigManager.getInstance().getInt("hover_support") == 1;
	}

	/**
	 * 设置私人推荐是否开启导航
     */
	public static void setPersonalNavigation(boolean on) {
		PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext()).edit().putBoolean(KEY_SMART_NAVIGATION, on).apply();
	}

	/**
	 * 声控提示条是否可用
	 * @return true 可用 其他不可用
	 */
	public static boolean isVoiceTipsSupport() {
		// Compared as a string, so only exactly "1" counts, and a null config value gives false.
		return (TextUtils.equals(ConfigManager.getInstance().getString("voice_tips_support"),"1"));
	}

	/**
	 * 是否支持V币
	 */
	public static boolean isSupportVcoin() {
		// Only the string "1" enables this; the empty default means off.
		String val = DeviceHelper.getString4("support_vcoin", "");
		TvLog2.info(TAG, "isSupportVcoin val:" + val);
		return TextUtils.equals(val, "1");
	}

	/**
	 * 是否需要获取网络抓包
	 */
	public static boolean isShowNetworkSniff() {
		return HttpResultMonitor.shouldShowSniff();
	}


	public static void launchAppByPackageName(String packageName) {
		TvLog2.info(TAG, "launchAppByPackageName  ");
	}

	public static boolean isVoiceHelperBtnSupport() {
		String val = DeviceHelper.getString4("voice_helper_btn_support", "");
		TvLog2.info(TAG, "isVoiceHelperBtnSupport val:" + val);
		return TextUtils.equals(val, "1");
	}

	public static String getVoiceHelperURL() {
		return TvBaseHelper.getVoiceHelperUrl();
	}

	//是否显示天气按钮
	public static boolean isTianqiBtnSupport() {
		// The weather switch passes SHOW_STATUS_BAR_WEATHER from the config properties as the
		// fallback for getString4, and only the string "1" shows the button.
		String defaultResult = getDefaultStatusBarWeather();
		String val = DeviceHelper.getString4("tianqi_support", defaultResult);
		TvLog2.info(TAG, "isTianqiBtnSupport val:" + val + " , defaultResult: " + defaultResult);
		return TextUtils.equals(val, "1");
	}

	//获取config.ini默认配置
	private static String getDefaultStatusBarWeather() {

		return DeviceHelper.getConfigProperties().getProperty("SHOW_STATUS_BAR_WEATHER");
	}

	/**
	 * 获取播放器当前loading的背景
	 */
	@NonNull
	public static String getPlayerLoadingBackground() {
		// Double-checked lazy load: the unlocked check keeps the common path lock-free, and the
		// second check inside the class lock stops two threads from both refreshing. An empty
		// result is not remembered, so with no configured pictures every call takes the lock and
		// parses again. Because the refresh sets both fields, loading one also loads the other.
		if (TextUtils.isEmpty(mCurrentLoadingBackground)) {
			synchronized (AndroidNDKSyncHelper.class) {
				if (TextUtils.isEmpty(mCurrentLoadingBackground)) {
					refreshCurrentLoadingPic();
				}
			}
		}
		return mCurrentLoadingBackground;
	}

	/**
	 * 获取播放器当前loading的logo
	 */
	@NonNull
	public static String getPlayerLoadingLogo() {
		// Same pattern as the background getter; the lock is the class object, which
		// clearCurrentLoadingPic also uses.
		if (TextUtils.isEmpty(mCurrentLoadingLogo)) {
			synchronized (AndroidNDKSyncHelper.class) {
				if (TextUtils.isEmpty(mCurrentLoadingLogo)) {
					refreshCurrentLoadingPic();
				}
			}
		}
		return mCurrentLoadingLogo;
	}

	private static void refreshCurrentLoadingPic() {
		// Both fields are cleared first, so a parse failure leaves empty strings rather than the
		// previous picture.
		mCurrentLoadingLogo = "";
		mCurrentLoadingBackground = "";
		JSONObject result = null;
		final String key = "loading_pics";
		// loading_pics is expected to be a JSON array of objects that carry background_url and
		// logo_url.
		String inputStr = DeviceHelper.getString4(key, "");
		if (!TextUtils.isEmpty(inputStr)) {
			try {
				JSONArray jsonArray = new JSONArray(inputStr);
				int ndx = jsonArray.length();
				if (ndx > 0) {
					long time = System.currentTimeMillis();
					// Picks an entry by the current time in milliseconds modulo the array length,
					// so the choice can change between refreshes. Example: 3 entries at a time
					// ending in 1001 ms give 1001 % 3 = 2, the third entry.
					ndx = (int) (time % ndx);
					result = jsonArray.getJSONObject(ndx);
					TvLog2.debug(TAG, "refreshCurrentLoadingPic: index = [" + ndx + "]");
				}
			} catch (JSONException e) {
				TvLog2.error(TAG, "refreshCurrentLoadingPic: Unable to parse json array");
				try {
					// A single object instead of an array is still accepted by this fallback
					// parse; if that parse fails too, result stays null and both values end empty.
					result = new JSONObject(inputStr);
					TvLog2.warn(TAG, "refreshCurrentLoadingPic: Invalid Format! But I got the content. You should really give me a json array!!!");
				} catch (JSONException e1) {
					TvLog2.error(TAG, "refreshCurrentLoadingPic: Unable to parse json object");
				}
			}
		}
		// optString with an empty default keeps both fields non-null, matching their @NonNull
		// annotations.
		mCurrentLoadingBackground = result == null ? "" : result.optString("background_url", "");
		mCurrentLoadingLogo = result == null? "" : result.optString("logo_url", "");
		TvLog2.debug(TAG, "refreshCurrentLoadingPic: bg = [" + mCurrentLoadingBackground + "] logo = [" + mCurrentLoadingLogo + "]");
	}

	public static String getVoiceGuide() {
		String config = ConfigManager.getInstance().getString("voice_guide_configuration");
		TvLog2.error(TAG, "VoiceGuideFragment getVoiceGuide :config =  " + config);
		return config;
	}

	public static String getStatusbarConfig() {
		return ConfigManager.getInstance().getString("statusbar_configuration");
	}

    public static void notifySettingDeviceNameChanged() {
		SettingDeviceNameFinder.announceNameChange();
	}

	public static String getLicenseTag() {
		String licenseTag = TvBaseHelper.getLicenseTag();
		// Lowercased, so "ABC" becomes "abc"; a null or empty tag gives an empty string.
		return !TextUtils.isEmpty(licenseTag) ? licenseTag.toLowerCase() : "";
	}

	/**
	 * 获取消息分发策略标记
	 */
	public static String getMessageStrategyTag() {
		return TvBaseHelper.getMessageStrategyTag();
	}

	/**
	 * 该功能是否被屏蔽
	 */
	public static boolean getIsChildFunctionMasked(String function) {
		// A null mask set or an empty function name means the function is not masked; otherwise
		// membership in the set decides.
		Set<String> hideFunctionSet = CommonCfgUtils.getChildFunctionMaskList();

		if ((hideFunctionSet != null) && !TextUtils.isEmpty(function)) {
			return hideFunctionSet.contains(function);
		}

		return false;
	}

	/**
	 * 获取状态栏首页按钮配置
	 */
	public static String getStatusbarHpBtnConfig() {
		String val = ConfigManager.getInstance().getString("statusbar_hp_btn_cfg");
		TvLog2.debug(TAG, "getStatusbarHpBtnConfig val:" + val);
		return val;
	}

	public static void saveVarietyDataList(byte[] varietyDataList) {}

	public static void sendLongPollNoCopyRightRequest(String path,String urlType,String blackList) {}

	public static boolean isKTBOX() {return false;}

    public static boolean isAutoBootSupport() {
        return AutoBootProxy.isAutoBootSupported();
    }

	/**
	 * 检查登录是否过期
	 */
	public static boolean checkLoginExpired(int loginType) {
		TvLog2.info(TAG, "checkLoginExpired");
		// Delegates to the account proxy with the given login type and returns its answer
		// unchanged.
		return AccountProxy.checkLoginExpired(loginType);
	}

	public static void notifyMessageUpdate() {
		TvLog2.info(TAG, "notifyMessageUpdate");
		MessageManager.getInstance().notifyMessageStatus();
	}

	public static void notifyHoverSettingChanged() {
	}

	public static void notifyStatusbarSvipShow() {
		TvLog2.info(TAG, "notifyStatusbarSvipShow userInfoReq");
		// Asks the status bar helper to request user info, passing false for both of its flags.
		StatusbarHelper.getInstance().reqUserInfo(false, false);
	}

	public static long getCurrentTime() {
		// The aligned clock is in milliseconds, so dividing by 1000 gives whole seconds,
		// truncated: 1500 ms gives 1.
		return TimeAlign.getInstance().getAlignedTime() / 1000;
	}

	public static void notifyStatusbarVcoinShow() {
		TvLog2.info(TAG, "notifyStatusbarVcoinShow");
		StatusbarHelper.getInstance().reqVcoinExtInfoFromNative();
	}

	/**
	 * 通知消息到达
	 */
	public static void sendMessageReceiveBroadcast() {
		TvLog2.info(TAG, "sendMessageReceiveBroadcast");
		StatusbarHelper.getInstance().sendMessageReceiveBroadcast();
	}

	/**
	 * 通知消息被拒收
	 */
	public static void sendMessageRejectBroadcast() {
		TvLog2.info(TAG, "sendMessageRejectBroadcast");
		StatusbarHelper.getInstance().sendMessageRejectBroadcast();
	}

	/**
	 * 更新搜索框标题
	 */
	public static void updateSearchTitle() {
		TvLog2.info(TAG, "updateSearchTitle");
	}

	/**
	 * 获取声控入口展示类型配置
	 */
	public static String getVoiceJumpToType() {
		String val = ConfigManager.getInstance().getString("voice_helper_jumpto_type");
		return val;
	}

	/**
	 * 首次启动的一级入口来源
	 */
	public static void setFirstSource(int source) {
		// Stores the first-level entry source in the VIP source manager singleton.
		VipSourceManager.getInstance().setFirstSource(source);
	}

	/**
	 * 设置ptag值
	 */
	public static void setPtagInfo(String ptag) {
		PTagManager.setPTag(ptag);
	}

	/**
	 * 应用出错时，检测开启是否上传日志
	 */
	public static void checkLogUpload(int errorType,int errorCode) {
		// Passes the application context with the error type and code, and the upload manager
		// decides whether a log upload starts.
		LogUploadManager.getInstance().checkLogUploadWhenAppError(QQLiveApplication.getAppContext(), errorType, errorCode);
	}

	/**
	 * 启动语音引导页
	 */
	public static void launchVoiceGuidePage() {
		VoiceGuideManager.getInstance().openVoiceGuide();
	}

	public static void showSearchVoiceGuideNextAppStart() {
		VoiceGuideManager.getInstance().disableSearchGuide();
	}

	public static void showHomeVoiceGuideNextAppStart() {
		VoiceGuideManager.getInstance().disableHomeGuide();
	}


	/**
	 * 是否需要展示SearchVideoFragment旋转语音引导页
	 * @return true 需要 其他不需要
	 */
	public static boolean isNeedShowSearchVoiceGuide() {
		return VoiceGuideManager.getInstance().shouldShowSearchGuide();
	}

	/**
	 * 是否需要展示HomePage的语音引导
	 * @return true 需要 其他不需要
	 */
	public static boolean isNeedShowHomeVoiceGuide() {
		return VoiceGuideManager.getInstance().tryShowHomeGuide();
	}

	/**
	 * 清除启动时预加载的背景和Logo
	 */
	public static void clearCurrentLoadingPic() {
		TvLog2.debug(TAG, "clearCurrentLoadingPic() called");
		synchronized (AndroidNDKSyncHelper.class) {
			mCurrentLoadingLogo = "";
			mCurrentLoadingBackground = "";
		}
	}

    /**
     * 配置更新时，需要清除每个栏目的更新时间戳
     */
    public static void resetHomePageInfoUpdateTime() {
		// The database update is posted to the delayed handler instead of running on the caller's
		// thread.
		DelayedHandlerHolder.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Sets updateTime to 0 on every row with isIndividual = 1; mode 2 of the
				// multi-mode manager targets elder_section_db, and any other mode targets
				// section_db.
				ContentValues cv = new ContentValues();
				cv.put("updateTime", 0);
				// 模式2使用长辈版栏目表
				if (MultiModeManager.getInstance().getMode() == 2) {
					DatabaseUtils.update(DatabaseUtils.buildTableUri("elder_section_db"), "isIndividual = 1", null, cv);
				} else {
					DatabaseUtils.update(DatabaseUtils.buildTableUri("section_db"), "isIndividual = 1", null, cv);
				}
			}
		});
	}

	public static boolean isUSBMounted() {
		// Needs both a writable removable storage volume and the device helper's USB-mounted check
		// to be true.
		return StorageUtils.hasWritableRemovableStorage(QQLiveApplication.getAppContext()) && TvBaseHelper.isUsbDiskMounted();
	}

	/**
	 *返回网络类型
     */
	public static int getNetworkType() {
		int networkType = NetworkUtils.getNetworkType(QQLiveApplication.getAppContext());
		// The raw type code from NetworkUtils is logged and returned unchanged.
		TvLog2.info(TAG, "getNetworkType networkType = " + networkType);
		return networkType;
	}

	/**
	 * 返回wifi强度
     */
	public static int getWifiRssi() {
		return NetworkUtils.getWifiSignalLevel(QQLiveApplication.getAppContext());
	}

	/**
	 * 设置默认拉取方式
     */
	public static void setDefaultPull(int type) {
		TvLog2.error(TAG, "### setDefaultPull: " + type);
		PartnerFactory.createPartnerInfo().setPullFrom(type);
	}

	public static void startVoiceGuide() {
		// Looks up the launcher intent of a fixed package; if that package has none, there is no
		// intent and the method only logs.
		Intent intent = QQLiveApplication.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanvenex.aiagent");
		if (intent == null) {
			TvLog2.error(TAG, "startVoiceGuide: launch intent not found");
			return;
		}
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.addCategory("android.intent.category.DEFAULT");
		// FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context,
		// which has no activity task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		FrameManager.getInstance().startActivity(QQLiveApplication.getAppContext(), intent);
	}

	/**
	 * 是否直接展示状态栏VP
	 * @return true 是 其他 否
	 */
	public static boolean isShowVipStatus() {
		return CommonCfgUtils.isShowStatusBarVip();
	}

	/**
	 * 查询当前是否支持全屏播放
	 */
	public static int getSupportFullScreenInActivity() {
		// 0 when the capability is absent.
		int isSupport = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(),
				DeviceFunctionConfig.FULLPLAYER_IN_ACTIVITY_KEY, 0);
		return isSupport;
	}
	public static String getRunningFrameName() {
		return "";
	}

	public static String getRunningFrameExtras() {
		return "";
	}

	public static void setVideoType(int videoType) {}
	/**
	 * 获取VIP轮播间隔
	 */
	public static double getLoopInterval() {
		// Only a JSON number under interval is used; a string such as "5", a missing key, an empty
		// config or unparseable JSON leaves the result at 0.
		double loopInterval = 0f;
		String jsonString = ConfigManager.getInstance().getString("vip_loop_play_interval");
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				Object intervalObj = jsonObject.opt("interval");
				if(intervalObj instanceof Number) {
					loopInterval = ((Number) intervalObj).doubleValue();
				}
			} catch (JSONException e) {
				TvLog2.debug(TAG,"getLoopInterval: unable to parse vip_loop_play_interval",e );
			}
        }
		return loopInterval;
	}

	public static void showAccountExpiredDialog(Context context) {
		// A null context is logged and rejected before the builder runs; the dialog is built to
		// dismiss itself on click and is shown only when create returns one.
		if (context == null) {
			TvLog2.error(TAG, "showAccountExpiredDialog null context return!!");
			return;
		}
		TvLog2.info(TAG, "showAccountExpiredDialog");
		LoginExpiredDialog dialog = new LoginExpiredDialog.Builder(context)
				.setDismissOnClick(true)
				.create();
		if (dialog != null) {
			dialog.show();
		}
	}
}
