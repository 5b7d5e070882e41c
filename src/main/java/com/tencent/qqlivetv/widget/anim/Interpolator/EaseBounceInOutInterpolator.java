/*
 * Plays a bounce-in over the first half of the input and a bounce-out over the second, each
 * squeezed into half the time and half the value range, so the two meet at 0.5.
 */
package com.tencent.qqlivetv.widget.anim.Interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBounceInOutInterpolator implements Interpolator {

	public EaseBounceInOutInterpolator(){
		
	}
	
	public EaseBounceInOutInterpolator(Context context, AttributeSet attrs){
		
	}
	
	@Override
	public float getInterpolation(float input) {
		
		if (input < 0.5f) { 
            // 1 - 2 * input both doubles and flips time, and each parabola result becomes half of
            // 1 minus the bounce-out value; e.g. input 0.25 flips to 0.5, takes the second branch
            // and gives (1 - 0.765625) * 0.5 = 0.1171875.
            input = 1 - input * 2; 
            if (input < (1 / 2.75)) 
                return (1 - 7.5625f * input * input) * 0.5f; 
            if (input < (2 / 2.75)) { 
                float s = input - (1.5f / 2.75f); 
                return (1 - (7.5625f * s * s + .75f)) * 0.5f;
            } 
            if (input < (2.5 / 2.75)) { 
                float s = input - (2.25f / 2.75f); 
                return (1 - (7.5625f * s * s + .9375f)) * 0.5f;
            } 
            float s = input - (2.625f / 2.75f); 
           return (1 - (7.5625f * s * s + .984375f)) * 0.5f;

        } 
        // 2 * input - 1 restarts time at 0, and each parabola is halved and lifted by 0.5: input
        // 0.5 gives 0.5, and input 1 gives 0.5 + 0.5 = 1.
        input = input * 2 - 1; 
        if (input < (1 / 2.75)) 
            return 7.5625f * input * input * 0.5f + 0.5f; 

        if (input < (2 / 2.75)) { 
            float s = input - (1.5f / 2.75f); 
            return (7.5625f * s * s + .75f) * 0.5f + 0.5f;
        } 

        if (input < (2.5 / 2.75)) { 
            float s = input - (2.25f / 2.75f); 
            return (7.5625f * s * s + .9375f) * 0.5f + 0.5f;
        } 

        float s = input - (2.625f / 2.75f); 
        return (7.5625f * s * s + .984375f) * 0.5f + 0.5f;

	}

}
