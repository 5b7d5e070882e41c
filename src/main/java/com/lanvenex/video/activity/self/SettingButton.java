/*
 * Draws a custom TV setting button entirely from canvas layers on a SpecifySizeView: a left tick
 * icon, a top-right icon, a focus shadow and two text layers holding the same text. Only one text
 * layer is drawn at a time: the selected state shows the main text beside the tick, and the
 * unselected state shows the centred plain text. The public setters change drawables, text or
 * flags and then request a size pass. onSizeChanged is where every layer's bounds and text colour
 * are worked out from the selected, focused and bright-background flags. Selection is also
 * mirrored into the view tag as a ButtonStatus value.
 */
package com.lanvenex.video.activity.self;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class SettingButton extends SpecifySizeView {
    /**
     * Written into the view tag by setSelectedStatus.
     */
    public static enum ButtonStatus {
        BUTTON_UNSELECTED,
        BUTTON_SELECT;
    }


    private DrawableCanvas leftIconCanvas = new DrawableCanvas(); // 左侧 键位图
    private DrawableCanvas rightTopIconCanvas = new DrawableCanvas(); //右上角 键位图
    private TextCanvas mainTextCanvas = new TextCanvas(); // 主标题
    private TextCanvas unselectedTextCanvas = new TextCanvas(); // 未选中的主标题
    /**
     * Drawn first, behind everything else, and extended 20 units past each edge in onSizeChanged.
     */
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    /**
     * Every constructor ends in initCanvases, so the layers exist whichever inflation path is
     * used.
     */
    public SettingButton(Context context) {
        super(context);
        initCanvases();
    }

    public SettingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public SettingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    public SettingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * 记录按钮是否被选中，true：选中；false：未选中
     */
    private boolean selected;

    /**
     * 按钮是否使用亮度大的背景，true：更亮背景；false：更暗背景
     */
    private boolean isBackgroundBright;

    /**
     * Reports this class's own flag, set by setSelectedStatus, instead of the framework's selected
     * state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Registers the layers and gives both text layers the same 32 dp size, starting colour and
     * single-line marquee that repeats without limit. The colours are set again on each size pass.
     */
    private void initCanvases() {
        addCanvas(leftIconCanvas);
        addCanvas(rightTopIconCanvas);
        addCanvas(mainTextCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(unselectedTextCanvas);


        leftIconCanvas.setFillMode(6);
        rightTopIconCanvas.setFillMode(6);
        mainTextCanvas.setFillMode(6);
        focusShadowCanvas.setFillMode(6);

        mainTextCanvas.setTextSizeDp(32.0f);
        mainTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_60));
        mainTextCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainTextCanvas.setMarqueeRepeatLimit(-1);
        mainTextCanvas.setMaxLines(1);

        unselectedTextCanvas.setTextSizeDp(32.0f);
        unselectedTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_60));
        unselectedTextCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        unselectedTextCanvas.setMarqueeRepeatLimit(-1);
        unselectedTextCanvas.setMaxLines(1);

        setDrawMode(4);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        super.onSizeChanged(w, h, changed);

        // With selection and a tick, the icon and text are centred as a group. For example, w=300,
        // icon 24 and text 200 give margin (300-24-8-200)/2=34, so the icon spans 34 to 58 and the
        // text spans 66 to 266. A group too wide for the button clamps the margin to 8.
        if (selected && leftIconCanvas.hasDrawable()) {
            // 有键位图
            final int iconLeftMargin = 8;
            final int textLeftMargin = 8;

            int iconWidth = leftIconCanvas.getDisplayWidth();
            int iconHeight = leftIconCanvas.getDisplayHeight();
            int textWidth = mainTextCanvas.getDisplayWidth();
            int textHeight = mainTextCanvas.getDisplayHeight();


            int margin = (w - iconWidth - textWidth - textLeftMargin) / 2;
            int textPaddingTopBottom = (h - textHeight) / 2;
            margin = (margin > iconLeftMargin) ? margin : iconLeftMargin;
            textPaddingTopBottom = (textPaddingTopBottom >= 0) ? textPaddingTopBottom : 0;

            leftIconCanvas.setDpBounds(margin, (h - iconHeight) / 2, margin + iconWidth, (h + iconHeight) / 2);
            // 主标题text限制宽度
            final int textCanvasMargin = 60;
            mainTextCanvas.setMaxWidthDp(w - textCanvasMargin);
            mainTextCanvas.setDpBounds(margin + iconWidth + textLeftMargin, textPaddingTopBottom, w - margin,
                    h - textPaddingTopBottom);
        } else {
            // Otherwise only the unselected text layer gets bounds. When w - textHeight exceeds
            // 16, it is centred: w=300 with text width 180 gives margin (300-180)>>1=60 and bounds
            // 60 to 240. If not, the margin is 8.
            int textWidth = unselectedTextCanvas.getDisplayWidth();
            int textHeight = unselectedTextCanvas.getDisplayHeight();
            final int textLeftMargin = 16;
            int margin = (w - textHeight > textLeftMargin) ? ((w - textWidth) >> 1) : 8;
            int textPaddingTopBottom = (h - textHeight) / 2;
            // 设置未选择主标题text限制宽度
            unselectedTextCanvas.setMaxWidthDp(w - textLeftMargin);
            unselectedTextCanvas.setDpBounds(margin, textPaddingTopBottom, w - margin, h - textPaddingTopBottom);
        }
        // On a bright background, a focused button uses ui_color_white_100; an unfocused one uses
        // color_FF4433 if selected and ui_color_white_100 if not. On a dark background, focus is
        // ignored: selected uses color_FF4433, unselected ui_color_white_60.
        if (isBackgroundBright) { // 如果背景是亮色
            if (isFocused()) {
                mainTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_100));
                unselectedTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_100));
            } else {
                if (selected) {
                    mainTextCanvas.setTextColor(getResources().getColor(R.color.color_FF4433));
                    unselectedTextCanvas.setTextColor(getResources().getColor(R.color.color_FF4433));
                } else {
                    mainTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_100));
                    unselectedTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_100));
                }
            }
        } else {
            if (selected) {
                mainTextCanvas.setTextColor(getResources().getColor(R.color.color_FF4433));
                unselectedTextCanvas.setTextColor(getResources().getColor(R.color.color_FF4433));
            } else {
                mainTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_60));
                unselectedTextCanvas.setTextColor(getResources().getColor(R.color.ui_color_white_60));
            }
        }

        // 设置右上角位图边界
        if (rightTopIconCanvas.hasDrawable()) {
            // Bounds run from w-48 to w horizontally and over the top 28 units.
            final int rightTopIconSize = 28;
            final int rightTopIconMargin = 20;
            rightTopIconCanvas.setDpBounds(w - (rightTopIconMargin + rightTopIconSize), 0, w, rightTopIconSize);
        }
        if (this.focusShadowCanvas.hasDrawable()) {
            // For example, a 300 by 80 button gets shadow bounds from (-20,-20) to (320,100).
            int offset = 20;
            this.focusShadowCanvas.setDpBounds(-offset, -offset, w + offset, h + offset);
        }
    }

    /**
     * Both the easy and the text draw modes fall back to normal drawing, so every mode paints the
     * same layers.
     */
    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    /**
     * Draw order is shadow, then the text and tick, then the top-right icon last so it sits above
     * the rest.
     */
    @Override
    protected void onDrawNormal(Canvas canvas) {
        if (focusShadowCanvas.hasDrawable()) {
            focusShadowCanvas.drawIfVisible(canvas);
        }
        if (selected) { // 选中状态
            mainTextCanvas.drawIfVisible(canvas);
            leftIconCanvas.drawIfVisible(canvas);
        } else { // 未选中状态
            unselectedTextCanvas.drawIfVisible(canvas);
        }
        // 绘制右上角位图
        rightTopIconCanvas.drawIfVisible(canvas);
    }

    /**
     * Both text layers get the same text, so a change of selection needs no new setText.
     * getMainText reads the main layer.
     */
    public void setMainText(CharSequence text) {
        mainTextCanvas.setText(text);
        unselectedTextCanvas.setText(text);
        requestSizeChanged();
    }

    public String getMainText() {
        return mainTextCanvas.getText().toString();
    }

    public void setLeftIconDrawable(Drawable drawable) {
        this.leftIconCanvas.setDrawable(drawable);
        requestSizeChanged();
    }

    public void setRightTopDrawable(Drawable drawable) {
        this.rightTopIconCanvas.setDrawable(drawable);
        requestSizeChanged();
    }

    // 设置选中的 按钮
    public void setSelectedStatus(boolean isSelect, boolean highlight) {
        // The tick variant follows the focus at this moment: icon_tick_disable while focused,
        // icon_tick_enable otherwise; setButtonFocusStatus swaps it later. Deselecting clears the
        // icon whatever highlight is.
        selected = isSelect;
        if (isSelect) {
            if (isFocused()) {
                setLeftIconDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_disable));
            } else {
                setLeftIconDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_enable));
            }
            setTag(ButtonStatus.BUTTON_SELECT);
        } else {
            if (!highlight) {
                setLeftIconDrawable(null);
            }
            setLeftIconDrawable(null);
            setTag(ButtonStatus.BUTTON_UNSELECTED);
        }
    }

    /**
     * Shorthand for setSelectedStatus with highlight false.
     */
    public void setButtonSelected(boolean isSelect) {
        setSelectedStatus(isSelect, false);
    }

    /**
     * 设置该SettingButton聚焦状态，聚焦时有对应的视觉效果
     */
    public void setButtonFocusStatus(boolean isFocus) {
        // Focus shows the shadow and, on a dark background, makes the background transparent.
        // Losing focus removes the shadow and restores the same colour setButtonBgBright would
        // choose. The tick is swapped directly on its layer, and one size pass then redoes the
        // layout and colours.
        if (isFocus) {
            focusShadowCanvas.setDrawable(getResources().getDrawable(R.drawable.common_view_bg_normal));
            if (!isBackgroundBright) {
                setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            if (selected) {
                leftIconCanvas.setDrawable(getResources().getDrawable(R.drawable.icon_tick_disable));
            }
        } else {
            focusShadowCanvas.setDrawable((Drawable)null);
            if (isBackgroundBright) {
                setBackgroundColor(getResources().getColor(R.color.ui_color_white_20));
            } else {
                setBackgroundColor(getResources().getColor(R.color.color_1affffff));
            }
            if (selected) {
                leftIconCanvas.setDrawable(getResources().getDrawable(R.drawable.icon_tick_enable));
            }
        }
        requestSizeChanged();
    }

    /**
     * Stores the flag read by onSizeChanged and setButtonFocusStatus, and applies the unfocused
     * background colour at once.
     */
    public void setButtonBgBright(boolean isBright) {
        isBackgroundBright = isBright;
        if (isBright) {
            setBackgroundColor(getResources().getColor(R.color.ui_color_white_20));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_1affffff));
        }
        requestSizeChanged();
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadowCanvas.setDrawable(drawable);
        requestSizeChanged();
    }
}
