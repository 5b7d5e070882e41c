/*
 * Bridges the player's play-manager interface to a native P2P download library, with a CDN
 * video-info path for when that library is unavailable or a CDN play is requested. The constructor
 * gets the facade only when the native library is present, and almost every method first passes
 * the isInitDownloadProxy gate. Methods catch any Throwable and return a neutral default such as
 * 0, -1, "" or null. startOnlineOrOfflinePlay chooses one of three paths: a JCE video-info request
 * whose response feeds startPlayByVinfo, a direct facade play that differs for TV and non-TV
 * builds, or a CDN request. The CDN path records each play's URL or error in two maps, which
 * buildPlayURLMP4, getPlayErrorCodeStr and stopPlay read. Cookie, open-API, UPC and listener
 * fields are shared by all calls on an instance, and play ids on the JCE path come from a static
 * counter.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadRecord;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKVideoInfoRequestCallback;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKVinfoResultJson;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKConfigStorage;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKVcSystemInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGICheckTime;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVideoInfoRequest;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoCacheManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.downloadproxy.tvkp2pproxy.TVKDownloadFacade;
import com.tencent.qqlive.moduleupdate.ModuleUpdateManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.ona.protocol.jce.vplay.TVK_GetInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TVKPlayManagerImpl implements ITVKPlayManager {

	/**
	 * FILE_NAME and TAG are passed to every TVKUtils.printTag call in this class as the source
	 * name and log tag.
	 */
	private static final String FILE_NAME = "PlayManagerImp.java";
	private static final String TAG = "downloadProxy";

	/**
	 * Stays null when the native P2P library is absent, and in that case every isInitDownloadProxy
	 * check fails.
	 */
	private ITVKDownloadFacade downloadFacade = null;
	/**
	 * Holds the last cookie passed to setCookie, so the next call can tell whether it changed. It
	 * starts as "" so equals never runs on null, and startPlay copies it into its
	 * request-parameter map.
	 */
	private String mCookie = "";
	/**
	 * These four open-API fields are compared by isOpenApiChanged before setOpenApi overwrites
	 * them.
	 */
	private String mOpenId = "";
	private String mAccessToken = "";
	private String mOauthConsumeKey = "";
	private String mPf = "";
	/**
	 * Written by setUpc and returned by getUpc only when the network class is not 1.
	 */
	private String mUpc = "";
	/**
	 * Static, so every instance draws from one counter. updateGlobalID increments it before each
	 * read, so the first JCE play id handed out is 101.
	 */
	private static int GlobalId = 100;
	/**
	 * Fallback listener, used whenever a start call receives a null listener. It is assigned only
	 * after the facade accepts it in setPlayListener.
	 */
	private ITVKPlayListener mListener;

	/**
	 * Maps a CDN-path play id to the failure message from its video-info request.
	 * getPlayErrorCodeStr reads it when the proxy is not initialized, and stopPlay removes the
	 * entry.
	 */
	private ConcurrentHashMap<Integer, String> mCdnPlayErrorMap = new ConcurrentHashMap<Integer, String>();
	/**
	 * Maps a CDN-path play id to the URL from its video-info response. buildPlayURLMP4 returns
	 * this URL before asking the native side.
	 */
	private ConcurrentHashMap<Integer, String> mCdnPlayUrlMap = new ConcurrentHashMap<Integer, String>();

	public TVKPlayManagerImpl() {
		// Native initialization runs at most once per process state: it is skipped when
		// TVKDownloadProxy already reports itself initialized.
		if (TVKDownloadProxy.isP2PExist()) {
			downloadFacade = TVKDownloadFacade.instance();
			if (!TVKDownloadProxy.isInit()) {
				TVKDownloadProxy.initDownload();
			}
		} else {
			// The facade stays null here, so every later call on this instance takes its
			// not-initialized branch.
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "so load failed");
		}
	}

	/**
	 * Returns true only when all three hold: the facade exists, TVKDownloadProxy is initialized,
	 * and the native side reports that its own initialization succeeded. Each failing case is
	 * logged at level 6.
	 */
	private boolean isInitDownloadProxy() {
		if (downloadFacade == null || !TVKDownloadProxy.isInit()) {
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "downloadFacade is null || TVKDownloadProxy not init");
			return false;
		}
		if (downloadFacade != null && !downloadFacade.isNativeInitSuccess()) {
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "downloadFacade native init failed!!!");
			return false;
		}
		return true;
	}

	@Override
	public void setPlayCapacity(int nCapacityValue) {
		if (!isInitDownloadProxy()) {
			return;
		}
		// Catching Throwable rather than Exception also covers link errors from a native method
		// missing in the loaded library, which is what the log text reports. The same pattern
		// recurs in the methods below.
		try {
			downloadFacade.setPlayCapacity(nCapacityValue);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "setPlayCapacity native method not found");
		}
	}

	/**
	 * 开始在线或离线播放，执行播放逻辑。
	 */
	@Override
	public int startOnlineOrOfflinePlay(Context context, int dltype, String url, String vid, String format,
			boolean isIsCharge, boolean isIsDrm, int useCacheFlag, ITVKPlayListener listener,
			Map<String, String> mapExParam, Map<String, String> mapExtParam) throws Exception {
		// The proxy path runs only when the native proxy is ready and mapExParam lacks the key
		// "enableCdnPlay". Only the key's presence matters, not its value. Every other case goes
		// to a CDN video-info request.
		if (isInitDownloadProxy()) {
			if (mapExParam == null || !mapExParam.containsKey("enableCdnPlay")) {
				if (!isInitDownloadProxy()) {
					return -1;
				}
				// The presence of "xmlparse" turns off the XML parser in the global
				// TVKProxyConfig, so this setting also affects later plays.
				if (mapExParam != null && mapExParam.containsKey("xmlparse")) {
					TVKProxyConfig.getInstance().setEnableXmlParser(false);
				}

				Map<String, String> mapRequestParam = new HashMap<String, String>();
				// This aliases the caller's map rather than copying it, so later puts such as
				// play_request_param land in the caller's map. A fresh map replaces null so the
				// later get calls cannot throw.
				Map<String, String> mapExtParamTmp = mapExParam;
				if (mapExParam == null) {
					mapExtParamTmp = new HashMap<String, String>();
				}

				mapRequestParam.put("upc", TVKUserDataManager.getInstance().getUserDataUPC());
				mapRequestParam.put("vid", vid);
				mapRequestParam.put("format", format);
				mapRequestParam.put("ischarge", Boolean.toString(isIsCharge));
				mapRequestParam.put("dltype", Integer.toString(dltype));
				// isDrm is only added when true, so a non-DRM request has no isDrm key at all.
				if (isIsDrm) {
					mapRequestParam.put("isDrm", Boolean.toString(isIsDrm));
				}
				mapRequestParam.put("cookie", TVKProxyConfig.getInstance().getCookie());

				// hevclv is also pushed to the native side as user data under last_hevclv, so it
				// outlives this request.
				if (mapExtParam != null && mapExtParam.containsKey("hevclv")) {
					mapRequestParam.put("hevclv", mapExtParam.get("hevclv"));
					// 记录hevclv
					Map<String, Object> userData = new HashMap<String, Object>();
					userData.put("last_hevclv", mapExtParam.get("hevclv"));
					setUserData(userData);
				}

				// A non-empty previd overrides the caller's flag. For example, useCacheFlag 0 with
				// previd "x" becomes 2, while an empty previd leaves 0 unchanged.
				if (mapExtParam != null && mapExtParam.containsKey("previd")
						&& !TextUtils.isEmpty(mapExtParam.get("previd"))) {
					useCacheFlag = 2;
				}

				// In JCE mode the rest of this branch is skipped, and a dltype of 0 is sent as 3.
				// mapExtParamTmp, which is never null, becomes startPlay's mapExParam, and the
				// returned id comes from GlobalId rather than from the native side.
				if (TVKDownloadProxyConfig.getInstance().getIsJce()) {
					if (dltype == 0) {
						dltype = 3;
					}
					return startPlay(context, dltype, vid, format, isIsCharge, isIsDrm, useCacheFlag, listener,
							mapExtParamTmp, mapExtParam);
				}
				// This throw comes before the try below, so an unauthorized config reaches the
				// caller as an exception instead of the -1 return.
				if (false == TVKProxyConfig.getInstance().isAuthorized()) {
					throw new Exception();
				}

				// dltype serves only as a placeholder. Both branches overwrite playId with an id
				// from the facade, and any Throwable ends in -1.
				int playId = dltype;
				TVKUtils.printTag(FILE_NAME, 68, 4, TAG,
						"startPlay vid:" + vid + ", useCacheFlag:" + useCacheFlag);
				try {
					// TV branch: start and end times are parsed as long. Unparsable values are
					// logged and keep their defaults of 0 and -1, and tv_task_type defaults to 0.
					if (TVKDownloadProxy.isTv) {
						long playStartTime = 0;
						long playEndTime = -1;
						String sequenceID = "";
						int tv_task_type = 0;

						if (mapExtParamTmp != null) {
							String play_start_time = mapExtParamTmp.get("play_start_time");
							String play_end_time = mapExtParamTmp.get("play_end_time");
							sequenceID = mapExtParamTmp.get("play_sequence_id");
							String tv_task_type_str = mapExtParamTmp.get("tv_task_type");

							if (!TextUtils.isEmpty(play_start_time)) {
								try {
									playStartTime = Long.parseLong(play_start_time);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							if (!TextUtils.isEmpty(play_end_time)) {
								try {
									playEndTime = Long.parseLong(play_end_time);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							if (!TextUtils.isEmpty(tv_task_type_str)) {
								try {
									tv_task_type = Integer.parseInt(tv_task_type_str);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// Copies toushe and from_platform into mapExtParam, so that TVKCGIConfig
						// stores them with the play's other extra parameters. Nothing is copied
						// when mapExtParam is null.
						if (mapExtParam != null && mapExtParamTmp.containsKey("toushe")) {
							mapExtParam.put("toushe", mapExtParamTmp.get("toushe"));
						}
						if (mapExtParam != null && mapExtParamTmp.containsKey("from_platform")) {
							mapExtParam.put("from_platform", mapExtParamTmp.get("from_platform"));
						}

						// The id is generated before the play starts so that the listener and the
						// extra parameters can be registered under it. startPlayByVid then returns
						// the id that the sequence id is attached to.
						playId = downloadFacade.genPlayId(tv_task_type);
						try {
							if (listener != null) {
								downloadFacade.setPlayListener(playId, listener);
							} else {
								downloadFacade.setPlayListener(playId, mListener);
							}

						} catch (Throwable e) {
							e.printStackTrace();
						}

						TVKCGIConfig.getInstance()
								.setRequestExtParam(Integer.toString(playId), mapExtParam);

						playId = downloadFacade.startPlayByVid(playId, dltype, vid, format, isIsCharge, playStartTime,
								playEndTime, tv_task_type, useCacheFlag);

						try {
							downloadFacade.setPlaySequenceId(playId, sequenceID);

						} catch (Throwable e) {
							e.printStackTrace();
						}

					} else {
						// Non-TV branch: missing or unparsable values become 0. play_end_time is
						// passed as the duration argument of SetPlayTime.
						int playStartTime = TVKUtils.optInt(mapExtParamTmp.get("play_start_time"), 0);
						int playDuration = TVKUtils.optInt(mapExtParamTmp.get("play_end_time"), 0);
						String play_history_vid = mapExtParamTmp.get("play_history_vid");
						String sequenceID = mapExtParamTmp.get("play_sequence_id");
						// The request map's toString form, for example {vid=a, format=hd, ...},
						// goes to the native side inside the extra-parameter map.
						mapExtParamTmp.put("play_request_param", mapRequestParam.toString());
						if (!TextUtils.isEmpty(play_history_vid)) {
							mapExtParamTmp.put("play_history_vid", play_history_vid);
						}

						// The native side allocates the id here. The extra parameters, listener,
						// play time and sequence id are all attached to that id before startPlay
						// actually begins playback.
						playId = downloadFacade.startPlayEx_V5(dltype, url, vid, format, isIsCharge, isIsDrm,
								useCacheFlag, mapExtParamTmp);
						// 保存额外参数
						TVKCGIConfig.getInstance()
								.setRequestExtParam(Integer.toString(playId), mapExtParam);

						try {
							if (listener != null) {
								downloadFacade.setPlayListener(playId, listener);
							} else {
								downloadFacade.setPlayListener(playId, mListener);
							}
							downloadFacade.SetPlayTime(playId, playStartTime, playDuration);
							// A null sequence id is sent as "", so the native side always receives
							// a string.
							if (sequenceID == null) {
								downloadFacade.setPlaySequenceId(playId, "");
							} else {
								downloadFacade.setPlaySequenceId(playId, sequenceID);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}

						// A false result is only logged, and the id is still returned to the
						// caller.
						if (false == downloadFacade.startPlay(playId)) {
							TVKUtils.printTag(FILE_NAME, 68, 4, TAG,
									"startPlay failed");
						}
					}
					return playId;
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return -1;

			} else {
				// CDN path: the cookie is added to mapExtParam (created when null), and dltype 0
				// is sent as 3. The callback stores the URL or error by the identifier it
				// receives, then notifies the listener.
				TVKVideoInfoRequest request = new TVKVideoInfoRequest();

				if (mapExtParam == null) {
					mapExtParam = new HashMap<String, String>();
				}
				mapExtParam.put("cookie", TVKProxyConfig.getInstance().getCookie());
				// The listener is resolved now, so a later setPlayListener call does not change
				// who hears about this request.
				final ITVKPlayListener playListenerInner = listener != null ? listener : mListener;

				int playId = request.startRequest(vid, format, dltype == 0 ? 3 : dltype, "", null, mapExtParam,
						new TVKVideoInfoRequestCallback() {

							private ITVKPlayListener listener = playListenerInner;

							@Override
							public void OnSuccess(int nIdentify, TVKCGIVideoInfo info) {
								mCdnPlayUrlMap.put(nIdentify, info.getUrl());
								if (listener != null) {
									listener.onPlayInfoSuccess(nIdentify, info);
								}
							}

							@Override
							public void OnFailure(int nIdentify, String message, int nErrCode, String type) {
								mCdnPlayErrorMap.put(nIdentify, message);
								if (listener != null) {
									listener.onPlayInfoError(nIdentify, message, type);
								}

							}
						});
				TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
						"startPlay by cdn url!!! playID:" + playId + " vid:" + vid + " format:" + format + " dltype:"
								+ dltype);
				return playId;
			}

		} else {
			// When the native proxy is not ready, the CDN request runs whether or not
			// enableCdnPlay was given, so playback can still proceed without the native library.
			TVKVideoInfoRequest request = new TVKVideoInfoRequest();

			if (mapExtParam == null) {
				mapExtParam = new HashMap<String, String>();
			}
			mapExtParam.put("cookie", TVKProxyConfig.getInstance().getCookie());
			final ITVKPlayListener playListenerInner = listener != null ? listener : mListener;

			int playId = request.startRequest(vid, format, dltype == 0 ? 3 : dltype, "", null, mapExtParam,
					new TVKVideoInfoRequestCallback() {

						private ITVKPlayListener listener = playListenerInner;

						@Override
						public void OnSuccess(int nIdentify, TVKCGIVideoInfo info) {
							mCdnPlayUrlMap.put(nIdentify, info.getUrl());
							if (listener != null) {
								listener.onPlayInfoSuccess(nIdentify, info);
							}
						}

						@Override
						public void OnFailure(int nIdentify, String message, int nErrCode, String type) {
							mCdnPlayErrorMap.put(nIdentify, message);
							if (listener != null) {
								listener.onPlayInfoError(nIdentify, message, type);
							}

						}
					});
			TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
					"startPlay by cdn url!!! playID:" + playId + " vid:" + vid + " format:" + format + " dltype:"
							+ dltype);
			return playId;

		}

	}

	/**
	 * Sends an asynchronous JCE video-info request under a new GlobalId play id and returns that
	 * id at once. The response callback caches the result and hands it to startPlayByVinfo. The
	 * method is synchronized on the instance.
	 */
	private synchronized int startPlay(Context context, int dltype, String vid, String format, boolean isIsCharge,
			boolean isIsDrm, int useCacheFlag, ITVKPlayListener listener, Map<String, String> mapExParam,
			Map<String, String> mapExtParam) {
		TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
				"[yhl_test]startPlay start:vid:" + vid + ",format:" + format);

		// Unlike the other paths, this map uses getUpc() and mCookie. Its toString form becomes a
		// cache key on success.
		Map<String, String> mapRequestParam = new HashMap<String, String>();
		mapRequestParam.put("upc", getUpc());
		mapRequestParam.put("vid", vid);
		mapRequestParam.put("format", format);
		mapRequestParam.put("ischarge", Boolean.toString(isIsCharge));
		mapRequestParam.put("dltype", Integer.toString(dltype));
		mapRequestParam.put("cookie", mCookie);

		if (mapExtParam != null && mapExtParam.containsKey("hevclv")) {
			mapRequestParam.put("hevclv", mapExtParam.get("hevclv"));
		}

		if (mapExtParam != null && mapExtParam.containsKey("previd")
				&& !TextUtils.isEmpty(mapExtParam.get("previd"))) {
			useCacheFlag = 2;
		}
		switch (useCacheFlag) {
			case 0:
				if (!isIsCharge && !"fhd".equals(format)) {
					TextUtils.isEmpty(getUpc());
				}
				break;

			default:
				break;
		}

		// Increment happens before the read, so with GlobalId at 100 this play gets id 101.
		updateGlobalID();
		int playID = this.GlobalId;

		String sdtfrom = TVKUserDataManager.getInstance().getOnlineSdtfrom();
		String sdtfrom_2fd = TVKUserDataManager.getInstance().getOnlineSdtfrom_2fd();

		// requestType 1 and drm 8 are fixed for every request. isCharge is sent as 1 or 0, and the
		// login cookie comes from TVKProxyConfig rather than from mCookie.
		TVKVinfoRequestParams reqParas = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid).format(format)
				.dlType(dltype).isCharge(isIsCharge ? 1 : 0) // ischarge
				.requestType(1)
				.drm(8)
				.sdtFrom(sdtfrom)
				.fd(sdtfrom_2fd)
				.loginCookie(TVKProxyConfig.getInstance().getCookie())
				.extraParamsMap(mapExtParam)
				.upc(getUpc())
				.build();

		// These finals exist so that the anonymous callback below can capture the request state.
		final TVKVinfoRequestJCE vinfoRequestJCE = new TVKVinfoRequestJCE();
		final int playIdFinal = playID;
		final String vidFinal = vid;
		final String formatFinal = format;
		final boolean isInnerChargeFinal = isIsCharge;
		final int dltypeFinal = dltype;
		final Context contextFinal = context;
		final ITVKPlayListener listenerFinal = listener;
		final Map<String, String> extraParamsInner = mapExParam;
		final Map<String, String> requestParas = mapRequestParam;
		final Map<String, String> mapExtParamInner = mapExtParam;

		TVKSDKMgr.ResponseCallback responseInterface = new TVKSDKMgr.ResponseCallback() {

			// The retry budget is decremented on every non-null response before it is checked.
			// Responses 1, 2 and 3 leave tryCnt at 2, 1 and 0, and each may trigger a re-request.
			// A fourth time-check failure leaves -1 and falls through to normal handling.
			private int playId = playIdFinal;
			// The start time is fixed when the callback is created, so the reported cost includes
			// any retries.
			private long startRequestTime = System.currentTimeMillis();
			private int tryCnt = 3;

			@Override
			public void onResponse(int errCode, Object response) {
				TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
						"[yhl_test]startPlay jce getvinfo response:errcode:" + errCode + ",response:"
								+ (response == null ? "null"
								: new TVKVinfoResultJson(
										(TVK_GetInfoResponse) response).toString()));
				// A non-null TVK_GetInfoResponse is the success path; anything else is reported as
				// a failure with errCode.
				if (response != null && response instanceof TVK_GetInfoResponse) {
					tryCnt--;
					TVK_GetInfoResponse vinfoResponse = (TVK_GetInfoResponse) response;
					// 服务器时间校验失败时，同步服务器时间后重新请求
					if (vinfoResponse.baseInfo.em == 85 && vinfoResponse.baseInfo.exem == -3 && tryCnt >= 0) {
						// The server time, the random key and the local elapsed time are stored in
						// static TVKCGICheckTime fields before the same parameters are re-sent.
						// The callback passes itself so the retry budget carries over, and the
						// retry sends flowId where the first request sent play_sequence_id.
						TVKCGICheckTime.mServerTime = vinfoResponse.baseInfo.currentTime; // 服务器时间
						TVKCGICheckTime.mRandKey = vinfoResponse.baseInfo.ckeyRandNum; // 服务器端生成的随机key
						TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
						vinfoRequestJCE.request(reqParas, mapExtParamInner.get("previd"),
								mapExtParamInner.get("flowId"), mapExtParamInner, this);
						return;
					}

					// Reports the elapsed time together with em and exem from the response.
					TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, vidFinal,
							formatFinal, isInnerChargeFinal ? 1 : 0, System.currentTimeMillis() - startRequestTime, 2, 0, vinfoResponse.baseInfo.em, vinfoResponse.baseInfo.exem,2, getCurrentVersion());

					// The response is cached under both the request-parameter string and the play
					// id. stopPlay removes only the play-id entry.
					TVKVinfoCacheManager.getInstance().setVinfoResult(requestParas.toString(), vinfoResponse);
					TVKVinfoCacheManager.getInstance().setVinfoResult(playIdFinal, vinfoResponse);

					// Reuses the same play id, with an empty URL and the response converted to a
					// JSON string as the video info.
					startPlayByVinfo(contextFinal, playIdFinal, dltypeFinal, "", vidFinal, formatFinal, listenerFinal,
							extraParamsInner, new TVKVinfoResultJson(vinfoResponse).toString());
				} else {
					// Failure is reported with errCode, and the listener receives an error string.
					// For example, errCode 7 yields "101;1403000.7" with a null type.
					TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, vidFinal,
							formatFinal, isInnerChargeFinal ? 1 : 0, System.currentTimeMillis() - startRequestTime, 0, errCode, 0, 0,2, getCurrentVersion());

					if (listenerFinal != null) {
						listenerFinal.onPlayInfoError(playIdFinal,
								String.format("%d;%d.%d", 101,
										1403000,
										errCode),
								null);
					}
				}
			}
		};

		TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
				"[yhl_test]startPlay jce getvinfo start:vid:" + vid + ",format:" + format + ",preVid:"
						+ (mapExtParam == null ? "null" : mapExtParam.get("previd")));
		// previd is sent only when mapExtParam is non-null. The sequence id comes from
		// extraParamsInner, which startOnlineOrOfflinePlay never passes as null.
		vinfoRequestJCE.request(reqParas, mapExtParam == null ? null : mapExtParam.get("previd"),
				extraParamsInner.get("play_sequence_id"), mapExtParam,
				responseInterface);

		// The callback is registered under the play id string so that stopPlay can find it, cancel
		// it and delete it.
		TVKVinfoRequestJCE.addResponseCallBack(Integer.toString(playIdFinal), responseInterface);

		return playID;
	}

	/**
	 * 获取UPC，仅非wifi网络下返回设置的UPC
	 */
	private String getUpc() {
		String upc = "";
		// The network class is read from the application context on every call, so the result
		// follows the current connection.
		int iNetworkType = TVKVcSystemInfo
				.getNetworkClass(TVKTencentDownloadProxy.getApplicationContext());
		if (iNetworkType != 1) {
			upc = mUpc;
			TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
					"not wifi");
		}
		return upc;
	}

	/**
	 * GlobalId is changed only through this method.
	 */
	private synchronized void updateGlobalID() {
		GlobalId++;
	}

	/**
	 * Registers the listener (or mListener) for the given id before starting, and builds the
	 * request-parameter string into the caller's mapExParam, so that map is changed. startPlayTV
	 * returns the id that the sequence id is attached to. Returns -1 when not initialized or on
	 * any Throwable.
	 */
	@Override
	public int startPlayByVinfo(Context context, int playID, int dltype, String url, String vid, String format,
								ITVKPlayListener listenerIn, Map<String, String> mapExParam, String Vinfo) {
		if (!isInitDownloadProxy()) {
			return -1;
		}
		try {
			if (listenerIn != null) {
				downloadFacade.setPlayListener(playID, listenerIn);
			} else {
				downloadFacade.setPlayListener(playID, mListener);
			}
			Map<String, String> mapRequestParam = new HashMap<String, String>();

			mapRequestParam.put("upc", TVKUserDataManager.getInstance().getUserDataUPC());
			mapRequestParam.put("vid", vid);
			mapRequestParam.put("format", format);
			mapRequestParam.put("dltype", Integer.toString(dltype));
			mapRequestParam.put("cookie", TVKProxyConfig.getInstance().getCookie());

			if (mapExParam.containsKey("hevclv")) {
				mapRequestParam.put("hevclv", mapExParam.get("hevclv"));
			}

			mapExParam.put("play_request_param", mapRequestParam.toString());

			// A missing time becomes 0, and play_end_time is passed as the duration.
			int playStartTime = TVKUtils.optInt(mapExParam.get("play_start_time"), 0);
			int playDuration = TVKUtils.optInt(mapExParam.get("play_end_time"), 0);
			String play_history_vid = mapExParam.get("play_history_vid");
			String sequenceID = mapExParam.get("play_sequence_id");
			if (!TextUtils.isEmpty(play_history_vid)) {
				mapExParam.put("play_history_vid", play_history_vid);
			}

			playID = downloadFacade.startPlayTV(dltype, vid, format, false, Vinfo, playID, playStartTime, playDuration,
					0);
			if (sequenceID == null) {
				downloadFacade.setPlaySequenceId(playID, "");
			} else {
				downloadFacade.setPlaySequenceId(playID, sequenceID);
			}
			return playID;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Passes the parameter string to the native multi-play entry and converts the returned bytes
	 * to a string. Returns null when not initialized or on failure.
	 */
	@Override
	public String startAdvPlay(String params) {
		if (!isInitDownloadProxy()) {
			return null;
		}

		try {
			byte[] strBytes = downloadFacade.startPlayMutliPlay(params);
			String advUrl;
			advUrl = TVKUtils.byteArrayToString(strBytes);

			return advUrl;
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "startAdvPlay native method not found");
		}
		return null;
	}

	/**
	 * 停止指定文件的播放
	 */
	@Override
	public void stopPlay(int nIdentify) {
		// The CDN maps are cleared before the init check, so a CDN-only play is released even
		// without the native library.
		if (mCdnPlayUrlMap.containsKey(nIdentify)) {
			mCdnPlayUrlMap.remove(nIdentify);
		}

		if (mCdnPlayErrorMap.containsKey(nIdentify)) {
			mCdnPlayErrorMap.remove(nIdentify);
		}
		if (!isInitDownloadProxy()) {
			return;
		}
		// Teardown order is: stop the CGI request, stop native play, drop the listener, remove
		// both cached video-info entries, cancel the pending JCE callback, then unregister it. A
		// Throwable at any step skips the steps after it.
		try {
			TVKCGIManager.getInstance().stopCgiRequest(Integer.toString(nIdentify));
			downloadFacade.stopPlay(nIdentify);
			downloadFacade.removePlayListener(nIdentify);
			TVKVinfoCacheManager.getInstance().removeCGIVideoInfo(String.valueOf(nIdentify));
			TVKVinfoCacheManager.getInstance().removeVinfoResult(nIdentify);
			TVKSDKMgr.ResponseCallback responseCallback = TVKVinfoRequestJCE
					.getResponseCallBack(Integer.toString(nIdentify));
			// Cancellation happens only when a JCE network listener is registered. The callback is
			// always deleted from the registry.
			if (TVKTencentDownloadProxy.getJceNetWorkUtilsListener() != null) {
				List<TVKSDKMgr.ResponseCallback> listcallback = new ArrayList<TVKSDKMgr.ResponseCallback>();
				listcallback.add(responseCallback);
				TVKTencentDownloadProxy.getJceNetWorkUtilsListener().cancelRequests(listcallback);
			}

			TVKVinfoRequestJCE.deleteResponseCallBack(Integer.toString(nIdentify));
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "stopPlay native method not found");
		}

	}

	@Override
	public void prepareMP4(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.prepareMP4(nIdentify);
			// On TV the remaining ad time is also set. Its failure is caught separately, so it
			// cannot hide a successful prepare.
			try {
				if (TVKDownloadProxy.isTv) {
					downloadFacade.setCurAdvRemainTime();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "prepareMP4 native method not found");
		}
	}

	@Override
	public String buildPlayURLMP4(int nIdentify, boolean forceOnline) {
		// A CDN-path play gets its URL from the map even when the native proxy is not initialized.
		if (mCdnPlayUrlMap.containsKey(nIdentify)) {
			return mCdnPlayUrlMap.get(nIdentify);
		}
		if (!isInitDownloadProxy()) {
			return "";
		}
		try {
			byte[] strBytes = downloadFacade.buildPlayURLMP4(nIdentify, forceOnline);
			String url;
			url = TVKUtils.byteArrayToString(strBytes);
			return url;

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "buildPlayURLMP4 native method not found");
		}

		return "";
	}

	@Override
	public String buildCaptureImageURLMP4(int playID, boolean forceOnline) {
		// TV builds always get "", as does a not-initialized proxy.
		if (!isInitDownloadProxy() || TVKDownloadProxy.isTv) {
			return "";
		}
		try {
			TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
					"buildCaptureImageURLMP4:playID:" + playID + ",forceOnline:" + forceOnline);
			byte[] strBytes = downloadFacade.buildCaptureImageURLMP4(playID, forceOnline);
			String url;
			url = TVKUtils.byteArrayToString(strBytes);
			return url;

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "buildCaptureImageURLMP4 native method not found");
		}

		return "";
	}

	@Override
	public int getErrorCode(int nIdentify) {
		// 0 is returned both for a not-initialized proxy and for a failing call, so callers cannot
		// tell these apart from an error code of 0.
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.getErrorCode(nIdentify);

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "getErrorCode native method not found");
		}

		return 0;
	}

	@Override
	public boolean isLocalVideo(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return false;
		}

		try {
			return downloadFacade.isLocalVideo(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isPermitForceOnline(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return false;
		}

		try {
			return downloadFacade.isPermitForceOnline(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public long getCurrentOffset(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.getCurrentOffset(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public long getTotalOffset(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.getTotalOffset(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public void exitSubProcess() {
	}

	@Override
	public void setAdvDownloadListener(ITVKAdvDownloadListener listener) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setAdvDownloadListener(listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * mListener is replaced only when the facade accepts the listener without throwing, so the
	 * fallback always matches what the native side holds.
	 */
	@Override
	public void setPlayListener(ITVKPlayListener listener) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setPlayListener(listener);
			mListener = listener;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPrepareListener(ITVKPrepareListener listener) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setPrepareListener(listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * mCookie is never null, and setCookie turns a null argument into "" before calling this.
	 */
	private boolean isCookieChanged(String strCookie) {
		return (!mCookie.equals(strCookie));
	}

	/**
	 * 设置网络相关的Cookie，Cookie改变时清除付费视频信息。
	 */
	@Override
	public void setCookie(String strCookie) {
		if (!isInitDownloadProxy()) {
			return;
		}
		// A null cookie is stored and sent as "". Because the check comes after the init gate, a
		// not-initialized proxy leaves mCookie untouched.
		if (strCookie == null) {
			strCookie = "";
		}
		// The change test must run before mCookie is overwritten. Charged-video info is cleared
		// only when the cookie really differs.
		boolean bCookieChanged = isCookieChanged(strCookie);
		mCookie = strCookie;
		try {
			downloadFacade.setCookie(strCookie);
			TVKProxyConfig.getInstance().setCookie(strCookie);
			if (bCookieChanged) {
				downloadFacade.clearChargeVideoInfo();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "setCookie native method not found");
		}
	}

	/**
	 * Reports a change when the open id or the token differs. The exception is a token change for
	 * the same stored non-empty open id where both tokens are non-empty. Example: stored
	 * ("a","t1") and new ("a","t2") gives false; new ("b","t1") gives true; stored ("a","") and
	 * new ("a","t2") gives true.
	 */
	private boolean isOpenApiChanged(String openID, String accessToken, String key, String pf) {
		if (!mOpenId.equals(openID) || !mAccessToken.equals(accessToken)) {
			if (!(!TextUtils.isEmpty(mOpenId) && mOpenId.equals(openID) && !TextUtils.isEmpty(mAccessToken)
					&& !TextUtils.isEmpty(accessToken))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setOpenApi(String openID, String accessTocken, String key, String pf) {
		if (!isInitDownloadProxy()) {
			return;
		}
		// Null arguments are turned into "". The log masks a non-empty token as "***".
		if (openID == null)
			openID = "";
		if (accessTocken == null)
			accessTocken = "";
		if (key == null)
			key = "";
		if (pf == null)
			pf = "";
		TVKUtils.printTag(FILE_NAME, 0, 4, TAG,
				"setOpenApi, openID: " + openID + "accessToken: " + (TextUtils.isEmpty(accessTocken) ? "" : "***")
						+ "key: " + key + "pf: " + pf);
		// The change is computed before the fields are overwritten. When it is true, charged-video
		// info is cleared after the facade receives the new values.
		boolean bOpenApiChanged = isOpenApiChanged(openID, accessTocken, key, pf);
		mOpenId = openID;
		mAccessToken = accessTocken;
		mOauthConsumeKey = key;
		mPf = pf;
		try {
			downloadFacade.setOpenApi(openID, accessTocken, key, pf);
			if (bOpenApiChanged) {
				downloadFacade.clearChargeVideoInfo();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getDWType() {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.getDWType();

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int setNextVid(Context context, String vid, String format, boolean isIsCharge, boolean isIsDrm,
			boolean cropFlag, long startnPos, long seekTime, Map<String, String> mapExtParam) {
		// Returns 0 when not initialized and -1 in JCE mode, where preloading the next vid is not
		// done.
		if (!isInitDownloadProxy()) {
			return 0;
		}

		if (TVKDownloadProxyConfig.getInstance().getIsJce()) {
			return -1;
		}

		TVKUtils.printTag(null, 30, 4, "TVKPlayManager",
				"TVKPlayManager setNextVid:" + vid + "," + format);
		try {
			// The download type comes from the player strategy for a type-2 video info, not from
			// the caller.
			int nDlType = TVKPlayerStrategy.getFirstTryFormatForVOD(context,
					new TVKPlayerVideoInfo(2, vid, ""), format);
			int nIdentify = 0;

			// TV: the id comes from genPlayId with task type 5, extra parameters are stored under
			// that id, and then startPlayByVid runs with cache flag 0, using startnPos and
			// seekTime as the start and end times.
			if (TVKDownloadProxy.isTv) {
				int playId = nIdentify = downloadFacade.genPlayId(5);
				TVKCGIConfig.getInstance()
						.setRequestExtParam(Integer.toString(nIdentify), mapExtParam);
				nIdentify = downloadFacade.startPlayByVid(playId, nDlType, vid, format, isIsCharge, startnPos,
						seekTime, 5, 0);
			} else {
				Map<String, String> mapRequestParam = new HashMap<String, String>();
				mapRequestParam.put("upc", TVKUserDataManager.getInstance().getUserDataUPC());
				mapRequestParam.put("vid", vid);
				mapRequestParam.put("format", format);
				mapRequestParam.put("ischarge", Boolean.toString(isIsCharge));
				mapRequestParam.put("dltype", Integer.toString(nDlType));
				mapRequestParam.put("cookie", TVKProxyConfig.getInstance().getCookie());

				if (mapExtParam != null && mapExtParam.containsKey("hevclv")) {
					mapRequestParam.put("hevclv", mapExtParam.get("hevclv"));
				}

				String strRequestParam = "";
				if (mapRequestParam != null) {
					// Wraps the map's toString form without escaping, for example
					// {"play_request_param":"{vid=a, format=hd, ...}"}.
					strRequestParam = String.format("{\"play_request_param\":\"%s\"}", mapRequestParam.toString());
				}

				// The native side allocates the next id. Extra parameters are stored under it, and
				// startPlay begins that download.
				nIdentify = downloadFacade.setNextVid(nDlType, vid, format, isIsCharge, isIsDrm, cropFlag, startnPos,
						seekTime, strRequestParam);
				// 保存额外参数
				TVKCGIConfig.getInstance()
						.setRequestExtParam(Integer.toString(nIdentify), mapExtParam);
				downloadFacade.startPlay(nIdentify);
			}

			return nIdentify;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int setNextVidByVinfo(Context context, int nIdentify, String vid, String format, boolean isIsCharge,
			boolean isIsDrm, boolean cropFlag, long startnPos, long seekTime, Map<String, String> mapExtParam,
			String vinfo) {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			// The format is also replaced by the strategy's player definition, so the request
			// parameters record that value rather than the caller's format.
			TVKPlayerVideoInfo mTVKPlayerVideoInfo = new TVKPlayerVideoInfo(2,
					vid, "");
			int nDlType = TVKPlayerStrategy.getFirstTryFormatForVOD(context,
					mTVKPlayerVideoInfo, format);
			format = TVKPlayerStrategy.getPlayerDef(context,
					mTVKPlayerVideoInfo, format);
			Map<String, String> mapRequestParam = new HashMap<String, String>();
			mapRequestParam.put("upc",
					TVKUserDataManager.getInstance().getUserDataUPC());
			mapRequestParam.put("vid", vid);
			mapRequestParam.put("format", format);
			mapRequestParam.put("ischarge", Boolean.toString(isIsCharge));
			mapRequestParam.put("dltype", Integer.toString(nDlType));
			mapRequestParam.put("cookie", TVKProxyConfig
					.getInstance().getCookie());

			if (mapExtParam != null && mapExtParam.containsKey("hevclv")) {
				mapRequestParam.put("hevclv", mapExtParam.get("hevclv"));
			}

			String strRequestParam = "";
			if (mapRequestParam != null) {
				strRequestParam = String.format("{\"play_request_param\":\"%s\"}", mapRequestParam.toString());
			}

			// The caller's nIdentify and the video-info string go to the native side, and the id
			// it returns is passed back. Returns -1 on failure and 0 when not initialized.
			nIdentify = downloadFacade.setNextVidByVinfo(nIdentify, nDlType, vid, format, isIsCharge, isIsDrm,
					cropFlag, startnPos, seekTime, strRequestParam, vinfo);

			return nIdentify;

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "stopLivePlay native method not found");
		}
		return -1;
	}

	@Override
	public int setErrorCode(int nIdentify, int errorCode) {
		// Only TV builds forward the error. There is no init check, so a null facade throws and is
		// caught. The return value is always 0.
		try {
			if (TVKDownloadProxy.isTv) {
				downloadFacade.setPlayDataError(nIdentify, errorCode);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int startLivePlay(String progId, String url, String format, int dlType, String params) {
		// Returns 0 when not initialized and -1 when the native call fails.
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.startLivePlay(progId, url, format, dlType, params);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "stopLivePlay native method not found");
		}
		return -1;
	}

	@Override
	public void stopLivePlay(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.stopLivePlay(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "stopLivePlay native method not found");
		}
	}

	@Override
	public int setLiveLibraryPath(String path) {
		if (!isInitDownloadProxy()) {
			return -1;
		}
		try {
			return downloadFacade.setLiveLibraryPath(path);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void setMaxUseMemory(int memorySize) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			// The memory size is sent to the native side as user data under max_use_memory, as a
			// string.
			TVKUtils.printTag(null, 30, 4, "TVKPlayManager", "set memorySize" + memorySize);
			Map<String, Object> userData = new HashMap<String, Object>();
			userData.put("max_use_memory", Integer.toString(memorySize));
			downloadFacade.setUserData(userData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCkeyVer() {
		// Answered by TVKDownloadProxy directly, with no init check.
		return TVKDownloadProxy.getCkeyVer();
	}

	@Override
	public String getCurrentVersion() {
		// Returns null when not initialized or on failure. startPlay's reports pass this value on
		// as the version.
		if (!isInitDownloadProxy()) {
			return null;
		}
		try {
			return downloadFacade.getVersion();

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "getCurrentVersion native method not found");
		}

		return null;
	}

	@Override
	public void pushEvent(int eventId) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.pushEvent(eventId);

		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "pushEvent native method not found");
		}
	}

	@Override
	public boolean isExistP2P() {
		// Returns true only when the proxy is initialized and the P2P library is present.
		if (!isInitDownloadProxy()) {
			return false;
		}
		return TVKDownloadProxy.isP2PExist();
	}

	@Override
	public boolean isOfflineRecord(String vid, String format) {
		// TV builds always return false. Otherwise the result is true only when a record exists
		// for the vid and format and its state equals 3.
		if (!isInitDownloadProxy() || TVKDownloadProxy.isTv) {
			return false;
		}
		try {
			String id = TVKUtils.makeRecordID(vid, format);
			if (TextUtils.isEmpty(id)) {
				return false;
			} else {
				ITVKDownloadRecord tvkDownloadRecord = downloadFacade.getRecord(id);
				if (tvkDownloadRecord != null) {
					if (tvkDownloadRecord.getState() == 3) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int getRecordDuration(String vid, String format) {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			// Returns the record's duration, or 0 when the record id is empty, no record exists,
			// or the call fails.
			String id = TVKUtils.makeRecordID(vid, format);
			if (TextUtils.isEmpty(id)) {
				return 0;
			} else {
				ITVKDownloadRecord tvkDownloadRecord = downloadFacade.getRecord(id);
				if (tvkDownloadRecord != null) {
					return tvkDownloadRecord.getDuration();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void setUpc(String upc) {
		if (!isInitDownloadProxy()) {
			return;
		}
		// mUpc keeps the raw value, including null, while the native side receives "" for a null
		// or empty upc under carrier_pesudo_code.
		mUpc = upc;
		Map<String, Object> userData = new HashMap<String, Object>();
		if (TextUtils.isEmpty(upc)) {
			userData.put("carrier_pesudo_code", "");
		} else {
			userData.put("carrier_pesudo_code", upc);
		}
		downloadFacade.setUserData(userData);
	}

	@Override
	public void clearChargeVideoInfo() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			TVKUtils.printTag(null, 30, 4, "TVKPlayManager",
					" clearChargeVideoInfo()");
			downloadFacade.clearChargeVideoInfo();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setRemainTime(int nIdentify, int nRemainTime) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setRemainTime(nIdentify, nRemainTime);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 means not initialized or failed.
	 */
	@Override
	public long getCurrentDuration(int nIdentify) {
		if (!isInitDownloadProxy()) {
			return -1;
		}
		try {
			return downloadFacade.getCurrentDuration(nIdentify);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return -1;
	}

	@Override
	public int StartPlayByUrl(int nIdentify, int nDLType, int iNetType, String streamUrl, String userAgent,
			int iIsCharge, boolean isp2p, String strGUID, int startPos, int endPos, String play_request_param) {
		if (!isInitDownloadProxy()) {
			return -1;
		}
		try {
			// Returns the id from the native side. Any Throwable is swallowed without logging, and
			// -1 is returned.
			int newPlayId = downloadFacade.StartPlayByUrl(nIdentify, nDLType, iNetType, streamUrl, userAgent, iIsCharge,
					play_request_param);
			downloadFacade.SetIsCharge(nIdentify, isp2p);
			downloadFacade.SetGuid(nIdentify, strGUID);
			downloadFacade.SetPlayTime(nIdentify, startPos, endPos);
			return newPlayId;
		} catch (Throwable e) {
		}

		return -1;
	}

	@Override
	public int GetDownloadSpeed(int nIdentify, int downSpeedType) {
		if (!isInitDownloadProxy()) {
			return -1;
		}
		try {
			// Every query is logged together with its speed. -1 means not initialized or failed.
			int downloadSpeed = downloadFacade.GetDownloadSpeed(nIdentify, downSpeedType);
			TVKUtils.printTag(null, 30, 4, "TVKPlayManager",
					"GetDownloadSpeed dataid:" + nIdentify + ",type:" + downSpeedType + ",speed:" + downloadSpeed);
			return downloadSpeed;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public String[] buildPlayURLMP4Back(int nIdentify) {
		return null;
	}

	@Override
	public int getDlnaUrl(Context context, ITVKPlayListener listener, int playId, String vid, String url, String format,
			boolean isCharge, boolean isDrm, String playXml, Map<String, String> mapExParam) {
		// Returns 0 without contacting the native side.
		return 0;
	}

	@Override
	public void deinit() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.deinit();
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "deinit native method not found");
		}
	}

	@Override
	public void setUserData(Map<String, Object> userData) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setUserData(userData);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "setUserData native method not found");
		}
	}

	@Override
	public void setIsVip(boolean isVip) {
		if (!isInitDownloadProxy()) {
			return;
		}
		// The flag is sent as an Integer 1 or 0, unlike max_use_memory, which is sent as a string.
		try {
			Map<String, Object> userData = new HashMap<String, Object>();
			if (isVip) {
				userData.put("qq_is_vip", 1);
			} else {
				userData.put("qq_is_vip", 0);
			}
			downloadFacade.setUserData(userData);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "setQQIsVip setUserData native method not found");
		}

	}

	@Override
	public void setServerConfig(String downloadConfig) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {

			// A non-empty config is saved through TVKDownloadProxy and then applied. An empty or
			// null config reloads the stored config and applies it only if it is non-empty.
			// Without an application context nothing is applied.
			if (!TextUtils.isEmpty(downloadConfig)) {

				TVKDownloadProxy.saveServerConfig(downloadConfig);
				downloadFacade.setServerConfig(downloadConfig);

			} else {

				if (TVKTencentDownloadProxy.getApplicationContext() != null) {
					String serverConfig = TVKConfigStorage.getDownProxyConfig(
							TVKTencentDownloadProxy.getApplicationContext());

					if (!TextUtils.isEmpty(serverConfig)) {
						downloadFacade.setServerConfig(serverConfig);
					}

				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getPlayErrorCodeStr(int nIdentify) {
		// Without the native proxy, the CDN failure message is returned if one was recorded,
		// otherwise "". With the proxy, the native string is returned, or "" on failure.
		String errCode = "";
		if (!isInitDownloadProxy()) {
			if (mCdnPlayErrorMap.containsKey(nIdentify)) {
				errCode = mCdnPlayErrorMap.get(nIdentify);
			}
			return errCode;
		}
		try {
			byte[] strBytes = downloadFacade.getPlayErrorCodeStr(nIdentify);
			errCode = TVKUtils.byteArrayToString(strBytes);
		} catch (Throwable e) {
			return "";
		}

		return errCode;
	}

	@Override
	public synchronized void pauseDownloadOn3G() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.pushEvent(11);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void resumeDownloadOn3G() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.pushEvent(12);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appToBack() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.pushEvent(13);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "appToBack pushEvent native method not found");
		}
	}

	@Override
	public void appToFront() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.pushEvent(14);
		} catch (Throwable e) {
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, 6,
					TAG, "appToFront pushEvent native method not found");
		}
	}

	@Override
	public void setPlayingState(int nIdentify, int nState) {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.setPlayingState(nIdentify, nState);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModuleUpdateP2PVersion(String version) {

	}

	@Override
	public void setUpdateModuleServerConfig(String config) {
		ModuleUpdateManager.getInstance().setServerConfig(config, TVKTencentDownloadProxy.getApplicationContext());
	}

	@Override
	public int getAppCurrentSpeed() {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		try {
			return downloadFacade.getAppCurrentSpeed();
		} catch (Throwable e) {
		}
		return 0;
	}

	@Override
	public String getCurrentPlayURL() {
		if (!isInitDownloadProxy()) {
			return null;
		}
		try {
			byte[] strBytes = downloadFacade.getCurrentPlayCDNURL();
			String url;
			url = TVKUtils.byteArrayToString(strBytes);
			return url;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getCurrentPlayCDNURL(int param) {
		if (!isInitDownloadProxy()) {
			return null;
		}
		try {
			byte[] strBytes = downloadFacade.getCurrentPlayCDNURLEx(param);
			String url;
			url = TVKUtils.byteArrayToString(strBytes);
			return url;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ITVKTimeCostReport getTimeCostReport(int playId) {
		return null;
	}

	@Override
	public void setPlayInfo(int playId, String key, String value) {
		// TV builds ignore play info, and failures are swallowed silently.
		if (!isInitDownloadProxy() || TVKDownloadProxy.isTv) {
			return;
		}
		try {
			downloadFacade.setPlayInfo(playId, key, value);
		} catch (Throwable e) {
		}

	}

	@Override
	public void stopAllPlay() {
		if (!isInitDownloadProxy()) {
			return;
		}
		try {
			downloadFacade.stopAllPlay();
		} catch (Throwable e) {
		}
	}

	@Override
	public int getPlayPropertyInfo(int playId, int fromType) {
		if (!isInitDownloadProxy()) {
			return 0;
		}
		// Returns 0 when not initialized or on failure.
		try {
			return downloadFacade.getPlayPropertyInfo(playId, fromType);
		} catch (Throwable e) {
		}
		return 0;
	}

	@Override
	public String getPlayInfo(int playId, String key) {
		if (!isInitDownloadProxy()) {
			return "";
		}
		try {
			byte[] strBytes = downloadFacade.getPlayInfo(playId, key);
			return TVKUtils.byteArrayToString(strBytes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public boolean isCanDownloadAndPlay(String vid, String format) {
		if (!isInitDownloadProxy()) {
			return false;
		}
		try {
			String id = TVKUtils.makeRecordID(vid, format);
			if (TextUtils.isEmpty(id)) {
				return false;
			} else {
				ITVKDownloadRecord tvkDownloadRecord = downloadFacade.getRecord(id);
				if (tvkDownloadRecord != null) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int setNextVidByUrl(int nDLType, int iNetType, String streamUrl, String userAgent,
			int iIsCharge, boolean isCharge, String strGUID, String play_request_param) {
		if (!isInitDownloadProxy()) {
			return 0;
		}

		try {
			TVKUtils.printTag(null, 30, 4, "TVKPlayManager",
					"setNextVidByUrl:" + streamUrl + "," + userAgent + "," + play_request_param);

			// Passing -1 lets the native side allocate the id. The charge flag and GUID are
			// applied to that new id, then prepareMP4 runs through this class, so TV also gets the
			// ad-time step. Returns 0 on failure.
			int newPlayId = downloadFacade.StartPlayByUrl(
					-1, nDLType, iNetType, streamUrl, userAgent, iIsCharge, play_request_param);

			downloadFacade.SetIsCharge(newPlayId, isCharge);

			downloadFacade.SetGuid(newPlayId, strGUID);

			prepareMP4(newPlayId);
			return newPlayId;
		} catch (Throwable e) {
		}
		return 0;
	}

	@Override
	public String getSubTitlePath(int playId, String language) {
		if (!isInitDownloadProxy()) {
			return "";
		}
		try {
			byte[] strBytes = downloadFacade.getSubTitlePath(playId, language);
			return TVKUtils.byteArrayToString(strBytes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}
}
