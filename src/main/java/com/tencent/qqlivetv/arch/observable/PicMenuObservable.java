/*
 * Bindable state for a picture menu item. bind copies the channel and style from another instance,
 * and the text, three image URLs and width from a PicMenuViewInfo, or clears them when none is
 * given; the style picks the normal and focus color values. Most setters notify data binding only
 * when the value actually changes. The three ready flags feed updateSelectedState, which sets the
 * selected state only once all three images are ready and all three URLs are non-empty.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PicMenuViewInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.util.DensityUtils;

public class PicMenuObservable extends BaseObservable {

    private ChannelInfo channelInfo;
    /**
     * Only styles 0 and 2 change the colors; any other style keeps whatever colors were set
     * before.
     */
    private int menuStyle;
    private int normalColor;
    private int focusColor;
    private int width;
    private boolean focused;
    private String menuText;
    private boolean focusState;
    private boolean defaultState;
    /**
     * Derived: within this class only updateSelectedState calls setSelectedState.
     */
    private boolean selectedState;

    private String focusPicUrl;
    private String selectedPicUrl;
    private String defaultPicUrl;


    /**
     * Not observable and not cleared by bind; they change only through setFocusPicReady,
     * setSelectedPicReady and setDefaultPicReady.
     */
    private boolean focusPicReady;
    private boolean selectedPicReady;
    private boolean defaultPicReady;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * Passes the stored normal color value through DensityUtils.spToPx instead of returning it as
     * stored.
     */
    public  int getNormalColorValue() { return DensityUtils.spToPx(normalColor); }

    public int getNormalColor() {
        return normalColor;
    }

    public int getFocusColor() {
        return focusColor;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFocused() {
        return focused;
    }

    public String getMenuText() {
        return menuText;
    }

    public boolean isFocusState() {
        return focusState;
    }

    public boolean isDefaultState() {
        return defaultState;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    public String getFocusPicUrl() {
        return focusPicUrl;
    }

    public String getSelectedPicUrl() {
        return selectedPicUrl;
    }

    public String getDefaultPicUrl() {
        return defaultPicUrl;
    }

    /**
     * Reads channel and style from source even when menuViewInfo is null, so source must be
     * non-null. The ready flags and selectedState are left as they are, since the URL setters do
     * not call updateSelectedState.
     */
    public void bind(PicMenuObservable source, PicMenuViewInfo menuViewInfo) {
        setChannelInfo(source.channelInfo);
        setMenuStyle(source.menuStyle);
        if (menuViewInfo == null) {
            setMenuText(null);
            setFocusPicUrl(null);
            setDefaultPicUrl(null);
            setSelectedPicUrl(null);
            setWidth(0);
        } else {
            setMenuText(menuViewInfo.defaultMenuText);
            setFocusPicUrl(menuViewInfo.focusPicUrl);
            setDefaultPicUrl(menuViewInfo.defaultPicUrl);
            setSelectedPicUrl(menuViewInfo.selectedPicUrl);
            setWidth(menuViewInfo.width);
        }
    }

    /**
     * Stored without a change notification, unlike the other setters.
     */
    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * No notification is sent for the style itself, only for colors that actually change; e.g.
     * style 0 after style 2 changes both colors and fires two notifications, while repeating style
     * 0 fires none.
     */
    public void setMenuStyle(int style) {
        this.menuStyle = style;
        if (menuStyle == 0) {
            setNormalColor(40);
            setFocusColor(112);
        } else if (menuStyle == 2) {
            setNormalColor(48);
            setFocusColor(120);
        }
    }

    private void setNormalColor(int value) {
        if (this.normalColor != value) {
            this.normalColor = value;
            notifyPropertyChanged(18);
        }
    }

    private void setFocusColor(int value) {
        if (this.focusColor != value) {
            this.focusColor = value;
            notifyPropertyChanged(69);
        }
    }

    public void setWidth(int value) {
        if (this.width != value) {
            this.width = value;
            notifyPropertyChanged(51);
        }
    }

    public void setFocused(boolean value) {
        if (this.focused != value) {
            this.focused = value;
            notifyPropertyChanged(17);
        }
    }

    public void setMenuText(String value) {
        // TextUtils.equals treats two nulls as equal, so clearing an already null text sends no
        // notification.
        if (!TextUtils.equals(value, this.menuText)) {
            this.menuText = value;
            notifyPropertyChanged(64);
        }
    }

    public void setFocusState(boolean value) {
        if (this.focusState != value) {
            this.focusState = value;
            notifyPropertyChanged(11);
        }
    }

    public void setDefaultState(boolean value) {
        if (this.defaultState != value) {
            this.defaultState = value;
            notifyPropertyChanged(71);
        }
    }

    public void setSelectedState(boolean value) {
        if (this.selectedState != value) {
            this.selectedState = value;
            notifyPropertyChanged(27);
        }
    }

    public void setFocusPicUrl(String value) {
        if (!TextUtils.equals(value, this.focusPicUrl)) {
            this.focusPicUrl = value;
            notifyPropertyChanged(16);
        }
    }

    public void setSelectedPicUrl(String value) {
        if (!TextUtils.equals(value, this.selectedPicUrl)) {
            this.selectedPicUrl = value;
            notifyPropertyChanged(24);
        }
    }

    public void setDefaultPicUrl(String value) {
        if (!TextUtils.equals(value, this.defaultPicUrl)) {
            this.defaultPicUrl = value;
            notifyPropertyChanged(49);
        }
    }

    /**
     * Each ready setter recomputes the selected state at once, so the three can be called in any
     * order.
     */
    public void setFocusPicReady(boolean value) {
        focusPicReady = value;
        updateSelectedState();
    }

    public void setSelectedPicReady(boolean value) {
        selectedPicReady = value;
        updateSelectedState();
    }

    public void setDefaultPicReady(boolean value) {
        defaultPicReady = value;
        updateSelectedState();
    }

    public void updateSelectedState() {
        // Example: all three flags true but selectedPicUrl empty gives false; setting the URL
        // afterwards does not recompute it, so a ready setter or a direct call must follow.
        setSelectedState(focusPicReady &&
                selectedPicReady &&
                defaultPicReady &&
                !TextUtils.isEmpty(focusPicUrl) &&
                !TextUtils.isEmpty(selectedPicUrl) &&
                !TextUtils.isEmpty(defaultPicUrl));
    }

    /**
     * Focused always gives white. Unfocused and selected gives hot_doki_text_color for just-watch
     * items, otherwise gold or orange, with isJustWatch taking precedence over gold; unfocused,
     * unselected and disabled gives ui_color_white_60; anything else is white.
     */
    public static int getTextColor(View view, boolean focused, boolean isJustWatch, boolean gold, boolean selected, boolean enabled) {
        int colorId = R.color.white;
        if (!focused) {
            if (selected) {
                colorId = isJustWatch ? R.color.hot_doki_text_color : (gold ? R.color.ui_color_gold_100 : R.color.ui_color_orange_100);
            } else if (!enabled) {
                colorId = R.color.ui_color_white_60;
            }
        }

        return view.getResources().getColor(colorId);
    }
}
