/*
 * Baseline PartnerApi whose methods do nothing, return their input, or echo their default
 * argument. The exceptions are fixed answers for partner id, pull source, quality and intent
 * extra. Subclasses reach it through the protected constructor and override single hooks.
 * getDefault hands out one shared instance of this plain behaviour.
 */
package com.lanvenex.partner.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.partner.api.PartnerApi;
import com.lanvenex.partner.info.PlayInfo;

public class DefaultPartnerApi implements PartnerApi {

    protected DefaultPartnerApi() {}

    private static class InstanceHolder {
        static final DefaultPartnerApi INSTANCE = new DefaultPartnerApi();
    }

    public static DefaultPartnerApi getDefault() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Intent attachVideoId(Intent intent, String videoId) {
        return intent;
    }

    @Override
    public void dispatchAction(String action, String... params) {

    }

    @Override
    public Intent decorateIntent(Intent intent, String position) {
        return intent;
    }

    @Override
    public void handleAction(Context context, String intent) {
    }

    @Override
    public Intent processIntent(Intent intent) {
        return intent;
    }

    @Override
    public void openPay(Activity intent) {
    }

    @Override
    public void setEnabled(boolean state) {

    }

    @Override
    public void setPlayInfo(PlayInfo info) {
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returns false for every key, so no event is claimed here.
        return false;
    }

    @Override
    public void onViewAttached(View view, Activity activity) {
    }

    @Override
    public boolean isFlagAllowed(boolean flag) {
        return flag;
    }

    @Override
    public boolean isSkipTitleEnabled(Context context, boolean skipByDefault) {
        return skipByDefault;
    }

    @Override
    public String getPullFrom() {
        // Returns an empty string rather than null, so callers always get a value.
        return "";
    }

    @Override
    public void setPullFrom(int pullFrom) {}

    @Override
    public void reportEvent(Context context, String type, String subtype, String extra) {}

    @Override
    public void initialize(Context context) {
    }

    @Override
    public String transformUrl(String src, boolean isOneOfLimitedLaunches, boolean jumpToDetailThroughPartner) {
        return src;
    }

    @Override
    public boolean isAllowed(String url) {
        // Accepts every url, including null, because the argument is never read.
        return true;
    }

    @Override
    public String getPartnerId() {
        return "YOUR_PARTNER_ID_1";
    }

    @Override
    public String getQuality(Context context, String defaultQuality) {
        // Returns null and ignores defaultQuality, unlike getDefinition below, which hands its
        // default back.
        return null;
    }

    @Override
    public String getDefinition(Context context, String defaultDefinition) {
        return defaultDefinition;
    }

    @Override
    public void login() {

    }

    @Override
    public void updateAccountStatus() {

    }

    @Override
    public String getIntentExtra(Intent intent) {
        // No extra is read, so the result is null for every intent, including a null one.
        return null;
    }
}
