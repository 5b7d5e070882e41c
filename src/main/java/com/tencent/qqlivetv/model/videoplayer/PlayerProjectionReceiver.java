/*
 * Listens for three in-app broadcasts used for projection from a phone to the TV. The first is a
 * play command that opens the player on a video. The other two carry a list of bound phones and QR
 * code data, which are forwarded to the native helper. One shared instance owns one
 * BroadcastReceiver. register attaches it to the application context and unregister detaches it,
 * and static flags make unregister a no-op before any register and after the first detach.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.util.ArrayList;

public class PlayerProjectionReceiver {
    private static final String CONTROL_PLAY = "control_play";
    private static final String PROJECTION_ADD_MEMBER = "projection_add_member";
    private static final String PROJECTION_QRCODE_DATA = "projection_qrcode_data"; // 下发二维码

    private static String controlData = "";
    /**
     * Lazily created by getInstance with double-checked locking; volatile so a thread that skips
     * the lock still sees a fully built object.
     */
    private static volatile PlayerProjectionReceiver instance;
    /**
     * Static, so they track the receiver of the single instance; unregister only detaches after
     * registered is set and before unregistered is set, which keeps it from calling
     * unregisterReceiver on a receiver that is not attached.
     */
    private static boolean registered;
    private static boolean unregistered;

    public static PlayerProjectionReceiver getInstance() {
        if (instance == null) {
            synchronized (PlayerProjectionReceiver.class) {
                if (instance == null) {
                    instance = new PlayerProjectionReceiver();
                }
            }
        }
        return instance;
    }

    private PlayerProjectionReceiver() {
    }

    /**
     * Dispatches on the intent action; any other action that reaches it is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // 只处理本程序包发出的广播
            if (TextUtils.isEmpty(intent.getPackage())
                    || !intent.getPackage().equals(context.getPackageName())) {
                // Intents with no explicit package, such as ones sent with only an action, stop
                // here, as do those aimed at another package.
                return;
            }

            if (TextUtils.equals(intent.getAction(), CONTROL_PLAY)) {
                // The player is launched from whatever activity is on top; if there is none or it
                // is finishing, the command is dropped.
                Activity activity = FrameManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    // The "control" extra holds JSON; a missing extra gives a null cp, and the
                    // player then still opens but without video or cover ids.
                    ProjectionPlayControl cp = new Gson().fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);
                    Intent i = new Intent(activity, TVPlayerActivity.class);
                    // CLEAR_TOP makes a player activity already in the task come to the front with
                    // the activities above it removed, instead of stacking another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (cp != null) {
                        i.putExtra("video_id", cp.getVid());
                        i.putExtra("cover_id", cp.getCid());
                    }
                    activity.startActivity(i);
                }
            } else if (TextUtils.equals(intent.getAction(), PROJECTION_ADD_MEMBER)) {
                // The "member" extra is a JSON array of bound-phone records; only a parsed,
                // non-null list is handed to the native side.
                final ArrayList<TvBindPhoneInfo> members = new Gson().fromJson(intent
                        .getStringExtra("member"), new TypeToken<ArrayList<TvBindPhoneInfo>>() {
                }.getType());
                if (members != null) {
                    AndroidNDKSyncHelper.setProjectionMemberDataImpl(members);
                }
            } else if (TextUtils.equals(intent.getAction(), PROJECTION_QRCODE_DATA)) {
                // 在此展示二维码
                AndroidNDKSyncHelper.setProjectionQRCodeImpl(intent.getStringExtra("qr_string"), intent.getStringExtra("qr_name"));
            }
        }
    };

    public void register(Context context) {
        doRegister(context);
    }


    public void unregister(Context context) {
        doUnregister(context);
    }
    
    /**
     * Registers on the application context, so the receiver outlives the calling activity. On API
     * 33 and above it is not exported, and below it needs the app's own signature permission, so
     * other apps cannot deliver to it.
     */
    private void doRegister(Context context) {
        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONTROL_PLAY);
        intentFilter.addAction(PROJECTION_ADD_MEMBER);
        intentFilter.addAction(PROJECTION_QRCODE_DATA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, intentFilter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Runs unregisterReceiver at most once for the process, since nothing here resets
     * unregistered.
     */
    private void doUnregister(Context context) {
        if (unregistered || !registered) return;
        context.getApplicationContext().unregisterReceiver(receiver);
        unregistered = true;
    }

}
