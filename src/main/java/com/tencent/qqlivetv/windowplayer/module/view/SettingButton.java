/*
 * Draws a settings button on a canvas from four layers: a left tick icon, a centered single-line
 * text, a top-right badge and a focus shadow. Every setter stores its state and calls
 * requestSizeChanged. onSizeChanged then recomputes all bounds and the text color from the current
 * drawables, focus, selected flag and background brightness. setButtonBgBright, setButtonSelected
 * and setButtonFocusStatus together decide the background color, tick icon and shadow, and the
 * selected state is also stored as the view tag.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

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
     * Stored as the view tag by setButtonSelected, so other code can read the state back through
     * getTag().
     */
    public enum ButtonStatus {
        BUTTON_UNSELECTED,              //未选中状态
        BUTTON_SELECT                   //选中状态
    }
    private DrawableCanvas leftIcon;        //左侧图标
    private DrawableCanvas rightTopIcon;    //右上角图标
    private TextCanvas mainText;            //中间文本
    private DrawableCanvas focusShadow;     //焦点阴影
    /**
     * Decides background and text colors; see setButtonBgBright.
     */
    private boolean bgBright;               //背景是否是亮的
    private boolean selected;               //按钮是否被选中

    public SettingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        leftIcon = new DrawableCanvas();
        rightTopIcon = new DrawableCanvas();
        mainText = new TextCanvas();
        focusShadow = new DrawableCanvas();
        initCanvases();
    }

    public SettingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftIcon = new DrawableCanvas();
        rightTopIcon = new DrawableCanvas();
        mainText = new TextCanvas();
        focusShadow = new DrawableCanvas();
        initCanvases();
    }

    private void initCanvases() {
        // Canvases are added once here; the drawing order is set separately in onDrawNormal.
        addCanvas(leftIcon);
        addCanvas(rightTopIcon);
        addCanvas(mainText);
        addCanvas(focusShadow);

        leftIcon.setFillMode(6);
        rightTopIcon.setFillMode(6);
        mainText.setFillMode(6);
        focusShadow.setFillMode(6);

        mainText.setTextSizeDp(32.0f);
        mainText.setTextColor(getResources().getColor(R.color.ui_color_white_60));
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 lets the marquee repeat without limit.
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setMaxLines(1);

        setDrawMode(4);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean sizeChanged) {
        super.onSizeChanged(width, height, sizeChanged);
        int textWidth = mainText.getDisplayWidth();
        int textHeight = mainText.getDisplayHeight();
        int leftIconWidth = leftIcon.getDisplayWidth();
        int leftIconHeight = leftIcon.getDisplayHeight();
        // Icon and text are centered together: width 400, icon 40 and text 200 give textLeft
        // (400-40-200)/2 = 80, putting the icon at 80..120 and the text at 128 after an 8 gap.
        int leftIconTop = (height - leftIconHeight) / 2;
        int textLeft = (width - leftIconWidth - textWidth) / 2;
        int textTop = (height - textHeight) / 2;
        int textRight = width;
        // The text can take up to the button width minus 60.
        mainText.setMaxWidthDp(width - 60);
        //文本的left或top值 < 0 时设为0
        if (textLeft < 0) {
            textLeft = 0;
        }
        if (textTop < 0) {
            textTop = 0;
        }
        // Mirrors the top offset, so the text box is vertically centered.
        int textBottom = height - textTop;
        //左侧图标 + 文本
        if (leftIcon.hasDrawable()) {
            leftIcon.setDpBounds(textLeft, leftIconTop, textLeft + leftIconWidth, (leftIconHeight + height) / 2);
            mainText.setDpBounds(textLeft + leftIconWidth + 8, textTop, textRight, textBottom);
        }
        //仅文本
        else {
            // Without an icon the right edge mirrors the left: width 400 and text 200 give bounds
            // 100..300.
            mainText.setDpBounds(textLeft, textTop, textRight - textLeft, textBottom);
        }

        // On a bright background, focus turns the text white even when the button is selected, so
        // only an unfocused selected button is red. On a dark background focus is ignored:
        // selected is red, anything else is 60% white.
        if (bgBright) {
            if (isFocused()) {
                mainText.setTextColor(getResources().getColor(R.color.ui_color_white_100));
            } else if (selected) {
                mainText.setTextColor(getResources().getColor(R.color.color_FF4433));
            } else {
                mainText.setTextColor(getResources().getColor(R.color.ui_color_white_100));
            }
        } else {
            if (selected) {
                mainText.setTextColor(getResources().getColor(R.color.color_FF4433));
            } else {
                mainText.setTextColor(getResources().getColor(R.color.ui_color_white_60));
            }
        }
        if (this.rightTopIcon.hasDrawable()) {
            // The badge fills a 48 by 28 box in the top-right corner.
            this.rightTopIcon.setDpBounds(width - 48, 0, width, 28);
        }
        if (this.focusShadow.hasDrawable()) {
            // The shadow reaches 20 beyond each edge so it surrounds the button.
            this.focusShadow.setDpBounds(-20, -20, width + 20, height + 20);
        }
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // The shadow is drawn first so it sits behind the text and icons.
        if (focusShadow.hasDrawable()) {
            focusShadow.drawIfVisible(canvas);
        }
        mainText.drawIfVisible(canvas);
        leftIcon.drawIfVisible(canvas);
        rightTopIcon.drawIfVisible(canvas);
    }
    public void setMainText(CharSequence text) {
        mainText.setText(text);
        requestSizeChanged();
    }

    public String getMainText() {
        return mainText.getText().toString();
    }

    public void setLeftIconDrawable(Drawable drawable) {
        leftIcon.setDrawable(drawable);
        requestSizeChanged();
    }

    public void setRightTopDrawable(Drawable drawable) {
        rightTopIcon.setDrawable(drawable);
        requestSizeChanged();
    }
    /**
     * 设置按钮的选择状态
     * @param selected true： 选中状态   false:非选中状态
     */
    public void setButtonSelected(boolean selected) {
        // The flag is stored before the icon changes, so the next onSizeChanged picks the matching
        // text color.
        this.selected = selected;
        if (selected) {
            // A focused selected button gets the disabled-style tick and an unfocused one the
            // enabled-style tick, matching setButtonFocusStatus.
            if (isFocused()) {
                setLeftIconDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_disable));
            } else {
                setLeftIconDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_enable));
            }
            setTag(ButtonStatus.BUTTON_SELECT);
        } else {
            // Removing the icon also switches onSizeChanged to the text-only layout.
            setLeftIconDrawable(null);
            setTag(ButtonStatus.BUTTON_UNSELECTED);
        }
    }

    public  void setButtonFocusStatus(boolean status) {
        if (status) {
            // When focused: orange shadow, a dark background is cleared to transparent, and a
            // selected button swaps to the focused tick.
            focusShadow.setDrawable(getResources().getDrawable(R.drawable.setting_button_orange_bg));
            if (!bgBright) setBackgroundColor(getResources().getColor(R.color.transparent));
            if (selected) leftIcon.setDrawable(getResources().getDrawable(R.drawable.icon_tick_disable));
        } else {
            // When unfocused: the shadow is removed and the background goes back to the color
            // setButtonBgBright chose.
            focusShadow.setDrawable((Drawable) null);
            if (bgBright) setBackgroundColor(getResources().getColor(R.color.ui_color_white_20));
            else setBackgroundColor(getResources().getColor(R.color.color_1affffff));
            if (selected) leftIcon.setDrawable(getResources().getDrawable(R.drawable.icon_tick_enable));
        }
        requestSizeChanged();
    }

    /**
     * 用于设置当前按钮所处在的界面背景是亮的还是暗的，以便让文字颜色按需适应亮度
     * @param bgBright   true: 背景色是亮的      false: 背景色不是亮的
     */
    public void setButtonBgBright(boolean bgBright) {
        this.bgBright = bgBright;
        // These are the same two colors setButtonFocusStatus restores when focus leaves.
        if (bgBright) {
            setBackgroundColor(getResources().getColor(R.color.ui_color_white_20));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_1affffff));
        }
        requestSizeChanged();
    }

    @Override
    public void setFocusShadowDrawable(Drawable d) {
        focusShadow.setDrawable(d);
        requestSizeChanged();
    }
}
