/*
 * Does the percent sizing for PercentFrameLayout and PercentLinearLayout on behalf of one host
 * ViewGroup. getPercentLayoutInfo parses a child's attributes once into a PercentLayoutInfo
 * carried by its layout params. On each measure the host calls adjustChildren to overwrite every
 * child's width, height and margins with values computed from the host's size, then
 * handleMeasuredStateTooSmall to find children needing a second measure. After layout,
 * restoreOriginalParams writes back the values saved by the first adjustment. The saved values and
 * their flag live in each PercentLayoutInfo.
 */
package com.tencent.qqlivetv.widget.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;

/**
 * Sizes the children of a percent layout: a child's width, height and margins may be given as
 * fractions of the parent's size (layout_widthPercent, ...), and its other side by an aspect
 * ratio. The fractions are applied to the layout params before the parent measures, and the
 * child's own values are put back after.
 */
public class PercentLayoutHelper {
    /**
     * The layout whose children are adjusted; its padding and children are read afresh on every
     * call.
     */
    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** The layout params of a percent layout's children carry one of these. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Reads a child's percent attributes; null when it has none. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        PercentLayoutInfo info = null;
        try {
            // getFraction with base and pbase both 1 returns the plain fraction, so "50%" gives
            // 0.5, and -1 marks an absent attribute. layout_marginPercent is read first and passed
            // as each side's fallback, so a side attribute overrides it: marginPercent 10% with
            // marginLeftPercent 5% gives left 0.05 and the other three sides 0.1.
            float margin = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
            info = read(a, R.styleable.PercentLayout_Layout_layout_widthPercent, info, 0, -1f);
            info = read(a, R.styleable.PercentLayout_Layout_layout_heightPercent, info, 1, -1f);
            info = read(a, R.styleable.PercentLayout_Layout_layout_marginLeftPercent, info, 2, margin);
            info = read(a, R.styleable.PercentLayout_Layout_layout_marginTopPercent, info, 3, margin);
            info = read(a, R.styleable.PercentLayout_Layout_layout_marginRightPercent, info, 4, margin);
            info = read(a, R.styleable.PercentLayout_Layout_layout_marginBottomPercent, info, 5, margin);
            // The aspect ratio is read the same way, so "160%" gives 1.6, meaning a width 1.6
            // times the height; the info is created here if no percentage was set.
            float ratio = a.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
            if (ratio != -1f) {
                info = info == null ? new PercentLayoutInfo() : info;
                info.aspectRatio = ratio;
            }
        } finally {
            a.recycle();
        }
        // Stays null when none of the attributes is present.
        return info;
    }

    /**
     * Stores one fraction into the field picked by the number 0 to 5 (width, height, left, top,
     * right, bottom; any other number also lands on bottom) and creates the info on the first
     * value found; a value of -1, from an absent attribute with no fallback, returns info as
     * passed.
     */
    private static PercentLayoutInfo read(TypedArray a, int index, PercentLayoutInfo info, int field, float fallback) {
        float value = a.getFraction(index, 1, 1, fallback);
        if (value == -1f) {
            return info;
        }
        if (info == null) {
            info = new PercentLayoutInfo();
        }
        switch (field) {
            case 0: info.widthPercent = value; break;
            case 1: info.heightPercent = value; break;
            case 2: info.leftMarginPercent = value; break;
            case 3: info.topMarginPercent = value; break;
            case 4: info.rightMarginPercent = value; break;
            default: info.bottomMarginPercent = value; break;
        }
        return info;
    }

    /** Reads the size given to the layout attributes, as ViewGroup.LayoutParams does. */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array, int widthAttr, int heightAttr) {
        // A missing attribute reads as 0; MATCH_PARENT and WRAP_CONTENT come through as their
        // negative constants.
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /** Applies the percentages of every child against the parent's size given by the specs. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // The space for children is the spec size minus padding, and the spec's mode is not
        // consulted. Example: widthPercent 0.5 in a 1000-pixel spec with 20 pixels of left and
        // right padding gives 480.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, width, height);
                }
            }
        }
    }

    /** Puts the children's own sizes and margins back. */
    public void restoreOriginalParams() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restoreLayoutParams(params);
                }
            }
        }
    }

    /**
     * After a measure: true when a child given a percent size wrapped its content and is too small
     * for it, so the parent measures again with the child's own size.
     */
    public boolean handleMeasuredStateTooSmall() {
        // Example: a child declared wrap_content with widthPercent 0.3 in a 1000-pixel host is
        // measured at 300; if it reports MEASURED_STATE_TOO_SMALL, its width goes back to
        // WRAP_CONTENT and the host measures again. A child declared with a fixed size keeps its
        // percent size even when too small.
        boolean needsSecondMeasure = false;
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info == null) {
                    continue;
                }
                if ((child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                        && info.widthPercent >= 0 && info.preservedWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    needsSecondMeasure = true;
                }
                if ((child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                        && info.heightPercent >= 0 && info.preservedHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    needsSecondMeasure = true;
                }
            }
        }
        return needsSecondMeasure;
    }

    /** A child's percentages (fractions of 1; below 0 for none) and its own values. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        /** Width divided by height; below 0 for none. */
        public float aspectRatio = -1f;

        /**
         * The child's own width, height and margins, saved by fillLayoutParams and written back by
         * restoreLayoutParams; handleMeasuredStateTooSmall also reads the width and height. The
         * margins stay 0 for params without margins.
         */
        int preservedWidth;
        int preservedHeight;
        int preservedLeft;
        int preservedTop;
        int preservedRight;
        int preservedBottom;
        /**
         * True from the first fill until the next restore, so repeated measures before a layout
         * keep the first saved values instead of saving percent results as the originals.
         */
        private boolean preserved;

        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!preserved) {
                preservedWidth = params.width;
                preservedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    preservedLeft = margins.leftMargin;
                    preservedTop = margins.topMargin;
                    preservedRight = margins.rightMargin;
                    preservedBottom = margins.bottomMargin;
                }
                preserved = true;
            }
            boolean widthByRatio = false;
            boolean heightByRatio = false;
            // A percentage wins over the aspect ratio for the same side; a side is marked for
            // derivation only when it has no percentage and aspectRatio is above 0.
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            } else if (aspectRatio > 0) {
                widthByRatio = true;
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            } else if (aspectRatio > 0) {
                heightByRatio = true;
            }
            // A side is derived from the other only when that other side is 0 or more, not
            // MATCH_PARENT or WRAP_CONTENT. Example: widthHint 1000, widthPercent 0.5 and
            // aspectRatio 1.6 give width 500 and height round(500 / 1.6) = 313. When neither side
            // has a percentage, width comes from the declared height first, and height is then
            // derived from that new width.
            if (widthByRatio && params.height >= 0) {
                params.width = Math.round(params.height * aspectRatio);
            }
            if (heightByRatio && params.width >= 0) {
                params.height = Math.round(params.width / aspectRatio);
            }
            // Horizontal margins are fractions of the width hint and vertical ones of the height
            // hint; margins are touched only on MarginLayoutParams.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                if (leftMarginPercent >= 0) {
                    margins.leftMargin = Math.round(widthHint * leftMarginPercent);
                }
                if (topMarginPercent >= 0) {
                    margins.topMargin = Math.round(heightHint * topMarginPercent);
                }
                if (rightMarginPercent >= 0) {
                    margins.rightMargin = Math.round(widthHint * rightMarginPercent);
                }
                if (bottomMarginPercent >= 0) {
                    margins.bottomMargin = Math.round(heightHint * bottomMarginPercent);
                }
            }
        }

        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            // Without a fill since the last restore, nothing current was saved, so it returns
            // rather than write back old or zero values.
            if (!preserved) {
                return;
            }
            params.width = preservedWidth;
            params.height = preservedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = preservedLeft;
                margins.topMargin = preservedTop;
                margins.rightMargin = preservedRight;
                margins.bottomMargin = preservedBottom;
            }
            // Clearing the flag makes the next fill save the child's values again, which picks up
            // any change made to them between passes.
            preserved = false;
        }
    }
}
