/*
 * Curve logo-text button that can be fed either a LogoTextViewInfo or a GridInfo. A GridInfo with
 * the supported grid mode is reduced to one of its items by login state, which also sets the text
 * colour of a TextCss style sheet. The chosen item is then converted like any other data. While
 * attached, the model is registered on the default EventBus, and an account change re-picks the
 * item from the stored GridInfo and rebinds it. detachLifecycle unregisters and restores the white
 * text colour.
 */
package com.tencent.qqlivetv.arch.cards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ViewLogoTextCurveW556h72DrawBinding;
import com.lanvenex.utils.log.TvLog2;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LargeRoundButtonCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.LayoutTypeMapper;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoTextCurveW556H72Model extends LogoTextCurveBaseModel {

    private ViewLogoTextCurveW556h72DrawBinding mBinding;
    /**
     * Kept only for a supported GridInfo and null otherwise, which makes onAccountChangedEvent do
     * nothing.
     */
    private GridInfo gridInfo;

    @Override
    public boolean acceptStruct(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public Object convertData(Object infoObject) {
        // Both conversion entry points go through toViewInfo.
        return toViewInfo(infoObject);
    }

    @Override
    public JceStruct convertToStruct(Object data) {
        return toViewInfo(data);
    }

    /**
     * 将数据转换为LogoTextViewInfo，GridInfo会先选出其中一项
     */
    public <Data> LogoTextViewInfo toViewInfo(Data infoObject) {
        if (infoObject instanceof GridInfo) {
            // An unsupported GridInfo clears the stored grid and falls through to be converted
            // whole, like any other object.
            gridInfo = isSupport((GridInfo) infoObject) ? (GridInfo) infoObject : null;
            if (gridInfo != null) {
                return (LogoTextViewInfo) super.convertToStruct((Object) pickGridItem(gridInfo));
            }
        }

        return (LogoTextViewInfo) super.convertToStruct(infoObject);
    }

    private boolean isSupport(GridInfo gridInfo) {
        // Only one fixed grid mode is handled.
        return gridInfo.gridMode == 10;
    }

    /**
     * 未登录时用第一项；已登录且有第二项时用第二项
     */
    private ItemInfo pickGridItem(GridInfo gridInfo) {
        // The grid must have at least one item; get(0) throws on an empty list.
        ItemInfo memberItem = gridInfo.items.get(0);
        ItemInfo superMemberItem = gridInfo.items.size() > 1 ? gridInfo.items.get(1) : null;

        ItemInfo finalItem;
        // Example: logged out picks item 0 in white; logged in with two items picks item 1 in
        // orange; logged in with one item picks item 0 and leaves the colour as it was.
        // getItemView must already exist for the colour lookup.
        if (!AccountProxy.isLoginNotExpired()) {
            setTextColor(ContextCompat.getColor(getItemView().getContext(), R.color.ui_color_white_100));
            finalItem = memberItem;
        } else {
            if (superMemberItem != null) {
                setTextColor(ContextCompat.getColor(getItemView().getContext(), R.color.ui_color_orange_100));
                finalItem = superMemberItem;
            } else {
                finalItem = memberItem;
            }
        }

        // Rebinds the style sheet with the current style info once the colour has been chosen.
        applyCssStyle();
        return finalItem;
    }

    private void applyCssStyle() {
        FocusShadowCss css = getStyleSheet();
        if (css != null) {
            css.bindData(getStyleSheetInfo());
        }
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_logo_text_curve_w556h72_draw, parent, false);
        bindView(mBinding.getRoot());
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {

        return createRoundButtonCss();
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
        // The view type size applies at creation; each bind resizes from info.logoTextType.
        applyLogoSize(viewType);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        super.bindLogoTextInfo(info);

        mBinding.setLogoTextInfo(info);
        mBinding.logoTextView.setMainText(info.getMainText());
        applyLogoSize(info.logoTextType);
        mBinding.executePendingBindings();

        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder valueHolder) {
        // Any ValueHolder posted on the bus triggers a re-pick on the main thread.
        TvLog2.info("LogoTextViewCurveW260H72Model", "onAccountChangedEvent");
        if (gridInfo != null) {
            bindItemInfo(pickGridItem(gridInfo));
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        // Unregistered before the base detach. The colour is reset to white so the orange chosen
        // for a logged-in user does not persist past detach.
        EventBus.getDefault().unregister(this);
        setTextColor(ContextCompat.getColor(getItemView().getContext(), R.color.ui_color_white_100));
        super.detachLifecycle(lifecycleOwner);
    }

    @NonNull
    public LargeRoundButtonCss createRoundButtonCss() {
        return new LargeRoundButtonCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (mBinding == null) {
            return;
        }

    }

    public void setTextColor(@ColorInt int color) {
        FocusShadowCss css = getStyleSheet();
        // Only a TextCss has a colour state; other style sheets ignore the call.
        if (css instanceof TextCss) {
            ((TextCss) css).colorState.setDefaultColorNow(color);
        }
    }

    private void applyLogoSize(int viewType) {
        int[] sizes = LayoutTypeMapper.getViewSize(viewType);

        mBinding.logoTextView.setSize(sizes[0], sizes[1]);
    }

    @NonNull
    @Override
    protected LogoTextViewInfo getViewInfo() {
        return mBinding.getLogoTextInfo();
    }

    @NonNull
    @Override
    public LogoTextCurveH72View getLogoView() {
        return mBinding.logoTextView;
    }
}
