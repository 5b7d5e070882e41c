/*
 * Maps a partner key string to the implementation used for that partner. createPartner returns a
 * PartnerApi and createOemPartner a SignalProvider. Keys are compared exactly and with case, so
 * they must match the values produced by PartnerManager.resolvePartnerKey. Any key without a
 * branch, including null and "PARTNER_DEFAULT", gets the default implementation. Some branches
 * build a page from the passed id, while others return a shared instance and ignore it.
 */
package com.lanvenex.partner;

import android.text.TextUtils;

import com.lanvenex.partner.api.PartnerApi;
import com.lanvenex.partner.api.SignalProvider;
import com.lanvenex.partner.impl.BasePageRouter;
import com.lanvenex.partner.impl.CategoryPageFactory;
import com.lanvenex.partner.impl.ChannelPage;
import com.lanvenex.partner.impl.DefaultPage;
import com.lanvenex.partner.impl.DefaultPartnerApi;
import com.lanvenex.partner.impl.DetailPage;
import com.lanvenex.partner.impl.DisabledFlagProvider;
import com.lanvenex.partner.impl.FallbackPage;
import com.lanvenex.partner.impl.HomePage;
import com.lanvenex.partner.impl.PageFactory;
import com.lanvenex.partner.impl.PageResolver;
import com.lanvenex.partner.impl.PayProxyPartnerApi;
import com.lanvenex.partner.impl.PlaceholderProvider;
import com.lanvenex.partner.impl.SettingsProvider;
import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.impl.SwitchPage;
import com.lanvenex.partner.impl.VideoActionDispatcher;
import com.lanvenex.partner.impl.VideoIdPage;
import com.lanvenex.partner.oem.NullOemSource;

/**
 * 渠道工厂类
 */
public class PartnerFactory {

    public static PartnerApi createPartner(String key, int partnerId) {
        if (TextUtils.equals(key, "PARTNER_CH")) {
            return BasePageRouter.resolvePage(partnerId);
        } else if (TextUtils.equals(key, "PARTNER_CHIQ")) {
            return VideoActionDispatcher.getForCode(partnerId);
        } else if (TextUtils.equals(key, "PARTNER_TCL")) {
            return SwitchPage.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_PHILIPS")) {
            return PageResolver.resolvePage(partnerId);
        } else if (TextUtils.equals(key, "PARTNER_OTTAPP")) {
            return DefaultPage.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_LETV ")) {
            return PayProxyPartnerApi.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_KK")) {
            return SettingsProvider.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_KONKA")){
            return DisabledFlagProvider.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_KKCIBN")) {
            return PlaceholderProvider.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_KTBOX")) {
            return PageFactory.getPage();
        } else if (TextUtils.equals(key, "PARTNER_SNMAPP")) {
            return DetailPage.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_SHARP")) {
            return HomePage.getInstance();
        } else if (TextUtils.equals(key, "PARTNER_XUNMA")) {
            return VideoIdPage.getInstance();
        }

        return DefaultPartnerApi.getDefault();
    }

    /**
     * The sub code is used only by the three resolvePage branches.
     */
    public static SignalProvider createOemPartner(String key, int subCode) {
        if (TextUtils.equals(key, "PARTNER_SNMBOX")) {
            return FallbackPage.resolvePage(subCode);
        } else if (TextUtils.equals(key, "PARTNER_ICNKTTV")) {
            return CategoryPageFactory.resolvePage(subCode);
        } else if (TextUtils.equals(key, "PARTNER_SNMKTBOX")) {
            return ChannelPage.resolvePage(subCode);
        } else if (TextUtils.equals(key, "PARTNER_KTBOX")){
            return NullOemSource.getInstance();
        }

        // Keys handled only by createPartner, such as "PARTNER_CH", also land here, as do
        // "PARTNER_JD" and "PARTNER_PVS", which neither method matches.
        return SignalDispatcher.getInstance();
    }
}
