/*
 * Shows a full-screen dialog for the message that PushMsgService returns from getTimelessItem,
 * then reports the dismissal back to the service's callback. onCreate reads the item and the
 * callback from the service singleton, fills the views, wires the buttons and reports a show
 * event. Each exit path (OK, cancel, back, a broadcast or being stopped while active) sets the
 * cancelled flag before finish. onDestroy passes that flag and the item to the listener exactly
 * once. The activity closes itself at once when no item is available.
 */
package com.lanvenex.msg.lib.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.video.logic.stat.StatHelper;

import java.util.Properties;

public class LiveDialogActivity extends Activity {
    /**
     * Sending a broadcast with this action to the registered receiver closes the dialog as
     * cancelled.
     */
    public static final String FINISH_DIALOG_ACTION = "finish_live_dialog_ation";
    private final String tag = "LiveDialogActivity";
    private Context context;
    private PushMsgItem pushMsgItem = null;
    private OnLiveDialogDismissListener dismissListener = null;
    /**
     * Defaults to true, so every exit counts as cancelled unless the OK button ran.
     */
    private boolean cancelled = true;
    /**
     * Cleared by every deliberate exit; if the activity is stopped while still true, onStop treats
     * it as an outside interruption.
     */
    private boolean isActive = true;


    /**
     * The receiver is registered before the item check, so even the early-finish path leaves one
     * for onDestroy to unregister.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        //    注册广播接收者，收到广播时 finish 当前 activity
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_DIALOG_ACTION);
        registerReceiver(finishReceiver, filter);
        setContentView(ResourceUtils.getLayoutId(context, "msg_lib_live_dialog_layout"));
        Button btnOk = (Button) findViewById(ResourceUtils.getViewId(context, "msg_lib_live_btn_ok"));
        Button btnCancel = (Button) findViewById(ResourceUtils.getViewId(context, "msg_lib_live_btn_cancel"));
        MsgLibTextView msgLibTextView = (MsgLibTextView) findViewById(ResourceUtils.getViewId(context, "msg_lib_live_msg_title"));
        TextView infoTextView = (TextView) findViewById(ResourceUtils.getViewId(context, "msg_lib_live_msg_info"));
        if (PushMsgService.getInstance() != null) {
            pushMsgItem = PushMsgService.getInstance().getTimelessItem();
            dismissListener = PushMsgService.getInstance().getLiveDialogCallback();
        }
        // Without an item, isActive is cleared and the activity finishes; onDestroy then skips the
        // listener because the item is null.
        if (pushMsgItem == null) {
            isActive = false;
            finish();
            return;
        }
        msgLibTextView.setText(pushMsgItem.title);
        if (TextUtils.isEmpty(pushMsgItem.info)) {
            infoTextView.setVisibility(View.GONE);
        } else {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(pushMsgItem.info);
        }

        // An empty button text falls back to the library's default OK string resource.
        if (TextUtils.isEmpty(pushMsgItem.btnText)) {
            btnOk.setText(ResourceUtils.getStringId(context, "msg_lib_btn_ok"));
        } else {
            btnOk.setText(pushMsgItem.btnText);
        }

        // The OK button is shown only when the item carries an app path; otherwise the dialog
        // offers cancel alone.
        if (TextUtils.isEmpty(pushMsgItem.appPath)) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = false;
                isActive = false;
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                isActive = false;
                finish();
            }
        });
        Properties properties = new Properties();
        Properties props = ReportParams.buildReportParams();
        props.setProperty("page", "livepage");
        props.setProperty("module", "livetips");
        props.setProperty("action", "show");
        // Properties rejects null values, so a missing id or path is reported as an empty string
        // instead.
        props.setProperty("msg_id", pushMsgItem.msgId != null ? pushMsgItem.msgId : "" );
        props.setProperty("app_path", pushMsgItem.appPath != null ? pushMsgItem.appPath : "");
        props.setProperty("event_name", "live_tips_show");
        StatHelper.reportEvent(context, "pushservices_manual_uastream", props);
    }

    /**
     * Clears isActive before finishing so that the onStop check does not act a second time.
     */
    @Override
    public void onBackPressed() {
        cancelled = true;
        isActive = false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reaching onStop while still active means the dialog was left without a button press or
     * broadcast, for example by the home key; it is then closed as cancelled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isActive) {
            TvLog2.info(tag, "LiveDialogActivity onStop keydown homekey");
            cancelled = true;
            finish();
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        if (dismissListener != null && pushMsgItem != null) {
            dismissListener.onDismiss(cancelled, pushMsgItem);
            dismissListener = null;
        }
    }


    /**
     * Only logs, so a relaunch into this instance does not reload the item or refresh the views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TvLog2.info(tag, "LiveDialogActivity onNewIntent");
    }

    //    finish掉当前activity的广播接收者
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        // Any intent with a non-null action closes the dialog as cancelled; the filter limits
        // delivery to FINISH_DIALOG_ACTION.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                TvLog2.info(tag, "action: " + intent.getAction());
                cancelled = true;
                isActive = false;
                LiveDialogActivity.this.finish();
            }
        }
    };

    public interface OnLiveDialogDismissListener {
        void onDismiss(boolean cancelled, PushMsgItem item);
    }
}
