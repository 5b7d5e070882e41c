/*
 * Image view that plays an entrance animation each time a bitmap is set, looking the animation up
 * by the resource name "image_show_anim".
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;

/**
 * 设置图片后播放显示动画
 */
public class AnimTVImageView extends NetworkImageView {

	public AnimTVImageView(Context context){
		super(context);
	}
	
	public AnimTVImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public AnimTVImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm){
		super.setImageBitmap(bm);
		// The animation is skipped while the view is hidden or gone, so it plays only when it can
		// be seen. The resource id is resolved by name on every call.
		if(this.getVisibility() == View.VISIBLE){
			startAnimation(AnimationUtils.loadAnimation(this.getContext(),
					ResourceHelper.getAnimResId(this.getContext(), "image_show_anim")));
		}
	}

}
