package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.receiver.ReceiverRegistrar;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.preload.VideoPreLoadHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.json.JSONObject;

/**
 * 开放能力接收广播类
 */
public class OpenBroadcastReceiver extends BroadcastReceiver implements ReceiverRegistrar
{

    private static final String TAG = "OpenBroadcastReceiver";

    /**
     * Fallback page for the voice guide, used when the native helper returns no URL; the scheme
     * prefix comes from HttpProtocolHelper.
     */
    private static final String voiceGuideUrl = HttpProtocolHelper.getHttpScheme() + "static.example/kt/ktweb/pay/html/voiceGuide/index.html";

    private static void dispatchIntent(Context context, Intent intent, boolean externalOpen)
    {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        // A non-empty data string means the sender already supplied a deep link, so the original
        // intent is started unchanged.
        if (!TextUtils.isEmpty(dataString))
        {
            dispatchAction(context, dataString, intent);
        } else if (!TextUtils.isEmpty(action)) {
            // This action is registered in the filter but ends here without starting anything.
            if(action.equals("com.tv.tothird.delall")) {
                return;
            }
            // resolveIntent returns null when an OPEN_VIDEO JSON payload fails to parse;
            // launchHome then returns without starting anything.
            dispatchAction(context, dataString, resolveIntent(context, action, intent));
        }
    }

    /**
     * 转发到HomeActivity
     */
    private static void dispatchAction(Context context, String dataString, Intent intent)
    {
        // The dataString argument is not read; the only outcome is a HomeActivity launch flagged
        // as started by an external intent.
        launchHome(context, true, intent);
        return;
    }

    private static Intent buildUriFromExtras(Intent intent, String... kvs) {
        Intent newIntent = new Intent();
        StringBuilder uri = new StringBuilder("tenvideo2://?");
        // Callers pass "" to force this fallback, because a one-element array has odd length.
        if (intent == null || kvs == null || kvs.length == 0 || kvs.length % 2 != 0) {
            uri.append("action=4");
            newIntent.setData(Uri.parse(uri.toString()));
        } else {
            String value = null;
            for (int i = 0; i < kvs.length; ++i) {
                if (i % 2 == 0) {
                    String key = kvs[i];
                    if (!intent.hasExtra(key)) {
                        // Skipping a missing extra also steps past its paired parameter name,
                        // because the loop's own increment follows.
                        i++;
                        continue;
                    }
                    try {
                        value = String.valueOf(intent.getExtras().get(key));
                    } catch (RuntimeException e) {
                        TvLog2.error(TAG, "parse intent: " + e.toString());
                    }
                } else {
                    String key = kvs[i];
                    if (!TextUtils.isEmpty(value)) {
                        uri.append(key + "=" + value);
                        uri.append("&");
                    }
                }
            }
            // fall back to the cover id extra when no cover_id was added
            if(uri.indexOf("cover_id") == -1 && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    String coverId = bundle.getString("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID");
                    if(!TextUtils.isEmpty(coverId)) {
                        uri.append("cover_id=" + coverId);
                        uri.append("&");
                    }
                }
            }
        }

