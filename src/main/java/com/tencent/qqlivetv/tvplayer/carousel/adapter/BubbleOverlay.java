/*
 * Shows a text bubble with an arrow above the focused item of a wrapped list. createLayout stacks
 * the bubble and the target's view in a vertical container whose drawing order is reversed, so the
 * bubble is painted over the list. Focus events from the list reach bubbleListener, which calls
 * updateVisibility. That maps the item's centre into the bubble's coordinates, asks the subclass
 * for the text and vertical offset, and lays out the text and arrow horizontally around that
 * centre. updateVisibility and showBubble return early while the bubble view does not exist yet.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;

import java.util.List;

public abstract class BubbleOverlay<Data> extends WrappedListFragment {

    /**
     * Inflated in createLayout. While it is null, focus changes leave the bubble untouched.
     */
    private View bubbleView;
    @Nullable
    private View arrowView;
    @Nullable
    private TextView textView;

    /**
     * Registered with the wrapped list in the constructor. The dispatcher's own handling runs
     * first, then the bubble is updated for the same item and position.
     */
    private final SelectableListFragment.CallbackDispatcher<Data> bubbleListener = new SelectableListFragment.CallbackDispatcher<Data>() {

        @Override
        public void onItemFocusChanged(@Nullable Data item, int position, boolean hasFocus) {
            super.onItemFocusChanged(item, position, hasFocus);
            updateVisibility(item, position, hasFocus);
        }

    };

    /**
     * Chooses the hidden state when no bubble is shown: true keeps the bubble's space as
     * INVISIBLE, and false collapses it with GONE so the list moves up. It is set from hasContent
     * in setDataList.
     */
    private boolean invisibleWhenEmpty = false;

    @NonNull
    @Override
    protected View createView(@NonNull Context context) {
        return createLayout(context);
    }

    /**
     * Uses super.addCallback because this class's own addCallback only sets the dispatcher's
     * delegate and would never register the dispatcher itself.
     */
    public BubbleOverlay(@NonNull SelectableListFragment target) {
        super(target);
        super.addCallback(bubbleListener);
    }

    /**
     * Shows the bubble only when the item gained focus, the target, this overlay's view and the
     * item's view all exist, and showBubble accepts the text. Every other path hides it.
     */
    private void updateVisibility(@Nullable Data item, int index, boolean hasFocus) {
        View bubble = this.bubbleView;
        if (bubble == null) {
            return;
        }
        final boolean shown;
        if (hasFocus) {
            SelectableListFragment target = this.target;
            if (target != null) {
                ViewGroup parent = (ViewGroup) getView();
                if (parent != null) {
                    View childView = target.getItemView(index);
                    if (childView != null) {
                        // The item's full bounds are moved into the container's coordinates and
                        // then into the bubble's, so centerX is measured from the bubble's left
                        // edge. For example, an item 100 wide at left 400, in a bubble that starts
                        // at 50, gives 350 to 450 and a centre of 400.
                        Rect drawingRect = new Rect(0, 0, childView.getWidth(), childView.getHeight());
                        parent.offsetDescendantRectToMyCoords(childView, drawingRect);
                        parent.offsetRectIntoDescendantCoords(bubble, drawingRect);
                        shown = showBubble(drawingRect.centerX(), getBubbleText(item));
                    } else {
                        shown = false;
                    }
                } else {
                    shown = false;
                }
            } else {
                shown = false;
            }
        } else {
            shown = false;
        }
        bubble.setVisibility(shown ? View.VISIBLE : (invisibleWhenEmpty ? View.INVISIBLE : View.GONE));
    }

    /**
     * Returns false for null or empty text, or when the text or arrow view is missing, which makes
     * updateVisibility hide the bubble.
     */
    private boolean showBubble(int x, String text) {
        TvLog2.debug("BubbleFragment", "showBubble() called with: x = [" + x + "], content = [" + text + "]");
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        View bubble = this.bubbleView;
        if (bubble == null) {
            return false;
        }
        // The selected state and the subclass's vertical offset are applied on every show, before
        // the text and arrow are laid out.
        bubble.setSelected(true);
        bubble.setTranslationY(getBubbleOffset(bubble.getContext()));
        // compute layout
        TextView textView = this.textView;
        View arrowView = this.arrowView;
        if (textView != null && arrowView != null) {
            // The text is set before layoutText, which reads the text view's width from its most
            // recent layout pass.
            textView.setText(text);
            layoutText(x);
            layoutArrow(x);
            return true;
        } else {
            return false;
        }
    }

    private void layoutArrow(int x) {
        View bubble = this.bubbleView;
        View child = this.arrowView;
        if (child == null) {
            return;
        }
        int contentWidth = bubble.getWidth() - bubble.getPaddingRight() - bubble.getPaddingLeft();
        int width = child.getWidth();
        // Centres the child on x, clamped to the content area. For example, x=300, paddingLeft=20
        // and width=40 give 260; with contentWidth=500 the largest value is 460.
        int left = Math.min(Math.max(x - bubble.getPaddingLeft() - width / 2, 0), contentWidth - width);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) params;
        } else {
            margins = new ViewGroup.MarginLayoutParams(params);
        }
        margins.setMargins(left, margins.topMargin, margins.rightMargin, margins.bottomMargin);
    }

    private void layoutText(int x) {
        View bubble = this.bubbleView;
        TextView textView = this.textView;
        if (bubble == null || textView == null) {
            return;
        }
        int contentWidth = bubble.getWidth() - bubble.getPaddingRight() - bubble.getPaddingLeft();
        int width = textView.getWidth();
        // Same clamping as layoutArrow. For example, x=100, paddingLeft=20 and width=200 give
        // max(100-20-100, 0)=0, so the text starts at the content's left edge.
        int left = Math.min(Math.max(x - bubble.getPaddingLeft() - width / 2, 0), contentWidth - width);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) params;
        } else {
            margins = new ViewGroup.MarginLayoutParams(params);
        }
        margins.setMargins(left, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        // Setting the params back requests a new layout so the margin takes effect.
        textView.setLayoutParams(params);
    }

    /**
     * Returns the bubble's vertical translation in pixels, applied through setTranslationY each
     * time the bubble is shown.
     */
    protected abstract int getBubbleOffset(Context context);

    /**
     * Null or empty text keeps the bubble hidden for that item.
     */
    @Nullable
    protected abstract String getBubbleText(@Nullable Data data);

    @Override
    public void setDataList(@Nullable List data) {
        super.setDataList(data);
        // Recomputed on every data change. It applies to the next hide, and createLayout reads it
        // for the initial state.
        invisibleWhenEmpty = hasContent(data);
    }

    protected abstract boolean hasContent(List<Data> data);

    /**
     * Replaces rather than adds: the callback becomes the dispatcher's delegate, so it receives
     * list events through bubbleListener.
     */
    @Override
    public void addCallback(SelectableListFragment.ItemCallback callback) {
        bubbleListener.setDelegate(callback);
    }

    @NonNull
    protected ViewGroup createLayout(@NonNull Context context) {
        // The bubble is added before the target view so it sits above the list, and the reversed
        // drawing order then paints it last.
        ReversedOrderLayout container = new ReversedOrderLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View targetView = target == null ? null : target.getOrCreateView(context);
        // Inflated against the container to get its layout params, but not attached; addView
        // attaches it below.
        bubbleView = LayoutInflater.from(context).inflate(R.layout.view_bubble, container, false);
        arrowView = bubbleView.findViewById(R.id.bubble_arrow);
        textView = (TextView) bubbleView.findViewById(R.id.bubble_text);

        container.addView(bubbleView);
        container.addView(targetView);

        bubbleView.setVisibility(invisibleWhenEmpty ? View.INVISIBLE : View.GONE);
        return container;
    }

    /**
     * Reverses the child drawing order. With two children, drawIndex 0 draws child 1 (the list)
     * and drawIndex 1 draws child 0 (the bubble), so the bubble is on top wherever its translation
     * makes it overlap the list.
     */
    private static final class ReversedOrderLayout extends LinearLayout {

        public ReversedOrderLayout(Context context) {
            super(context);
            setChildrenDrawingOrderEnabled(true);
        }

        @Override
        protected int getChildDrawingOrder(int childCount, int drawIndex) {
            return childCount - 1 - drawIndex;
        }
    }

}
