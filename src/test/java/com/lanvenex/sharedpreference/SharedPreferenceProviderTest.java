package com.lanvenex.sharedpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The preferences that the app's processes share (RedDotManager's and the push messages'
 * "MsgPrefsFile"): a process other than the provider's gets a ProxySharedPreferences that edits and
 * reads them through SharedPreferenceProvider.
 */
@RunWith(AppTestRunner.class)
public class SharedPreferenceProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri uri = PushLog.fromPackageName(app.getPackageName());

    /** The preferences as a process other than the provider's obtains them. */
    private SharedPreferences inOtherProcess(String name) throws Exception {
        Field field = ProxySharedPreferences.class.getDeclaredField("processMode");
        field.setAccessible(true);
        AtomicInteger mode = (AtomicInteger) field.get(null);
        int old = mode.get();
        mode.set(1);
        try {
            SharedPreferences prefs = ProxySharedPreferences.obtain(app, uri, name);
            assertTrue(prefs instanceof ProxySharedPreferences);
            return prefs;
        } finally {
            mode.set(old);
        }
    }

    @Test
    public void providerKeepsThePreferencesOfAnotherProcess() throws Exception {
        Bundle pid = app.getContentResolver().call(uri, uri + "/query_pid", "MsgPrefsFile", null);
        assertEquals(Process.myPid(), pid.getInt("get_pid"));

        SharedPreferences remote = inOtherProcess("shared_job");
        assertTrue(remote.edit().putString("openid", "o1").putInt("count", 3).putBoolean("vip", true)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b"))).commit());

        SharedPreferences stored = app.getSharedPreferences("shared_job", Context.MODE_PRIVATE);
        assertEquals("o1", stored.getString("openid", null));
        assertEquals(3, stored.getInt("count", 0));
        assertTrue(stored.getBoolean("vip", false));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), stored.getStringSet("tags", null));
        // the keys that changed are told to the observers of the provider's uri
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.getPath().contains("openid")));

        // what the provider's process wrote is read through the provider
        stored.edit().putLong("stamp", 42L).putFloat("ratio", 1.5f).commit();
        assertEquals(42L, remote.getLong("stamp", 0L));
        assertEquals(1.5f, remote.getFloat("ratio", 0f), 0f);
        assertTrue(remote.contains("stamp"));
    }

    @Test
    public void removeClearAndDefaultsReachTheProvider() throws Exception {
        SharedPreferences remote = inOtherProcess("shared_rules");
        SharedPreferences stored = app.getSharedPreferences("shared_rules", Context.MODE_PRIVATE);
        stored.edit().putString("a", "1").putString("b", "2").putInt("n", 7).commit();

        assertTrue(remote.edit().remove("a").commit());
        assertFalse(stored.contains("a"));
        assertEquals("2", stored.getString("b", null));

        // a key the provider doesn't hold answers the caller's default
        assertEquals("none", remote.getString("missing", "none"));
        assertEquals(-1, remote.getInt("missing_n", -1));
        assertFalse(remote.contains("never_read"));

        // clear empties the file; a put of the same edit stays
        remote.edit().clear().putInt("kept", 5).apply();
        assertFalse(stored.contains("b"));
        assertFalse(stored.contains("n"));
        assertEquals(5, stored.getInt("kept", 0));
    }
}
