/*
 * Cubic S-curve: the first half is half the cube of the doubled input, and the second half mirrors
 * it, passing 0.5 at the midpoint.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseCubicInOutInterpolator implements Interpolator {

    public EaseCubicInOutInterpolator(){
    	
    }

	public EaseCubicInOutInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		// Input 0.25 doubles to 0.5 and gives 0.0625; input 0.75 doubles to 1.5, shifts to -0.5
		// and gives 0.9375.
		input = input / 0.5f; 
        if (input < 1) 
            return 0.5f * input * input * input; 
        input = input - 2; 
        return 0.5f * (input * input * input + 2);

	}

}
