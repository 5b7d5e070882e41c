package com.lanvenex.utils;

import com.lanvenex.video.R;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import contentserver.ContentData;
import contentserver.ContentServer;

/**
 * Starts the content server stand-in (stubs/contentserver) with its data file, once per test JVM,
 * and points the app at it as a fresh install is set up before its first start: the app's config
 * store (MMKV "common_config" in the app's files, which ConfigManager reads before the bundled
 * config.ini) gets VIDEO_DOMAIN and DOMAIN (the message list's host) = 127.0.0.1:port, and the JVM trusts the server's certificate (the
 * app speaks https to the video domain). The start caches the domain, so this runs before the
 * Application is created: the test class runs with @LazyApplication(LazyLoad.ON).
 */
public final class LocalContentServer {
    private static ContentServer server;

    private LocalContentServer() {
    }

    public static ContentServer pointAppAtIt() throws Exception {
        if (server == null) {
            server = new ContentServer(ContentData.bundled(), 0);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("contentserver", server.certificate());
            File file = File.createTempFile("contentserver", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "contentserver".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "contentserver");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        // The app's data folder, as Robolectric makes it when it creates the Application.
        File data = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir").toFile();
        MMKV.initialize(new File(data, "files/mmkv").getPath(), null, null);
        MMKV config = MMKV.a("common_config", MMKV.MULTI_PROCESS_MODE);
        config.a("VIDEO_DOMAIN", server.host());
        config.a("DOMAIN", server.host());
        return server;
    }
}
