/*
 * Adapts a list of menu entries to rows in a horizontal grid: entries with guide text get a
 * guide-row holder and the rest get a plain row, both built in code. Each bind gives the holder
 * its position and one shared callback. That callback turns row events into listener calls
 * carrying the entry at that position, and routes keys to the key listener. The selection mark,
 * dolby icon, VIP tag, the ad slot on the first definition row and the guide button's icon text
 * are all set at bind time from the entry and the selected position.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MenuSecondaryAdapter extends RecyclerView.Adapter {
	/**
	 * Null means no rows; getItem and getItemCount treat it as empty.
	 */
	private ArrayList<MenuSecondaryItem> items = null;
	/**
	 * -1 marks no row as selected; changing it does not refresh rows by itself.
	 */
	private int selectedPosition = -1;
	private MenuItemListener itemListener;
	private View.OnKeyListener keyListener;

	/**
	 * Shared by every bound holder and by the guide buttons; it reads the listeners at call time,
	 * so they can be set before or after binding.
	 */
	private ItemCallback itemCallback = new ItemCallback() {

		/**
		 * 点击 引导项目item
		 */
		@Override
		public void onItemChosenAt(View view, MenuSecondaryItem item) {
			if (itemListener != null) {
				itemListener.onItemChosen(view, item);
			}

		}

		@Override
		public void onItemClicked(View view, int position) {
			if (itemListener != null) {
				// getItem returns null for a position outside the list, and that null is passed on
				// to the listener.
				itemListener.onItemClick(view, position, getItem(position));
			}
		}
		@Override
		public void onItemFocused(View view, boolean hasFocus, int position) {
			if (itemListener != null) {
				itemListener.onItemFocusChange(view, hasFocus, position, getItem(position));
			}
		}
		@Override
		public boolean onItemKey(View v, int keyCode, KeyEvent event) {
			// Returns false when no key listener is set, leaving the key to default handling.
			return (keyListener != null) ? keyListener.onKey(v, keyCode, event) : false;
		}
	};


	public void setItemListener(MenuItemListener listener) {
		itemListener = listener;
	}

	public void setKeyListener(View.OnKeyListener listener) {
		keyListener = listener;
	}

	public void setItems(ArrayList<MenuSecondaryItem> items) {
		// Refreshes only when the new list differs element by element under
		// MenuSecondaryItem.equals, so passing the held list again after changing it in place does
		// not refresh. A null list always replaces a non-null one, since ArrayList.equals(null) is
		// false.
		if (this.items == null || !this.items.equals(items)) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public void setTitles(ArrayList<String> list) {
		if( list == null ) {
			items = null;
			notifyDataSetChanged();
			return;
		}
		// Wraps each title in an entry with only its label set, so these rows get no icon, tag, ad
		// slot or guide.
		ArrayList<MenuSecondaryItem> tmp = new ArrayList<MenuSecondaryItem>();
		for (String title : list) {
			MenuSecondaryItem item = new MenuSecondaryItem();
			item.label = title;
			tmp.add(item);
		}
		setItems(tmp);
	}

	/**
	 * Returns a new list of labels, or null when no list is held.
	 */
	public ArrayList<String> getTitles() {
		ArrayList<String> result = null;
		if( items != null ) {
			result = new ArrayList<String>();
			for (MenuSecondaryItem item: items) {
				result.add(item.label);
			}
		}
		return result;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}
	/**
	 * Vertical alignment code for CenteredImageSpan, distinct from ImageSpan's ALIGN_BOTTOM (0)
	 * and ALIGN_BASELINE (1).
	 */
	public static int centerAlignment = 2;

	/**
	 * Image span that can center its drawable on the text's glyph box instead of resting it on the
	 * bottom or the baseline.
	 */
	class CenteredImageSpan extends ImageSpan {
		public CenteredImageSpan(Drawable b, int verticalAlignment) {
			super(b, verticalAlignment);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
						 float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			canvas.save();
			int transY;
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			// Starts from bottom alignment, where the drawable's bottom meets the line bottom.
			transY = bottom - b.getBounds().bottom;
			if (mVerticalAlignment == ALIGN_BASELINE) {
				transY -= fontMetricsInt.descent;
			} else if (mVerticalAlignment == centerAlignment) {
				// Midpoint of y+ascent and y+descent minus half the drawable height; e.g. y 40,
				// ascent -30, descent 8 and height 36 give (48+10)/2-18 = 11.
				transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2
					- b.getBounds().bottom / 2;//使图片在文字中垂直居中
			}
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable b = getDrawable();
			Rect rect = b.getBounds();
			// Shrinks the line metrics to a band half the font height tall around the drawable's
			// middle. E.g. a drawable 36 tall with font top -38 and bottom 10: height 48, center
			// 18, band 6 to 30, so ascent and top become -30 and descent and bottom become 6.
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				int centerY = drHeight / 2;

				int top = centerY - (fontHeight / 4);
				int bottom = centerY + (fontHeight / 4);

				fm.ascent = -bottom;
				fm.top = -bottom;
				fm.bottom = top;
				fm.descent = top;
			}
			// The width is bounds.right, which equals the drawable width because buildDolbyText
			// sets the bounds from 0.
			return rect.right;
		}
	}

	@Override
	public long getItemId(int position) {
		MenuSecondaryItem item = getItem(position);
		// Ids come from the entry's content hash, so equal entries share an id and an id follows
		// its entry across list changes; -1 for a position outside the list.
		return item == null ? -1 : item.hashCode();
	}

	public MenuSecondaryAdapter() {
		setHasStableIds(true);
	}

	@Override
	public int getItemViewType(int position) {
		MenuSecondaryItem item = getItem(position);
		// Type 2 (guide row) for entries with non-empty guide text, otherwise type 1;
		// createItemHolder maps these to holder classes.
		if (item != null && !TextUtils.isEmpty(item.guideText)) {
			//引导布局
			return 2;
		}

		return 1;
	}

	public void bindItem(MenuItemHolder holder, int position) {
		TvLog2.debug("MenuSecondaryAdapter", "onBindViewHolder: position=" + position);

		// Position and callback are set before the null checks, so a holder bound to a missing
		// entry still reports events.
		holder.position = position;
		holder.itemCallback = itemCallback;

		final Context context = holder.itemLayout.getContext();
		MenuSecondaryItem item = getItem(position);
		if( context == null || item == null ) {
			return;
		}

		holder.nameText.setText(item.label);
		boolean bSelected = (position == selectedPosition);
		// The selected row shows the check icon and the state-list text color; other rows show the
		// dolby icon when tagged "dolby" and use white text.
		if( bSelected ) {
			holder.picView.setImageResource(ResourceHelper.getDrawableResId(context, "sel_player_definition_select"));
			holder.picView.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "rotate_player_text_color")));
		}
		else {
			if (TextUtils.equals(item.tag, "dolby")) {
				holder.picView.setImageResource(ResourceHelper.getDrawableResId(context, "icon_dolby_def"));
				holder.picView.setVisibility(View.VISIBLE);
			} else {
				holder.picView.setVisibility(View.GONE);
			}
			holder.nameText.setTextColor(context.getResources().getColor(ResourceHelper.getColorResId(context, "white")));
		}

		if( item.vip ) {
			holder.rightTopTag.setImageResource(ResourceHelper.getDrawableResId(context, "player_def_vip"));
			holder.rightTopTag.setVisibility(View.VISIBLE);
		}
		else {
			holder.rightTopTag.setVisibility(View.GONE);
		}

		// Only the first row of a "definition" list shows the ad slot that MenuItemHolder placed
		// above it.
		if (TextUtils.equals(item.kind, "definition") && position == 0) {
			holder.adView.setVisibility(View.VISIBLE);
		} else {
			holder.adView.setVisibility(View.GONE);
		}

		if (holder instanceof DefGuideViewHolder) {
			DefGuideViewHolder guideviewHolder = (DefGuideViewHolder) holder;
			if (guideviewHolder.guideButton != null) {
				final NinePatchTextButton button = guideviewHolder.guideButton;

				// The icon is 1.125 times the button's text size, e.g. 32 px text gives a 36 px
				// icon.
				final int textSize = (int) (button.getTextSize() * 1.125);
				final SpannableString spannableString = buildDolbyText(context, false, item.guideText, textSize);
				button.setText(spannableString);

				// These listeners capture the entry bound now; a rebind replaces them.
				button.setOnClickListener(view -> {

					if (itemCallback != null) {
						itemCallback.onItemChosenAt(view, item);
					}
				});


				button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean bFocus) {
						TvLog2.info("MenuSecondaryAdapter", "### def dolby_layout bFocus:" + bFocus);
						// Swaps the focused or unfocused logo into the first character on each
						// focus change.
						SpannableString spannableString = buildDolbyText(context, bFocus, item.guideText, textSize);
						button.setText(spannableString);

						if (bFocus == false) {
							// 失去焦点的时候把引导布局设置成GONE
							if (view.getParent() != null) {
								((ViewGroup) view.getParent()).setVisibility(View.GONE);
							}
						}

					}
				});

				button.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						TvLog2.info("MenuSecondaryAdapter", "### dolby_layout onKey:" + keyCode + " action:" + event.getAction());

						// 下键、中键、确认键留给按钮自己处理，其余交给列表
						if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN
								&& keyCode != KeyEvent.KEYCODE_DPAD_CENTER
								&& keyCode != KeyEvent.KEYCODE_ENTER
								&& itemCallback != null) {
							return itemCallback.onItemKey(view, keyCode, event);
						}
						// False leaves down, center and enter to the framework, which moves focus
						// or clicks the button.
						return false;
					}
				});
			}
		}

	}

	public MenuSecondaryItem getItem(int position) {
		// Returns null for a null list or an out-of-range position instead of throwing.
		if( items == null || position < 0 || position >= items.size() ) {
			return null;
		}
		return items.get(position);
	}

	public MenuItemHolder newViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	public void recycleViewHolder( MenuItemHolder holder ) {

		// Clears the callback after the base unbind, so the recycled holder stops forwarding
		// events until it is bound again.
		super.onUnbindViewHolderAsync(holder);
		if( holder != null ) {
			holder.itemCallback = null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	     // Every holder built here is a MenuItemHolder or its subclass, so the cast holds.
	     bindItem((MenuItemHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	private MenuItemHolder createItemHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				View itemView = createItemView(parent);
				if (itemView != null) {
					return new MenuItemHolder(itemView);
				}
				break;
			case 2:
				View guideView = createGuideView(parent);
				if (guideView != null) {
					return new DefGuideViewHolder(guideView);
				}
				break;
			default:
		}

		// Null for an unknown view type or when the row view can't be built.
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

	private View createItemView(ViewGroup parent) {
		Context context = parent.getContext();
		if (context == null) {
			return null;
		}

		// Sizes scale with screen height; at 1080 px a row is 320 x 101 px.
		float screenHeight = AppUtils.getScreenHeight(context);
		int itemHeight = (int) (0.0944f * screenHeight);
		int itemWidth = (int) (0.2972f * screenHeight);

		NinePatchFrameLayout itemLayout = new NinePatchFrameLayout(context);
		// These ids are the ones MenuItemHolder looks up, so the two must stay in step.
		itemLayout.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemview"));
		itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		itemLayout.setNinePatch(ResourceHelper.getDrawableResId(context, "common_selector_view_bg"));

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_innerContentView"));
		// Fixed-size inner frame; MenuItemHolder attaches the light effect to it.
		itemLayout.addView(frameLayout, itemWidth, itemHeight);



		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_centerView"));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);

		frameLayout.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		// addView with a size gives the frame's own params, so the cast applies; the content is
		// centered with 8 dp side margins.
		if (layoutParams instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
			((FrameLayout.LayoutParams) layoutParams).leftMargin = DensityUtils.dpToPx(8f);
			((FrameLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(8f);
		}
		linearLayout.setLayoutParams(layoutParams);


		ImageView imageView = new ImageView(context);
		imageView.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itempic"));
		imageView.setImageResource(ResourceHelper.getDrawableResId(context, "sel_player_definition_select"));
		// Square icon of 3.15% of screen height, 34 px at 1080.
		int imageSize = (int) (0.0315f * screenHeight);
		linearLayout.addView(imageView,  imageSize,  imageSize);

		TextView nameView = new TextView(context);
		nameView.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemname"));
		nameView.setPadding((int)(0.0065f * screenHeight), 0, 0, 0);
		// The size is given in pixels from a 36 dp conversion, so it does not follow the user's
		// font scale.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(36f));
		nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		nameView.setSingleLine();
		linearLayout.addView(nameView);



		ImageView rightTopView = new ImageView(context);
		rightTopView.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_itemRightTopTag"));
		rightTopView.setMaxWidth(itemWidth);
		rightTopView.setMaxHeight(itemHeight);
		rightTopView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Corner tag area is 50 x 29 px at 1080 and is pinned to the top-end corner.
		frameLayout.addView(rightTopView, (int) (0.0463f * screenHeight), (int) (0.027f * screenHeight));

		ViewGroup.LayoutParams viewLayoutParm = rightTopView.getLayoutParams();
		if (viewLayoutParm instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) viewLayoutParm).gravity = Gravity.END | Gravity.TOP;
		}
		rightTopView.setLayoutParams(viewLayoutParm);

		return itemLayout;
	}

	public void bindItemPayload(MenuItemHolder holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		bindItemPayload((MenuItemHolder) holder, position, payloads);
	}

	@Override
	public void onUnbindViewHolderAsync(RecyclerView.ViewHolder holder) {
		// Recycling goes through recycleViewHolder, which clears the holder's callback.
		recycleViewHolder((MenuItemHolder) holder);
	}

	private View createGuideView(ViewGroup parent) {
		Context context = parent == null ? null : parent.getContext();
		if (context == null) {
			return null;
		}

		// Builds the same plain row, so the base holder finds all of its ids inside this layout.
		View itemView = createItemView(parent);
		if (itemView == null) {
			TvLog2.error("MenuSecondaryAdapter", "createGuidView: itemView=null");
			return null;
		}

		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		outerLayout.setId(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "rrma_outerLayout"));
		outerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		outerLayout.addView(itemView);

		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.def_guide_view, outerLayout, false);
		// Index 0 puts the guide above the row in the vertical layout; MenuItemHolder later stacks
		// its ad view above both.
		outerLayout.addView(view, 0);
		return outerLayout;
	}

	/**
	 * Returns text whose first character is drawn as the focused or unfocused logo, sized
	 * imageSize square. The text needs at least one character; callers pass guide text, and guide
	 * rows are created only when that text is non-empty.
	 */
	private SpannableString buildDolbyText(Context context, boolean bFocus, String text, int imageSize) {
		Drawable drawable;
		if (bFocus) {
			drawable = context.getResources().getDrawable(R.drawable.dolby_def_guide_focus_logo);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.dolby_def_guide_unfocus_logo);
		}

		drawable.setBounds(0, 0, imageSize, imageSize);
		SpannableString spannableString = new SpannableString(text);
		ImageSpan imageSpan = new CenteredImageSpan(drawable, centerAlignment);
		spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannableString;
	}


}