        if (uri.length() == 0) {
            uri.append("action=4");
            newIntent.setData(Uri.parse(uri.toString()));
        } else if (TextUtils.equals(String.valueOf(uri.charAt(uri.length() - 1)), "&")) {
            uri = uri.delete(uri.length() - 1, uri.length());
        }
        newIntent.setData(Uri.parse(uri.toString()));
        return newIntent;
    }

    private static Intent resolveIntent(Context context, String action, Intent intent)
    {
        if (context == null || intent == null || TextUtils.isEmpty(action))
        {
            return buildUriFromExtras(null, "");
        }

        // Extras-based branches overwrite the incoming "action" extra with a numeric target and
        // then build a fresh intent from the extras. The incoming intent is never returned itself.
        if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.CHANNEL.GOTO_CHANNEL"))
        {
            intent.putExtra("action", 3);
            return buildUriFromExtras(intent,
                    "action", "action",
                    "QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME", "channel_code");
        } else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.SEARCH.SEARCH"))
        {
            intent.putExtra("action", 9);
            return buildUriFromExtras(intent,
                    "action", "action",
                    "QQLIVETV.OPEN.INTENT.SEARCH.KEY_NAME", "search_key");
        }else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.LIVE.OPEN_TVSTATION"))
        {
            Intent resultIntent = buildUriFromExtras(null, "");
            // A station request becomes a bare action=4 URI; only the channel-name extra, when
            // non-empty, is copied onto it.
            copyChannelName(resultIntent, intent, action, "QQLIVETV.OPEN.INTENT.LIVE.KEY_TVSTATION_NAME");
            return resultIntent;
        }else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.VOD.OPEN_VIDEO"))
        {
            // A RECOMMEND payload is used before cmdInfo, and either one replaces the video-id
            // path. If parsing throws, the exception is swallowed and execution reaches the final
            // return null.
            if(intent.hasExtra("RECOMMEND")){
                try {
                    String info = intent.getStringExtra("RECOMMEND");
                    JSONObject recommend = new JSONObject(info);
                    return buildUriFromJson(recommend);
                } catch (Exception e) {

                }

            }else if(intent.hasExtra("cmdInfo")){
                try {
                    String info = intent.getStringExtra("cmdInfo");
                    JSONObject recommend = new JSONObject(info);
                    return buildUriFromJson(recommend);
                } catch (Exception e) {

                }

            }else {
                intent.putExtra("action", 7);
                return buildUriFromExtras(intent,
                        "action", "action",
                        "QQLIVETV.OPEN.INTENT.VOD.KEY_VIDEO_ID", "video_id");
            }
        }else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.VOD.OPEN_DETAIL"))
        {
            intent.putExtra("action", 1);
            return buildUriFromExtras(intent,
                    "action", "action",
                    "QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID", "cover_id",
                    "cmd", "cover_id");
        }else if (TextUtils.equals(action, "com.lanvenex.video"))
        {
            return buildVideoUri(intent);
        }else {
            // Registered actions without a branch, such as GOTO_HOME and CHANGE.MODE, land here
            // and get the action=4 fallback.
            return buildUriFromExtras(null, "");
        }

        return null;
    }

    private static Intent buildVideoUri(Intent intent) {

        Intent newIntent = new Intent();
        String videoId = "";
        try {
            videoId = intent.getStringExtra("videoId");
        } catch (RuntimeException e) {
            TvLog2.error(TAG, "parse intent: " + e.toString());
        }

        StringBuilder openUri = new StringBuilder("tenvideo2://?");
        if(TextUtils.isEmpty(videoId))
        {
            openUri.append("action=4");
            newIntent.setData(Uri.parse(openUri.toString()));

        }
        else
        {
            openUri.append("action=1").append("&cover_id=").append(videoId);
            newIntent.setData(Uri.parse(openUri.toString()));
        }

        return newIntent;
    }

    /**
     * copy名称字段
     */
    private static void copyChannelName(Intent resultIntent
            , Intent sourceIntent , String action
            , String keyName)
    {
        if(    resultIntent == null
                || sourceIntent == null
                || TextUtils.isEmpty(keyName))
        {
            return;
        }

        // The value read is always the channel-name extra, whatever keyName holds; keyName is only
        // checked for emptiness.
        String name = sourceIntent.getStringExtra("QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME");
        //名称为空不复制
        if(TextUtils.isEmpty(name))
        {
            return;
        }
        resultIntent.putExtra("QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME", name);
    }

    private static void launchHome(Context context, boolean launchByExternalIntent, Intent intent)
    {
        if (context == null
                || intent == null)
        {
            return;
        }

        // The given intent is modified in place and then started, not copied.
        intent.setClass(context, HomeActivity.CLASS);
        TvVideoUtils.putQqlivetvAction(intent, "com.tencent.qqlivetv.open");
        intent.putExtra("QQLIVETV.ACTION.KEY_LAUNCH_BY_EXTERNAL_INTENT", launchByExternalIntent);
        // NEW_TASK is needed because the context here is not an activity. CLEAR_TOP reuses an
        // existing HomeActivity in the task and finishes activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(context.getPackageName());
        TvVideoUtils.resetToHomeIntent(intent);

        context.startActivity(intent);
    }

    private static Intent buildUriFromJson(JSONObject recommend){
        int action = 1;
        String coverId="";
        int coverIndex=-1;
        try {
            coverId = recommend.getString("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID");
            coverIndex = recommend.getInt("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_INDEX");
        } catch (Exception e) {

        }

        Intent newIntent = new Intent();
        StringBuilder openUri = new StringBuilder("tenvideo2://?");
        if(TextUtils.isEmpty(coverId))
        {
            openUri.append("action=4");
            newIntent.setData(Uri.parse(openUri.toString()));

        }else
        {
            int jump = ConfigManager.getInstance().getInt("is_external_pull_play_jump_detail");
            if (jump == 1) {
                action = 1;
            }else {
                action = 7;
            }

            openUri.append("action=" + action).append("&").append("cover_id=" + coverId).append("&")
                    .append("cover_index=" + coverIndex);
            newIntent.setData(Uri.parse(openUri.toString()));
        }

        return newIntent;

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (context == null || intent == null) {
            return;
        }

        // The special actions are handled first; when either handler returns true, the generic
        // dispatch is skipped.
        if (tryChangeMode(context, intent)) {
            return;
        }
        if (tryJumpVoiceGuide(context, intent)) { // 语音助手
            return;
        }
        dispatchIntent(context, intent, false);
    }

    /**
     * @return false 正常处理其他逻辑
     */
    private static boolean tryChangeMode(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.CHANGE.MODE")) {
            return false;
        }

        int mode = -1;
        boolean needJump = false;
        try {
            mode = intent.getIntExtra("mode", -1);
            needJump = intent.getBooleanExtra("needJump", false);
        } catch (RuntimeException e) {
            TvLog2.error(TAG, "parse intent: " + e.toString());
        }

        // Only modes 0, 1 and 2 are applied. Any other value, including the -1 default for a
        // missing extra, leaves the mode unchanged and returns false.
        if (mode == 2
                || mode == 1
                || mode == 0) {
            int lastMode = MultiModeManager.getInstance().getMode();
            MultiModeManager.getInstance().setMode(mode);
            if (needJump) {
                Intent newIntent = new Intent();
                TvLog2.info(TAG, "lastMode = " + lastMode + ", mode = " + mode);
                // Switching from mode 1 to mode 0 opens the children tab; every other transition
                // opens the bare action=4 URI.
                if (lastMode == 1 && mode == 0) {
                    newIntent.setData(Uri.parse("tenvideo2://?action=4&tab_id=children"));
                } else {
                    newIntent.setData(Uri.parse("tenvideo2://?action=4"));
                }
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setPackage(context.getPackageName());
                try {
                    context.startActivity(newIntent);
                } catch (Exception e) {
                    TvLog2.info(TAG, "tryChangeMode error. e = " + e.getMessage());
                    // Returning false lets onReceive go on. The voice-guide check does not match
                    // this action, so dispatchIntent resolves CHANGE.MODE to the action=4 fallback
                    // and launches HomeActivity instead.
                    return false;
                }
            }
            // The mode has already been changed by this point, whether or not a jump was
            // requested.
            return true;
        }

        return false;
    }

    private static boolean tryJumpVoiceGuide(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!"com.tencent.qqlivetv.open_voice_guide".equals(action)) {
            return false;
        }
        TvLog2.info(TAG, "tryJumpVoiceGuideDirectly");
        // Opens the H5 guide directly only when the top activity's app is in the foreground.
        // Otherwise, or if anything in the block throws, it falls through to the deep-link path.
        // The method always returns true, so generic dispatch never sees this action.
        try {
            VideoPreLoadHelper.preload();
            String url = AndroidNDKSyncHelper.getVoiceHelperURL();
            if (TextUtils.isEmpty(url)) {
                TvLog2.info(TAG, "start voice guide, use default");
                url = voiceGuideUrl;
            }
            if (AppUtils.isAppInForeground(FrameManager.getInstance().getTopActivity())) {
                TvLog2.info(TAG, "start voice guide directly: " + url);
                H5Helper.startH5Page(context, url, true, false, true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TvLog2.error(TAG, "start voice guide error: " + e);
        }
        Intent newIntent = new Intent();
        // This intent has a data URI, so dispatchIntent forwards it unchanged to launchHome with
        // action=83.
        newIntent.setData(Uri.parse("tenvideo2://?action=83"));
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        newIntent.putExtra("from_package_name", context.getPackageName());
        TvLog2.info(TAG, "start voice guide by actionId");
        dispatchIntent(context, newIntent, false);
        return true;
    }

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver)
    {
    	IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.CHANNEL.GOTO_CHANNEL");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.SEARCH.SEARCH");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.LIVE.OPEN_TVSTATION");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.VOD.OPEN_VIDEO");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.VOD.OPEN_DETAIL");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.CHANNEL.GOTO_HOME");
        intentFilter.addAction("com.tv.tothird.delall");
        intentFilter.addAction("com.lanvenex.video");
        intentFilter.addAction("QQLIVETV.OPEN.INTENT.CHANGE.MODE");
        // 注册receiver
        context.registerReceiver(receiver, intentFilter);

        // The second filter receives VIEW broadcasts whose data uses the tenvideo2 scheme. Such
        // intents carry a data string, so they take the pass-through path in dispatchIntent.
        IntentFilter voiceFilter = new IntentFilter();
        voiceFilter.addAction(Intent.ACTION_VIEW);
        voiceFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        voiceFilter.addCategory(Intent.CATEGORY_DEFAULT);
        voiceFilter.addDataScheme("tenvideo2");
        context.registerReceiver(receiver, voiceFilter);
    }
    
}
