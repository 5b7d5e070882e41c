/*
 * Rises from 0 to 1 along half a sine wave over the first third of the input, then falls back
 * toward 0 along a squared sine arc, ending where it started.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBreathInterpolator implements Interpolator {

	public EaseBreathInterpolator(){
		
	}
	
	public EaseBreathInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		
		if (input < 0.333) {
			return (float) (0.5 + 0.5 * Math.sin(3 * input * Math.PI - 0.5 * Math.PI)); 
		} else {
			// Because sin(PI - x) equals sin(x), this equals (0.5 + 0.5 * sin(1.5 * PI *
			// input))^2: input 1/3 gives 1, 2/3 gives 0.25, and 1 gives 0.
			return (float) Math.pow(0.5 + 0.5 * Math.sin(3 * Math.PI * (-input) * 0.5 + Math.PI), 2);
		}
				

	}

}
