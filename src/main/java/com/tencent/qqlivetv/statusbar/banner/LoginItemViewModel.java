/*
 * Drives the login entry of the status bar. It is shown only while no unexpired login exists. A
 * click starts FrameManager action 13 with a login URL and a hippy configuration, then reports the
 * click. Bound data arrives as a JSON string that parseUserInfo turns into SvipData, and a parsed
 * login URL or hippy config overrides the built-in defaults in onClick. Selection switches text
 * and logo alpha between 0x99 (153 of 255) and 0xFF. Focus, the first binding and clicks are
 * reported through StatusBarReporter.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusBarH56W180ViewBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LoginLogoCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.statusbar.model.SvipData;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginItemViewModel
 *
 */
public class LoginItemViewModel extends BaseStatusbarItemViewModel<String> implements View.OnClickListener {

    private StatusBarH56W180ViewBinding binding;
    /**
     * Lets only the first setUserInfo call send a visibility hint, so the show report goes out at
     * most once per instance.
     */
    private boolean firstBind = true;

    /**
     * Last parsed user info; null until a non-empty string is bound, and a later null result does
     * not replace it.
     */
    private SvipData data;

    //设置styleSheet
    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createStyle();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.statusbar_item_login_draw,
                        parent, true);
        bindView(binding.getRoot());
        binding.statusBar.setText(context.getString(R.string.common_text_login));
        // Starts at 0x99 to match the unselected state set in onSelectedChanged.
        binding.statusBar.setLogoDrawableAlpha(0x99);
        setClickListener(this);

        // Visibility is decided once, at creation, from the account state; nothing in this class
        // changes it afterwards.
        if (AccountProxy.isLoginNotExpired()) {
            setCount(View.GONE);
        } else {
            setCount(View.VISIBLE);
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        // Clears the status bar view after the lifecycle has been detached.
        binding.statusBar.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug("ssb-LoginViewModel", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("ssb-LoginViewModel", "onDestroy");
    }

    @Override
    public void bindData(String data) {
        super.bindData(data);
        setUserInfo(parseUserInfo(data));
    }

    /**
     * Null input keeps the previous data but still counts as the first bind.
     */
    public void setUserInfo(SvipData data) {
        if (data != null) {
            this.data = data;
        }
        if (firstBind) {
            // Sends a show report only if the item view is visible at that moment, as
            // onVisibilityHint checks.
            onVisibilityHint(true);
            firstBind = false;
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            binding.statusBar.setTextColorAlpha(0xFF);
            binding.statusBar.setLogoDrawableAlpha(0xFF);
        } else {
            binding.statusBar.setTextColorAlpha(0x99);
            binding.statusBar.setLogoDrawableAlpha(0x99);
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        super.onFocusChange(view, gainFocus);
        if (gainFocus) {
            StatusBarReporter.reportLoginFocus(reportPageId, reportItemId);
        }
    }

    /**
     * Empty input returns null. Malformed JSON is logged and yields an SvipData with nothing set,
     * which getDefaultUrl and onClick treat as missing values. Missing keys become empty strings
     * or false through optString and optBoolean.
     */
    private SvipData parseUserInfo(String data) {
        SvipData info = new SvipData();
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject object = new JSONObject(data);
            info.setUserLogo(object.optString("userLogo"));
            info.setUserType(object.optString("userType"));
            info.setUserVipTypeLogo(object.optString("userVipTypeLogo"));
            info.setUserTips(object.optString("userTips"));
            info.setUserLogin(object.optBoolean("userLogin"));
            info.setTag(object.optString("tag"));
            info.setActionUrl(object.optString("actionUrl"));
            info.setLoginUrl(object.optString("login_url"));
            info.setHippyConfig(object.optString("hippy_config"));
        } catch (JSONException e) {
            TvLog2.error("ssb-LoginViewModel", "parseJsonData:E=" + e.getMessage());
        }
        return info;
    }

    /**
     * Falls back to the fixed path when there is no data or the parsed login_url is empty.
     */
    private String getDefaultUrl() {
        if (data != null && !TextUtils.isEmpty(data.getLoginUrl())) {
            return data.getLoginUrl();
        }
        return "/ktweb/pay/sonic?bid=31001&cid=&from=100&kt_boss_channel=tx_snm&kt_login_support=qq%2Cwx%2Cph&mid=&pid=&type=0&vid=&viewid=&vipbid=38&sonic=1";
    }

    @Override
    public void onClick(View v) {
        ActionValueMap paramsMap = new ActionValueMap();
        paramsMap.put("actionurl", getDefaultUrl());
        // Follows the same rule as getDefaultUrl: the parsed hippy_config wins only when it is
        // non-empty.
        paramsMap.put("hippyConfig",
                data != null && !TextUtils.isEmpty(data.getHippyConfig()) ? data.getHippyConfig()
                : "{\"hippyModule\":\"Login\",\"hippyEntryPage\":\"Login\",\"hippyQuery\":\"bid=31001\\u0026cid=\\u0026from=113\\u0026kt_boss_channel=tx_icn\\u0026kt_login_support=\\u0026mid=\\u0026pid=\\u0026type=0\\u0026vid=\\u0026viewid=\\u0026vipbid=38\\u0026\\u0026act_id=304\\u0026act_session=\"}");
        FrameManager.getInstance().startAction(getActivity(), 13, paramsMap);
        StatusBarReporter.reportLoginClick(reportPageId, reportItemId);
    }

    @Nullable
    public LoginLogoCss createStyle() {
        return new LoginLogoCss();
    }

    @Override
    public void onVisibilityHint(boolean visible) {
        // Ignores the visible argument and checks the real view visibility, so a hidden login item
        // never sends a show report.
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
            StatusBarReporter.reportLoginShow(reportPageId, reportItemId);
        }
    }
}
