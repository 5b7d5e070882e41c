/*
 * Draws a 101x101 dp episode tile from stacked canvases: an enlarged background, a centered
 * one-line main text and a top-right tag image. While the supplied hint TextView is visible with
 * text, each draw also places a triangle and a dark bubble above the tile, keeps the bubble within
 * the grandparent's padded width, and centers the TextView over it. setHintText must come before
 * the first draw, since onDrawNormal reads hintView without a null check.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

/**
 * 分集提示视图
 *
 */
public class EpisodeHintView extends SpecifySizeView{
    private final DrawableCanvas background = new DrawableCanvas();
    private final TextCanvas mainText = new TextCanvas();
    private final DrawableCanvas tagImage =  new DrawableCanvas();
    private final SolidColorDrawable bubble =  new SolidColorDrawable();
    private final DrawableCanvas triangle =  new DrawableCanvas();
    private TextView hintView;


    private static final int SIZE = 101;  //dp
    public EpisodeHintView(Context context) {
        super(context);
        initCanvases();
    }

    private void initCanvases() {
        setSize(SIZE, SIZE);
        addCanvas(background);
        addCanvas(mainText);
        addCanvas(tagImage);
        addCanvas(bubble);
        addCanvas(triangle);

        bubble.setColor(0xFF333333);
        triangle.setDrawable( getContext().getResources().getDrawable(R.drawable.episode_selection_item_hint_triangle));

        // Background reaches 20 dp past every edge, covering -20 to 121 dp on both axes.
        background.setDpBounds(-20, -20, SIZE + 20, SIZE + 20);

        mainText.setTextSizeDp(40);
        mainText.setMaxWidthDp(97);
        mainText.setMaxLines(1);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        mainText.setMarqueeRepeatLimit(-1);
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
        if(background.hasDrawable()) {
            background.drawIfVisible(canvas);
        }
        mainText.drawIfVisible(canvas);

        if(tagImage.hasDrawable()){
            tagImage.drawIfVisible(canvas);
        }

        //当前焦点信息
        if (hintView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(hintView.getText())) {
            // Bounds are recomputed on every draw from the current parent positions;
            // layoutHintText must follow layoutTag because it reads the bubble bounds that
            // layoutTag sets.
            layoutTriangle();
            layoutTag();
            layoutHintText();

            //绘制
            triangle.drawIfVisible(canvas);
            bubble.drawIfVisible(canvas);
        }
    }

    private void layoutTriangle() {
        // Centers the triangle horizontally with its bottom on the tile's top edge; a triangle 20
        // wide gets x 40 to 60.
        triangle.setDpBounds(
                (SIZE - triangle.getDisplayWidth()) >> 1,
                0 - triangle.getDisplayHeight(),
                (SIZE + triangle.getDisplayWidth()) >> 1,
                0);
    }

    private void layoutTag() {
        //当前坐标
        View hostView = (View) getParent();
        View giantView = (View) hostView.getParent();
        int giantLeft = DensityUtils.pxToDp(giantView.getPaddingLeft());
        int giantRight = DensityUtils.pxToDp(giantView.getPaddingRight());
        int giantWidth = DensityUtils.pxToDp(giantView.getWidth());
        int myLeft = DensityUtils.pxToDp(hostView.getLeft());

        final int TAG_WIDTH = 220; //气泡在原点右侧的宽度
        final int TAG_PADDING = 120;  //气泡在原点左侧的宽度
        final int TRI_H = 80;  //气泡高度

        int showRight = TAG_WIDTH;
        int dx = -TAG_PADDING;  //原点的偏移
        // Left overflow: e.g. grandparent left padding 40 and tile left 100 give 100 - 120 < 40,
        // so dx = min(-60, 0) = -60 and showRight = 280.
        if(myLeft - TAG_PADDING < giantLeft){
            //左边沉 原点应该贴紧
            dx = Math.min(giantLeft -myLeft, 0);  //点应在背景范围内, 调整
            showRight = dx + TAG_WIDTH + TAG_PADDING;
        }else if(myLeft + TAG_WIDTH > giantWidth - giantRight ){
            //右边沉
            showRight = Math.max( (giantWidth - giantRight) -myLeft , SIZE);
            dx = showRight - (TAG_WIDTH +  TAG_PADDING);
        }

        // Bubble is 80 dp tall with its bottom on the triangle's top.
        bubble.setDpBounds(dx, 0 - triangle.getDisplayHeight() - TRI_H , showRight , 0 - triangle.getDisplayHeight());
    }

    private void layoutHintText() {
        Rect rect = bubble.getBounds();

        int w = hintView.getWidth();
        int h = hintView.getHeight();

        // Since '-' binds before '>>', the view is centered in a 340x80 dp box at the bubble's
        // top-left; subtracting the current left and top turns that target into an offset.
        hintView.offsetLeftAndRight(rect.left + (DensityUtils.dpToPx(220 + 120) - w >> 1) - hintView.getLeft());
        hintView.offsetTopAndBottom(rect.top + (DensityUtils.dpToPx(80) - h >> 1) - hintView.getTop());
    }

    public void setText(@NonNull String text){
        if(!TextUtils.equals(mainText.getText(), text)){
            mainText.setText(text);

            int h = mainText.getDisplayHeight();
            int w = mainText.getDisplayWidth();

            // Centers the text in the tile; this re-measure and redraw happen only when the text
            // changes.
            mainText.setDpBounds((SIZE - w) >> 1, (SIZE - h) >> 1, (SIZE + w ) >> 1, (SIZE + h) >> 1);

            invalidate();
        }
    }

    public void setMainTextColor(@ColorInt int color){
        mainText.setTextColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        this.background.setDrawable(background);
    }

    public void setTagBounds(int width, int height) {
        // Pins the tag to the top-right corner in dp; a 40x24 tag covers x 61 to 101, y 0 to 24.
        tagImage.setDpBounds((SIZE -width), 0, SIZE, height);
    }

    public void setTagImage(@Nullable Drawable tagImage) {
        this.tagImage.setDrawable(tagImage);
    }

    public void setHintText(@NonNull TextView textView) {
        hintView = textView;
    }

    public void setEllipsize(TextUtils.TruncateAt middle) {
        mainText.setEllipsize(middle);
        mainText.setStateSet(getDrawableState());
    }
}
