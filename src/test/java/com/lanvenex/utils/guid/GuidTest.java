/*
 * Tests how the app gets its device guid: from the upgrade app's broadcast, or from a request it
 * makes itself, then kept and checked again at the next start. Before each test, newProcess resets
 * the static state that a real process would begin without. useTestServer replaces the network
 * request with a lambda that records each URL and answers at once from the field answer. It also
 * records every reported result as one "guid|secret|isNew" string. That lets the tests count
 * requests and check results straight after checkGuid returns.
 */
package com.lanvenex.utils.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.MmkvUtils;
import com.tencent.qqlivetv.utils.GuidDevIdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's guid: got from the upgrade app (GuidReceiver) or asked for by the app itself, kept
 * in the cache layers, and checked again at each start.
 */
@RunWith(AppTestRunner.class)
public class GuidTest {
    /**
     * Taken once per test instance; Robolectric gives each test a new Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the result listener in call order, e.g. "1111...|s1|true" for the first fetch in
     * fetchedGuidIsKeptAndNotAskedForAgain.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Each URL handed to the guid proxy, in order; its size is the number of requests made.
     */
    private final List<String> fetchUrls = new ArrayList<>();
    /** What the guid server answers next: null for a failed request. */
    private GuidResponse answer;

    /**
     * Order matters: the guid manager singleton is dropped first so the next getInstance builds a
     * new one, and the stored guid is emptied before DeviceHelper.refreshGuid runs.
     */
    @Before
    public void newProcess() throws Exception {
        // A process starts with no guid manager and no guid read yet (the default MMKV instance
        // outlives the tests' applications).
        setStatic(GuidManager.class, "instance", null);
        // Puts the static back to -1 so each test starts from the same install status, whatever an
        // earlier test left there.
        setStatic(TvBaseHelper.class, "installAutoUpgradeAppStatus", -1);
        TvGuidUtils.unregisterGuidReceiver();
        MmkvUtils.setString("guid", "");
        DeviceHelper.refreshGuid();
    }

    /**
     * Writes a private static field by reflection. A renamed field throws NoSuchFieldException and
     * fails the test, not silently skipping the reset.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The proxy calls the callback on the caller's thread before returning, so checkGuid's result
     * is in results without idling any looper. A null answer takes the failure path.
     */
    private void useTestServer() {
        TvGuidUtils.setGuidResultListener((guid, secret, isNew) -> results.add(guid + "|" + secret + "|" + isNew));
        TvGuidUtils.setGuidProxy((url, extGuid, callback) -> {
            fetchUrls.add(url);
            if (answer != null) {
                callback.onSuccess(answer);
            } else {
                callback.onFailure();
            }
        });
    }

    /**
     * Builds a server answer with a fixed generate time, so only guid and secret vary between
     * tests.
     */
    private static GuidResponse response(String guid, String secret) {
        GuidResponse response = new GuidResponse();
        response.guid = guid;
        response.guidSecret = secret;
        response.generateTime = 1700000000;
        return response;
    }

    /**
     * Installing a package under the upgrade app's name makes it appear present. All requests made
     * inside the try go through the local proxy, which refuses them.
     */
    @Test
    public void guidReceiverTakesTheGuidOfTheUpgradeApp() throws Exception {
        PackageInfo upgrade = new PackageInfo();
        upgrade.packageName = "com.lanvenex.autoupgrade";
        shadowOf(app.getPackageManager()).installPackage(upgrade);
        try (LocalProxy proxy = new LocalProxy()) {
            GuidDevIdHelper.init();
            // the upgrade app asks for the guid itself: the app asks it and waits for its answer
            boolean asked = shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.lanvenex.autoupgrade.ACTION_FETCH_GUID".equals(i.getAction()));
            assertTrue("no fetch asked of the upgrade app", asked);

            // The upgrade app's reply carries the guid under "GUID" and the secret under "token";
            // idling the main looper lets the registered receiver handle it.
            String guid = "0123456789abcdef0123456789abcdef";
            app.sendBroadcast(new Intent("com.tencent.guid").putExtra("GUID", guid).putExtra("token", "tok1"));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(guid, DeviceHelper.getGuid());
            assertEquals("tok1", TvGuidUtils.getGuidSecret());
            assertEquals(guid, MmkvUtils.getString("guid", ""));
            // The app passes the guid on in a broadcast limited to its own package, under the
            // extra "guid".
            Intent told = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.tencent.guid".equals(i.getAction()) && app.getPackageName().equals(i.getPackage()))
                    .findFirst().orElse(null);
            assertNotNull("the app's parts are not told of the guid", told);
            assertEquals(guid, told.getStringExtra("guid"));
            // After taking a guid, no GuidReceiver is left registered for that action.
            assertFalse(shadowOf(app).getReceiversForIntent(new Intent("com.tencent.guid")).stream()
                    .anyMatch(r -> r.getClass().getSimpleName().equals("GuidReceiver")));
        }
    }

