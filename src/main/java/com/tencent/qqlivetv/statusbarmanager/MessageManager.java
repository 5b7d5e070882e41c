/*
 * Passes status-bar marquee messages between this app and its message center over broadcasts
 * limited to this app's package. Creating the singleton registers a receiver for incoming
 * messages. Each message is parsed for scope, action name and database row id, which are kept in
 * fields, and the raw text is passed to every registered listener and then to one separately set
 * listener. The check and notify methods post work to a shared handler that sends the broadcasts.
 * notifyMessageStatus sends back the three values kept from the most recently parsed message.
 */
package com.tencent.qqlivetv.statusbarmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private static final String TAG = "MessageManager";
    private static volatile MessageManager sInstance;
    /**
     * These three fields are overwritten by each parsed message and read later by
     * notifyMessageStatus, so it reports the latest message rather than one tied to the call.
     */
    private String mScope = "";//消息作用域
    private String mActionName = ""; //需要变更的状态文案text
    private int mDbRowId = 0; //数据库记录Id

    private IntentFilter mFilter;
    private MessageReceiver mReceiver;
    private final List<MessageListener> mListeners = new LinkedList<>();
    private MessageListener mMessageListener = null;
    /**
     * Registering and sending both use the application context, so the receiver is not tied to any
     * Activity's lifetime.
     */
    private Context mContext = QQLiveApplication.getAppContext();

    public static MessageManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageManager.class) {
                if (sInstance == null) {
                    sInstance = new MessageManager();
                }
            }
        }
        return sInstance;
    }

    private MessageManager() {
        // Registration happens only here, so the first getInstance call starts receiving.
        registerReceivers();
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        TvLog2.info(TAG, "initRegisterReceivers");
        mFilter = new IntentFilter("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG");
        mReceiver = new MessageManager.MessageReceiver();
        // From Android 13 an exported flag is required here. RECEIVER_NOT_EXPORTED accepts only
        // broadcasts sent from within this app; below it, the app's own signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, mFilter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    // 接收广播的相关逻辑
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String msg = intent.getStringExtra("status_bar_data"); //获取消息字符串
            TvLog2.info(TAG, "showmsg receive broadcast .msg = " + msg);
            // An empty or missing extra is dropped without notifying anyone.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject strObj = new JSONObject(msg);
                    mScope = strObj.optString("scope");
                    mActionName = strObj.optString("action_name");
                    // optString returns an empty string for a missing key and optInt falls back to
                    // 0, so a message without these keys resets the kept values.
                    mDbRowId = strObj.optInt("db_row_id", 0);
                } catch (JSONException e) {
                    // A malformed message keeps the previous scope, action name and row id, but it
                    // is still dispatched below.
                    TvLog2.error(TAG, "JSONException " + e.getMessage());
                }

                //通知监听器
                dispatchMessage(msg);
                // The registered listeners are called first, in the order they were added, and
                // then the single listener.
                if (mMessageListener != null) {
                    mMessageListener.onMessage(msg);
                }
            }
        }
    }

    /**
     * 有消息可接受的时候发送广播
     */
    public void checkReceivableMessage() {
        DelayedHandlerHolder.getHandler().post(() -> {
            TvLog2.info(TAG, "checkReceiveMessage");
            Intent intent = new Intent("com.lanvenex.message.center.RECEIVABLE_MSG");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        });
    }

    /**
     * 拒绝接收消息
     */
    public void checkRejectMessage() {
        DelayedHandlerHolder.getHandler().post(() -> {
            TvLog2.info(TAG, "checkRejectMessage");
            Intent intent = new Intent("com.lanvenex.message.center.REJECTIVE_MSG");
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        });
    }

    /**
     * 通知状态栏消息展示的时候修改用户消息状态
     */
    public void notifyMessageStatus() {
        DelayedHandlerHolder.getHandler().post(() -> {
            TvLog2.info(TAG, "notifyMessageStatus .mMsgAction = " + mActionName);
            Intent intent = new Intent("com.lanvenex.message.center.UPDATE_MESSAGE_STATUS");
            intent.putExtra("scope", mScope);
            intent.putExtra("action_name", mActionName);
            intent.putExtra("db_row_id", mDbRowId);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        });
    }

    public void release() {
        TvLog2.info(TAG, "release");
        // Only listener references are dropped. The receiver stays registered and the kept message
        // fields keep their values.
        synchronized (mListeners) {
        mListeners.clear();
        }
        mMessageListener = null;
    }

    /**
     * 添加监听
     */
    public void addListener(MessageListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * 删除监听
     */
    public void removeListener(MessageListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public interface MessageListener {
        void onMessage(String msg);
    }

    public void setMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    private void dispatchMessage(String msg) {
        //通知监听器
        synchronized (mListeners) {
            for (MessageListener listener : mListeners) {
                listener.onMessage(msg);
            }
        }
    }

}
