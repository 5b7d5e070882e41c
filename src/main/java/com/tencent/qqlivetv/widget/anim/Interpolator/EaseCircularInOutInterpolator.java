/*
 * S-curve made from two quarter circles: the first half climbs slowly from 0 to 0.5, and the
 * second climbs quickly and then levels off at 1.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseCircularInOutInterpolator implements Interpolator {

	public EaseCircularInOutInterpolator(){
		
	}
	
	public EaseCircularInOutInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		
		// Input 0.5 becomes 1, skips the first branch, shifts to -1 and gives 0.5 * (0 + 1) = 0.5.
		input = (float) (input/0.5);
		if (input < 1) 
	         return (float) (-0.5 * (Math.sqrt(1 - input * input) - 1)); 
	      input -= 2; 
	      return (float) (0.5 * (Math.sqrt(1 - input * input) + 1));

	}

}
