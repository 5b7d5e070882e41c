/*
 * Returns 1 minus the bounce-out curve evaluated at 1 - input, so small hops near the start grow
 * until the curve reaches 1 at input 1.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBounceInInterpolator implements Interpolator {

	public EaseBounceInInterpolator(){}
	
	public EaseBounceInInterpolator(Context context, AttributeSet attrs){}
	
	@Override
	public float getInterpolation(float input) {
		// After the flip, each branch is one parabola of the bounce-out curve subtracted from 1:
		// input 1 flips to 0 and returns 1, and input 0 flips to 1 and reaches the last branch,
		// giving 1 - 1 = 0.
		input = 1 - input;
        if (input < (1 / 2.75)) 
            return 1 - 7.5625f * input * input; 

        if (input < (2 / 2.75)) { 
            float s = input - (1.5f / 2.75f); 
            return 1 - (7.5625f * s * s + .75f);
        } 

        if (input < (2.5 / 2.75)) { 
            float s = input - (2.25f / 2.75f); 
            return 1 - (7.5625f * s * s + .9375f);
        } 

        float s = input - (2.625f / 2.75f); 
        return 1 - (7.5625f * s * s + .984375f);

	}

}
