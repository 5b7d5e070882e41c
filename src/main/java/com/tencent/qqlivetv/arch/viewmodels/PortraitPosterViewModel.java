/*
 * Draws a portrait poster on a single 259 by 364 CanvasView, rebuilding its CanvasBundle from the
 * PosterViewInfo on every updateViewData. The slots hold a gray background, a focus shadow, a
 * rounded foreground image, a centred title, a centred subtitle and a light layer. The text slots
 * measure their own display size before placing themselves. The subtitle's top position also
 * depends on the title's height, which it reads back through the bundle passed to its lambda.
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

public class PortraitPosterViewModel extends BaseViewModel<PosterViewInfo> {
    /**
     * Created in createView; updateViewData and unregisterListeners use it without a null check.
     */
    private CanvasView canvas;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        canvas = new CanvasView(parent.getContext());
        canvas.setSize(259, 364);

        bindView(canvas);
    }

    @Override
    public void updateViewData(@NonNull PosterViewInfo data) {
        super.updateViewData(data);
        // Slot order matters: counting from zero, index 3 in this list is the title slot, and the
        // subtitle slot reads bundle.getItem(3) for its height. Inserting or removing an earlier
        // slot changes which item that index returns.
        canvas.setCanvasBundle(
            new CanvasBundle(259, 364, Arrays.asList(
                CanvasSlot.create((context, bundle) ->
                    SearchCanvasFactory.createDrawableCanvas(R.drawable.common_view_bg_gray,
                            259, 364, context)),
                CanvasSlot.createBackground((context, bundle) ->
                    SearchCanvasFactory.createShadowCanvas(R.drawable.common_view_focus_shadow_normal,
                        259, 364, context)),
                CanvasSlot.create((context, bundle) -> {
                    Drawable placeholder = ContextCompat.getDrawable(context,
                            R.drawable.default_image_icon_circle);
                    ImageCanvas image = new ImageCanvas();
                    image.setPlaceholder(placeholder);
                    // A 180 by 180 image square, 39 from the left and 40 from the right, since 39
                    // + 180 + 40 = 259. Vertically it spans 35 to 215.
                    image.setClipBounds(39, 35, 219, 215);
                    image.setTargetBounds(39, 35, 219, 215);
                    image.setRounded(true);
                    image.cancelLoad();
                    image.load(data.foregroundPic);
                    return image;
                }),
                CanvasSlot.create((context, bundle) -> {
                    TextCanvas titleCanvas = new TextCanvas();
                    titleCanvas.setTextSizeDp(32);
                    titleCanvas.setText(TextLayoutUtils.buildColoredText(data.mainText,
                            ContextCompat.getColor(context, R.color.ui_color_orange_100),
                            ContextCompat.getColor(context, R.color.ui_color_white_100)
                    ));
                    titleCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_80));
                    titleCanvas.setMaxLines(1);
                    // The 205 maximum width keeps each text line inside the 259-wide card.
                    titleCanvas.setMaxWidthDp(205);
                    titleCanvas.setEllipsize(TextUtils.TruncateAt.END);
                    int height = titleCanvas.getDisplayHeight();
                    int width = titleCanvas.getDisplayWidth();
                    // Centres the title horizontally. For a measured width of 121, the left edge
                    // is (259 - 121) >> 1 = 69 and the right edge is (259 + 121) >> 1 = 190. The
                    // top is fixed at 240, which is 25 below the image's bottom edge at 215.
                    titleCanvas.setDpBounds((259 - width) >> 1, 240,
                            (259 + width) >> 1, 240 + height);
                    titleCanvas.getDisplayHeight();
                    return titleCanvas;
                }),
                CanvasSlot.create((context, bundle) -> {
                    TextCanvas subCanvas = new TextCanvas();
                    subCanvas.setTextSizeDp(28);
                    subCanvas.setText(TextLayoutUtils.buildColoredText(data.secondaryText,
                            ContextCompat.getColor(context, R.color.ui_color_orange_100),
                            ContextCompat.getColor(context, R.color.ui_color_white_60)
                    ));
                    subCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_60));
                    subCanvas.setMaxLines(1);
                    subCanvas.setMaxWidthDp(205);
                    subCanvas.setEllipsize(TextUtils.TruncateAt.END);
                    int height = subCanvas.getDisplayHeight();
                    int width = subCanvas.getDisplayWidth();
                    // The subtitle sits 29 below the title. For a title height of 40, its top is
                    // 240 + 40 + 29 = 309, and it is centred horizontally with the same shift
                    // arithmetic as the title.
                    int titleHeight = bundle.getItem(3).getHeight();
                    subCanvas.setDpBounds((259 - width) >> 1, 240 + titleHeight + 29,
                            (259 + width) >> 1, 240 + titleHeight + 29 + height);
                    subCanvas.getDisplayHeight();
                    return subCanvas;
                }),
                CanvasSlot.createBackground((context, bundle) ->
                        SearchCanvasFactory.createLightCanvas(259, 364, context)))));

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
