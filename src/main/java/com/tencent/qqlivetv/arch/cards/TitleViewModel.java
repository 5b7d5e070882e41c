/*
 * Draws a section title row from a TitleViewInfo. titleViewType chooses the title's font size and
 * color, and a left logo loads from leftPic into leftLogoCallback, which draws it as a circle logo
 * or as a drawable depending on leftPicType. createStyleSheet looks up two StyleManager records:
 * the card style and, when the item has a line_index, a cyclic group style. onConfigChanged later
 * uses them to recolor the title and load the group logo. The logo load is requested on attach and
 * reset on detach.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.TitleViewBinding;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.CssBase;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;
import com.tencent.qqlivetv.model.item.GroupLogo;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.StyleManager;

import java.util.ArrayList;

public class TitleViewModel extends StructItemCompatViewModel<JceStruct> {
    /**
     * Set either by inflating in createView or by binding an existing view in onViewCreated; both
     * paths size the title view at 0 by 56.
     */
    private TitleViewBinding titleBinding;
    private NetworkImageHelper imageLoader = new NetworkImageHelper();
    /**
     * Card style and line-index group style. Both are assigned only in createStyleSheet and read
     * in onConfigChanged, which skips the work that needs them while they are null.
     */
    private ItemData itemData;
    private GroupLogo lineIndexStyle;

    @Override
    public boolean bindData(JceStruct jceStruct) {
        // bindData and acceptStruct both cast straight to TitleViewInfo, so any other JceStruct
        // throws ClassCastException.
        return updateViewData((TitleViewInfo)jceStruct);
    }

    @Override
    public boolean acceptStruct(Object jceStruct) {
        return updateViewData((TitleViewInfo)jceStruct);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_title_draw, parent, false);
        bindView(titleBinding.getRoot());
        titleBinding.titleView.setSize(0, 56);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        titleBinding = DataBindingUtil.bind(view);
        bindView(view);
        titleBinding.titleView.setSize(0, 56);
    }

    @Override
    protected Class<TitleViewInfo> getStructClass() {
        return TitleViewInfo.class;
    }

    public boolean updateViewData(TitleViewInfo info) {
        // Calls super.bindData on purpose. This class's bindData calls updateViewData, so
        // calling it here would recurse without end.
        super.bindData(info);
        titleBinding.setTitleInfo(info);
        // In the chain below, types 0 to 4 and type 6 each have their own size and color. Any
        // other type, for example 5, gets the same 48 and -1 as type 1.
        TvLog2.info("TitleViewModel" , "updateViewData title=" + info.title);
        // font size and color depend on the title view type
        if(info.getTitleViewType() == 1){
            titleBinding.titleView.setTitle(info.title, 48.0F, -1);
        }
        else if(info.getTitleViewType() == 2){
            titleBinding.titleView.setTitle(info.title, 60.0F, -1);
        }
        else if(info.getTitleViewType() == 3){
            titleBinding.titleView.setTitle(info.title , 40.0F , -855638017);
        }
        else if(info.getTitleViewType() == 4){
            titleBinding.titleView.setTitle(info.title , 28.0F , -1711276033);
        }
        else if(info.getTitleViewType() == 0){
            titleBinding.titleView.setTitle(info.title , 40.0F , -1);
        }
        else if(info.getTitleViewType() == 6){
            titleBinding.titleView.setTitle(info.title , 36.0F , -1711276033);
        }
        else{
            titleBinding.titleView.setTitle(info.title, 48.0F, -1);
        }

        imageLoader.load(info.leftPic);
        imageLoader.setCallback(leftLogoCallback);
        titleBinding.executePendingBindings();

        return true;
    }

    /**
     * A null bitmap leaves the current logo unchanged. leftPicType is read from the binding when
     * the result arrives, so it follows the info bound most recently.
     */
    NetworkImageHelper.EmptyImageCallback leftLogoCallback = new NetworkImageHelper.EmptyImageCallback() {
        @Override
        public void onNoImage() {
            super.onNoImage();
            titleBinding.titleView.setLeftLogo(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if(bitmap != null){
                if(titleBinding.getTitleInfo().leftPicType == 2){
                    titleBinding.titleView.setLeftCricleLogo(bitmap);
                }else {
                    titleBinding.titleView.setLeftLogo(new BitmapDrawable(getItemView().getResources(), bitmap));
                }
            }
        }
    };

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // Starts the logo load again after attach, pairing with the reset in detachLifecycle.
        imageLoader.request();
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        imageLoader.reset();
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        titleBinding.titleView.clear();
        imageLoader.setCallback(null);
    }

    /**
     * Reports nothing; the logo loader is driven by attach and detach instead.
     */
    @Override
    public void collectRequests(ArrayList arrayList) {
    }


    @Override
    public void onConfigChanged(@Nullable String model , @Nullable UiType uiType , @Nullable String model2 , @Nullable String model3) {
        super.onConfigChanged(model,uiType,model2,model3);
        if(itemData != null && uiType != null){
            // The default color is orange or gold, as picked by the UiType. A non-empty titleColor
            // replaces it, and if CssBase.parseColor throws, the default is used again.
            int color = getItemView().getResources().getColor(uiType.pickColor(R.color.ui_color_orange_100,R.color.ui_color_gold_100));
            if(!TextUtils.isEmpty(itemData.titleColor)){
                try{
                    color = CssBase.parseColor(itemData.titleColor);
                }catch (Exception e){
                    color = getItemView().getResources().getColor(uiType.pickColor(R.color.ui_color_orange_100,R.color.ui_color_gold_100));
                }
            }
            // Rebuilds the title as colored text, using an empty string when no title info is
            // bound.
            titleBinding.titleView.setTitleText(TextLayoutUtils.buildColoredText(titleBinding.getTitleInfo() == null ? "" : titleBinding.getTitleInfo().title , color));
            if(uiType == UiType.UI_ELDER){
                titleBinding.titleView.setTextSize(56);
            }

        }
        // Loads the group logo in place of leftPic only when the group style has a logo URL and
        // the title is not using the circle logo (leftPicType 2).
        if(lineIndexStyle != null && !TextUtils.isEmpty(lineIndexStyle.logoUrl) && titleBinding.getTitleInfo() != null && titleBinding.getTitleInfo().getLeftPicType() != 2){
            imageLoader.load(lineIndexStyle.logoUrl);
        }
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        if (getItemInfo() != null) {
            // line_index is optional; its intVal is narrowed to int to select the cyclic group
            // style.
            Value value = getItemInfo().extraData.get("line_index");
            if (value != null) {
                lineIndexStyle = StyleManager.getInstance().getCyclicGroupStyle(getPageType(), getPageName(), (int)value.intVal);
            }
        }
        itemData = StyleManager.getInstance().getCardStyleByPath(getPageType(), getPageName(), "", getStyleId(), getExtraTag());

        // The two lookups are the only work done here; this class returns no focus style sheet.
        return null;
    }
}
