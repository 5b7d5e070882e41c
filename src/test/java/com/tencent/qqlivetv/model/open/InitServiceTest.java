package com.tencent.qqlivetv.model.open;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.text.TextUtils;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.helper.SimpleInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * The service another app starts to have the first start's parameters saved: it saves them in
 * the background and then ends its process.
 */
@RunWith(AppTestRunner.class)
public class InitServiceTest {
    @Test
    public void savesTheStartParametersThenEndsItsProcess() throws InterruptedException {
        ShadowProcess.clearKilledProcesses();
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(TextUtils.isEmpty(SimpleInitHelper.getOriginalChid()));
    }
}
