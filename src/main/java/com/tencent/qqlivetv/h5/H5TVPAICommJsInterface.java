/*
 * Declares the script-callable TVAPI methods shared by every H5 page. Each takes one JSON
 * parameter string and returns its answer as a string, so a page sees one uniform call shape
 * across the whole set.
 */
package com.tencent.qqlivetv.h5;

/**
 * The TVAPI methods every H5 page can call from script; the client proxy hands each to the main process's H5 service.
 */
public interface H5TVPAICommJsInterface {
    String setInfo(String paramsJson);

    String onPay(String paramsJson);

    String tryPlay(String paramsJson);

    String play(String paramsJson);

    String log(String jsonStr);

    String getUserInfo(String paramsJson);

    String h5PageReport(String jsonStr);

    String getQUA(String paramsJson);

    String writePayInfo(String paramsJson);

    String jumpAppPage(String jsonStr);

    String startPay(String poJsonStr);

    String open(String jsonStr);

    String getInfo(String jsonStr);

    String uploadLog(String paramsJson);

    String getDeviceInfo(String paramsJson);

    String getMsgInfo(String paramsJson);

    String getLastLoginInfo(String paramsJson);

    String onlogin(String paramsJson);

    String startLiveDetail(String paramsJson);

    String startPlayer(String paramsJson);

    String startDetail(String paramsJson);

    String startBind(String paramsJson);

    String notifySyncFollowList(String paramsJson);

    String startSportsMatchActivity(String paramsJson);

    /**
     * H5Utils.getJsApiInfo builds its list by reflection over this interface's method names, so
     * adding, removing or renaming a method here changes what pages are told they can call.
     */
    String getJsApiInfo(String paramsJson);

    String getTvskey(String paramsJson);

    String logout(String json);

    String getWebkeyFlag(String paramsJson);

    String getAppInfo(String paramsJson);

    String encrypted(String posJson);

    String openLETVPay(String paramsJson);

    String openPartnerPay(String paramsJson);
}
