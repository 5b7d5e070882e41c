/*
 * Turns player error codes into what the player's error view shows: a title, a detail line ending
 * in "(model,what)", an icon, and which retry and cancel buttons appear and with which type.
 * showErrorTip picks the message by checking network state, then fixed auth and pay codes, then
 * ErrorTipsManager entries. Those entries are keyed by an extended code that parseDetailInfo and
 * fixLocation pull from the detail string. The private code predicates decide the buttons.
 * showPlayerError and showErrorTitle fill a PlayerErrorView more simply, and isNetworkConnected
 * serves both error paths. getBestDefinition picks a stream definition from measured download
 * speed.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.windowplayer.module.view.ErrorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerUtil {

    /**
     * Lets showErrorTip hand a message to the caller instead of the error view, for the one case
     * it reports as a toast.
     */
    public interface ToastCallback {
        void showToast(String content);
    }

    /**
     * 根据错误提示错误框
     *
     * @param toastCallback 回调告知展示toast
     * @return  如果是false，说明不显示ERROR，需要做处理
     */
    public static boolean showErrorTip(Context context, int model, int what, int extra,
            String detailinfo, ErrorView errorView, ToastCallback toastCallback, int type,
            boolean isPlaying) {
        TvLog2.info("PlayerUtil", "doErrorTip.model=" + model + ",what=" + what);

        // With either argument null nothing is shown and false is returned, the same value as the
        // toast case.
        if (context == null || errorView == null) {
            TvLog2.error("PlayerUtil", "doErrorTip.param is null.");
            return false;
        }

        String errorMsg = "";
        String errorDetail = "";
        boolean isNetworkConnected;
        // Model 5000 is treated as a disconnected network without asking the system, so it gets
        // the disconnected text, the network icon and the offline button types.
        if (model == 5000) {
            isNetworkConnected = false;
        } else {
            isNetworkConnected = isNetworkConnected(context);
        }
        // Appended to detail texts, e.g. model 50101 and what 1300080 give "(50101,1300080)".
        String errorPosition = "(" + model + "," + what + ")";

        // Message branches are tried in order: offline, auth or pay, model 2001 with what 998,
        // then the ErrorTipsManager table; the first that matches wins.
        if (!isNetworkConnected) {
            errorMsg = context.getResources().getString(
                    ResourceHelper.getStringResId(context, "video_player_error_network_disconnected"));
            errorDetail = context.getResources().getString(
                    ResourceHelper.getStringResId(context, "video_player_error_network_disconnected_extra"));
        } else if (isAuthErrorCode(model, what) || isNeedPayError(model, what)) {
            errorMsg = context.getString(ResourceHelper.getStringResId(context, "small_player_def_need_pay"));
            errorDetail = errorMsg + errorPosition;
            if (AccountProxy.isLogin()) {
                errorMsg = context.getString(ResourceHelper.getStringResId(context, "small_player_def_need_pay_go_pay"));
            } else {
                errorMsg = context.getString(ResourceHelper.getStringResId(context, "small_player_def_need_pay_login"));
            }
        } else if (model == 2001 && what == 998) {
            if (TextUtils.isEmpty(detailinfo)) {
                // The fixed text is used only when detailinfo is null or empty; otherwise
                // detailinfo itself becomes the title.
                errorMsg = "播放鉴权失败";
            } else {
                errorMsg = detailinfo;
            }

            errorDetail = errorPosition;
        } else {
            // Looked up by model, what and the code parsed from detailinfo, which is 0 when it
            // cannot be parsed.
            ErrorTipsManager.ErrorTip errorTip = getErrorInfo(model, what, detailinfo);

            if (errorTip != null) {
                errorMsg = errorTip.title;
                errorDetail = errorTip.subTitle + errorPosition;
            }
            else if (what == 1300080) {
                errorMsg = context.getResources().getString(
                        ResourceHelper.getStringResId(context, "video_player_error_av_src"));
            }
        }

        // Becomes the return value; after the null checks, only the connected 255/255 case turns
        // it false.
        boolean onErrorViewShow = true;
        // That pair is sent as a toast with the chosen title, which may be empty if no branch set
        // one, and the error view is left untouched.
        if (isNetworkConnected && model == 255 && what == 255) {
            if (toastCallback != null) {
                toastCallback.showToast(errorMsg);
            }
            onErrorViewShow = false;
        } else if (errorView != null) {
            errorView.show();

            errorView.setErrorTitleVisible(true);
            // Offline always gets the network icon; when connected, the icon depends on
            // isNetworkErrorCode.
            if (isNetworkConnected) {
                if (isNetworkErrorCode(model, what)) {
                    errorView.setErrorIconResource(
                            ResourceHelper.getDrawableResId(context, "common_icon_error_network"));
                } else {
                    errorView.setErrorIconResource(
                            ResourceHelper.getDrawableResId(context, "common_icon_error_image"));
                }
            } else {
                errorView.setErrorIconResource(
                        ResourceHelper.getDrawableResId(context, "common_icon_error_network"));
            }

            if (!TextUtils.isEmpty(errorDetail)) {
                errorView.setErrorTitle(errorMsg);
                errorView.setErrorTip(errorDetail);
                errorView.setErrorTipVisible(true);
            } else {
                errorView.setErrorTitle(errorMsg);
                errorView.setErrorTipVisible(false);
            }

            // -99999 hides cancel outright. Otherwise, connected with type other than 3 shows
            // cancel as 24 for network codes or 22 for others; connected with type 3 hides it as
            // 21; offline shows it as 25 whatever the type.
            if (model != -99999) {
                if (type != 3 && isNetworkConnected) {
                    errorView.setCancelButtonVisible(true);
                    if (isNetworkErrorCode(model, what)) {
                        errorView.setCancelButtonType(24);
                    } else {
                        errorView.setCancelButtonType(22);
                    }
                } else {
                    if (isNetworkConnected) {
                        errorView.setCancelButtonVisible(false);
                        errorView.setCancelButtonType(21);
                    } else {
                        errorView.setCancelButtonVisible(true);
                        errorView.setCancelButtonType(25);
                    }
                }
            } else {
                errorView.setCancelButtonVisible(false);
            }

            // Retry always shows and takes focus here, although the later checks for model 2001
            // can hide it again.
            errorView.setRetryButtonVisible(true);
            errorView.focusRetryButton();

            // Model 101 with what 80 gets type 12 through either of the first two checks, whatever
            // type and detailinfo are; retryable codes get 23 and everything else 11.
            if (type == 1 && model == 101 && what == 80 && detailinfo != null) {
                errorView.setRetryButtonType(12);
            } else if (model == 101 && what == 80) {
                errorView.setRetryButtonType(12);
            } else if (isRetryableCode(model, what)) {
                errorView.setRetryButtonType(23);
            } else {
                errorView.setRetryButtonType(11);
            }

            // Runs after the cancel logic above, so for these codes it overrides the visibility
            // chosen there.
            if (isCancelHiddenCode(model, what)) {
                errorView.setCancelButtonVisible(false);
            }
        } else {
            //当前不显示播放错误提示内容
            errorView.setRetryButtonVisible(false);
        }

        // Model 2001, including the 998 case, hides both buttons after the view was shown, leaving
        // icon, title and tip, and the method still returns true.
        if (model == 2001) {
            errorView.setRetryButtonVisible(false);
            errorView.setCancelButtonVisible(false);
        }

        return onErrorViewShow;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // True only when an active network exists, reports available and is CONNECTED; a null
        // context, a missing service or any exception gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == mConnectivityManager) {
                return false;
            }

            try {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    if (mNetworkInfo.isAvailable()
                            && (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 解析扩展信息
     */
    public static PlayerErrorInfo parseDetailInfo(String content) {
        TvLog2.info("PlayerUtil", "parseDetailInfo.content=" + content);
        PlayerErrorInfo playerError = null;

        // Null input returns null; getErrorInfo then falls back to extended code 0.
        if (content == null) {
            return playerError;
        }
        try {
            // The JSON form needs an integer "exem" and a string "exinfo"; a missing or mistyped
            // key throws JSONException and moves to the tag scan below, as non-JSON text does.
            JSONObject obj = new JSONObject(content);

            int code = obj.getInt("exem");
            String location = obj.getString("exinfo");

            location = fixLocation(location);

            playerError = new PlayerErrorInfo();
            playerError.setCode(code);
            playerError.setLocation(location);
        } catch (JSONException e) {
            TvLog2.error("PlayerUtil", e.getMessage());

            // Tag fallback, e.g. "<exem>123</exem>": start 0, end 9, substring(6) gives
            // "123</exem>", and keeping end - start - 6 = 3 chars gives "123"; 6 and 8 are the
            // lengths of "<exem>" and "<exinfo>".
            int start = content.indexOf("<exem>");
            int end = content.indexOf("</exem>");
            if (start < 0 || end <= 0) {
                return playerError;
            }
            // An empty value such as "<exem></exem>" makes end equal start + 6 and returns null.
            if (end <= start + 6) {
                return playerError;
            }

            String codeText = content.substring(start + 6);
            playerError = new PlayerErrorInfo();
            codeText = codeText.substring(0, end - start - 6);
            try {
                // A non-numeric value leaves code at 0, but the object is still returned and can
                // still get a location.
                playerError.setCode(Integer.parseInt(codeText));
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }

            // 拿出 exinfo 内容
            start = content.indexOf("<exinfo>");
            end = content.indexOf("</exinfo>");
            // Location is optional here: absent or empty exinfo tags leave it null.
            if (start >= 0 && end > 0 && end > start + 8) {
                String locationText = content.substring(start + 8);
                locationText = locationText.substring(0, end - start - 8);
                String location = fixLocation(locationText);
                playerError.setLocation(location);
            }
            TvLog2.info("PlayerUtil", "parseDetailInfo.code="+playerError.getCode()+",location="+playerError.getLocation());
        }

        return playerError;
    }


    // 修改location的格式：去掉最后一个"-"及其后的内容，再去掉末尾多余的"-"
    public static String fixLocation(String location) {
        TvLog2.info("PlayerUtil", "fixLocation.location="+location);
        if (!TextUtils.isEmpty(location)) {
            int lastIndex = location.lastIndexOf("-");
            if (lastIndex > 0) {
                location = location.substring(0, lastIndex);

                if (location.endsWith("-")) {
                    location = location.substring(0, location.length() - 1);
                }
            }
        }
        return location;
    }

    /**
     * Simpler variant for PlayerErrorView: connected errors take title and detail from
     * ErrorTipsManager without the extended code, offline ones get the disconnected texts, and the
     * buttons are always retry type 11 and cancel type 22.
     */
    public static void showPlayerError(Context context, PlayerErrorView errorView, int model, int what, boolean clearFocus) {
        if (context == null || errorView == null) {
            return;
        }

        String errorMsg = "";
        String errorDetail = "";
        boolean isNetworkConnected = isNetworkConnected(context);

        if (isNetworkConnected) {
            errorView.setErrorIconResource(ResourceHelper.getDrawableResId(context, "common_icon_error_image"));

            ErrorTipsManager.ErrorTip errorTip = ErrorTipsManager.getInstance().getErrorTip(model, what);
            if (errorTip != null) {
                errorMsg = errorTip.title;
                errorDetail = errorTip.subTitle + "(" + model + "," + what + ")";
            }
        } else {
            errorView.setErrorIconResource(ResourceHelper.getDrawableResId(context, "common_icon_error_network"));
            errorMsg = context.getResources().getString(
                    ResourceHelper.getStringResId(context, "video_player_error_network_disconnected"));
            errorDetail = context.getResources().getString(
                    ResourceHelper.getStringResId(context, "video_player_error_network_disconnected_extra"));
        }

        // Unlike showErrorTip, an empty title or detail hides its line instead of being set as
        // empty text.
        if (!TextUtils.isEmpty(errorMsg)) {
            errorView.setErrorTitle(errorMsg);
            errorView.setErrorTitleVisible(true);
        } else {
            errorView.setErrorTitleVisible(false);
        }

        if (!TextUtils.isEmpty(errorDetail)) {
            errorView.setErrorTip(errorDetail);
            errorView.setErrorTipVisible(true);
        } else {
            errorView.setErrorTipVisible(false);
        }

        errorView.setRetryButtonVisible(true);
        errorView.setRetryButtonType(11);
        if (clearFocus) {
            errorView.clearErrorFocus();
        }

        errorView.setCancelButtonVisible(true);
        errorView.setCancelButtonType(22);
    }

    /**
     * Shows only a message: the tip line and both buttons are hidden, and an empty message hides
     * the title too.
     */
    public static void showErrorTitle(Context context, PlayerErrorView errorView, String errorMsg) {
        if (context == null || errorView == null) {
            return;
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            errorView.setErrorTitle(errorMsg);
            errorView.setErrorTitleVisible(true);
        } else {
            errorView.setErrorTitleVisible(false);
        }

        errorView.setErrorTipVisible(false);

        errorView.setRetryButtonVisible(false);
        errorView.setCancelButtonVisible(false);
    }

    public static ErrorTipsManager.ErrorTip getErrorInfo(int model, int what, String detailinfo) {
        // Stays 0 when detailinfo is null or has no parsable code, so the lookup then uses model
        // and what with a zero extended code.
        int extra = 0;

        PlayerUtil.PlayerErrorInfo playerError = parseDetailInfo(detailinfo);
        if (playerError != null) {
            extra = playerError.getCode();
        }

        return ErrorTipsManager.getInstance().getErrorTipByExCode(model, what, extra);
    }

    private static boolean isAuthErrorCode(int model, int what) {
        return (model == 50101 || model == 50111 || model == 50131 || model == 50151) && what == 1300091;
    }

    private static boolean isNeedPayError(int model, int what) {
        return model == 50104 && what == 130091;
    }

    /**
     * Network codes choose the network icon and cancel type 24; for model 50200 the two matching
     * codes come from TVErrorUtil.
     */
    private static boolean isNetworkErrorCode(int model, int what) {
        if (model == 50101) {
            switch (what) {
                case 1401001:
                case 1401002:
                case 1401003:
                case 1401021:
                case 1401022:
                case 1400999:
                    return true;
                default:
                    return false;
            }
        } else if (model == 50200) {
            if (what == TVErrorUtil.errorCodeA || what == TVErrorUtil.errorCodeB) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Codes that get retry type 23 in showErrorTip.
     */
    private static boolean isRetryableCode(int model, int what) {
        /*
           以下播放错误给重试
         */
        if (model == 50101) {
            switch (what) {
                case 1300080:
                case 1300062:
                case 1300069:
                    return true;
                default:
                    return false;
            }
        } else if (model == 50200 || model == 50201) {
            switch (what) {
                case 113000:
                case 111011:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * These are the retryable codes except 1300069 under model 50101, so that code alone keeps its
     * cancel button.
     */
    private static boolean isCancelHiddenCode(int model, int what) {
        /*
           播放错误以下4个错误不显示取消按钮
         */
        if (model == 50101) {
            switch (what) {
                case 1300080:
                case 1300062:
                    return true;
                default:
                    return false;
            }
        } else if (model == 50200 || model == 50201) {
            switch (what) {
                case 113000:
                case 111011:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns empty when there is no preview time, no first definition, or at most one entry, so
     * the caller gets no suggestion.
     */
    public static String getBestDefinition(int networkUsedSpeed, String firstStreamDefn, ArrayList<Definition.DeformatInfo> deformatInfoList, long previewDuration) {
        TvLog2.info("PlayerUtil", "auto_open_ref_network PlayRetry, switchDef " +
                "getBestDefinition, downloadSpeed:" + networkUsedSpeed + ", previewTime:" + previewDuration);
        String bestDef = "";
        if (previewDuration <= 0 || TextUtils.isEmpty(firstStreamDefn) || deformatInfoList == null || deformatInfoList.size() <= 1) {
            return bestDef;
        }

        // Walks the list in its given order and takes the first usable entry that passes the
        // bandwidth test.
        for (Definition.DeformatInfo deformatInfo : deformatInfoList) {
            if (deformatInfo == null || deformatInfo.getDefnInfo() == null) {
                continue;
            }

            // Entries for which compareDefinition(firstStreamDefn, defn) is negative are skipped,
            // so the first stream's definition bounds the choice.
            if (PlayDefinitionUtils.compareDefinition(firstStreamDefn, deformatInfo.getDefn()) < 0) {
                continue;
            }

            // 获取该清晰度下载预览的配置流所需要使用的带宽
            long bandwidthUsedForDefn = deformatInfo.getDefnInfo().getFileSize() / previewDuration;
            TvLog2.info("PlayerUtil", "auto_open_ref_network defn: "+ deformatInfo.getDefn() +", fileSize: " + Formatter.formatFileSize(QQLiveApplication.getAppContext(), deformatInfo.getDefnInfo().getFileSize()) + ", bandwidth: " + Formatter.formatFileSize(QQLiveApplication.getAppContext(), bandwidthUsedForDefn));
            // 预留一倍的带宽，找到一个最高清晰度
            if (networkUsedSpeed >= 2.0F * (bandwidthUsedForDefn / 1024)) {
                bestDef = deformatInfo.getDefn();
                TvLog2.info("PlayerUtil", "auto_open_ref_network bestDef: " + bestDef);
                break;
            }
        }

        // 带宽实在太差，就用配置中最低的清晰度
        if (TextUtils.isEmpty(bestDef)) {
            // When none passes, the last list entry is used even if it was skipped above; if that
            // entry is null, bestDef stays empty.
            Definition.DeformatInfo lastDeformatInfo = deformatInfoList.get(deformatInfoList.size() - 1);
            if (lastDeformatInfo != null) {
                bestDef = lastDeformatInfo.getDefn();
            }
            TvLog2.info("PlayerUtil", "auto_open_ref_network, network too poor, use the lowest defn, bestDef: " + bestDef);
        }

        return bestDef;
    }

    /**
     * Holds what parseDetailInfo extracts; code defaults to 0 and location to null when not found.
     */
    public static class PlayerErrorInfo {
        private int code = 0;
        private String location;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
