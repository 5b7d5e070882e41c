/*
 * Draws a poster card with an image area of containerHeight at the top and a stacked text area
 * below it. A tint, placeholder image and background picture fill the image area, and
 * TagImageController places four corner tag slots. Beneath them come a main title, optional corner
 * labels, and secondary and third lines. setSizeAndHeight supplies the width, height and container
 * height. onSizeChanged lays out the image-area layers only when the size changed, but it
 * recomputes the text stack on every call. Focus attaches an animated light layer and shows the
 * focus shadow.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;

import java.util.ArrayList;

public class PosterDailyRecommendView extends SpecifySizeView implements OttTagTarget {
    /**
     * The slots are held in the order left-top, right-top, left-bottom, right-bottom, matching the
     * OttTagTarget getters.
     */
    private DrawableCanvas[] tagCanvases = new DrawableCanvas[4];
    private SolidColorDrawable tintCanvas = new SolidColorDrawable();
    private DrawableCanvas imageCanvas = new DrawableCanvas();
    private DrawableCanvas bgCanvas = new DrawableCanvas();
    private DrawableCanvas playStatusCanvas = new DrawableCanvas();
    private SolidColorDrawable overlayCanvas = new SolidColorDrawable();
    private TextCanvas mainTextCanvas = new TextCanvas();
    private TextCanvas secondaryTextCanvas = new TextCanvas();
    private TextCanvas thirdTextCanvas = new TextCanvas();
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private AnimatableWrapperDrawable lightCanvas = new AnimatableWrapperDrawable();

    private LightAnimDrawable lightDrawable = null;
    /**
     * These are the defaults used when the layout attributes are absent; initAttributes may
     * replace them.
     */
    private int secondaryTextSize = 24;
    private int cornerTextSize = 22;
    private int tagSpacing = 20;


    /**
     * Height of the image area measured from the top edge, where the text stack begins. It is set
     * only through setSizeAndHeight.
     */
    private int containerHeight;

    /**
     * 角标
     */
    protected final ArrayList<TextCanvas> cornerLabels = new ArrayList<>();

    /**
     * Set from outside through setPlaying. Together with focus, it decides whether the play-status
     * icon is drawn.
     */
    private boolean playing = false;

    public PosterDailyRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public PosterDailyRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public PosterDailyRecommendView(Context context) {
        this(context, null);
    }

    public PosterDailyRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index within the styleable: 0 is the corner text size, 1 the
        // secondary text size and 2 the tag spacing, and each falls back to its field default. The
        // array is recycled after reading, as TypedArray requires.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PosterDailyRecommendView);
        cornerTextSize = ta.getDimensionPixelSize(0, cornerTextSize);
        secondaryTextSize = ta.getDimensionPixelSize(1, secondaryTextSize);
        tagSpacing = ta.getDimensionPixelOffset(2, tagSpacing);
        ta.recycle();

        addCanvas(tintCanvas);
        addCanvas(imageCanvas);
        addCanvas(bgCanvas);
        addCanvas(overlayCanvas);
        addCanvas(mainTextCanvas);
        addCanvas(secondaryTextCanvas);
        addCanvas(thirdTextCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(lightCanvas);
        addCanvas(playStatusCanvas);

        // The light resource is wrapped in an animated drawable. If the resource is missing,
        // lightDrawable stays null and gaining focus attaches nothing.
        Drawable lightDrawable = DrawableCache.getDrawable(R.drawable.common_light);
        if (lightDrawable != null) {
            this.lightDrawable = new LightAnimDrawable(lightDrawable);
        }
        tintCanvas.setFillMode(7);
        imageCanvas.setFillMode(7);
        bgCanvas.setFillMode(6);
        bgCanvas.setFillMode(7);
        mainTextCanvas.setFillMode(6);
        secondaryTextCanvas.setFillMode(6);
        thirdTextCanvas.setFillMode(6);
        focusShadowCanvas.setFillMode(6);
        playStatusCanvas.setFillMode(6);
        // The tag canvases are created here because the array starts with empty slots.
        for (int i = 0; i < tagCanvases.length; i++) {
            tagCanvases[i] = new DrawableCanvas();
            addCanvas(tagCanvases[i]);
        }

        mainTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        secondaryTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        thirdTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        mainTextCanvas.setTextSizeDp(32.0F);
        secondaryTextCanvas.setTextSizeDp(secondaryTextSize);
        thirdTextCanvas.setTextSizeDp(secondaryTextSize);

        tintCanvas.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        overlayCanvas.setColor(DrawableCache.getColor(R.color.ui_color_white_20));
        // The placeholder icon is centred in the image area by layoutCanvases, using its own
        // display size.
        imageCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon));

        mainTextCanvas.setMaxLines(1);
        secondaryTextCanvas.setMaxLines(1);
        thirdTextCanvas.setMaxLines(1);

        mainTextCanvas.setEllipsize(TextUtils.TruncateAt.END);
        secondaryTextCanvas.setEllipsize(TextUtils.TruncateAt.END);
        thirdTextCanvas.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSizeChanged(int dpwidth, int dpheight, boolean sizeChanged) {
        super.onSizeChanged(dpwidth, dpheight, sizeChanged);
        // Image-area layers and tags depend only on the size and containerHeight, so they are
        // skipped when neither has changed.
        if (sizeChanged) {
            layoutCanvases(dpwidth, dpheight);
            TagImageController.layoutTags(this);
        }
        // The overlay covers the text area below the image, from containerHeight down to the
        // bottom edge.
        overlayCanvas.setDpBounds(0, containerHeight, dpwidth, dpheight);
        lightCanvas.setDpBounds(0, 0, dpwidth, dpheight);
        layoutTexts(dpwidth, dpheight);
    }

    protected void layoutCanvases(int dpwidth, int dpheight) {
        tintCanvas.setDpBounds(0, 0, dpwidth, containerHeight);
        // The image is centred in the image area. Example: a width of 400, containerHeight of 300
        // and a 100 x 100 icon give bounds of 150..250 by 100..200.
        imageCanvas.setDpBounds((dpwidth - imageCanvas.getDisplayWidth()) / 2,
                (containerHeight - imageCanvas.getDisplayHeight()) / 2,
                (dpwidth + imageCanvas.getDisplayWidth()) / 2,
                (containerHeight + imageCanvas.getDisplayHeight()) / 2);
        bgCanvas.setDpBounds(0,
                0,
                dpwidth,
                containerHeight);

        final int offset = 60;
        // The shadow reaches 60 dp beyond each edge of the card.
        focusShadowCanvas.setDpBounds(-offset,
                -offset,
                dpwidth + offset,
                dpheight + offset);
    }

    private void layoutTexts(int dpwidth, int dpheight) {
        final int padding = 36;
        int textH;
        int textTop = containerHeight;

        textH = mainTextCanvas.getDisplayHeight();
        // Spacing is added only when a line has height, so an empty main text leaves no gap.
        // Example: containerHeight 300, tagSpacing 20 and a 40 dp title place the title at
        // 320..360.
        if (textH != 0) {
            textTop += tagSpacing;
        }
        int textRight = dpwidth - padding;
        mainTextCanvas.setDpBounds(padding, textTop, textRight, textTop + textH);
        textTop += textH;

        final int tagMainSpacing = 12;
        int cornerX = padding;
        // Labels flow left to right with 8 dp gaps, padded 12 dp sideways and 8 dp vertically, and
        // wrap when their right edge passes textRight. Example: width 400 gives textRight 364, and
        // three labels whose text is 100 dp wide become 124 dp wide. They are placed at 36..160
        // and 168..292, and the third would end at 424, so it wraps to 36..160 one row lower. That
        // row is moved down by the label height plus 4.
        if (cornerLabels.size() != 0) {
            int cornerY = textTop + tagMainSpacing;
            int cornerH = 0;
            final int spanX = 8;
            final int spanY = 4;
            final int padX = 12;
            final int padY = 8;
            for (TextCanvas label : cornerLabels) {
                int labelW = label.getDisplayWidth() + (padX * 2);
                cornerH = label.getDisplayHeight() + (padY * 2);

                int cornerRight = cornerX + labelW;
                if (cornerRight > textRight) {
                    cornerX = padding;
                    cornerRight = cornerX + labelW;
                    cornerY += cornerH + spanY;
                }
                label.setDpBounds(cornerX, cornerY, cornerRight, cornerY + cornerH);
                cornerX += labelW + spanX;
            }
            // The next line starts under the last label row, using the height of the last label.
            textTop = cornerY + cornerH;
        }

        int secondaryH = secondaryTextCanvas.getDisplayHeight();
        if (secondaryH != 0) {
            textTop += tagMainSpacing;
        }

        secondaryTextCanvas.setDpBounds(padding,
                textTop,
                textRight,
                textTop + secondaryH);
        textTop += secondaryH;

        final int ftMainSpacing = 10;
        final int thirdTextH = thirdTextCanvas.getDisplayHeight();
        if (thirdTextH != 0) {
            textTop += ftMainSpacing;
        }

        thirdTextCanvas.setDpBounds(padding,
                textTop,
                textRight,
                textTop + thirdTextH);

        // The play-status box is anchored to the bottom-right corner and extends 40 dp below the
        // bottom edge.
        playStatusCanvas.setDpBounds(
                dpwidth - 80,
                dpheight - 40,
                dpwidth,
                dpheight + 40);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The light layer holds a drawable only while focused, so it draws nothing at other times.
        if (gainFocus) {
            lightCanvas.setDrawable(lightDrawable);
        } else {
            lightCanvas.setDrawable(null);
        }
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // The easy path draws only the tint, placeholder image and overlay, with no text or
        // pictures.
        tintCanvas.drawIfVisible(canvas);
        imageCanvas.drawIfVisible(canvas);
        overlayCanvas.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawEasy(canvas);
        for (TextCanvas label : cornerLabels) {
            label.drawIfVisible(canvas);
        }
        bgCanvas.drawIfVisible(canvas);
        mainTextCanvas.drawIfVisible(canvas);
        secondaryTextCanvas.drawIfVisible(canvas);
        thirdTextCanvas.drawIfVisible(canvas);

        for (DrawableCanvas tagCanvas : tagCanvases) {
            tagCanvas.drawIfVisible(canvas);
        }

        lightCanvas.drawIfVisible(canvas);

        if (isFocused()) {
            focusShadowCanvas.drawIfVisible(canvas);
        }
        if (isFocused() || isPlaying()) {
            playStatusCanvas.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    public void setSizeAndHeight(int w, int h, int containerHeight) {
        // A new container height moves the image-area layers and tags even when w and h stay the
        // same, so the size is marked dirty before setSize.
        if (this.containerHeight != containerHeight) {
            setSizeDirty(true);
        }
        this.containerHeight = containerHeight;
        setSize(w, h);
    }

    @Override
    public void clear() {
        super.clear();
        // The labels are emptied and dropped, because setTitleText appends new labels rather than
        // replacing the old ones.
        for (TextCanvas label : cornerLabels) {
            label.setText(null);
            label.setIcon(null);
        }
        cornerLabels.clear();
        bgCanvas.setDrawable(null);
        playStatusCanvas.setDrawable(null);
        lightCanvas.setDrawable(null);
        mainTextCanvas.setText(null);
        secondaryTextCanvas.setText(null);
        thirdTextCanvas.setText(null);
        for (DrawableCanvas tagCanvas : tagCanvases) {
            tagCanvas.setDrawable(null);
        }
    }

    public void setBgDrawable(Drawable bgImage) {
        bgCanvas.setDrawable(bgImage);
    }

    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusCanvas.setDrawable(drawable);
    }

    public void setMainText(CharSequence charSequence) {
        mainTextCanvas.setText(charSequence);
    }

    public void setSecondaryText(CharSequence charSequence) {
        secondaryTextCanvas.setText(charSequence);
    }

    public void setThirdText(CharSequence charSequence) {
        thirdTextCanvas.setText(charSequence);
    }

    public void setSubTextColor(int textColor) {
        secondaryTextCanvas.setTextColor(textColor);
        thirdTextCanvas.setTextColor(textColor);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadowCanvas.setDrawable(drawable);
    }

    @Override
    public int getTagsContainerWidth() {
        return getDesignWidth();
    }

    @Override
    public int getTagsContainerHeight() {
        return containerHeight;
    }

    @Override
    public DrawableCanvas getLeftTopTag() {
        return tagCanvases[0];
    }

    @Override
    public DrawableCanvas getRightTopTag() {
        return tagCanvases[1];
    }

    @Override
    public DrawableCanvas getLeftBottomTag() {
        return tagCanvases[2];
    }

    @Override
    public DrawableCanvas getRightBottomTag() {
        return tagCanvases[3];
    }

    public void setTitleText(ArrayList<CornerText> titles) {
        // A null or empty list returns without a redraw. Entries with empty text, or with a
        // background type other than 100 or 1, produce no label. Type 100 gets the green
        // background and two-colour text from buildCornerText; type 1 gets the golden background
        // and white text.
        if (titles == null || titles.size() <= 0) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            CornerText title = titles.get(i);
            if (TextUtils.isEmpty(title.getText())) {
                continue;
            }
            if (title.getTextBgType() == 100) {
                TextCanvas label = new TextCanvas();
                label.setText(buildCornerText(title));
                label.setIcon(DrawableCache.getDrawable(R.drawable.common_view_label_bg_green));
                label.setTextSizeDp(cornerTextSize);
                label.setMaxLines(1);
                label.setGravity(Gravity.CENTER);
                // The new label is appended after any labels already present; only clear removes
                // them.
                addCanvas(label);
                cornerLabels.add(label);

            } else if (title.getTextBgType() == 1) {
                TextCanvas label = new TextCanvas();
                label.setText(title.getText());
                label.setIcon(DrawableCache.getDrawable(R.drawable.common_view_label_bg_golden));
                label.setTextColor(DrawableCache.getColor(R.color.white));
                label.setTextSizeDp(cornerTextSize);
                label.setMaxLines(1);
                label.setGravity(Gravity.CENTER);
                addCanvas(label);
                cornerLabels.add(label);
            }
        }
        dirty();
    }

    /**
     * Prepends a fixed prefix and a space. The prefix is coloured with
     * ThemeColorUtils.getWhiteColor and the given text with ThemeColorUtils.getDoubanTextColor.
     * Empty text yields an empty builder.
     */
    private SpannableStringBuilder buildCornerText(CornerText cornerText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text = cornerText.getText();
        if (!TextUtils.isEmpty(text)) {
            ssb.append("豆 ");
            int start = ssb.length();
            ssb.append(text);
            int end = ssb.length();
            ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(ThemeColorUtils.getWhiteColor());
            ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(ThemeColorUtils.getDoubanTextColor());
            // The two spans meet at start: 0..start covers the prefix and start..end covers the
            // text.
            ssb.setSpan(whiteColorSpan, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(greenColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
