/*
 * Drives H5BrowserActivity with its API service bound by hand. setUp creates H5TVAPIService, takes
 * the binder from its onBind and registers it with the shadow application, so the activity's bind
 * is answered with it. It then starts the activity with the asset page in the "action" extra and
 * idles the main looper. Each test takes the web view from webview_container and calls its TVAPI
 * JavaScript interface directly, as page script would. Broadcasts stand for system events, and
 * what reaches the page is read from the web view's last loaded url.
 */
package com.tencent.qqlivetv.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.h5.H5TVAPIService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The H5 browser: once its API service is bound it loads the page's url into its web view, the
 * page's script reaches the service through the TVAPI object and is told of the events it asked
 * for, and a stack clear closes it.
 */
@RunWith(AppTestRunner.class)
public class H5BrowserActivityTest {
    private static final String URL = "file:///android_asset/agreements.html";
    private Application app;
    private H5BrowserActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Addressed to this app's package, the same intent is used to create the service and to
        // ask it for its binder.
        Intent bind = new Intent("com.lanvenex.video.H5TVAPI.start_service").setPackage(app.getPackageName());
        IBinder binder = Robolectric.buildService(H5TVAPIService.class, bind).create().get().onBind(bind);
        // The browser's bind is answered with the service; the package it names comes from
        // AppContextHolder, which nothing points at this app yet (see the report).
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, H5TVAPIService.class), binder);
        ActivityController<H5BrowserActivity> controller = Robolectric.buildActivity(H5BrowserActivity.class,
                new Intent(app, H5BrowserActivity.class).putExtra("action", URL));
        activity = controller.setup().get();
        // Lets the bind answer and the page load that follows it run before any test looks at the
        // web view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boundBrowserLoadsThePageAndItsScriptReachesTheService() throws Exception {
        ViewGroup container = (ViewGroup) activity.findViewById(WebviewFactory.getResIdByName(activity, "webview_container"));
        // The browser puts its web view as the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        H5TvApiClientProxy api = (H5TvApiClientProxy) shadowOf(webView).getJavascriptInterface("TVAPI");
        // A value stored under a key through setInfo must come back from getInfo as JSON that
        // contains it.
        api.setInfo("{\"key\":\"theme\",\"value\":{\"color\":\"dark\"}}");
        JSONObject info = new JSONObject(api.getInfo("{\"key\":\"theme\"}"));
        assertTrue(info.toString(), info.toString().contains("dark"));
    }

    @Test
    public void clearStackBroadcastOfThisAppClosesTheBrowser() {
        app.sendBroadcast(new Intent("com.lanvenex.video.framemgr.action.CLEAR_STACK"));
        shadowOf(Looper.getMainLooper()).idle();
        // A clear-stack broadcast with no package set must leave the browser open; only the one
        // addressed to this app closes it.
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent("com.lanvenex.video.framemgr.action.CLEAR_STACK").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageIsToldOfNewMembersAndVoiceDevicesOnceItAsked() {
        ViewGroup container = (ViewGroup) activity.findViewById(WebviewFactory.getResIdByName(activity, "webview_container"));
        WebView webView = (WebView) container.getChildAt(0);
        H5BrowserActivity.H5TVAPIProxyJSInterface api =
                (H5BrowserActivity.H5TVAPIProxyJSInterface) shadowOf(webView).getJavascriptInterface("TVAPI");
        app.sendBroadcast(new Intent("projection_add_member").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Before the page has asked, the member broadcast loads nothing new, and the last url is
        // still the page.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // With isNotify true the page asks to be told, so the same broadcast now reaches it as a
        // loaded url carrying the event's code.
        api.startProjectionConnect("{\"isNotify\":true}");
        app.sendBroadcast(new Intent("projection_add_member").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"code\":5001"));

        // Asking for cmd 6 makes a voice-device connection reach the page as a call to
        // TVAPI.denotify that carries the code.
        api.registerDenotify("{\"cmd\":6}");
        app.sendBroadcast(new Intent("com.tencent.video.voice.DEVICE_CONNECTED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:TVAPI.denotify("));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"code\":6001"));
    }
}
