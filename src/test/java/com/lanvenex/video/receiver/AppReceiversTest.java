/*
 * Drives each of the app's broadcast receivers by sending a broadcast on the Robolectric
 * application and running the main looper. Each test then checks the side effect: a started
 * activity or service, a stored setting, the login state, the search history, the plugin flags, or
 * a broadcast sent in reply. Receivers registered in code only exist after
 * registerDynamicReceivers, so those tests call it first. Two tests read private fields by
 * reflection to see the frame monitor's state.
 */
package com.lanvenex.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.MainActivity;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlivetv.capability.model.CapabilityManager;
import com.tencent.qqlivetv.capability.threads.HandlerThreads;
import com.tencent.qqlivetv.model.account.AccountManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.search.utils.LocalSearchHistory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The app part's receivers, each reached through a broadcast as the system or the app sends it. */
@RunWith(AppTestRunner.class)
public class AppReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Robolectric queues broadcast delivery on the main looper, so idling it runs onReceive
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the account manager hold an unexpired account for openId, with a token derived from
     * it, so tests can check logout and the open-id reply.
     */
    private static void logIn(String openId) {
        AccountInfo account = new AccountInfo();
        account.open_id = openId;
        account.access_token = "token-" + openId;
        account.is_expired = false;
        AccountManager.getInstance().setAccountInfo(account);
    }

    @Test
    public void bootOpensTheAppWhenAutoBootIsOnAndTheAppIsInTheBackground() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty running-process list means the app is not seen among running processes, the
        // background case this test is about.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull("auto boot is off by default", shadowOf(app).getNextStartedActivity());

        // Setting auto_boot_key to 1 turns auto boot on, so the same broadcast must now start the
        // main activity with boot_type "auto".
        TvBaseHelper.setIntegerForKey("auto_boot_key", 1);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("auto", started.getStringExtra("boot_type"));
    }

    @Test
    public void searchHistoryBroadcastAddsTheKeywordFirst() {
        send(new Intent("com.lanvenex.video.ADD_SEARCH_HISTORY").putExtra("SEARCH_HISTORY_KEY", "庆余年"));
        List<String> history = LocalSearchHistory.getInstance().getHistory();
        // The newest keyword must sit at index 0 of the history.
        assertEquals("庆余年", history.get(0));
    }

    @Test
    public void logoutBroadcastLogsTheAccountOut() {
        logIn("openid-1");
        assertTrue(AccountProxy.isLogin());
        // The explicit component sends the broadcast straight to the logout receiver instead of
        // relying on action matching.
        send(new Intent("com.lanvenex.video.LOGOUT").setComponent(new ComponentName(app, LogoutReceiver.class)));
        assertFalse(AccountProxy.isLogin());
    }

    @Test
    public void pushSetsTheLogLevelFromItsData() {
        // The log-level receiver is registered in code, not in the manifest, so it has to be
        // registered before the broadcast is sent.
        ReceiverManager.getInstance().registerDynamicReceivers();
        send(new Intent("set_log_level")
                .putExtra("tencent_push_data", "{\"data\":{\"systemmsg\":{\"loglevel\":3}}}"));
        assertEquals(3, LogUploadSetting.getLogLevel(app));
    }

    @Test
    public void theAppsOwnPushReachesOnlyAReceiverOtherAppsCannotCall() {
        ReceiverManager.getInstance().registerDynamicReceivers();
        Intent push = new Intent("tencent_video_app_update").setPackage(app.getPackageName()); // as MsgDispatcher sends it
        // Queries manifest declarations: exactly one receiver matches, and since it is not
        // exported, only this app can deliver to it.
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, declared.size());
        assertFalse(declared.get(0).activityInfo.exported);
        // The shadow's list also includes receivers registered in code. It still holds one, so no
        // dynamically registered receiver takes this action too.
        assertEquals("not also the exported dynamic one", 1, shadowOf(app).getReceiversForIntent(push).size());
    }

    @Test
    public void fetchOpenIdAnswersWithTheEncryptedAccount() {
        logIn("openid-2");
        send(new Intent("com.lanvenex.video.FETCH_OPENID_INFO"));
        Intent answer = null;
        // Scans every sent broadcast and keeps the last one with the reply action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lanvenex.autoupgrade.RETURN_OPENID_INFO".equals(sent.getAction())) {
                answer = sent;
            }
        }
        assertNotNull(answer);
        // The reply is restricted to a single package, so no other app receives the account.
        assertEquals("only the upgrade app gets the account", "com.lanvenex.autoupgrade", answer.getPackage());
        String openId = answer.getStringExtra("openid_info");
        // The extra must be present and non-empty and must not contain the plain open id, which
        // shows it was transformed before sending.
        assertFalse(openId == null || openId.isEmpty() || openId.contains("openid-2"));
    }

    @Test
    public void testCommandSetsTheSampleIntervalLevelWithinOneToThree() {
        send(new Intent("video_test_command").putExtra("changeSampleInterval", 4));
        // 4 is outside 1 to 3, so nothing is stored and the default -1 comes back; 2 is in range
        // and is stored.
        assertEquals(-1, TvBaseHelper.getIntegerForKey("SampleIntervalLevel", -1));
        send(new Intent("video_test_command").putExtra("changeSampleInterval", 2));
        assertEquals(2, TvBaseHelper.getIntegerForKey("SampleIntervalLevel", -1));
    }

    @Test
    public void testCommandsStartAndStopTheFpsRecord() throws ReflectiveOperationException {
        CapabilityManager capability = CapabilityManager.getInstance();
        // The monitor object is read once from the private field, so its counter is compared
        // before and after stop.
        Object fps = field(capability, "monitorHook");
        ShadowChoreographer.setPaused(true); // a frame each time the clock moves, as on a screen
        send(new Intent("start_test_fps_record"));
        assertTrue((Boolean) field(capability, "monitorStarted"));
        runFrames(25);
        shadowOf(HandlerThreads.mainHandler().getLooper()).idle(); // the monitor's rounds
        // frameIndex is zero based, hence the +1. runFrames(25) takes 1500 steps of 16 ms, 24 s,
        // which at one sample per 250 ms gives about 96 samples; 90 leaves slack.
        int samples = (Integer) field(fps, "frameIndex") + 1;
        assertTrue("a sample every 250 ms: " + samples, samples >= 90);

        send(new Intent("stop_test_fps_record"));
        runFrames(5);
        // Five more seconds of frames after stop must not add a sample.
        assertEquals(samples, (Integer) field(fps, "frameIndex") + 1);
    }

    private static void runFrames(int seconds) {
        // Each second is 60 steps of 16 ms, 960 ms of clock time; with the choreographer paused,
        // every step yields one frame.
        for (int frame = 0; frame < seconds * 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField only sees fields declared on the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void apkUpgradeBroadcastStartsTheUpgradeServiceForAForcedUpgrade() {
        send(new Intent("video_apk_upgrade"));
        // The broadcast must start the upgrade service, not an activity, and the force-upgrade
        // extra must be true.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals("com.lanvenex.video.UPGRADE", service.getAction());
        assertTrue(service.getBooleanExtra("push_force_upgrade", false));
    }

    @Test
    public void pluginUpdateBroadcastMarksThePluginUpdated() throws ReflectiveOperationException {
        // As in a new process: no receiver registered yet, no plug-in updated.
        for (String name : new String[] {"sPluginUpdateReceiver", "mPluginUpdated"}) {
            // Both static fields are set to null so registerPluginUpdate registers afresh and no
            // earlier update flag remains.
            Field field = PluginLoader.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        PluginLoader.registerPluginUpdate(app);
        // False before the broadcast and true after it, for the plugin named in the extra.
        assertFalse(PluginLoader.hasUpgrdePlugin("hippylib"));
        send(new Intent("plugin_update_success").putExtra("pluginName", "hippylib"));
        assertTrue(PluginLoader.isPluginUpdated());
        assertTrue(PluginLoader.hasUpgrdePlugin("hippylib"));
    }
}
