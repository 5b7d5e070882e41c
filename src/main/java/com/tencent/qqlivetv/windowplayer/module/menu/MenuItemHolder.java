/*
 * Builds the holder for one menu row: the given row view is wrapped under a hidden ad view, and
 * the row's child views are found by their resource ids. Focus, hover, click and key events on the
 * row's focusable layout drive a scale animation and a light effect. They are then forwarded, with
 * the bound position, to the callback that the adapter sets at bind time. While that callback is
 * null, as after recycling, no event reaches the adapter.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.TVAdView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

public class MenuItemHolder extends RecyclerView.ViewHolder
	implements View.OnClickListener, View.OnFocusChangeListener, View.OnHoverListener {

	public NinePatchFrameLayout itemLayout;
	public FocusScaleAnimation focusAnimation = new FocusScaleAnimation(false);
	public ImageView picView;
	public ImageView rightTopTag;
	public LinearLayout centerLayout;
	public TextView nameText;
	public FrameLayout innerContent;
	public final TVAdView adView;

	/**
	 * Row index set by the adapter on each bind and passed in click and focus callbacks.
	 */
	public int position;
	protected LightAnimView lightAnim;
	/**
	 * Set on bind and cleared on recycle; every event path checks it for null.
	 */
	protected ItemCallback itemCallback;

	public MenuItemHolder(View itemView) {
		// The row view is wrapped first, so the holder's itemView is the wrapper and not the view
		// passed in.
		super(wrapWithAdView(itemView));

		// The passed view must contain the rrma_itemview id, because itemLayout is used below
		// without a null check.
		itemLayout = (NinePatchFrameLayout) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemview"));
		picView = (ImageView) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itempic"));
		centerLayout = (LinearLayout) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_centerView"));

		nameText = (TextView) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemname"));
		rightTopTag = (ImageView) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemRightTopTag"));
		innerContent = (FrameLayout) itemView.findViewById(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_innerContentView"));
		// the ad view lives in the wrapper layout, not in the passed item view
		adView = (TVAdView) this.itemView.findViewById(R.id.rrma_ad_view);
		lightAnim = LightAnimView.attachTo(innerContent);

		itemLayout.setFocusable(true);
		itemLayout.setClickable(true);
		itemLayout.setOnHoverListener(this);
		itemLayout.setOnFocusChangeListener(this);
		itemLayout.setOnClickListener(this);
		itemLayout.setOnKeyListener((v, keyCode, event) ->
				itemCallback != null ? itemCallback.onItemKey(v, keyCode, event) : false
		);
	}

	// mouse hover is handled like a focus change
	@Override
	public boolean onHover(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_HOVER_ENTER:
				onFocusChange(v, true);
				break;
			case MotionEvent.ACTION_HOVER_EXIT:
				onFocusChange(v, false);
				break;
		}
		// Returns false so the hover isn't consumed and other hover handling still runs.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Runs for both real focus changes and hover; a subclass that overrides this gets both,
		// since the registered listener is this holder.
		focusAnimation.onItemFocused(itemLayout, hasFocus);
		if (hasFocus) {
			lightAnim.startLight();
		} else {
			lightAnim.stopLight();
		}

		if (itemCallback != null) {
			itemCallback.onItemFocused(view, hasFocus, position);
		}

	}

	@Override
	public void onClick(View v) {
		if (itemCallback != null) {
			itemCallback.onItemClicked(v, position);
		}
	}

	/**
	 * Stacks a hidden ad view above the row in a vertical layout, with bottom padding of about
	 * 0.74% of screen height, close to 8 px on a 1080 px tall screen.
	 */
	private static View wrapWithAdView(View itemView) {
		LinearLayout frameLayout = new LinearLayout(itemView.getContext());
		frameLayout.setOrientation(LinearLayout.VERTICAL);

		TVAdView adView = new TVAdView(itemView.getContext());
		adView.setAdLayout(0, R.layout.layout_definition_ad);
		adView.setId(R.id.rrma_ad_view);
		adView.setVisibility(View.GONE);
		adView.setPadding(0, 0, 0, (int)(0.0074074073f * AppUtils.getScreenHeight(itemView.getContext())));

		frameLayout.addView(adView);
		frameLayout.addView(itemView);
		return frameLayout;
	}
}
