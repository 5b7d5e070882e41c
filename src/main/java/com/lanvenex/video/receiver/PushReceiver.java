/*
 * Dispatches push and system broadcasts by action string. App-update and message-box pushes go to
 * the partner handler, with an early logout path for third-party accounts. Log-upload pushes start
 * UploadService with a parsed mask, report actions build and send a UA stream stat, and
 * set_log_level changes both the stored and the live log level. Push payloads are JSON in an
 * extra; fields are read with optInt and optString, so a missing field becomes 0 or empty.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.partner.PartnerFactory;
import com.lanvenex.partner.api.PartnerApi;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.log.UploadService;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.start.task.InitConst;
import com.tencent.qqlivetv.start.task.InitTaskManager;

import java.lang.reflect.Method;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver implements ReceiverRegistrar {
	
	static {
		// Loads the native library named gif once, when the class is first initialized.
		System.loadLibrary("gif");
	}

	@Override
	public void registerReceiver(Context context, BroadcastReceiver receiver) {
		IntentFilter upgradeFilter = new IntentFilter();
		upgradeFilter.addAction("user_upload_msg");
        upgradeFilter.addAction("set_log_level");
		upgradeFilter.addAction("com.android.tcl.messagebox.MessageforThird");
		context.registerReceiver(receiver, upgradeFilter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // A null intent or an empty action ends handling before any branch runs.
	    if (intent == null) {
        		return;
        	}
		String msgBody = "";
		String action = intent.getAction();
		TvLog2.info("PushReceiver", "PushReceiver onReceive action:" + action);
		if (TextUtils.isEmpty(action)){
			return;
		}
		if ("tencent_video_app_update".equals(action)
				|| "com.android.tcl.messagebox.MessageforThird".equals(action)) {
			// A message-box push is accepted only when openPackage names this app. In that case
			// msgBody stays empty for the partner handler.
			if ("com.android.tcl.messagebox.MessageforThird".equals(action)) { //第三方消息推送
				String openPkg = intent.getStringExtra("openPackage");
				TvLog2.info("PushReceiver", "PushReceiver onReceive openPackage:" + openPkg);
				if (!"com.lanvenex.video".equals(openPkg)) {
					TvLog2.error("PushReceiver", "PushReceiver wrong openPackage.");
					return;
				}
			} else {
				TvLog2.info("PushReceiver", "receive push message");
				String tencent_push_data = intent.getStringExtra("tencent_push_data");
				msgBody = tencent_push_data;
				TvLog2.info("PushReceiver", "push msgBody： " + msgBody);
				// The push body is parsed for a logout only when third-party login-free accounts
				// are enabled. A msgtype of 7 with action_name logout (any case) logs out, shows
				// the dialog and skips the partner handler. Malformed JSON is printed and falls
				// through to the partner handler.
				if (CommonCfgUtils.isThirdAccountLoginFree()) {//合作厂商注销消息
				    try {
		                JSONObject jsonObject = new JSONObject(msgBody);			    
		                int msgType = jsonObject.optInt("msgtype");
		                if (msgType == 7) {//注销消息
		                    String actionName = jsonObject.optString("action_name");
		                    if ("logout".equalsIgnoreCase(actionName)) {
		                        TvLog2.info("PushReceiver", "push receive logout");
		                        AccountProxy.logout();
								try {
									TvLog2.info("PushReceiver", "TencentThirdClient showLogoutDilog");
									// The dialog helper is looked up by reflection, so a missing
									// class or method only logs and does not undo the logout.
									Class<?> cls = Class.forName("com.tencent.qqlivetv.utils.TencentThirdProxy");
									Method showLogoutDilog1 = cls.getMethod("showLogoutDilog", Context.class);
									showLogoutDilog1.invoke(null, context);
								} catch (Exception e) {
									TvLog2.info("PushReceiver",
											"TencentThirdClient showLogoutDilog err, " + e.getMessage());
								}
		                        return;
		                    }
		                }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
				}
			}

            // Reached by update pushes that are not logouts and by accepted message-box pushes;
            // the implementation chosen by PartnerFactory handles the body.
            PartnerApi info = PartnerFactory.createPartnerInfo();
            info.handleAction(context, msgBody);
		} else if ("user_upload_msg".equals(action)) { //日志上传推送
			// The mask stays 0 when the extra is missing or data.systemmsg is absent, because
			// getJSONObject throws and the exception is caught. A missing logtype also gives 0.
			int mask = 0;
            String pushData = intent.getStringExtra("tencent_push_data");
            if (!TextUtils.isEmpty(pushData)) {
	            try {
	                JSONObject jsonObject = new JSONObject(pushData);
	                JSONObject dataObject = jsonObject.getJSONObject("data");
	                JSONObject systemmsgObject = dataObject.getJSONObject("systemmsg");
	                mask = systemmsgObject.optInt("logtype");
	            } catch (JSONException e) {
	                TvLog2.error("PushReceiver", "JSONException error: " + e.getMessage());
	            }
            }

			// While the Cocos2dx context exists and startup has not reached HOME_READY, no upload
			// service is started: log type 100 is stored through LogUploadSetting and the method
			// returns.
			if (Cocos2dxActivity.getContext() != null 
					&& InitTaskManager.getInstance().getInitStep() < InitConst.InitStep.HOME_READY.ordinal()) { // 启动过程中
				int defaultMask = 100;
				LogUploadSetting.setLogType(context, defaultMask);
				TvLog2.error("PushReceiver", "PushReceiver Upload Dailylog onReceive Cocos2dInit not Finished.");
				return;
			}
            // The log type is fixed at 100, and the parsed mask travels separately as logmask; a
            // failure to start the service is only logged.
            Intent serviceIntent = new Intent(context, UploadService.class);
            serviceIntent.putExtra("logtype", 100);
            serviceIntent.putExtra("logmask", mask);
            try {
				context.startService(serviceIntent);
			} catch (Exception e) {
				TvLog2.debug("PushReceiver", "start UploadService with exception: " + e);
			}
		} else if ("com.lanvenex.video.action.report.uastream".endsWith(action)) {
            Properties prop;
            UniformStatData statData = StatUtil.getInitedStatData();
            String page = null;
            String event_id = null;
            String action_id = "";
            String data_type = "";
            page = intent.getStringExtra("page");
            event_id = intent.getStringExtra("event_id");
            if("message_dialog_btn_click".equals(event_id)) {
                data_type = "click";
                action_id = "ui_button_ok";
            }
            else if("message_dialog_cancel".equals(event_id)) {
                data_type = "click";
                action_id = "ui_button_cancle";
            }
            else if("message_dialog_show".equals(event_id)) {
                data_type = "show";
                action_id = null;
            }
            prop = new Properties();
            StatHelper.putIfNotEmpty(prop, "pr", intent.getStringExtra("pr"));
            StatHelper.putIfNotEmpty(prop, "page", intent.getStringExtra("page"));
            StatHelper.putIfNotEmpty(prop, "id", intent.getStringExtra("id"));
            StatHelper.putIfNotEmpty(prop, "type", intent.getStringExtra("type"));
            StatHelper.putIfNotEmpty(prop, "pid", intent.getStringExtra("pid"));
            StatHelper.putIfNotEmpty(prop, "jumpto", intent.getStringExtra("jumpto"));
            // page comes straight from the intent; action_id is the only other element field set.
            statData.setElementInfo(page, null, null, action_id, null, null);
            StatUtil.setUniformStatData(statData, prop, PathRecorder.getInstance().getPathInfo(), data_type, null);
            StatUtil.reportUAStream(statData);
		} else if ("set_log_level".equals(action)) {
			// The level is 1 when there is no push data. It becomes 0 when the JSON parses but has
			// no loglevel, because optInt returns 0.
			int level = 1;
			String pushData = intent.getStringExtra("tencent_push_data");
			if (!TextUtils.isEmpty(pushData)) {
				try {
					JSONObject jsonObject = new JSONObject(pushData);
					JSONObject dataObject = jsonObject.getJSONObject("data");
					JSONObject systemmsgObject = dataObject.getJSONObject("systemmsg");
					level = systemmsgObject.optInt("loglevel");
				} catch (JSONException e) {
					TvLog2.error("PushReceiver", "JSONException error: " + e.getMessage());
				}
			}
			// The level is stored first and then mapped to TvLog2's scale, so the running logger
			// changes too.
			LogUploadSetting.setLogLevel(context, level);
			TvLog2.setLevel(LogUploadSetting.mapLogType(level));
			TvLog2.info("PushReceiver", "Set log level to " + level +'.');
		}
	}

}
