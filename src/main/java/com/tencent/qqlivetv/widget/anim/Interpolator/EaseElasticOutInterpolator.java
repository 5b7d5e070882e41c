/*
 * Rises past 1 quickly and then oscillates around 1 with swings that shrink as 2^(-10 * input);
 * inputs 0 and 1 return exactly 0 and 1.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseElasticOutInterpolator implements Interpolator {

	private float mDuration;
	/**
	 * Negative durations throw; 0 falls back to 1000, and the stored value is divided by 1000.
	 */
	public EaseElasticOutInterpolator(float duration) 
	{ 
		if (duration < 0f) {
			throw new IllegalArgumentException("Animation duration cannot be negative");
		}
		//是否需要调整为毫秒值
		mDuration = (duration > 0f ? duration : 1000f)/1000;
	} 

	public EaseElasticOutInterpolator(Context context, AttributeSet attrs){
		mDuration = 1000f / 1000;
	}
	
	@Override
	public float getInterpolation(float input) {
		
		if (Float.compare(input, 0f) == 0) { 
            return 0; 
        } 

		if (Float.compare(input, 1f) == 0) {
			return 1;
		}
		
		float amplitude = 0, period = 0.0f;
		if (Float.compare(amplitude, 0.0f) == 0) {
			// amplitude is still 0, so period is 0.3 times mDuration and the next branch sets
			// amplitude to 1 and sASin to period / 4; mDuration then cancels in the sine argument.
			period = mDuration * 0.3f;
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

		// At input 0.075 the sine argument is 0 and the result is exactly 1; the first peak comes
		// at input 0.15, with 2^-1.5 + 1, about 1.354.
		return (float) (amplitude * Math.pow(2, -10 * input) * Math.sin((input * mDuration -sASin) * MathConstants._2PI / period) + 1); 

	}

}