    @Test
    public void fetchedGuidIsKeptAndNotAskedForAgain() {
        useTestServer();
        answer = response("11112222333344445555666677778888", "s1");
        // With an empty store this is a first request: its URL carries "&flag=1" and the result is
        // reported as new.
        GuidManager.getInstance().checkGuid();
        assertEquals(1, fetchUrls.size());
        assertTrue(fetchUrls.get(0).contains("&flag=1"));
        assertEquals("11112222333344445555666677778888|s1|true", results.get(0));
        assertEquals("11112222333344445555666677778888", TvGuidUtils.getGuid());
        assertEquals("s1", TvGuidUtils.getGuidSecret());

        // the next start finds it in the private layer: no request, the guid is told as not new
        setStaticQuietly(GuidManager.class, "instance", null);
        // A new manager finds the stored guid, so fetchUrls stays at 1 and the same guid is
        // reported with isNew false.
        GuidManager.getInstance().checkGuid();
        assertEquals(1, fetchUrls.size());
        assertEquals("11112222333344445555666677778888|s1|false", results.get(1));
    }

    @Test
    public void guidOfAnotherPlatformIsAskedForAgainWithTheOldOne() {
        useTestServer();
        TvGuidUtils.setGuid("aaaabbbbccccddddeeeeffff00001111");
        TvGuidUtils.setGuidSecret("old");
        // A stored platform that differs from TvBaseHelper.getPt() forces a new request whose URL
        // sends the old guid along.
        TvGuidUtils.setPt("OTHERPT");
        // Same guid and an empty secret: the expected result keeps "old" as the secret and is not
        // new.
        answer = response("aaaabbbbccccddddeeeeffff00001111", "");
        GuidManager.getInstance().checkGuid();

        assertEquals(1, fetchUrls.size());
        assertTrue(fetchUrls.get(0), fetchUrls.get(0).contains("&guid=aaaabbbbccccddddeeeeffff00001111"));
        // the same guid came back without a secret: the old secret stays, and it is not new
        assertEquals("aaaabbbbccccddddeeeeffff00001111|old|false", results.get(0));
        // After the check, the stored platform matches the current one.
        assertEquals(TvBaseHelper.getPt(), TvGuidUtils.getPt());
    }

    @Test
    public void failedRequestIsTriedAgainAMinuteLater() throws Exception {
        useTestServer();
        // A null answer makes the proxy report failure, so no result is recorded.
        answer = null;
        GuidManager.getInstance().checkGuid();
        assertEquals(1, fetchUrls.size());
        assertTrue(results.isEmpty());

        answer = response("99998888777766665555444433332222", "s2");
        // Moving the clock 61 s passes the one-minute wait, and idling the guid handler's own
        // looper runs the delayed retry. The retry's result is the first entry in results, because
        // the failure added none.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(TvGuidUtils.getHandler().getLooper()).idle();
        assertEquals(2, fetchUrls.size());
        assertEquals("99998888777766665555444433332222|s2|true", results.get(0));
    }

    /**
     * Wraps setStatic for a test method that declares no checked exceptions.
     */
    private static void setStaticQuietly(Class<?> type, String name, Object value) {
        try {
            setStatic(type, name, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
