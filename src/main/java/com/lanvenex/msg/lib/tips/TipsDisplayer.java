/*
 * Shows a message's tip text as a long toast, reports the display, and after a fixed delay lets
 * the service continue. show marks the service as showing tips at once, on the caller's thread. It
 * then posts the toast and the report to the main thread, and posts a second task that clears the
 * mark and triggers the next tip and the not-real-time queue.
 */
package com.lanvenex.msg.lib.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.video.logic.stat.StatHelper;

import java.util.Properties;

/**
 * Shows an operation message as a tip over whatever is on screen. While a tip shows, the service
 * holds the next ones; when it is gone, the service goes on with the tips and the not-real-time
 * messages.
 */
public class TipsDisplayer {
    /**
     * How long to wait before the service is released to show the next tip.
     */
    private static final long SHOW_TIME_MS = 3500;
    private static TipsDisplayer instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TipsDisplayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TipsDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new TipsDisplayer(context);
        }
        return instance;
    }

    public void show(final PushMsgItem msg) {
        // A message with no tip content is ignored, and the service's flag is left unchanged.
        if (msg == null || TextUtils.isEmpty(msg.tipsContent)) {
            return;
        }
        final PushMsgService service = PushMsgService.getInstance();
        if (service != null) {
            service.setShowingTips(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With tipsTitle "New" and tipsContent "Ep 5" the text is "New" and "Ep 5" on two
                // lines; with an empty title, only the content is shown.
                String text = TextUtils.isEmpty(msg.tipsTitle) ? msg.tipsContent : msg.tipsTitle + "\n" + msg.tipsContent;
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                Properties props = ReportParams.buildReportParams();
                props.setProperty("page", "tips");
                props.setProperty("module", "tips");
                props.setProperty("action", "show");
                props.setProperty("msg_id", msg.msgId);
                props.setProperty("event_name", "tips_show");
                StatHelper.reportEvent(context, "pushservices_auto_uastream", props);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The service is fetched again here because it may be null by the end of the
                // delay; if it is null, nothing more happens.
                PushMsgService current = PushMsgService.getInstance();
                if (current != null) {
                    current.setShowingTips(false);
                    current.triggerTipsMsg();
                    current.triggerNotRTMsg();
                }
            }
        }, SHOW_TIME_MS);
    }
}
