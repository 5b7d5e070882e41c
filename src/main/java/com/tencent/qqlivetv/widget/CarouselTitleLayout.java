/*
 * Title bar whose children are title items. It takes focus itself, blocks focus from its children,
 * and moves a selection index across them with the D-pad. Each child must carry a
 * CarouselItemHolder tag with its title and icon views. applySelection restyles items through
 * those views (selected state, text color, icon visibility and a scale effect) and reports changes
 * to the selection listener. Focus changes restyle the same index, so the selection survives
 * leaving and re-entering the bar. Enter or center notifies the click listener on key up.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;

/**
 * 目录控件 , 支持左右 or 上下排列
 * 
 */
public class CarouselTitleLayout extends LinearLayout {
    private OnCarouselItemSelectedListener itemSelectedListener = null;

    private OnCarouselItemClickListener itemClickListener = null;

    public void setOnCarouselTitleLayoutItemSelectedListener(OnCarouselItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnCarouselTitleLayoutItemClickListener(OnCarouselItemClickListener listener) {
        itemClickListener = listener;
    }

    public CarouselTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    public CarouselTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayout();
    }

    private void initLayout() {
        selectedIndex = 0;

        // The layout itself is the focus target and descendants are blocked, so key events come to
        // onKeyDown and onKeyUp here instead of reaching the items.
        setFocusable(true);
        setFocusableInTouchMode(false);

        setChildrenDrawingOrderEnabled(true);

        setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Expected as the tag of every child; applySelection and onFocusChanged cast getTag() to it
     * without a check.
     */
    public static class CarouselItemHolder {
        public TextView titleView;

        public ImageView iconView;
    }

    /**
     * Starts at 0; only applySelection changes it, and only after a range check.
     */
    private int selectedIndex = 0;

    /**
     * 选中当前CarouselTitleLayout Child ，并作出相应的反映
     * 
     * @param index 要选中的子View位置
     * @return 选中的子View，位置无效时返回null
     */
    public View selectChild(int index) {
        return applySelection(index);
    }

    /**
     * Out-of-range indexes return null before anything changes. The previous item is always scaled
     * down and reported as unselected, even when index equals the current one. Its selected state
     * and icon are cleared only when the index actually moves, so reselecting the same item yields
     * a false callback and then a true one.
     */
    private View applySelection(int index) {
        if (index < 0 || index > getChildCount() - 1) {
            return null;
        }

        // unselect last
        View previousCategoryView = getChildAt(selectedIndex);
        if (null != previousCategoryView) {
            CarouselItemHolder lastItemHolder = (CarouselItemHolder) previousCategoryView.getTag();
            TextView lastCategoryTV = lastItemHolder.titleView;
            ImageView lastIconImg = lastItemHolder.iconView;

            if (selectedIndex != index) {
                lastCategoryTV.setSelected(false);
                lastIconImg.setVisibility(View.INVISIBLE);
            }

            focusAnimation.onItemFocused(lastCategoryTV, false);

            if (null != itemSelectedListener) {
                itemSelectedListener.onItemSelected(previousCategoryView, false);
            }
        }

        selectedIndex = index;

        // select new
        View currentCategoryView = getChildAt(selectedIndex);
        if (null == currentCategoryView) {
            return null;
        }

        CarouselItemHolder currentItemHolder = (CarouselItemHolder) currentCategoryView.getTag();
        TextView currentCategoryTV = currentItemHolder.titleView;
        ImageView currentIconImg = currentItemHolder.iconView;

        // When focused, every title turns white; the current one gets the sel_carousel_item_text
        // color list, scales up and is marked selected, with its icon hidden. When unfocused,
        // every title is white at 40% alpha; the current one takes the focus color and shows its
        // icon as a marker.
        if (isFocused()) {
            for (int i = 0; i < getChildCount(); i++) {
                CarouselItemHolder itemHolder = (CarouselItemHolder) getChildAt(i).getTag();
                itemHolder.titleView.setTextColor(ThemeColorUtils.getWhiteColor());
            }

            currentCategoryTV.setTextColor(QQLiveApplication.getAppContext().getResources().getColorStateList(ResourceHelper
                    .getDrawableResId(QQLiveApplication.getAppContext(), "sel_carousel_item_text")));
            focusAnimation.onItemFocused(currentCategoryTV, true);
            currentCategoryTV.setSelected(true);

            currentIconImg.setVisibility(View.INVISIBLE);
        } else {
            currentCategoryTV.setSelected(false);
            for (int i = 0; i < getChildCount(); i++) {
                CarouselItemHolder itemHolder = (CarouselItemHolder) getChildAt(i).getTag();
                itemHolder.titleView.setTextColor(ThemeColorUtils.getWhiteColorWithAlpha(0.4f));
            }
            currentIconImg.setVisibility(View.VISIBLE);
            currentCategoryTV.setTextColor(ThemeColorUtils.getFocusColor());
        }

        if (null != itemSelectedListener) {
            itemSelectedListener.onItemSelected(currentCategoryView, true);
        }

        return currentCategoryView;
	}

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Regaining focus re-applies the stored index, so the current item gets the focused style
        // again.
        if (gainFocus) {
            if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
                selectChild(selectedIndex);
            }
        } else {
            // 失去焦点时，当前选中项显示lastSelected样式
            View lastCategoryView = getChildAt(selectedIndex);
            if (null != lastCategoryView) {
                CarouselItemHolder lastItemHolder = (CarouselItemHolder) lastCategoryView.getTag();
                TextView lastCategoryTV = lastItemHolder.titleView;
                ImageView lastIconImg = lastItemHolder.iconView;

                lastCategoryTV.setSelected(false);
                lastCategoryTV.setTextColor(ThemeColorUtils.getFocusColor());
                lastIconImg.setVisibility(View.VISIBLE);
                // This matches the unfocused branch of applySelection, so an item looks the same
                // whether it was selected while unfocused or lost focus while selected.
                focusAnimation.onItemFocused(lastCategoryTV, false);
            }

            // 其他item，unselected样式
            for (int i = 0; i < getChildCount(); i++) {
                if (i != selectedIndex) {
                    CarouselItemHolder itemHolder = (CarouselItemHolder) getChildAt(i).getTag();
                    TextView categoryTV = itemHolder.titleView;
                    categoryTV.setTextColor(ThemeColorUtils.getWhiteColorWithAlpha(0.4f));
                }
            }

            if (null != itemSelectedListener && null != lastCategoryView) {
                itemSelectedListener.onItemSelected(lastCategoryView, false);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:

            if (null != itemClickListener) {
                // With no children getChildAt returns null, so the listener may receive null.
                itemClickListener.onItemClick(getChildAt(selectedIndex));
            }

            handled = true;
            break;
        default:
            break;
        }

        // Other keys count as handled only when the superclass's onKeyDown handles them.
        if (!handled && !super.onKeyDown(keyCode, event)) {
            return false;
        }

        return true;
    }

