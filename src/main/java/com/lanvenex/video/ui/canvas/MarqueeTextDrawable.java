/*
 * Draws a block of text inside a canvas item and places it by gravity. When ellipsize is MARQUEE
 * and the text is wider than the available width, it scrolls the text sideways while the item is
 * focused or selected. Setters only mark the layout dirty and invalidate. rebuildLayout then runs
 * lazily from onDraw or the size getters: it measures the text, clamps its width and height, and
 * may bake the layout into a pooled bitmap. Bounds and state changes stop the marquee and may
 * restart it, and the nested ScrollAnimator drives the scroll offset that onDraw reads.
 */
package com.lanvenex.video.ui.canvas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.lanvenex.video.ui.animation.interpolator.LinearRampInterpolator;
import com.lanvenex.video.ui.widget.TextLayoutBuilder;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.lanvenex.video.util.FloatProperty;
import com.lanvenex.video.util.FloatUtils;
import com.tencent.qqlivetv.lang.BuilderThreadLocal;
import com.tencent.qqlivetv.tvglide.TvGlide;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class MarqueeTextDrawable extends CanvasItem implements Animatable, Drawable.Callback  {

   private int alpha = 255;

   private boolean cacheEnabled;
   private int textAlpha = 255;

   /**
    * Set by every setter that affects measurement; rebuildLayout clears it first, so the lazy
    * rebuild happens once per change even though several callers trigger it.
    */
   private boolean layoutDirty = false;

   // Layout related
   private int maxWidth = -1;
   private int maxLines = -1;
   private int minLines = -1;
   /**
    * When non-negative, widthHint takes precedence over maxWidth as the wrap and ellipsize bound
    * in rebuildLayout.
    */
   private int widthHint = -1;
   /**
    * When non-negative, heightHint replaces the layout's measured height, but it is still capped
    * to maxHeight().
    */
   private int heightHint = -1;

   private float spacingAdd = 0.0f;
   private float spacingMult = 1.0f;

   private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
   private TextUtils.TruncateAt ellipsize = null;

   // Text (input)
   private ColorStateList textColors;
   private CharSequence text;
   private StaticLayout layout;
   /**
    * Holds the drawn text once cacheTextToBitmap runs, after which layout is set to null; the
    * bitmap belongs to the shared pool and goes back to it through releaseBitmap or obtainBitmap.
    */
   private Bitmap cacheBitmap;

   // Text (secondary, for marquee)
   private StaticLayout scrollLayout;

   // Measured values
   private int textWidth = 0;
   private int textHeight = 0;

   // Draw related
   private final TextPaint paint;
   private int currentTextColor;
   private int drawX;
   private int drawY;
   private Drawable drawable;

   // Marquee animator
   private Scroller scroller;
   /**
    * The full, unclamped text width. The marquee compares it with the available width and scrolls
    * through it, whereas textWidth may be cut down to the width bound.
    */
   private int textScrollWidth;
   private int marqueeRepeat = 3;
   /**
    * 0 means no swap has happened. 2 means layout and scrollLayout were swapped when the marquee
    * started, and stopMarquee swaps them back and returns to 1.
    */
   private int scrollState = 0;
   private boolean alwaysAnimate;

   private boolean selected;
   private boolean focused;

   private int gravity = Gravity.TOP | Gravity.START;


   /**
    * Supplies the output Rect for Gravity.apply in updateDrawPosition, so positioning does not
    * need a new Rect of its own.
    */
   private static BuilderThreadLocal<Rect> rectPool = new BuilderThreadLocal<>(Rect::new);

   private volatile static BitmapPool bitmapPool;

   /**
    * ARGB_8888 keeps an alpha channel, so the area around the glyphs in a cached bitmap can stay
    * see-through.
    */
   private static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

   public MarqueeTextDrawable() {
      super();
      paint = DrawableCache.obtainTextPaint();
      paint.setColor(Color.WHITE);
   }

   /**
    * True when there is nothing to draw: with caching off, that means no layout; with caching on,
    * it means neither a cached bitmap nor a layout.
    */
   private boolean hasNoLayout() {
      return (!cacheEnabled && layout == null) || (cacheEnabled && cacheBitmap == null && layout == null);
   }

   @Override
   protected void onDraw(@NonNull Canvas canvas) {
      // The rebuild must come before the empty check, because setText(null) marks the layout dirty
      // and the rebuild is what drops the old measurements.
      if (layoutDirty) {
         rebuildLayout();
      }

      if (TextUtils.isEmpty(text)) {
         return;
      }

      if (drawable != null) {
         drawable.draw(canvas);
      }

      final int saveCount = canvas.save();
      final Rect bounds = getBounds();

      // Clipping to the bounds hides the scrolled-off part of the marquee text and anything past
      // the width limit.
      canvas.clipRect(bounds);
      canvas.translate(drawX, drawY);

      // A positive scrollX moves the text left. For example, a scrollX of 50 draws the first glyph
      // at drawX - 50.
      if (scroller != null && scroller.isAnimating()) {
         canvas.translate(-scroller.getScrollX(), 0);
      }

      if (cacheEnabled && cacheBitmap != null) {
         canvas.drawBitmap(cacheBitmap, 0, 0, paint);
      } else {
         layout.draw(canvas);
      }

      // After scrollX passes initialOffset, a second copy is drawn endOffset pixels to the right
      // of the first, so it slides in as the first copy leaves.
      if (scroller != null && scroller.isPastMidpoint()) {
         canvas.translate(scroller.getScrollWidth(), 0);
         if (cacheEnabled && cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
         } else {
            layout.draw(canvas);
         }
      }

      canvas.restoreToCount(saveCount);
   }

   /**
    * Takes the drawing origin from the bounds and the clamped text size. Example: bounds
    * (0,0,200,40), text 120x30 and gravity CENTER give drawX = 40 and drawY = 5. getTextWidth may
    * trigger rebuildLayout, which calls back here; this does not loop, because layoutDirty is
    * already false by then.
    */
   private void updateDrawPosition() {
      final Rect bounds = getBounds();
      if (bounds.isEmpty() || TextUtils.isEmpty(text)) {
         return;
      }
      drawX = bounds.left;
      drawY = bounds.top;
      if (gravity != Gravity.NO_GRAVITY) {
         final Rect rect = rectPool.get();
         // Clamping to the bounds keeps Gravity.apply from placing oversized text at a negative
         // offset, so long text stays pinned to the start edge.
         final int textW = Math.min(getTextWidth(), bounds.width());
         final int textH = Math.min(getTextHeight(), bounds.height());
         Gravity.apply(gravity, textW, textH, bounds, rect);
         drawX = rect.left;
         drawY = rect.top;
      }
   }

   public void setGravity(int gravity) {
      if (this.gravity != gravity) {
         this.gravity = gravity;
         updateDrawPosition();
      }
   }

   /**
    * Null clears everything at once and returns any cached bitmap to the pool. A non-null value
    * rebuilds only when its content changes or when its class changes, such as a String replaced
    * by a Spanned with the same characters, since spans can change the layout even when the
    * characters match.
    */
   public void setText(CharSequence text) {
      if (text == null) {
         if (scroller != null && (scroller.isActive() || scroller.isAnimating())) {
            stopMarquee();
         }
         this.text = null;
         this.layout = null;
         this.layoutDirty = true;
         releaseBitmap();
         if (isVisible()) {
            invalidate();
         }
      } else if (((this.text != null && text.getClass() != this.text.getClass()) ||
              !TextUtils.equals(text, this.text))) {
         this.text = text;
         this.layoutDirty = true;
         if (isVisible()) {
            invalidate();
         }
      }
   }

   /**
    * Resizing invalidates the scroll geometry, which is computed from widths when a scroll starts.
    * So any running marquee is stopped, the text is repositioned, and the marquee is restarted if
    * the new width still needs it.
    */
   @Override
   protected void onBoundsChanged(Rect bounds) {
      super.onBoundsChanged(bounds);
      if (scroller != null && (scroller.isActive() || scroller.isAnimating())) {
         stopMarquee();
      }
      updateDrawPosition();
      if (drawable != null) {
         drawable.setBounds(bounds);
      }
      maybeStartMarquee();
   }

   /**
    * Creates the class-wide pool once, using double-checked locking on the volatile field. Any
    * previous cache bitmap goes back to the pool before a replacement is taken. getDirty may
    * return a bitmap that still holds old pixels.
    */
   private Bitmap obtainBitmap(int width, int height) {
      if (bitmapPool == null) {
         synchronized (MarqueeTextDrawable.class) {
            if (bitmapPool == null) {
               bitmapPool = TvGlide.get(getContext()).getBitmapPool();
            }
         }
      }
      if (cacheBitmap != null) {
         bitmapPool.put(cacheBitmap);
      }
      cacheBitmap = bitmapPool.getDirty(width, height, bitmapConfig);
      return cacheBitmap;
   }

   private void releaseBitmap() {
      if (!cacheEnabled) {
         return;
      }
      if (bitmapPool == null) {
         bitmapPool = TvGlide.get(getContext()).getBitmapPool();
      }
      if (cacheBitmap != null) {
         bitmapPool.put(cacheBitmap);
         cacheBitmap = null;
      }
   }

   /**
    * Skips drawing when caching is off, when there is no layout, or when either size is zero.
    * After drawing, the layout is dropped, so from then on onDraw and hasNoLayout depend on
    * cacheBitmap.
    */
   private void cacheTextToBitmap(int wantedWidth, int wantedHeight) {
      if (!cacheEnabled || layout == null || wantedWidth == 0 || wantedHeight == 0) {
         return;
      }
      final Bitmap bitmap = obtainBitmap(wantedWidth, wantedHeight);
      final Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(Color.TRANSPARENT);
      layout.draw(canvas);
      layout = null;
   }

   /**
    * Builds the layout in one of three ways. Multi-line text with a positive bound goes through
    * TextLayoutBuilder, limited to maxLines. With maxLines -1, the StaticLayout wraps at the
    * bound. Any other case gets a layout 1048576 px wide, so the text does not wrap, and it is
    * ellipsized at the bound when one is set.
    */
   private void rebuildLayout() {
      if (!layoutDirty) {
         return;
      }
      layoutDirty = false;
      // The scroll geometry depends on the widths measured below, so a running marquee is stopped
      // before they change.
      if (scroller != null && (scroller.isActive() || scroller.isAnimating())) {
         stopMarquee();
      }
      final int textLeftBound = widthHint < 0 ? maxWidth : widthHint;
      final int wantedWidth;
      if (TextUtils.isEmpty(text)) {
         layout = null;
      } else if (maxLines > 1 && textLeftBound > 0) {
         layout = TextLayoutBuilder.create(
                 text, 0, text.length(), paint, textLeftBound,
                 alignment, spacingMult, spacingAdd,
                 false, ellipsize, textLeftBound, maxLines
         );
      } else if (maxLines == -1 && textLeftBound > 0) {
         layout = new StaticLayout(
                 text, 0, text.length(), paint, textLeftBound,
                 alignment, spacingMult, spacingAdd, false, ellipsize, textLeftBound
         );
      } else {
         layout = new StaticLayout(
                 text, 0, text.length(), paint, 1048576,
                 alignment, spacingMult, spacingAdd, false, ellipsize, textLeftBound >= 0 ? textLeftBound : 1048576
         );
      }
      // layout 的宽度就是内容的宽度
      textWidth = layout == null || layout.getLineCount() == 0 ? 0 : (int) layout.getLineWidth(0);
      // wantedWidth keeps the full first-line width for the bitmap size and the marquee distance.
      // Example: a 300 px line with a 200 px bound leaves textWidth 200 but wantedWidth 300.
      wantedWidth = textWidth;
      if (textLeftBound >= 0 && textLeftBound < textWidth) {
         // 存在宽度限制的情况下但限制宽度小于实际内容宽度，使用限制宽度
         textWidth = textLeftBound;
      }
      // 如果指定了高度就用指定高度，否则使用layout计算到的高度
      textHeight = heightHint < 0 ? (layout == null ? 0 : layout.getHeight()) : heightHint;
      // Empty text, or a zero heightHint, would give zero height; it falls back to minLines lines,
      // or one line when minLines is negative.
      if (textHeight <= 0) {
         textHeight = minHeight();
      }
      // 如果想要的高度大于最大高度，就使用最大高度
      textHeight = Math.min(textHeight, maxHeight());
      // Drops the alternate layout, because it no longer matches the text just measured.
      scrollLayout = null;
      if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
         textScrollWidth = wantedWidth;
      }
      maybeStartMarquee();
      releaseBitmap();
      // The bitmap is sized to the full text width, not the clamped one, so the marquee can scroll
      // through pixels outside the bounds.
      cacheTextToBitmap(wantedWidth, textHeight);
      if (isVisible()) {
         invalidate();
      }
      // Runs last, so the position uses the final textWidth and textHeight.
      updateDrawPosition();
   }

   private void invalidateLayout() {
      layoutDirty = true;
      if (isVisible()) {
         invalidate();
      }
   }

   public void setTextSizeDip(float dip) {
      setTextSizePx((float) DensityUtils.spToPx(dip));
   }

   /**
    * The approximate comparison keeps rounding noise from dip or sp conversion from forcing a
    * needless rebuild.
    */
   void setTextSizePx(float sizePx) {
      if (!FloatUtils.approxEquals(paint.getTextSize(), sizePx)) {
         paint.setTextSize(sizePx);
         invalidateLayout();
      }
   }

   public ColorStateList getTextColors() {
      return textColors;
   }

   public void setTextColor(@ColorInt int color) {
      this.textColors = ColorStateList.valueOf(color);
      updateTextColor();
   }

   /**
    * Resolves the colour for the current state, using 0 when no entry matches. It needs textColors
    * to be non-null. A cached bitmap already holds pixels in the old colour, so it has to be
    * rebuilt; without a cache, a redraw is enough.
    */
   private void updateTextColor() {
      boolean changed = false;
      final ColorStateList textColor = this.textColors;
      final int currentColor = textColor.getColorForState(getStateSet(), 0);
      if (currentColor != currentTextColor) {
         textAlpha = Color.alpha(currentColor);
         currentTextColor = currentColor;
         paint.setColor(currentTextColor);
         changed = true;
      }
      if (changed) {
         if (cacheEnabled && cacheBitmap != null) {
            invalidateLayout();
         } else if (isVisible()) {
            invalidate();
         }
      }
   }

   int getTextWidth() {
      rebuildLayout();
      return textWidth;
   }

   int getTextHeight() {
      rebuildLayout();
      return textHeight;
   }

   public int getTextWidthDip() {
      return DensityUtils.pxToDp(getTextWidth());
   }

   public void setMaxWidthDip(int dip) {
      // -1 is passed through unconverted and means no width limit; any other dip value is
      // converted to pixels.
      setMaxWidthPx(dip != -1 ? DensityUtils.dpToPx((float) dip) : -1);
   }

   void setMaxWidthPx(int px) {
      if (maxWidth != px) {
         maxWidth = px;
         invalidateLayout();
      }
   }

   public void setMaxLines(int lines) {
      if (maxLines != lines) {
         maxLines = lines;
         invalidateLayout();
      }
   }

   private int minHeight() {
      // A negative line count counts as one line. For example, with a 24 px line height and
      // maxLines -1, maxHeight() is 24, so a three-line layout is capped to one line's height.
      return computeLineHeight() * (minLines < 0 ? 1 : minLines);
   }

   private int maxHeight() {
      return computeLineHeight() * (maxLines < 0 ? 1 : maxLines);
   }

   private int computeLineHeight() {
      // The font's recommended line spacing, scaled and offset the same way as the StaticLayout
      // spacing. Example: 20 * 1.2 + 2 = 26.
      return (int) (paint.getFontMetricsInt(null) * spacingMult + spacingAdd);
   }

   public void setEllipsize(TextUtils.TruncateAt where) {
      if (ellipsize != where) {
         ellipsize = where;
         invalidateLayout();
      }
   }

   @Override
   public boolean isStateful() {
      // Reporting stateful whenever marquee is on makes the host pass state changes to
      // onStateChanged, which starts and stops the scroll.
      return alwaysAnimate || ellipsize == TextUtils.TruncateAt.MARQUEE
              || (textColors != null && textColors.isStateful());
   }

   /**
    * Returns true only when the selected state flipped while marquee is on. A change in focus
    * alone starts nothing here, but it counts in the next maybeStartMarquee check.
    */
   @Override
   protected boolean onStateChanged(int[] stateSet) {
      if (textColors != null && textColors.isStateful()) {
         updateTextColor();
      }
      final boolean wasSelected = selected;
      boolean isSelected = false;
      boolean isFocused = false;
      for (int state : stateSet) {
         if (state == android.R.attr.state_selected) {
            isSelected = true;
         } else if (state == android.R.attr.state_focused) {
            isFocused = true;
         }
      }
      selected = isSelected;
      focused = isFocused;
      if (selected != wasSelected && ellipsize == TextUtils.TruncateAt.MARQUEE) {
         if (selected) {
            // The text may have changed while unselected, so the layout is rebuilt before the
            // widths are checked.
            rebuildLayout();
            maybeStartMarquee();
         } else {
            stopMarquee();
         }
         return true;
      }
      return false;
   }

   public boolean isFocusedState() {
      return focused;
   }

   public boolean isSelectedState() {
      return selected;
   }

   /**
    * Starts scrolling only when all of these hold: marquee mode, something to draw, the device
    * allows marquee, the scroller is idle, the item is visible and focused or selected, and the
    * text is wider than the available width.
    */
   private void maybeStartMarquee() {
      if (ellipsize != TextUtils.TruncateAt.MARQUEE || hasNoLayout()) {
         return;
      }
      if (!DeviceUtils.isMarqueeAllowed()) {
         return;
      }
      final boolean idle = scroller == null || scroller.isIdle();
      if (idle && isVisible() && (isFocusedState() || isSelectedState()) && needsMarquee()) {
         if (scrollState == 1) {
            scrollState = 2;
            StaticLayout tmp = layout;
            layout = scrollLayout;
            scrollLayout = tmp;
            invalidate();
         }
         if (scroller == null) {
            scroller = createScroller();
         }
         // Runs the scroll with marqueeRepeat as the repeat count; ScrollAnimator waits 500 ms
         // before the first pass.
         scroller.start2(marqueeRepeat);
      }
   }

   private void stopMarquee() {
      // stop2 is skipped when the scroller is already idle.
      if (scroller != null && !scroller.isIdle()) {
         scroller.stop2();
      }
      if (scrollState == 2) {
         scrollState = 1;
         StaticLayout tmp = scrollLayout;
         scrollLayout = layout;
         layout = tmp;
         invalidate();
      }
   }

   private Scroller createScroller() {
      return new ScrollAnimator(this);
   }

   /**
    * maxWidth, when positive, is the available width; otherwise the bounds width is. Example: no
    * maxWidth, bounds 200 px wide and text 300 px wide means scrolling is needed.
    */
   private boolean needsMarquee() {
      int availWidth = maxWidth > 0 ? maxWidth : getBounds().width();
      return availWidth > 0 && textScrollWidth > availWidth;
   }

   /**
    * Does nothing unless marquee mode is on, the scroller is idle, and the item is focused or
    * selected; then it remeasures and lets maybeStartMarquee make the final checks.
    */
   @Override
   public void start() {
      if (ellipsize != TextUtils.TruncateAt.MARQUEE) {
         return;
      }
      final boolean idle = scroller == null || scroller.isIdle();
      final boolean active = isFocusedState() || isSelectedState();
      if (!idle || !active) {
         return;
      }
      rebuildLayout();
      maybeStartMarquee();
   }

   @Override
   public void stop() {
      stopMarquee();
   }

   @Override
   public boolean isRunning() {
      return scroller != null && (scroller.isActive() || scroller.isAnimating());
   }

   /**
    * Any redraw request from the background drawable triggers a redraw of this item. Scheduling
    * requests are ignored.
    */
   @Override
   public void invalidateDrawable(@NonNull Drawable who) {
      invalidate();
   }

   @Override
   public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {}

   @Override
   public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {}

   private interface Scroller {

      boolean isIdle();
      boolean isActive();
      boolean isAnimating();

      void start2(int repeat);
      void stop2();

      boolean isPastMidpoint();
      float getScrollX();
      float getScrollWidth();
   }

   /**
    * Keeps only a weak reference to the drawable, so the running animator does not stop it from
    * being garbage collected; every use checks for null.
    */
   private static class ScrollAnimator implements Scroller {
      private float scrollX;
      private float secondOffset;
      private float maxScroll;
      private float initialOffset;
      private float endOffset;
      private float midOffset;
      private ObjectAnimator animator;
      private byte state = 0;
      /**
       * 30 dp per second expressed in pixels; for example, 60 px/s at density 2.
       */
      private final float pixelsPerSecond;
      private final WeakReference<MarqueeTextDrawable> target;

      private static FloatProperty<ScrollAnimator> SCROLL_X =
              new FloatProperty<ScrollAnimator>("scrollX") {
                 @Override
                 public void setFloatValue(ScrollAnimator object, float value) {
                    object.setScrollX(value);
                 }

                 @Override
                 public Float get(ScrollAnimator object) {
                    return object.scrollX;
                 }
              };

      ScrollAnimator(MarqueeTextDrawable target) {
         pixelsPerSecond = 30.0f * target.getContext().getResources().getDisplayMetrics().density;
         this.target = new WeakReference<MarqueeTextDrawable>(target);
      }

      /**
       * Setter called by the animator through SCROLL_X. Frames arrive but are dropped once the
       * item is neither focused nor selected, and when the value is almost unchanged, to avoid a
       * redraw.
       */
      void setScrollX(float scroll) {
         MarqueeTextDrawable that = target.get();
         if (that != null) {
            if ((!that.isFocusedState() && !that.isSelectedState()) || FloatUtils.approxEquals(scrollX, scroll)) {
               return;
            }
            scrollX = scroll;
            that.invalidate();
         }
      }

      @Override
      public void stop2() {
         if (animator != null) {
            animator.end();
         }
         reset();
         state = 0;
      }

      private void reset() {
         scrollX = 0;
         MarqueeTextDrawable that = target.get();
         if (that != null) {
            that.invalidate();
         }
      }

      @Override
      public void start2(int repeat) {
         startScroll(repeat, 500);
      }

      /**
       * A repeat of 0 stops instead of starting. Any earlier run is ended first, so a single
       * animator is reused across runs.
       */
      private void startScroll(int repeat, long delay) {
         if (repeat == 0) {
            stop2();
            return;
         }

         if (animator != null) {
            animator.end();
         }
         final MarqueeTextDrawable that = target.get();
         if (that != null && !that.hasNoLayout()) {
            int paintWidth = that.textWidth;
            float paintScroll = that.textScrollWidth;
            float paintWidthF = paintWidth;
            // Example: textWidth 200 and textScrollWidth 300 give a margin of about 66.7,
            // initialOffset about 166.7 and maxScroll and endOffset both about 366.7. At the end
            // of a pass, the second copy sits where the first one began.
            float marginWidth = paintWidthF / 3f;
            boolean animate = delay != 0;
            initialOffset = paintScroll - paintWidthF + marginWidth;
            maxScroll = initialOffset + paintWidthF;
            // offset at which the second copy of the text is drawn
            endOffset = paintScroll + marginWidth;
            midOffset = paintScroll + paintWidthF / 6f;
            secondOffset = initialOffset + paintScroll + paintScroll;
            // State 1 marks a delayed first start and state 2 an immediate one; the listener sets
            // state back to 0 when the animator ends.
            state = animate ? (byte) 1 : (byte) 2;
            if (this.animator == null) {
               // The end listener is added only when the animator is created, so reuse does not
               // add duplicate listeners.
               this.animator = ObjectAnimator.ofFloat(this, SCROLL_X, 0f, maxScroll);
               this.animator.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                     state = 0;
                  }
               });
            }
            this.animator.setFloatValues(0f, maxScroll);
            final long duration;
            final float startOffset;
            final int repeatCount;
            final TimeInterpolator interpolator;
            final long startDelay;
            // Duration follows the distance at the fixed speed. Example: 366.7 px at 60 px/s gives
            // 6111 ms, and startOffset = 1200 / 7311, about 0.164, which goes to
            // LinearRampInterpolator.
            duration = (long) (maxScroll / pixelsPerSecond * 1000f);
            startOffset = 1200f / (duration + 1200f);
            // A negative repeat runs forever. Otherwise the animator repeats that many times after
            // the first pass, so the default of 3 gives four passes.
            repeatCount = repeat < 0 ? ValueAnimator.INFINITE : repeat;
            interpolator = new LinearRampInterpolator(startOffset);
            startDelay = delay;
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.setInterpolator(interpolator);
            if (animate) {
               animator.setStartDelay(startDelay);
            }
            animator.start();
         }
      }

      @Override
      public float getScrollWidth() {
         return endOffset;
      }

      @Override
      public boolean isPastMidpoint() {
         // True once the first copy has moved far enough left that the second copy's start has
         // reached the visible width.
         return animator != null && animator.isRunning() && scrollX > initialOffset;
      }

      @Override
      public float getScrollX() {
         return scrollX;
      }

      @Override
      public boolean isAnimating() {
         return animator != null && animator.isRunning();
      }

      @Override
      public boolean isIdle() {
         return state == 0;
      }

      @Override
      public boolean isActive() {
         return state == 1 || state == 2;
      }
   }

}
