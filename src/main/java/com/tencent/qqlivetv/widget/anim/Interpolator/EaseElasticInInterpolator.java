/*
 * Wobbles around 0 with swings that grow as 2^(10(input - 1)) and reaches 1 at the end; inputs 0
 * and 1 return exactly 0 and 1.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseElasticInInterpolator implements Interpolator {
	
	private float mDuration;
	
	/**
	 * Throws on a negative duration and stores it divided by 1000, so 300 becomes 0.3.
	 */
	public EaseElasticInInterpolator(float duration) 
	{ 
		if (duration < 0f) {
			throw new IllegalArgumentException("Animation duration cannot be negative");
		}
		//是否需要调整为毫秒值
		mDuration = duration/1000;
	} 

	/**
	 * Leaves mDuration at 0, which getInterpolation replaces with 1.
	 */
	public EaseElasticInInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		
		if (Float.compare(input, 0f) == 0) { 
            return 0; 
        } 
		
		if (Float.compare(input, 1f) == 0) {
			return 1;
		}
		
		float amplitude = 0;
		float period = 0.0f;
		// The duration cancels out of the curve, so any positive value gives the same shape.
		float duration = mDuration > 0f ? mDuration : 1f;
		// amplitude is 0 at this point, so period becomes 0.3 times the duration, and the branch
		// below sets amplitude to 1 and sASin to a quarter period.
		if (Float.compare(amplitude, 0.0f) == 0) {
			period = duration * 0.3f;
		}
		
		float sASin = 0;

		if (Float.compare(amplitude, 0.0f) == 0 || Float.compare(amplitude, 1.0f) < 0) 
		{ 
            amplitude = 1.0f; 
            sASin = period / 4.0f; 
		}else 
		{ 
            sASin = (float) (period / MathConstants._2PI * Math.asin (1.0 / amplitude)); 
        } 

		// As input nears 1 the shifted value nears 0 and the sine argument nears -PI/2, so the
		// result nears 1, the same value the early return gives.
		input = input - 1; 
        return (float) -(amplitude * Math.pow(2, 10 * input) * Math.sin((input *  duration - sASin) * MathConstants._2PI / period)); 

	}

}