    /**
     * Up and down move the selection only in vertical orientation, and count as handled only when
     * the move returns a view. At the first or last item the key falls to the superclass, so focus
     * can leave the bar. Example: three vertical items at index 2 with DOWN: 2 < 2 fails, so super
     * decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        View nextFocusView = null;
       switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (getOrientation() == VERTICAL) {
                if((selectedIndex < getChildCount() - 1)){
                    View item = selectChild( selectedIndex + 1);
                    nextFocusView = item;
                }
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Left and right are always consumed, in either orientation and even at the ends, so
            // horizontal moves never leave the bar through this method.
            if (getOrientation() == HORIZONTAL) {
                if(selectedIndex < (getChildCount() - 1)){
                    selectChild(selectedIndex + 1);
                }
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // Enter and center are consumed on key down as well, so the click fires only from
            // onKeyUp.
            handled = true;
            break;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (getOrientation() == HORIZONTAL) {
            	if(selectedIndex > 0){
                	selectChild(selectedIndex - 1);
            	}
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_UP:
            if (getOrientation() == VERTICAL) {
                if(selectedIndex > 0) {
                    View item = selectChild(selectedIndex - 1);
                    nextFocusView = item;
                }
            }
            break;
        default:
            break;
        }

        if (null != nextFocusView) {
            handled = true;
        }

        if (!handled && !super.onKeyDown(keyCode, event)) {
            return false;
        }
        return true;
    }

    public void setSelectionByTag(String itemTag) {
    }

    // 获取当前选中的index
    public int getCurrentSelectionIndex(){
    	return selectedIndex;
    }

    public static interface OnCarouselItemSelectedListener {
        /**
         * 选中的回调
         */
		public void onItemSelected(View itemView, boolean hasFocus);
	}

	public static interface OnCarouselItemClickListener {
		public void onItemClick(View itemView);
	}
	
	
	/**
	 * Scale effect shared by all items: it is called with true for the item shown as focused and
	 * false for items leaving that state.
	 */
	ItemFocusListener focusAnimation = new FocusScaleAnimation(false);
}
