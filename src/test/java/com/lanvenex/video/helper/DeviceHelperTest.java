package com.lanvenex.video.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.logic.GlobalCompileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URLEncoder;

/**
 * The QUA that every request carries, and the content host, as config.ini and the manifest set
 * them.
 */
@RunWith(AppTestRunner.class)
public class DeviceHelperTest {
    @Test
    public void quaAndHostComeFromConfigIni() throws Exception {
        String qua = DeviceHelper.getQuaParam(false);
        assertTrue(qua, qua.startsWith("QV=1&PR=VIDEO&PT=TV&CHID=16215&"));
        // versionName 1.0.0.1: the version and its build number
        assertTrue(qua, qua.contains("&VN=1.0.0&") && qua.contains("&VN_BUILD=1&"));
        assertEquals(URLEncoder.encode(qua, "UTF-8"), DeviceHelper.getQuaParam(true));
        // APP_RUN_ENV=2 is the release environment: the host without a test prefix
        assertEquals("tv.ott.video.example", GlobalCompileConfig.getVideoDomain());
        assertTrue(DeviceHelper.getQua().startsWith("Q-UA=" + URLEncoder.encode(qua, "UTF-8") + "&guid="));
    }

    @Test
    public void aFlagStoredAsBooleanReadsAsLong() {
        DeviceHelper.putValue("test_flag", true);
        assertEquals(1L, DeviceHelper.getLong("test_flag", 5L));
    }
}
