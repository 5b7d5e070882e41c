/*
 * Maps a fraction in [0,1] to progress that starts at 0, climbs past 1 and eases back to exactly
 * 1; a larger s gives a larger overshoot.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBackOutInterpolator implements Interpolator {

    private float s = 1.70158f;
    
    public EaseBackOutInterpolator(){
    	
    }
    
    public EaseBackOutInterpolator(float f){
    	// FocusAnimator passes 3.5: at input 0.5 the result is 0.25 * 1.25 + 1 = 1.3125.
    	s = f;
    }
    
    public EaseBackOutInterpolator(Context context, AttributeSet attrs){
    	
    }

	@Override
	public float getInterpolation(float input) {
		input = input - 1; 
		
        return  input * input * ((s + 1) * input + s) + 1; 

	}

}
