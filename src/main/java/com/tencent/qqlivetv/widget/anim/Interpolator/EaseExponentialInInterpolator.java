/*
 * Grows as 2^(10(input - 1)) minus 0.001, nearly flat at first and steep near the end: input 0
 * returns 0, 0.5 gives about 0.03025, and 1 gives 0.999.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseExponentialInInterpolator implements Interpolator {

	public EaseExponentialInInterpolator(){
		
	}
	
	public EaseExponentialInInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		
		return (float) ( (Float.compare(input, 0f) == 0) ? 0 : 1 * Math.pow(2, 10 * (input - 1)) - 0.001f * 1);

	}

}
