/*
 * Answers query broadcasts on the open query action according to their type extra. Type 1 returns
 * the device GUID and type 2 the account login status, both on the shared result action. Any other
 * type, including a missing extra read as 0, is ignored. The login reply comes from the static
 * sendLoginStatus, which AccountLoginStateReceiver also calls with its own response action.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.receiver.ReceiverRegistrar;
import com.tencent.qqlivetv.model.account.AccountProxy;

/**
 * 开放能力查询广播接收
 * 
 */
public class OpenCommonQueryReceiver extends BroadcastReceiver implements ReceiverRegistrar
{
	private static final String TAG = "OpenCommonQueryReceiver";

	private static final int TYPE_GET_GUID = 1;
	private static final int TYPE_GET_ACCOUNT_STATUS = 2;

	@Override
	public void registerReceiver(Context context, BroadcastReceiver receiver)
	{
		context.registerReceiver(receiver, new IntentFilter("com.tencent.qqlivetv.open.query"));
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int type = intent.getIntExtra("type", 0);
		TvLog2.info(TAG, "type = " + type);
		switch (type)
		{
		case TYPE_GET_GUID:
		{
			// The GUID reply is built and sent synchronously on the receiving thread, echoing the
			// request type.
			String guid = TvBaseHelper.getGUID();
			TvLog2.info(TAG, "guid = " + guid);
			Intent guidIntent = new Intent();
			guidIntent.setAction("com.tencent.qqlivetv.open.result");
			guidIntent.putExtra("type", type);
			guidIntent.putExtra("guid", guid);
			context.sendBroadcast(guidIntent);
			break;
		}
		case TYPE_GET_ACCOUNT_STATUS:
		{
			sendLoginStatus(context, "com.tencent.qqlivetv.open.result");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Returns early on a null context or an empty action. Otherwise the account lookup and the
	 * broadcast run on a pool thread, so the reply arrives after onReceive has returned.
	 */
	public static void sendLoginStatus(final Context context, final String action)
	{
		TvLog2.info(TAG, "sendLoginStatusBroadcast action = " + action);
		if(TextUtils.isEmpty(action) || context == null)
		{
			TvLog2.error(TAG, "action || context == null");
			return;
		}
		ThreadPoolManager.execute2(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isLogin = AccountProxy.isLoginNotExpired();
				String loginType = "";
				if (isLogin)
				{
					loginType = AccountProxy.getKtLogin();
					if (TextUtils.isEmpty(loginType))
					{
						// A logged-in account with no stored login type gets a fixed default. A
						// logged-out account sends status 0 with an empty type.
						loginType = "qq";
					}
				}
				Intent loginIntent = new Intent(action);
				// type is always 2 here, even when replying on the login-state response action.
				loginIntent.putExtra("type", TYPE_GET_ACCOUNT_STATUS);
				loginIntent.putExtra("login_status", isLogin ? 1 : 0);
				loginIntent.putExtra("login_type", loginType);
				context.sendBroadcast(loginIntent);
			}
		});
	}
}
