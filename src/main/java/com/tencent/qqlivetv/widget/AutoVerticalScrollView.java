/*
 * Scroll view that, once its single child grows taller than itself, scrolls that child upward on
 * its own in a loop and ignores touch input. onLayout attaches a layout listener to the first
 * child. When the child is taller than the view, the listener records the distance to travel and
 * starts autoScroll, which reschedules itself with postDelayed. contentView, scrollRemaining and
 * contentScrolling are the shared state. Detaching clears contentView, which ends the loop at its
 * next tick.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lanvenex.utils.log.TvLog2;

public class AutoVerticalScrollView extends ScrollView{

	public AutoVerticalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureScrollView();
	}
	
	/**
	 * Children may draw beyond the padding and their bounds, and draw() below clips only
	 * vertically. The view takes no focus or clicks.
	 */
	private void configureScrollView(){
		setClipToPadding(false);
		setClipChildren(false);
		setFocusable(false);
		setClickable(false);
		setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
	}
	
	private View contentView;
	private static final String TAG = "AutoVerticalScrollView";
	
	public void attachContentView(){
		if(getChildCount() > 0){
			contentView = this.getChildAt(0);
			contentView.addOnLayoutChangeListener(layoutChangeListener);
		}
		
	}
	
	/**
	 * Does one tick per call. Example with content bottom 530 and view height 500 (distance 30):
	 * the first tick jumps to offset 1 and waits 3 s. Then it moves 5 px every 100 ms (29, 24, 19,
	 * 14, 9, 4 left) and takes a final 4 px step. At 0 the distance is reset after a 3 s pause, so
	 * the next tick jumps back to offset 1. Scrolling moves the child's own content, not this
	 * view.
	 */
	private void autoScroll(){
		if(contentView == null)
			return;
		
		int contentHeight = contentView.getBottom();
		if(contentHeight <= this.getHeight())
			return;

		if(scrollRemaining == (contentHeight - getHeight())){
			this.contentScrolling = true;
			contentView.scrollTo(0, 1);
			scrollRemaining --;
			
			postDelayed(() -> autoScroll(), 3000);
		}else if(scrollRemaining == 0){
			scrollRemaining = contentHeight - this.getHeight();
			
			postDelayed(() -> autoScroll(), 3000);
		}else if(scrollRemaining < 5){
			contentView.scrollBy(0, scrollRemaining);
			scrollRemaining = 0;
			
			postDelayed(() -> autoScroll(), 100);
		}else if(scrollRemaining >= 5){
			contentView.scrollBy(0, 5);
			scrollRemaining -= 5;
			
			postDelayed(() -> autoScroll(), 100);
		}
		
	}
	
	/**
	 * Set once the loop starts and cleared on detach. Later layout changes only update the distance
	 * instead of starting a second loop.
	 */
	private boolean contentScrolling;
	private int scrollRemaining;
	private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener(){

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight,
				int oldBottom) {
			int height = contentView.getHeight();
			int avHeight = AutoVerticalScrollView.this.getHeight();
			TvLog2.info(TAG, "contentView height : " + height + " AutoVerticalScrollView height" + avHeight);
			if(height > getHeight()){
				contentView.removeOnLayoutChangeListener(this);
				scrollRemaining = bottom - getHeight();
				
				if(contentScrolling){
					return;
				}
				
				autoScroll();
			}
		}
		
	};
	
	@Override 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
	    super.onLayout(changed, left, top, right, bottom);
	    
	    attachContentView();
	}
	
	@Override
	protected void onDraw(Canvas canvas){
	    super.onDraw(canvas);
	}
	
	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		
		TvLog2.info(TAG, "onDetachedFromWindows()");
		
		contentView = null;
		contentScrolling = false;
	}
	
	@Override  
	public void draw(Canvas canvas) {  
	    int saveCount = canvas.save();  
	    // 上下裁剪到控件自身的高度范围内，左右不裁剪
	    canvas.clipRect(Integer.MIN_VALUE, 0, Integer.MAX_VALUE, getHeight());  
	    super.draw(canvas);  
	    canvas.restoreToCount(saveCount);  
	}  
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent ev){
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev){
		return false;
	}
}
