/*
 * Maps a fraction in [0,1] to progress that first dips below 0, passes 0.5 at the midpoint, and
 * rises past 1 before settling on 1; the second half mirrors the first.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBackInOutInterpolator implements Interpolator {
	
    public EaseBackInOutInterpolator(){
    	
    }

	public EaseBackInOutInterpolator(Context context, AttributeSet attrs){
		
	}

	@Override
	public float getInterpolation(float input) {
		 // Doubling splits the range at 0.5: input 0.25 gives about -0.0997, and input 0.75 gives
		 // about 1.0997.
		 input *= 2; 
		 float s = 2.5949094f; 
	        if (input < 1) 
	            return 0.5f * (input * input * ((s + 1) * input - s)); 
	        input -= 2; 
	        return 0.5f * (input * input * ((s + 1) * input + s) + 2); 

	}

}
