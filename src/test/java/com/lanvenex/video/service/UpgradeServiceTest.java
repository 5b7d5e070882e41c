/*
 * Creates the upgrade service through Robolectric with the intent the main process binds with,
 * then checks two effects. onCreate must reset the stored terminate flag, and the binder from
 * onBind, wrapped as the AIDL interface, must change the saved locale when given an upgrade mode.
 */
package com.lanvenex.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.aidl.IUpgradeService;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.utils.PreferenceUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The upgrade service that the main process binds (action com.lanvenex.video.UPGRADE). */
@RunWith(AppTestRunner.class)
public class UpgradeServiceTest {
    @Test
    public void createdItClearsTheTerminateFlagAndItsBinderSwitchesTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeded true and read back with default true, so the check passes only if the service
        // actually writes false.
        PreferenceUtils.putMultiBoolean(app, "upgrade_terminate_app", true);
        Intent intent = new Intent("com.lanvenex.video.UPGRADE").setPackage(app.getPackageName());
        UpgradeService service = Robolectric.buildService(UpgradeService.class, intent).create().get();
        assertFalse(PreferenceUtils.getMultiBoolean(app, "upgrade_terminate_app", true));

        IUpgradeService binder = IUpgradeService.Stub.asInterface(service.onBind(intent));
        binder.setUpgradeMode(1);
        assertEquals(Locale.ENGLISH, LocaleHelper.getInstance().getSavedLocale(app));
    }
}
