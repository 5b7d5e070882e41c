/*
 * Cubic curve that starts fast and slows into 1, computed as (input - 1)^3 + 1, so input 0.5 gives
 * 0.875.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseCubicOutInterpolator implements Interpolator {

	public EaseCubicOutInterpolator(){
		
	}
	
	public EaseCubicOutInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		input = input - 1; 
        return input * input * input + 1; 
	}

}
