/*
 * Declares the hooks the app calls on a partner object to adjust intents and URLs, pick playback
 * settings, handle keys and views, report events, and start payment, login and account refresh.
 * DefaultPartnerApi implements every hook as a no-op or pass-through, and its subclasses override
 * only the hooks a device needs.
 */
package com.lanvenex.partner.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.partner.info.PlayInfo;

public interface PartnerApi {
    String TAG = "b";

    Intent attachVideoId(Intent intent, String videoId);

    void dispatchAction(String action, String... params);

    Intent decorateIntent(Intent intent, String videoId);

    void handleAction(Context context, String action);

    Intent processIntent(Intent intent);

    void setEnabled(boolean state);

    void setPlayInfo(PlayInfo info);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    void onViewAttached(View view, Activity activity);

    boolean isFlagAllowed(boolean flag);

    boolean isSkipTitleEnabled(Context context, boolean defaultValue);

    void setPullFrom(int pullFrom);

    /**
     * The getter returns a String while setPullFrom takes an int. PayProxyPartnerApi stores the
     * int as its decimal string.
     */
    String getPullFrom();

    void reportEvent(Context context, String category, String action, String label);

    void initialize(Context context);

    /**
     * The default implementation returns url unchanged, and OemSingletonA ignores both boolean
     * flags.
     */
    String transformUrl(String url, boolean isActivity2, boolean jumpToDetailThroughPartner);

    boolean isAllowed(String url);

    void openPay(Activity activity);

    String getPartnerId();

    String getQuality(Context context, String defaultValue);

    String getDefinition(Context context, String defaultValue);

    void login();

    void updateAccountStatus();

    String getIntentExtra(Intent intent);
}
