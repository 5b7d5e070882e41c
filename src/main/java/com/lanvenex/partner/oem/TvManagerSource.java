/*
 * Signal dispatcher backed by a TV source manager that it reaches only through reflection.
 * getSignals first maps constant values to constant names from a definitions class, then turns
 * each source item from the manager into a SignalInfo, classifying it by its constant's name.
 * updateSignalOrder asks the manager to change to the source at index and calls the parent only
 * when handleSignal reported success. setEnabled(true) terminates the app through the frame
 * manager.
 */
package com.lanvenex.partner.oem;

import android.content.Context;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.partner.signal.receiver.PhilipsSignalSourceReceiver;
import com.lanvenex.partner.storage.Reflect;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TvManagerSource extends SignalDispatcher {

	private static final String TAG4 = "h";

	private PhilipsSignalSourceReceiver receiver = new PhilipsSignalSourceReceiver();

	protected TvManagerSource() {

	}
	private static class SingletonHolder {
		static final TvManagerSource INSTANCE = new TvManagerSource();
	}
	public static TvManagerSource getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
		// handleSignal runs first, and its result alone decides whether the parent's
		// updateSignalOrder runs; a failed changeSource below is only printed.
		boolean result = handleSignal(context, order, index);
		try {
			// The types are explicit because index arrives boxed as Integer, and the overload that
			// derives types from getClass would look for an Integer parameter instead of int.
			Class<?>[] parameterTypes = new Class<?>[] { Context.class,
					int.class, String.class };
			Object[] parameterValues = new Object[] { context, index,
					"com.lanvenex.launcher" };
			// A null target object means changeSource is called as a static method.
			Reflect.invokeMethod(
					"com.tpv.tv.tvmanager.TpvTvSourceManager", null,
					"changeSource", parameterTypes, parameterValues);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		if (result)
			super.updateSignalOrder(context, order, index);
	}

	@Override
	public List<SignalInfo> getSignals(Context context) {
		List<SignalInfo> list = new ArrayList<SignalInfo>();
		try {
			Class<?> cls = Class
					.forName("com.tpv.tv.tvmanager.TVGeneralDefs");
			// getFields returns only public fields, inherited ones included.
			Field[] fields = cls.getFields();

			// TpvInputSource 常量值 -> 常量名
			SparseArray<String> array = new SparseArray<String>();
			for (Field field : fields) {
				try {
					if (field.getName().contains("TpvInputSource")) {
						// For a static field the object passed to getInt is ignored. Fields that
						// are not int throw IllegalArgumentException and are skipped, so only int
						// constants are kept. A constant named TpvInputSource_HDMI1 with value v
						// maps v to that name, and a later field with the same value overwrites an
						// earlier one.
						array.put(field.getInt(cls), field.getName());
					}
				} catch (IllegalArgumentException e) {
				}
			}

			Object object = Reflect.invokeMethod(
					"com.tpv.tv.tvmanager.TpvTvSourceManager",
					null, "getSourceItems");

			// A result that is not a List, including the null that Reflect returns on failure,
			// leaves the list empty.
			if (object instanceof List) {
				List<Object> sources = (List<Object>) object;
				for (Object source : sources) {
					SignalInfo info = new SignalInfo();
					// An exception anywhere in this loop ends it through the outer catch, so the
					// list then holds only the items converted before it.
					int sourceValue = (Integer) Reflect.getFieldValue(
							"com.tpv.tv.tvmanager.SourceItem",
							source, "mSourceValue");
					info.sourceIndex = sourceValue;
					info.deviceName = (String) Reflect.getFieldValue(
							"com.tpv.tv.tvmanager.SourceItem",
							source, "mDeviceName");
					info.signalPlugin = (Boolean) Reflect.getFieldValue(
							"com.tpv.tv.tvmanager.SourceItem",
							source, "mHasDevice");
					info.aliases = new ArrayList<String>();
					// The name found for this source value drives the classification below.
					String getst = array.get(sourceValue);

					// The first branch that matches wins. A name that matches no branch keeps the
					// default type and has no sourceName set, but the entry is still added.
					if (getst.contains("TpvInputSource_ATV")) {
						info.sourceType = 3;
						info.sourceName = "模拟电视";
						info.aliases.add("ATV");
					} else if (getst.contains("TpvInputSource_DTV")) {
						info.sourceType = 4;
						info.sourceName = "数字电视";
						info.aliases.add("DTV");
					} else if (getst.contains("TpvInputSource_CVBS")) {
						info.sourceType = 2;
						info.sourceName = "复合视频";
						info.aliases.add("CVBS");
					} else if (getst.contains("TpvInputSource_HDMI")) {
						info.sourceType = 1;
						// Example: "TpvInputSource_HDMI1" splits into ["TpvInputSource", "HDMI1"];
						// the first part is skipped, giving "HDMI1". With "TpvInputSource_HDMI_2"
						// the result would be "HDMI2".
						String[] splitsst = getst.split("_");
						int spsize = splitsst.length;
						StringBuilder builder = new StringBuilder();
						for (int i = 1; i < spsize; i++) {
							builder.append(splitsst[i]);
						}
						info.sourceName = builder.toString();
						info.aliases.add(info.sourceName);
					} else if (getst.contains("TpvInputSource_DLNA")) {
						info.sourceType = 5;
						info.sourceName = "互联易享";
						info.aliases.add("DLNA");
					} else if (getst.contains("TpvInputSource_USB")) {
						info.sourceType = 6;
						info.sourceName = "USB";
						info.aliases.add("USB");
					}
					list.add(info);
				}
			}
		} catch (Exception e1) {
			ThrowableExtension.printStackTrace(e1);
		}
		return list;
	}

	@Override
	public void setEnabled(boolean enable) {
		TvLog2.info(TAG4, "PARTNER receive KEYCODE_TV exit");
		// With enable false the call only logs.
		if (enable) {
			FrameManager.getInstance().terminateApp();
		}
	}

}
