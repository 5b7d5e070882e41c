/*
 * Shows text toasts through one shared builder instance and tracks the toast it last created. Each
 * show method fixes a gravity and margins and calls showInternal, which cancels the current toast,
 * configures the builder, creates a ToastAnimator and stores the text, an optional icon and an
 * optional style as properties under keys 1 to 3. buildView later reads those properties to fill a
 * reusable inflated view, attaching a compound icon and applying a StyleParams set only when the
 * style differs from the one recorded in the TextView's tag. Style sets are built lazily and
 * cached per StyleType.
 */
package com.tencent.qqlivetv.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class ToastTipsNew extends ToastBuilder {
    // singleton
    private static final ToastTipsNew instance = new ToastTipsNew();

    /**
     * Property keys shared by showInternal, which writes them, and buildView, which reads them.
     */
    private static int textKey = 1;
    private static int iconKey = 2;
    private static int styleKey = 3;
    /**
     * Filled on first use of each StyleType; the cached StyleParams, LayoutParams included, are
     * shared by every view that takes that style.
     */
    private Map<StyleType, StyleParams> styleCache = new HashMap<>();

    private boolean enabled = true;
    /**
     * Only the last created toast; showInternal cancels it before making a new one, and
     * cancelCurrent clears it.
     */
    private ToastAnimator currentToast = null;

    /*************************************style相关begin******************************************/
    public static class StyleParams {
        /**
         * Pixel values; the text size is already converted from sp.
         */
        int backgroundRes = -1;
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        int maxLines = 1;
        float textSize = -1f;
        float lineSpacing = 0f;
        LinearLayout.LayoutParams layoutParams;
    }

    public enum StyleType {
        normal,
        text_40,
        black_bg_text_40,
        black_bg_text_40_with_icon
    }

    public StyleParams getStyle(StyleType styleType) {
        StyleParams params = styleCache.get(styleType);
        // On a cache miss dp and sp values are converted once with the current density and then
        // reused.
        if (params == null) {
            params = new StyleParams();
            switch (styleType) {
                case normal:
                    params.backgroundRes = R.drawable.shape_video_toast_tips;
                    params.paddingLeft = DensityUtils.dpToPx(40);
                    params.paddingRight = DensityUtils.dpToPx(40);
                    params.maxLines = 1;
                    params.textSize = DensityUtils.spToPx(32);
                    params.lineSpacing = 0f;
                    params.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(80));
                    params.layoutParams.gravity = Gravity.CENTER;
                    break;
                case text_40:
                    params.backgroundRes = R.drawable.shape_video_toast_tips;
                    // 32 dp doubled, so 64 dp on each side.
                    params.paddingLeft = DensityUtils.dpToPx(32) * 2;
                    params.paddingRight = DensityUtils.dpToPx(32) * 2;
                    params.paddingTop = DensityUtils.dpToPx(24);
                    params.paddingBottom = DensityUtils.dpToPx(24);
                    params.maxLines = 1;
                    params.textSize = DensityUtils.spToPx(40);
                    params.lineSpacing = 0f;
                    params.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.layoutParams.gravity = Gravity.CENTER;
                    break;
                case black_bg_text_40:
                    params.backgroundRes = R.drawable.bg_black_tips_text;
                    params.paddingLeft = DensityUtils.dpToPx(32) * 2;
                    params.paddingRight = DensityUtils.dpToPx(32) * 2;
                    params.paddingTop = DensityUtils.dpToPx(24);
                    params.paddingBottom = DensityUtils.dpToPx(24);
                    params.maxLines = 1;
                    params.textSize = DensityUtils.spToPx(40);
                    params.lineSpacing = 0f;
                    params.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.layoutParams.gravity = Gravity.CENTER;
                    break;
                case black_bg_text_40_with_icon:
                    params.backgroundRes = R.drawable.bg_black_tips;
                    params.paddingLeft = DensityUtils.dpToPx(80);
                    params.paddingRight = DensityUtils.dpToPx(80);
                    params.paddingTop = DensityUtils.dpToPx(72);
                    params.paddingBottom = DensityUtils.dpToPx(80);
                    // No line limit, so long text wraps instead of being cut after one line.
                    params.maxLines = Integer.MAX_VALUE;
                    params.textSize = DensityUtils.spToPx(40);
                    params.lineSpacing = DensityUtils.dpToPx(14);
                    params.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.layoutParams.gravity = Gravity.CENTER;
                    break;
                default:
                    params = null;
            }
            // A null result is not cached.
            if (params != null) styleCache.put(styleType, params);
        }
        return params;
    }
    /*************************************style相关end********************************************/

    /*************************************icon相关begin********************************************/

    public enum IconPosition {
        left, right, top, bottom
    }

    public static class IconParams {
        public IconPosition position;
        public int iconRes;
        public float iconSize;
        public int iconPadding;
    }
    /*************************************icon相关end**********************************************/


    /**
     * 获取Toast单例
     */
    public static ToastTipsNew getInstance() {
        // Every call resets fade on, slide off and TOP gravity, so settings from an earlier show
        // do not carry over; showInternal then overrides gravity and margins.
        instance.setFadeEnabled(true).setSlideEnabled(false).setGravity(Gravity.TOP);
        return instance;
    }


    public ToastTipsNew() {}

    @Override
    protected View buildView(Context context, ToastAnimator toast, View view, FrameLayout parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent; the caller attaches it to the content frame.
            view = inflater.inflate(ResourceHelper.getLayoutResId(context, "tvmediaplayer_module_toasttips_view"), null);
        }
        TextView textView = (TextView) view.findViewById(ResourceHelper.getIdResId(context, "toast_tips_text"));
        // The toast's own text goes in first and is replaced by the textKey property when that is
        // present.
        textView.setText(toast.getText());

        // UI层参数
        CharSequence text = toast.getProperty(textKey, CharSequence.class);
        if (text != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

            Drawable left = null, top = null, right = null, bottom = null;
            IconParams iconParams = toast.getProperty(iconKey, IconParams.class);
            if (iconParams != null) {
                // Only the side named by position gets a drawable; the other three stay null.
                switch (iconParams.position) {
                    case left:
                        left = context.getResources().getDrawable(iconParams.iconRes);
                        break;
                    case right:
                        right = context.getResources().getDrawable(iconParams.iconRes);
                        break;
                    case top:
                        top = context.getResources().getDrawable(iconParams.iconRes);
                        break;
                    case bottom:
                        bottom = context.getResources().getDrawable(iconParams.iconRes);
                        break;
                }
                // setCompoundDrawables draws with each drawable's bounds, so they are set to a
                // square of iconSize pixels, truncated to whole pixels.
                if (left != null) left.setBounds(0, 0, (int) iconParams.iconSize, (int) iconParams.iconSize);
                if (right != null) right.setBounds(0, 0, (int) iconParams.iconSize, (int) iconParams.iconSize);
                if (top != null) top.setBounds(0, 0, (int) iconParams.iconSize, (int) iconParams.iconSize);
                if (bottom != null) bottom.setBounds(0, 0, (int) iconParams.iconSize, (int) iconParams.iconSize);
                textView.setCompoundDrawables(left, top, right, bottom);
                textView.setCompoundDrawablePadding(iconParams.iconPadding);
            } else {
                // Clears icons left from an earlier toast on a reused view.
                textView.setCompoundDrawables(null, null, null, null);
                textView.setCompoundDrawablePadding(0);
            }

            StyleType styleType = toast.getProperty(styleKey, StyleType.class);
            // The tag records the style last applied to this TextView, so an unchanged style skips
            // all the setters below.
            StyleType preStyleType = (StyleType) textView.getTag();
            if (styleType == null) styleType = StyleType.normal;
            // A view with no tag is taken to be in the normal style already, so normal StyleParams
            // are applied only when switching back from another style.
            if (preStyleType == null) {
                preStyleType = StyleType.normal;
                textView.setTag(preStyleType);
            }
            if (preStyleType != styleType) {
                StyleParams styleParams = getStyle(styleType);
                if (styleParams != null) {
                    textView.setBackgroundResource(styleParams.backgroundRes);
                    textView.setPadding(styleParams.paddingLeft, styleParams.paddingTop, styleParams.paddingRight, styleParams.paddingBottom);
                    textView.setLayoutParams(styleParams.layoutParams);
                    textView.setMaxLines(styleParams.maxLines);
                    textView.setMinLines(1);
                    // textSize is already in pixels, hence COMPLEX_UNIT_PX.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleParams.textSize);
                    textView.setLineSpacing(styleParams.lineSpacing, 1f);
                    textView.setTag(styleType);
                }
            }
        } else {
            // 若是文本是空，就将View隐藏，不做任何属性调整
            textView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 短时间显示Toast提示
     */
    public void showCenterIfEnabled(CharSequence text) {
        // Toast.LENGTH_LONG is 1, which setLongDuration maps to animationMode -1, so the toast
        // stays 2000 ms.
        if (enabled) showCenter(text, Toast.LENGTH_LONG);
    }

    /**
     * 在底部水平居中显示Toast提示
     * @param duration 0表示长时间显示，其他值为短时间显示
     */
    public void showCenter(CharSequence text, int duration) {
        showCenter(text, duration, StyleType.normal, null);
    }

    /**
     * 在底部水平居中显示Toast提示，底部偏移160
     * @param duration   0表示长时间显示，其他值为短时间显示
     * @param styleParam 指定样式
     */
    public void showCenter(CharSequence text, int duration, StyleType styleParam, IconParams iconParams) {
        // BOTTOM|FILL_HORIZONTAL reduces in setGravityFlags to BOTTOM|CENTER_HORIZONTAL, so the
        // toast sits horizontally centred 160 dp above the bottom edge.
        showInternal(text, duration, styleParam, iconParams, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, DensityUtils.dpToPx(160), 0);
    }




    /**
     * 短时间显示Toast提示
     */
    public void showBottomIfEnabled(CharSequence text) {
        if (enabled) showBottom(text, Toast.LENGTH_LONG);
    }

    /**
     * 垂直居中显示Toast提示
     * @param duration 0表示长时间显示，其他值为短时间显示
     */
    public void showBottom(CharSequence text, int duration) {
        showBottom(text, duration, StyleType.normal, null);
    }

    /**
     * 垂直居中显示Toast提示
     * @param duration    0表示长时间显示，其他值为短时间显示
     * @param styleParam  指定样式
     */
    public void showBottom(CharSequence text, int duration, StyleType styleParam, IconParams iconParams) {
        // CENTER_VERTICAL|FILL_HORIZONTAL reduces to Gravity.CENTER, so the toast sits in the
        // middle of the content frame with no margins.
        showInternal(text, duration, styleParam, iconParams, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * 短时间显示Toast提示
     */
    public void showIfEnabledWithDuration(CharSequence text, int bottomMargin) {
        if (enabled) showWithGravity(text, bottomMargin, Toast.LENGTH_LONG);
    }

    public void showWithGravity(CharSequence text, int bottomMargin, int duration) {
        showWithGravity(text, bottomMargin, duration, StyleType.normal, null);
    }

    /**
     * 在底部显示Toast提示
     * @param bottomMargin 底部的偏移距离
     * @param duration 0表示长时间显示，其他值为短时间显示
     */
    public void showWithGravity(CharSequence text, int bottomMargin, int duration, StyleType styleParam, IconParams iconParams) {
        // Same placement as showCenter but with the caller's bottomMargin in pixels.
        showInternal(text, duration, styleParam, iconParams, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, bottomMargin, 0);
    }





    private void showInternal(CharSequence text, int duration, StyleType styleParam, IconParams iconParams, int gravity, int bottomMargin, int topMagine) {
        // Empty or null text, or a disabled helper, shows nothing and leaves the current toast in
        // place.
        if (TextUtils.isEmpty(text) || !enabled) {
            TvLog2.info("ToastTipsNew", "showToastTips unAvaible.");
            return;
        }

        cancelCurrent();
        // Configures the shared singleton whichever instance this runs on; getInstance also
        // restores fade and TOP gravity before the overrides below.
        ToastTipsNew toastTips = getInstance();
        toastTips.setGravity(gravity);
        toastTips.setBottomMargin(bottomMargin);
        toastTips.setTopMargin(topMagine);
        // 0 gives 3000 ms of display, any other value 2000 ms.
        toastTips.setLongDuration(duration);
        currentToast = toastTips.createToast(text);
        // Stored as a property too, because buildView hides the text view when this property is
        // missing.
        currentToast.setProperty(textKey, text);
        if (iconParams != null) currentToast.setProperty(iconKey, iconParams);
        if (styleParam != null) currentToast.setProperty(styleKey, styleParam);
        currentToast.showToast();
    }

    /**
     * 取消当前的toast
     */
    public void cancelCurrent() {
        TvLog2.debug("ToastTipsNew", "cancelToastTips");
        if (currentToast != null) {
            // This is ToastAnimator's override, which routes through TipToastManager.
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * 为false时不显示toast，默认为true
     */
    public void setEnabled(boolean enabled) {
        // Turning this off blocks new toasts only; one already showing stays until it ends or
        // cancelCurrent is called.
        this.enabled = enabled;
    }

    /**
     * @return enabled
     * @see #setEnabled(boolean)
     */
    public boolean isEnabled() {
        return enabled;
    }

    public CharSequence getCurrentText() {
        // The text given at creation, even after the toast has finished showing.
        return currentToast == null ? null : currentToast.getText();
    }

    /**
     * 是否正在显示toast
     */
    public boolean isShowing() {
        // A toast counts as showing while TipToastManager still reports it pending.
        return currentToast != null && TipToastManager.getInstance().isToastPending(currentToast);
    }
}
