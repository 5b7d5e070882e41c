/*
 * Draws a button-like row of left text, an optional 40 dp logo and right text, centered inside its
 * size over a gray background. Each element has a normal and a focus copy with the same bounds and
 * content; when focused only the focus shadow and focus copies are drawn, otherwise the background
 * and normal copies. Text and logo setters call requestActualSizeChanged, and onSizeChanged
 * recomputes the row from the current text sizes. clear drops texts, logos and the logo flag.
 */
package com.tencent.qqlivetv.detail.view;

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
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;

public class TextLogoTextCurveH72View extends SpecifySizeView{
    /**
     * Background and focus shadow extend this many dp past every side of the view.
     */
    final static int H72_PADDING = 20;  //h72的背景偏移量
    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    private TextCanvas leftText = new TextCanvas();
    private TextCanvas rightText = new TextCanvas();
    private DrawableCanvas logo = new DrawableCanvas();
    private TextCanvas focusLeftText = new TextCanvas();
    private TextCanvas focusRightText = new TextCanvas();
    private DrawableCanvas focusLogo = new DrawableCanvas();

    private boolean hasLogo = false;

    public TextLogoTextCurveH72View(Context context) {
        this(context, null);
    }

    public TextLogoTextCurveH72View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLogoTextCurveH72View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    private void initCanvases() {
        addCanvas(background);
        addCanvas(focusShadow);
        addCanvas(leftText);
        addCanvas(rightText);
        addCanvas(logo);
        addCanvas(focusLeftText);
        addCanvas(focusRightText);
        addCanvas(focusLogo);


        background.setFillMode(7);
        focusLogo.setFillMode(6);
        logo.setFillMode(6);
        background.setDrawable(DrawableCache.getDrawable(R.drawable.common_72_button_gray));
        //未聚焦固定白色
        leftText.setTextSizeDp(32);
        leftText.setTextColor(ThemeColorUtils.getWhiteColor());
        rightText.setTextSizeDp(32);
        rightText.setTextColor(ThemeColorUtils.getWhiteColor());

        focusLeftText.setTextSizeDp(32);
        focusLeftText.setTextColor(ThemeColorUtils.getWhiteColor());
        focusRightText.setTextSizeDp(32);
        focusRightText.setTextColor(ThemeColorUtils.getWhiteColor());

    }

    @Override
    public void onSizeChangedEasy(int widthDp, int heightDp) {
        // Easy size changes only resize the background, the one canvas easy mode draws.
        super.onSizeChangedEasy(widthDp, heightDp);
        background.setDpBounds(-H72_PADDING, -H72_PADDING, widthDp + H72_PADDING, heightDp + H72_PADDING);
    }

    @Override
    public void onSizeChanged(int widthDp, int heightDp, boolean pendingActualChange) {
        super.onSizeChanged(widthDp, heightDp, pendingActualChange);
        background.setDpBounds(-H72_PADDING, -H72_PADDING, widthDp + H72_PADDING, heightDp + H72_PADDING);
        // Shadow shares the background's padded bounds; the row layout follows, using the current
        // text sizes.
        focusShadow.setDpBounds(-H72_PADDING, -H72_PADDING, widthDp + H72_PADDING, heightDp + H72_PADDING);
        //排版
        layoutCanvases(widthDp, heightDp);
    }

