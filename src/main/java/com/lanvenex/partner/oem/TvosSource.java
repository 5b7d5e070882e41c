/*
 * Signal dispatcher and partner hooks built on a TV platform SDK. getSignals reads the
 * input-source enum list from the SDK's source manager, caches it in inputSources and maps each
 * entry to a SignalInfo. updateSignalOrder starts the cached source whose ordinal equals index, so
 * getSignals must have run first for a switch to happen. transformUrl rewrites jump URLs.
 * initialize and reportEvent keep a shared preferences file of analytics identifiers, and
 * reportEvent broadcasts changes to it. onKeyEvent swallows OK keys in listed player states, and
 * handleAction turns a pushed JSON message into a notification.
 */
package com.lanvenex.partner.oem;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.changhong.tvos.atv.IATVPlayer;
import com.changhong.tvos.common.ISourceManager;
import com.changhong.tvos.common.ITVPlayer;
import com.changhong.tvos.common.TVManager;
import com.changhong.tvos.model.EnumInputSource;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.partner.storage.ContextCompats;
import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvosSource extends SignalDispatcher {

	private static final String TAG3 = "a";

	private static IATVPlayer atvPlayer;

	/**
	 * Holds the list from the last getSignals call; updateSignalOrder matches its index argument
	 * against these entries' ordinals.
	 */
	private List<EnumInputSource> inputSources = new ArrayList<EnumInputSource>();

	private ITVPlayer.IPlayerStatusListener playerStatusListener = null;

	protected TvosSource() {

	}
	private static class SingletonHolder {
		static final TvosSource INSTANCE = new TvosSource();
	}
	public static TvosSource getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
		boolean result = false;
		try {
			// This local variable shadows the static field of the same name.
			IATVPlayer atvPlayer = TVManager.getInstance(context).getATVPlayer();
			for (EnumInputSource source : inputSources) {
				// An enum constant's ordinal is unique, so only entries of that one constant
				// start.
				if (source.ordinal() == index) {
					atvPlayer.startInputSource((EnumInputSource) source, -1);
				}
			}
			// handleSignal runs only when the SDK calls above did not throw; an exception leaves
			// result false, and the parent call is then skipped.
			result = handleSignal(context, order, index);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		if (result) {
			super.updateSignalOrder(context, order, index);
		}
	}

	@Override
	public List<SignalInfo> getSignals(Context context) {
		List<SignalInfo> signals = new ArrayList<SignalInfo>();
		// Holds the player used to query plug state; it stays null if the SDK lookup fails, and
		// signalPlugin then keeps its default.
		ITVPlayer playerListener = null;

		try {
			ISourceManager manager = TVManager.getInstance(context)
					.getSourceManager();
			playerListener = TVManager.getInstance(context).getTVPlayer();
			// If the SDK calls throw, inputSources keeps its previous value, which starts as an
			// empty list.
			inputSources = manager.getInputSourceList();
		} catch (Exception e1) {
			ThrowableExtension.printStackTrace(e1);
		}

		// A null list from the SDK gives an empty result.
		if (inputSources == null) {
			return signals;
		}

		for (EnumInputSource source : inputSources) {
			SignalInfo mInputSource = new SignalInfo();
			// The ordinal is stored as sourceIndex, the same value that updateSignalOrder compares
			// against.
			mInputSource.sourceIndex = source.ordinal();
			mInputSource.aliases = new ArrayList<String>();
			if (playerListener != null) {
				mInputSource.signalPlugin = playerListener.isSourcePlugOn(source);// 是否有信号
			}

			String name = source.name();
			if (name.contains("ATV")) {
				mInputSource.sourceType = 3;
				mInputSource.sourceName = "模拟电视";
				mInputSource.aliases.add("ATV");
			} else if (name.contains("DTV")) {
				mInputSource.sourceType = 4;
				mInputSource.sourceName = "数字电视";
				mInputSource.aliases.add("DTV");
			} else if (name.contains("CVBS")) {
				mInputSource.sourceType = 2;
				mInputSource.sourceName = "AV输入";
				mInputSource.aliases.add("AV");
			} else if (name.contains("HDMI")) {
				mInputSource.sourceType = 1;
				// Example: for a name ending in "_HDMI2", the text after the last underscore,
				// "HDMI2", becomes the name. A name ending in plain "HDMI" is renamed "HDMI1" and
				// gets both aliases. With no underscore, lastIndexOf returns -1 and the whole name
				// is kept.
				int hdmiPos = source.name().lastIndexOf("_");
				mInputSource.sourceName = source.name().substring(hdmiPos + 1);
				if (mInputSource.sourceName.equals("HDMI")) {
					mInputSource.sourceName = "HDMI1";
					mInputSource.aliases.add("HDMI");
					mInputSource.aliases.add("HDMI1");
				} else
					mInputSource.aliases.add(mInputSource.sourceName);
			} else if (name.contains("DLNA")) {
				// DLNA and USB entries get no alias. A name that matches no branch keeps the
				// default type and has no name set.
				mInputSource.sourceType = 5;
				mInputSource.sourceName = "互联易享";
			} else if (name.contains("USB")) {
				mInputSource.sourceType = 6;
				mInputSource.sourceName = "USB";
			}

			signals.add(mInputSource);
		}

		return signals;
	}

	@Override
	public String transformUrl(String url, boolean bDoJumpAction, boolean bShowRecommendPge) {
		// The fill step runs first, so a home URL produced for empty input also passes through the
		// rewrite.
		return rewriteJumpUrl(fillEmptyJumpUrl(url, bDoJumpAction, bShowRecommendPge));
	}

	protected String fillEmptyJumpUrl(String url, boolean bDoJumpAction, boolean bShowRecommendPge) {
		// The home URL is used only when the url is null or empty and both flags are true;
		// otherwise the url comes back unchanged, null included.
		if (TextUtils.isEmpty(url) && bDoJumpAction && bShowRecommendPge) {
			// 跳转到首页
			url = "tenvideo2://?action=4";
			TvLog2.info(TAG3, "doJumpAction, jump to home");
		}
		return url;
	}

	protected String rewriteJumpUrl(String url) {
		// A pay-action URL with that channel_code is replaced entirely by the pay-tab URL.
		if (url != null && url.contains("action=3") && url.contains("channel_code=hollywood_pay")) {
			url = "tenvideo2://?action=4&tab_id=pay";
			TvLog2.info(TAG3, "### doJumpAction, hollywood_pay change to vip_tab.");
		}

		// 将自动播放字段替换字段
		try {
			if (url != null) {
				String replace = url.replaceAll("(.*)(action=1)(.*)(&cover_pulltype=2)(.*)", "$1action=7$3$5");
				url = replace;
				TvLog2.info(TAG3, "### doJumpAction, after auto play replace to: " + url);
			}
		} catch (Exception e) {
			TvLog2.error(TAG3, "### doJumpAction, auto play replace exception: " + e.toString());
		}
		return url;
	}

	/**
	 * Set only by initialize; until then reportEvent returns early, so initialize must be called
	 * first.
	 */
	private SharedPreferences mtaPrefs;
	private SharedPreferences.Editor mtaEditor = null;

	@Override
	public void initialize(Context context) {
		// stripCompatFlags removes MODE_WORLD_READABLE on API 24 and above, where the platform
		// rejects that mode.
		mtaPrefs = context.getSharedPreferences("mta_open_preferences", ContextCompats.stripCompatFlags(Context.MODE_WORLD_READABLE));
		mtaEditor = mtaPrefs.edit();
		// These values are read only for the log line below.
		String guid = mtaPrefs.getString("guid", "");
		String openidType = mtaPrefs.getString("openid_type", "");
		String openid = mtaPrefs.getString("openid", "");
		String qua = mtaPrefs.getString("qua", "");

		TvLog2.info(TAG3, "guid:" + guid + "," + "openid_type:" + openidType + "," + "openid:" + openid + "," + "qua:"
				+ qua);

		// Defaults are written once, when the guid key is absent: empty guid, openid and qua, and
		// openid_type "qq". An existing file is left untouched.
		if (!mtaPrefs.contains("guid")) {
			TvLog2.debug(TAG3, "QQLive TV onCreate create mta_open_preferences.");
			mtaEditor.putString("guid", "");
			mtaEditor.putString("openid_type", "qq");
			mtaEditor.putString("openid", "");
			mtaEditor.putString("qua", "");
			mtaEditor.apply();
		}

		// scaleflg is checked on its own, so it is added even when guid already exists.
		if (!mtaPrefs.contains("scaleflg")) {
			mtaEditor.putInt("scaleflg", 0);
			mtaEditor.apply();
		}
	}

	@Override
	public void reportEvent(Context context, String name, String value, String qua) {
		TvLog2.info(TAG3, "updateMTAPublicField " + "mtaField:" + name + "," + "mtaValue:" + value);
		// Calls made before initialize are dropped.
		if (mtaPrefs == null || mtaEditor == null) {
			return;
		}

		// The guid changes only when the new value is non-empty and differs from the stored one.
		// The qua stored with it has the URL-encoded "PR=VIDEO" replaced, so "...PR%3DVIDEO..."
		// becomes "...PR%3DLAUNCHER...".
		if (name.equals("guid")) {
			String oldvalue = mtaPrefs.getString("guid", "");
			if (!value.isEmpty() && !value.equals(oldvalue)) {
				qua = qua.replaceAll("PR%3DVIDEO", "PR%3DLAUNCHER");
				TvLog2.info(TAG3, "updateMTAPublicField qua after change:" + qua);
				mtaEditor.putString("guid", value);
				mtaEditor.putString("openid_type", "qq");
				mtaEditor.putString("qua", qua);
				mtaEditor.apply();

				// The change broadcast is sent only when a stored value actually changed.
				Intent intent = new Intent("com.tencent.mta.change");
				context.sendBroadcast(intent);
				TvLog2.info(TAG3, "updateMTAPublicField sendBroadcast notify update guid:" + value);
			}
		}
		// Unlike guid, openid may be updated to an empty string, as long as it differs from the
		// stored value.
		if (name.equals("openid") && !value.equals(mtaPrefs.getString("openid", ""))) {
			mtaEditor.putString("openid", value);
			mtaEditor.apply();

			Intent intent = new Intent("com.tencent.mta.change");
			context.sendBroadcast(intent);
			TvLog2.info(TAG3, "updateMTAPublicField sendBroadcast notify update openid:" + value);
		}
	}

	/**
	 * forbid remote key control, 目前只对遥控进入起播状态的时候屏蔽
	 */
	@Override
	public boolean onKeyEvent(int state, KeyEvent event) {
		/* 响应处理的键 */
		if (((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && ((state == -1
				|| state == 100
				|| state == 1001
				|| state == 1002
				|| state == 1003
				|| state == 0
				|| state == 1)))) {
			// Returns true, consuming the key, only for DPAD_CENTER or ENTER while state is one of
			// the listed values; every other key or state returns false.
			TvLog2.info(TAG3, "### Forbidden OK Key " + "PlayerState:" + state);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void handleAction(Context context, String param) {
		// A null or empty payload is ignored.
		if (TextUtils.isEmpty(param)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(param);
			// A missing "data" object or "vidinfo" array throws JSONException, which is only
			// logged. Only the first vidinfo entry is used, and an empty array does nothing.
			JSONObject dataObject = jsonObject.getJSONObject("data");
			JSONArray vidinfoJSONArray = dataObject.getJSONArray("vidinfo");

			if (vidinfoJSONArray.length() > 0) {
				JSONObject vidObject = vidinfoJSONArray.getJSONObject(0);
				String context_notification = vidObject
						.getString("context");
				String app_path = vidObject
						.getString("app_path");
				showUpdateNotification(context, context_notification, app_path);
				TvLog2.info(TAG3, "PushReceiver CH showNotification.");
			}
		} catch (JSONException e) {
			TvLog2.error(TAG3, "JSONException error: " + e.getMessage());
		}
	}

	/**
	 * Resources are found by name at runtime; getIdentifier returns 0 when a name is absent.
	 */
	private void showUpdateNotification(Context context, String context_notification, String app_path) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent();
		// The extra parameter is joined with "&", so app_path is expected to carry a query string
		// already.
		notificationIntent.setData(Uri.parse(app_path + "&pull_from=100304"));
		// CLEAR_TOP brings an existing instance of the target activity to the front instead of
		// stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.setAction("com.tencent.qqlivetv.open");
		notificationIntent.setPackage(context.getPackageName());

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context);
		notificationCompat
				.setContentIntent(pendingIntent)
				.setSmallIcon(context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName()))
				.setContentTitle(context.getString(context.getResources().getIdentifier("notification_video_update_title", "string", context.getPackageName())))
				.setContentText(context_notification)
				.setWhen(System.currentTimeMillis())
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setTicker(context.getString(context.getResources().getIdentifier("notification_video_update_title", "string", context.getPackageName())))
				.setAutoCancel(true);
		Notification notification = notificationCompat.build();

		// The defaults gain lights and vibration, while flags is overwritten with AUTO_CANCEL
		// alone, replacing any flags the builder set.
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The app_name resource id doubles as the notification id, so each new notification
		// cancels and replaces the previous one.
		mNotificationManager.cancel(context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
		mNotificationManager.notify(context.getResources().getIdentifier("app_name", "string", context.getPackageName()), notification);
	}
}
