/*
 * Drives one home navigation menu entry. Binding a PicMenuObservable looks up a navigate style
 * sheet for the page type and channel, decodes the entry's text or picture menu info into
 * homeMenuData, and applies colors, focus shadow and underline to the inflated menu item. Three
 * NetworkImageHelper instances fetch the menu's pictures, and their callbacks push bitmaps into
 * the view and set the matching ready flags. attachLifecycle registers on EventBus and
 * detachLifecycle unregisters and resets the helpers, so events reach the entry only between the
 * two calls. Style sheet updates and local detail menu updates arrive as EventBus events and
 * rebind the entry or reload its pictures.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.ViewType;
import com.lanvenex.video.data.jce.TvVideoSuper.PicMenuViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.databinding.HomeMenuItemRedDotBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ObservableHolder;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.MenuStyleSheet;
import com.tencent.qqlivetv.model.item.StyleHelper;
import com.tencent.qqlivetv.model.item.StyleManager;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMenuViewModel extends StyledViewModel<Object> {

    private static final String TAG = "HomeMenuViewModel";

    /**
     * Inflated in createView; every method that touches binding.menuItem assumes createView has
     * already run.
     */
    private HomeMenuItemRedDotBinding binding;

    /**
     * A single observable that is reused across binds; the property callback added in createView
     * follows it for the life of this view model.
     */
    private final PicMenuObservable homeMenuData = new PicMenuObservable();

    /**
     * Given to the layout as its selected flag in createView and reset to false at the end of
     * every bindMenuInfo.
     */
    private ObservableBoolean focused = new ObservableBoolean(false);

    /**
     * One helper per picture slot, each with its own pending request, so reloading one slot does
     * not touch the others.
     */
    private NetworkImageHelper normalImageHelper = new NetworkImageHelper();
    /**
     * Loads the selected picture URL; its callback calls setSelectedImage and sets the
     * selected-ready flag.
     */
    private NetworkImageHelper focusedImageHelper = new NetworkImageHelper();
    /**
     * Loads the focus picture URL; its callback calls setFocusedImage and sets the focus-ready
     * flag.
     */
    private NetworkImageHelper selectedImageHelper = new NetworkImageHelper();

    /**
     * Refreshes styleSheet2 as a side effect, which can reload the pictures, and returns null so
     * no ItemData style info is supplied.
     */
    @Override
    protected ItemData getStyleSheetInfo() {
        getStyleSheet2();
        return null;
    }

    /**
     * Turns focus change handling off, inflates the menu item layout and hands it homeMenuData.
     * The property callback forwards three property ids to the custom menu item: 69 resizes it
     * with the focus color, 51 sets the picture width and 27 switches picture mode from the
     * selected state. All other ids are ignored here.
     */
    @Override
    public void createView(@NonNull ViewGroup parent) {
        setFocusChangeEnabled(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_home_menu_item_draw, parent, false);
        binding.setItem(homeMenuData);
        homeMenuData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (69 == propertyId) {
                    binding.menuItem.setSize(-1, homeMenuData.getFocusColor());
                } else if (51 == propertyId) {
                    binding.menuItem.setPicWidth(homeMenuData.getWidth());
                } else if (27 == propertyId) {
                    binding.menuItem.setImageMenu(homeMenuData.isSelectedState());
                }
            }
        });
        bindView(binding.getRoot());
        binding.setSelected(focused);
    }

    /**
     * Casts without a check, so an argument of another type throws ClassCastException; binding
     * always reports success.
     */
    @Override
    public boolean accepts(Object obj) {
        return bindData((PicMenuObservable) obj);
    }

    /**
     * Passes a PicMenuObservable through unchanged; anything else goes to the base parser, and its
     * result is cast, which throws for a non-null value of another type.
     */
    @Override
    public <Data> PicMenuObservable parseData(Data data) {
        if (data instanceof PicMenuObservable) {
            return (PicMenuObservable) data;
        }
        return (PicMenuObservable) super.parseData(data);
    }

    /**
     * Only hands the data to the base class through updateData; the menu view itself is filled by
     * bindData(PicMenuObservable), which accepts reaches.
     */
    @Override
    public void bindData(Object data) {
        updateData((PicMenuObservable) data);
    }

    /**
     * The style for the new channel is looked up before bindMenuInfo, so loadImages reads that
     * channel's picture URLs. executePendingBindings then applies the layout bindings at once
     * instead of on the next frame.
     */
    public boolean bindData(PicMenuObservable menu) {
        styleSheet2 = StyleManager.getInstance().getNavigateStyle(getPageType(), menu.getChannelInfo().channelId);
        bindMenuInfo(menu);
        binding.executePendingBindings();
        return true;
    }

    public void updateData(PicMenuObservable data) {
        super.bindData(data);
    }

    private void bindMenuInfo(PicMenuObservable menu) {
        setItemInfo(menu.getChannelInfo().channelEntry);
        // Starts from a default menu text, so an unknown view type or a failed decode still yields
        // a menu text.
        PicMenuViewInfo viewInfo = new PicMenuViewInfo();
        viewInfo.defaultMenuText = "标题";
        com.lanvenex.video.data.jce.TvVideoComm.View view = menu.getChannelInfo().channelEntry.view;
        // A text menu contributes only its menu text, while a picture menu replaces the whole view
        // info; when decode returns null, the default stays.
        if (view.viewType == ViewType.VIEW_TYPE_TEXT_MENU_VIEW.value()) {
            JceCommonConvertor<TextMenuViewInfo> convertor = new JceCommonConvertor<TextMenuViewInfo>(TextMenuViewInfo.class);
            TextMenuViewInfo textMenuViewInfo = convertor.decode(view.viewData);
            if (textMenuViewInfo != null) {
                viewInfo.defaultMenuText = textMenuViewInfo.menuText;
            }
        } else if (view.viewType == ViewType.VIEW_TYPE_PIC_MENU_VIEW.value()) {
            JceCommonConvertor<PicMenuViewInfo> convertor = new JceCommonConvertor<PicMenuViewInfo>(PicMenuViewInfo.class);
            PicMenuViewInfo menuViewInfo = convertor.decode(view.viewData);
            if (menuViewInfo != null) {
                viewInfo = menuViewInfo;
            }
        }
        homeMenuData.bind(menu, viewInfo);
        binding.menuItem.setText(homeMenuData.getMenuText(), homeMenuData.getNormalColor());
        // The doki theme applies when the channel id equals "doki". The id is read back through
        // binding.getItem(), which is the homeMenuData set in createView.
        homeMenuData.setFocusState(TextUtils.equals(binding.getItem().getChannelInfo().getChannelId(), "doki"));
        loadImages();
        // Copies the item view's current focus, so a rebind while the entry is focused keeps the
        // focused look.
        homeMenuData.setFocused(getItemView().hasFocus());
        // Only the local_detail_tab channel sets the default state, and it takes that state from
        // LocalDetailManager's red dot visibility for its current record.
        if (TextUtils.equals("local_detail_tab", homeMenuData.getChannelInfo().channelId)) {
            boolean displayRedDot = LocalDetailManager.getInstance().isRedDotVisible(LocalDetailManager.getInstance().getRecord());
            homeMenuData.setDefaultState(displayRedDot);
        }
        // Focus state is checked before default state, and the normal theme with the theme focus
        // color is the fallback when neither is set.
        if (homeMenuData.isFocusState()) {
            binding.menuItem.setFocusedColor(-1);
            binding.menuItem.setSelectedColor(getItemView().getResources().getColor(R.color.ui_color_pink_100));
            binding.menuItem.setFocusShadow(getItemView().getResources().getDrawable(R.drawable.common_72_button_doki));
            binding.menuItem.setUnderLine(getItemView().getResources().getDrawable(R.drawable.common_navigate_underline_horizontal_doki));
        } else if (homeMenuData.isDefaultState()) {
            binding.menuItem.setFocusedColor(getItemView().getResources().getColor(R.color.ui_color_brown_100));
            binding.menuItem.setSelectedColor(getItemView().getResources().getColor(R.color.ui_color_gold_100));
            binding.menuItem.setFocusShadow(getItemView().getResources().getDrawable(R.drawable.common_72_button_vip));
            binding.menuItem.setUnderLine(getItemView().getResources().getDrawable(R.drawable.common_navigate_underline_horizontal_vip));
        } else {
            binding.menuItem.setFocusedColor(-1);
            binding.menuItem.setSelectedColor(getItemView().getResources().getColor(ThemeColorUtils.getFocusColorRes()));
            binding.menuItem.setFocusShadow(getItemView().getResources().getDrawable(R.drawable.common_72_button_normal));
            binding.menuItem.setUnderLine(getItemView().getResources().getDrawable(R.drawable.common_navigate_underline_horizontal_normal));
        }
        focused.set(false);
    }

    /**
     * Copies picture URLs and the width from styleSheet2 into homeMenuData, then starts a load for
     * each non-empty URL. An empty style URL leaves the URL homeMenuData already holds. With no
     * style sheet, the existing URLs are loaded as they are.
     */
    private void loadImages() {
        if (styleSheet2 != null) {
            if (!TextUtils.isEmpty(styleSheet2.normalStyle.picUrl)) {
                homeMenuData.setDefaultPicUrl(styleSheet2.normalStyle.picUrl);
            }
            if (!TextUtils.isEmpty(styleSheet2.focusStyle.picUrl)) {
                homeMenuData.setFocusPicUrl(styleSheet2.focusStyle.picUrl);
            }
            if (!TextUtils.isEmpty(styleSheet2.selectedStyle.picUrl)) {
                homeMenuData.setSelectedPicUrl(styleSheet2.selectedStyle.picUrl);
            }
            homeMenuData.setWidth(styleSheet2.focusStyle.picWidth);
        }
        TvLog2.debug(TAG, "menu normalUrl = " + homeMenuData.getDefaultPicUrl() + ", highlightUrl=" + homeMenuData.getSelectedPicUrl()
                + ", focusUrl=" + homeMenuData.getFocusPicUrl() + ",title=" + homeMenuData.getMenuText());
        if (!TextUtils.isEmpty(homeMenuData.getDefaultPicUrl())) {
            normalImageHelper.setAllowRequest(true);
            normalImageHelper.setCallback(normalImageCallback);
            // cancelPending runs before load, so each call starts a fresh request on this helper.
            normalImageHelper.cancelPending();
            normalImageHelper.load(homeMenuData.getDefaultPicUrl(), GlobalManager.getInstance().getImageLoader());
        }
        if (!TextUtils.isEmpty(homeMenuData.getSelectedPicUrl())) {
            focusedImageHelper.setAllowRequest(true);
            focusedImageHelper.setCallback(focusedImageCallback);
            focusedImageHelper.cancelPending();
            focusedImageHelper.load(homeMenuData.getSelectedPicUrl(), GlobalManager.getInstance().getImageLoader());
        }
        if (!TextUtils.isEmpty(homeMenuData.getFocusPicUrl())) {
            selectedImageHelper.setAllowRequest(true);
            selectedImageHelper.setCallback(selectedImageCallback);
            selectedImageHelper.cancelPending();
            selectedImageHelper.load(homeMenuData.getFocusPicUrl(), GlobalManager.getInstance().getImageLoader());
        }
        // Each ready flag reflects whether its helper already holds a bitmap at this point; if it
        // does not, the matching callback sets the flag to true once the bitmap arrives.
        homeMenuData.setFocusPicReady(selectedImageHelper.isBitmapLoaded());

        homeMenuData.setSelectedPicReady(focusedImageHelper.isBitmapLoaded());

        homeMenuData.setDefaultPicReady(normalImageHelper.isBitmapLoaded());
    }

    @Override
    public void collectRequests(ArrayList requestsHolder) {
    }

    /**
     * EventBus throws when an object registers twice, which is why the isRegistered guard is
     * needed.
     */
    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        selectedImageHelper.tryLoad();
        normalImageHelper.tryLoad();
        focusedImageHelper.tryLoad();
    }

    /**
     * Unregisters before resetting the helpers and before the base detach, so no event handler
     * runs against a detached entry.
     */
    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        selectedImageHelper.reset();
        normalImageHelper.reset();
        focusedImageHelper.reset();
        super.detachLifecycle(owner);
    }

    /**
     * With the callbacks removed, bitmaps delivered after this point no longer reach
     * binding.menuItem.
     */
    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.menuItem.clear();
        selectedImageHelper.setCallback(null);
        normalImageHelper.setCallback(null);
        focusedImageHelper.setCallback(null);
    }

    /**
     * Sticky, so a StyleHelper event posted before registration is delivered as soon as
     * attachLifecycle registers. It reapplies the current page name, UI type, style id and module
     * name through onConfigChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStyleSheetUpdate(StyleHelper event) {
        onConfigChanged(getPageName(), getUiType(), getStyleId(), getModuleName());
    }

    /**
     * Each callback sets its ready flag, then hands the bitmap to the menu item wrapped in a
     * BitmapDrawable that uses the item view's resources.
     */
    private NetworkImageHelper.ImageCallback normalImageCallback = new NetworkImageHelper.EmptyImageCallback() {
        @Override
        public void onBitmap(Bitmap bm) {
            TvLog2.debug(TAG, "HomeMenuViewModel mNormalImageHelper showNormalImage " + homeMenuData.getMenuText());
            homeMenuData.setDefaultPicReady(true);
            binding.menuItem.setNormalImage(new BitmapDrawable(getItemView().getResources(), bm));
        }
    };

    private NetworkImageHelper.ImageCallback focusedImageCallback = new NetworkImageHelper.EmptyImageCallback() {
        @Override
        public void onBitmap(Bitmap bm) {
            TvLog2.debug(TAG, "HomeMenuViewModel mFocusedImageHelper showNormalImage " + homeMenuData.getMenuText());
            homeMenuData.setSelectedPicReady(true);
            binding.menuItem.setSelectedImage(new BitmapDrawable(getItemView().getResources(), bm));
        }
    };

    private NetworkImageHelper.ImageCallback selectedImageCallback = new NetworkImageHelper.EmptyImageCallback() {
        @Override
        public void onBitmap(Bitmap bm) {
            TvLog2.debug(TAG, "HomeMenuViewModel mSelectedImageHelper showNormalImage " + homeMenuData.getMenuText());
            homeMenuData.setFocusPicReady(true);
            binding.menuItem.setFocusedImage(new BitmapDrawable(getItemView().getResources(), bm));
        }
    };

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }

    /**
     * Flag 1 is mirrored into the menu item's selected state and flag 2 into its highlighted
     * state; other flags reach only the base class.
     */
    @Override
    protected void setPosition(int stateFlag) {
        super.setPosition(stateFlag);
        switch (stateFlag) {
            case 1:
                binding.menuItem.setSelected(getStateFlag(1));
                break;
            case 2:
                binding.menuItem.setHighlighted(getStateFlag(2));
                break;
        }
    }

    /**
     * Navigate style for the current page and channel; it stays null until the first lookup.
     */
    @Nullable
    private MenuStyleSheet styleSheet2 = null;

    /**
     * Returns the current style unchanged while homeMenuData has no channel info. Otherwise it
     * fetches the style again and reloads the pictures only when the result differs from the
     * previous one, so repeated calls with an unchanged style start no new loads.
     */
    protected MenuStyleSheet getStyleSheet2() {
        if (homeMenuData.getChannelInfo() != null) {
            MenuStyleSheet lastStyle = styleSheet2;
            styleSheet2 = StyleManager.getInstance().getNavigateStyle(getPageType(), homeMenuData.getChannelInfo().channelId);
            if (!styleSheet2.equals(lastStyle)) {
                loadImages();
            }
        }
        return styleSheet2;
    }

    /**
     * Only events whose index is 2 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotInfoUpdateEvent(IndexHolder eventInfo) {
        if (eventInfo != null && eventInfo.getIndex() == 2) {
            refreshRedDot();
        }
    }

    /**
     * Rebinds from the event's observable only when this entry is the local_detail_tab channel and
     * the event carries the same channel id; every other menu entry ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeMenuViewUpdateEvent(ObservableHolder holder) {
        TvLog2.debug(TAG, "onHomeMenuViewUpdateEvent chid=" + homeMenuData.getChannelInfo().channelId);
        if (holder != null && holder.getObservable() != null
                && TextUtils.equals(homeMenuData.getChannelInfo().channelId, "local_detail_tab")
                && TextUtils.equals(homeMenuData.getChannelInfo().channelId, holder.getObservable().getChannelInfo().channelId)) {
            TvLog2.debug(TAG, "onHomeMenuViewUpdateEvent event.id=" + holder.getObservable().getChannelInfo().channelId);
            bindMenuInfo(holder.getObservable());
        }
    }

    void refreshRedDot() {
    }
}
