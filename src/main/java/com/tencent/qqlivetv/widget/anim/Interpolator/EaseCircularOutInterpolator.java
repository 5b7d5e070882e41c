/*
 * Follows a quarter circle that rises steeply from 0 and levels off at 1, e.g. input 0.5 gives
 * sqrt(0.75), about 0.866.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseCircularOutInterpolator implements Interpolator {


	public EaseCircularOutInterpolator(){
		
	}
	
	public EaseCircularOutInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		input = input - 1; 
		return (float) Math.sqrt(1 - input * input);

	}

}
