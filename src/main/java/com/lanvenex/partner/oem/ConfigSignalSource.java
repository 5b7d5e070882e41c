/*
 * Builds the signal-source list from a JSON config string that a vendor config manager returns
 * through reflection, and switches input by sending one fixed command through a control library.
 * getSignals turns each entry of the config's signal array into a SignalInfo. updateSignalOrder
 * ignores its order and index arguments. The single instance is created lazily by a holder class.
 */
package com.lanvenex.partner.oem;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.utils.log.TvLog2;
import com.xgimi.control.GMControl;
import com.xgimi.control.operation.commond.CommandProtocol;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigSignalSource extends SignalDispatcher {

	protected ConfigSignalSource() {

	}
	/**
	 * The JVM initializes this holder once, on the first getInstance call, so the instance is
	 * created on first use.
	 */
	private static class SingletonHolder {
		static final ConfigSignalSource INSTANCE = new ConfigSignalSource();
	}
	public static ConfigSignalSource getInstance() {
		return SingletonHolder.INSTANCE;
	}
	private boolean loaded = false;

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
		TvLog2.info("PartnerProjector", "switchSignalSource");
		// Every call sends the same command, whatever order and index are.
		GMControl.execute(new CommandProtocol("open.signal_source.hdmi1"));
	}

	@Override
	public List<SignalInfo> getSignals(Context context) {
		try {
			// The manager class is looked up by name at runtime; if it is absent,
			// ClassNotFoundException lands in the catch below and the method returns null.
			Class<?> cls = Class
					.forName("com.xgimi.clients.GimiConfigManager");
			Method get = cls.getDeclaredMethod("getInstance");
			Method getConfig = cls.getDeclaredMethod("getGlobalConfig");
			// setAccessible lets the calls go through even if these methods are not public.
			get.setAccessible(true);
			getConfig.setAccessible(true);
			// A null receiver works only because getInstance is invoked as a static method.
			Object instance = get.invoke(null);
			String hdmi = (String) getConfig.invoke(instance);
			// A null or empty config string is only logged, and the method returns null rather
			// than an empty list.
			if (!TextUtils.isEmpty(hdmi)) {
				List<SignalInfo> signals = new ArrayList<SignalInfo>();
				JSONObject object = new JSONObject(hdmi);
				// If the key "signal" is missing or not an array, JSONException is thrown and
				// caught below, so the whole result is null.
				JSONArray signal = object.getJSONArray("signal");
				int i = 0;
				while (i < signal.length()) {
					JSONObject signalObject = signal.getJSONObject(i);
					SignalInfo signalInfo = new SignalInfo();
					// Every entry gets the same sourceIndex, deviceName and signalPlugin, whatever
					// the entry holds.
					signalInfo.sourceIndex = 1;
					signalInfo.deviceName = "2";
					signalInfo.signalPlugin = false;

					TvLog2.info("PartnerProjector", "getOriginSignalList object:"
							+ signalObject.toString());
					String ps = signalObject.getString("sw");
					// The check is case-sensitive: an "sw" value of "hdmi2" gives type 1 and the
					// name "HDMI2", and any value without "hdmi" becomes type 6 "USB". A missing
					// "sw" key throws and the method returns null.
					if (ps.contains("hdmi")) {
						signalInfo.aliases = new ArrayList<String>();
						signalInfo.sourceType = 1;
						signalInfo.sourceName = signalObject.getString("sw")
								.toUpperCase();
						signalInfo.aliases.add(signalInfo.sourceName);
					} else {
						signalInfo.aliases = new ArrayList<String>();
						signalInfo.sourceType = 6;
						signalInfo.sourceName = "USB";
						signalInfo.aliases.add(signalInfo.sourceName);
					}
					signals.add(signalInfo);
					i++;
				}
				return signals;

			} else {
				TvLog2.info("PartnerProjector",
						"getOriginSignalList hdmi:" + hdmi);
			}
		} catch (Exception e) {
			TvLog2.info("PartnerProjector", "getOriginSignalList hdmi e:"
					+ e.getMessage());
			ThrowableExtension.printStackTrace(e);
		}
		// Reached after an empty config or any exception.
		return null;
	}

}
