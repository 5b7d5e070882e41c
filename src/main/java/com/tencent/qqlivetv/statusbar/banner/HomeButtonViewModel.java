/*
 * Status bar button that starts the home frame action, with its title and icon set by a JSON
 * string from AndroidNDKSyncHelper. bindData reloads that config every time it runs, then sets the
 * title and loads either the VIP or the normal icon into the CssStatusIcon, which also serves as
 * the item's style sheet. Selection brightens the text and logo, a click starts frame action 4 and
 * reports it, and a visibility hint reports a show while the item view is visible.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusbarItemHomeDrawBinding;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.css.CssStatusIcon;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeButtonViewModel extends BaseStatusbarItemViewModel<Object> implements View.OnClickListener {
    private StatusbarItemHomeDrawBinding binding;
    /**
     * Default title, kept or restored whenever the config has no usable title.
     */
    private String title = "首页";//标题
    private String normalIconUrl = "";//普通图标
    private String vipIconUrl = "";//会员图标

    /**
     * Created once in the constructor. The same object is returned as the style sheet and receives
     * the icon URL, so both share one drawable.
     */
    private CssStatusIcon iconLoader;

    public HomeButtonViewModel() {
        iconLoader = new CssStatusIcon();
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getIconLoader();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_home_draw, parent, true);
        bindView(binding.getRoot());
        setItemView(parent);
        binding.button.setText(title);
        // 153 out of 255 is about 60 percent opacity, the unselected level also used by
        // onSelectedChanged; selection raises it to 255.
        binding.button.setLogoDrawableAlpha(153);
        setClickListener(this);
        //已有焦点时主动回调焦点变化
        if (getItemView() != null && getItemView().hasFocus()) {
            onFocusChange(getItemView(), true);
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        TvLog2.debug("ssb-HomeButtonViewModel", "updateViewData");
        loadConfig();
        binding.button.setText(title);
        // isVip picks the icon. An empty URL for the chosen state leaves whatever icon was loaded
        // before.
        if (isVip()) {
            if (!TextUtils.isEmpty(vipIconUrl)) {
                iconLoader.iconDrawable.loadUrl(vipIconUrl);
            }
        } else {
            if (!TextUtils.isEmpty(normalIconUrl)) {
                iconLoader.iconDrawable.loadUrl(normalIconUrl);
            }
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            binding.button.setTextColorAlpha(255);
            binding.button.setLogoDrawableAlpha(255);
        } else {
            binding.button.setTextColorAlpha(153);
            binding.button.setLogoDrawableAlpha(153);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Starts frame action 4 with an empty value map, then sends the click report.
        FrameManager.getInstance().startAction(getActivity(), 4, new ActionValueMap());
        //按钮点击上报
        StatusBarReporter.reportHomepageButtonClick(reportPageId, reportItemId);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        binding.button.clear();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    public CssStatusIcon getIconLoader() {
        return iconLoader;
    }

    @Override
    public void onVisibilityHint(boolean visible) {
        super.onVisibilityHint(visible);
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
            // The report is sent only while the item view is visible, whatever value visible
            // carries.
            StatusBarReporter.reportHomepageButtonShow(reportPageId, reportItemId);
        }
    }

    private void loadConfig() {
        // optString returns an empty string for a missing key, so a config without title falls
        // back to the default and missing icon keys clear the URLs. Malformed JSON is ignored and
        // keeps the values from the previous load.
        String jsonStr = AndroidNDKSyncHelper.getStatusbarHpBtnConfig();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                title = jsonObject.optString("title");
                normalIconUrl = jsonObject.optString("icon_normal");
                vipIconUrl = jsonObject.optString("icon_vip");
            } catch (JSONException e) {
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "首页";
        }
    }
}
