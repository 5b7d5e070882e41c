/*
 * Draws a landscape poster on a single CanvasView instead of inflated views. createView sizes the
 * canvas to 408 by 278, and each updateViewData replaces its CanvasBundle with a new list of slots
 * built from the PosterViewInfo. The slots hold a gray card background, a focus shadow, a rounded
 * foreground image, a one-line title along the bottom edge and a light layer. Each slot is a
 * lambda that takes a context and the bundle and returns its drawing object.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.yjcanvas.ImageCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.search.utils.SearchCanvasFactory;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundle;
import com.tencent.qqlivetv.search.utils.canvas.CanvasSlot;
import com.tencent.qqlivetv.search.utils.canvas.CanvasView;

import java.util.ArrayList;
import java.util.Arrays;

public class LandscapePosterViewModel extends BaseViewModel<PosterViewInfo> {
    /**
     * Created in createView; updateViewData and unregisterListeners use it without a null check.
     */
    private CanvasView canvas;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        canvas = new CanvasView(parent.getContext());
        // The same 408 by 278 size is passed to the CanvasBundle. The card layers are 230 high,
        // which leaves a 48-unit strip below them where the title sits.
        canvas.setSize(408, 278);

        bindView(canvas);
    }

    @Override
    public void updateViewData(@NonNull PosterViewInfo data) {
        super.updateViewData(data);
        // A new bundle is built on every update, so the lambdas capture the current data rather
        // than an earlier item.
        canvas.setCanvasBundle(
            new CanvasBundle(408, 278, Arrays.asList(
                CanvasSlot.create((context, bundle) ->
                    SearchCanvasFactory.createDrawableCanvas(R.drawable.common_view_bg_gray,
                            408, 230, context)),
                CanvasSlot.createBackground((context, bundle) ->
                    SearchCanvasFactory.createShadowCanvas(R.drawable.common_view_focus_shadow_normal,
                        408, 230, context)),
                CanvasSlot.create((context, bundle) -> {
                    Drawable placeholder = ContextCompat.getDrawable(context,
                            R.drawable.default_image_icon_circle);
                    ImageCanvas image = new ImageCanvas();
                    image.setPlaceholder(placeholder);
                    // Clip and target bounds are the same 180 by 180 square, 114 to 294 across and
                    // 25 to 205 down. It is centred in the 408 by 230 card area, since 114 + 180 +
                    // 114 = 408 and 25 + 180 + 25 = 230.
                    image.setClipBounds(114, 25, 294, 205);
                    image.setTargetBounds(114, 25, 294, 205);
                    image.setRounded(true);
                    image.cancelLoad();
                    image.load(data.foregroundPic);
                    return image;
                }),
                CanvasSlot.create((context, bundle) -> {
                    TextCanvas titleCanvas = new TextCanvas();
                    titleCanvas.setTextSizeDp(32);
                    // buildColoredText gets a highlight colour and a normal colour for parts of
                    // mainText; the overall text colour is set separately on the next call.
                    titleCanvas.setText(TextLayoutUtils.buildColoredText(data.mainText,
                            ContextCompat.getColor(context, R.color.ui_color_orange_100),
                            ContextCompat.getColor(context, R.color.ui_color_white_100)
                    ));
                    titleCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_80));
                    titleCanvas.setMaxLines(1);
                    titleCanvas.setMaxWidthDp(376);
                    titleCanvas.setEllipsize(TextUtils.TruncateAt.END);
                    // Bottom-aligns the title: it runs from 278 minus its measured height down to
                    // 278 and starts 16 from the left. With the 376 maximum width, 16 + 376 = 392,
                    // so at least 16 remains on the right.
                    titleCanvas.setDpBounds(16, 278 - titleCanvas.getDisplayHeight(),
                            titleCanvas.getDisplayWidth() + 16, 278);
                    titleCanvas.getDisplayHeight();
                    return titleCanvas;
                }),
                CanvasSlot.createBackground((context, bundle) ->
                        SearchCanvasFactory.createLightCanvas(408, 230, context)))));

    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // Releases what the canvas holds when the model unregisters its listeners.
        canvas.clear();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }
}
