/*
 * Lazily created singleton that maps a status bar container's resource name to a new item view
 * model, built by reflection through the matched class's no-argument constructor. Each call
 * returns a fresh object.
 */
package com.tencent.qqlivetv.statusbar;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.statusbar.banner.AdBannerViewModel;
import com.tencent.qqlivetv.statusbar.banner.AppLogoViewModel;
import com.tencent.qqlivetv.statusbar.banner.BaseStatusbarItemViewModel;
import com.tencent.qqlivetv.statusbar.banner.HomeButtonViewModel;
import com.tencent.qqlivetv.statusbar.banner.LauncherItemViewModel;
import com.tencent.qqlivetv.statusbar.banner.LoginItemViewModel;
import com.tencent.qqlivetv.statusbar.banner.MessageItemViewModel;
import com.tencent.qqlivetv.statusbar.banner.MultiModeBannerViewModel;
import com.tencent.qqlivetv.statusbar.banner.SearchBannerViewModel;
import com.tencent.qqlivetv.statusbar.banner.SmallSvipViewModel;
import com.tencent.qqlivetv.statusbar.banner.SvipViewModel;
import com.tencent.qqlivetv.statusbar.banner.TianqiViewModel;
import com.tencent.qqlivetv.statusbar.banner.TimeAndLogoExtViewModel;
import com.tencent.qqlivetv.statusbar.banner.VcoinExtViewModel;
import com.tencent.qqlivetv.statusbar.banner.VoiceViewModel;

public class StatusbarViewModelFactory {
    private static StatusbarViewModelFactory instance;

    /**
     * Creates the single instance on first call and returns that same instance on every later
     * call.
     */
    public static StatusbarViewModelFactory getInstance() {
        if (instance == null) {
            instance = new StatusbarViewModelFactory();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private StatusbarViewModelFactory() {
    }

    /**
     * 根据container资源名 实例化并返回对应的ViewModel
     */
    @Nullable
    public BaseStatusbarItemViewModel createViewModel(String containerName) {
        // Matches the name against a fixed list with exact, case-sensitive comparisons. net_root
        // and usb_root both map to LauncherItemViewModel. Null, empty or unlisted names return
        // null.
        if (TextUtils.isEmpty(containerName)) return null;
        Class<? extends BaseStatusbarItemViewModel> clsName = null;
        if (TextUtils.equals(containerName, "search_root")) {
            clsName = SearchBannerViewModel.class;
        } else if (TextUtils.equals(containerName, "multimode_root")) {
            clsName = MultiModeBannerViewModel.class;
        } else if (TextUtils.equals(containerName, "adbanner_root")) {
            clsName = AdBannerViewModel.class;
        } else if (TextUtils.equals(containerName, "message_root")) {
            clsName = MessageItemViewModel.class;
        } else if (TextUtils.equals(containerName, "timeandlogo_root")) {
            clsName = TimeAndLogoExtViewModel.class;
        } else if (TextUtils.equals(containerName, "voice_root")) {
            clsName = VoiceViewModel.class;
        } else if (TextUtils.equals(containerName, "net_root")) {
            clsName = LauncherItemViewModel.class;
        } else if (TextUtils.equals(containerName, "usb_root")) {
            clsName = LauncherItemViewModel.class;
        } else if (TextUtils.equals(containerName, "vcoin_root")) {
            clsName = VcoinExtViewModel.class;
        } else if (TextUtils.equals(containerName, "login_root")) {
            clsName = LoginItemViewModel.class;
        } else if(TextUtils.equals(containerName, "svip_root")) {
            clsName = SvipViewModel.class;
        } else if(TextUtils.equals(containerName, "small_svip_root")) {
            clsName = SmallSvipViewModel.class;
        } else if(TextUtils.equals(containerName, "homebutton_root")) {
            clsName = HomeButtonViewModel.class;
        } else if(TextUtils.equals(containerName, "tianqi_root")) {
            clsName = TianqiViewModel.class;
        } else if(TextUtils.equals(containerName, "applogo_root")) {
            clsName = AppLogoViewModel.class;
        }

        // newInstance needs an accessible no-argument constructor; on InstantiationException or
        // IllegalAccessException the error is logged and null is returned, so initContainers
        // leaves that container without a view model.
        if (clsName != null) {
            try {
                return clsName.newInstance();
            } catch (InstantiationException e) {
                TvLog2.error("ViewModelFactory", "create error:" + e);
            } catch (IllegalAccessException e) {
                TvLog2.error("ViewModelFactory", "create error:" + e);
            }
        }
        return null;
    }
}
