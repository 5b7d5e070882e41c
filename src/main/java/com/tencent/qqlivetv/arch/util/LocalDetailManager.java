package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The "local detail" of the home page: an open jump to a cover detail (in normal mode) is shown
 * as the home tab "local_detail_tab" instead of a detail activity. Holds whether that is on, the
 * cover, the jump's parameters, and the title and VIP state the detail page reports per cover.
 * <p>
 * Used on the main thread.
 */
public class LocalDetailManager {

    private static volatile LocalDetailManager instance;

    private boolean enabled;
    private boolean jumpHandled;
    private boolean tabSwitch;
    @NonNull
    private String coverId = "";
    @NonNull
    private final ActionValueMap detailParams = new ActionValueMap();
    private final Map<String, String> coverTitles = new HashMap<>();
    private final Map<String, Boolean> coverVips = new HashMap<>();

    public static LocalDetailManager getInstance() {
        if (instance == null) {
            synchronized (LocalDetailManager.class) {
                if (instance == null) {
                    instance = new LocalDetailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the local detail on or off. A new state means a new jump, which is not handled yet.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.jumpHandled = false;
    }

    /**
     * True while an open jump shows its cover as the home's local detail tab.
     */
    public boolean isOpenJump() {
        return enabled;
    }

    public boolean isLocalTabEnabled() {
        return enabled;
    }

    /**
     * The home page is "grotesque" (has the local detail tab) while the local detail is on.
     */
    public boolean isGrotesqueHome() {
        return enabled;
    }

    public boolean isJumpHandled() {
        return jumpHandled;
    }

    public void setJumpHandled(boolean jumpHandled) {
        this.jumpHandled = jumpHandled;
    }

    /**
     * Whether the tab was switched to by the user (false for the tab opened by the jump).
     */
    public void setTabSwitch(boolean tabSwitch) {
        this.tabSwitch = tabSwitch;
    }

    public void setCoverId(@Nullable String coverId) {
        this.coverId = coverId == null ? "" : coverId;
    }

    /**
     * Same as {@link #setCoverId(String)}.
     */
    public void setValue(@Nullable String coverId) {
        setCoverId(coverId);
    }

    @NonNull
    public String getCoverId() {
        return coverId;
    }

    /**
     * The local tab's region is its cover; empty when there is none.
     */
    @NonNull
    public String getLocalRegion() {
        return enabled ? coverId : "";
    }

    /**
     * The cover that stands for the local tab's first page.
     */
    @NonNull
    public String getFirstPageId() {
        return coverId;
    }

    /**
     * The cover that stands for the local tab's content, whose VIP state styles the status bar.
     */
    @NonNull
    public String getVirtualVid() {
        return coverId;
    }

    @NonNull
    public String getRecord() {
        return coverId;
    }

    /**
     * Drops the parameters of the previous jump.
     */
    public void clear() {
        detailParams.clear();
    }

    public void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            detailParams.put(key, value);
        }
    }

    /**
     * A copy of the jump's parameters, for the detail page of the local tab.
     */
    @NonNull
    public ActionValueMap getDetailParams() {
        return new ActionValueMap(detailParams);
    }

    public void setCoverTitle(String coverId, String title) {
        coverTitles.put(coverId, title);
    }

    @Nullable
    public String getCoverTitle(String coverId) {
        return coverTitles.get(coverId);
    }

    /**
     * The title of the tab whose first page is the given cover.
     */
    @Nullable
    public String getPageTitle(String coverId) {
        return getCoverTitle(coverId);
    }

    /**
     * The menu text of the local tab for the given cover (its title), or null before the detail
     * page reported one.
     */
    @Nullable
    public String getRegionMenuText(String coverId) {
        return getCoverTitle(coverId);
    }

    public void setCoverVip(String coverId, boolean vip) {
        coverVips.put(coverId, vip);
    }

    public boolean isVip(String coverId) {
        Boolean vip = coverVips.get(coverId);
        return vip != null && vip;
    }

    /**
     * The local tab is marked (VIP styled) when its cover is a VIP cover.
     */
    public boolean isRedDotVisible(String coverId) {
        return isVip(coverId);
    }
}
