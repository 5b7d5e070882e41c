/*
 * Shows a notice that a booked live program has started, with one button that opens the live
 * player and one that closes the notice. onCreate reads only static fields, so
 * initLiveNotifyDialog must store the title, stream id, times and pid before the activity is
 * launched. needShowFlag is a static flag that callers set through setShowFlag and read through
 * ifNeedShow; initLiveNotifyDialog and onDestroy both clear it. The notice closes itself after two
 * hours if nobody acts on it.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.autosize.base.AutoSizeMarker;
import com.tencent.qqlivetv.action.ProjectionLauncher;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.widget.FocusedTextView;

public class LiveNotifyDialogActivity extends BaseActivity implements AutoSizeMarker {

    public static final String TAG = "LiveNotifyDialogActivity";

    private static long liveStartMillis = 0;
    private static long liveEndMillis = 0;

    /**
     * Static and shared by all instances; cleared by initLiveNotifyDialog and onDestroy.
     */
    private static boolean needShowFlag = false;

    private Handler autoDismissHandler = null;

    public static boolean ifNeedShow() {
        return needShowFlag;
    }

    public static void setShowFlag(boolean need) {
        needShowFlag = need;
    }

    public static String mTitle;
    public static String mStreamId;
    public static String mStartTime;
    public static String mEndTime;
    public static String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int resId = ResourceHelper.getLayoutResId(this, "live_notify_dialog_layout");
        setContentView(resId);


        final int okId = ResourceHelper.getIdResId(this, "live_btn_ok");
        final int cancelId = ResourceHelper.getIdResId(this, "live_btn_cancel");

        final int titleId = ResourceHelper.getIdResId(this, "live_msg_title");
        final int infoId = ResourceHelper.getIdResId(this, "live_msg_info");
        final Button okBtn = (Button) findViewById(okId);
        final Button cancelBtn = (Button) findViewById(cancelId);

        final FocusedTextView tvTitle = (FocusedTextView) findViewById(titleId);
        final TextView tvInfo = (TextView) findViewById(infoId);

        // A null mTitle, meaning initLiveNotifyDialog was not called, makes the title text end in
        // "null".
        tvTitle.setText("您预约的" + mTitle);
        tvInfo.setText("开始啦！马上观看吧！");

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The player is launched from FrameManager's top activity rather than from this
                // dialog, and the dialog then finishes.
                final Activity activity = FrameManager.getInstance().getTopActivity();

                ProjectionLauncher.startLivePlayer(activity, mStreamId, mTitle, mStartTime, mEndTime, mPid, "",
                        false);
                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // 2 * 60 * 60 * 1000 is 7,200,000 ms, two hours; the runnable is never removed, so it
        // still runs after a button has already finished the activity.
        autoDismissHandler = new Handler();
        autoDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2 * 60 * 60 * 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The pid parameter shadows the static field of the same name, which is why the class name is
     * used to assign it.
     */
    public static void initLiveNotifyDialog(String title, String streamId, String startTime, String endTime, String mPid) {
        needShowFlag = false;
        mTitle = title;
        mStreamId = streamId;
        mStartTime = startTime;
        mEndTime = endTime;
        LiveNotifyDialogActivity.mPid = mPid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needShowFlag = false;
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return TAG;
    }
}
