/*
 * Joins an elastic start and an elastic end: the first half wobbles around 0 with growing swings,
 * and the second wobbles around 1 with shrinking swings, each scaled by half so the halves meet at
 * 0.5.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseElasticInOutInterpolator implements Interpolator {

	private float mDuration;
	/**
	 * Negative durations throw; 0 falls back to 1000, and the stored value is divided by 1000.
	 */
	public EaseElasticInOutInterpolator(float duration)  
	{   
		if (duration < 0f) {
			throw new IllegalArgumentException("Animation duration cannot be negative");
		}
		//是否需要调整为毫秒值
		mDuration = (duration > 0f ? duration : 1000f)/1000;
	}
	
	public EaseElasticInOutInterpolator(Context context, AttributeSet attrs){
		mDuration = 1000f / 1000;
	}
	
	@Override
	public float getInterpolation(float input) {

		if (Float.compare(input, 0f) == 0) { 
            return 0; 
        } 
		
		// Comparing the doubled input with 2 makes input 1 return exactly 1, just as input 0
		// returns 0 above.
		if (Float.compare(input/0.5f, 2.0f) == 0) {
			return 1;
		}
		input = input / 0.5f;
		
		float amplitude = 0, period = 0.0f;
		if (Float.compare(amplitude, 0.0f) == 0) {
			// amplitude is 0 here, so period is 0.45 times mDuration and the branch below sets
			// amplitude to 1 and sASin to a quarter period; since the sine argument is divided by
			// period, mDuration cancels from the curve.
			period = 0.3f * 1.5f * mDuration;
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

		
		// Doubled inputs below 1 take this formula, with swings halved and growing as 2^(10(input-1)).
		if (Float.compare(input, 1.0f) < 0) 
            return (float) (-0.5 * (amplitude * Math.pow(2, 10 * (input-1)) *  Math.sin(((input-1)*mDuration -sASin)*MathConstants._2PI/period))); 
		
	       // At input 0.5 the doubled input is 1 and the sine argument is -PI/2, giving 1 - 0.5 =
	       // 0.5, which is where the first half ends.
	       return (float) (1 + amplitude * Math.pow(2, -10 * (input -1)) *  Math.sin(((input-1)*mDuration -sASin) * MathConstants._2PI / period) * 0.5); 

	}

}