    private void layoutCanvases(int widthDp, int heightDp) {
        final int margin = 8;
        final int logWH = 40;
        // A text whose display width is 0 gets no slot and no margin.
        int leftTextWidth = leftText.getDisplayWidth();
        int leftTextHeight = leftText.getDisplayHeight();
        int rightTextWidth = rightText.getDisplayWidth();
        int rightTextHeight = rightText.getDisplayHeight();

        int totalWidth = 0;
        if(leftTextWidth > 0){
            totalWidth += leftTextWidth;
        }
        // The logo slot is reserved when hasLogo is set even if neither logo drawable is loaded
        // yet.
        if(hasLogo ||logo.hasDrawable() ||focusLogo.hasDrawable()){
            totalWidth += (logWH+margin);
        }
        if(rightTextWidth > 0){
            totalWidth += (rightTextWidth + margin);
        }

        //居中渲染
        totalWidth = Math.min(totalWidth, widthDp);

        // e.g. width 200, left text 60, logo, right text 50: total 60 + 48 + 58 = 166, so xs = 17;
        // left text at 17-77, logo at 85-125, right text at 133-183.
        int xs = ( widthDp -  totalWidth ) >>1;
        if(leftTextWidth > 0){
            // Each text is centered vertically; the focus copy gets identical bounds.
            leftText.setDpBounds(xs, (heightDp - leftTextHeight) >>1, xs + leftTextWidth,  (heightDp + leftTextHeight) >>1 );
            focusLeftText.setDpBounds(xs, (heightDp - leftTextHeight) >>1, xs + leftTextWidth,  (heightDp + leftTextHeight) >>1 );
            xs += leftTextWidth;
            xs +=margin;
        }

        if(hasLogo ||logo.hasDrawable() ||focusLogo.hasDrawable()) {
            logo.setDpBounds(xs, (heightDp - logWH) >> 1, xs + logWH, (heightDp + logWH) >> 1);
            focusLogo.setDpBounds(xs, (heightDp - logWH) >> 1, xs + logWH, (heightDp + logWH) >> 1);
            xs += logWH;
            xs += margin;
        }

        if(rightTextWidth > 0){
            rightText.setDpBounds(xs, (heightDp - rightTextHeight) >>1, xs + rightTextWidth,  (heightDp + rightTextHeight) >>1 );
            focusRightText.setDpBounds(xs, (heightDp - rightTextHeight) >>1, xs + rightTextWidth,  (heightDp + rightTextHeight) >>1 );
        }
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Easy mode draws only the background, through drawForced rather than drawIfVisible.
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Focused state swaps the gray background for the focus shadow; both sets share bounds, so
        // switching focus moves nothing.
        if(isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusLeftText.drawIfVisible(canvas);
            focusLogo.drawIfVisible(canvas);
            focusRightText.drawIfVisible(canvas);
        }else{
            background.drawIfVisible(canvas);
            leftText.drawIfVisible(canvas);
            logo.drawIfVisible(canvas);
            rightText.drawIfVisible(canvas);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // With hasLogo cleared, the next layout drops the logo slot unless a logo drawable is set;
        // the focus shadow is left as is.
        hasLogo = false;
        logo.setDrawable( (Drawable)null);
        focusLogo.setDrawable((Drawable)null);
        leftText.setText((CharSequence)null);
        rightText.setText((CharSequence)null);
        focusLeftText.setText((CharSequence)null);
        focusRightText.setText((CharSequence)null);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadow.setDrawable(drawable);
    }

    /**
     * Setting this before a drawable arrives keeps the logo slot in the layout.
     */
    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }

    public void setLeftText(@Nullable CharSequence text) {
        // Only a real change updates both copies and requests a size change.
        if(!TextUtils.equals(leftText.getText(), text)) {
            leftText.setText(text);
            focusLeftText.setText(text);
            requestActualSizeChanged();
        }
    }

    public void setRightText(@Nullable CharSequence text) {
       if(!TextUtils.equals(rightText.getText(), text)) {
           rightText.setText(text);
           focusRightText.setText(text);
           requestActualSizeChanged();
       }
    }

    public void setLogoDrawable(Drawable drawable) {
        // Logo setters request a size change every time, even for the same drawable.
        logo.setDrawable(drawable);
        requestActualSizeChanged();
    }

    public void setFocusLogoDrawable(Drawable drawable) {
        focusLogo.setDrawable(drawable);
        requestActualSizeChanged();
    }

}
